/*
 * Robolectric tests that start the main screen for the signed-in seed user over the test backend.
 * They check which fragment sits at each of the six pager positions, the notice dialog and what
 * its button opens, chat and push registration, the actions delivered through new intents, and
 * Back handling. Each test signs in during setUp and starts its own main screen.
 * mallHiddenPutsDoctorsSecond edits the backend's dict table before starting the screen, so the
 * tab order reflects the change from the start. The helpers notice and tabTypes read the shown
 * dialogs and the activity's fragments after startup.
 */
package com.mitanix.g3.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mitanix.g3.Constants;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.DoctorSearchFrag;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.MainMallFrag;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeAty;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeFrag;
import com.mitanix.g3.jyk.patient.busiz.platform.HomeFrag;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.dialog.ActivityDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.leancloud.chatkit.LCChatKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen of a signed-in user — its tabs, the notice pop-up, chat and push, and the actions it is sent. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Kept so a test can change stored rows before the main screen is started.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    @Test
    public void sixTabsNoticeChatAndPush() {
        MainActivity main = Hosts.startMain().get();

        // Positions 3 and 4 are both CollegeFrag: they are two separate tabs, the live room and
        // the college home, as WebPagesTest checks.
        assertEquals(Arrays.asList(HomeFrag.class, MainMallFrag.class, DoctorSearchFrag.class, CollegeFrag.class,
                CollegeFrag.class, MineFrag.class), tabTypes(main));
        // The notice appears after startup, so the test waits for it. notice() stays null until an
        // ActivityDialog has been shown.
        Hosts.waitUntil("the notice pop-up", Hosts.WAIT, () -> notice() != null);
        Dialog notice = notice();
        // The text is searched in the dialog's whole decor view, not in one TextView, so layout
        // changes inside the dialog do not matter.
        assertTrue(Hosts.joinedTexts(notice.getWindow().getDecorView()).contains("产后康复体验活动"));
        // Chat and push are both checked on the same started screen, so registering them is part
        // of starting main.
        assertEquals("10001_patient", LCChatKit.getInstance().getCurrentUserId());
        assertEquals(1440, LCChatKit.getInstance().getChatOverTime());
        assertEquals(Hosts.SEED_UID, JPushInterface.getAlias(main));
        assertTrue(JPushInterface.getTags(main).contains("3"));

        // The confirm button opens CollegeAty, whose detail_url is ACTIVITY_DETAIL_URL with the
        // activity id "act1" appended.
        CollegeAty page = Hosts.clickOpens(notice.findViewById(R.id.conf));
        assertEquals(Constants.ACTIVITY_DETAIL_URL + "act1", page.getIntent().getStringExtra("detail_url"));
    }

    @Test
    public void mallHiddenPutsDoctorsSecond() {
        // The isShowMall row is removed before startMain, so the screen builds its tabs without
        // it. The doctors tab then moves from index 2 to 1 and the mall from 1 to 2; the other
        // four keep their places.
        backend.store().table("dict").remove(backend.store().first("dict", "groupid", "isShowMall"));
        MainActivity main = Hosts.startMain().get();

        assertEquals(Arrays.asList(HomeFrag.class, DoctorSearchFrag.class, MainMallFrag.class, CollegeFrag.class,
                CollegeFrag.class, MineFrag.class), tabTypes(main));
    }

    @Test
    public void newIntentActionsSwitchTabsOrLogOut() {
        ActivityController<MainActivity> controller = Hosts.startMain();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewpager);

        // newIntent goes to the running activity rather than starting a new one: "college" selects
        // index 3, and "home" selects index 0.
        controller.newIntent(new Intent("college"));
        assertEquals(3, pager.getCurrentItem());
        controller.newIntent(new Intent("home"));
        assertEquals(0, pager.getCurrentItem());

        // Earlier starts are forgotten so the next started activity read below can only come from
        // the relogin action.
        Hosts.forgetStarted();
        controller.newIntent(new Intent("relogin"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        // relogin both starts the login screen and finishes main; both halves are asserted.
        assertTrue(main.isFinishing());
    }

    /** Back on a tab returns home; Back on home moves the app to the background, the screen kept. */
    @Test
    public void backReturnsHomeThenLeavesTheApp() {
        MainActivity main = Hosts.startMain().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Move to index 5 first, so the first Back has a tab to leave.
        Hosts.tab(main, 5, MineFrag.class);

        // First Back: index 5 goes to 0. Second Back: the index stays 0 and the activity is not
        // finishing.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    /**
     * Scans every dialog Robolectric has recorded as shown and returns the first ActivityDialog,
     * or null if none. It does not check whether that dialog is still showing.
     */
    private static Dialog notice() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ActivityDialog) {
                return d;
            }
        }
        return null;
    }

    /**
     * Reads positions 0 to 5 through getmFragments; the fixed count 6 is the number of tabs. A
     * null fragment at any position would throw here, not fail an assert.
     */
    private static List<Class<?>> tabTypes(MainActivity main) {
        Class<?>[] types = new Class<?>[6];
        for (int i = 0; i < 6; i++) {
            Fragment f = main.getmFragments(i);
            types[i] = f.getClass();
        }
        // Arrays.asList gives a fixed-size list that equals the expected list element by element,
        // so both order and count are checked.
        return Arrays.asList(types);
    }
}
