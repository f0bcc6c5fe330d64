/*
 * Fills a list of MyDoctorInfo with two row types: 0 is a doctor card and 1 is a section header.
 * The card loads the avatar, shows the verified badge and name, and shows the title level only
 * when there is one. It also sets the hospital, address and three count labels. Taps on the
 * contact and appointment buttons both go to the one OnActionListener with the item and the tapped
 * view, so the receiver can tell the buttons apart by the view. The isSelectDoctor flag is only
 * stored.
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
import com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfo;

import java.util.List;

public class MyExclusiveDoctorAdapter extends BaseMultiItemQuickAdapter<MyDoctorInfo, BaseViewHolder> {

    /**
     * Passes a null attrType to the full constructor.
     */
    public MyExclusiveDoctorAdapter(List<MyDoctorInfo> data, boolean isSelectDoctor) {
        this(data, isSelectDoctor,null);
    }

    boolean isSelectDoctor = false;

    /**
     * Maps item types to layouts: getItemType() 0 uses item_advisory_main and 1 uses
     * item_advisory_main_list_title. Any other type has no registered layout here.
     */
    public MyExclusiveDoctorAdapter(List<MyDoctorInfo> data, boolean isSelectDoctor, String attrType) {
        super(data);
        this.isSelectDoctor = isSelectDoctor;
        addItemType(0, R.layout.item_advisory_main);
        addItemType(1, R.layout.item_advisory_main_list_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyDoctorInfo item) {
        int viewType = item.getItemType();
        switch (viewType){
            case 0:
                ImageView imageView = helper.getView(R.id.avatar_iv);
                GlideApp.with(imageView.getContext()).load(item.faceUrl).placeholder(R.drawable.avatar_default_rec).into(imageView);
                // 已认证
                helper.getView(R.id.auth_iv).setVisibility(View.VISIBLE);
                helper.setText(R.id.name_tv, item.name);
                // INVISIBLE keeps the label's space in the row, so the layout does not shift when
                // the level name is missing. Both branches set visibility because row views are
                // reused.
                if(TextUtils.isEmpty(item.professionLevelName)){
                    helper.getView(R.id.status_tv).setVisibility(View.INVISIBLE);
                }else {
                    helper.getView(R.id.status_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.status_tv, item.professionLevelName);
                }
                helper.setText(R.id.hospital_tv, "医院");
                helper.setText(R.id.addr_tv, item.address);
                // 关注数量
                helper.setText(R.id.follow_count_tv, "55");
                // 好评数
                helper.setText(R.id.good_count_tv, "55");
                // 接诊量
                helper.setText(R.id.order_count_tv, "55");

                // 联系
                helper.getView(R.id.contact_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read when the click happens, so a listener set after
                        // binding still receives taps. With no listener set, taps do nothing.
                        if (mOnActionListener != null) {
                            mOnActionListener.onActionListener(item,view);
                        }
                    }
                });
                // Gets the same callback as the contact button. The receiver uses the passed view
                // to decide which action was tapped.
                helper.getView(R.id.order_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnActionListener != null) {
                            mOnActionListener.onActionListener(item,view);
                        }
                    }
                });
                // falls through: the title view is looked up for this type as well
            case 1:
                // Type 0 rows also reach this code through the fall-through. The null check covers
                // a layout that has no tv_title view.
                TextView textView = helper.getView(R.id.tv_title);
                if (textView != null) {
                    textView.setText("咨询医生");
                }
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
        void onActionListener(MyDoctorInfo item,View v);
    }
}
