/*
 * Loads the favourite video list from one of two sources, chosen by the IS_LOGIN flag in
 * App.mACache. A logged-in user gets the server list through videoFavList; anyone else gets the
 * locally stored favourites through AppRepository. Loading is shown before the choice and hidden
 * when either source finishes.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.VideoFavListBean;
import com.music.vozee.data.dbtable.YtbFavVideo;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvp.views.IVideoFavView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoFavPresenter extends BasePresenter<IVideoFavView> {

    public VideoFavPresenter(IVideoFavView favView) {
        super(favView);
    }

    public void getFavList() {
        if (mvpView != null) {
            mvpView.showLoading();
        }

        // The cache lookup defaults to false, so a missing login entry takes the local database
        // path.
        if (App.mACache.get("IS_LOGIN", false)) {
            addSubscription(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                @Override
                public void onSuccess(VideoFavListBean videoFavListBean) {
                    if (mvpView != null) {
                        // Network results use onLoadNetDataFinish and database rows use
                        // onLoadDbDataFinish, so each source reaches the view through its own
                        // method.
                        mvpView.onLoadNetDataFinish(videoFavListBean);
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (mvpView != null) {
                        // A server failure passes its message to the view; loading is then hidden
                        // in onFinish.
                        mvpView.onLoadNetDataFailed(message);
                    }
                }

                @Override
                public void onFinish() {
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                }
            });

        } else {
            // Rows from the database stream arrive through onNext, and onCompleted hides loading.
            // An error only hides loading, with no failure call to the view.
            addSubscription(AppRepository.getInstance().queueFavYtbVideos()
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<YtbFavVideo>>() {
                        @Override
                        public void onCompleted() {
                            if (mvpView != null) {
                                mvpView.hideLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mvpView != null) {
                                mvpView.hideLoading();
                            }
                        }

                        @Override
                        public void onNext(List<YtbFavVideo> ytbFavVideos) {
                            if (mvpView != null) {
                                mvpView.onLoadDbDataFinish(ytbFavVideos);
                            }
                        }
                    }));
        }
    }
}
