// Stand-in for VasSonic 3.x by Tencent (not served here: jcenter only): lets the app supply the connection a session reads its page from.
package com.tencent.sonic.sdk;

import android.content.Intent;

public abstract class SonicSessionConnectionInterceptor {

    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
