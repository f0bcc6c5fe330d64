/*
 * Stand-in for androidx.core.view.ViewCompat (AndroidX is not served here). The served AndroidUtilCode 1.30.7
 * (ToastUtils) sets a toast view's background through it; the platform (API 35) does it directly.
 */
package androidx.core.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {

    protected ViewCompat() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
