/*
 * Lists the evaluation reports of one treatment service and opens a tapped report in a viewer
 * screen. onCreate takes the service model from the "model" intent extra, or builds one from the
 * session uid when the extra is absent. init copies the model's casebook id, uid and service type
 * into the shared reportListReq once. Every fetch goes through queryData. The refresh listener
 * resets the page and empties the list first, and autoRefresh starts the first fetch by firing
 * that listener.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.treatservice.adapter.EvaReportAdapter;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.req.ReportListReq;
import com.mitanix.g3.yuanyires.meta.resp.ReportListResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.service.TreatmentTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Action;

public class TreatReportAty extends BaseToolBarActivity {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private EvaReportAdapter mAdapter;
    /**
     * Null after the intent lookup when no "model" extra was sent; onCreate replaces it with a
     * default before init reads it.
     */
    TreatServiceModel treatServiceModel;
    private boolean isSendToDoctor =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_eva_reqort);

        ButterKnife.bind(this);

        treatServiceModel = (TreatServiceModel) getIntent().getSerializableExtra("model");
        isSendToDoctor = getIntent().getBooleanExtra("isSendToDoctor",false);

        if (treatServiceModel == null) {
            treatServiceModel = new TreatServiceModel(SessionYY.userInfo.uid);
        }
        setTitle("评估报告");
        init();

    }

    private void init() {
        mAdapter = new EvaReportAdapter(Lists.newArrayList());

        // Passes the report's url and name to the viewer; in send-to-doctor mode this list closes
        // behind it.
        mAdapter.setOnClickItemListener((position, item) -> {
            startActivity(new Intent(getContext(), ViewShareReportAty.class)
                    .putExtra("url", item.getReportUrl())
                    .putExtra("isSendToDoctor",isSendToDoctor)
                    .putExtra("title_key", item.getReportName()));
            if(isSendToDoctor){
                finish();
            }
        });

        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(RecycleViewDivider.getInstance(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // These are set once, not on each query, so later changes to the session do not reach this
        // request.
        reportListReq.setCasebookId(treatServiceModel.cid);
        reportListReq.setUid(treatServiceModel.uid);
        reportListReq.servType = treatServiceModel.servType;

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            reportListReq.pageNo = 1;
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            queryData();
        });

        // This listener fires only if load-more is enabled, and the next step turns load-more off.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                reportListReq.pageNo++;
                queryData();
            }
        });

        // With load-more off, every fetch comes from the refresh listener and so asks for page 1.
        smartRefreshLayout.setEnableLoadMore(false);

        // Fires the refresh listener above, which makes the first request.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Field initializers run before onCreate, so this object already exists when init fills it in.
     */
    ReportListReq reportListReq = new ReportListReq();


    public void queryData() {
        // On failure, doFinally still stops the spinner, and the list stays empty because the
        // refresh cleared it before the request.
        TreatmentTask.reportList(reportListReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The refresh check comes first because both autoRefresh and a pull-down
                        // leave the layout refreshing.
                        if (smartRefreshLayout.isRefreshing()) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                })
                .subscribe(new NetSubscriber<ReportListResp>() {
                    @Override
                    public void onNext(ReportListResp reportListResp) {
                        mAdapter.addData(reportListResp.data);
                    }
                });
    }
}
