/*
 * Shows one training record. The TreatListResp extra supplies the name, the start and end times
 * and the result, and a detail request by treatId supplies the prescription parameters. When
 * opened with isSendToDoctor, the toolbar gets a send button that posts a RecordEvent for the
 * user's conversation and closes the screen. initView starts the request and setupView fills every
 * field when the response arrives, so the views stay blank until then.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.json.GsonUtil;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.chat.fragment.LCIMConversationFragment;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.meta.resp.TreatDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatItemQueryResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatListResp;
import com.mitanix.g3.yuanyires.service.TreatmentTask;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

import org.greenrobot.eventbus.EventBus;

public class ChanhouDetailAty extends BaseToolBarActivity {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.begin_tv)
    TextView beginTv;
    @BindView(R.id.end_tv)
    TextView endTv;
    @BindView(R.id.pinLv_tv)
    TextView pinLvTv;
    @BindView(R.id.maiKuan_tv)
    TextView maiKuanTv;
    @BindView(R.id.tong_tv)
    TextView tongTv;
    @BindView(R.id.duan_tv)
    TextView duanTv;
    @BindView(R.id.maxjidian_tv)
    TextView maxjidianTv;
    @BindView(R.id.minjidian_tv)
    TextView minjidianTv;
    @BindView(R.id.dianliu_tv)
    TextView dianliuTv;
    @BindView(R.id.shichang_tv)
    TextView shichangTv;

    /**
     * The record passed in by the caller. It must be present, since initView reads its treatId and
     * setupView reads its times, name and result.
     */
    TreatListResp treatListResp;

    private boolean isSendToDoctor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first because getMenuDelegate decides from this flag whether the send button
        // exists.
        isSendToDoctor = getIntent().getBooleanExtra("isSendToDoctor", false);
        setContentView(R.layout.activity_service_treat_detail);
        ButterKnife.bind(this);

        treatListResp = (TreatListResp) getIntent().getSerializableExtra("TreatListResp");

        setTitle("训练记录");
        initView();
    }

    private void initView() {

        TreatmentTask.treatDetail(treatListResp.treatId)
                .subscribe(new NetSubscriber<TreatDetailResp>() {
                    @Override
                    public void onNext(TreatDetailResp treatDetailResp) {
                        setupView(treatDetailResp);
                    }
                });

    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {

        // Without the flag no menu is shown.
        if (!isSendToDoctor) {
            return null;
        }

        return new DoneMenuImpl()
                .setText("发送")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Looks up the conversation id for the logged-in uid and posts it in a
                        // RecordEvent, then closes the screen.
                        String cid = RelationUtil.getCid(SessionYY.userInfo.uid);
                        EventBus.getDefault().post(new LCIMConversationFragment.RecordEvent(cid));
                        finish();
                    }
                });
    }

    private void setupView(TreatDetailResp treatDetail) {

        // The detail's content is a JSON string, and the prescription parameters are read from it
        // as a TreatItemQueryResp.
        TreatItemQueryResp treatItemQueryResp = GsonUtil.fromJson(treatDetail.content, TreatItemQueryResp.class);

        // beginTime and endTime are strings that are turned into longs for DateUtil; a non-numeric
        // value makes Long.valueOf throw NumberFormatException.
        beginTv.setText("开始时间：" + DateUtil.parseLongDate(Long.valueOf(treatListResp.beginTime), "yyyy-MM-dd HH:mm:ss"));
        endTv.setText("结束时间：" + DateUtil.parseLongDate(Long.valueOf(treatListResp.endTime), "yyyy-MM-dd HH:mm:ss"));
        // Each parameter is appended to its label with its unit; a missing field prints as null,
        // because string concatenation renders a null reference that way.
        pinLvTv.setText("频率：" + treatItemQueryResp.pinLv + "Hz");
        maiKuanTv.setText("脉宽：" + treatItemQueryResp.maiKuan + "μV");
        tongTv.setText("通：" + treatItemQueryResp.tong + "s");
        duanTv.setText("断：" + treatItemQueryResp.duan + "s");
        maxjidianTv.setText("最大肌电值：" + treatItemQueryResp.maxfaZhi + "μV");
        minjidianTv.setText("最小肌电值：" + treatItemQueryResp.minfaZhi + "μV");
        dianliuTv.setText("电流：" + treatItemQueryResp.dianLiu + "mA");
        shichangTv.setText("处方时长：" + treatItemQueryResp.shiChang + "分");
        nameTv.setText(treatListResp.name);


        // Only the exact result FINISHED shows the done icon; any other value, null included,
        // shows the undone icon.
        if ("FINISHED".equals(treatListResp.result)) {
            statusIv.setImageResource(R.drawable.treat_done);
        } else {
            statusIv.setImageResource(R.drawable.treat_undone);
        }
    }

}
