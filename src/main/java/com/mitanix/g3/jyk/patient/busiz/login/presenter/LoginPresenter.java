/*
 * Runs the login screen's network calls and reports back through the View interface. Each login
 * method shows loading and subscribes with a NetSubscriber. On success the user goes through
 * saveSession before the view is sent to the main screen; on failure loading is hidden and the
 * server message is shown. The WeChat path ends either in registration, when the server returns
 * openid or unionid, or in an infoQuery call that shares the same success subscriber as the other
 * logins. view can be null by the time an answer arrives, so every callback checks it.
 */
package com.mitanix.g3.jyk.patient.busiz.login.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.meta.req.LoginReq;
import com.mitanix.g3.yuanyires.meta.req.WeixinLoginReq;
import com.mitanix.g3.yuanyires.meta.resp.WeixinLoginResp;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.LoginTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Login by SMS code, by password or by WeChat. A successful login stores the user in the session
 * (and resets the request header so the next calls carry the new uid/token) before the view goes
 * to the main screen. Server messages are handed to view.showMessage, which the login screen
 * turns into a "register now?" dialog for "用户不存在".
 */
public class LoginPresenter extends BasePresenter<LoginPresenter.View> {

    public LoginPresenter(View view) {
        super(view);
    }

    /**
     * Asks the server to send a login code to the phone. A non-200 answer shows its message.
     */
    public void sendMsg(String phone) {
        // The answer is observed on the main thread because both callbacks touch the view.
        CommTask.sendMsg(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ResponseYY responseYY = o;
                    if (view == null) return;
                    // Success is decided here by resCode "200", not through a NetSubscriber; any
                    // other code shows resMsg, and a thrown error shows a fixed failure text.
                    if (TextUtils.equals("200", responseYY.resCode)) {
                        view.showMessage("验证码已发送");
                    } else {
                        view.showMessage(responseYY.resMsg);
                    }
                }, throwable -> {
                    if (view != null) view.showMessage("验证码发送失败");
                });
    }

    /**
     * 验证码登录
     */
    public void login(LoginReq req) {
        // view is used here without a null check, so the three login methods expect a view that is
        // attached.
        view.showLoading("登录中...");
        LoginTask.login(req).subscribe(loginSubscriber());
    }

    /**
     * 密码登录
     */
    public void loginByPw(LoginReq req) {
        view.showLoading("登录中...");
        LoginTask.loginByPw(req).subscribe(loginSubscriber());
    }

    /**
     * 微信登录. When the WeChat account is not bound to a user yet, the server answers with its
     * openid/unionid: the view is sent to registration with them so the new account gets bound.
     */
    public void loginByWeixin(WeixinLoginReq req) {
        view.showLoading("登录中...");
        LoginTask.loginByWeixin(req).subscribe(new NetSubscriber<WeixinLoginResp>() {
            @Override
            public void onNext(WeixinLoginResp resp) {
                if (view == null) return;
                // Either id being non-null means the account is not bound yet; the answer's user
                // fields are then ignored and no session is saved.
                if (resp.unionid != null || resp.openid != null) {
                    view.hideLoading();
                    Intent intent = new Intent();
                    intent.putExtra("openid", resp.openid);
                    intent.putExtra("unionid", resp.unionid);
                    intent.putExtra("nickname", resp.name);
                    intent.putExtra("avatar_url", resp.avatarUrl);
                    view.gotoRegister(intent);
                    return;
                }
                UserInfo info = new UserInfo();
                info.uid = resp.uid;
                info.name = resp.name;
                info.avatarUrl = resp.avatarUrl;
                info.token = resp.token;
                // Saved before infoQuery so that the query goes out with the new uid and token;
                // loginSubscriber then saves again with the full profile, replacing these basic
                // fields.
                saveSession(info);
                // The WeChat answer carries only the basics; the full profile is read before
                // entering the app, because the main screen reads it at once.
                LoginTask.infoQuery(info.uid).subscribe(loginSubscriber());
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                if (view == null) return;
                view.hideLoading();
                view.showMessage(msg);
            }
        });
    }

    /**
     * A new subscriber is made for each call, shared by SMS login, password login and the WeChat
     * profile query. saveSession runs before the view check, so the session is stored even if the
     * screen has gone.
     */
    private NetSubscriber<UserInfo> loginSubscriber() {
        return new NetSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                saveSession(userInfo);
                if (view == null) return;
                view.hideLoading();
                view.toMain();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                if (view == null) return;
                view.hideLoading();
                view.showMessage(msg);
            }
        };
    }

    /**
     * The header is reset only after the session holds the new user, so the next requests are
     * built from the new values.
     */
    private static void saveSession(UserInfo userInfo) {
        SessionYY.saveInfo(userInfo);
        RequestHeader.getInstance().reset();
    }

    /**
     * Implemented by the login screen: toMain after a login is stored, gotoRegister with the
     * WeChat ids and profile in the intent extras.
     */
    public interface View extends BaseView {
        void toMain();

        void gotoRegister(Intent intent);
    }
}
