/*
 * Adapts the web-page fragment from AbsCollegeFrag for this app. It supplies WeChat mini-program
 * navigation, sets the start URL to YConfig.COLLEGE_URL, and handles page requests delivered as
 * CollegeJSEvent. After the base class sees each event, "setTitle", "share", "payForApp" and
 * "showShareIcon" go to the title view, ShareSDKUtil, the pay flow or the share icon. pay() posts
 * an order through OnlinePayTask, then hands the server reply to WeChat or Alipay via PayUtil.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.os.Bundle;
import android.view.View;

import com.mitanix.g3.Constants;
import com.mitanix.g3.framework.json.GsonUtil;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.jyk.patient.meta.req.OrderPayReq;
import com.mitanix.g3.jyk.patient.service.OnlinePayTask;
import com.mitanix.g3.jyk.patient.util.ShareSDKUtil;
import com.mitanix.g3.jyk.patient.wxapi.WXHelper;
import com.mitanix.g3.yuanyires.YConfig;
import com.mitanix.g3.yuanyires.college.AbsCollegeFrag;
import com.mitanix.g3.yuanyires.college.CollegeJSEvent;
import com.mitanix.g3.yuanyires.pay.PayResultBean;
import com.mitanix.g3.yuanyires.pay.PayUtil;
import com.mitanix.g3.yuanyires.pay.WxPayResp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CollegeFrag extends AbsCollegeFrag {

    int tab = 1;

    /**
     * Arguments carry detail_url, tab and title in a Bundle so they survive fragment recreation;
     * the second overload leaves title out.
     */
    public static CollegeFrag getInstance(String detail_url, int tab, String title) {
        CollegeFrag frag = new CollegeFrag();
        Bundle bundle = new Bundle();
        bundle.putString("detail_url", detail_url);
        bundle.putInt("tab", tab);
        bundle.putString("title", title);
        frag.setArguments(bundle);
        return frag;
    }

    public static CollegeFrag getInstance(String detail_url, int tab) {
        CollegeFrag frag = new CollegeFrag();
        Bundle bundle = new Bundle();
        bundle.putString("detail_url", detail_url);
        bundle.putInt("tab", tab);
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    protected void gotoWx(String path) {
        WXHelper.gotoWXMiniProgram(getContext(), path);
    }

    @Override
    public void onInitView() {
        // Sets detail_url to YConfig.COLLEGE_URL before the base setup runs, so super.onInitView()
        // sees that value.
        detail_url = YConfig.COLLEGE_URL;
        super.onInitView();
    }


    /**
     * Expects a JSON object with type, url, title and content; any missing key throws
     * JSONException, which is logged, and nothing is shared. imagePreview is optional and defaults
     * to an empty string.
     */
    public void shareUI(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String type = jsonObject.getString("type");
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String imagePreview = "";
            if (jsonObject.has("imagePreview"))
                imagePreview = jsonObject.getString("imagePreview");
            ShareSDKUtil.share(getContext(), type, title, content, url, imagePreview);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jsEvent(CollegeJSEvent event) {
        // The base handler runs first, so any action it also handles is processed before the cases
        // below; jsArgs[0] is the action and later slots carry its arguments.
        super.jsEvent(event);
        String action = event.jsArgs[0];
        if ("setTitle".equals(action)) {
            //修改标题文字
            titleTv.setText(event.jsArgs[1]);
        } else if ("share".equals(action)) {
            /**分享 type, url, title, content, imagePreview*/
            shareUI(event.jsArgs[1]);
        } else if ("payForApp".equals(action)) {
            /**支付*/
            pay(event.jsArgs[1], event.jsArgs[2]);
        } else if ("showShareIcon".equals(action)) {
            // The icon appears only when the page asks for it; a tap runs
            // window.fromWeb.handleShare() in the page.
            shareIv.setVisibility(View.VISIBLE);
            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.loadUrl("javascript: window.fromWeb.handleShare()");
                }
            });
        }
    }

    /**
     * payType selects the channel, "wx" or "ali", and orderPayReq is JSON mapped onto OrderPayReq.
     * Any other payType leaves req.payType as parsed from the JSON, and in onNext it matches
     * neither branch, so no payment starts.
     */
    public void pay(String payType, String orderPayReq) {
        OrderPayReq req = GsonUtil.fromJson(orderPayReq, OrderPayReq.class);
        LogUtil.i(this, orderPayReq);
        if ("wx".equals(payType)) {
            req.payType = "WX_APP_PAY";
        } else if ("ali".equals(payType)) {
            req.payType = "ALI_APP_PAY";
        }
        // appid is set to the WeChat app ID for both channels.
        req.appid = Constants.WECHAT_APP_ID;
        OnlinePayTask.orderpay(req).subscribe(new NetSubscriber<WxPayResp>() {
            @Override
            public void onNext(WxPayResp wxResp) {
                // The whole server response goes to PayUtil.wxPay.
                if ("wx".equals(payType)) {
                    PayUtil.wxPay(getActivity(), wxResp);
                } else if ("ali".equals(payType)) {
                    // The Alipay path reuses WxPayResp but uses only orderInfo. Only this path
                    // reports paySuccess() back to the page; a cancel or failure shows its message.
                    PayUtil.aliPay(getActivity(), wxResp.orderInfo).subscribe(new NetSubscriber<PayResultBean>() {
                        @Override
                        public void onNext(PayResultBean payResultBean) {
                            // Only a status equal to PayUtil.SUCCESS_PAY counts as paid; any other
                            // status goes to onError with its status and message, and the result
                            // is logged in both cases.
                            if (PayUtil.SUCCESS_PAY.equals(payResultBean.getResultStatus())) {
                                mWebView.loadUrl("javascript: window.fromWeb.paySuccess()");
                            } else {
                                onError(payResultBean.getResultStatus(), payResultBean.getMsg());
                            }
                            LogUtil.i(this, payResultBean.toString());
                        }
                    });
                }
            }
        });
    }
}
