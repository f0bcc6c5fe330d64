// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2.callback;

import cn.leancloud.LCException;
import cn.leancloud.callback.LCCallback;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;

import java.util.List;

/**
 * Result of a conversations query.
 */
public abstract class LCIMConversationQueryCallback extends LCCallback<List<LCIMConversation>> {

    public abstract void done(List<LCIMConversation> conversations, LCIMException e);

    @Override
    protected final void internalDone0(List<LCIMConversation> conversations, LCException e) {
        done(conversations, LCIMException.wrapperException(e));
    }
}
