/*
 * Exposed to page script as "control" by AbsCollegeFrag. Action methods post a CollegeJSEvent
 * carrying an action name and the page's arguments on EventBus. Getters answer synchronously from
 * the session or the package name. Bridge calls arrive off the UI thread, and subscribers that
 * touch views use main-thread delivery.
 */
package com.mitanix.g3.yuanyires.college;

import android.webkit.JavascriptInterface;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;

import org.greenrobot.eventbus.EventBus;

public class CollegeJsObject {
    /**
     * Cached by getAppType after the first call, so the package name is inspected only once.
     */
    String apptype;
    @JavascriptInterface
    public void goback() {
        EventBus.getDefault().post(new CollegeJSEvent("goback"));
    }
    @JavascriptInterface
    public void showShareIcon() {
        EventBus.getDefault().post(new CollegeJSEvent("showShareIcon"));
    }

    @JavascriptInterface
    public String getToken() {
        return SessionYY.getToken();
    }
    @JavascriptInterface
    public String getTab() {
        // Always returns "1".
        return String.valueOf(1);
    }
    @JavascriptInterface
    public String getOrgId() {
        return SessionYY.userInfo.orgId;
    }
    @JavascriptInterface
    public String getUserId() {
        return SessionYY.userInfo.uid;
    }
    @JavascriptInterface
    public void setTitle(String title) {
        EventBus.getDefault().post(new CollegeJSEvent("setTitle",title));
    }
    @JavascriptInterface
    public void share(String s) {
        EventBus.getDefault().post(new CollegeJSEvent("share",s));
    }
    @JavascriptInterface
    public void payForApp(String jsonStr,String wxpay) {
      // The JSON string and the pay channel are passed on unchanged with the action "payForApp".
      EventBus.getDefault().post(new CollegeJSEvent("payForApp",jsonStr,wxpay));

    }
    @JavascriptInterface
    public String getAppType() {
        if (StringUtil.isEmpty(apptype)) {
            // 1：医生App 2：患者App 4：门户App
            String packageName = G3Application.getContext().getPackageName();
            // "patient" is checked before "doctor". For example, "x.patient" gives "2", "x.doctor"
            // gives "1", and any other name gives "4".
            if (packageName.contains("patient")){
                apptype = "2";
            }else if(packageName.contains("doctor")){
                apptype="1";
            }else {
                apptype = "4";
            }

        }
        return apptype;
    }

    @JavascriptInterface
    public void pushAppointPayViewController(String jsonStr) {
        // The action name posted is "pushAppoint", not the method name.
        EventBus.getDefault().post(new CollegeJSEvent("pushAppoint",jsonStr));
    }

}
