/*
 * Turns a tap on an EditText's right compound drawable into an OnClickRight callback. onTouch
 * tests where the finger is released against the drawable's area. It always returns false, so the
 * EditText still handles the event itself.
 */
package com.mitanix.g3.yuanyires.ui.text;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class OnTouchRightListener implements View.OnTouchListener {

    private EditText editText;
    private OnClickRight onClickRight;

    public OnTouchRightListener(EditText editText, OnClickRight onClickRight) {
        this.editText = editText;
        this.onClickRight = onClickRight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //drawableRight
        Drawable drawable = editText.getCompoundDrawables()[2];
        //如果右边没有图片，不再处理
        if (drawable == null) return false;
        //如果不是抬起事件，不再处理
        if (event.getAction() != MotionEvent.ACTION_UP) return false;

        // The drawable's area starts at the width minus the right padding minus the drawable's
        // intrinsic width. For example, width 300, padding 20 and drawable 40 trigger for x above
        // 240.
        if (event.getX() > editText.getWidth() - editText.getPaddingRight()
                - drawable.getIntrinsicWidth()) {
            onClickRight.onClickRight();
        }
        return false;
    }

    public interface OnClickRight {
        void onClickRight();
    }
}
