/*
 * Shows artist rows on the home screen from SeeModeBean items, each with a name, a cover and a
 * save-to-favorites control. For each bind, the artist's name, id and cover are wrapped in a
 * PlayList, which a FavoritePlaylistUtils uses to drive the row's save label. Tapping the save
 * area logs an event, flips that helper's isFavorite, and then updates the label and saved state.
 * Tapping the row opens the artist's album screen when the artist has an id.
 */
package com.music.vozee.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.mvc.model.SeeModeBean;
import com.music.vozee.util.FavoritePlaylistUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.List;

public class HomeArtistsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity by bind time, because onBindViewHolder casts it to Activity for
     * FavoritePlaylistUtils.
     */
    private Context context;
    private List<SeeModeBean> smtList;
    private LayoutInflater inflater;

    public HomeArtistsAdapter(Context context, List<SeeModeBean> smtList) {
        this.context = context;
        this.smtList = smtList;
    }

    @Override
    public int getItemCount() {
        return smtList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        if (inflater == null) inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_home_artists, parent, false);
        return new HomeArtistsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeeModeBean smTabBean = smtList.get(position);

        HomeArtistsHolder homeArtistsHolder = (HomeArtistsHolder) holder;
        homeArtistsHolder.tv_name.setText(smTabBean.name);
        GlideUtil.setImage(context, homeArtistsHolder.iv_thumb, smTabBean.cover);

        // A new PlayList and helper are built on every bind. The click listener below captures
        // them, so a rebind replaces the listener and ties clicks to the row's current artist.
        PlayList playListcache = getPlayList(smTabBean.name, smTabBean.id, smTabBean.cover);
        FavoritePlaylistUtils favoritePlaylistUtils = new FavoritePlaylistUtils((Activity) context, homeArtistsHolder.tv_save_fav, playListcache);
        // setPlaylistType is called on the helper before any click can read or change its
        // isFavorite.
        favoritePlaylistUtils.setPlaylistType();
        homeArtistsHolder.ly_save_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event code is chosen from the state before the toggle: 60 when the artist
                // was already a favorite, 59 when it was not.
                if (favoritePlaylistUtils.isFavorite) {
                    PointEvent.youngtunes_home_cl_new(60, playListcache.albumId, "", false, "");
                } else {
                    PointEvent.youngtunes_home_cl_new(59, playListcache.albumId, "", false, "");
                }
                // The flag is flipped first so that onFavoriteChanged and saveRegId both see the
                // new state.
                favoritePlaylistUtils.isFavorite = !favoritePlaylistUtils.isFavorite;
                favoritePlaylistUtils.onFavoriteChanged();
                favoritePlaylistUtils.saveRegId();
                //更新状态和数据库
            }
        });

    }

    /**
     * The artist id is stored in albumId. That is the field the click handler logs, and prepare
     * runs on the filled-in object before it is returned.
     */
    private PlayList getPlayList(String name, String artistId, String cover) {
        PlayList p = new PlayList();
        p.name = name;
        p.albumId = artistId;
        p.cover = cover;
        p.prepare();

        return p;
    }

    private class HomeArtistsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_item_root;
        ImageView iv_thumb;
        TextView tv_name;
        TextView tv_save_fav;
        LinearLayout ly_save_fav;

        public HomeArtistsHolder(View itemView) {
            super(itemView);
            ll_item_root = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_save_fav = (TextView) itemView.findViewById(R.id.tv_save_fav);
            ly_save_fav = (LinearLayout) itemView.findViewById(R.id.ly_save_fav);
            setViewClick();
        }

        private void setViewClick() {
            ll_item_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ll_item_root) {
                dealItemClick(getLayoutPosition());
            }
        }
    }

    private void dealItemClick(int position) {
        SeeModeBean smtBean = smtList.get(position);
        // A null or empty id skips navigation and only logs event 11 with an empty id. Otherwise,
        // the album screen opens with this artist's name, id and cover.
        if (!TextUtils.isEmpty(smtBean.id)) {
            UIHelper.gotoAlbum(context, smtBean.name, smtBean.id, 0, smtBean.cover, 4);
            PointEvent.youngtunes_home_cl_new(11, smtBean.id, "", false, "");
        } else {
            PointEvent.youngtunes_home_cl_new(11, "", "", false, "");
        }
    }
}
