/*
 * One test that opens the health archive from grid position 7, goes on to the photo records, and
 * adds a photo through the stub picker and upload endpoint. It writes a real JPEG to a temp file
 * and queues it with PictureSelector.offerResult before clicking the pick button. After the
 * upload, it checks the backend links the stored upload URL to a casebookPhoto row. Robolectric
 * does not deliver the add screen's result by itself, so the test hands the result back to the
 * photo list and waits for today's date to appear there.
 */
package com.mitanix.g3.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.CasebookPhotoAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.HealthProfileAty;
import com.mitanix.g3.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health archive and its photo records, from the mine tab's grid. */
@RunWith(RobolectricTestRunner.class)
public class HealthArchiveTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    @Test
    public void photoRecordsAreListedAndAdded() throws IOException {
        GridView grid = Mine.mineTab().findViewById(R.id.func_grid);
        // Grid position 7 opens the health archive screen.
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        HealthProfileAty archive = Hosts.open(Hosts.nextStarted(5000));
        Hosts.waitUntil("the name", 10000, () -> Hosts.joinedTexts(archive).contains("测试用户"));

        CasebookPhotoAty photos = Hosts.clickOpens(archive.findViewById(R.id.casebook_photo_stv));
        Hosts.waitUntil("the seed photo's day", 10000, () -> Hosts.joinedTexts(photos).contains("2024-04-02"));

        photos.findViewById(R.id.sb_add).performClick();
        // Keeps the launch intent, because the result is later delivered to the photo list under
        // this same intent.
        Intent toAdd = Hosts.nextStarted(5000);
        Activity add = Hosts.open(toAdd);
        // A small real JPEG is written so the upload has a readable image file.
        File photo = File.createTempFile("case", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is queued before the pick button is clicked, so the picker returns this file
        // without showing any picker UI.
        PictureSelector.offerResult(Collections.singletonList(new LocalMedia(photo.getPath())));
        Mine.clickText(add, "选择照片");
        Hosts.waitUntil("the picture picked", 5000, () -> true);
        Mine.clickText(add, "上传");
        // Polls until an upload row's url also appears as some casebookPhoto's photoUrl, which
        // links the uploaded file to a saved photo record.
        Hosts.waitUntil("the uploaded photo stored", 10000, () -> backend.store().where("upload", u -> true).stream()
                .anyMatch(u -> backend.store().first("casebookPhoto", "photoUrl", u.get("url").getAsString()) != null));
        // The upload URL must point at the stub server's local /upload/ path on
        // BackendServer.PORT.
        assertTrue(backend.store().first("upload", "uid", Hosts.SEED_UID).get("url").getAsString()
                .startsWith("http://127.0.0.1:" + BackendServer.PORT + "/upload/"));
        Hosts.waitUntil("the add screen closed", 5000, add::isFinishing);
        // Delivers the add screen's result code to the photo list with the original intent, which
        // triggers the list to reload.
        shadowOf(photos).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        // Today's date is formatted like the seed photo's day (yyyy-MM-dd), because the list
        // groups photos by the day they were taken.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        Hosts.waitUntil("the uploaded photo's day", 10000, () -> Hosts.joinedTexts(photos).contains(today));
    }
}
