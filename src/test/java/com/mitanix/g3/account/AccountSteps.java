package com.mitanix.g3.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientSettingsActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.stubs.server.Store;
import com.mitanix.g3.yuanyires.meta.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: the login screen, typing, the SMS code the stand-in made, toasts. */
final class AccountSteps {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "123456";

    private AccountSteps() {
    }

    /** A signed-in session of the stand-in's user, as a login leaves it. */
    static UserInfo signIn(String uid) {
        Store store = BackendServer.start().store();
        JsonObject row;
        synchronized (store) {
            row = store.first("user", "uid", uid).deepCopy();
        }
        row.remove("password");
        UserInfo user = new Gson().fromJson(row, UserInfo.class);
        SessionYY.saveInfo(user);
        return user;
    }

    /** The stored password (MD5) of the stand-in's user with that phone number. */
    static String storedPassword(String phone) {
        Store store = BackendServer.start().store();
        synchronized (store) {
            return store.first("user", "phonenum", phone).get("password").getAsString();
        }
    }

    /** The program's start for the signed-in user: the launcher syncs the tables and opens "/patient/home". */
    static ActivityController<MainActivity> home() {
        clearStarted();
        Robolectric.buildActivity(SplashAty.class).setup();
        Intent home = nextStarted(MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, home).setup();
    }

    /** The mine tab's settings row (stv_setting), opening PatientSettingsActivity. */
    static PatientSettingsActivity settingsFromMine(MainActivity main) {
        main.gotoTab(5);
        Fragment[] mine = new Fragment[1];
        Hosts.waitUntil("the mine tab", 10000, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFrag && f.getView() != null) {
                    mine[0] = f;
                }
            }
            return mine[0] != null;
        });
        clearStarted();
        mine[0].getView().findViewById(R.id.stv_setting).performClick();
        return Hosts.open(nextStarted(PatientSettingsActivity.class));
    }

    static ActivityController<LoginMainActivity> loginScreen() {
        return Robolectric.buildActivity(LoginMainActivity.class).setup();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; the looper then runs, as between two taps of a user (ButterKnife drops a second click in one frame). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The password tab with phone and password typed and the agreement ticked, then 登录. */
    static void loginByPassword(LoginMainActivity a, String phone, String password) {
        click(a, R.id.account_login);
        type(a, R.id.account, phone);
        type(a, R.id.passwd, password);
        ((CheckBox) a.findViewById(R.id.license_cb)).setChecked(true);
        click(a, R.id.login_btn);
    }

    /** The code the stand-in made for the phone once the app asked for one. */
    static String smsCode(String phone) {
        String[] code = new String[1];
        Hosts.waitUntil("an SMS code for " + phone, 10000, () -> {
            Store store = BackendServer.start().store();
            synchronized (store) {
                JsonObject row = store.first("smsCode", "phonenum", phone);
                code[0] = row == null ? null : row.get("code").getAsString();
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Waits for a toast with the text: a plain one (CustomToast) or ToastUtils' one, whose text sits in its view. */
    static void waitForToast(String text) {
        Hosts.waitUntil("toast " + text, 10000, () -> {
            if (text.equals(ShadowToast.getTextOfLatestToast())) {
                return true;
            }
            Toast latest = ShadowToast.getLatestToast();
            return latest != null && latest.getView() != null && Hosts.visibleTexts(latest.getView()).contains(text);
        });
    }

    /** The next started activity, which must be of the given class. */
    static Intent nextStarted(Class<? extends Activity> type) {
        Intent next = Hosts.nextStarted(10000);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the confirm button of the app's ConfirmDialog shown under the tag. */
    static void confirmDialog(FragmentActivity a, String tag) {
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        View ok = dialog.getDialog().findViewById(R.id.ok_btn);
        ok.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the previous steps started
        }
    }
}
