/*
 * Fills a ListView with subscribed podcasts, each row showing a name, a cover, a red-point badge
 * and a menu button. On each bind the red point is looked up asynchronously, and the badge's tag
 * records which lookup is still allowed to change it. The menu offers a delete action; confirming
 * it deletes the entry through AppRepository on an io thread and then, on the main thread, posts a
 * PodcastSubUpdatedEvent and stores false under a per-id preference key. setData replaces the list
 * and addData appends to it, and each then asks for a redraw.
 */
package com.music.vozee.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.PodcastSubList;
import com.music.vozee.data.bean.RedPointBean;
import com.music.vozee.data.event.PodcastSubUpdatedEvent;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PodcastSubAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference; setData and addData work on whichever list was passed in
     * last.
     */
    private List<PodcastSubList> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private final Context context;

    public PodcastSubAdapter(Context context, List<PodcastSubList> data) {
        this.datas = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<PodcastSubList> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to that same list object, so a caller that still holds it also sees the new entry.
     */
    public void addData(final PodcastSubList data) {
        this.datas.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an entry's id changes when earlier entries are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PodcastSubAdapter.ViewHolder holder = null;
        // Child views are looked up only for newly inflated rows; a recycled row takes its holder
        // back from the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_playlist, parent, false);
            holder = new PodcastSubAdapter.ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.size = convertView.findViewById(R.id.song_size);
            holder.menu = convertView.findViewById(R.id.img_menu);
            holder.iv_cover = convertView.findViewById(R.id.img_cover);
            holder.tv_red_fav = convertView.findViewById(R.id.tv_red_fav);
            convertView.setTag(holder);
        } else {
            holder = (PodcastSubAdapter.ViewHolder) convertView.getTag();
        }
        final PodcastSubAdapter.ViewHolder finalHolder = holder;
        holder.title.setText(datas.get(position).name);
        // The count line is hidden in every podcast row.
        holder.size.setVisibility(View.GONE);
        // Starts a fresh red-point lookup on every bind; the tag set inside refreshRedPoint keeps
        // only the newest lookup for this badge effective.
        refreshRedPoint(datas.get(position).id+"",datas.get(position).name+"",finalHolder.tv_red_fav);
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final PopupMenu menu = new PopupMenu(context, view, Gravity.BOTTOM | Gravity.END);
                // Chooses the menu by whether the entry has an id: play_list_action_fav when it
                // does, play_list_action_web when the id is null.
                if(datas.get(position).id!=null)
                    menu.inflate(R.menu.play_list_action_fav);
                else
                    menu.inflate(R.menu.play_list_action_web);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();

                        // Only menu_item_delete acts, and every click returns true, so each menu
                        // click counts as handled.
                        switch (id) {
                            case R.id.menu_item_delete:
                                // Reads the entry at the position captured when this row was
                                // bound.
                                showDelDialog(datas.get(position));
                                break;
                            default:
                        }
                        return true;
                    }
                });
                menu.show();
            }
        });
        GlideUtil.setImagePlaylist(context, holder.iv_cover, datas.get(position).cover);
        return convertView;
    }

    /**
     * Holds the latest dialog from showDelDialog; both button handlers read this field to dismiss
     * it, and the field is already set by the time either button can be tapped.
     */
    Dialog dialog;

    /**
     * Shows a confirmation dialog whose cancel button only dismisses it and whose delete button
     * starts the deletion.
     */
    private void showDelDialog(PodcastSubList podcast) {
        dialog = DialogUtil.showSignOutDialog(context, UiUtils.getString(R.string.podcast_delete_tip), UiUtils.getString(R.string.cancel), UiUtils.getString(R.string.delete2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request runs on an io thread and its result arrives on the main
                // thread.
                AppRepository.getInstance().deletePodcastSub(podcast)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PodcastSubList>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(PodcastSubList fav) {


                                // Other parts of the app learn of the removal through the bus;
                                // this adapter's own list is not changed here.
                                RxBus.getInstance().post(new PodcastSubUpdatedEvent(fav));
                                // The key is the prefix followed by the deleted podcast's id; an
                                // id of 42 gives "PODCAST_FAVORITE_ALBUM42".
                                SPUtil.saveData(context, "PODCAST_FAVORITE_ALBUM" + fav.id, false);


                            }
                        });

                // Dismisses the dialog right after the request starts, without waiting for its
                // result.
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
     * Builds a lookup bean from the playlist id and name with setNet(false) and asks AppRepository
     * whether to show the red point on tvPoint.
     */
    private void refreshRedPoint( String playlistId,String pointName ,final  TextView tvPoint) {
        RedPointBean redPointBean = new RedPointBean();
        redPointBean.setPlaylistId(playlistId);
        redPointBean.setPointName(pointName);
        redPointBean.setNet(false);
        if (tvPoint != null) {
            // The bean object itself becomes the tag, and onNext compares against it.
            tvPoint.setTag(redPointBean);
        }
        AppRepository.getInstance().selectRedPoint(redPointBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean fav) {

                        // The comparison is by identity: if the row was rebound before the answer
                        // came back, the tag is now a newer bean and this answer is dropped; for
                        // example, when a view moves from entry A to entry B, A's answer finds B's
                        // bean and changes nothing.
                        if(tvPoint!=null && tvPoint.getTag()==redPointBean){
                            // A true answer shows the red point and a false answer hides it.
                            if(fav){
                                tvPoint.setVisibility(View.VISIBLE);
                            }else{
                                tvPoint.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    /**
     * Caches the row's child views so getView looks them up only once per inflated row.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView size;
        public TextView tv_red_fav;
        public ImageView menu;
        public ImageView iv_cover;
    }

}
