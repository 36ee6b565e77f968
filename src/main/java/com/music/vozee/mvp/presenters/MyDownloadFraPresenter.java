/*
 * Loads local video files for the downloads screen on an IO thread and reports them to the view on
 * the main thread. Both public methods run the same repository query and differ only in how they
 * report it. getLocalVideos turns an error into an empty list for onLocalVideoFinish, while
 * getDownloaded sends the error message to onDownloadedFailed. The context is held weakly, so once
 * it has been collected each method returns without querying.
 */
package com.music.vozee.mvp.presenters;

import android.content.Context;

import com.music.vozee.data.AppRepository;
import com.music.vozee.mvp.views.IMyDownloadFraView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDownloadFraPresenter extends BasePresenter<IMyDownloadFraView> {

    /**
     * A weak reference, so the presenter does not keep the context alive. It is read again on each
     * call.
     */
    private WeakReference<Context> reference;

    public MyDownloadFraPresenter(Context context, IMyDownloadFraView mvpView) {
        super(mvpView);
        reference = new WeakReference<>(context);
    }

    /**
     * On failure the view is given an empty list, so it is not left waiting.
     */
    public void getLocalVideos() {
        // The context may already have been collected. In that case nothing is queried and the
        // view gets no callback.
        Context context = reference.get();
        if (context == null) {
            return;
        }
        addSubscription(
                AppRepository.getInstance().getLocalVideos(context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<File>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mvpView != null) {
                                    mvpView.onLocalVideoFinish(new ArrayList<File>());
                                }
                            }

                            @Override
                            public void onNext(List<File> files) {
                                if (mvpView != null) {
                                    mvpView.onLocalVideoFinish(files);
                                }
                            }
                        }));
    }

    /**
     * Runs the same query as getLocalVideos, but a failure reaches the view as its message instead
     * of an empty list. That message may be null.
     */
    public void getDownloaded() {
        Context context = reference.get();
        if (context == null) {
            return;
        }
        addSubscription(
                AppRepository.getInstance().getLocalVideos(context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<File>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mvpView != null) {
                                    mvpView.onDownloadedFailed(e.getMessage());
                                }
                            }

                            @Override
                            public void onNext(List<File> files) {
                                if (mvpView != null) {
                                    mvpView.onDownloadedFinish(files);
                                }
                            }
                        }));
    }
}
