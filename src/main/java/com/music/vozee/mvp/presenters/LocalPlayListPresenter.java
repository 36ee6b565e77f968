/*
 * Manages the local playlists screen: it reads the device's playlists, lets the user create one
 * through a name dialog, and reloads when a refresh event arrives on the event bus. Each
 * repository call runs on an IO thread and delivers its list to the view's refreshList on the main
 * thread, so creating a playlist and a plain reload end the same way. The activity passed in is
 * needed for the dialog and the toasts; without it, playlist creation does nothing.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.music.vozee.data.AppRepository;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.mvp.views.LocalPlayListView;
import com.music.vozee.ui.widget.AddCustomDialog;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.ToastAUtil;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LocalPlayListPresenter extends BasePresenter<LocalPlayListView> {

    private String TAG = "dlj-Playlistpresenter";
    private Activity mActivity;

    public LocalPlayListPresenter(Activity mActivity, LocalPlayListView view) {
        super(view);
        this.mActivity = mActivity;
    }

    /**
     * Opens a dialog for a new playlist name. Without an activity there is nothing to attach the
     * dialog to, so the call is dropped.
     */
    public void initCreatePlaylist() {
        if (mActivity == null)
            return;
        AddCustomDialog dialog = new AddCustomDialog(mActivity);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so input made only of spaces counts as empty and goes
                // to the toast branch below.
                String newName = ((EditText) dialog.getEditText()).getText().toString().trim();
                if (!TextUtils.isEmpty(newName)) {
                    // The repository call both creates the playlist and returns the updated list,
                    // and onNext puts that list in place of the view's content.
                    addSubscription(
                            AppRepository.getInstance().createAndInsertPlayList(newName, null)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<List<LocalPlayList>>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            LogUtil.d("=dlj=", "LocalPlayListPresenter=error1=" + throwable.getMessage());
                                            // The error message is shown as is. The empty-string
                                            // prefix turns a null message into the text "null"
                                            // rather than throwing.
                                            ToastAUtil.showToast(mActivity, "" + throwable.getMessage());
                                        }

                                        @Override
                                        public void onNext(List<LocalPlayList> localPlayLists) {
                                            if (mvpView != null)
                                                mvpView.refreshList(localPlayLists);
                                        }
                                    })
                    );
                    // The dialog closes as soon as the insert is scheduled, not when it finishes,
                    // so a failure is reported only by the toast.
                    dialog.dismiss();
                } else {
                    // On an empty name the dialog stays open so the user can try again.
                    ToastAUtil.showToast(mActivity, LanguageStringUtils.newInstance().getMyString("string112"));
                }
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads all playlists stored on the device. Failures are only logged, and the view keeps its
     * current list.
     */
    public void loadData() {
        addSubscription(
                AppRepository.getInstance().getPlayListDevice()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<LocalPlayList>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                LogUtil.d("=dlj=", "LocalPlayListPresenter=error2=" + throwable.getMessage());
                            }

                            @Override
                            public void onNext(List<LocalPlayList> localPlayLists) {
                                if (mvpView != null)
                                    mvpView.refreshList(localPlayLists);
                            }
                        })
        );
    }

    @Override
    protected void subjectEvents() {
        super.subjectEvents();

        // Every bus object is logged, but only the exact string checked below triggers a reload
        // through loadData; other objects are ignored.
        addSubscription(RxBus.getInstance().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                LogUtil.d(TAG + "=======" + o.toString());
                if (o.equals("PLAYLIST_LOCAL_REFRESH")) {
                    loadData();
                }
            }
        }), RxBus.defaultSubscriber());

    }

}
