/*
 * Robolectric tests that sign in against the stub backend, then open the card, coupon, invite and
 * sign-in-record screens, either from the mine tab's function grid or by intent. Before opening a
 * screen, a test may seed rows into the backend's store tables. Because each screen loads
 * asynchronously, the test then polls with Hosts.waitUntil until the expected text or item count
 * shows. A launched activity is caught by clearing the started-intent record with forgetStarted,
 * clicking, and passing nextStarted to Hosts.open; gridOpens wraps that sequence for one grid
 * position.
 */
package com.mitanix.g3.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.ExperienceLocationListActivity;
import com.mitanix.g3.jyk.patient.busiz.coupon.ui.activity.MyCouponActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.InviteListActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.KajuanListActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.SignListActivity;
import com.mitanix.g3.jyk.patient.busiz.platform.CollegeAty;
import com.mitanix.g3.stubs.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cards and coupons, invites, sign-in records. */
@RunWith(RobolectricTestRunner.class)
public class CardsInvitesSignsTest {

    private BackendServer backend;

    /**
     * Runs before every test: it keeps the backend handle so tests can seed and inspect its store,
     * and it signs in the seed user whose uid the seeded rows carry.
     */
    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    @Test
    public void cardsOpenFromTheGridAndTicketsShowTheirPlaces() {
        // Seeds a userCoupon row owned by the signed-in user with isUse 0, so the card list has
        // one not-yet-used entry to show and click.
        JsonObject card = new JsonObject();
        card.addProperty("uid", Hosts.SEED_UID);
        card.addProperty("prodId", "p1");
        card.addProperty("isUse", 0);
        card.addProperty("createTime", "2024-04-01 09:00:00");
        backend.store().table("userCoupon").add(card);
        // Grid position 2 is the card entry; the class assertion fails at once if the grid order
        // changes.
        Activity cards = gridOpens(2);
        assertEquals(KajuanListActivity.class, cards.getClass());
        Hosts.waitUntil("the card", 10000, () -> Hosts.findText(cards.getWindow().getDecorView(), "待使用") != null);
        // Clears the launches recorded so far, so nextStarted below returns the activity started
        // by clicking the card, not the card screen itself.
        Hosts.forgetStarted();
        Hosts.findText(cards.getWindow().getDecorView(), "待使用").performClick();
        assertEquals(CollegeAty.class.getName(), Hosts.nextStarted(5000).getComponent().getClassName());

        // The ticket names and places checked here come from the backend's existing data, not from
        // the card seeded above.
        MyCouponActivity coupons = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class));
        Hosts.waitUntil("the tickets", 10000, () -> Hosts.joinedTexts(coupons).contains("盆底评估体验券"));
        Hosts.forgetStarted();
        Mine.clickText(coupons, "使用地点");
        Activity places = Hosts.open(Hosts.nextStarted(5000));
        assertEquals(ExperienceLocationListActivity.class, places.getClass());
        Hosts.waitUntil("the places", 10000, () -> Hosts.joinedTexts(places).contains("越秀康复中心"));
    }

    @Test
    public void cardsRefreshEndsWhenTheServerFails() {
        // This test does not use gridOpens because the backend must go down after the mine tab has
        // loaded but before the card screen sends its first request.
        GridView grid = Mine.mineTab().findViewById(R.id.func_grid);
        backend.setDown(true);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Activity cards = Hosts.open(Hosts.nextStarted(5000));
        SmartRefreshLayout refresh = cards.findViewById(R.id.smartRefreshLayout);
        // Settling first lets the initial failed load finish. autoRefresh returns true only when
        // it actually starts a refresh, so the wait then shows that a failing reload still ends
        // the spinner.
        Hosts.settle();
        assertTrue(refresh.autoRefresh());
        Hosts.waitUntil("the refresh to end", 10000, () -> !refresh.isRefreshing());
    }

    @Test
    public void invitedUsersAreListedAndSearched() {
        // Copies the existing invite row with toId 10102 and gives the copy a new name and toId
        // 10103, so the list holds two invitees and the search can narrow it from 2 to 1.
        JsonObject other = backend.store().first("invite", "toId", "10102").deepCopy();
        other.addProperty("name", "李小草");
        other.addProperty("toId", "10103");
        backend.store().table("invite").add(other);
        Activity invites = gridOpens(4);
        assertEquals(InviteListActivity.class, invites.getClass());
        RecyclerView list = invites.findViewById(R.id.recyclerView);
        Hosts.waitUntil("the invitees", 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        Hosts.type(invites, R.id.searchName, "李小草");
        Hosts.click(invites, R.id.search_button);
        Hosts.waitUntil("the match alone", 10000, () -> list.getAdapter().getItemCount() == 1);
        // After the count reaches 1, the test waits two more seconds on a clock-only condition, so
        // a late response could replace the list; the assertion then proves the filtered count
        // held.
        long settled = System.currentTimeMillis() + 2000;
        Hosts.waitUntil("the search settled", 5000, () -> System.currentTimeMillis() > settled);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Hosts.visibleTexts(list).contains("李小草"));
    }

    @Test
    public void signInRecordsAreListed() {
        // No records are seeded, so this only checks that the screen opens and its title text
        // appears.
        SignListActivity signs = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), SignListActivity.class));
        Hosts.waitUntil("the screen", 10000, () -> Hosts.joinedTexts(signs).contains("签到记录"));
    }

    /**
     * Clicks the grid cell at the given position, passing the position as both position and id,
     * and opens whatever activity that click starts within 5 seconds.
     */
    private Activity gridOpens(int position) {
        GridView grid = Mine.mineTab().findViewById(R.id.func_grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return Hosts.open(Hosts.nextStarted(5000));
    }
}
