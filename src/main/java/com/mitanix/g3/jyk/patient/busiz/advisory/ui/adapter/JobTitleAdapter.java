/*
 * Shows a list of Dict entries by dictname, with a check icon and the selected state on those
 * marked selected. The adapter only reads each entry's isSelected. Whoever toggles an entry must
 * also refresh the list for the change to show.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.Dict;

import java.util.List;

public class JobTitleAdapter extends BaseQuickAdapter<Dict, BaseViewHolder>{
    public JobTitleAdapter( List<Dict> data) {
        super(R.layout.advisory_job_title_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Dict item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.dictname);
        ImageView imageView = helper.getView(R.id.iv_icon);
        // GONE removes the icon's space instead of only hiding it, so unselected titles take the
        // full width.
        if(item.isSelected()){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
        // Sets the view's selected state, so a state-based color or background in the layout can
        // follow the selection.
        tvTitle.setSelected(item.isSelected());
    }
}
