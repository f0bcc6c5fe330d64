/*
 * Exposes each IncomeService endpoint as a static method that obtains the service from
 * RetrofitUtil, assembles the BaseRequestYY envelope and sets the threading. All but walletInfo
 * subscribe on the io scheduler and return the ResponseYY envelope untouched. walletInfo alone
 * unwraps its payload through RespParseYY and uses RetrofitUtil.applySchedulers(). Requests are
 * built three ways. A caller may pass a finished envelope, or a request object may be wrapped.
 * Otherwise the method builds the payload itself from an id, a type, a len or an amount string.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.Alipay;
import com.mitanix.g3.yuanyires.meta.req.DeleteAlipayReq;
import com.mitanix.g3.yuanyires.meta.req.DeleteBankCardReq;
import com.mitanix.g3.yuanyires.meta.req.IncomeListReq;
import com.mitanix.g3.yuanyires.meta.req.IncomeRecordListReq;
import com.mitanix.g3.yuanyires.meta.req.IntegralChangeWalletReq;
import com.mitanix.g3.yuanyires.meta.req.PromotionListReq;
import com.mitanix.g3.yuanyires.meta.req.SaveAlipayReq;
import com.mitanix.g3.yuanyires.meta.req.SaveBankCardReq;
import com.mitanix.g3.yuanyires.meta.req.WithdrawCashInfoReq;
import com.mitanix.g3.yuanyires.meta.req.WithdrawReq;
import com.mitanix.g3.yuanyires.meta.resp.BankCardResp;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.meta.resp.IncomeTimeListResp;
import com.mitanix.g3.yuanyires.meta.resp.InviteResp;
import com.mitanix.g3.yuanyires.meta.resp.RevenueListResp;
import com.mitanix.g3.yuanyires.meta.resp.SaveBankCardResp;
import com.mitanix.g3.yuanyires.meta.resp.WalletInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.WithdrawCashInfoResp;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IncomeDetailitemBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IntegralDetailitemBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Stateless; each call creates its envelope and service proxy anew, so no call depends on an
 * earlier one.
 */
