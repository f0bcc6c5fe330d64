/*
 * Shows one DoctorInfoResp handed over as a parcelable extra. openActivity puts it in the intent;
 * onCreate reads it and fills fixed text views, using join for the hospital line. Nothing is
 * fetched, so the screen shows exactly what the caller passed. Empty good-at and profile texts
 * show 暂无.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.util.GlideUtils;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

/**
 * A doctor's resume (个人简介): photo, name, title, hospital and department, what the doctor is good
 * at and the full profile text. Without the doctor extra the screen closes.
 */
public class DoctorRecordActivity extends BaseToolBarActivity {
    /**
     * Extra key used by both openActivity and onCreate. Any other way of starting the screen must
     * put a parcelable DoctorInfoResp under this key.
     */
    public static final String DOCTOR_INFO = "doctor_info";

    public static void openActivity(Activity activity, DoctorInfoResp doctorInfo) {
        Intent intent = new Intent(activity, DoctorRecordActivity.class);
        intent.putExtra(DOCTOR_INFO, doctorInfo);
        activity.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yr_doctor_record_aty);
        setTitle("个人简介");
        DoctorInfoResp info = getIntent().getParcelableExtra(DOCTOR_INFO);
        // Finish before any view is touched, because every field set below reads info.
        if (info == null) {
            finish();
            return;
        }
        ImageView avatarIv = findViewById(R.id.yr_record_avatar_iv);
        GlideUtils.getSingleton().getHeaderDrawableRequestBuilder(info.getFaceUrl(), this,
                R.drawable.yr_icon_placeholder, false).into(avatarIv);
        ((TextView) findViewById(R.id.yr_record_name_tv)).setText(info.getName());
        ((TextView) findViewById(R.id.yr_record_title_tv)).setText(info.getProfessionLevelName());
        ((TextView) findViewById(R.id.yr_record_hospital_tv)).setText(join(info.getHospital(), info.getDepartment()));
        ((TextView) findViewById(R.id.yr_record_good_at_tv)).setText(
                TextUtils.isEmpty(info.getGoodAt()) ? "暂无" : info.getGoodAt());
        ((TextView) findViewById(R.id.yr_record_profile_tv)).setText(
                TextUtils.isEmpty(info.getProfile()) ? "暂无" : info.getProfile());
    }

    /**
     * Never returns null. Examples: ("市医院", "内科") gives "市医院 内科"; ("市医院", "") gives "市医院"; (null,
     * "内科") gives "内科"; (null, null) gives an empty string.
     */
    static String join(String hospital, String department) {
        if (TextUtils.isEmpty(department)) {
            return hospital == null ? "" : hospital;
        }
        if (TextUtils.isEmpty(hospital)) {
            return department;
        }
        return hospital + " " + department;
    }
}
