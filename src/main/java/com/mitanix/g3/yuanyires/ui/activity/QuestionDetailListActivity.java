/*
 * Shows a pull-to-refresh, pageable list of questions, optionally narrowed to one doctor id passed
 * in the intent. One request object is shared by both gestures; only its offset changes before
 * each presenter call. Results come back through showQuestionList, which replaces the list on
 * refresh and appends on load-more. hideLoading closes whichever indicator is still running.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.QuestionResp;
import com.mitanix.g3.yuanyires.ui.adapter.QuestionDetailListAdapter;
import com.mitanix.g3.yuanyires.ui.presenter.QuestionDetailListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailListActivity extends BaseToolBarActivity<QuestionDetailListPresenter>
        implements QuestionDetailListPresenter.View {

    @BindView(R.id.RecyclerView)
    RecyclerView recyclerVierw;
    QuestionDetailListAdapter mAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Reused for every page request; its len value carries the offset, which is the number of rows
     * already shown.
     */
    private BaseRequestYY<DoctorReq> breq = new BaseRequestYY<>();

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        unbinder = ButterKnife.bind(this);

        mAdapter = new QuestionDetailListAdapter(new ArrayList<QuestionResp>());
        recyclerVierw.setLayoutManager(new LinearLayoutManager(this));
        recyclerVierw.setAdapter(mAdapter);
        setTitle("公开问题");

        // Without a "did" extra, the request is sent with no doctor id set.
        String did = getIntent().getStringExtra("did");
        DoctorReq req = new DoctorReq();
        if (!TextUtils.isEmpty(did))
            req.setDid(did);
        breq.request = req;

        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);

        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The offset equals the rows already loaded, so with 20 rows shown the next page is
            // asked for from 20.
            breq.setLen(mAdapter.getItemCount());
            presenter.queryQuestionList(breq);
        });
        //刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The offset restarts at 0, but old rows are cleared only when the results arrive in
            // showQuestionList.
            breq.setLen(0);
            presenter.queryQuestionList(breq);
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // This fires the refresh listener, so the first page loads through the same path as a
        // pull-down.
        smartRefreshLayout.autoRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public QuestionDetailListPresenter createPresenter() {
        return new QuestionDetailListPresenter(this);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // If no refresh is running, finishLoadMore is called even when no load-more was started.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showQuestionList(List<QuestionResp> resps) {
        // A null result leaves the data and the indicators untouched and only redraws the list.
        if (resps != null) {
            if (smartRefreshLayout.isRefreshing()) {
                mAdapter.getData().clear();
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            // An empty page turns load-more off; the next non-empty page turns it back on.
            smartRefreshLayout.setEnableLoadMore(!resps.isEmpty());
            mAdapter.getData().addAll(resps);
        }
        mAdapter.notifyDataSetChanged();
    }
}
