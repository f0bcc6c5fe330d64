// Stand-in for AndPermission 2.x by yanzhenjie (the served 2.0.x is AndroidX-typed): chooses the runtime permissions to ask for.
package com.yanzhenjie.permission.runtime;

import android.content.Context;

public class RuntimeOption {

    private final Context context;

    public RuntimeOption(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String[]... groups) {
        return new PermissionRequest(context, groups);
    }
}
