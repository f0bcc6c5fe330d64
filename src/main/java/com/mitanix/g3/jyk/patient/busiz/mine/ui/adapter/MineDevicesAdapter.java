/*
 * Shows the user's devices as rows through the shared holder-binder base. Each row gets the device
 * name, its creation time as given, and an unbind button. The button forwards the row's item and
 * current position to the base's click listener, which carries out the actual action.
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
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.EquipmentQueryResp;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;

public class MineDevicesAdapter extends AbsHolderBinder<EquipmentQueryResp, MineDevicesAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.mine_devices_item, parent, false);
        return new TextHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final EquipmentQueryResp item) {

        // A fresh listener is set on every bind, so a recycled holder reports the item it shows
        // now, not the one it held before.
        holder.unbindSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(item, holder.getAdapterPosition());
                }
            }
        });

        holder.itemStv.setText(item.name);
        // createTime is displayed without any formatting.
        holder.creatTimeTv.setText(item.createTime);

    }

    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_stv)
        TextView itemStv;

        @BindView(R.id.creat_time_tv)
        TextView creatTimeTv;

        @BindView(R.id.unbind_sb)
        SuperButton unbindSb;

        TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
