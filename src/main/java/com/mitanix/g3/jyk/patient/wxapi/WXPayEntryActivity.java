/*
 * Receives WeChat Pay callbacks. onCreate and onNewIntent hand the intent to handleIntent, which
 * calls onResp. A pay answer is turned into a PayResultBean by toResult and posted on EventBus;
 * other response types post nothing. Every path ends in finish().
 */
package com.mitanix.g3.jyk.patient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitanix.g3.yuanyires.pay.PayResultBean;
import com.mitanix.g3.yuanyires.pay.PayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here after a WeChat Pay payment. The result is posted as a PayResultBean on
 * EventBus for the paying screen, and this invisible activity closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXHelper.getApi(this);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the payment callback WeChat
        // delivered again.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // This activity does not handle requests from WeChat; it only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted, so subscribers waiting for a PayResultBean are not
        // triggered by other WeChat answers.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(toResult(resp));
        }
        finish();
    }

    /**
     * Maps the SDK code to one of PayUtil's three outcomes. ERR_OK gives SUCCESS_PAY. A user
     * cancel gives FAIL_PAY. Any other code, such as a general error, gives ERROR_PAY with
     * WeChat's errStr, or with a default failure text when errStr is empty.
     */
    private static PayResultBean toResult(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            return new PayResultBean(PayUtil.SUCCESS_PAY, "支付成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            return new PayResultBean(PayUtil.FAIL_PAY, "支付取消");
        }
        return new PayResultBean(PayUtil.ERROR_PAY, TextUtils.isEmpty(resp.errStr) ? "支付失败" : resp.errStr);
    }
}
