/*
 * Drives the real-name identification screen, opened from the mine tab's tv_identify view, against
 * the backend. Each test checks what a submit leaves in the store and in SessionYY.userInfo, or
 * that a missing or malformed ID number keeps the screen open. setUp takes the backend and signs
 * the seed user in before any screen is opened.
 */
package com.mitanix.g3.mine;

import android.view.View;
import android.widget.RadioButton;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.platform.IdentificationPatientAty;
import com.mitanix.g3.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Real-name identification from the mine tab's "未认证" row. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationTest {

    /**
     * The backend whose store is read to see what a submit changed for Hosts.SEED_UID.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    @Test
    public void nameAndIdNumberAreSubmittedForReview() {
        View mine = Mine.mineTab();
        IdentificationPatientAty id = Hosts.clickOpens(mine.findViewById(R.id.tv_identify));
        Hosts.type(id, R.id.et_name, "王小明");
        Hosts.type(id, R.id.et_identity_number, "110101199001011234");
        id.findViewById(R.id.female).performClick();
        Mine.clickText(id, "提交");

        // The screen finishing shows the submit went through, so the asserts read the store and
        // the session only after it.
        Hosts.waitUntil("the screen closes", 10000, id::isFinishing);
        assertEquals("AUDITING", backend.store().first("user", "uid", Hosts.SEED_UID).get("certifyStatus").getAsString());
        assertEquals("110101199001011234", SessionYY.userInfo.cardNum);
        assertEquals("AUDITING", SessionYY.userInfo.certifyStatus);
        // Clicking the female button leads to sex "0" in the session.
        assertEquals("0", SessionYY.userInfo.sex);
    }

    @Test
    public void storedSexIsShownAndKeptWhenNotTouched() {
        backend.store().first("user", "uid", Hosts.SEED_UID).addProperty("sex", "0");
        View mine = Mine.mineTab();
        // This is set after mineTab, so the identification screen reads "0" whatever the tab
        // loaded into the session.
        SessionYY.userInfo.sex = "0";
        IdentificationPatientAty id = Hosts.clickOpens(mine.findViewById(R.id.tv_identify));
        assertTrue(((RadioButton) id.findViewById(R.id.female)).isChecked());
        Hosts.type(id, R.id.et_name, "王小明");
        Hosts.type(id, R.id.et_identity_number, "110101199001011234");
        // No radio button is touched here, so the "0" found in the store afterwards comes from the
        // preselected value.
        Mine.clickText(id, "提交");

        Hosts.waitUntil("the screen closes", 10000, id::isFinishing);
        assertEquals("0", backend.store().first("user", "uid", Hosts.SEED_UID).get("sex").getAsString());
    }

    @Test
    public void emptyIdNumberAndBadNumberAreRefused() {
        IdentificationPatientAty id = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.tv_identify));
        Hosts.type(id, R.id.et_name, "王小明");
        Hosts.type(id, R.id.et_identity_number, "");
        Mine.clickText(id, "提交");
        // The empty number is refused without waiting: the toast is already shown.
        assertEquals("请填写身份证号", Hosts.latestToast());

        Hosts.type(id, R.id.et_identity_number, "12345");
        Mine.clickText(id, "提交");
        // A five-digit number passes the screen's own check and is refused by the server, so the
        // test waits for that message and the screen stays open.
        Hosts.waitUntil("the server's message", 10000, () -> "身份证号码格式不正确".equals(Hosts.latestToast()));
        assertFalse(id.isFinishing());
    }
}
