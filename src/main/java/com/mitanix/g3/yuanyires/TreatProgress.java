/*
 * Both children are built in code. The bar takes the width left over by weight, and the label sits
 * to its right. setProgress is the only path that updates the fields, the bar and the label
 * together, so the getters always return the clamped values shown.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Course progress of a treatment plan: a horizontal bar plus the text "第 current/total 次".
 */
public class TreatProgress extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView progressTv;
    private int current;
    private int total;

    public TreatProgress(Context context) {
        this(context, null);
    }

    public TreatProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Width 0 with weight 1 lets the bar fill whatever width the label does not use.
        LayoutParams barLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(progressBar, barLp);
        progressTv = new TextView(context);
        LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Converts 8 dp to pixels; at density 2.0 the margin is 16 px.
        tvLp.leftMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(progressTv, tvLp);
        // Starts in the empty state "第 0/0 次".
        setProgress(0, 0);
    }

    /**
     * current is the number of the session in progress (1-based), total the number of sessions in
     * the course. A current above total is shown as total.
     */
    public void setProgress(int current, int total) {
        // Clamping: setProgress(5, 3) stores 3/3, setProgress(-2, 4) stores 0/4, and a negative
        // total gives 0/0.
        this.total = Math.max(total, 0);
        this.current = Math.max(0, Math.min(current, this.total));
        // The max is set before the progress because ProgressBar limits progress to the current
        // max.
        progressBar.setMax(this.total);
        progressBar.setProgress(this.current);
        progressTv.setText("第 " + this.current + "/" + this.total + " 次");
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public String getProgressText() {
        return progressTv.getText().toString();
    }
}
