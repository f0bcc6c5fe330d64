/*
 * Maps each UserInviteBean to one row of three text views. No view here is clickable, and phone
 * and createTime appear exactly as the server sent them, with no formatting.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.UserInviteListResp;

import java.util.List;

/**
 * Rows of the invite list: the invited user's name (or id when the name is empty), phone and the
 * time of the invitation.
 */
public class InviteListAdapter extends BaseQuickAdapter<UserInviteListResp.UserInviteBean, BaseViewHolder> {

    public InviteListAdapter(List<UserInviteListResp.UserInviteBean> data) {
        super(R.layout.yr_item_invite, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInviteListResp.UserInviteBean item) {
        // An empty or null name falls back to toId; for example, name "" with toId "1024" shows
        // "1024".
        helper.setText(R.id.yr_invite_name_tv, TextUtils.isEmpty(item.name) ? item.toId : item.name);
        helper.setText(R.id.yr_invite_phone_tv, item.phone);
        helper.setText(R.id.yr_invite_time_tv, item.createTime);
    }
}
