/*
 * Builds and shows AlertDialogs on an activity in one call. Each method returns null without
 * showing anything when the activity is null or finishing; otherwise it shows the dialog and
 * returns it, so the caller can dismiss it later. callServer chains dialogForConfirm with a dial
 * intent.
 */
package com.mitanix.g3.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Plain alert dialogs shared by the screens.
 */
public class DialogUtil {

    /** Customer service hotline dialled by {@link #callServer(Activity)}. */
    public static final String SERVICE_PHONE = "020-00000000";

    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private DialogUtil() {
    }

    /**
     * Two-button dialog; the listener gets both buttons (which = BUTTON_POSITIVE / BUTTON_NEGATIVE).
     * An empty title shows no title.
     */
    public static AlertDialog dialogForConfirm(Activity activity, String title, String msg, String ok,
                                               String cancel, DialogInterface.OnClickListener listener) {
        // Showing a dialog on a finishing activity's window can fail, so callers get null instead
        // and must allow for it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // One listener serves both buttons and tells them apart by which; AlertDialog closes
        // itself after either button is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(ok, listener)
                .setNegativeButton(cancel, listener);
        // TextUtils.isEmpty treats null and "" alike, so either leaves the dialog without a title
        // bar.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * "确定"/"取消" dialog; the listener gets the confirm button only, cancel just closes.
     */
    public static AlertDialog dialogForConfirm(Activity activity, String title, String msg,
                                               DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Message with a single "确定" button that closes it.
     */
    public static AlertDialog showSureAlert(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The title is fixed; the message is the caller's only content.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Message with "确定" and "取消"; the listener gets both buttons.
     */
    public static AlertDialog showSureAlert(Activity activity, String msg, DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // No title parameter here; the shared listener gets BUTTON_POSITIVE or BUTTON_NEGATIVE.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Asks whether to call customer service and opens the dialer with the hotline on "呼叫".
     */
    public static void callServer(final Activity activity) {
        // Goes through the general dialogForConfirm, so with a null or finishing activity nothing
        // is shown and nothing is dialled.
        dialogForConfirm(activity, "联系客服", SERVICE_PHONE, "呼叫", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the call button dials; ACTION_DIAL opens the dialer with the number filled
                // in and leaves placing the call to the user, so no call permission is needed.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
                    activity.startActivity(intent);
                }
            }
        });
    }
}
