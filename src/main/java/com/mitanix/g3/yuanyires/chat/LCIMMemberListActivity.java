/*
 * Shows the members of a chat conversation. start packs the conversation id into the intent.
 * onCreate looks that conversation up on the chat client and closes the screen if none is found.
 * Otherwise initView attaches an adapter over mData, and updateData resolves the member ids to
 * user profiles on another thread and appends them to the list. The order matters: the adapter
 * must exist before updateData's result arrives.
 */
package com.mitanix.g3.yuanyires.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.cache.LCIMProfileCache;
import cn.leancloud.im.v2.LCIMConversation;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组<b>成员界面</b>
 */

public class LCIMMemberListActivity extends BaseToolBarActivity {

    /**
     * Intent extra key written by start and read back in onCreate.
     */
    private static final String CONVERSATION_ID = "conversationId";

    /** 会话id */
    private String conversationId;

    private LCIMConversation avimConversation;
    private RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter in initView. Loaded profiles are appended through the
     * adapter, not assigned here.
     */
    private List<LCChatKitUser> mData = new ArrayList<>();
    LCIMMemberListAdapter adapter;
    Unbinder unbinder1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_member_list);
        unbinder1= ButterKnife.bind(this);

        setTitle("成员信息");
        conversationId = this.getIntent().getStringExtra(CONVERSATION_ID);
        avimConversation = LCChatKit.getInstance().getClient().getConversation(conversationId);

        // When no conversation matches the id, the screen closes. The return keeps initView and
        // updateData from running with a null conversation.
        if (null == avimConversation) {
            finish();
            return;
        }

        initView();
        updateData();
    }
  /**
   * Builds the intent with the conversation id under CONVERSATION_ID, so callers need not know the
   * key.
   */
  public    static  void start (Context context,String conversationId){
       Intent intent= new Intent(context,LCIMMemberListActivity.class);
       intent.putExtra(CONVERSATION_ID,conversationId);
      context. startActivity(intent);
  }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate.
        unbinder1.unbind();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new LCIMMemberListAdapter(mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }
    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * 根据会话成员id列表查询成员信息（比如昵称、头像等），然后刷新界面。
     */
    private void updateData() {
        // Resolves each member id of the conversation to a cached user profile. applySchedulers
        // decides the threads the work and the result run on.
        LCIMProfileCache.getInstance().getCachedUsers(avimConversation.getMembers())
                .compose(RetrofitUtil.applySchedulers())
                .subscribe(new NetSubscriber<List<LCChatKitUser>>() {
                    @Override
                    public void onNext(List<LCChatKitUser> response) {
                        // A null or empty result leaves the list as it was. Because addData
                        // appends, running updateData twice would show every member twice.
                        if (null != response && !response.isEmpty()) {
                            adapter.addData(response);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(String code, String message) {
                        // Errors go only to NetSubscriber's default handling, and the list stays
                        // empty.
                        super.onError(code, message);

                    }
                });

    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter, so it returns null.
        return null;
    }
}
