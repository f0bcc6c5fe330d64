/*
 * Fills in the base identification screen's save step: it fetches the current user's info again,
 * stores it in SessionYY, then closes the screen.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.service.LoginTask;
import com.mitanix.g3.yuanyires.settings.IdentificationActivity;

public class IdentificationPatientAty extends IdentificationActivity {

    @Override
    protected void saveAction() {
        // finish() sits inside onNext, so the screen closes only after a UserInfo arrives and has
        // been saved.
        LoginTask.infoQuery(SessionYY.getUid()).subscribe(new NetSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                SessionYY.saveInfo(userInfo);
                finish();
            }
        });
    }
}
