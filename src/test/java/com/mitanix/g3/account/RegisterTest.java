package com.mitanix.g3.account;

import android.widget.CheckBox;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.busiz.util.Md5Util;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.RegisterActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Register from the login screen; the new account then logs in with its password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegisterActivity register;

    @Before
    public void setUp() {
        Hosts.backend();
        LoginMainActivity login = AccountSteps.loginScreen().get();
        Hosts.click(login, R.id.register);
        register = Hosts.open(AccountSteps.nextStarted(RegisterActivity.class));
    }

    @Test
    public void newNumberRegistersAndThenLogsInWithItsPassword() {
        // This number is not in the seeded data, so registration creates a new user row.
        Hosts.type(register, R.id.pat_phone_et, "13900000002");
        Hosts.click(register, R.id.pat_send_code_btn);
        Hosts.type(register, R.id.pat_code_et, AccountSteps.smsCode("13900000002"));
        submit("abc123");

        AccountSteps.nextStarted(MainActivity.class);
        assertEquals("13900000002", SessionYY.userInfo.phonenum);
        // The password is stored as lowercase MD5 hex, the same form the login compares against.
        assertEquals(Md5Util.md5("abc123").toLowerCase(), AccountSteps.storedPassword("13900000002"));

        LoginMainActivity again = AccountSteps.loginScreen().get();
        AccountSteps.loginByPassword(again, "13900000002", "abc123");
        AccountSteps.nextStarted(MainActivity.class);
    }

    @Test
    public void registeredNumberShowsTheServerMessage() {
        Hosts.type(register, R.id.pat_phone_et, AccountSteps.PHONE);
        // No code was requested for this number; the expected toast comes from the number already
        // being registered.
        Hosts.type(register, R.id.pat_code_et, "123456");
        submit("abc123");

        Hosts.waitForToast("该手机号已注册");
    }

    private void submit(String password) {
        Hosts.type(register, R.id.pat_passwd_et, password);
        ((CheckBox) register.findViewById(R.id.pat_license_cb)).setChecked(true);
        // The license box is ticked before submit, so the agreement check does not stop the
        // request.
        Hosts.click(register, R.id.pat_submit_btn);
    }
}
