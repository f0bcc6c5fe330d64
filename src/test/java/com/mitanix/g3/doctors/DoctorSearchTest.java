/*
 * Exercises the doctors tab (index 2 of MainActivity): the department and region menus, keyword
 * search from the tab and from the home search screen, and paging with load-more. Each test waits
 * for the first list and calls Doctors.settled before the next filter, because a choice made while
 * the list is still loading is not applied. Results are judged only by which doctor names are
 * shown.
 */
package com.mitanix.g3.doctors;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.DoctorSearchFrag;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SearchHistoryAty;
import com.mitanix.g3.jyk.patient.busiz.platform.DoctorListAty;
import com.mitanix.g3.jyk.patient.busiz.platform.HomeFrag;
import com.mitanix.g3.stubs.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctors tab lists the stand-in's doctors; the department and region menus narrow the list. */
@RunWith(RobolectricTestRunner.class)
public class DoctorSearchTest {

    @Before
    public void setUp() {
        // The backend is set up only for its side effects here; loadMoreAppendsTheNextPage seeds
        // doctors through BackendServer.start() instead.
        Hosts.backend();
        Hosts.signIn();
    }

    private static View doctorsTab(MainActivity main) {
        return Hosts.tab(main, 2, DoctorSearchFrag.class).getView();
    }

    @Test
    public void departmentAndCityNarrowTheList() {
        View tab = doctorsTab(Hosts.startMain().get());
        Doctors.waitFor(tab, "李明华");
        Doctors.settled(tab);
        assertTrue(Doctors.shows(tab, "赵丽"));

        // Choosing "妇产科" must hide 李明华 and keep 王晓燕 and 赵丽. The region "广东省" then "广州市", confirmed
        // with btn_determine, must then also hide 赵丽. The chosen city stays visible as the menu's
        // text.
        Doctors.tap(tab, "科室");
        Doctors.tap(tab, "妇产科");
        Hosts.waitUntil("only 妇产科 doctors", 10000, () -> !Doctors.shows(tab, "李明华") && Doctors.shows(tab, "王晓燕"));
        assertTrue(Doctors.shows(tab, "赵丽"));
        Doctors.settled(tab);

        Doctors.tap(tab, "区域");
        Doctors.tap(tab, "广东省");
        Doctors.tap(tab, "广州市");
        tab.findViewById(R.id.btn_determine).performClick();
        Hosts.waitUntil("only 广州 妇产科 doctors", 10000, () -> !Doctors.shows(tab, "赵丽") && Doctors.shows(tab, "王晓燕"));
        assertTrue(Doctors.shows(tab, "广州市"));
    }

    /** A keyword no doctor matches leaves only the list's "nothing" row, which says so. */
    @Test
    public void keywordWithoutDoctorsSaysSo() {
        // Both views are found in the tab, since search_et and search_iv belong to it.
        View tab = doctorsTab(Hosts.startMain().get());
        Doctors.waitFor(tab, "李明华");
        Doctors.settled(tab);
        ((EditText) tab.findViewById(R.id.search_et)).setText("无此医生");
        tab.findViewById(R.id.search_iv).performClick();
        Doctors.waitFor(tab, "暂无相关医生");
        assertTrue(!Doctors.shows(tab, "李明华"));
    }

    @Test
    public void keywordSearchKeepsHistoryAndOpensMoreDoctors() {
        MainActivity main = Hosts.startMain().get();
        View tab = doctorsTab(main);
        Doctors.waitFor(tab, "李明华");
        Doctors.settled(tab);
        // The tab is loaded first so it can take the keyword later, then the app switches to the
        // home tab, whose search_tv starts SearchHistoryAty.
        main.gotoTab(0);
        View home = Hosts.fragment(main, HomeFrag.class).getView();

        // The intent is captured rather than opened, so the same intent can later be handed back
        // to main with RESULT_OK. Robolectric's receiveResult delivers it with null data, so the
        // keyword must reach the app some other way than the result.
        Intent searchIntent = Doctors.clickOpensIntent(home.findViewById(R.id.search_tv));
        SearchHistoryAty search = Hosts.open(searchIntent);
        ((EditText) search.findViewById(R.id.pat_search_et)).setText("王晓燕");
        search.findViewById(R.id.pat_search_btn).performClick();
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(searchIntent, Activity.RESULT_OK, null);

        // the doctors tab took the keyword; RESULT_OK opened "更多医生"
        Hosts.waitUntil("only the searched doctor", 10000, () -> !Doctors.shows(tab, "李明华") && Doctors.shows(tab, "王晓燕"));
        // The RESULT_OK handling also started a screen; started() takes that intent. The "更多医生"
        // list still shows 李明华, so it is not narrowed by the keyword.
        DoctorListAty more = Hosts.open(Doctors.started());
        Doctors.waitFor(Doctors.root(more), "李明华");
        assertTrue(Doctors.shows(Doctors.root(more), "更多医生"));

        // Opening the search screen again with "search_from" set to "doctor" shows the earlier
        // keyword in the history.
        SearchHistoryAty again = Hosts.open(new Intent(main, SearchHistoryAty.class).putExtra("search_from", "doctor"));
        Doctors.waitFor(Doctors.root(again), "王晓燕");
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        // Seeds 22 copies of doctor 20004 with ids "31000" to "31021" and names "医生0" to "医生21".
        // The list reaches 20 rows first, then 26 after load-more. So 26 doctors match in all, a
        // full page of 20 and an appended rest of 6.
        BackendServer backend = BackendServer.start();
        JsonObject seed = backend.store().first("doctor", "did", "20004");
        for (int i = 0; i < 22; i++) {
            JsonObject d = seed.deepCopy();
            d.addProperty("did", "3" + (1000 + i));
            d.addProperty("name", "医生" + i);
            backend.store().insert("doctor", null, d);
        }
        View tab = doctorsTab(Hosts.startMain().get());
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        Hosts.waitUntil("the first page", 10000, () -> list.getAdapter().getItemCount() == 20);
        Doctors.settled(tab);

        ((SmartRefreshLayout) tab.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Hosts.waitUntil("the second page", 10000, () -> list.getAdapter().getItemCount() == 26);
    }
}
