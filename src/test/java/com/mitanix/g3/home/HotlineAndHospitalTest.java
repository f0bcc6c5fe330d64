package com.mitanix.g3.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.GoToHospitalActivity;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.platform.HomeFrag;
import com.mitanix.g3.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: the hotline button; J15: the hospitals page of home_college_tv. */
@RunWith(RobolectricTestRunner.class)
public class HotlineAndHospitalTest {

    private View home;

    @Before
    public void setUp() {
        BackendServer backend = Hosts.backend();
        home = Home.tab(Home.main(backend), 0, HomeFrag.class).getView();
    }

    @Test
    public void hotlineConfirmsThenDials() {
        home.findViewById(R.id.dial_iv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Home.texts(confirm.getWindow().getDecorView()).contains("020-00000000"));

        Home.drain();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = Hosts.nextStarted(Home.WAIT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-00000000", dial.getDataString());
    }

    @Test
    public void hospitalsListedAndOneOpensTheMap() {
        GoToHospitalActivity hospitals = Home.clickOpens(home.findViewById(R.id.home_college_tv));
        RecyclerView list = hospitals.findViewById(R.id.pat_rv);
        Hosts.waitUntil("the hospitals", Home.WAIT, () -> Home.texts(list).contains("广州市盆底康复中心"));
        assertTrue(Home.texts(list).contains("广州市荔湾区中山八路10号  电话：020-81000001"));

        Home.drain();
        list.getChildAt(0).performClick();
        Intent map = Hosts.nextStarted(Home.WAIT);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString().startsWith("geo:0,0?q="));
    }
}
