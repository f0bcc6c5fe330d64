/*
 * Rates a doctor from the "评价" button of a consultation order and follows the result through the
 * "evaluation" table, the orders list and the doctor's page. Every test reaches the form through
 * rateFromOrder: Mine tab, then "咨询", then "评价". Because of that, all of them rate order
 * ZX20240305001 of doctor 李明华 (did 20001). Client-side checks, server-side checks and a touch on
 * the rating bar are each tested to leave no stored review and keep the form open.
 */
package com.mitanix.g3.doctors;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyOrderDoctorAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorEvaluateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From a consultation order the user rates the doctor; the review shows on the doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class DoctorRatingTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    /** Mine tab "咨询" → the consultation orders → "评价" of the newest order (李明华's). */
    private static JykDoctorEvaluateActivity rateFromOrder() {
        // Tab 5 is MineFrag. Waiting for "李明华" on the form means the order's doctor has been
        // loaded into it.
        MainActivity main = Hosts.startMain().get();
        View mineTab = Hosts.tab(main, 5, MineFrag.class).getView();
        MyOrderDoctorAty orders = Doctors.tapOpens(mineTab, "咨询");
        JykDoctorEvaluateActivity rate = Doctors.tapOpens(Doctors.root(orders), "评价");
        Doctors.waitFor(Doctors.root(rate), "李明华");
        return rate;
    }

    /**
     * Rows without an "orderId" are skipped before get() is called on them, so other reviews in
     * the table cannot break the filter.
     */
    private List<JsonObject> reviewsOf(String orderNo) {
        return backend.store().where("evaluation", e -> e.has("orderId") && orderNo.equals(e.get("orderId").getAsString()));
    }

    @Test
    public void ratingIsStoredAndShownOnTheDoctorsPage() {
        JykDoctorEvaluateActivity rate = rateFromOrder();
        View root = Doctors.root(rate);
        ((SimpleRatingBar) root.findViewById(R.id.ratingbar)).setRating(4);
        // Four stars, the label "态度好" and a text are all set before "提交".
        Doctors.tap(root, "态度好");
        ((EditText) root.findViewById(R.id.et_content)).setText("讲解很清楚");
        Doctors.tap(root, "提交");

        // The form finishing is the sign the submit succeeded; only then is the store read. The
        // label chosen by text is stored by its id, so "态度好" becomes "401", and the stars are
        // stored as the string "4".
        Hosts.waitUntil("the form to close", 10000, rate::isFinishing);
        List<JsonObject> stored = reviewsOf("ZX20240305001");
        assertEquals(1, stored.size());
        assertEquals("4", stored.get(0).get("evaluationStar").getAsString());
        assertEquals("401", stored.get(0).get("evaluationLabel").getAsString());

        // the rated order now offers its review record instead of 评价
        MyOrderDoctorAty orders = Hosts.open(new android.content.Intent(rate, MyOrderDoctorAty.class));
        // Climbs from the order-number text to the view whose parent is the RecyclerView, which is
        // that order's whole row. The check for "评价记录" is then limited to the rated order.
        Doctors.waitFor(Doctors.root(orders), "ZX20240305001");
        View row = Hosts.findText(Doctors.root(orders), "ZX20240305001");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(Hosts.visibleTexts(row).contains("评价记录"));

        // Doctor 20001 is 李明华. The new text and the count "患者评价(1)" on the page show the review is
        // served back from the store.
        JykDoctorDetailActivity page = Hosts.open(new android.content.Intent(rate, JykDoctorDetailActivity.class)
                .putExtra(JykDoctorDetailActivity.DID, "20001"));
        Doctors.waitFor(Doctors.root(page), "讲解很清楚");
        assertTrue(Doctors.shows(Doctors.root(page), "患者评价(1)"));
    }

    @Test
    public void missingLabelOrStarsIsRefused() {
        JykDoctorEvaluateActivity rate = rateFromOrder();
        View root = Doctors.root(rate);
        ((EditText) root.findViewById(R.id.et_content)).setText("讲解很清楚");
        // No label is checked right on the click, with no request, so the toast is read without
        // waiting.
        root.findViewById(R.id.sb_commit).performClick();
        assertEquals("请选择标签", Hosts.latestToast());

        Doctors.tap(root, "态度好");
        // With a label but no stars, the refusal comes back asynchronously, hence the wait for the
        // toast. The form stays open and nothing is stored for the order.
        root.findViewById(R.id.sb_commit).performClick();
        Hosts.waitUntil("the server's answer", 10000, () -> "请选择评价星级".equals(Hosts.latestToast()));
        assertFalse(rate.isFinishing());
        assertTrue(reviewsOf("ZX20240305001").isEmpty());
    }

    @Test
    public void touchingTheBarsLeftEdgeLeavesNoStarsAndKeepsTheForm() {
        JykDoctorEvaluateActivity rate = rateFromOrder();
        View root = Doctors.root(rate);
        SimpleRatingBar bar = (SimpleRatingBar) root.findViewById(R.id.ratingbar);
        // Starts from 3 stars, then presses and releases at x = 0, mid-height. MotionEvent.obtain
        // takes down time, event time, action, x, y and meta state. The edge touch must drop the
        // rating to 0, clear ratingbar_status and not submit.
        bar.setRating(3);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f, 0));

        assertEquals(0f, bar.getRating(), 0f);
        assertEquals("", ((TextView) root.findViewById(R.id.ratingbar_status)).getText().toString());
        assertFalse(rate.isFinishing());
    }
}
