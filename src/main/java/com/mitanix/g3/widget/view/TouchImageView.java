/*
 * Shows one drawable through an image matrix built from a fit-to-view scale, a user zoom (mZoom, 1
 * to 4) and a user offset (mTransX, mTransY). Pinch, double-tap and drag all change that state
 * through zoomBy, setZoom or a direct offset change. Every change ends in applyMatrix, which
 * clamps the offset, stores the clamped value back and rebuilds the matrix, so the state always
 * matches what is drawn. applyMatrix does nothing until the view has a size and the drawable a
 * positive intrinsic size, so the size and drawable callbacks call it again.
 */
package com.mitanix.g3.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view for reports: the image is fitted to the view (zoom 1), can be pinch-zoomed between
 * {@link #MIN_ZOOM} and {@link #MAX_ZOOM}, dragged while zoomed, and double-tap toggles between
 * fitted and 2x.
 */
public class TouchImageView extends AppCompatImageView {

    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Stays between MIN_ZOOM and MAX_ZOOM, so it is never 0 and dividing by it is always defined.
     */
    private float mZoom = 1f;
    private float mTransX;
    private float mTransY;
    private final PointF mLast = new PointF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image matrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above fitted goes back to fitted; at fitted, it zooms to 2 around the
                // tap point, which stays under the finger.
                if (mZoom > MIN_ZOOM) {
                    setZoom(MIN_ZOOM);
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * Sets the zoom around the view centre; 1 shows the whole image fitted and centred.
     */
    public void setZoom(float zoom) {
        // Zoom 1 also clears the offset, so the image is centred again; other targets are reached
        // as a ratio, e.g. going from 2 to 3 passes 1.5 to zoomBy around the view centre.
        float target = clamp(zoom, MIN_ZOOM, MAX_ZOOM);
        if (target == MIN_ZOOM) {
            mZoom = MIN_ZOOM;
            mTransX = 0;
            mTransY = 0;
            applyMatrix();
        } else {
            zoomBy(target / mZoom, getWidth() / 2f, getHeight() / 2f);
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float newZoom = clamp(mZoom * factor, MIN_ZOOM, MAX_ZOOM);
        // The ratio comes from the clamped zoom: at zoom 3 a factor of 2 gives 4, so the ratio is
        // about 1.33. Scaling only the user offset is enough because the base position in
        // applyMatrix also grows with mZoom.
        float real = newZoom / mZoom;
        // Keep the focus point where it is on screen.
        mTransX = focusX - (focusX - mTransX) * real;
        mTransY = focusY - (focusY - mTransY) * real;
        mZoom = newZoom;
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts fitted and centred.
        mZoom = MIN_ZOOM;
        mTransX = 0;
        mTransY = 0;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                // While zoomed, the parent may not intercept, so a drag pans the image; this is
                // released on up or cancel.
                if (mZoom > MIN_ZOOM && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning during a pinch; mLast still follows the pointer, so the next drag
                // starts without a jump.
                if (!mScaleDetector.isInProgress() && mZoom > MIN_ZOOM) {
                    mTransX += event.getX() - mLast.x;
                    mTransY += event.getY() - mLast.y;
                    applyMatrix();
                }
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // mLast moves to a finger that is still down, so the next move is measured from
                // it.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(keep), event.getY(keep));
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Without this guard, a drawable with no intrinsic size, or a view not yet laid out, would
        // make fit divide by 0.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Example: view 1000x500, image 2000x2000: fit = min(0.5, 0.25) = 0.25, so at zoom 1 the
        // image is 500x500 and tx = 250.
        float fit = Math.min(vw / dw, vh / dh);
        float scale = fit * mZoom;
        float sw = dw * scale;
        float sh = dh * scale;
        // Centre what is smaller than the view, keep the edges inside the view otherwise.
        float baseX = (vw - dw * fit) / 2f * mZoom;
        float baseY = (vh - dh * fit) / 2f * mZoom;
        float tx = baseX + mTransX;
        float ty = baseY + mTransY;
        // At zoom 2 in that example the image is 1000x1000, so tx = 0 and ty is clamped to between
        // -500 and 0.
        if (sw <= vw) {
            tx = (vw - sw) / 2f;
        } else {
            tx = clamp(tx, vw - sw, 0);
        }
        if (sh <= vh) {
            ty = (vh - sh) / 2f;
        } else {
            ty = clamp(ty, vh - sh, 0);
        }
        // Storing the clamped offset means an overshoot past an edge is not remembered.
        mTransX = tx - baseX;
        mTransY = ty - baseY;
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(tx, ty);
        setImageMatrix(mMatrix);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
