/*
 * Opens a LeanCloud IM chat screen from intent extras and hands the resolved conversation to the
 * LCIMConversationFragment declared in its layout. initByIntent either creates a conversation with
 * a peer (PEER_ID) or looks one up by CONVERSATION_ID. Both paths end in updateConversation, which
 * sets the title and peer uid asynchronously and calls addCs. addCs may first add a
 * customer-service member fetched from the server before openConversation configures the fragment
 * and records the id in the conversation cache. Toolbar menu items later use the mUid and
 * conversationId stored along the way.
 */
package com.mitanix.g3.jyk.patient.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import cn.leancloud.LCException;
import cn.leancloud.callback.LCCallback;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.utils.AVSDKUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMOperationFailure;
import cn.leancloud.im.v2.callback.LCIMOperationPartiallySucceededCallback;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayAty;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.SessionPresenter;
import com.mitanix.g3.jyk.patient.chat.fragment.LCIMConversationFragment;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.chat.ChatMoreMenuImpl;
import com.mitanix.g3.yuanyires.chat.LCIMMemberListActivity;
import com.mitanix.g3.yuanyires.meta.req.CustomerChatReq;
import com.mitanix.g3.yuanyires.meta.resp.CustomerChatResp;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.service.ChatServiceTask;

import java.util.Arrays;
import java.util.List;

public class LCIMConversationActivity extends BaseToolBarActivity implements Toolbar.OnMenuItemClickListener {
    private String mUid;//会话对方id
    private String conversationId;//会话id
    private boolean outTime;
    /**
     * Once true it stays true for the life of the activity, including for intents that arrive
     * later through onNewIntent.
     */
    private boolean connectionRetried;//"Connection Lost" 只重试一次

    /**
     * Read from the is_customer_service extra, defaulting to false. It decides whether addCs skips
     * fetching a customer-service member and whether the toolbar gets a menu.
     */
    private Boolean isCustomerService = false;

    public static final String SESSION_GET_RESP = "session_get_resp";

    protected LCIMConversationFragment conversationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // outTime and consultType are kept here and handed to the fragment later in
        // openConversation. The customer-service flag is passed as soon as the fragment is found.
        outTime = getIntent().getBooleanExtra("outTime", false);
        isCustomerService = getIntent().getBooleanExtra("is_customer_service", isCustomerService);
        consultType = getIntent().getStringExtra("consultType");
        Log.d("tags", "===");
        setContentView(R.layout.lcim_conversation_activity);
        // The fragment is declared in the layout under fragment_chat, so it exists once
        // setContentView returns. The cast fails if that id holds a different fragment type.
        conversationFragment = (LCIMConversationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_chat);
        conversationFragment.setCustomerService(isCustomerService);
        // title 的内容将会在 updateConversation 里面更新
        // 设置默认的 title

        String title = getIntent().getStringExtra(LCIMConstants.NAME);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        setTitle(title);
        open(getIntent());

