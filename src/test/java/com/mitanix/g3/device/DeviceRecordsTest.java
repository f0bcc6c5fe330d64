/*
 * Covers the screens that show past data: postpartum content and recipes, the training history and
 * its detail, the assessment report list and view, and the locally stored report pictures. setUp
 * registers a ChatListener on the default EventBus and tearDown unregisters it; the listener
 * collects record and report events into posted. That lets the send-to-doctor tests check that
 * exactly one event went out and what it carried. Postpartum tests reach the content through the
 * service list and the presenter. History tests either run a real session on the stub trainer
 * first or use the seeded record.
 */
package com.mitanix.g3.device;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MineCaseAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.ChanhouContentAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.ChanhouDetailAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.RecipeDetailAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatHistoryAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatReportAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatServicePresenter;
import com.mitanix.g3.jyk.patient.busiz.treatservice.ViewShareReportAty;
import com.mitanix.g3.jyk.patient.chat.fragment.LCIMConversationFragment;
import com.mitanix.g3.stubs.device.PelvicTrainer;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyi.device.busiz.assessment.AssessReportListActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.KegelTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.NeuromuscularChartActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.weiget.ElectricityAdjustView;
import com.mitanix.g3.yuanyires.ReportEvent;
import com.mitanix.g3.yuanyires.database.GreenDaoManager;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.meta.AssessReportInfo;
import com.mitanix.g3.yuanyires.meta.resp.ServiceListResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatListResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.service.TreatmentTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Postpartum content, treatment history, assessment reports. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRecordsTest {

    private BackendServer backend;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time. The listener
     * methods use EventBus's default posting thread mode, so events land here during the click
     * that posts them.
     */
    private final List<Object> posted = new ArrayList<>();

    /** Stands where the chat screen listens for what the record and report screens send. */
    public class ChatListener {
        @Subscribe
        public void onRecord(LCIMConversationFragment.RecordEvent e) {
            // Stores the event object itself so tests can cast it and read its fields.
            posted.add(e);
        }

        @Subscribe
        public void onReport(ReportEvent e) {
            posted.add(e);
        }
    }

    /**
     * A single instance, registered and unregistered around each test.
     */
    private final ChatListener chat = new ChatListener();

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        EventBus.getDefault().register(chat);
    }

    @After
    public void tearDown() {
        // Without this, the default bus would keep delivering to a listener tied to a finished
        // test instance.
        EventBus.getDefault().unregister(chat);
    }

    /** The postpartum service's content list, reached from the service list. */
    private ChanhouContentAty postpartumContent() {
        List<ServiceListResp> services = new ArrayList<>();
        // subscribe adds the list when it arrives, and the wait that follows covers the case where
        // delivery is asynchronous.
        TreatmentTask.serviceList("YY20240001").subscribe(services::addAll);
        Hosts.waitUntil("the service list", 10000, () -> !services.isEmpty());
        ServiceListResp chankang = null;
        // The last service with type CHANKANG is kept. If none matches, chankang stays null and is
        // passed on as is.
        for (ServiceListResp s : services) {
            if ("CHANKANG".equals(s.servType)) {
                chankang = s;
            }
        }
        MineCaseAty from = Robolectric.buildActivity(MineCaseAty.class).setup().get();
        // The presenter chooses the next screen from the model; here it must start the content
        // list that nextStarted returns.
        TreatServicePresenter.getInstance().gotoNextByService(from,
                TreatServiceModel.fromService(SessionYY.userInfo.uid, chankang));
        return Hosts.open(Hosts.nextStarted(5000));
    }

    /** The postpartum service lists its recipes; one shows its description and pages. */
    @Test
    public void postpartumServiceListsContentAndShowsRecipe() {
        ChanhouContentAty content = postpartumContent();
        // C2 appearing shows the list has loaded before P1 is clicked.
        DeviceSteps.waitForText(content, "产后凯格尔 C2");
        DeviceSteps.clickText(content, "产后唤醒 P1");

        Intent detailIntent = Hosts.nextStarted(5000);
        assertEquals(RecipeDetailAty.class.getName(), detailIntent.getComponent().getClassName());
        RecipeDetailAty detail = Hosts.open(detailIntent);
        DeviceSteps.waitForText(detail, "用低频电刺激唤醒产后松弛的盆底肌");
        // "1/2" is the counter on the first of the two pages, which matches the adapter count
        // checked below.
        DeviceSteps.waitForText(detail, "1/2");
        ViewPager pages = detail.findViewById(R.id.pat2_vp);
        assertEquals(2, pages.getAdapter().getCount());
    }

    /** A postpartum recipe's "开始训练" opens its session on the way through the device scan. */
    @Test
    public void postpartumRecipeStartsItsSession() {
        DeviceSteps.registerSounds();
        // The C2 recipe's detail offers "开始训练", which leads through the scan to a Kegel session.
        DeviceSteps.clickText(postpartumContent(), "产后凯格尔 C2");
        RecipeDetailAty detail = Hosts.open(Hosts.nextStarted(5000));
        DeviceSteps.clickText(detail, "开始训练");

        KegelTreatActivity session = DeviceSteps.throughScan();
        // The session must carry the recipe's name and its ten-minute total.
        DeviceSteps.waitForText(session, "产后凯格尔 C2");
        DeviceSteps.waitForText(session, "本次训练总时间10分钟");
    }

    /** A service id the server does not know lists nothing and says so. */
    @Test
    public void contentOfUnknownServiceListsNothing() {
        TreatServiceModel model = new TreatServiceModel(SessionYY.userInfo.uid);
        model.servType = "CHANKANG";
        model.servName = "产后";
        // servId is left empty; the content screen must then list nothing and show the toast
        // awaited below.
        model.servId = "";
        MineCaseAty from = Robolectric.buildActivity(MineCaseAty.class).setup().get();
        TreatServicePresenter.getInstance().gotoNextByService(from, model);
        Hosts.open(Hosts.nextStarted(5000));
        Hosts.waitUntil("the error toast", 10000, () -> "服务id为空".equals(Hosts.latestToast()));
    }

    /** The session the app saved (A1 at 2 mA) heads the case screen's history; its detail shows the settings. */
    @Test
    public void historyListsSavedSessionAndShowsItsParameters() {
        DeviceSteps.registerSounds();
        // No myoelectric series is set, because this session only needs the current.
        PelvicTrainer trainer = PelvicTrainer.install().setBattery(80);
        SysSharePres.getInstance().putString("bluetooth_address", trainer.getAddress());
        NeuromuscularChartActivity session = DeviceSteps.openSession("PENDI", "A1");
        DeviceSteps.clickTextInDialog("确定");
        Hosts.waitUntil("the device link", 10000, trainer::isConfirmed);
        session.findViewById(com.mitanix.g3.yuanyi.device.R.id.timecounter_start).performClick();
        Hosts.waitUntil("the output on", 10000, () -> ((ElectricityAdjustView) session.findViewById(
                com.mitanix.g3.yuanyi.device.R.id.treatment_ele_value_adjust)).isEnable());
        // A single tap on +2 gives 2 mA, the value the stub and later the detail screen must show.
        session.findViewById(com.mitanix.g3.yuanyi.device.R.id.ele_adjust_add2).performClick();
        Hosts.waitUntil("the current on the device", 10000, () -> trainer.getCurrent() == 2);
        // 901 seconds ends the fifteen-minute A1 session, and the history then has to show its
        // length as "15分0秒".
        DeviceSteps.advance((15 * 60 + 1) * 1000L);
        DeviceSteps.dialogText("今日疗程已完成");

        MineCaseAty cases = Robolectric.buildActivity(MineCaseAty.class).setup().get();
        // The case screen's history link opens the list that must show the new session.
        cases.findViewById(R.id.history_tv).performClick();
        TreatHistoryAty history = Hosts.open(Hosts.nextStarted(5000));
        DeviceSteps.waitForText(history, "训练时长：15分0秒");
        DeviceSteps.clickText(history, "神经肌肉电刺激 A1(盆底肌康复训练)");

        ChanhouDetailAty detail = Hosts.open(Hosts.nextStarted(5000));
        // The detail must show the 2 mA set above together with the plan's other parameters.
        DeviceSteps.waitForText(detail, "电流：2mA");
        DeviceSteps.waitForText(detail, "频率：50Hz");
        DeviceSteps.waitForText(detail, "脉宽：250μV");
        DeviceSteps.waitForText(detail, "通：5s");
        DeviceSteps.waitForText(detail, "断：10s");
        DeviceSteps.waitForText(detail, "处方时长：15分");
    }

    /** From the chat's "record": the chosen session is sent back to the doctor's chat. */
    @Test
    public void recordPickedFromChatIsSentToDoctor() {
        // With isSendToDoctor set, picking a row must finish the list and open a detail that
        // offers "发送".
        TreatHistoryAty history = Hosts.open(new Intent(appContext(), TreatHistoryAty.class)
                .putExtra("isSendToDoctor", true));
        DeviceSteps.clickText(history, "神经肌肉电刺激 A1(盆底肌康复训练)");
        // The list finishes as soon as a row is clicked, so this is checked immediately.
        assertTrue(history.isFinishing());

        ChanhouDetailAty detail = Hosts.open(Hosts.nextStarted(5000));
        DeviceSteps.waitForText(detail, "频率：50Hz");
        DeviceSteps.clickText(detail, "发送");

        assertTrue(detail.isFinishing());
        // Exactly one RecordEvent must reach the listener, and its cid must be the user's current
        // case book id.
        assertEquals(1, posted.size());
        assertEquals(RelationUtil.getCid(SessionYY.userInfo.uid), ((LCIMConversationFragment.RecordEvent) posted.get(0)).cid);
    }

    /** A record the server no longer has shows the server's message. */
    @Test
    public void missingRecordShowsServerMessage() {
        // The seeded store has no treatId 99999, so opening its detail must end in the server's
        // "训练记录不存在" message.
        TreatListResp gone = new TreatListResp();
        gone.treatId = "99999";
        gone.beginTime = "0";
        gone.endTime = "0";
        Hosts.open(new Intent(appContext(), ChanhouDetailAty.class).putExtra("TreatListResp", gone));
        Hosts.waitUntil("the error toast", 10000, () -> "训练记录不存在".equals(Hosts.latestToast()));
    }

    /** The case screen's reports list the assessment report, which opens and is shared. */
    @Test
    public void reportListOpensReportAndSharesIt() {
        MineCaseAty cases = Robolectric.buildActivity(MineCaseAty.class).setup().get();
        // The report link on the case screen opens the report list.
        cases.findViewById(R.id.report_stv).performClick();

        TreatReportAty reports = Hosts.open(Hosts.nextStarted(5000));
        DeviceSteps.waitForText(reports, "评估时间：2024-05-01 10:00:00");
        DeviceSteps.clickText(reports, "盆底肌评估报告");

        Intent viewIntent = Hosts.nextStarted(5000);
        assertEquals(ViewShareReportAty.class.getName(), viewIntent.getComponent().getClassName());
        // The view screen must receive the first stored report's reportUrl as its "url" extra.
        assertEquals(backend.store().table("report").get(0).getAsJsonObject().get("reportUrl").getAsString(),
                viewIntent.getStringExtra("url"));
        ViewShareReportAty view = Hosts.open(viewIntent);
        DeviceSteps.clickText(view, "分享");
        DeviceSteps.clickTextInDialog("微信");
        // The share counts as done once the share library has recorded at least one share.
        Hosts.waitUntil("the share", 5000, () -> !ShareSDK.getShareRecords().isEmpty());
    }

    /** From the chat's "report": the chosen report's address is sent back to the doctor's chat. */
    @Test
    public void reportPickedFromChatIsSentToDoctor() {
        // Opened with isSendToDoctor, so "发送" on the view screen must post a ReportEvent.
        TreatReportAty reports = Hosts.open(new Intent(appContext(), TreatReportAty.class)
                .putExtra("isSendToDoctor", true));
        DeviceSteps.clickText(reports, "盆底肌评估报告");
        ViewShareReportAty view = Hosts.open(Hosts.nextStarted(5000));
        DeviceSteps.clickText(view, "发送");

        assertEquals(1, posted.size());
        // Only the ending "/report/assess/40001" is checked, so the host part of the url is not
        // pinned.
        assertTrue(((ReportEvent) posted.get(0)).reportUrl.endsWith("/report/assess/40001"));
    }

    /** The locally stored report pictures are paged with a counter. */
    @Test
    public void storedReportsArePaged() {
        // Two pictures are inserted with null ids, left for the DAO to assign, and with times 1000
        // and 2000.
        GreenDaoManager.getInstance().getDaoSession().getAssessReportInfoDao()
                .insert(new AssessReportInfo(null, "/sdcard/report-1.png", 1000L));
        GreenDaoManager.getInstance().getDaoSession().getAssessReportInfoDao()
                .insert(new AssessReportInfo(null, "/sdcard/report-2.png", 2000L));
        AssessReportListActivity list = Robolectric.buildActivity(AssessReportListActivity.class).setup().get();
        ViewPager pager = list.findViewById(com.mitanix.g3.yuanyi.device.R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Moving to the second page must set the title of the toolbar's first menu item to "2/2";
        // the wait reads that title as a string.
        pager.setCurrentItem(1);
        Hosts.waitUntil("the page counter", 5000, () -> "2/2".equals(String.valueOf(
                ((Toolbar) list.findViewById(R.id.comm_toolbar)).getMenu().getItem(0).getTitle())));
    }

    /**
     * The Robolectric application, used as the context for intents.
     */
    private static android.content.Context appContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
