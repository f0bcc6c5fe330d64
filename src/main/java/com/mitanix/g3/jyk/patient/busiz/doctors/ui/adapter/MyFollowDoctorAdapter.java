/*
 * Fills the followed-doctor list from UserFollowBean items with two row types: 0 is a doctor card
 * and 1 is a section header reading 咨询医生. The card shows the avatar, level, name, hospital,
 * address and the follow, praise and treatment counts. It shows the verified badge, contact button
 * and appointment button according to the doctor's flags. Taps on contact or appointment go to the
 * one OnActionListener with the item and the tapped view. The isSelectDoctor flag is only stored.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.yuanyires.meta.resp.UserFollowListResp;

import java.util.List;

public class MyFollowDoctorAdapter extends BaseMultiItemQuickAdapter<UserFollowListResp.UserFollowBean, BaseViewHolder> {

    /**
     * Passes a null attrType to the full constructor.
     */
    public MyFollowDoctorAdapter(List<UserFollowListResp.UserFollowBean> data, boolean isSelectDoctor) {
        this(data, isSelectDoctor,null);
    }

    boolean isSelectDoctor = false;

    /**
     * Maps item types to layouts: 0 uses item_advisory_main and 1 uses
     * item_advisory_main_list_title, the same layouts MyExclusiveDoctorAdapter uses.
     */
    public MyFollowDoctorAdapter(List<UserFollowListResp.UserFollowBean> data, boolean isSelectDoctor, String attrType) {
        super(data);
        this.isSelectDoctor = isSelectDoctor;
        addItemType(0, R.layout.item_advisory_main);
        addItemType(1, R.layout.item_advisory_main_list_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserFollowListResp.UserFollowBean item) {
        int viewType = item.getItemType();
        switch (viewType) {
            case 0:   //正常数据
                ImageView imageView = helper.getView(R.id.avatar_iv);
                // Shows avatar_default_rec until the avatar URL loads.
                GlideApp.with(imageView.getContext()).load(item.getAvatarUrl()).placeholder(R.drawable.avatar_default_rec).into(imageView);
                // An empty level name sets the label to INVISIBLE, which keeps its space.
                // Otherwise the label is shown with the text. Both branches run because rows are
                // recycled.
                if(TextUtils.isEmpty(item.getProfessionLevelName())){
                    helper.getView(R.id.status_tv).setVisibility(View.INVISIBLE);
                }else {
                    helper.getView(R.id.status_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.status_tv, item.getProfessionLevelName());
                }
                helper.setText(R.id.name_tv, item.getName());
                helper.setText(R.id.hospital_tv, item.getHospital());
                helper.setText(R.id.addr_tv, item.getAddress());
                // 关注数量
                helper.setText(R.id.follow_count_tv, item.getFollowNum());
                // 好评数
                helper.setText(R.id.good_count_tv, item.getPraiseNum());
                // 接诊量
                helper.setText(R.id.order_count_tv, item.getTreatmentNum());
                // The badge and both buttons switch between VISIBLE and GONE, so a missing button
                // takes no space. A doctor with acceptUser false and acceptAppointment true shows
                // only the appointment button.
                boolean auth = item.isAuth();
                helper.getView(R.id.auth_iv).setVisibility(auth ? View.VISIBLE : View.GONE);
                boolean acceptUser = item.isAcceptUser();
                helper.getView(R.id.contact_tv).setVisibility(acceptUser ? View.VISIBLE : View.GONE);
                // 预约
                boolean acceptAppointment = item.isAcceptAppointment();
                helper.getView(R.id.order_tv).setVisibility(acceptAppointment ? View.VISIBLE : View.GONE);

                // 联系
                helper.getView(R.id.contact_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is checked at click time. Taps are ignored while none is
                        // set.
                        if (mOnActionListener != null) {
                            mOnActionListener.onActionListener(item, view);
                        }
                    }
                });
                // The appointment button shares the contact callback. The receiver tells them
                // apart by the view passed in.
                helper.getView(R.id.order_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnActionListener != null) {
                            mOnActionListener.onActionListener(item, view);
                        }
                    }
                });
                // Each case ends with break, so a doctor row never looks up tv_title, unlike in
                // MyExclusiveDoctorAdapter.
                break;
            case 1:
                TextView textView = helper.getView(R.id.tv_title);
                // The null check skips the title text if the row's layout has no tv_title.
                if (textView != null) {
                    textView.setText("咨询医生");
                }
                break;

        }
    }


    /**
     * Holds the single receiver for both button taps. Setting a new one replaces the old one.
     */
    private OnActionListener mOnActionListener;

    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }

    public interface OnActionListener {
        void onActionListener(UserFollowListResp.UserFollowBean item, View v);
    }
}
