/*
 * Runs the payment screen for a doctor consultation or appointment, with coupon, Alipay and WeChat
 * Pay as the choices. onCreate reads the doctor and session from the intent, fills the shared
 * SessionPayReq and asks AdvisoryCouponListPresenter for this doctor's coupons, whose answer
 * arrives in setData. Taps on the payment rows go through initBtns, which sets the request's pay
 * type. Submit either opens the coupon list or asks OnlinePayPresenter to create or pay an order;
 * the presenter answers through toPay and setOrderNo. Results come back as EventBus events, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.OnlinePayPresenter;
import com.mitanix.g3.jyk.patient.busiz.casebook.dialog.RelationDailog;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.SessionPresenter;
import com.mitanix.g3.jyk.patient.busiz.coupon.presenter.AdvisoryCouponListPresenter;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.MyCouponActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientListActivity;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.meta.req.CouponPayListReq;
import com.mitanix.g3.jyk.patient.meta.req.SessionPayReq;
import com.mitanix.g3.jyk.patient.meta.resp.AdvisoryCouponResp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionCreateResp;
import com.mitanix.g3.jyk.patient.meta.resp.SessionPayResp;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.pay.PayResultBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for two presenters: OnlinePayPresenter calls toPay, setOrderNo and
 * toLCIMConversationActivity(resp), and AdvisoryCouponListPresenter calls setData.
 */
