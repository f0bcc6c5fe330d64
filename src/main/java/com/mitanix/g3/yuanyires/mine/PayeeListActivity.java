/*
 * Shows the user's bank cards in a pull-to-refresh list. Every change edits the data list and then
 * calls notifyDataSetChanged. Loading runs through IncomePresenter: register wires the list and
 * calls autoRefresh, which leads to queryData(0), the result arrives in setDataByPayee, and
 * hideLoading stops the spinner. Deleting goes from confirmDelete to presenter.deleteBankCard and
 * then to delete(position). New cards come in through EventBus or savePayee, and both paths end in
 * onPayeeEvent, which skips cards whose id is already listed. The EventBus subscription lasts from
 * onCreate to onDestroy.
 */
package com.mitanix.g3.yuanyires.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.Payee;
import com.mitanix.g3.yuanyires.meta.resp.WithdrawCashInfoResp;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bank cards (收款人). In select mode ("is_select_payee_key") a tapped card is posted as
 * a PayeeEvent and the screen closes; otherwise a tap asks whether to delete the card. "新增" opens
 * PayeeActivity, whose saved card arrives back as a PayeeEvent and is put at the top.
 */
public class PayeeListActivity extends BaseRecyclerActivity<IncomePresenter> implements IncomePresenter.View {
    /**
     * WithdrawalActivity puts this extra by its literal string, so the two strings must stay
     * equal.
     */
    public static final String IS_SELECT_KEY = "is_select_payee_key";

    /**
     * This is the list given to the adapter, and every change to it is followed by
     * notifyDataSetChanged.
     */
    private final List<Payee> data = new ArrayList<>();
    private PayeeAdapter mAdapter;
    private boolean isSelect = false;
    /**
     * Set when a refresh starts and cleared when the next result arrives, so that setDataByPayee
     * replaces the rows instead of appending to them.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSelect = getIntent().getBooleanExtra(IS_SELECT_KEY, false);
        setContentView(R.layout.yr_payee_list_aty);
        setTitle("收款人");
        EventBus.getDefault().register(this);
    }

    @Override
    public void register() {
        mAdapter = new PayeeAdapter(data);
        // position indexes data directly, which holds because the adapter shows this same list in
        // order.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Payee payee = data.get(position);
            if (isSelect) {
                // The picked card goes to WithdrawalActivity.onPayeeEvent. This screen's own
                // onPayeeEvent also receives it but ignores it, because isSelect is true.
                EventBus.getDefault().post(new PayeeEvent(payee));
                finish();
            } else {
                confirmDelete(payee, position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The list is only ever reloaded whole, so load-more is off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Set before the query so that the result clears the old rows.
            refreshing = true;
            presenter.queryData(0);
        });
        // Fires the refresh listener above, which does the first load.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * The position is captured now and comes back through deleteBankCard to delete(position),
     * which checks it against the current size.
     */
    private void confirmDelete(Payee payee, int position) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("删除银行卡 " + PayeeAdapter.maskCard(payee.getBankCard()) + "?")
                .setPositiveButton("删除", (dialog, which) -> presenter.deleteBankCard(payee.getId(), position))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        // The new card comes back later as a PayeeEvent or through savePayee, not as an activity
        // result.
        return new DoneMenuImpl().setText("新增")
                .setOnClickListener(v -> startActivity(new Intent(this, PayeeActivity.class)));
    }

    @Override
    public IncomePresenter createPresenter() {
        return new IncomePresenter(this);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the refresh animation along with the base loading indicator; the check covers a
        // null smartRefreshLayout.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * The presenter passes null for an empty list.
     */
    @Override
    public void setDataByPayee(List<Payee> payees) {
        // After a refresh the old rows go first, and any other call appends. Example: with 3 rows
        // shown, a pull that returns 2 cards leaves 2 rows, not 5.
        if (refreshing) {
            data.clear();
            refreshing = false;
        }
        // null means empty, so a refresh that returns null leaves an empty list.
        if (payees != null) {
            data.addAll(payees);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayeeEvent(PayeeEvent event) {
        // Cards picked in select mode are also posted as PayeeEvents, and this return keeps a pick
        // from being inserted into the list it was picked from.
        if (event.payee == null || isSelect) {
            return;
        }
        // Duplicate check by id, so a card arriving through both EventBus and savePayee shows
        // once. TextUtils.equals treats two null ids as equal.
        for (Payee p : data) {
            if (TextUtils.equals(p.getId(), event.payee.getId())) {
                return;
            }
        }
        // The newest card goes on top.
        data.add(0, event.payee);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete(int position) {
        // Positions outside the list are ignored, so a late or repeated delete result changes
        // nothing.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void savePayee(Payee payee) {
        // Uses the same null, select-mode and duplicate checks as the EventBus path.
        onPayeeEvent(new PayeeEvent(payee));
    }

    @Override
    public void setData(WithdrawCashInfoResp data) {
        // Never requested by this screen (it does not call withdrawCashInfo).
    }

    @Override
    protected void onDestroy() {
        // After this, no later PayeeEvent reaches this screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A bank card that was saved or picked.
     */
    public static class PayeeEvent {
        /**
         * May be null, and both subscribers check for that.
         */
        public final Payee payee;

        public PayeeEvent(Payee payee) {
            this.payee = payee;
        }
    }

    /**
     * Card rows: holder name, bank name and the card number with all but the last four digits
     * masked.
     */
    static class PayeeAdapter extends BaseQuickAdapter<Payee, BaseViewHolder> {
        PayeeAdapter(List<Payee> data) {
            super(R.layout.yr_item_payee, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Payee item) {
            helper.setText(R.id.yr_payee_name_tv, item.getName());
            // A card with no bank type shows an empty bank line.
            helper.setText(R.id.yr_payee_bank_tv, item.getBankType() == null ? "" : item.getBankType().getText());
            helper.setText(R.id.yr_payee_card_tv, maskCard(item.getBankCard()));
        }

        /**
         * Keeps only the last four characters, always behind three fixed groups. Example:
         * "6222020200112233" gives "**** **** **** 2233". null gives "", and four characters or
         * fewer are shown unmasked, so "1234" stays "1234".
         */
        static String maskCard(String card) {
            if (card == null || card.length() <= 4) {
                return card == null ? "" : card;
            }
            return "**** **** **** " + card.substring(card.length() - 4);
        }
    }
}
