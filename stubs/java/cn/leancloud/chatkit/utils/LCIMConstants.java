// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.utils;

/**
 * Intent extra keys of the chat screens.
 */
public class LCIMConstants {
    private static final String PREFIX = "cn.leancloud.chatkit.";

    /** Client id (without the role suffix) of the member to chat with. */
    public static final String PEER_ID = PREFIX + "peer_id";
    /** Id of an existing conversation to open. */
    public static final String CONVERSATION_ID = PREFIX + "conversation_id";
    /** Title shown until the conversation name is known. */
    public static final String NAME = PREFIX + "name";
}
