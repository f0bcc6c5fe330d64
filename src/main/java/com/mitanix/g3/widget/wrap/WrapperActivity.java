/*
 * Plain Activity base that scales layout dimensions to a 375-unit design width, offers
 * keyboard-hiding and layout-inflating helpers, and routes its three permission callbacks to a
 * PermissionsDelegate. The delegate is created in onCreate, so permission callbacks must not
 * arrive before onCreate has run, or they would hit a null field.
 */
package com.mitanix.g3.widget.wrap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.mitanix.g3.widget.wrap.delegate.PermissionsDelegate;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * activity的wrapper
 */
public class WrapperActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    PermissionsDelegate permissionsDelegate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Rewrites the Resources display metrics so dimensions map onto a 375-unit-wide design;
        // this runs before super.onCreate and before anything a subclass inflates.
        AdaptScreenUtils.adaptWidth(getResources(), 375);
        super.onCreate(savedInstanceState);
        permissionsDelegate = new PermissionsDelegate(this);
    }

    protected void hideKeyboard(IBinder binder) {
        // A null token gives no window to detach the keyboard from, so the call is skipped.
        if (binder == null) {
            return;
        }
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(binder, 0);
    }

    protected void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public View inflate(int resId) {
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout's own root LayoutParams are not applied and the view comes
        // back unattached to any parent.
        return inflater.inflate(resId, null);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The framework handling runs first; then the delegate receives the same raw arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsDelegate.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @android.support.annotation.NonNull List<String> perms) {
        permissionsDelegate.onPermissionsGranted(requestCode,perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @android.support.annotation.NonNull List<String> perms) {
        permissionsDelegate.onPermissionsDenied(requestCode,perms);
    }
}
