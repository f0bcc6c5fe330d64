/*
 * Feeds a RecyclerView of AuthQuery entries through BaseQuickAdapter. convert fills each row, and
 * Glide loads the photo. typeName and statusName turn the server's codes into display labels; they
 * are static, so they need no adapter instance. The adapter holds no state of its own beyond the
 * data list it was given.
 */
package com.mitanix.g3.yuanyires.settings.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.req.AuthQuery;

import java.util.List;

/**
 * One row per certification photo slot: its name, review status and the photo. The photo shown is
 * the newly picked one (picUrlNew, a local path) when present, otherwise the stored picUrl.
 * Tapping the photo is reported through the item-child click listener.
 */
public class AuthAdapter extends BaseQuickAdapter<AuthQuery, BaseViewHolder> {

    public AuthAdapter(List<AuthQuery> data) {
        super(R.layout.yr_item_auth, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthQuery item) {
        // An unknown or null type falls back to the generic 认证资料 label, and a null status reads as
        // 未认证.
        helper.setText(R.id.yr_auth_name_tv, typeName(item.type));
        helper.setText(R.id.yr_auth_status_tv, statusName(item.status));
        ImageView photoIv = helper.getView(R.id.yr_auth_photo_iv);
        // An empty picUrlNew counts as absent. For example, picUrlNew "" with picUrl set loads
        // picUrl.
        String url = !TextUtils.isEmpty(item.picUrlNew) ? item.picUrlNew : item.picUrl;
        Glide.with(photoIv.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.yr_auth_photo_placeholder))
                .into(photoIv);
        // Registers the photo for the adapter's item-child click listener. That listener receives
        // the row position, from which the caller picks the AuthQuery.
        helper.addOnClickListener(R.id.yr_auth_photo_iv);
    }

    /** Types "4"/"5" are the ID card sides used by IdentificationActivity. */
    public static String typeName(String type) {
        // The literal comes first in each comparison, so a null type falls through to the default
        // label instead of throwing.
        if ("4".equals(type)) {
            return "身份证正面";
        } else if ("5".equals(type)) {
            return "身份证反面";
        } else if ("1".equals(type)) {
            return "执业证书";
        } else if ("2".equals(type)) {
            return "资格证书";
        } else if ("3".equals(type)) {
            return "工作证";
        }
        return "认证资料";
    }

    public static String statusName(String status) {
        if ("AUDITING".equals(status)) {
            return "审核中";
        } else if ("PASS".equals(status)) {
            return "已认证";
        } else if ("REJECT".equals(status) || "FAIL".equals(status)) {
            return "未通过";
        }
        return "未认证";
    }
}
