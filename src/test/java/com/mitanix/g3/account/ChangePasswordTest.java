/*
 * Reaches ChangePswActivity the way a user would: sign in, start MainActivity, open settings from
 * the mine tab, and click the change row. setUp keeps the main controller so a test can hand it
 * the intent the change produces. A successful change comes back as a MainActivity intent with
 * action "changepsw", which finishes the main screen and leads to login.
 */
package com.mitanix.g3.account;

import android.content.Intent;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.busiz.util.Md5Util;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.ChangePswActivity;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientSettingsActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Change the password from the settings screen ("/patient/changepsw"), then log in again with it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private ActivityController<MainActivity> main;
    private ChangePswActivity change;

    @Before
    public void setUp() {
        Hosts.backend();
        Hosts.signIn();
        main = Hosts.startMain();
        PatientSettingsActivity settings = AccountSteps.settingsFromMine(main.get());
        Hosts.click(settings, R.id.app_changepsw);
        change = Hosts.open(AccountSteps.nextStarted(ChangePswActivity.class));
    }

    @Test
    public void newPasswordIsStoredAndLoginAsksForIt() {
        submit(AccountSteps.PASSWORD, "654321");

        // The app reports success by starting MainActivity with action "changepsw", not by showing
        // a new screen.
        Intent home = AccountSteps.nextStarted(MainActivity.class);
        assertEquals("changepsw", home.getAction());
        // The store keeps lowercase MD5 hex, so the expected value is lowercased the same way.
        assertEquals(Md5Util.md5("654321").toLowerCase(), AccountSteps.storedPassword(AccountSteps.PHONE));
        // Delivering the intent to the running main screen is what makes it finish and start the
        // login screen.
        main.newIntent(home);
        assertTrue(main.get().isFinishing());
        LoginMainActivity login = Hosts.open(AccountSteps.nextStarted(LoginMainActivity.class));

        AccountSteps.loginByPassword(login, AccountSteps.PHONE, "654321");
        AccountSteps.nextStarted(MainActivity.class);
    }

    @Test
    public void wrongOldPasswordShowsTheServerMessage() {
        submit("111111", "654321");

        Hosts.waitForToast("原密码错误");
        // A refused change must leave the stored hash as it was; the check compares only a fixed
        // leading part of it.
        assertTrue(AccountSteps.storedPassword(AccountSteps.PHONE).startsWith("e10adc"));
    }

    private void submit(String old, String password) {
        // Fills old, new and confirmation in that order; the confirmation always equals the new
        // one, so only the old password decides the result.
        Hosts.type(change, R.id.pat_old_passwd_et, old);
        Hosts.type(change, R.id.pat_passwd_et, password);
        Hosts.type(change, R.id.pat_passwd_again_et, password);
        Hosts.click(change, R.id.pat_submit_btn);
    }
}
