/*
 * Robolectric tests of logging out from the settings screen. setUp seeds the backend, signs in,
 * starts MainActivity and waits until the chat client has opened. The confirm path checks three
 * things: the relogin intent, the cleared stored id, push alias and chat client, and that both a
 * fresh MainActivity and a fresh splash then lead to the login screen. The cancel path checks that
 * the signed-in uid is still stored.
 */
package com.mitanix.g3.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientSettingsActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import cn.leancloud.chatkit.LCChatKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out from the settings screen; the next launch starts at the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Controller of the MainActivity that setUp starts; each test opens the settings screen from
     * it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Hosts.backend();
        Hosts.signIn();
        main = Hosts.startMain();
        // The chat client opens asynchronously, so this wait makes logout start with an open
        // client and makes the later wait for it to close meaningful.
        Hosts.waitUntil("the chat client", 10000, () -> LCChatKit.getInstance().getClient() != null);
    }

    @Test
    public void logoutForgetsTheUserAndShowsLogin() {
        // The push alias set at sign-in is the baseline that must be gone after logout.
        assertEquals(Hosts.SEED_UID, JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        PatientSettingsActivity settings = AccountSteps.settingsFromMine(main.get());
        Hosts.click(settings, R.id.logout_stv);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Logout restarts MainActivity with action "relogin" and the clear-task flag, so no screen
        // of the signed-in session is left behind.
        Intent relogin = AccountSteps.nextStarted(MainActivity.class);
        assertEquals("relogin", relogin.getAction());
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(SysSharePres.getInstance().getString("id"));
        assertNull(JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        Hosts.waitUntil("the chat client to close", 10000, () -> LCChatKit.getInstance().getClient() == null);

        // Robolectric only records started intents and does not launch them, so the relogin intent
        // is handed to the running MainActivity by hand; that activity must then start login and
        // finish itself.
        main.newIntent(relogin);
        AccountSteps.nextStarted(LoginMainActivity.class);
        assertTrue(main.get().isFinishing());

        // A fresh launch with no stored id must also go to login, which shows that logout holds
        // across launches.
        Robolectric.buildActivity(SplashAty.class).setup();
        AccountSteps.nextStarted(LoginMainActivity.class);
    }

    @Test
    public void cancelKeepsTheUser() {
        PatientSettingsActivity settings = AccountSteps.settingsFromMine(main.get());
        Hosts.click(settings, R.id.logout_stv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Cancelling the dialog must leave the stored id unchanged.
        assertEquals(Hosts.SEED_UID, SysSharePres.getInstance().getString("id"));
    }
}
