/*
 * Lists the usage records of one experience ticket with pull-to-refresh and load-more paging. The
 * ticket arrives in the Intent, and onCreate puts its id into the shared request wrapper that
 * every query sends. Refresh and load-more set the offset and ask the presenter for records. The
 * presenter returns each page through setExperienceRecord, which replaces the rows on a refresh
 * and appends them otherwise.
 */
package com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.coupon.presenter.ExperienceLocationPresenter;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.adapter.ExperienceLogListAdapter;
import com.mitanix.g3.jyk.patient.meta.req.ExperienceRecordReq;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceAddressResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceRecordResp;
import com.mitanix.g3.jyk.patient.meta.resp.ExperienceResp;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;

import java.util.ArrayList;
import java.util.List;

public class ExperienceLogListActivity extends BaseRecyclerActivity<ExperienceLocationPresenter> implements ExperienceLocationPresenter.View {
    private Unbinder unbinder;
    private List<ExperienceRecordResp> list = new ArrayList<>();
    private ExperienceLogListAdapter mAdapter;
    private BaseRequestYY<ExperienceRecordReq> breq = new BaseRequestYY<>();
    private ExperienceResp experienceResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_log_list);
        unbinder = ButterKnife.bind(this);
        // Without this extra the field is null and the getTicketId call below throws.
        experienceResp = getIntent().getParcelableExtra("experience_resp_key");
        setTitle("体验券记录");
        ExperienceRecordReq req = new ExperienceRecordReq();
        req.setTicketId(experienceResp.getTicketId());
        breq.request = req;
    }

    @Override
    public void register() {
        mAdapter = new ExperienceLogListAdapter(list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Offset 0 fetches the first page of records.
            breq.setLen(0);
            presenter.experienceRecord(breq);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The offset equals the number of records already shown, e.g. 10 loaded means the next
            // page starts at 10.
            breq.setLen(list.size());
            presenter.experienceRecord(breq);
        });
        smartRefreshLayout.autoRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void setData(List<ExperienceAddressResp> data) {

    }

    @Override
    public void setExperienceRecord(List<ExperienceRecordResp> data) {
        // A refresh clears the old records before adding; a load-more only appends.
        if (smartRefreshLayout.isRefreshing()) {
            list.clear();
        }
        list.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public ExperienceLocationPresenter createPresenter() {
        return new ExperienceLocationPresenter(this);
    }
}
