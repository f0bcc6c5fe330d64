/*
 * Checks a withdrawal amount and sends it through IncomePresenter, as withdraw for bank and Alipay
 * or as integralChangeWallet for points. The target account is kept in accountId. setData fills it
 * from the withdrawCashInfo reply on start, and the EventBus events fill it after the user picks
 * in PayeeListActivity or AlipayListActivity. A pick always overwrites the account, while setData
 * never replaces one already set. The EventBus registration lasts from onCreate to onDestroy, so a
 * pick made while this screen is behind the list screen still arrives.
 */
package com.mitanix.g3.yuanyires.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Alipay;
import com.mitanix.g3.yuanyires.meta.Payee;
import com.mitanix.g3.yuanyires.meta.model.WithdrawalType;
import com.mitanix.g3.yuanyires.meta.req.WithdrawReq;
import com.mitanix.g3.yuanyires.meta.resp.WithdrawCashInfoResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;
import java.util.List;

/**
 * Withdrawal form. The kind comes in "withdrawal_type_key" (withdrawal_type_bank / _ali /
 * _integral) and the available amount in yuan in "inconme_key". Bank and Alipay withdrawals need
 * an account, the default one (asked for on start) or one picked from PayeeListActivity or
 * AlipayListActivity in select mode, and send the amount in cents; a points withdrawal converts
 * points into the wallet (amount × 100 points).
 * An empty, zero or too large amount is refused before anything is sent.
 */
public class WithdrawalActivity extends BaseToolBarActivity<IncomePresenter> implements IncomePresenter.View {
    public static final String TYPE_BANK = "withdrawal_type_bank";
    public static final String TYPE_ALI = "withdrawal_type_ali";
    public static final String TYPE_INTEGRAL = "withdrawal_type_integral";

    private String type;
    /**
     * The balance in yuan as a float. It always goes through String.valueOf before becoming a
     * BigDecimal, so 12.5f is compared as 12.5 and not as its binary expansion.
     */
    private float available;
    private EditText amountEt;
    private TextView accountTv;
    /**
     * Null until a default account arrives or the user picks one; submit refuses bank and Alipay
     * withdrawals while it is empty.
     */
    private String accountId;

    @Override
    public IncomePresenter createPresenter() {
        return new IncomePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yr_withdrawal_aty);
        WithdrawalType withdrawalType = getIntent().getParcelableExtra("withdrawal_type_key");
        // A missing extra or an empty type falls back to TYPE_BANK.
        type = withdrawalType == null || TextUtils.isEmpty(withdrawalType.getType()) ? TYPE_BANK : withdrawalType.getType();
        available = getIntent().getFloatExtra("inconme_key", 0f);
        setTitle(TYPE_INTEGRAL.equals(type) ? "积分提现" : "提现");
        amountEt = findViewById(R.id.yr_withdrawal_amount_et);
        accountTv = findViewById(R.id.yr_withdrawal_account_tv);
        ((TextView) findViewById(R.id.yr_withdrawal_available_tv))
                .setText("可提现金额 ￥" + new BigDecimal(String.valueOf(available)).setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        // Points go into the wallet, so there is no account to choose or fetch.
        if (TYPE_INTEGRAL.equals(type)) {
            accountTv.setText("转入钱包余额");
        } else {
            accountTv.setText(TYPE_ALI.equals(type) ? "请选择支付宝账号" : "请选择银行卡");
            accountTv.setOnClickListener(v -> pickAccount());
            // Asks for the default account, and the reply arrives in setData.
            presenter.withdrawCashInfo(TYPE_ALI.equals(type) ? "alipay" : "bank");
        }
        // Fills in the whole balance, rounded down to cents, so it can never exceed available.
        // Example: 12.345 gives "12.34".
        findViewById(R.id.yr_withdrawal_all_tv).setOnClickListener(v ->
                amountEt.setText(new BigDecimal(String.valueOf(available)).setScale(2, BigDecimal.ROUND_DOWN).toPlainString()));
        findViewById(R.id.yr_withdrawal_submit_btn).setOnClickListener(v -> submit());
        // Needed for the pick events below, which arrive while this screen is stopped behind the
        // list screen.
        EventBus.getDefault().register(this);
    }

