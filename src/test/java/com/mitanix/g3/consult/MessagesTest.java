package com.mitanix.g3.consult;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.im.v2.LCIMStandInServer;

import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.chat.activity.ConversationListAty;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.chat.activity.MsgListActivity;
import com.mitanix.g3.jyk.patient.chat.activity.MsgSysAty;
import com.mitanix.g3.jyk.patient.push.JPushReceiver;
import com.mitanix.g3.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Messages (conversations, system notices) and opening a push notification. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        LCIMStandInServer.reset();
    }

    @Test
    public void systemNoticesListedAndOpened() {
        Consult.signIn(backend, true);
        MainActivity main = Hosts.startMain().get();
        Hosts.waitUntil("the home tab", 10000, () -> main.findViewById(R.id.msg_iv) != null);
        Hosts.forgetStarted();
        Hosts.click(main, R.id.msg_iv);
        ConversationListAty list = Hosts.open(Consult.next(ConversationListAty.class.getName()));

        Hosts.click(list, R.id.ll_sys);
        MsgSysAty sys = Hosts.open(Consult.next(MsgSysAty.class.getName()));
        // The categories load after the screen opens, so the row can be tapped only once its text
        // shows.
        Hosts.waitUntil("the notice categories", 10000, () -> Hosts.visibleTexts(sys).contains("订单消息"));
        Consult.clickRow(sys, "订单消息");
        MsgListActivity notices = Hosts.open(Consult.next(MsgListActivity.class.getName()));
        // Either notice text is accepted, the full order message or its short title.
        Hosts.waitUntil("the notices", 10000, () -> Hosts.visibleTexts(notices).contains("订单SO20240301001已支付，等待发货。") || Hosts.visibleTexts(notices).contains("订单已支付"));
    }

    @Test
    public void pushOpenedWhileAppClosedGoesThroughSplashToMessage() {
        Consult.signIn(backend, true);
        // Marks the main screen as gone, so opening the push must first start the app through its
        // splash screen.
        MainActivity.isDestroy = true;
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"m3\",\"type\":\"3\",\"categoryId\":\"3\",\"title\":\"医生已回复\"}");
        // Called directly with the intent the system would deliver for an opened notification.
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);

        // Each screen is opened by hand so that it runs and starts the next: splash, then main,
        // then the notice list.
        Hosts.open(Consult.next(SplashAty.class.getName()));
        Hosts.open(Consult.next(MainActivity.class.getName()));
        Intent opened = Consult.next(MsgListActivity.class.getName());
        assertEquals("3", opened.<com.mitanix.g3.yuanyires.meta.resp.MsgResp>getParcelableExtra("msg_key").getCategoryId());
        // a notice without a read status is marked read at the server
        Hosts.waitUntil("the notice read", 10000,
                () -> "1".equals(backend.store().first("msg", "id", "m3").get("status").getAsString()));
    }

    @Test
    public void doctorReplyPushOpensChatWithDoctor() {
        Consult.signIn(backend, true);
        MainActivity.isDestroy = false;
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"m3\",\"type\":\"8\",\"status\":\"1\",\"imInfo\":{\"did\":\"20001\",\"cid\":\"20001\"}}");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);

        // With the main screen alive, the chat starts directly, without splash or main.
        Intent chat = Consult.next(LCIMConversationActivity.class.getName());
        assertEquals("20001", chat.getStringExtra(LCIMConstants.PEER_ID));
        // The flag is static and outlives this test, so it is set back to true.
        MainActivity.isDestroy = true;
    }
}
