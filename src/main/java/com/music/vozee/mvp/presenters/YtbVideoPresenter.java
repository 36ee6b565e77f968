/*
 * Loads videos recommended for a given video id, one page at a time. loadDatas shows loading,
 * passes a non-null TabVideoBean2 to the view, shows a non-empty failure message as a toast, and
 * hides loading in onFinish.
 */
package com.music.vozee.mvp.presenters;

import android.text.TextUtils;

import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvp.views.IYtbVideoView;

public class YtbVideoPresenter extends BasePresenter<IYtbVideoView> {

    public YtbVideoPresenter(IYtbVideoView uVideoView) {
        super(uVideoView);

    }

    public void loadDatas(String videoId, int page) {
        if (mvpView != null) {
            mvpView.showLoading();
        }

        // videoId and page go to getVideoRecommendBean unchanged.
        addSubscription(RequestSources.getVideoRecommendBean(videoId, page), new ApiCallback2<TabVideoBean2>() {
            @Override
            public void onSuccess(TabVideoBean2 tabVideoBean2) {
                if (mvpView != null && tabVideoBean2 != null) {
                    mvpView.onLoadDataFinish(tabVideoBean2);
                }
            }

            @Override
            public void onFailure(String msg) {
                // TextUtils.isEmpty treats null and "" alike, so a failure without a message shows
                // no toast; loading is still hidden in onFinish.
                if (mvpView != null && !TextUtils.isEmpty(msg)) {
                    mvpView.showToast(msg);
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
