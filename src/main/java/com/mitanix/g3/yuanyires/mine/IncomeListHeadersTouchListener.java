/*
 * Passes touches to the library's sticky-header touch handling only when they land inside the
 * bounds of the header view under the touch point, and lets all other touches go to the list.
 */
package com.mitanix.g3.yuanyires.mine;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

public class IncomeListHeadersTouchListener extends StickyRecyclerHeadersTouchListener {

    private StickyRecyclerHeadersDecoration decor;

    public IncomeListHeadersTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decor) {
        super(recyclerView, decor);
        this.decor = decor;

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // A negative result means no header is drawn under the touch point.
        int headerPos = decor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
        if (headerPos >= 0) {
            View headerView = decor.getHeaderView(recyclerView, headerPos);
            float eventX = e.getX();
            float eventY = e.getY();
            // Inclusive bounds check against the header view's own left, right, top and bottom.
            if (eventX >= headerView.getLeft()
                    && eventX <= headerView.getRight()
                    && eventY >= headerView.getTop()
                    && eventY <= headerView.getBottom()) {

                return super.onInterceptTouchEvent(recyclerView, e);

            }
        }

        // Returning false leaves the event to the RecyclerView's normal handling.
        return false;
    }
}
