/*
 * Shows the current chat client's conversations in a pull-to-refresh list and opens a chat through
 * sessionPresenter when a row is tapped. Each refresh, from a pull or from the auto refresh on
 * every resume, runs updateList, which queries conversations and replaces the adapter's data.
 * EventBus events for offline counts, incoming messages and long-press deletion go through
 * updateConversationList instead, which first opens a client for SessionYY.getDid() when none
 * exists.
 */
package com.mitanix.g3.jyk.patient.chat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.leancloud.LCQuery;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.utils.AVSDKUtil;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolder;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMConversationsQuery;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationQueryCallback;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.SessionPresenter;
import com.mitanix.g3.widget.base.BaseRecyclerFrag;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会话界面
 */
public class ConversationDoctorListFragment extends BaseRecyclerFrag {
    private LCIMCommonListAdapter<LCIMConversation> itemAdapter;
    /**
     * Used only to open a chat from a tapped row; createPresenter returns null, so this is the
     * fragment's only presenter.
     */
    private SessionPresenter sessionPresenter = new SessionPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus subscription spans onCreate to onDestroy, the whole fragment life rather
        // than only the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // Conversations come from one query with no paging, so load-more is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        itemAdapter = new LCIMCommonListAdapter<LCIMConversation>(LCIMConversationItemHolder.class);
        // The bind callback only adds a click listener; each rebind replaces the listener on a
        // recycled view, so a tap opens the conversation bound at that moment.
        itemAdapter.setBindData((object, holder, position) -> {
            final LCIMConversation conversation = (LCIMConversation) object;
            holder.itemView.setOnClickListener(v -> {
                //聊天界面
                onConversationItemClick(conversation);
            });
        });
        // A pull calls updateList directly, so it never opens a client; with no client the spinner
        // just stops.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                updateList();
            }
        });
        recyclerView.setAdapter(itemAdapter);
    }

    // item点击事件
    private void onConversationItemClick(LCIMConversation conversation){
        sessionPresenter.chat((BaseToolBarActivity) getActivity(),conversation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the refresh listener on every resume, so coming back from a chat reloads the list.
        smartRefreshLayout.autoRefresh();
    }

    // 更新会话列表
    private void updateConversationList() {
        // With no client, one is opened and the list loads in its callback; the callback ignores
        // e, and updateList stops early if the client is still null.
        if (LCChatKit.getInstance().getClient() == null) {
            AVSDKUtil.openChat(SessionYY.getDid(), new LCIMClientCallback() {
                @Override
                public void done(LCIMClient client, LCIMException e) {
                    ConversationDoctorListFragment.this.updateList();
                }
            });
        } else {
            updateList();
        }
    }

    private void updateList() {
        LCIMClient client = LCChatKit.getInstance().getClient();
        // No client: stop any running spinner and leave the current rows as they are.
        if (client == null) {
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
            return;
        }
        final LCIMConversationsQuery conversationQuery = client.getConversationsQuery();
        // Caps the result at 20 conversations, asks for their last messages to be refreshed, and
        // with NETWORK_ELSE_CACHE reads the local cache when the network request fails.
        conversationQuery.limit(20);
        conversationQuery.setCacheMaxAge(60L);
        conversationQuery.setWithLastMessagesRefreshed(true);
        conversationQuery.setQueryPolicy(LCQuery.CachePolicy.NETWORK_ELSE_CACHE);

        conversationQuery.findInBackground(new LCIMConversationQueryCallback() {
            @Override
            public void done(List<LCIMConversation> conversations, LCIMException e) {
                // On error the old rows stay shown; only the spinner is stopped.
                if (e != null) {
                    if (smartRefreshLayout.isRefreshing()) {
                        smartRefreshLayout.finishRefresh();
                    }
                    return;
                }
                // The current rows are cleared and replaced with the query result, then the whole
                // list is redrawn.
                ConversationDoctorListFragment.this.itemAdapter.getDataList().clear();
                ConversationDoctorListFragment.this.itemAdapter.setDataList(conversations);
                ConversationDoctorListFragment.this.itemAdapter.notifyDataSetChanged();
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    //------------------------------------------------------------------------------------------------------
    // EventBus 相关内容
    //------------------------------------------------------------------------------------------------------
    //收到离线消息、或者离线通知
    @Subscribe
    public void onEvent(LCIMOfflineMessageCountChangeEvent event) {
        // Message events reload through updateConversationList, so a missing client is opened
        // first.
        updateConversationList();
    }

    //收到直接消息的通知事件
    @Subscribe
    public void onEvent(LCIMIMTypeMessageEvent event) {
       updateConversationList();
    }

    //长按会话项时删除该会话
    @Subscribe
    public void onEvent(LCIMConversationItemLongClickEvent event) {
        // A long press removes the conversation from the chat kit's item cache by id and then
        // reloads; an event without a conversation is ignored.
        if (event.conversation != null) {
            String clickedId = event.conversation.getConversationId();
            LCIMConversationItemCache.getInstance().deleteConversation(clickedId);
            updateConversationList();
        }
    }

    //------------------------------------------------------------------------------------------------------

    @Override
    public void register() {
        // The base fragment's setup hook; here it builds the adapter and the listeners.
        initView();
    }

    public ConversationDoctorListFragment() {
    }

    public static ConversationDoctorListFragment newInstance() {
        ConversationDoctorListFragment fragment = new ConversationDoctorListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.conversation_aty;
    }
}
