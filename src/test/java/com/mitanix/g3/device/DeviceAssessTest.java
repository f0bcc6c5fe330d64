/*
 * Drives the pelvic-floor assessment end to end under Robolectric, using a stub backend and a stub
 * Bluetooth trainer. setUp signs in and registers sounds. It installs a trainer that reports 76%
 * battery and a fixed run of five myoelectric samples, and it grants coarse and fine location
 * before any screen opens. One test picks the trainer in the scan dialog and checks the hand-off;
 * one runs the assessment and checks the report the backend saved; one makes the trainer refuse
 * and expects the failure text. Tests that skip the scan store the trainer address under
 * "bluetooth_address" themselves, the same key the scan test expects to be filled.
 */
package com.mitanix.g3.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.busiz.treatservice.BluetoothScanAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate.EvaluateAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate.EvaluateReportAty;
import com.mitanix.g3.stubs.device.PelvicTrainer;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connect to the trainer over Bluetooth; run the assessment on its samples and open the report. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAssessTest {

    /**
     * Stub backend; the tests read its "report" table after the app has saved.
     */
    private BackendServer backend;
    /**
     * Stub trainer; its address is the text the scan lists and the value the stored address must
     * match.
     */
    private PelvicTrainer trainer;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        DeviceSteps.registerSounds();
        // The largest of the samples 20, 35, 180, 240 and 60 is 240, which is why the assessment
        // test expects 240 as the shown and saved maximum. The battery value 76 comes back as
        // "电量：76%".
        trainer = PelvicTrainer.install().setBattery(76).setMyoelectric(20, 35, 180, 240, 60);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Every test gets the same model. servId "1" must arrive on the assessment intent, and the
     * second constructor argument "20001" is the value the saved report's casebookId must equal.
     */
    private static TreatServiceModel model() {
        TreatServiceModel m = new TreatServiceModel(Hosts.SEED_UID, "20001");
        m.servId = "1";
        m.servName = "盆底肌康复训练";
        m.servType = "PENDI";
        return m;
    }

    @Test
    public void scanPicksTrainerAndGoesToAssessment() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BluetoothScanAty.class).putExtra("model", model());
        Hosts.open(start);
        // The scan screen lists devices inside a dialog, so every lookup goes through the latest
        // dialog's decor view, not the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView row = DeviceSteps.findText(dialog.getWindow().getDecorView(), trainer.getAddress());
        Hosts.waitUntil("trainer listed", 5000, () -> DeviceSteps.findText(dialog.getWindow().getDecorView(), trainer.getAddress()) != null);
        // Looked up again after the wait, because the first lookup may have run before the trainer
        // was listed and returned null.
        row = DeviceSteps.findText(dialog.getWindow().getDecorView(), trainer.getAddress());
        View v = row;
        // The address text may not be clickable itself, so climb parents to the first clickable
        // ancestor and click that. If none were clickable, the climb would reach the root and fail
        // on the cast or a null parent.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();

        // Picking a device must start the assessment screen with the same model, and it must store
        // the picked address under "bluetooth_address".
        Intent next = Hosts.nextStarted(5000);
        assertEquals(EvaluateAty.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((TreatServiceModel) next.getSerializableExtra("model")).servId);
        assertEquals(trainer.getAddress(), SysSharePres.getInstance().getString("bluetooth_address"));
    }

    @Test
    public void assessmentRunsOnSamplesAndSavesReport() {
        // Stands in for the scan by storing the address it would have saved.
        SysSharePres.getInstance().putString("bluetooth_address", trainer.getAddress());
        EvaluateAty aty = Robolectric.buildActivity(EvaluateAty.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateAty.class).putExtra("model", model())).setup().get();
        // The screen must first link and confirm, and the stub must have received exactly the
        // frame "55 04 03 00 F8" among its frames; only then is the start button pressed.
        Hosts.waitUntil("trainer set to detection", 10000, () -> trainer.isConfirmed()
                && trainer.getReceivedFrames().contains("55 04 03 00 F8"));
        aty.findViewById(R.id.timecounter_start).performClick();

        // The user confirms each step's prompt; the device's samples flow while the clock runs.
        Hosts.waitUntil("report prompt", 60000, () -> {
            // Each pass clicks ok on a showing prompt tagged "dialogForToast", if there is one. It
            // then advances the main looper by one second so the timer and the samples move on.
            // The loop ends once a fragment tagged "exit" has been added.
            confirmPrompt(aty, "dialogForToast");
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return aty.getSupportFragmentManager().findFragmentByTag("exit") != null;
        });
        // 240 is the maximum of the five samples set in setUp.
        assertEquals("240", ((TextView) aty.findViewById(R.id.tv_value_max)).getText().toString());
        assertEquals("电量：76%", ((TextView) aty.findViewById(R.id.ltv_battery)).getText().toString());
        DeviceSteps.assertFinished(aty);
        // Confirming the "exit" prompt starts the report screen that is checked next.
        confirmPrompt(aty, "exit");

        Intent report = Hosts.nextStarted(Hosts.WAIT);
        assertEquals(EvaluateReportAty.class.getName(), report.getComponent().getClassName());
        // The newest saved report is read as the last row of the table. Its whole JSON only has to
        // contain "240", so the check does not depend on which field holds the maximum.
        JsonArray reports = backend.store().table("report");
        JsonObject saved = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("20001", saved.get("casebookId").getAsString());
        assertTrue(saved.toString().contains("240"));
        DeviceSteps.assertFinished(Hosts.open(report));
    }

    @Test
    public void deviceThatRefusesOffersRetry() {
        // With refusal on, the stub rejects the link, and the screen must show its Bluetooth-init
        // failure text.
        trainer.setRefuseConnection(true);
        SysSharePres.getInstance().putString("bluetooth_address", trainer.getAddress());
        EvaluateAty aty = Robolectric.buildActivity(EvaluateAty.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateAty.class).putExtra("model", model())).setup().get();
        // The text may appear in the activity's own layout or inside a dialog, so either place
        // satisfies the wait.
        Hosts.waitUntil("retry offer", Hosts.WAIT, () ->
                DeviceSteps.findText(aty.getWindow().getDecorView(), "初始化蓝牙失败") != null
                        || dialogShows(aty, "初始化蓝牙失败"));
    }

    /**
     * Checks the view of each DialogFragment first, skipping any fragment whose view is not yet
     * created. It then checks the latest platform dialog, but only while that dialog is still
     * showing. Returns false when neither holds the text.
     */
    private static boolean dialogShows(AppCompatActivity aty, String text) {
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && DeviceSteps.findText(f.getView(), text) != null) {
                return true;
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && DeviceSteps.findText(d.getWindow().getDecorView(), text) != null;
    }

    /**
     * Clicks ok_btn only when the fragment with this tag is a DialogFragment whose dialog exists
     * and is showing; otherwise it does nothing. That lets the polling loop call it on every pass,
     * including the passes between prompts.
     */
    private static void confirmPrompt(AppCompatActivity aty, String tag) {
        Fragment f = aty.getSupportFragmentManager().findFragmentByTag(tag);
        if (f instanceof DialogFragment && f.getView() != null && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing()) {
            f.getView().findViewById(R.id.ok_btn).performClick();
        }
    }
}
