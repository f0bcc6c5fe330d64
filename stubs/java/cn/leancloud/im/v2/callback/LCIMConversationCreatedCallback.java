// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2.callback;

import cn.leancloud.LCException;
import cn.leancloud.callback.LCCallback;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;

/**
 * Result of creating (or, for a unique conversation, finding) a conversation.
 */
public abstract class LCIMConversationCreatedCallback extends LCCallback<LCIMConversation> {

    public abstract void done(LCIMConversation conversation, LCIMException e);

    @Override
    protected final void internalDone0(LCIMConversation conversation, LCException e) {
        done(conversation, LCIMException.wrapperException(e));
    }
}
