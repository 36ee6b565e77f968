/*
 * Builds a centered, code-made box (icon, horizontal progress bar, text) that starts hidden.
 * Callers fill it through setImageResource, setProgress or setProgressVisibility and
 * setTvProgress, then call show(). One shared hide Runnable on the view's message queue is the
 * only timer; show() and onDetachedFromWindow cancel it, so at most one hide is ever pending.
 */
package com.music.vozee.view.videogesture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Small box shown in the middle of the video while a swipe changes brightness, volume or position:
 * an icon, a progress bar and a text. show() displays it; it hides itself HIDE_DELAY_MS after
 * the last show().
 */
public class ShowChangeLayout extends RelativeLayout {

    private static final long HIDE_DELAY_MS = 1000;

    private final ImageView mImage;
    private final ProgressBar mProgressBar;
    private final TextView mTvProgress;

    /**
     * A single instance is kept so removeCallbacks can find and cancel the exact Runnable that
     * postDelayed queued.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowChangeLayout(Context context) {
        this(context, null);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes below are in dp, turned into pixels by the screen density; e.g. density 3 gives 36
        // px padding and a 108 px icon.
        float density = getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (12 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Translucent black, alpha 0x99 of 0xFF, so the video stays faintly visible behind the
        // box.
        bg.setColor(0x99000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);

        mImage = new ImageView(context);
        box.addView(mImage, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        // The horizontal style attribute is needed; without it the ProgressBar draws a spinning
        // circle. Max 100 matches the clamp in setProgress.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams((int) (100 * density), (int) (4 * density));
        barParams.topMargin = (int) (8 * density);
        box.addView(mProgressBar, barParams);

        mTvProgress = new TextView(context);
        mTvProgress.setTextColor(Color.WHITE);
        mTvProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (6 * density);
        box.addView(mTvProgress, textParams);

        LayoutParams boxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxParams.addRule(CENTER_IN_PARENT);
        addView(box, boxParams);
        // Stays hidden until the first show() call.
        setVisibility(GONE);
    }

    /**
     * Shows the box and (re)starts its hide timer.
     */
    public void show() {
        setVisibility(VISIBLE);
        // Cancelling before posting means repeated calls during a swipe push the hide back, so the
        // box disappears one second after the last call, not the first.
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, HIDE_DELAY_MS);
    }

    /**
     * Progress 0 to 100. Showing the bar again is part of every call, since a seek hides it.
     */
    public void setProgress(int progress) {
        mProgressBar.setVisibility(VISIBLE);
        // Out-of-range values are clamped, e.g. 130 becomes 100 and -5 becomes 0.
        mProgressBar.setProgress(Math.max(0, Math.min(100, progress)));
    }

    public void setProgressVisibility(int visibility) {
        mProgressBar.setVisibility(visibility);
    }

    public void setTvProgress(String text) {
        mTvProgress.setText(text);
    }

    public void setImageResource(int resId) {
        mImage.setImageResource(resId);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending hide so it does not run on a view that is no longer attached.
        removeCallbacks(mHideRunnable);
        super.onDetachedFromWindow();
    }
}
