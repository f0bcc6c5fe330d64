package com.mitanix.g3.consult;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayAty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayResultAty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SelectCaseBookActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.IdentificationPatientAty;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.stubs.pay.PaymentApps;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start a consultation and pay for it: doctor page → case book → session check → chat (closed) → pay. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
    }

    @Test
    public void paidWeChatConsultationEndsPaidAndOpensChat() {
        Consult.signIn(backend, true);
        OnlinePayAty pay = Consult.toPayScreen("20002", "王晓燕");

        PaymentApps.setPaid(true);
        Hosts.click(pay, R.id.pay_wx_stv);
        Hosts.click(pay, R.id.btn_submit);
        // WeChat answers to the app's WXPayEntryActivity, which posts the result to the pay screen
        Hosts.open(Consult.next(Consult.WX_PAY_ENTRY));
        OnlinePayResultAty result = Hosts.open(Consult.next(OnlinePayResultAty.class.getName()));

        assertTrue(Hosts.visibleTexts(result).contains("开始聊天"));
        // The newest order with this doctor must be a consultation paid by WeChat, and its session
        // must now be chatting.
        JsonObject order = Consult.lastOrder(backend, "20002");
        assertEquals("zx", order.get("orderType").getAsString());
        assertEquals("SUCCESS_PAY", order.get("payStatus").getAsString());
        assertEquals("WX_APP_PAY", order.get("payType").getAsString());
        JsonObject session = backend.store().first("session", "sessionId", order.get("sessionId").getAsString());
        assertEquals("CHATTING", session.get("status").getAsString());

        // The result screen's button starts the chat for the order's session, whose id is passed
        // as the conversation id.
        Hosts.click(result, R.id.my_order_tv);
        Intent chat = Consult.next(LCIMConversationActivity.class.getName());
        assertEquals(order.get("sessionId").getAsString(), chat.getStringExtra(cn.leancloud.chatkit.utils.LCIMConstants.CONVERSATION_ID));
    }

    @Test
    public void unpaidWeChatShowsFailureAndOrderStaysUnpaid() {
        Consult.signIn(backend, true);
        OnlinePayAty pay = Consult.toPayScreen("20002", "王晓燕");

        Hosts.click(pay, R.id.pay_wx_stv);
        Hosts.click(pay, R.id.btn_submit);
        // The entry activity runs here too, this time forwarding an unsuccessful result.
        Hosts.open(Consult.next(Consult.WX_PAY_ENTRY));
        Hosts.waitUntil("the failure shown", 10000, () -> "支付取消".equals(Hosts.latestToast()));

        assertEquals("NO_PAY", Consult.lastOrder(backend, "20002").get("payStatus").getAsString());
        // The pay screen must stay open after the failure.
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void cancelledAlipayShowsFailureAndOrderStaysUnpaid() {
        Consult.signIn(backend, true);
        OnlinePayAty pay = Consult.toPayScreen("20002", "王晓燕");

        Hosts.click(pay, R.id.pay_ali_stv);
        Hosts.click(pay, R.id.btn_submit);
        // This path opens no entry activity; the cancellation toast appears without one.
        Hosts.waitUntil("the failure shown", 10000, () -> "支付取消".equals(Hosts.latestToast()));

        assertEquals("NO_PAY", Consult.lastOrder(backend, "20002").get("payStatus").getAsString());
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void uncertifiedUserIsSentToIdentification() {
        Consult.signIn(backend, false);
        SelectCaseBookActivity books = Consult.toCaseBooks("20002", "王晓燕");
        // With the user uncertified, the advisory button must lead to identification, with a toast
        // explaining why, instead of to the session check.
        Consult.clickFirstRow(books, R.id.btn_advisory);

        Intent next = Consult.next(IdentificationPatientAty.class.getName());
        assertEquals(IdentificationPatientAty.class.getName(), next.getComponent().getClassName());
        assertEquals("您还未实名认证，请先实名", Hosts.latestToast());
    }
}
