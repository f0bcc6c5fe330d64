package com.mitanix.g3;

import android.content.Intent;

import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.database.RegionInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The launcher syncs the server's tables into the database and moves on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
    }

    @Test
    public void newUserReachesLoginWithTablesStored() {
        Robolectric.buildActivity(SplashAty.class).setup();
        Intent next = Hosts.nextStarted(Hosts.WAIT);

        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        // Title code "20" and region "4401" are sample rows: finding their names proves the
        // server's tables were written into the local database.
        assertEquals("主任医师", DictUtil.queryName("title", "20"));
        assertEquals("广州市", RegionInfoUtil.queryCity("4401"));
        // Reading with default true means this passes only if false was actually stored under
        // isInit.
        assertFalse(SysSharePres.getInstance().getBoolean("isInit", true));
    }

    @Test
    public void savedUserReachesMainActivity() {
        // Saving a did and token before the splash is built makes this launch look like a
        // returning user's.
        SessionYY.saveDid("10001");
        SessionYY.saveToken("token-10001");
        Robolectric.buildActivity(SplashAty.class).setup();
        Intent next = Hosts.nextStarted(Hosts.WAIT);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("测试用户", SessionYY.userInfo.name);
    }

    @Test
    public void serverDownStillMovesOn() {
        // Switched down before the build, so the splash's very first request already fails.
        backend.setDown(true);
        Robolectric.buildActivity(SplashAty.class).setup();
        Intent next = Hosts.nextStarted(Hosts.WAIT);

        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        // queryName gives an empty string when no row exists, so this shows the failed sync stored
        // nothing while the route still reached login.
        assertEquals("", DictUtil.queryName("title", "20"));
    }
}
