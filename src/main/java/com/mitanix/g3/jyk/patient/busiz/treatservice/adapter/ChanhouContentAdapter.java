/*
 * Binds each OneContentResp to a list row showing its name, its description and an icon loaded by
 * Glide, with a placeholder shown while loading or when loading fails. Taps on the row's stv_item
 * view are reported through the adapter's child-click listener.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.yuanyires.meta.resp.OneContentResp;

import java.util.List;

public class ChanhouContentAdapter extends BaseQuickAdapter<OneContentResp, BaseViewHolder> {


    public ChanhouContentAdapter(List<OneContentResp> list) {
        super(R.layout.chanhou_content_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneContentResp oneContentResp) {
        Context context = helper.itemView.getContext();
        // Registering stv_item makes taps on it reach the adapter's child-click callback instead
        // of being handled in the row.
        helper.addOnClickListener(R.id.stv_item);

        //name_tv
        helper.setText(R.id.name_tv, oneContentResp.recipeName);
        //des_tv
        helper.setText(R.id.des_tv, oneContentResp.describe);
        //icon_iv
        GlideApp.with(context)
                .load(oneContentResp.iconUrl)
                .placeholder(R.drawable.default_prod_small)
                .into((ImageView)helper.getView(R.id.icon_iv));

    }
}
