/*
 * Loads the podcast page through a callback-based request and reports the result to the view. It
 * uses the same success checks as the home page loader but records no events.
 */
package com.music.vozee.mvp.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.PodcastBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvp.PodcastFragView;

import retrofit2.Call;
import retrofit2.Response;

public class PodcastFragPresenter extends BasePresenter<PodcastFragView> {

    private Context context;

    public PodcastFragPresenter(Context context, PodcastFragView mvpView) {
        super(mvpView);
        this.context = context;
        addRecentSubScription();
    }

    private void addRecentSubScription() {
    }

    /**
     * Nothing happens without a context. A result counts as success only when the HTTP call
     * succeeded, the body is present and its status is 200. A body with any other status is passed
     * to the view only when it carries a message.
     */
    public void loadNewData() {
        if (context == null) {
            return;
        }
        if (mvpView != null) {
            mvpView.showLoading();
        }
        DataSource.getPodcastPage(new ICallback<PodcastBean>() {
            @Override
            public void onResponse(Call<PodcastBean> call, Response<PodcastBean> response) {
                super.onResponse(call, response);
                // The loading indicator is hidden before the body is checked, so it is cleared on
                // every received response.
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        PodcastBean beans = response.body();
                        if (beans.getStatus() == 200) {
                            if (mvpView != null) {
                                mvpView.onLoadDataFinish(beans);
                            }
                        } else {
                            String msg = beans.getMsg();
                            if (mvpView != null && !TextUtils.isEmpty(msg)) {
                                mvpView.onLoadDataFailed(msg + "");
                            }
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.onLoadDataFailed("");
                        }
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.onLoadDataFailed("");
                    }
                }
            }

            @Override
            public void onFailure(Call<PodcastBean> call, Throwable t) {
                super.onFailure(call, t);
                // On a transport failure the view gets an empty message rather than the error
                // text.
                if (mvpView != null) {
                    mvpView.hideLoading();
                    mvpView.onLoadDataFailed("");
                }
            }
        });
    }
}
