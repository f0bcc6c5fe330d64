/*
 * Shows a two-button confirmation dialog whose text and button labels travel in the fragment
 * arguments. The getInstance factories fill the arguments, setCountDown adds a flag to them,
 * onCreateView binds the views, and onViewCreated reads everything back and optionally starts a
 * five-second countdown on the ok button. Each button reports to the BaseDialog listener with
 * BUTTON_NEGATIVE or BUTTON_POSITIVE and then dismisses the dialog. When the countdown ends with
 * the dialog still showing, the ok button is clicked automatically.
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

public class ConfirmDialog extends BaseDialog {
    /**
     * Loaded from the arguments in onViewCreated; setCountDown writes only the argument, not this
     * field.
     */
    boolean isCountDown = false;

    @Override
    protected int getContentView() {
        return R.layout.dialog_confirm;
    }

    public static ConfirmDialog getInstance(String content) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    public static ConfirmDialog getInstance(String content, String positiveButton) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("positiveButton", positiveButton);
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    public static ConfirmDialog getInstance(String content, String positiveButton, String negativeButton) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("positiveButton", positiveButton);
        bundle.putString("negativeButton", negativeButton);
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    /**
     * Works only on an instance from getInstance, because it writes into the arguments Bundle
     * those factories create; it must be called before show so that onViewCreated sees the flag.
     */
    public ConfirmDialog setCountDown(boolean countDown) {
        this.getArguments().putBoolean("isCountDown", countDown);
        return this;
    }

    Unbinder unbinder;

    @BindView(R.id.content_tv)
    TextView    contentTv;
    @BindView(R.id.cancel_btn)
    SuperButton cancelBtn;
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
        // Re-read from the button, so the countdown label uses the text actually shown, which is
        // the layout's own label when no positiveButton argument was given.
        positiveButton = (String) okBtn.getText();
        String negativeButton = getArguments().getString("negativeButton");
        if (StringUtil.isNotEmpty(negativeButton)) {
            cancelBtn.setText(negativeButton);
        }

        isCountDown = getArguments().getBoolean("isCountDown", false);

        contentTv.setText(content);
        checkCountDown(5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds only after the base class has inflated the layout and configured the window; the
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_btn, R.id.ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                if (onClickListener != null) {
                    // Calls the listener before dismiss, so it still receives the live dialog.
                    onClickListener.onClick(this.getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
                this.dismiss();
                break;
            case R.id.ok_btn:
                if (onClickListener != null) {
                    onClickListener.onClick(this.getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                this.dismiss();
                break;
        }
    }

    // Shows the remaining seconds on the ok button and clicks it when the countdown ends
    private void checkCountDown(int seconds) {
        if (!isCountDown) return;
        // With seconds at 5, interval emits immediately and take(6) lets ticks 0 through 5
        // through, so the label counts 5, 4, 3, 2, 1, 0 at one-second steps and the stream
        // completes about five seconds after opening.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (ConfirmDialog.this.getDialog() != null && ConfirmDialog.this.getDialog().isShowing()) {
                            okBtn.performClick();
                        }
                    }
                })
                .subscribe(new NetSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // observeOn delivers ticks on the main thread, so the button text can be
                        // changed here; once the dialog is gone, updates are skipped.
                        if (ConfirmDialog.this.getDialog() != null && ConfirmDialog.this.getDialog().isShowing()) {
                            okBtn.setText(String.format(Locale.US, "%1s(%2s秒)", positiveButton, "" + (seconds - aLong)));
                        }
                    }
                });
    }

}
