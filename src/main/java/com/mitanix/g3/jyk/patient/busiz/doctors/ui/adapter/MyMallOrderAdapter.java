/*
 * Fills the shop-order list with rows of item type 0. Each row shows the first product's image,
 * name, spec, unit price and count, the order status and a summary line. It also sets the action
 * buttons that fit the status. The buttons and the title are registered as child clicks for the
 * host. Unlike MallOrderDetailAdapter, it shows no countdown, address or logistics.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderListResp;

import java.util.List;

public class MyMallOrderAdapter extends BaseMultiItemQuickAdapter<ShopOrderListResp.OrdersBean, BaseViewHolder> {

    public MyMallOrderAdapter(List<ShopOrderListResp.OrdersBean> data) {
        this(data,null);
    }

    public MyMallOrderAdapter(List<ShopOrderListResp.OrdersBean> data, String attrType) {
        super(data);
        addItemType(0, R.layout.item_mall_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderListResp.OrdersBean item) {
        if (item.getItemType() == 0) {
            // Expects at least one product. Only the first entry of getProducts() feeds the row,
            // including the summary total.
            ShopOrderListResp.OrdersBean.ProductsBean optimalItem = item.getProducts().get(0);
            ImageView imageview =  helper.getView(R.id.iv_product);
            GlideApp.with(imageview.getContext()).load(optimalItem.getPicUrl()).placeholder(R.drawable.default_prod_big).into(imageview);
            helper.setText(R.id.tv_product_title,optimalItem.getProdName());
            helper.setText(R.id.tv_select, MallHelper.getSelected(optimalItem.getSepcName()));
            helper.setText(R.id.tv_price_sale,MallHelper.getStrPrice(optimalItem.getSalePrice()));
            helper.setText(R.id.tv_product_count,"x" + optimalItem.getNum());
            helper.setText(R.id.tv_status, MallHelper.getOrderStatusText(item.getOrderStatus()));
            // The summary uses the first product's count and unit-price string.
            helper.setText(R.id.tv_product_detail, this.getDetailText(optimalItem.getNum(), optimalItem.getSalePrice()));
            helper.addOnClickListener(R.id.function1_tv)
                    .addOnClickListener(R.id.function2_tv)
                    .addOnClickListener(R.id.function3_tv)
                    .addOnClickListener(R.id.title_stv);

            //显示功能按钮
            helper.setGone(R.id.function1_tv,true)
                    .setGone(R.id.function2_tv,false)
                    .setGone(R.id.function3_tv,false);
            // The chain before this one resets the buttons: function1 shown, function2 and
            // function3 gone. The reset is needed because recycled rows keep their old state.
            // CLOSED then shows 删除 in slot 2, and WAIT_RECEIVE shows 确认收货 in slot 3. WAIT_PAY
            // shows 取消订单 and 付款. Other statuses show only function1.
            if("CLOSED".equals(item.orderStatus)){
                helper.setText(R.id.function2_tv,"删除")
                      .setVisible(R.id.function2_tv, true);
            }else if("WAIT_RECEIVE".equals(item.orderStatus)){
                // 待收货
                helper.setText(R.id.function3_tv,"确认收货")
                      .setVisible(R.id.function3_tv, true);
            }else if("WAIT_PAY".equals(item.orderStatus)){
                helper.setVisible(R.id.function2_tv, true)
                      .setText(R.id.function2_tv,"取消订单")
                      .setVisible(R.id.function3_tv, true)
                      .setText(R.id.function3_tv,"付款");
            }

        }
    }

    /**
     * MallHelper.getTotalPrice works out the total from the price string and the count, and
     * getStrPrice formats it. A count of 3 gives 共3件商品 合计（含运费） ￥ followed by that formatted total.
     */
    private String getDetailText(int selectCount, String price) {
        return "共" + selectCount + "件商品 合计（含运费） ￥" + MallHelper.getStrPrice(MallHelper.getTotalPrice(price, selectCount));
    }
}
