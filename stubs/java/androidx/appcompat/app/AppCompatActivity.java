/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX is not served here; this app is built on the
 * support library). The served AndroidUtilCode 1.30.7 is AndroidX-built: its UtilsTransActivity (used by
 * PermissionUtils, which ToastUtils reaches) extends this class, so without it every ToastUtils call fails at
 * run time. It is only ever a base class there; the activity lifecycle it relies on is android.app.Activity's.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public AppCompatActivity() {
        super();
    }
}
