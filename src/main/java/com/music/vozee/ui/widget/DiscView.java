/*
 * Record-style player view: a ViewPager holds one disc per queue item, and the disc at
 * mCurrentIndex turns with an ObjectAnimator while mState is PLAY. Page changes arrive in
 * onDiscSelected. That method reports NEXT or LAST to IPlayInfo, using the direction stored by
 * next() or last() or, for a swipe, the direction of the move. Code that moves the pager on its
 * own sets mSilent around the move, so nothing is reported for it. Discs are tracked by position
 * in mDiscs as the adapter builds and destroys pages, and startTurning waits for the current page
 * to exist. play, pause and stop set mState and report it.
 */
package com.music.vozee.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.music.vozee.R;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turning record of the online player. Each queue item is one disc with its cover in a swipeable
 * pager; the current disc turns while playing. Swiping to another disc, or next()/last(), reports
 * NEXT or LAST to the IPlayInfo listener together with the new item's title and cover;
 * setMusicDataList and selectOnePlay move to an item without reporting a change.
 */
public class DiscView extends RelativeLayout {

    /**
     * One full turn of the disc every 20 seconds.
     */
    private static final long TURN_DURATION_MS = 20000;

    private final ViewPager mViewPager;
    private final DiscPagerAdapter mAdapter = new DiscPagerAdapter();
    private final List<PlayQueueItem> mItems = new ArrayList<>();
    /**
     * Disc views of the pages that currently exist, keyed by adapter position. Entries are added
     * in instantiateItem and removed in destroyItem.
     */
    private final SparseArray<View> mDiscs = new SparseArray<>();

    private IPlayInfo mPlayInfo;
    /**
     * Last state set by play, pause or stop; page builds and selections read it to decide whether
     * the disc should turn.
     */
    private MusicChangedStatus mState = MusicChangedStatus.STOP;
    private ObjectAnimator mAnimator;
    /**
     * The disc mAnimator rotates, so stopTurning can reset that disc's rotation to 0.
     */
    private View mAnimatedDisc;

    /**
     * Index of the item shown and reported. It is updated before any report, including silent
     * moves.
     */
    private int mCurrentIndex;
    /** True while the pager is moved by code that must not report NEXT or LAST. */
    private boolean mSilent;
    /** Direction asked for by next() or last(); null for a swipe. */
    private MusicChangedStatus mPendingChange;

    public DiscView(Context context) {
        this(context, null);
    }

