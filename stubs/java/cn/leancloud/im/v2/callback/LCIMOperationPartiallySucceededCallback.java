// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.LCIMException;

import java.util.List;

/**
 * Result of adding members: the ids that succeeded and the failures (e is set when nothing was done).
 */
public abstract class LCIMOperationPartiallySucceededCallback {

    public abstract void done(LCIMException e, List<String> successfulClientIds, List<LCIMOperationFailure> failures);
}
