/*
 * Pages through the items of one playlist. getDatas shows loading and passes id, pageToken and
 * count to searchPlayListItems. A successful body sends its items and next page token to the view;
 * an HTTP error, a null body or a transport failure each produce onLoadDataFailed with no message.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.SearchPlayListItems;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvp.views.IYtbAlbumView;

import retrofit2.Call;
import retrofit2.Response;

public class YtbAlbumPresenter extends BasePresenter<IYtbAlbumView> {

    public YtbAlbumPresenter(IYtbAlbumView ytbAlbumView) {
        super(ytbAlbumView);
    }

    public void getDatas(String id, String pageToken, int count) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        DataSource.searchPlayListItems(id, pageToken, count, new ICallback<SearchPlayListItems>() {
            @Override
            public void onResponse(Call<SearchPlayListItems> call, Response<SearchPlayListItems> response) {
                // The ICallback base handler runs before loading is hidden and the result is
                // reported.
                super.onResponse(call, response);
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
                // The token is taken from the body without a null check, so whatever
                // getNextPageToken returns, null included, reaches the view, unlike
                // SearchGenresPresenter, which substitutes "".
                String nextPageToken = "";
                if (response.isSuccessful()) {
                    SearchPlayListItems body = response.body();
                    if (body != null) {
                        nextPageToken = body.getNextPageToken();
                        if (mvpView != null) {
                            mvpView.onLoadDataFinish(body.getItems(), nextPageToken);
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
            public void onFailure(Call<SearchPlayListItems> call, Throwable t) {
                // On a transport failure the failure call comes before hideLoading, the reverse of
                // onResponse, so the view handles the failure while loading is still shown.
                super.onFailure(call, t);
                if (mvpView != null) {
                    mvpView.onLoadDataFailed();
                }
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
