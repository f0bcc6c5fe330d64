// Stand-in for CheckVersionLib v2 by AlexLiuSheng (not served here): called when the user declines the update.
package com.allenliu.versionchecklib.v2.callback;

public interface OnCancelListener {
    void onCancel();
}
