/*
 * Collects a user's real-name details (name, ID number, birth date, sex, region, address) and two
 * ID photos, then submits them for review. onCreate looks up the text fields and fills the form
 * from the inherited userInfo through initStatus. It then wires a province/city/district picker
 * and a gender listener. initData fetches the stored record, and generate appends two photo
 * entries (types "4" and "5") and refreshes the adapter. getSelected builds one upload per changed
 * photo, recording the returned URLs. authSave checks the name and ID number, copies the form
 * state into userInfo, sends it, and on success calls saveAction.
 */
package com.mitanix.g3.yuanyires.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.meta.req.AuthQuery;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.LoginTask;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 用户实名认证
 */
public class IdentificationActivity extends AuthMainActivity {
    /**
     * These three views are assigned by findViewById in onCreate before initStatus reads them.
     * They are not set by the generated binding.
     */
    EditText etName;
    TextView etTypeCertificate;
    EditText etIdentityNumber;
    @BindView(R2.id.birthDate)
    Button birthDate;

    /**
     * Sex code sent on submit. It starts from the stored sex when a radio button is shown checked,
     * else 2, and the gender listener changes it.
     */
    int genTxt = 2;
    @BindView(R2.id.address)
    EditText address;

    /**
     * Region names shown on submit_area and copied into userInfo on submit. initStatus seeds them
     * from userInfo, and the picker replaces each level separately, so a level the picker returns
     * as null keeps its previous value.
     */
    String ciTxt;
    String proTxt;
    String disTxt;
    /**
     * Starts as PRO_CITY, but onCreate switches it to PRO_CITY_DIS before the picker is shown.
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    JDCityPicker cityPicker;

    @BindView(R2.id.submit_area)
    Button submit_area;
    @BindView(R2.id.gender)
    RadioGroup gender;
    @BindView(R2.id.male)
    RadioButton male;
    @BindView(R2.id.female)
    RadioButton female;
    /**
     * Set only by the upload callbacks in getSelected: a type "4" entry writes the front URL and
     * any other type writes the back URL.
     */
    String frontPhotoUrl;
    String backPhotoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("实名认证");
        etName = findViewById(R.id.et_name);//接受输入名字
        etTypeCertificate =  findViewById(R.id.et_type_certificate);
        etIdentityNumber = findViewById(R.id.et_identity_number);

        // The inherited photo list is hidden on this screen, yet generate still appends entries to
        // it and getSelected reads the adapter data.
        recyclerView.setVisibility(View.GONE);
        // Must run after the three findViewById calls above, because it writes to those fields.
        initStatus();
        cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setConfig(jdCityConfig);
        // The show type is set on the same config instance after it was passed to the picker, so
        // the wheel covers province, city and district.
        mWheelType = JDCityConfig.ShowType.PRO_CITY_DIS;
        jdCityConfig.setShowType(mWheelType);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (province != null) {
                    proTxt = province.getName();
                }
                if (city != null) {
                    ciTxt = city.getName();
                }

