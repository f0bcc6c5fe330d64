/*
 * Shared helpers for the mine-tab tests: opening MainActivity on its mine tab, clicking views by
 * their text, clicking list rows and answering the app's dialogs. Every dialog helper first waits
 * for the newest dialog to show the wanted text or field. It then calls Hosts.idle, so the caller
 * sees the click's effects.
 */
package com.mitanix.g3.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;

import org.robolectric.shadows.ShadowDialog;

/** What the mine-tab tests share: the mine tab of MainActivity, clicks by text, the app's dialogs. */
final class Mine {

    private Mine() {
    }

    /**
     * The program's start for the signed-in user: the launcher syncs the tables and opens MainActivity
     * ("/patient/home"), which is put on the mine tab (index 5). Returns the view of MineFrag.
     */
    static View mineTab() {
        Hosts.enableClicks();
        MainActivity main = Hosts.startMain().get();
        View mine = Hosts.tab(main, 5, MineFrag.class).getView();
        // Called once the home screen is up and before the test's own clicks; PatientsTest
        // likewise calls it right before the click whose intent it then takes with nextStarted.
        Hosts.forgetStarted();
        Hosts.enableClicks();
        return mine;
    }

    /** Types into the one-field input dialog now shown (EditText of the given id) and confirms it. */
    static void answerDialog(int editId, String text) {
        // The dialog must be showing and contain the field; a dialog without editId fails the wait
        // after 5 seconds.
        Hosts.waitUntil("an input dialog", 5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(editId) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(editId)).setText(text);
        // Confirms through the same text search used for list items, so the 确定 button is found by
        // its label.
        pickInDialog("确定");
    }

    /** Clicks the first shown view whose text is the given one (toolbar menu texts, rows, buttons). */
    static void clickText(View root, String text) {
        View v = Hosts.findText(root, text);
        if (v == null) {
            // The failure lists the visible texts, so a renamed label is seen at once.
            throw new AssertionError("no view shows '" + text + "' in " + Hosts.visibleTexts(root));
        }
        v.performClick();
    }

    static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Clicks the list row (the RecyclerView or ListView child) that shows the given text. */
    static void clickRow(Activity a, String text) {
        Hosts.waitUntil("a row showing " + text, 10000, () -> Hosts.findText(a.getWindow().getDecorView(), text) != null);
        View v = Hosts.findText(a.getWindow().getDecorView(), text);
        // Climbs until the parent is the list itself, so v becomes the row view; with no list
        // above, it stops at the view whose parent is not a View.
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)
                && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        // An AdapterView row reacts to item clicks, not to its own click listener, so it gets
        // performItemClick with its adapter position and id; a RecyclerView row is clicked as a
        // plain view.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        Hosts.idle();
    }

    /** Picks an item of the list shown in the app's newest dialog (SingleDialog, MaterialDialog items). */
    static void pickInDialog(String item) {
        Hosts.waitUntil("a dialog showing " + item, 5000, () -> ShadowDialog.getLatestDialog() != null
                && Hosts.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Dialogs built on a ListView are tried first, since their rows need item clicks.
        ListView list = Hosts.firstView(root, ListView.class);
        if (list != null) {
            // Only children now laid out are searched; position adds getFirstVisiblePosition, so
            // child 0 of a list scrolled to item 4 is position 4.
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getFirstVisiblePosition() + i;
                // A row matches when the item object's string form equals the text, or when any
                // view inside the row shows it.
                if (item.equals(String.valueOf(list.getItemAtPosition(position))) || Hosts.findText(list.getChildAt(i), item) != null) {
                    list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                    Hosts.idle();
                    return;
                }
            }
        }
        View v = Hosts.findText(root, item);
        // With no ListView match, climbs from the text to the nearest view that has a click
        // listener, stopping below a RecyclerView, so a label inside a clickable layout still
        // works.
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Hosts.idle();
    }
}
