/*
 * Binds each coupon item into the coupon_item layout by putting its banner bitmap into the
 * photo_iv image view.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.CouponResp;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponResp.CouponItem, BaseViewHolder> {
    public CouponAdapter(List<CouponResp.CouponItem> data) {
        super(R.layout.coupon_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponResp.CouponItem item) {
        ImageView mIvPhoto = helper.getView(R.id.photo_iv);
        mIvPhoto.setImageBitmap(item.banner);
    }
}
