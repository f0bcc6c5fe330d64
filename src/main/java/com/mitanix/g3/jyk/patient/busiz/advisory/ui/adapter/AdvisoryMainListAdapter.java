/*
 * Shows a list of doctors with two row layouts, chosen by each item's type: 0 gets a full doctor
 * card, and NOTHING gets a row that convert leaves unbound. For a doctor card, convert loads the
 * avatar, toggles the badge, level label and the contact and appointment buttons from the item's
 * flags, and wires three click paths to listeners the screen registers through the setters. The
 * click handlers read the listener fields when tapped, not when bound, so a listener can be set or
 * replaced after rows are shown.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

import java.util.List;

public class AdvisoryMainListAdapter extends BaseMultiItemQuickAdapter<DoctorInfoResp, BaseViewHolder> {

    /**
     * Callback for the contact and appointment buttons. Both pass the same doctor, so the receiver
     * tells them apart by the view passed in.
     */
    public interface OnAdvisoryBtnClickListener {
        void onAdvisoryBtnClickListener(DoctorInfoResp info, View v);
    }

    private OnAdvisoryBtnClickListener onAdvisoryBtnClickListener;
    private boolean isSelectDoctor = false;

    public AdvisoryMainListAdapter(List<DoctorInfoResp> data, boolean isSelectDoctor) {
        super(data);

        this.isSelectDoctor = isSelectDoctor;

        addItemType(0, R.layout.item_advisory_main);
        // Items whose getItemType returns a value other than 0 or NOTHING have no registered
        // layout.
        addItemType(NOTHING, R.layout.item_advisory_main_list_nothing);
    }

    public OnAdvisoryBtnClickListener getOnAdvisoryBtnClickListener() {
        return onAdvisoryBtnClickListener;
    }

    public void setOnAdvisoryBtnClickListener(OnAdvisoryBtnClickListener onAdvisoryBtnClickListener) {
        this.onAdvisoryBtnClickListener = onAdvisoryBtnClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfoResp item) {
        // Captured by the anonymous listeners below, tying each listener to the item bound in this
        // call.
        final DoctorInfoResp info = item;
        // only the regular doctor item (type 0) needs binding
        if (item.getItemType() == 0) {
            ImageView avatarIv = helper.getView(R.id.avatar_iv);
            // Glide shows avatar_default_rec until the doctor's image has loaded.
            GlideApp.with(avatarIv.getContext()).load(item.getFaceUrl()).placeholder(R.drawable.avatar_default_rec).into(avatarIv);
            // The position is read when tapped, not when bound, so it stays correct after rows
            // above are inserted or removed.
            avatarIv.setOnClickListener(view -> {
                if (onAvatarClickListener != null) {
                    onAvatarClickListener.onItemClick(AdvisoryMainListAdapter.this, view, helper.getAdapterPosition());
                }
            });
            // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the
            // buttons below.
            if (item.isAuth()) {
                helper.getView(R.id.auth_iv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.auth_iv).setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.name_tv, item.getName());
            // A null or empty level name hides the label. Both branches set visibility because a
            // recycled row keeps the last value it was given.
            if (TextUtils.isEmpty(item.getProfessionLevelName())) {
                helper.getView(R.id.status_tv).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.status_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.status_tv, item.getProfessionLevelName());
            }
            helper.setText(R.id.hospital_tv, item.getHospital());
            helper.setText(R.id.addr_tv, item.getAddress());
            helper.setText(R.id.follow_count_tv, item.getFollowNum());
            helper.setText(R.id.good_count_tv, item.getPraiseNum());
            helper.setText(R.id.order_count_tv, item.getConsultCount());
            // GONE takes a button out of the layout entirely when the doctor does not accept that
            // kind of request.
            final int contactVis = item.isAcceptUser() ? View.VISIBLE : View.GONE;
            helper.getView(R.id.contact_tv).setVisibility(contactVis);
            final int orderVis = item.isAcceptAppointment() ? View.VISIBLE : View.GONE;
            helper.getView(R.id.order_tv).setVisibility(orderVis);
            // Listeners are replaced on every bind, so a recycled row always reports the item
            // bound last.
            helper.getView(R.id.contact_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdvisoryBtnClickListener != null) {
                        onAdvisoryBtnClickListener.onAdvisoryBtnClickListener(info, v);
                    }
                }
            });
            helper.getView(R.id.order_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdvisoryBtnClickListener != null) {
                        onAdvisoryBtnClickListener.onAdvisoryBtnClickListener(info, v);
                    }
                }
            });
        }
    }

    /**
     * Reuses the base adapter's OnItemClickListener type; it is called with this adapter, the
     * avatar view and the row position.
     */
    private OnItemClickListener onAvatarClickListener;

    public OnItemClickListener getOnAvatarClickListener() {
        return onAvatarClickListener;
    }

    public void setOnAvatarClickListener(OnItemClickListener onAvatarClickListener) {
        this.onAvatarClickListener = onAvatarClickListener;
    }

    /**
     * Type of the rows convert leaves unbound. It must match what DoctorInfoResp.getItemType
     * returns for such items.
     */
    public static final int NOTHING = 1;
    public static final int TITLE = 2;
}
