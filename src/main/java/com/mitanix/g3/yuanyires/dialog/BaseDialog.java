/*
 * Hosts fragment-based dialogs: a subclass supplies a layout id and may override the size and
 * gravity hooks, and onCreateView inflates that layout and applies those hooks to the dialog
 * window. By default the window is centred and wraps its content. Listeners passed to the fluent
 * setters are kept in protected fields for subclasses to invoke from their own click handlers.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mitanix.g3.yuanyires.R;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

public abstract class BaseDialog extends RxDialogFragment {

    protected Window window;

    protected abstract int getContentView();

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected DialogInterface.OnClickListener onClickListener;
    protected OnItemClickListener             onItemClickListener;

    public static Bundle getBundle() {
        return new Bundle();
    }

    /**
     * Returns this, so callers can chain the setter between getInstance and show.
     */
    public BaseDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public BaseDialog setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(Object object);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        // Relies on getDialog() being non-null, which holds when the fragment is shown as a
        // dialog. The window is also kept in a field for subclasses to use.
        window = this.getDialog().getWindow();
        // A transparent background and zero decor padding let the inflated layout draw its own
        // frame right to the window edges.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = getGravity();
        layoutParams.width = getWidth();
        layoutParams.height = getHeight();
        window.setAttributes(layoutParams);
        return view;
    }
}
