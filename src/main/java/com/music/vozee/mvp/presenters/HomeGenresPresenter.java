/*
 * Loads the home genre tabs in one request with no paging and reports them to the home genres
 * fragment, wrapped in showLoading and hideLoading. A result or message is passed on only if it
 * and the view are both non-null.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.bean.TabGenresBean;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvp.views.IHomeGenresFragView;

public class HomeGenresPresenter extends BasePresenter<IHomeGenresFragView> {

    public HomeGenresPresenter(IHomeGenresFragView mvpView) {
        super(mvpView);
    }

    public void loadData() {
        if (mvpView != null)
            mvpView.showLoading();
        addSubscription(RequestSources.getTabGenresBean(), new ApiCallback2<TabGenresBean>() {
            @Override
            public void onSuccess(TabGenresBean tabGenresBean) {
                // A null bean is dropped silently, so the view gets neither onLoadDataFinish nor
                // onLoadDataFailed for it.
                if (mvpView != null && tabGenresBean != null)
                    mvpView.onLoadDataFinish(tabGenresBean);
            }

            @Override
            public void onFailure(String msg) {
                // A null failure message is also dropped, so that failure reaches the view only
                // through hideLoading.
                if (mvpView != null && msg != null)
                    mvpView.onLoadDataFailed(msg);
            }

            @Override
            public void onFinish() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }
}
