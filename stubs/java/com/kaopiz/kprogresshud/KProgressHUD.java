// Stand-in for KProgressHUD by kaopiz (not served here): a small undecorated dialog with a spinner and an optional
// label; cancellable with a listener when asked.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView labelView;
    private Style style = Style.SPIN_INDETERMINATE;

    private KProgressHUD(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#b0000000"));
        background.setCornerRadius(dp(10));
        box.setBackground(background);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar);
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setVisibility(android.view.View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        box.addView(labelView, lp);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        dialog.setCancelable(false);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        // Only the indeterminate flag of a plain spinner changes here; KProgressHUD draws a pie,
        // an annulus or a bar for the determinate styles, and this stub never shows those.
        progressBar.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public KProgressHUD setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(label == null ? android.view.View.GONE : android.view.View.VISIBLE);
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        dialog.setOnCancelListener(null);
        return this;
    }

    public KProgressHUD setCancellable(DialogInterface.OnCancelListener listener) {
        dialog.setCancelable(listener != null);
        dialog.setOnCancelListener(listener);
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
