package com.mitanix.g3.account;

import android.content.Intent;
import android.widget.CheckBox;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.framework.util.SysSharePres;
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

/** Log in with the phone number and the SMS code the stand-in made. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private LoginMainActivity login;

    @Before
    public void setUp() {
        Hosts.backend();
        login = AccountSteps.loginScreen().get();
    }

    @Test
    public void rightCodeOpensMainWithTheUserSaved() {
        String code = askCode(AccountSteps.PHONE);
        submit(code);

        AccountSteps.nextStarted(MainActivity.class);
        assertEquals(Hosts.SEED_UID, SessionYY.userInfo.uid);
        assertEquals("测试用户", SessionYY.userInfo.name);
        // The uid must also be kept in preferences under "id", which is what a later launch reads.
        assertEquals(Hosts.SEED_UID, SysSharePres.getInstance().getString("id"));
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        String code = askCode(AccountSteps.PHONE);
        // Chooses whichever of "000000" and "000001" differs from the real code, so the submit is
        // always wrong.
        submit(code.equals("000000") ? "000001" : "000000");

        Hosts.waitForToast("验证码错误");
    }

    @Test
    public void unknownNumberOffersRegistration() {
        // This number is not seeded, yet a code is still issued for it.
        String code = askCode("13900000009");
        submit(code);

        // The dialog is shown as a fragment under the tag "dialogForConfirm", so the test polls
        // the fragment manager for that tag.
        Hosts.waitUntil("the register dialog", 10000,
                () -> login.getSupportFragmentManager().findFragmentByTag("dialogForConfirm") != null);
        AccountSteps.confirmDialog(login, "dialogForConfirm");
        Intent register = AccountSteps.nextStarted(RegisterActivity.class);
        // The phone number rides to the register screen under "extra_phone_number".
        assertEquals("13900000009", register.getStringExtra("extra_phone_number"));
    }

    private String askCode(String phone) {
        Hosts.type(login, R.id.phone_number, phone);
        Hosts.click(login, R.id.counter_btn);
        return AccountSteps.smsCode(phone);
    }

    private void submit(String code) {
        Hosts.type(login, R.id.sms_code, code);
        ((CheckBox) login.findViewById(R.id.license_cb)).setChecked(true);
        Hosts.click(login, R.id.login_btn);
    }
}
