/*
 * Holds one TreatServiceModel and edits it as the user works. treatNum is chosen from the course
 * list, lastTime comes from the plan answer, and liaoCheng comes from the tapped row. The model is
 * then passed to the training and detail screens. Every onResume starts a refresh, which runs
 * loadTreatNums and then loadPlan in sequence; picking a course in the dialog runs loadPlan alone.
 * The adapter and the dialog read the plan and course lists directly from the fields.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.treatservice.adapter.PendiPlanAdapter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.req.PendiNumReq;
import com.mitanix.g3.yuanyires.meta.req.PendiPlanReq;
import com.mitanix.g3.yuanyires.meta.resp.PendiplanResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.service.TreatmentTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Training plan of a service (TreatServicePresenter.jumpPlan, extra "model"). The service's
 * treatment courses come from pendiNum, the latest one is shown; another can be picked. Each plan
 * row opens its detail (PendiDetailActivity); its button starts or continues the training. A plan
 * whose last training is more than ten days ago has expired.
 */
public class PendiPlanAty extends BaseToolBarActivity {

    /**
     * Taken from the intent and changed in place by this screen; a missing model closes the screen
     * at once.
     */
    private TreatServiceModel model;
    private final List<PendiplanResp.PlanDetail> plans = new ArrayList<>();
    private final List<String> treatNums = new ArrayList<>();
    private PendiPlanAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView treatNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat2_pendi_plan_aty);
        model = (TreatServiceModel) getIntent().getSerializableExtra("model");
        // Set before the null check, with a fixed title when there is no model or no service name.
        setTitle(model == null || TextUtils.isEmpty(model.servName) ? "训练计划" : model.servName);
        if (model == null) {
            // Returning here leaves the views unbound; onResume checks model, so no refresh runs
            // on them.
            finish();
            return;
        }

        treatNumTv = findViewById(R.id.pat2_treat_num_tv);
        treatNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTreatNum();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.pat2_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PendiPlanAdapter(plans);
        // position indexes plans, the same list the adapter was built with.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            PendiplanResp.PlanDetail plan = plans.get(position);
            // The day's sessions are saved under its liaoCheng, which is how the day completes.
            model.liaoCheng = plan.liaoCheng;
            // sb_status is the start/continue button; any other registered child view of the row
            // opens the detail page.
            if (view.getId() == R.id.sb_status) {
                TreatServicePresenter.getInstance().gotoTreatActivity(this, model, plan);
            } else {
                startActivity(new Intent(this, PendiDetailActivity.class)
                        .putExtra("item", plan)
                        .putExtra("model", model));
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.pat2_refresh);
        // The plan for a course comes in a single answer, so there is no load more.
        refreshLayout.setEnableLoadMore(false);
        // A pull reloads the course list first and then the plan for the resulting course.
        refreshLayout.setOnRefreshListener(layout -> loadTreatNums());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a training changes the plan states, so they are read again.
        if (model != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The plan request needs the resulting treatNum, so loadPlan runs only from this onNext or
     * after a pick in the course dialog.
     */
    private void loadTreatNums() {
        PendiNumReq req = new PendiNumReq();
        req.uid = model.uid;
        req.casebookId = model.cid;
        req.servId = model.servId;
        TreatmentTask.pendiNum(req).subscribe(new NetSubscriber<List<String>>() {
            @Override
            public void onNext(List<String> nums) {
                treatNums.clear();
                if (nums != null) {
                    treatNums.addAll(nums);
                }
                // Keeps the chosen course while it still exists, otherwise takes the latest one.
                if (TextUtils.isEmpty(model.treatNum) || !treatNums.contains(model.treatNum)) {
                    // Example: with courses ["1","2","3"], treatNum "2" is kept, while "5" or an
                    // empty value becomes "3"; an empty list sets "" and the label shows that
                    // there is no course.
                    model.treatNum = treatNums.isEmpty() ? "" : treatNums.get(treatNums.size() - 1);
                }
                loadPlan();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                // Ends the refresh as failed; the plan is not requested and the old rows stay on
                // screen.
                refreshLayout.finishRefresh(false);
            }
        });
    }

    private void loadPlan() {
        // The label is updated before the request, so it shows the chosen course even if the plan
        // call fails.
        showTreatNum();
        PendiPlanReq req = new PendiPlanReq();
        req.uid = model.uid;
        req.casebookId = model.cid;
        req.servId = model.servId;
        req.treatNum = model.treatNum;
        TreatmentTask.pendiPlan(req).subscribe(new NetSubscriber<PendiplanResp>() {
            @Override
            public void onNext(PendiplanResp resp) {
                // Kept on the model so that the training and detail screens opened from here get
                // the same last training time.
                model.lastTime = resp.lastTime;
                // The ten-day expiry is computed once per answer and applied by the adapter to
                // every row.
                adapter.setOver10days(TreatServicePresenter.isOver10days(resp.lastTime));
                plans.clear();
                if (resp.data != null) {
                    plans.addAll(resp.data);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    private void showTreatNum() {
        if (TextUtils.isEmpty(model.treatNum)) {
            treatNumTv.setText("暂无疗程");
        } else {
            // Example: treatNum "2" with three courses shows the course label plus the
            // tap-to-switch hint; with a single course the hint is left off, because the dialog
            // would not open.
            treatNumTv.setText("第" + model.treatNum + "疗程" + (treatNums.size() > 1 ? "（点击切换）" : ""));
        }
    }

    private void chooseTreatNum() {
        // With fewer than two courses there is nothing to switch to, so a tap does nothing.
        if (treatNums.size() < 2) {
            return;
        }
        final String[] items = new String[treatNums.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = "第" + treatNums.get(i) + "疗程";
        }
        new AlertDialog.Builder(this)
                .setTitle("选择疗程")
                .setItems(items, (dialog, which) -> {
                    // which indexes items, which were built in the same order as treatNums, so it
                    // picks the matching course.
                    model.treatNum = treatNums.get(which);
                    loadPlan();
                })
                .show();
    }
}
