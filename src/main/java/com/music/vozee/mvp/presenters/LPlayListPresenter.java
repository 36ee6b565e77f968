/*
 * Loads and edits the songs of one local playlist off the main thread. getPlayListMusics queries
 * the repository on the io scheduler and hands the list to the view on the main thread, using an
 * empty list when the query errors. deletefromPlayListId removes the given songs and reloads the
 * same playlist on each result. When the stream completes, it shows a toast and posts
 * REFRESH_SCAN_DATABASE on the EventBus.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvp.views.ILPlayListView;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LPlayListPresenter extends BasePresenter<ILPlayListView> {

    private Activity mActivity;

    public LPlayListPresenter(Activity activity, ILPlayListView mvpView) {
        super(mvpView);
        this.mActivity = activity;
    }

    public void getPlayListMusics(final long playlistId) {
        addSubscription(AppRepository.getInstance().queryPlayListMusic(playlistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("dlj-", "=onCompleted=");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("dlj-", "=onError=" + e.getMessage());
                        // Errors reach the view as an empty list, so loadMusicFinish is called on
                        // both success and failure.
                        if (mvpView != null)
                            mvpView.loadMusicFinish(new ArrayList<>());

                    }

                    @Override
                    public void onNext(List<LocalMusic> datas) {
                        // A null list is passed to the view unchanged, and only the log treats it
                        // as size 0.
                        LogUtil.d("dlj-", "=onNext=" + (datas == null ? 0 : datas.size()));
                        if (mvpView != null)
                            mvpView.loadMusicFinish(datas);
                    }
                }));
    }

    public void deletefromPlayListId(final long playListId, List<LocalMusic> localMusics) {
        addSubscription(AppRepository.getInstance().deletePlayListMusic(playListId, localMusics)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.showToast(UiUtils.getString(R.string.remove_success));
                            // The broadcast sits inside the null check, so it is posted only while
                            // a view is attached.
                            EventBus.getDefault().post("REFRESH_SCAN_DATABASE");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed delete only shows a toast. No reload or broadcast happens.
                        if (mvpView != null)
                            mvpView.showToast(UiUtils.getString(R.string.remove_failed));
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        // The reload runs for every onNext whether the value is true or false, so
                        // the view always gets the repository's current contents.
                        getPlayListMusics(playListId);
                    }
                }));
    }
}
