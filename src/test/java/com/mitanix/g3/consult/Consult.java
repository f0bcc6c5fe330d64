package com.mitanix.g3.consult;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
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

    static final String UID = "10001";
    static final String WX_PAY_ENTRY = "com.mitanix.g3.jyk.patient.wxapi.WXPayEntryActivity";

    private Consult() {
    }

    /** Signs the seed user in as the login screen does; certified = real-name identification passed. */
    static UserInfo signIn(BackendServer backend, boolean certified) {
        JsonObject row = backend.store().first("user", "uid", UID);
        if (certified) {
            row.addProperty("certifyStatus", "PASS");
        }
        UserInfo user = new Gson().fromJson(row, UserInfo.class);
        SessionYY.saveInfo(user);
        return user;
    }

    /** The launcher with the user signed in: the splash syncs the tables and opens the main screen. */
    static com.mitanix.g3.jyk.patient.busiz.platform.MainActivity launch() {
        Robolectric.buildActivity(com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty.class).setup();
        return Hosts.open(next(com.mitanix.g3.jyk.patient.busiz.platform.MainActivity.class.getName()));
    }

    /** The doctor's page, loaded from the stand-in. */
    static JykDoctorDetailActivity doctorPage(String did, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JykDoctorDetailActivity.class)
                .putExtra(JykDoctorDetailActivity.DID, did);
        JykDoctorDetailActivity page = Robolectric.buildActivity(JykDoctorDetailActivity.class, intent).setup().get();
        Hosts.waitUntil("the doctor's page", 10000, () -> texts(page).contains(name));
        return page;
    }

    /** The doctor's "咨询" button: the case-book choice. */
    static SelectCaseBookActivity toCaseBooks(String did, String name) {
        JykDoctorDetailActivity page = doctorPage(did, name);
        drain();
        click(page, R.id.ll_advisor);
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
        assertEquals(true, chatIntent.getBooleanExtra("outTime", false));
        LCIMConversationActivity chat = Hosts.open(chatIntent);
        View payTv = chat.findViewById(R.id.pat2_chat_out_time_tv);
        Hosts.waitUntil("the chat closed for payment", 10000, () -> payTv.getVisibility() == View.VISIBLE);
        click(payTv);
        OnlinePayAty pay = Hosts.open(next(OnlinePayAty.class.getName()));
        Hosts.waitUntil("the coupons asked", 10000, () -> texts(pay).contains(name));
        return pay;
    }

    /** A user's tap: the main looper runs before and after (ButterKnife takes one click per looper turn). */
    static void click(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void clickFirstRow(Activity a, int buttonId) {
        RecyclerView rv = a.findViewById(R.id.pat2_rv);
        click(rv.getChildAt(0).findViewById(buttonId));
    }

    /** The next started activity, skipping others, which must be of the given class. */
    static Intent next(String className) {
        Intent[] found = new Intent[1];
        List<String> skipped = new java.util.ArrayList<>();
        try {
            Hosts.waitUntil("start of " + className, 15000, () -> {
                Intent i;
                while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) {
                        found[0] = i;
                        return true;
                    }
                    skipped.add(String.valueOf(i.getComponent()));
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; started instead " + skipped + "; toast " + toast());
        }
        return found[0];
    }

    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** The user's newest doctor order with a doctor. */
    static JsonObject lastOrder(BackendServer backend, String did) {
        List<JsonObject> rows = backend.store().where("doctorOrder",
                o -> UID.equals(o.get("uid").getAsString()) && did.equals(o.get("did").getAsString()));
        return rows.get(rows.size() - 1);
    }

    /** Taps the list row (the RecyclerView child) that shows the text. */
    static void clickRow(Activity a, String text) {
        View v = findText(a.getWindow().getDecorView(), text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The first shown TextView with exactly this text. */
    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast, whether plain (Toast.makeText) or with its own view (ToastUtils). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null) {
            List<String> in = Hosts.visibleTexts(t.getView());
            if (!in.isEmpty()) {
                return in.get(0);
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static List<String> texts(Activity a) {
        return Hosts.visibleTexts(a.getWindow().getDecorView());
    }
}
