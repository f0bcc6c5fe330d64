/*
 * Robolectric tests that drive the wallet, bills, Alipay account, withdrawal and bank card screens
 * reached from the mine tab, against an in-process backend stub. Each test can seed or edit rows
 * in the stub's store, open screens by clicking, poll with Hosts.waitUntil until the asynchronous
 * UI catches up, and then check either the visible texts or the rows the screens wrote back.
 * money() and waitForWallet tie UI steps to the signed-in user's wallet row, which the withdrawal
 * tests read before and after acting.
 */
package com.mitanix.g3.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.mine.AlipayActivity;
import com.mitanix.g3.yuanyires.mine.AlipayListActivity;
import com.mitanix.g3.yuanyires.mine.IncomeListAdapter;
import com.mitanix.g3.yuanyires.mine.IncomeListFragment;
import com.mitanix.g3.yuanyires.mine.MyIncomeActivity;
import com.mitanix.g3.yuanyires.mine.MyIncomeDetailActivity;
import com.mitanix.g3.yuanyires.mine.WithdrawalActivity;
import com.mitanix.g3.yuanyires.mine.PayeeActivity;
import com.mitanix.g3.yuanyires.mine.PayeeListActivity;
import com.mitanix.g3.yuanyires.bank.BankTypeListActivity;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.IncomeDetailitemBean;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Wallet and bills, payee accounts and withdrawal, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Held so tests can seed the store before opening a screen and inspect what a screen saved
     * afterwards.
     */
    private BackendServer backend;

    /**
     * Runs before each test, so every test starts signed in and holds the backend whose store it
     * works on.
     */
    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    @Test
    public void walletShowsBalanceAndBills() {
        MyIncomeActivity income = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.money_total));
        Hosts.waitUntil("the balance", 10000, () -> Hosts.joinedTexts(income).contains("￥123.45"));
        Mine.clickText(income, "账单");
        MyIncomeDetailActivity bills = Hosts.open(Hosts.nextStarted(5000));
        Hosts.waitUntil("the bills", 10000, () -> Hosts.joinedTexts(bills).contains("邀请奖励"));
        // The two bill amounts add up to the balance checked earlier: 100.00 + 23.45 = 123.45.
        assertTrue(Hosts.visibleTexts(bills).containsAll(java.util.Arrays.asList("+100.00", "+23.45")));
        Hosts.waitUntil("the point records", 10000, () -> Hosts.joinedTexts(bills).contains("完成训练"));
        // After the point records first appear, waits a fixed two seconds so a late second load
        // that appends rows again would show up before the count is taken.
        long settled = System.currentTimeMillis() + 2000;
        Hosts.waitUntil("the point list settled", 5000, () -> System.currentTimeMillis() > settled);
        assertEquals(1, java.util.Collections.frequency(Hosts.visibleTexts(bills), "完成训练"));
    }

    @Test
    public void billsLoadMoreShowsEveryBillOnce() {
        // Ninety days in milliseconds is 7,776,000,000, beyond the int range, so the long literal
        // keeps the product from overflowing.
        long earlier = System.currentTimeMillis() - 90L * 24 * 3600 * 1000;
        backend.store().table("transaction").forEach(e -> e.getAsJsonObject().addProperty("time", String.valueOf(earlier)));
        JsonObject seed = backend.store().first("transaction", "description", "邀请奖励");
        // Bill i is i + 1 minutes older than every existing transaction, so 账单0 is the newest
        // added bill and 账单20 the oldest; the test expects 账单17 on the first page and 账单20 only
        // after loading more.
        for (int i = 0; i < 21; i++) {
            // Copies the seed row so each inserted bill gets its own time and description instead
            // of changing the seed.
            JsonObject bill = seed.deepCopy();
            bill.addProperty("time", String.valueOf(earlier - 60000L * (i + 1)));
            bill.addProperty("description", "账单" + i);
            backend.store().insert("transaction", null, bill);
        }
        MyIncomeActivity income = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.money_total));
        Hosts.waitUntil("the balance", 10000, () -> Hosts.joinedTexts(income).contains("￥123.45"));
        Mine.clickText(income, "账单");
        MyIncomeDetailActivity bills = Hosts.open(Hosts.nextStarted(5000));
        Hosts.waitUntil("the first page", 10000, () -> Hosts.visibleTexts(bills).contains("账单17"));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) bills.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Hosts.waitUntil("the next page", 10000, () -> Hosts.visibleTexts(bills).contains("账单20"));
        // Each of the 21 bills must appear exactly once, which catches rows repeated or dropped at
        // the page boundary.
        for (int i = 0; i < 21; i++) {
            assertEquals("账单" + i, 1, java.util.Collections.frequency(Hosts.visibleTexts(bills), "账单" + i));
        }
    }

    /** Bills of January 2025 and of February 2024 stand under their own months (the year and month are not added up). */
    @Test
    public void billsOfDifferentMonthsGetTheirOwnHeaders() {
        // The months are picked so that summing year and month would collide: 2025 + 1 = 2024 + 2,
        // so equal header ids would show the two months merged.
        backend.store().first("transaction", "description", "邀请奖励")
                .addProperty("time", String.valueOf(new GregorianCalendar(2025, Calendar.JANUARY, 15).getTimeInMillis()));
        backend.store().first("transaction", "description", "积分转入钱包")
                .addProperty("time", String.valueOf(new GregorianCalendar(2024, Calendar.FEBRUARY, 15).getTimeInMillis()));
        MyIncomeActivity income = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.money_total));
        Hosts.waitUntil("the balance", 10000, () -> Hosts.joinedTexts(income).contains("￥123.45"));
        Mine.clickText(income, "账单");
        MyIncomeDetailActivity bills = Hosts.open(Hosts.nextStarted(5000));
        Hosts.waitUntil("the bills", 10000, () -> Hosts.joinedTexts(bills).contains("积分转入钱包"));

        // Reads header ids straight from the fragment's adapter rather than from rendered header
        // views.
        RecyclerView list = Hosts.fragment(bills, IncomeListFragment.class).getView().findViewById(R.id.recyclerView);
        IncomeListAdapter adapter = (IncomeListAdapter) list.getAdapter();
        // -1 marks a bill not found; the next assertion needs both bills present before comparing
        // their headers.
        long january = -1;
        long february = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            String description = ((IncomeDetailitemBean) adapter.getData().get(i)).getDescription();
            if ("邀请奖励".equals(description)) {
                january = adapter.getHeaderId(i);
            } else if ("积分转入钱包".equals(description)) {
                february = adapter.getHeaderId(i);
            }
        }
        assertTrue(january != -1 && february != -1);
        assertTrue(january != february);
    }

    @Test
    public void alipayAccountIsAddedThenUsedToWithdraw() {
        View mine = Mine.mineTab();
        AlipayListActivity list = Hosts.clickOpens(mine.findViewById(R.id.zhifubao_stv));
        Mine.clickText(list, "新增");
        AlipayActivity add = Hosts.open(Hosts.nextStarted(5000));
        Hosts.type(add, R.id.et_user, "wang@example.com");
        Hosts.type(add, R.id.et_name, "王小明");
        add.findViewById(R.id.submit).performClick();
        // Confirms the save dialog; the add screen closing is then taken as the sign that the
        // account was stored.
        Mine.pickInDialog("确定");
        Hosts.waitUntil("the account saved", 10000, add::isFinishing);
        JsonObject saved = backend.store().first("alipay", "alipayNo", "wang@example.com");
        assertNotNull(saved);

        // The store keeps money in hundredths, so withdrawing 100 should lower this value by
        // 10000.
        long before = money();
        View tab = Mine.mineTab();
        waitForWallet(tab);
        Hosts.findText(tab, "提现").performClick();
        // Picks the Alipay option by its string resource, so the match does not depend on
        // hard-coded dialog text.
        Mine.pickInDialog(tab.getContext().getString(R.string.alipay));
        WithdrawalActivity withdraw = Hosts.open(Hosts.nextStarted(5000));
        withdraw.findViewById(R.id.yr_withdrawal_account_tv).performClick();
        Activity pick = Hosts.open(Hosts.nextStarted(5000));
        Mine.clickRow(pick, "wang@example.com");
        // The account id stays null until the picker returns a row, so submitting earlier would
        // have no account.
        Hosts.waitUntil("the account chosen", 5000, () -> withdraw.getAccountId() != null);

        Hosts.type(withdraw, R.id.yr_withdrawal_amount_et, "100");
        withdraw.findViewById(R.id.yr_withdrawal_submit_btn).performClick();
        Hosts.waitUntil("the withdrawal stored", 10000, () -> money() == before - 10000);
    }

    @Test
    public void withdrawalAboveTheBalanceOrEmptyIsRefused() {
        View tab = Mine.mineTab();
        waitForWallet(tab);
        tab.findViewById(R.id.cash_out_btn).performClick();
        Mine.pickInDialog(tab.getContext().getString(R.string.alipay));
        WithdrawalActivity withdraw = Hosts.open(Hosts.nextStarted(5000));
        Hosts.waitUntil("the default account", 10000, () -> Hosts.joinedTexts(withdraw).contains("测试用户 13800000001"));
        // Submitting with no amount comes first, and the first toast checked is the empty-amount
        // one.
        withdraw.findViewById(R.id.yr_withdrawal_submit_btn).performClick();
        assertEquals("请输入提现金额", Hosts.latestToast());
        assertTrue(Hosts.joinedTexts(withdraw).contains("可提现金额 ￥120.00"));
        // 120.01 is one cent above the 120.00 available, the smallest amount that should be
        // refused.
        Hosts.type(withdraw, R.id.yr_withdrawal_amount_et, "120.01");
        withdraw.findViewById(R.id.yr_withdrawal_submit_btn).performClick();
        assertEquals("超出可提现金额", Hosts.latestToast());
        // Neither refused attempt may write a withdrawal row.
        assertTrue(backend.store().table("withdraw").size() == 0);
    }

    @Test
    public void bankCardIsAddedWithItsBankThenDeleted() {
        PayeeListActivity cards = Hosts.clickOpens(Mine.mineTab().findViewById(R.id.bank_card_stv));
        Hosts.waitUntil("the seed card", 10000, () -> Hosts.joinedTexts(cards).contains("**** **** **** 0001"));
        Mine.clickText(cards, "新增");
        PayeeActivity add = Hosts.open(Hosts.nextStarted(5000));
        Hosts.type(add, R.id.yr_payee_name_et, "王小明");
        // Typed with spaces; the stored card number checked below has none.
        Hosts.type(add, R.id.yr_payee_card_et, "6225 8800 0000 1234");
        add.findViewById(R.id.yr_payee_submit_btn).performClick();
        // Submitting before a bank is chosen must be refused with this toast.
        assertEquals("请选择银行", Hosts.latestToast());

        add.findViewById(R.id.yr_payee_bank_tv).performClick();
        // The start intent is kept so the bank list's result can be tied back to this request.
        android.content.Intent asked = Hosts.nextStarted(5000);
        BankTypeListActivity banks = Hosts.open(asked);
        Mine.clickRow(banks, "招商银行");
        assertTrue(banks.isFinishing());
        // Delivers the bank list's result code and intent to the add screen by hand, since the
        // list was opened separately from the recorded intent.
        org.robolectric.Shadows.shadowOf(add).receiveResult(asked, org.robolectric.Shadows.shadowOf(banks).getResultCode(),
                org.robolectric.Shadows.shadowOf(banks).getResultIntent());
        add.findViewById(R.id.yr_payee_submit_btn).performClick();
        Hosts.waitUntil("the card saved", 10000, add::isFinishing);
        JsonObject saved = backend.store().first("bankCard", "bankCardNo", "6225880000001234");
        assertEquals("2", saved.get("bankCardType").getAsString());
        Hosts.waitUntil("the new card listed", 10000, () -> Hosts.joinedTexts(cards).contains("招商银行"));

        // Rows show the card masked down to its last four digits, so the new card is found by
        // 1234.
        Mine.clickRow(cards, "**** **** **** 1234");
        Mine.pickInDialog("删除");
        Hosts.waitUntil("the card deleted", 10000, () -> backend.store().first("bankCard", "bankCardNo", "6225880000001234") == null);
        Hosts.waitUntil("the row gone", 10000, () -> !Hosts.joinedTexts(cards).contains("**** **** **** 1234"));
    }

    /**
     * Blocks until the tab shows the seeded withdrawable amount of 120.00, so withdrawal steps
     * don't run against a wallet that hasn't loaded yet.
     */
    private static void waitForWallet(View tab) {
        Hosts.waitUntil("the wallet", 10000, () -> ((TextView) tab.findViewById(R.id.cash_out)).getText().toString().equals("120.00"));
    }

    /**
     * Scans the wallet table for the signed-in seed user's row and parses its money string as a
     * long; a missing row throws AssertionError so the test fails with a clear message.
     */
    private long money() {
        for (com.google.gson.JsonElement e : backend.store().table("wallet")) {
            JsonObject w = e.getAsJsonObject();
            if (Hosts.SEED_UID.equals(w.get("uid").getAsString())) {
                return Long.parseLong(w.get("money").getAsString());
            }
        }
        throw new AssertionError("no wallet");
    }
}
