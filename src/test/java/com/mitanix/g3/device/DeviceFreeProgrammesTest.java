/*
 * Exercises the free-training screen, where a tab index and a plan name select one of four session
 * screens. setUp signs in and installs a trainer at 80% battery. It stores the trainer address so
 * sessions link without scanning, opens the case screen and waits for a non-empty case book id,
 * then opens the one training screen all tests click on. Each plan test goes through start, which
 * checks the session type, confirms the opening dialog, waits for the device link and starts the
 * clock. runToTheEnd then runs one second past ten minutes and finds the saved row on the backend.
 * The last test checks that next with nothing chosen only shows a hint.
 */
package com.mitanix.g3.device;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MineCaseAty;
import com.mitanix.g3.stubs.device.PelvicTrainer;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.TreatmentsActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.ElectromyographyTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.KegelTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.MultimediaTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.NeuromuscularChartActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.weiget.ElectricityAdjustView;
import com.mitanix.g3.yuanyires.database.RelationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The free-training screen starts the plan chosen on each of its four tabs; it trains on the device and is saved. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFreeProgrammesTest {

    private BackendServer backend;
    private PelvicTrainer trainer;
    /**
     * Opened once per test in setUp; both start and the no-choice test click on it.
     */
    private TreatmentsActivity screen;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        DeviceSteps.registerSounds();
        trainer = PelvicTrainer.install().setBattery(80).setMyoelectric(60);
        SysSharePres.getInstance().putString("bluetooth_address", trainer.getAddress());
        Robolectric.buildActivity(MineCaseAty.class).setup();
        // The case screen is opened first, and the wait holds until RelationUtil returns a
        // non-empty case book id for the signed-in uid; only then does the training screen open.
        Hosts.waitUntil("the case book", 10000, () -> !RelationUtil.getCid(SessionYY.userInfo.uid).isEmpty());
        screen = Robolectric.buildActivity(TreatmentsActivity.class).setup().get();
    }

    /** Chooses the plan on the tab, opens its session screen, links the device and starts the output. */
    private <T extends Activity> T start(int tab, String plan, Class<T> type) {
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // Tab indexes 0 to 3 select the list; the plan is clicked by its visible name and then
        // next is pressed.
        DeviceSteps.clickText(screen, plan);
        DeviceSteps.clickText(screen, "下一步");
        Intent next = Hosts.nextStarted(5000);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T session = Hosts.open(next);
        // Each session opens with a dialog that has to be confirmed before the device link is
        // awaited.
        DeviceSteps.clickTextInDialog("确定");
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);
        // The clock starts only after the trainer has confirmed the link.
        session.findViewById(R.id.timecounter_start).performClick();
        return session;
    }

    /** A free plan keeps the adjuster's own cap: three taps on +2 reach the device as 6 mA. */
    private void raiseToSix(Activity session) {
        // The wait reads the stub's current, not the adjuster view, so it only passes once the
        // value has actually been sent over the link.
        for (int i = 0; i < 3; i++) {
            session.findViewById(R.id.ele_adjust_add2).performClick();
        }
        Hosts.waitUntil("6 mA on the device", 10000, () -> trainer.getCurrent() == 6);
    }

    /** Lets the plan's 10 minutes run out and returns the session saved under the plan's name. */
    private JsonObject runToTheEnd(String plan) {
        // 10 × 60 + 1 = 601 seconds, which is one second past the plan length, so the end of the
        // timer is crossed.
        DeviceSteps.advance((10 * 60 + 1) * 1000L);
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // pass the found row out.
        JsonObject[] found = new JsonObject[1];
        Hosts.waitUntil("the saved session of " + plan, 10000, () -> {
            JsonArray rows = backend.store().table("treat");
            for (int i = 0; i < rows.size(); i++) {
                // Saved rows are named with the plan followed by the plan again in parentheses,
                // for example "盆底痛(盆底痛)". The loop keeps the last match, so among duplicates the
                // row with the highest index wins.
                if ((plan + "(" + plan + ")").equals(rows.get(i).getAsJsonObject().get("name").getAsString())) {
                    found[0] = rows.get(i).getAsJsonObject();
                }
            }
            return found[0] != null;
        });
        assertEquals("FINISHED", found[0].get("result").getAsString());
        assertEquals(SessionYY.userInfo.uid, found[0].get("uid").getAsString());
        DeviceSteps.dialogText("今日疗程已完成");
        return found[0];
    }

    @Test
    public void neuromuscularPlanTrainsAndIsSaved() {
        // Tab 0 holds this plan; the test waits for the adjuster to become enabled before raising
        // the current.
        NeuromuscularChartActivity session = start(0, "促进泌乳", NeuromuscularChartActivity.class);
        Hosts.waitUntil("the output on", 10000, () -> ((ElectricityAdjustView) session.findViewById(
                R.id.treatment_ele_value_adjust)).isEnable());
        raiseToSix(session);
        DeviceSteps.waitForText(session, "本次训练总时间10分钟");
        // The saved row's dianLiu carries the current, so it must read 6 after raiseToSix.
        assertEquals("6", runToTheEnd("促进泌乳").get("dianLiu").getAsString());
    }

    @Test
    public void kegelPlanTrainsAndIsSaved() {
        // This plan has no current step; it only has to run to the end and be saved.
        start(1, "中初级（20uv）", KegelTreatActivity.class);
        runToTheEnd("中初级（20uv）");
    }

    @Test
    public void electromyographyPlanTrainsAndIsSaved() {
        ElectromyographyTreatActivity session = start(2, "盆底痛", ElectromyographyTreatActivity.class);
        // This screen asks for one more confirmation. After it, the stub must be in stimulation
        // mode and the adjuster enabled before the current is raised.
        DeviceSteps.clickTextInDialog("确认");
        Hosts.waitUntil("the test current", 10000, () -> trainer.getMode() == PelvicTrainer.MODE_STIMULATION
                && ((ElectricityAdjustView) session.findViewById(R.id.treatment_ele_value_adjust)).isEnable());
        raiseToSix(session);
        // A second press on the start view begins the timed part, and its own confirmation
        // follows. "立即结束" appearing marks that the screen has moved on before time is advanced.
        session.findViewById(R.id.timecounter_start).performClick();
        DeviceSteps.clickTextInDialog("确认");
        DeviceSteps.waitForText(session, "立即结束");
        assertEquals("6", runToTheEnd("盆底痛").get("dianLiu").getAsString());
    }

    @Test
    public void multimediaPlanTrainsAndIsSaved() {
        start(3, "肌力训练", MultimediaTreatActivity.class);
        runToTheEnd("肌力训练");
    }

    @Test
    public void nothingChosenStaysWithHint() {
        // No tab or plan is touched, so next must produce the hint toast and start nothing.
        DeviceSteps.clickText(screen, "下一步");
        Hosts.waitUntil("the hint", 5000, () -> "请先选择一种训练方案".equals(Hosts.latestToast()));
        // Robolectric returns null here when no activity was started.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
