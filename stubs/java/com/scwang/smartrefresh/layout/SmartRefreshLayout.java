// Stand-in for SmartRefreshLayout 1.1.x (the served 2.x is AndroidX, package com.scwang.smart.refresh.layout): a
// layout that wraps one content view (its first child). Pulling the content down past a threshold while it is at
// its top starts a refresh, pulling up at its bottom starts loading more; a spinner shows at the top or bottom
// while busy. autoRefresh() starts a refresh from code (the listener runs on the next main-loop turn, as the
// library's animation does); finishRefresh() ends it on the next main-loop turn (the library posts it too, so
// isRefreshing() still holds right after the call); finishLoadMore() ends loading more;
// finishLoadMoreWithNoMoreData() also stops further loading until the next refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar headerSpinner;
    private final ProgressBar footerSpinner;

    private View content;
    private int state = STATE_NONE;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private float downY;
    private int dragDirection; // +1 pulling down (refresh), -1 pulling up (load more), 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        headerSpinner = new ProgressBar(context);
        headerSpinner.setVisibility(GONE);
        footerSpinner = new ProgressBar(context);
        footerSpinner.setVisibility(GONE);
        // The header and footer are plain fixed spinners that just appear while busy, unlike the
        // library's header and footer views, which are pulled into sight with the content.
        addViewInLayout(headerSpinner, -1, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL), true);
        addViewInLayout(footerSpinner, -1, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), true);
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerSpinner && child != footerSpinner) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content();
        headerSpinner.bringToFront();
        footerSpinner.bringToFront();
    }

    // ---- gestures ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((state == STATE_REFRESHING && disableContentWhenRefresh)
                || (state == STATE_LOADING && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = content();
        if (target == null || state != STATE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
                    dragDirection = 1;
                } else if (dy < -touchSlop && enableLoadMore && !noMoreData && !target.canScrollVertically(1)) {
                    dragDirection = -1;
                }
                return dragDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = content();
        if (target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragDirection == 0 && state == STATE_NONE) {
                    if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && enableLoadMore && !noMoreData && !target.canScrollVertically(1)) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection == 1) {
                    target.setTranslationY(Math.max(0f, dy / 2f));
                } else if (dragDirection == -1) {
                    target.setTranslationY(Math.min(0f, dy / 2f));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float pulled = Math.abs(target.getTranslationY());
                target.setTranslationY(0f);
                int direction = dragDirection;
                dragDirection = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerDistance / 2f) {
                    if (direction == 1) {
                        startRefresh();
                    } else if (direction == -1) {
                        startLoadMore();
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    // ---- state ----

    private void startRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return;
        }
        state = STATE_REFRESHING;
        noMoreData = false;
        headerSpinner.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != STATE_NONE || !enableLoadMore || noMoreData) {
            return;
        }
        state = STATE_LOADING;
        footerSpinner.setVisibility(VISIBLE);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        state = STATE_REFRESHING;
        noMoreData = false;
        headerSpinner.setVisibility(VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != STATE_NONE || !enableLoadMore || noMoreData) {
            return false;
        }
        state = STATE_LOADING;
        footerSpinner.setVisibility(VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_LOADING && loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * success is ignored here: the spinner just hides, whereas the library shows a success or
     * failure finish state in its header.
     */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // as the library's (posted) finish: the layout is still refreshing until the next main-loop turn
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING) {
                    state = STATE_NONE;
                }
                headerSpinner.setVisibility(GONE);
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
        }
        footerSpinner.setVisibility(GONE);
        return this;
    }

    /** Ends loading more and marks that there is nothing more to load (until the next refresh). */
    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        // Only a flag here that blocks further loading; the library's footer also shows a
        // no-more-data state.
        noMoreData = true;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }
}
