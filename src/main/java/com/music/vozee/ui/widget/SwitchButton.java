/*
 * Holds the on/off value in mChecked and the drawn thumb position in mFraction. When attached,
 * mFraction follows mChecked through a 200 ms animation; when not, it jumps there at once. A tap
 * goes through normal click handling into performClick, which toggles. setChecked is the one place
 * the value changes and the listener is called. onDraw derives both the track colour and the
 * thumb's x from mFraction, so a thumb halfway across shows a colour halfway between grey and
 * green.
 */
package com.music.vozee.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it; every change of
 * state, by tap or by setChecked, is reported to the OnCheckedChangeListener.
 */
public class SwitchButton extends View implements Checkable {

    private static final int DEFAULT_WIDTH_DP = 50;
    private static final int DEFAULT_HEIGHT_DP = 30;
    private static final int CHECKED_COLOR = 0xFF51D367;
    private static final int UNCHECKED_COLOR = 0xFFDDDDDD;
    private static final int THUMB_COLOR = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private boolean mChecked;
    /** Thumb position: 0 at the left (off) to 1 at the right (on). */
    private float mFraction;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50 x 30 dp plus padding unless the parent's spec says otherwise; at
        // density 2 that is 100 x 60 px.
        int w = resolveSize((int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when the padding leaves no room.
        if (right <= left || height <= 0) {
            return;
        }
        float radius = height / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(UNCHECKED_COLOR, CHECKED_COLOR, mFraction));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The thumb is 8 % of the height smaller on each side than the track's round end, which
        // leaves a thin rim of track around it.
        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        // The thumb's center moves from left + radius to right - radius; example: track from 0 to
        // 100 with height 60 gives radius 30, and mFraction 0.5 puts the center at 50.
        float cx = left + radius + (right - left - 2 * radius) * mFraction;
        mPaint.setColor(THUMB_COLOR);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch declines the touch, so it passes on to the parent and no click
            // happens.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means a click listener set with setOnClickListener
        // already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already has does nothing and does not call the listener.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // The listener is called at once, before the thumb animation finishes.
        animateTo(checked ? 1f : 0f);
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            // Cancelling leaves the thumb where it is, so the new animation starts from there, for
            // example mid-way on a quick double tap.
            mAnimator.cancel();
        }
        // When the view is off the window, the thumb is placed at its end straight away instead of
        // being animated.
        if (!isAttachedToWindow()) {
            mFraction = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private static int blend(int from, int to, float fraction) {
        // Each ARGB channel is interpolated on its own: at fraction 0.5, red goes from 0xDD to
        // 0x51 as 221 + (81 - 221) * 0.5 = 151.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    public interface OnCheckedChangeListener {
        /**
         * Called after every actual change, whether from a tap or from code.
         */
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
