// Stand-in for the payment apps (WeChat Pay inside the WeChat app, and the Alipay app/SDK), which cannot
// be installed or reached here. Nothing is ever paid unless a test's own call sets the "paid" switch:
// by default WeChat answers "cancelled" (errCode -2) and Alipay "6001" (user cancelled).
// A completed payment also plays the payment provider's part: like WeChat Pay's and Alipay's servers, it
// sends the merchant's backend (the app's base URL, Config.URL) the notice v1/pay/notify before the app
// hears the answer, so the backend has the order paid when the app asks.
package com.mitanix.g3.stubs.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mitanix.g3.Config;

import com.mitanix.g3.stubs.wechat.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The payment apps' side of a payment.
 */
public final class PaymentApps {
    private static volatile boolean paid;
    private static PayReq lastWeChatPayReq;
    private static String lastAlipayOrder;

    private PaymentApps() {
    }

    /** Test hook: whether the user completes the next payments. False unless a test sets it. */
    public static void setPaid(boolean completesPayment) {
        paid = completesPayment;
    }

    /**
     * The WeChat app takes the payment request; like the real app it answers afterwards to the
     * calling app's WXPayEntryActivity with a PayResp: errCode 0 when paid, -2 (cancelled) otherwise.
     */
    public static void wechatPay(Context context, final PayReq req) {
        final Context app = context.getApplicationContext();
        synchronized (PaymentApps.class) {
            lastWeChatPayReq = req;
        }
        final boolean completed = paid;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (completed) {
                    notifyMerchant("prepayid", req.prepayId);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        PayResp resp = new PayResp();
                        resp.prepayId = req.prepayId;
                        resp.extData = req.extData;
                        resp.transaction = req.transaction;
                        if (completed) {
                            resp.errCode = BaseResp.ErrCode.ERR_OK;
                        } else {
                            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                            resp.errStr = "用户取消";
                        }
                        WeChatApp.deliver(app, WeChatApp.PAY_ENTRY_ACTIVITY, resp);
                    }
                });
            }
        }, "wechat-pay").start();
    }

    /**
     * The Alipay app pays the signed order string and answers like PayTask.payV2: a map with
     * resultStatus ("9000" paid, "6001" cancelled, "4000" bad order), memo and result. Blocks like
     * the real call, so call it off the main thread.
     */
    public static Map<String, String> alipay(String orderInfo) {
        synchronized (PaymentApps.class) {
            lastAlipayOrder = orderInfo;
        }
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单参数错误");
            result.put("result", "");
        } else if (paid) {
            notifyMerchant("out_trade_no", alipayTradeNo(orderInfo));
            result.put("resultStatus", "9000");
            result.put("memo", "");
            // A completed payment echoes the order string back as result here, unlike Alipay's
            // payV2, whose result on success is the signed JSON payment response from Alipay.
            result.put("result", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
            result.put("result", "");
        }
        return result;
    }

    /**
     * The provider's notice to the merchant's backend that a payment request was paid (POST
     * v1/pay/notify with the request's id). A failed notice is logged; the payment app still answers.
     */
    private static void notifyMerchant(String key, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            // The notice carries only the id in the query string and an empty JSON body, with no
            // signature or payment details, unlike the real WeChat Pay and Alipay notifications,
            // which send signed payment data in their own formats.
            URL url = new URL(Config.URL + "v1/pay/notify?" + key + "=" + URLEncoder.encode(id, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.getOutputStream().write("{}".getBytes("UTF-8"));
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w("PaymentApps", "pay notice for " + id + " answered HTTP " + code);
            }
        } catch (IOException e) {
            Log.w("PaymentApps", "pay notice for " + id + " failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The merchant's trade number (out_trade_no of biz_content) in a signed Alipay order string. */
    private static String alipayTradeNo(String orderInfo) {
        String plain;
        try {
            plain = URLDecoder.decode(orderInfo, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            plain = orderInfo;
        }
        Matcher m = Pattern.compile("\"out_trade_no\"\\s*:\\s*\"([^\"]+)\"").matcher(plain);
        return m.find() ? m.group(1) : null;
    }

    /** Test hook: back to unpaid, with no request seen. */
    public static synchronized void reset() {
        paid = false;
        lastWeChatPayReq = null;
        lastAlipayOrder = null;
    }

    /** Test hook: the last WeChat payment request. */
    public static synchronized PayReq getLastWeChatPayReq() {
        return lastWeChatPayReq;
    }

    /** Test hook: the last Alipay order string. */
    public static synchronized String getLastAlipayOrder() {
        return lastAlipayOrder;
    }
}
