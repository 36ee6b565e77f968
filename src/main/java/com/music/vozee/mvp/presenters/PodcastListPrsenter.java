/*
 * Loads the podcasts for one category and the list of podcast categories, passing each result to
 * the view.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.bean.PodcastListBean;
import com.music.vozee.data.bean.PopCategoryBean;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvp.views.IPodcastListView;

public class PodcastListPrsenter extends BasePresenter<IPodcastListView> {
    public PodcastListPrsenter(IPodcastListView mvpView) {
        super(mvpView);
    }

    /**
     * The category id goes to the request unchanged. hideLoading is called in onSuccess as well as
     * in onFinish.
     */
    public void loadData(String categoryId) {
        mvpView.showLoading();
        addSubscription(RequestSources.getPodcastListDatas(categoryId), new ApiCallback2<PodcastListBean>() {
            @Override
            public void onSuccess(PodcastListBean data) {
                // Only the inner data is handed to the view. When the response or its data is
                // null, nothing is passed on and no failure call is made.
                if (data != null) {
                    if (data.getData() != null) {
                        mvpView.loadSuccess(data.getData());
                    }
                }
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String error) {
                mvpView.loadFailed(error);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    public void loadPopData() {
        // Unlike loadData, this shows no loading indicator, and it hands the whole category bean
        // to the view once its data is present.
        addSubscription(RequestSources.getPodcastCategoryDatas(), new ApiCallback2<PopCategoryBean>() {
            @Override
            public void onSuccess(PopCategoryBean data) {
                if (data != null) {
                    if (data.getData() != null) {
                        if (mvpView != null) {
                            mvpView.loadPopSuccess(data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    // A null error message is dropped, so the view gets no failure call for it.
                    if (error != null) {
                        mvpView.loadPopFailed(error);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
