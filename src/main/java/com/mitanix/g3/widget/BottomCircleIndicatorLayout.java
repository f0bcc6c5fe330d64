/*
 * Draws a horizontal, centred row of circular dots, one per page, and keeps one of them in the
 * selected colour. initViews must run first to create the children, and changePosition then
 * repaints every existing child, so it only acts on dots created there. mSelected is shared by the
 * two methods: initViews resets it to 0 so the first dot starts highlighted, and changePosition
 * moves it.
 */
package com.mitanix.g3.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of round page dots under a pager; the dot of the current page is highlighted.
 */
public class BottomCircleIndicatorLayout extends LinearLayout {

    /** Colour of the current page's dot. */
    public static final int COLOR_SELECTED = 0xFF46BD01;
    /** Colour of the other dots. */
    public static final int COLOR_NORMAL = 0xFFD8D8D8;

    /**
     * Index of the highlighted dot; every rebuild sets it back to 0 before the dots are painted.
     */
    private int mSelected = 0;

    public BottomCircleIndicatorLayout(Context context) {
        this(context, null);
    }

    public BottomCircleIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomCircleIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixing the orientation and the centred gravity here keeps the dots side by side and the
        // row centred, whatever width the layout gives it.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the dots.
     *
     * @param count    number of pages (no dots for fewer than 2)
     * @param diameter dot size in px
     * @param margin   space between dots in px
     */
    public void initViews(int count, int diameter, int margin) {
        // Old dots are dropped first, so calling this again with a new count never stacks two
        // rows; with count below 2 the row ends up empty and hidden.
        removeAllViews();
        mSelected = 0;
        if (count < 2) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(diameter, diameter);
            // Half the margin on each side gives the full margin between neighbours. For example,
            // margin 10 puts 5 + 5 px between two dots and 5 px at both outer edges; an odd margin
            // loses 1 px to integer division.
            lp.leftMargin = margin / 2;
            lp.rightMargin = margin / 2;
            addView(dot, lp);
            paint(dot, i == mSelected);
        }
    }

    /**
     * Highlights the dot of the page at position.
     */
    public void changePosition(int position) {
        // Out-of-range positions are ignored and keep the old highlight. This includes any call
        // made before initViews, or after a count below 2 left no children.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            paint(getChildAt(i), i == position);
        }
    }

    /**
     * Creates a fresh oval drawable on every call, so each dot owns its background and recolouring
     * one dot never changes another; the oval fills the dot's diameter × diameter bounds.
     */
    private static void paint(View dot, boolean selected) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        dot.setBackground(circle);
    }
}
