/*
 * Starts patient-to-doctor chats and consultation payments. Each public chat entry first makes
 * sure the user is real-name certified, then loads the doctor and either opens a screen or runs
 * the main chat flow. The main flow finds or reuses the chat conversation, asks the server for
 * that conversation's session status, and then opens the chat, sends the user to payment, or
 * creates a new session. toOnlinePay and the two static convertReq builders turn doctor prices
 * into payment requests. The conversationId field carries the looked-up id from the first flatMap
 * into the later success handlers.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.utils.AVSDKUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayResultAty;
import com.mitanix.g3.jyk.patient.busiz.platform.IdentificationPatientAty;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.meta.req.DoctorItemSessionGetReq;
import com.mitanix.g3.jyk.patient.meta.req.PatientItemSessionCreateReq;
import com.mitanix.g3.jyk.patient.meta.req.SessionPayReq;
import com.mitanix.g3.jyk.patient.meta.req.UnifiedorderReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.PatientItemSessionCreateResp;
import com.mitanix.g3.jyk.patient.meta.resp.SessionPayResp;
import com.mitanix.g3.jyk.patient.service.MyDoctorTask;
import com.mitanix.g3.jyk.patient.service.OnlinePayTask;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.MyDoctorOrderInfoYyResp;
import com.mitanix.g3.yuanyires.pay.UnifiedOrderResp;
import com.mitanix.g3.yuanyires.service.DoctorTask;
import com.mitanix.g3.yuanyires.ui.activity.VisitingDateSelectActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds state between steps of one chat flow, so steps on the same instance share conversationId
 * and the retry flag.
 */
public class SessionPresenter {

    /**
     * Set inside the main chat pipeline once a conversation is found, then read by onNext to open
     * the chat or payment screen. It keeps its value from the last run until another conversation
     * is found.
     */
    String conversationId;

    /**
     * Allows one automatic retry per failure chain. It is reset to false on success and on any
     * error that is not retried, so a later call can retry again.
     */
    private boolean connectionRetried;

    /**
     * Sends the request wrapped in a BaseRequestYY on the io scheduler and delivers the result on
     * the main thread. Both callbacks are empty, so the caller gets no success or failure signal.
     */
    public void unauthorized(String req) {
        BaseRequestYY baseRequestYY = new BaseRequestYY();
        baseRequestYY.request = req;
        MyDoctorTask.unauthorized(baseRequestYY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseYY.BaseObserver<ResponseYY>() {
                    @Override
                    public void onFailed(String message) {
                    }

                    @Override
                    public void onSuccessful(ResponseYY data) {
                    }
                });
    }

    /**
     * Uses an existing order to open the case-book selection screen for its doctor. The order
     * number is always copied onto the loaded doctor. Appointment time and address are copied only
     * when isOrc is true.
     */
    public void chat(final BaseToolBarActivity activity, boolean isOrc,
                     final MyDoctorOrderInfoYyResp yyResp) {
        // When the user is not certified, checkCertifyStatus has already shown a toast and opened
        // the identification screen. The caller's loading indicator is hidden here because no
        // request will start.
        if (!checkCertifyStatus(activity)) {
            activity.hideLoading();
            return;
        }

        // queryDoctorDetailByDid sets no schedulers itself, so threading depends on
        // DoctorTask.doctorGet.
        queryDoctorDetailByDid(yyResp.did).subscribe(new NetSubscriber<DoctorInfoResp>() {
            @Override
            public void onNext(DoctorInfoResp resp) {
                if (isOrc) {
                    resp.setOrderDate(yyResp.appointmentTime);
                    resp.setOrderAddr(yyResp.appointmentAddress);
                }
                resp.setOrderNo(yyResp.orderNo);
                ARouter.getInstance()
                        .build("/patient/select_case_book_activity")
                        .withParcelable("doctor_info_key", resp)
                        .navigation(activity);
            }
        });
    }

    /**
     * Loads the doctor by id. If isOrc is true it goes to visit-date selection first; otherwise it
     * goes straight to case-book selection with the doctor as a parcelable extra.
     */
    public void chat(final BaseToolBarActivity activity, String did, boolean isOrc) {
        if (!checkCertifyStatus(activity)) {
            activity.hideLoading();
            return;
        }

        queryDoctorDetailByDid(did).subscribe(new NetSubscriber<DoctorInfoResp>() {
            @Override
            public void onNext(DoctorInfoResp resp) {
                if (isOrc) {
                    VisitingDateSelectActivity.start(activity, resp);
                } else {
                    ARouter.getInstance()
                            .build("/patient/select_case_book_activity")
                            .withParcelable("doctor_info_key", resp)
                            .navigation(activity);
                }
            }
        });
    }

