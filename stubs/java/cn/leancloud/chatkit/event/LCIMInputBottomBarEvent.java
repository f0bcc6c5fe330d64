// Stand-in for the app's customised LeanCloud ChatKit module (cn.leancloud.chatkit): ChatKit was never
// published as an artifact and its app-specific helpers are not served anywhere. Written from the
// callers; it runs on the in-memory IM stand-in (cn.leancloud.im.v2.LCIMStandInServer).
package cn.leancloud.chatkit.event;

/**
 * An action chosen in the chat input bar (picture, camera, or an app-specific code), with the
 * conversation it is meant for as tag.
 */
public class LCIMInputBottomBarEvent {
    public static final int INPUTBOTTOMBAR_IMAGE_ACTION = 0;
    public static final int INPUTBOTTOMBAR_CAMERA_ACTION = 1;

    public int eventAction;
    public Object tag;

    public LCIMInputBottomBarEvent(int action, Object tag) {
        this.eventAction = action;
        this.tag = tag;
    }
}
