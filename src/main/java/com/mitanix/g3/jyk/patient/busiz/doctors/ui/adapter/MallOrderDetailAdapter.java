/*
 * Fills the single-card view of a shop order (item type 0). The card holds the first product's
 * summary, the status title, the order number, create and pay times, the courier line, the
 * receiver address and up to three action buttons. Rows whose value is empty are collapsed. The
 * action buttons are reset and then chosen from the order status. For unpaid orders,
 * getRemainTimeText works out a countdown to automatic closing from the create time using the
 * millisecond constants. Button and title taps go to the host as child clicks.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderDetailResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MallOrderDetailAdapter extends BaseMultiItemQuickAdapter<ShopOrderDetailResp, BaseViewHolder> {

    public MallOrderDetailAdapter(List<ShopOrderDetailResp> data) {
        this(data,null);
    }

    public MallOrderDetailAdapter(List<ShopOrderDetailResp> data, String attrType) {
        super(data);
        addItemType(0, R.layout.item_mall_order_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderDetailResp item) {
        if (item.getItemType() == 0) {
            // Expects at least one product. The card shows only the first entry of getProducts(),
            // while the actual-price line uses the order's pay fee.
            ShopOrderDetailResp.ProductsBean optimalItem = item.getProducts().get(0);
            ImageView imageview =  helper.getView(R.id.iv_product);
            GlideApp.with(imageview.getContext()).load(optimalItem.getPicUrl()).placeholder(R.drawable.default_prod_big).into(imageview);
            helper.setText(R.id.tv_product_title,optimalItem.getProdName());
            helper.setText(R.id.tv_select, MallHelper.getSelected(optimalItem.getSepcName()));
            helper.setText(R.id.tv_price_sale,MallHelper.getStrPrice(optimalItem.getSalePrice()));
            helper.setText(R.id.tv_product_count,"x" + optimalItem.getNum());
            helper.setText(R.id.tv_actual_price,MallHelper.getStrPrice(item.getPayFee()));
            helper.addOnClickListener(R.id.function1_tv)
                    .addOnClickListener(R.id.function2_tv)
                    .addOnClickListener(R.id.function3_tv)
                    .addOnClickListener(R.id.title_stv);

            helper.setText(R.id.title_tv, MallHelper.getOrderStatusText(item.getOrderStatus()));
            // 快递公司信息
            String express = "";
            // express stays "" when there is no logistics object, and that empty value collapses
            // the courier row further down. Company "X" with number "123" gives "X 123".
            if (item.getLogistics() != null) {
                express = item.getLogistics().getCompanyName() + " " + item.getLogistics().getExpressNum();
            }
            ((SuperTextView) helper.getView(R.id.order_number_stv)).setCenterString(item.getOrderNo());
            ((SuperTextView) helper.getView(R.id.order_create_time_stv)).setCenterString(item.getCreateTime());
            ((SuperTextView) helper.getView(R.id.order_pay_time_stv)).setCenterString(item.getPayTime());
            SuperTextView expressView = ((SuperTextView) helper.getView(R.id.express_stv));
            expressView.setCenterString(express);
            // Making the centre text selectable lets the user select and copy the company and
            // tracking number.
            expressView.getCenterTextView().setTextIsSelectable(true);

            // In this adapter library, setGone(id, false) sets the view to GONE. Each info row
            // therefore stays only when its string is non-empty.
            helper.setGone(R.id.order_number_stv,!TextUtils.isEmpty(item.getOrderNo()));
            helper.setGone(R.id.order_create_time_stv,!TextUtils.isEmpty(item.getCreateTime()));
            helper.setGone(R.id.order_pay_time_stv,!TextUtils.isEmpty(item.getPayTime()));
            helper.setGone(R.id.express_stv,!TextUtils.isEmpty(express));

            //显示功能按钮
            helper.setGone(R.id.function1_tv,true)
                    .setGone(R.id.function2_tv,false)
                    .setGone(R.id.function3_tv,false)
                    .setVisible(R.id.remain_time_tv,false);
            // The chain before this one resets the buttons: function1 shown, function2 and
            // function3 gone, countdown hidden. The reset is needed because recycled rows keep
            // their old state. CLOSED then shows 删除 in slot 2, and WAIT_RECEIVE shows 确认收货 in slot
            // 3. WAIT_PAY shows 取消订单 and 付款 plus the countdown. Any other status leaves only
            // function1.
            if("CLOSED".equals(item.orderStatus)){
                helper.setText(R.id.function2_tv,"删除")
                      .setVisible(R.id.function2_tv, true);
            }else if("WAIT_RECEIVE".equals(item.orderStatus)){
                // 待收货
                helper.setText(R.id.function3_tv,"确认收货")
                      .setVisible(R.id.function3_tv, true);
            }else if("WAIT_PAY".equals(item.orderStatus)){
                // The countdown text comes from the create time. It is empty once the 24-hour
                // window has passed or when there is no create time.
                helper.setVisible(R.id.function2_tv, true)
                      .setText(R.id.function2_tv,"取消订单")
                      .setVisible(R.id.function3_tv, true)
                      .setText(R.id.function3_tv,"付款")
                      .setVisible(R.id.remain_time_tv, true)
                      .setText(R.id.remain_time_tv,getRemainTimeText(item.getCreateTime()));
            }
            ShopOrderDetailResp.AddressBean addressBean = item.getAddress();
            // The address block is shown only when an address exists with both a receiver name and
            // a phone. Otherwise it is collapsed.
            if (addressBean != null && !TextUtils.isEmpty(addressBean.getReceName()) && !TextUtils.isEmpty(addressBean.getRecePhone())) {
                String first = addressBean.getReceProvinceName();
                String second = addressBean.getReceCityName();
                String third = addressBean.getReceCountyName();
                String fourth = addressBean.getReceAddress();
                // Province, city and county are joined directly, with one space before the
                // detailed address. For example, A, B, C and D give "ABC D".
                String allAddress = first + second + third + " " + fourth;
                helper.setVisible(R.id.ll_address_info, true);
                helper.setText(R.id.name_tv, addressBean.getReceName());
                helper.setText(R.id.phone_tv, addressBean.getRecePhone());
                helper.setText(R.id.address_tv, allAddress);
            }else {
                helper.setGone(R.id.ll_address_info, false);
            }
        }
    }

    /**
     * These constants are in milliseconds: 60,000 per minute, 3,600,000 per hour and 86,400,000
     * per day.
     */
    private long time1min = 60 * 1000;          // 1分钟
    private long time1h = 60 * time1min;        // 1小时
    private long time24h = 24 * time1h;         // 一天
    /**
     * Function: 获取剩余时间描述文本
     */
    private String getRemainTimeText(final String createTime) {
        // Returns "" for an empty createTime. Otherwise it measures the time left until 24 hours
        // after creation.
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }
        // The create time is parsed as yyyy-MM-dd HH:mm:ss in the device's default locale.
        Date createDate = DateUtil.parseString(createTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
        // Worked example: created at 10:00 and now 15:30 the same day. The deadline is 10:00 the
        // next day, so diffTime is 18.5 h, which is 66,600,000 ms.
        long diffTime = (createDate.getTime() + time24h) - System.currentTimeMillis();
        // A negative value means the window is over, so no countdown is shown.
        if (diffTime < 0) {
            return "";
        }
        String textout = "";
        try {
            // For 66,600,000 ms, hours = 66,600,000 / 3,600,000 = 18, and 18 % 24 = 18. Minutes =
            // 1,110, and 1,110 % 60 = 30. The result is 剩18小时30分自动关闭订单. The % 24 wraps a full 24
            // h, as at the moment of creation, to 00小时00分.
            textout = String.format("剩%02d小时%02d分自动关闭订单", (diffTime / time1h) % 24L, (diffTime / time1min) % 60L);
        } catch (NumberFormatException e) {
            // ignore
        }
        return textout;
    }
}
