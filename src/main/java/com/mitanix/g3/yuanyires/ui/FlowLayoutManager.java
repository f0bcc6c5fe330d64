/*
 * Positions every adapter item in one pass of onLayoutChildren, and scrolls by shifting the
 * laid-out views. verticalScrollOffset and totalHeight carry state between the two: layout records
 * totalHeight, which scrollVerticallyBy uses to clamp. Layout also subtracts the current offset,
 * so a relayout keeps the scroll position.
 */
package com.mitanix.g3.yuanyires.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right and starts a new line when the next item does not fit the width,
 * like tags in a flow layout. Lines are as tall as their tallest item. The list scrolls vertically
 * when the lines are taller than the RecyclerView; with wrap_content height it measures to fit all
 * lines.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * How far the content is scrolled up, kept between 0 and totalHeight minus the view height.
     */
    private int verticalScrollOffset = 0;
    /**
     * Height of all lines plus top and bottom padding, as measured by the last layout; it is 0
     * when the list is empty.
     */
    private int totalHeight = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped and re-added on each pass. Every item is bound and attached,
        // including those off-screen, so the cost grows with the item count.
        detachAndScrapAttachedViews(recycler);
        // An empty list, or the pre-layout pass, leaves nothing attached and resets totalHeight.
        if (getItemCount() == 0 || state.isPreLayout()) {
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // A line wraps only when x > left, so an item wider than the line goes on a line of
            // its own rather than after an empty one. For example, with 300 between paddings and
            // items 120 wide, the third starts at 240; 240 + 120 = 360 > 300, so it moves down by
            // the line height.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins are included in w and h, so the decorated box is inset by them. The scroll
            // offset shifts the whole content up.
            layoutDecorated(child,
                    x + lp.leftMargin,
                    y + lp.topMargin - verticalScrollOffset,
                    x + w - lp.rightMargin,
                    y + h - lp.bottomMargin - verticalScrollOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Example: padding 10 top and bottom, with two lines of heights 40 and 50. y ends at 10 +
        // 40 = 50, so totalHeight is 50 + 50 + 10 = 110.
        totalHeight = y + lineHeight + getPaddingBottom();
        // Clamps the stored offset when the content has shrunk. For example, an offset of 80 with
        // totalHeight 110 in a 100-tall view becomes 10.
        verticalScrollOffset = Math.min(verticalScrollOffset, Math.max(0, totalHeight - getHeight()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // travel is cut so the offset stays within 0..maxOffset. Returning less than dy tells
        // RecyclerView that the edge was reached.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        // Example: offset 10 and dy -30 give a travel of -10, and the offset lands on 0.
        if (verticalScrollOffset + dy < 0) {
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > maxOffset) {
            travel = maxOffset - verticalScrollOffset;
        }
        verticalScrollOffset += travel;
        // Children move opposite to the offset, so scrolling by 20 moves every child 20 pixels up.
        // No views are added or removed here, because all items are already attached.
        offsetChildrenVertical(-travel);
        return travel;
    }
}