                if (district != null) {
                    disTxt = district.getName();
                }
                // Java concatenation turns a null name into the text "null", so a level that was
                // never set shows up that way.
                submit_area.setText(proTxt + " " + ciTxt + " " + disTxt);
            }
            @Override
            public void onCancel() {
            }
        });
        // Registered after initStatus, so the setChecked calls there do not reach this listener;
        // initStatus sets genTxt itself instead.
        gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than male maps to 0.
                genTxt = checkedId == R.id.male ? 1 : 0;
            }
        });
    }

    private void initStatus() {
        // Name and ID number become read-only when the status is "PASS" or "AUDITING". Birth date,
        // area and address stay editable in every status.
        boolean enable = !(TextUtils.equals(userInfo.certifyStatus, "PASS")
                || TextUtils.equals(userInfo.certifyStatus, "AUDITING"));
        etName.setEnabled(enable);
        etIdentityNumber.setEnabled(enable);
        etTypeCertificate.setEnabled(false);

        etName.setText(userInfo.name);
        // The card type is forced to "IDCARD" each time the screen opens, to match the fixed label
        // below.
        userInfo.cardType="IDCARD";
        etTypeCertificate.setText("身份证");
        etIdentityNumber.setText(userInfo.cardNum);
        birthDate.setText(userInfo.birthDate);
        address.setText(userInfo.address);
        // Example: sex "1" checks male and gives genTxt 1; "0" checks female and gives 0; any
        // other non-null value, such as "2", checks neither and leaves genTxt at 2.
        if (userInfo.sex != null) {
            male.setChecked(userInfo.sex.equals("1"));
            female.setChecked(userInfo.sex.equals("0"));
            genTxt = male.isChecked() ? 1 : female.isChecked() ? 0 : genTxt;
        }
        proTxt = userInfo.province;
        ciTxt = userInfo.city;
        disTxt = userInfo.district;
        // The region fields are copied even when some are null, but the label text is only set
        // when all three levels are present.
        if (userInfo.province != null && userInfo.city != null && userInfo.district != null) {
            submit_area.setText(userInfo.province + " " + userInfo.city + " " + userInfo.district);
        }
        etName.clearFocus();
        etIdentityNumber.clearFocus();
        // This is the submit action; the click leads straight to authSave.
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authSave();
            }
        });
    }

    /**
     * 选择出生日期
     */
    @OnClick(R2.id.birthDate)
    public void selectBirthDate() {
        //出生日期
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The wheel shows only year, month and day. The chosen date is written to userInfo
                // right away, so userInfo changes even if the form is never submitted.
                birthDate.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                userInfo.birthDate = birthDate.getText().toString();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    @OnClick(R2.id.submit_area)
    public void chooseArea() {
        // The picker's selection comes back through the listener set in onCreate.
        cityPicker.showCityPicker();
    }

    @Override
    protected void initView() {
        super.initView();
        // Nested scrolling is turned off so the list does not scroll on its own inside the page.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // The fetched record goes to generate. Errors get only the base subscriber's handling, so
        // no photo entries are added then.
        LoginTask.verifiedQuery(userInfo.uid)
                .subscribe(new NetSubscriber<UserInfo>() {
                    @Override
                    public void onNext(UserInfo bean) {
                        generate(bean);
                    }

                    @Override
                    protected void onError(String code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    @Override
    protected List<Observable<String>> getSelected() {
        List<Observable<String>> selectList = Lists.newArrayList();
        for (AuthQuery datum : adapter.getData()) {
            if (StringUtil.isNotEmpty(datum.picUrlNew) && !datum.picUrlNew.equals(datum.picUrl)) {
                selectList.add(CommTask.fileUpload(new File(datum.picUrlNew)).doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // "4" is the front photo; any other type is treated as the back photo.
                        if ("4".equals(datum.type))
                            frontPhotoUrl = s;
                        else
                            backPhotoUrl = s;
                    }
                }));
            }
        }
        return selectList;
    }

    @Override
    protected void authSave() {
        // The name is checked first, then the ID number. The method returns at the first field
        // that CheckUtil reports empty, passing it the prompt text for that field.
        String userName = etName.getText().toString();
        String userIdentityNumber = etIdentityNumber.getText().toString();
        if (CheckUtil.isEmpty(userName, "请填写姓名")){
            return;
        }else if (CheckUtil.isEmpty(userIdentityNumber, "请填写身份证号")) {
            return;
        }
        userInfo.name=userName;
        userInfo.cardNum=userIdentityNumber;
        // Region values come from the picker fields, not from the label text, so the stored names
        // are submitted as they are.
        userInfo.province = proTxt;
        userInfo.district = disTxt;
        userInfo.city = ciTxt;
        userInfo.address = address.getText().toString();
        // For example "2" when no gender button is checked.
        userInfo.sex =  String.valueOf(genTxt);
        userInfo.frontPhotoUrl = "";
        userInfo.backPhotoUrl = "";

        showLoading("提交中...");
        // hideLoading runs in doFinally as well as in onNext, so the loading dialog is also
        // removed on error.
        LoginTask.verifiedSave(userInfo)
                .doFinally(() -> hideLoading())
                .subscribe(new NetSubscriber<NullResp>() {
                    @Override
                    public void onNext(NullResp bean) {
                        hideLoading();
                        CustomToast.shortShow("提交成功，等待审核");
                        saveAction();
                    }
                    @Override
                    protected void onError(String code, String message) {
                        super.onError(code, message);
                        CustomToast.shortShow(message);
                    }
                });
    }

    /**
     * Called only after a successful submit; here it simply closes the screen.
     */
    protected void saveAction() {
        finish();
    }

    /**
     * Name and card number overwrite the fields only when the fetched value is non-empty. Each
     * call appends two more entries to defualt.
     */
    private void generate(UserInfo query) {
        if (StringUtil.isNotEmpty(query.name))
            etName.setText(query.name);
        if (StringUtil.isNotEmpty(query.cardNum))
            etIdentityNumber.setText(query.cardNum);



        AuthQuery auth = new AuthQuery();
        auth.type = "4";
        auth.picUrl = query == null ? "" : query.frontPhotoUrl;
        auth.picUrlNew = query == null ? "" : query.frontPhotoUrl;
        // The status comes from the local userInfo, not from the fetched record.
        auth.status = userInfo.certifyStatus;
        defualt.add(auth);
        auth = new AuthQuery();
        auth.type = "5";
        auth.picUrl = query == null ? "" : query.backPhotoUrl;
        auth.picUrlNew = query == null ? "" : query.backPhotoUrl;
        auth.status = userInfo.certifyStatus;
        defualt.add(auth);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // No toolbar menu is used on this screen.
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_identification;
    }
}
