/*
 * Keeps its own copy of the play queue in mItems and shows one disc per song in a ViewPager whose
 * adapter builds pages on demand and records each page's disc view in mDiscs by position. Public
 * calls (setMusicDataList, selectOnePlay, next, last, play, pause, stop) change mCurrentIndex and
 * mState. Every page selection goes through onDiscSelected, which reads mSilent and mPendingChange
 * to decide whether to report the move and in which direction. One ObjectAnimator at a time spins
 * the disc at mCurrentIndex; mAnimatedDisc ties it to that disc, so the spin can be resumed, or
 * reset to zero rotation when the disc changes or its page is destroyed.
 */
package com.music.vozee.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;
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
import com.music.vozee.localplayer.Music;
import com.music.vozee.localplayer.utils.CoverLoader;
import com.music.vozee.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turning record of the local player. Each song of the list is one disc showing its embedded or
 * album cover in a swipeable pager; the current disc turns while playing. Swiping to another disc,
 * or next()/last(), reports NEXT or LAST to the IPlayInfo listener with the new song's title,
 * artist and cover path; setMusicDataList moves to a song without reporting a change.
 */
public class LocalDiscView extends RelativeLayout {

    /**
     * One full turn of the disc takes 20 seconds, and the animation repeats without end.
     */
    private static final long TURN_DURATION_MS = 20000;

    private final ViewPager mViewPager;
    private final DiscPagerAdapter mAdapter = new DiscPagerAdapter();
    private final List<Music> mItems = new ArrayList<>();
    /**
     * Disc views of the pages the pager has built, keyed by queue position; only live pages are
     * present, so a lookup may return null.
     */
    private final SparseArray<View> mDiscs = new SparseArray<>();

    private IPlayInfo mPlayInfo;
    private MusicChangedStatus mState = MusicChangedStatus.STOP;
    /**
     * The animator and the disc it rotates, kept as a pair so startTurning can resume the same
     * disc instead of building a new spin.
     */
    private ObjectAnimator mAnimator;
    private View mAnimatedDisc;

    /**
     * Index of the shown song, kept in step with the pager's selection by onDiscSelected and the
     * public selectors; notifyMusicInfo reads the song from it.
     */
    private int mCurrentIndex;
    /** True while the pager is moved by code that must not report NEXT or LAST. */
    private boolean mSilent;
    /** Direction asked for by next() or last(); null for a swipe. */
    private MusicChangedStatus mPendingChange;

    public LocalDiscView(Context context) {
        this(context, null);
    }

