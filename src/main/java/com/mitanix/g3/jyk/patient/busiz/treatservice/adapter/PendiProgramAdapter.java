/*
 * Lists the recipes of one treatment item, one row per recipe, with a numbered title, the duration
 * in minutes, and an icon that marks a FINISHED recipe as done and any other result as undone.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.adapter;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.resp.TreatItemQueryResp;

import java.util.List;

public class PendiProgramAdapter extends BaseQuickAdapter<TreatItemQueryResp, BaseViewHolder> {

    public PendiProgramAdapter(List<TreatItemQueryResp> data) {
        super(R.layout.item_pendi_detail_program, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreatItemQueryResp item) {
        SuperTextView superTextView = helper.getView(R.id.stv_item);
        // The number is the row's adapter position plus one, so the first row reads 第1处方; it comes
        // from list order, not from a field of the item.
        superTextView.setLeftTopString("第" + (helper.getAdapterPosition() + 1) + "处方：" + item.recipeName);
        superTextView.setLeftBottomString("时长：" + item.recipeTime + "分钟");
        superTextView.setRightIcon("FINISHED".equals(item.recipeResult) ? R.drawable.treat_done : R.drawable.treat_undone);
    }


}
