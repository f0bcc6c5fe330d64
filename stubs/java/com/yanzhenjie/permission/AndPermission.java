// Stand-in for AndPermission 2.x by yanzhenjie (the served 2.0.x is AndroidX-typed): entry point, with(context).runtime().permission(...).onGranted(...).onDenied(...).start().
package com.yanzhenjie.permission;

import android.content.Context;

import com.yanzhenjie.permission.runtime.RuntimeOption;

public class AndPermission {

    private final Context context;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public RuntimeOption runtime() {
        return new RuntimeOption(context);
    }
}