    public LocalDiscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalDiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // Gives the code-built pager an id, because views without one do not save their state.
        mViewPager.setId(View.generateViewId());
        mViewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change, whether from a swipe or from setCurrentItem, ends up here.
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
    public void setMusicDataList(List<Music> items, int index) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Any spin belongs to the old pages, so it is stopped and that disc's rotation is reset
        // before the pages go.
        stopTurning();
        mDiscs.clear();
        // Suppresses the report onDiscSelected would make for the adapter swap and setCurrentItem
        // below.
        mSilent = true;
        // Detaching and re-attaching the adapter makes the pager drop every page and build them
        // again from the new mItems.
        mViewPager.setAdapter(null);
        mAdapter.notifyDataSetChanged();
        // Example: with 3 items, index 5 becomes 2 and -1 becomes 0; an empty list gives 0, which
        // notifyMusicInfo then ignores.
        mCurrentIndex = clampIndex(index);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentIndex, false);
        mSilent = false;
        // Title, artist and cover are reported, but onMusicChanged is not, so the caller learns of
        // the song without a NEXT or LAST.
        notifyMusicInfo();
    }

    /**
     * Shows the disc of the item, found by identity, equality or id, without reporting a change.
     */
    public void selectOnePlay(Music item) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            Music it = mItems.get(i);
            // Matches the same object, an equal one, or one with the same song id; the first match
            // in queue order wins.
            if (it == item || it.equals(item) || it.getSongId() == item.getSongId()) {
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
        // The pager is moved only for a different page, and then silently, so onDiscSelected does
        // not report NEXT or LAST.
        if (index != mViewPager.getCurrentItem()) {
            mSilent = true;
            mViewPager.setCurrentItem(index, false);
            mSilent = false;
        }
        mCurrentIndex = index;
        notifyMusicInfo();
        // A silent move starts no spin in onDiscSelected, so a playing state starts it on the new
        // disc here.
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
        // setMusicDataList clears mItems before copying from its argument, so it must get a
        // separate list, not mItems itself.
        List<Music> copy = new ArrayList<>(mItems);
        // setMusicDataList stops the spin but leaves mState as it is; when that was PLAY, play()
        // starts the new current disc turning and reports PLAY again.
        MusicChangedStatus state = mState;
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
        // Pausing keeps the animator and its angle, so startTurning can resume the same disc where
        // it stopped.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.pause();
        }
        notifyChanged(MusicChangedStatus.PAUSE);
    }

    public void stop() {
        mState = MusicChangedStatus.STOP;
        // Stopping discards the animator and turns the disc back to zero rotation.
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
        // Wraps around: with 4 items and item 3 shown, the target is (3 + 1) % 4 = 0.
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
        // Adding count before the modulo keeps the result non-negative: with 4 items and item 0
        // shown, (0 - 1 + 4) % 4 = 3.
        int target = (mViewPager.getCurrentItem() - 1 + count) % count;
        moveTo(target, MusicChangedStatus.LAST);
    }

    private void moveTo(int target, MusicChangedStatus change) {
        // The target equals the current item only when the queue holds one song, because next and
        // last otherwise step to a different index.
        if (target == mViewPager.getCurrentItem()) {
            // A single disc: the same item starts again.
            mCurrentIndex = target;
            notifyMusicInfo();
            notifyChanged(change);
            return;
        }
        // Stored so onDiscSelected reports the asked direction; this matters on a wrap, where
        // going from the last disc to the first is NEXT although the position falls.
        mPendingChange = change;
        // Only a step to a neighbouring page is animated; a wrap across the list jumps straight
        // there.
        mViewPager.setCurrentItem(target, Math.abs(target - mViewPager.getCurrentItem()) == 1);
    }

    private void onDiscSelected(int position) {
        int previous = mCurrentIndex;
        mCurrentIndex = position;
        // A silent move only updates the index, and any pending direction is dropped so it cannot
        // carry over to a later swipe.
        if (mSilent) {
            mPendingChange = null;
            return;
        }
        // A swipe leaves no pending direction, so it is read from the positions: a higher position
        // is NEXT, a lower one LAST.
        MusicChangedStatus change = mPendingChange != null ? mPendingChange
                : (position > previous ? MusicChangedStatus.NEXT : MusicChangedStatus.LAST);
        mPendingChange = null;
        // startTurning also stops and resets the old disc when the new disc differs; when not
        // playing, any leftover spin is stopped.
        if (mState == MusicChangedStatus.PLAY) {
            startTurning();
        } else {
            stopTurning();
        }
        notifyMusicInfo();
        notifyChanged(change);
    }

    private void notifyMusicInfo() {
        // Nothing is reported when there is no listener or the index lies outside the queue, as
        // after an empty setMusicDataList.
        if (mPlayInfo == null || mCurrentIndex < 0 || mCurrentIndex >= mItems.size()) {
            return;
        }
        Music item = mItems.get(mCurrentIndex);
        mPlayInfo.onMusicInfoChanged(item.getTitle(), item.getArtist());
        mPlayInfo.onMusicPicChanged(item.getCoverPath());
    }

    private void notifyChanged(MusicChangedStatus status) {
        if (mPlayInfo != null) {
            mPlayInfo.onMusicChanged(status);
        }
    }

    private int clampIndex(int index) {
        if (mItems.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    private void startTurning() {
        // Only a built page can turn; instantiateItem calls this again when the current page
        // appears during play.
        View disc = mDiscs.get(mCurrentIndex);
        if (disc == null) {
            // The page is not built yet; it starts turning when it is.
            return;
        }
        // For the same disc, a paused spin is resumed and a stopped one is started again on the
        // existing animator.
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
        // A new spin starts from the disc's present angle and turns a full 360 degrees per cycle.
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
            mAnimatedDisc.setRotation(0f);
            mAnimatedDisc = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the spin when the view leaves the window; the next startTurning builds a new
        // animator.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mAnimatedDisc = null;
        super.onDetachedFromWindow();
    }

    /**
     * Shows the cover of the song with the given media id again, e.g. after its tags were read.
     */
    public void changeImg(int songId) {
        for (int i = 0; i < mItems.size(); i++) {
            // Compares each song id, narrowed to int, with the given id; every matching item whose
            // page is built gets its cover bound again.
            if ((int) mItems.get(i).getSongId() == songId) {
                View disc = mDiscs.get(i);
                // Only a disc whose first child is an ImageView is updated.
                if (disc instanceof ViewGroup && ((ViewGroup) disc).getChildAt(0) instanceof ImageView) {
                    bindCover((ImageView) ((ViewGroup) disc).getChildAt(0), mItems.get(i));
                }
            }
        }
    }

    private static void bindCover(ImageView cover, Music music) {
        // Falls back to the default music icon when no thumbnail bitmap is returned.
        Bitmap bitmap = CoverLoader.getInstance().loadThumbnail(music);
        if (bitmap != null) {
            cover.setImageBitmap(bitmap);
        } else {
            cover.setImageResource(R.drawable.icon_def_music);
        }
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
            bindCover(cover, mItems.get(position));
            FrameLayout page = DiscView.createDisc(context, cover);
            container.addView(page);
            // Records the page's first child as the view to rotate, so the spin turns the disc
            // rather than the whole page.
            mDiscs.put(position, page.getChildAt(0));
            // A page built during play for the current song starts turning here, because
            // startTurning found no disc for it earlier.
            if (position == mCurrentIndex && mState == MusicChangedStatus.PLAY) {
                startTurning();
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View page = (View) object;
            View disc = ((ViewGroup) page).getChildAt(0);
            // A destroyed page must not keep spinning, so its spin is stopped and its rotation
            // reset.
            if (disc == mAnimatedDisc) {
                stopTurning();
            }
            // The entry is removed only if it still points to this disc, so a newer page stored at
            // the same position is kept.
            if (mDiscs.get(position) == disc) {
                mDiscs.remove(position);
            }
            container.removeView(page);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // old ones.
            return POSITION_NONE;
        }
    }

    /**
     * PLAY, PAUSE and STOP report the playback state; NEXT and LAST report a change of song.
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
         * Called with the new state on play, pause and stop, and with NEXT or LAST when the shown
         * song changes through a swipe, next or last.
         */
        void onMusicChanged(MusicChangedStatus status);
    }
}