    /**
     * 聊天
     *
     * @param activity
     * @param imConversation
     */
    public void chat(final BaseToolBarActivity activity, final LCIMConversation imConversation) {

        if (!checkCertifyStatus(activity)) {
            activity.hideLoading();
            return;
        }

        // The peer id must contain an underscore. The text before the first underscore is the
        // doctor id, so "42_doctor" gives "42"; without one, indexOf returns -1 and substring
        // throws.
        String conversationDid = LCIMConversationUtils.getConversationPeerId(imConversation);
        final String did = conversationDid.substring(0, conversationDid.indexOf("_"));
        DoctorReq req = new DoctorReq();
        req.setDid(did);
        DoctorTask.doctorGet(req).subscribe(new NetSubscriber<DoctorInfoResp>() {
            @Override
            public void onNext(DoctorInfoResp doctorInfo) {
                activity.hideLoading();
                // A doctor who is not authorised stops the flow with a toast, and the conversation
                // is not opened.
                if (!doctorInfo.isAuth()) {
                    ToastUtils.showShort("为了给您提供更好的服务，请您选择其他医生");
                    return;
                }
                // Hands the known conversation to the main flow, so queryConversation reuses it
                // instead of looking it up.
                chat(activity, doctorInfo, imConversation);
            }

            @Override
            protected void onError(String code, String message) {
                super.onError(code, message);
                activity.hideLoading();
                CustomToast.shortShow(message);
            }
        });
    }

    /**
     * Returns the given conversation unchanged when there is one; only a null param triggers a
     * lookup by the two peer ids and the expert flag.
     */
    private Observable<LCIMConversation> queryConversation(String patientPeerId, String doctorPeerId, LCIMConversation params, boolean isExpert) {
        if (params != null) {
            return Observable.just(params);
        }
        return AVSDKUtil.queryConversation(patientPeerId, doctorPeerId, isExpert);
    }

