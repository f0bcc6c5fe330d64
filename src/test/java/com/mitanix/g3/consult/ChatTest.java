package com.mitanix.g3.consult;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.AVSDKUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.LCIMStandInServer;
import cn.leancloud.im.v2.LCIMTextMessage;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatHistoryAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.TreatReportAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.chat.activity.ConversationListAty;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.chat.LCIMMemberListActivity;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat with a doctor and chat with online customer service, over the LeanCloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        LCIMStandInServer.reset();
    }

    /** The signed-in user's open chat with doctor 20001. */
    private LCIMConversationActivity doctorChat() {
        Consult.signIn(backend, true);
        // Starts the chat client for the seed user; the conversation screen needs that client, so
        // the next line waits for LCChatKit to hold it before the activity is created.
        AVSDKUtil.openChat(Hosts.SEED_UID);
        Hosts.waitUntil("the chat client", 5000, () -> LCChatKit.getInstance().getClient() != null);
        LCIMConversationActivity chat = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), LCIMConversationActivity.class)
                .putExtra(LCIMConstants.PEER_ID, "20001"));
        View input = chat.findViewById(R.id.pat2_chat_input_et);
        // the conversation opens once the consultation helper of the user's organisation has joined it
        Hosts.waitUntil("the conversation open", 10000, () -> {
            List<String> ids = LCIMStandInServer.conversationIdsWithMembers(Hosts.SEED_UID + "_patient", "20001_doctor");
            return !ids.isEmpty() && LCIMStandInServer.getMembers(ids.get(0)).contains("30002_doctor");
        });
        // The conversation can be ready while the input is still hidden, so callers get the chat
        // only once it can be typed into.
        Hosts.waitUntil("the input shown", 10000, () -> input.isShown());
        return chat;
    }

    @Test
    public void sentTextIsListedAndDoctorReplyArrives() {
        LCIMConversationActivity chat = doctorChat();
        View input = chat.findViewById(R.id.pat2_chat_input_et);

        ((EditText) input).setText("医生您好，我想咨询");
        // Sending must append the text to the list; the stored copy and the cleared input are
        // checked only after the list shows it.
        Hosts.click(chat, R.id.pat2_chat_send_btn);
        Hosts.waitUntil("the message listed", 10000, () -> Hosts.visibleTexts(chat).contains("医生您好，我想咨询"));

        String id = LCIMStandInServer.conversationIdsWithMembers(Hosts.SEED_UID + "_patient", "20001_doctor").get(0);
        List<LCIMMessage> stored = LCIMStandInServer.getMessages(id);
        // The newest stored message is the last in the list, and it must be a text message for the
        // cast to hold.
        assertEquals("医生您好，我想咨询", ((LCIMTextMessage) stored.get(stored.size() - 1)).getText());
        assertEquals("", ((EditText) input).getText().toString());

        // Plays the doctor's side: a message sent as 20001_doctor must reach the open screen
        // without any action by the user.
        LCIMStandInServer.sendTextAs(id, "20001_doctor", "请描述一下症状");
        Hosts.waitUntil("the reply listed", 10000, () -> Hosts.visibleTexts(chat).contains("请描述一下症状"));
        // The title must be the doctor's display name, not the peer id.
        assertEquals("李明华", chat.getTitle().toString());

        // the toolbar's more menu: 成员 lists the conversation's members, 预约 books the doctor
        Menu menu = Hosts.firstView(chat.getWindow().getDecorView(), Toolbar.class).getMenu();
        // Drops earlier recorded starts so the member-list and booking intents below are the first
        // ones found.
        Hosts.forgetStarted();
        menu.performIdentifierAction(R.id.action_membs, 0);
        assertEquals(id, Consult.next(LCIMMemberListActivity.class.getName()).getStringExtra("conversationId"));
        menu.performIdentifierAction(R.id.action_yuyue, 0);
        // The booking screen is checked by its extras, not its class: the title and the parcelled
        // doctor, whose id must be the peer's.
        Intent booking = Hosts.nextStarted(Hosts.WAIT);
        assertEquals("预约", booking.getStringExtra("title"));
        assertEquals("20001", booking.<DoctorInfoResp>getParcelableExtra("doctor_info_key").getDid());
    }

    /** The chat's 更多 sheet: its 训练记录 and 评估报告 rows open the record and report screens for sending. */
    @Test
    public void moreSheetOpensTrainingRecordsAndReports() {
        LCIMConversationActivity chat = doctorChat();
        // Each chooseMore call clears recorded starts first, so the report intent cannot be the
        // record screen started just before.
        assertEquals(TreatHistoryAty.class.getName(), chooseMore(chat, "训练记录").getComponent().getClassName());
        Intent report = chooseMore(chat, "评估报告");
        assertEquals(TreatReportAty.class.getName(), report.getComponent().getClassName());
        // getBooleanExtra answers false when the extra is missing, so the report screen must be
        // given the send-to-doctor flag explicitly.
        assertTrue(report.getBooleanExtra("isSendToDoctor", false));
    }

    /** Taps 更多, then the sheet's row showing the label; answers the screen it starts. */
    private static Intent chooseMore(LCIMConversationActivity chat, String label) {
        Hosts.click(Hosts.findText(chat.getWindow().getDecorView(), "更多"));
        // The sheet is a child fragment of the chat fragment, found there by its tag, not in the
        // activity's own fragment manager.
        Fragment sheet = chat.getSupportFragmentManager().findFragmentById(R.id.fragment_chat)
                .getChildFragmentManager().findFragmentByTag("chat_dialog");
        View row = Hosts.findText(((DialogFragment) sheet).getDialog().getWindow().getDecorView(), label);
        // The label is found as a text view that may carry no listener itself; climbing to the
        // first ancestor with a click listener reaches the tappable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Hosts.forgetStarted();
        Hosts.click(row);
        // Answers whatever is started next within five seconds, without checking its class.
        return Hosts.nextStarted(5000);
    }

    @Test
    public void onlineServiceOpensCustomerServiceChat() {
        Consult.signIn(backend, true);
        // get() yields the created main activity; gotoTab(5) selects the tab whose online-service
        // entry is tapped below.
        MainActivity main = Hosts.startMain().get();
        main.gotoTab(5);
        // Both checks are needed: the view may not exist until the tab is built, and it may then
        // exist but be hidden.
        Hosts.waitUntil("the mine tab", 10000, () -> main.findViewById(R.id.stv_online_service) != null
                && main.findViewById(R.id.stv_online_service).isShown());
        Hosts.forgetStarted();
        Hosts.click(main, R.id.stv_online_service);

        // Consult.next skips any other starts and fails unless the conversation screen starts.
        Intent intent = Consult.next(LCIMConversationActivity.class.getName());
        assertEquals("30001", intent.getStringExtra(LCIMConstants.PEER_ID));
        LCIMConversationActivity chat = Hosts.open(intent);
        Hosts.waitUntil("the service conversation", 10000, () -> chat.findViewById(R.id.pat2_chat_input_et).isShown());
        String id = LCIMStandInServer.conversationIdsWithMembers(Hosts.SEED_UID + "_patient", "30001_doctor").get(0);
        assertEquals(true, LCIMStandInServer.getAttribute(id, LCIMConversationUtils.ATTR_CUSTOM_SERVICE));
        // the conversation list names it after the service, not its client id
        ConversationListAty list = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), ConversationListAty.class));
        Hosts.waitUntil("the service's conversation", 10000, () -> Hosts.visibleTexts(list).contains("在线客服"));
        assertTrue(!Hosts.visibleTexts(list).contains("30001_doctor"));
    }

    @Test
    public void noServiceOnlineShowsServerMessage() {
        Consult.signIn(backend, true);
        // Marks every customerService record off, since the predicate matches all rows; with none
        // online the tap must end in the server's message instead of a chat.
        backend.store().where("customerService", o -> true).forEach(o -> o.addProperty("role", "off"));
        MainActivity main = Hosts.startMain().get();
        main.gotoTab(5);
        Hosts.waitUntil("the mine tab", 10000, () -> main.findViewById(R.id.stv_online_service) != null);
        Hosts.click(main, R.id.stv_online_service);

        // Only the toast is checked, so no recorded starts need clearing before the tap.
        Hosts.waitUntil("the message", 10000, () -> "暂无在线客服".equals(Hosts.latestToast()));
    }
}
