/*
 * Exercises the patient list reached from the mine tab's function grid. A patient added through
 * AddPatientAty must reach the store and appear in a freshly opened list. With the selectUid
 * extra, the list must return the tapped patient's name and uid as its result. An empty add form
 * must be refused while the screen stays open.
 */
package com.mitanix.g3.mine;

import android.app.Activity;
import android.content.Intent;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.AddPatientAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientListActivity;
import com.mitanix.g3.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The people who see the doctor: list, add, and the select mode of the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    @Test
    public void addedPatientIsListed() {
        PatientListActivity list = openFromMineGrid();
        // The seed patient appearing shows the list has loaded before 添加 is pressed.
        Hosts.waitUntil("the seed patient", 10000, () -> Hosts.joinedTexts(list).contains("测试家属"));

        Mine.clickText(list, "添加");
        AddPatientAty add = Hosts.open(Hosts.nextStarted(5000));
        Hosts.type(add, R.id.et_name, "李小红");
        Hosts.type(add, R.id.phone_number, "13900000002");
        add.findViewById(R.id.female_tv).performClick();
        Mine.clickText(add, "提交");
        Hosts.waitUntil("the add screen closes", 10000, add::isFinishing);

        assertNotNull(backend.store().first("patient", "name", "李小红"));
        // The female button leads to sex "0" on the stored patient.
        assertEquals("0", backend.store().first("patient", "name", "李小红").get("sex").getAsString());
        // A new list screen is opened rather than the old one watched, so the check sees a fresh
        // load from the server.
        PatientListActivity again = openFromMineGrid();
        Hosts.waitUntil("the new patient listed", 10000, () -> Hosts.joinedTexts(again).contains("李小红"));
    }

    @Test
    public void selectModeReturnsTheChosenPatient() {
        // With selectUid true, a row click ends the screen with the result checked below.
        Activity list = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), PatientListActivity.class)
                .putExtra("selectUid", true));
        Mine.clickRow(list, "测试家属");
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("测试家属", shadowOf(list).getResultIntent().getStringExtra("name"));
        // The returned uid must equal the one the store holds for the patient of that name.
        assertEquals(backend.store().first("patient", "name", "测试家属").get("uid").getAsString(),
                shadowOf(list).getResultIntent().getStringExtra("uid"));
    }

    @Test
    public void patientWithoutNameIsRefused() {
        AddPatientAty add = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), AddPatientAty.class));
        Mine.clickText(add, "提交");
        // Any toast counts, since every field was left empty; the screen must stay open.
        Hosts.waitUntil("the server's message", 10000, () -> Hosts.latestToast() != null);
        assertFalse(add.isFinishing());
    }

    private PatientListActivity openFromMineGrid() {
        // The grid is read from a newly opened mine tab on each call.
        android.widget.GridView grid = Mine.mineTab().findViewById(R.id.func_grid);
        Hosts.forgetStarted();
        // Cell 3 is clicked with position and id 3; forgetStarted runs just before, so the intent
        // taken next comes after it.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        return Hosts.open(Hosts.nextStarted(5000));
    }
}
