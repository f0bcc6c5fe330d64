/*
 * Shows a grid that mixes day-header rows and photo rows in one row layout, and tracks which photo
 * ids the user has checked. setEditModel and setAllChecked change the shared mode flag and the
 * selected set, then rebind every row with notifyDataSetChanged. convert then redraws each check
 * box from that set, and getSelected hands out a copy of it. Leaving edit mode empties the
 * selection, so the next edit session starts with nothing checked.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.meta.resp.CasebookPhotoListResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Photo case records in a grid: day headers (isGroup) and photos. In edit mode each photo shows a
 * check box; the checked photo ids are what getSelected returns. Tapping a photo (not in edit
 * mode) reaches the item-child-click listener for preview.
 */
public class CasebookPhotoAdapter extends BaseQuickAdapter<CasebookPhotoListResp.Photo, BaseViewHolder> {

    private boolean editModel;
    /**
     * Holds photo ids, not positions, so the selection survives rebinding and recycling; a
     * duplicate id counts once.
     */
    private final Set<String> selected = new HashSet<>();

    public CasebookPhotoAdapter(List<CasebookPhotoListResp.Photo> data) {
        super(R.layout.pat_item_casebook_photo, data);
    }

    /**
     * One row layout holds both shapes: a header shows only the day, a photo only its image and
     * check box.
     */
    @Override
    protected void convert(BaseViewHolder helper, CasebookPhotoListResp.Photo item) {
        ImageView imageView = helper.getView(R.id.pat_photo_iv);
        CheckBox checkBox = helper.getView(R.id.pat_check_cb);
        if (item.isGroup) {
            helper.setGone(R.id.pat_group_tv, true);
            helper.setText(R.id.pat_group_tv,
                    DateUtil.convertDateString(item.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            imageView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            return;
        }
        helper.setGone(R.id.pat_group_tv, false);
        imageView.setVisibility(View.VISIBLE);
        GlideApp.with(imageView.getContext()).load(item.photoUrl)
                .placeholder(R.drawable.pat_placeholder).into(imageView);
        checkBox.setVisibility(editModel ? View.VISIBLE : View.GONE);
        // The old listener is detached first because a recycled check box may still carry the
        // previous row's listener. Without this, the setChecked below would add or remove that
        // other photo's id.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selected.contains(item.photoId));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selected.add(item.photoId);
            } else {
                selected.remove(item.photoId);
            }
        });
        // In browse mode the photo tap goes to the item-child-click listener (preview); in edit
        // mode it toggles the check box.
        if (editModel) {
            // Toggling the box fires the listener set above, which updates selected.
            imageView.setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
        } else {
            imageView.setOnClickListener(null);
            // The child click is registered only in this branch; the edit branch replaces the
            // image's click listener, so the item-child-click listener sees photo taps only in
            // browse mode.
            helper.addOnClickListener(R.id.pat_photo_iv);
        }
    }

    public void setEditModel(boolean editModel) {
        this.editModel = editModel;
        if (!editModel) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Checks or unchecks every photo (headers are skipped).
     */
    public void setAllChecked(boolean checked) {
        // Starting from empty means false simply clears, and true leaves exactly the non-header
        // ids of the current data.
        selected.clear();
        if (checked) {
            for (CasebookPhotoListResp.Photo photo : getData()) {
                if (!photo.isGroup) {
                    selected.add(photo.photoId);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getSelected() {
        // Returns a copy, so callers cannot change the selection; the order follows the HashSet,
        // not the grid.
        return new ArrayList<>(selected);
    }
}
