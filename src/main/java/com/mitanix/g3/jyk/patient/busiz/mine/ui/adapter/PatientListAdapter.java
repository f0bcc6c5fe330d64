/*
 * Fills patient rows from Patient items using BaseQuickAdapter. Each bind loads the avatar, with a
 * placeholder shown while loading, and shows the name and the creation date as given. The type
 * field is only stored and returned.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.Patient;

import java.util.List;

public class PatientListAdapter extends BaseQuickAdapter<Patient, BaseViewHolder> {

    private String type;

    public PatientListAdapter(List<Patient> list) {
        super(R.layout.patient_list_row, list);
    }

    @Override protected void convert(BaseViewHolder helper, Patient item) {

        ImageView imageView = helper.getView(R.id.avatar_iv);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.avatar_default_rec);

        Glide.with(helper.itemView.getContext())
                .load(item.avatarUrl)
                .apply(options)
                .into(imageView);
        helper.setText(R.id.name_tv, item.name);
        // createDate is shown as given, without trimming.
        helper.setText(R.id.time_tv, item.createDate);

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns an empty string for null or empty input; otherwise returns the text before the first
     * space.
     */
    private String getCreateTime(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }

        String[] split = createTime.split(" ");
        return split[0];
    }

}
