/*
 * Feeds a video tab view from two endpoints and from app-wide bus events. loadData requests
 * getTabVideoBean and loadDataNew requests getNetVideos. Each shows loading, passes a non-null
 * bean to onLoadDataFinish, shows the failure message as a toast, and hides loading in onFinish.
 * subjectEvents listens on RxBus: "islogin" switches the view to its login state, and
 * "REFRESH_VIDEO_HOME" reloads the first page through loadDataNew.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.bean.TabVideoBean;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvp.views.IVideoFragView;
import com.shapps.mintubeapp.utils.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoPresenter extends BasePresenter<IVideoFragView> {

    public VideoPresenter(IVideoFragView videoFragView) {
        super(videoFragView);
    }

    /**
     * Works with the TabVideoBean response, while loadDataNew works with TabVideoBean2; the view
     * accepts both in onLoadDataFinish.
     */
    public void loadData(int page) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(RequestSources.getTabVideoBean(page), new ApiCallback2<TabVideoBean>() {
            @Override
            public void onSuccess(TabVideoBean tabVideoBean) {
                if (mvpView != null && tabVideoBean != null) {
                    mvpView.onLoadDataFinish(tabVideoBean);
                }
            }

            @Override
            public void onFailure(String message) {
                // Failures reach the user only as a toast carrying the message.
                if (mvpView != null) {
                    mvpView.showToast(message);
                }
            }

            @Override
            public void onFinish() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    @Override
    protected void subjectEvents() {
        // Subscribes on the io scheduler and delivers on the main thread, so the handler can
        // update the view and start a new request; events other than the two strings are ignored.
        addSubscription(RxBus.getInstance().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if ((o.equals("islogin"))) {
                                    if (mvpView != null) {
                                        mvpView.switchLogin();
                                    }
                                } else if (o.equals("REFRESH_VIDEO_HOME")) {
                                    // A refresh reloads page 1 through the getNetVideos endpoint,
                                    // not through loadData.
                                    loadDataNew(1);
                                }
                            }
                        }),
                RxBus.defaultSubscriber());
    }

    public void loadDataNew(int page) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(RequestSources.getNetVideos(page), new ApiCallback2<TabVideoBean2>() {
            @Override
            public void onSuccess(TabVideoBean2 tabVideoBean) {
                if (mvpView != null && tabVideoBean != null) {
                    mvpView.onLoadDataFinish(tabVideoBean);
                }
            }

            @Override
            public void onFailure(String message) {
                if (mvpView != null) {
                    mvpView.showToast(message);
                }
            }

            @Override
            public void onFinish() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
