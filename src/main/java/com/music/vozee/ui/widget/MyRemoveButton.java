/*
 * Drags the image view inside its parent by shifting its x and y with the finger, clamped to the
 * parent's bounds, and on release slides it horizontally to the nearer left or right edge.
 * mDragging drives the touch handling: the first movement past the system touch slop turns a press
 * into a drag, and a touch that never passes it ends in performClick.
 */
package com.music.vozee.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating button that the user can drag anywhere inside its parent. When released it slides to
 * the nearer side edge. A touch that does not move counts as a click.
 */
public class MyRemoveButton extends AppCompatImageView {

    /**
     * Distance in pixels the finger must move before a press becomes a drag.
     */
    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    /**
     * Raw screen coordinates are used because the view itself moves, which would shift view-local
     * coordinates under the finger.
     */
    private float mLastRawX;
    private float mLastRawY;
    private boolean mDragging;

    public MyRemoveButton(Context context) {
        this(context, null);
    }

    public MyRemoveButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRemoveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        if (parent == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = mLastRawX = event.getRawX();
                mDownRawY = mLastRawY = event.getRawY();
                mDragging = false;
                // Keeps a scrolling parent from taking the gesture once the finger starts to move.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Example with a slop of 8 px: a 5 px move stays a press, while a 9 px move starts
                // the drag and clears the pressed look.
                if (!mDragging && (Math.abs(rawX - mDownRawX) > mTouchSlop || Math.abs(rawY - mDownRawY) > mTouchSlop)) {
                    mDragging = true;
                    setPressed(false);
                }
                if (mDragging) {
                    // The button moves by the finger's change since the last event; example: in a
                    // 1080 px wide parent, a 120 px wide button is held between x = 0 and 960.
                    float x = getX() + rawX - mLastRawX;
                    float y = getY() + rawY - mLastRawY;
                    // Keeps the button inside its parent.
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                }
                mLastRawX = rawX;
                mLastRawY = rawY;
                return true;
            }
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (mDragging) {
                    moveToEdge(parent);
                } else {
                    // A touch that never passed the slop counts as a click.
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mDragging) {
                    moveToEdge(parent);
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveToEdge(View parent) {
        float center = getX() + getWidth() / 2f;
        // Example: parent 1080 px, button 120 px at x = 400 has its center at 460, left of 540, so
        // it slides to 0; y does not change.
        float target = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        ValueAnimator animator = ValueAnimator.ofFloat(getX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setX((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
