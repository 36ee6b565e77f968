/*
 * Shows and changes whether one playlist is saved as a favorite, and keeps a TextView's label,
 * text color and background in step with that state. setPlaylistType loads the stored state into
 * isFavorite. It reads the local collect table for signed-in users and a SPUtil flag for guests.
 * onFavoriteChanged treats isFavorite as the state to reach: guests go through AppRepository
 * create/delete on an io thread with callbacks on the main thread, and signed-in users go through
 * userAddCollections or userDelCollections over the network. On failure isFavorite is flipped back
 * to its previous value; on success the view is redrawn from it.
 */
package com.music.vozee.util;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.db.CollectPlaylistDao;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CollectPlaylistItemBean;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.shapps.mintubeapp.utils.RxBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 播放列表 收藏操作业务
 */

public class FavoritePlaylistUtils {
    /**
     * Shared state read by setplaylisttext and every request path; onFavoriteChanged expects it to
     * already hold the wanted state, and each failure callback inverts it again.
     */
    public boolean isFavorite = false;
    private TextView tv_save_fav;
    /**
     * Supplies albumId, name and cover to every method, so it must be non-null before any of them
     * runs.
     */
    private PlayList playListcache;
    private Activity mactivity;

    public FavoritePlaylistUtils(Activity activity, TextView tv_save_fav, PlayList currentPlayList) {
        mactivity = activity;
        initView(tv_save_fav, currentPlayList);
    }

    private void initView(TextView vsave_fav, PlayList mcurrentPlayList) {
        this.tv_save_fav = vsave_fav;
        this.playListcache = mcurrentPlayList;
    }

    /**
     * For a guest with albumId "42", the flag is read from the key "FAVORITE_ALBUM42" and defaults
     * to false when absent; either branch then redraws the view.
     */
    public void setPlaylistType() {
        if (UserHelper.isLogin()) {
            // A missing uid is read as "", and type 1 is the same playlistType that
            // userAddCollections writes into each local record.
            isFavorite = CollectPlaylistDao.isHasData(SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", ""), 1, playListcache.albumId + "");
            setplaylisttext();
        } else {
            isFavorite = (boolean) SPUtil.getData(UiUtils.getContext(), "FAVORITE_ALBUM" + playListcache.albumId, false);
            setplaylisttext();
        }
    }

    /**
     * One boolean selects all three visual parts together: the string, the color and the circle
     * background drawable.
     */
    private void setplaylisttext() {
        int ssave_fav =
                isFavorite ?
                        R.string.save_fav_ed
                        : R.string.save_fav;
        tv_save_fav.setText(ssave_fav);
        tv_save_fav.setTextColor(
                UiUtils.getColor(isFavorite ? R.color.point_border : R.color.un_background_color));
        tv_save_fav.setBackground(
                isFavorite ?
                        UiUtils.getResource().getDrawable(R.drawable.bg_circle_gray3)
                        : UiUtils.getResource().getDrawable(R.drawable.bg_circle_white3));
    }

    /**
     * The branch is chosen by login state, not by where the current flag was read from, so a state
     * loaded as a guest is written through the network path if the user has since signed in.
     */
    public void onFavoriteChanged() {

        if (!UserHelper.isLogin()) {
            if (isFavorite) {

                // subscribeOn moves the repository work to the io scheduler; observeOn returns the
                // callbacks to the main thread, where they touch the TextView and show toasts.
                AppRepository.getInstance().create(playListcache)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onCompleted() {
                                // The flag is stored only after the repository call completes. On
                                // error the stored flag keeps its old value, and isFavorite is
                                // set back to match it.
                                SPUtil.saveData(UiUtils.getContext(),
                                        "FAVORITE_ALBUM" + playListcache.albumId, isFavorite);
                                setplaylisttext();
                                // The last argument is true for an add and false for the matching
                                // delete call below.
                                ShareUtils.redPointNetOrLocal(playListcache.albumId + "", playListcache.name + "", false, true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.d(e.getLocalizedMessage());
                                // Restores the flag to the state before the user's change, so the
                                // next tap requests the same change again.
                                isFavorite = !isFavorite;
                                ToastAUtil.showToast(UiUtils.getContext(), e.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                // Sends the playlist returned by the repository to RxBus listeners
                                // before onCompleted stores the flag.
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                                ToastUtil.showShortToast(UiUtils.getString(R.string.added_to_playlists_in_my_library));
                            }

                            @Override
                            public void onStart() {
                            }
                        });
            } else {
                AppRepository.getInstance().delete(playListcache)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onCompleted() {
                                // isFavorite is false on this path, so the per-album key is stored
                                // as false rather than removed.
                                SPUtil.saveData(UiUtils.getContext(),
                                        "FAVORITE_ALBUM" + playListcache.albumId, isFavorite);
                                setplaylisttext();
                                ShareUtils.redPointNetOrLocal(playListcache.albumId + "", playListcache.name + "", false, false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                isFavorite = !isFavorite;
                                ToastAUtil.showToast(UiUtils.getContext(), e.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                                ToastUtil.showShortToast(UiUtils.getString(R.string.fav_remove_success));
                            }

                            @Override
                            public void onStart() {
                            }
                        });
            }
        } else {
            if (isFavorite) {
                userAddCollections(playListcache.albumId);
            } else {
                userDelCollections(playListcache.albumId);
            }
        }
    }

    /**
     * Shows a loading dialog, sends the add request with the stored uid, and on success writes a
     * matching local record. The dialog stays up until that record is written or the request
     * fails.
     */
    public void userAddCollections(String pl_id) {
        ProgressDialogs dialogPro = new ProgressDialogs(mactivity);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserAddCollections(uid, pl_id, new ApiListener() {
            @Override
            public void onSuccess(int code, String message) {
                ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getString(R.string.fav_success));
                setplaylisttext();
                // Unlike the guest path, pl_id is passed for both the id and name arguments, with
                // the network flag set to true.
                ShareUtils.redPointNetOrLocal(pl_id, pl_id, true, isFavorite);

                // Building and storing the local record runs off the main thread; the dialog is
                // dismissed from there once the broadcast is sent.
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        String title = mactivity.getIntent().getStringExtra("BUNDLE_KEY_TITLE");
                        // An empty or missing title extra in the Activity's intent falls back to
                        // the playlist's own name.
                        title = TextUtils.isEmpty(title) ? playListcache.name : title;
                        CollectPlaylistItemBean data = new CollectPlaylistItemBean();
                        data.uid = uid;
                        data.playlistType = 1;
                        data.cover = playListcache.cover;
                        data.name = title;
                        data.playlist_id = pl_id;
                        // The song count is stored as 0 rather than taken from the playlist.
                        data.songs_cnts = 0;
                        UserHelper.addCollectOnlineFavData(data);
                        BroadcastUtil.send("CollectOnlineFavPlaylist");
                        dismissProgressDialog(dialogPro);
                    }
                });

            }

