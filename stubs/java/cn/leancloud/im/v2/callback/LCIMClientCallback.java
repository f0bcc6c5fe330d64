// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2.callback;

import cn.leancloud.LCException;
import cn.leancloud.callback.LCCallback;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMException;

/**
 * Result of opening or closing an IM client.
 */
public abstract class LCIMClientCallback extends LCCallback<LCIMClient> {

    public abstract void done(LCIMClient client, LCIMException e);

    @Override
    protected final void internalDone0(LCIMClient client, LCException e) {
        done(client, LCIMException.wrapperException(e));
    }
}
