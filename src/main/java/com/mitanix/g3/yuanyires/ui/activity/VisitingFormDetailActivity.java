/*
 * Shows one visiting schedule entry that arrives as the parcelable extra "visiting_form_key".
 * onCreate copies the entry's fields into a VisitingFormReq, and initView then fills the labels
 * from the same entry: cycle text, hospital, a province-city-county address and up to two time
 * ranges. onActivityResult can replace the hospital, and it updates both the label and the request
 * so req keeps matching what is shown. The presenter's list callback is not used by this screen.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.database.RegionInfoUtil;
import com.mitanix.g3.yuanyires.meta.resp.VisitingFormReq;
import com.mitanix.g3.yuanyires.meta.resp.VisitingFormResp;
import com.mitanix.g3.yuanyires.ui.presenter.VisitingFormPresenter;

import java.util.List;

import org.joda.time.DateTime;

public class VisitingFormDetailActivity extends BaseToolBarActivity<VisitingFormPresenter> implements VisitingFormPresenter.View {

    @BindView(R2.id.tv_am_start_time)
    TextView tvAmStartTime;
    @BindView(R2.id.tv_am_end_time)
    TextView tvAmEndTime;
    @BindView(R2.id.tv_pm_start_time)
    TextView tvPmStartTime;
    @BindView(R2.id.tv_pm_end_time)
    TextView tvPmEndTime;
    @BindView(R2.id.tv_visiting_hospital)
    TextView tvVisitingHospital;
    @BindView(R2.id.tv_cycle)
    TextView tvCycle;
    @BindView(R2.id.tv_visiting_address)
    TextView tvVisitingAddress;

    /**
     * Request copy of the displayed entry; it only gets values when the extra is present, and
     * later a new hospital from onActivityResult.
     */
    private VisitingFormReq req = new VisitingFormReq();
    private VisitingFormResp visitingFormResp;

    @Override
    public VisitingFormPresenter createPresenter() {
        return new VisitingFormPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting_form_detail);
        ButterKnife.bind(this);
        setTitle("时间表");
        visitingFormResp = getIntent().getParcelableExtra("visiting_form_key");
        // Without the extra, req stays empty and initView leaves every label untouched.
        if (visitingFormResp != null) {
            req.setStatus(visitingFormResp.getStatus());
            req.setWorkSegment(visitingFormResp.getWorkSegment());
            req.setHospital(visitingFormResp.getHospital());
            req.setProvinceCode(visitingFormResp.getProvinceCode());
            req.setCityCode(visitingFormResp.getCityCode());
            req.setCountyCode(visitingFormResp.getCountyCode());
            req.setCycle(visitingFormResp.getCycle());
            req.setVisiteInfoId(visitingFormResp.getVisiteInfoId());
            req.setTimeList(visitingFormResp.getTimeList());
        }
        initView();
    }

    /**
     * Required by the presenter's view contract; left empty because this screen is filled once
     * from the intent, not from a query.
     */
    @Override
    public void setData(List<VisitingFormResp> data) {

    }

    private void initView() {
        if (visitingFormResp != null) {
            tvCycle.setText(visitingFormResp.getCycleText());
            tvVisitingHospital.setText(visitingFormResp.getHospital());
            // Joins the three region lookups with dashes, so names A, B and C become "A-B-C"; each
            // part is looked up from its code.
            String address = RegionInfoUtil.queryProvince(visitingFormResp.getProvinceCode()) + "-" +
                    RegionInfoUtil.queryCity(visitingFormResp.getCityCode()) + "-" +
                    RegionInfoUtil.queryCounty(visitingFormResp.getCountyCode());
            tvVisitingAddress.setText(address);
            if (visitingFormResp.getTimeList() != null && visitingFormResp.getTimeList().size() > 0) {
                int size = visitingFormResp.getTimeList().size();
                // Entry 0 fills the morning pair and entry 1 the afternoon pair; with three
                // entries, the third reaches the i >= 2 check and ends the method, so later
                // entries are never shown.
                for (int i = 0; i < size; i++) {
                    VisitingFormResp.VisiteTime time = visitingFormResp.getTimeList().get(i);
                    if (i == 0) {
                        tvAmStartTime.setText(time.getBeginTime());
                        tvAmEndTime.setText(time.getEndTime());
                    } else if (i == 1) {
                        tvPmStartTime.setText(time.getBeginTime());
                        tvPmEndTime.setText(time.getEndTime());
                    }
                    if (i >= 2) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens a 24-hour TimePickerDialog preset to dt's hour and minute, and the chosen time goes to
     * listener.
     */
    private void showTimePickerDialog(DateTime dt, TimePickerDialog.OnTimeSetListener listener) {
        int hour = dt.getHourOfDay();
        int mit = dt.getMinuteOfHour();
        new TimePickerDialog(this, listener, hour, mit, true).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing.
        if (resultCode != RESULT_OK) return;
        String hospital = data.getStringExtra("hospital_key");
        // An empty hospital name is ignored, so the current label and req value are kept.
        if (!TextUtils.isEmpty(hospital)) {
            tvVisitingHospital.setText(hospital);
            req.setHospital(hospital);
        }
    }
}
