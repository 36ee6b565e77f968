/*
 * Searches playlists by type, one page at a time, through a Retrofit callback keyed by page token.
 * getDatas shows loading, and each response path hides it first, then reports either the body with
 * its next page token or a bare failure. An HTTP error, a null body and a transport failure all
 * end in the same message-less onLoadDataFailed call, so the view cannot tell them apart.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.SearchPlayListBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvp.views.ISearchGenresView;

import retrofit2.Call;
import retrofit2.Response;

public class SearchGenresPresenter extends BasePresenter<ISearchGenresView> {

    public SearchGenresPresenter(ISearchGenresView vView) {
        super(vView);
    }

    public void getDatas(String type, String pageToken) {
        if (mvpView != null) {
            mvpView.showLoading();
        }

        DataSource.searchPlayList(type, pageToken, new ICallback<SearchPlayListBean>() {
            @Override
            public void onResponse(Call<SearchPlayListBean> call, Response<SearchPlayListBean> response) {
                // The ICallback base handler runs first, before the view is updated.
                super.onResponse(call, response);
                if (mvpView != null) {
                    mvpView.hideLoading();
                }

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Defaults to an empty string so the view always gets a non-null token;
                        // for example, a body whose getNextPageToken is null yields "" instead.
                        String nextPageToken = "";
                        if (response.body() != null && response.body().getNextPageToken() != null) {
                            nextPageToken = response.body().getNextPageToken();
                        }

                        if (mvpView != null) {
                            mvpView.onLoadDataFinish(nextPageToken, response.body());
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.onLoadDataFailed();
                        }
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.onLoadDataFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchPlayListBean> call, Throwable t) {
                super.onFailure(call, t);
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
                if (mvpView != null) {
                    mvpView.onLoadDataFailed();
                }
            }
        });
    }
}