public class IncomeTask {
    /**
     * Wraps req unchanged; the untyped ResponseYY gives the caller only the envelope, with no
     * typed payload.
     */
    public static Observable<ResponseYY> withdraw(WithdrawReq req) {
        BaseRequestYY<WithdrawReq> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .withdraw(request)
                .subscribeOn(Schedulers.io());
    }
    /**
     * The caller builds the envelope, so whatever len or payload it holds is sent as is.
     */
    public static Observable<ResponseYY<BaseRespForList<IncomeDetailitemBean>>> withdrawList(BaseRequestYY<IncomeListReq> request) {
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .withdrawList(request)
                .subscribeOn(Schedulers.io());
    }
    public static Observable<ResponseYY<SaveBankCardResp>> saveBankCard(SaveBankCardReq req) {
        BaseRequestYY<SaveBankCardReq> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .saveBankCard(request)
                .subscribeOn(Schedulers.io());
    }
    /**
     * Sends an envelope with len set and no payload.
     */
    public static Observable<ResponseYY<BaseRespForList<BankCardResp>>> bankCardList(int len) {
        BaseRequestYY request = new BaseRequestYY();
        // len is passed through unchecked, so zero or a negative value reaches the server as
        // given.
        request.setLen(len);
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .bankCardList(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds the whole payload from just the card id.
     */
    public static Observable<ResponseYY> deleteBankCard(String id) {
        BaseRequestYY request = new BaseRequestYY();
        // The raw envelope accepts this payload and is passed where
        // BaseRequestYY<DeleteBankCardReq> is expected through Java's unchecked raw-type
        // conversion.
        DeleteBankCardReq req = new DeleteBankCardReq();
        req.setId(id);
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .deleteBankCard(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * promotion_type goes into the payload and len onto the envelope, so this one method serves
     * whichever list the type names.
     */
    public static Observable<ResponseYY<BaseRespForList<InviteResp>>> promotionList(String promotion_type, int len) {
        BaseRequestYY<PromotionListReq> request = new BaseRequestYY<>();
        request.setLen(len);
        PromotionListReq req = new PromotionListReq();
        req.setType(promotion_type);
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .promotionList(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Mirrors bankCardList for Alipay accounts: len only, no payload.
     */
    public static Observable<ResponseYY<BaseRespForList<Alipay>>> alipayList(int len) {
        BaseRequestYY request = new BaseRequestYY();
        request.setLen(len);
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .alipayList(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The saved Alipay record comes back as the typed payload.
     */
    public static Observable<ResponseYY<Alipay>> saveAlipay(SaveAlipayReq req) {
        BaseRequestYY<SaveAlipayReq> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .saveAlipay(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same shape as deleteBankCard, with DeleteAlipayReq carrying the id.
     */
    public static Observable<ResponseYY> deleteAlipay(String id) {
        BaseRequestYY request = new BaseRequestYY();
        DeleteAlipayReq req = new DeleteAlipayReq();
        req.setId(id);
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .deleteAlipay(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * withdraw_type is handed to setType unchecked, so which values are accepted is left to the
     * server.
     */
    public static Observable<ResponseYY<WithdrawCashInfoResp>> withdrawCashInfo(String withdraw_type) {
        BaseRequestYY request = new BaseRequestYY();
        WithdrawCashInfoReq req = new WithdrawCashInfoReq();
        req.setType(withdraw_type);
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .withdrawCashInfo(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Takes a finished envelope, unlike integralTimeList, which wraps a bare IncomeRecordListReq.
     */
    public static Observable<ResponseYY<BaseRespForList<IntegralDetailitemBean>>> integralRecordList(BaseRequestYY<IncomeRecordListReq> request) {
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .integralRecordList(request)
                .subscribeOn(Schedulers.io());
    }

    public static Observable<ResponseYY<List<IncomeTimeListResp>>> integralTimeList(IncomeRecordListReq req) {
        BaseRequestYY<IncomeRecordListReq> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .integralTimeList(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The amount stays a string: "100" reaches setIntegralNumber as "100", with no parsing or
     * range check here.
     */
    public static Observable<ResponseYY> integralChangeWallet(String changeNum) {
        BaseRequestYY request = new BaseRequestYY();
        IntegralChangeWalletReq req = new IntegralChangeWalletReq();
        req.setIntegralNumber(changeNum);
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .integralChangeWallet(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the same IncomeDetailitemBean list wrapper as withdrawList.
     */
    public static Observable<ResponseYY<BaseRespForList<IncomeDetailitemBean>>> transactionList(BaseRequestYY<IncomeRecordListReq> request) {
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .transactionList(request)
                .subscribeOn(Schedulers.io());
    }
    /**
     * The endpoint path begins with a slash, so Retrofit resolves it from the host root rather
     * than under the base URL's path.
     */
    public static Observable<ResponseYY<RevenueListResp>> revenueList(BaseRequestYY<IncomeRecordListReq> request) {
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .revenueList(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Wraps req the same way integralTimeList does, for the monthly transaction series.
     */
    public static Observable<ResponseYY<List<IncomeTimeListResp>>> transactionMonth(IncomeRecordListReq req) {
        BaseRequestYY<IncomeRecordListReq> request = new BaseRequestYY<>();
        request.request = req;
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .transactionMonth(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike its neighbours, maps ResponseYY<WalletInfoResp> to WalletInfoResp through
     * RespParseYY, and applySchedulers() takes the place of the plain subscribeOn.
     */
    public static Observable<WalletInfoResp> walletInfo() {
        // Neither request nor len is set, so the body carries only what a new BaseRequestYY holds.
        BaseRequestYY request = new BaseRequestYY();
        return RetrofitUtil.getInstance().build().create(IncomeService.class)
                .walletInfo(request)
                .map(new RespParseYY<>())
                .compose(RetrofitUtil.applySchedulers());
    }
}
