package com.mitanix.g3.device;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.meta.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps the device-2 tests share: the seeded user's session, finding and clicking views by their text. */
final class Device2Steps {

    private Device2Steps() {
    }

    /** Signs in the stand-in's seeded user (uid 10001) as a saved session does. */
    static UserInfo logIn(BackendServer backend) {
        UserInfo user = new Gson().fromJson(backend.store().table("user").get(0), UserInfo.class);
        SessionYY.saveInfo(user);
        return user;
    }

    /** The shown TextView under root whose text contains the given text, or null. */
    static TextView findText(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out.isEmpty() ? null : out.get(0);
    }

    /** Waits until the activity's window shows the text, then returns that view. */
    static TextView waitForText(Activity activity, String text) {
        TextView[] found = new TextView[1];
        Hosts.waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), 15000, () -> {
            found[0] = findText(activity.getWindow().getDecorView(), text);
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view showing the text (or the nearest clickable parent of it). */
    static void clickText(Activity activity, String text) {
        View v = waitForText(activity, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Waits for a shown dialog (dialogs have their own window) holding the text, and returns that view. */
    static TextView dialogText(String text) {
        TextView[] found = new TextView[1];
        Hosts.waitUntil("\"" + text + "\" in a dialog", 10000, () -> {
            found[0] = null;
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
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

    /** Registers every raw sound with Robolectric's MediaPlayer, as MediaPlayer.create(context, resId) opens it. */
    static void registerSounds() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (java.lang.reflect.Field f : com.mitanix.g3.yuanyi.device.R.raw.class.getFields()) {
            try {
                int id = f.getInt(null);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + id),
                        new ShadowMediaPlayer.MediaInfo(1000, 0));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the last toast shown, whether made with text or with its own view. */
    static String latestToast() {
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        List<String> texts = Hosts.visibleTexts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    private static void collect(View v, String text, List<TextView> out) {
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
