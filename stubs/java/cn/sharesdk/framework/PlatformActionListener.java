// Stand-in for ShareSDK (cn.sharesdk.*, Mob): it is distributed only through Mob's own repository and is
// not served here, and the social apps and their sign-in services cannot run. Shares are recorded and
// reported as completed; sign-in succeeds only with an account a test provides (see ShareSDK).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Outcome of a platform action (Platform.ACTION_*).
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
