/*
 * Lists the visiting schedules of one doctor and opens VisitingFormDetailActivity for a tapped
 * row. The doctor id comes from the "did_key" extra, or from SessionYY if that is empty. Each
 * pull-to-refresh sends it to the presenter, which answers through setData. Load-more is switched
 * off, so every answer replaces the list, and only entries whose status is "1" are shown.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.req.ArticleListRep;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.VisitingFormResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.ui.adapter.VisitingFormListAdapter;
import com.mitanix.g3.yuanyires.ui.presenter.VisitingFormPresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class VisitingFormListActivity extends BaseRecyclerActivity<VisitingFormPresenter> implements VisitingFormPresenter.View {

    /**
     * Backing list given to the adapter; item clicks read rows from it by position.
     */
    private List<VisitingFormResp> list = new ArrayList<>();
    private DoctorReq breq=new DoctorReq();
    private VisitingFormListAdapter mAdapter;

    private ArticleListRep req;

    @Override
    public VisitingFormListAdapter createAdapter() {
        mAdapter = new VisitingFormListAdapter(list);
        return mAdapter;
    }
    @Override
    public VisitingFormPresenter createPresenter() {
        return new VisitingFormPresenter(this);
    }

    @Override
    public void register() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting_form_list);
        ButterKnife.bind(this);
        setTitle("出诊表");
        req = new ArticleListRep();
        // Load-more is turned off both before and after the listeners are set, so only a refresh
        // ever runs the query.
        smartRefreshLayout.setEnableLoadMore(false);
        String did = getIntent().getStringExtra("did_key");
        if (TextUtils.isEmpty(did)){
            breq.setDid(SessionYY.getDid());
        }else {
            breq.setDid(did);
        }
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> presenter.queryData(breq));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

        });
        smartRefreshLayout.setEnableLoadMore(false);
        // Starts the first refresh, which runs the query without a pull by the user.
        smartRefreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent i =new Intent(VisitingFormListActivity.this,VisitingFormDetailActivity.class);
            // The whole entry is passed as a parcelable under the key the detail screen reads.
            i.putExtra("visiting_form_key",list.get(position));
            startActivity(i);
        });
    }

    @Override
    public void setData(List<VisitingFormResp> data) {
        // A running refresh means the answer replaces the rows, so the old ones are cleared before
        // adding.
        if (smartRefreshLayout.isRefreshing()) {
            mAdapter.getData().clear();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        if (data != null && data.size() > 0) {
            // Keeps only status "1": for statuses "1", "0", "1", two rows are added. blockingGet
            // returns at once because fromIterable over a list emits on the calling thread.
            Observable<VisitingFormResp> observable = Observable.fromIterable(data)
                    .filter(resp -> TextUtils.equals(resp.getStatus(),"1"));
            if (!observable.isEmpty().blockingGet()) {
                mAdapter.getData().addAll(observable.toList().blockingGet());
            }
        }
        // Runs even when no data arrives, so a cleared list is redrawn empty.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops whichever indicator is running, as setData does, so it also stops when loading
        // ends through this callback.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
