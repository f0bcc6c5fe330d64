/*
 * Shows a paged list of invites, filtered by the text in the search box. The presenter from
 * createPresenter performs each query and reports back through setData. register wires refresh to
 * query from 0 and load-more to query from the current item count. setData then either replaces or
 * extends the shared list before notifying the adapter. Tapping an item opens the casebook photo
 * screen with that invite's ids.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.CasebookPhotoAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter.InviteListPresenter;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.yuanyires.meta.resp.UserInviteListResp;
import com.mitanix.g3.yuanyires.ui.adapter.InviteListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InviteListActivity extends BaseRecyclerActivity<InviteListPresenter> implements InviteListPresenter.View {

    private Unbinder unbinder;
    @BindView(R.id.searchName)
    EditText searchName;

    /**
     * setData changes this list in place and then notifies the adapter built from it, so the list
     * and the adapter must stay paired.
     */
    private List<UserInviteListResp.UserInviteBean> list = new ArrayList<>();
    private InviteListAdapter    mAdapter;

    private String type;

    public static void start(Context context){
        context.startActivity(new Intent(context, InviteListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_list);
        unbinder = ButterKnife.bind(this);
        setTitle("邀请列表");
    }

    @Override
    public void register() {
        mAdapter = new InviteListAdapter(list);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Refresh passes 0 as the first argument. Load-more passes the number of items already
        // shown: after twenty items, for example, it calls queryData(20, text). Both read the
        // current search text at the moment they fire.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            presenter.queryData(0,searchName.getText().toString());
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            presenter.queryData(list.size(),searchName.getText().toString());
        });
        // Starts the first load through the refresh listener, so the initial query also begins at
        // 0.
        smartRefreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInviteListResp.UserInviteBean item = mAdapter.getItem(position);
                Intent intent = new Intent(InviteListActivity.this,CasebookPhotoAty.class);
                // The photo screen receives the invite's toId under "uid" and its cid under "cid".
                intent.putExtra("uid",item.toId);
                intent.putExtra("cid",item.cid);
                startActivity(intent);
                Log.d("tags",item.toId+"id1--"+item.cid);
            }
        });
    }

    @OnClick(R.id.search_button)
    public void searchName(){
        // Search reuses the refresh path, so a new search restarts the list from 0 with the new
        // text.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setData(UserInviteListResp userInviteListResp) {
        // A response that arrives while refreshing replaces the list. Otherwise it came from
        // load-more and is appended after the existing items.
        if(smartRefreshLayout.isRefreshing()){
            list.clear();
        }
        list.addAll(userInviteListResp.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public InviteListPresenter createPresenter() {
        return new InviteListPresenter(this);
    }
}
