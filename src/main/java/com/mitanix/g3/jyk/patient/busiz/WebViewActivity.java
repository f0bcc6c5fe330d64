/*
 * Adds sharing to the shared X5 web activity. share does nothing unless both title and text are
 * non-empty. Otherwise it builds the share dialog from title, text and url on the first call and
 * reuses that dialog on later calls.
 */
package com.mitanix.g3.jyk.patient.busiz;

import android.text.TextUtils;

import com.mitanix.g3.jyk.patient.util.ShareSDKUtil;
import com.mitanix.g3.yuanyires.dialog.ShareDialog;
import com.mitanix.g3.yuanyires.ui.activity.X5WebViewActivity;

public class WebViewActivity extends X5WebViewActivity {

    private ShareDialog shareDialog;

    @Override
    public void share() {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = ShareSDKUtil.initShareDialog(this, title, text, url, true);
        }
        shareDialog.show(this);
    }
}
