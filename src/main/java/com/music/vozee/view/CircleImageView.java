/*
 * Each image setter re-runs initBitmap, which turns the current drawable into a bitmap, wraps it
 * in a clamped BitmapShader on mBitmapPaint and fits it with updateShaderMatrix. onSizeChanged
 * recomputes that matrix, and onDraw paints a single circle with the shader over the area inside
 * the padding. When no bitmap can be made, onDraw falls back to ImageView's normal drawing.
 */
package com.music.vozee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image cropped to a circle (centre crop), e.g. a user's avatar.
 */
public class CircleImageView extends AppCompatImageView {

    // Not final: ImageView's constructor may set an image before field initialisers run.
    private Paint mBitmapPaint;
    /**
     * Maps bitmap coordinates to view coordinates for the shader; the same instance is reused on
     * every update.
     */
    private Matrix mShaderMatrix;
    private Bitmap mBitmap;
    /**
     * Null whenever mBitmap is null; onDraw and updateShaderMatrix check both.
     */
    private BitmapShader mShader;

    public CircleImageView(Context context) {
        super(context);
        initBitmap();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        initBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShaderMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || mShader == null || mBitmapPaint == null) {
            super.onDraw(canvas);
            return;
        }
        // The circle is centred in the area inside the padding, and its radius is half of that
        // area's shorter side.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(cx, cy, radius, mBitmapPaint);
    }

    private void initBitmap() {
        // Created on the first call, which may come from a setter run by the superclass
        // constructor; later calls reuse the same paint and matrix.
        if (mBitmapPaint == null) {
            mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mShaderMatrix = new Matrix();
        }
        // Read again from getDrawable() so the shader always follows whatever the superclass
        // setter just stored.
        mBitmap = toBitmap(getDrawable());
        if (mBitmap == null) {
            mShader = null;
            mBitmapPaint.setShader(null);
        } else {
            mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapPaint.setShader(mShader);
            // Fitted right away in case the view already has a size; before layout the size check
            // in updateShaderMatrix returns early, and onSizeChanged fits it later.
            updateShaderMatrix();
        }
        invalidate();
    }

    private void updateShaderMatrix() {
        if (mBitmap == null || mShader == null || mShaderMatrix == null) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        // Skips while the view has no content area yet, for example before layout or when the
        // padding fills it.
        if (size <= 0) {
            return;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // Scales the bitmap's shorter side to the circle's diameter and centres it, a centre crop:
        // a 200x100 bitmap in a 50x50 area gets scale 0.5 and becomes 100x50, and dx = (50 - 100)
        // / 2 = -25 crops 25 pixels on each side.
        float scale = size / Math.min(bw, bh);
        float dx = getPaddingLeft() + (w - bw * scale) / 2f;
        float dy = getPaddingTop() + (h - bh * scale) / 2f;
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx, dy);
        mShader.setLocalMatrix(mShaderMatrix);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Uses the drawable's own bitmap rather than a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            // A ColorDrawable reports no intrinsic size, so a 2x2 bitmap is filled with its
            // colour; other drawables without an intrinsic size yield null.
            int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
            int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
