/*
 * Declares the Retrofit endpoints for a user's wallet and points. It covers withdrawals and their
 * history, saving, listing and deleting bank cards and Alipay accounts, default withdrawal info,
 * promotion lists, points records and monthly totals, turning points into wallet balance,
 * transactions and revenue. Every method is a POST whose body is a BaseRequestYY envelope. The
 * envelope is typed by its payload, or raw where none is needed, as in the bank card list, Alipay
 * list and wallet info. List results come as BaseRespForList, monthly series as plain lists, and
 * payload-less actions as an untyped ResponseYY.
 */
package com.mitanix.g3.yuanyires.service;

import com.mitanix.g3.framework.net.BaseRequestYY;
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

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit joins each path to the base URL. Paths without a leading slash resolve under the base
 * URL's path. revenueList's "/anticipated/revenue" starts with a slash, so it resolves from the
 * host root, skips any path prefix the base URL has and has no v2 prefix. withdrawList and
 * transactionList share IncomeDetailitemBean, and integralTimeList and transactionMonth share
 * IncomeTimeListResp, so a change to either type affects both endpoints that use it.
 */
public interface IncomeService {
    /**
     * 提现
     */
    @POST("v2/app/user/wallet/withdraw/pay")
    Observable<ResponseYY> withdraw(
            @Body BaseRequestYY<WithdrawReq> request);

    /**
     * 提现明细
     */
    @POST("v2/app/user/wallet/withdraw/detail")
    Observable<ResponseYY<BaseRespForList<IncomeDetailitemBean>>> withdrawList(
            @Body BaseRequestYY<IncomeListReq> request);

    /**
     * 保存银行卡信息
     */
    @POST("v2/app/user/save/bankCard")
    Observable<ResponseYY<SaveBankCardResp>> saveBankCard(
            @Body BaseRequestYY<SaveBankCardReq> request);

    /**
     * 银行卡信息列表
     */
    @POST("v2/app/user/query/bankCardList")
    Observable<ResponseYY<BaseRespForList<BankCardResp>>> bankCardList(
            @Body BaseRequestYY request);

    /**
     * 删除银行卡信息
     */
    @POST("v2/app/user/delete/bankCard")
    Observable<ResponseYY> deleteBankCard(
            @Body BaseRequestYY<DeleteBankCardReq> request);
    /**
     * 删除支付宝信息
     */
    @POST("v2/app/user/delete/alipay")
    Observable<ResponseYY> deleteAlipay(
            @Body BaseRequestYY<DeleteAlipayReq> request);
    /**
     * 获取邀请和推荐列表
     */
    @POST("v2/app/user/doctor/promotion/list")
    Observable<ResponseYY<BaseRespForList<InviteResp>>> promotionList(
            @Body BaseRequestYY<PromotionListReq> request);

    /**
     * 支付宝信息列表
     */
    @POST("v2/app/user/query/alipayList")
    Observable<ResponseYY<BaseRespForList<Alipay>>> alipayList(
            @Body BaseRequestYY request);

    /**
     * 保存支付宝信息
     */
    @POST("v2/app/user/save/alipay")
    Observable<ResponseYY<Alipay>> saveAlipay(
            @Body BaseRequestYY<SaveAlipayReq> request);

    /**
     * 默认提现信息
     */
    @POST("v2/app/user/default/withdrawCashInfo")
    Observable<ResponseYY<WithdrawCashInfoResp>> withdrawCashInfo(
            @Body BaseRequestYY<WithdrawCashInfoReq> request);

    /**
     * 积分明细列表
     */
    @POST("v2//app/user/doctor/integral/recordList")
    Observable<ResponseYY<BaseRespForList<IntegralDetailitemBean>>> integralRecordList(
            @Body BaseRequestYY<IncomeRecordListReq> request);

    /**
     * 月积分时间列表
     */
    @POST("v2/app/user/doctor/integral/timeList")
    Observable<ResponseYY<List<IncomeTimeListResp>>> integralTimeList(
            @Body BaseRequestYY<IncomeRecordListReq> request);

    /**
     * 积分转换至钱包余额
     */
    @POST("v2/app/user/doctor/integral/changeWallet")
    Observable<ResponseYY> integralChangeWallet(
            @Body BaseRequestYY<IntegralChangeWalletReq> request);

    /**
     * 交易明细列表
     */
    @POST("v2/app/user/wallet/transaction/list")
    Observable<ResponseYY<BaseRespForList<IncomeDetailitemBean>>> transactionList(
            @Body BaseRequestYY<IncomeRecordListReq> request);
    /**
     * 月交易金额列表
     */
    @POST("v2/app/user/wallet/transaction/month")
    Observable<ResponseYY<List<IncomeTimeListResp>>> transactionMonth(
            @Body BaseRequestYY<IncomeRecordListReq> request);
    /**
     * 钱包信息
     */
    @POST("v2/app/user/wallet/info")
    Observable<ResponseYY<WalletInfoResp>> walletInfo(
            @Body BaseRequestYY request);
    /**
     * 收益
     */
    @POST("/anticipated/revenue")
    Observable<ResponseYY<RevenueListResp>> revenueList(
            @Body BaseRequestYY<IncomeRecordListReq> request);
}
