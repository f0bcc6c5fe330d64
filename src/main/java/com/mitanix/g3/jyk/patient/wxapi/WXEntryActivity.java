/*
 * Receives the callbacks that WeChat OpenSDK sends to this app. onCreate and onNewIntent both hand
 * the current intent to handleIntent, which in turn calls onReq or onResp. If the SDK does not
 * recognize an intent, the activity closes at once.
 */
package com.mitanix.g3.jyk.patient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.LoginMainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here after a login or a share. A login answer goes to the open
 * LoginMainActivity as the "wx_auth_data" bundle (handled in its onNewIntent); any other answer
 * (a share) is posted on EventBus as the BaseResp. This invisible activity then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, which therefore relies on onCreate having run
     * first.
     */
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
        // setIntent keeps getIntent in step with the callback WeChat delivered again.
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
        if (resp instanceof SendAuth.Resp) {
            Bundle data = new Bundle();
            // toBundle copies all fields of the login answer into the bundle, which
            // LoginMainActivity reads back.
            resp.toBundle(data);
            Intent intent = new Intent(this, LoginMainActivity.class);
            intent.putExtra("wx_auth_data", data);
            // CLEAR_TOP together with SINGLE_TOP reuses a LoginMainActivity that is already in the
            // task instead of stacking a new one. If the task has none, a new one starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(resp);
        }
        finish();
    }
}
