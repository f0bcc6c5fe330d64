/*
 * BaseQuickAdapter inflates yr_item_yanbing for each tag and calls convert to bind it; only the
 * tag name is shown.
 */
package com.mitanix.g3.yuanyires.college;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.EyeManageResp;

import java.util.List;

/**
 * Grid cells of the eye-disease tags ("更多" screen); each cell shows the tag name.
 */
public class ModeYanbingAdapter extends BaseQuickAdapter<EyeManageResp.EyeManageRespBody, BaseViewHolder> {

    public ModeYanbingAdapter(List<EyeManageResp.EyeManageRespBody> data) {
        super(R.layout.yr_item_yanbing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EyeManageResp.EyeManageRespBody item) {
        helper.setText(R.id.yr_yanbing_name_tv, item.tagName);
    }
}
