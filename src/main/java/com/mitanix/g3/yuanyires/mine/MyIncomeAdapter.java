/*
 * Renders the income list with two row layouts. Type 1 rows show an icon, a title and a text value
 * taken from a MyIncomeItem, and type 2 rows are spacers with no bound data.
 */
package com.mitanix.g3.yuanyires.mine;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.model.MyIncomeItem;

import java.util.List;

public class MyIncomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MyIncomeAdapter(List<MultiItemEntity> data) {
        super(data);
        // The integers registered here must match the item types set on MyIncomeItem; type 2 is
        // the one MyIncomeActivity uses for its spacer rows.
        addItemType(1, R.layout.item_my_income);
        addItemType(2, R.layout.item_my_income_interval);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only type 1 rows are filled; spacer rows keep the layout's static content.
        switch (helper.getItemViewType()) {
            case 1:
                MyIncomeItem income = (MyIncomeItem) item;
                helper.setImageResource(R.id.icon, income.getIconResId());
                helper.setText(R.id.title, income.getTitleResId());
                helper.setText(R.id.content,income.getText());
                break;
            default:
        }
    }
}
