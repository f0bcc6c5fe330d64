/*
 * Binds Dict items as checkbox rows, with single selection tracked by adapter position in
 * checkMap. A row click goes to the base class's listener. A checkbox click records the new state;
 * when it checks a row, it also clears every other position and refreshes the list. getSelectItem
 * scans checkMap for the chosen row.
 */
package com.mitanix.g3.yuanyires.ui;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Dict;

public class TimeLadderAdapter extends AbsHolderBinder<Dict, TimeLadderAdapter.TextHolder> {

    /**
     * Positions missing from the map read as false, so a fresh adapter has no selection.
     */
    SparseBooleanArray checkMap = new SparseBooleanArray();

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.patient_prescription_item_type, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, Dict item) {
        // Handlers are recreated on each bind and read the position at click time, so they follow
        // rows that move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(item, holder.getAdapterPosition());
                }
            }
        });
        holder.itemCb.setText(item.dictname);
        // Rebinding takes the state from the map rather than from the recycled view, so reused
        // rows show the right state.
        holder.itemCb.setChecked(checkMap.get(holder.getAdapterPosition()));

        holder.itemCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                boolean check = checkBox.isChecked();
                checkMap.put(holder.getAdapterPosition(), check);
                // Checking row 2 of 5 leaves only position 2 true and redraws the list. Unchecking
                // only stores false, without a redraw.
                if (check) {
                    for (int i = 0; i < getAdapter().getItemCount(); i++) {
                        if (i != holder.getAdapterPosition()) {
                            checkMap.put(i, false);
                        }
                    }
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the first checked position, or -1 when none is checked.
     */
    public int getSelectItem() {
        for (int i = 0; i < getAdapter().getItemCount(); i++) {
            if (checkMap.get(i)) {
                return i;
            }
        }
        return -1;
    }

    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cb)
        CheckBox itemCb;

        TextHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }

    }
}