    /**
     * params may be null, and then the conversation is looked up. Loading is shown in onSubscribe
     * and hidden in onNext, onError and doFinally, so every path that ends the stream clears it.
     */
    public void chat(final WrapperCompatActivity activity, final DoctorInfoResp doctorInfo, LCIMConversation params) {
        if (!checkCertifyStatus(activity)) {
            activity.hideLoading();
            return;
        }
        // Keeps the original argument so a retry passes exactly what the first call received, not
        // the conversation found later.
        final LCIMConversation parameter = params;

        // Peer ids add a role suffix to the raw ids: uid "7" becomes "7_patient" and did "42"
        // becomes "42_doctor".
        final String patientPeerId = SessionYY.userInfo.uid + "_patient";
        final String doctorPeerId = doctorInfo.getDid() + "_doctor";
        // Appointment doctors skip the chat lookup entirely. Payment starts with an empty
        // conversation id, so the pay request's session id is "".
        if (isAppointmentType(doctorInfo)) {
            toOnlinePay(activity, doctorInfo, "");
            activity.hideLoading();
            return;
        }

        // Registers the doctor's id, name and avatar with the chat kit before any conversation
        // screen opens.
        AVSDKUtil.checkDoctorProfile(new LCChatKitUser(
                doctorInfo.getDid(),
                doctorInfo.getName(),
                doctorInfo.getFaceUrl()));

        // Opens the chat client only when none exists. The empty callback means the flow continues
        // without waiting for the login result.
        if (LCChatKit.getInstance().getClient() == null) {
            AVSDKUtil.openChat(SessionYY.userInfo.uid, new LCIMClientCallback() {
                @Override
                public void done(LCIMClient client, LCIMException e) {
                }
            });
        }

        // Only the doctor type "EXPERT_CS" sets the expert flag used when looking up the
        // conversation.
        queryConversation(patientPeerId, doctorPeerId, params, "EXPERT_CS".equals(doctorInfo.getUserType()))
                .filter(conversation -> {
                    // When the doctor id equals the user's own id, the chat opens by peer id, and
                    // returning false ends the stream with no onNext, so no session or payment
                    // step runs.
                    if (SessionYY.userInfo.uid.equals(doctorInfo.getDid())) {
                        activity.hideLoading();
                        Intent intent = new Intent(activity, LCIMConversationActivity.class);
                        intent.putExtra(LCIMConstants.PEER_ID, doctorInfo.getDid());
                        activity.startActivity(intent);
                        return false;
                    }

                    // Customer-service conversations open directly with a flag and skip the
                    // session and payment checks.
                    if (LCIMConversationUtils.isCustomService(conversation)) {
                        activity.hideLoading();
                        activity.startActivity(new Intent(activity, LCIMConversationActivity.class)
                                .putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId())
                                .putExtra("is_customer_service", true));
                        return false;
                    }
                    return true;
                })
                .flatMap(new Function<LCIMConversation, Observable<DoctorItemSessionGetResp>>() {
                    @Override
                    public Observable<DoctorItemSessionGetResp> apply(LCIMConversation conversation) throws Exception {
                        // Stored in the field because the later flatMap and onNext lambdas need
                        // the id, and only the conversation object arrives here.
                        conversationId = conversation.getConversationId();
                        DoctorItemSessionGetReq req = new DoctorItemSessionGetReq();
                        req.uid = SessionYY.userInfo.uid;
                        req.did = doctorInfo.getDid();
                        req.conversationId = conversationId;
                        return OnlinePayTask.getSessionId(req);
                    }
                }).flatMap(new Function<DoctorItemSessionGetResp, ObservableSource<PatientItemSessionCreateResp>>() {
            @Override
            public ObservableSource<PatientItemSessionCreateResp> apply(DoctorItemSessionGetResp resp) throws Exception {

                // Any non-empty status other than the two unpaid ones, on a session that has not
                // expired, counts as usable. For example, an unexpired status "PAID" leads to the
                // chat.
                if (!"NO_PAY".equals(resp.status)
                        && !"FAIL_PAY".equals(resp.status)
                        && !resp.outTime // 判断过期
                        && !StringUtil.isEmpty(resp.status)) {
                    PatientItemSessionCreateResp createResponse = new PatientItemSessionCreateResp();
                    createResponse.status = "toConversation";
                    return Observable.just(createResponse);
                }

                // 过期重新创建、支付未支付
                if (!resp.outTime && !StringUtil.isEmpty(resp.status)) { // 不过期并且是未支付支付
                    PatientItemSessionCreateResp createResponse = new PatientItemSessionCreateResp();
                    createResponse.status = "toOnlinePay";
                    return Observable.just(createResponse);
                }

                // Expired sessions and empty statuses fall through to creating a new session. Its
                // response status decides the screen, and anything other than "toConversation"
                // leads to payment.
                return createSessionId(conversationId, doctorInfo.getDid());
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                activity.hideLoading();
            }
        }).subscribe(new NetSubscriber<PatientItemSessionCreateResp>() {
            @Override
            public void onNext(PatientItemSessionCreateResp resp) {
                connectionRetried = false;
                activity.hideLoading();
                // Only "toConversation" opens the chat directly. Any other status, including a
                // null one from createSessionId, goes through toOnlinePay.
                if ("toConversation".equals(resp.status)) {
                    toLCIMConversationActivity(activity, conversationId, doctorInfo);
                } else {
                    toOnlinePay(activity, doctorInfo, conversationId);
                }
            }

            @Override
            protected void onError(String code, String message) {
                super.onError(code, message);
                // On "Connection Lost" the whole flow runs again once with the conversation first
                // passed in. If that was null, the lookup runs again too.
                if (message != null && message.contains("Connection Lost") && !connectionRetried) {
                    connectionRetried = true;
                    // Re-enters the full flow, so certification, the doctor profile registration
                    // and the client check run again before the conversation step.
                    chat(activity, doctorInfo, parameter);
                } else {
                    connectionRetried = false;
                    activity.hideLoading();
                    CustomToast.shortShow(message);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                activity.showLoading();
            }
        });
    }

    /**
     * Reads the certification flag from the shared session user. The identification screen gets
     * that same user object as the "userInfo" extra.
     */
    private boolean checkCertifyStatus(Activity activity) {
        if (!SessionYY.userInfo.isCertify()) {
            CustomToast.shortShow("您还未实名认证，请先实名");
            activity.startActivity(new Intent(activity, IdentificationPatientAty.class)
                    .putExtra("userInfo", SessionYY.userInfo));
            return false;
        }
        return true;
    }

