package com.mitanix.g3.account;

import android.content.Intent;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.RegisterActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.wxapi.WXEntryActivity;
import com.mitanix.g3.stubs.wechat.WeChatApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat returns its sign-in code to WXEntryActivity, which hands it to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private ActivityController<LoginMainActivity> login;

    @Before
    public void setUp() {
        Hosts.backend();
        // The controller is kept, not just the activity, so newIntent can deliver the hand-off to
        // the same login screen.
        login = AccountSteps.loginScreen();
    }

    @Test
    public void boundWeChatUserLogsIn() {
        signInWithWeChat("wx-code-bound");

        AccountSteps.nextStarted(MainActivity.class);
        assertEquals(Hosts.SEED_UID, SessionYY.userInfo.uid);
        assertEquals(AccountSteps.PHONE, SessionYY.userInfo.phonenum);
    }

    @Test
    public void unboundWeChatUserGoesOnToRegister() {
        signInWithWeChat("wx-code-new");

        Intent register = AccountSteps.nextStarted(RegisterActivity.class);
        // An unbound user reaches RegisterActivity carrying the WeChat openid, unionid and
        // nickname as extras.
        assertEquals("openid-new", register.getStringExtra("openid"));
        assertEquals("unionid-new", register.getStringExtra("unionid"));
        assertEquals("微信新用户", register.getStringExtra("nickname"));
    }

    private void signInWithWeChat(String authCode) {
        assertTrue(WeChatApp.approveSignIn(RuntimeEnvironment.getApplication(), authCode));
        WXEntryActivity entry = Hosts.open(AccountSteps.nextStarted(WXEntryActivity.class));
        // WXEntryActivity only relays the code, so it is already finishing once opened.
        assertTrue(entry.isFinishing());
        // newIntent delivers the relayed code to the login screen that is already running, as a
        // launch into an existing activity would.
        login.newIntent(AccountSteps.nextStarted(LoginMainActivity.class));
    }
}
