/*
 * Checks the profile screen opened from the mine tab's name. A new name saved through NickEditAty
 * and a new avatar sent through the picture picker and upload must update the store,
 * SessionYY.userInfo and the mine tab, and an empty name must be refused. user() looks up the seed
 * user's row in the store on every call, so each wait reads the current row.
 */
package com.mitanix.g3.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MineProfileAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.NickEditAty;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen changes the name (NickEditAty) and the avatar (picture picker + upload). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    @Test
    public void nameAndAvatarAreChangedAndShownOnTheMineTab() throws IOException {
        View mine = Mine.mineTab();
        MineProfileAty profile = Hosts.clickOpens(mine.findViewById(R.id.tv_name));

        profile.findViewById(R.id.nickname_stv).performClick();
        // The intent is kept so the result can be handed back to the profile screen with it.
        Intent toNick = Hosts.nextStarted(5000);
        NickEditAty nick = Hosts.open(toNick);
        Hosts.type(nick, R.id.input_et, "王小明");
        Mine.clickText(nick, "完成");
        Hosts.waitUntil("the name saved", 10000, nick::isFinishing);
        assertEquals("王小明", user().get("name").getAsString());
        // The name screen's result code and intent go to the profile screen through receiveResult;
        // the session name is checked only after this delivery.
        shadowOf(profile).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("王小明", SessionYY.userInfo.name);

        // A small temporary file is written and offered as the picker's result before the avatar
        // row is tapped.
        File photo = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        PictureSelector.offerResult(Collections.singletonList(new LocalMedia(photo.getPath())));
        profile.findViewById(R.id.avatar_stv).performClick();
        Mine.pickInDialog("从手机相册选取");
        // The stored avatarUrl counts as updated once it begins with "http"; the session must then
        // hold the same URL.
        Hosts.waitUntil("the avatar stored", 10000, () -> user().get("avatarUrl").getAsString().startsWith("http"));
        String url = user().get("avatarUrl").getAsString();
        Hosts.waitUntil("the session updated", 10000, () -> url.equals(SessionYY.userInfo.avatarUrl));

        // A new mine tab must show the changed name in tv_name.
        View again = Mine.mineTab();
        assertEquals("王小明", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() {
        // The field starts with "测试用户", which the last assert shows is also the stored name.
        Activity nick = Hosts.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NickEditAty.class)
                .putExtra("content", "测试用户"));
        nick.findViewById(R.id.clear_stv).performClick();
        Mine.clickText(nick, "完成");
        // The toast is checked with no wait, and the stored name must stay as it was.
        assertEquals("请输入姓名", Hosts.latestToast());
        assertFalse(nick.isFinishing());
        assertEquals("测试用户", user().get("name").getAsString());
    }

    /**
     * The seed user's row, fetched anew each time.
     */
    private JsonObject user() {
        return backend.store().first("user", "uid", Hosts.SEED_UID);
    }
}
