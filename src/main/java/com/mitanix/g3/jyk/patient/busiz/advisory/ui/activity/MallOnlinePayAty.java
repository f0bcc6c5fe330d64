/*
 * Shows an order-confirmation screen for one shop product that arrives as JSON in the launching
 * intent, builds a unified-order request from it, and starts WeChat or Alipay payment through the
 * presenter. start() serialises the product into the intent; onCreate and onNewIntent parse it
 * back and close the screen on a missing or malformed value, then build the request and fill the
 * views. When there is no main order number, the user's address list is fetched and the default
 * entry fills the address card. Submitting sends the request, toPay launches the checked payment
 * method, and the outcome arrives as a PayResultBean on the EventBus.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.OnlinePayPresenter;
import com.mitanix.g3.jyk.patient.busiz.coupon.presenter.AdvisoryCouponListPresenter;
import com.mitanix.g3.jyk.patient.busiz.mine.presenter.AddressPresenter;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.AddressListActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyMallOrderAty;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.meta.req.UnifiedorderReq;
import com.mitanix.g3.jyk.patient.meta.resp.AdvisoryCouponResp;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionCreateResp;
import com.mitanix.g3.jyk.patient.meta.resp.SessionPayResp;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RegionInfoUtil;
import com.mitanix.g3.yuanyires.meta.req.AddressListReq;
import com.mitanix.g3.yuanyires.meta.resp.AddressAddResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressListResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;
import com.mitanix.g3.yuanyires.pay.PayResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOnlinePayAty extends BaseToolBarActivity<OnlinePayPresenter> implements
        OnlinePayPresenter.View, AdvisoryCouponListPresenter.View, AddressPresenter.View {

    /**
     * Holds the binding made in onCreate; onDestroy releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.pay_ali_stv)
    SuperTextView payAliStv;
    @BindView(R.id.pay_wx_stv)
    SuperTextView payWxStv;
    @BindView(R.id.iv_product)
    ImageView productIv;
    @BindView(R.id.tv_product_title)
    TextView productTitleTv;
    @BindView(R.id.tv_select)
    TextView selectedPackageTv;
    @BindView(R.id.tv_price_sale)
    TextView priceSaleTv;
    @BindView(R.id.tv_product_count)
    TextView productCountTv;
    @BindView(R.id.price_stv)
    SuperTextView priceStv;
    @BindView(R.id.msg_et)
    EditText msgEt;
    @BindView(R.id.ll_address_info)
    View llAddressInfo;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    /**
     * Set only by a SUCCESS_PAY event; once true, submit opens the order list instead of paying
     * again.
     */
    private boolean isPayed = false;
    private SessionPayResp resp;
    /**
     * True from toPay until the next onResume, so returning from the payment app clears the
     * loading indicator even if no pay event arrives.
     */
    private boolean isPaying = false;

    /**
     * Extra keys written by start() and read back in onCreate and onNewIntent.
     */
    private static final String PRODUCT_DETAIL_INFO = "product_detail_info";
    private static final String MAIN_ORDER_NO = "main_order_no";

    /**
     * start() sets this true only when no main order number is given; a missing extra also reads
     * as true.
     */
    private static final String NEED_ADDRESS = "need_address";

    private ShopProductDetailResp mShopProductDetailResp;

    /**
     * Replaced wholesale by initPayReq; getPayReq fills in pay type, message and address just
     * before each submit.
     */
    private UnifiedorderReq mReq = new UnifiedorderReq();
    /**
     * Never null after parsing: empty means a new order is created through unifiedPay, otherwise
     * that order is paid through unifiedOrderPay.
     */
    private String mainOrderNumber = "";

    private boolean isNeedAddress = true;

    private AddressPresenter addressPresenter;
    /**
     * Starts as an empty bean, so the name and phone check in gotoNext fails until an address is
     * set.
     */
    private AddressListResp.AddressBean mAddressBean = new AddressListResp.AddressBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_online_pay_aty);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // An empty or missing product extra closes the screen before anything reads
        // mShopProductDetailResp.
        String productDetailInfo = getIntent().getStringExtra(PRODUCT_DETAIL_INFO);
        if (TextUtils.isEmpty(productDetailInfo)) {
            finish();
            return;
        }
        mainOrderNumber = getIntent().getStringExtra(MAIN_ORDER_NO);
        mainOrderNumber = mainOrderNumber == null ? "" : mainOrderNumber;
        // Malformed JSON also closes the screen instead of leaving the product null.
        try {
            mShopProductDetailResp = new Gson().fromJson(productDetailInfo, ShopProductDetailResp.class);
        } catch (JsonSyntaxException e) {
            finish();
            return;
        }
        isNeedAddress = getIntent().getBooleanExtra(NEED_ADDRESS, true);
        // Builds the request from the parsed product; getPayReq later relies on its single orgIds
        // entry.
        initPayReq();
        initView();
        setTitle("确认订单");
    }

    /**
     * Without a main order number the screen requires an address and creates a new order.
     */
    public static void start(Context context, ShopProductDetailResp detailResp) {
        start(context, detailResp, "");
    }

    public static void start(Context context, ShopProductDetailResp detailResp, String mainOrderNumber) {
        Intent intent = new Intent(context, MallOnlinePayAty.class);
        intent.putExtra(PRODUCT_DETAIL_INFO, new Gson().toJson(detailResp));
        intent.putExtra(MAIN_ORDER_NO, mainOrderNumber);
        // Address is needed only for a new order: "" gives true, any non-empty order number gives
        // false.
        intent.putExtra(NEED_ADDRESS, TextUtils.isEmpty(mainOrderNumber));
        context.startActivity(intent);
    }

    /**
     * Repeats the onCreate parsing for an intent delivered to this instance, replacing the
     * product, order number, address flag and request.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String productDetailInfo = getIntent().getStringExtra(PRODUCT_DETAIL_INFO);
        if (TextUtils.isEmpty(productDetailInfo)) {
            finish();
            return;
        }
        try {
            mShopProductDetailResp = new Gson().fromJson(productDetailInfo, ShopProductDetailResp.class);
        } catch (JsonSyntaxException e) {
            finish();
            return;
        }
        mainOrderNumber = getIntent().getStringExtra(MAIN_ORDER_NO);
        mainOrderNumber = mainOrderNumber == null ? "" : mainOrderNumber;
        isNeedAddress = getIntent().getBooleanExtra(NEED_ADDRESS, true);
        initPayReq();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the payment app lands here; clearing the flag keeps the indicator from
        // being hidden twice.
        if (isPaying) {
            isPaying = false;
            hideLoading();
        }
    }

    /**
     * Fills the product card from the parsed detail and its selected spec, preselects WeChat, and
     * either loads addresses or hides the address card.
     */
    private void initView() {
        // The checkboxes ignore direct taps, so only row clicks in onViewClicked change the
        // method, which keeps exactly one checked.
        payAliStv.getCheckBox().setClickable(false);
        payWxStv.getCheckBox().setClickable(false);
        // Matches the "WX_APP_PAY" default set in initPayReq.
        payWxStv.setCbChecked(true);
        GlideApp.with(this)
                .load(mShopProductDetailResp.getPicUrl())
                .placeholder(R.drawable.avatar_default_rec)
                .into(productIv);
        productTitleTv.setText(mShopProductDetailResp.getProdName());

        // An index outside the specs list, e.g. -1 or one equal to its size, means no spec and the
        // product's own sale price; initPayReq uses the same rule so the shown and charged prices
        // agree.
        int specIndex = mShopProductDetailResp.curSpecIndex;
        ShopProductDetailResp.SpecsBean specsBean = specIndex >= 0 && specIndex < mShopProductDetailResp.getSpecs().size()
                ? mShopProductDetailResp.getSpecs().get(specIndex) : null;
        String salePrice = specsBean == null ? mShopProductDetailResp.getSalePrice() : specsBean.getSalePrice();
        // A missing spec or an empty spec name falls back to the product name.
        if (specsBean == null || TextUtils.isEmpty(specsBean.getSepcName())) {
            selectedPackageTv.setText("套餐：" + mShopProductDetailResp.getProdName());
        } else {
            selectedPackageTv.setText("套餐：" + MallHelper.getSelected(specsBean.getSepcName()));
        }
        priceSaleTv.setText(MallHelper.getStrPrice(salePrice));
        productCountTv.setText("x" + mShopProductDetailResp.prodCount);

        // For a count of 2 the text reads 共 2 件商品 小计：￥ followed by MallHelper's formatting of
        // getTotalPrice(salePrice, 2).
        priceStv.setRightString(getPriceText(mShopProductDetailResp.prodCount, salePrice));

        // Created on every initView, so a new intent also gets a fresh presenter.
        addressPresenter = new AddressPresenter(this);
        llAddressInfo.setOnClickListener(v -> {
            AddressListActivity.start(getContext());
        });
        // The reply arrives in setAddressList, which shows the default entry.
        if (isNeedAddress) {
            llAddressInfo.setVisibility(View.VISIBLE);
            AddressListReq addressListReq = new AddressListReq();
            addressListReq.uid = SessionYY.userInfo.uid;
            addressPresenter.addressList(addressListReq);
        } else {
            llAddressInfo.setVisibility(View.GONE);
        }
    }

    private String getPriceText(int count, String salePrice) {
        return "共 " + count + " 件商品 小计：￥" + MallHelper.getStrPrice(MallHelper.getTotalPrice(salePrice, count));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.pay_ali_stv, R.id.pay_wx_stv, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_ali_stv:
                payAliStv.setCbChecked(true);
                payWxStv.setCbChecked(false);
                break;
            case R.id.pay_wx_stv:
                payAliStv.setCbChecked(false);
                payWxStv.setCbChecked(true);
                break;
            case R.id.btn_submit:
                gotoNext();
                break;
        }
    }

    @Override
    public OnlinePayPresenter createPresenter() {
        return new OnlinePayPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayResultBean result) {
        hideLoading();
        // Success marks the order paid, opens the result screen and closes this one; FAIL_PAY
        // shows a cancel toast; any other status shows its message only when non-empty.
        if (TextUtils.equals("SUCCESS_PAY", result.getResultStatus())) {
            isPayed = true;
            OnlinePayResult1Aty.start(getContext());
            finish();
        } else if (TextUtils.equals("FAIL_PAY", result.getResultStatus())) {
            ToastUtils.showLong("支付取消");
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showLong(result.getMsg());
        }
    }

    @Override
    public void toPay(SessionPayResp resp) {
        this.resp = resp;
        isPaying = true;
        showLoading("支付中...");
        if (isWeixinPay()) {
            presenter.payForWx(MallOnlinePayAty.this, resp);
        } else {
            presenter.payForAli(MallOnlinePayAty.this, resp);
        }
    }

    @Override
    public void setOrderNo(String orderNo) {
        this.mainOrderNumber = orderNo;
    }

    private void gotoNext() {
        // Requires both name and phone only when the address card is in use.
        if (isNeedAddress) {
            if (mAddressBean == null || TextUtils.isEmpty(mAddressBean.name) || TextUtils.isEmpty(mAddressBean.phonenum)) {
                ToastUtils.showShort("请选择收货地址");
                return;
            }
        }

        LogUtils.e("gotoNext: isPayed " + isPayed);
        // After a successful payment a second submit opens the order list and closes this screen.
        if (!isPayed) {
            if (TextUtils.isEmpty(mainOrderNumber)) {
                presenter.unifiedPay(getPayReq());
            } else {
                presenter.unifiedOrderPay(getPayReq(), mainOrderNumber);
            }
        } else {
            MyMallOrderAty.start(getContext(), "");
            finish();
        }
    }

    /**
     * Mutates and returns the shared mReq, so repeated submits send the same object with the
     * address and message overwritten.
     */
    private UnifiedorderReq getPayReq() {
        if (payWxStv.getCheckBox().isChecked()) {
            mReq.payType = "WX_APP_PAY";
        } else {
            mReq.payType = "ALI_APP_PAY";
        }
        // initPayReq always creates exactly one orgIds entry, so index 0 carries the buyer
        // message.
        mReq.orgIds.get(0).message = msgEt.getText().toString();
        if (isNeedAddress) {
            UnifiedorderReq.ReceiverAddressBean rbean = new UnifiedorderReq.ReceiverAddressBean();
            rbean.convertFromAddressBean(mAddressBean);
            mReq.receiverAddress = rbean;
        }
        return mReq;
    }

    private boolean isWeixinPay() {
        return payWxStv.getCheckBox().isChecked();
    }

    /**
     * Builds a one-group, one-product order whose price comes from the selected spec or, without
     * one, from the product.
     */
    private void initPayReq() {
        UnifiedorderReq req = new UnifiedorderReq();
        int currentSpecIndex = mShopProductDetailResp.curSpecIndex;
        int prodCount = mShopProductDetailResp.prodCount;

        // Default only; getPayReq sets the real type from the checked row on submit.
        req.payType = "WX_APP_PAY";
        req.uid = SessionYY.userInfo.uid;
        req.orderSource = "YAKAPP";

        UnifiedorderReq.OrgIdsBean.ProductsBean product = new UnifiedorderReq.OrgIdsBean.ProductsBean();

        req.orderType = "COMMON_GOODS";
        req.showName = mShopProductDetailResp.getProdName();

        product.prodCount = prodCount;
        product.prodId = mShopProductDetailResp.getProdId();
        product.prodName = mShopProductDetailResp.getProdName();
        product.picUrl = mShopProductDetailResp.getPicUrl();

        // Without a valid spec the product's name and id also serve as spec name and spec id.
        if (currentSpecIndex < 0 || currentSpecIndex >= mShopProductDetailResp.getSpecs().size()) {
            String price = mShopProductDetailResp.getSalePrice();
            // orderPrice and payFee are the same total since the group's discountFee is 0.
            req.orderPrice = MallHelper.getTotalPrice(price, prodCount);
            req.payFee = MallHelper.getTotalPrice(price, prodCount);

            product.prodPrice = price;
            product.sepcName = mShopProductDetailResp.getProdName();
            product.specId = mShopProductDetailResp.getProdId();
        } else {
            String price = mShopProductDetailResp.getSpecs().get(currentSpecIndex).getSalePrice();
            req.orderPrice = MallHelper.getTotalPrice(price, prodCount);
            req.payFee = MallHelper.getTotalPrice(price, prodCount);

            product.prodPrice = price;
            product.sepcName = mShopProductDetailResp.getSpecs().get(currentSpecIndex).getSepcName();
            product.specId = mShopProductDetailResp.getSpecs().get(currentSpecIndex).getSpecId();
        }

        List<UnifiedorderReq.OrgIdsBean> beanList = new ArrayList<>();
        List<UnifiedorderReq.OrgIdsBean.ProductsBean> productsBeanList = new ArrayList<>();
        UnifiedorderReq.OrgIdsBean idsBean = new UnifiedorderReq.OrgIdsBean();
        productsBeanList.add(product);

        // One group with zero logistics and discount fees holding the single product.
        idsBean.logisticsFee = 0;
        idsBean.orgId = 0;
        idsBean.discountFee = 0;
        idsBean.products = productsBeanList;

        beanList.add(idsBean);

        req.orgIds = beanList;
        mReq = req;
    }

    /**
     * Stores the bean as the current address and shows region names looked up from the province,
     * city and county codes, two spaces, then the street address.
     */
    private void updateAddressView(AddressListResp.AddressBean mAddressBean) {
        this.mAddressBean = mAddressBean;
        String allname = RegionInfoUtil.queryProvince(mAddressBean.provinceCode) +
                RegionInfoUtil.queryCity(mAddressBean.cityCode) +
                RegionInfoUtil.queryCounty(mAddressBean.countyCode) +
                "  ";
        phoneTv.setText(mAddressBean.phonenum);
        nameTv.setText(mAddressBean.name);
        addressTv.setText(allname + mAddressBean.address);
    }

    @Override
    public void setAddressList(AddressListResp addressListResp) {
        if (addressListResp != null
                && addressListResp.getData() != null
                && addressListResp.getData().size() > 0) {
            for (AddressListResp.AddressBean bean : addressListResp.getData()) {
                if (bean.isDefault()) {
                    updateAddressView(bean);
                }
            }
        }
    }

    /**
     * Interface callbacks not used by this screen.
     */
    @Override
    public void setAddressAdd(AddressAddResp addressAddResp) {

    }

    @Override
    public void setData(List<AdvisoryCouponResp.AdvisoryCouponBean> list) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                String jsonBean = data.getStringExtra("data");
                mAddressBean = new Gson().fromJson(jsonBean, AddressListResp.AddressBean.class);
                updateAddressView(mAddressBean);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void toLCIMConversationActivity(DoctorItemSessionCreateResp result) {

    }

    @Override
    public void updateStatus() {

    }
}
