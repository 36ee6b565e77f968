package com.shapps.mintubeapp.utils;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. Any object can be posted; subscribers receive only events posted after
 * they subscribed, on the posting thread unless they observe elsewhere.
 */
public class RxBus {

    private static volatile RxBus sInstance;

    private final Subject<Object, Object> mBus;

    private RxBus() {
        mBus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        if (event != null) {
            mBus.onNext(event);
        }
    }

    public Observable<Object> toObservable() {
        return mBus;
    }

    /**
     * Only the events of the given type.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    public boolean hasObservers() {
        return mBus.hasObservers();
    }

    /**
     * End subscriber for bus chains whose work is done in doOnNext. An error in the chain is
     * printed instead of being thrown as OnErrorNotImplementedException.
     */
    public static <T> Subscriber<T> defaultSubscriber() {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(T o) {
            }
        };
    }
}
