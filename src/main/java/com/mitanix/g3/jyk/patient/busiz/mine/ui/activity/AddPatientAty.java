/*
 * Form screen for adding a patient under the logged-in user. ButterKnife binds the fields. A date
 * picker fills the birth date button, and a province, city and district picker fills the area
 * button while keeping the three names. The confirm button copies the form into a Patient, sends
 * it with PatientTask.addPatient, and closes the screen only when the server answers "200".
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.Patient;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.service.PatientTask;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;

/**
 * Desc:添加就诊人
 */
public class AddPatientAty extends BaseToolBarActivity {

    @BindView(R.id.birthDate)
    Button birthDate;
    @BindView(R.id.et_name)
    EditText name;
    @BindView(R.id.phone_number)
    EditText phone_number;
    @BindView(R.id.et_identity_number)
    EditText et_identity_number;
    @BindView(R.id.submit_area)
    Button submit_area;
    @BindView(R.id.gender)
    RadioGroup gender;
    @BindView(R.id.address)
    EditText address;

    JDCityPicker cityPicker;
    public JDCityConfig.ShowType mWheelType;
    private JDCityConfig jdCityConfig;

    {
        // Runs before onCreate and builds the config with province and city only; onCreate later
        // switches it to include districts.
        jdCityConfig = new JDCityConfig.Builder().build();
        mWheelType = JDCityConfig.ShowType.PRO_CITY;
    }


    UserInfo userInfo;
    String proTxt, ciTxt, disTxt;
    /**
     * Sex code sent to the server: 2 until a gender is checked, then 1 for male_tv and 0 for any
     * other option.
     */
    int genTxt = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_patient_aty);
        setTitle("添加就诊人");
        // Binding must follow setContentView so that the views exist.
        ButterKnife.bind(this);


        cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setConfig(jdCityConfig);


        // The show type is changed after setConfig, on the same config object already given to the
        // picker.
        mWheelType = JDCityConfig.ShowType.PRO_CITY_DIS;
        jdCityConfig.setShowType(mWheelType);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
//返回结果   省+   市
                if (null != province)
                    proTxt = province.getName();
                if (null != city)
                    ciTxt = city.getName();
                if (null != district)
                    disTxt = district.getName();

                // A null part keeps its earlier value. String concatenation shows any part that
                // was never set as the text null.
                submit_area.setText(proTxt + " " + ciTxt + " " + disTxt);
            }

            @Override
            public void onCancel() {

            }
        });

        gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                genTxt = checkedId == R.id.male_tv ? 1 : 0;
            }
        });


    }


    @OnClick(R.id.birthDate)
    public void selectBirthDate() {
        // Only the year, month and day columns are shown, to match the yyyy-MM-dd text put on the
        // button.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // savePatient later sends this button text as birthDate.
                birthDate.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .isCenterLabel(false)
                .build();


        pvTime.show();
    }


    @OnClick(R.id.submit_area)
    public void chooseArea() {
        cityPicker.showCityPicker();
    }


    @OnClick(R.id.confirm_tv)
    public void savePatient() {
        Patient patient = new Patient();

        // Values are taken straight from the views. cardType is always IDCARD, and sex goes as the
        // string form of genTxt, such as "1".
        patient.phonenum = phone_number.getText().toString();
        patient.toUid = SessionYY.userInfo.uid;
        patient.cardType = "IDCARD";
        patient.name = name.getText().toString();
        patient.cardNum = et_identity_number.getText().toString();
        patient.birthDate = birthDate.getText().toString();
        patient.sex = String.valueOf(genTxt);
        patient.city = ciTxt;
        patient.province = proTxt;
        patient.district = disTxt;
        patient.address = address.getText().toString();

        // Results are handled on the main thread because the toast and finish() touch the UI.
        // Errors are only logged.
        PatientTask.addPatient(patient)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> {
                    Log.d("tags", "res:" + rs);

                    if (TextUtils.equals("200", rs.resCode)) {
                        ToastUtils.showShort("添加成功");
                        finish();
                    } else {
                        ToastUtils.showShort(rs.resMsg);
                    }
                }, throwable -> {
                    Log.d("tags", "err:" + throwable.getMessage());
                });
    }


}
