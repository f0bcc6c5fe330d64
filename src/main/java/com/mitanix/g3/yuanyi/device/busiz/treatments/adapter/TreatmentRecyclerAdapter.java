/*
 * Shows a flat list of treatment items: entries flagged as groups render as header rows, and all
 * others render as checkable rows, with at most one row checked at a time. The checked row is
 * tracked by its position. A click moves the check, redraws the old and new rows, and reports the
 * item to the presenter. addAll restores the check from the presenter's selected item by matching
 * id, and refreshSelect clears the check when the presenter's selection has a different id.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.presenter.TreatmentsPresenter;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;

import java.util.ArrayList;
import java.util.List;

public class TreatmentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final List<TreatmentsItem> mData;
    private TreatmentsPresenter treatmentsPresenter;
    /**
     * A position in mData, not an item id; -1 means no row is checked.
     */
    private int  positionSelect = -1;

    public TreatmentRecyclerAdapter(TreatmentsPresenter treatmentsPresenter) {
        this.treatmentsPresenter = treatmentsPresenter;
        mData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 gets the checkable row layout, and any other type gets the header layout.
        if(viewType==0) {
            return new TreatmentRecyclerHolder(inflate(parent, R.layout.treatment_item));
        }
        return new TreatmentHeadRecyclerHolder(inflate(parent, R.layout.treatment_item_head));
    }

    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(getItemViewType(position)==0) {
            TreatmentRecyclerHolder recyclerHolder = (TreatmentRecyclerHolder) holder;
            recyclerHolder.checkedTextView.setText(mData.get(position).name);
            recyclerHolder.checkedTextView.setChecked(position == positionSelect);
            // The position is stored on the view so the one shared onClick listener can tell which
            // row was tapped.
            recyclerHolder.checkedTextView.setTag(R.id.position, position);
            recyclerHolder.checkedTextView.setOnClickListener(this);
        }else{
            TreatmentHeadRecyclerHolder recyclerHolder = (TreatmentHeadRecyclerHolder) holder;
            recyclerHolder.textView.setText(mData.get(position).groupName);
           recyclerHolder.textView.setBackgroundResource(R.color.meta_container_level_3);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1: group header, 0: selectable item
        return mData.get(position).isGroup?1:0;
    }

    @Override
    public void onClick(View v) {

        int position = (int) v.getTag(R.id.position);

        // The old position is kept so both the previous and the new row are rebound; the old one
        // is skipped when nothing was checked yet (-1).
        int temp = positionSelect;
        positionSelect = position;

        if(temp>=0){
            notifyItemChanged(temp);
        }
        notifyItemChanged(positionSelect);

        treatmentsPresenter.setSelectItem(mData.get(positionSelect));
    }

    public void addAll(List<TreatmentsItem> items) {
        mData.addAll(items);

        // Items are matched by id, so the check follows the presenter's item after the list is
        // filled; the first matching position wins, and positionSelect is left unchanged if no id
        // matches.
        if(treatmentsPresenter.getSelectItem()!=null){
            for (int i = 0; i < mData.size(); i++) {
                if(mData.get(i).id==treatmentsPresenter.getSelectItem().id){
                    positionSelect = i;
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    public void refreshSelect(TreatmentsItem treatmentsItem){
        // Only the check is cleared here; the newly selected item is not checked by this method.
        if(positionSelect>0 && mData.get(positionSelect).id!=treatmentsItem.id){
            int s = positionSelect;
            positionSelect = -1;
            notifyItemChanged(s);
        }
    }

}
