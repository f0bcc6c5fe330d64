/*
 * Shows the doctors the user has consulted, each as a row with avatar, name, hospital, title and a
 * chat status. The status comes from a map of chat conversations keyed by the doctor's did, which
 * the owner fills with put and empties with clear. When a row is bound, a missing conversation
 * means offline and ended. A present one means online, showing ended or in progress depending on
 * whether the conversation is closed. put and clear do not refresh rows, so changes to the map
 * appear only on the next bind. Taps are passed to the listener stored on the binder.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.utils.LCIMMessageUtils;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMConversationMemberCountCallback;

import com.mitanix.g3.framework.collect.Maps;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorInfo;
import com.mitanix.g3.widget.Rview.OnItemClickListener;
import com.mitanix.g3.yuanyires.database.DictUtil;

import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class MyDoctorAdapter extends ItemViewBinder<DoctorInfo, MyDoctorAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.advisory_doctor_item_frag, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final DoctorInfo item) {
        Context context = holder.itemView.getContext();
        GlideApp.with(context).load(item.avatar_url)
                .placeholder(R.drawable.avatar_default_rec)
                .into(holder.avatarIv);
        holder.nameTv.setText(item.name);
        holder.hospitalTv.setText(item.h_name);
        holder.titleTv.setText(DictUtil.queryName("title", item.title_id));
        // The lookup uses item.did as the key, so the key passed to put must be the same did.
        LCIMConversation conversation = conversationMap.get(item.did);
        // The ended label serves both the missing-conversation case and a closed conversation.
        String statusText = "已结束";
        // With no conversation, both status texts are grey and the row shows offline and ended.
        if (conversation == null) {
            holder.isOnlineTv.setText("[离线]");
            holder.statusTv.setText(statusText);
            holder.typeTv.setText("在线咨询");
            holder.isOnlineTv.setTextColor(context.getResources().getColor(R.color.meta_text_secondary));
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.meta_text_secondary));
        } else {
            // The member count arrives asynchronously and is only logged. It does not change what
            // the row shows.
            conversation.getMemberCount(new LCIMConversationMemberCountCallback() {
                @Override
                public void done(Integer integer, LCIMException e) {
                    LogUtil.i(this,"count:"+integer);
                }
            });
            // Whether the conversation is closed decides the status text and its color: grey with
            // 已结束 when closed, accent color with 咨询中 when open.
            boolean isClosed = LCIMMessageUtils.isClose(conversation);
            // The online label always uses the accent color when a conversation exists, whether it
            // is open or closed.
            holder.isOnlineTv.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.statusTv.setTextColor(isClosed ? context.getResources().getColor(R.color.meta_text_secondary) :
                    context.getResources().getColor(R.color.colorAccent));
            holder.isOnlineTv.setText("[在线]");
            holder.typeTv.setText("在线咨询");
            holder.statusTv.setText(isClosed ? statusText : "咨询中");
        }

        // Each bind replaces the listener on a recycled row with one that captures this item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it follows changes made after the row
                    // was bound.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * Holds the row's widgets. The fields are package-private so that the _ViewBinding class can
     * assign them.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.name_tv)
        TextView  nameTv;
        @BindView(R.id.title_tv)
        TextView  titleTv;
        @BindView(R.id.is_online_tv)
        TextView  isOnlineTv;
        @BindView(R.id.hospital_tv)
        TextView  hospitalTv;
        @BindView(R.id.type_tv)
        TextView  typeTv;
        @BindView(R.id.status_tv)
        TextView  statusTv;

        TextHolder(View view) {
            super(view);
            // Fills every annotated field through MyDoctorAdapter$TextHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * While this is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Returns this so the call can be chained when the binder is created.
     */
    public MyDoctorAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Conversations by doctor did, shared by put, clear and onBindViewHolder. A repeated put for
     * the same did replaces the earlier conversation.
     */
    private Map<String, LCIMConversation> conversationMap = Maps.newHashMap();

    public void clear() {
        // Empties the map only; the list data and the click listener are untouched.
        conversationMap.clear();
    }

    public void put(String key, LCIMConversation value) {
        conversationMap.put(key, value);
    }
}
