/*
 * Feeds every touch into a GestureDetector whose inner listener turns events into calls on a
 * VideoGestureListener. The two share mScrollMode: onDown clears it, the first onScroll of a touch
 * sets it, and onTouchEvent clears it again on lift or cancel. While it is set, every later
 * onScroll goes to the same callback. Only a seek swipe gets an end callback.
 */
package com.music.vozee.view.videogesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Video area that turns swipes into player gestures: a vertical swipe on the left half changes
 * brightness, on the right half the volume, a horizontal swipe seeks. Which one is decided by the
 * first movement of a touch and kept until the finger lifts. Taps and double taps are reported too.
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    /**
     * NONE means no swipe direction has been chosen yet for the current touch.
     */
    private static final int NONE = 0;
    private static final int VOLUME = 1;
    private static final int BRIGHTNESS = 2;
    private static final int FF_REW = 3;

    private final GestureDetector mGestureDetector;
    private VideoGestureListener mListener;
    private int mScrollMode = NONE;

    public VideoGestureRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        // With long press enabled, the detector stops reporting scrolls after a finger rests
        // still. Turning it off keeps a slow swipe working.
        mGestureDetector.setIsLongpressEnabled(false);
        // When no listener is set, super.onTouchEvent consumes touches because the view is
        // clickable, so they don't reach views behind it.
        setClickable(true);
    }

    /**
     * A null listener switches the gestures off (e.g. while the screen is locked).
     */
    public void setVideoGestureListener(VideoGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is not fed here, so no gesture callbacks run while gestures are off.
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Brightness and volume are applied on each move and need no end call; a seek is
            // reported once at the end.
            if (mScrollMode == FF_REW) {
                mListener.onEndFF_REW(event);
            }
            mScrollMode = NONE;
        }
        // Consuming the down event is what makes the view receive the rest of the touch's moves
        // and its up.
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Reset on every new touch, so each swipe chooses its own mode.
            mScrollMode = NONE;
            if (mListener != null) {
                mListener.onDown(e);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Without the starting event there is no start point to pick the screen half from, so
            // the move is ignored.
            if (mListener == null || e1 == null) {
                return false;
            }
            if (mScrollMode == NONE) {
                // Distances are the change since the previous event, positive when the finger
                // moved left or up. E.g. distanceX -12 and distanceY 5 means seek, and ties also
                // mean seek. A vertical start at x 300 on a 1080-wide view means brightness.
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    mScrollMode = FF_REW;
                } else if (e1.getX() < getWidth() / 2f) {
                    mScrollMode = BRIGHTNESS;
                } else {
                    mScrollMode = VOLUME;
                }
            }
            switch (mScrollMode) {
                case VOLUME:
                    mListener.onVolumeGesture(e1, e2, distanceX, distanceY);
                    break;
                case BRIGHTNESS:
                    mListener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                    break;
                case FF_REW:
                    mListener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mListener != null) {
                mListener.onSingleTapGesture(e);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mListener != null) {
                mListener.onDoubleTapGesture(e);
            }
            return true;
        }
    }

    /**
     * Per touch: onDown first, then repeated calls to one of the three gesture methods, then
     * onEndFF_REW only after a seek. onSingleTapGesture arrives only once a double tap has been
     * ruled out.
     */
    public interface VideoGestureListener {
        /** A finger touched down; the listener takes its starting values here. */
        void onDown(MotionEvent e);

        /** A horizontal (seek) swipe ended. */
        void onEndFF_REW(MotionEvent e);

        /**
         * distanceY is per event, so a listener adds up the changes from the values it took in
         * onDown.
         */
        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);
    }
}
