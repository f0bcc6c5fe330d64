/*
 * Shows a one-button confirmation dialog: content and an optional ok label come from the fragment
 * arguments, the views are bound in onCreateView, and onViewCreated fills them in. onViewCreated
 * also makes the dialog non-cancelable and, when the countdown flag is set, starts a five-second
 * countdown. The user can leave only through the ok button, tapped or clicked automatically when
 * the countdown completes. The button reports BUTTON_POSITIVE to the listener before dismissing.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperButton;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.yuanyires.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ConfirmSingleDialog extends BaseDialog {

    boolean isCountDown = false;

    @Override
    protected int getContentView() {
        return R.layout.dialog_confirm_single;
    }

    public static ConfirmSingleDialog getInstance(String content) {
        ConfirmSingleDialog confirmDialog = new ConfirmSingleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    public static ConfirmSingleDialog getInstance(String content, String positiveButton) {
        ConfirmSingleDialog confirmDialog = new ConfirmSingleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("positiveButton", positiveButton);
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    /**
     * Must follow getInstance, which creates the arguments Bundle this writes into, and must come
     * before show.
     */
    public ConfirmSingleDialog setCountDown(boolean countDown) {
        this.getArguments().putBoolean("isCountDown", countDown);
        return this;
    }

    Unbinder unbinder;

    @BindView(R.id.content_tv)
    TextView    contentTv;
    @BindView(R.id.ok_btn)
    SuperButton okBtn;

    String positiveButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String content = getArguments().getString("content");
        positiveButton = getArguments().getString("positiveButton");
        if (StringUtil.isNotEmpty(positiveButton)) {
            okBtn.setText(positiveButton);
        }
        // Taken from the button after the optional override, so the countdown shows the label
        // actually displayed.
        positiveButton = (String) okBtn.getText();
        contentTv.setText(content);
        isCountDown = getArguments().getBoolean("isCountDown", false);
        // Back presses and outside touches no longer close the dialog, so the user can close it
        // only through the ok button.
        this.setCancelable(false);
        checkCountDown(5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ok_btn)
    public void onViewClicked(View view) {
        // Ignores any other view id; only the single ok button is bound here.
        if (view.getId() == R.id.ok_btn) {
            if (onClickListener != null) {
                onClickListener.onClick(this.getDialog(), DialogInterface.BUTTON_POSITIVE);
            }
            this.dismiss();
        }
    }

    // Shows the remaining seconds on the ok button and clicks it when the countdown ends
    private void checkCountDown(int seconds) {
        if (!isCountDown) return;
        // Ticks 0 through 5 arrive one second apart, starting at once, so the label counts from 5
        // down to 0, and completion then triggers doFinally.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Skips the automatic click if the user already tapped ok during the
                        // countdown and the dialog is gone, so the listener is not called twice.
                        if (ConfirmSingleDialog.this.getDialog() != null && ConfirmSingleDialog.this.getDialog().isShowing()) {
                            okBtn.performClick();
                        }
                    }
                })
                .subscribe(new NetSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (ConfirmSingleDialog.this.getDialog() != null && ConfirmSingleDialog.this.getDialog().isShowing()) {
                            // The remaining count is seconds minus the tick; at tick 2 it shows 5
                            // - 2 = 3.
                            okBtn.setText(String.format(Locale.US, "%1s(%2s秒)", positiveButton, "" + (seconds - aLong)));
                        }
                    }
                });
    }

}
