/*
 * Robolectric test helpers. backend() is called at the start of a test and settle() at its end,
 * with signIn, startMain and the screen helpers used in between. Waiting works by polling: run the
 * main looper's due tasks, check a condition, sleep 20 ms, and repeat until WAIT or a shorter
 * limit runs out, because network answers arrive from other threads. Screens are read by walking
 * the view tree depth first and keeping only VISIBLE views, so a hidden parent hides all of its
 * children. All state is static and shared by the tests in one JVM, which is why backend() resets
 * it explicitly.
 */
package com.mitanix.g3;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.stubs.pay.PaymentApps;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.stubs.server.Store;
import com.mitanix.g3.yuanyires.meta.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.sharesdk.framework.ShareSDK;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in and the per-test reset, the signed-in start, waiting on the app's
 * threads, taps, toasts and reading screens.
 */
public final class Hosts {

    /** The uid of the user in the stand-in's seed data. */
    public static final String SEED_UID = "10001";

    /** How long a test waits for the app's network calls and screens. */
    public static final long WAIT = 20000;

    /** How long the app's threads must have been quiet before a test ends. */
    private static final long QUIET = 300;

    /**
     * Holds only static helpers; it is never instantiated.
     */
    private Hosts() {
    }

    /**
     * The start of every test: the backend stand-in reset to its seed data, and the state that outlives a test in
     * this JVM put back: payment apps unpaid, ShareSDK's stand-in empty, no bound device, a new default
     * EventBus (earlier tests' screens are never destroyed, so their subscribers would answer this test's events)
     * and ButterKnife's clicks enabled (see {@link #enableClicks()}).
     */
    public static BackendServer backend() {
        // signIn and settle reach the same server through BackendServer.start.
        BackendServer server = BackendServer.start();
        server.reset();
        PaymentApps.reset();
        ShareSDK.reset();
        // Cleared so that no sn value from an earlier test carries over.
        SessionYY.sn = null;
        // Must run before this test's first screen registers with EventBus; a subscriber
        // registered on the instance that is then dropped would never receive events.
        freshEventBus();
        enableClicks();
        return server;
    }

