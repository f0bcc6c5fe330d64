/*
 * Shows one chat conversation, loads its history in pages of PAGE_SIZE, and sends text, image,
 * report and record messages into it. The host activity pushes state in through the setters, which
 * may run before or after the view exists, so each path checks for views and reapplies
 * updateInputState. The fragment stays on the default EventBus from onCreate to onDestroy:
 * incoming messages append to the shared messages list, and ChatDialog, report and record events
 * start screens or send messages. Each asynchronous callback captures the conversation it began
 * with and drops its result once that conversation was replaced.
 */
package com.mitanix.g3.jyk.patient.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.cache.LCIMProfileCache;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.chatkit.utils.LCIMMessageUtils;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.LCIMImageMessage;
import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.LCIMTextMessage;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.callback.LCIMMessagesQueryCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatHistoryAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatReportAty;
import com.mitanix.g3.jyk.patient.chat.ChatDialog;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.yuanyires.ReportEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat UI inside LCIMConversationActivity: message history (pull down for older messages),
 * a text input with send, and a "more" button that opens ChatDialog. ChatDialog's choices come
 * back as LCIMInputBottomBarEvent (album, camera, assessment report, training record); a report or
 * a record chosen on the treatment screens comes back as ReportEvent / RecordEvent and is sent
 * into this conversation.
 * <p>
 * A consultation that is out of time (the outTime flag of the activity, or a conversation that
 * LCIMMessageUtils.isClose reports closed) cannot be written to: the input is replaced by a bar
 * that leads to payment. Customer-service chats never close.
 */
public class LCIMConversationFragment extends Fragment {

    /** Action codes ChatDialog posts besides the album (0) and camera (1) actions. */
    public static final int ACTION_REPORT = 17;
    /**
     * Each action value selects one branch of the switch in onEvent(LCIMInputBottomBarEvent), next
     * to the library's image and camera action values.
     */
    public static final int ACTION_RECORD = 18;

    /**
     * Passed to startActivityForResult and matched again in onActivityResult to tell a gallery
     * pick from a camera shot.
     */
    private static final int REQUEST_ALBUM = 7001;
    private static final int REQUEST_CAMERA = 7002;
    /**
     * Messages per query, for the first load and for each pull-down page alike.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Posted when the user chose to send a training record to the doctor; carries the id the
     * record screen identifies the user's records by.
     */
    public static class RecordEvent {
        /**
         * Appended after the record prefix text; null or empty appends nothing.
         */
        public String cid;

        public RecordEvent(String cid) {
            this.cid = cid;
        }
    }

