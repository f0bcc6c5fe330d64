/*
 * Passes a screen's raw permission result to EasyPermissions, which calls back the activity. The
 * activity then forwards grants here to be logged, and denials to be logged and shown as a long
 * toast.
 */
package com.mitanix.g3.widget.wrap.delegate;

import android.app.Activity;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.CustomToast;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Permission answers of a screen: the system result is sorted by EasyPermissions into the
 * screen's onPermissionsGranted / onPermissionsDenied, which forward here. A denial tells the
 * user that the feature needs the permission.
 */
public class PermissionsDelegate {

    private final Activity mActivity;

    public PermissionsDelegate(Activity activity) {
        this.mActivity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The activity is the receiver, so it must implement EasyPermissions' callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mActivity);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.i(this, "permissions granted, requestCode=" + requestCode + " " + perms);
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.w(this, "permissions denied, requestCode=" + requestCode + " " + perms);
        // No toast for an empty list, or while the activity is finishing and the toast would not
        // be seen.
        if (perms != null && !perms.isEmpty() && !mActivity.isFinishing()) {
            CustomToast.longShow("缺少必要的权限，该功能无法使用，请在系统设置中开启");
        }
    }
}
