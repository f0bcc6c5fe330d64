/*
 * BaseQuickAdapter inflates yr_item_bank_type for each row and calls convert to bind one BankType.
 * The list passed to the constructor is the adapter's data.
 */
package com.mitanix.g3.yuanyires.bank;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.BankType;

import java.util.List;

/**
 * Bank choices for a payee: the bank's icon and name.
 */
public class BankTypeListAdapter extends BaseQuickAdapter<BankType, BaseViewHolder> {

    public BankTypeListAdapter(List<BankType> data) {
        super(R.layout.yr_item_bank_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankType item) {
        helper.setText(R.id.yr_bank_type_name_tv, item.getText());
        ImageView iconIv = helper.getView(R.id.yr_bank_type_icon_iv);
        // Glide loads the icon asynchronously into the row's view; a recycled row starts a new
        // load into the same view, which replaces the earlier one.
        Glide.with(iconIv.getContext()).load(item.getIconUrl()).into(iconIv);
    }
}
