/*
 * Binds ConsultInfo items into MultiType list rows showing a doctor's visit time, clinic type, fee
 * and address. onCreateViewHolder inflates the row, TextHolder's constructor binds its views, and
 * onBindViewHolder fills them for each item.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.ConsultInfo;

import me.drakeet.multitype.ItemViewBinder;

public class VisitingAdapter extends ItemViewBinder<ConsultInfo, VisitingAdapter.TextHolder> {

    @NonNull
    @Override
    protected VisitingAdapter.TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent supplies
        // the layout params.
        View root = inflater.inflate(R.layout.advisory_doctor_visiting_item, parent, false);
        return new VisitingAdapter.TextHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull VisitingAdapter.TextHolder holder, @NonNull ConsultInfo item) {
        holder.address.setText("出诊地址：" + item.address);
        // Day and time are joined with no separator between them.
        holder.date.setText(item.dateweek + item.time);
        holder.type.setText("普通门诊");
        // price is parsed as an integer and divided by 100, so "1500" shows 15.00元/次;
        // String.format uses the default locale's decimal separator.
        holder.price.setText(String.format("%.2f", StringUtil.getInteger(item.price) / 100f) + "元/次");
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.address)
        TextView address;

        TextHolder(View view) {
            super(view);
            // Fills the @BindView fields through VisitingAdapter$TextHolder_ViewBinding before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }
}
