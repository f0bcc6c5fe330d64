/*
 * Pages a category's products from CommTask.shopQueryProductList into a two-column grid, all
 * through one mutable ShopProductListReq. The category id, sort fields, name filter and page
 * offset are written into it, and every load sends it as it stands. Refresh and load-more come
 * from SmartRefreshLayout. Sort taps and search results change the request and call autoRefresh,
 * which starts again from offset zero. A search goes out to SearchHistoryAty and comes back as a
 * SearchKeyWord event, so the activity stays on the EventBus from onCreate to onDestroy.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.adapter.MallMainGridAdapter;
import com.mitanix.g3.jyk.patient.meta.SearchKeyWord;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.mitanix.g3.yuanyires.meta.req.ShopProductListReq;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductListResp;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The products of one mall category ("更多" on a category of MainMallFrag), as a paged grid.
 * Sort tabs: 综合 / 价格 / 销量 (tapping the current price or sales tab again flips the order);
 * the search box filters by product name through SearchHistoryAty.
 */
public class SingleMallActivity extends WrapperCompatActivity<BasePresenter> {

    private static final String CATALOG_ID_KEY = "catalog_id_key";
    private static final String CATALOG_NAME_KEY = "catalog_name_key";
    /** Tag of the SearchKeyWord events meant for this screen. */
    private static final String SEARCH_KEY = "SingleMallActivity";

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_price_underline)
    View priceLineTv;
    @BindView(R.id.tv_zonghe)
    TextView zongheTv;
    @BindView(R.id.tv_zonghe_underline)
    View zongheLineTv;
    @BindView(R.id.tv_sale)
    TextView saleTv;
    @BindView(R.id.tv_sale_underline)
    View saleLineTv;

    private Unbinder unbinder;
    private SmartRefreshLayout refreshLayout;
    private MallMainGridAdapter adapter;
    private final List<ShopProductListResp.ShopProductItemResp> products = new ArrayList<>();
    private final ShopProductListReq req = new ShopProductListReq();
    /**
     * Index of the selected tab (0 综合, 1 price, 2 sales). selectSort compares against it to detect
     * a repeated tap.
     */
    private int sortTab = 0;
    /** Rows the server has sent since the last refresh (title rows included): the next page's offset. */
    private int rowsLoaded = 0;

    public static void start(Context context, String catalogId, String catalogName) {
        Intent intent = new Intent(context, SingleMallActivity.class);
        intent.putExtra(CATALOG_ID_KEY, catalogId);
        intent.putExtra(CATALOG_NAME_KEY, catalogName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat2_single_mall_aty);
        unbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so a search result arrives while this
        // screen still exists, even while it sits behind SearchHistoryAty.
        EventBus.getDefault().register(this);

        req.catId = StringUtil.getString(getIntent().getStringExtra(CATALOG_ID_KEY), "");
        titleTv.setText(getIntent().getStringExtra(CATALOG_NAME_KEY));
        searchTv.setText("");

        RecyclerView recyclerView = findViewById(R.id.pat2_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MallMainGridAdapter(products);
        // position indexes products directly, which works because title rows are filtered out
        // before they reach that list.
        adapter.setOnItemClickListener((a, view, position) -> {
            ShopProductListResp.ShopProductItemResp item = products.get(position);
            ProductDetailActivity.start(this, item.prodId, item.prodName);
        });
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.pat2_refresh);
        refreshLayout.setOnRefreshListener(layout -> {
            // A refresh always asks from offset 0; rowsLoaded itself is reset only when the
            // response arrives.
            req.setLen(0);
            load(true);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Load-more asks from the count of rows received, title rows included, not from the
            // count shown. For example, after 20 rows of which 1 was a title, the next request
            // starts at 20 while 19 products are shown.
            req.setLen(rowsLoaded);
            load(false);
        });
        // selectSort(0) runs before the first refresh so that the request carries a sort type and
        // the 综合 underline is shown.
        selectSort(0);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void load(final boolean refresh) {
        CommTask.shopQueryProductList(req).subscribe(new NetSubscriber<ShopProductListResp>() {
            @Override
            public void onNext(ShopProductListResp resp) {
                // Clearing happens only once new data is in, so the old grid stays visible during
                // a refresh and is kept if the refresh fails.
                if (refresh) {
                    products.clear();
                    rowsLoaded = 0;
                }
                List<ShopProductListResp.ShopProductItemResp> data = resp == null ? null : resp.getData();
                if (data != null) {
                    rowsLoaded += data.size();
                    // the category's title row ("更多") belongs to the mall home; this screen is that category
                    for (ShopProductListResp.ShopProductItemResp item : data) {
                        if (!item.isTitle()) {
                            products.add(item);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // A page shorter than pageSize, or no data, marks the end. With pageSize 20, a
                // page of 20 rows keeps load-more open and a page of 12 ends it. On a refresh this
                // flag is ignored.
                finishLoading(refresh, data == null || data.size() < req.pageSize);
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                finishLoading(refresh, false);
            }
        });
    }

    private void finishLoading(boolean refresh, boolean noMore) {
        // A refresh only ends the spinner; the no-more state is set only from a load-more.
        if (refresh) {
            refreshLayout.finishRefresh();
        } else if (noMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /** Marks the tab and sets the sort; the price and sales tabs flip their order when tapped again. */
    private void selectSort(int tab) {
        // A repeat tap flips the order only on price or sales, and only once a sort type other
        // than "MULTI" is set. For example, price ASC tapped again becomes DESC, then ASC.
        // Switching tabs starts price at ASC and sales at DESC.
        if (tab == sortTab && tab != 0 && req.sortType != null && !"MULTI".equals(req.sortType)) {
            req.sortOrder = "ASC".equals(req.sortOrder) ? "DESC" : "ASC";
        } else {
            req.sortOrder = tab == 2 ? "DESC" : "ASC";
        }
        sortTab = tab;
        req.setSortType(tab);
        zongheLineTv.setVisibility(tab == 0 ? View.VISIBLE : View.INVISIBLE);
        priceLineTv.setVisibility(tab == 1 ? View.VISIBLE : View.INVISIBLE);
        saleLineTv.setVisibility(tab == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Each tab and its underline share one case. Every tab tap refreshes, so a repeated tap
     * re-sorts and reloads from the start.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.search_tv:
                SearchHistoryAty.start(this, SEARCH_KEY);
                break;
            case R.id.tv_zonghe:
            case R.id.tv_zonghe_underline:
                selectSort(0);
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_price:
            case R.id.tv_price_underline:
                selectSort(1);
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_sale:
            case R.id.tv_sale_underline:
                selectSort(2);
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyWord(SearchKeyWord searchKeyWord) {
        // Only events tagged with this screen's name, in any letter case, are handled; searches
        // made for other screens are ignored.
        if (!SEARCH_KEY.equalsIgnoreCase(searchKeyWord.type)) {
            return;
        }
        String text = searchKeyWord.getText();
        // A null keyword clears the filter. So does the empty keyword a blank search sends, so a
        // blank search lists the whole category again.
        req.prodName = text == null ? "" : text;
        searchTv.setText(text);
        refreshLayout.autoRefresh();
    }
}
