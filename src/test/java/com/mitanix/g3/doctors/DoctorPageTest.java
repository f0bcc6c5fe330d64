/*
 * Drives the doctor detail page through the app's own screens against the BackendServer store,
 * then checks both the screen and the stored rows. setUp gets the backend and signs in before
 * every test, so each test starts a fresh MainActivity with a signed-in user. Data is seeded into
 * the store before startMain, so the first load already sees it. Follow state is checked twice: on
 * the focus_tv label and by counting "follow" rows through follows().
 */
package com.mitanix.g3.doctors;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.DoctorSearchFrag;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity.MyExclusiveDoctorActivity;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity.MyFollowDoctorActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorEvaluateListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The doctor page with follow/unfollow, the followed doctors under "关注", reviews by label. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPageTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    /**
     * Counts the "follow" rows whose uid is the signed-in seed user and whose followUid is the
     * given doctor id. After one tap it must be 1 and after a second tap 0, which shows the tap
     * toggles a single row rather than adding duplicates.
     */
    private int follows(String did) {
        return backend.store().where("follow", f -> Hosts.SEED_UID.equals(f.get("uid").getAsString())
                && did.equals(f.get("followUid").getAsString())).size();
    }

    /** The doctors tab, then a tap on the doctor's row. */
    private static JykDoctorDetailActivity openDoctor(MainActivity main, String name) {
        // Tab index 2 holds DoctorSearchFrag. Waiting for "广州市妇幼保健院" on the detail page means
        // callers get a page whose data has arrived, not an empty layout.
        View tab = Hosts.tab(main, 2, DoctorSearchFrag.class).getView();
        JykDoctorDetailActivity page = Doctors.tapOpens(tab, name);
        Doctors.waitFor(Doctors.root(page), "广州市妇幼保健院");
        return page;
    }

    @Test
    public void followShowsUnderMineThenUnfollow() {
        // Adds dictionary entry 309 to the "goodAt" group and gives doctor 20002 the ids
        // "302,309". The page must then render the names joined by "、", so "302,309" shows as
        // "尿失禁、盆底康复".
        com.google.gson.JsonObject field = new com.google.gson.JsonObject();   // a field of our own in the dictionary
        field.addProperty("groupid", "goodAt");
        field.addProperty("dictid", "309");
        field.addProperty("dictname", "盆底康复");
        backend.store().table("dict").add(field);
        backend.store().first("doctor", "did", "20002").addProperty("goodAt", "302,309");
        MainActivity main = Hosts.startMain().get();
        JykDoctorDetailActivity page = openDoctor(main, "王晓燕");
        View root = Doctors.root(page);
        // 擅长 shows the names of the doctor's fields
        Doctors.waitFor(root, "尿失禁、盆底康复");
        TextView focus = root.findViewById(R.id.focus_tv);
        assertEquals("关注", focus.getText().toString());

        // The label flips from "关注" to "已关注" only after the request returns, so the store count is
        // read after the wait.
        focus.performClick();
        Hosts.waitUntil("followed", 10000, () -> "已关注".equals(((TextView) root.findViewById(R.id.focus_tv)).getText().toString()));
        assertEquals(1, follows("20002"));

        // Tab 5 is MineFrag, and its "关注" entry opens the followed-doctors list. The list must
        // reach exactly two rows: the doctor just followed plus the one other follow the store
        // already holds for this user.
        View mineTab = Hosts.tab(main, 5, MineFrag.class).getView();
        MyFollowDoctorActivity followed = Doctors.tapOpens(mineTab, "关注");
        Doctors.waitFor(Doctors.root(followed), "王晓燕");
        RecyclerView rows = Hosts.firstView(Doctors.root(followed), RecyclerView.class);
        Hosts.waitUntil("both followed doctors", 10000, () -> rows.getAdapter().getItemCount() == 2);

        // The detail page stays alive behind the list, so its root is still used to unfollow. The
        // wait for "关注" again has to come before the count drops to 0.
        root.findViewById(R.id.focus_tv).performClick();
        Hosts.waitUntil("unfollowed", 10000, () -> "关注".equals(((TextView) root.findViewById(R.id.focus_tv)).getText().toString()));
        assertEquals(0, follows("20002"));
    }

    @Test
    public void reviewsFilterByLabel() {
        JykDoctorDetailActivity page = openDoctor(Hosts.startMain().get(), "王晓燕");
        // The detail page shows the one stored review; tv_title_more opens the full list filtered
        // by label.
        Doctors.waitFor(Doctors.root(page), "医生很耐心。");

        JykDoctorEvaluateListActivity reviews = Hosts.clickOpens(Doctors.root(page).findViewById(R.id.tv_title_more));
        View root = Doctors.root(reviews);
        Doctors.waitFor(root, "医生很耐心。");
        // The label texts carry counts, so "差评(0)" selects a label with no reviews. settled waits
        // out the reload before the review is checked to have left the list.
        Doctors.tap(root, "差评(0)");
        Doctors.settled(root);
        Hosts.waitUntil("no bad reviews", 10000, () -> !Doctors.shows(root, "医生很耐心。"));
        Doctors.tap(root, "好评(1)");
        Doctors.waitFor(root, "医生很耐心。");
    }

    /** Nothing in the code starts MyExclusiveDoctorActivity, so it is opened as its own screen. */
    @Test
    public void exclusiveDoctorsListTheUsersDoctors() {
        // Adds a "myDoctor" row of type EXCLUSIVE for doctor 20004, owned by the seed user, before
        // the screen loads.
        com.google.gson.JsonObject own = new com.google.gson.JsonObject();   // an exclusive doctor of our own
        own.addProperty("uid", Hosts.SEED_UID);
        own.addProperty("did", "20004");
        own.addProperty("type", "EXCLUSIVE");
        backend.store().table("myDoctor").add(own);
        MainActivity main = Hosts.startMain().get();
        MyExclusiveDoctorActivity mine = Hosts.open(new android.content.Intent(main, MyExclusiveDoctorActivity.class));
        RecyclerView rows = Hosts.firstView(Doctors.root(mine), RecyclerView.class);
        // the rows are grouped by kind (device, exclusive, consultation), each group under its own header row
        Hosts.waitUntil("the user's doctors", 10000, () -> names(rows).contains("赵丽") && names(rows).contains("李明华"));
        // getChildAt reads laid-out children, so the app is idled after the data arrives to make
        // rows 0 and 1 exist. Row 0 is the "咨询医生" header, which has a tv_title but no name_tv. Row
        // 1 is the first doctor of that group.
        Hosts.idle();
        assertEquals("咨询医生", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertNull(rows.getChildAt(0).findViewById(R.id.name_tv));
        assertEquals("李明华", ((TextView) rows.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
    }

    /**
     * Reads the adapter's data rather than its views, so off-screen rows count too. The casts
     * require a BaseQuickAdapter whose every data item is a MyDoctorInfo.
     */
    private static java.util.List<String> names(RecyclerView rows) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            out.add(((com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfo) o).name);
        }
        return out;
    }
}
