/*
 * Loads paged income, revenue and points-record lists into a view, and on the first page also
 * loads the month groups that label the list sections. Each method binds its request to the
 * lifecycle, moves results to the main thread and hides loading in doFinally, which runs after
 * success, error or disposal. In the grouped lists the month map reaches the view before the page
 * rows do, so section data is already in place when the rows arrive. Only a resCode of "200" is
 * treated as success; any other code leaves the view's data unchanged.
 */
package com.mitanix.g3.yuanyires.mine;

import android.text.TextUtils;
import android.util.SparseArray;

import com.blankj.utilcode.util.LogUtils;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.util.DateJodaUtils;
import com.mitanix.g3.yuanyires.meta.req.IncomeListReq;
import com.mitanix.g3.yuanyires.meta.req.IncomeRecordListReq;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.meta.resp.IncomeTimeListResp;
import com.mitanix.g3.yuanyires.meta.resp.RevenueListResp;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IncomeDetailitemBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IntegralDetailitemBean;
import com.mitanix.g3.yuanyires.service.IncomeTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.joda.time.DateTime;

public class IncomeListPresenter extends BasePresenter<IncomeListPresenter.View> {


    public IncomeListPresenter(View view) {
        super(view);
    }

    /**
     * A single request with no month groups; its rows come from response.content, not
     * response.data.
     */
    public void revenueList(BaseRequestYY<IncomeRecordListReq> data) {
        IncomeTask.revenueList(data)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LogUtils.d("cur_thread:" + Thread.currentThread().getName());
                    // The null check covers a view that has already been cleared by the time the
                    // chain ends.
                    if (view != null) view.hideLoading();
                })
                .subscribe(it -> {
                    if (TextUtils.equals(it.resCode, "200")) {
                        view.setDataByIncome(it.response.content);
                    }
                }, it -> {
                    if (view != null) view.hideLoading();
                });
    }

    public void withdrawList(BaseRequestYY<IncomeListReq> data) {
    }

    /**
     * 收益列表
     */
    public void incomeList(BaseRequestYY<IncomeRecordListReq> data) {
        IncomeTask.transactionList(data)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(it -> {
                    // Month groups are fetched only for page 0 after a successful first response;
                    // later pages and failed responses pass straight through via Observable.just.
                    if (TextUtils.equals(it.resCode, "200") && data.getPage() == 0) {
                        return IncomeTask.transactionMonth(data.getRequest())
                                .map(it2 -> {
                                    SparseArray<IncomeTimeListResp> sparseArray = new SparseArray<>();
                                    if (TextUtils.equals(it2.resCode, "200")) {
                                        List<IncomeTimeListResp> timeList = it2.getResponse();
                                        for (IncomeTimeListResp incomeTimeListResp : timeList) {
                                            // Entries with an empty month are skipped; two entries
                                            // in the same year and month share a key, so the later
                                            // one wins.
                                            if (!TextUtils.isEmpty(incomeTimeListResp.getMonth())) {
                                                DateTime dateTime = DateJodaUtils.getDateTime(incomeTimeListResp.getMonth());
                                                // The key is the year times 100 plus the month of
                                                // the year, e.g. 202501.
                                                sparseArray.put(dateTime.getYear() * 100 + dateTime.getMonthOfYear(), incomeTimeListResp);
                                            }
                                        }
                                    }
                                    // Sent even when the month request fails, in which case the
                                    // map is empty.
                                    view.setDataByTime(sparseArray);
                                    // Returns the original page response, so the subscriber
                                    // handles the first page the same way as any other page.
                                    return it;
                                });
                    } else {
                        return Observable.just(it);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LogUtils.d("cur_thread:" + Thread.currentThread().getName());
                    if (view != null) view.hideLoading();
                })
                .subscribe(it -> {
                    if (TextUtils.equals(it.resCode, "200")) {
                        view.setDataByIncome(it.response.data);
                    }
                }, it -> {
                    if (view != null) view.hideLoading();
                })
        ;
    }

    /**
     * 积分明细列表
     */
    public void integralRecordList(BaseRequestYY<IncomeRecordListReq> data) {
        // Same flow as incomeList, but the month is read from getTime and the rows go to
        // setDataByIntegral.
        IncomeTask.integralRecordList(data)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(it -> {
                    if (TextUtils.equals(it.resCode, "200") && data.getPage() == 0) {
                        return IncomeTask.integralTimeList(data.getRequest())
                                .map(it2 -> {
                                    SparseArray<IncomeTimeListResp> sparseArray = new SparseArray<>();
                                    if (TextUtils.equals(it2.resCode, "200")) {
                                        List<IncomeTimeListResp> timeList = it2.getResponse();
                                        for (IncomeTimeListResp incomeTimeListResp : timeList) {
                                            if (!TextUtils.isEmpty(incomeTimeListResp.getTime())) {
                                                DateTime dateTime = DateJodaUtils.getDateTime(incomeTimeListResp.getTime());
                                                // Same year times 100 plus month key as in
                                                // incomeList, for example 202501.
                                                sparseArray.put(dateTime.getYear() * 100 + dateTime.getMonthOfYear(), incomeTimeListResp);
                                            }
                                        }
                                    }
                                    this.view.setDataByTime(sparseArray);
                                    return it;
                                });
                    } else {
                        return Observable.just(it);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LogUtils.d("cur_thread:" + Thread.currentThread().getName());
                    if (view != null) view.hideLoading();
                })
                .subscribe(it -> {
                    if (TextUtils.equals(it.resCode, "200")) {
                        view.setDataByIntegral(it.response.data);
                    }
                }, it -> {
                    if (view != null) view.hideLoading();
                });
    }


    /**
     * Callbacks through which the presenter delivers points rows, income rows and the month map
     * keyed by year and month.
     */
    public interface View extends BaseView {

        void setDataByIntegral(List<IntegralDetailitemBean> body);

        void setDataByIncome(List<IncomeDetailitemBean> body);

        void setDataByTime(SparseArray<IncomeTimeListResp> body);
    }
}
