/*
 * Lets the user edit their display name: the current value arrives in the "content" extra, the
 * toolbar's done button sends the new name through LoginTask.upinfo, and on success the name goes
 * back to the caller as the activity result.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.NetSubscriberProgress;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.service.LoginTask;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

/**
 * 用户名编辑
 */
public class NickEditAty extends BaseToolBarActivity {

    @BindView(R.id.clear_stv)
    ImageView clearStv;
    @BindView(R.id.input_et)
    EditText inputEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_nick_edit_aty);
        ButterKnife.bind(this);

        setTitle("修改用户名");

        // A missing extra gives null, which the EditText shows as an empty field.
        String content = getIntent().getStringExtra("content");
        inputEt.setText(content);
    }

    private void save() {
        // Blank input is rejected with a toast and nothing is sent.
        if (StringUtil.isEmpty(inputEt.getText().toString())) {
            CustomToast.shortShow("请输入姓名");
            return;
        }
        // Only uid and name are set on the new UserInfo; its other fields keep their defaults.
        UserInfo info = new UserInfo();
        info.uid = SessionYY.userInfo.uid;
        info.name = inputEt.getText().toString();

        LoginTask.upinfo(info).subscribe(new NetSubscriberProgress<NullResp>(this) {
            @Override
            public void onNext(NullResp data) {
                // The launch intent is reused as the result, so its extras, including "content",
                // go back along with the new "name".
                setResult(RESULT_OK, getIntent()
                        .putExtra("name", inputEt.getText().toString()));
                finish();
            }
        });

    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        return new DoneMenuImpl().setText("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @OnClick(R.id.clear_stv)
    public void onViewClicked() {
        // Only clears the field; nothing is saved until done is pressed.
        inputEt.setText("");
    }
}
