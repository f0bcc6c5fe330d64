/*
 * Binds activation-code records into list rows through the shared holder-binder base. Rows are
 * inflated from the item layout. Each bind sets a fixed title, the formatted creation time and the
 * code, and wires the select button to the base's click listener. One flag on the adapter shows or
 * hides that button on every row at once.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.EquipmentCodeResp;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;

public class ActiveCodeAdapter extends AbsHolderBinder<EquipmentCodeResp.CodeData, ActiveCodeAdapter.TextHolder> {

    /**
     * Shared by all rows; while false, the select button stays gone.
     */
    boolean isSelected=false;

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.mine_activecode_item, parent, false);
        return new TextHolder(rootView);
    }

    /**
     * Returns this for chaining. Nothing is refreshed here, so only rows bound after the call use
     * the new value.
     */
    public ActiveCodeAdapter setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final EquipmentCodeResp.CodeData item) {
        holder.selectSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it matches the row's current place even
                // after items have shifted.
                if (onClickListener != null) {
                    onClickListener.onClick(item, holder.getAdapterPosition());
                }
            }
        });
        holder.selectSb.setVisibility(isSelected?View.VISIBLE:View.GONE);
        // Every row gets the same fixed title, whatever the item holds.
        holder.itemStv.setText("训练机器人");
        // The raw creation time becomes display text through DateUtil.parseJson.
        holder.timeTv.setText(DateUtil.parseJson(item.createTime));
        holder.codeTv.setText("激活码："+item.code);
    }

    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_stv)
        TextView itemStv;

        @BindView(R.id.code_tv)
        TextView codeTv;

        @BindView(R.id.time_tv)
        TextView timeTv;

        @BindView(R.id.select_sb)
        SuperButton selectSb;

        TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