    public DiscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(mAdapter);
        // Both swipes and setCurrentItem calls land here, so this is the one place where page
        // moves are turned into reports.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onDiscSelected(position);
            }
        });
    }

    public void setPlayInfoListener(IPlayInfo playInfo) {
        mPlayInfo = playInfo;
    }

    /**
     * Replaces the discs with the queue and shows the one at index.
     */
    public void setMusicDataList(List<PlayQueueItem> items, int index) {
        mItems.clear();
        // A null list gives an empty pager.
        if (items != null) {
            mItems.addAll(items);
        }
        stopTurning();
        // The old pages are about to be destroyed, so their disc entries would point at stale
        // views.
        mDiscs.clear();
        // setCurrentItem below can fire onPageSelected, which must not report NEXT or LAST for a
        // reload.
        mSilent = true;
        // Detaching and reattaching the adapter makes the pager destroy and rebuild every page for
        // the new list.
        mViewPager.setAdapter(null);
        mAdapter.notifyDataSetChanged();
        // For 4 items, an index of 7 becomes 3 and -2 becomes 0.
        mCurrentIndex = clampIndex(index);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentIndex, false);
        mSilent = false;
        // Sends the title, uploader and cover of the item now shown, but no status change.
        notifyMusicInfo();
    }

    /**
     * Shows the disc of the item, found by identity, equality or id, without reporting a change.
     */
    public void selectOnePlay(PlayQueueItem item) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            PlayQueueItem it = mItems.get(i);
            // An item matches by reference, by equals, or by a non-null id equal to the given
            // item's id; the first match wins.
            if (it == item || it.equals(item)
                    || (it.getId() != null && it.getId().equals(item.getId()))) {
                selectOnePlay(i);
                return;
            }
        }
    }

    /**
     * Shows the disc at the index without reporting a change.
     */
    public void selectOnePlay(int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        // Moving only when the page differs avoids a redundant pager call. The update and report
        // below still happen either way.
        if (index != mViewPager.getCurrentItem()) {
            mSilent = true;
            mViewPager.setCurrentItem(index, false);
            mSilent = false;
        }
        mCurrentIndex = index;
        notifyMusicInfo();
        // Moves the animation to the newly shown disc. If its page is not built yet,
        // instantiateItem starts it later.
        if (mState == MusicChangedStatus.PLAY) {
            startTurning();
        }
    }

    /**
     * Removes the disc at index (already removed from the queue) and shows currentIndex.
     */
    public void removeItem(int index, int currentIndex) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        mItems.remove(index);
        // setMusicDataList clears mItems before copying the new list in, so passing mItems itself
        // would empty it; a copy is passed instead.
        List<PlayQueueItem> copy = new ArrayList<>(mItems);
        MusicChangedStatus state = mState;
        // The rebuild stops the animation, so a playing view is restarted on the new current disc,
        // which also reports PLAY.
        setMusicDataList(copy, currentIndex);
        if (state == MusicChangedStatus.PLAY) {
            play();
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void play() {
        mState = MusicChangedStatus.PLAY;
        startTurning();
        notifyChanged(MusicChangedStatus.PLAY);
    }

    public void pause() {
        mState = MusicChangedStatus.PAUSE;
        if (mAnimator != null && mAnimator.isRunning()) {
            // Pausing keeps the disc at its current angle, so play resumes from there; stop resets
            // the angle.
            mAnimator.pause();
        }
        notifyChanged(MusicChangedStatus.PAUSE);
    }

    public void stop() {
        mState = MusicChangedStatus.STOP;
        stopTurning();
        notifyChanged(MusicChangedStatus.STOP);
    }

    public void playOrPause() {
        if (mState == MusicChangedStatus.PLAY) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Turns to the following disc (the first after the last) and reports NEXT.
     */
    public void next() {
        int count = mItems.size();
        if (count == 0) {
            return;
        }
        // Counts from the pager's page; with 3 items and page 2, the target wraps to 0.
        int target = (mViewPager.getCurrentItem() + 1) % count;
        moveTo(target, MusicChangedStatus.NEXT);
    }

    /**
     * Turns to the preceding disc (the last before the first) and reports LAST.
     */
    public void last() {
        int count = mItems.size();
        if (count == 0) {
            return;
        }
        // With 3 items and page 0, the target becomes (0 - 1 + 3) % 3 = 2.
        int target = (mViewPager.getCurrentItem() - 1 + count) % count;
        moveTo(target, MusicChangedStatus.LAST);
    }

    private void moveTo(int target, MusicChangedStatus change) {
        // Only possible with one item, since the wrap then lands on the current page. The pager
        // would not fire a selection, so the reports are sent here directly.
        if (target == mViewPager.getCurrentItem()) {
            // A single disc: the same item starts again.
            mCurrentIndex = target;
            notifyMusicInfo();
            notifyChanged(change);
            return;
        }
        // Stored so onDiscSelected reports the asked-for direction even across a wrap; a jump from
        // 2 to 0 would otherwise read as LAST.
        mPendingChange = change;
        // Adjacent pages scroll smoothly; a wrap across the list jumps without animation.
        mViewPager.setCurrentItem(target, Math.abs(target - mViewPager.getCurrentItem()) == 1);
    }

    private void onDiscSelected(int position) {
        int previous = mCurrentIndex;
        mCurrentIndex = position;
        // A silent move only records the index. It also drops any stored direction, so a later
        // swipe is not mislabeled.
        if (mSilent) {
            mPendingChange = null;
            return;
        }
        MusicChangedStatus change = mPendingChange != null ? mPendingChange
                : (position > previous ? MusicChangedStatus.NEXT : MusicChangedStatus.LAST);
        mPendingChange = null;
        if (mState == MusicChangedStatus.PLAY) {
            // startTurning on a new disc stops the old animation first and resets that disc to 0
            // degrees.
            startTurning();
        } else {
            stopTurning();
        }
        notifyMusicInfo();
        notifyChanged(change);
    }

    private void notifyMusicInfo() {
        // Nothing is sent for an empty queue or without a listener.
        if (mPlayInfo == null || mCurrentIndex < 0 || mCurrentIndex >= mItems.size()) {
            return;
        }
        PlayQueueItem item = mItems.get(mCurrentIndex);
        mPlayInfo.onMusicInfoChanged(item.getTitle(), item.getUploader());
        mPlayInfo.onMusicPicChanged(item.getThumbnailUrl());
    }

    private void notifyChanged(MusicChangedStatus status) {
        if (mPlayInfo != null) {
            mPlayInfo.onMusicChanged(status);
        }
    }

    private int clampIndex(int index) {
        // An empty list gives 0, which notifyMusicInfo then ignores because it is out of range.
        if (mItems.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    private void startTurning() {
        // Looks up the disc by mCurrentIndex, so the index must be updated before this call.
        View disc = mDiscs.get(mCurrentIndex);
        if (disc == null) {
            // The page is not built yet; it starts turning when it is.
            return;
        }
        // The same disc keeps its animator: a paused one resumes at its angle, and a stopped one
        // starts again.
        if (mAnimator != null && mAnimatedDisc == disc) {
            if (mAnimator.isPaused()) {
                mAnimator.resume();
            } else if (!mAnimator.isRunning()) {
                mAnimator.start();
            }
            return;
        }
        stopTurning();
        mAnimatedDisc = disc;
        // Turns from the disc's current angle through one more full turn, repeating forever at
        // constant speed.
        mAnimator = ObjectAnimator.ofFloat(disc, View.ROTATION, disc.getRotation(), disc.getRotation() + 360f);
        mAnimator.setDuration(TURN_DURATION_MS);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    private void stopTurning() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mAnimatedDisc != null) {
            // Puts the stopped disc back upright, so a disc shown again does not keep an old
            // angle.
            mAnimatedDisc.setRotation(0f);
            mAnimatedDisc = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels without resetting the rotation. The next startTurning builds a fresh animator
        // from the disc's current angle.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mAnimatedDisc = null;
        super.onDetachedFromWindow();
    }

    /**
     * One disc: a dark record with a ring and the cover in its middle.
     */
    static FrameLayout createDisc(Context context, ImageView cover) {
        FrameLayout page = new FrameLayout(context);
        FrameLayout disc = new FrameLayout(context);
        GradientDrawable record = new GradientDrawable();
        record.setShape(GradientDrawable.OVAL);
        record.setColor(0xFF111111);
        // The ring is 6dp wide, for example 12 px at density 2.0.
        record.setStroke((int) (6 * context.getResources().getDisplayMetrics().density), 0x33FFFFFF);
        disc.setBackground(record);
        // Both children start at size 0 and stay invisible until the first layout pass sizes them.
        disc.addView(cover, new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
        page.addView(disc, new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
        // Disc and cover are square; their sizes follow the page once it is laid out.
        page.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The disc takes 85% of the page's shorter side; for a 1000 x 800 page that is 680
                // px, and the cover gets 62% of it, 421 px.
                int size = (int) (Math.min(right - left, bottom - top) * 0.85f);
                View d = ((ViewGroup) v).getChildAt(0);
                ViewGroup.LayoutParams dl = d.getLayoutParams();
                // Setting layout params triggers another layout. The size comparison stops this
                // from repeating once the size is set, and a 0-sized page is skipped.
                if (size > 0 && dl.width != size) {
                    dl.width = size;
                    dl.height = size;
                    d.setLayoutParams(dl);
                    View c = ((ViewGroup) d).getChildAt(0);
                    ViewGroup.LayoutParams cl = c.getLayoutParams();
                    cl.width = (int) (size * 0.62f);
                    cl.height = cl.width;
                    c.setLayoutParams(cl);
                }
            }
        });
        return page;
    }

    private class DiscPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            CircleImageView cover = new CircleImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover loads the item's thumbnail, with the default music icon as the fallback
            // image.
            GlideUtil.setImageDefault(context, cover, mItems.get(position).getThumbnailUrl(), R.drawable.icon_def_music);
            FrameLayout page = createDisc(context, cover);
            container.addView(page);
            // Stores the inner disc, not the page, because the disc is the view that rotates.
            mDiscs.put(position, page.getChildAt(0));
            // Covers the case where play or a selection came before this page existed.
            if (position == mCurrentIndex && mState == MusicChangedStatus.PLAY) {
                startTurning();
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View page = (View) object;
            View disc = ((ViewGroup) page).getChildAt(0);
            // The animator of a destroyed page is stopped, and its disc is reset.
            if (disc == mAnimatedDisc) {
                stopTurning();
            }
            // Removes the entry only if it still points to this disc, since a newer page at the
            // same position may already have replaced it.
            if (mDiscs.get(position) == disc) {
                mDiscs.remove(position);
            }
            container.removeView(page);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tells the pager to drop and rebuild every page on each data change, so covers follow
            // the current list.
            return POSITION_NONE;
        }
    }

    /**
     * PLAY, PAUSE and STOP mirror the playback calls; NEXT and LAST report moves to another disc.
     */
    public enum MusicChangedStatus {
        PLAY, PAUSE, NEXT, LAST, STOP
    }

    public interface IPlayInfo {
        /** Title and uploader of the item now shown. */
        void onMusicInfoChanged(String songname, String uploader);

        /** Cover address of the item now shown. */
        void onMusicPicChanged(String url);

        /**
         * Receives PLAY, PAUSE or STOP from the playback calls, and NEXT or LAST after a move.
         * Moves made by setMusicDataList or selectOnePlay are not reported.
         */
        void onMusicChanged(MusicChangedStatus status);
    }
}
