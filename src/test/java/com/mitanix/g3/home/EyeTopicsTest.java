/*
 * Covers the eye-disease topics on the home tab: a fixed topic button, the "更多" tag list and the
 * tag list's failure path. setUp signs in and shows tab 0, so each test starts from a loaded
 * HomeFrag view. Articles are matched by title in the joined texts of the opened screen.
 */
package com.mitanix.g3.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.platform.HomeFrag;
import com.mitanix.g3.jyk.patient.busiz.platform.MoreYanbingAty;
import com.mitanix.g3.jyk.patient.busiz.platform.YanbingDetailAty;
import com.mitanix.g3.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The eye-disease topic buttons of the home tab and the "更多" tag list. */
@RunWith(RobolectricTestRunner.class)
public class EyeTopicsTest {

    private BackendServer backend;
    private View home;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        home = Hosts.tab(Hosts.startMain().get(), 0, HomeFrag.class).getView();
    }

    @Test
    public void topicButtonOpensItsArticles() {
        // The jinshi button passes "近视" as the "yanbing" extra. The opened screen lists only that
        // topic's articles, so a 干眼 article must be absent.
        YanbingDetailAty topic = Hosts.clickOpens(home.findViewById(R.id.jinshi));

        assertEquals("近视", topic.getIntent().getStringExtra("yanbing"));
        Hosts.waitUntil("the topic's articles", Hosts.WAIT, () -> Hosts.joinedTexts(topic).contains("近视防控：每天户外两小时"));
        assertFalse(Hosts.joinedTexts(topic).contains("干眼的日常护理"));
    }

    @Test
    public void moreListsTheTagsAndOpensOne() {
        MoreYanbingAty more = Hosts.clickOpens(home.findViewById(R.id.gengduo));
        RecyclerView tags = more.findViewById(R.id.recyclerView);
        // The joined texts must match exactly, so both the tag set and its order are checked.
        // Child 0 is then the "干眼" tag.
        Hosts.waitUntil("the tags", Hosts.WAIT, () -> Hosts.joinedTexts(tags).equals("干眼|视疲劳|近视防控"));

        YanbingDetailAty topic = Hosts.clickOpens(tags.getChildAt(0));
        Hosts.waitUntil("the tag's articles", Hosts.WAIT, () -> Hosts.joinedTexts(topic).contains("干眼的日常护理"));
    }

    @Test
    public void tagsNotLoadedWhenTheServerFails() {
        // With the backend down before the screen opens, the only request fails. The app shows the
        // server's status in its toast and leaves the tag list empty.
        backend.setDown(true);
        MoreYanbingAty more = Hosts.clickOpens(home.findViewById(R.id.gengduo));

        Hosts.waitUntil("the error message", Hosts.WAIT, () -> "服务器异常(500)，请稍后再试".equals(Hosts.latestToast()));
        assertEquals(0, ((RecyclerView) more.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
