/*
 * Edits or creates one Alipay payee. When it is opened with an existing account, it prefills both
 * fields and puts that account's id in the save request; otherwise the request has no id.
 * Submitting checks both fields, shows a confirmation dialog and asks the presenter to save only
 * on the positive button. The presenter then calls saveAlipay or delete, which post an AlipayEvent
 * on the EventBus for the payee list and close the screen.
 */
package com.mitanix.g3.yuanyires.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Alipay;
import com.mitanix.g3.yuanyires.meta.req.SaveAlipayReq;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;
import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.StaticScheme;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlipayActivity extends BaseToolBarActivity<AlipayPresenter> implements AlipayPresenter.View {
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * One request object is reused for every submit, so each confirmation overwrites the account
     * number and name but keeps the id set in onCreate.
     */
    private SaveAlipayReq req;
    Unbinder unbinder;
    private AndroidNextInputs inputs;
    private Alipay alipay;
    /**
     * Index of the edited row in the list screen; stays -1 when the screen is opened without a
     * position, as it is for a new account.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the screen is opened to add an account; non-null means edit mode and is what
        // enables the delete menu.
        alipay = getIntent().getParcelableExtra("alipay_key");
        setContentView(R.layout.activity_alipay);
        unbinder = ButterKnife.bind(this);
        setTitle("新增支付宝账号");
        initAndroidNextInputs();
        req = new SaveAlipayReq();
        position = getIntent().getIntExtra("position_key", position);
        if (alipay != null) {
            req.setId(alipay.getId());
            etUser.setText(alipay.getAlipayNo());
            etName.setText(alipay.getAlipayName());
        }
    }

    private void initAndroidNextInputs() {
        inputs = new AndroidNextInputs();
        inputs.add(etUser, StaticScheme.required().msgOnFail("请填写支付宝账号"));
        inputs.add(etName, StaticScheme.required().msgOnFail("请填写支付宝姓名"));
        // Each failed rule is shown as a long toast with the message set above, for example the
        // account prompt when et_user is empty.
        inputs.setMessageDisplay(((input, message) -> {
            ToastUtils.showLong(message);
        }));
    }


    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void setData(List<Alipay> alipays) {

    }

    @Override
    public AlipayPresenter createPresenter() {
        return new AlipayPresenter(this);
    }

    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit) {
            // test() runs both required rules; if either field is empty, nothing is saved and no
            // dialog appears.
            if (inputs.test()) {
                StringBuffer sb = new StringBuffer("请确认以下信息无误:\n");
                // Spaces are stripped only from the account number sent to the server, so "a b c"
                // is saved as "abc" while the dialog below still shows the text as typed.
                req.setAlipayNo(etUser.getText().toString().replaceAll(" ", ""));
                req.setAlipayName(etName.getText().toString());
                sb.append("支付宝账号:" + etUser.getText() + "\n")
                        .append("支付宝姓名:" + etName.getText());
                new MaterialDialog.Builder(this).content(sb.toString()).positiveText("确定").negativeText("取消").onAny((dialog1, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        presenter.saveAlipay(req);
                    }
                }).show();
            }
        }
    }

    private void postAlipayEvent(Alipay alipay) {
        EventBus.getDefault().post(new AlipayListActivity.AlipayEvent(alipay));
    }

    @Override
    public void saveAlipay(Alipay alipay) {
        // The server's saved record is posted rather than the local request, so the list receives
        // the final id and timestamps.
        postAlipayEvent(alipay);
        finish();
    }

    @Override
    public void delete(int position) {
        // Asks the list to remove the row at the index that came in through position_key.
        EventBus.getDefault().post(new AlipayListActivity.AlipayEvent(position));
        finish();
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // Only an existing, saved account can be deleted
        if (alipay != null && !TextUtils.isEmpty(alipay.getId())) {
            ToolMenuDelegate delegate = new DoneMenuImpl().setText("删除").setOnClickListener(v -> {
                presenter.deleteAlipay(alipay.getId(), position);
            });
            return delegate;
        }
        return null;
    }
}
