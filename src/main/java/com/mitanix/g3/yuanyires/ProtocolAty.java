/*
 * onCreate reads the two extras, settles the title and the request type, then calls loadText.
 * loadText fetches the HTML and renders it into the single TextView. The loading indicator is
 * shown before the request and hidden on both success and failure.
 */
package com.mitanix.g3.yuanyires;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.service.CommTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Shows one legal text: the user agreement (type "1" doctors, "2" patients) or the privacy policy
 * (type "3"). The callers pass the code under "type" and the screen title under "tile". The text
 * is an HTML page fetched through CommTask.getText from PROTOCOL_PATH + type.
 */
public class ProtocolAty extends BaseToolBarActivity {
    public static final String TYPE = "type";
    public static final String TITLE = "tile";
    /** Relative to the backend base URL, e.g. type "3" reads "v2/system/common/protocol/3". */
    public static final String PROTOCOL_PATH = "v2/system/common/protocol/";

    private TextView contentTv;
    private String type;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yr_protocol_aty);
        contentTv = findViewById(R.id.yr_protocol_tv);
        // Makes links in the rendered HTML respond to taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        type = getIntent().getStringExtra(TYPE);
        String title = getIntent().getStringExtra(TITLE);
        // The title fallback tests the type as received. A missing type therefore gets "用户协议",
        // because only "3" selects the privacy title.
        if (TextUtils.isEmpty(title)) {
            title = "3".equals(type) ? "隐私政策" : "用户协议";
        }
        setTitle(title);
        // The default type is applied after the title is chosen, so an unset type loads the
        // patient agreement ("2") under the agreement title.
        if (TextUtils.isEmpty(type)) {
            type = "2";
        }
        loadText();
    }

    private void loadText() {
        showLoading();
        // Results are moved to the main thread before they touch the view. bindToLifecycle ends
        // the subscription with the activity, so no callback writes into a destroyed screen.
        CommTask.getText(PROTOCOL_PATH + type)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(html -> {
                    hideLoading();
                    contentTv.setText(Html.fromHtml(html));
                }, throwable -> {
                    hideLoading();
                    contentTv.setText("加载失败");
                    showMessage("加载失败");
                });
    }
}
