/*
 * Checks the home feed built by HomeFrag: category pages in a ViewPager, banners, recommended
 * doctors, article search, pull-to-refresh and opening an article. setUp waits until the pager has
 * its adapter and the first category page lists its first article. shownList then reads the
 * article texts of whichever category page is current. Tests that add rows to the store call
 * autoRefresh so the feed reloads them.
 */
package com.mitanix.g3.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mitanix.g3.Config;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeAty;
import com.mitanix.g3.jyk.patient.busiz.platform.HomeFrag;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.widget.base.BaseViewPagerAdapter;
import com.mitanix.g3.yuanyires.college.HotSpotFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home feed — banners, article categories and lists, recommended doctors; search and refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private BackendServer backend;
    private View root;
    private ViewPager categories;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        MainActivity main = Hosts.startMain().get();
        HomeFrag home = Hosts.tab(main, 0, HomeFrag.class);
        root = home.getView();
        categories = root.findViewById(R.id.viewpager);
        // The adapter is checked first because shownList reads through it and it is set only after
        // the categories load.
        Hosts.waitUntil("the first category's articles", Hosts.WAIT,
                () -> categories.getAdapter() != null && shownList().contains("产后盆底康复的黄金期"));
    }

    @Test
    public void feedShowsBannersCategoriesArticlesAndDoctors() {
        // The first page lists only its own category's articles, so the "尿失禁" article belongs to
        // page 1 and is not shown.
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("产后康复", categories.getAdapter().getPageTitle(0));
        assertEquals("尿失禁", categories.getAdapter().getPageTitle(1));
        assertTrue(shownList().contains("孕期如何保护盆底"));
        assertFalse(shownList().contains("认识压力性尿失禁"));

        UltraViewPager banners = root.findViewById(R.id.ultra_viewpager);
        Hosts.waitUntil("the banners", Hosts.WAIT, () -> banners.getAdapter() != null);
        assertEquals(View.VISIBLE, banners.getVisibility());

        RecyclerView doctors = root.findViewById(R.id.doctor_rv);
        Hosts.waitUntil("the recommended doctors", Hosts.WAIT, () -> Hosts.joinedTexts(doctors).contains("李明华"));
    }

    @Test
    public void typingATitleAndDoneSearchesArticles() {
        EditText search = root.findViewById(R.id.search_txt);
        search.setText("尿失禁");
        // The keyboard's done action searches like the button. The result must be exactly one row,
        // given as title, author and date joined by "|".
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);

        Hosts.waitUntil("the search result", Hosts.WAIT, () -> shownList().equals("认识压力性尿失禁|李明华|2024-03-06"));
    }

    @Test
    public void searchWithoutMatchEmptiesTheList() {
        EditText search = root.findViewById(R.id.search_txt);
        search.setText("白内障手术");
        root.findViewById(R.id.searchBtn).performClick();

        // No match leaves the page with no texts, so shownList returns "".
        Hosts.waitUntil("the empty result", Hosts.WAIT, () -> shownList().isEmpty());
    }

    @Test
    public void pullToRefreshReloadsTheFeed() {
        // A copy of a3 gets a new id, contentId and title so it is a distinct article; only a
        // reload can show it.
        JsonObject article = backend.store().first("article", "articleId", "a3").deepCopy();
        article.addProperty("articleId", "a9");
        article.addProperty("contentId", 9);
        article.addProperty("title", "盆底肌训练的三个误区");
        backend.store().table("article").add(article);

        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();

        Hosts.waitUntil("the new article", Hosts.WAIT, () -> shownList().contains("盆底肌训练的三个误区"));
    }

    /** Swiping to a category not loaded yet lists its articles once. */
    @Test
    public void swipingToANewCategoryListsItsArticlesOnce() {
        // Adds category 13, copied from 12, and an article copied from a2 filed under "13". The
        // refresh must bring the pager to 3 pages.
        JsonObject catalog = backend.store().first("collegeCatalog", "catId", "12").deepCopy();
        catalog.addProperty("catId", 13);
        catalog.addProperty("catName", "盆底训练");
        backend.store().table("collegeCatalog").add(catalog);
        JsonObject article = backend.store().first("article", "articleId", "a2").deepCopy();
        article.addProperty("articleId", "a9");
        article.addProperty("catId", "13");
        backend.store().table("article").add(article);
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        Hosts.waitUntil("the third category", Hosts.WAIT, () -> categories.getAdapter().getCount() == 3);

        categories.setCurrentItem(2);
        Hosts.waitUntil("the third category's articles", Hosts.WAIT, () -> shownList().contains("认识压力性尿失禁"));
        // Waits 2000 ms of wall time, so every load started by the swipe and the refresh has
        // answered. Only then does the exact match prove the article is listed once, not twice.
        long settled = System.currentTimeMillis() + 2000;
        Hosts.waitUntil("both loads answered", Hosts.WAIT, () -> System.currentTimeMillis() > settled);
        assertEquals("认识压力性尿失禁|李明华|2024-03-06", shownList());
    }

    /** Tapping an article, with one picture or three, opens it in the college page. */
    @Test
    public void tappingAnArticleOpensIt() {
        // The detail URL ends in the article's contentId: the first article has 1, and the copy
        // below gets 9, so its URL ends in "/detail/9". WebPagesTest.loaded gives the address the
        // opened page loaded.
        assertEquals(Config.URL + "mcollege/article/detail/1", WebPagesTest.loaded(openArticle("产后盆底康复的黄金期")));

        JsonObject article = backend.store().first("article", "articleId", "a3").deepCopy();
        article.addProperty("articleId", "a9");
        article.addProperty("contentId", 9);
        article.addProperty("title", "盆底肌训练的三个误区");
        // Three copies of the first picture make the copy a three-picture article, so both row
        // layouts are tapped.
        article.add("urls", new com.google.gson.Gson().toJsonTree(java.util.Arrays.asList(
                article.getAsJsonArray("urls").get(0), article.getAsJsonArray("urls").get(0), article.getAsJsonArray("urls").get(0))));
        backend.store().table("article").add(article);
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        Hosts.waitUntil("the new article", Hosts.WAIT, () -> shownList().contains("盆底肌训练的三个误区"));
        assertEquals(Config.URL + "mcollege/article/detail/9", WebPagesTest.loaded(openArticle("盆底肌训练的三个误区")));
    }

    /** Taps the row of the shown category page whose title is given. */
    private CollegeAty openArticle(String title) {
        // Searches only the current page's view, since other category pages may hold the same
        // titles. It then climbs to the first ancestor with a click listener, stopping at the top.
        View row = Hosts.findText(((BaseViewPagerAdapter) categories.getAdapter())
                .getItem(categories.getCurrentItem()).getView(), title);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        return Hosts.clickOpens(row);
    }

    /** The texts of the article list on the category page shown. */
    private String shownList() {
        // The current page's fragment may not have its view yet, which counts as an empty list.
        HotSpotFragment page = (HotSpotFragment) ((BaseViewPagerAdapter) categories.getAdapter())
                .getItem(categories.getCurrentItem());
        return page.getView() == null ? "" : Hosts.joinedTexts(page.getView());
    }
}
