/*
 * Binds each ShopAttribValue as one chip in a flow of attribute values, giving it the selected or
 * normal background from its isSelected flag. Only view type 0 is registered, so items are
 * expected to report that type. Chip taps go out as child clicks on tv_title for the owning
 * adapter to handle.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.ShopAttribValue;

import java.util.List;

public class ProductAttribFlowAdapter extends BaseMultiItemQuickAdapter<ShopAttribValue, BaseViewHolder> {


    public ProductAttribFlowAdapter(List<ShopAttribValue> data) {
        super(data);
        addItemType(0, R.layout.item_product_detail_attrib);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopAttribValue item) {

        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.value);
        // Both branches set a background so a recycled chip never keeps the other state's look.
        if (item.isSelected) {
            textView.setBackground(textView.getContext().getDrawable(R.drawable.shape_bg_product_attrib_selected));
        } else {
            textView.setBackground(textView.getContext().getDrawable(R.drawable.shape_bg_product_attrib_normal));
        }
        helper.addOnClickListener(R.id.tv_title);
    }
}
