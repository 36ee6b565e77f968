/*
 * Binds YouTube search results as song rows offered for adding to a playlist, each showing title,
 * artist, duration, view count and cover. Tapping a row's more area builds a SongList from that
 * row and opens a SearchAddSongDialog, after sending an analytics event tagged with the source
 * from setSource and SearchAddMusicFragment.dataType. The dialog closes itself when it reports a
 * playlist result, and its other callbacks do nothing.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.vozee.R;
import com.music.vozee.data.bean.SearchYoutubeBeanNew;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.ui.fragment.SearchAddMusicFragment;
import com.music.vozee.ui.popwindow.SearchAddSongDialog;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.NumberUtils;
import com.music.vozee.util.PointEvent;

import java.util.List;

public class SearchSongsAddAdapter extends BaseMultiItemQuickAdapter<SearchYoutubeBeanNew.SearchYoutubeBeanNew2, BaseViewHolder>
        implements View.OnClickListener {
    private List<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> data;
    private Context context;
    private String word;
    private String playlistId;
    private int openType;
    /**
     * Passed to both the analytics event and the dialog; it is 0 until setSource is called.
     */
    private int mSource;

    public SearchSongsAddAdapter(Context mContext, List<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> data, String word) {
        super(data);
        this.context = mContext;
        this.data = data;
        this.word = word;
        // Only type 0 has a layout registered, so convert binds content only in that case.
        addItemType(0, R.layout.item_search_songs_add);
    }

    public void setType(int openType) {
        this.openType = openType;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setSource(int source) {
        this.mSource = source;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchYoutubeBeanNew.SearchYoutubeBeanNew2 contentsBean) {
        switch (holder.getItemViewType()) {
            case 0:
                try {
                    // If setting the text throws, the catch leaves the field blank.
                    holder.setText(R.id.tv_name, contentsBean.description);
                } catch (Exception e) {
                    holder.setText(R.id.tv_name, "");
                }

                try {
                    holder.setText(R.id.tv_auth, "" + contentsBean.artist_name);
                } catch (Exception e) {
                    holder.setText(R.id.tv_auth, "");
                }
                ImageView iv_cover = holder.getView(R.id.iv_cover);
                TextView tv_duration = holder.getView(R.id.tv_duration);
                TextView tv_look_num = holder.getView(R.id.tv_look_num);
                tv_duration.setText(contentsBean.length_formated);
                tv_look_num.setText(NumberUtils.getNumFm(context, contentsBean.browser_count));
                GlideUtil.setImageDefault(context, iv_cover, contentsBean.cover, R.drawable.song_default_h);
                holder.getView(R.id.rl_more_ckb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The SongList carries description, artist and youtube_id, with the two
                        // middle fields left empty.
                        SongList songList = new SongList(contentsBean.description, "", "", contentsBean.artist_name, contentsBean.youtube_id);
                        showMoreDialog(songList);
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * context must be an Activity, because it is cast for the dialog. The event is sent before the
     * dialog is built, and the dialog gets the same source plus the value 3.
     */
    private void showMoreDialog(SongList search) {

        PointEvent.additem_search_cl(mSource,5,"", SearchAddMusicFragment.dataType);

        final SearchAddSongDialog dialog = new SearchAddSongDialog((Activity) context, search, mSource, 3);
        // Handed to the dialog through setPointSourse, flagged isFromHome and carrying the row's
        // youtube id.
        CacheDataBean cacheDataBean=new CacheDataBean();
        cacheDataBean.isFromHome=true;
        cacheDataBean.youtubeId = search.youtube_id;

        dialog.setPointSourse(cacheDataBean);
        dialog.setListener(new SearchAddSongDialog.OptionListener() {
            @Override
            public void onAddPlayNext() {

            }

            @Override
            public void onToPlayListSuccess(boolean isSuccess) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }

            @Override
            public void onShare() {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
