// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2.callback;

import java.util.List;

/**
 * One failed part of a member operation: the member ids it concerns and why it failed.
 */
public class LCIMOperationFailure {
    private int code;
    private String reason;
    private List<String> memberIds;

    public LCIMOperationFailure(int code, String reason, List<String> memberIds) {
        this.code = code;
        this.reason = reason;
        this.memberIds = memberIds;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }
}
