/*
 * A TextView that turns horizontal flings into a bounded page index and reports each change
 * through CaseToggle. All touch events go to a GestureDetector built in a field initializer, which
 * runs after the TextView constructor, so getContext() is already usable there. Taps are turned
 * back into clicks. The owner sets max, the starting index and the CaseToggle.
 */
package com.mitanix.g3.jyk.patient.busiz.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

public class CaseView extends TextView implements GestureDetector.OnGestureListener {
    CaseToggle caseToggle;
    int index=0;
    /**
     * This is an exclusive upper bound: left flings stop at max-1, so with the default 10 the
     * index tops out at 9.
     */
    int max=10;

    public void setIndex(int index) {
        this.index = index;
    }
    public void setMax(int max) {
        this.max = max;
    }

    public void setCaseToggle(CaseToggle caseToggle) {
        this.caseToggle = caseToggle;
    }

    public CaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*************
     * 滑动判断
     **************/
    private final GestureDetector gestureDetector = new GestureDetector(getContext(),
            this);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture; otherwise the detector would not get the later events
        // that make up a fling.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * 单击判断
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // onTouchEvent is fully replaced by the detector, so a tap is forwarded here to keep click
        // listeners working.
        performClick();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * 快速滑动判断
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A move of more than 10 raw pixels to the left adds one to the index, so index 9 with max
        // 10 stays 9. A move to the right subtracts one, down to 0. Without a CaseToggle the index
        // still changes, but nothing is told and nothing is redrawn.
        if (e1.getRawX() - e2.getRawX() > 10) {
            //向左
            index =  Math.min(++index,max-1);
            if(null!=caseToggle){
                caseToggle.onToggle(index);
                invalidate();
            }

            return true;
        } else if (e2.getRawX() - e1.getRawX() > 10) {
            //向右
            index  = Math.max(--index,0);
            if(null!=caseToggle){
                caseToggle.onToggle(index);
                invalidate();
            }
            return true;
        }
        return false;
    }

    public interface CaseToggle {
        void onToggle(int index);
    }

}
