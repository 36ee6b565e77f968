/*
 * Draws, within the padded area, a translucent filled circle, an outlined ring on top of it, and a
 * pie sector inside the ring whose sweep is mProgress degrees. setProgress clamps the angle to 0
 * through 360 and redraws only when it changes. onDraw sizes everything from the smaller of the
 * padded width and height, so the pie stays round and centered.
 */
package com.music.vozee.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress drawn as a pie: a ring with a filled sector growing clockwise from the top.
 * The progress is the sector's angle, 0 to 360 (a percentage p is passed as p * 360 / 100).
 */
public class SectorProgressView extends View {

    private static final int RING_COLOR = 0xFFFF6A3D;
    private static final int SECTOR_COLOR = 0xFFFF6A3D;
    private static final int BACKGROUND_COLOR = 0x33FFFFFF;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private int mProgress;

    public SectorProgressView(Context context) {
        this(context, null);
    }

    public SectorProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectorProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(1.5f * density);
        mRingPaint.setColor(RING_COLOR);
        mSectorPaint.setStyle(Paint.Style.FILL);
        mSectorPaint.setColor(SECTOR_COLOR);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(BACKGROUND_COLOR);
    }

    /**
     * Sector angle in degrees; values outside 0 to 360 are clamped.
     */
    public void setProgress(int progress) {
        int p = Math.max(0, Math.min(360, progress));
        // A value equal to the current one after clamping causes no redraw.
        if (p != mProgress) {
            mProgress = p;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller side sets the diameter, so a view that is not square still shows a circle.
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Taking one full stroke width off the radius keeps the ring's outer half-stroke inside
        // the view.
        float radius = size / 2f - stroke;
        canvas.drawCircle(cx, cy, radius, mBackgroundPaint);
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        // The sector sits inside the ring with a small gap.
        float inner = radius - stroke * 1.5f;
        // Example at density 2 in a 100 px square: stroke 3, ring radius 47, sector radius 42.5.
        mOval.set(cx - inner, cy - inner, cx + inner, cy + inner);
        // -90 degrees points straight up and useCenter draws a pie slice, so a sweep of 90 fills
        // the top-right quarter.
        canvas.drawArc(mOval, -90, mProgress, true, mSectorPaint);
    }
}
