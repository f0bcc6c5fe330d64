// Stand-in for BGASwipeItemLayout (not served here): a list row with two children — the action views (first child,
// laid at the right edge) under the content (second child). Swiping the content left reveals the actions; open()
// and close() do it from code.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;
    private boolean opened;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Custom attributes in attrs are not read here and this stub always swipes to the left. The
     * BGASwipeItemLayout library reads its bga_sil_ attributes, such as swipe direction, bottom
     * mode and spring distance.
     */
    public BGASwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View bottom = bottomView();
        if (bottom != null) {
            LayoutParams lp = (LayoutParams) bottom.getLayoutParams();
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            bottom.setLayoutParams(lp);
        }
    }

    private View bottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View topView() {
        return getChildCount() > 1 ? getChildAt(1) : (getChildCount() == 1 ? getChildAt(0) : null);
    }

    private int swipeRange() {
        View bottom = bottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        View top = topView();
        if (top != null) {
            top.setTranslationX(-swipeRange());
        }
        opened = true;
    }

    public void close() {
        View top = topView();
        if (top != null) {
            top.setTranslationX(0f);
        }
        opened = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                View top = topView();
                startTranslation = top == null ? 0f : top.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topView();
        if (top == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE: {
                float t = startTranslation + ev.getX() - downX;
                top.setTranslationX(Math.max(-swipeRange(), Math.min(0f, t)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (-top.getTranslationX() > swipeRange() / 2f) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
