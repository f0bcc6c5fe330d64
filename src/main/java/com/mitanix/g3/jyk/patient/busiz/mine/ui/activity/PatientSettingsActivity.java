/*
 * Adapts the shared settings screen for the patient app: logging out closes the LeanCloud chat
 * client, and appType reports 2.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;

import com.mitanix.g3.yuanyires.settings.SettingsActivity;

public class PatientSettingsActivity extends SettingsActivity {
    @Override
    public void logout() {
        //退出leanCloud
        LCChatKit.getInstance().close(new LCIMClientCallback() {
            @Override
            public void done(LCIMClient lcimClient, LCIMException e) {
                // A close error is only printed to the stack trace, not shown to the user.
                if (null != e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int appType() {
        // Same value the order screen sends as CustomerChatReq.appType.
        return 2;
    }
}
