/*
 * Drives the assessment-service list screen in two cases and checks where tapping the pelvic-floor
 * service leads. Both tests sign in against the backend from Hosts. One first adds an
 * equipmentBind row for the seed user, waits for the session to learn of the device, forces a
 * refresh, and waits until the list marks the service as owned; it then expects the guide screen
 * with an ASSESS model. The other leaves the table empty and expects a confirm dialog whose OK
 * button starts the binding screen.
 */
package com.mitanix.g3.device;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.mitanix.g3.yuanyires.meta.resp.ServiceListResp;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.busiz.binding.BindingAty;
import com.mitanix.g3.jyk.patient.busiz.solution.SolutionAllFragment;
import com.mitanix.g3.jyk.patient.busiz.treatservice.GuideAssessAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate.AssessListAty;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Choose the assessment service; without a bound device the list offers binding one. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    /**
     * Builds and sets up the list screen, then blocks until the service name shows, so each test
     * starts with rows already drawn.
     */
    private AssessListAty openList() {
        AssessListAty aty = Robolectric.buildActivity(AssessListAty.class).setup().get();
        DeviceSteps.waitForText(aty, "盆底肌康复训练");
        return aty;
    }

    /**
     * Starts at the TextView holding the name and walks up through its parents until one contains
     * an stv_icon view, then clicks that icon. The text must sit inside a row that has such an
     * icon.
     */
    private static void tapService(AssessListAty aty, String name) {
        View row = DeviceSteps.waitForText(aty, name);
        while (row.findViewById(R.id.stv_icon) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.stv_icon).performClick();
    }

    /**
     * Depth-first search that returns the first RecyclerView at or under v, in child order, or
     * null when there is none.
     */
    private static android.support.v7.widget.RecyclerView recyclerOf(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView found = recyclerOf(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void boundDeviceGoesToAssessmentGuide() {
        JsonObject bind = new JsonObject();
        bind.addProperty("uid", Hosts.SEED_UID);
        bind.addProperty("sn", "YY20240001");
        bind.addProperty("createTime", "2024-05-01 10:00:00");
        backend.store().table("equipmentBind").add(bind);
        AssessListAty aty = openList();
        // Waits until SessionYY.isHasDevices turns true, which shows the bind row was read; the
        // list itself is reloaded below.
        Hosts.waitUntil("device known", 15000, com.mitanix.g3.jyk.patient.SessionYY::isHasDevices);
        // the device query's reload is dropped when the first load still runs: the user pulls to refresh
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = Hosts.firstView(aty.getWindow().getDecorView(),
                com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
        Hosts.waitUntil("first load done", 15000, () -> !refresh.isRefreshing());
        refresh.autoRefresh();
        // Polls the adapter of the first fragment's RecyclerView until some ServiceListResp has
        // isOwn equal to YES. This owned state is what separates this test, which reaches the
        // guide, from the one that gets the bind offer.
        Hosts.waitUntil("service bought", 15000, () -> {
            SolutionAllFragment solution = (SolutionAllFragment) aty.getSupportFragmentManager().getFragments().get(0);
            for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) recyclerOf(solution.getView()).getAdapter()).getData()) {
                if (item instanceof ServiceListResp && "YES".equals(((ServiceListResp) item).isOwn)) {
                    return true;
                }
            }
            return false;
        });

        tapService(aty, "盆底肌康复训练");
        // The started intent must target the guide screen and carry a TreatServiceModel under
        // "model" with servId 1 and action ASSESS.
        Intent next = Hosts.nextStarted(10000);
        assertEquals(GuideAssessAty.class.getName(), next.getComponent().getClassName());
        TreatServiceModel model = (TreatServiceModel) next.getSerializableExtra("model");
        assertEquals("1", model.servId);
        assertEquals("ASSESS", model.action);
    }

    @Test
    public void noDeviceOffersBinding() {
        AssessListAty aty = openList();
        tapService(aty, "盆底肌康复训练");
        SolutionAllFragment solution = (SolutionAllFragment) aty.getSupportFragmentManager().getFragments().get(0);
        // One-element array so the polling lambda can hand the dialog out, since lambdas may only
        // capture effectively final locals.
        DialogFragment[] dialog = new DialogFragment[1];
        Hosts.waitUntil("bind offer", 5000, () -> {
            dialog[0] = (DialogFragment) solution.getChildFragmentManager().findFragmentByTag("ConfirmDialog");
            // Requires both the fragment and its view, because the text check and the click below
            // read the view.
            return dialog[0] != null && dialog[0].getView() != null;
        });
        org.junit.Assert.assertNotNull(DeviceSteps.findText(dialog[0].getView(), "您还未绑定设备"));
        // Clicking ok_btn is what must start the binding screen checked next.
        dialog[0].getView().findViewById(R.id.ok_btn).performClick();
        assertEquals(BindingAty.class.getName(), Hosts.nextStarted(5000).getComponent().getClassName());
    }
}
