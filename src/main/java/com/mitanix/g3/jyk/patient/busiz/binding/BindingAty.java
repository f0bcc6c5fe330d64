/*
 * Collects a device serial number and an optional doctor id, then sends both with the session
 * user's uid in one EquipmentbindReq. The doctor arrives asynchronously. Tapping the doctor row
 * opens DoctorSearchActivity, and a DoctorCodeEvent posted on the EventBus lands in
 * onDoctorChosen, which stores the id in did for the later bind call. A successful bind posts
 * HomeRefreshEvent and closes the screen.
 */
package com.mitanix.g3.jyk.patient.busiz.binding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity.DoctorSearchActivity;
import com.mitanix.g3.jyk.patient.meta.req.EquipmentbindReq;
import com.mitanix.g3.jyk.patient.service.EquipmentTask;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.event.HomeRefreshEvent;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a pelvic-floor device to the current patient by its serial number, optionally together
 * with a doctor. The doctor is picked on DoctorSearchActivity in select mode, which answers with a
 * DoctorCodeEvent. After binding, the home page and the service list are told to refresh.
 */
public class BindingAty extends BaseToolBarActivity {

    private EditText snEt;
    private TextView doctorTv;
    /**
     * Id of the chosen doctor; null until a DoctorCodeEvent arrives, and sent as an empty string
     * in that case.
     */
    private String did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat2_binding_aty);
        setTitle("绑定设备");
        // Registered here and unregistered in onDestroy, so a doctor chosen while this screen
        // exists reaches onDoctorChosen.
        EventBus.getDefault().register(this);

        snEt = findViewById(R.id.pat2_sn_et);
        doctorTv = findViewById(R.id.pat2_doctor_tv);
        doctorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so the choice can only come back as an event,
                // not through onActivityResult.
                startActivity(new Intent(BindingAty.this, DoctorSearchActivity.class)
                        .putExtra("is_select_doctor_key", true));
            }
        });
        findViewById(R.id.pat2_bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorChosen(DoctorCodeEvent event) {
        // A later event replaces the earlier choice. A null name shows the label alone, e.g.
        // "绑定医生：".
        did = event.did;
        doctorTv.setText("绑定医生：" + (event.name == null ? "" : event.name));
    }

    private void bind() {
        // Surrounding spaces are dropped, so " AB12 " is sent as "AB12" and an all-space entry
        // counts as empty.
        String sn = snEt.getText().toString().trim();
        if (TextUtils.isEmpty(sn)) {
            CustomToast.shortShow("请输入设备编号");
            return;
        }
        EquipmentbindReq req = new EquipmentbindReq();
        req.uid = SessionYY.userInfo.uid;
        req.sn = sn;
        // An unset doctor is sent as an empty string rather than null.
        req.did = did == null ? "" : did;
        // doFinally sits before subscribe, so hideLoading runs once the request ends, whether it
        // succeeded, failed or was disposed.
        EquipmentTask.patientBinded(req)
                .doFinally(() -> hideLoading())
                .subscribe(new NetSubscriber<NullResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Runs after the parent's bookkeeping and before any result can arrive, so
                        // the loading indicator covers the whole request.
                        showLoading();
                    }

                    @Override
                    public void onNext(NullResp resp) {
                        CustomToast.shortShow("绑定成功");
                        EventBus.getDefault().post(new HomeRefreshEvent());
                        finish();
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        // The parent's handling runs first; the toast then shows the message text
                        // it was given.
                        super.onError(code, msg);
                        CustomToast.shortShow(msg);
                    }
                });
    }
}
