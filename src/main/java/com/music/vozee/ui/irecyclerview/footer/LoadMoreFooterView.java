/*
 * Footer row for a list that shows one of five load-more states by switching the visibility of
 * four stacked children: a spinner with text, an error text, an end text and a tap-to-load text.
 * All four are 48dp tall and sit in one FrameLayout. The status field is only assigned in
 * setStatus and its initializer, and canLoadMore reads that same field, so LOADING or THE_END
 * makes canLoadMore false. Taps on the error and tap-to-load texts go to whichever OnRetryListener
 * or OnLoadMoreClickListener is set, with the footer itself as the argument.
 */
package com.music.vozee.ui.irecyclerview.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.music.vozee.R;

/**
 * Last row of an IRecyclerView that shows the state of loading more: nothing, a spinner, an error
 * (tap to retry), the end of the list, or "tap to load more".
 */
public class LoadMoreFooterView extends FrameLayout {

    /**
     * GONE hides all four children, so the footer takes no height. Each other value makes exactly
     * one child visible.
     */
    public enum Status {
        GONE, LOADING, ERROR, THE_END, CLICK_LOAD_MORE
    }

    /**
     * Starts as GONE, and the constructor also applies GONE, so the views and this field agree
     * from the start.
     */
    private Status mStatus = Status.GONE;

    /**
     * The spinner row is kept as a plain View because setStatus only toggles its visibility.
     */
    private final View mLoadingView;
    private final TextView mErrorView;
    private final TextView mTheEndView;
    private final TextView mClickView;

    private OnRetryListener mOnRetryListener;
    private OnLoadMoreClickListener mOnLoadMoreClickListener;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Every child gets this fixed pixel height; with density 2.0, 48dp gives 96 px.
        int height = (int) (48 * density);

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loading.addView(progressBar);
        TextView loadingText = newText(context);
        loadingText.setText(R.string.text_loading);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gap between the spinner and its text, for example 16 px at density 2.0.
        textParams.leftMargin = (int) (8 * density);
        loading.addView(loadingText, textParams);
        mLoadingView = loading;

        mErrorView = newText(context);
        mErrorView.setText(R.string.load_more_error);
        mTheEndView = newText(context);
        mTheEndView.setText(R.string.load_more_the_end);
        mClickView = newText(context);
        mClickView.setText(R.string.load_more_click);

        // All children fill the width and overlap at the top of the FrameLayout; only one is
        // visible at a time, so the overlap never shows.
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(mTheEndView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(mClickView, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        // Retry is only reachable in the ERROR state, because this view is hidden otherwise; with
        // no listener set, the tap does nothing.
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
        mClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLoadMoreClickListener != null) {
                    mOnLoadMoreClickListener.onLoadMoreClick(LoadMoreFooterView.this);
                }
            }
        });
        // Hides every child until a caller picks a state.
        setStatus(Status.GONE);
    }

    /**
     * Shared style for the four state texts: centered, gray, 13sp.
     */
    private static TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return tv;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public void setOnLoadMoreClickListener(OnLoadMoreClickListener listener) {
        mOnLoadMoreClickListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        // A null status is treated as GONE, so mStatus is never null and canLoadMore always has a
        // value to test.
        mStatus = status == null ? Status.GONE : status;
        mLoadingView.setVisibility(mStatus == Status.LOADING ? VISIBLE : GONE);
        mErrorView.setVisibility(mStatus == Status.ERROR ? VISIBLE : GONE);
        mTheEndView.setVisibility(mStatus == Status.THE_END ? VISIBLE : GONE);
        mClickView.setVisibility(mStatus == Status.CLICK_LOAD_MORE ? VISIBLE : GONE);
    }

    /**
     * Text shown at the end of the list.
     */
    public void setTheEndText(String text) {
        mTheEndView.setText(text);
    }

    /**
     * True unless a load is running or the end was reached.
     */
    public boolean canLoadMore() {
        // CLICK_LOAD_MORE and ERROR count as loadable so that a tap or a retry can start the next
        // load.
        return mStatus == Status.GONE || mStatus == Status.ERROR || mStatus == Status.CLICK_LOAD_MORE;
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }

    public interface OnLoadMoreClickListener {
        void onLoadMoreClick(LoadMoreFooterView view);
    }
}
