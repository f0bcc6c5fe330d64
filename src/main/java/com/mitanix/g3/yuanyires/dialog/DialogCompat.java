/*
 * Shows ConfirmSingleDialog or ConfirmDialog with preset labels and countdown settings through
 * static helpers. Most helpers funnel into the showConfirm overload that takes a plain listener
 * and a countdown flag. That overload casts the activity to FragmentActivity and shows the dialog
 * through its support fragment manager, so any other Activity fails with ClassCastException. The
 * force alerts wrap the caller's listener so that a negative choice also finishes the activity.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.mitanix.g3.widget.dialog.OnClickListenerImpl;

public class DialogCompat {

    /**
     * 单按钮确认框，倒计时结束后自动确认；title 未使用
     */
    public static void dialogForToast(Activity activity, String title, String content, DialogInterface.OnClickListener listener) {
        dialogForToast(activity, title, content, "确认", listener);
    }

    /**
     * Turns the countdown on, so the single-button dialog confirms itself about five seconds after
     * opening unless the user taps first.
     */
    public static void dialogForToast(Activity activity, String title, String content, String ok, DialogInterface.OnClickListener listener) {
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        ConfirmSingleDialog.getInstance(content)
                .setCountDown(true)
                .setOnClickListener(listener)
                .show(fragmentActivity.getSupportFragmentManager(), "dialogForToast");
    }

    /**
     * Goes through the five-argument showConfirm, so the countdown is on and the dialog confirms
     * itself after five seconds; positiveClickListener must be non-null because it is called
     * without a check.
     */
    public static void showForceSureAlert(final Activity context, String msg, final OnClickListenerImpl positiveClickListener, final DialogInterface.OnClickListener negativeClickListener) {
        showConfirm(context, msg, "确认", "退出", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                positiveClickListener.onPositiveClick(dialog);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                super.onNegativeClick(dialog);
                if (negativeClickListener != null) {
                    negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                // Runs after the optional negative listener and closes the hosting activity, so
                // declining this alert leaves the screen.
                context.finish();
            }
        });
    }

    public static void showForceSureAlert(Activity activity, String msg, OnClickListenerImpl positiveClickListener) {
        showForceSureAlert(activity, msg, positiveClickListener, null);
    }

    public static void showForceRetryAlert(Activity activity, String msg, OnClickListenerImpl positiveClickListener) {
        showForceRetryAlert(activity, msg, positiveClickListener, null);
    }

    /**
     * Behaves like the force sure alert but uses the retry label; a negative choice still finishes
     * the activity, and the countdown is on.
     */
    public static void showForceRetryAlert(final Activity context, String msg, final OnClickListenerImpl positiveClickListener, final DialogInterface.OnClickListener negativeClickListener) {
        showConfirm(context, msg, "重试", "退出", new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                positiveClickListener.onPositiveClick(dialog);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                super.onNegativeClick(dialog);
                if (negativeClickListener != null) {
                    negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                context.finish();
            }
        });
    }

    public static void showExitAlert(Activity activity, String message, final OnClickListenerImpl listener) {
        // Passes false so an exit prompt never confirms itself through the countdown.
        showConfirm(activity, message, "退出", "取消", listener, false);
    }

    public static void showSureAlert(Activity activity, String message, final OnClickListenerImpl listener) {
        // The default negative action only dismisses the dialog.
        showSureAlert(activity, message, listener, (dialog, which) -> {
            dialog.dismiss();
        });
    }

    public static void showSureAlert(Activity activity, String message, final OnClickListenerImpl listener, DialogInterface.OnClickListener negative
    ) {
        showConfirm(activity, message, "确认", "取消", listener, negative);
    }

    /**
     * Merges a positive listener and a separate negative listener into one OnClickListenerImpl.
     * negative is called without a null check, so it must be supplied, and the dialog shown has
     * the countdown enabled.
     */
    public static void showConfirm(Activity activity, String message, String positiveTxt, String nagativeTxt, final OnClickListenerImpl listener, final DialogInterface.OnClickListener negative) {
        showConfirm(activity, message, positiveTxt, nagativeTxt, new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                listener.onPositiveClick(dialog);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                super.onNegativeClick(dialog);
                negative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }

    public static void showConfirm(Activity activity, String message, String positiveStr, String negativeStr, DialogInterface.OnClickListener listener) {
        // This overload always turns the countdown on.
        showConfirm(activity, message, positiveStr, negativeStr, listener, true);
    }

    public static void showConfirm(Activity activity, String message, String positiveStr, String negativeStr, DialogInterface.OnClickListener listener, boolean isCountDown) {
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        ConfirmDialog.getInstance(message, positiveStr, negativeStr)
                .setCountDown(isCountDown)
                .setOnClickListener(listener)
                .show(fragmentActivity.getSupportFragmentManager(), "dialogForConfirm");
    }
}
