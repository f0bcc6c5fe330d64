/*
 * Binds Dict entries to check box rows and tracks which rows are checked by adapter position in
 * checkMap. Checking an entry with an empty dictid clears every other selection, and clicking any
 * other entry removes position 0, so the clearing entry is expected at position 0. After each
 * change the whole list is refreshed so every row shows the current state, and getSelectItems
 * reads the checked items back in list order.
 */
package com.mitanix.g3.yuanyires.mine;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class IncomeTypeAdapter extends AbsHolderBinder<Dict, IncomeTypeAdapter.TextHolder> {


    /**
     * Maps adapter position to checked state; a missing position reads as unchecked.
     */
    SparseBooleanArray checkMap = new SparseBooleanArray();

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_income_type_option, parent, false);
        return new TextHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, Dict bean) {
        // A tap on the row goes to onClickListener with the bean and position, separately from the
        // check box toggle.
        holder.itemView.setOnClickListener(view -> {
                    if (onClickListener != null)
                        onClickListener.onClick(bean, holder.getAdapterPosition());
                }
        );
        holder.itemCb.setText(bean.dictname);

        // Restores the stored state whenever a recycled holder is bound to a position.
        holder.itemCb.setChecked(checkMap.get(holder.getAdapterPosition()));
        holder.itemCb.setOnClickListener(view -> {
            boolean isChecked = ((CheckBox) view).isChecked();
            // An entry without a dict id clears all other selections
            if (TextUtils.isEmpty(bean.dictid) && isChecked) {
                checkMap.clear();
            } else {
                // Any click other than checking an empty-id entry removes position 0, including
                // unchecking.
                checkMap.delete(0);
            }
            // Stores false as well as true, so an unchecked row keeps an explicit entry.
            checkMap.put(holder.getAdapterPosition(), isChecked);
            // Refreshes every row, since a clear or a removal can change rows other than the
            // clicked one.
            getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * Walks positions 0 to itemCount - 1 and collects the items whose positions are checked, in
     * list order.
     */
    public List getSelectItems() {
        List items = new ArrayList();
        for (int i = 0; i < getAdapter().getItemCount(); i++) {
            if (checkMap.get(i)) {
                List postDetailsBeans = getAdapter().getItems();
                items.add(postDetailsBeans.get(i));
            }
        }

        return items;
    }

    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cb)
        CheckBox itemCb;

        TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
