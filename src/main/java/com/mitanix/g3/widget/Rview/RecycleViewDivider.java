/*
 * Item decoration that reserves mHeight pixels below each row except the last in getItemOffsets,
 * and paints a rectangle into exactly that gap in onDraw. Both methods use the same position test,
 * so the drawn line always matches the reserved space.
 */
package com.mitanix.g3.widget.Rview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Thin horizontal line under every row of a vertical list except the last one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /** Light grey (#EEEEEE) as used for list separators. */
    public static final int DEFAULT_COLOR = 0xFFEEEEEE;

    private final Paint mPaint;
    private final int mHeight;

    public RecycleViewDivider(Context context) {
        this(context, 1f, DEFAULT_COLOR);
    }

    /**
     * @param heightDp divider height in dp
     * @param color    divider colour
     */
    public RecycleViewDivider(Context context, float heightDp, int color) {
        // Converts dp to pixels and rounds, with a minimum of 1 px. For example, 1 dp is 3 px at
        // density 3.0, and 0.2 dp at density 1.0 would round to 0 but becomes 1.
        mHeight = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics())));
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns a new divider on every call rather than a shared one.
     */
    public static RecycleViewDivider getInstance(Context context) {
        return new RecycleViewDivider(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last row and rows without an adapter position get an empty rect. For example, with 5
        // rows, positions 0–3 get a gap and position 4 does not.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's content width, between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts right below the child, including its bottom margin and current
            // translation, so it follows rows while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
