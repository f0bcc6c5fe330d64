package com.mitanix.g3.device;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.TreatmentsActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.KegelTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.MainActivity;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J62: the free-training screen lists the plans of its four tabs and starts the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class Device2FreeProgrammesTest {

    private TreatmentsActivity screen;

    @Before
    public void setUp() {
        Hosts.backend();
        Hosts.signIn();
        screen = Robolectric.buildActivity(TreatmentsActivity.class).setup().get();
    }

    @Test
    public void chosenPlanOpensItsTrainingScreen() {
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("kegel模板训练", String.valueOf(tabs.getTabAt(1).getText()));

        tabs.getTabAt(1).select();
        Device2Steps.waitForText(screen, "慢肌模板");
        Device2Steps.clickText(screen, "中初级（20uv）");
        Device2Steps.clickText(screen, "下一步");

        Intent next = Hosts.nextStarted(5000);
        assertEquals(KegelTreatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("中初级（20uv）", ((TreatmentsItem) next.getSerializableExtra(TreatmentsActivity.EXTRAL_TREATITEM)).name);

        tabs.getTabAt(3).select();
        Device2Steps.clickText(screen, "精准训练");
        Device2Steps.clickText(screen, "下一步");
        assertEquals(MainActivity.class.getName(), Hosts.nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void nothingChosenStaysWithHint() {
        Device2Steps.clickText(screen, "下一步");
        Hosts.waitUntil("the hint", 5000, () -> "请先选择一种训练方案".equals(Hosts.latestToast()));
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
