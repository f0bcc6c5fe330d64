/*
 * Lists system message categories in a pull-to-refresh list fed by MsgListPresenter. Each refresh
 * calls presenter.categoryList(), and the presenter returns results through setMsgCategory. That
 * method replaces the rows while a refresh is running and appends them otherwise. Tapping a row
 * passes the category id to presenter.msgSave and opens MsgListActivity with the category under
 * "msg_category_key". Posting a RefreshEvent on EventBus starts a refresh on the main thread.
 */
package com.mitanix.g3.jyk.patient.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.chat.activity.MsgListActivity;
import com.mitanix.g3.jyk.patient.chat.adapter.ConversationSystemListAdapter;
import com.mitanix.g3.jyk.patient.chat.presenter.MsgListPresenter;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.base.BaseRecyclerFrag;
import com.mitanix.g3.yuanyires.meta.resp.MsgCategoryResp;
import com.mitanix.g3.yuanyires.meta.resp.MsgResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Class 系统信息
 */
public class ConversationSystemListFragment extends BaseRecyclerFrag<MsgListPresenter> implements AbsHolderBinder.OnClickListener, MsgListPresenter.PatientListView {
    Unbinder unbinder;
    private ConversationSystemListAdapter mAdapter;
    /**
     * The adapter is built on this list; the click handler reads rows from it by position, while
     * setMsgCategory changes the rows through mAdapter.getData().
     */
    private List<MsgCategoryResp> list = new ArrayList<>();
    private MsgCategoryResp msgCategoryResp;

    @Override
    public void register() {
        // Each pull asks the presenter for categories; autoRefresh runs one at once, so the list
        // loads when first shown.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> presenter.categoryList());
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.autoRefresh();

        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view returned by the base class; the binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public MsgListPresenter createPresenter() {
        return new MsgListPresenter(this);
    }

    /**
     * Single message lists are not shown in this fragment, so this callback of the view interface
     * does nothing.
     */
    @Override
    public void setData(List<MsgResp> data) {

    }

    @Override
    public void setMsgCategory(List<MsgCategoryResp> data) {
        // Example: a pull that returns 3 categories clears the old rows and shows those 3; if the
        // refresh has already ended, the 3 are added after the existing rows.
        if (smartRefreshLayout.isRefreshing()) { //如果是刷新的就清空原来的数据
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(data); //添加到原来的数据后面
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        mAdapter = new ConversationSystemListAdapter(getActivity(), list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Kept in a field before the presenter call and the activity start.
            msgCategoryResp = list.get(position);

            // Reports the tapped category id to the presenter before its messages are opened.
            presenter.msgSave(msgCategoryResp.getCategoryId());

            Intent intent = new Intent(getActivity(), MsgListActivity.class);
            // Passing the object as an extra needs MsgCategoryResp to be Serializable or
            // Parcelable.
            intent.putExtra("msg_category_key", msgCategoryResp);
            startActivity(intent);
        });
        return mAdapter;
    }

    @Override
    public void onClick(Object entity, int position) {

    }

    public static ConversationSystemListFragment newInstance() {
        ConversationSystemListFragment fragment = new ConversationSystemListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.lcim_conversation_system_list_fragment;
    }

    // 刷新列表的事件
    public static class RefreshEvent {
    }
    /**
     * Other code can post new RefreshEvent() to reload the list; delivery is on the main thread
     * because the handler drives the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event){
        smartRefreshLayout.autoRefresh();
    }


}
