/*
 * Keeps the cues in mSubtitles and lays out each one twice, at the normal and at the current text
 * size. mOffset places the list relative to the centre line, and centers() caches each cue's
 * middle so that centerOf and lineAtOffset can convert between a cue and an offset. updateTime and
 * the end of a drag move mOffset through a ValueAnimator, while onScroll changes it directly.
 * Layouts need a width, so they are rebuilt on size, text-size or cue changes, and the offset is
 * then reset to the current cue.
 */
package com.music.vozee.view.SrtView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.avery.subtitle.model.Subtitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scrolling subtitle list, like a lyrics view: the cue at the playback time is centred and drawn
 * larger. When dragging is enabled the user can scroll the list by hand; a time line then marks
 * the centred cue, and its play button (at the right end of the line) hands that cue's start time
 * to the OnPlayClickListener. A drag left alone for IDLE_RESUME_MS resumes with time -100.
 */
public class SrtView extends View {

    /**
     * How long the time line stays up after a drag ends before mIdleResume hides it and scrolls
     * back to the playing cue.
     */
    private static final long IDLE_RESUME_MS = 4000;
    /**
     * Duration of every animated scroll.
     */
    private static final long SCROLL_ANIM_MS = 300;
    /** Time passed to onPlayClick when the user leaves the drag without picking a cue. */
    private static final long NO_TIME = -100;

    /**
     * Null cues are filtered out on load, so every entry can be dereferenced.
     */
    private final List<Subtitle> mSubtitles = new ArrayList<>();
    /**
     * Indexed like mSubtitles; stays empty while the view has no width.
     */
    private final List<StaticLayout> mLayouts = new ArrayList<>();
    /**
     * The same cues laid out with mCurrentPaint; only the entry at mCurrentLine is drawn from this
     * list.
     */
    private final List<StaticLayout> mCurrentLayouts = new ArrayList<>();

    private final TextPaint mNormalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCurrentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTimeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mPlayRect = new RectF();
    private final Path mPlayPath = new Path();

    private final float mDensity;
    private float mDividerHeight;
    private int mLayoutWidth;

    /**
     * Index of the playing cue, set by updateTime or by a pick; it is 0 for an empty list.
     */
    private int mCurrentLine;
    private float[] mCenters;
    /**
     * The mCurrentLine value the cache was built for; -1 forces a build on first use.
     */
    private int mCentersLine = -1;
    /** Scroll position: distance of the list's top above the view's centre line. */
    private float mOffset;
    /**
     * The running scroll animation; it is cancelled before a new one starts and on touch down, so
     * two animations never write mOffset at once.
     */
    private ValueAnimator mScrollAnimator;

    /**
     * mDraggable allows touch scrolling; mDragging is true from the first scroll event until the
     * finger lifts; mShowTimeLine stays on after the drag until a pick or the idle timeout.
     */
    private boolean mDraggable;
    private boolean mDragging;
    private boolean mShowTimeLine;
    private OnPlayClickListener mOnPlayClickListener;
    private final GestureDetector mGestureDetector;

    /**
     * Posted when a drag ends. If a new drag is running or the time line is already gone it does
     * nothing; otherwise it returns to the playing cue and reports NO_TIME.
     */
    private final Runnable mIdleResume = new Runnable() {
        @Override
        public void run() {
            if (mShowTimeLine && !mDragging) {
                mShowTimeLine = false;
                smoothScrollTo(mCurrentLine);
                if (mOnPlayClickListener != null) {
                    mOnPlayClickListener.onPlayClick(NO_TIME);
                }
            }
        }
    };

    public SrtView(Context context) {
        this(context, null);
    }

