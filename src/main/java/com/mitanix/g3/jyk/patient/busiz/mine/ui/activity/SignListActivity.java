/*
 * Lists the user's sign-in records with pull-to-refresh and paging. The base activity supplies the
 * RecyclerView and the refresh layout, and the presenter loads the pages. It calls back setData,
 * which fills the list the adapter shows.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.mine.presenter.SignListPresenter;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter.SignListAdapter;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.meta.resp.SignResp;

import java.util.ArrayList;
import java.util.List;

public class SignListActivity extends BaseRecyclerActivity<SignListPresenter> implements SignListPresenter.View {

    private SignListAdapter mAdapter;
    /**
     * Backing list shared with the adapter, so changes here appear after notifyDataSetChanged.
     */
    private List<SignResp> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comm_listview_simple);
        setTitle("签到记录");
    }

    @Override
    public void register() {
        recyclerView.addItemDecoration(new RecycleViewDivider(this));//分割线
        //刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> presenter.queryData(0));
        //加载最多
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.queryData(list.size()));
        // autoRefresh starts the first load through the refresh listener. Offsets are 0 on refresh
        // and the current row count on load more, so after one page of 20 rows the next request
        // asks from 20.
        smartRefreshLayout.autoRefresh();//首次自动刷新
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public SignListPresenter createPresenter() {
        return new SignListPresenter(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        mAdapter = new SignListAdapter(list);
        return mAdapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setData(BaseRespForList<SignResp> respForList) {
        // A refresh replaces the rows and a load-more appends them; this relies on the layout
        // still reporting refreshing when the data arrives.
        if (smartRefreshLayout.isRefreshing()) {
            list.clear();
        }
        list.addAll(respForList.data);
        // dataSize is passed to the adapter as its total count.
        mAdapter.setTotal(Long.valueOf(respForList.dataSize));
        mAdapter.notifyDataSetChanged();
    }
}
