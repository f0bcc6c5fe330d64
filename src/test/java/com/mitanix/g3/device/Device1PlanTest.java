package com.mitanix.g3.device;

import android.content.Intent;
import android.view.View;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.busiz.treatservice.PendiDetailActivity;
import com.mitanix.g3.jyk.patient.busiz.treatservice.PendiPlanAty;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** J56: the treatment plan of the course and one day's detail. */
@RunWith(RobolectricTestRunner.class)
public class Device1PlanTest {

    @Test
    public void planListsDaysAndOpensDetail() {
        Hosts.backend();
        Hosts.signIn();
        TreatServiceModel model = new TreatServiceModel("10001", "20001");
        model.servId = "1";
        model.servName = "盆底肌康复训练";
        model.servType = "PENDI";
        model.action = "TREAT";
        PendiPlanAty plan = Robolectric.buildActivity(PendiPlanAty.class,
                new Intent(RuntimeEnvironment.getApplication(), PendiPlanAty.class).putExtra("model", model)).setup().get();
        Device2Steps.waitForText(plan, "第1疗程");
        View day = Device2Steps.waitForText(plan, "第2天");
        while (day.getId() != R.id.rl_item) {
            day = (View) day.getParent();
        }
        day.performClick();
        Intent detail = Hosts.nextStarted(5000);
        assertEquals(PendiDetailActivity.class.getName(), detail.getComponent().getClassName());
        Hosts.open(detail);
    }
}
