/*
 * Counts down to an end time fixed by start(), reporting through onTick and onFinish. The tick
 * Runnable reposts itself on a main-looper Handler, and start, cancel and each tick lock the timer
 * and share the cancelled flag.
 */
package com.music.vozee.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Count-down on the main thread, ticking every interval until the total time has passed.
 * cancel() stops it without onFinish; start() restarts it from the full time.
 */
public abstract class MyCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private long mStopTimeInFuture;
    private boolean mCancelled = true;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized MyCountDownTimer start() {
        mCancelled = false;
        // Drops a tick still queued from an earlier run so a restart never leaves two chains
        // running.
        mHandler.removeCallbacks(mTick);
        // A zero or negative total calls onFinish at once, on the caller's thread, with no onTick.
        if (mMillisInFuture <= 0) {
            mCancelled = true;
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            synchronized (MyCountDownTimer.this) {
                // Covers a tick that was already dequeued when cancel() ran.
                if (mCancelled) {
                    return;
                }
                long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    mCancelled = true;
                    onFinish();
                    return;
                }
                long tickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                long tickDuration = SystemClock.elapsedRealtime() - tickStart;
                long delay;
                // Example: interval 1000 with 2500 ms spent in onTick gives -1500, raised to 500,
                // so missed ticks are skipped rather than queued; near the end the wait is only
                // the time left.
                if (millisLeft < mCountdownInterval) {
                    delay = millisLeft - tickDuration;
                } else {
                    delay = mCountdownInterval - tickDuration;
                    while (delay < 0) {
                        delay += mCountdownInterval;
                    }
                }
                mHandler.postDelayed(this, Math.max(0, delay));
            }
        }
    };
}