    public SrtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SrtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        // Sizes are dp times density; cue text also follows the user's font scale, but the time
        // label does not.
        mDividerHeight = 16 * mDensity;
        mNormalPaint.setColor(0x99FFFFFF);
        mNormalPaint.setTextSize(14 * mDensity * getResources().getConfiguration().fontScale);
        mCurrentPaint.setColor(0xFFFFFFFF);
        mCurrentPaint.setTextSize(16 * mDensity * getResources().getConfiguration().fontScale);
        mTimeLinePaint.setColor(0x80FFFFFF);
        mTimeLinePaint.setStrokeWidth(1 * mDensity);
        mTimePaint.setColor(0xCCFFFFFF);
        mTimePaint.setTextSize(11 * mDensity);
        mPlayPaint.setColor(0xFFFFFFFF);
        mPlayPaint.setStyle(Paint.Style.FILL);
        mGestureDetector = new GestureDetector(context, new DragListener());
        // Long press is off so that a held finger still turns into a scroll.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Shows the cues (replacing earlier ones) from the first one.
     */
    public void onLrcLoaded(List<Subtitle> subtitles) {
        // A running animation would keep writing offsets computed for the old cues.
        cancelScroll();
        mSubtitles.clear();
        if (subtitles != null) {
            for (Subtitle s : subtitles) {
                if (s != null) {
                    mSubtitles.add(s);
                }
            }
        }
        mCurrentLine = 0;
        mShowTimeLine = false;
        // With zero width this builds nothing, and onSizeChanged builds the layouts later.
        buildLayouts();
        mOffset = centerOf(0);
        invalidate();
    }

    /**
     * Moves the highlight to the cue shown at the time (milliseconds) and centres it, unless the
     * user is scrolling by hand.
     */
    public void updateTime(long timeMillis) {
        if (mSubtitles.isEmpty()) {
            return;
        }
        int line = findLine(timeMillis);
        if (line != mCurrentLine) {
            mCurrentLine = line;
            // During a drag, or while the time line shows, only the highlight moves; the list
            // stays where the user left it.
            if (!mShowTimeLine && !mDragging) {
                smoothScrollTo(line);
            } else {
                invalidate();
            }
        }
    }

    /**
     * Text size of the current cue, in pixels.
     */
    public void setCurrentTextSize(float size) {
        mCurrentPaint.setTextSize(size);
        // Both layout sets are rebuilt because the cue centres depend on their heights; the offset
        // jumps to the current cue without animation.
        buildLayouts();
        mOffset = centerOf(mCurrentLine);
        invalidate();
    }

    /**
     * Text size of the other cues, in pixels.
     */
    public void setNormalTextSize(float size) {
        mNormalPaint.setTextSize(size);
        buildLayouts();
        mOffset = centerOf(mCurrentLine);
        invalidate();
    }

