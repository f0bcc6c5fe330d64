package com.mitanix.g3.consult;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayAty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SelectCaseBookActivity;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the consultation tests share: a signed-in user, the way from a doctor's page to the pay screen. */
final class Consult {

    /**
     * Held as a string, the form next compares with component class names.
     */
    static final String WX_PAY_ENTRY = "com.mitanix.g3.jyk.patient.wxapi.WXPayEntryActivity";

    private Consult() {
    }

    /** Signs the seed user in; certified = real-name identification passed (set at the stand-in first). */
    static UserInfo signIn(BackendServer backend, boolean certified) {
        if (certified) {
            // Edits the seeded user record before signing in, so the sign-in already sees the
            // passed status; with false the record is left as seeded.
            backend.store().first("user", "uid", Hosts.SEED_UID).addProperty("certifyStatus", "PASS");
        }
        return Hosts.signIn();
    }

    /** The doctor's page, loaded from the stand-in. */
    static JykDoctorDetailActivity doctorPage(String did, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JykDoctorDetailActivity.class)
                .putExtra(JykDoctorDetailActivity.DID, did)
                .putExtra(JykDoctorDetailActivity.IS_SHOW_BTN_ADVISORY, true);   // with its order bar, as the doctors tab opens it
        // Built with Robolectric's buildActivity and setup, which creates, starts and resumes the
        // page with the intent above.
        JykDoctorDetailActivity page = Robolectric.buildActivity(JykDoctorDetailActivity.class, intent).setup().get();
        Hosts.waitUntil("the doctor's page", 10000, () -> Hosts.visibleTexts(page).contains(name));
        return page;
    }

    /** The doctor's "咨询" button: the case-book choice. */
    static SelectCaseBookActivity toCaseBooks(String did, String name) {
        JykDoctorDetailActivity page = doctorPage(did, name);
        // Clears earlier starts so next finds the case-book screen started by this tap.
        Hosts.forgetStarted();
        Hosts.click(page, R.id.ll_advisor);
        SelectCaseBookActivity books = Hosts.open(next(SelectCaseBookActivity.class.getName()));
        RecyclerView rv = books.findViewById(R.id.pat2_rv);
        Hosts.waitUntil("the case books", 10000, () -> rv.getChildCount() > 0);
        return books;
    }

    /** From the doctor's page through the session check (a closed chat) to the pay screen. */
    static OnlinePayAty toPayScreen(String did, String name) {
        SelectCaseBookActivity books = toCaseBooks(did, name);
        clickFirstRow(books, R.id.btn_advisory);
        Intent chatIntent = next(LCIMConversationActivity.class.getName());
        // The outTime flag shows the chat starts closed, with a pay prompt in place of the input.
        assertEquals(true, chatIntent.getBooleanExtra("outTime", false));
        LCIMConversationActivity chat = Hosts.open(chatIntent);
        View payTv = chat.findViewById(R.id.pat2_chat_out_time_tv);
        Hosts.waitUntil("the chat closed for payment", 10000, () -> payTv.getVisibility() == View.VISIBLE);
        Hosts.click(payTv);
        OnlinePayAty pay = Hosts.open(next(OnlinePayAty.class.getName()));
        // The doctor's name appearing on the pay screen is taken as the sign that its loading has
        // finished.
        Hosts.waitUntil("the coupons asked", 10000, () -> Hosts.visibleTexts(pay).contains(name));
        return pay;
    }

    static void clickFirstRow(Activity a, int buttonId) {
        // The list must already have at least one child; callers wait for that before calling.
        RecyclerView rv = a.findViewById(R.id.pat2_rv);
        Hosts.click(rv.getChildAt(0).findViewById(buttonId));
    }

    /** The next started activity, skipping others, which must be of the given class. */
    static Intent next(String className) {
        // A one-element array lets the lambda hand the matching intent out.
        Intent[] found = new Intent[1];
        List<String> skipped = new java.util.ArrayList<>();
        try {
            Hosts.waitUntil("start of " + className, 15000, () -> {
                Intent i;
                // Each poll drains the recorded starts in order: a non-matching intent is consumed
                // and remembered, and draining stops at the first match, leaving later starts for
                // the next call; for example, recorded A, target, C returns the target, lists A as
                // skipped and leaves C queued.
                while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    // Intents without a component never match; they are recorded as null among the
                    // skipped.
                    if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) {
                        found[0] = i;
                        return true;
                    }
                    skipped.add(String.valueOf(i.getComponent()));
                }
                return false;
            });
        } catch (AssertionError e) {
            // Rethrows the timeout with the skipped components and the latest toast, so a failure
            // shows where the flow went instead.
            throw new AssertionError(e.getMessage() + "; started instead " + skipped + "; toast " + Hosts.latestToast());
        }
        return found[0];
    }

    /** The user's newest doctor order with a doctor. */
    static JsonObject lastOrder(BackendServer backend, String did) {
        // Rows come back in store order, so the last match is taken as the newest; at least one
        // matching order must exist.
        List<JsonObject> rows = backend.store().where("doctorOrder",
                o -> Hosts.SEED_UID.equals(o.get("uid").getAsString()) && did.equals(o.get("did").getAsString()));
        return rows.get(rows.size() - 1);
    }

    /** Taps the list row (the RecyclerView child) that shows the text. */
    static void clickRow(Activity a, String text) {
        View v = Hosts.findText(a.getWindow().getDecorView(), text);
        // Climbs from the text view to the ancestor whose parent is the RecyclerView, which is the
        // row itself; with no RecyclerView above, it stops at the topmost view.
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        Hosts.click(v);
    }
}
