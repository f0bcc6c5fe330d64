/*
 * Shows the mall home screen: a product list that switches between grid and list, a category
 * drop-down, keyword search, a banner carousel and a row of two topic cards. MallMainPresenter
 * loads the catalog and products. Results come back through setCatalog, which sets the default
 * category, and setData, which fills the list and ends the refresh or load-more. Every product
 * query shares one ShopProductListReq. Refresh, load-more, a category pick and a search event each
 * overwrite its len offset, prodName and catId before sending. EventBus is registered in
 * onInitView and unregistered in onDestroyView.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.MallMainPresenter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.ProductDetailActivity;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SearchHistoryAty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SingleMallActivity;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.MallMainGridAdapter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.MallMainListAdapter;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.UltraPagerAdapter;
import com.mitanix.g3.jyk.patient.meta.SearchKeyWord;
import com.mitanix.g3.widget.base.BaseFragment;
import com.mitanix.g3.yuanyires.Adapter.ListDropDownAdapter;
import com.mitanix.g3.yuanyires.meta.req.ShopProductListReq;
import com.mitanix.g3.yuanyires.meta.resp.ActivityResp;
import com.mitanix.g3.yuanyires.meta.resp.CouponResp;
import com.mitanix.g3.yuanyires.meta.resp.MallCatalogItem;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderListResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductListResp;
import com.mitanix.g3.yuanyires.service.AppActivityTask;
import com.mitanix.g3.yuanyires.ui.adapter.CouponAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMallFrag extends BaseFragment<MallMainPresenter> implements MallMainPresenter.View {

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.mode)
    ImageButton modeButton;
    private RecyclerView doctorRecyclerView;
    /**
     * Backing list passed to each adapter built here; the click handlers index it by adapter
     * position, and it is emptied before search and load-more queries.
     */
    private List<ShopProductListResp.ShopProductItemResp> productList = new ArrayList<>();
    /**
     * One request object reused by every query, so each trigger must set len, prodName and catId
     * itself before sending.
     */
    private ShopProductListReq req = new ShopProductListReq();
    private SmartRefreshLayout mSmartRefreshLayout;
    Unbinder unbinder1;
    /**
     * Replaced on every mode switch, so code must read this field at the time of use rather than
     * keep an old reference.
     */
    BaseQuickAdapter adapter;
    private String keyword;
    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewpager;

    /**
     * Tag handed to SearchHistoryAty and checked in onSearchKeyWord, so only search events started
     * from this fragment are handled.
     */
    private final String SEARCH_KEY = "MainMallFrag";
    @BindView(R.id.recommend_topic_rv)
    RecyclerView recommendTopicRv;
    CouponAdapter recommendTopicAdapter;
    /**
     * Last keyword from a search event; null until the first one arrives, which is why it is read
     * through getEtSearch.
     */
    private String searchKeyWord;
    /**
     * 1 means the two-column grid and 2 the single-column list; it starts at 1 to match the grid
     * adapter built in initView.
     */
    int curMode = 1;

    /**
     * Undoes the ButterKnife bind from onCreateView and the EventBus registration from onInitView;
     * a second unbind on the same binding throws.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInitView() {
        EventBus.getDefault().register(this);

        initView();

        // Fires the refresh listener set in initView, so the first product query starts from
        // offset 0; initView must run first or mSmartRefreshLayout is still null.
        mSmartRefreshLayout.autoRefresh();
    }

    @OnClick(R.id.mode)
    public void switchMode() {
        if (curMode == 1) {
            curMode = 2;
        } else {
            curMode = 1;
        }
        reloadMode();
    }

    /**
     * Reads the listeners from the old adapter before replacing it and reattaches them afterwards,
     * so clicks keep working; the new adapter is built on the same productList, so no reload is
     * needed. The button shows the icon of the other mode, e.g. the grid shows mall_list.
     */
    private void reloadMode() {
        BaseQuickAdapter.OnItemClickListener itemClick = adapter.getOnItemClickListener();
        BaseQuickAdapter.OnItemChildClickListener childClick = adapter.getOnItemChildClickListener();
        if (curMode == 1) {
            adapter = new MallMainGridAdapter(productList);
            doctorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            doctorRecyclerView.setAdapter(adapter);
            modeButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mall_list));
        } else {
            adapter = new MallMainListAdapter(productList);
            doctorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            doctorRecyclerView.setAdapter(adapter);
            modeButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mall_col));
        }
        adapter.setOnItemClickListener(itemClick);
        adapter.setOnItemChildClickListener(childClick);
    }

    /**
     * Builds the product list in grid mode, wires its clicks, refresh and load-more, and sets up
     * the category drop-down; it then requests the catalog and banner activities and builds the
     * topic cards.
     */
    private void initView() {
        doctorRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MallMainGridAdapter(productList);
        doctorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        doctorRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ShopProductListResp.ShopProductItemResp resp = productList.get(position);
            // Title rows are category headers, not products, so a tap on them opens nothing; only
            // their tv_catalog_more child opens the whole category.
            if (resp.isTitle()) {
                return;
            }
            ProductDetailActivity.start(getContext(), resp.prodId, resp.prodName);
        });
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ShopProductListResp.ShopProductItemResp resp = productList.get(position);
            if (resp.isTitle() && view.getId() == R.id.tv_catalog_more) {
                SingleMallActivity.start(getContext(), resp.getCatalogId(), resp.getCatalogName());
            }
        });
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        mSmartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        mSmartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            hideKeyboard();
            // The offset grows by the list size, read before the clear below; after the clear it
            // would always be 0.
            req.setLen(req.getLen() + productList.size());
            req.prodName = getEtSearch();
            // Both lists are emptied before the query, so the next page replaces what was shown
            // rather than appending, e.g. with 10 items shown from len 0, len becomes 10 and the
            // list is cleared.
            adapter.getData().clear();
            productList.clear();
            updateData();
        });//加载更多
        // Resets the offset to 0 and scrolls to the top so the new first page is seen from its
        // start.
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {//刷新
            hideKeyboard();
            req.setLen(0);
            req.prodName = getEtSearch();
            doctorRecyclerView.scrollToPosition(0);
            updateData();

        });

        /**
         * 类目下拉列表
         */
        ageView = new ListView(this.getContext());
        // Picking a category checks it, puts its name on the tab and queries right away from
        // offset 0, keeping req's name filter.
        ageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Calls the presenter directly instead of updateData, so load-more keeps whatever
            // state the last query left it in.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ageAdapter.setCheckItem(position);
                dropDownMenu.setTabText(leimu.get(position).getCatName());
                dropDownMenu.closeMenu();
                MallCatalogItem item = leimu.get(position);
                req.catId = item.getCatId();
                checkedCatId = req.catId;
                req.setLen(0);
                presenter.queryProductList(req);
            }
        });

        ageView.setDividerHeight(0);
        // One popup view is added for the one header in headers; the two lists are passed together
        // to setDropDownMenu.
        popupViews.add(ageView);

        // An empty TextView fills the menu's content slot; the product list is the separate
        // recyclerView found earlier.
        TextView contentView = new TextView(getContext());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        // The result arrives in setCatalog, which fills ageView's adapter and sets the starting
        // catId.
        presenter.queryCatalogName();

        // Loads banner activities for the session user's org, so SessionYY.userInfo must be set;
        // bindUntilEvent ends the subscription at DESTROY_VIEW, so setUltraViewpager is not called
        // after the view is gone.
        AppActivityTask.getActivitys("APP-USER-INDEX", SessionYY.userInfo.orgId).compose(this.<List<ActivityResp>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NetSubscriber<List<ActivityResp>>() {
                    @Override
                    public void onNext(List<ActivityResp> activityRespList) {
                        setUltraViewpager(activityRespList);
                    }
                });

        initCoupon();
    }

    /**
     * Builds two fixed local cards with bundled images in a horizontal list. A click on either
     * card calls MainActivity.gotoCollege, so the host activity must be MainActivity or the cast
     * throws.
     */
    private void initCoupon() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        CouponResp.CouponItem item = new CouponResp.CouponItem();
        item.setTitle("名医讲堂");
        item.banner = BitmapFactory.decodeResource(getResources(), R.drawable.coup1);

        CouponResp.CouponItem item2 = new CouponResp.CouponItem();
        item2.setTitle("我来说");
        item2.banner = BitmapFactory.decodeResource(getResources(), R.drawable.coup2);

        List<CouponResp.CouponItem> list = new ArrayList<>();

        list.add(item);
        list.add(item2);

        recommendTopicAdapter = new CouponAdapter(list);

        recommendTopicRv.setLayoutManager(linearLayoutManager);
        recommendTopicRv.setAdapter(recommendTopicAdapter);
        recommendTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                ((MainActivity) getActivity()).gotoCollege();
            }
        });


    }

    /**
     * Runs on the main thread and ignores events whose type differs from SEARCH_KEY, ignoring
     * case. It stores the keyword, restarts at offset 0, shows the keyword or a placeholder, and
     * clears the list. updateData then picks catId according to whether a keyword is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyWord(SearchKeyWord searchKeyword) {

        if (!SEARCH_KEY.equalsIgnoreCase(searchKeyword.type)) {
            return;
        }
        searchKeyWord = searchKeyword.getText();
        req.setLen(0);
        req.prodName = getEtSearch();
        searchTv.setText(StringUtil.getString(searchKeyword.getText(), "请输入搜索关键词"));
        adapter.getData().clear();
        productList.clear();
        updateData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps a null or empty keyword to "", so req.prodName is never null and callers can safely
     * call isEmpty.
     */
    private String getEtSearch() {
        if (TextUtils.isEmpty(searchKeyWord)) {
            return "";
        } else {
            return searchKeyWord;
        }
    }

    /**
     * Reached through the generated binding's click listener on search_tv; opens the search
     * history tagged with SEARCH_KEY so the chosen keyword comes back to onSearchKeyWord.
     */
    @OnClick(R.id.search_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.search_tv) {
            SearchHistoryAty.start(getContext(), SEARCH_KEY);
        }
    }


    /**
     * Categories with non-empty names, in the same order as ageView's rows, so a clicked row
     * position selects the matching item.
     */
    private List<MallCatalogItem> leimu;
    /** The catId of the category checked in the drop-down, restored when the keyword is cleared. */
    private String checkedCatId = "";

    /**
     * Drops categories with empty names and takes the first remaining one as the default catId. At
     * least one category must have a non-empty name, since index 0 is read without a check.
     */
    @Override
    public void setCatalog(List<MallCatalogItem> list) {
        leimu = new ArrayList<>();
        for (MallCatalogItem item : list) {
            if (item.getCatName().length() > 0) {
                leimu.add(item);
            }
        }
        req.catId = leimu.get(0).getCatId();
        checkedCatId = req.catId;
        ageAdapter = new ListDropDownAdapter(getContext(), leimu);
        ageView.setAdapter(ageAdapter);
    }

    /**
     * Product details are not shown on this screen, so this callback is left empty.
     */
    @Override
    public void setProductDetail(ShopProductDetailResp shopProductDetailResp) {

    }

    /**
     * Ends the refresh if one is running (clearing the old rows first), otherwise ends the
     * load-more. An empty or null result turns load-more off. A page of fewer than 5 items also
     * turns it off but is still shown, e.g. 3 items appear and no further page is offered. The
     * adapter's data is then replaced by this page.
     */
    @Override
    public void setData(List<ShopProductListResp.ShopProductItemResp> resps) {
        if (mSmartRefreshLayout.isRefreshing()) {
            adapter.getData().clear();
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (resps == null || resps.isEmpty()) {
            mSmartRefreshLayout.setEnableLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        if (resps.size() < 5) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        adapter.getData().clear();
        adapter.getData().addAll(resps);
        adapter.notifyDataSetChanged();
    }

    /**
     * Order lists and order details are not shown here, so these two callbacks are empty.
     */
    @Override
    public void setShopOrderList(ShopOrderListResp resp) {

    }

    @Override
    public void setOrderDetail(ShopOrderDetailResp order) {

    }

    /**
     * Stops whichever indicator is active, refresh first and otherwise load-more, in the same way
     * setData does.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public MallMainPresenter createPresenter() {
        return new MallMainPresenter(this);
    }

    /**
     * Binds the views once the base class has inflated them; the Unbinder is kept for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Without a keyword load-more is off and the checked category's catId is used; with a keyword
     * catId is cleared so the search covers all categories, and setData may still switch
     * load-more off.
     */
    private void updateData() {
        if (getEtSearch().isEmpty()) {
            req.catId = checkedCatId;
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            req.catId = "";
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        presenter.queryProductList(req);
    }

    @Override
    public int getContentView() {
        return R.layout.shop_main_frag;
    }

    /**
     * ageView and ageAdapter back the category drop-down; headers and popupViews must stay the
     * same length, one header per popup view.
     */
    ListView ageView;
    ListDropDownAdapter ageAdapter;
    private String headers[] = {"类目"};
    private List<View> popupViews = new ArrayList<>();

    /**
     * Returns early when the pager is not bound or there are no activities. A tapped banner with a
     * popUpsUrl is posted on EventBus for another subscriber to handle; any other banner opens
     * CollegeAty at its address. Auto-scroll runs every 10 seconds. Looping and the indicator are
     * used only with more than one banner, so a single banner has neither.
     */
    public void setUltraViewpager(List<ActivityResp> dataList) {
        //设置ultra_viewpager
        if (ultraViewpager == null || dataList == null || dataList.isEmpty()) {
            return;
        }
        ultraViewpager.setVisibility(View.VISIBLE);
        ultraViewpager.initIndicator();
        //轮播图
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        UltraPagerAdapter ultraAdapter = new UltraPagerAdapter(dataList);
        ultraViewpager.setAdapter(ultraAdapter);
        //设置图片点击事件
        ultraAdapter.setOnItemClickListener(dto -> {
            if (StringUtil.isNotEmpty(dto.popUpsUrl)) {
                EventBus.getDefault().post(dto);
            } else {
                CollegeAty.startActivity(getContext(), "详情",dto.address);
            }

        });
        //设置指示器
        ultraViewpager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(getResources().getColor(R.color.main_orange))
                .setNormalColor(getResources().getColor(R.color.colorDiv))
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        ultraViewpager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        //设置view距离底边的距离
        ultraViewpager.getIndicator().setMargin(0, 0, 0, SizeUtils.dp2px(10));
        //设置自动滚动
        ultraViewpager.setAutoScroll(10 * 1000);
        //设置循环滚动
        ultraViewpager.setInfiniteLoop(dataList.size() > 1);
        if (dataList.size() > 1) {
            ultraViewpager.getIndicator().build();
        } else {
            //不显示指示器
            ultraViewpager.disableIndicator();
        }
    }
}
