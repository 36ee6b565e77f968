/*
 * Lists local playlists with name and song count. Each row other than the device playlist gets a
 * menu to rename or delete the playlist. Rename opens DialogWithEdit, sets the new name on the
 * item, writes it through AppRepository and replaces the adapter data with the list the repository
 * emits. Delete asks for confirmation, deletes by database id, removes the row and dismisses the
 * dialog. Database work uses RxJava 1, running on the io scheduler and delivering on the main
 * thread, and row taps go to one optional listener.
 */
package com.music.vozee.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.ui.dialogs.DialogWithEdit;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UiUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LPlayListAdapter extends BaseAdapter<LocalPlayList> {

    OnItemClickListener<LocalPlayList> listener;

    public LPlayListAdapter(Context context, List<LocalPlayList> datas) {
        super(context, R.layout.item_playlist_lpa, datas);
    }

    @Override
    public void convert(ViewHolder holder, final LocalPlayList localPlayList, final int position) {
        holder.setText(R.id.title, "" + localPlayList.getName());
        if (localPlayList != null) {
            List<LocalMusic> list =  localPlayList.getLocalMusics();
            // A null song list shows as 0. A list of 12 songs passes "12" into R.string.song_size.
            holder.setText(R.id.song_size,
                    UiUtils.getString(
                            R.string.song_size,
                            new Object[]{(list==null?0:list.size())+""}));
        }

        // The device playlist is recognised by comparing its name with the localized
        // device_playlist string. Its menu is GONE, so it can't be renamed or deleted from this
        // row.
        if (localPlayList.getName().equals(UiUtils.getString(R.string.device_playlist))) {
            holder.getView(R.id.img_menu).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.img_menu).setVisibility(View.VISIBLE);
        }

        holder.setOnclickListener(R.id.img_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An analytics event with code 3 is logged each time the menu is opened.
                PointEvent.youngtunes_local_playlist_cl(3);

                PopupMenu popupMenu = new PopupMenu(context, v, Gravity.BOTTOM | Gravity.END);
                popupMenu.inflate(R.menu.local_list_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_item_rename:
                                // The edit dialog opens prefilled with the current name.
                                DialogWithEdit dialogWithEdit = new DialogWithEdit(context, R.string.rename, localPlayList.getName() + "", new DialogWithEdit.IDialogListener() {
                                    @Override
                                    public void onPositiveListener(String s) {
                                        // The name is changed on the item before the database
                                        // write. If that write fails, onError only logs, and the
                                        // item keeps the new name.
                                        localPlayList.setName(s);
                                        updateDb(localPlayList, position);
                                    }

                                    @Override
                                    public void onNegativeListener(String s) {
                                    }
                                });
                                if (!dialogWithEdit.isShowing()) {
                                    dialogWithEdit.show();
                                }
                                break;
                            case R.id.menu_item_delete:
                                // The database id identifies what to delete, and the position
                                // identifies which row to remove afterwards.
                                showDelDialog(position, localPlayList.getId());
                                break;
                        }
                        // Returning true marks every menu click as consumed, including ids not
                        // handled above.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        holder.setOnclickListener(R.id.local_list_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, localPlayList, v);
                }
            }
        });
    }

    public void setListener(OnItemClickListener<LocalPlayList> listener) {
        this.listener = listener;
    }

    /**
     * The renamed playlist is saved by id, and the repository emits the full playlist list to
     * refresh the adapter.
     */
    private void updateDb(LocalPlayList playList, final int position) {
        AppRepository.getInstance().renamePlayListDevices(playList.getId(), "" + playList.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalPlayList>>() {

                    @Override
                    public void onCompleted() {
                        LogUtil.d("==tag==", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("==tag==", "db_error:"+e.getMessage());
                    }

                    @Override
                    public void onNext(List<LocalPlayList> playLists) {
                        // All data is replaced with the emitted list, but only the row at position
                        // is told to redraw.
                        datas.clear();
                        datas.addAll(playLists);
                        notifyItemChanged(position);
                    }
                });
    }

    /**
     * The delete dialog's handlers read this field when clicked, not when created, so they always
     * act on the most recently shown dialog.
     */
    Dialog d;

    private void showDelDialog(final int position, final long id) {
        // The message comes from LanguageStringUtils key string132. The first click handler
        // performs the delete, and the second only dismisses.
        d = DialogUtil.showSignOutDialog(context, LanguageStringUtils.newInstance().getMyString("string132"), UiUtils.getString(R.string.cancel), UiUtils.getString(R.string.delete2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppRepository.getInstance().deletePlayListDevices(id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<List<LocalPlayList>>() {

                                    @Override
                                    public void onCompleted() {
                                        // The dialog stays open while the delete runs and closes
                                        // on completion or on error.
                                        d.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        d.dismiss();
                                    }

                                    @Override
                                    public void onNext(List<LocalPlayList> playLists) {
                                        // The row at the bound position is removed, and the
                                        // emitted list itself is not used.
                                        removeItem(position);
                                    }
                                });

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
    }

    /**
     * This only calls the parent implementation.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
