/*
 * Toggles the light-status-bar flag on an activity's decor view, so dark=true gives dark icons and
 * dark=false light ones.
 */
package com.mitanix.g3.busiz.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Switches the status bar between dark icons (for light backgrounds) and light icons.
 */
public final class LightStatusBarUtils {

    private LightStatusBarUtils() {
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        // The flag exists from Android 6.0 (API 23); older devices are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Read-modify-write keeps the other system UI flags that are already set.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
