/*
 * Logs in through the password tab of a freshly built login screen. Success is shown by the next
 * started MainActivity and the saved user's uid, and failures by the toast text.
 */
package com.mitanix.g3.account;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Log in with the phone number and the password (sent MD5'd). */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private LoginMainActivity login;

    @Before
    public void setUp() {
        Hosts.backend();
        login = AccountSteps.loginScreen().get();
    }

    @Test
    public void rightPasswordOpensMain() {
        AccountSteps.loginByPassword(login, AccountSteps.PHONE, AccountSteps.PASSWORD);

        AccountSteps.nextStarted(MainActivity.class);
        assertEquals(Hosts.SEED_UID, SessionYY.userInfo.uid);
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        // "1234567" is one digit longer than the seeded password, so it reaches the server and is
        // refused there.
        AccountSteps.loginByPassword(login, AccountSteps.PHONE, "1234567");

        Hosts.waitForToast("密码错误");
    }

    @Test
    public void emptyPasswordIsAskedFor() {
        AccountSteps.loginByPassword(login, AccountSteps.PHONE, "");

        // An empty password ends at the prompt toast and starts no activity.
        Hosts.waitForToast("请输入密码");
    }
}
