/*
 * Tests the pelvic-floor course plan screen. setUp signs in and builds a TREAT model for service 1
 * on case book 20001, which every plan screen opened here receives. One test finds day 2's row and
 * expects the day detail screen. The other starts day 2 from its status button and runs its two
 * sessions on a stub trainer, each one second past its length. It then reopens the plan to see day
 * 2 marked complete.
 */
package com.mitanix.g3.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.busiz.treatservice.PendiDetailActivity;
import com.mitanix.g3.jyk.patient.busiz.treatservice.PendiPlanAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatServicePresenter;
import com.mitanix.g3.stubs.device.PelvicTrainer;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.KegelTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.NeuromuscularChartActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.weiget.ElectricityAdjustView;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The treatment plan of the course, one day's detail, and a day completed by its sessions. */
@RunWith(RobolectricTestRunner.class)
public class DevicePlanTest {

    private BackendServer backend;
    /**
     * Shared by every plan screen opened within a test, including the one reopened at the end.
     */
    private TreatServiceModel model;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        model = new TreatServiceModel(Hosts.SEED_UID, "20001");
        model.servId = "1";
        model.servName = "盆底肌康复训练";
        model.servType = "PENDI";
        model.action = "TREAT";
    }

    private PendiPlanAty openPlan() {
        return Robolectric.buildActivity(PendiPlanAty.class,
                new Intent(RuntimeEnvironment.getApplication(), PendiPlanAty.class).putExtra("model", model)).setup().get();
    }

    /** The row (rl_item) of the day showing the text. */
    private static View dayRow(Activity plan, String day) {
        // Starts at the text view and climbs parents until it reaches the rl_item row. If the text
        // were not inside an rl_item, the climb would reach the root and fail on the cast or a
        // null parent.
        View v = DeviceSteps.waitForText(plan, day);
        while (v.getId() != R.id.rl_item) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void planListsDaysAndOpensDetail() {
        PendiPlanAty plan = openPlan();
        DeviceSteps.waitForText(plan, "第1疗程");
        // Clicking the row itself, not its status button, opens the day detail.
        dayRow(plan, "第2天").performClick();
        Intent detail = Hosts.nextStarted(5000);
        assertEquals(PendiDetailActivity.class.getName(), detail.getComponent().getClassName());
        Hosts.open(detail);
    }

    /** Day 2's two sessions, started from its button and run on the trainer, complete the day. */
    @Test
    public void sessionsOfADayCompleteIt() {
        // the seed's last session a day ago, so the course has not lapsed (ten days without training)
        backend.store().first("treat", "treatId", "30001")
                .addProperty("endTime", String.valueOf(System.currentTimeMillis() - 24 * 3600 * 1000L));
        // Sounds, trainer and stored address are set only in this test, the one that needs the
        // device.
        DeviceSteps.registerSounds();
        PelvicTrainer trainer = PelvicTrainer.install().setBattery(80).setMyoelectric(60);
        SysSharePres.getInstance().putString("bluetooth_address", trainer.getAddress());
        TreatServicePresenter.getInstance().setFirst(model, false);
        PendiPlanAty plan = openPlan();
        DeviceSteps.waitForText(plan, "第1疗程");
        ((View) dayRow(plan, "第2天").getParent()).findViewById(R.id.sb_status).performClick();

        // The status button leads through the scan to the day's first session, and throughScan
        // returns that neuromuscular screen.
        NeuromuscularChartActivity first = DeviceSteps.throughScan();
        DeviceSteps.clickTextInDialog("确定");
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);
        first.findViewById(com.mitanix.g3.yuanyi.device.R.id.timecounter_start).performClick();
        Hosts.waitUntil("the output on", 10000, () -> ((ElectricityAdjustView) first.findViewById(
                com.mitanix.g3.yuanyi.device.R.id.treatment_ele_value_adjust)).isEnable());
        // 15 × 60 + 1 = 901 seconds, which is one second past the first session's fifteen minutes.
        DeviceSteps.advance((15 * 60 + 1) * 1000L);

        // The end of the first session must start the second one, a Kegel screen, within 10000 ms.
        KegelTreatActivity second = Hosts.open(Hosts.nextStarted(10000));
        DeviceSteps.clickTextInDialog("确定");
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);
        second.findViewById(com.mitanix.g3.yuanyi.device.R.id.timecounter_start).performClick();
        // 601 seconds ends the ten-minute second session, and the completion dialog must then say
        // the day's course is done.
        DeviceSteps.advance((10 * 60 + 1) * 1000L);
        DeviceSteps.dialogText("今日疗程已完成");

        // A fresh plan screen is opened so that the status is read from one loaded after both
        // sessions.
        View day = dayRow(openPlan(), "第2天");
        Hosts.waitUntil("day 2 completed", 10000, () -> DeviceSteps.findText(day, "状态: 完成") != null);
    }
}
