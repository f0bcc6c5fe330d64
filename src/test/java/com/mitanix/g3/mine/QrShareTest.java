/*
 * Covers the invite QR screen opened from the mine tab's share_barcode: saving its poster to the
 * gallery once storage is answered, sharing the poster or the invite link through the ShareSDK
 * records, and opening with no poster. GraphicsMode NATIVE makes views draw real pixels, which
 * decoding the screen's QR image and the saved file needs. setUp installs Gallery as the media
 * provider and opens the screen into share. It first checks that the QR code carries the seed
 * user's invite path, so every test starts from a loaded screen.
 */
package com.mitanix.g3.mine;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.QrCodeShareActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.dialog.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MineFrag's share_barcode opens the QR poster, which is saved to the gallery and shared through ShareSDK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrShareTest {

    private BackendServer backend;
    /**
     * Read directly by the tests to see what the app saved.
     */
    private Gallery gallery;
    /**
     * The screen opened in setUp and used by every test.
     */
    private QrCodeShareActivity share;

    @Before
    public void setUp() throws Exception {
        backend = Hosts.backend();
        Hosts.signIn();
        // Registering under MediaStore.AUTHORITY routes the app's resolver calls for media URIs to
        // Gallery.
        gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // A phone's storage has its camera folder; SaveImageUtil writes its picture under DCIM.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();

        MainActivity main = Hosts.startMain().get();
        MineFrag mine = Hosts.tab(main, 5, MineFrag.class);
        share = Hosts.clickOpens(mine.getView().findViewById(R.id.share_barcode));
        ImageView qr = share.findViewById(R.id.iv_qr_code);
        // Waits until the ImageView holds a bitmap before decoding it.
        Hosts.waitUntil("the QR code", Hosts.WAIT, () -> qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(ExperienceTicketTest.decode(((BitmapDrawable) qr.getDrawable()).getBitmap())
                .contains("share/register/" + Hosts.SEED_UID + ".html?type=2"));
    }

    @Test
    public void posterIsSavedToTheGalleryOnceStorageIsAllowed() throws Exception {
        Hosts.click(share, R.id.tv_qcode_save);
        // The save click must have asked for storage; the answer is given here, before any save is
        // expected.
        answerStoragePermission(true);

        Hosts.waitForToast("保存成功");
        // Exactly one row: the save inserts one image.
        assertEquals(1, gallery.rows.size());
        Map<String, Object> row = gallery.rows.values().iterator().next();
        // IS_PENDING must end at 0, whether it was set so at insert or by a later update.
        assertEquals(0, row.get(MediaStore.MediaColumns.IS_PENDING));
        // DATA is the path Gallery assigned under Pictures, where the output stream wrote the
        // bytes.
        File saved = new File((String) row.get(MediaStore.MediaColumns.DATA));
        // The picture is the poster area as the screen draws it, the invite QR code on it.
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(saved)) {
            picture = BitmapFactory.decodeStream(in);
        }
        // Matching the width of ll_qr_code shows the saved picture is that layout as drawn, not
        // the QR bitmap alone.
        assertEquals(share.findViewById(R.id.ll_qr_code).getWidth(), picture.getWidth());
        assertTrue(ExperienceTicketTest.decode(picture).contains("share/register/" + Hosts.SEED_UID + ".html"));
    }

    @Test
    public void deniedStorageSavesNothing() {
        Hosts.click(share, R.id.tv_qcode_save);
        answerStoragePermission(false);

        assertTrue(gallery.rows.isEmpty());
        // Any toast passes except the save success one; no toast at all also passes.
        assertTrue(!"保存成功".equals(Hosts.latestToast()));
    }

    @Test
    public void posterIsSharedToWeChatAsThePictureSaved() {
        Hosts.click(share, R.id.tv_qcode_share);
        // The share button opens ShareDialog as a fragment, and 微信 is then picked from its list.
        assertNotNull(Hosts.fragment(share, ShareDialog.class));
        Mine.pickInDialog("微信");

        assertEquals(1, ShareSDK.getShareRecords().size());
        ShareSDK.ShareRecord record = ShareSDK.getShareRecords().get(0);
        assertEquals(Wechat.NAME, record.platform);
        assertEquals(Platform.SHARE_IMAGE, record.params.getShareType());
        // The image share saves the poster first: one gallery row, whose file is the shared path
        // and is not empty.
        assertEquals(1, gallery.rows.size());
        String path = (String) gallery.rows.values().iterator().next().get(MediaStore.MediaColumns.DATA);
        assertEquals(path, record.params.getImagePath());
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void inviteLinkIsSharedFromTheToolbar() {
        // The toolbar icon shares the link rather than the poster.
        Hosts.click(share.findViewById(R.id.iv_icon));
        Mine.pickInDialog("微信");

        assertEquals(1, ShareSDK.getShareRecords().size());
        Platform.ShareParams link = ShareSDK.getShareRecords().get(0).params;
        assertEquals(Platform.SHARE_WEBPAGE, link.getShareType());
        assertTrue(link.getUrl(), link.getUrl().contains("share/register/" + Hosts.SEED_UID + ".html?type=2"));
        assertEquals("悦视APP注册有礼，做您的眼科私人医生", link.getTitle());
    }

    @Test
    public void screenOpensWithoutAnyPoster() {
        // Removing the SHARE-PIC advertising row leaves the screen with no poster to load.
        backend.store().table("advertising").remove(backend.store().first("advertising", "position", "SHARE-PIC"));
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // An exception reaching this thread's handler becomes a test failure; the old handler is
        // put back in finally, so later tests are unaffected.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError("the app crashed", e);
        });
        try {
            QrCodeShareActivity again = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.share_barcode));
            // Lets pending work finish, so a crash caused by the missing poster would surface
            // before the check.
            Hosts.settle();
            // The QR code must still be drawn without a poster.
            assertNotNull(((ImageView) again.findViewById(R.id.iv_qr_code)).getDrawable());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }

    /** The user's answer to the system's storage permission dialog that AndPermission opened. */
    private void answerStoragePermission(boolean allow) {
        // Idles first, so the request made by the click is recorded on the shadow activity.
        Hosts.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(share).getLastRequestedPermission();
        assertNotNull("no permission was asked", asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // One result per requested permission, all the same: two permissions asked with allow
        // false give two PERMISSION_DENIED.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // On allow, the application's permission state is granted too, so a later
            // checkSelfPermission agrees with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // The answer goes straight to the activity with the request's own code, as the system
        // dialog's answer would.
        share.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        Hosts.idle();
    }

    /**
     * The phone's gallery (the media provider, not present under Robolectric): keeps the image rows inserted into
     * MediaStore.Images.Media.EXTERNAL_CONTENT_URI, writes each picture to a file under Pictures, and answers that
     * path as the row's DATA column.
     */
    public static class Gallery extends ContentProvider {

        /**
         * Rows keyed by id in insertion order, so the first value is the first insert.
         */
        final Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
        /**
         * Ids start at 1 and rise by one per insert; ids of deleted rows are not reused.
         */
        private long nextId = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Copies the given values, then adds _ID and a DATA path; DISPLAY_NAME must be present,
         * because name.contains fails on null.
         */
        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            long id = nextId++;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            // A display name without a dot gets ".jpg", so "poster" becomes "poster.jpg"; a name
            // with a dot keeps its own ending.
            if (!name.contains(".")) {
                name = name + ".jpg";
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            row.put(MediaStore.MediaColumns._ID, id);
            row.put(MediaStore.MediaColumns.DATA, new File(dir, name).getAbsolutePath());
            rows.put(id, row);
            // The returned URI ends in the new id, for example 1, which update, query and delete
            // parse back.
            Uri item = ContentUris.withAppendedId(uri, id);
            // The picture's bytes: Robolectric's file descriptors cannot be closed on this JVM (java.io is not
            // opened to it), so the resolver's openOutputStream for the row is answered with the row's file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    File file = new File((String) row.get(MediaStore.MediaColumns.DATA));
                    // The Pictures folder is created on the first write if missing.
                    file.getParentFile().mkdirs();
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        @Override
        public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Selection and its arguments are ignored: only the id at the end of the URI picks the
            // row, and an unknown id changes nothing and returns 0.
            Map<String, Object> row = rows.get(ContentUris.parseId(uri));
            if (row == null) {
                return 0;
            }
            // The new values merge into the row, so an IS_PENDING of 0 replaces the inserted
            // value.
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
            return 1;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<Map<String, Object>> found = new ArrayList<>();
            // A numeric last segment selects one row; any other URI, such as the collection URI,
            // lists every row, with selection and sort ignored.
            if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
                Map<String, Object> row = rows.get(ContentUris.parseId(uri));
                if (row != null) {
                    found.add(row);
                }
            } else {
                found.addAll(rows.values());
            }
            // Without a projection, _ID, DISPLAY_NAME and DATA are returned; a requested column
            // the row lacks comes back as null.
            String[] columns = projection != null ? projection
                    : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : found) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
            // Removes the row and its file, returning 1 if a row was there and 0 otherwise.
            Map<String, Object> row = rows.remove(ContentUris.parseId(uri));
            if (row != null) {
                new File((String) row.get(MediaStore.MediaColumns.DATA)).delete();
            }
            return row == null ? 0 : 1;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is typed image/jpeg, whatever the row holds.
            return "image/jpeg";
        }
    }
}
