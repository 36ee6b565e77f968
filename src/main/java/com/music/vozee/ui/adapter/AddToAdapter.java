/*
 * Turns a list of PlayList objects into ListView rows, reusing recycled rows through a ViewHolder
 * kept in each row's tag. The list is held by reference, so changes the caller makes show up after
 * notifyDataSetChanged.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.util.GlideUtil;

import java.io.File;
import java.util.List;

/**
 * ListView rows of the user's playlists in the "add to" dialog: cover, name and song count.
 * The dialog keeps the list and calls notifyDataSetChanged after refilling it.
 */
public class AddToAdapter extends BaseAdapter {

    private final Context context;
    private final List<PlayList> datas;

    public AddToAdapter(Context context, List<PlayList> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public PlayList getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when none is recycled; a recycled row already carries its holder
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_to_playlist, parent, false);
            holder = new ViewHolder();
            holder.ivCover = convertView.findViewById(R.id.iv_cover);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvCount = convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlayList playList = datas.get(position);
        holder.tvName.setText(playList.name == null ? "" : playList.name);
        // numOfSongs wins when it is non-zero; otherwise the songs list is counted, so numOfSongs
        // 0 with 5 songs shows 5, and with no songs list it shows 0.
        int count = playList.numOfSongs;
        if (count == 0 && playList.songs != null) {
            count = playList.songs.size();
        }
        holder.tvCount.setText(context.getString(R.string.num_songs, count + ""));
        String cover = playList.cover;
        // Covers are picked by form: none gives the default image, a value starting with "http" is
        // loaded as a URL, and anything else is loaded as a file path.
        if (TextUtils.isEmpty(cover)) {
            holder.ivCover.setImageResource(R.mipmap.song_default);
        } else if (cover.startsWith("http")) {
            GlideUtil.setImage(context, holder.ivCover, cover, R.mipmap.song_default);
        } else {
            // Local playlists keep the path of a thumbnail file next to a downloaded song.
            GlideUtil.setImage(context, holder.ivCover, new File(cover), R.mipmap.song_default);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvCount;
    }
}
