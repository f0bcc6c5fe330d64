/*
 * Runs withdrawal, bank-card, cash-info and points-to-wallet requests for a view, with one
 * IncomeTask call per method. Most methods show a loading message on subscribe and deliver results
 * on the main thread. A resCode of "200" means success; other codes and stream errors produce a
 * failure message where the method reports one. queryData turns card responses into Payee objects,
 * each with a nested BankType, for the view's list.
 */
package com.mitanix.g3.yuanyires.mine;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.yuanyires.meta.BankType;
import com.mitanix.g3.yuanyires.meta.Payee;
import com.mitanix.g3.yuanyires.meta.req.SaveBankCardReq;
import com.mitanix.g3.yuanyires.meta.req.WithdrawReq;
import com.mitanix.g3.yuanyires.meta.resp.BankCardResp;
import com.mitanix.g3.yuanyires.meta.resp.WithdrawCashInfoResp;
import com.mitanix.g3.yuanyires.service.IncomeTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.List;

public class IncomePresenter extends BasePresenter<IncomePresenter.View> {


    public IncomePresenter(View view) {
        super(view);
    }

    /**
     * On success, shows a message and closes the screen through killMyself.
     */
    public void withdraw(WithdrawReq data) {
        IncomeTask.withdraw(data)
                .compose(bindLifecycle())
                .doOnSubscribe(disposable -> view.showLoading("提交中..."))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    if (TextUtils.equals(it.resCode, "200")) {
                        view.showMessage("提交成功");
                        view.killMyself();
                    } else {
                        view.showMessage("提交失败");
                    }
                }, it -> {
                    view.showMessage("提交失败");
                });
    }

    /**
     * On success, builds a Payee and hands it to the view, so the new card can be shown without
     * reloading the list.
     */
    public void saveBankCard(final SaveBankCardReq data) {
        IncomeTask.saveBankCard(data)
                .compose(bindLifecycle())
                .doOnSubscribe(disposable -> view.showLoading("提交中..."))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view != null) view.hideLoading();
                    }
                })
                .subscribe(it -> {

                    if (TextUtils.equals(it.resCode, "200")) {
                        Payee payee = new Payee();
                        // Only the id is read from the response; name, card type and number are
                        // copied from the submitted request.
                        payee.setId(it.getResponse().getId());
                        payee.setName(data.getName());
                        payee.setBankTypeId(data.getBankCardType());
                        payee.setBankCard(data.getBankCardNo());
                        view.savePayee(payee);
                        view.showMessage("提交成功");
                    } else {
                        view.showMessage("提交失败");
                    }
                }, it -> {
                    view.showMessage("提交失败");
                });

    }

    /**
     * Loads one page of bank cards; nothing is shown on subscribe, but loading is hidden on both
     * result and error.
     */
    public void queryData(int page) {
        IncomeTask.bankCardList(page)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    view.hideLoading();
                    if (TextUtils.equals("200", it.resCode)) {
                        // An empty page is reported as null, so the view must treat null as "no
                        // cards"; a non-"200" code leaves the view untouched.
                        if (it.getResponse().data.size() > 0) {
                            // The source is an in-memory list, so blockingGet returns at once on
                            // the current thread with each card mapped in order.
                            List<Payee> payeeList = Observable.fromIterable(it.getResponse().data)
                                    .map(new Function<BankCardResp, Payee>() {
                                        @Override
                                        public Payee apply(BankCardResp bankCardResp) throws Exception {
                                            Payee payee = new Payee();
                                            payee.setName(bankCardResp.getName());
                                            payee.setBankCard(bankCardResp.getBankCardNo());
                                            payee.setBankTypeId(bankCardResp.getBankCardType());
                                            // The numeric card id becomes a String to match
                                            // Payee's id.
                                            payee.setId(String.valueOf(bankCardResp.getId()));
                                            BankType bankType = new BankType();
                                            bankType.setIconUrl(bankCardResp.getIcon());
                                            // The BankType id is the card type, with its name and
                                            // icon taken from the same response.
                                            bankType.setId(bankCardResp.getBankCardType());
                                            bankType.setText(bankCardResp.getBankCardTypeName());
                                            payee.setBankType(bankType);
                                            return payee;
                                        }
                                    }).toList()
                                    .blockingGet();

                            view.setDataByPayee(payeeList);

                        } else {

                            view.setDataByPayee(null);
                        }
                    }
                }, it -> {
                    view.hideLoading();
                });
    }


    /**
     * 删除银行卡信息
     */
    public void deleteBankCard(String id, int position) {
        // position is not sent to the server; it is passed back to view.delete on success so the
        // view can remove that row.
        IncomeTask.deleteBankCard(id)
                .compose(bindLifecycle())
                .doOnSubscribe(disposable -> view.showLoading("删除中..."))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null)
                        view.hideLoading();
                })
                .subscribe(it -> {
                    if (TextUtils.equals(it.resCode, "200")) {
                        view.delete(position);
                        view.showMessage("删除成功");
                    } else {
                        view.showMessage("删除失败");
                    }
                }, it -> {
                    view.showMessage("删除失败");
                });
    }


    /**
     * Delivers cash-info data only on "200"; other codes and errors are dropped silently, apart
     * from hiding loading.
     */
    public void withdrawCashInfo(String s) {
        IncomeTask.withdrawCashInfo(s)
                .compose(bindLifecycle())
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null)
                        view.hideLoading();
                })
                .subscribe(it-> {
                    if (TextUtils.equals(it.resCode, "200")) {
                        view.setData(it.response);
                    }

                },it->{

                });
    }

    /**
     * On success, the screen is closed before the success message is shown.
     */
    public void integralChangeWallet(String s) {
        IncomeTask.integralChangeWallet(s)
                .compose(bindLifecycle())
                .doOnSubscribe(disposable ->  view.showLoading("处理中..."))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null)
                        view.hideLoading();
                })
                .subscribe(it -> {
                    if (TextUtils.equals(it.resCode, "200")) {
                        view.killMyself();
                        view.showMessage("处理成功");
                    } else {
                        view.showMessage("处理失败");
                    }
                }, it -> {
                    view.showMessage("处理失败");
                });
    }

    /**
     * Extra callbacks beyond BaseView: a newly saved payee, cash info, the payee list (null when
     * empty) and row removal by position.
     */
    public interface View extends BaseView {
        void savePayee(Payee payee);

        void setData(WithdrawCashInfoResp data);

        void setDataByPayee(List<Payee> payees);

        void delete(int position);
    }
}
