package com.mitanix.g3.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientSettingsActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.stubs.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** Steps the account tests share: the login screen, the stored password, the SMS code the stand-in made. */
final class AccountSteps {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "123456";

    private AccountSteps() {
    }

    /** The stored password (MD5) of the stand-in's user with that phone number. */
    static String storedPassword(String phone) {
        Store store = BackendServer.start().store();
        // Locks the store during the lookup; an unknown phone makes first return null, and the
        // chained get then throws NullPointerException.
        synchronized (store) {
            return store.first("user", "phonenum", phone).get("password").getAsString();
        }
    }

    /** The mine tab's settings row (stv_setting), opening PatientSettingsActivity. */
    static PatientSettingsActivity settingsFromMine(MainActivity main) {
        // Tab index 5 holds MineFrag; the fragment must exist before its view can be searched for
        // the settings row.
        MineFrag mine = Hosts.tab(main, 5, MineFrag.class);
        // Clears intents recorded earlier (for example, by the launch), so the nextStarted below
        // returns the one caused by this click.
        Hosts.forgetStarted();
        mine.getView().findViewById(R.id.stv_setting).performClick();
        return Hosts.open(nextStarted(PatientSettingsActivity.class));
    }

    static ActivityController<LoginMainActivity> loginScreen() {
        // setup runs create, start and resume, so the consent dialog and the fields exist before
        // the caller uses them.
        return Robolectric.buildActivity(LoginMainActivity.class).setup();
    }

    /** The password tab with phone and password typed and the agreement ticked, then 登录. */
    static void loginByPassword(LoginMainActivity a, String phone, String password) {
        // The password tab is chosen before typing, and the agreement box is ticked before the
        // login button is clicked.
        Hosts.click(a, R.id.account_login);
        Hosts.type(a, R.id.account, phone);
        Hosts.type(a, R.id.passwd, password);
        ((CheckBox) a.findViewById(R.id.license_cb)).setChecked(true);
        Hosts.click(a, R.id.login_btn);
    }

    /** The code the stand-in made for the phone once the app asked for one. */
    static String smsCode(String phone) {
        // A one-element array lets the lambda hand its result out, since captured locals must be
        // effectively final.
        String[] code = new String[1];
        Hosts.waitUntil("an SMS code for " + phone, 10000, () -> {
            Store store = BackendServer.start().store();
            synchronized (store) {
                JsonObject row = store.first("smsCode", "phonenum", phone);
                // first gives null until the app's request has created the smsCode row, so the
                // condition stays false and polling goes on.
                code[0] = row == null ? null : row.get("code").getAsString();
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** The next started activity, which must be of the given class. */
    static Intent nextStarted(Class<? extends Activity> type) {
        // Fails with both class names when the app started something else, so tests read it as a
        // routing check.
        Intent next = Hosts.nextStarted(10000);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the confirm button of the app's ConfirmDialog shown under the tag. */
    static void confirmDialog(FragmentActivity a, String tag) {
        // The cast assumes the tagged fragment is a DialogFragment; a missing tag leaves it null
        // and the next line throws.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        View ok = dialog.getDialog().findViewById(R.id.ok_btn);
        ok.performClick();
        // Runs the main looper's pending work, so whatever the confirm click posted has happened
        // before the caller checks.
        Hosts.idle();
    }
}
