package com.mitanix.g3.consult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayAty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayResultAty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SelectCaseBookActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyOrderDoctorAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientListActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeAty;
import com.mitanix.g3.stubs.pay.PaymentApps;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.college.CollegeJsObject;
import com.mitanix.g3.yuanyires.settings.IdentificationActivity;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book an appointment (booking page, agreement, deposit or none) and register with an expert. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
    }

    @Test
    public void bookingPagePaidDepositMakesPaidAppointment() {
        Consult.signIn(backend, true);
        JykDoctorDetailActivity page = Consult.doctorPage("20002", "王晓燕");
        // Clears earlier starts, so the next read returns the intent caused by the booking click.
        Hosts.forgetStarted();
        Hosts.click(page, R.id.ll_order);
        CollegeAty booking = Hosts.open(Consult.next(CollegeAty.class.getName()));

        // the booking page's script hands the chosen time and place to the app
        WebView web = Hosts.firstView(booking.getWindow().getDecorView(), WebView.class);
        // The page registers its "control" interface asynchronously; calling it before it exists
        // would fail, so the test waits for it.
        Hosts.waitUntil("the page's bridge", 5000, () -> shadowOf(web).getJavascriptInterface("control") != null);
        ((CollegeJsObject) shadowOf(web).getJavascriptInterface("control"))
                .pushAppointPayViewController("{\"appointTime\":\"2099-05-06 09:00\",\"appointAddress\":\"妇幼保健院门诊三楼\"}");
        // Handing over the time and place brings up the agreement dialog before any pay screen.
        Hosts.waitUntil("the agreement", 5000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("不同意", ((TextView) agreement.findViewById(R.id.disagree)).getText().toString());
        // Agreeing starts OnlinePayAty; the disagree label is checked first to be sure this is the
        // agreement dialog.
        Hosts.click(agreement.findViewById(R.id.agree));

        OnlinePayAty pay = Hosts.open(Consult.next(OnlinePayAty.class.getName()));
        // The doctor's name appears only after the pay screen has loaded the doctor, so it marks
        // the point where the form can be used.
        Hosts.waitUntil("the pay screen", 10000, () -> Hosts.visibleTexts(pay).contains("王晓燕"));
        choosePatientSelf(pay);
        PaymentApps.setPaid(true);
        Hosts.click(pay, R.id.pay_wx_stv);
        Hosts.click(pay, R.id.btn_submit);
        // Opening the WeChat pay entry activity is what delivers the payment result and starts
        // OnlinePayResultAty.
        Hosts.open(Consult.next(Consult.WX_PAY_ENTRY));
        OnlinePayResultAty result = Hosts.open(Consult.next(OnlinePayResultAty.class.getName()));

        assertTrue(Hosts.visibleTexts(result).contains("查看预约"));
        JsonObject order = Consult.lastOrder(backend, "20002");
        // "yy" is the booking order type; a paid booking ends up SUCCESS_PAY and waiting for the
        // doctor to accept.
        assertEquals("yy", order.get("orderType").getAsString());
        assertEquals("2099-05-06 09:00", order.get("appointmentTime").getAsString());
        assertEquals("SUCCESS_PAY", order.get("payStatus").getAsString());
        assertEquals("WAIT_ACCEPT", order.get("orderStatus").getAsString());
    }

    @Test
    public void noPatientChosenIsRefused() {
        Consult.signIn(backend, true);
        // Opens the pay screen directly with a doctor and time but never chooses a patient.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePayAty.class)
                .putExtra("doctor_info_key", doctor("20002"))
                .putExtra("appointTime", "2099-05-06 09:00").putExtra("appointAddress", "门诊");
        OnlinePayAty pay = Hosts.open(intent);
        Hosts.click(pay, R.id.pay_wx_stv);
        Hosts.click(pay, R.id.btn_submit);

        // The refusal is read at once from the latest toast, with no wait.
        assertEquals("请选选择预约人", Hosts.latestToast());
    }

    @Test
    public void uncertifiedUserIsSentToIdentification() {
        Consult.signIn(backend, false);
        JykDoctorDetailActivity page = Consult.doctorPage("20002", "王晓燕");
        Hosts.forgetStarted();
        Hosts.click(page, R.id.ll_order);

        // Without certification, the booking click leads to IdentificationActivity instead of the
        // booking page.
        Consult.next(IdentificationActivity.class.getName());
    }

    @Test
    public void zeroDepositAppointmentIsPaidWithoutPaymentApp() {
        Consult.signIn(backend, true);
        // Edits the seeded doctor's row in place, so this doctor's appointment now costs "0".
        backend.store().first("doctor", "did", "20002").addProperty("appointmentMoney", "0");
        MyOrderDoctorAty orders = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderDoctorAty.class)
                .putExtra("type", "yu_yue"));
        // The list loads asynchronously; a "付款" button appearing marks an unpaid appointment.
        Hosts.waitUntil("the unpaid appointment", 10000, () -> Hosts.visibleTexts(orders).contains("付款"));
        Hosts.forgetStarted();
        Hosts.click(Hosts.findText(orders.getWindow().getDecorView(), "付款"));

        SelectCaseBookActivity books = Hosts.open(Consult.next(SelectCaseBookActivity.class.getName()));
        android.support.v7.widget.RecyclerView rv = books.findViewById(R.id.pat2_rv);
        // The case-book list fills asynchronously, so the first row is clicked only once it has
        // children.
        Hosts.waitUntil("the case books", 10000, () -> rv.getChildCount() > 0);
        Consult.clickFirstRow(books, R.id.btn_advisory);
        // With no deposit the result screen follows straight away; no payment app is involved.
        Consult.next(OnlinePayResultAty.class.getName());

        JsonObject order = Consult.lastOrder(backend, "20002");
        assertEquals("yy", order.get("orderType").getAsString());
        assertEquals("SUCCESS_PAY", order.get("payStatus").getAsString());
        // A zero deposit is recorded as payType FREE yet still counts as paid.
        assertEquals("FREE", order.get("payType").getAsString());
    }

    @Test
    public void expertRegistrationPaidShowsRegistered() {
        Consult.signIn(backend, true);
        JykDoctorDetailActivity page = Consult.doctorPage("20003", "陈志强");
        // Doctor "20003" shows the registration row, which the booking doctor's page is not
        // checked for.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_appoint).getVisibility());
        Hosts.forgetStarted();
        Hosts.click(page, R.id.ll_appoint);
        OnlinePayAty pay = Hosts.open(Consult.next(OnlinePayAty.class.getName()));
        Hosts.waitUntil("the pay screen", 10000, () -> Hosts.visibleTexts(pay).contains("陈志强"));

        PaymentApps.setPaid(true);
        Hosts.click(pay, R.id.pay_wx_stv);
        Hosts.click(pay, R.id.btn_submit);
        Hosts.open(Consult.next(Consult.WX_PAY_ENTRY));
        OnlinePayResultAty result = Hosts.open(Consult.next(OnlinePayResultAty.class.getName()));

        // The result texts are joined, so the phrase can match inside a longer line.
        assertTrue(String.join("|", Hosts.visibleTexts(result)).contains("已经成功挂号"));
        JsonObject order = Consult.lastOrder(backend, "20003");
        // "gh" is the registration order type; the fee is stored as a two-decimal string.
        assertEquals("gh", order.get("orderType").getAsString());
        assertEquals("20.00", order.get("payFee").getAsString());
        assertEquals("SUCCESS_PAY", order.get("payStatus").getAsString());
    }

    /** "就诊人" on the pay screen: the patient list in select mode, choosing oneself. */
    private static void choosePatientSelf(OnlinePayAty pay) {
        // The patient row starts PatientListActivity in select mode, and choosing oneself finishes
        // that list.
        Hosts.click(pay, R.id.order_patient_stv);
        Intent asked = Consult.next(PatientListActivity.class.getName());
        PatientListActivity list = Hosts.open(asked);
        Hosts.click(list, R.id.select_self);
        assertTrue(list.isFinishing());
        // Robolectric does not carry results between activities, so the list's result intent is
        // fed back to the pay screen as if it had returned.
        shadowOf(pay).receiveResult(asked, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    private static com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp doctor(String did) {
        return new com.google.gson.Gson().fromJson(BackendServer.start().store().first("doctor", "did", did),
                com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp.class);
    }
}
