package com.mitanix.g3.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.meta.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the main-screen tests share: a signed-in seed user, MainActivity and its tabs, clicks that open screens. */
final class Home {

    static final String UID = "10001";
    static final long WAIT = 20000;

    private Home() {
    }

    /** Signs the seed user in as the login screen does (SessionYY.saveInfo with the server's user). */
    static UserInfo signIn(BackendServer backend) {
        UserInfo user = new Gson().fromJson(backend.store().first("user", "uid", UID), UserInfo.class);
        SessionYY.saveInfo(user);
        return user;
    }

    /** The saved user's start: the splash syncs the tables and its "/patient/home" route opens MainActivity. */
    static MainActivity main(BackendServer backend) {
        return mainController(backend).get();
    }

    /** The same start, keeping the controller (to hand the running screen new intents). */
    static ActivityController<MainActivity> mainController(BackendServer backend) {
        signIn(backend);
        Robolectric.buildActivity(SplashAty.class).setup();
        Intent route = Hosts.nextStarted(WAIT);
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, route).setup();
    }

    /** The fragment of the given type on one of the activity's tabs, once its view is made. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        main.gotoTab(index);
        Hosts.waitUntil("tab " + index, WAIT, () -> type.isInstance(main.getmFragments(index))
                && main.getmFragments(index).getView() != null);
        return (T) main.getmFragments(index);
    }

    /** Clicks a view and opens the screen the click starts. */
    static <T extends Activity> T clickOpens(View v) {
        drain();
        v.performClick();
        return Hosts.open(Hosts.nextStarted(WAIT));
    }

    /** Forgets the activities started so far. */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** The text of the last toast, whether plain (Toast.makeText) or with its own view (ToastUtils). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null && !Hosts.visibleTexts(t.getView()).isEmpty()) {
            return Hosts.visibleTexts(t.getView()).get(0);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static String texts(View v) {
        return String.join("|", Hosts.visibleTexts(v));
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