    private void pickAccount() {
        Intent intent = new Intent(this, TYPE_ALI.equals(type) ? AlipayListActivity.class : PayeeListActivity.class);
        // Same string as PayeeListActivity.IS_SELECT_KEY, and AlipayListActivity is given it too.
        intent.putExtra("is_select_payee_key", true);
        startActivity(intent);
    }

    void submit() {
        String text = amountEt.getText().toString().trim();
        BigDecimal amount;
        // Empty or non-numeric text throws NumberFormatException and gets the same prompt as a
        // zero amount.
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            showMessage("请输入提现金额");
            return;
        }
        // Zero or negative amounts, such as "0.00" or "-5", are refused.
        if (amount.signum() <= 0) {
            showMessage("请输入提现金额");
            return;
        }
        // An exact decimal comparison: with available at 100.0, "100" and "100.00" pass but
        // "100.001" does not.
        if (amount.compareTo(new BigDecimal(String.valueOf(available))) > 0) {
            showMessage("超出可提现金额");
            return;
        }
        // Cents (or points, 100 per yuan); fractions of a cent are dropped.
        String hundredths = amount.movePointRight(2).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
        if (TYPE_INTEGRAL.equals(type)) {
            // Points need no account, so this returns before the account check.
            presenter.integralChangeWallet(hundredths);
            return;
        }
        if (TextUtils.isEmpty(accountId)) {
            showMessage(TYPE_ALI.equals(type) ? "请选择支付宝账号" : "请选择银行卡");
            return;
        }
        WithdrawReq req = new WithdrawReq();
        // With no session, a null uid is sent rather than failing here.
        req.uid = SessionYY.userInfo == null ? null : SessionYY.userInfo.uid;
        req.money = hundredths;
        req.withdrawType = TYPE_ALI.equals(type) ? "alipay" : "bank";
        req.accountId = accountId;
        presenter.withdraw(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayeeEvent(PayeeListActivity.PayeeEvent event) {
        // Only a bank withdrawal takes a card, so a card event during an Alipay withdrawal is
        // ignored.
        if (event.payee != null && TYPE_BANK.equals(type)) {
            accountId = event.payee.getId();
            // The bank name plus a space, or nothing when the card has no bank type, placed before
            // the masked number.
            String bank = event.payee.getBankType() == null ? "" : event.payee.getBankType().getText() + " ";
            accountTv.setText(bank + PayeeListActivity.PayeeAdapter.maskCard(event.payee.getBankCard()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipayEvent(AlipayListActivity.AlipayEvent event) {
        Alipay alipay = event.alipay;
        // Same as onPayeeEvent, but for Alipay accounts, shown as the name and the account number.
        if (alipay != null && TYPE_ALI.equals(type)) {
            accountId = alipay.getId();
            accountTv.setText(alipay.getAlipayName() + " " + alipay.getAlipayNo());
        }
    }

    /**
     * Null until an account is set.
     */
    public String getAccountId() {
        return accountId;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void savePayee(Payee payee) {
        // Never requested by this screen.
    }

    @Override
    public void setData(WithdrawCashInfoResp data) {
        // The default account, unless one was picked already.
        if (accountId == null && data != null && !TextUtils.isEmpty(data.getId())) {
            // Only reached when there is no account yet and the id is not empty; an empty reply
            // leaves the prompt text in place.
            accountId = data.getId();
            // Uses the same format as a manual pick, so the account line looks the same either
            // way.
            accountTv.setText(TYPE_ALI.equals(type) ? data.getAlipayName() + " " + data.getAlipayNo()
                    : data.getBankCardTypeName() + " " + PayeeListActivity.PayeeAdapter.maskCard(data.getBankCardNo()));
        }
    }

    @Override
    public void setDataByPayee(List<Payee> payees) {
        // Never requested by this screen: accounts are picked in the list screens.
    }

    @Override
    public void delete(int position) {
        // Never requested by this screen.
    }
}
