/*
 * Shows search results as song rows and adds a tapped song to a target the caller chooses: a
 * playlist, favourites, or an audio or video download. The caller configures openType, playlistId
 * and source through the setters and fills the rows with setDatas. A row tap reports a PointEvent
 * and then dispatches on openType, while the more button opens SearchAddSongDialog for the same
 * song. Saving and downloading are handed to ShareUtils with a one-song list, and save outcomes
 * come back as toasts through its callbacks.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.ui.popwindow.SearchAddSongDialog;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAddMusicFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Chooses what a row tap does, from 1 to 4; any other value, including the default 0, leaves
     * the tap with only its PointEvent.
     */
    private int openType;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Must hold a decimal integer before a row tap in playlist mode, because saveInPlayList parses
     * it with Integer.valueOf; null or other text throws NumberFormatException.
     */
    private String playlistId;
    private List<SongList> datas = new ArrayList<>();
    /**
     * Passed unchanged to each PointEvent and to SearchAddSongDialog.
     */
    private int source;

    public SearchAddMusicFragmentAdapter(Context context) {
        this.context = context;
        this.datas = datas;

    }

    /**
     * Copies the given songs into the adapter's own list, so later edits to the caller's list do
     * not change the rows; nothing is notified here, so the caller refreshes the view.
     */
    public void setDatas(List<SongList> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }
    public void setType(int type) {
        this.openType = type;
    }
    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
    public void setSource(int source) {
        this.source = source;
    }
    /**
     * Delegates to the default, so all rows share one view type and onCreateViewHolder builds a
     * SearHolder for each of them.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        RecyclerView.ViewHolder holder = null;
        View view = inflater.inflate(R.layout.item_search_add_music_fragment, parent, false);
        holder = new SearHolder(view);
        return holder;
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        View ll_root_item;
        ImageView iv_cover;
        TextView tv_name;
        TextView tv_auth;
        View rl_more_ckb;

        public SearHolder(View itemView) {
            super(itemView);
            ll_root_item = itemView.findViewById(R.id.ll_root_item);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_auth = (TextView) itemView.findViewById(R.id.tv_auth);
            rl_more_ckb = itemView.findViewById(R.id.rl_more_ckb);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {
        SongList songList = datas.get(position);

        holder.tv_name.setText(songList.song_name);

        // A null or empty artist name sets empty text explicitly, so a recycled row does not keep
        // the previous song's artist.
        if (songList.artist_name != null && !songList.artist_name.isEmpty()) {

            holder.tv_auth.setText(songList.artist_name);
        }else{
            holder.tv_auth.setText("");

        }

        // The thumbnail address is built from the id that getYoutubeId returns for the stored
        // youtube_id, with song_default_h as the default image.
        String url = "https://i.ytimg.com/vi/" + AddDataUtils.newInstance().getYoutubeId(songList.youtube_id) + "/mqdefault.jpg";

        GlideUtil.setImageDefault(context, holder.iv_cover, url, R.drawable.song_default_h);


        // Listeners are replaced on every bind and capture this bind's songList, so a tap acts on
        // the song currently shown in the row.
        holder.rl_more_ckb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(songList);
                PointEvent.additem_searchresult_cl(source, 5, "", songList.youtube_id,
                        "");

            }
        });

        holder.ll_root_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.additem_searchresult_cl(source, 4, "", songList.youtube_id,
                        "");
                // 1: add to playlist, 2: add to favorites, 3: download audio, 4: download video
                if (openType == 1) {
                    saveInPlayList(songList);
                } else if (openType == 2) {
                    saveFivaorite(songList);
                } else if(openType == 3){

                    DownloadMusic(songList,"mp3");

                } else if(openType == 4){

                    DownloadMusic(songList,"mp4");

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private void saveInPlayList(SongList songList) {

        PlayList playList = new PlayList();
        // The temporary PlayList takes both its id and its albumId from the same playlistId
        // string; here that string is parsed as an integer.
        playList.id = Integer.valueOf(playlistId);
        playList.albumId = playlistId;
        ArrayList<SongList> songLists = new ArrayList<>();
        songLists.add(songList);
        ShareUtils.saveSongInPlayList(playList, context, songLists, new ShareUtils.OnCreatePlaylistCallback() {
            @Override
            public void saveSuccess() {

                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string67"));

            }

            @Override
            public void saveFailed() {

                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string154"));
            }

            @Override
            public void creatFailed() {

            }

            @Override
            public void creatSucceass() {

            }
        });

    }

    /**
     * Saves the single song to favourites; the failure message comes from app resources, while the
     * success text comes from LanguageStringUtils.
     */
    private void saveFivaorite(SongList songList) {
        ArrayList<SongList> songLists = new ArrayList<>();
        songLists.add(songList);
        ShareUtils.saveFavorite(context, songLists, new ShareUtils.OnCreatePlaylistCallback() {
            @Override
            public void saveSuccess() {

                ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string147"));

            }

            @Override
            public void saveFailed() {

                ToastAUtil.showToast(context, context.getString(R.string.save_to_favorite_failed));
            }

            @Override
            public void creatFailed() {

            }

            @Override
            public void creatSucceass() {

            }
        });
    }

    private void showMoreDialog(SongList songList) {
        // The cast requires the adapter's context to be an Activity; the dialog receives the song,
        // the source and the constant 1.
        SearchAddSongDialog dialog = new SearchAddSongDialog((Activity) context, songList, source, 1);
        // The CacheDataBean given to the dialog has isFromHome set and carries the song's
        // youtube_id.
        CacheDataBean pointBean = new CacheDataBean();
        pointBean.isFromHome = true;
        pointBean.youtubeId = songList.youtube_id;
        dialog.setPointSourse(pointBean);
        dialog.setListener(new SearchAddSongDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean result) {
                // The result flag is not checked, so the dialog closes whatever result is passed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAddPlayNext() {
            }

            @Override
            public void onShare() {
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Wraps the song in a one-item list and passes the type string, mp3 for audio or mp4 for
     * video, to ShareUtils.goToDownload.
     */
    private void DownloadMusic(SongList songList,String type) {

        ArrayList<SongList> songLists = new ArrayList<>();
        songLists.add(songList);
        ShareUtils.goToDownload(context, songLists,type);
    }


}
