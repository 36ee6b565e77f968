/*
 * Extends RecyclerView with a pull-down refresh header and a load-more footer. Both are built in
 * code and placed as fixed rows by an inner adapter that wraps the caller's adapter. Touch moves
 * at the top of the list grow the header; on release it either animates to full height and then
 * calls onRefresh, or collapses. Scrolling until the last row is reached calls onLoadMore, and the
 * footer shows a spinner or a tap-to-retry message. The flags mRefreshing, mLoadingMore and
 * mLoadMoreFailed are shared by the touch, scroll and footer code. After onRefresh the owner must
 * call setRefreshComplete, and after onLoadMore it must call setLoadMoreComplete or
 * setLoadMoreFail, since further pulls or loads stay blocked until it does.
 */
package com.music.vozee.ui.widget.refreshrecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.ui.widget.refreshrecyclerview.callback.PullToRefreshListener;

import java.util.Date;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh at the top and load-more at the bottom. The adapter given to
 * setAdapter is wrapped as [refresh header][empty view while there are no items][items][footer].
 * Pulling down past the header starts onRefresh until setRefreshComplete(); scrolling to the
 * footer starts onLoadMore; after setLoadMoreFail() the footer offers a retry.
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    /**
     * These view types sit at the ends of the int range; the wrapped adapter's own types must not
     * equal them, or its rows would be built as header, empty or footer holders.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MAX_VALUE;
    /**
     * The header grows by half the finger's travel, so a 100 px drag down adds 50 px of height.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Duration of every header-height animation, both collapsing and expanding to refresh height.
     */
    private static final long RELEASE_ANIM_MS = 250;

    private final LinearLayout mRefreshHeader;
    private final TextView mLastRefreshTimeView;
    private final FrameLayout mEmptyContainer;
    private final FrameLayout mFooter;
    private final View mFooterLoading;
    private final TextView mFooterFail;
    /**
     * Height the header must reach on release to start a refresh, and the height it holds while
     * refreshing; at density 3 this is 180 px.
     */
    private final int mRefreshHeaderHeight;

    private WrapperAdapter mWrapperAdapter;
    private PullToRefreshListener mListener;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mDisplayLastRefreshTime = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLoadMoreFailed;
    /**
     * Wall-clock millis of the last refresh ended by setRefreshComplete; zero means none yet and
     * keeps the time label hidden.
     */
    private long mLastRefreshTime;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is tracked, and the next MOVE then
     * uses its own position as the baseline.
     */
    private float mLastY = -1;
    /**
     * Set once a move in the current gesture has resized the header, so UP or CANCEL knows the
     * header must be settled.
     */
    private boolean mPulling;
    /**
     * The running header animation, kept so that a new one can cancel it first.
     */
    private ValueAnimator mHeaderAnimator;

    public PullToRefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRefreshHeaderHeight = (int) (60 * density);

        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setOrientation(LinearLayout.VERTICAL);
        mRefreshHeader.setGravity(Gravity.CENTER);
        // The header row starts at height zero, so it takes no space until pulled.
        mRefreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        int size = (int) (28 * density);
        mRefreshHeader.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        mLastRefreshTimeView = smallText(context);
        // The time label stays hidden until a refresh has completed and display is on.
        mLastRefreshTimeView.setVisibility(GONE);
        mRefreshHeader.addView(mLastRefreshTimeView);

        mEmptyContainer = new FrameLayout(context);

        mFooter = new FrameLayout(context);
        mFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView loadingText = smallText(context);
        loadingText.setText(R.string.text_loading);
        loadingText.setPadding((int) (8 * density), 0, 0, 0);
        loading.addView(loadingText);
        mFooterLoading = loading;
        mFooter.addView(mFooterLoading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFooterFail = smallText(context);
        mFooterFail.setText(R.string.load_more_error);
        // Tapping the failure text clears the failed flag, which otherwise blocks checkLoadMore,
        // and retries the load at once.
        mFooterFail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadMoreFailed = false;
                updateFooter();
                startLoadMore();
            }
        });
        mFooter.addView(mFooterFail, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // With no adapter yet there are no items, so this hides the footer and both of its parts.
        updateFooter();

        // Load-more is checked when scrolling stops and on each downward scroll step; upward
        // scrolling never starts it.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private static TextView smallText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return tv;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unhooks the observer from the old inner adapter, so its later changes no longer reach a
        // wrapper the list has dropped.
        if (mWrapperAdapter != null) {
            mWrapperAdapter.mAdapter.unregisterAdapterDataObserver(mWrapperAdapter.mObserver);
        }
        // A null adapter leaves no wrapper, and the methods that check for one then do nothing.
        mWrapperAdapter = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(mWrapperAdapter);
        // Grids need the lookup that makes the fixed rows span every column; it is applied here
        // and in setLayoutManager, since either may be set first.
        applySpanLookup();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanLookup();
    }

    /**
     * View shown instead of the rows while the adapter has none.
     */
    public void setEmptyView(View emptyView) {
        // Any old empty view is dropped first; passing null leaves none, and an empty adapter then
        // shows only the header and footer rows.
        mEmptyContainer.removeAllViews();
        if (emptyView != null) {
            // A view can have only one parent, so it is taken from any earlier one before being
            // added.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mEmptyContainer.addView(emptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The row count depends on whether an empty view exists, so the wrapper reports a full
        // change.
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // Read at each touch event, so the change applies from the next event.
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        // Footer visibility depends on this flag, so it is refreshed at once.
        updateFooter();
    }

    /**
     * Shows the time of the last completed refresh in the pull header.
     */
    public void displayLastRefreshTime(boolean display) {
        mDisplayLastRefreshTime = display;
        updateLastRefreshTime();
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Ends a refresh (and a running load-more), hiding the pull header.
     */
    public void setRefreshComplete() {
        // Only a refresh that is actually running records a time, so a call while idle keeps the
        // previous time.
        if (mRefreshing) {
            mLastRefreshTime = System.currentTimeMillis();
        }
        mRefreshing = false;
        // This also clears a running load-more, so the footer spinner hides as well.
        mLoadingMore = false;
        updateLastRefreshTime();
        animateHeaderTo(0, null);
        updateFooter();
    }

    /**
     * Ends a load-more that failed; the footer offers to try again.
     */
    public void setLoadMoreFail() {
        // A call while no load-more runs leaves the failed flag as it was.
        if (mLoadingMore) {
            mLoadMoreFailed = true;
        }
        mLoadingMore = false;
        updateFooter();
    }

    /**
     * Ends a load-more that succeeded.
     */
    public void setLoadMoreComplete() {
        mLoadingMore = false;
        mLoadMoreFailed = false;
        updateFooter();
    }

    private void updateLastRefreshTime() {
        // The time is formatted with the system time format for this context.
        if (mDisplayLastRefreshTime && mLastRefreshTime > 0) {
            mLastRefreshTimeView.setText(DateFormat.getTimeFormat(getContext()).format(new Date(mLastRefreshTime)));
            mLastRefreshTimeView.setVisibility(VISIBLE);
        } else {
            mLastRefreshTimeView.setVisibility(GONE);
        }
    }

    private void updateFooter() {
        // Only the inner adapter's items count. The footer shows only when load-more is enabled,
        // items exist, and a load is running or has failed; after a failure it shows the retry
        // text without the spinner.
        boolean hasItems = mWrapperAdapter != null && mWrapperAdapter.mAdapter.getItemCount() > 0;
        mFooter.setVisibility(mLoadingMoreEnabled && hasItems && (mLoadingMore || mLoadMoreFailed) ? VISIBLE : GONE);
        mFooterLoading.setVisibility(mLoadingMore ? VISIBLE : GONE);
        // The fail text is hidden while a load runs, so the spinner and the retry text never show
        // together.
        mFooterFail.setVisibility(mLoadMoreFailed && !mLoadingMore ? VISIBLE : GONE);
    }

    private void checkLoadMore() {
        // Nothing starts while disabled, already loading, refreshing, after a failure (until the
        // retry tap or a refresh clears it), without a listener, or with no items.
        if (!mLoadingMoreEnabled || mLoadingMore || mRefreshing || mLoadMoreFailed
                || mListener == null || mWrapperAdapter == null || mWrapperAdapter.mAdapter.getItemCount() == 0) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // getItemCount counts the wrapper's rows: with 10 items there are 12, so this fires once
        // the last visible position reaches 11, the footer row. GridLayoutManager extends
        // LinearLayoutManager, so grids qualify, while other managers never start a load.
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        if (mListener == null) {
            return;
        }
        // The flag and footer are set before the callback, so a listener that completes at once
        // clears them afterwards.
        mLoadingMore = true;
        updateFooter();
        mListener.onLoadMore();
    }

    // ---- pull to refresh ----

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Pull handling is skipped while disabled, while a refresh runs, or with no listener, and
        // the list then scrolls normally.
        if (!mPullRefreshEnabled || mRefreshing || mListener == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // If this view missed the DOWN, the first MOVE becomes the baseline and gives dy
                // 0.
                if (mLastY < 0) {
                    mLastY = e.getRawY();
                }
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                int height = mRefreshHeader.getLayoutParams().height;
                // The header changes only when the list cannot scroll further up: a downward move
                // grows it, and once it is open an upward move shrinks it.
                if (!canScrollVertically(-1) && (dy > 0 || height > 0)) {
                    mPulling = true;
                    // Example: height 40 and dy -100 give 40 - 50 = -10, which is clamped to 0.
                    setHeaderHeight((int) Math.max(0, height + dy * DRAG_RATE));
                    // Consuming the event keeps the list from scrolling while the header is open;
                    // once the header reaches zero the move goes to super, and normal scrolling
                    // resumes.
                    if (height + dy * DRAG_RATE > 0) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPulling) {
                    mPulling = false;
                    // A release at or past full height starts the refresh; any shorter pull
                    // collapses the header.
                    if (mRefreshHeader.getLayoutParams().height >= mRefreshHeaderHeight) {
                        startRefresh();
                    } else {
                        animateHeaderTo(0, null);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void startRefresh() {
        mRefreshing = true;
        mLoadMoreFailed = false;
        updateFooter();
        // onRefresh runs only after the header reaches full height. Cancelling the animator also
        // ends it, but setRefreshComplete clears mRefreshing before cancelling, so a refresh ended
        // early never reaches onRefresh.
        animateHeaderTo(mRefreshHeaderHeight, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRefreshing && mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    private void animateHeaderTo(int target, @Nullable AnimatorListenerAdapter endListener) {
        // Cancels the previous animator so that two animators do not set the height at the same
        // time.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        int from = mRefreshHeader.getLayoutParams().height;
        // With no distance to cover, the end listener is called directly with a null animator, so
        // startRefresh still reaches onRefresh when the header is already at full height.
        if (from == target) {
            if (endListener != null) {
                endListener.onAnimationEnd(null);
            }
            return;
        }
        mHeaderAnimator = ValueAnimator.ofInt(from, target);
        mHeaderAnimator.setDuration(RELEASE_ANIM_MS);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        if (endListener != null) {
            mHeaderAnimator.addListener(endListener);
        }
        mHeaderAnimator.start();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        // setLayoutParams requests a new layout, so it is skipped when the height is unchanged.
        if (lp.height != height) {
            lp.height = height;
            mRefreshHeader.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer resizes the header of a detached list.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
            mHeaderAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Replaces any lookup already set on the grid: inner rows then each span one column and fixed
     * rows span all of them.
     */
    private void applySpanLookup() {
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) lm;
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mWrapperAdapter != null && mWrapperAdapter.isFixedRow(position) ? grid.getSpanCount() : 1;
            }
        });
    }

    /**
     * Marks the holders of the header, empty and footer rows, so the bind and recycle calls skip
     * the inner adapter for them.
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Wrapper position 0 is the header, 1 to n are the inner rows (or the single empty row), and
     * n+1 is the footer, so inner positions are wrapper positions minus one.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapperAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;
        private final AdapterDataObserver mObserver;

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Most inner changes cause a full rebind, because the empty row and the footer may
            // appear or vanish; only payload changes with rows present are forwarded, shifted past
            // the header.
            mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    changed();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    changed();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    if (showsEmpty()) {
                        changed();
                    } else {
                        // Inner position 3 becomes wrapper position 4.
                        notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                    }
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    changed();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    changed();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    changed();
                }
            };
            // Registered for the wrapper's lifetime; setAdapter unregisters it when replacing the
            // wrapper.
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        private void changed() {
            // Footer visibility depends on the item count, so it is updated before the rebind.
            updateFooter();
            notifyDataSetChanged();
        }

        /** The empty view replaces the rows while there are none. */
        boolean showsEmpty() {
            // The empty row appears only when an empty view has been set.
            return mAdapter.getItemCount() == 0 && mEmptyContainer.getChildCount() > 0;
        }

        private int middleCount() {
            return showsEmpty() ? 1 : mAdapter.getItemCount();
        }

        boolean isFixedRow(int position) {
            // With 3 items, positions 0 (header) and 4 (footer) are fixed; while the empty row
            // shows, all three positions are.
            return position == 0 || showsEmpty() || position > mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The header and footer rows always exist, even at zero height or hidden, so an empty
            // adapter with no empty view still gives 2 rows.
            return middleCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            // The footer is checked before the empty case, so with the empty row showing, position
            // 2 is still the footer.
            if (position == middleCount() + 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            if (showsEmpty()) {
                return TYPE_EMPTY;
            }
            // Inner view types pass through unchanged, which is why they must avoid the reserved
            // values.
            return mAdapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_REFRESH_HEADER:
                    // The header, empty container and footer are each one view reused by every new
                    // holder, so each is taken from any old parent first.
                    return new FixedHolder(detach(mRefreshHeader));
                case TYPE_EMPTY:
                    detach(mEmptyContainer);
                    // The empty view fills the list's visible height.
                    mEmptyContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                            parent.getHeight() > 0 ? parent.getHeight() : LayoutParams.WRAP_CONTENT));
                    return new FixedHolder(mEmptyContainer);
                case TYPE_LOAD_MORE_FOOTER:
                    return new FixedHolder(detach(mFooter));
                default:
                    // Any other type belongs to the inner adapter, which builds its own holder.
                    return mAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                // The inner adapter gets its own position, one less than the wrapper's.
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!(holder instanceof FixedHolder)) {
                mAdapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                // Fixed holders never came from the inner adapter, so only its own holders are
                // handed back to it.
                mAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Forwarded so the inner adapter gets the same attach and detach calls as when used
            // directly.
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