public class OnlinePayAty extends BaseToolBarActivity<OnlinePayPresenter> implements OnlinePayPresenter.View
        , AdvisoryCouponListPresenter.View {
    @BindView(R.id.pay_coupon_stv)
    SuperTextView payCouponStv;
    @BindView(R.id.pay_ali_stv)
    SuperTextView payAliStv;
    @BindView(R.id.pay_wx_stv)
    SuperTextView payWxStv;
    @BindView(R.id.name_tv)
    TextView tvName;
    @BindView(R.id.status_tv)
    TextView tvTitle;
    @BindView(R.id.hospital_tv)
    TextView tvHospital;
    @BindView(R.id.addr_tv)
    TextView tvAddress;
    @BindView(R.id.price_stv)
    SuperTextView priceStv;
    @BindView(R.id.avatar_iv)
    ImageView ivAvatar;
    @BindView(R.id.auth_iv)
    ImageView authIv;

    @BindView(R.id.order_time_stv)
    SuperTextView orderTimeStv;
    @BindView(R.id.order_address_stv)
    SuperTextView orderAddressStv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.follow_count_tv)
    TextView followCountTv;
    @BindView(R.id.order_count_tv)
    TextView orderCountTv;

    Unbinder unbinder;

    private DoctorInfoResp doctorInfo;
    private String sessionId;

    /**
     * One request object that is changed in place by onCreate, onNewIntent, initBtns,
     * onActivityResult and the coupon event. An empty uid means no patient has been chosen yet.
     */
    private SessionPayReq req = new SessionPayReq();

    private SessionPayResp resp;//支付返回信息保持引用

    @BindView(R.id.order_patient_stv)
    SuperTextView order_patient_stv;

    //成功 支付 完
    private boolean isPayed = false;

    /**
     * Carries only the doctor id for the coupon query.
     */
    private CouponPayListReq payListReq = new CouponPayListReq();


    private AdvisoryCouponListPresenter advisoryCouponListPresenter = new AdvisoryCouponListPresenter(this);

    /**
     * setData appends each coupon list it receives here, and submit passes the whole list to
     * MyCouponActivity as an extra.
     */
    private ArrayList<AdvisoryCouponResp.AdvisoryCouponBean> couponBeans = new ArrayList<>();

    /**
     * Set in toPay just before handing over to the Alipay or WeChat flow, so that onResume can
     * remove the "paying" loading when the user comes back.
     */
    private boolean isPaying = false;

    private String appointTime;

    private String appointAddress;

    /**
     * When true, the price shows the gh amount and a first-time order is built with convertGhReq
     * instead of convertReq.
     */
    private boolean gh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advisory_doctor_online_pay_aty);
        unbinder = ButterKnife.bind(this);

        // The caller must supply "doctor_info_key"; if it is missing, doctorInfo is null and the
        // setters below throw.
        doctorInfo = getIntent().getParcelableExtra("doctor_info_key");
        sessionId = getIntent().getStringExtra("sessionId");
        appointTime = getIntent().getStringExtra("appointTime");
        appointAddress = getIntent().getStringExtra("appointAddress");
        gh = getIntent().getBooleanExtra("gh", false);
        // The appointment time and address are copied into doctorInfo because initView reads them
        // back through getOrderDate and getOrderAddr.
        doctorInfo.setOrderDate(appointTime);
        doctorInfo.setOrderAddr(appointAddress);

        initView();
        req.setDid(doctorInfo.getDid());
        req.setCid("");
        req.setUid(SessionYY.getUid());
        req.setSessionId(sessionId);

        // COUPON is the pay type until setData or a row tap changes it.
        req.setPayType("COUPON");

        setTitle("支付");

        // For appointments the uid is cleared, so submit is refused until a patient is picked
        // through PatientListActivity and onActivityResult fills in that patient's uid.
        if (SessionPresenter.isAppointmentType(doctorInfo)) {
            order_patient_stv.setVisibility(View.VISIBLE);
            //限制了 不能 直接获取 默认登录用户
            req.setUid("");
        }

        EventBus.getDefault().register(this);

        showLoading();

        // The coupon list for this doctor is delivered to setData.
        payListReq.setDid(doctorInfo.getDid());
        advisoryCouponListPresenter.queryData(payListReq);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        doctorInfo = intent.getParcelableExtra("doctor_info_key");
        String sessionId = intent.getStringExtra("sessionId");
        initView();
        req.setDid(doctorInfo.getDid());
        req.setCid("");
        req.setUid(SessionYY.getUid());
        req.setSessionId(sessionId);

        req.setPayType("COUPON");

        showLoading();

        payListReq.setDid(doctorInfo.getDid());
        advisoryCouponListPresenter.queryData(payListReq);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPaying) {
            isPaying = false;
            hideLoading();
        }

    }

    /**
     * The checkboxes are made unclickable so that a tap lands on the row and goes through
     * onViewClicked and then initBtns.
     */
    private void initView() {
        payCouponStv.getCheckBox().setClickable(false);
        payAliStv.getCheckBox().setClickable(false);
        payWxStv.getCheckBox().setClickable(false);
        tvName.setText(doctorInfo.getName());
        tvHospital.setText(doctorInfo.getHospital());
        tvAddress.setText(doctorInfo.getAddress());

        if (TextUtils.isEmpty(doctorInfo.getProfessionLevelName())) {
            // INVISIBLE rather than GONE, so the title keeps its space in the layout.
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(doctorInfo.getProfessionLevelName());
        }
        GlideApp.with(this).load(doctorInfo.getFaceUrl())
                .placeholder(R.drawable.avatar_default_rec)
                .into(ivAvatar);
        if (doctorInfo.isAuth())
            authIv.setVisibility(View.VISIBLE);
        else
            authIv.setVisibility(View.INVISIBLE);

        // Chooses the price. A consultation shows the consult money and hides the appointment
        // rows. An appointment shows the appointment money. gh then overrides either one, so a gh
        // appointment shows ghMoney.
        if (!isAppointmentType()) {
            orderTimeStv.setVisibility(View.GONE);
            orderAddressStv.setVisibility(View.GONE);
            tipsTv.setVisibility(View.VISIBLE);
            priceStv.getRightTextView().setText(StringUtil.getPriceHasZore(doctorInfo.getConsultMoney()));

        } else {
            orderTimeStv.setVisibility(View.VISIBLE);
            tipsTv.setVisibility(View.GONE);
            orderTimeStv.setRightString(doctorInfo.getOrderDate());
            orderAddressStv.setRightString(doctorInfo.getOrderAddr());
            priceStv.getRightTextView().setText(StringUtil.getPriceHasZore(doctorInfo.getAppointmentMoney()));
        }

        if (gh) {
            priceStv.getRightTextView().setText(StringUtil.getPriceHasZore(doctorInfo.getGhMoney()));
        }
        followCountTv.setText(doctorInfo.getFollowNum());
        orderCountTv.setText(doctorInfo.getConsultCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives radio-button behaviour: all three boxes are unchecked, then only the tapped one is
     * checked. The pay type is chosen by object identity, and any other view maps to COUPON.
     */
    private void initBtns(SuperTextView superTextView) {
        payCouponStv.setCbChecked(false);
        payAliStv.setCbChecked(false);
        payWxStv.setCbChecked(false);

        superTextView.setCbChecked(true);

        if (payAliStv == superTextView)
            req.setPayType("ALIPAY");
        else if (payWxStv == superTextView)
            req.setPayType("WXPAY");
        else
            req.setPayType("COUPON");
    }

    @OnClick({R.id.pay_coupon_stv, R.id.pay_ali_stv, R.id.pay_wx_stv,
            R.id.order_patient_stv, R.id.btn_submit, R.id.pay_casebook_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_patient_stv:
                Intent intent = new Intent(this, PatientListActivity.class);
                intent.putExtra("selectUid", true);
                startActivityForResult(intent, 0);
                break;
            case R.id.pay_wx_stv:
            case R.id.pay_ali_stv:
            case R.id.pay_coupon_stv:
                initBtns((SuperTextView) view);
                break;
            case R.id.btn_submit:

                // An empty uid here means an appointment with no patient picked, since onCreate
                // clears it for that case.
                if (req.getUid().length() == 0) {
                    ToastUtils.showShort("请选选择预约人");
                    return;
                }

                // Online payment. With no order number yet, unifiedPay creates the order and
                // setOrderNo stores its number, so a retry goes through unifiedOrderPay and reuses
                // that order. Once payment has succeeded, submit only opens the chat.
                if (!TextUtils.equals("COUPON", req.getPayType())) {

                    if (!isPayed) {
                        if (TextUtils.isEmpty(doctorInfo.getOrderNo())) {
                            presenter.unifiedPay(!gh ? SessionPresenter.convertReq(req, doctorInfo) :
                                    SessionPresenter.convertGhReq(req, doctorInfo));
                        } else {
                            //之前有码 直接支付
                            presenter.unifiedOrderPay(SessionPresenter.convertReq(req, doctorInfo)
                                    , doctorInfo.getOrderNo());
                        }
                    } else {
                        toLCIMConversationActivity();
                    }
                } else {
                    // Coupon payment. Before payment this opens the coupon picker with the loaded
                    // list; the chosen coupon returns as an AdvisoryCouponPayEvent.
                    if (isPayed) {
                        toLCIMConversationActivity();
                    } else {
                        Intent couponIntent = new Intent(this, MyCouponActivity.class);
                        couponIntent.putExtra("coupon_type", "consulting_coupon");
                        couponIntent.putExtra("did_key", req.getDid());
                        couponIntent.putExtra("coupon_list_key", couponBeans);
                        startActivity(couponIntent);
                    }
                }
                break;
            case R.id.pay_casebook_stv:
                // Shows the relation dialog under the tag "relation"; picking an item calls
                // toggleCaseBook.
                new RelationDailog().setOnItemClickListener(drawable -> {
                    toggleCaseBook();
                }).show(getSupportFragmentManager(), "relation");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked patient's name is shown, and its uid replaces the cleared one.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            order_patient_stv.setRightString(name);

            req.setUid(data.getStringExtra("uid"));

        }


    }

    @Override
    public OnlinePayPresenter createPresenter() {
        return new OnlinePayPresenter(this);
    }

    /**
     * Delivered on the main thread. A success status marks the order paid, opens the result screen
     * with the session, appointment flag and gh, then closes this screen. A failure status shows a
     * cancel toast. Any other status shows the bean's message if it has one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayResultBean bean) {

        hideLoading();
        if (TextUtils.equals("SUCCESS_PAY", bean.getResultStatus())) {
            isPayed = true;

            Log.d("tags", "===12313====");

            OnlinePayResultAty.start(getContext(), sessionId, isAppointmentType(), gh);
            finish();
        } else if (TextUtils.equals("FAIL_PAY", bean.getResultStatus())) {
            ToastUtils.showLong("支付取消");
        } else if (!TextUtils.isEmpty(bean.getMsg())) {
            ToastUtils.showLong(bean.getMsg());
        }
    }

    @Override
    public void toPay(SessionPayResp resp) {
        this.resp = resp;
        if (TextUtils.equals("COUPON", req.getPayType())) {
            //咨询 可直接进入聊天界面
            if (TextUtils.equals("SUCCESS", resp.getStatus())) {
                isPayed = true;
                toLCIMConversationActivity();
            } else {
                showMessage(resp.getErrorMsg());
            }

            return;
        }

        isPaying = true;
        showLoading("支付中...");
        if (TextUtils.equals(req.getPayType(), "ALIPAY")) {
            presenter.payForAli(this, resp);
        } else if (TextUtils.equals(req.getPayType(), "WXPAY")) {
            presenter.payForWx(this, resp);
        }

    }

    @Override
    public void setOrderNo(String orderNo) {
        doctorInfo.setOrderNo(orderNo);
    }

    /**
     * Opens the chat for this sessionId and closes the payment screen, so Back does not return
     * here.
     */
    private void toLCIMConversationActivity() {
        startActivity(new Intent(getContext(), LCIMConversationActivity.class)
                .putExtra(LCIMConstants.CONVERSATION_ID, sessionId));
        finish();
    }

    @Override
    public void toLCIMConversationActivity(DoctorItemSessionCreateResp resp) {
        if (TextUtils.equals(resp.payStatus, "SUCCESS_PAY")) {
            startActivity(new Intent(getContext(), LCIMConversationActivity.class)
                    .putExtra(LCIMConstants.CONVERSATION_ID, sessionId));

            finish();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(AdvisoryCouponPayEvent event) {
        req.setConsultCouponId(event.bean.consultCouponId);
        presenter.unifiedPay(SessionPresenter.convertReq(req, doctorInfo));
    }

    /**
     * EventBus payload that is matched by type in payEvent; the outer class reads its private bean
     * field directly.
     */
    public static class AdvisoryCouponPayEvent {
        public AdvisoryCouponPayEvent(AdvisoryCouponResp.AdvisoryCouponBean bean) {
            this.bean = bean;
        }

        private AdvisoryCouponResp.AdvisoryCouponBean bean;
    }


    @Override
    public void setData(final List<AdvisoryCouponResp.AdvisoryCouponBean> arrayList) {

        if (arrayList != null && arrayList.size() <= 0) {
            payCouponStv.setVisibility(View.GONE);
            initBtns(payWxStv);
        }
        if (arrayList != null) {
            couponBeans.addAll(arrayList);
        }
    }

    private boolean isAppointmentType() {
        return SessionPresenter.isAppointmentType(doctorInfo);
    }

    private void toggleCaseBook() {}
}
