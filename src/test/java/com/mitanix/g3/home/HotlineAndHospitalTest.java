/*
 * Tests two home-tab actions that hand off to other apps: the hotline button and the hospital
 * list. Both check the intent the app starts, read with Hosts.nextStarted after
 * Hosts.forgetStarted so that only the intent from the tap itself counts. setUp signs in and shows
 * tab 0 before each test.
 */
package com.mitanix.g3.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.GoToHospitalActivity;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.platform.HomeFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The hotline button; the hospitals page of home_college_tv. */
@RunWith(RobolectricTestRunner.class)
public class HotlineAndHospitalTest {

    private View home;

    @Before
    public void setUp() {
        Hosts.backend();
        Hosts.signIn();
        home = Hosts.tab(Hosts.startMain().get(), 0, HomeFrag.class).getView();
    }

    @Test
    public void hotlineConfirmsThenDials() {
        ImageView hotline = home.findViewById(R.id.dial_iv);
        // The button must show a picture, and a click opens a confirm dialog carrying the number
        // rather than dialling at once.
        assertNotNull("the hotline button shows a picture", hotline.getDrawable());
        hotline.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Hosts.joinedTexts(confirm.getWindow().getDecorView()).contains("020-00000000"));

        Hosts.forgetStarted();
        // Only the positive button starts ACTION_DIAL. The number keeps its dash, so
        // "020-00000000" becomes "tel:020-00000000".
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = Hosts.nextStarted(Hosts.WAIT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-00000000", dial.getDataString());
    }

    @Test
    public void hospitalsListedAndOneOpensTheMap() {
        GoToHospitalActivity hospitals = Hosts.clickOpens(Hosts.findText(home, "去医院"));
        RecyclerView list = hospitals.findViewById(R.id.pat_rv);
        Hosts.waitUntil("the hospitals", Hosts.WAIT, () -> Hosts.joinedTexts(list).contains("广州市盆底康复中心"));
        // Each row joins the address, two spaces, "电话：" and the phone number into one text.
        assertTrue(Hosts.joinedTexts(list).contains("广州市荔湾区中山八路10号  电话：020-81000001"));

        Hosts.forgetStarted();
        // Tapping the first hospital starts ACTION_VIEW with a "geo:0,0?q=" query, which asks a
        // map app to search for a place rather than open fixed coordinates.
        list.getChildAt(0).performClick();
        Intent map = Hosts.nextStarted(Hosts.WAIT);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString().startsWith("geo:0,0?q="));
    }
}
