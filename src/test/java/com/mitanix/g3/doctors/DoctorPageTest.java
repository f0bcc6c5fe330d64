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
import static org.junit.Assert.assertTrue;

/** J17 doctor page with follow/unfollow, J28 the followed doctors under "关注", J18 reviews by label. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPageTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Doctors.freshStart();
    }

    private int follows(String did) {
        return backend.store().where("follow", f -> Doctors.UID.equals(f.get("uid").getAsString())
                && did.equals(f.get("followUid").getAsString())).size();
    }

    /** The doctors tab, then a tap on the doctor's row. */
    private static JykDoctorDetailActivity openDoctor(MainActivity main, String name) {
        main.gotoTab(2);
        Hosts.waitUntil("the doctors tab", 10000, () -> Doctors.fragment(main, DoctorSearchFrag.class) != null
                && Doctors.fragment(main, DoctorSearchFrag.class).getView() != null);
        View tab = Doctors.fragment(main, DoctorSearchFrag.class).getView();
        JykDoctorDetailActivity page = Doctors.tapOpens(tab, name);
        Doctors.waitFor(Doctors.root(page), "广州市妇幼保健院");
        return page;
    }

    @Test
    public void followShowsUnderMineThenUnfollow() {
        MainActivity main = Doctors.launchSignedIn();
        JykDoctorDetailActivity page = openDoctor(main, "王晓燕");
        View root = Doctors.root(page);
        TextView focus = root.findViewById(R.id.focus_tv);
        assertEquals("关注", focus.getText().toString());

        focus.performClick();
        Hosts.waitUntil("followed", 10000, () -> "已关注".equals(((TextView) root.findViewById(R.id.focus_tv)).getText().toString()));
        assertEquals(1, follows("20002"));

        main.gotoTab(5);
        Hosts.waitUntil("the mine tab", 10000, () -> Doctors.fragment(main, MineFrag.class).getView() != null);
        MyFollowDoctorActivity followed = Doctors.tapOpens(Doctors.fragment(main, MineFrag.class).getView(), "关注");
        Doctors.waitFor(Doctors.root(followed), "王晓燕");
        RecyclerView rows = Doctors.first(Doctors.root(followed), RecyclerView.class);
        Hosts.waitUntil("both followed doctors", 10000, () -> rows.getAdapter().getItemCount() == 2);

        root.findViewById(R.id.focus_tv).performClick();
        Hosts.waitUntil("unfollowed", 10000, () -> "关注".equals(((TextView) root.findViewById(R.id.focus_tv)).getText().toString()));
        assertEquals(0, follows("20002"));
    }

    @Test
    public void reviewsFilterByLabel() {
        JykDoctorDetailActivity page = openDoctor(Doctors.launchSignedIn(), "王晓燕");
        Doctors.waitFor(Doctors.root(page), "医生很耐心。");

        JykDoctorEvaluateListActivity reviews = Doctors.clickOpens(Doctors.root(page).findViewById(R.id.tv_title_more));
        View root = Doctors.root(reviews);
        Doctors.waitFor(root, "医生很耐心。");
        Doctors.tap(root, "差评(0)");
        Hosts.waitUntil("no bad reviews", 10000, () -> !Doctors.shows(root, "医生很耐心。"));
        Doctors.tap(root, "好评(1)");
        Doctors.waitFor(root, "医生很耐心。");
    }

    /** J29: nothing in the code starts MyExclusiveDoctorActivity, so it is opened as its own screen. */
    @Test
    public void exclusiveDoctorsListTheUsersDoctors() {
        MainActivity main = Doctors.launchSignedIn();
        MyExclusiveDoctorActivity mine = Hosts.open(new android.content.Intent(main, MyExclusiveDoctorActivity.class));
        RecyclerView rows = Doctors.first(Doctors.root(mine), RecyclerView.class);
        // the rows are grouped by kind (device, exclusive, consultation), each group under its own header row
        Hosts.waitUntil("the user's doctors", 10000, () -> names(rows).contains("王晓燕") && names(rows).contains("李明华"));
    }

    private static java.util.List<String> names(RecyclerView rows) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            out.add(((com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfo) o).name);
        }
        return out;
    }
}