            @Override
            public void onFailed(int code, String msg) {
                com.music.vozee.mvc.utils.LogUtils.e("toUserAddCollections..error:" + msg);
                // The label is not redrawn here; within this class it is redrawn only on success,
                // so it still shows the state before the change.
                isFavorite = !isFavorite;//转换状态
                dismissProgressDialog(dialogPro);
                // Code -2 shows a fixed resource message; any other code shows the server's
                // message as it came.
                if (code == -2) {
                    ToastUtil.showShortToast(UiUtils.getString(R.string.tip_info_2));
                } else {
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }

    /**
     * Mirrors userAddCollections: sends the delete request, then removes the local record keyed by
     * uid and pl_id on a background thread.
     */
    public void userDelCollections(String pl_id) {
        ProgressDialogs dialogPro = new ProgressDialogs(mactivity);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserDelCollections(uid, pl_id, new ApiListener() {
            @Override
            public void onSuccess(int code, String message) {
                ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getString(R.string.fav_remove_success));
                setplaylisttext();
                ShareUtils.redPointNetOrLocal(pl_id, pl_id, true, isFavorite);

                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        String title = mactivity.getIntent().getStringExtra("BUNDLE_KEY_TITLE");
                        title = TextUtils.isEmpty(title) ? "" : title;
                        // Removes the local record by uid and playlist id, so a missing record
                        // needs no title or other playlist data.
                        UserHelper.deleteCollectOnlineFavData(uid, pl_id);
                        BroadcastUtil.send("CollectOnlineFavPlaylist");
                        dismissProgressDialog(dialogPro);
                    }
                });

            }

            @Override
            public void onFailed(int code, String msg) {
                com.music.vozee.mvc.utils.LogUtils.e("toUserAddCollections..error:" + msg);
                isFavorite = !isFavorite;//转换状态
                dismissProgressDialog(dialogPro);
                if (code == -2) {
                    ToastUtil.showShortToast(UiUtils.getString(R.string.tip_info_2));
                } else {
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }

    /**
     * Static and null-tolerant, so it can be called on every exit path even if the dialog was
     * never shown or is already closed.
     */
    private static void dismissProgressDialog(ProgressDialogs dialogPro) {
        if (dialogPro != null && dialogPro.isShowing()) {
            dialogPro.dismiss();
        }
    }

    /**
     * Does nothing when no registration id is stored. Otherwise it sends the id with the playlist
     * name and albumId; a null name or albumId is sent as the text "null".
     */
    public void saveRegId() {
        String jpush_regId = SharedPreferencesUtil.getString(UiUtils.getContext(), "JPUSH_REGID", "");
        if (TextUtils.isEmpty(jpush_regId)) {
            return;
        }

        RequestSources.saveRagidAndPlaylist(1, jpush_regId, playListcache.name + "", playListcache.albumId + "", "0", "0");
    }

}
