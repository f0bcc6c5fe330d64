/*
 * Covers the binding screen and the device lists against the backend's equipmentBind table. One
 * test binds by serial number and checks the toast and the stored row for the seed user. It then
 * shows the device's activation codes, unbinds from the device list through the confirm dialog,
 * and waits until both the table and the screen are empty. The others check that an empty code is
 * refused locally and that an unknown code shows the server's message, with no row stored in
 * either case.
 */
package com.mitanix.g3.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.binding.BindingAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.ActivecodeListAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MineDevicesAty;
import com.mitanix.g3.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bind a device by its code, list and unbind it, list its activation codes. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    /**
     * Read on every call, so assertions see the table's current contents.
     */
    private JsonArray binds() {
        return backend.store().table("equipmentBind");
    }

    /**
     * Builds the binding screen, types the code into the serial field and presses bind; the
     * callers check the outcome.
     */
    private BindingAty typeCodeAndBind(String code) {
        BindingAty aty = Robolectric.buildActivity(BindingAty.class).setup().get();
        ((EditText) aty.findViewById(R.id.pat2_sn_et)).setText(code);
        aty.findViewById(R.id.pat2_bind_btn).performClick();
        return aty;
    }

    @Test
    public void bindListUnbindAndCodes() {
        BindingAty bind = typeCodeAndBind("YY20240001");
        // The binding screen finishing marks a successful bind.
        Hosts.waitUntil("bound", 15000, bind::isFinishing);
        assertEquals("绑定成功", Hosts.latestToast());
        assertEquals(1, binds().size());
        assertEquals(Hosts.SEED_UID, binds().get(0).getAsJsonObject().get("uid").getAsString());

        ActivecodeListAty codes = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), ActivecodeListAty.class)
                .putExtra("sn", "YY20240001"));
        DeviceSteps.waitForText(codes, "8F3K-2M9Q");
        DeviceSteps.waitForText(codes, "7HX4-Q2LD");

        MineDevicesAty devices = Robolectric.buildActivity(MineDevicesAty.class).setup().get();
        DeviceSteps.waitForText(devices, "盆底康复仪 G3");
        DeviceSteps.clickText(devices, "解除绑定");
        // The unbind click shows an AlertDialog, and its positive button confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Hosts.waitUntil("unbound", 15000, () -> binds().size() == 0
                && DeviceSteps.findText(devices.getWindow().getDecorView(), "盆底康复仪 G3") == null);
    }

    @Test
    public void emptyCodeIsRefused() {
        typeCodeAndBind("");
        // The empty-input toast is checked at once, without waiting, and no row must reach the
        // table.
        assertEquals("请输入设备编号", Hosts.latestToast());
        assertEquals(0, binds().size());
    }

    @Test
    public void unknownCodeShowsServerMessage() {
        typeCodeAndBind("NOPE-1");
        // An unknown code reaches the server, so the test waits for its message as the toast.
        Hosts.waitUntil("server answer", 15000, () -> "设备不存在".equals(Hosts.latestToast()));
        assertEquals(0, binds().size());
    }
}
