// Stand-in for AndPermission 2.x by yanzhenjie (the served 2.0.x is AndroidX-typed): a callback with the permissions concerned.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
