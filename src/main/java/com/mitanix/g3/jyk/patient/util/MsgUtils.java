/*
 * Opens the screen that matches a tapped MsgResp, and marks the message saved on the server when
 * it has no status yet. When MainActivity is flagged destroyed, the app restarts through SplashAty
 * with the message attached instead of routing directly. Otherwise the message type string picks
 * the target activity, and each intent that is started carries the message under "msg_key".
 */
package com.mitanix.g3.jyk.patient.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.mitanix.g3.jyk.patient.busiz.binding.BindingAty;
import com.mitanix.g3.jyk.patient.busiz.login.ui.activity.SplashAty;
import com.mitanix.g3.jyk.patient.busiz.platform.MainActivity;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.chat.activity.MsgListActivity;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionCreateResp;
import com.mitanix.g3.yuanyires.meta.ImInfo;
import com.mitanix.g3.yuanyires.meta.resp.MsgCategoryResp;
import com.mitanix.g3.yuanyires.meta.resp.MsgResp;
import com.mitanix.g3.yuanyires.service.MsgTask;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MsgUtils {

    /**
     * The private constructor leaves only static use.
     */
    private MsgUtils() {
    }

    public static void toDetail(Context context, MsgResp data) {
        if (data == null) return;
        // An empty status triggers a fire-and-forget save on the io scheduler. A resCode of "200"
        // posts MsgListActivity.MsgSaveEvent on the EventBus, and errors are swallowed. Navigation
        // below does not wait for this call.
        if (TextUtils.isEmpty(data.getStatus())) {
            MsgTask.msgSave(data.getId())
                    .subscribeOn(Schedulers.io())
                    .subscribe(yy -> {
                        if (TextUtils.equals("200", yy.resCode)) {
                            EventBus.getDefault().post(new MsgListActivity.MsgSaveEvent());
                        }
                    }, e -> {
                    });
        }

        // CLEAR_TOP with NEW_TASK lets this start from a non-Activity context, and it clears
        // activities above SplashAty if SplashAty is already in the task.
        if (MainActivity.isDestroy) {
            Intent intent = new Intent(context, SplashAty.class);
            intent.putExtra("msg_key", data);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent();
        // Type "2" opens nothing. Types "14" and "15" both open MainActivity, and "14" also posts
        // the MsgResp itself on the EventBus. Any unmatched type opens MsgListActivity, filtered
        // by the message's category id.
        if (TextUtils.equals(data.getType(), "2")) {
            return;
        } else if (TextUtils.equals(data.getType(), "7")) {
            intent.setClass(context, BindingAty.class);
        } else if (TextUtils.equals(data.getType(), "14")) {
            intent.setClass(context, MainActivity.class);
            EventBus.getDefault().post(data);
        } else if (TextUtils.equals(data.getType(), "8")) {

            // For type "8", the conversation activity is keyed by the doctor id from ImInfo,
            // passed as LCIMConstants.PEER_ID.
            ImInfo im = data.getImInfo();
            DoctorItemSessionCreateResp item = new DoctorItemSessionCreateResp();
            item.cid = im.getCid();
            item.userChatkitUserId = im.getUserChatkitUserId();
            item.userName = im.getUserName();
            item.userFaceUrl = im.getUserFaceUrl();
            item.doctorChatkitUserId = im.getDoctorChatkitUserId();
            item.doctorFaceUrl = im.getDoctorFaceUrl();
            item.doctorName = im.getDoctorName();
            item.did = im.getDid();
            item.sessionId = im.getSessionId();

            intent.setClass(context, LCIMConversationActivity.class);
            intent.putExtra(LCIMConstants.PEER_ID, im.getDid());
        } else if (TextUtils.equals(data.getType(), "15")) {
            intent.setClass(context, MainActivity.class);
        } else {
            intent.setClass(context, MsgListActivity.class);
            MsgCategoryResp param = new MsgCategoryResp();
            param.setCategoryId(data.getCategoryId());
            intent.putExtra("msg_category_key", param);
        }
        intent.putExtra("msg_key", data);
        // NEW_TASK is added only when the context is not an Activity, because Android requires
        // that flag to start an activity from such a context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


}
