/*
 * Shows a studio-income screen as a list of rows: balance, expected balance, points, payout
 * accounts and an application record, with spacer rows between groups. Each onResume refreshes the
 * wallet figures through IncomeTask and writes them into the rows, which are found by their title
 * resource id. Tapping balance asks for bank card or Alipay. The matching presenter then reports
 * the saved accounts back through setDataByPayee or setData: with no accounts the add-account
 * screen opens, otherwise the withdrawal screen opens. The wallet response is kept in infoResp for
 * those later amount calculations.
 */
package com.mitanix.g3.yuanyires.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Alipay;
import com.mitanix.g3.yuanyires.meta.Payee;
import com.mitanix.g3.yuanyires.meta.model.MyIncomeItem;
import com.mitanix.g3.yuanyires.meta.model.WithdrawalType;
import com.mitanix.g3.yuanyires.meta.resp.WalletInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.WithdrawCashInfoResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.service.IncomeTask;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeActivity extends BaseRecyclerActivity implements IncomePresenter.View, AlipayPresenter.View {
    /**
     * Passing this value as the "type" extra to start makes onCreate open the bank-card/Alipay
     * chooser at once.
     */
    public static final String TYPE_CASH_OUT = "type_cash_out";
    /**
     * Maps a title string resource id to its row so walletInfo can update a row's text without
     * searching the list.
     */
    private SparseArray<MyIncomeItem> array = new SparseArray<>();
    private IncomePresenter incomePresenter = new IncomePresenter(this);
    private AlipayPresenter alipayPresenter = new AlipayPresenter(this);
    /**
     * Shared, mutable withdrawal kind: each click path sets it just before it is put into the
     * withdrawal Intent.
     */
    private WithdrawalType type;
    private WalletInfoResp infoResp;
    private MyIncomeAdapter mAdapter;
    private TextView tvRight;
    Unbinder unbinder;

    /**
     * An empty or null type adds no extra, and onCreate then stops after the basic setup.
     */
    public static void start(Context context,String type) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        if (!TextUtils.isEmpty(type)){
            intent.putExtra("type",type);
        }
        context.startActivity(intent);
    }

    public static void start(Context context) {
        start(context,"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        unbinder = ButterKnife.bind(this);
        setTitle("工作室收入");
        // The "bill" toolbar entry starts hidden; walletInfo shows it only when the server's
        // isShowBill flag is "1".
        tvRight = ((DoneMenuImpl) mToolMenuDelegate).getDoneTv();
        tvRight.setVisibility(View.GONE);
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)){
            return;
        }
        /**
         * 如果是提现，则显示一个dialog，选择银行卡和支付宝
         */
        if (TYPE_CASH_OUT.equalsIgnoreCase(type)) {
            // Same chooser as the balance row: index 0 queries bank payees through
            // incomePresenter, index 1 queries Alipay accounts through alipayPresenter, and the
            // loading indicator stays up until walletInfo's doFinally hides it.
            new MaterialDialog.Builder(this).items(getString(R.string.bank_card), getString(R.string.alipay)).itemsCallback((dialog, view, which, text) -> {
                showLoading();
                switch (which) {
                    case 0:
                        this.type.setType("withdrawal_type_bank");
                        incomePresenter.queryData(0);
                        break;
                    case 1:
                        this.type.setType("withdrawal_type_ali");
                        alipayPresenter.queryData(0);
                        break;
                    default:
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so balances changed by a withdrawal or account
        // screen are shown again.
        walletInfo();
    }

    /**
     * 钱包
     */
    public void walletInfo() {
        // hideLoading runs whether the request succeeds or fails, which also clears the indicator
        // shown by the account chooser.
        IncomeTask.walletInfo().doFinally(() -> hideLoading()).subscribe(new NetSubscriber<WalletInfoResp>() {
            @Override
            public void onNext(WalletInfoResp resp) {
                infoResp = resp;
                // Each figure is written only when present, so a missing field keeps the
                // placeholder set in register. Amounts are formatted with a leading "￥" through
                // getPriceOfFen; the points count is shown as received.
                if (!TextUtils.isEmpty(infoResp.getMoney()))
                    array.get(R.string.balance).setText("￥" + StringUtil.getPriceOfFen(infoResp.getMoney()));
                if (!TextUtils.isEmpty(infoResp.getAnticipatedMoney()))
                    array.get(R.string.balance_expected).setText("￥" + StringUtil.getPriceOfFen(infoResp.getAnticipatedMoney()));
                if (!TextUtils.isEmpty(infoResp.getIntegralNumber()))
                    array.get(R.string.integral).setText(infoResp.getIntegralNumber());//积分个数
                if (tvRight != null && TextUtils.equals("1", infoResp.getIsShowBill())) {
                    tvRight.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void register() {
        // Builds the rows once; their order is the display order. The three value rows start at
        // "￥0", "￥0" and "0" until walletInfo fills them.
        List<MultiItemEntity> list = new ArrayList<>();

        MyIncomeItem item1 = new MyIncomeItem();
        item1.setIconResId(R.drawable.ic_balance);
        item1.setTitleResId(R.string.balance);
        item1.setText("￥0");
        list.add(item1);

        MyIncomeItem item2 = new MyIncomeItem();
        item2.setIconResId(R.drawable.ic_balance_expected);
        item2.setTitleResId(R.string.balance_expected);
        item2.setText("￥0");
        list.add(item2);

        MyIncomeItem item3 = new MyIncomeItem();
        item3.setIconResId(R.drawable.ic_integral);
        item3.setTitleResId(R.string.integral);
        item3.setText("0");
        list.add(item3);

        MyIncomeItem item9 = new MyIncomeItem();
        // Item type 2 is the spacer layout in MyIncomeAdapter; rows without a type set render with
        // the regular row layout.
        item9.setItemType(2);
        list.add(item9);

        MyIncomeItem item4 = new MyIncomeItem();
        item4.setIconResId(R.drawable.ic_bank);
        item4.setTitleResId(R.string.bank_card);
        list.add(item4);

        MyIncomeItem item5 = new MyIncomeItem();
        item5.setIconResId(R.drawable.ic_alipay);
        item5.setTitleResId(R.string.alipay);
        list.add(item5);

        MyIncomeItem item10 = new MyIncomeItem();
        item10.setItemType(2);
        list.add(item10);

        MyIncomeItem item6 = new MyIncomeItem();
        item6.setIconResId(R.drawable.ic_application_record);
        item6.setTitleResId(R.string.application_record);
        list.add(item6);

        // Indexes every row, spacers included, by its title id for the lookups in walletInfo.
        for (MultiItemEntity multiItemEntity : list) {
            MyIncomeItem myIncomeItem = (MyIncomeItem) multiItemEntity;
            array.append(myIncomeItem.getTitleResId(), myIncomeItem);
        }
        type = new WithdrawalType();
        mAdapter = new MyIncomeAdapter(list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyIncomeItem item = (MyIncomeItem) list.get(position);

            // Withdrawing balance or points needs an auth status of exactly "PASS"; "AUDITING"
            // gets its own message, and any other status gets the qualification message.
            if (R.string.balance == item.getTitleResId()||R.string.integral == item.getTitleResId()) {
                if ("AUDITING".equals(SessionYY.getDoctorInfo().getAuthStatus())) {
                    ToastUtils.showLong("审核中");
                    return;
                } else if (!"PASS".equals(SessionYY.getDoctorInfo().getAuthStatus())) {
                    ToastUtils.showLong("只有资格认证才允许提现");
                    return;
                }
            }

            if (item.getTitleResId() == R.string.balance) {
                new MaterialDialog.Builder(this).items(getString(R.string.bank_card), getString(R.string.alipay)).itemsCallback((dialog, view1, which, text) -> {
                    showLoading();
                    switch (which) {
                        case 0:
                            type.setType("withdrawal_type_bank");
                            incomePresenter.queryData(0);
                            break;
                        case 1:
                            type.setType("withdrawal_type_ali");
                            alipayPresenter.queryData(0);
                            break;
                        default:
                    }
                }).show();
            } else if (item.getTitleResId() == R.string.balance_expected) {

            } else if (item.getTitleResId() == R.string.integral) {
                // Points are divided by 100 before being passed on, e.g. "250" becomes 2.5.
                float point = Float.valueOf(infoResp.getIntegralNumber()) / 100;
                type.setType("withdrawal_type_integral");
                toWithdrawalActivity(point);

            } else if (item.getTitleResId() == R.string.bank_card) {
                launchActivity(new Intent(this, PayeeListActivity.class));

            } else if (item.getTitleResId() == R.string.alipay) {
                launchActivity(new Intent(this, AlipayListActivity.class));

            } else if (item.getTitleResId() == R.string.application_record) {

            } else {
                int title = item.getTitleResId();
                if (R.string.expected_revenue_and_expenditure == title) {

                }
            }

        });
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void toWithdrawalActivity(float points) {
        Intent intent = new Intent(this, WithdrawalActivity.class);
        // The extra keys here are the ones WithdrawalActivity is started with; the amount travels
        // as a float.
        intent.putExtra("withdrawal_type_key", type);
        intent.putExtra("inconme_key", points);
        startActivity(intent);
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // The "bill" entry opens the detail screen without a "type_key" extra, so that screen
        // starts on its first page.
        return new DoneMenuImpl().setText("账单").setOnClickListener(view -> launchActivity(new Intent(getContext(), MyIncomeDetailActivity.class)));
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setData(List<Alipay> data) {
        // An empty Alipay list sends the user to add an account first; otherwise the balance is
        // divided by 100 (e.g. "12345" becomes 123.45) and withdrawal opens.
        if (data.size() <= 0) {
            startActivity(new Intent(this, AlipayActivity.class));
        } else {
            toWithdrawalActivity(Float.valueOf(infoResp.getMoney()) / 100);
        }
    }

    @Override
    public void setDataByPayee(List<Payee> data) {
        // Same rule for bank payees: with at least one payee the balance, divided by 100, goes to
        // withdrawal; a null or empty list opens the add-payee screen.
        if (data != null && data.size() > 0) {
            toWithdrawalActivity(Float.valueOf(infoResp.getMoney()) / 100);
        } else {
            startActivity(new Intent(this, PayeeActivity.class));
        }
    }

    @Override
    public void setData(WithdrawCashInfoResp info) {

    }

    @Override
    public void delete(int pos) {

    }

    @Override
    public void saveAlipay(Alipay alipay) {

    }

    @Override
    public void savePayee(Payee payee) {

    }
}
