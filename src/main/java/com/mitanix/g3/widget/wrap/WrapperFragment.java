/*
 * Base for MVP fragments. The subclass supplies its presenter through createPresenter, called in
 * each onCreate, and the BaseView calls are answered here with a progress HUD, toasts, activity
 * starts and finishing the host. onDestroy hides the HUD and then releases the presenter.
 */
package com.mitanix.g3.widget.wrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.widget.CustomToast;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment counterpart of {@link WrapperCompatActivity}: an Rx-lifecycle support fragment that
 * creates its presenter in onCreate and implements the presenter's {@link BaseView} calls
 * (loading HUD, messages, navigation).
 */
public abstract class WrapperFragment<P extends BasePresenter> extends RxFragment implements BaseView {

    /**
     * Created in onCreate by createPresenter; null before that and after onDestroy.
     */
    public P presenter;

    /**
     * Loading HUD, built on first use.
     */
    protected KProgressHUD pd;

    public abstract P createPresenter();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Dismissed first, so the HUD is not left showing after the fragment is gone.
        hideLoading();
        super.onDestroy();
        // The presenter's onDestroy runs once, and the field is cleared so later code sees null.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * Looks the view up in this fragment's view; null before onCreateView has returned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // getView is null before onCreateView returns and after the view is destroyed.
        View root = getView();
        if (root == null) {
            return null;
        }
        return (T) root.findViewById(id);
    }

    protected void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no focused view, the fragment's root supplies the window token; with neither,
        // nothing is hidden.
        if (focus == null) {
            focus = getView();
        }
        if (manager != null && focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean initLoadingDialog() {
        // Built once against the activity and reused; a detached fragment has no activity and gets
        // no HUD.
        if (pd == null) {
            Context context = getActivity();
            if (context == null) {
                return false;
            }
            pd = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载中...")
                    .setCancellable(true);
        }
        return true;
    }

    @Override
    public void showLoading() {
        showLoading("正在加载中...");
    }

    @Override
    public void showLoading(String label) {
        // A fragment that is not added shows nothing and builds no HUD.
        if (!isAdded() || !initLoadingDialog()) {
            return;
        }
        // The label is replaced even while showing, so repeated calls update the text.
        pd.setLabel(label);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    @Override
    public void hideLoading() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        // A message ends any loading state first.
        hideLoading();
        CustomToast.longShow(msg);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        Activity activity = getActivity();
        if (activity != null) {
            // Finishes the whole host activity, not only this fragment.
            activity.finish();
        }
    }
}