    /**
     * Picks one of three paths. A free consultation is settled through sessionPay and then the
     * chat opens. A free appointment goes through a unified order followed by a zero-payment call.
     * Everything else opens the chat screen flagged as out of time, with the doctor attached. The
     * prices are compared as exact strings, so "0" counts as free but "0.00" takes the last
     * branch.
     */
    private void toOnlinePay(final WrapperCompatActivity activity, final DoctorInfoResp doctorInfo, final String conversationId) {

        if (!isAppointmentType(doctorInfo)
                && TextUtils.equals("0", doctorInfo.getConsultMoney())) {

            SessionPayReq req = new SessionPayReq();
            req.setDid(doctorInfo.getDid());
            req.setCid("");
            req.setUid(SessionYY.userInfo.uid);
            req.setSessionId(conversationId);
            // The pay type is fixed to WXPAY even for free orders; convertReq turns it into
            // "WX_APP_PAY".
            req.setPayType("WXPAY");

            OnlinePayTask.sessionPay(req).subscribe(new NetSubscriber<SessionPayResp>() {
                @Override
                public void onNext(SessionPayResp resp) {
                    toLCIMConversationActivity(activity, conversationId, doctorInfo);
                }

                @Override
                protected void onError(String code, String message) {
                    super.onError(code, message);
                    ToastUtils.showShort(message);
                }
            });

        } else if (isAppointmentType(doctorInfo)
                && TextUtils.equals("0", doctorInfo.getAppointmentMoney())) {

            SessionPayReq req = new SessionPayReq();
            req.setDid(doctorInfo.getDid());
            req.setCid("");
            req.setUid(SessionYY.userInfo.uid);
            req.setSessionId(conversationId);
            req.setPayType("WXPAY");

            // The zero-payment call uses the main order number returned by the unified order, so
            // it starts only after the order has been created.
            OnlinePayTask.unifiedOrder(convertReq(req, doctorInfo)).flatMap((Function<UnifiedOrderResp, ObservableSource<NullResp>>) unifiedOrderResp ->
                    OnlinePayTask.yyZeroPay(unifiedOrderResp.mainOrderNo)).subscribe(new NetSubscriber<NullResp>() {
                @Override
                public void onNext(NullResp zeroPayResp) {
                    // The result screen is told whether this was an appointment and gets the
                    // doctor's isGh flag.
                    OnlinePayResultAty.start(activity, conversationId, isAppointmentType(doctorInfo), doctorInfo.isGh);
                }

                @Override
                protected void onError(String code, String message) {
                    super.onError(code, message);
                    CustomToast.shortShow(message);
                }
            });
        } else {
            // Reached for any priced consultation or appointment. The "outTime" extra is always
            // true here, even when the session is only unpaid and not expired.
            Intent intent = new Intent(activity, LCIMConversationActivity.class);
            intent.putExtra(LCIMConstants.CONVERSATION_ID, conversationId);
            intent.putExtra("doctor_info_key", doctorInfo);
            intent.putExtra("outTime", true);
            intent.putExtra("consultType", doctorInfo.getUserType());
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the chat for an existing conversation, passing the doctor's user type as
     * "consultType"; unlike the payment fallback, it passes no doctor object.
     */
    private void toLCIMConversationActivity(WrapperCompatActivity activity, String conversationId, DoctorInfoResp resp) {
        Intent intent = new Intent(activity, LCIMConversationActivity.class);
        intent.putExtra(LCIMConstants.CONVERSATION_ID, conversationId);
        intent.putExtra("consultType", resp.getUserType());
        activity.startActivity(intent);
    }

    /**
     * The server request uses the chat conversation id as the session id, for the current user and
     * the given doctor.
     */
    private Observable<PatientItemSessionCreateResp> createSessionId(String conversationId, String did) {
        PatientItemSessionCreateReq req = new PatientItemSessionCreateReq();
        req.did = did;
        req.uid = SessionYY.userInfo.uid;
        req.sessionId = conversationId;
        BaseRequestYY baseRequestYY = new BaseRequestYY();
        baseRequestYY.request = req;
        return OnlinePayTask.createSessionId(baseRequestYY);
    }


    /**
     * A doctor counts as an appointment when it carries a non-empty order date. The order date is
     * set by the first chat overload only when isOrc is true.
     */
    public static boolean isAppointmentType(DoctorInfoResp doctorInfo) {
        return !TextUtils.isEmpty(doctorInfo.getOrderDate());
    }


    /**
     * Builds a one-product, one-organisation order. Pay types other than ALIPAY and WXPAY leave
     * payType unset. Appointments give order type "YY" priced by the appointment fee;
     * consultations give "ZX" priced by the consult fee. In both cases the order price, pay fee
     * and product price are the same value.
     */
    public static UnifiedorderReq convertReq(SessionPayReq req, DoctorInfoResp resp) {
        UnifiedorderReq standReq = new UnifiedorderReq();
        if ("ALIPAY".equals(req.getPayType())) {
            standReq.payType = "ALI_APP_PAY";
        } else if ("WXPAY".equals(req.getPayType())) {
            standReq.payType = "WX_APP_PAY";
        }

        standReq.uid = req.getUid();
        standReq.orderSource = "YAKAPP";

        UnifiedorderReq.OrgIdsBean.ProductsBean product = new UnifiedorderReq.OrgIdsBean.ProductsBean();
        product.prodCount = 1;

        if (isAppointmentType(resp)) {
            standReq.orderType = "YY";
            standReq.orderPrice = resp.getAppointmentMoney();
            standReq.payFee = resp.getAppointmentMoney();
            product.prodId = req.getDid();
            product.prodName = resp.getName();
            product.prodPrice = resp.getAppointmentMoney();
            product.picUrl = resp.getFaceUrl();
            // The spec name joins date and address with a semicolon, so date "D" and address "A"
            // give "D;A". A missing value would appear as "null" in the text.
            product.sepcName = resp.getOrderDate() + ";" + resp.getOrderAddr();
            // The session id becomes the product spec id, so an appointment paid from chat()
            // carries an empty spec id.
            product.specId = req.getSessionId();
        } else {
            standReq.orderType = "ZX";
            standReq.orderPrice = resp.getConsultMoney();
            standReq.payFee = resp.getConsultMoney();
            product.prodId = req.getDid();
            product.prodName = resp.getName();
            product.prodPrice = resp.getConsultMoney();
            product.picUrl = resp.getFaceUrl();
            product.specId = req.getSessionId();
        }

        List<UnifiedorderReq.OrgIdsBean> org = new ArrayList<>();
        List<UnifiedorderReq.OrgIdsBean.ProductsBean> products = new ArrayList<>();
        UnifiedorderReq.OrgIdsBean orgIdsBean = new UnifiedorderReq.OrgIdsBean();
        products.add(product);
        // The organisation id, logistics fee and discount are fixed at zero, so the payable amount
        // equals the single product's price.
        orgIdsBean.logisticsFee = 0;
        orgIdsBean.orgId = 0;
        orgIdsBean.discountFee = 0;
        orgIdsBean.products = products;
        org.add(orgIdsBean);
        standReq.orgIds = org;
        return standReq;
    }

    /**
     * Same order shape as convertReq, but with order type "GH" and every price taken from the
     * doctor's GH fee.
     */
    public static UnifiedorderReq convertGhReq(SessionPayReq req, DoctorInfoResp resp) {
        UnifiedorderReq standReq = new UnifiedorderReq();
        if ("ALIPAY".equals(req.getPayType())) {
            standReq.payType = "ALI_APP_PAY";
        } else if ("WXPAY".equals(req.getPayType())) {
            standReq.payType = "WX_APP_PAY";
        }

        standReq.uid = req.getUid();
        standReq.orderSource = "YAKAPP";

        UnifiedorderReq.OrgIdsBean.ProductsBean product = new UnifiedorderReq.OrgIdsBean.ProductsBean();
        product.prodCount = 1;


        standReq.orderType = "GH";
        standReq.orderPrice = resp.getGhMoney();
        standReq.payFee = resp.getGhMoney();
        product.prodId = req.getDid();
        product.prodName = resp.getName();
        product.prodPrice = resp.getGhMoney();
        product.picUrl = resp.getFaceUrl();
        // The spec name is the current date from DateUtil in the given pattern, not a date chosen
        // by the user.
        product.sepcName = DateUtil.getCurrent("YYYY-MM-dd");
        product.specId = req.getSessionId();


        List<UnifiedorderReq.OrgIdsBean> org = new ArrayList<>();
        List<UnifiedorderReq.OrgIdsBean.ProductsBean> products = new ArrayList<>();
        UnifiedorderReq.OrgIdsBean orgIdsBean = new UnifiedorderReq.OrgIdsBean();
        products.add(product);
        orgIdsBean.logisticsFee = 0;
        orgIdsBean.orgId = 0;
        orgIdsBean.discountFee = 0;
        orgIdsBean.products = products;
        org.add(orgIdsBean);
        standReq.orgIds = org;
        return standReq;
    }

    /**
     * Returns the doctor request without subscribing; each caller subscribes and handles the
     * result.
     */
    public Observable<DoctorInfoResp> queryDoctorDetailByDid(String did) {
        DoctorReq req = new DoctorReq();
        req.setDid(did);
        return DoctorTask.doctorGet(req);
    }

}
