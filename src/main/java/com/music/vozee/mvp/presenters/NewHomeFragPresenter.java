/*
 * Loads the home page data through a callback-based request and reports success or failure to the
 * view. Each outcome is recorded through PointEvent, with code 1 for success and 2 for failure.
 * From construction on, it also listens on the event bus and asks the view to refresh its recent
 * section when a RecentChangeEvent arrives. gotoPlayList opens the playlist page in a separate
 * activity and packs its arguments into a bundle.
 */
package com.music.vozee.mvp.presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.EPlayListType;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.activity.SimpleBackPage;
import com.music.vozee.ui.activity.SimplePageActivity;
import com.music.vozee.util.PointEvent;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewHomeFragPresenter extends BasePresenter<INewHomeFragView> {

    private Context context;

    public NewHomeFragPresenter(Context context, INewHomeFragView mvpView) {
        super(mvpView);
        this.context = context;
        // The bus listener is registered in the constructor, so the view can get refreshRecent
        // before loadNewData is ever called.
        addRecentSubScription();
    }

    private void addRecentSubScription() {
        addSubscription(
                RxBus.getInstance().toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // Only RecentChangeEvent is acted on. Every other bus object
                                // passes through untouched.
                                if (o instanceof RecentChangeEvent) {
                                    if (mvpView != null) {
                                        mvpView.refreshRecent();
                                    }
                                }
                            }
                        }),
                RxBus.defaultSubscriber());
    }

    /**
     * Without a context nothing is requested and no loading indicator is shown.
     */
    public void loadNewData() {
        if (context == null) {
            return;
        }
        if (mvpView != null) {
            mvpView.showLoading();
        }
        DataSource.getHomeNewPage(new ICallback<NewHomeBean>() {
            @Override
            public void onResponse(Call<NewHomeBean> call, Response<NewHomeBean> response) {
                super.onResponse(call, response);
                if (mvpView != null) {
                    // The indicator is hidden before the result is checked, so it goes away on
                    // every outcome of a received response.
                    mvpView.hideLoading();
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        NewHomeBean beans = response.body();
                        // Success needs both an HTTP success and a status of 200 inside the body.
                        // A successful HTTP reply whose body carries status 500 is recorded as
                        // code 2 with "500" and treated as a failure.
                        if (beans.getStatus() == 200) {
                            PointEvent.youngtunes_home_sh(1, beans.getStatus() + "");
                            if (mvpView != null) {
                                mvpView.onLoadDataFinish(beans);
                            }
                        } else {
                            PointEvent.youngtunes_home_sh(2, beans.getStatus() + "");
                            String msg = beans.getMsg();
                            // A failing body with no message is recorded but not passed on, so the
                            // view gets no failure call in that case.
                            if (mvpView != null && !TextUtils.isEmpty(msg)) {
                                mvpView.onLoadDataFailed(msg + "");
                            }
                        }
                    } else {
                        PointEvent.youngtunes_home_sh(2, "body_null");
                        if (mvpView != null) {
                            mvpView.onLoadDataFailed("");
                        }
                    }
                } else {
                    PointEvent.youngtunes_home_sh(2, "response_failed");
                    if (mvpView != null) {
                        mvpView.onLoadDataFailed("");
                    }
                }
            }

            @Override
            public void onFailure(Call<NewHomeBean> call, Throwable t) {
                super.onFailure(call, t);
                // Transport failures are recorded with the throwable's message. A null message is
                // recorded as the text "null", and the view gets an empty message.
                PointEvent.youngtunes_home_sh(2, t.getMessage() + "");
                if (mvpView != null) {
                    mvpView.hideLoading();
                    mvpView.onLoadDataFailed("");
                }
            }
        });
    }

    public static final String ALBUMID = "ALBUMID";

    /**
     * Uses the context argument, not the stored field. A null title falls back to the bold app
     * name. eType must not be null, since its ordinal is read; the ordinal is stored under the
     * enum's simple class name. The page id goes under BUNDLE_KEY_PAGE and the bundle under
     * BUNDLE_KEY_ARGS.
     */
    public void gotoPlayList(Context context, String title, ArrayList<SongList> plCards, int from,
                             EPlayListType eType, String albumId) {
        String rName = title == null ? App.getInstance().getString(R.string.app_name_bold) : title;
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", rName);
        args.putSerializable("KEY_PLAY_LIST", plCards);
        args.putInt("SOURCE_FROM", from);
        args.putInt(EPlayListType.class.getSimpleName(), eType.ordinal());
        args.putString(ALBUMID, albumId);
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PLAYLIST.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }
}
