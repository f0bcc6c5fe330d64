// Stand-in for SwipeToLoadLayout 1.0.x by Aspsine (not served here: JitPack only): a layout around a target view
// (the child with id swipe_target, else the first child). Pulling the target down at its top starts a refresh,
// pulling it up at its bottom starts loading more; setRefreshing(true)/setLoadingMore(true) start them from code
// (listener called on the next main-loop turn), setRefreshing(false)/setLoadingMore(false) end them.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private View target;
    private int status = STATUS_DEFAULT;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private int dragDirection;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    private View target() {
        if (target == null) {
            int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
            if (id != 0) {
                target = findViewById(id);
            }
            if (target == null && getChildCount() > 0) {
                target = getChildAt(0);
            }
        }
        return target;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View t = target();
        if (t == null || status != STATUS_DEFAULT) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragDirection = direction(t, ev.getY() - downY);
            return dragDirection != 0;
        }
        return false;
    }

    private int direction(View t, float dy) {
        if (dy > touchSlop && refreshEnabled && !t.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadMoreEnabled && !t.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View t = target();
        if (t == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragDirection == 0 && status == STATUS_DEFAULT) {
                    dragDirection = direction(t, dy);
                }
                if (dragDirection == 1) {
                    t.setTranslationY(Math.max(0f, dy / 2f));
                } else if (dragDirection == -1) {
                    t.setTranslationY(Math.min(0f, dy / 2f));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float pulled = Math.abs(t.getTranslationY());
                t.setTranslationY(0f);
                int direction = dragDirection;
                dragDirection = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerDistance / 2f) {
                    if (direction == 1) {
                        setRefreshing(true);
                    } else if (direction == -1) {
                        setLoadingMore(true);
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            if (status == STATUS_REFRESHING) {
                status = STATUS_DEFAULT;
            }
            return;
        }
        if (!refreshEnabled || status != STATUS_DEFAULT) {
            return;
        }
        status = STATUS_REFRESHING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            if (status == STATUS_LOADING_MORE) {
                status = STATUS_DEFAULT;
            }
            return;
        }
        if (!loadMoreEnabled || status != STATUS_DEFAULT) {
            return;
        }
        status = STATUS_LOADING_MORE;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_LOADING_MORE && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }
}
