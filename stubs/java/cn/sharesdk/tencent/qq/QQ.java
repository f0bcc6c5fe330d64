// Stand-in for ShareSDK (cn.sharesdk.*, Mob): it is distributed only through Mob's own repository and is
// not served here, and the social apps and their sign-in services cannot run. Shares are recorded and
// reported as completed; sign-in succeeds only with an account a test provides (see ShareSDK).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * QQ.
 */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
