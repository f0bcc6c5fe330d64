/*
 * Extends JykDoctorDetailAdapter by running its convert first, then attaching one extra click
 * handler to the base-info row only. setOnActionLisenter stores the listener here and passes it on
 * to the parent. For onClickResume to be reached, callers must use this subtype's interface.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

import java.util.List;

/**
 * The patient-side doctor home page list. It shows the same item types as JykDoctorDetailAdapter
 * and adds one action: tapping the profile text of the base-info row reports onClickResume with
 * that doctor, so the page can open the full resume.
 */
public class DoctorDetailAdapter extends JykDoctorDetailAdapter {
    /**
     * Null until it is set; taps on the profile text before then do nothing.
     */
    private OnActionLisenter onActionLisenter;

    public DoctorDetailAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The parent binds the row first. The handler set below therefore replaces any click
        // handler the parent put on tv_record_content.
        super.convert(helper, item);
        if (item.getItemType() == TYPE_BASE_INFO) {
            // The cast relies on base-info items being DoctorInfoResp.
            final DoctorInfoResp doctorInfo = (DoctorInfoResp) item;
            helper.getView(R.id.tv_record_content).setOnClickListener(v -> {
                if (onActionLisenter != null) {
                    onActionLisenter.onClickResume(doctorInfo);
                }
            });
        }
    }

    public void setOnActionLisenter(OnActionLisenter onActionLisenter) {
        this.onActionLisenter = onActionLisenter;
        // Passing the listener on lets the parent's own callbacks fire through the same object.
        super.setOnActionLisenter(onActionLisenter);
    }

    /**
     * Same callbacks as JykDoctorDetailAdapter.OnActionLisenter.
     */
    public interface OnActionLisenter extends JykDoctorDetailAdapter.OnActionLisenter {
    }
}
