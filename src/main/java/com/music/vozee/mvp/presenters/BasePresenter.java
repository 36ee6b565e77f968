package com.music.vozee.mvp.presenters;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view of one screen and the subscriptions the presenter starts for it. detachView()
 * cancels every subscription and drops the view, so callbacks arriving later find mvpView null.
 */
public class BasePresenter<V> {

    protected V mvpView;
    private CompositeSubscription mCompositeSubscription;
    private CompositeDisposable mCompositeDisposable;

    public BasePresenter(V mvpView) {
        attachView(mvpView);
        subjectEvents();
    }

    /**
     * Place for a presenter's RxBus subscriptions (added with addSubscription), made when the
     * presenter is created. Subclass fields set in the subclass constructor are not yet set here,
     * so handlers should only read them when an event arrives.
     */
    protected void subjectEvents() {
    }

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
        onUnsubscribe();
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    /**
     * Cancels every subscription added so far. The presenter can add new ones afterwards.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        mCompositeSubscription = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
    }

    public void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Subscribes the subscriber to the stream and keeps the subscription until detachView.
     */
    public <T> void addSubscription(Observable<T> observable, rx.Subscriber<T> subscriber) {
        addSubscription(observable.subscribe(subscriber));
    }

    /**
     * Runs the request on the io scheduler and delivers it on the main thread. The request is
     * cancelled by detachView; the subscriber then gets no further calls.
     */
    public <T> void addSubscription(Flowable<T> flowable, final org.reactivestreams.Subscriber<T> subscriber) {
        DisposableSubscriber<T> wrapper = new DisposableSubscriber<T>() {
            @Override
            protected void onStart() {
                // The subscriber decides how much to request, as with a direct subscription.
                subscriber.onSubscribe(new org.reactivestreams.Subscription() {
                    @Override
                    public void request(long n) {
                        requestMore(n);
                    }

                    @Override
                    public void cancel() {
                        dispose();
                    }
                });
            }

            private void requestMore(long n) {
                request(n);
            }

            @Override
            public void onNext(T t) {
                subscriber.onNext(t);
            }

            @Override
            public void onError(Throwable t) {
                subscriber.onError(t);
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        };
        addSubscription(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(wrapper));
    }

    public void addSubscription(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
}
