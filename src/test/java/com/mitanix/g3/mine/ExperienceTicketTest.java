/*
 * Tests of an experience ticket in the coupon screen: one decodes the ticket's QR image, the other
 * opens the usage log of a used ticket. NATIVE graphics mode gives bitmaps real pixels, which the
 * QR decoding depends on. setUp opens the coupon screen, waits for the ticket list, and clears
 * recorded launches, so each test's click is the only launch its nextStarted call sees. rowOf and
 * decode are helpers for the row lookup and the scan.
 */
package com.mitanix.g3.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.ExperienceDetailActivity;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.ExperienceLogListActivity;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.MyCouponActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An experience ticket of the coupon centre's "体验券" tab shows its QR code and its usage log. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExperienceTicketTest {

    private MyCouponActivity coupons;

    @Before
    public void setUp() {
        Hosts.backend();
        Hosts.signIn();
        coupons = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class));
        // The ticket list loads asynchronously, so the tests wait for a known ticket name before
        // touching rows.
        Hosts.waitUntil("the tickets", Hosts.WAIT, () -> Hosts.joinedTexts(coupons).contains("盆底评估体验券"));
        Hosts.forgetStarted();
    }

    @Test
    public void ticketShowsTheQrCodeAScannerReads() throws Exception {
        Mine.clickRow(coupons, "盆底评估体验券");
        Activity detail = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        assertEquals(ExperienceDetailActivity.class, detail.getClass());
        ImageView qr = detail.findViewById(R.id.iv_qrcode);
        // The QR image is set asynchronously, so the test waits until it is a BitmapDrawable
        // before the cast below.
        Hosts.waitUntil("the QR code", Hosts.WAIT, () -> qr.getDrawable() instanceof BitmapDrawable);

        // The scanned text must be a JSON object; the ticket's id is in data, and the fields type
        // and appType are checked next to it.
        JsonObject scanned = new JsonParser().parse(decode(((BitmapDrawable) qr.getDrawable()).getBitmap())).getAsJsonObject();
        assertEquals("52001", scanned.get("data").getAsString());
        assertEquals("experienceTicket", scanned.get("type").getAsString());
        assertEquals("1", scanned.get("appType").getAsString());
    }

    @Test
    public void usedTicketListsWhereAndWhenItWasUsed() {
        // Clicks the log button inside the used ticket's row rather than the row itself, which
        // would open the detail screen instead.
        Hosts.click(rowOf("盆底康复训练体验券").findViewById(R.id.pat2_log_btn));
        Activity log = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        assertEquals(ExperienceLogListActivity.class, log.getClass());
        // The log line joins the place's name and address with a space; the usage time is checked
        // in its own label.
        Hosts.waitUntil("the usage record", Hosts.WAIT, () -> Hosts.joinedTexts(log).contains("越秀康复中心 广州市越秀区示例路1号"));
        assertTrue(Hosts.joinedTexts(log), Hosts.joinedTexts(log).contains("使用时间：2024-03-08 10:30:00"));
    }

    /** The ticket list's row that shows the ticket's name. */
    private View rowOf(String name) {
        View v = Hosts.findText(coupons.getWindow().getDecorView(), name);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** What a QR scanner reads from the picture. */
    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
