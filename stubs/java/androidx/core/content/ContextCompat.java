/*
 * Stand-in for androidx.core.content.ContextCompat (AndroidX is not served here). The served AndroidUtilCode
 * 1.30.7 (ToastUtils, PermissionUtils) calls these two; the platform (API 35) answers both directly.
 */
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
