/*
 * Turns a tapped push notification into navigation. onReceive ignores every broadcast except the
 * notification-opened action. It parses the JSON extra into a MsgResp with Gson and passes the
 * result to MsgUtils.toDetail.
 */
package com.mitanix.g3.jyk.patient.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mitanix.g3.jyk.patient.util.MsgUtils;
import com.mitanix.g3.yuanyires.meta.resp.MsgResp;

/**
 * The app's JPush receiver. When the user taps a push notification, JPush broadcasts
 * ACTION_NOTIFICATION_OPENED with the message's fields (a MsgResp: id, type, categoryId, imInfo...)
 * as JSON in EXTRA_EXTRA; the message is handed to MsgUtils.toDetail, which opens the screen for its
 * type (through SplashAty when the app is not running).
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent and every other JPush action end here without any work.
        if (intent == null || !JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        // A notification sent without extras has nothing to route, so tapping it opens nothing.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        MsgResp msg;
        try {
            msg = new Gson().fromJson(extra, MsgResp.class);
        } catch (JsonParseException e) {
            // Malformed JSON is logged together with its text and dropped, so the receiver does
            // not crash.
            Log.w(TAG, "unreadable push extra: " + extra, e);
            return;
        }
        MsgUtils.toDetail(context, msg);
    }
}
