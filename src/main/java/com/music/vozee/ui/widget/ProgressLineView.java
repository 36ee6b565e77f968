/*
 * Draws the step line from two values set by setPointStrings, the step count and how many steps
 * are done, clamped so that 0 <= current <= total. onMeasure fixes the height at 32 dp plus
 * padding and takes the width from the spec. onDraw spreads the points evenly between the padded
 * edges, draws a dim full line and lays the done part over it, then draws each point with its
 * 1-based number beneath.
 */
package com.music.vozee.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Invite progress: a horizontal line with one numbered point per step. Points up to the current
 * step and the line between them are highlighted.
 */
public class ProgressLineView extends View {

    private static final int DONE_COLOR = 0xFFFF6A3D;
    private static final int TODO_COLOR = 0x4DFFFFFF;
    private static final int TEXT_COLOR = 0xB3FFFFFF;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mTotal;
    private int mCurrent;
    private final float mDensity;

    public ProgressLineView(Context context) {
        this(context, null);
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setTextSize(11 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(TEXT_COLOR);
    }

    /**
     * Shows total steps, of which the first current are done. For example (3, 1) draws three
     * points labelled 1 to 3 with the first highlighted.
     */
    public void setPointStrings(int total, int current) {
        mTotal = Math.max(0, total);
        // Example: (3, 5) becomes total 3 and current 3; (-1, 2) becomes 0 and 0, which draws
        // nothing.
        mCurrent = Math.max(0, Math.min(current, mTotal));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (32 * mDensity) + getPaddingTop() + getPaddingBottom();
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The width is the spec's size as it stands, because the points spread across whatever
        // width is given.
        setMeasuredDimension(w, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTotal <= 0) {
            return;
        }
        float radius = 5 * mDensity;
        // Points are inset by one diameter from each padded edge, so the outer circles are not cut
        // off.
        float left = getPaddingLeft() + radius * 2;
        float right = getWidth() - getPaddingRight() - radius * 2;
        float cy = getPaddingTop() + radius * 2;
        // Example: width 300, no padding and density 1 give left 10 and right 290; with 3 steps
        // the spacing is 140, so the points sit at 10, 150 and 290.
        float step = mTotal > 1 ? (right - left) / (mTotal - 1) : 0;
        if (mTotal == 1) {
            // A single point is centered, and step stays 0, so the loop draws it there.
            left = right = getWidth() / 2f;
        }

        // Line: done part up to the current point, the rest dimmed.
        float doneEnd = mCurrent > 0 ? left + step * (mCurrent - 1) : left;
        mLinePaint.setColor(TODO_COLOR);
        canvas.drawLine(left, cy, right, cy, mLinePaint);
        // Example: with 2 of those 3 points done, the highlighted line runs from 10 to 150; with
        // one or no done step there is no line between done points to highlight.
        if (mCurrent > 1) {
            mLinePaint.setColor(DONE_COLOR);
            canvas.drawLine(left, cy, doneEnd, cy, mLinePaint);
        }

        // Numbers sit below the circles: one radius, one text height and a 2 dp gap under the
        // center line.
        float textY = cy + radius + mTextPaint.getTextSize() + 2 * mDensity;
        for (int i = 0; i < mTotal; i++) {
            float cx = left + step * i;
            mPointPaint.setColor(i < mCurrent ? DONE_COLOR : TODO_COLOR);
            canvas.drawCircle(cx, cy, radius, mPointPaint);
            canvas.drawText(String.valueOf(i + 1), cx, textY, mTextPaint);
        }
    }
}
