/*
 * Draws sticky section headers over a RecyclerView by reusing the timehop library's position
 * calculator, header provider, bounds cache and renderer, all taken from the parent decoration.
 * For each visible child that has an adapter position, it decides whether a header belongs there
 * and computes the header's bounds. An optional listener may then swap the header view, depending
 * on whether the header sits at the list's top edge, before the header is drawn. The helpers are
 * read only after super(adapter) has created them, and the draw pass casts the layout manager to
 * LinearLayoutManager.
 */
package com.mitanix.g3.yuanyires.mine;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.timehop.stickyheadersrecyclerview.HeaderPositionCalculator;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;
import com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer;

import java.lang.reflect.Field;

public class IncomeListHeadersDecoration extends StickyRecyclerHeadersDecoration {

    /**
     * Kept so the draw pass can skip work when the adapter has no items.
     */
    private StickyRecyclerHeadersAdapter adapter;
    private HeaderPositionCalculator headerPositionCalculator;
    private HeaderProvider headerProvider;
    /**
     * Cache of header bounds keyed by adapter position; it is the parent's own map object, so
     * entries added here are shared with the parent.
     */
    private SparseArray<Rect> headerRects;
    private HeaderRenderer renderer;
    /**
     * Optional; while null, headers are drawn exactly as the provider returns them.
     */
    private OnIncomeListHeadersListener onIncomeListHeadersListener;

    public IncomeListHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        super(adapter);
        this.adapter = adapter;

        // The parent class keeps these helpers private, so they are read via reflection
        Field headerPositionCalculatorField;
        // The lookups run in order and stop at the first failure, so any helper after a failed
        // lookup stays null.
        try {
            headerPositionCalculatorField = StickyRecyclerHeadersDecoration.class.getDeclaredField("mHeaderPositionCalculator");
            headerPositionCalculatorField.setAccessible(true);
            headerPositionCalculator = (HeaderPositionCalculator) headerPositionCalculatorField.get(this);

            Field headerProviderField = StickyRecyclerHeadersDecoration.class.getDeclaredField("mHeaderProvider");
            headerProviderField.setAccessible(true);
            headerProvider = (HeaderProvider) headerProviderField.get(this);

            Field headerRectsField = StickyRecyclerHeadersDecoration.class.getDeclaredField("mHeaderRects");
            headerRectsField.setAccessible(true);
            headerRects = (SparseArray<Rect>) headerRectsField.get(this);

            Field rendererField = StickyRecyclerHeadersDecoration.class.getDeclaredField("mRenderer");
            rendererField.setAccessible(true);
            renderer = (HeaderRenderer) rendererField.get(this);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        // Nothing is drawn when no children are laid out or the adapter is empty.
        if (childCount <= 0 || adapter.getItemCount() <= 0) {
            return;
        }

        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            // Children that are being removed or are not yet bound report NO_POSITION and are
            // skipped below.
            int adapterPos = parent.getChildAdapterPosition(child);

            if (adapterPos != RecyclerView.NO_POSITION) {
                // The calculator needs the list orientation, which is read from the layout manager
                // cast to LinearLayoutManager.
                LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
                int orientation = lm.getOrientation();
                boolean hasStickyHeader = headerPositionCalculator.hasStickyHeader(child, orientation, adapterPos);

                // A header is drawn either when this child carries the sticky header or when it
                // starts a new section.
                if (hasStickyHeader || headerPositionCalculator.hasNewHeader(adapterPos, false)) {

                    View header = headerProvider.getHeader(parent, adapterPos);

                    View newHeader = header;
                    // One Rect per adapter position is reused across frames and is created lazily
                    // on first use.
                    Rect headerOffset = headerRects.get(adapterPos);
                    if (headerOffset == null) {
                        headerOffset = new Rect();
                        headerRects.put(adapterPos, headerOffset);
                    }

                    // Fills headerOffset in place with the header's bounds for this child.
                    headerPositionCalculator.initHeaderBounds(headerOffset, parent, header, child, hasStickyHeader);

                    LogUtils.d("headerOffset.top:" + headerOffset.top + "\tparent.getTop:"+parent.getTop());
                    // The header counts as pinned when its top equals the top padding if
                    // clipToPadding is set, or 0 otherwise; for example, with padding 20 and
                    // clipping on, it is pinned only at top == 20. The listener's return value is
                    // what gets drawn.
                    if (onIncomeListHeadersListener != null)newHeader = onIncomeListHeadersListener.onIncomeListHeadersListener(newHeader, headerOffset.top == (lm.getClipToPadding() ? parent.getPaddingTop() : 0));
                    renderer.drawHeader(parent, c, newHeader, headerOffset);
                }
            }
        }
    }

    /**
     * Only delegates, so item offsets stay exactly as the parent computes them.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    public OnIncomeListHeadersListener getOnIncomeListHeadersListener() {
        return onIncomeListHeadersListener;
    }

    public void setOnIncomeListHeadersListener(OnIncomeListHeadersListener onIncomeListHeadersListener) {
        this.onIncomeListHeadersListener = onIncomeListHeadersListener;
    }

    /**
     * Receives the header about to be drawn and whether it is pinned at the top; returning the
     * same view keeps the default look.
     */
    public interface OnIncomeListHeadersListener {
        View onIncomeListHeadersListener(View header, boolean isHeaderPinned);

    }
}
