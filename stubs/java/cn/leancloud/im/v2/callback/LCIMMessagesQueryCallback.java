// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2.callback;

import cn.leancloud.LCException;
import cn.leancloud.callback.LCCallback;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.LCIMMessage;

import java.util.List;

/**
 * Result of a message history query; messages are in time order, oldest first.
 */
public abstract class LCIMMessagesQueryCallback extends LCCallback<List<LCIMMessage>> {

    public abstract void done(List<LCIMMessage> messages, LCIMException e);

    @Override
    protected final void internalDone0(List<LCIMMessage> messages, LCException e) {
        done(messages, LCIMException.wrapperException(e));
    }
}
