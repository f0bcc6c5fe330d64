/*
 * Lists search keywords, one text row per SearchKeyWord, with its text shown in tv_title.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.SearchKeyWord;

import java.util.List;

public class AdvisorySearchAdapter extends BaseMultiItemQuickAdapter<SearchKeyWord, BaseViewHolder> {
    public AdvisorySearchAdapter(List<SearchKeyWord> data) {
        super(data);
        // Type 1 is the only one with a layout, so every SearchKeyWord in data must report type 1.
        addItemType(1, R.layout.item_advisory_main_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeyWord item) {
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getText());
    }
}
