package com.music.vozee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a text as if typed: one more character every TYPE_INTERVAL_MS, then tells the listener
 * that typing is over.
 */
public class MyTypeTextView extends AppCompatTextView {

    private static final long TYPE_INTERVAL_MS = 60;

    private String mFullText = "";
    private int mTyped;
    private OnTypeViewListener mListener;

    private final Runnable mTypeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTyped < mFullText.length()) {
                mTyped++;
                setText(mFullText.substring(0, mTyped));
                postDelayed(this, TYPE_INTERVAL_MS);
            } else if (mListener != null) {
                mListener.onTypeOver();
            }
        }
    };

    public MyTypeTextView(Context context) {
        super(context);
    }

    public MyTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTypeViewListener(OnTypeViewListener listener) {
        mListener = listener;
    }

    /**
     * Starts typing the text from its first character; a running typing is replaced.
     */
    public void start(String text) {
        removeCallbacks(mTypeRunnable);
        mFullText = text == null ? "" : text;
        mTyped = 0;
        setText("");
        post(mTypeRunnable);
    }

    /**
     * Stops typing and leaves the text as far as it got.
     */
    public void stop() {
        removeCallbacks(mTypeRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTypeRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnTypeViewListener {
        void onTypeOver();
    }
}
