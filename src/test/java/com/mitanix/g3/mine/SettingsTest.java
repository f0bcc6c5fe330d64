/*
 * Walks the settings and about screens reached from the mine tab: the cache size shown and
 * cleared, the push switch stopping and resuming JPush, and the change-password row. It also
 * covers the update dialog offered when the backend holds a newer version, and the version text
 * and QR saving on both about screens. Each test signs in first and opens its screens through
 * fresh mine tabs.
 */
package com.mitanix.g3.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.ChangePswActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientSettingsActivity;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.settings.AboutJykAty;
import com.mitanix.g3.yuanyires.settings.AboutUsAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings (push, cache, version check) and about, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    @Test
    public void pushIsStoppedAndResumedAndTheCacheCleared() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2 * 1024 * 1024 bytes is 2 MiB, which the clear row shows as "2.00M".
            out.write(new byte[2 * 1024 * 1024]);
        }
        PatientSettingsActivity settings = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.stv_setting));
        SuperTextView clear = settings.findViewById(R.id.clear_stv);
        assertEquals("2.00M", clear.getRightString());

        CheckBox push = ((SuperTextView) settings.findViewById(R.id.notify_stv)).getCheckBox();
        // Two clicks turn push off and then on again, with a check after each click.
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(settings));
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(settings));

        clear.performClick();
        // Clearing asks for confirmation; after 清除 the row reads "0M" and the file is gone.
        Mine.pickInDialog("清除");
        assertEquals("0M", clear.getRightString());
        assertFalse(cached.exists());
    }

    /** The labelled 修改密码 row opens the change-password screen. */
    @Test
    public void changePasswordRowOpensItsScreen() {
        PatientSettingsActivity settings = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.stv_setting));
        View row = Hosts.findText(settings.getWindow().getDecorView(), "修改密码");
        // The label itself has no click listener, so the walk climbs to the first ancestor that
        // has one; it relies on such an ancestor existing.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertEquals(ChangePswActivity.class, Hosts.clickOpens(row).getClass());
    }

    @Test
    public void newerVersionOnTheServerIsOffered() {
        // raised once the app is running: at the launcher a newer version would be offered before the home screen
        View mine = Mine.mineTab();
        // The backend's version object is changed in place; versionCode 99 and the note make the
        // check offer an update.
        JsonObject version = backend.store().value("version").getAsJsonObject();
        version.addProperty("versionCode", 99);
        version.addProperty("versionName", "9.9.0");
        version.addProperty("note", "修复问题");
        PatientSettingsActivity settings = Hosts.clickOpens(mine.findViewById(R.id.stv_setting));
        // The test passes once any dialog shows the note text.
        settings.findViewById(R.id.app_setting).performClick();
        Hosts.waitUntil("the update dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && Hosts.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复问题") != null);
    }

    @Test
    public void aboutScreensShowTheVersionAndSaveTheQrCode() {
        AboutJykAty about = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.stv_about));
        // Both about screens must show version "1.0.0".
        assertTrue(Hosts.joinedTexts(about).contains("版本号：1.0.0"));

        PatientSettingsActivity settings = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.stv_setting));
        AboutUsAty aboutUs = Hosts.clickOpens(settings.findViewById(R.id.about_stv));
        assertTrue(Hosts.joinedTexts(aboutUs).contains("版本号：1.0.0"));
        // A long click on the QR image saves it, and the toast is checked at once.
        aboutUs.findViewById(R.id.qr_iv).performLongClick();
        assertEquals("二维码已保存到相册", Hosts.latestToast());
    }
}
