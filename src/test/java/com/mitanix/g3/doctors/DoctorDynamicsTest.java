/*
 * Opens a doctor's page and, from it, the doctor's Q&A, column and dynamics lists, checking the
 * entries each should and should not show. It then likes and shares a dynamic. The like must reach
 * the praise table, and the list's first item must show the count raised by one and a liked
 * status. Sharing through the share sheet must record the dynamic's text with ShareSDK. A second
 * test inserts the like on the server after the list has loaded, so the app still offers the like
 * and the server's refusal toast is expected.
 */
package com.mitanix.g3.doctors;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity.DynamicOfDoctorActivity;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.ui.activity.DoctorColumnDetailListActivity;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;
import com.mitanix.g3.yuanyires.ui.activity.QuestionDetailListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A doctor's Q&A, dynamics (like, share) and columns. The doctor page's "more" actions open them with the
 * doctor's did: the Q&A and column lists by intent, the dynamics through the route.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorDynamicsTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
    }

    @Test
    public void questionsDynamicsAndColumnsOfTheDoctor() {
        // The doctor page gets did 20001, and every screen opened after it receives the same did.
        JykDoctorDetailActivity page = Hosts.open(new Intent(Hosts.startMain().get(), JykDoctorDetailActivity.class)
                .putExtra(JykDoctorDetailActivity.DID, "20001"));

        QuestionDetailListActivity questions = Hosts.open(new Intent(page, QuestionDetailListActivity.class).putExtra("did", "20001"));
        // Each list must show its expected entry and must not show the other one checked.
        Doctors.waitFor(Doctors.root(questions), "一般产后42天复查后即可开始评估和训练。");
        assertFalse(Doctors.shows(Doctors.root(questions), "属于压力性尿失禁，建议做盆底肌评估。"));

        DoctorColumnDetailListActivity columns = Hosts.open(new Intent(page, DoctorColumnDetailListActivity.class).putExtra("did", "20001"));
        Doctors.waitFor(Doctors.root(columns), "产后盆底康复的黄金期");
        assertFalse(Doctors.shows(Doctors.root(columns), "孕期如何保护盆底"));

        // Cleared before navigating so the intent taken next comes from the route call.
        Hosts.forgetStarted();
        ARouter.getInstance().build("/yuanyires/doctor_dynamic_details_list").withString("did", "20001")
                .withString("dname", "李明华").navigation(page);
        DynamicOfDoctorActivity dynamics = Hosts.open(Doctors.started());
        View root = Doctors.root(dynamics);
        Doctors.waitFor(root, "本周六举办产后康复公益讲座，欢迎参加。");

        // the rows are newest first: d2 (not yet liked by this user), then d1 (liked in the seed)
        RecyclerView rows = Hosts.firstView(root, RecyclerView.class);
        // Position 0 is d2. Its count is read before the click, so the expected value is one more;
        // for example, 3 becomes 4.
        View d2 = rows.getLayoutManager().findViewByPosition(0);
        String before = ((android.widget.TextView) d2.findViewById(R.id.yr_dynamic_like_count_tv)).getText().toString();
        String after = String.valueOf(Integer.parseInt(before) + 1);
        d2.findViewById(R.id.yr_dynamic_like_iv).performClick();
        // Succeeds once exactly one praise row links d2 to the seed user.
        Hosts.waitUntil("the like counted", 10000, () -> backend.store().where("praise",
                p -> "d2".equals(p.get("activityId").getAsString()) && Hosts.SEED_UID.equals(p.get("uid").getAsString())).size() == 1);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The adapter's first item must then carry the raised count and favorite status 1.
        Hosts.waitUntil("the like shown", 10000, () -> after.equals(((com.mitanix.g3.yuanyires.model.doctor.DynamicBean) adapter.getData().get(0)).getFavorite())
                && "1".equals(((com.mitanix.g3.yuanyires.model.doctor.DynamicBean) adapter.getData().get(0)).getFavoriteStatus()));

        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.yr_dynamic_share_iv).performClick();
        // The share sheet is a DialogFragment tagged ShareDialog; the decor view of its dialog is
        // searched for the share target's label.
        Hosts.waitUntil("the share sheet", 10000, () -> dynamics.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        View sheet = ((DialogFragment) dynamics.getSupportFragmentManager().findFragmentByTag("ShareDialog")).getDialog()
                .getWindow().getDecorView();
        Doctors.tap(sheet, "QQ");
        Hosts.waitUntil("the share sent", 10000, () -> !ShareSDK.getShareRecords().isEmpty());
        // The first share record must carry the dynamic's text.
        assertEquals("盆底康复小贴士：避免长时间憋尿。", ShareSDK.getShareRecords().get(0).params.getText());
    }

    @Test
    public void secondLikeIsRefused() {
        Hosts.startMain().get();
        DynamicOfDoctorActivity dynamics = Hosts.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                DynamicOfDoctorActivity.class).putExtra("did", "20001"));
        View root = Doctors.root(dynamics);
        Doctors.waitFor(root, "本周六举办产后康复公益讲座，欢迎参加。");
        com.google.gson.JsonObject liked = new com.google.gson.JsonObject();
        liked.addProperty("activityId", "d2");
        liked.addProperty("uid", Hosts.SEED_UID);
        backend.store().insert("praise", null, liked);  // liked from another device meanwhile
        RecyclerView rows = Hosts.firstView(root, RecyclerView.class);
        // The list still shows d2 as unliked, so the click is sent and the server must answer with
        // its already-liked toast.
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.yr_dynamic_like_iv).performClick();
        Hosts.waitUntil("the server's answer", 10000, () -> "您已经点过赞了".equals(Hosts.latestToast()));
        // Only the row inserted above remains, so the refused like stored nothing.
        assertTrue(backend.store().where("praise", p -> "d2".equals(p.get("activityId").getAsString())).size() == 1);
    }
}
