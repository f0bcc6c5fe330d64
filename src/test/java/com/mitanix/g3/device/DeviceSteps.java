/*
 * Shared helpers for the device tests. They look up text in view trees, wait for and click text in
 * activity windows and shown dialogs, and open a recipe's session screen along the app's own
 * service path. They also step the main looper's clock, register raw sounds with the MediaPlayer
 * shadow, and check a window for unfinished texts. Every text lookup goes through the recursive
 * collect, which matches by substring and skips non-VISIBLE views with their whole subtree. The
 * waiting helpers poll through Hosts.waitUntil and pass the found view out of the lambda in a
 * one-element array.
 */
package com.mitanix.g3.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MineCaseAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.BluetoothScanAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatServicePresenter;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.meta.resp.ServiceListResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.service.TreatmentTask;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Steps the device tests share: finding and clicking views by a part of their text, in screens and dialogs; a recipe's session; the clock; sounds. */
final class DeviceSteps {

    private DeviceSteps() {
    }

    /** The shown TextView under root whose text contains the given text, or null. */
    static TextView findText(View root, String text) {
        // Collects every match in depth-first order and returns the first, so the earliest view in
        // tree order wins when several contain the text. An empty text matches any visible
        // TextView.
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out.isEmpty() ? null : out.get(0);
    }

    /** Waits until the activity's window shows the text, then returns that view. */
    static TextView waitForText(Activity activity, String text) {
        TextView[] found = new TextView[1];
        // Polls the decor view for up to 15 seconds; the description names both the text and the
        // activity, so a timeout says what was missing.
        Hosts.waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), 15000, () -> {
            found[0] = findText(activity.getWindow().getDecorView(), text);
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view showing the text (or the nearest clickable parent of it). */
    static void clickText(Activity activity, String text) {
        View v = waitForText(activity, text);
        // Climbs to the nearest clickable ancestor, since texts often sit inside a clickable row
        // or button. If no ancestor is clickable, the topmost View is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Waits for a shown dialog (dialogs have their own window) holding the text, and returns that view. */
    static TextView dialogText(String text) {
        TextView[] found = new TextView[1];
        Hosts.waitUntil("\"" + text + "\" in a dialog", 10000, () -> {
            // Reset on every poll so a view found in a dialog that has since closed is not kept.
            found[0] = null;
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Walks the shown dialogs from newest to oldest and stops at the first showing one
            // that holds the text, so a newer dialog wins over an older one with the same text.
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                if (dialogs.get(i).isShowing()) {
                    found[0] = findText(dialogs.get(i).getWindow().getDecorView(), text);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view showing the text in a shown dialog. */
    static void clickTextInDialog(String text) {
        View v = dialogText(text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The recipe's session screen, reached as the service flow reaches it (recipe → scan screen → its target). */
    static <T extends Activity> T openSession(String servType, String recipeId) {
        MineCaseAty cases = Robolectric.buildActivity(MineCaseAty.class).setup().get();
        // Waits until RelationUtil returns a non-empty cid for the signed-in uid before the
        // service list is fetched.
        Hosts.waitUntil("the case book", 10000, () -> !RelationUtil.getCid(SessionYY.userInfo.uid).isEmpty());
        List<ServiceListResp> services = new ArrayList<>();
        // The subscription adds the services for the fixed device number to the list; the wait
        // below covers an answer that arrives asynchronously.
        TreatmentTask.serviceList("YY20240001").subscribe(services::addAll);
        Hosts.waitUntil("the service list", 10000, () -> !services.isEmpty());
        ServiceListResp service = null;
        // The last service whose servType matches wins. If none matches, service stays null and is
        // passed on as is.
        for (ServiceListResp s : services) {
            if (servType.equals(s.servType)) {
                service = s;
            }
        }
        TreatServiceModel model = TreatServiceModel.fromService(SessionYY.userInfo.uid, service);
        // Starts the treatment flow from the case screen, which serves as the context; throughScan
        // then follows the screen it starts.
        TreatServicePresenter.getInstance().gotoTreatActivity(cases, recipeId, model);
        return throughScan();
    }

    /** The next screen started is the device scan; opens the session screen of the item it was handed. */
    static <T extends Activity> T throughScan() {
        Intent scan = Hosts.nextStarted(10000);
        // Asserts the started screen is BluetoothScanAty, then opens the item's target activity
        // directly with the same treatmentsItem extra, so the scan screen itself never runs.
        org.junit.Assert.assertEquals(BluetoothScanAty.class.getName(), scan.getComponent().getClassName());
        TreatmentsItem item = (TreatmentsItem) scan.getSerializableExtra("treatmentsItem");
        return Hosts.open(new Intent(RuntimeEnvironment.getApplication(), item.getTargetTreatActivity())
                .putExtra("treatmentsItem", item));
    }

    /** Lets the main looper's clock run on, a second at a time (the session timers tick each second). */
    static void advance(long ms) {
        // Steps in whole seconds and rounds up: 2500 ms takes three steps and advances 3000 ms of
        // clock, while 0 ms takes none.
        for (long t = 0; t < ms; t += 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        }
    }

    /** Registers every raw sound with Robolectric's MediaPlayer, as MediaPlayer.create(context, resId) opens it. */
    static void registerSounds() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Every public static field of the device R.raw class is read as a raw resource id. Each
        // is registered under the android.resource URI built from the package name and the numeric
        // id, with a 1000 ms duration and no preparation delay.
        for (java.lang.reflect.Field f : com.mitanix.g3.yuanyi.device.R.raw.class.getFields()) {
            try {
                int id = f.getInt(null);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + id),
                        new ShadowMediaPlayer.MediaInfo(1000, 0));
            } catch (IllegalAccessException e) {
                // Turns a failed field read into an immediate test failure instead of skipping the
                // sound.
                throw new AssertionError(e);
            }
        }
    }

    /** Fails when a shown view of the window reads its own id name (a layout placeholder) or its text is near-white. */
    static void assertFinished(Activity activity) {
        List<String> bad = new ArrayList<>();
        // Collects every offending text first, so one failure message lists them all.
        collectUnfinished(activity.getWindow().getDecorView(), bad);
        org.junit.Assert.assertTrue("unfinished texts on " + activity.getClass().getSimpleName() + ": " + bad, bad.isEmpty());
    }

    private static void collectUnfinished(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            String text = ((TextView) v).getText().toString();
            // Only ids above 0x00FFFFFF are looked up by resource name; smaller ones, such as
            // NO_ID, are skipped. A text equal to its own id's entry name counts as unfinished,
            // for example a view with id tv_title that reads tv_title.
            if (v.getId() > 0x00FFFFFF && text.equals(v.getResources().getResourceEntryName(v.getId()))) {
                out.add(text);
            }
            // Color.luminance runs from 0 for black to 1 for white; text above 0.8 counts as
            // near-white, whatever the background.
            if (android.graphics.Color.luminance(((TextView) v).getCurrentTextColor()) > 0.8f) {
                out.add(text + " (white)");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectUnfinished(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void collect(View v, String text, List<TextView> out) {
        // A hidden or gone view ends the walk for its whole subtree, so text inside an invisible
        // parent is never found.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null
                && ((TextView) v).getText().toString().contains(text)) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), text, out);
            }
        }
    }
}
