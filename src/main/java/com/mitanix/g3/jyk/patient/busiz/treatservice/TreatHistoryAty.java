/*
 * Shows the signed-in user's treatment records for one service as a paged list, one page per
 * request. onCreate reads the send-to-doctor flag and the service id from the launching intent,
 * then initView sets up the adapter and the swipe layout and makes the first request. Pull-down
 * and pull-up both go through queryTreatList, and both share the single req object. A refresh
 * resets its page to 1 and empties the list, a load-more moves the page forward, and a failed
 * load-more moves it back. Each successful response is appended to the rows already shown.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.treatservice.adapter.ChanhouHistoryAdapter;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.meta.req.TreatListReq;
import com.mitanix.g3.yuanyires.meta.resp.TreatListResp;
import com.mitanix.g3.yuanyires.service.TreatmentTask;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练记录
 */
public class TreatHistoryAty extends BaseToolBarActivity {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Its backing list holds every page fetched since the last refresh, in the order the pages
     * arrived.
     */
    ChanhouHistoryAdapter adapter;
    /**
     * The same object is used for every request, so pageNo carries the current page between the
     * refresh, load-more and error callbacks.
     */
    TreatListReq req = new TreatListReq();
    /**
     * Null when the intent has no "servId" extra; it is passed to the request unchanged.
     */
    String servId;
    private boolean isSendToDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comm_listview);

        ButterKnife.bind(this);

        isSendToDoctor = getIntent().getBooleanExtra("isSendToDoctor", false);
        servId = getIntent().getStringExtra("servId");

        setTitle("训练记录");

        initView();
    }

    private void initView() {
        ArrayList<TreatListResp> list = Lists.newArrayList();
        adapter = new ChanhouHistoryAdapter(list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole item is handed to the detail screen as an intent extra.
                TreatListResp item = (TreatListResp) adapter.getItem(position);
                startActivity(new Intent(getContext(), ChanhouDetailAty.class)
                        .putExtra("isSendToDoctor", isSendToDoctor)
                        .putExtra("TreatListResp", item));
                // In send-to-doctor mode the list leaves the back stack, so going back from the
                // detail screen skips it.
                if(isSendToDoctor){
                    finish();
                }
            }
        });

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(RecycleViewDivider.getInstance(this));
        swipeTarget.setAdapter(adapter);

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                req.pageNo = 1;
                // The backing list is cleared directly, so the adapter has to be told at once, or
                // the view would keep drawing the old row count while the new page loads.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                queryTreatList();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pages 1 and 2 shown, this asks for page 3, and its rows are
                // appended below them.
                req.pageNo++;
                queryTreatList();
            }
        });

        queryTreatList();
    }

    private void queryTreatList() {
        // Read on every query, so the uid, and the casebook id derived from it, follow the current
        // session rather than the one at launch.
        req.uid = SessionYY.userInfo.uid;
        req.casebookId = RelationUtil.getCid(req.uid);
        req.servId=servId;

        TreatmentTask.treatList(req)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A page that failed during load-more is asked for again on the next pull.
                        if (swipeToLoadLayout.isLoadingMore()) {
                            req.pageNo--;
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // This stops whichever indicator is active, after success and after error
                        // alike; when no refresh is showing it takes the else branch.
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                })
                .subscribe(new NetSubscriber<TreatListResp>() {
                    @Override
                    public void onNext(TreatListResp resp) {
                        // This appends rather than replaces; a refresh has already emptied the
                        // list before asking for page 1.
                        setupView(resp.data);
                    }
                });
    }

    private void setupView(List<TreatListResp> list) {
        adapter.addData(list);

        // Full redraw of the rows shown.
        adapter.notifyDataSetChanged();
    }
}