        // Menu clicks reach onMenuItemClick. Until a conversation has opened and the uid callback
        // has run, mUid and conversationId may still be null.
        mToolBarDelegate.getToolbar().setOnMenuItemClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity re-reads only outTime. isCustomerService and consultType keep the
        // values read in onCreate.
        outTime = intent.getBooleanExtra("outTime", false);
        open(intent);
    }

    private void open(Intent intent) {
        Bundle extras = intent.getExtras();
        initByIntent(intent);
    }

    /**
     * 通过 Intent 提供的字段，来初始化聊天需要的基础数据
     * <p/>
     * Intent 可携带的字段：
     * 1. memberId：需要进行聊天的对方的 id
     * 2. conversationId: 需要加入的群聊的 id
     *
     * @param intent
     */
    private void initByIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // If both keys are present, PEER_ID wins. A null extras bundle does nothing at all: no
        // toast, no finish, and the screen is left without a conversation.
        if (null != extras) {
            if (extras.containsKey(LCIMConstants.PEER_ID)) {
                String memberId = extras.getString(LCIMConstants.PEER_ID);
                getConversation(memberId);
            } else if (extras.containsKey(LCIMConstants.CONVERSATION_ID)) {
                // Looking a conversation up by id needs the ChatKit client. Without one, the user
                // sees a toast and the activity closes.
                if (LCChatKit.getInstance().getClient() != null) {
                    final String conversationId = extras.getString(LCIMConstants.CONVERSATION_ID);
                    // A null conversation is ignored by updateConversation, which leaves the
                    // screen with only the default title.
                    LCIMConversation conversation = LCChatKit.getInstance().getClient().getConversation(conversationId);
                    updateConversation(conversation);
                } else {
                    showToast("聊天数据出错，请重新登录");
                    finish();
                }
            } else {
                showToast("memberId or conversationId is needed");
                finish();
            }
        }
    }

    protected void getConversation(final String memberId) {
        // The other party's IM client id is the member id plus "_doctor". A "Connection Lost"
        // error retries once; any other error, or a second loss, shows a toast.
        AVSDKUtil.createConversation(memberId + "_doctor")
                .subscribe(new NetSubscriber<LCIMConversation>() {
                    @Override
                    public void onNext(LCIMConversation conversation) {
                        updateConversation(conversation);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.toString() includes the exception message, so the phrase is matched
                        // anywhere in that text. A null error goes straight to the toast.
                        if (e != null && e.toString().contains("Connection Lost") && !connectionRetried) {
                            connectionRetried = true;
                            getConversation(memberId);
                        } else {
                            showToast("聊天数据出错，请稍后重试");
                        }
                    }
                });
    }

    protected void initActionBar(String title) {
        setTitle(title);
    }

    protected void updateConversation(final LCIMConversation conversation) {
        if (conversation != null) {
            // Marking the conversation first means the isCustomService check in addCs also sees
            // it.
            if (isCustomerService) {
                LCIMConversationUtils.setCustomService(conversation);
            }
            this.addCs(conversation);

            // The name and uid lookups run asynchronously and independently of addCs, so the title
            // can change after the fragment opens. Errors are only logged, and mUid stays null
            // until its callback succeeds.
            LCIMConversationUtils.getConversationName(conversation, new LCCallback<String>() {
                @Override
                protected void internalDone0(String s, LCException e) {
                    if (null != e) {
                        LCIMLogUtils.logException(e);
                    } else {
                        initActionBar(s);
                    }
                }
            });
            LCIMConversationUtils.getConversationUid(conversation, new LCCallback<String>() {
                @Override
                protected void internalDone0(String s, LCException e) {
                    if (null != e) {
                        LCIMLogUtils.logException(e);
                    } else {
                        mUid = s;
                    }
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    private void openConversation(LCIMConversation conversation) {
        conversationId = conversation.getConversationId();
        // The flags are handed to the fragment before setConversation, so they are already set
        // when the fragment receives the conversation.
        conversationFragment.setOutTime(outTime);
        conversationFragment.setCustomerService(isCustomerService);
        conversationFragment.setConsultType(consultType);
        conversationFragment.setConversation(conversation);

        LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
    }

    private void addCs(final LCIMConversation conversation) {

        String id = LCIMConversationUtils.getConversationPeerId(conversation);
        // Keeps the part of the peer id before the first underscore. For example, "42_doctor"
        // gives uid "42".
        final String uid = id.substring(0, id.indexOf("_"));
        // The chat opens directly when the conversation has more than two members, when
        // customer-service mode is on, when it is already marked as customer service, or when the
        // peer uid equals the logged-in user's uid. Otherwise a helper is fetched for the user's
        // organisation first.
        if (conversation.getMembers().size() > 2 || isCustomerService
                || LCIMConversationUtils.isCustomService(conversation) || SessionYY.userInfo.uid.equals(uid)) {
            openConversation(conversation);
            return;
        }
        CustomerChatReq param = new CustomerChatReq();
        // Integer.valueOf parses the session's orgId string and throws NumberFormatException if it
        // is not numeric.
        param.orgId = Integer.valueOf(SessionYY.userInfo.orgId);
        ChatServiceTask.getChatHelper(param)
                .subscribe(new NetSubscriber<CustomerChatResp>() {
                    @Override
                    public void onNext(CustomerChatResp resp) {
                        String customerUid = resp.uid;
                        // Records the helper on the conversation, then adds them as a member with
                        // the "_doctor" suffix, the same form getConversation uses for peer ids.
                        LCIMConversationUtils.addCustomServer(conversation, customerUid);
                        conversation.addMembers(Arrays.asList(customerUid + "_doctor"), new LCIMOperationPartiallySucceededCallback() {
                            @Override
                            public void done(LCIMException e, List<String> list, List<LCIMOperationFailure> list1) {
                                // The chat opens only when the add reports no exception. If done
                                // receives an error, the fragment is never given the conversation.
                                if (e == null) {
                                    openConversation(conversation);
                                }
                            }
                        });
                    }

                    @Override
                    protected void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                        // If fetching a helper fails, the chat still opens after the base
                        // subscriber's own error handling runs.
                        openConversation(conversation);
                    }
                });
    }
    private String consultType;
    private SessionPresenter sessionPresenter = new SessionPresenter();

    private void showToast(String status) {
        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // Customer-service chats get no menu delegate. Other chats get ChatMoreMenuImpl, whose
        // items onMenuItemClick handles.
        if (isCustomerService) {
            return null;
        }
        return new ChatMoreMenuImpl();
    }

    public void toPayConversation(String id) {

        Intent intent = new Intent(this, OnlinePayAty.class);
        // Forwards the doctor info parcelable from the launching intent unchanged, alongside the
        // given session id.
        intent.putExtra("doctor_info_key", (DoctorInfoResp) getIntent().getParcelableExtra("doctor_info_key"));
        intent.putExtra("sessionId", id);
        startActivity(intent);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // action_yuyue passes the peer uid from updateConversation to sessionPresenter.chat.
        // action_membs opens the member list for the conversationId set in openConversation.
        // Returning true marks every item as consumed, handled or not.
        switch (item.getItemId()) {
            case R.id.action_yuyue:
                sessionPresenter.chat(this, mUid, true);
                break;
            case R.id.action_membs:
                LCIMMemberListActivity.start(getContext(), conversationId);
                break;
        }
        return true;
    }
}