    /**
     * Null until setConversation. Callbacks compare their captured copy with this field to ignore
     * answers meant for an earlier conversation.
     */
    private LCIMConversation conversation;
    /**
     * Combined in isClosed with the library's closed check; customerService overrides both.
     */
    private boolean outTime;
    private boolean customerService;
    private String consultType;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText inputEt;
    private View inputLayout;
    private TextView outTimeTv;
    /**
     * Kept oldest first: older pages go in at index 0 and new messages are appended, so index 0 is
     * the anchor for paging back.
     */
    private final List<LCIMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just while its view exists, so handlers
        // check for a null adapter or activity before using them.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pat2_lcim_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.pat2_chat_refresh);
        recyclerView = view.findViewById(R.id.pat2_chat_rv);
        inputEt = view.findViewById(R.id.pat2_chat_input_et);
        inputLayout = view.findViewById(R.id.pat2_chat_input_ll);
        outTimeTv = view.findViewById(R.id.pat2_chat_out_time_tv);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);

        // Pulling down fetches older messages; it does not reload the current page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOlderMessages();
            }
        });
        view.findViewById(R.id.pat2_chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so whitespace-only input sends nothing.
                String text = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                LCIMTextMessage message = new LCIMTextMessage();
                message.setText(text);
                // The box is cleared once the send has started, before the server answers; if the
                // send later fails the typed text is not restored.
                if (sendMessage(message)) {
                    inputEt.setText("");
                }
            }
        });
        view.findViewById(R.id.pat2_chat_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A closed chat shows the toast from checkWritable instead of opening the dialog.
                if (conversation == null || !checkWritable()) {
                    return;
                }
                // Events coming back from the dialog are accepted only when their tag equals this
                // conversation's id, as checked in isThisConversation.
                ChatDialog.getInstance(conversation.getConversationId())
                        .show(getChildFragmentManager(), "chat_dialog");
            }
        });
        outTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing an ended consultation means paying for a new one.
                if (conversation != null && getActivity() instanceof LCIMConversationActivity) {
                    ((LCIMConversationActivity) getActivity()).toPayConversation(conversation.getConversationId());
                }
            }
        });
        // Covers setConversation having run before the view existed, when it could only store the
        // conversation.
        if (conversation != null) {
            showConversation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversation != null) {
            // Messages are read while the chat is on screen.
            LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setCustomerService(Boolean customerService) {
        // A null Boolean counts as false.
        this.customerService = customerService != null && customerService;
        updateInputState();
    }

    public void setConsultType(String consultType) {
        this.consultType = consultType;
    }

    public void setOutTime(boolean outTime) {
        this.outTime = outTime;
        // Can run before the view exists: updateInputState returns early then, and
        // showConversation applies the state once views are bound.
        updateInputState();
    }

    public void setConversation(LCIMConversation conversation) {
        this.conversation = conversation;
        // Without a view the load waits for onViewCreated.
        if (getView() != null) {
            showConversation();
        }
    }

    private void showConversation() {
        updateInputState();
        // Emptied at once so the previous conversation's messages do not stay visible while the
        // new page loads.
        messages.clear();
        adapter.notifyDataSetChanged();
        // Captured so an answer that arrives after the conversation was replaced is dropped.
        final LCIMConversation current = conversation;
        refreshLayout.setRefreshing(true);
        current.queryMessages(PAGE_SIZE, new LCIMMessagesQueryCallback() {
            @Override
            public void done(List<LCIMMessage> list, LCIMException e) {
                // Drops the result when the view was never created or a different conversation is
                // now shown; the spinner is left to the newer load.
                if (refreshLayout == null || current != conversation) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (e != null) {
                    LCIMLogUtils.logException(e);
                    ToastUtils.showShort(e.getMessage());
                    return;
                }
                // The first page replaces anything incoming-message events appended while the
                // query was running.
                messages.clear();
                messages.addAll(list);
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        });
    }

    /** Pages back from the oldest message shown. */
    private void loadOlderMessages() {
        // With nothing shown there is no anchor to page back from; the spinner is stopped so it
        // does not spin forever.
        if (conversation == null || messages.isEmpty()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // The oldest shown message's id and timestamp mark where the earlier page must end.
        LCIMMessage oldest = messages.get(0);
        final LCIMConversation current = conversation;
        conversation.queryMessages(oldest.getMessageId(), oldest.getTimestamp(), PAGE_SIZE, new LCIMMessagesQueryCallback() {
            @Override
            public void done(List<LCIMMessage> list, LCIMException e) {
                if (refreshLayout == null || current != conversation) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (e != null) {
                    LCIMLogUtils.logException(e);
                    return;
                }
                if (list != null && !list.isEmpty()) {
                    // Prepending keeps oldest-first order. With 20 loaded above 15 shown,
                    // positions 0 to 19 are new and the scroll goes to 19, the row just above what
                    // was on screen before.
                    messages.addAll(0, list);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(list.size() - 1);
                }
            }
        });
    }

    private boolean isClosed() {
        // Customer-service chats stay writable whatever outTime or the conversation report.
        if (customerService) {
            return false;
        }
        // Either flag closes the chat; with no conversation set only outTime counts.
        return outTime || (conversation != null && LCIMMessageUtils.isClose(conversation));
    }

    private void updateInputState() {
        // Before onViewCreated there are no views to change; the state is applied again when
        // showConversation runs.
        if (inputLayout == null) {
            return;
        }
        boolean closed = isClosed();
        // Exactly one of the input row and the pay bar is visible at any time.
        inputLayout.setVisibility(closed ? View.GONE : View.VISIBLE);
        outTimeTv.setVisibility(closed ? View.VISIBLE : View.GONE);
    }

    private boolean checkWritable() {
        if (isClosed()) {
            // The bars are refreshed too, because the closed state may have changed since they
            // were last set.
            updateInputState();
            ToastUtils.showShort(getString(R.string.pat2_chat_out_time));
            return false;
        }
        return true;
    }

    /** Sends the message into the conversation; false when it could not be sent at all. */
    private boolean sendMessage(final LCIMMessage message) {
        // A send before any conversation is set shows a toast and returns false, so the caller
        // keeps the typed text.
        if (conversation == null) {
            ToastUtils.showShort(getString(R.string.pat2_chat_not_ready));
            return false;
        }
        if (!checkWritable()) {
            return false;
        }
        // Captured so a success arriving after the conversation changed is not added to the new
        // conversation's list.
        final LCIMConversation current = conversation;
        current.sendMessage(message, new LCIMConversationCallback() {
            @Override
            public void done(LCIMException e) {
                if (e != null) {
                    LCIMLogUtils.logException(e);
                    // The app's context, since the fragment may be detached when a send fails.
                    ToastUtils.showShort(R.string.pat2_chat_send_failed);
                    return;
                }
                // Only the local display is skipped here; the message itself was already
                // delivered.
                if (current != conversation || adapter == null) {
                    return;
                }
                // Messages are appended only after the server confirms, so a failed send never
                // appears in the list.
                messages.add(message);
                adapter.notifyItemInserted(messages.size() - 1);
                scrollToBottom();
            }
        });
        return true;
    }

    private void scrollToBottom() {
        if (recyclerView != null && !messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Compares through String.valueOf, so a tag of any type matches when its text equals the id; a
     * null tag or no conversation never matches.
     */
    private boolean isThisConversation(Object tagOrId) {
        return conversation != null && tagOrId != null
                && conversation.getConversationId().equals(String.valueOf(tagOrId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMIMTypeMessageEvent event) {
        if (event == null || event.conversation == null || !isThisConversation(event.conversation.getConversationId())) {
            return;
        }
        // Skips a message already listed with the same id, so one delivered twice shows once; a
        // shown message without an id never counts as a match.
        for (LCIMMessage shown : messages) {
            if (shown.getMessageId() != null && shown.getMessageId().equals(event.message.getMessageId())) {
                return;
            }
        }
        messages.add(event.message);
        if (adapter != null) {
            adapter.notifyItemInserted(messages.size() - 1);
            scrollToBottom();
        }
        // Marks the conversation read only while the chat is on screen, as onResume does.
        if (isResumed()) {
            LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LCIMInputBottomBarEvent event) {
        if (event == null || !isThisConversation(event.tag) || getActivity() == null) {
            return;
        }
        switch (event.eventAction) {
            case LCIMInputBottomBarEvent.INPUTBOTTOMBAR_IMAGE_ACTION: {
                // Any image type from the system chooser; the pick comes back in onActivityResult
                // under REQUEST_ALBUM.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.pat2_chat_album)), REQUEST_ALBUM);
                break;
            }
            case LCIMInputBottomBarEvent.INPUTBOTTOMBAR_CAMERA_ACTION: {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Starts the camera only when some app can handle the capture intent; otherwise a
                // toast explains it.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    ToastUtils.showShort(getString(R.string.pat2_chat_no_camera));
                }
                break;
            }
            case ACTION_REPORT:
                startActivity(new Intent(getActivity(), TreatReportAty.class)
                        .putExtra("isSendToDoctor", true));
                break;
            case ACTION_RECORD:
                startActivity(new Intent(getActivity(), TreatHistoryAty.class)
                        .putExtra("isSendToDoctor", true));
                break;
            default:
                break;
        }
    }

    /** An assessment report picked on the report screens with "发送". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReportEvent event) {
        if (event == null || TextUtils.isEmpty(event.getReportUrl())) {
            return;
        }
        LCIMTextMessage message = new LCIMTextMessage();
        // The report URL is sent as plain text after a prefix string, so the receiver sees a link
        // in a text message.
        message.setText(getString(R.string.pat2_chat_report_prefix) + event.getReportUrl());
        sendMessage(message);
    }

    /** A training record picked on ChanhouDetailAty with "发送". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordEvent event) {
        if (event == null) {
            return;
        }
        LCIMTextMessage message = new LCIMTextMessage();
        // An empty cid still sends the prefix on its own.
        message.setText(getString(R.string.pat2_chat_record_prefix)
                + (TextUtils.isEmpty(event.cid) ? "" : event.cid));
        sendMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            File file = null;
            if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                file = copyToCache(data.getData());
            } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                file = saveToCache((Bitmap) data.getExtras().get("data"));
            }
            if (file != null) {
                sendMessage(new LCIMImageMessage(file));
            }
        } catch (Exception e) {
            LCIMLogUtils.logException(e);
            ToastUtils.showShort(getString(R.string.pat2_chat_send_failed));
        }
    }

    private File newImageFile() {
        File dir = new File(getActivity().getCacheDir(), "chat_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Files go to the cache folder chat_images, named by the current time in milliseconds with
        // a .jpg ending whatever the picked format.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    private File copyToCache(Uri uri) throws Exception {
        File file = newImageFile();
        InputStream in = getActivity().getContentResolver().openInputStream(uri);
        // openInputStream may return null for a provider; then no file is returned and no image is
        // sent.
        if (in == null) {
            return null;
        }
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8192-byte chunks until read returns zero or -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed in finally, also when the copy throws.
            in.close();
            out.close();
        }
        return file;
    }

    private File saveToCache(Bitmap bitmap) throws Exception {
        File file = newImageFile();
        OutputStream out = new FileOutputStream(file);
        try {
            // Written as JPEG at quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }

    private String ownClientId() {
        // Null before a conversation is set; bind then treats only messages without a sender as
        // the user's own.
        return conversation == null ? null : conversation.getClient().getClientId();
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pat2_item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            holder.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout root;
        final TextView timeTv;
        final TextView nameTv;
        final TextView contentTv;
        final ImageView imageIv;

        MessageHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.pat2_msg_root);
            timeTv = itemView.findViewById(R.id.pat2_msg_time_tv);
            nameTv = itemView.findViewById(R.id.pat2_msg_name_tv);
            contentTv = itemView.findViewById(R.id.pat2_msg_content_tv);
            imageIv = itemView.findViewById(R.id.pat2_msg_image_iv);
        }

        void bind(LCIMMessage message) {
            // A message without a sender counts as own. Own messages align to the end of the row,
            // others to the start.
            boolean mine = message.getFrom() == null || message.getFrom().equals(ownClientId());
            root.setGravity(mine ? Gravity.END : Gravity.START);
            // A timestamp of zero or less shows no time; otherwise month-day and hour:minute in
            // the China locale.
            timeTv.setText(message.getTimestamp() > 0
                    ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getTimestamp()))
                    : "");
            if (mine) {
                nameTv.setText("");
            } else {
                // Falls back to the raw client id when no profile is cached for the sender.
                LCChatKitUser user = LCIMProfileCache.getInstance().getCachedUser(message.getFrom());
                nameTv.setText(user == null ? message.getFrom() : user.getName());
            }
            if (message instanceof LCIMImageMessage) {
                contentTv.setVisibility(View.GONE);
                imageIv.setVisibility(View.VISIBLE);
                // The image is loaded from the message's file URL and the text view is hidden.
                Glide.with(imageIv).load(((LCIMImageMessage) message).getFileUrl()).into(imageIv);
            } else {
                imageIv.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                // Messages that are neither text nor image show their raw content.
                contentTv.setText(message instanceof LCIMTextMessage
                        ? ((LCIMTextMessage) message).getText() : message.getContent());
            }
        }
    }
}
