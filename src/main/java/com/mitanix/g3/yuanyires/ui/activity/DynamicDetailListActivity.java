/*
 * Shows one doctor's activity feed as a pull-to-refresh list. The presenter loads pages into the
 * adapter through showDynamicList, and a single reused request object carries the doctor id and
 * the count of items already loaded. A refresh resets that count to 0 and replaces the list when
 * the data arrives, while load-more sends the current item count and appends. Liking an item asks
 * the presenter to praise it unless it is already liked, and onPraiseActivitySuccessful then marks
 * that item and raises its like count.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.model.doctor.DynamicBean;
import com.mitanix.g3.yuanyires.ui.adapter.DynamicDetailListAdapter;
import com.mitanix.g3.yuanyires.ui.presenter.DynamicDetailListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailListActivity extends BaseToolBarActivity<DynamicDetailListPresenter> implements DynamicDetailListPresenter.View {
    /**
     * Filled by ButterKnife.bind in onCreate; cleared when unbinder.unbind runs in onDestroy.
     */
    @BindView(R2.id.RecyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    DynamicDetailListAdapter mAdapter;
    /**
     * Reused for every page query: request keeps the doctor filter set once in onCreate, and len
     * is overwritten just before each query.
     */
    private BaseRequestYY<DoctorReq> breq=new BaseRequestYY<>();
    @Override
    public DynamicDetailListPresenter createPresenter() {
        return new DynamicDetailListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call inflates.
        unbinder = ButterKnife.bind(this);
        // Starts with an empty list that showDynamicList later clears and appends to through
        // getData, so the adapter always shows that same list.
        mAdapter=new DynamicDetailListAdapter(new ArrayList<>());
        mAdapter.setOnActionListener(new DynamicDetailListAdapter.OnActionListener() {
            @Override
            public void onClickLikeBtnListener(DynamicBean item, String activityTypeId) {
                // A favoriteStatus of "1" means already liked; onPraiseActivitySuccessful sets
                // this value after a successful praise.
                if (TextUtils.equals(item.getFavoriteStatus(), "1")) {
                    ToastUtils.showLong("已经点过赞");
                    return;
                }
                presenter.praiseActivity(item.getActivityId());
            }

            @Override
            public void onClickShareBtnListener(DynamicBean item) {
                onShareClick(item);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        String did = getIntent().getStringExtra("did");
        String dname = getIntent().getStringExtra("dname");
        DoctorReq  q = new DoctorReq();
        // With an empty or missing did the request goes out with no doctor id set.
        if(!TextUtils.isEmpty(did))q.setDid(did);
        breq.request =q;
        // Blocks touches on the list while a refresh or load-more is in progress, so the rows
        // cannot change under the user mid-query.
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The next page starts after what is shown, e.g. with 20 rows loaded, len is 20.
            breq.setLen(mAdapter.getItemCount());
            presenter.queryData(breq);
        });
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            breq.setLen(0);
            presenter.queryData(breq);
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                }
        );
        setTitle(""+dname +"的动态");
        // Runs the refresh listener, so the first page loads along the same path as a manual
        // pull-down.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    public void hideLoading() {
        super.hideLoading();

        // Only one of the two gestures can be active, so the refresh state decides which one to
        // finish.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showDynamicList(List<DynamicBean> list) {
        // A null list leaves the data and the load-more state unchanged, but the adapter is still
        // redrawn.
        if(list!=null){
            if(smartRefreshLayout.isRefreshing()){
                mAdapter.getData().clear();
                smartRefreshLayout.finishRefresh();
            }else {
                smartRefreshLayout.finishLoadMore();
            }
            // An empty page turns load-more off until a later non-empty page turns it on again.
            smartRefreshLayout.setEnableLoadMore(!list.isEmpty());
            mAdapter.getData().addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPraiseActivitySuccessful(String activityId) {
        List<DynamicBean> list=mAdapter.getData();
        // Stops at the first item whose activity id matches.
        for (DynamicBean m : list) {
            if (activityId.equals(m.getActivityId())) {
                m.setFavoriteStatus("1");
                // The like count is kept as a string: "5" becomes "6". A non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                m.setFavorite(String.valueOf(Integer.valueOf(m.getFavorite()) + 1));
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onShareClick(DynamicBean activityBeanResp) {
    }
}
