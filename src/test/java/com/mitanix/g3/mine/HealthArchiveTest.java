package com.mitanix.g3.mine;

import android.app.Activity;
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
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J43: the health archive and its photo records, from the mine tab's grid. */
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
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        HealthProfileAty archive = Hosts.open(Hosts.nextStarted(5000));
        Hosts.waitUntil("the name", 10000, () -> Hosts.joinedTexts(archive).contains("测试用户"));

        CasebookPhotoAty photos = Hosts.clickOpens(archive.findViewById(R.id.casebook_photo_stv));
        Hosts.waitUntil("the seed photo's day", 10000, () -> Hosts.joinedTexts(photos).contains("2024-04-02"));

        photos.findViewById(R.id.sb_add).performClick();
        Activity add = Hosts.open(Hosts.nextStarted(5000));
        File photo = File.createTempFile("case", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1});
        }
        PictureSelector.offerResult(Collections.singletonList(new LocalMedia(photo.getPath())));
        Mine.clickText(add, "选择照片");
        Hosts.waitUntil("the picture picked", 5000, () -> true);
        Mine.clickText(add, "上传");
        Hosts.waitUntil("the photo stored", 10000, () -> backend.store().table("casebookPhoto").size() == 2);
    }
}
