/*
 * Fragment that shows one doctor's summary card. onCreateView inflates through the base fragment,
 * binds the views and keeps the Unbinder so that onDestroyView can release them. setupView fills
 * the card from a DoctorInfo, resolving the title and department names through lookup utilities
 * and showing each service badge only when its flag is "1". setupView needs the bound views, so it
 * has to be called between onCreateView and onDestroyView.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorInfo;
import com.mitanix.g3.widget.base.BaseFragment;
import com.mitanix.g3.yuanyires.database.DepInfoUtil;
import com.mitanix.g3.yuanyires.database.DictUtil;

//咨询通用Fragment
public class DoctorInfoCommFrag extends BaseFragment {

    /**
     * Set in onCreateView and used in onDestroyView, where unbind nulls every bound view field.
     */
    Unbinder unbinder;
    @BindView(R.id.avatar_url)
    CircleImageView avatarUrl;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.is_online_tv)
    TextView isOnlineTv;
    @BindView(R.id.is_family_tv)
    TextView isFamilyTv;
    @BindView(R.id.is_appoint_tv)
    TextView isAppointTv;
    @BindView(R.id.is_team_tv)
    TextView isTeamTv;
    @BindView(R.id.is_private_tv)
    TextView isPrivateTv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hospital)
    TextView hospital;
    @BindView(R.id.effect)
    TextView effect;
    @BindView(R.id.attitude)
    TextView attitude;
    @BindView(R.id.effect_parent)
    LinearLayout effectParent;
    @BindView(R.id.goodat)
    TextView goodat;
    @BindView(R.id.goodat_content)
    TextView goodatContent;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.latelynum)
    TextView latelynum;

    @Override
    public int getContentView() {
        return R.layout.advisory_doctor_item;
    }

    public void setupView(DoctorInfo doctorInfo){
        // Glide shows the default avatar while the image loads, and the request is tied to this
        // fragment's lifecycle.
        GlideApp.with(this).load(doctorInfo.avatar_url).placeholder(R.drawable.avatar_default_rec).into(avatarUrl);
        name.setText(doctorInfo.name);
        title.setText(DictUtil.queryName("title",doctorInfo.title_id));
        // For example, hospital name "A" and a department that resolves to "B" give "A-B".
        hospital.setText(doctorInfo.h_name+"-"+ DepInfoUtil.queryName(doctorInfo.dept_id));
        effect.setText(doctorInfo.effect+"满意");
        attitude.setText(doctorInfo.attitude+"满意");

        goodatContent.setText(doctorInfo.goodat);
        rate.setText("24小时图文回复率："+doctorInfo.rate);
        latelynum.setText("近两周回复数："+doctorInfo.latelynum);

        // Each flag is compared with the constant first, so a null flag hides the badge instead of
        // throwing. INVISIBLE keeps the badge's space in the layout.
        isAppointTv.setVisibility("1".equals(doctorInfo.isappoint)?View.VISIBLE:View.INVISIBLE);
        isFamilyTv.setVisibility("1".equals(doctorInfo.isfamily)?View.VISIBLE:View.INVISIBLE);
        isTeamTv.setVisibility("1".equals(doctorInfo.isteam)?View.VISIBLE:View.INVISIBLE);
        isPrivateTv.setVisibility("1".equals(doctorInfo.isprivate)?View.VISIBLE:View.INVISIBLE);
        isOnlineTv.setVisibility("1".equals(doctorInfo.isonline)?View.VISIBLE:View.INVISIBLE);

        // GONE removes both specialty views from the layout even though goodatContent was filled
        // above.
        goodat.setVisibility(View.GONE);
        goodatContent.setVisibility(View.GONE);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views once its view is destroyed.
        unbinder.unbind();
    }
}
