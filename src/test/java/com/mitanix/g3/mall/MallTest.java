/*
 * Robolectric tests for the mall tab, product checkout and payment, the address list and editor,
 * and the mall order tabs, all against the stub backend whose store the tests seed and read
 * directly. setUp only signs in; each test opens its own screens and follows them through
 * Hosts.nextStarted and Hosts.open. checkout() is the shared path to the checkout screen for
 * product p1 with the picked spec and a count of two, and most payment and address tests start
 * from it. The helpers at the end find rows, confirm dialogs and the shown order tab by walking
 * views and fragments.
 */
package com.mitanix.g3.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.MallOnlinePayAty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.OnlinePayResult1Aty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.ProductDetailActivity;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SearchHistoryAty;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SingleMallActivity;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment.MainMallFrag;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.AddressAddActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.AddressListActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MallOrderDetailActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyMallOrderAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;
import com.mitanix.g3.stubs.pay.PaymentApps;
import com.mitanix.g3.stubs.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall, checkout and payment, delivery addresses and mall orders. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Holds the seeded data; several tests edit its tables before opening screens and read them
     * afterwards.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    /** The mall tab lists the catalogue by category, switches to a list, searches, filters and opens a category. */
    @Test
    public void browseSearchFilterAndOpenCategory() {
        MainActivity main = Hosts.startMain().get();
        MainMallFrag mall = Hosts.tab(main, 1, MainMallFrag.class);
        View root = mall.getView();
        // Waits for a product name and a category's "更多" link together, meaning the grouped
        // catalogue has been drawn.
        Hosts.waitUntil("the catalogue", Hosts.WAIT, () -> Hosts.visibleTexts(root).contains("盆底肌训练仪") && Hosts.visibleTexts(root).contains("更多"));
        assertTrue(Hosts.visibleTexts(root).contains("康复器械"));

        // a category's "更多" opens that category alone
        Hosts.findText(root.findViewById(R.id.recyclerView), "更多").performClick();
        // The category screen is opened from the intent the tap started.
        SingleMallActivity single = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        View singleRoot = single.getWindow().getDecorView();
        Hosts.waitUntil("the category's products", Hosts.WAIT, () -> Hosts.visibleTexts(singleRoot).contains("凯格尔哑铃"));
        assertTrue(Hosts.visibleTexts(singleRoot).contains("康复器械"));
        assertTrue(Hosts.visibleTexts(singleRoot).contains("盆底肌训练仪"));
        // A product from the other category must not appear on this one.
        assertFalse(Hosts.visibleTexts(singleRoot).contains("产后修复腹带"));

        // list mode, then a category from the drop-down
        root.findViewById(R.id.mode).performClick();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // List mode is a grid with a single column.
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        ListView categories = Hosts.firstView(root.findViewById(R.id.dropDownMenu), ListView.class);
        // Two categories in the drop-down; the click on position 1 picks the second.
        Hosts.waitUntil("the categories", Hosts.WAIT, () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        categories.performItemClick(null, 1, 1);
        Hosts.waitUntil("category 护理用品", Hosts.WAIT, () -> Hosts.visibleTexts(root).contains("产后修复腹带") && !Hosts.visibleTexts(root).contains("凯格尔哑铃"));
        assertTrue(Hosts.visibleTexts(root).contains("护理用品"));
        // a product still opens in list mode
        rowWith(list, "产后修复腹带").performClick();
        // Only the started intent's target is checked; the detail screen is not opened here.
        assertEquals(ProductDetailActivity.class.getName(), Hosts.nextStarted(Hosts.WAIT).getComponent().getClassName());

        // search through the history screen: all categories, by name
        root.findViewById(R.id.search_tv).performClick();
        SearchHistoryAty search = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        ((EditText) search.findViewById(R.id.pat_search_et)).setText("哑铃");
        search.findViewById(R.id.pat_search_btn).performClick();
        Hosts.waitUntil("the search result", Hosts.WAIT, () -> Hosts.visibleTexts(root).contains("凯格尔哑铃") && !Hosts.visibleTexts(root).contains("产后修复腹带"));
        assertEquals("哑铃", ((TextView) root.findViewById(R.id.search_tv)).getText().toString());
        // The search screen finishes itself after handing back the keyword.
        assertTrue(search.isFinishing());

        // clearing the keyword lists the checked category again
        root.findViewById(R.id.search_tv).performClick();
        SearchHistoryAty clear = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        // Submitting with no keyword clears the search.
        clear.findViewById(R.id.pat_search_btn).performClick();
        Hosts.waitUntil("category 护理用品 again", Hosts.WAIT, () -> Hosts.visibleTexts(root).contains("产后修复腹带"));
        // Settles before the negative check so a late reload cannot slip in after it.
        Hosts.settle();
        assertFalse(Hosts.visibleTexts(root).contains("凯格尔哑铃"));
    }

    /** Pick a spec and count, check out with the default address, pay (the user completes it), and the order is waiting for delivery. */
    @Test
    public void buyPickedSpecAndPay() {
        PaymentApps.setPaid(true);
        MallOnlinePayAty pay = checkout();
        View root = pay.getWindow().getDecorView();
        Hosts.waitUntil("the default address", Hosts.WAIT, () -> Hosts.visibleTexts(root).contains("测试用户"));
        assertTrue(Hosts.visibleTexts(root).contains("套餐：专业版"));
        // "x2" because checkout() tapped "+" once on the default count of 1.
        assertTrue(Hosts.visibleTexts(root).contains("x2"));

        pay.findViewById(R.id.btn_submit).performClick();
        Activity wechat = Hosts.open(Hosts.nextStarted(Hosts.WAIT));   // WeChat answers the app's WXPayEntryActivity
        assertTrue(wechat.isFinishing());
        // After the payment answer the result screen is the next started intent.
        Intent result = Hosts.nextStarted(Hosts.WAIT);
        assertEquals(OnlinePayResult1Aty.class.getName(), result.getComponent().getClassName());

        // the payment provider (played by the payment apps' stand-in) told the server the payment went through
        JsonObject order = newOrder();
        assertEquals("WAIT_DELIVERY", order.get("orderStatus").getAsString());
        // Two units at 129900 each give 259800, the 2598.00 expected in the price test below.
        assertEquals("259800", order.get("payFee").getAsString());
        // The picked spec is stored as "id=name", here 1=专业版.
        assertEquals("1=专业版", order.getAsJsonArray("products").get(0).getAsJsonObject().get("sepcName").getAsString());
    }

    /** The user leaves Alipay without paying; the cancel shows and the order stays unpaid. */
    @Test
    public void unpaidCheckoutKeepsOrderWaiting() {
        MallOnlinePayAty pay = checkout();
        Hosts.waitUntil("the default address", Hosts.WAIT, () -> Hosts.visibleTexts(pay.getWindow().getDecorView()).contains("测试用户"));
        // Picks the other payment method before submitting.
        Hosts.click(pay.findViewById(R.id.pay_ali_stv));
        pay.findViewById(R.id.btn_submit).performClick();
        // Without setPaid(true) this test expects the cancel toast.
        Hosts.waitUntil("the cancel message", Hosts.WAIT, () -> "支付取消".equals(Hosts.latestToast()));
        assertEquals("WAIT_PAY", newOrder().get("orderStatus").getAsString());
    }

    /** Paying by Alipay asks for the order's price in yuan (2 x 1299.00). */
    @Test
    public void alipayAsksForTheOrderPrice() throws Exception {
        MallOnlinePayAty pay = checkout();
        Hosts.waitUntil("the default address", Hosts.WAIT, () -> Hosts.visibleTexts(pay.getWindow().getDecorView()).contains("测试用户"));
        tap(pay, "支付宝");
        pay.findViewById(R.id.btn_submit).performClick();
        Hosts.waitUntil("the Alipay order", Hosts.WAIT, () -> PaymentApps.getLastAlipayOrder() != null);
        // The order string is URL-encoded; once decoded it must carry total_amount 2598.00, two
        // units at 1299.00.
        assertTrue(java.net.URLDecoder.decode(PaymentApps.getLastAlipayOrder(), "UTF-8").contains("\"total_amount\":\"2598.00\""));
    }

    /** Without an address the checkout asks for one. */
    @Test
    public void checkoutWithoutAddressAsksForOne() {
        // Removes the seeded user's address before the checkout loads.
        backend.store().table("address").remove(backend.store().first("address", "uid", Hosts.SEED_UID));
        MallOnlinePayAty pay = checkout();
        Hosts.click(pay.findViewById(R.id.btn_submit));
        assertEquals("请选择收货地址", Hosts.latestToast());
        // Still only the seeded order: no order is created without an address.
        assertEquals(1, backend.store().where("shopOrder", o -> true).size());
    }

    /** From checkout, the address list; add one with the city picker, make it the default, pick it. */
    @Test
    public void addAddressAtCheckout() {
        MallOnlinePayAty pay = checkout();
        Hosts.waitUntil("the default address", Hosts.WAIT, () -> Hosts.visibleTexts(pay.getWindow().getDecorView()).contains("测试用户"));
        // Tapping the address block opens the address list.
        tap(pay, "测试用户");
        Intent listIntent = Hosts.nextStarted(Hosts.WAIT);
        // Built with a controller instead of Hosts.open so the test can pause and resume it later.
        ActivityController<AddressListActivity> listScreen = Robolectric.buildActivity(AddressListActivity.class, listIntent).setup();
        AddressListActivity list = listScreen.get();
        View listRoot = list.getWindow().getDecorView();
        Hosts.waitUntil("the addresses", Hosts.WAIT, () -> Hosts.visibleTexts(listRoot).contains("中山八路20号"));

        list.findViewById(R.id.btn_submit).performClick();
        AddressAddActivity add = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        // On an empty form the name is checked first.
        Hosts.click(add.findViewById(R.id.btn_submit));
        assertEquals("请输入姓名", Hosts.latestToast());
        ((EditText) add.findViewById(R.id.name_et)).setText("李四");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13900000002");
        Hosts.click(add.findViewById(R.id.btn_submit));
        // With name and phone filled in, the region is checked next.
        assertEquals("请选择地区", Hosts.latestToast());

        add.findViewById(R.id.address_et).performClick();
        Hosts.idle();
        // The region picker is a fragment tagged "city".
        Fragment picker = add.getSupportFragmentManager().findFragmentByTag("city");
        View pickerRoot = picker.getView();
        Hosts.waitUntil("the provinces", Hosts.WAIT, () -> Hosts.findText(pickerRoot, "广东省") != null);
        ListView regions = pickerRoot.findViewById(R.id.yr_city_picker_list);
        // Province, city and district are picked in turn from the same list, which refills with
        // the next level after each pick.
        pickRegion(regions, "广东省");
        pickRegion(regions, "广州市");
        pickRegion(regions, "荔湾区");
        assertEquals("广东省广州市荔湾区", ((TextView) add.findViewById(R.id.address_et)).getText().toString());
        ((EditText) add.findViewById(R.id.address_detail_et)).setText("康王路1号");
        add.findViewById(R.id.btn_submit).performClick();
        Hosts.waitUntil("the saved address", Hosts.WAIT, add::isFinishing);
        JsonObject saved = backend.store().first("address", "name", "李四");
        assertNotNull(saved);
        // The store keeps the picked city's code alongside the address.
        assertEquals("4401", saved.get("cityCode").getAsString());

        // back on the list: it reloads on resume; make the new one the default, then pick it
        listScreen.pause().resume();
        Hosts.waitUntil("the new address", Hosts.WAIT, () -> Hosts.visibleTexts(listRoot).contains("康王路1号"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        View newRow = rowWith(rows, "康王路1号");
        newRow.findViewById(R.id.default_tv).performClick();
        // the stand-in marks the new default before it clears the old one, so wait for both
        Hosts.waitUntil("the default moved", Hosts.WAIT, () -> saved.get("isDefault").getAsBoolean()
                && !backend.store().first("address", "name", "测试用户").get("isDefault").getAsBoolean());
        rowWith(rows, "康王路1号").performClick();
        // Hands the list's result intent to the checkout as if the list had finished and returned
        // it.
        shadowOf(pay).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(Hosts.visibleTexts(pay.getWindow().getDecorView()).contains("李四"));
    }

    /** Loading more addresses adds the next page below the first. */
    @Test
    public void addressListLoadsMoreBelowTheFirstPage() {
        JsonObject seed = backend.store().first("address", "uid", Hosts.SEED_UID);
        // Twenty extra addresses plus the seeded one make 21, one more than the first page of 20.
        for (int i = 1; i <= 20; i++) {
            JsonObject more = seed.deepCopy();
            // Distinct ids 899 down to 880.
            more.addProperty("addrId", 900 - i);
            // Only the seeded address stays the default.
            more.addProperty("isDefault", false);
            more.addProperty("address", "康王路" + i + "号");
            backend.store().table("address").add(more);
        }
        MallOnlinePayAty pay = checkout();
        Hosts.waitUntil("the default address", Hosts.WAIT, () -> Hosts.visibleTexts(pay.getWindow().getDecorView()).contains("测试用户"));
        tap(pay, "测试用户");
        AddressListActivity list = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Hosts.waitUntil("the first page", Hosts.WAIT, () -> rows.getAdapter().getItemCount() == 20);

        ((SmartRefreshLayout) list.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Hosts.waitUntil("the next page", Hosts.WAIT, () -> rows.getAdapter().getItemCount() != 20);
        // 21: the next page adds just the one remaining row.
        assertEquals(21, rows.getAdapter().getItemCount());
    }

    /** MineFrag's "待发货" opens that tab; detail; a paid order is confirmed, an unpaid one cancelled, a closed one deleted. */
    @Test
    public void manageOrdersFromMine() {
        JsonObject seeded = backend.store().first("shopOrder", "orderNo", "SO20240301001");
        // A second, unpaid copy of the seeded order with its own order numbers, a later time and
        // the spec label "3=旧款".
        JsonObject unpaid = seeded.deepCopy();
        unpaid.addProperty("orderNo", "SO20240302001");
        unpaid.addProperty("mainOrderNo", "SO20240302");
        unpaid.addProperty("orderStatus", "WAIT_PAY");
        unpaid.addProperty("createTime", "2024-03-02 12:00:00");
        unpaid.getAsJsonArray("products").get(0).getAsJsonObject().addProperty("sepcName", "3=旧款");
        backend.store().table("shopOrder").add(unpaid);

        MainActivity main = Hosts.startMain().get();
        MineFrag mine = Hosts.fragment(main, MineFrag.class);
        Hosts.findText(mine.getView(), "待发货").performClick();
        Intent opened = Hosts.nextStarted(Hosts.WAIT);
        // The "待发货" entry opens the order screen with type WAIT_DELIVERY.
        assertEquals("WAIT_DELIVERY", opened.getStringExtra("type"));
        MyMallOrderAty orders = Hosts.open(opened);
        Hosts.waitUntil("the orders waiting for delivery", Hosts.WAIT, () -> Hosts.visibleTexts(shownOrders(orders)).contains("凯格尔哑铃"));

        // the detail of the order
        rowWith(shownOrders(orders), "凯格尔哑铃").performClick();
        MallOrderDetailActivity detail = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        Hosts.waitUntil("the order detail", Hosts.WAIT, () -> Hosts.visibleTexts(detail.getWindow().getDecorView()).toString().contains("SO20240301001"));

        // shipped: confirm receipt on the "待收货" tab
        seeded.addProperty("orderStatus", "WAIT_RECEIVE");
        MyMallOrderAty receive = Hosts.open(new Intent(main, MyMallOrderAty.class).putExtra("type", "WAIT_RECEIVE"));
        Hosts.waitUntil("the order to receive", Hosts.WAIT, () -> Hosts.visibleTexts(shownOrders(receive)).contains("凯格尔哑铃"));
        rowWith(shownOrders(receive), "凯格尔哑铃").findViewById(R.id.function3_tv).performClick();
        confirm(receive);
        // Confirming receipt turns the stored order to SUCCESS.
        Hosts.waitUntil("the confirmed order", Hosts.WAIT, () -> "SUCCESS".equals(seeded.get("orderStatus").getAsString()));

        // unpaid: cancel on the "待付款" tab, then delete it on "全部"
        MyMallOrderAty toPay = Hosts.open(new Intent(main, MyMallOrderAty.class).putExtra("type", "WAIT_PAY"));
        Hosts.waitUntil("the unpaid order", Hosts.WAIT, () -> Hosts.visibleTexts(shownOrders(toPay)).contains("凯格尔哑铃"));
        // paying again for a spec no longer sold (3=旧款) still opens the checkout
        rowWith(shownOrders(toPay), "凯格尔哑铃").findViewById(R.id.function3_tv).performClick();
        Intent checkout = Hosts.nextStarted(Hosts.WAIT);
        // Skips started intents without a component, the ones aimed at other apps, until the
        // checkout appears.
        while (checkout.getComponent() == null) {   // an intent for another app is not the checkout
            checkout = Hosts.nextStarted(Hosts.WAIT);
        }
        MallOnlinePayAty repay = Hosts.open(checkout);
        assertTrue(Hosts.visibleTexts(repay.getWindow().getDecorView()).contains("凯格尔哑铃"));
        // function2 cancels on the unpaid tab; on the all-orders tab the same button deletes a
        // closed order.
        rowWith(shownOrders(toPay), "凯格尔哑铃").findViewById(R.id.function2_tv).performClick();
        confirm(toPay);
        Hosts.waitUntil("the cancelled order", Hosts.WAIT, () -> "CLOSED".equals(unpaid.get("orderStatus").getAsString()));

        // An empty type opens the all-orders tab.
        MyMallOrderAty all = Hosts.open(new Intent(main, MyMallOrderAty.class).putExtra("type", ""));
        Hosts.waitUntil("all orders", Hosts.WAIT, () -> Hosts.visibleTexts(shownOrders(all)).contains("已关闭"));
        rowWith(shownOrders(all), "已关闭").findViewById(R.id.function2_tv).performClick();
        confirm(all);
        // Deleting removes the row from the store entirely.
        Hosts.waitUntil("the deleted order", Hosts.WAIT, () -> backend.store().first("shopOrder", "orderNo", "SO20240302001") == null);
    }

    /** Loading more of the order list adds the next page, not page 1 again. */
    @Test
    public void orderListLoadsMoreWithoutRepeats() {
        // Two orders in all, so a repeated first page would show four rows.
        JsonObject second = backend.store().first("shopOrder", "orderNo", "SO20240301001").deepCopy();
        second.addProperty("orderNo", "SO20240302001");
        second.addProperty("mainOrderNo", "SO20240302");
        backend.store().table("shopOrder").add(second);
        MyMallOrderAty all = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), MyMallOrderAty.class).putExtra("type", ""));
        Hosts.waitUntil("the orders", Hosts.WAIT, () -> Hosts.visibleTexts(all.getWindow().getDecorView()).contains("凯格尔哑铃"));
        RecyclerView rows = shownOrders(all);
        View layout = rows;
        // Walks up from the list to its refresh layout.
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        SmartRefreshLayout refresh = (SmartRefreshLayout) layout;
        // Waits until the first load has ended, since a load-more request would be refused while
        // refreshing.
        Hosts.waitUntil("both orders", Hosts.WAIT, () -> rows.getAdapter().getItemCount() == 2 && !refresh.isRefreshing());
        // autoLoadMore returns true when it actually started a load.
        assertTrue(refresh.autoLoadMore());
        Hosts.waitUntil("the next page", Hosts.WAIT, () -> !refresh.isLoading());
        // Still 2: the next page added nothing and page 1 was not appended again.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    /** Product p1 from its detail screen: the spec picked in the pop-up, count 2, then "buy": the checkout screen. */
    private MallOnlinePayAty checkout() {
        // Any set-up activity will do as the context that starts the product screen.
        ProductDetailActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "p1", "盆底肌训练仪");
        ProductDetailActivity detail = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        View root = detail.getWindow().getDecorView();
        Hosts.waitUntil("the product", Hosts.WAIT, () -> Hosts.visibleTexts(root).contains("套餐"));
        assertTrue(Hosts.visibleTexts(root).contains("商品详情"));
        // The more button on the "套餐" row opens the spec pop-up.
        rowWith(root.findViewById(R.id.recyclerView), "套餐").findViewById(R.id.tv_catalog_more).performClick();
        // Robolectric keeps the last popup window shown in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        Hosts.waitUntil("the specs", Hosts.WAIT, () -> Hosts.findText(sheet, "专业版") != null);
        Hosts.findText(sheet, "专业版").performClick();
        Hosts.idle();
        assertEquals("已选：专业版", ((TextView) sheet.findViewById(R.id.tv_select)).getText().toString());
        // One tap on "+" raises the count from 1 to 2.
        Hosts.findText(sheet, "+").performClick();
        sheet.findViewById(R.id.btn_submit).performClick();
        return Hosts.open(Hosts.nextStarted(Hosts.WAIT));
    }

    /** The order the checkout made (the seed holds one other). */
    private JsonObject newOrder() {
        // Every order except the seeded one; exactly one must exist.
        List<JsonObject> made = backend.store().where("shopOrder", o -> !"SO20240301001".equals(o.get("orderNo").getAsString()));
        assertEquals(1, made.size());
        return made.get(0);
    }

    private static void confirm(FragmentActivity activity) {
        Hosts.idle();
        Fragment dialog = null;
        // Searches the activity's fragments, their children and grandchildren for the tag; the
        // last match found wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                dialog = "ConfirmDialog".equals(child.getTag()) ? child : dialog;
                for (Fragment inner : child.getChildFragmentManager().getFragments()) {
                    dialog = "ConfirmDialog".equals(inner.getTag()) ? inner : dialog;
                }
            }
            dialog = "ConfirmDialog".equals(f.getTag()) ? f : dialog;
        }
        assertNotNull("the confirm dialog", dialog);
        ((android.support.v4.app.DialogFragment) dialog).getDialog().findViewById(R.id.ok_btn).performClick();
    }

    /** The order list of the tab on screen. */
    private static RecyclerView shownOrders(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Several order tabs can be attached at once; the user-visible hint picks the one on
            // screen.
            if (f instanceof com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyMallOrderFragment && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.RecyclerView);
            }
        }
        throw new AssertionError("no order tab shown");
    }

    private static void pickRegion(ListView list, String name) {
        // Waits until the list shows the level that contains the name.
        Hosts.waitUntil(name, Hosts.WAIT, () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                // Clicks with a null view, using the adapter position as the id too.
                list.performItemClick(null, i, i);
                Hosts.idle();
                return;
            }
        }
    }

    /** A user's tap on the shown text: the click goes to the nearest clickable view holding it. */
    private static void tap(Activity activity, String text) {
        View v = Hosts.findText(activity.getWindow().getDecorView(), text);
        // Climbs to the nearest clickable ancestor, where a real touch on the text would land.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Hosts.click(v);
    }

    /** The item view of the list row that shows that text. */
    private static View rowWith(RecyclerView list, String text) {
        // Lets pending layout finish so the rows are attached.
        Hosts.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are searched, so the row must be on screen.
            if (Hosts.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + Hosts.visibleTexts(list));
    }
}
