/*
 * Fetches shop data through CommTask and forwards each result to the matching View callback: sale
 * catalogs, product lists, one product's detail, order lists and one order's detail. Every
 * callback checks view for null before use. Results go through NetSubscriber, which handles errors
 * unless a method overrides onError. queryProductListAll is the one multi-step flow: it walks the
 * catalogs in order, fetches each one's products, and builds a single flat list of catalog headers
 * and products.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.yuanyires.meta.req.ShopOrderListReq;
import com.mitanix.g3.yuanyires.meta.req.ShopProductListReq;
import com.mitanix.g3.yuanyires.meta.resp.MallCatalogItem;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderListResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductListResp;
import com.mitanix.g3.yuanyires.service.CommTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MallMainPresenter extends BasePresenter<MallMainPresenter.View> {
    public MallMainPresenter(View view) {
        super(view);
    }

    /**
     * Callbacks this presenter fills; each is called only when view is non-null.
     */
    public interface View extends BaseView {
        void setData(List<ShopProductListResp.ShopProductItemResp> itemList);

        void setCatalog(List<MallCatalogItem> itemList);

        void setProductDetail(ShopProductDetailResp detailResp);

        void setShopOrderList(ShopOrderListResp shopOrderListResp);

        void setOrderDetail(ShopOrderDetailResp orderDetailResp);
    }


    /**
     * Builds a list in which each catalog is a header item followed by its products, and passes it
     * to setData only after every request has finished; if any request fails, onComplete is not
     * reached and setData is not called.
     */
    public void queryProductListAll() {
        List<ShopProductListResp.ShopProductItemResp> data = new ArrayList<>();
        CommTask.shopQuerySaleCat()
                .flatMap((Function<List<MallCatalogItem>, ObservableSource<MallCatalogItem>>) Observable::fromIterable)
                .concatMap(mallCatalogItem -> {
                    ShopProductListReq productListReq = new ShopProductListReq();
                    productListReq.catId = mallCatalogItem.getCatId();

                    ShopProductListResp.ShopProductItemResp catalog = new ShopProductListResp.ShopProductItemResp();
                    catalog.setCatalogName(mallCatalogItem.getCatName());
                    catalog.setCatalogId(mallCatalogItem.getCatId());

                    data.add(catalog);
                    return CommTask.shopQueryProductList(productListReq);
                })
                .subscribe(new NetSubscriber<ShopProductListResp>() {
                    @Override
                    public void onNext(ShopProductListResp shopProductListResp) {
                        data.addAll(shopProductListResp.getData());
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.setData(data);
                        }
                        super.onComplete();
                    }
                });
    }

    public void queryCatalogName() {
        List<MallCatalogItem> data = new ArrayList<>();

        CommTask.shopQuerySaleCat()
                .subscribe(new NetSubscriber<List<MallCatalogItem>>() {
                    @Override
                    public void onNext(List<MallCatalogItem> mallCatalogItemList) {
                        if (view != null) {
                            view.setCatalog(mallCatalogItemList);
                        }
                    }
                });
    }

    /**
     * Passes one request's products to setData as they are, with no catalog header items, so
     * setData receives both this plain form and the headed form from queryProductListAll.
     */
    public void queryProductList(ShopProductListReq shopProductListReq) {
        CommTask.shopQueryProductList(shopProductListReq)
                .subscribe(new NetSubscriber<ShopProductListResp>() {
                    @Override
                    public void onNext(ShopProductListResp shopProductListResp) {
                        if (view != null) {
                            view.setData(shopProductListResp.getData());
                        }
                    }
                });
    }

    /**
     * Forwards the detail response unchanged; errors are left to NetSubscriber.
     */
    public void shopProductDetail(String productId) {
        CommTask.shopProductDetail(productId)
                .subscribe(new NetSubscriber<ShopProductDetailResp>() {
                    @Override
                    public void onNext(ShopProductDetailResp shopProductDetailResp) {
                        if (view != null) {
                            view.setProductDetail(shopProductDetailResp);
                        }
                    }
                });
    }

    public void getShopOrderList(ShopOrderListReq shopOrderListReq) {
        CommTask.shopOrderList(shopOrderListReq)
                .subscribe(new NetSubscriber<ShopOrderListResp>() {
                    @Override
                    public void onNext(ShopOrderListResp shopOrderListResp) {
                        if (view != null) {
                            view.setShopOrderList(shopOrderListResp);
                        }
                    }

                    @Override
                    protected void onError(String errCo, String errMsg) {
                        super.onError(errCo, errMsg);
                        ToastUtils.showShort(errMsg);
                        if (view != null) {
                            view.setShopOrderList(null);
                        }
                    }
                });
    }

    public void shopOrderDetail(String orderNo) {
        CommTask.shopOrderDetail(orderNo)
                .subscribe(new NetSubscriber<ShopOrderDetailResp>() {
                    @Override
                    public void onNext(ShopOrderDetailResp shopOrderDetailResp) {
                        if (view != null) {
                            view.setOrderDetail(shopOrderDetailResp);
                        }
                    }
                });
    }
}