    /** Drops the default EventBus, so the next EventBus.getDefault() makes a new one without subscribers. */
    private static void freshEventBus() {
        try {
            // Depends on EventBus keeping its default in a static field named defaultInstance. If
            // that field is renamed, getDeclaredField throws and every test fails here instead of
            // running with stale subscribers.
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Turned into an AssertionError so that the test fails during setup.
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's click listeners ignore clicks until the re-enable task the last click posted has run;
     * Robolectric drops the main looper's pending tasks between tests, so one test's last click would leave
     * every later click of the run ignored. This does what that dropped task does.
     */
    public static void enableClicks() {
        try {
            // Reflection on a static field, as with EventBus; if the field is renamed, every test
            // fails at this point.
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the seed user in as a login does: SessionYY.saveInfo (user, "id"/"token" prefs) of its stand-in row. */
    public static UserInfo signIn() {
        // The lookup and copy run while holding the store's lock, so the read does not interleave
        // with other code that locks the store.
        Store store = BackendServer.start().store();
        JsonObject row;
        synchronized (store) {
            // deepCopy keeps later changes to the stored row out of the returned user.
            row = store.first("user", "uid", SEED_UID).deepCopy();
        }
        // Gson maps the row's fields onto UserInfo by name.
        UserInfo user = new Gson().fromJson(row, UserInfo.class);
        SessionYY.saveInfo(user);
        return user;
    }

    /** The saved user's start: the launcher syncs the tables and its "/patient/home" route opens MainActivity. */
    public static ActivityController<MainActivity> startMain() {
        // Earlier started intents are dropped first, so nextStarted sees the launcher's own start
        // and not one left over from before.
        forgetStarted();
        // setup() creates, starts and resumes SplashAty. The sync it starts runs asynchronously,
        // hence the wait below.
        Robolectric.buildActivity(SplashAty.class).setup();
        Intent home = nextStarted(WAIT);
        // Any other target fails the test, naming the class that was opened instead.
        if (!MainActivity.class.getName().equals(home.getComponent().getClassName())) {
            throw new AssertionError("the launcher opened " + home.getComponent().getClassName());
        }
        // The intent is passed on so that MainActivity gets the extras the launcher put in it.
        return Robolectric.buildActivity(MainActivity.class, home).setup();
    }

    /** MainActivity put on a tab, once that tab's fragment (of the given type) has its view. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        // The fragment may be created or swapped in later, so the cast waits until both the type
        // and the view check out.
        main.gotoTab(index);
        waitUntil("tab " + index, WAIT, () -> type.isInstance(main.getmFragments(index))
                && main.getmFragments(index).getView() != null);
        return (T) main.getmFragments(index);
    }

    /** The first fragment of the type in the activity's fragment manager, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Only the manager's own fragments are searched, not child fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // Only tasks already due run; the clock is not advanced, so delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user's tap: the main looper runs before and after, as between two taps of a user
     * (ButterKnife's listeners take one click per looper turn).
     */
    public static void click(View v) {
        // The idle before the tap runs the re-enable task a previous click posted; the idle after
        // it runs the work this click posted.
        idle();
        v.performClick();
        idle();
    }

    /** A user's tap on the activity's view of that id. */
    public static void click(Activity a, int id) {
        // A null from findViewById, for an id not in the layout, makes click throw a
        // NullPointerException.
        click(a.findViewById(id));
    }

    /** Types into the activity's EditText of that id, as the keyboard would. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Forgets the activities started so far. */
    public static void forgetStarted() {
        // getNextStartedActivity removes the intent it returns, so the loop empties the queue; the
        // empty body is intended.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the previous steps started
        }
    }

    /** Clicks a view and opens the screen the click starts. */
    public static <T extends Activity> T clickOpens(View v) {
        // The queue is cleared first, so the returned intent is one that this click started.
        forgetStarted();
        v.performClick();
        return open(nextStarted(WAIT));
    }

    /** The text of the latest toast: ToastUtils' one keeps it in its own view, a plain one (CustomToast) as text. */
    public static String latestToast() {
        // Null when no toast has been shown since Robolectric last reset its state.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // A custom view whose texts are all blank falls through to the toast's plain text.
        if (t.getView() != null) {
            List<String> in = visibleTexts(t.getView());
            if (!in.isEmpty()) {
                return in.get(0);
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast shows the text. */
    public static void waitForToast(String text) {
        // Uses a fixed 10 s limit rather than WAIT; equals treats a null latest toast as no match.
        waitUntil("toast " + text, 10000, () -> text.equals(latestToast()));
    }

    /**
     * The end of every test: the app's work still under way (its RxJava work: requests, countdowns and other
     * timers; requests the stand-in answers; answers and image loads on their way to the main thread) runs until
     * nothing has come for {@link #QUIET} ms, while the test's screens still exist. Then the test's windows are closed, so nothing that comes later lays out a
     * window of this test while the next test's environment is being set up.
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + WAIT;
        long quietSince = System.currentTimeMillis();
        // The loop ends once QUIET ms pass in which every check found the main looper idle, the
        // backend not busy and PendingWork at zero, or after WAIT, and that timeout ends quietly.
        // Example: activity last seen at 1000 ms with nothing after it ends the loop at about 1300
        // ms.
        while (System.currentTimeMillis() - quietSince < QUIET && System.currentTimeMillis() < end) {
            // Checked before idle, so tasks still waiting in this pass count as activity and
            // restart the quiet period.
            if (!main.isIdle() || BackendServer.start().busy() || !PendingWork.none()) {
                quietSince = System.currentTimeMillis();
            }
            // Runs what is due, so answers posted to the main thread are handled while the screens
            // still exist.
            main.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Every root view the window manager still holds is removed, with true asking for
        // immediate removal.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) {
                windows.removeView(root, true);
            }
        }
        // Runs any tasks that the removal posted.
        main.idle();
    }

    /** Runs the main looper until the condition holds (network calls finish on other threads). */
    public static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        // The condition is checked right after an idle, so it sees the effects of everything
        // already due; a condition that is already true returns without sleeping.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is only checked after a failed check, so the last check just before the
            // deadline can still succeed.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted(long timeoutMs) {
        // A one-element array lets the lambda hand the intent out, because captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitUntil("an activity to start", timeoutMs, () -> {
            // Each call removes one intent, so the first one found is returned and any later ones
            // stay queued.
            found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return found[0] != null;
        });
        return found[0];
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The class is loaded from the intent's component name; an intent with no component
            // would throw a NullPointerException here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is handed to the activity so that its getIntent sees the extras.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews (buttons included) under a view, in layout order. */
    public static List<String> visibleTexts(View root) {
        // collect fills the list depth first: a parent's own text comes before its children's
        // texts, which follow in child order.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The texts of the shown TextViews of the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    /** The shown texts under a view joined by "|" (for substring checks and messages). */
    public static String joinedTexts(View root) {
        return String.join("|", visibleTexts(root));
    }

    /** The shown texts of the activity's window joined by "|". */
    public static String joinedTexts(Activity a) {
        return joinedTexts(a.getWindow().getDecorView());
    }

    /** The first shown TextView under root (in layout order) whose trimmed text is exactly the given one, or null. */
    public static TextView findText(View root, String text) {
        // A hidden or gone view ends the search of its whole branch.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact after trimming, so "Pay" matches " Pay " but not "Pay now".
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of a type under root (itself included), in layout order, or null. */
    public static <T extends View> T firstView(View root, Class<T> type) {
        // Unlike findText, this does not check visibility, so hidden views are found too.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = firstView(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are skipped and kept texts are trimmed, so "  OK " is collected as "OK"
            // and " " is not collected at all.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
