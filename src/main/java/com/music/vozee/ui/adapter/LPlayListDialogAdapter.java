/*
 * Binds local playlists into rows with name, song count and a cover loaded through GlideUtil,
 * using song_default as the placeholder, and forwards row taps to one optional listener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.UiUtils;

import java.util.List;

public class LPlayListDialogAdapter extends BaseAdapter<LocalPlayList> {

    OnItemClickListener<LocalPlayList> listener;

    public LPlayListDialogAdapter(Context context, List<LocalPlayList> datas) {
        super(context, R.layout.item_playlist2, datas);
    }

    @Override
    public void convert(ViewHolder holder, final LocalPlayList localPlayList, final int position) {
        holder.setText(R.id.title,""+localPlayList.getName());

        if (localPlayList != null){
            // The count comes from getSongNumber, not from the size of a song list.
            holder.setText(R.id.song_size, UiUtils.getString(R.string.song_size,new Object[]{""+localPlayList.getSongNumber()}));
        }

        ImageView imageView = (ImageView) holder.getView(R.id.img_cover);
        GlideUtil.setImagePlayLists(context,imageView,localPlayList.cover,R.mipmap.song_default);


        holder.setOnclickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener is looked up at click time, so it may be set after binding.
               if(listener!=null){
                   listener.onItemClick(position,localPlayList,v);
               }
            }
        });
    }

    public void setListener(OnItemClickListener<LocalPlayList> listener) {
        this.listener = listener;
    }

}
