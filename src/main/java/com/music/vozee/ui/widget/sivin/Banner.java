/*
 * Banner builds its pager, caption text and dot row in code, then wraps the BannerAdapter in an
 * inner PagerAdapter whose page count is a multiple of the item count, so any pager position maps
 * to an item by modulo. notifiDataHasChanged resets the pages, dots and start position. Each page
 * selection recolours the dots and asks the adapter to fill the caption. Autoplay is one Runnable
 * on a main-thread Handler. Touches, attach and detach, setAutoPlay and data changes reschedule
 * it, and pending posts are always removed first.
 */
package com.music.vozee.ui.widget.sivin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.music.vozee.R;

/**
 * Image carousel. It pages through one view per item of its BannerAdapter, endlessly in both
 * directions, turns to the next page every AUTO_PLAY_INTERVAL_MS while it is on screen and not
 * touched, and marks the current page with a row of dots.
 */
public class Banner extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL_MS = 4000;
    /** Pages available to each side of the start page; large enough to feel endless. */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final TextView mTips;
    /**
     * Bound to the main looper, so the autoplay task runs on the UI thread, where view calls must
     * be made.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BannerAdapter<?> mBannerAdapter;
    private final LoopPagerAdapter mPagerAdapter = new LoopPagerAdapter();
    /**
     * mAutoPlay, mTouching and mAttached are read by canAutoPlay and scheduleAutoPlay to decide
     * whether a step runs or is queued at all.
     */
    private boolean mAutoPlay = true;
    private boolean mTouching;
    private boolean mAttached;

    /**
     * The task re-posts itself even when canAutoPlay refuses, for example while the banner is
     * hidden, so paging resumes by itself once it is shown again. The chain ends only when
     * scheduleAutoPlay sees autoplay off, the view detached, or fewer than two items.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (canAutoPlay()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            scheduleAutoPlay();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTips = new TextView(context);
        mTips.setTextColor(Color.WHITE);
        mTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTips.setSingleLine(true);
        mTips.setVisibility(GONE);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(ALIGN_PARENT_BOTTOM);
        tipsParams.addRule(ALIGN_PARENT_LEFT);
        tipsParams.leftMargin = dp(12);
        tipsParams.bottomMargin = dp(8);
        addView(mTips, tipsParams);

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicator, indicatorParams);

        // Keeps the dots and caption in step with both swipes and autoplay steps.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        mBannerAdapter = adapter;
        // Rebuilds at once. A null adapter counts as zero items.
        notifiDataHasChanged();
    }

    public BannerAdapter<?> getBannerAdapter() {
        return mBannerAdapter;
    }

    /**
     * Turns automatic paging on or off (on by default).
     */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        scheduleAutoPlay();
    }

    /**
     * Rebuilds the pages and dots from the adapter and restarts at its first item.
     */
    public void notifiDataHasChanged() {
        int count = getRealCount();
        // Detaching and reattaching the pager adapter, with getItemPosition returning
        // POSITION_NONE, drops every existing page so all are rebuilt from the new data. ViewPager
        // throws if its adapter's count changes without notifyDataSetChanged.
        mViewPager.setAdapter(null);
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mPagerAdapter);
        buildIndicator(count);
        if (count > 0) {
            // Starts in the middle of the loop on a page that shows item 0.
            int start = count > 1 ? LOOP_FACTOR * count : 0;
            mViewPager.setCurrentItem(start, false);
            // Called directly because for start 0 the pager is already on that page and reports no
            // selection.
            updateSelection(start);
        } else {
            // The dots were already cleared by buildIndicator.
            mTips.setVisibility(GONE);
        }
        scheduleAutoPlay();
    }

    public int getCurrentItem() {
        int count = getRealCount();
        // Example: pager position 3004 with 3 items gives item 1.
        return count == 0 ? 0 : mViewPager.getCurrentItem() % count;
    }

    private int getRealCount() {
        return mBannerAdapter == null ? 0 : mBannerAdapter.getCount();
    }

    private void updateSelection(int pagerPosition) {
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        // Same modulo mapping as getCurrentItem and instantiateItem. Only as many dots exist as
        // items, so real always indexes a dot.
        int real = pagerPosition % count;
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setSelected(i == real);
            // Each dot gets a fresh drawable: opaque white when selected, half-transparent white
            // otherwise.
            mIndicator.getChildAt(i).setBackground(dot(i == real));
        }
        mBannerAdapter.selectTips(mTips, real);
        // The caption is hidden whenever the adapter leaves it empty.
        mTips.setVisibility(mTips.getText().length() > 0 ? VISIBLE : GONE);
    }

    private void buildIndicator(int count) {
        mIndicator.removeAllViews();
        // A single page needs no dots.
        if (count <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dotView = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(3);
            dotView.setBackground(dot(false));
            mIndicator.addView(dotView, lp);
        }
    }

    private GradientDrawable dot(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? Color.WHITE : 0x80FFFFFF);
        return drawable;
    }

    private boolean canAutoPlay() {
        // isShown also checks every ancestor's visibility, so a banner inside a hidden page does
        // not advance.
        return mAutoPlay && mAttached && !mTouching && getRealCount() > 1 && isShown();
    }

    private void scheduleAutoPlay() {
        // Removing first means repeated calls never queue a second task, and each call restarts
        // the full interval.
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mAutoPlay && mAttached && getRealCount() > 1) {
            mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every event before the ViewPager consumes the swipe. Holding a
        // finger down therefore freezes autoplay, and lifting it waits a whole interval before the
        // next step.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                mHandler.removeCallbacks(mAutoPlayTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                scheduleAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the handler from running the task, and holding this view, after it
        // leaves the window.
        mAttached = false;
        mHandler.removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. Example: 6 dp at density 2.75 is 16.5, plus 0.5, cast to
        // 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds one page: the image filling the page, a centred play icon (hidden) and two caption
     * lines at the bottom left, with the ids the BannerAdapters look up.
     */
    private View createPageView(Context context) {
        FrameLayout page = new FrameLayout(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView image = new ImageView(context);
        image.setId(R.id.banner_img);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView play = new ImageView(context);
        play.setId(R.id.iv_play);
        play.setImageResource(android.R.drawable.ic_media_play);
        play.setVisibility(GONE);
        page.addView(play, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(12);
        texts.setPadding(pad, 0, pad, dp(20));
        TextView title = new TextView(context);
        title.setId(R.id.banner_title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setSingleLine(true);
        TextView title2 = new TextView(context);
        title2.setId(R.id.banner_title2);
        title2.setTextColor(0xCCFFFFFF);
        title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title2.setSingleLine(true);
        texts.addView(title);
        texts.addView(title2);
        page.addView(texts, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        return page;
    }

    private class LoopPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Example: 3 items give 3 × 1000 × 2 = 6000 pages. No items give 0 pages.
            int count = getRealCount();
            // Several items loop; one item is a single fixed page.
            return count > 1 ? count * LOOP_FACTOR * 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new page view is built every time; pages are not recycled. Example: position 3001
            // with 3 items binds item 1.
            View page = createPageView(container.getContext());
            mBannerAdapter.setPageView(page, position % getRealCount());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page view returned by instantiateItem, matching isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tells the pager that no old page stays valid, so notifyDataSetChanged destroys and
            // recreates them all.
            return POSITION_NONE;
        }
    }
}
