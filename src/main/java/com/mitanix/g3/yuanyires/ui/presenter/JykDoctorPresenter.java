/*
 * Sends two state changes on behalf of the logged-in user, identified by SessionYY.userInfo.uid:
 * the doctor's online status, and a follow or unfollow of a doctor. Success needs no view update,
 * so onNext is empty. On error, the server message is shown through the view.
 */
package com.mitanix.g3.yuanyires.ui.presenter;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.DoctorTask;

public class JykDoctorPresenter extends BasePresenter<BaseView> {

    public JykDoctorPresenter(BaseView view) {
        super(view);
    }

    /**
     * The online flag is passed straight through, and the view is touched only on failure.
     */
    public void doctorOnline(boolean online) {
        DoctorTask.doctorOnline(SessionYY.userInfo.uid, online)
                .subscribe(new NetSubscriber<NullResp>() {
                    @Override
                    public void onNext(NullResp nullResp) {
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.showMessage(msg);
                    }
                });
    }

    /**
     * isFollow chooses between following and unfollowing did.
     */
    public void userFollow(String did, boolean isFollow) {
        CommTask.userFollow(SessionYY.userInfo.uid, did, isFollow)
                .subscribe(new NetSubscriber<NullResp>() {
                    @Override
                    public void onNext(NullResp nullResp) {
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.showMessage(msg);
                    }
                });
    }
}
