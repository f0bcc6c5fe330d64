// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

import cn.leancloud.LCException;

/**
 * Error reported by the IM stand-in to its callbacks.
 */
public class LCIMException extends LCException {

    public LCIMException(int code, String message) {
        super(code, message);
    }

    public LCIMException(String message, Throwable cause) {
        super(message, cause);
    }

    public LCIMException(Throwable cause) {
        super(cause);
    }

    /** Turns a storage-core error into an IM error (null stays null). */
    public static LCIMException wrapperException(LCException e) {
        if (e == null) {
            return null;
        }
        if (e instanceof LCIMException) {
            return (LCIMException) e;
        }
        return new LCIMException(e.getCode(), e.getMessage());
    }
}
