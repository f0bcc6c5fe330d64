// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.LCException;
import cn.leancloud.callback.LCCallback;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMImageMessage;
import cn.leancloud.im.v2.LCIMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Conversation list row: name, last message, its time and the unread count. A long press posts
 * LCIMConversationItemLongClickEvent. The row is built in code (the module's layouts are not here).
 */
public class LCIMConversationItemHolder extends LCIMCommonViewHolder<LCIMConversation> {
    private final TextView nameView;
    private final TextView messageView;
    private final TextView timeView;
    private final TextView unreadView;
    private LCIMConversation conversation;

    /**
     * Unlike ChatKit's holder, which inflates its own layout, shows the peer's avatar and opens
     * the chat when the row is tapped, this stub builds a plain text row in code with no avatar
     * and sets no click listener, so only the long press below does anything.
     */
    public LCIMConversationItemHolder(ViewGroup parent) {
        super(new LinearLayout(parent.getContext()));
        Context context = parent.getContext();
        LinearLayout row = (LinearLayout) itemView;
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(context, 12);
        row.setPadding(padding, padding, padding, padding);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        nameView = text(context, 16, Color.BLACK);
        messageView = text(context, 14, Color.GRAY);
        messageView.setSingleLine(true);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(nameView);
        texts.addView(messageView);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.END);
        timeView = text(context, 12, Color.GRAY);
        unreadView = text(context, 12, Color.WHITE);
        unreadView.setBackgroundColor(Color.RED);
        unreadView.setGravity(Gravity.CENTER);
        side.addView(timeView);
        side.addView(unreadView);
        row.addView(side);

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (conversation == null) {
                    return false;
                }
                EventBus.getDefault().post(new LCIMConversationItemLongClickEvent(conversation));
                return true;
            }
        });
    }

    @Override
    public void bindData(final LCIMConversation item) {
        conversation = item;
        nameView.setText("");
        LCIMConversationUtils.getConversationName(item, new LCCallback<String>() {
            @Override
            protected void internalDone0(String name, LCException e) {
                if (e != null) {
                    LCIMLogUtils.logException(e);
                } else if (item == conversation) {
                    nameView.setText(name);
                }
            }
        });
        LCIMMessage last = item.getLastMessage();
        if (last == null) {
            messageView.setText("");
            timeView.setText("");
        } else {
            messageView.setText(last instanceof LCIMImageMessage ? "[图片]" : last.getContent());
            timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getTimestamp())));
        }
        int unread = LCIMConversationItemCache.getInstance().getUnreadCount(item.getConversationId());
        unreadView.setText(unread > 0 ? String.valueOf(unread) : "");
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
