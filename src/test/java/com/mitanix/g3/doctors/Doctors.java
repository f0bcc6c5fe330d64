/*
 * Helpers the doctor tests share, all keyed on texts shown under a window's decor view. tap climbs
 * from a text to whatever handles the click; the waits all allow 10000 per condition. tapOpens and
 * clickOpensIntent clear the record of started screens first, so the next started intent is the
 * one their tap caused.
 */
package com.mitanix.g3.doctors;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** What the doctor tests share: waiting for and tapping shown texts, taps that open screens. */
final class Doctors {

    private Doctors() {
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static boolean shows(View root, String text) {
        return Hosts.visibleTexts(root).contains(text);
    }

    static void waitFor(View root, String text) {
        // The message is built once, before waiting, so on timeout it lists the texts shown when
        // the wait began, not when it failed.
        Hosts.waitUntil("\"" + text + "\" shown in " + Hosts.visibleTexts(root), 10000, () -> shows(root, text));
    }

    /** Waits until the list's refresh or load-more has ended (a filter or menu choice made meanwhile is not refreshed). */
    static void settled(View root) {
        SmartRefreshLayout refresh = root.findViewById(R.id.smartRefreshLayout);
        Hosts.waitUntil("the list to settle", 10000, () -> !refresh.isRefreshing() && !refresh.isLoading());
    }

    /** Taps the shown text: the nearest view that handles clicks (itself, or the list row holding it). */
    static void tap(View root, String text) {
        // Climbs from the text view until a view has an OnClickListener. Rows of an AdapterView
        // usually have none, as the list handles them through its item listener. So when the
        // parent is an AdapterView, the row is clicked through performItemClick with its position
        // and id instead. Reaching the top without a listener fails the test.
        waitFor(root, text);
        View v = Hosts.findText(root, text);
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

    /** Taps a view and opens the screen the tap starts. */
    static <T extends Activity> T tapOpens(View root, String text) {
        // Clearing first keeps an intent started earlier from being mistaken for the screen this
        // tap opens.
        Hosts.forgetStarted();
        tap(root, text);
        return Hosts.open(Hosts.nextStarted(10000));
    }

    /** Taps a view and answers the intent of the screen the tap starts. */
    static Intent clickOpensIntent(View v) {
        // Returns the intent without opening its screen, so the caller can open it or feed a
        // result back for it.
        Hosts.forgetStarted();
        v.performClick();
        return Hosts.nextStarted(10000);
    }

    /**
     * Does not clear the record, so it returns the next screen started since the last clear or
     * read.
     */
    static Intent started() {
        return Hosts.nextStarted(10000);
    }
}
