package com.music.vozee.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.music.vozee.data.bean.SongList;

import java.util.List;

/**
 * Song rows of the user's own playlists. Like AlbumAdapter, but local files (type 3) cannot be
 * downloaded, so their download button is hidden.
 */
public class MeAlbumAdapter extends AlbumAdapter {

    public MeAlbumAdapter(List<SongList> data) {
        super(data);
    }

    @Override
    protected void bindDownload(BaseViewHolder helper, SongList item) {
        super.bindDownload(helper, item);
        if (item.getType() == 3) {
            View down = helper.getView(com.music.vozee.R.id.iv_down);
            View dot = helper.getView(com.music.vozee.R.id.down_dot);
            if (down != null) down.setVisibility(View.GONE);
            if (dot != null) dot.setVisibility(View.GONE);
        }
    }

    @Override
    protected String redPointKey() {
        return "DOWN_PlayListNew_RED";
    }
}
