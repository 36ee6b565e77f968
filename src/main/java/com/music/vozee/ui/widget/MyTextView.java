/*
 * Paints the text through a LinearGradient shader one view-width wide, dim at both ends and white
 * in the middle, and slides it by changing the shader's local matrix on each draw. Every onDraw
 * schedules the next one, so the sweep keeps going while the view is drawn.
 */
package com.music.vozee.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Slide to unlock" label: a bright band sweeps across the text from left to right, over and over.
 */
public class MyTextView extends AppCompatTextView {

    private static final long FRAME_DELAY_MS = 40;

    private LinearGradient mGradient;
    private final Matrix mGradientMatrix = new Matrix();
    private int mViewWidth;
    private float mTranslate;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        if (w > 0) {
            int base = getCurrentTextColor();
            // Keeps the text colour's RGB and sets its alpha to 0x66, so text outside the band is
            // a dimmed version of its own colour.
            int dim = (base & 0x00FFFFFF) | 0x66000000;
            // The gradient spans -w to 0, wholly left of the text; with CLAMP, everything to its
            // right takes the dim end colour.
            mGradient = new LinearGradient(-w, 0, 0, 0,
                    new int[]{dim, 0xFFFFFFFF, dim}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
            getPaint().setShader(mGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradient != null && mViewWidth > 0) {
            // The band moves a tenth of the width per frame and starts again off the left edge.
            mTranslate += mViewWidth / 10f;
            // Example for width 300: the offset grows by 30 per frame and goes back to 0 once it
            // passes 600.
            if (mTranslate > 2 * mViewWidth) {
                mTranslate = 0;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mGradient.setLocalMatrix(mGradientMatrix);
            // At 40 ms per frame the text is redrawn about 25 times a second.
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }
}
