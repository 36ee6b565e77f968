/*
 * Decides at intercept time who gets a gesture: once the finger has moved sideways past the touch
 * slop and more sideways than vertically, the scroll view declines to intercept so the child keeps
 * the gesture. Otherwise ScrollView's own intercept logic applies.
 */
package com.music.vozee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that takes over a touch only when it moves more vertically than horizontally, so
 * horizontal lists inside it keep their swipes.
 */
public class MyScrollView extends ScrollView {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers where the gesture began, because each move is measured from here, not
                // from the previous event.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Example with a slop of 8 px: dx 20 and dy 5 leave the gesture to the child,
                // while dx 20 and dy 30 go on to ScrollView's own check.
                if (dx > mTouchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
