package com.mitanix.g3.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.meta.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the mine-tab tests share: a signed-in seed user, the mine tab of MainActivity, clicks that open screens. */
final class Mine {

    static final String UID = "10001";

    private Mine() {
    }

    /** Signs the seed user in as the login screen does (SessionYY.saveInfo with the server's user). */
    static UserInfo signIn(BackendServer backend) {
        clicksEnabledAgain();
        UserInfo user = new Gson().fromJson(backend.store().first("user", "uid", UID), UserInfo.class);
        SessionYY.saveInfo(user);
        return user;
    }

    /**
     * The program's start for the signed-in user: the launcher syncs the tables and opens MainActivity
     * ("/patient/home"), which is put on the mine tab (index 5). Returns the view of MineFrag.
     */
    static View mineTab() {
        drain();
        clicksEnabledAgain();
        Robolectric.buildActivity(SplashAty.class).setup();
        Intent home = Hosts.nextStarted(20000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.gotoTab(5);
        Hosts.waitUntil("the mine tab", 10000, () -> mineFrag(main) != null && mineFrag(main).getView() != null);
        drain();
        clicksEnabledAgain();
        return mineFrag(main).getView();
    }

    /**
     * ButterKnife's click listeners ignore clicks until the re-enable task the last click posted to the main looper
     * has run; Robolectric drops the main looper's pending tasks between tests, so a test's last click would leave
     * every later click of the run ignored. This runs what that dropped task does.
     */
    static void clicksEnabledAgain() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Fragment mineFrag(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFrag) {
                return f;
            }
        }
        return null;
    }

    /** Clicks a view and opens the screen the click starts. */
    static <T extends Activity> T clickOpens(View v) {
        drain();
        v.performClick();
        return Hosts.open(Hosts.nextStarted(10000));
    }

    /** Clicks a view of an activity and opens the screen the click starts. */
    static <T extends Activity> T clickOpens(Activity a, int id) {
        return clickOpens(a.findViewById(id));
    }

    /** Forgets the activities started so far. */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** Clicks the first shown view whose text is the given one (toolbar menu texts, rows, buttons). */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows '" + text + "' in " + Hosts.visibleTexts(root));
        }
        v.performClick();
    }

    static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Clicks the list row (the RecyclerView or ListView child) that shows the given text. */
    static void clickRow(Activity a, String text) {
        Hosts.waitUntil("a row showing " + text, 10000, () -> findText(a.getWindow().getDecorView(), text) != null);
        View v = findText(a.getWindow().getDecorView(), text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)
                && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an item of the list shown in the app's newest dialog (SingleDialog, MaterialDialog items). */
    static void pickInDialog(String item) {
        Hosts.waitUntil("a dialog showing " + item, 5000, () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = findList(root);
        if (list != null) {
            for (int i = 0; i < list.getCount(); i++) {
                if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(list.getChildAt(i), i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        View v = findText(root, item);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The text of the newest toast (CustomToast's plain one or ToastUtils' own view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && t.getView() != null) {
            java.util.List<String> texts = Hosts.visibleTexts(t.getView());
            text = texts.isEmpty() ? null : texts.get(0);
        }
        return text;
    }

    /** Types into an EditText as the keyboard would. */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String texts(Activity a) {
        return String.join("|", Hosts.visibleTexts(a.getWindow().getDecorView()));
    }
}
