/*
 * Treats a session with an empty user id as a guest, and blocks guest actions with a toast, except
 * for a fixed set of allowed ids.
 */
package com.mitanix.g3.jyk.patient.util;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.widget.CustomToast;

/**
 * 描述：未登录游客登录相关的页面
 */

public class VistorUtil {

    /**
     * The first two allowed ids are view resource ids. The rest are plain integer constants,
     * compared the same way.
     */
    public final static int ALLOW_FIND_DOCTOR = R.id.platform_home_docotrs;
    public final static int ALLOW_DOCTOR_DETAIL = R.id.profile_more_btn;
    public final static int ALLOW_HEADLINE = 3;
    public final static int ALLOW_BANNER = 4;
    public final static int ALLOW_PRODUCT = 5;
    public final static int ALLOW_QUESTION = 6;
    public final static int ALLOW_MYDOCTOR = 7;
    public final static int ALLOW_REPOSITORY = 8;

    /**
     * A guest is a session whose SessionYY.userInfo.uid is empty, and the session is read again on
     * each call.
     */
    public static boolean isVistor() {
        return StringUtil.isEmpty(SessionYY.userInfo.uid);
    }

    /**
     * Returns true, after toasting a not-logged-in notice, when the caller should stop.
     */
    public static boolean checkClick() {
        if (isVistor()) {
            CustomToast.longShow(" 您还没有登录哟");
            return true;
        }
        return false;
    }

    /**
     * @return true-阻断
     */
    public static boolean checkAction(int viewId) {
        // Allowed ids return false without checking the session, so guests pass. Any other id is
        // blocked only for guests.
        if (viewId == ALLOW_FIND_DOCTOR
                || viewId == ALLOW_DOCTOR_DETAIL
                || viewId == ALLOW_HEADLINE
                || viewId == ALLOW_BANNER
                || viewId == ALLOW_PRODUCT
                || viewId == ALLOW_QUESTION
                || viewId == ALLOW_MYDOCTOR
                || viewId == ALLOW_REPOSITORY){
            return false;
        }
        if (isVistor()) {
            CustomToast.longShow(" 您还没有登录哟");
            return true;
        }
        return false;
    }
}
