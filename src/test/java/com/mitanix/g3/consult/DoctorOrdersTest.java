package com.mitanix.g3.consult;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SelectCaseBookActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.DoctorOrderDetailActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyOrderDoctorAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.stubs.server.BackendServer;

import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.im.v2.LCIMStandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The doctor orders (consultations, appointments): list, cancel, delete, refund, continue, detail. */
@RunWith(RobolectricTestRunner.class)
public class DoctorOrdersTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        LCIMStandInServer.reset();
    }

    @Test
    public void consultationOrdersFromMineContinueToCaseBook() {
        Consult.signIn(backend, true);
        JsonObject own = order("ZX20240305001").deepCopy();   // an order of our own, priced as the pay paths store it
        // The copy gets a distinct order number, another doctor and a price, so it can be told
        // apart from the seeded order in the list.
        own.addProperty("orderNo", "ZX20240101009");
        own.addProperty("did", "20004");
        own.addProperty("orderPrice", "45.00");
        own.addProperty("createTime", "2024-03-04 10:00:00");
        // Added before the main screen starts, so the order list's first load includes it.
        backend.store().table("doctorOrder").add(own);
        MainActivity main = Hosts.startMain().get();
        main.gotoTab(5);
        Hosts.waitUntil("the mine tab", 10000, () -> main.findViewById(R.id.func_grid) != null
                && main.findViewById(R.id.func_grid).isShown());
        // The grid is an AdapterView, so the tap goes through performItemClick with the child at
        // the same position, and position and id are both 5.
        AdapterView<?> grid = main.findViewById(R.id.func_grid);
        Hosts.forgetStarted();
        grid.performItemClick(grid.getChildAt(5), 5, 5);   // 咨询
        MyOrderDoctorAty orders = Hosts.open(Consult.next(MyOrderDoctorAty.class.getName()));
        Hosts.waitUntil("the consultation orders", 10000, () -> Hosts.visibleTexts(orders).contains("ZX20240101009"));
        // Both the added order's price and another order's ¥30.00 must be listed, each with the
        // yuan sign before the stored string.
        assertTrue(Hosts.visibleTexts(orders).contains("¥45.00"));
        assertTrue(Hosts.visibleTexts(orders).contains("¥30.00"));

        // findText takes the first 发送消息 it finds; the assertion below shows it belongs to an order
        // with doctor 20001.
        Hosts.click(Hosts.findText(orders.getWindow().getDecorView(), "发送消息"));
        SelectCaseBookActivity books = Hosts.open(Consult.next(SelectCaseBookActivity.class.getName()));
        assertEquals("20001", books.getIntent().<com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp>getParcelableExtra("doctor_info_key").getDid());

        // the paid consultation goes on in its own conversation, without paying again
        RecyclerView rows = books.findViewById(R.id.pat2_rv);
        Hosts.waitUntil("the case books", 10000, () -> rows.getChildCount() > 0);
        Consult.clickFirstRow(books, R.id.btn_advisory);
        Intent chat = Consult.next(LCIMConversationActivity.class.getName());
        // The chat is started with the order's existing conversation id, with no pay screen in
        // between.
        assertEquals("conv-10001-20001", chat.getStringExtra(LCIMConstants.CONVERSATION_ID));
    }

    @Test
    public void unpaidAppointmentCancelledThenDeleted() {
        Consult.signIn(backend, true);
        MyOrderDoctorAty orders = appointments();
        // Cancelling asks for confirmation first, and confirm taps its OK button.
        Hosts.click(Hosts.findText(orders.getWindow().getDecorView(), "取消预约"));
        confirm(orders);
        // Only once the server has closed the order does the row offer 删除, which the next wait
        // checks.
        Hosts.waitUntil("the order closed", 10000, () -> "CLOSED".equals(order("YY20240310001").get("orderStatus").getAsString()));

        Hosts.waitUntil("the delete button", 10000, () -> Hosts.visibleTexts(orders).contains("删除"));
        Hosts.click(Hosts.findText(orders.getWindow().getDecorView(), "删除"));
        // order answers null once the record is gone from the store.
        Hosts.waitUntil("the order deleted", 10000, () -> order("YY20240310001") == null);
    }

    @Test
    public void paidAppointmentRefunded() {
        Consult.signIn(backend, true);
        JsonObject paid = order("YY20240310001");
        // Turns the seeded appointment into a paid one awaiting acceptance before the list loads,
        // so its row offers 申请退款.
        paid.addProperty("orderStatus", "WAIT_ACCEPT");
        paid.addProperty("payStatus", "SUCCESS_PAY");
        paid.addProperty("payFee", "50.00");
        MyOrderDoctorAty orders = appointments();
        Hosts.click(Hosts.findText(orders.getWindow().getDecorView(), "申请退款"));

        // No confirmation is taken on this path; the success toast follows the tap.
        Hosts.waitUntil("the refund", 10000, () -> "取消成功，退款将按原路退回".equals(Hosts.latestToast()));
        assertEquals("REFUNDED", order("YY20240310001").get("orderStatus").getAsString());
        assertEquals("REFUND", order("YY20240310001").get("payStatus").getAsString());
    }

    @Test
    public void refundOfFinishedAppointmentShowsServerMessage() {
        Consult.signIn(backend, true);
        // A finished appointment, which the server must refuse to refund and leave unchanged.
        order("YY20240310001").addProperty("orderStatus", "SUCCESS");
        MyOrderDoctorAty orders = appointments();
        // Tapped by view id, the first function_refund view in the activity.
        Hosts.click(orders.findViewById(R.id.function_refund));

        Hosts.waitUntil("the message", 10000, () -> "当前预约不能取消".equals(Hosts.latestToast()));
        assertEquals("SUCCESS", order("YY20240310001").get("orderStatus").getAsString());
    }

    @Test
    public void appointmentDetailOpens() {
        Consult.signIn(backend, true);
        MyOrderDoctorAty orders = appointments();
        // Clears earlier starts so the detail intent is the one found.
        Hosts.forgetStarted();
        Hosts.click(orders.findViewById(R.id.ll_doctor_info));

        DoctorOrderDetailActivity detail = Hosts.open(Consult.next(DoctorOrderDetailActivity.class.getName()));
        Hosts.waitUntil("the detail", 10000, () -> Hosts.visibleTexts(detail).contains("王晓燕"));
    }

    private MyOrderDoctorAty appointments() {
        // The wait ends once the seeded appointment's doctor name shows.
        MyOrderDoctorAty orders = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderDoctorAty.class)
                .putExtra("type", "yu_yue"));
        Hosts.waitUntil("the appointments", 10000, () -> Hosts.visibleTexts(orders).contains("王晓燕"));
        return orders;
    }

    private static void confirm(MyOrderDoctorAty orders) {
        // Two waits: the fragment must first be added under its tag, and its Dialog exists only
        // once the fragment has created it.
        Hosts.waitUntil("the confirm dialog", 5000,
                () -> orders.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        DialogFragment dialog = (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        Hosts.waitUntil("the dialog shown", 5000, () -> dialog.getDialog() != null);
        Hosts.click(dialog.getDialog().findViewById(R.id.ok_btn));
    }

    /**
     * The first doctorOrder with that number, or null when none is left.
     */
    private JsonObject order(String no) {
        return backend.store().first("doctorOrder", "orderNo", no);
    }
}
