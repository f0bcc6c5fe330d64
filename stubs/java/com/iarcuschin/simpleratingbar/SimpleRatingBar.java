// Stand-in for SimpleRatingBar by iarcuschin (not served here): a row of stars drawn on the Canvas; touching sets the
// rating (rounded up to the step size) unless it is an indicator; every change is reported to the listener
// (fromUser true for touches, false for setRating). Layout attributes: srb_numberOfStars, srb_rating, srb_stepSize,
// srb_isIndicator, srb_fillColor (res/values/stubs.xml).
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mitanix.g3.jyk.patient.R;

public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private int numberOfStars = 5;
    private float rating;
    private float stepSize = 1f;
    private boolean isIndicator;
    private int fillColor = Color.rgb(0xFF, 0xB3, 0x00);
    private int borderColor = Color.rgb(0xFF, 0xB3, 0x00);
    private final float starSpacing;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRatingBar);
            numberOfStars = Math.max(1, a.getInt(R.styleable.SimpleRatingBar_srb_numberOfStars, numberOfStars));
            stepSize = a.getFloat(R.styleable.SimpleRatingBar_srb_stepSize, stepSize);
            rating = a.getFloat(R.styleable.SimpleRatingBar_srb_rating, 0f);
            isIndicator = a.getBoolean(R.styleable.SimpleRatingBar_srb_isIndicator, false);
            fillColor = a.getColor(R.styleable.SimpleRatingBar_srb_fillColor, fillColor);
            // The border always takes the fill color in this stub, while the library has a
            // separate border color with its own attribute and setter.
            borderColor = fillColor;
            a.recycle();
        }
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRatingInternal(rating, false);
    }

    private void setRatingInternal(float value, boolean fromUser) {
        float clamped = Math.max(0f, Math.min(numberOfStars, value));
        if (stepSize > 0) {
            clamped = (float) Math.ceil(clamped / stepSize - 1e-4) * stepSize;
            clamped = Math.min(numberOfStars, clamped);
        }
        this.rating = clamped;
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    public void setIndicator(boolean indicator) {
        this.isIndicator = indicator;
    }

    public boolean isIndicator() {
        return isIndicator;
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public void setNumberOfStars(int numberOfStars) {
        this.numberOfStars = Math.max(1, numberOfStars);
        requestLayout();
        invalidate();
    }

    public int getNumberOfStars() {
        return numberOfStars;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float starSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int w = (int) (numberOfStars * starSize + (numberOfStars - 1) * starSpacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (numberOfStars - 1) * starSpacing) / numberOfStars;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(1f, Math.min(byWidth, byHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            float x = event.getX() - getPaddingLeft();
            float value = 0f;
            for (int i = 0; i < numberOfStars; i++) {
                float left = i * (size + starSpacing);
                if (x >= left + size) {
                    value = i + 1;
                } else if (x > left) {
                    value = i + (x - left) / size;
                    break;
                } else {
                    break;
                }
            }
            setRatingInternal(value, true);
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        fillPaint.setColor(fillColor);
        borderPaint.setColor(borderColor);
        for (int i = 0; i < numberOfStars; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            float top = getPaddingTop();
            buildStar(left, top, size);
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                int save = canvas.save();
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(star, fillPaint);
                canvas.restoreToCount(save);
            }
            canvas.drawPath(star, borderPaint);
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.45f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(px, py);
            } else {
                star.lineTo(px, py);
            }
        }
        star.close();
    }
}
