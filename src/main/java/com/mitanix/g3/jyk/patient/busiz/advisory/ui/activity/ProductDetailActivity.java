/*
 * Shows one shop product and lets the user pick a spec and a quantity before moving on to payment.
 * onCreate reads the product id and name from the intent, builds the list and the spec popup in
 * initView, then asks MallMainPresenter for the detail, and setProductDetail turns the response
 * into list rows. Tapping the spec row opens the popup. There, attribute taps rewrite curSpecName
 * and curSpecIndex on the response and redraw it, and closing it copies the choice back into that
 * row. The response also carries the count from the popup to goNext, which checks it against the
 * chosen spec's stock before opening MallOnlinePayAty.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.MallMainPresenter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.ProductAttribDetailAdapter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.ProductDetailAdapter;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.model.MallHelper;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.imagepicker.ImagePickerUtils;
import com.mitanix.g3.yuanyires.meta.CommonMultiItemEntity;
import com.mitanix.g3.yuanyires.meta.ValueOneMultiItemEntity;
import com.mitanix.g3.yuanyires.meta.req.ShopProductListReq;
import com.mitanix.g3.yuanyires.meta.resp.MallCatalogItem;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderListResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductListResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseToolBarActivity<MallMainPresenter> implements MallMainPresenter.View {
    private static final String SHOP_PRODUCT_ID = "shop_product_id";
    private static final String SHOP_PRODUCT_NAME = "shop_product_name";
    Unbinder unbinder;
    ProductDetailAdapter adapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView2;
    private ProductAttribDetailAdapter mAdapter2;
    /**
     * Rows of the main list, in this order once filled: the response itself, the spec row when
     * there are attributes, then the picture title and the detail pictures.
     */
    private List<MultiItemEntity> mData = new ArrayList<>();
    /**
     * Popup rows, rebuilt on every showPopupWindow as an attribute title row followed by that
     * attribute.
     */
    private List<MultiItemEntity> mPopData = new ArrayList<>();
    private ShopProductListReq req = new ShopProductListReq();
    private RecyclerView mRecyclerView;
    private String mProdId = "";
    private String mProdName = "";
    /**
     * Starts as an empty window so that initPopupWindow's isShowing check works before the real
     * popup is built.
     */
    private PopupWindow mPopupWindow = new PopupWindow();
    private TextView priceSaleTv;
    /**
     * Null until a detail is delivered. It also holds curSpecIndex, curSpecName and prodCount, the
     * selection shared by the popup and goNext.
     */
    private ShopProductDetailResp mProductDetailResp;
    private ImageView productIv;
    private TextView stockTv;
    private TextView selectTv;
    private EditText countEt;
    /**
     * At -1 no row has opened the popup yet, and updatePackage then does nothing.
     */
    private int menuIndex = -1;//当前选中的menu，用于规格选择

    private String searchKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_product_detail);
        unbinder = ButterKnife.bind(this);
        mProdId = getIntent().getStringExtra(SHOP_PRODUCT_ID);
        mProdName = getIntent().getStringExtra(SHOP_PRODUCT_NAME);
        setTitle(mProdName);
        // initView runs first so the adapter and the popup views exist before the detail request
        // can return.
        initView();
        updateData();
    }

    @Override
    public MallMainPresenter createPresenter() {
        return new MallMainPresenter(this);
    }

    public static void start(Context ctx, String prodId, String prodName) {
        Intent i = new Intent(ctx, ProductDetailActivity.class);
        i.putExtra(SHOP_PRODUCT_ID, prodId);
        i.putExtra(SHOP_PRODUCT_NAME, prodName);
        ctx.startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        adapter = new ProductDetailAdapter(getContext(), mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The lambda's own menuIndex is the tapped position and hides the field, hence
        // this.menuIndex.
        adapter.setOnItemClickListener((adapter, view, menuIndex) -> {
            // 13: 规格选择项
            if (mData.get(menuIndex).getItemType() == 13) {
                this.menuIndex = menuIndex;
                showPopupWindow();
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, menuIndex) -> {
            // The catalog-more child also opens the popup and records its row for updatePackage.
            if (view.getId() == R.id.tv_catalog_more) {
                this.menuIndex = menuIndex;
                showPopupWindow();
            } else if (view.getId() == R.id.iv_detail) {
                // 10: 详情图片
                if (mData.get(menuIndex).getItemType() == 10) {
                    ShopProductDetailResp.UrlsBean url = (ShopProductDetailResp.UrlsBean) mData.get(menuIndex);
                    ImagePickerUtils.preview(getContext(), url.getUrl());
                }
            }
        });
        mSmartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.smartRefreshLayout);
        // Refresh and load-more are both off, so the layout only wraps the list.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        initPopupWindow();
        // The page's submit button and the popup's submit button run the same goNext checks.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            goNext();
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Only setProductDetail fills this screen; the other View callbacks are left empty.
     */
    @Override
    public void setData(List<ShopProductListResp.ShopProductItemResp> data) {
    }

    @Override
    public void setProductDetail(ShopProductDetailResp resp) {
        mProductDetailResp = resp;
        // A null response returns here with the field cleared, so goNext returns at once.
        if (mProductDetailResp == null) {
            return;
        }
        mData.add(resp);

        // 11: 详情图片列表的标题项
        CommonMultiItemEntity item = new CommonMultiItemEntity();
        item.setItemType(11);

        List<ShopProductDetailResp.UrlsBean> urlList1 = new ArrayList<>();
        // Only pictures flagged as detail pictures go into urlList1, and with none of them no
        // title row is added either.
        for (ShopProductDetailResp.UrlsBean b : mProductDetailResp.getUrls()) {
            if (b.isDetailPic()) {
                urlList1.add(b);
            } else if (b.isMainPic()) {
                new ArrayList<ShopProductDetailResp.UrlsBean>().add(b);
            }
        }

        // With attributes, a type-13 row with empty text is added so the user can open the popup.
        // Without attributes, the first spec is preselected whenever at least one exists, so
        // goNext passes its spec check without the popup. For example, two specs and no attributes
        // give curSpecIndex 0.
        if (mProductDetailResp.getAttrs() != null && mProductDetailResp.getAttrs().size() > 0) {
            ValueOneMultiItemEntity data = new ValueOneMultiItemEntity();
            data.setItemType(13);
            data.data = "";
            mData.add(data);
        } else {
            if (mProductDetailResp.getSpecs().size() == 1) {
                mProductDetailResp.curSpecIndex = 0;
            } else if (mProductDetailResp.getSpecs().size() > 1) {
                mProductDetailResp.curSpecIndex = 0;
            }
        }

        // The title row goes in only when there is at least one detail picture, and it follows the
        // spec row.
        if (!urlList1.isEmpty()) {
            mData.add(item);
            mData.addAll(urlList1);
        }

        adapter.notifyDataSetChanged();
    }

    private void updateData() {
        presenter.shopProductDetail(mProdId);
    }

    private void initPopupWindow() {
        // Called once from initView, while mPopupWindow is still the empty placeholder.
        if (mPopupWindow.isShowing()) {
            return;
        }
        FrameLayout rootView = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_pop_product_detail, null, false);
        priceSaleTv = rootView.findViewById(R.id.tv_price_sale);
        stockTv = rootView.findViewById(R.id.tv_stock);
        selectTv = rootView.findViewById(R.id.tv_select);
        productIv = rootView.findViewById(R.id.iv_product);
        countEt = rootView.findViewById(R.id.count_et);
        rootView.findViewById(R.id.iv_close_product).setOnClickListener(v -> dismissPopupWindow());
        rootView.findViewById(R.id.minus_tv).setOnClickListener(v -> updateCountNumber(false));
        rootView.findViewById(R.id.plus_tv).setOnClickListener(v -> updateCountNumber(true));

        mRecyclerView2 = rootView.findViewById(R.id.recyclerView);
        mAdapter2 = new ProductAttribDetailAdapter(this, mPopData);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView2.setAdapter(mAdapter2);

        // A tap on the area around the panel closes the popup and updates the spec row.
        rootView.findViewById(R.id.root).setOnClickListener(v -> dismissPopupWindow());
        // A null listener still makes the panel clickable, so taps inside it are consumed and do
        // not reach root.
        rootView.findViewById(R.id.ll_content).setOnClickListener(null);
        rootView.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            goNext();
        });
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the count field can take keyboard input.
        mPopupWindow.setFocusable(true);
    }

    /**
     * Fills the popup header from the current selection and rebuilds the attribute rows. It runs
     * again after each attribute tap to redraw, and shows the window only if it is not already
     * showing.
     */
    private void showPopupWindow() {
        mAdapter2.curSelectedSpec = "";
        //1.规则检测 判断是否选择了规格
        if (mProductDetailResp.curSpecIndex > -1 && mProductDetailResp.curSpecIndex < mProductDetailResp.getSpecs().size()) {
            // A valid index shows that spec's price, stock and name. For example, index 1 of three
            // specs uses the second spec.
            ShopProductDetailResp.SpecsBean s1 = mProductDetailResp.getSpecs().get(mProductDetailResp.curSpecIndex);
            priceSaleTv.setText(MallHelper.getStrPrice(s1.getSalePrice()));
            stockTv.setText("库存：" + (s1.getStock()));
            selectTv.setText("已选：" + MallHelper.getSelected(s1.getSepcName()));
            mAdapter2.curSelectedSpec = s1.getSepcName();
        } else {
            // With no matching spec, the product-level price and the overall stock text are shown,
            // along with the current curSpecName.
            priceSaleTv.setText(MallHelper.getStrPrice(mProductDetailResp.getSalePrice()));
            stockTv.setText(MallHelper.getStockAll(mProductDetailResp));
            selectTv.setText("已选：" + MallHelper.getSelected(mProductDetailResp.curSpecName));
            mAdapter2.curSelectedSpec = mProductDetailResp.curSpecName;
        }
        GlideApp.with(productIv.getContext())
                .load(mProductDetailResp.getPicUrl())
                .placeholder(R.drawable.default_prod_big)
                .into(productIv);
        // Cleared before refilling so that repeated redraws do not stack rows.
        mPopData.clear();
        for (ShopProductDetailResp.AttrsBean a : mProductDetailResp.getAttrs()) {
            // 80: 属性名称标题
            ValueOneMultiItemEntity item = new ValueOneMultiItemEntity();
            item.setItemType(80);
            item.data = a.getAttrName();
            mPopData.add(item);

            mPopData.add(a);
        }
        // Each tap merges the picked attribute into curSpecName through MallHelper, looks up the
        // matching spec index, then redraws this popup with the result.
        mAdapter2.setOnAttribClickListener(item -> {
            mProductDetailResp.curSpecName = MallHelper.updateAttrib(mProductDetailResp.curSpecName, item);
            mProductDetailResp.curSpecIndex = MallHelper.getSpecIndex(mProductDetailResp, mProductDetailResp.curSpecName);
            showPopupWindow();
        });
        mAdapter2.notifyDataSetChanged();
        // On a redraw the window is already up, so only its contents change.
        if (mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Writes the summary of the selected spec into the row at menuIndex so the main list shows the
     * choice after the popup closes. The row is cast to ValueOneMultiItemEntity, the type of the
     * spec row that setProductDetail adds.
     */
    private void updatePackage() {
        if (menuIndex < 0 || menuIndex > mData.size()) {
            return;
        }
        ValueOneMultiItemEntity item = (ValueOneMultiItemEntity) mData.get(menuIndex);
        item.data = MallHelper.getSelected(mProductDetailResp.curSpecName);
        adapter.notifyDataSetChanged();
    }

    private void dismissPopupWindow() {
        // Dismissing first and then updating means closing through the close button or the outside
        // area refreshes the spec row.
        mPopupWindow.dismiss();
        updatePackage();
    }

    /**
     * Steps the quantity field by one with a floor of 1. An empty or non-numeric field counts as
     * 1, so plus gives 2 and minus stays at 1; 5 with minus gives 4. There is no upper bound here,
     * since stock is checked in goNext.
     */
    private void updateCountNumber(boolean add) {
        int currentNum = 1;
        if (!TextUtils.isEmpty(countEt.getText().toString())) {
            try {
                currentNum = Integer.parseInt(countEt.getText().toString());
            } catch (NumberFormatException e) {
                currentNum = 1;
            }
        }
        currentNum = add ? currentNum + 1 : currentNum - 1;
        if (currentNum < 1) {
            currentNum = 1;
        }
        countEt.setText(String.valueOf(currentNum));
    }

    /**
     * Validates the selection and the quantity, then stores the count on the response and opens
     * MallOnlinePayAty with it.
     */
    private void goNext() {
        if (mProductDetailResp == null) {
            return;
        }
        // With no spec chosen yet, the user is asked to pick a package and the popup opens unless
        // it is already showing.
        if (mProductDetailResp.curSpecIndex < 0 || mProductDetailResp.curSpecIndex >= mProductDetailResp.getSpecs().size()) {
            ToastUtils.showShort("请选择套餐");
            if (!mPopupWindow.isShowing()) {
                showPopupWindow();
            }
            return;
        }
        int currentNum = 1;
        int currentKuCun = 1;

        try {
            ShopProductDetailResp.SpecsBean bean = mProductDetailResp.getSpecs().get(mProductDetailResp.curSpecIndex);
            // Stock is read before the count is parsed, so a non-numeric count falls back to 1
            // while the real stock is kept.
            currentKuCun = bean.getStock();

            if (!TextUtils.isEmpty(countEt.getText().toString())) {
                currentNum = Integer.parseInt(countEt.getText().toString());
            }
        } catch (NumberFormatException e) {
            currentNum = 1;
        }
        if (currentNum < 1) {
            currentNum = 1;
        }
        // For example, stock 3 and a count of 5 show the out-of-stock toast and stay on the page,
        // while a count of 2 continues to payment.
        if (currentNum > currentKuCun) {
            ToastUtils.showShort("库存不足");
            return;
        }
        mProductDetailResp.prodCount = currentNum;
        MallOnlinePayAty.start(this, mProductDetailResp);
    }

    @Override
    public void setCatalog(List<MallCatalogItem> list) {

    }

    @Override
    public void setOrderDetail(ShopOrderDetailResp resp) {

    }

    @Override
    public void setShopOrderList(ShopOrderListResp shopOrderListResp) {

    }
}
