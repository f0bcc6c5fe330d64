/*
 * Collects a recipient name, phone number, region and detailed address, then submits them through
 * AddressPresenter either as a new address or as an update of an existing one. The mode is fixed
 * in onCreate: if the launching intent carries JSON for an address that parses, the form is
 * prefilled and a save sends an AddressUpdate with that address's addrId; otherwise it adds a new
 * address. The request object mReq is shared across the flow: initView seeds the uid, the default
 * flag and, when editing, the region codes; the city picker overwrites the codes; goNext fills in
 * the text fields and sends. The presenter answers through setAddressAdd, which shows a toast and
 * closes the screen on success.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.presenter.AddressPresenter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.addrpicker.CityPickerFrag;
import com.mitanix.g3.yuanyires.database.RegionInfoUtil;
import com.mitanix.g3.yuanyires.meta.req.AddressAddReq;
import com.mitanix.g3.yuanyires.meta.resp.AddressAddResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressListResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressUpdate;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class AddressAddActivity extends BaseToolBarActivity<AddressPresenter> implements AddressPresenter.View {
    /**
     * Intent extra key holding the Gson JSON of the address to edit; its presence is what switches
     * the screen into edit mode.
     */
    private static final String ADDRESS_EDIT_INFO = "address_edit_info";

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.address_detail_et)
    EditText addressDetailEt;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Built up step by step by initView, selectAddress and goNext; the region codes sent on submit
     * come only from this object, never from the text in addressEt.
     */
    private AddressAddReq mReq = new AddressAddReq();
    Unbinder unbinder;
    /**
     * Stays null in add mode and is only read on paths guarded by isNewAdded being false.
     */
    private AddressListResp.AddressBean mAddressBean = null;
    private boolean isNewAdded = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddressAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Serializes the bean with Gson so onCreate can rebuild it from the string extra.
     */
    public static void start(Context context, AddressListResp.AddressBean bean) {
        Intent intent = new Intent(context, AddressAddActivity.class);
        intent.putExtra(ADDRESS_EDIT_INFO, new Gson().toJson(bean));
        context.startActivity(intent);
    }

    @Override
    public AddressPresenter createPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        unbinder = ButterKnife.bind(this);

        String string = getIntent().getStringExtra(ADDRESS_EDIT_INFO);

        // A missing extra and malformed JSON both lead to add mode, so a bad payload opens an
        // empty form instead of throwing.
        if (TextUtils.isEmpty(string)) {
            isNewAdded = true;
        } else {
            try {
                mAddressBean = new Gson().fromJson(string, AddressListResp.AddressBean.class);
                isNewAdded = false;
            } catch (JsonSyntaxException e) {
                isNewAdded = true;
            }
        }

        if (isNewAdded) {
            setTitle("添加新地址");
        } else {
            setTitle("编辑地址");
        }

        initView();
    }

    private void initView() {
        // Reads the uid from SessionYY.userInfo, which must already be set when this screen opens.
        mReq.setUid(SessionYY.userInfo.uid);
        // Every submit goes out with the default flag set to false, including edits, because
        // nothing below changes it.
        mReq.setDefault(false);
        findViewById(R.id.btn_submit).setOnClickListener(v -> goNext());
        addressEt.setOnClickListener(v -> selectAddress());

        if (!isNewAdded) {
            btnSubmit.setText("保存编辑");
            // Copies the stored status and region codes, so an edit saved without reopening the
            // picker keeps the original region.
            mReq.setStatus(mAddressBean.status);
            mReq.setProvinceCode(mAddressBean.provinceCode);
            mReq.setCityCode(mAddressBean.cityCode);
            mReq.setCountyCode(mAddressBean.countyCode);

            // Builds the displayed region by joining the looked-up province, city and county names
            // with no separator. The text only serves the emptiness check in goNext.
            String adr = RegionInfoUtil.queryProvince(mAddressBean.provinceCode) + RegionInfoUtil.queryCity(mAddressBean.cityCode) + RegionInfoUtil.queryCounty(mAddressBean.countyCode);

            nameEt.setText(mAddressBean.name);
            phoneEt.setText(mAddressBean.phonenum);
            addressDetailEt.setText(mAddressBean.address);
            addressEt.setText(adr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void updateStatus() {

    }

    @Override
    public void setAddressList(AddressListResp addressListResp) {

    }

    @Override
    public void setAddressAdd(AddressAddResp resutl) {
        hideLoading();
        if (resutl != null) {
            ToastUtils.showShort(isNewAdded ? "添加成功" : "保存成功");
            finish();
        } else {
            ToastUtils.showShort(isNewAdded ? "添加失败" : "保存失败");
        }
    }

    private void goNext() {
        updateValues();

        // The checks run in a fixed order and only the first failure is shown: name, phone,
        // region, detail, then phone length. For example, an empty name with a 10-digit phone
        // reports only the name. Values are not trimmed, so a field holding only spaces counts as
        // filled, and the length test counts those spaces too.
        String msg = TextUtils.isEmpty(name) ? "请输入姓名" : TextUtils.isEmpty(phone)
                ? "请输入手机号码" : TextUtils.isEmpty(address)
                ? "请选择地区" : TextUtils.isEmpty(detailAddress)
                ? "请输入详细地址" : phone.length() != 11
                ? "请输入11位手机号码" : "";
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
            return;
        }

        mReq.setName(name);
        mReq.setPhonenum(phone);
        mReq.setAddress(detailAddress);
        // The loading indicator shown here is hidden again in setAddressAdd.
        showLoading();

        if (isNewAdded) {
            presenter.addressAdd(mReq);
        } else {
            // Edit mode converts the assembled request and attaches the id of the address being
            // edited.
            AddressUpdate addressUpdate = new AddressUpdate();
            addressUpdate.convert(mReq);
            addressUpdate.setAddrId(mAddressBean.addrId);
            presenter.addressUpdate(addressUpdate);
        }
    }

    private void selectAddress() {
        CityPickerFrag frag = new CityPickerFrag();
        // The picker callback writes the display text and all three codes together, keeping
        // addressEt and mReq in step.
        frag.setOnClickListener(info -> {
            addressEt.setText(info.province_name + info.city_name + info.county_name);
            mReq.setProvinceCode(info.province_code);
            mReq.setCityCode(info.city_code);
            mReq.setCountyCode(info.county_code);
        }).show(getSupportFragmentManager(), "city");
    }

    /**
     * A snapshot of the form, refreshed by updateValues at the start of every submit.
     */
    private String name;
    private String phone;
    private String address;
    private String detailAddress;

    private void updateValues() {
        name = nameEt.getText().toString();
        phone = phoneEt.getText().toString();
        address = addressEt.getText().toString();
        detailAddress = addressDetailEt.getText().toString();
    }

}
