package com.mitanix.g3.doctors;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;

import com.mitanix.g3.stubs.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the doctor tests share: a saved user started from the launcher, finding and clicking shown texts. */
final class Doctors {

    static final String UID = "10001";

    private Doctors() {
    }

    /**
     * The backend stand-in reset to its seed, and a new default EventBus: the screens of an earlier
     * test in this JVM are never destroyed, so their subscribers would still answer this test's events.
     */
    static BackendServer freshStart() {
        try {
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return Hosts.backend();
    }

    /** A user saved by an earlier login ("id"/"token" prefs) starts the launcher, which syncs the tables and opens MainActivity. */
    static MainActivity launchSignedIn() {
        SessionYY.saveDid(UID);
        SessionYY.saveToken("token-" + UID);
        Robolectric.buildActivity(SplashAty.class).setup();
        return Hosts.open(Hosts.nextStarted(20000));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static boolean shows(View root, String text) {
        return Hosts.visibleTexts(root).contains(text);
    }

    static void waitFor(View root, String text) {
        Hosts.waitUntil("\"" + text + "\" shown in " + Hosts.visibleTexts(root), 10000, () -> shows(root, text));
    }

    /** The first view of a type under a view, in layout order. */
    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView with exactly this text (the first in layout order). */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: the nearest view that handles clicks (itself, or the list row holding it). */
    static void tap(View root, String text) {
        waitFor(root, text);
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                Hosts.waitUntil("the tap to settle", 2000, () -> true);
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing handles a tap on \"" + text + "\"");
        }
        v.performClick();
        Hosts.waitUntil("the tap to settle", 2000, () -> true);
    }

    /** Forgets the activities started so far. */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** Taps a view and opens the screen the tap starts. */
    static <T extends Activity> T tapOpens(View root, String text) {
        drain();
        tap(root, text);
        return Hosts.open(Hosts.nextStarted(10000));
    }

    static <T extends Activity> T clickOpens(View v) {
        drain();
        v.performClick();
        return Hosts.open(Hosts.nextStarted(10000));
    }

    /** Taps a view and answers the intent of the screen the tap starts. */
    static Intent clickOpensIntent(View v) {
        drain();
        v.performClick();
        return Hosts.nextStarted(10000);
    }

    /** The text of the last toast, whether plain (Toast.makeText) or with its own view (ToastUtils). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null && !Hosts.visibleTexts(t.getView()).isEmpty()) {
            return Hosts.visibleTexts(t.getView()).get(0);
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static Intent started() {
        return Hosts.nextStarted(10000);
    }
}
