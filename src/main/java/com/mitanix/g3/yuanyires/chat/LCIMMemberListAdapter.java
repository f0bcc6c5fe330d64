/*
 * Binds each chat user to a row of item_chat_member_list. The name goes into tv_name and the
 * avatar URL is loaded into iv_avatar by Glide.
 */
package com.mitanix.g3.yuanyires.chat;

import android.widget.ImageView;

import cn.leancloud.chatkit.LCChatKitUser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;

import java.util.List;

/**
 * 群组成员列表界面的RecyclerView Adapter
 */

public class LCIMMemberListAdapter extends BaseQuickAdapter<LCChatKitUser,BaseViewHolder> {


    public LCIMMemberListAdapter(List<LCChatKitUser> data) {
        // Every row uses the same layout. The given list is the adapter's data, so appending
        // through addData shows new members.
        super(R.layout.item_chat_member_list, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final LCChatKitUser chatMember) {
        RequestOptions options=new RequestOptions();
        // The default image is shown while the avatar loads or when it cannot be loaded.
        options.placeholder(R.drawable.default_prod_small);
        ImageView imageView=holder.getView(R.id.iv_avatar);
        holder.setText(R.id.tv_name,chatMember.getName());
        Glide.with(imageView).load(chatMember.getAvatarUrl()).apply(options).into(imageView);

    }
}
