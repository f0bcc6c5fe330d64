/*
 * Presenter-based base activity for support-library screens: onCreate scales dimensions to a
 * 375-unit width, makes the permission delegate, turns on light status-bar icons if asked, then
 * gets the subclass's presenter. It implements BaseView with a lazily built KProgressHUD, toasts,
 * activity launching and finishing. It also has a separate ProgressDialog path, fragment
 * replacement, an optional ContextBridge and a BehaviorSubject that emits once in onDestroy.
 * Permission callbacks go to the delegate, so they must not arrive before onCreate.
 */
package com.mitanix.g3.widget.wrap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.RxYYActivity;
import com.mitanix.g3.busiz.util.LightStatusBarUtils;
import com.mitanix.g3.widget.ContextBridge;
import com.mitanix.g3.widget.dialog.LoadingDialog;
import com.mitanix.g3.widget.wrap.delegate.PermissionsDelegate;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * v4 兼容的
 */
public abstract class WrapperCompatActivity<P extends BasePresenter> extends RxYYActivity implements EasyPermissions.PermissionCallbacks, BaseView {

    /**
     * Created lazily by getActivityBehaviorSubject; onDestroy emits on it only if some caller
     * asked for it earlier.
     */
    private BehaviorSubject<Object> mBehaviorSubject;

    /**
     * A LoadingDialog built on the first showProgressDialog call and reused afterwards; it is
     * separate from the pd HUD used by showLoading.
     */
    private ProgressDialog mProgressDialog;

    /**
     * P，在onCreate的时候由createPresenter创建
     */
    public P presenter;

    /**
     * 上下文的桥梁
     */
    private ContextBridge mContextBridge = null;
    PermissionsDelegate permissionsDelegate;
    /**
     * 默认点击取消时不回调onCancelProgress，子类可以覆盖
     */
    protected boolean isDialogCancel = false;



    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AdaptScreenUtils.adaptWidth(getResources(), 375);
        super.onCreate(savedInstanceState);
        permissionsDelegate = new PermissionsDelegate(this);
        //设置状态栏设置浅色模式
        if(isLightStatusBar()){
            LightStatusBarUtils.setLightStatusBar(this, true);
            BarUtils.setStatusBarLightMode(this, true);
        }
        // The presenter is made last, after super.onCreate and the status-bar setup; until this
        // line runs, presenter is null.
        presenter = createPresenter();
    }





    /**
     * Called once from onCreate; a null result is tolerated by onDestroy's null check.
     */
    public abstract P createPresenter();


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

    }

    protected void hideKeyboard(IBinder binder) {
        if (binder == null) {
            return;
        }
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(binder, 0);
    }


    protected void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public View inflate(int resId) {
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(resId, null);
    }

    /**
     * 用fragment替换指定容器中的内容
     *
     * @param layoutId
     * @param fragment1
     */
    public void replace(int layoutId, Fragment fragment1) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // The fragment's toString becomes its tag, so a later lookup by tag needs that same
        // string; commit runs asynchronously and throws if the activity state was already saved.
        trans.replace(layoutId, fragment1, fragment1.toString());
        trans.commit();
    }


    /**
     * 设置上下文桥梁
     *
     * @param clz
     * @param instance 要放在桥梁上的对象
     * @param <T>      对象的范型
     */
    protected <T> void setContextBridge(Class<? extends T> clz, T instance) {
        // Replaces any earlier bridge, so only one object is on the bridge at a time.
        mContextBridge = new ContextBridge<T>(clz, instance);
    }


    /**
     * 获取上下文的桥梁对象，未设置时抛出异常
     */
    protected <T> ContextBridge<T> getContentBridge() {
        // Calling this before setContextBridge fails at once with a RuntimeException instead of
        // returning null.
        if (mContextBridge == null) {
            throw new RuntimeException("the mContenxtBridge is null ! do you have call setContextBridge \uff1f");
        }
        return mContextBridge;
    }





    public void showProgressDialog() {
        showProgressDialog("\u6b63\u5728\u52a0\u8f7d\u4e2d...", true);
    }


    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }


    public void showProgressDialog(String msg, boolean cancelable) {
        // Building the dialog only once means repeated calls update one dialog's message and
        // cancelability instead of stacking new dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);

        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @android.support.annotation.NonNull List<String> perms) {
        permissionsDelegate.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @android.support.annotation.NonNull List<String> perms) {
        permissionsDelegate.onPermissionsDenied(requestCode, perms);
    }



    public BehaviorSubject<Object> getActivityBehaviorSubject() {
        if (mBehaviorSubject == null) {
            mBehaviorSubject = BehaviorSubject.create();
        }
        return mBehaviorSubject;
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emits 0 to subscribers as the end-of-life signal; the subject is not completed, and
        // nothing is emitted if it was never requested.
        if (mBehaviorSubject != null) {
            mBehaviorSubject.onNext(0);
        }
        if(presenter != null){
            // Drops this activity's reference to the presenter after destruction.
            presenter = null;
        }
    }

    /**
     * Built lazily by initLoadingDialog and shared by both showLoading overloads and hideLoading.
     */
    protected KProgressHUD pd;


    @Override
    public void showLoading() {
        initLoadingDialog();
        pd.setLabel("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
        // If the HUD is already visible, only its label is refreshed.
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void initLoadingDialog() {
        if (pd == null) {
            pd = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("\u6b63\u5728\u52a0\u8f7d\u4e2d...")
                    .setCancellable(dialog -> {
                        // When the HUD is cancelled, onCancelProgress runs only if isDialogCancel
                        // returns true, which by default it does not.
                        if (isDialogCancel()) {
                            onCancelProgress();
                        }
                    });
        }
    }

    @Override
    public void hideLoading() {
        if (pd != null) {
            pd.dismiss();
        }
    }


    @Override
    public void showLoading(String label) {
        initLoadingDialog();
        pd.setLabel(label);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Any loading HUD is dismissed first, so the toast follows the end of loading.
        hideLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    public Activity getContext() {
        return this;
    }

    /**
     * 点击取消按钮之后是否回调onCancelProgress
     *
     * @return 是否
     */
    public boolean isDialogCancel() {
        return isDialogCancel;
    }

    /**
     * 子类可以实现，点击取消按钮之后的回调
     */
    public void onCancelProgress() {
    }

    /**
     * 是否使用浅色状态栏
     */
    public boolean isLightStatusBar(){
        // The default true gives every subclass light status-bar mode in onCreate unless it
        // overrides this.
        return true;
    }
}
