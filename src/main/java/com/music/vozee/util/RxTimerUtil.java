package com.music.vozee.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One app-wide timer on the main thread. Starting a timer does not stop the previous one; call
 * cancel() first when only the latest should fire.
 */
public class RxTimerUtil {

    private static Disposable mDisposable;

    public interface IRxNext {
        void doNext(long number);
    }

    /**
     * Calls next once, milliseconds from now.
     */
    public static void timer(long milliseconds, final IRxNext next) {
        mDisposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Calls next every milliseconds, the first time after one period, and stops after times calls.
     * A times of 0 or less repeats until cancel().
     */
    public static void interval(long milliseconds, long times, final IRxNext next) {
        Observable<Long> source = Observable.interval(milliseconds, milliseconds, TimeUnit.MILLISECONDS);
        if (times > 0) {
            source = source.take(times);
        }
        mDisposable = source
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Stops the timer started last.
     */
    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }
}
