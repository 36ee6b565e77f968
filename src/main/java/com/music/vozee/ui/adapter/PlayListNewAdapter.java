/*
 * Shows a user's playlists as list rows with a title, a song count, a cover and a red-dot marker,
 * and runs rename and delete from each row's popup menu. When a name appears on more than one row,
 * the title gets a suffix taken from mMap, which the constructor or setUpdateData builds. Menu
 * actions depend on login state: logged-in users go through AppNetApi and then UserHelper's cached
 * data, while guests change LiteOrm tables directly. Both paths end by posting RxBus events and
 * BroadcastUtil actions, and neither edits this adapter's own list. The flag field picks the popup
 * menu and which cached collection a logged-in delete clears.
 */
package com.music.vozee.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RedPointBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.dialogs.DialogWithEdit;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayListNewAdapter extends BaseAdapter {
    /**
     * Rows shown, by position; the three-argument constructor and setData keep the caller's list
     * itself, while setUpdateData copies into whatever list is already held.
     */
    private List<PlayList> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private boolean isCreate = false;
    /**
     * Picks the popup menu and the delete branch; the one-argument constructor leaves it at -1,
     * which matches neither value, so the popup then has no items until setUpdateData sets a flag.
     */
    private int flag = -1;
    /**
     * The two values for flag: CreateFlag selects the play_list_action_web menu and the
     * create-data cleanup, CollectFlag selects play_list_action_fav and the online-fav cleanup.
     */
    public static int CreateFlag = 0;
    public static int CollectFlag = 1;
    /**
     * getView adds to this total every time it binds a row with a null albumId, so binding the
     * same row again adds its songs again; nothing in the shown code resets it.
     */
    private int selfSongcnt = 0;
    /**
     * Maps a name that occurs more than once in datas to a one-element list holding its first
     * occurrence, so the suffix getView shows is always (1); unique names and null names get no
     * entry.
     */
    private Map<String, List<PlayList>> mMap = new HashMap<>();

    /**
     * Confirmation dialog created by showDelDialog; it is a field so that its button handlers and
     * the delete subscriber can dismiss it, and each showDelDialog call replaces it.
     */
    Dialog dialog;

    /**
     * Leaves datas and mMap empty and flag at -1; fill the adapter afterwards with setUpdateData
     * or setData.
     */
    public PlayListNewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public PlayListNewAdapter(Context context, int flag, List<PlayList> datas) {
        this.datas = datas;
        this.context = context;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
        // Compares each index i with every later index j; a match stores name to a new list
        // holding datas[i]. Only row i's name is null-checked here. Example: names A, B, A give
        // the single entry A to the first A.
        for (int i = 0; i < datas.size(); i++) {
            for (int j = datas.size() - 1; j > i; j--) {
                List<PlayList> newDatas = new ArrayList<>();
                if (datas.get(i).name != null && datas.get(i).name.equals(datas.get(j).name)) {
                    newDatas.add(datas.get(i));
                    mMap.put(datas.get(i).name, newDatas);
                }

            }
        }
    }

    /**
     * Replaces the rows and flag, then rebuilds mMap as the constructor does, except that pairs
     * where either name is null are skipped. It does not call notifyDataSetChanged, so the caller
     * has to refresh the list afterwards.
     */
    public void setUpdateData(int flag, List<PlayList> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.flag = flag;
        mMap.clear();

        for (int i = 0; i < datas.size(); i++) {
            for (int j = datas.size() - 1; j > i; j--) {
                List<PlayList> newDatas = new ArrayList<>();

                if (datas.get(i).name != null && datas.get(j).name != null && datas.get(i).name.equals(datas.get(j).name)) {
                    newDatas.add(datas.get(i));
                    mMap.put(datas.get(i).name, newDatas);
                }

            }
        }
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    /**
     * Swaps the list reference and redraws, but leaves mMap and flag as they were, so name
     * suffixes still reflect the earlier data until setUpdateData runs.
     */
    public void setData(List<PlayList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends one row and redraws; mMap is not updated, so a newly duplicated name shows without a
     * suffix.
     */
    public void addData(PlayList datas) {
        this.datas.add(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which setData(null) can produce, counts as zero rows.
        if (datas != null)
            return datas.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches child views only for a new row view; recycled views reuse the
        // ViewHolder kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_playlist_new, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.size = (TextView) convertView.findViewById(R.id.song_size);
            viewHolder.menu = (ImageView) convertView.findViewById(R.id.img_menu);
            viewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            viewHolder.tv_red_fav = convertView.findViewById(R.id.tv_red_fav);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Example: two rows named Rock both show Rock(1), because each mMap list holds one
        // element.
        if (mMap.get(datas.get(position).name) != null && mMap.get(datas.get(position).name).size() > 0) {
            viewHolder.title.setText(datas.get(position).name + "(" + mMap.get(datas.get(position).name).size() + ")");
        } else {
            viewHolder.title.setText(datas.get(position).name);
        }
        // The count is hidden for zero or negative numOfSongs; otherwise the number is passed as a
        // string into the song_size_new format.
        if (datas.get(position).numOfSongs < 1)
            viewHolder.size.setVisibility(View.GONE);
        else {
            viewHolder.size.setVisibility(View.VISIBLE);
            viewHolder.size.setText(convertView.getContext().getString(R.string.song_size_new, datas.get(position).numOfSongs + ""));
        }

        //红点
        refreshRedPoint(datas.get(position).albumId + "", datas.get(position).name + "", viewHolder.tv_red_fav);


        // The listener is replaced on every bind. It captures position, and datas.get(position) is
        // read again at click time, so it acts on whatever row is at that index then.
        viewHolder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // A null albumId marks the rows that send the selflist analytics events, here and
                // in the menu handler below.
                if (datas.get(position).albumId == null) {
                    PointEvent.youngtunes_selflist_more_sh();


                }
                PopupMenu popupMenu = new PopupMenu(context, view, Gravity.TOP);
                // Menu choice follows flag; with flag at -1 no menu resource is inflated and the
                // popup is empty.
                if (flag == CreateFlag) {
                    popupMenu.inflate(R.menu.play_list_action_web);
                } else if (flag == CollectFlag) {
                    popupMenu.inflate(R.menu.play_list_action_fav);
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // For rows with a null albumId, analytics code 1 records rename and code 2
                        // records delete.
                        if (datas.get(position).albumId == null) {
                            if (menuItem.getItemId() == R.id.menu_item_rename) {
                                PointEvent.youngtunes_selflist_more_cl("1");
                                PointEvent.youngtunes_selflist_rename_sh();
                            } else if (menuItem.getItemId() == R.id.menu_item_delete) {
                                PointEvent.youngtunes_selflist_more_cl("2");
                            }
                        }


                        //修改名字
                        if (menuItem.getItemId() == R.id.menu_item_rename) {
                            // The prompt is prefilled with the current name; concatenating with an
                            // empty string turns a null name into the text null.
                            DialogWithEdit dialog = new DialogWithEdit(context, R.string.rename, datas.get(position).name + "", new DialogWithEdit.IDialogListener() {
                                @Override
                                public void onPositiveListener(String name) {
                                    // Input is trimmed first; an empty result shows a toast, and a
                                    // name equal to the old one is ignored, so neither reaches the
                                    // network or the database.
                                    String newName = name.trim();
                                    String oldName = datas.get(position).name;
                                    if (TextUtils.isEmpty(newName)) {

                                        ToastUtil.showShortToast("input is empty!");
                                        return;
                                    }
                                    if (newName.equals(oldName)) {
                                        return;
                                    }

                                    // Logged-in renames go to the server keyed by albumId; guests
                                    // pass the row's numeric id and the new name to updateDb
                                    // inside a LocalPlayList.
                                    if (UserHelper.isLogin()) {
                                        String id = datas.get(position).albumId;
                                        userUpdateNamePlaylist(id,newName);
                                    } else {
                                        LocalPlayList list = new LocalPlayList();
                                        list.setName(newName);
                                        list.setId(Long.valueOf(datas.get(position).id));
                                        updateDb(list);
                                    }
                                }

                                @Override
                                public void onNegativeListener(String name) {

                                }
                            });
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                            //删除
                        } else if (menuItem.getItemId() == R.id.menu_item_delete) {

                            // A logged-in delete needs albumId as an int. If it is null or not
                            // numeric, parseInt throws, the catch swallows the exception and no
                            // dialog appears.
                            if (UserHelper.isLogin()) {
                                try{
                                    int id = Integer.parseInt(datas.get(position).albumId);
                                    showDelDialog(id);
                                }catch (Exception e){}

                            } else {
                                // Guests delete by the row's local id.
                                showDelDialog(datas.get(position).id);
                            }
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // Rows with a null albumId must have a non-null songs list, or this line throws.
        if (datas.get(position).albumId == null) {
            selfSongcnt += datas.get(position).songs.size();
        }

        GlideUtil.setImage(context, viewHolder.iv_cover, datas.get(position).cover);

        return convertView;
    }

    /**
     * Asks AppRepository on an io thread whether a local (net false) red point exists for this
     * playlist id and name, then shows or hides tvPoint on the main thread. Both ids arrive as
     * strings, so a null albumId is looked up as the text null.
     */
    private void refreshRedPoint(String playlistId, String pointName, TextView tvPoint) {
        RedPointBean redPoint = new RedPointBean();
        redPoint.setPlaylistId(playlistId);
        redPoint.setPointName(pointName);
        redPoint.setNet(false);
        if (tvPoint != null) {
            // The new bean becomes the view's tag, so every bind gives the view a fresh identity
            // to compare against.
            tvPoint.setTag(redPoint);
        }
        AppRepository.getInstance().selectRedPoint(redPoint).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onNext(Boolean that) {
                        // The identity check drops a stale answer: if the view was rebound before
                        // this result arrived, its tag is a newer bean and the visibility is left
                        // alone. Errors leave the dot as it was.
                        if (tvPoint != null && tvPoint.getTag() == redPoint) {
                            tvPoint.setVisibility(that ? View.VISIBLE : View.GONE);
                        }

                    }
                });


    }

    /**
     * Caches a row's child views so that getView looks them up once per inflated view.
     */
    public final class ViewHolder {
        public TextView title;
        public ImageView menu;
        public TextView size;
        public ImageView iv_cover;
        public TextView tv_red_fav;

    }


    /**
     * Guest rename: loads the LocalSongNew rows whose id equals the playlist id, renames the first
     * one and saves it through AppRepository off the main thread. With no match nothing is saved
     * and no message is shown. On success it posts PlayListUpdatedEvent and sends RxReflesh;
     * errors are only logged.
     */
    private void updateDb(LocalPlayList list) {
        ArrayList<LocalSongNew> songNews = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class)
                .whereIn("id", list.getId().intValue()));
        if (songNews != null && songNews.size() > 0) {
            LocalSongNew localSongNew = songNews.get(0);
            localSongNew.setName(list.getName());
            AppRepository.getInstance().updateLocalSongNew(localSongNew).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LocalSongNew>() {
                        @Override
                        public void onCompleted() {
                            LogUtil.d("==jd==", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.d("==jd==", "db_error:" + e.getMessage());
                        }

                        @Override
                        public void onNext(LocalSongNew localSongNew) {
                            RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                            BroadcastUtil.send("RxReflesh");
                        }
                    });

        }

    }

    /**
     * Shows a delete confirmation. Logged-in users delete through the server, guests delete the
     * LocalSongNew, LocalSongList and PlayList rows for id. The id is an album id when logged in
     * and a local row id otherwise.
     */
    private void showDelDialog(int id) {
        dialog = DialogUtil.showSignOutDialog(context, LanguageStringUtils.newInstance().getMyString("string132"), UiUtils.getString(R.string.cancel), UiUtils.getString(R.string.delete2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果登录状态，同时处理网络
                        if (UserHelper.isLogin()) {
                            // A flag of -1 calls neither branch, but the dialog is still
                            // dismissed. Local tables are not touched on this path.
                            if (flag == CreateFlag) {
                                userDeletePlaylist(id + "", CreateFlag);
                            } else if (flag == CollectFlag) {
                                userDeletePlaylist(id + "", CollectFlag);


                            }
                            dialog.dismiss();
                            return;
                        }

                        // The LocalSongNew deletion runs asynchronously and also dismisses the
                        // dialog when it completes or fails, while the steps below run straight
                        // away on the click thread.
                        ArrayList<LocalSongNew> songNews = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class)
                                .whereIn("id", id));
                        if (songNews != null && songNews.size() > 0) {
                            LocalSongNew localSongNew = songNews.get(0);

                            AppRepository.getInstance().deleteLocalSongNew(localSongNew).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<List<LocalSongNew>>() {
                                        @Override
                                        public void onCompleted() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(List<LocalSongNew> localSongNews) {
                                            RxBus.getInstance().post("my_aa");
                                            BroadcastUtil.send("RxReflesh");

                                        }
                                    });

                            // Removes the LocalSongList rows whose songId equals this id, one at a
                            // time by each row's own id.
                            ArrayList<LocalSongList> songLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class)
                                    .whereIn("songId", id));
                            if (songLists != null && songLists.size() > 0) {
                                for (LocalSongList localSongList : songLists) {
                                    LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class)
                                            .andEquals("id", localSongList.id));
                                }
                            }
                        }

                        // Removes the PlayList rows with this id and sets each one's
                        // FAVORITE_ALBUM preference, keyed by its albumId, to false. This runs
                        // even when no LocalSongNew matched.
                        ArrayList<PlayList> dbLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlayList.class)
                                .whereIn("id", id));
                        if (dbLists != null && dbLists.size() > 0) {
                            for (PlayList playList : dbLists) {
                                if (playList != null) {
                                    LiteOrmHelper.getInstance().delete(WhereBuilder.create(PlayList.class)
                                            .andEquals("id", playList.id));
                                    SPUtil.saveData(context, "FAVORITE_ALBUM" + playList.albumId, false);
                                }
                            }
                        }
                        // Signals listeners and closes the dialog at once, before the asynchronous
                        // delete above has necessarily finished.
                        RxBus.getInstance().post("my_aa");
                        BroadcastUtil.send("RxReflesh");
                        dialog.dismiss();
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shows a progress dialog, then asks the server to delete the playlist for the uid stored
     * under PERSONAL_UID, which is an empty string when absent. Success and every failure except
     * code -2 remove the cached entry through UserHelper on a worker thread and send the broadcast
     * for that type; only success also posts my_aa.
     */
    private void userDeletePlaylist(final String id, final int type) {

        final ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();

        final String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserDeletePlaylist(uid, id, new ApiListener() {
            @Override
            public void onSuccess(int code, String message) {

                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == CreateFlag) {
                            UserHelper.deleteCollectCreateData(uid, id);
                            BroadcastUtil.send("CollectCreatePlaylist");
                        } else if (type == CollectFlag) {
                            UserHelper.deleteCollectOnlineFavData(uid, id);
                            BroadcastUtil.send("CollectOnlineFavPlaylist");
                        }
                        RxBus.getInstance().post("my_aa");
                        dismissProgressDialog(dialogPro);

                        LogUtils.i("userDeletePlaylist..success");
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtils.e("userDeletePlaylist..error:" + message);
                // Code -2 shows tip_info_2 and is the only outcome that keeps the cached entry.
                if (code == -2) {
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                    dismissProgressDialog(dialogPro);
                    return;
                }

                // Other failures still drop the cached entry, so the playlist goes away locally
                // even though the server call failed.
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == CreateFlag) {
                            UserHelper.deleteCollectCreateData(uid, id);
                            BroadcastUtil.send("CollectCreatePlaylist");
                        } else if (type == CollectFlag) {
                            UserHelper.deleteCollectOnlineFavData(uid, id);
                            BroadcastUtil.send("CollectOnlineFavPlaylist");
                        }
                        dismissProgressDialog(dialogPro);
                    }
                });


            }
        });
    }

    /**
     * Renames a playlist on the server for the stored uid, showing progress meanwhile. The cached
     * name is updated through UserHelper and CollectCreatePlaylist is sent on success and on every
     * failure except code -2, which only shows tip_info_2 and closes the progress dialog.
     */
    private void userUpdateNamePlaylist(final String id, final String nameNew) {

        final ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();

        final String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");

        AppNetApi.toUserUpdatePlaylist(uid, id, nameNew, new ApiListener() {
            @Override
            public void onSuccess(int code, String message) {

                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        UserHelper.updateCollectCreateData_Name(uid, id + "", nameNew);
                        BroadcastUtil.send("CollectCreatePlaylist");
                        dismissProgressDialog(dialogPro);
                        LogUtils.i("userUpdateNamePlaylist..success");
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtils.e("userUpdateNamePlaylist..error:" + message);
                if (code == -2) {
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                    dismissProgressDialog(dialogPro);
                    return;
                }

                // As in userDeletePlaylist, a failed server call other than code -2 still changes
                // the cached data.
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        UserHelper.updateCollectCreateData_Name(uid, id + "", nameNew);
                        BroadcastUtil.send("CollectCreatePlaylist");
                        dismissProgressDialog(dialogPro);
                    }
                });

            }
        });
    }

    /**
     * 取消操作框
     */
    private void dismissProgressDialog(ProgressDialogs dialog) {
        // The null and isShowing checks let both callback paths call this without dismissing a
        // dialog twice.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