    /**
     * Lets the user scroll the cues by hand. The listener is told when a drag starts (onPause) and
     * which cue's start time was picked (onPlayClick).
     */
    public void setDraggable(boolean draggable, OnPlayClickListener listener) {
        mDraggable = draggable;
        mOnPlayClickListener = listener;
        if (!draggable) {
            mShowTimeLine = false;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes the line breaks, so the layouts and cue centres are rebuilt and the
        // current cue is centred again.
        buildLayouts();
        mOffset = centerOf(mCurrentLine);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        if (mSubtitles.isEmpty() || mLayouts.isEmpty()) {
            return;
        }
        // While the time line shows, the cue nearest the centre line is the one highlighted and
        // whose time is shown; otherwise the playing cue is.
        int highlight = mShowTimeLine ? lineAtOffset(mOffset) : mCurrentLine;
        float top = centerY - mOffset;
        for (int i = 0; i < mLayouts.size(); i++) {
            // The playing cue is drawn from the larger layouts, which match the heights centers()
            // used.
            StaticLayout layout = i == mCurrentLine ? mCurrentLayouts.get(i) : mLayouts.get(i);
            float h = layout.getHeight();
            // Only cues overlapping the visible height are drawn, but every height is still added
            // to top so that later cues land in the right place.
            if (top + h >= 0 && top <= getHeight()) {
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                // The cue under the time line is drawn brighter by recolouring the layout's paint
                // for this draw and restoring the old colour afterwards.
                if (mShowTimeLine && i == highlight && i != mCurrentLine) {
                    int old = layout.getPaint().getColor();
                    layout.getPaint().setColor(0xDDFFFFFF);
                    layout.draw(canvas);
                    layout.getPaint().setColor(old);
                } else {
                    layout.draw(canvas);
                }
                canvas.restore();
            }
            top += h + mDividerHeight;
        }

        if (mShowTimeLine) {
            float playSize = 20 * mDensity;
            float right = getWidth() - getPaddingRight();
            // The play button is a 20dp square at the right edge, centred on the centre line;
            // onSingleTapUp hit-tests this rect.
            mPlayRect.set(right - playSize, centerY - playSize / 2, right, centerY + playSize / 2);
            String time = formatTime(mSubtitles.get(highlight).start == null ? 0 : mSubtitles.get(highlight).start.mseconds);
            canvas.drawText(time, getPaddingLeft(), centerY - 4 * mDensity, mTimePaint);
            canvas.drawLine(getPaddingLeft() + mTimePaint.measureText(time) + 6 * mDensity, centerY,
                    mPlayRect.left - 6 * mDensity, centerY, mTimeLinePaint);
            mPlayPath.reset();
            // A right-pointing triangle inset within mPlayRect.
            mPlayPath.moveTo(mPlayRect.left + playSize * 0.25f, mPlayRect.top + playSize * 0.15f);
            mPlayPath.lineTo(mPlayRect.right - playSize * 0.1f, centerY);
            mPlayPath.lineTo(mPlayRect.left + playSize * 0.25f, mPlayRect.bottom - playSize * 0.15f);
            mPlayPath.close();
            canvas.drawPath(mPlayPath, mPlayPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without dragging enabled, or with no cues, touches get View's default handling.
        if (!mDraggable || mSubtitles.isEmpty()) {
            return super.onTouchEvent(event);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mDragging) {
                mDragging = false;
                // Snaps to the cue under the time line and waits for a pick.
                smoothScrollToOffset(centerOf(lineAtOffset(mOffset)));
                // Restarts the idle timer so it counts from this lift and not from an earlier
                // drag.
                removeCallbacks(mIdleResume);
                postDelayed(mIdleResume, IDLE_RESUME_MS);
            }
            if (getParent() != null) {
                // Lets parent scroll containers intercept touches again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Keeps claiming the gesture while dragging or while the time line is up, so a tap on the
        // play button reaches the detector.
        return handled || mDragging || mShowTimeLine || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending idle callback and the animation so neither runs on a detached view.
        removeCallbacks(mIdleResume);
        cancelScroll();
        super.onDetachedFromWindow();
    }

    private class DragListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any animated scroll at its current offset; returning true makes the
            // detector deliver the rest of the gesture.
            cancelScroll();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mDragging) {
                // On the first scroll event of a drag, onPause fires only if the time line was not
                // already up, so a second drag during the idle wait does not pause again.
                mDragging = true;
                removeCallbacks(mIdleResume);
                if (!mShowTimeLine) {
                    mShowTimeLine = true;
                    if (mOnPlayClickListener != null) {
                        mOnPlayClickListener.onPause();
                    }
                }
                if (getParent() != null) {
                    // Stops a parent scroll view from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            float max = centerOf(mLayouts.size() - 1);
            // distanceY is positive when the finger moves up, so the offset grows and later cues
            // move to the centre. The offset is clamped between the first and last cue centres: at
            // offset 100 with the last centre at 400, a 50px upward move gives 150.
            mOffset = Math.max(centerOf(0), Math.min(max, mOffset + distanceY));
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mShowTimeLine) {
                // The tap target extends 8dp beyond the drawn button on every side.
                float slop = 8 * mDensity;
                if (e.getX() >= mPlayRect.left - slop && e.getX() <= mPlayRect.right + slop
                        && e.getY() >= mPlayRect.top - slop && e.getY() <= mPlayRect.bottom + slop) {
                    int line = lineAtOffset(mOffset);
                    Subtitle subtitle = mSubtitles.get(line);
                    long time = subtitle.start == null ? 0 : subtitle.start.mseconds;
                    // With no listener the pick is always taken; if the listener returns false,
                    // the time line stays up and the idle timer keeps running.
                    boolean accepted = mOnPlayClickListener == null || mOnPlayClickListener.onPlayClick(time);
                    if (accepted) {
                        removeCallbacks(mIdleResume);
                        mShowTimeLine = false;
                        mCurrentLine = line;
                        smoothScrollTo(line);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    private void buildLayouts() {
        mCenters = null;
        mLayouts.clear();
        mCurrentLayouts.clear();
        // Layouts span the width inside the padding; onDraw shifts them by the left padding.
        mLayoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mLayoutWidth <= 0) {
            return;
        }
        for (Subtitle s : mSubtitles) {
            String text = s.content == null ? "" : s.content.trim();
            mLayouts.add(makeLayout(text, mNormalPaint));
            mCurrentLayouts.add(makeLayout(text, mCurrentPaint));
        }
    }

    @SuppressWarnings("deprecation")
    private StaticLayout makeLayout(String text, TextPaint paint) {
        // An empty cue becomes a single space so that it still takes one line of height.
        return new StaticLayout(TextUtils.isEmpty(text) ? " " : text, paint, mLayoutWidth,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    private float lineHeight(int i) {
        // The current cue's height comes from the larger layout; indexes past the lists count as
        // 0.
        if (i == mCurrentLine && i < mCurrentLayouts.size()) {
            return mCurrentLayouts.get(i).getHeight();
        }
        return i < mLayouts.size() ? mLayouts.get(i).getHeight() : 0;
    }

    /**
     * Offset that puts the middle of cue i on the centre line.
     */
    private float centerOf(int line) {
        float[] centers = centers();
        // Before layout, or with no cues, every offset is 0; a line past the end is clamped to the
        // last cue.
        if (centers.length == 0 || line < 0) {
            return 0;
        }
        return centers[Math.min(line, centers.length - 1)];
    }

    /**
     * The cue whose middle is nearest the centre line at the offset.
     */
    private int lineAtOffset(float offset) {
        float[] centers = centers();
        if (centers.length == 0) {
            return 0;
        }
        // Binary search for the first centre not below the offset, after which the earlier
        // neighbour wins if it is as close or closer. For centres 10, 50, 90 and offset 65, lo
        // stops at 2 (90), and |50 - 65| = 15 is not more than |90 - 65| = 25, so cue 1 is chosen.
        int lo = 0;
        int hi = centers.length - 1;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (centers[mid] < offset) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        if (lo > 0 && Math.abs(centers[lo - 1] - offset) <= Math.abs(centers[lo] - offset)) {
            return lo - 1;
        }
        return lo;
    }

    /**
     * Middle of every cue measured from the list's top; rebuilt when the layouts or the current
     * cue (drawn larger) change.
     */
    private float[] centers() {
        // The cache is stale after buildLayouts sets it to null, and whenever mCurrentLine
        // changes, because the current cue's taller layout shifts every later centre.
        if (mCenters == null || mCentersLine != mCurrentLine) {
            mCenters = new float[mLayouts.size()];
            float y = 0;
            for (int i = 0; i < mLayouts.size(); i++) {
                float h = lineHeight(i);
                // For heights 40 and 60 with a 16px divider, the centres are 20 and 40 + 16 + 30 =
                // 86.
                mCenters[i] = y + h / 2f;
                y += h + mDividerHeight;
            }
            mCentersLine = mCurrentLine;
        }
        return mCenters;
    }

    /**
     * Last cue starting at or before the time; the first cue before any starts.
     */
    private int findLine(long time) {
        int line = 0;
        for (int i = 0; i < mSubtitles.size(); i++) {
            Subtitle s = mSubtitles.get(i);
            // Assumes the cues are sorted by start: the scan ends at the first cue starting after
            // the time, and cues with a null start are passed over. For starts 0, 2000, 5000 and
            // time 3000 the result is cue 1.
            if (s.start != null && s.start.mseconds <= time) {
                line = i;
            } else if (s.start != null) {
                break;
            }
        }
        return line;
    }

    private void smoothScrollTo(int line) {
        smoothScrollToOffset(centerOf(line));
    }

    private void smoothScrollToOffset(float target) {
        cancelScroll();
        // Animates from the current offset, so an interrupted scroll carries on from where it
        // stopped.
        mScrollAnimator = ValueAnimator.ofFloat(mOffset, target);
        mScrollAnimator.setDuration(SCROLL_ANIM_MS);
        mScrollAnimator.setInterpolator(new DecelerateInterpolator());
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mScrollAnimator.start();
    }

    private void cancelScroll() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    private static String formatTime(long millis) {
        // Minutes become hours only from 60 up: 3725000 ms gives "1:02:05" and 65000 gives
        // "01:05".
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        if (minutes >= 60) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", minutes / 60, minutes % 60, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }

    public interface OnPlayClickListener {
        /**
         * The user picked the cue starting at time (ms), or left the drag (time -100). Returns
         * true when the pick was taken.
         */
        boolean onPlayClick(long time);

        /** The user started scrolling the cues by hand. */
        void onPause();
    }
}
