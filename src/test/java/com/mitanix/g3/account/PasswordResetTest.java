package com.mitanix.g3.account;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.ForgetActivity;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reset a forgotten password from the login screen; the old password no longer logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private ForgetActivity forget;

    @Before
    public void setUp() {
        Hosts.backend();
        LoginMainActivity login = AccountSteps.loginScreen().get();
        Hosts.click(login, R.id.forgot_passwd);
        forget = Hosts.open(AccountSteps.nextStarted(ForgetActivity.class));
        Hosts.type(forget, R.id.pat_phone_et, AccountSteps.PHONE);
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        // The code must be requested before smsCode can find a row for the phone.
        Hosts.click(forget, R.id.pat_send_code_btn);
        Hosts.type(forget, R.id.pat_code_et, AccountSteps.smsCode(AccountSteps.PHONE));
        submit("654321", "654321");
        // The forget screen finishing is the only success signal polled here.
        Hosts.waitUntil("the reset to finish", 10000, forget::isFinishing);

        LoginMainActivity login = AccountSteps.loginScreen().get();
        AccountSteps.loginByPassword(login, AccountSteps.PHONE, AccountSteps.PASSWORD);
        // The old password now gets "密码错误", and the same screen is then reused for the new
        // password.
        Hosts.waitForToast("密码错误");
        AccountSteps.loginByPassword(login, AccountSteps.PHONE, "654321");
        AccountSteps.nextStarted(MainActivity.class);
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        // No code was requested in this test, so "000000" cannot match and the server refuses it.
        Hosts.type(forget, R.id.pat_code_et, "000000");
        submit("654321", "654321");

        Hosts.waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void differentConfirmationIsRefused() {
        Hosts.type(forget, R.id.pat_code_et, "000000");
        // The two passwords differ in the last digit, which gives the mismatch toast.
        submit("654321", "654320");

        Hosts.waitForToast("两次输入的密码不一致");
        // The stored hash still starts with the same fixed prefix, so nothing was written.
        assertTrue(AccountSteps.storedPassword(AccountSteps.PHONE).startsWith("e10adc"));
    }

    private void submit(String password, String again) {
        Hosts.type(forget, R.id.pat_passwd_et, password);
        Hosts.type(forget, R.id.pat_passwd_again_et, again);
        Hosts.click(forget, R.id.pat_submit_btn);
    }
}
