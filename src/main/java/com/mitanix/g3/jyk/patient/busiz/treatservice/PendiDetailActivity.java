/*
 * Shows one treatment plan entry passed in the intent. The screen lists the plan's recipes, joins
 * their names into a summary, and shows the plan date and result. Below that comes the log of past
 * treatment sessions, fetched from the server. A continue button appears for "begin" and
 * "continue" plans and hands off to TreatServicePresenter. onCreate must receive both the "item"
 * and "model" extras, because the views and the log request read them directly. The log request is
 * answered asynchronously and may finish after the screen is destroyed.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.treatservice.adapter.PendiLogAdapter;
import com.mitanix.g3.jyk.patient.busiz.treatservice.adapter.PendiProgramAdapter;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.meta.req.TreatListReq;
import com.mitanix.g3.yuanyires.meta.resp.PendiplanResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatListResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.service.TreatmentTask;

import org.greenrobot.eventbus.EventBus;

public class PendiDetailActivity extends BaseToolBarActivity {


    /**
     * The plan entry drives the recipe list, the summary text, the status icon and the button. Its
     * recipe list must be non-null.
     */
    PendiplanResp.PlanDetail planDetail;
    @BindView(R.id.stv_detail)
    SuperTextView stvDetail;
    @BindView(R.id.rv_program)
    RecyclerView rvProgram;
    @BindView(R.id.rv_log)
    RecyclerView rvLog;

    @BindView(R.id.btn_continue)
    SuperButton btnContinue;
    /**
     * Kept so onDestroy can clear the bound views. After that, the pending log callback sees null
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.ll_log_root)
    LinearLayout llLogRoot;
    /**
     * Starts empty and is filled once by the log response.
     */
    private PendiLogAdapter logAdapter;
    TreatServiceModel treatServiceModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendi_detail);
        unbinder = ButterKnife.bind(this);
        planDetail = (PendiplanResp.PlanDetail) getIntent().getSerializableExtra("item");
        treatServiceModel = (TreatServiceModel) getIntent().getSerializableExtra("model");
        setTitle("详情");
        // The recipe list is shown in the order it arrives in the plan.
        PendiProgramAdapter programAdapter = new PendiProgramAdapter(planDetail.recipe);
        rvProgram.addItemDecoration(new RecycleViewDivider(getContext()));
        rvProgram.setAdapter(programAdapter);
        rvProgram.setLayoutManager(new LinearLayoutManager(this));
        logAdapter = new PendiLogAdapter(Lists.newArrayList());
        rvLog.setAdapter(logAdapter);
        rvLog.setLayoutManager(new LinearLayoutManager(this));
        // Joins recipe names with "+" and puts none after the last one, so names A, B and C give
        // "A+B+C". One recipe gives just its name, and no recipes give an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < planDetail.recipe.size(); i++) {
            stringBuffer.append(planDetail.recipe.get(i).recipeName);
            if (i != planDetail.recipe.size() - 1) {
                stringBuffer.append("+");
            }
        }
        stvDetail.setLeftTopString(stringBuffer.toString());
        stvDetail.setLeftString("计划完成时间：" + planDetail.planDate);
        // An empty result clears the bottom line. Otherwise "FINISHED" shows as done, and any
        // other value shows as not done.
        if (StringUtil.isEmpty(planDetail.result)){
            stvDetail.setLeftBottomString("");
        }else {
            stvDetail.setLeftBottomString("状态: " + ("FINISHED".equals(planDetail.result) ? "完成" : "未完成"));
        }
        // Any result other than "FINISHED", including null, shows the undone icon.
        statusIv.setImageResource("FINISHED".equals(planDetail.result) ? R.drawable.treat_done : R.drawable.treat_undone);
        // Visibility and label both depend on status. For other statuses, getText returns an empty
        // string for the hidden button.
        btnContinue.setVisibility("begin".equals(planDetail.status) || "continue".equals(planDetail.status) ? View.VISIBLE : View.GONE);
        btnContinue.setText(getText(planDetail.status));
        queryTreatList();
    }

    /**
     * Asks for the sessions of this plan's course for the current user. The casebook id is derived
     * from the user id.
     */
    private void queryTreatList() {
        TreatListReq req = new TreatListReq();
        req.uid = SessionYY.userInfo.uid;
        req.casebookId = RelationUtil.getCid(req.uid);
        req.treatNum = treatServiceModel.treatNum;
        req.liaoCheng = planDetail.liaoCheng;
        // Only one page of up to 100 entries is requested, and no further pages are fetched.
        req.pageSize = 100;
        req.servId = treatServiceModel.servId;
        TreatmentTask.treatList(req).subscribe(new NetSubscriber<TreatListResp>() {
            @Override
            public void onNext(TreatListResp listResp) {
                // A null view means unbind has already run in onDestroy, so the response is
                // ignored.
                if (llLogRoot == null) {
                    return;
                }
                // The log section is made visible only when sessions exist. With no sessions it
                // keeps its layout visibility.
                if (!listResp.data.isEmpty()){
                    llLogRoot.setVisibility(View.VISIBLE);
                }
                logAdapter.addData(listResp.data);
            }
        });
    }

    /**
     * Labels the continue button: "begin" gives start training, and "continue" gives continue
     * training.
     */
    private String getText(String status) {
        if ("begin".equals(status)) {
            return "开始训练";
        } else if ("continue".equals(status)) {
            return "继续训练";
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Unbinding runs after the superclass's onDestroy, so the bound fields are null from here
        // on.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_continue)
    public void onViewClicked() {
        // Passes the service model and this plan entry so the presenter can open the matching
        // treatment screen.
        TreatServicePresenter.getInstance().gotoTreatActivity(this, treatServiceModel, planDetail);
    }

}
