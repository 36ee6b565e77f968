/*
 * Binds each MainGuideDialogBean into a list row that shows song name, artist, a cover and a play
 * or download icon, and forwards taps to one optional listener. convert fills the row and attaches
 * two click handlers on every bind, and those handlers read the listener field only when clicked.
 * When the item type is not 3 and either the DOWNLOAD_MODE preference or the
 * PRIORITY_SWITCH_STATUS setting is true, the icon switches to a download image. A click on that
 * icon then reports the icon view itself rather than the row root.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MainGuideDialogBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.List;

public class HomeTopTrackAdapter2 extends BaseAdapter<MainGuideDialogBean>{

    private OnItemClickListener<MainGuideDialogBean> listener;

    public HomeTopTrackAdapter2(Context context, List<MainGuideDialogBean> datas) {
        super(context, R.layout.item_home_small_items2, datas);
    }


    @Override
    public void convert(ViewHolder holder, final MainGuideDialogBean tracks, final int position) {

        if (tracks!=null){

            if (!TextUtils.isEmpty(tracks.songName)){
                holder.setText(R.id.tv_desc,""+tracks.songName);
            }

            if (!TextUtils.isEmpty(tracks.artist_name)){
                holder.setText(R.id.tv_desc2,""+tracks.artist_name);
            }

            ImageView ivCover=(ImageView)holder.getView(R.id.iv_item);

            // The cover and play icon are only made visible when youtube_id is non-empty.
            // Otherwise both are hidden.
            if (!TextUtils.isEmpty(tracks.youtube_id)){
                ivCover.setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_item_play).setVisibility(View.VISIBLE);
                ImageView ivIcon=(ImageView)holder.getView(R.id.iv_item_play);
                // On a view's first bind, its layout drawable is saved in a tag keyed by the
                // view's own id. Every later bind restores it first, so a download icon set for an
                // earlier item on a reused view is undone before the flags are checked again.
                if (ivIcon.getTag(R.id.iv_item_play)==null){
                    ivIcon.setTag(R.id.iv_item_play,ivIcon.getDrawable());
                }
                ivIcon.setImageDrawable((Drawable)ivIcon.getTag(R.id.iv_item_play));

                // Type 3 loads poster_file and keeps the play icon. Any other type loads poster
                // and may switch to the download icon.
                if(tracks.type==3){
                    GlideUtil.setImage(context,ivCover,tracks.poster_file, R.mipmap.song_default);
                }else {
                    GlideUtil.setImage(context,ivCover,tracks.poster, R.mipmap.song_default);
                    if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE",false) || (Boolean)SPUtil.getData(context,"PRIORITY_SWITCH_STATUS",false)){
                        ivIcon.setImageResource(R.drawable.icon_new_home_adapter_download);
                    }
                }

            }else {
                ivCover.setVisibility(View.INVISIBLE);
                holder.getView(R.id.iv_item_play).setVisibility(View.INVISIBLE);
            }
        }

        // This handler is attached even when tracks is null, in which case the listener receives a
        // null item.
        holder.setOnclickListener(R.id.new_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                listener.onItemClick(position, tracks, v);
            }
        });

        holder.setOnclickListener(R.id.iv_item_play, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // This repeats the bind-time test. When the download icon is showing, the icon
                    // view is passed; otherwise new_root is passed, so the listener sees the same
                    // view as for a row tap.
                    if(tracks!=null && tracks.type!=3 && (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE",false) || (Boolean)SPUtil.getData(context,"PRIORITY_SWITCH_STATUS",false))){
                        listener.onItemClick(position, tracks, v);
                    }else {
                        listener.onItemClick(position, tracks, holder.getView(R.id.new_root));
                    }
                }
            }
        });


    }

    /**
     * The listener can be set after rows are bound, because handlers look it up at click time.
     */
    public void setOnItemClickListener(OnItemClickListener<MainGuideDialogBean> listener){
        this.listener=listener;
    }


}
