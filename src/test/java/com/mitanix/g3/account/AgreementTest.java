/*
 * Covers the consent dialog that LoginMainActivity shows on its first build. Tests take it as the
 * latest dialog, fire its link spans and buttons, and follow each started ProtocolAty by opening
 * it and polling its text view. The firstlicense preference records acceptance: once it is
 * accepted, a second login screen shows no dialog, and a decline leaves it false and finishes the
 * login screen.
 */
package com.mitanix.g3.account;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.mitanix.g3.yuanyires.ProtocolAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The first launch asks for consent; its links open the agreement and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Before
    public void setUp() {
        Hosts.backend();
    }

    @Test
    public void consentLinksShowTheTextsAndAcceptingIsRemembered() {
        LoginMainActivity login = AccountSteps.loginScreen().get();
        MaterialDialog consent = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        Spanned text = (Spanned) consent.getContentView().getText();
        // The spans come in text order: the first opens type "2" (the user agreement), the second
        // type "3" (the privacy policy).
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Calling onClick directly stands in for a tap on the link; each call must start exactly
        // one ProtocolAty.
        links[0].onClick(consent.getContentView());
        assertProtocolShows(AccountSteps.nextStarted(ProtocolAty.class), "2", "患者用户协议");
        links[1].onClick(consent.getContentView());
        assertProtocolShows(AccountSteps.nextStarted(ProtocolAty.class), "3", "隐私政策");

        consent.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(consent.isShowing());
        assertFalse(login.isFinishing());
        assertTrue(SysSharePres.getInstance().getBoolean("firstlicense", false));

        // Builds another login screen and then checks the latest dialog is still the same object,
        // which holds only if no new consent dialog was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        AccountSteps.loginScreen();
        assertSame(before, ShadowDialog.getLatestDialog());

        // The license text under the login form leads to type "3" as well.
        Hosts.click(login, R.id.license_tv);
        assertProtocolShows(AccountSteps.nextStarted(ProtocolAty.class), "3", "隐私政策");
    }

    @Test
    public void declineClosesTheLoginAndAsksAgainNextTime() {
        LoginMainActivity login = AccountSteps.loginScreen().get();
        MaterialDialog consent = (MaterialDialog) ShadowDialog.getLatestDialog();
        consent.getActionButton(DialogAction.NEGATIVE).performClick();

        assertTrue(login.isFinishing());
        // Default false, so only an actually stored true would fail this.
        assertFalse(SysSharePres.getInstance().getBoolean("firstlicense", false));
    }

    @Test
    public void missingTextShowsLoadFailure() {
        ProtocolAty page = Hosts.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProtocolAty.class)
                .putExtra("type", "9").putExtra("tile", "用户协议"));
        TextView content = page.findViewById(R.id.yr_protocol_tv);
        Hosts.waitUntil("the failure", 10000, () -> "加载失败".equals(content.getText().toString()));
    }

    private static void assertProtocolShows(Intent intent, String type, String heading) {
        assertEquals(type, intent.getStringExtra("type"));
        ProtocolAty page = Hosts.open(intent);
        TextView content = page.findViewById(R.id.yr_protocol_tv);
        // The text is loaded asynchronously, so it is polled until it begins with the expected
        // heading instead of being compared whole.
        Hosts.waitUntil("the text of type " + type, 10000, () -> content.getText().toString().startsWith(heading));
    }
}
