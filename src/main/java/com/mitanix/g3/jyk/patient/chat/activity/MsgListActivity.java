/*
 * Shows a paged list of messages for one category, passed in as a parcelable extra.
 * Pull-to-refresh and load-more both go through MsgListPresenter.queryData, and results come back
 * through setData. Tapping an item opens its detail. An item with status "2" is first saved
 * through the presenter, set to status "1" locally, and a refresh event is posted for the system
 * list fragment.
 */
package com.mitanix.g3.jyk.patient.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.chat.adapter.MsgListAdapter;
import com.mitanix.g3.jyk.patient.chat.fragment.ConversationSystemListFragment;
import com.mitanix.g3.jyk.patient.chat.presenter.MsgListPresenter;
import com.mitanix.g3.jyk.patient.util.MsgUtils;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.yuanyires.meta.resp.MsgCategoryResp;
import com.mitanix.g3.yuanyires.meta.resp.MsgResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgListActivity extends BaseRecyclerActivity<MsgListPresenter> implements MsgListPresenter.PatientListView {


    private List<MsgResp> list = new ArrayList<>();
    private MsgListAdapter mAdapter;
    private MsgResp msgResp;
    private MsgCategoryResp msgCategoryResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comm_listview_simple);
        // The category extra is required. Its name replaces the default title when not empty, and
        // its id drives every query.
        msgCategoryResp = getIntent().getParcelableExtra("msg_category_key");
        setTitle("消息");
        if (!TextUtils.isEmpty(msgCategoryResp.getCategoryName())) {
            setTitle(msgCategoryResp.getCategoryName());
        }
    }

    @Override
    public void register() {
        removeItemDecoration();
        recyclerView.addItemDecoration(new RecycleViewDivider(this));
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Refresh asks for offset 0, while load-more passes the current number of items in
            // list. For example, after 20 items have loaded, the next request starts at 20.
            presenter.queryData(msgCategoryResp.getCategoryId(), 0);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            presenter.queryData(msgCategoryResp.getCategoryId(), list.size());
        });
        // autoRefresh fires the refresh listener set just above, so the listeners must be in place
        // before this call.
        smartRefreshLayout.autoRefresh();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public MsgListPresenter createPresenter() {
        return new MsgListPresenter(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        mAdapter = new MsgListAdapter(list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            msgResp = list.get(position);
            // A status "2" item is saved on the server through the presenter and immediately
            // marked "1" locally by calling msgSave directly with a null event. The detail screen
            // opens in either case.
            if(TextUtils.equals(msgResp.getStatus(), "2")){
                presenter.msgSave(msgResp.getId());
                msgSave(null);
            }
                MsgUtils.toDetail(this, msgResp);
        });
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setData(List<MsgResp> data) {
        // A response that arrives while refreshing replaces the shown data. Any other response,
        // such as a load-more page, is appended.
        if (smartRefreshLayout.isRefreshing()) {
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMsgCategory(List<MsgCategoryResp> list) {
    }

    public static class MsgSaveEvent {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgSave(MsgSaveEvent event) {
        msgResp.setStatus("1");
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new ConversationSystemListFragment.RefreshEvent());
    }
}
