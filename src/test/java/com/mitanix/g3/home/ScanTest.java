/*
 * Robolectric tests that hand the scanner screen a saved picture of a QR code and check what the
 * app does with the decoded text against the stub backend. Before each test, setUp fetches the
 * backend, signs in and opens the main screen on its home tab. The qr and save helpers turn text
 * into a PNG in the cache folder, and scan starts ScanActivity with that file's path. Each test
 * then waits through Hosts for a toast, a dialog, a started intent or a change in the backend's
 * store.
 */
package com.mitanix.g3.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mitanix.g3.Config;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.busiz.zxing.activity.ScanActivity;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.platform.HomeFrag;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A scanned picture is decoded and the home tab binds the shared device, claims the ticket or opens the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * The stub server whose store the tests read to prove that a bind or a claim reached the
     * server side.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        MainActivity main = Hosts.startMain().get();
        // Tab 0 must hold HomeFrag before scanning, since the home tab acts on the decoded
        // results.
        Hosts.tab(main, 0, HomeFrag.class);
    }

    @Test
    public void deviceShareLinkBindsTheDevice() throws Exception {
        // A share link carrying an sn the backend knows, so the bind can succeed.
        scan(qr("http://127.0.0.1:8090/share/device?sn=YY20240002"));

        Hosts.waitUntil("the bind", Hosts.WAIT, () -> "绑定成功".equals(Hosts.latestToast()));
        // A bind row for the seeded user and that sn proves the server side, not just the success
        // toast.
        assertFalse(backend.store().where("equipmentBind",
                b -> Hosts.SEED_UID.equals(b.get("uid").getAsString()) && "YY20240002".equals(b.get("sn").getAsString())).isEmpty());
    }

    /** A share link of a device the server does not know opens as a web page instead. */
    @Test
    public void unknownDeviceLinkOpensTheWebPage() throws Exception {
        // So the next started intent read is the one this scan causes.
        Hosts.forgetStarted();
        scan(qr("http://127.0.0.1:8090/share/device?sn=YY20999999"));

        // The started page must load exactly the scanned link.
        assertEquals("http://127.0.0.1:8090/share/device?sn=YY20999999",
                WebPagesTest.x5Loaded(Hosts.open(Hosts.nextStarted(Hosts.WAIT))));
    }

    @Test
    public void experienceTicketIsClaimedAfterConfirming() throws Exception {
        // A JSON payload: type selects the ticket handling and data is a path relative to the
        // server.
        scan(qr("{\"type\":\"experienceTicket\",\"data\":\"v2/app/spread/activity/join?activityCode=ACT-EXP-2024\"}"));

        Hosts.waitUntil("the confirm dialog", Hosts.WAIT, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Hosts.waitUntil("the claim", Hosts.WAIT, () -> {
            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            // Success is read from the texts inside the later alert dialog's window.
            return done != null && Hosts.joinedTexts(done.getWindow().getDecorView()).contains("领取成功");
        });
        assertFalse(backend.store().where("activitySign", s -> Hosts.SEED_UID.equals(s.get("uid").getAsString())).isEmpty());
    }

    /** A ticket that names another server is not claimed there: the uid goes only to the app's own server. */
    @Test
    public void experienceTicketOfAnotherHostIsNotClaimed() throws Exception {
        // The same server under another host name, so only a host check can tell the two apart.
        String otherHost = Config.URL.replace("127.0.0.1", "localhost");
        scan(qr("{\"type\":\"experienceTicket\",\"data\":\"" + otherHost + "v2/app/spread/activity/join?activityCode=ACT-EXP-2024\"}"));

        Hosts.waitUntil("the confirm dialog", Hosts.WAIT, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Read right after confirming, without waiting, so the refusal comes before any request.
        assertEquals("无法识别二维码", Hosts.latestToast());
        // Lets pending work run so a claim request, had one been sent, would already show in the
        // store.
        Hosts.settle();
        assertTrue(backend.store().where("activitySign", s -> Hosts.SEED_UID.equals(s.get("uid").getAsString())).isEmpty());
    }

    @Test
    public void otherLinkOpensTheWebPage() throws Exception {
        Hosts.forgetStarted();
        scan(qr("http://127.0.0.1:8090/static/ad/ad1.html"));

        Intent web = Hosts.nextStarted(Hosts.WAIT);
        // The scanned link and the page title travel in the url_key and title_key extras.
        assertEquals("http://127.0.0.1:8090/static/ad/ad1.html", web.getStringExtra("url_key"));
        assertEquals("网页", web.getStringExtra("title_key"));
        assertEquals("http://127.0.0.1:8090/static/ad/ad1.html", WebPagesTest.x5Loaded(Hosts.open(web)));
    }

    @Test
    public void pictureWithoutCodeSaysSo() throws Exception {
        // A plain white 200x200 picture holds no code to decode.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ScanActivity scan = scan(save(blank));

        TextView tips = scan.findViewById(R.id.scan_tips);
        Hosts.waitUntil("the answer", Hosts.WAIT, () -> "未识别到二维码".equals(tips.getText().toString()));
        // The scanner stays open after a failed decode so the user can try again.
        assertFalse(scan.isFinishing());
    }

    /** The scanner screen handed a picture (there is no camera here). */
    private static ScanActivity scan(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                .putExtra(ScanActivity.EXTRA_IMAGE_PATH, picture.getAbsolutePath());
        // setup() runs create, start and resume, so decoding starts as soon as the screen is
        // built.
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    /** A picture of the QR code of text. */
    private static File qr(String text) throws WriterException, IOException {
        // Each true cell of the 300x300 matrix becomes a black pixel, every other cell a white
        // one.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("scan", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An empty file would mean compress wrote nothing and the scan would fail for the wrong
        // reason.
        assertTrue(file.length() > 0);
        return file;
    }
}
