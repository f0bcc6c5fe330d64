/*
 * Robolectric tests of in-app web pages, reached from the main screen that setUp starts for the
 * signed-in user. Tests open pages from banners, the ad pop-up, home entries, the mine grid, the
 * floating gotoWeb button and an ARouter route. They read the loaded URL through the WebView
 * shadow. On the college tab, they call the JS bridge registered as "control" directly, as the
 * page would, and check what it does: native title and share icon, payment through PaymentApps,
 * sharing through ShareSDK, and the mini program through WeChatApp. Replies to the page show up as
 * the last loaded javascript URL. x5Loaded and loaded are package-visible because ScanTest uses
 * x5Loaded.
 */
package com.mitanix.g3.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.mitanix.g3.Constants;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeAty;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeFrag;
import com.mitanix.g3.jyk.patient.busiz.platform.HomeFrag;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.MineFrag;
import com.mitanix.g3.stubs.pay.PaymentApps;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.stubs.wechat.WeChatApp;
import com.mitanix.g3.jyk.patient.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.mitanix.g3.yuanyires.YConfig;
import com.mitanix.g3.yuanyires.college.CollegeJsObject;
import com.mitanix.g3.yuanyires.dialog.MainDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Banners and other in-app pages, the live and college tabs with their JS bridge, pay, share, the mini program. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Used to seed an order directly in the shopOrder table before paying.
     */
    private BackendServer backend;
    /**
     * The main screen started in setUp; every test opens its tabs and pages from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        main = Hosts.startMain().get();
    }

    /** A banner opens its page; a banner with a pop-up picture shows it, whose picture opens the page. */
    @Test
    public void bannersOpenTheirPagesOrTheAdPopUp() {
        // Banners load after the tab shows, so the test waits until at least one banner page
        // exists.
        View home = Hosts.tab(main, 0, HomeFrag.class).getView();
        ViewGroup banners = home.findViewById(R.id.ultra_viewpager);
        Hosts.waitUntil("the banners", Hosts.WAIT, () -> !bannerPages(banners).isEmpty());

        List<String> opened = new ArrayList<>();
        MainDialog popUp = null;
        // Each banner is clicked in turn, with earlier starts forgotten first, so the intent read
        // belongs to that click. A banner that shows the pop-up starts nothing and adds no URL.
        for (View page : bannerPages(banners)) {
            Hosts.forgetStarted();
            page.performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                opened.add(next.getStringExtra("detail_url"));
            }
        }
        // The pop-up comes from one of the clicks, but its dialog can appear later, so the test
        // waits for adPopUp() before asserting.
        Hosts.waitUntil("the ad pop-up", Hosts.WAIT, () -> adPopUp() != null);
        popUp = adPopUp();
        assertTrue(opened.contains("http://127.0.0.1:8090/mcollege/activity/detail/act1"));
        assertNotNull(popUp);
        Dialog shown = popUp.getDialog();
        assertTrue(Hosts.joinedTexts(shown.getWindow().getDecorView()).contains("盆底肌训练仪限时八折"));

        // The pop-up's picture opens a CollegeAty with the product detail URL and the title "详情".
        CollegeAty page = Hosts.clickOpens(shown.findViewById(R.id.yr_main_dialog_img_iv));
        assertEquals("http://127.0.0.1:8090/mcollege/shop/product/detail?prodId=p1", loaded(page));
        assertEquals("详情", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }

    /** The newest activities of home and the favourites of the mine tab open as college pages. */
    @Test
    public void newActivitiesAndFavouritesOpenAsPages() {
        View home = Hosts.tab(main, 0, HomeFrag.class).getView();
        // The page URL is APP_EYE_MANAGE_URL with the clicked text as the organizer query, not
        // URL-encoded, and the same text becomes the title.
        CollegeAty activities = Hosts.clickOpens(Hosts.findText(home, "最新活动"));
        assertEquals(Constants.APP_EYE_MANAGE_URL + "?organizer=最新活动", loaded(activities));
        assertEquals("最新活动", ((TextView) activities.findViewById(R.id.title_tv)).getText().toString());

        // Tab 5 is the mine tab; item 1 of its function grid opens the favourites page.
        GridView functions = Hosts.tab(main, 5, MineFrag.class).getView().findViewById(R.id.func_grid);
        Hosts.forgetStarted();
        // performItemClick is given the child view, position 1 and id 1, the same values a real
        // tap on that cell would pass.
        functions.performItemClick(functions.getChildAt(1), 1, 1);
        CollegeAty favourites = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        assertEquals(Constants.APP_COLLECTION_URL, loaded(favourites));
    }

    /** The floating gotoWeb button opens the college home in the X5 web screen. */
    @Test
    public void gotoWebOpensTheCollegeHome() {
        // gotoWeb is on main's own layout, not inside a tab, so it is found from the activity.
        Activity page = Hosts.clickOpens(main.findViewById(R.id.gotoWeb));
        assertEquals(YConfig.COLLEGE_URL, x5Loaded(page));
        assertTrue(Hosts.joinedTexts(page).contains("健康学院"));
    }

    /** The web screen of the route loads its page and shares it to WeChat from its toolbar. */
    @Test
    public void webScreenLoadsItsPageAndSharesIt() {
        Hosts.forgetStarted();
        // The route is built with three extras and navigated from main, so the started intent is
        // picked up as the next started activity.
        ARouter.getInstance().build("/comm/route_web_view").withString("url_key", "http://127.0.0.1:8090/static/ad/ad1.html")
                .withString("title_key", "产后康复").withString("content_key", "产后一年内是盆底康复的黄金期。").navigation(main);
        Activity page = Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        assertEquals("http://127.0.0.1:8090/static/ad/ad1.html", x5Loaded(page));

        // The share entry is found by its text; tap climbs to the view that has the click
        // listener.
        tap(page.getWindow().getDecorView(), "分享");
        // The sheet counts as shown only when the latest dialog contains the "微信" entry, not
        // merely when any dialog exists.
        Hosts.waitUntil("the share sheet", Hosts.WAIT, () -> ShadowDialog.getLatestDialog() != null
                && Hosts.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信") != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        // ShareSDK records each share; the first record is the one this tap made.
        Hosts.waitUntil("the share", Hosts.WAIT, () -> !ShareSDK.getShareRecords().isEmpty());
        assertEquals(Wechat.NAME, ShareSDK.getShareRecords().get(0).platform);
        assertEquals("http://127.0.0.1:8090/static/ad/ad1.html", ShareSDK.getShareRecords().get(0).params.getUrl());
    }

    /** The live tab loads the live room, the college tab the college home; the page's bridge answers. */
    @Test
    public void liveAndCollegeTabsAndTheirBridge() {
        CollegeFrag live = Hosts.tab(main, 3, CollegeFrag.class);
        // Only a prefix is compared, so whatever follows the room path in the loaded URL does not
        // matter.
        assertTrue(web(live).getLastLoadedUrl().startsWith("https://wx.vzan.com/live/livedetail-570862031"));
        CollegeFrag college = Hosts.tab(main, 4, CollegeFrag.class);
        assertEquals(YConfig.COLLEGE_URL, web(college).getLastLoadedUrl());

        // The getters return the session values the page reads from the app: token, user id,
        // organisation id and app type.
        CollegeJsObject control = bridge(college);
        assertEquals("token-10001", control.getToken());
        assertEquals(Hosts.SEED_UID, control.getUserId());
        assertEquals("1", control.getOrgId());
        assertEquals("2", control.getAppType());
        // setTitle and showShareIcon change native views in the fragment, outside the web page.
        control.setTitle("健康课堂");
        assertEquals("健康课堂", ((TextView) college.getView().findViewById(R.id.title_tv)).getText().toString());
        control.showShareIcon();
        View shareIcon = college.getView().findViewById(R.id.share_iv);
        assertEquals(View.VISIBLE, shareIcon.getVisibility());
        // The share icon answers the page by loading a javascript: URL, so the page's handleShare
        // call shows up as the last loaded URL.
        shareIcon.performClick();
        assertEquals("javascript: window.fromWeb.handleShare()", web(college).getLastLoadedUrl());
    }

    /** The page pays an order through Alipay; not paid, the page is not told; paid, it is. */
    @Test
    public void payInsideThePage() {
        CollegeFrag college = Hosts.tab(main, 4, CollegeFrag.class);
        // The order is built by hand: its mainOrderNo matches req, its status is unpaid, and its
        // fee is stored as the string "9900".
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "SO20240320001");
        order.addProperty("mainOrderNo", "SO20240320");
        order.addProperty("uid", Hosts.SEED_UID);
        order.addProperty("orderStatus", "WAIT_PAY");
        order.addProperty("payFee", "9900");
        order.add("products", new com.google.gson.JsonArray());
        backend.store().table("shopOrder").add(order);
        String req = "{\"mainOrderNo\":\"SO20240320\",\"body\":\"盆底肌训练仪\"}";

        // PaymentApps is not set to paid yet, so Alipay reports a cancel. The order string is
        // URL-encoded, and the request body is passed as its subject.
        bridge(college).payForApp("ali", req);
        Hosts.waitUntil("the cancelled payment", Hosts.WAIT, () -> "支付取消".equals(Hosts.latestToast()));
        assertTrue(java.net.URLDecoder.decode(PaymentApps.getLastAlipayOrder()).contains("\"subject\":\"盆底肌训练仪\""));
        // A cancelled payment loads nothing into the page, so the last URL is still the college
        // home.
        assertEquals(YConfig.COLLEGE_URL, web(college).getLastLoadedUrl());

        // After setPaid(true), the same request succeeds, and the page is told through paySuccess.
        PaymentApps.setPaid(true);
        bridge(college).payForApp("ali", req);
        Hosts.waitUntil("the page told", Hosts.WAIT,
                () -> "javascript: window.fromWeb.paySuccess()".equals(web(college).getLastLoadedUrl()));
    }

    /** An order the server refuses is not sent to the payment app. */
    @Test
    public void payRefusedByTheServer() {
        CollegeFrag college = Hosts.tab(main, 4, CollegeFrag.class);
        // The server refuses this order and answers with a message shown as a toast. No WeChat pay
        // request is made.
        bridge(college).payForApp("wx", "{\"mainOrderNo\":\"SO20240301\"}");

        Hosts.waitUntil("the server's message", Hosts.WAIT, () -> "订单已支付".equals(Hosts.latestToast()));
        assertEquals(null, PaymentApps.getLastWeChatPayReq());
    }

    /** The page shares to WeChat through ShareSDK; WeChat's answer reaches the page. */
    @Test
    public void shareFromThePage() {
        CollegeFrag college = Hosts.tab(main, 4, CollegeFrag.class);
        // Cleared so the next started intent is WeChat's answer to this share.
        Hosts.forgetStarted();
        bridge(college).share("{\"type\":\"Wechat\",\"url\":\"http://127.0.0.1:8090/share/article/a1\","
                + "\"title\":\"产后盆底康复的黄金期\",\"content\":\"产后一年内是盆底康复的黄金期。\"}");

        Hosts.waitUntil("the share", Hosts.WAIT, () -> !ShareSDK.getShareRecords().isEmpty());
        ShareSDK.ShareRecord record = ShareSDK.getShareRecords().get(0);
        assertEquals(Wechat.NAME, record.platform);
        assertEquals("http://127.0.0.1:8090/share/article/a1", record.params.getUrl());
        // Opening WeChat's answer is what delivers the share result; only after that does the page
        // get shareCallBack.
        Hosts.open(Hosts.nextStarted(Hosts.WAIT));
        Hosts.waitUntil("the page told", Hosts.WAIT,
                () -> "javascript: window.fromWeb.shareCallBack()".equals(web(college).getLastLoadedUrl()));
    }

    /** A product link of the page opens the product in the shop mini program; WeChat answers the app. */
    @Test
    public void productLinkOpensTheMiniProgram() {
        CollegeFrag college = Hosts.tab(main, 4, CollegeFrag.class);
        WebView view = college.getView().findViewById(R.id.webview);
        Hosts.forgetStarted();
        // shouldOverrideUrlLoading is called directly with the special product link. True means
        // the WebView does not load it; "p1" after the marker is the product id.
        boolean handled = web(college).getWebViewClient().shouldOverrideUrlLoading(view, "http://$productdetail$p1");

        assertTrue(handled);
        WXLaunchMiniProgram.Req opened = WeChatApp.getLastMiniProgram();
        // The mini program's user name and path both come from string resources, and the path is
        // the product prefix with the id appended.
        assertEquals(main.getString(R.string.hosts_wx_mini_program_username), opened.userName);
        assertEquals(main.getString(R.string.hosts_wx_mini_program_product) + "p1", opened.path);
        // WeChat answers the app by starting WXEntryActivity.
        Intent answer = Hosts.nextStarted(Hosts.WAIT);
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
    }

    /**
     * The fragment's view with id webview must be an android WebView; otherwise the cast throws.
     */
    private static ShadowWebView web(Fragment page) {
        return shadowOf((WebView) page.getView().findViewById(R.id.webview));
    }

    /** The URL the X5 web screen's page loaded. */
    static String x5Loaded(Activity page) {
        return shadowOf(Hosts.firstView(page.findViewById(R.id.webview), WebView.class)).getLastLoadedUrl();
    }

    /**
     * Starts at the view showing text and climbs parents until one has a click listener. If none
     * has one, the root is clicked. A null from findText throws here.
     */
    private static void tap(View root, String text) {
        View v = Hosts.findText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Returns the object the page's WebView registered under the name "control", cast to
     * CollegeJsObject.
     */
    private static CollegeJsObject bridge(Fragment page) {
        return (CollegeJsObject) web(page).getJavascriptInterface("control");
    }

    /** The URL the college page of an activity loaded. */
    static String loaded(CollegeAty page) {
        Fragment frag = page.getSupportFragmentManager().getFragments().get(0);
        return web(frag).getLastLoadedUrl();
    }

    /**
     * Counts only a MainDialog whose dialog already exists. It is an instance method because it
     * reads main's fragments.
     */
    private MainDialog adPopUp() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainDialog && ((DialogFragment) f).getDialog() != null) {
                return (MainDialog) f;
            }
        }
        return null;
    }

    /** One view per banner (the pages of the banner adapter), each once. */
    private static List<View> bannerPages(ViewGroup banners) {
        List<View> pages = new ArrayList<>();
        collectPages(banners, pages);
        return pages;
    }

    /**
     * A view whose own id is iv is a banner picture, and its parent is the page. Recursion stops
     * there, so a page is added once even if it holds more views below. Other groups are searched
     * depth-first.
     */
    private static void collectPages(View v, List<View> out) {
        if (v.findViewById(R.id.iv) == v && v.getParent() instanceof View) {
            out.add((View) v.getParent());
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectPages(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
