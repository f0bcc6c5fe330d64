/*
 * Fills coupon rows from a list of Coupon items using BaseQuickAdapter. Each row shows the
 * creation date, picture, name and description, plus a button whose label and click behaviour
 * depend on whether the coupon is used. Clicks on unused coupons go to an optional callback set
 * with setKajuanCallback.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.Coupon;

import java.util.List;

public class KajuanAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    private KajuanCallback kajuanCallback;
    private String type;

    public void setKajuanCallback(KajuanCallback kajuanCallback) {
        this.kajuanCallback = kajuanCallback;
    }

    public KajuanAdapter(List<Coupon> list) {
        super(R.layout.coupon_list_row, list);
    }

    @Override protected void convert(BaseViewHolder helper, Coupon item) {

        ImageView imageView = helper.getView(R.id.avatar_iv);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.avatar_default_rec);
        // Keeps only the text before the first space of createTime, so a date followed by a time
        // shows the date alone. createTime must not be null here.
        helper.setText(R.id.createTime, item.createTime.split(" ")[0]);

        // The default avatar shows until the picture has loaded.
        Glide.with(helper.itemView.getContext())
                .load(item.picUrl)
                .apply(options)
                .into(imageView);
        helper.setText(R.id.title, item.prodName);
        helper.setText(R.id.desc, item.prodDesc);
        Button isUseBtn = helper.getView(R.id.isUse);
        // Used coupons get their tag and listener cleared, so a recycled row cannot still report
        // an earlier unused coupon.
        if (item.isUse == 1) {
            isUseBtn.setText("已使用");
            isUseBtn.setTag(null);
            isUseBtn.setOnClickListener(null);
        } else {
            isUseBtn.setText("待使用");

            // The coupon is stored on the button and read back on click, so the listener reports
            // the item most recently bound to that button.
            isUseBtn.setTag(item);

            isUseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While no callback is set, clicks do nothing.
                    if (kajuanCallback != null) {
                        kajuanCallback.clickCoupon((Coupon) v.getTag());
                    }
                }
            });
        }

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String getCreateTime(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }

        String[] split = createTime.split(" ");
        return split[0];
    }


    public interface KajuanCallback {
        void clickCoupon(Coupon coupon);
    }
}
