/*
 * Fetches one page of videos for a view. loadDataNew shows loading, subscribes to the paged
 * getMoreVideos request, passes a non-null result or the failure message to the view, and hides
 * loading in the onFinish callback.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvp.views.IProhubView;

public class ProhubPresenter extends BasePresenter<IProhubView> {

    public ProhubPresenter(IProhubView proraView) {
        super(proraView);
    }

    /**
     * page and pageSize go to getMoreVideos unchanged; every view call is guarded because mvpView
     * may be null.
     */
    public void loadDataNew(int page, int pageSize) {
        if (mvpView != null) {
            mvpView.showLoading();
        }

        addSubscription(RequestSources.getMoreVideos(page, pageSize), new ApiCallback2<TabVideoBean2>() {
            @Override
            public void onSuccess(TabVideoBean2 bean) {
                if (mvpView != null) {
                    // A null bean leads to neither a finish nor a failure call, so the view only
                    // sees hideLoading.
                    if (bean != null) {
                        mvpView.onLoadDataFinish(bean);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null) {
                    mvpView.onLoadDataFailed(msg);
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
