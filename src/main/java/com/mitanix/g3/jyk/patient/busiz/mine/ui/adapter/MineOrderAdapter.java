/*
 * Renders order rows from OrderResp items using BaseQuickAdapter. Each bind fills in the product
 * name, image, total price, a count-and-amount summary, a status label and the creation time. Taps
 * on the status row's left text go to an optional delete listener. Prices arrive as strings in
 * hundredths and are shown with two decimals.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.OrderResp;
import com.mitanix.g3.util.GlideUtils;

import java.util.List;

public class MineOrderAdapter extends BaseQuickAdapter<OrderResp, BaseViewHolder> {

    public MineOrderAdapter(List<OrderResp> list) {
        super(R.layout.mine_order_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderResp item) {

        TextView sendHospitalNameTv = helper.getView(R.id.product_name_tv);

        sendHospitalNameTv.setText(item.getProductNames());//产品名称
        Context context = sendHospitalNameTv.getContext();

        ImageView productSrcIv = helper.getView(R.id.product_src_iv);//图片

        TextView productPriceTv = helper.getView(R.id.product_price_tv);//价格
        TextView productCountTv = helper.getView(R.id.product_count_tv);//数量
        TextView statusTv = helper.getView(R.id.tv_status);//状态

        SuperTextView statusStv = helper.getView(R.id.status_stv);//状态

        // The image request comes from the shared GlideUtils singleton, with a default picture
        // shown while it loads.
        GlideUtils.getSingleton().getPhotoDrawableRequestBuilder(item.getProductImg(), context, false)
                .apply(new RequestOptions().placeholder(R.drawable.icon_article_default_bg))
                .into(productSrcIv);

        // An empty total leaves the price text unset here. If getInteger yields 1999, then 1999 /
        // 100f prints as 19.99 with the default locale's format.
        if (!TextUtils.isEmpty(item.getTotalPrice()))
            productPriceTv.setText(String.format("%.2f", StringUtil.getInteger(item.getTotalPrice()) / 100f));

        // The summary holds the item count, two tabs, then the amount due after the currency sign.
        // For example, 3 items and a discount price of 500 give the count 3 and the amount 5.00.
        StringBuffer buffer = new StringBuffer();
        buffer.append("共");
        buffer.append(item.getProductCount());
        buffer.append("件");
        buffer.append("\t\t");
        buffer.append("应付总额：");
        buffer.append("￥");
        // When the discount price is empty, the summary ends at the currency sign.
        if (!TextUtils.isEmpty(item.getDiscounPrice()))
            buffer.append(String.format("%.2f", StringUtil.getInteger(item.getDiscounPrice()) / 100f));

        statusStv.setRightTopString(buffer.toString());
        // Only the right-top summary text stays visible on the status row.
        statusStv.getLeftTextView().setVisibility(View.GONE);
        statusStv.getLeftIconIV().setVisibility(View.GONE);


        // Maps status codes "0" to "5" to labels, and any other code, including null, to the last
        // branch. Only code "3" also stores its label on the item.
        if ("0".equals(item.getStatus())) {
            statusTv.setText("已删除");
        } else if ("1".equals(item.getStatus())) {
            statusTv.setText("交易完成");
        } else if ("2".equals(item.getStatus())) {
            statusTv.setText("待付款");
        } else if ("3".equals(item.getStatus())) {
            statusTv.setText("待发货");
            item.setStatusName("待发货");
        } else if ("4".equals(item.getStatus())) {
            statusTv.setText("待收货");
        } else if ("5".equals(item.getStatus())) {
            statusTv.setText("待评价");
        } else {
            statusTv.setText("待付款");
        }

        // Replaces the label set above with the item's status name. After code "3" this is the
        // label just stored; otherwise it is whatever name the item already carried.
        statusTv.setText(item.getStatusName());
        statusStv.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                // The position is read at tap time. Taps do nothing until a listener has been set.
                if (onDelClickListener != null) {
                    onDelClickListener.onDelClick(item, helper.getAdapterPosition());
                }
            }
        });
        helper.setText(R.id.date_tv, item.getCreateTime());
    }


    OnDelClickListener onDelClickListener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public MineOrderAdapter setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
        return this;
    }

    public interface OnDelClickListener<T> {
        void onDelClick(T item, int pos);
    }
}
