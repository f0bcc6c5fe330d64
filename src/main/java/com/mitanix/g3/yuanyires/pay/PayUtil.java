/*
 * Turns backend payment data into a WeChat or Alipay request. WeChat is fire-and-forget: wxPay
 * fills a PayReq, checks it and hands it to PaymentApps. The outcome arrives later as a
 * PayResultBean on EventBus. Alipay returns a cold Observable, so nothing runs until subscription.
 * PaymentApps.alipay then runs on an io thread, and its result map is turned into a single
 * PayResultBean delivered on the main thread.
 */
package com.mitanix.g3.yuanyires.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.mitanix.g3.Constants;
import com.mitanix.g3.stubs.pay.PaymentApps;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts WeChat Pay and Alipay payments. The payment apps are not available here; the requests go
 * to their stand-in (com.mitanix.g3.stubs.pay.PaymentApps), which answers like the apps do.
 */
public class PayUtil {
    public static final String SUCCESS_PAY = "SUCCESS_PAY";
    public static final String FAIL_PAY = "FAIL_PAY";
    public static final String ERROR_PAY = "ERROR_PAY";

    /** Alipay's result code for a completed payment. */
    private static final String ALIPAY_SUCCESS = "9000";
    /** Alipay's result code for a payment the user cancelled. */
    private static final String ALIPAY_CANCEL = "6001";

    /**
     * Hands the prepay data to WeChat. The result comes back to WXPayEntryActivity, which posts a
     * PayResultBean on EventBus. Incomplete prepay data is reported at once as ERROR_PAY.
     */
    public static void wxPay(Activity activity, WxPayResp resp) {
        PayReq req = new PayReq();
        // An empty appid or partnerid in the reply falls back to the configured WeChat values; the
        // other fields are copied as received.
        req.appId = TextUtils.isEmpty(resp.appid) ? Constants.WECHAT_APP_ID : resp.appid;
        req.partnerId = TextUtils.isEmpty(resp.partnerid) ? Constants.WECHAT_PARTNER_ID : resp.partnerid;
        req.prepayId = resp.prepayid;
        req.packageValue = resp.packageValue;
        req.nonceStr = resp.noncestr;
        req.timeStamp = resp.timestamp;
        req.sign = resp.sign;
        // The error is posted on EventBus just as a WeChat answer would be, so one subscriber
        // handles both.
        if (!req.checkArgs()) {
            EventBus.getDefault().post(new PayResultBean(ERROR_PAY, "微信支付参数错误"));
            return;
        }
        PaymentApps.wechatPay(activity, req);
    }

    /**
     * Pays the signed order string with Alipay (off the main thread, as the Alipay call blocks).
     * Emits on the main thread SUCCESS_PAY when paid, FAIL_PAY when the user cancelled, and
     * ERROR_PAY with Alipay's memo otherwise.
     */
    public static Observable<PayResultBean> aliPay(Activity activity, final String orderInfo) {
        // fromCallable defers the blocking call until subscribe, so every subscription pays again.
        return Observable.fromCallable(new Callable<PayResultBean>() {
            @Override
            public PayResultBean call() throws Exception {
                Map<String, String> result = PaymentApps.alipay(orderInfo);
                String status = result.get("resultStatus");
                if (ALIPAY_SUCCESS.equals(status)) {
                    return new PayResultBean(SUCCESS_PAY, "支付成功");
                }
                // memo is only read for the error text. A missing resultStatus gives null, which
                // matches neither code and so becomes ERROR_PAY.
                String memo = result.get("memo");
                if (ALIPAY_CANCEL.equals(status)) {
                    return new PayResultBean(FAIL_PAY, "支付取消");
                }
                return new PayResultBean(ERROR_PAY, TextUtils.isEmpty(memo) ? "支付失败" : memo);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
