/*
 * A plain carrier passing a bridge call from the page to EventBus subscribers.
 */
package com.mitanix.g3.yuanyires.college;

/**
 * EventBus event carrying one call from the college web page's JavaScript bridge. jsArgs[0] is
 * the action ("goback", "showShareIcon", "setTitle", "share", "payForApp", "pushAppoint"); the
 * following entries are that action's arguments in the order the page passed them.
 */
public class CollegeJSEvent {
    /**
     * The array is stored as passed, not copied.
     */
    public final String[] jsArgs;

    public CollegeJSEvent(String... jsArgs) {
        this.jsArgs = jsArgs;
    }

    public String getAction() {
        // An empty argument list gives a null action.
        return jsArgs.length > 0 ? jsArgs[0] : null;
    }
}
