/*
 * Feeds a downloads screen with the downloads that have not succeeded yet, sorted into videos,
 * audios and podcasts. Every load fetches all downloads from the repository on the io scheduler,
 * then filterDowns on the main thread clears the three lists, refills them and passes them to the
 * IDowningFragView. Removing one task, clearing all tasks and an "RX_RED_POINT" event on RxBus
 * each end by calling loadDowningDatas(false). The confirm dialog is kept in a field so its
 * buttons can dismiss it.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvp.views.IDowningFragView;
import com.music.vozee.util.D;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DowningFragPresenter extends BasePresenter<IDowningFragView> {
    public static final String TAG = "DowningFragPresenter";
    /**
     * The same three list objects are handed to the view on every load; they are cleared and
     * refilled in place rather than replaced.
     */
    private List<DownVideoBean> videos;
    private List<DownVideoBean> audios;
    private List<DownVideoBean> podcasts;
    private Activity mActivity;
    private Dialog dialog;

    public DowningFragPresenter(Activity mActivity, IDowningFragView iDowningFragView) {
        super(iDowningFragView);
        this.mActivity = mActivity;
        audios = new ArrayList<>();
        podcasts = new ArrayList<>();
        videos = new ArrayList<>();
    }

    /**
     * isExpand is passed through to filterDowns, which calls expandAll after the data is
     * delivered; without an activity nothing loads.
     */
    public void loadDowningDatas(final boolean isExpand) {
        if (mActivity == null) {
            return;
        }
        addSubscription(AppRepository.getInstance()
                .getDownloads(mActivity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownVideoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view still gets three lists, now empty, so stale rows are
                        // not kept.
                        filterDowns(null, isExpand);
                    }

                    @Override
                    public void onNext(List<DownVideoBean> downVideoBeans) {
                        filterDowns(downVideoBeans, isExpand);
                    }
                })
        );
    }

    /**
     * Example: an audio with videofrom 1 that is running, an audio with videofrom 2 that is
     * paused, a successful video and a null entry give one audio, one podcast and no videos.
     */
    private void filterDowns(@Nullable List<DownVideoBean> downVideoBeans, boolean isExpand) {
        videos.clear();
        podcasts.clear();
        audios.clear();
        if (downVideoBeans != null && downVideoBeans.size() > 0) {
            for (int i = 0; i < downVideoBeans.size(); i++) {
                if (downVideoBeans.get(i) == null || downVideoBeans.get(i).getDownStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                    continue;
                }
                if (downVideoBeans.get(i).isAudio()) {
                    // Only audio with videofrom 2 goes to podcasts; any other value goes to
                    // audios, and every non-audio entry goes to videos.
                    if (downVideoBeans.get(i).getVideofrom() != 2) {
                        audios.add(downVideoBeans.get(i));
                    } else {
                        podcasts.add(downVideoBeans.get(i));
                    }
                } else {
                    videos.add(downVideoBeans.get(i));
                }
            }
        }

        if (mvpView != null) {
            // The view is called even when all three lists are empty.
            mvpView.onLoadDataSuccess(videos, audios, podcasts);
            if (isExpand) {
                mvpView.expandAll();
            }
        }
    }

    public void removeOneDownTask(DownVideoBean videoBean) {
        // The list is reloaded whether the removal succeeds or fails; the Boolean result is not
        // used.
        addSubscription(AppRepository.getInstance().removeDownVideo(videoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadDowningDatas(false);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        loadDowningDatas(false);
                    }
                })
        );

    }

    public void clearDownTask() {
        // The two subscriptions are independent: clearVideo runs even when there is no activity,
        // and nothing orders the DownloadManager removals against clearVideo or the reload that
        // follows it.
        if (mActivity != null) {
            addSubscription(AppRepository.getInstance()
                    .getDownloads(mActivity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<DownVideoBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<DownVideoBean> downVideoBeans) {
                            // getDownTagId is the id handed to the system DownloadManager for each
                            // unfinished entry.
                            if (downVideoBeans == null || downVideoBeans.size() <= 0) {
                                return;
                            }
                            DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                            for (int i = 0; i < downVideoBeans.size(); ++i) {
                                // Successful downloads are left alone. Every other state is removed,
                                // and DownloadManager.remove also deletes any partial
                                // file.
                                if (downVideoBeans.get(i).getDownStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                                    continue;
                                }
                                downloadManager.remove(downVideoBeans.get(i).getDownTagId());
                            }
                        }
                    })
            );
        }
        // The repository clear is followed by a reload on both success and error; the result is
        // only logged.
        addSubscription(AppRepository.getInstance()
                .clearVideo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadDowningDatas(false);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        D.log("========delete-all" + result);
                        loadDowningDatas(false);
                    }
                })
        );
    }


    /**
     * Every RxBus event passes through doOnNext and is logged; only an event equal to the string
     * "RX_RED_POINT" reloads the list, without expanding it. defaultSubscriber is the subscriber
     * that keeps the stream running.
     */
    @Override
    protected void subjectEvents() {
        addSubscription(RxBus
                .getInstance()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object s) {
                        D.log(TAG + "=======" + s.toString());
                        if (s.equals("RX_RED_POINT")) {
                            loadDowningDatas(false);
                        }
                    }
                }), RxBus.defaultSubscriber());
    }


    public void showCancelAllConfimDialog() {
        if (mActivity == null) {
            return;
        }
        // The dialog is stored before either listener can run, so both can dismiss it; the first
        // listener clears all tasks and then dismisses, while the second only dismisses.
        dialog = DialogUtil.showSignOutDialog(mActivity,
                LanguageStringUtils.newInstance().getMyString("string153"),
                UiUtils.getString(R.string.cancel),
                UiUtils.getString(R.string.ok_to_dismiss),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearDownTask();
                        dialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
    }

}
