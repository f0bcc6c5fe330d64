/*
 * Runs one session of each kind, from the service flow to its end, while driving the paired
 * trainer, and checks what ends up in the treat table. The kinds are neuromuscular stimulation,
 * EMG-triggered stimulation, Kegel, multimedia and the game. setUp records how many treat rows the
 * seed has, signs in, registers sounds, installs the trainer at 80% battery, and stores its
 * address under bluetooth_address. Each test opens the session through DeviceSteps.openSession,
 * accepts the first dialog, and waits for the trainer to report the link. It then presses start
 * and advances the looper's clock past the session length, after which savedSession finds the row
 * the test wrote.
 */
package com.mitanix.g3.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.stubs.device.PelvicTrainer;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.ElectromyographyTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.KegelTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.MultimediaTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.NeuromuscularChartActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.Game;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.MainActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.weiget.ElectricityAdjustView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A session of each kind on the device stand-in, saved to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTrainingTest {

    private BackendServer backend;
    private PelvicTrainer trainer;

    /**
     * Row count of the treat table before the test; rows at or after this index were written
     * during the test.
     */
    private int seedSessions;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        seedSessions = backend.store().table("treat").size();
        Hosts.signIn();
        DeviceSteps.registerSounds();
        trainer = PelvicTrainer.install().setBattery(80);
        SysSharePres.getInstance().putString("bluetooth_address", trainer.getAddress());
    }

    /** The session this test saved (the seed's own sessions are not it). */
    private JsonObject savedSession(String recipeId) {
        JsonObject[] found = new JsonObject[1];
        Hosts.waitUntil("the saved session of " + recipeId, 10000, () -> {
            found[0] = null;
            com.google.gson.JsonArray rows = backend.store().table("treat");
            // Scans only rows past the seed's count and keeps the last one with the recipe id, so
            // a session saved twice yields its latest row.
            for (int i = seedSessions; i < rows.size(); i++) {
                if (recipeId.equals(rows.get(i).getAsJsonObject().get("recipeId").getAsString())) {
                    found[0] = rows.get(i).getAsJsonObject();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Start the output, raise the current, let the timer run out; the session is saved. */
    @Test
    public void neuromuscularSessionRunsToTheEndAndIsSaved() {
        NeuromuscularChartActivity screen = DeviceSteps.openSession("PENDI", "A1");
        // Accepts the dialog shown on opening; only after that does the test wait for the
        // trainer's link.
        DeviceSteps.clickTextInDialog("确定");
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);

        screen.findViewById(R.id.timecounter_start).performClick();
        // An output of 1 after the start press means stimulation is on; the test expects 0 again
        // once the session has ended.
        Hosts.waitUntil("the output on", 10000, () -> trainer.getOutput() == 1);
        // One press of ele_adjust_add2 must bring the device current to 2, the value later saved
        // as dianLiu.
        screen.findViewById(R.id.ele_adjust_add2).performClick();
        Hosts.waitUntil("the current on the device", 10000, () -> trainer.getCurrent() == 2);
        // Eleven seconds give the screen time to show the 80% battery set in setUp before the
        // texts are checked.
        DeviceSteps.advance(11000);
        DeviceSteps.waitForText(screen, "设备电量：80%");
        DeviceSteps.assertFinished(screen);

        // Fifteen minutes plus one second runs the timer past its end. The saved row must show
        // FINISHED, current 2, and a name starting with the session title and the recipe id.
        DeviceSteps.advance(15 * 60 * 1000 + 1000);
        JsonObject saved = savedSession("A1");
        assertEquals("FINISHED", saved.get("result").getAsString());
        assertEquals("2", saved.get("dianLiu").getAsString());
        assertTrue(saved.get("name").getAsString().startsWith("神经肌肉电刺激 A1"));
        DeviceSteps.dialogText("今日疗程已完成");
        DeviceSteps.clickTextInDialog("确定");
        // Accepting the completion dialog must open the platform's main screen.
        assertEquals("com.mitanix.g3.jyk.patient.busiz.platform.MainActivity",
                Hosts.nextStarted(5000).getComponent().getClassName());
        Hosts.waitUntil("the output off", 10000, () -> trainer.getOutput() == 0);
    }

    /** After the test current, detection samples above the threshold switch the device to stimulation. */
    @Test
    public void emgSamplesAboveThresholdTriggerStimulation() {
        // 150 is the sample the trainer reports here, expected to be above the threshold; the next
        // test uses 40, expected to be below it.
        trainer.setMyoelectric(150);
        ElectromyographyTreatActivity screen = DeviceSteps.openSession("PENDI", "B1");
        DeviceSteps.clickTextInDialog("确定");
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);

        screen.findViewById(R.id.timecounter_start).performClick();
        // The first start press brings up the test-current prompt. After it is confirmed, the
        // trainer is in stimulation mode and the current control is enabled.
        DeviceSteps.dialogText("下面是测试电流");
        DeviceSteps.clickTextInDialog("确认");
        Hosts.waitUntil("the test current", 10000, () -> trainer.getMode() == PelvicTrainer.MODE_STIMULATION
                && ((ElectricityAdjustView) screen.findViewById(R.id.treatment_ele_value_adjust)).isEnable());
        screen.findViewById(R.id.ele_adjust_add2).performClick();
        Hosts.waitUntil("the current on the device", 10000, () -> trainer.getCurrent() == 2);

        // The second start press asks to confirm the current; the end-now button appearing
        // afterwards shows the session is running.
        screen.findViewById(R.id.timecounter_start).performClick();
        DeviceSteps.dialogText("请确认电流是否已经设置到合适的值");
        DeviceSteps.clickTextInDialog("确认");
        DeviceSteps.waitForText(screen, "立即结束");

        boolean detected = false;
        boolean triggered = false;
        // Steps one second at a time for at most 605 seconds, just over ten minutes. detected
        // latches once detection mode is seen, and triggered needs stimulation after that, so the
        // earlier test-current stimulation does not count.
        for (int s = 0; s < 10 * 60 + 5 && !triggered; s++) {
            DeviceSteps.advance(1000);
            detected |= trainer.getMode() == PelvicTrainer.MODE_DETECTION;
            triggered = detected && trainer.getMode() == PelvicTrainer.MODE_STIMULATION;
        }
        assertTrue("detection then stimulation", triggered);
        // The live value must show the raw sample, 150.
        assertEquals("150", ((TextView) screen.findViewById(R.id.tv_value_realtime)).getText().toString());

        // Another ten minutes runs the session out; the saved row must read FINISHED.
        DeviceSteps.advance(10 * 60 * 1000);
        assertEquals("FINISHED", savedSession("B1").get("result").getAsString());
    }

    /** Samples under the threshold keep the device detecting. */
    @Test
    public void emgSamplesBelowThresholdKeepDetecting() {
        trainer.setMyoelectric(40);
        ElectromyographyTreatActivity screen = DeviceSteps.openSession("PENDI", "B1");
        DeviceSteps.clickTextInDialog("确定");
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);
        screen.findViewById(R.id.timecounter_start).performClick();
        DeviceSteps.clickTextInDialog("确认");
        Hosts.waitUntil("the test current", 10000, () -> trainer.getMode() == PelvicTrainer.MODE_STIMULATION
                && ((ElectricityAdjustView) screen.findViewById(R.id.treatment_ele_value_adjust)).isEnable());
        screen.findViewById(R.id.timecounter_start).performClick();
        DeviceSteps.dialogText("请确认电流是否已经设置到合适的值");
        DeviceSteps.clickTextInDialog("确认");
        DeviceSteps.waitForText(screen, "立即结束");

        boolean detected = false;
        // For 120 seconds, any mode other than detection seen after detection fails the test, so
        // stimulation never follows a low sample. Detection must have been reached at least once.
        for (int s = 0; s < 120; s++) {
            DeviceSteps.advance(1000);
            if (trainer.getMode() == PelvicTrainer.MODE_DETECTION) {
                detected = true;
            } else {
                assertTrue("no stimulation after detection under the threshold", !detected);
            }
        }
        assertTrue(detected);
        assertEquals("40", ((TextView) screen.findViewById(R.id.tv_value_realtime)).getText().toString());
    }

    /** The Kegel session follows the samples with prompts and is saved at the end. */
    @Test
    public void kegelSessionFollowsSamplesAndIsSaved() {
        trainer.setMyoelectric(120);
        KegelTreatActivity screen = DeviceSteps.openSession("PENDI", "C1");
        DeviceSteps.clickTextInDialog("确定");
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);

        screen.findViewById(R.id.timecounter_start).performClick();
        // Three seconds let the screen take samples. It must then show 120 and a prompt containing
        // 请, and pass the unfinished-text check.
        DeviceSteps.advance(3000);
        DeviceSteps.waitForText(screen, "120");
        DeviceSteps.waitForText(screen, "请");
        assertEquals("120", ((TextView) screen.findViewById(R.id.tv_value_realtime)).getText().toString());
        DeviceSteps.assertFinished(screen);

        // Ten minutes end the Kegel session; the row must be saved as FINISHED and the completion
        // dialog must show.
        DeviceSteps.advance(10 * 60 * 1000);
        JsonObject saved = savedSession("C1");
        assertEquals("FINISHED", saved.get("result").getAsString());
        DeviceSteps.dialogText("今日疗程已完成");
    }

    /** The multimedia session is the Kegel one with its animation screen. */
    @Test
    public void multimediaSessionRunsWithAnimationAndIsSaved() {
        trainer.setMyoelectric(80);
        MultimediaTreatActivity screen = DeviceSteps.openSession("MULTIMEDIA", "D1");
        // The toolbar title confirms the multimedia screen opened before the session starts.
        assertEquals("多媒体生物反馈", ((TextView) screen.findViewById(R.id.comm_toolbar_title)).getText().toString());
        DeviceSteps.clickTextInDialog("确定");
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);

        screen.findViewById(R.id.timecounter_start).performClick();
        DeviceSteps.advance(3000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_animation).getVisibility());
        // A timer reading 04:5x a few seconds in shows a five-minute countdown, which the five
        // minutes advanced below run out.
        DeviceSteps.waitForText(screen, "时间：04:5");
        assertEquals("80", ((TextView) screen.findViewById(R.id.tv_value_realtime)).getText().toString());

        DeviceSteps.advance(5 * 60 * 1000);
        assertEquals("FINISHED", savedSession("D1").get("result").getAsString());
    }

    /** The game: the cow follows the samples, coins are counted, the end of time saves the session. */
    @Test
    public void gameRunsOnSamplesAndIsSaved() {
        // The trainer is given the samples 10, 60, 10, 60; the highest, 60, must be saved as
        // maxfaZhi.
        trainer.setMyoelectric(10, 60, 10, 60);
        MainActivity start = DeviceSteps.openSession("MULTIMEDIA", "D3");
        DeviceSteps.clickTextInDialog("确定");
        // The play button on the game's start screen starts Game, which the test opens itself from
        // the started intent.
        start.findViewById(R.id.dev_game_play).performClick();
        Intent gameIntent = Hosts.nextStarted(5000);
        assertEquals(Game.class.getName(), gameIntent.getComponent().getClassName());
        Game game = Hosts.open(gameIntent);
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);

        DeviceSteps.waitForText(game, "开始");
        game.findViewById(R.id.dev_game_start).performClick();
        DeviceSteps.advance(2000);
        DeviceSteps.waitForText(game, "肌电：");
        // An EMG label still reading -- would mean no sample reached the game.
        assertTrue(DeviceSteps.findText(game.getWindow().getDecorView(), "肌电：--") == null);
        // A timer reading 02:5x two seconds in shows a three-minute countdown, which the three
        // minutes advanced below run out.
        DeviceSteps.waitForText(game, "时间：02:5");

        DeviceSteps.advance(3 * 60 * 1000);
        JsonObject saved = savedSession("D3");
        assertEquals("FINISHED", saved.get("result").getAsString());
        // content holds a JSON string, which is parsed to read maxfaZhi.
        assertEquals("60", new com.google.gson.JsonParser().parse(saved.get("content").getAsString())
                .getAsJsonObject().get("maxfaZhi").getAsString());
    }
}
