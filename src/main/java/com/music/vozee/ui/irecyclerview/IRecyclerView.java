/*
 * Extends RecyclerView so that a caller's adapter is shown between four fixed rows, with
 * touch-driven pull-to-refresh at the top and end-of-list detection at the bottom. WrapperAdapter
 * shifts positions by LEADING_ROWS in both directions, forwarding binds, view types and change
 * notifications, while WrapperSpanLookup and setFullSpan make the fixed rows fill the whole width
 * in grid layouts. onTouchEvent grows the refresh header's layout height as the finger drags, and
 * on release either expands it through startRefresh or collapses it. A scroll listener calls
 * checkLoadMore, which fires the load-more callbacks once per item count when the last row is
 * visible. The mRefreshing flag ties both together: while set, pulls are ignored and load-more
 * checks return early, and only setRefreshing(false) clears it.
 */
package com.music.vozee.ui.irecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.music.vozee.ui.irecyclerview.footer.LoadMoreFooterView;

/**
 * RecyclerView with pull-to-refresh, header and footer containers and a load-more footer. The
 * list's own adapter is set with setIAdapter and wrapped as
 * [refresh header][headers][items...][footers][load-more footer].
 * Pulling down at the top past the header's height starts a refresh (OnRefreshListener); reaching
 * the last row starts loading more (OnLoadMoreListener), or with auto load off asks the
 * IShowClickLoadMoreListener to offer a "load more" button instead.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * The four fixed-row view types sit at the extremes of the int range, apart from the small
     * numbers adapters usually return; a wrapped adapter that returned one of these exact values
     * would get a fixed container instead of its own holder.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MAX_VALUE;
    /** Rows before the list's own items: refresh header and header container. */
    private static final int LEADING_ROWS = 2;

    /**
     * Finger movement is halved before it becomes header height: a 100 px drag grows the header by
     * 50 px, so at density 1 a 112 px pull reaches the 56 px refresh threshold.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Used for both the collapse animation and the expansion to full refresh height.
     */
    private static final long RELEASE_ANIM_MS = 250;

    /**
     * These containers are built once and live as long as the view; each fixed holder gets the
     * same instance, detached from any previous parent in prepare().
     */
    private final FrameLayout mRefreshHeaderContainer;
    private final LinearLayout mHeaderContainer;
    private final LinearLayout mFooterContainer;
    private final FrameLayout mLoadMoreFooterContainer;
    private final LoadMoreFooterView mLoadMoreFooterView;
    /**
     * Both the height a pull must reach to start a refresh and the height the header is held at
     * while refreshing; 56 dp, e.g. 168 px at density 3.
     */
    private final int mRefreshHeaderHeight;

    private WrapperAdapter mWrapperAdapter;

    /**
     * Refresh is off by default: pulls pass straight to scrolling and setRefreshing(true) does
     * nothing until setRefreshEnabled(true).
     */
    private boolean mRefreshEnabled;
    private boolean mLoadMoreEnabled;
    private boolean mAutoLoadMore = true;
    /**
     * Set in startRefresh before the header animation begins, so touches and load-more checks are
     * blocked from that point until setRefreshing(false).
     */
    private boolean mRefreshing;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private IShowClickLoadMoreListener mShowClickLoadMoreListener;

    /** Item count when the footer last came into view; -1 once it has left the view. */
    private int mLoadMoreItemCount = -1;

    /**
     * -1 means no touch position is recorded; raw screen Y is used so the value does not shift as
     * the list itself moves under the finger.
     */
    private float mLastY = -1;
    /**
     * True only when this gesture actually changed the header height, so a release decides between
     * refresh and collapse only for real pulls.
     */
    private boolean mPulling;
    /**
     * At most one header animation runs; animateHeaderTo cancels the previous one before starting
     * another.
     */
    private ValueAnimator mHeaderAnimator;

    public IRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public IRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRefreshHeaderHeight = (int) (56 * density);

        mRefreshHeaderContainer = new FrameLayout(context);
        // The refresh header starts at height 0 so it takes no space; its layout-params height is
        // the only record of how far the user has pulled.
        mRefreshHeaderContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        ProgressBar progress = new ProgressBar(context);
        int size = (int) (32 * density);
        mRefreshHeaderContainer.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mFooterContainer = new LinearLayout(context);
        mFooterContainer.setOrientation(LinearLayout.VERTICAL);
        mFooterContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mLoadMoreFooterContainer = new FrameLayout(context);
        mLoadMoreFooterContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLoadMoreFooterView = new LoadMoreFooterView(context);
        mLoadMoreFooterContainer.addView(mLoadMoreFooterView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The load-more row always exists in the adapter; only its container is hidden until
        // setLoadMoreEnabled(true).
        mLoadMoreFooterContainer.setVisibility(GONE);

        // Load-more is checked on each scroll toward the end (dy > 0) and again when scrolling
        // settles, which also covers a fling that stops with the footer in view.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * Sets the list's own adapter, wrapped with the header and footer rows.
     */
    public void setIAdapter(Adapter<?> adapter) {
        // Unregisters from the previous adapter so its changes stop notifying a wrapper that is
        // being replaced.
        if (mWrapperAdapter != null) {
            mWrapperAdapter.mAdapter.unregisterAdapterDataObserver(mWrapperAdapter.mObserver);
        }
        mWrapperAdapter = new WrapperAdapter(adapter);
        // RecyclerView sees only the wrapper, so positions reported to the layout manager and
        // scroll callbacks are wrapped positions, offset by LEADING_ROWS.
        super.setAdapter(mWrapperAdapter);
        // Also called from setLayoutManager, so the grid span lookup is installed whichever of the
        // two is set last.
        applySpanLookup();
    }

    /**
     * The list's own adapter, as given to setIAdapter.
     */
    public Adapter<?> getIAdapter() {
        return mWrapperAdapter == null ? null : mWrapperAdapter.mAdapter;
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanLookup();
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mLoadMoreFooterContainer.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * With auto load (the default) reaching the end calls the OnLoadMoreListener; without it the
     * IShowClickLoadMoreListener is asked to offer a button.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreListener(IShowClickLoadMoreListener listener) {
        mShowClickLoadMoreListener = listener;
    }

    /**
     * true shows the refresh header and starts a refresh; false ends it and hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Ignored while already refreshing, which avoids restarting the animation and a second
            // onRefresh, and while refresh is disabled.
            if (!mRefreshing && mRefreshEnabled) {
                startRefresh();
            }
        } else {
            // The flag is cleared before animating because cancelling a running expansion fires
            // its end listener, which then sees mRefreshing false and skips onRefresh.
            mRefreshing = false;
            animateHeaderTo(0, null);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public LinearLayout getHeaderContainer() {
        return mHeaderContainer;
    }

    public LinearLayout getFooterContainer() {
        return mFooterContainer;
    }

    public void addHeaderView(View view) {
        // Removing the view from any current parent first lets addView accept a view that is
        // already attached elsewhere, which it would otherwise reject.
        detach(view);
        mHeaderContainer.addView(view);
    }

    public void addFooterView(View view) {
        detach(view);
        mFooterContainer.addView(view);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void checkLoadMore() {
        // No load-more while disabled, during a refresh, or before an adapter is set.
        if (!mLoadMoreEnabled || mRefreshing || mWrapperAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        if (lm == null) {
            return;
        }
        // total counts the four fixed rows, and the last visible position includes partly shown
        // rows, so lastVisible >= total - 1 means the load-more footer is at least partly on
        // screen.
        int lastVisible = findLastVisiblePosition(lm);
        int total = lm.getItemCount();
        // The load-more footer (the last row) has come into view.
        int itemCount = mWrapperAdapter.mAdapter.getItemCount();
        // An empty list never triggers load-more; with 20 items total is 24 and the check passes
        // once position 23 is visible.
        if (total > 0 && lastVisible >= total - 1 && itemCount > 0) {
            // Fires once per item count: repeated scroll callbacks with the same count return
            // here, new items make it fire again even if the footer never left, and the same count
            // fires again only after the footer leaves view.
            if (itemCount == mLoadMoreItemCount) {
                return;
            }
            mLoadMoreItemCount = itemCount;
            if (mAutoLoadMore) {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            } else if (mShowClickLoadMoreListener != null) {
                mShowClickLoadMoreListener.showLoadMoreListener();
            }
        } else {
            // Footer out of view: forget the count so the next arrival fires even without new
            // items.
            mLoadMoreItemCount = -1;
        }
    }

    /**
     * GridLayoutManager is a LinearLayoutManager and takes the first branch; staggered spans end
     * at different positions, so the largest is used; any other layout manager gives -1 and never
     * triggers load-more.
     */
    private static int findLastVisiblePosition(LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : positions) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    // ---- pull to refresh ----

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without refresh enabled, during a refresh, or with no listener, touches go straight to
        // normal RecyclerView handling.
        if (!mRefreshEnabled || mRefreshing || mOnRefreshListener == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // If no ACTION_DOWN was recorded, the first move becomes the baseline and yields
                // dy 0.
                if (mLastY < 0) {
                    mLastY = e.getRawY();
                }
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                int height = mRefreshHeaderContainer.getLayoutParams().height;
                // Pulls start only when the list cannot scroll up; once the header has height,
                // upward moves (dy < 0) shrink it instead of scrolling.
                if (isAtTop() && (dy > 0 || height > 0)) {
                    mPulling = true;
                    // Example: height 40 and dy -30 gives 40 - 15 = 25; dy -100 would give -10,
                    // clamped to 0.
                    setHeaderHeight((int) Math.max(0, height + dy * DRAG_RATE));
                    // The event is consumed while the header stays open so the list does not
                    // scroll at the same time; once the header is fully closed it falls through
                    // and the list scrolls normally.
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
                    // Releasing at or past the threshold starts a refresh, which animates the
                    // header to exactly that height even if it was pulled taller; otherwise the
                    // header collapses.
                    if (mRefreshHeaderContainer.getLayoutParams().height >= mRefreshHeaderHeight) {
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

    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    private void startRefresh() {
        // Set before the animation so touch handling and checkLoadMore stop at once, not only
        // after the header reaches full height.
        mRefreshing = true;
        animateHeaderTo(mRefreshHeaderHeight, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Rechecked because setRefreshing(false) during the animation cancels it, and
                // cancelling still calls this method.
                if (mRefreshing && mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        });
    }

    private void animateHeaderTo(int target, @Nullable AnimatorListenerAdapter endListener) {
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        int from = mRefreshHeaderContainer.getLayoutParams().height;
        // With nothing to animate the end listener is called directly with a null animator, so a
        // refresh started at full height reports onRefresh immediately; any listener passed here
        // must accept null.
        if (from == target) {
            if (endListener != null) {
                endListener.onAnimationEnd(null);
            }
            return;
        }
        // ofInt yields Integer values, hence the cast in the update listener.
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
        ViewGroup.LayoutParams lp = mRefreshHeaderContainer.getLayoutParams();
        // Reassigning the layout params asks for a new layout, so it is skipped when the height
        // has not changed.
        if (lp.height != height) {
            lp.height = height;
            mRefreshHeaderContainer.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops updates to a detached view; as cancel also runs the end listener, a
        // refresh whose expansion was still running reports onRefresh here.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
            mHeaderAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    // ---- adapter wrapping ----

    private void applySpanLookup() {
        LayoutManager lm = getLayoutManager();
        // Only GridLayoutManager needs a span lookup; staggered grids use setFullSpan in
        // onViewAttachedToWindow and linear layouts need neither.
        if (!(lm instanceof GridLayoutManager) || mWrapperAdapter == null) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) lm;
        // An earlier wrapper is unwrapped to its inner lookup so repeated calls never nest
        // wrappers, which would subtract LEADING_ROWS twice.
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup() instanceof WrapperSpanLookup
                ? ((WrapperSpanLookup) grid.getSpanSizeLookup()).mInner : grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new WrapperSpanLookup(grid, inner));
    }

    private class WrapperSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mGrid;
        private final GridLayoutManager.SpanSizeLookup mInner;

        WrapperSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup inner) {
            mGrid = grid;
            mInner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            // Fixed rows fill the whole grid row; item positions are shifted back before asking
            // the caller's lookup, and with no inner lookup each item takes one span.
            if (mWrapperAdapter == null || mWrapperAdapter.isFixedRow(position)) {
                return mGrid.getSpanCount();
            }
            return mInner == null ? 1 : mInner.getSpanSize(position - LEADING_ROWS);
        }
    }

    /**
     * Marker type: the attach, detach and recycle callbacks use instanceof FixedHolder to keep
     * fixed rows away from the wrapped adapter.
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Raw types let holders of any type created by the wrapped adapter be passed back to it
     * unchanged.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapperAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;
        private final AdapterDataObserver mObserver;

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Shifts each change notification from the wrapped adapter by LEADING_ROWS, e.g. an
            // insert at 0 becomes an insert at 2 in the wrapper.
            mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are reported as a full data change rather than as a shifted move.
                    notifyDataSetChanged();
                }
            };
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        // Example with 5 items: positions 0 and 1 are the headers, 2 to 6 the items, 7 the footer
        // container and 8 the load-more footer.
        boolean isFixedRow(int position) {
            return position < LEADING_ROWS || position >= LEADING_ROWS + mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The two trailing rows are the footer container and the load-more footer; all four
            // fixed rows exist even when empty or hidden, so an empty list still has 4 rows.
            return mAdapter.getItemCount() + LEADING_ROWS + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int count = mAdapter.getItemCount();
            // With 0 items, count + LEADING_ROWS is 2, so positions 2 and 3 become the footer and
            // load-more rows.
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == count + LEADING_ROWS) {
                return TYPE_FOOTER;
            } else if (position == count + LEADING_ROWS + 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            // The wrapped adapter's view types pass through unchanged.
            return mAdapter.getItemViewType(position - LEADING_ROWS);
        }

        @Override
        public long getItemId(int position) {
            if (isFixedRow(position)) {
                return NO_ID;
            }
            return mAdapter.getItemId(position - LEADING_ROWS);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_REFRESH_HEADER:
                    return new FixedHolder(prepare(mRefreshHeaderContainer));
                case TYPE_HEADER:
                    return new FixedHolder(prepare(mHeaderContainer));
                case TYPE_FOOTER:
                    return new FixedHolder(prepare(mFooterContainer));
                case TYPE_LOAD_MORE_FOOTER:
                    return new FixedHolder(prepare(mLoadMoreFooterContainer));
                default:
                    return mAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        // Each container is a single view; detaching it lets a newly created holder take it from
        // an older holder's parent.
        private View prepare(View view) {
            detach(view);
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fixed rows need no binding; their content is whatever views are in the containers.
            if (!isFixedRow(position)) {
                mAdapter.onBindViewHolder(holder, position - LEADING_ROWS);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull java.util.List<Object> payloads) {
            if (!isFixedRow(position)) {
                mAdapter.onBindViewHolder(holder, position - LEADING_ROWS, payloads);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder instanceof FixedHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // In a staggered grid the fixed rows are marked full span so they stretch across
                // every column.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The wrapped adapter is told about the RecyclerView it is shown in, as it would be if
            // set directly.
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Asked to offer a "load more" button when the end is reached with auto load off.
     */
    public interface IShowClickLoadMoreListener {
        /**
         * Called by checkLoadMore under the same once-per-item-count rule as onLoadMore.
         */
        void showLoadMoreListener();
    }
}
