/*
 * Binds doctor entries into item_doctor_advisor_info rows, each with an auth badge, an avatar
 * loaded with Glide, the name and the hospital. Clicks on the confirm button and on the whole row
 * both go to the single OnClickListener set by the owner, together with the entry and the clicked
 * view.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

import java.util.List;

public class DoctorAdvisorInfoAdapter extends BaseQuickAdapter<DoctorInfoResp, BaseViewHolder> {

    private OnClickListener onClickListener;

    public DoctorAdvisorInfoAdapter(List<DoctorInfoResp> data) {
        super(R.layout.item_doctor_advisor_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfoResp item) {
        if (item.isAuth()) {
            helper.getView(R.id.auth_iv).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not
            // the doctor is authenticated.
            helper.getView(R.id.auth_iv).setVisibility(View.INVISIBLE);
        }
        ImageView imageView = helper.getView(R.id.avatar_iv);

        // The placeholder drawable shows until the face image has loaded.
        Glide.with(imageView.getContext())
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.avatar_default_rec))
                .load(item.getFaceUrl())
                .into(imageView);
        helper.setText(R.id.name_tv, StringUtil.getString(item.getName(), ""));
        helper.setText(R.id.hospital_tv, StringUtil.getString(item.getHospital(), ""));

        // Click handlers are set on every bind so that a recycled row reports its current item.
        // The listener is read at click time, so the owner may set it after binding.
        helper.getView(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(item, v);
                }
            }
        });

        // The row and the button pass different views, which lets the handler tell them apart.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(item, view);
                }
            }
        });


    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(DoctorInfoResp doctorInfoResp, View view);

    }
}
