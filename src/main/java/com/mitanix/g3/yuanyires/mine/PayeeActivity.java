/*
 * Runs the add-bank-card form. Tapping the bank label builds the choice list and opens the picker,
 * onActivityResult stores the pick, and submit checks the form before handing a SaveBankCardReq to
 * IncomePresenter. The presenter answers through the View callbacks, of which only savePayee acts
 * here. bankType is the state shared by the pick result, submit and savePayee.
 */
package com.mitanix.g3.yuanyires.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.bank.BankTypeListActivity;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.meta.BankType;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.Payee;
import com.mitanix.g3.yuanyires.meta.req.SaveBankCardReq;
import com.mitanix.g3.yuanyires.meta.resp.WithdrawCashInfoResp;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a bank card: holder name, card number and the bank, picked in BankTypeListActivity from the
 * "bankType" dictionary. A saved card is posted as a PayeeListActivity.PayeeEvent and the screen
 * closes.
 */
public class PayeeActivity extends BaseToolBarActivity<IncomePresenter> implements IncomePresenter.View {
    /**
     * onActivityResult matches this code to accept the bank pick, so it must differ from any other
     * request code this activity uses.
     */
    public static final int REQUEST_BANK_TYPE = 1601;
    public static final String DICT_BANK_TYPE = "bankType";

    private EditText nameEt;
    private EditText cardEt;
    private TextView bankTv;
    /**
     * Null until a pick succeeds; submit refuses while it is null.
     */
    private BankType bankType;

    @Override
    public IncomePresenter createPresenter() {
        return new IncomePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yr_payee_aty);
        setTitle("添加银行卡");
        nameEt = findViewById(R.id.yr_payee_name_et);
        cardEt = findViewById(R.id.yr_payee_card_et);
        bankTv = findViewById(R.id.yr_payee_bank_tv);
        bankTv.setOnClickListener(v -> pickBank());
        findViewById(R.id.yr_payee_submit_btn).setOnClickListener(v -> submit());
    }

    private void pickBank() {
        // Rebuilt from DictUtil.query on every tap; each Dict becomes a BankType with dictid as id
        // and dictname's text as label, and a null dictname becomes an empty label rather than
        // failing in toString.
        ArrayList<BankType> types = new ArrayList<>();
        List<Dict> dicts = DictUtil.query(DICT_BANK_TYPE);
        if (dicts != null) {
            for (Dict dict : dicts) {
                BankType type = new BankType();
                type.setId(dict.dictid);
                type.setText(dict.dictname == null ? "" : dict.dictname.toString());
                types.add(type);
            }
        }
        // A null or empty dictionary leaves types empty, and the user sees a message instead of an
        // empty picker.
        if (types.isEmpty()) {
            showMessage("暂无可选银行");
            return;
        }
        Intent intent = new Intent(this, BankTypeListActivity.class);
        // The list goes out under bank_type_arr_key and the choice comes back under bank_type_key;
        // both keys must match those BankTypeListActivity uses.
        intent.putParcelableArrayListExtra("bank_type_arr_key", types);
        startActivityForResult(intent, REQUEST_BANK_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels, other request codes and a missing Intent are ignored, so an earlier pick stays
        // in place.
        if (requestCode == REQUEST_BANK_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            bankType = data.getParcelableExtra("bank_type_key");
            if (bankType != null) {
                bankTv.setText(bankType.getText());
            }
        }
    }

    void submit() {
        String name = nameEt.getText().toString().trim();
        // Only spaces are removed from the card number, so grouped input such as 1234 5678 9012
        // 3456 becomes 16 digits; the name is only trimmed.
        String card = cardEt.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(name)) {
            showMessage("请填写持卡人姓名");
            return;
        }
        // Checks run name, card, bank and stop at the first failure with one message. Example: 16
        // digits pass; 11 digits, or any dash or letter, fail.
        if (card.length() < 12 || !TextUtils.isDigitsOnly(card)) {
            showMessage("请填写正确的银行卡号");
            return;
        }
        if (bankType == null) {
            showMessage("请选择银行");
            return;
        }
        // Only the name, the card number and the bank's id are sent; the bank's label stays local.
        SaveBankCardReq req = new SaveBankCardReq();
        req.setName(name);
        req.setBankCardNo(card);
        req.setBankCardType(bankType.getId());
        presenter.saveBankCard(req);
    }

    @Override
    public void savePayee(Payee payee) {
        // The payee comes from the presenter; attaching the BankType picked here lets the event
        // carry the bank's id and text.
        payee.setBankType(bankType);
        EventBus.getDefault().post(new PayeeListActivity.PayeeEvent(payee));
        finish();
    }

    @Override
    public void setData(WithdrawCashInfoResp data) {
        // Never requested by this screen (it does not call withdrawCashInfo).
    }

    @Override
    public void setDataByPayee(List<Payee> payees) {
        // Never requested by this screen: the card list lives in PayeeListActivity.
    }

    @Override
    public void delete(int position) {
        // Never requested by this screen: cards are deleted from PayeeListActivity.
    }
}
