package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.vozee.R;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Song rows of a playlist page (number, title, album and artist, download and more buttons). In
 * edit mode each row shows a checkbox; the checked songs are kept in getCheckedResources().
 * Child clicks on item_menu, iv_more_icon, iv_down and cb_edit go to the
 * OnItemChildClickListener.
 */
public class AlbumAdapter extends BaseQuickAdapter<SongList, BaseViewHolder> {

    protected boolean editAll = false;
    protected int mtype;
    private final List<SongList> checkedResources = new ArrayList<>();

    public AlbumAdapter(List<SongList> data) {
        super(R.layout.item_album_n, data);
    }

    /**
     * Shows the songs of a loaded album. mtype is the album's source type from the intent.
     */
    public void setAlbum(Context context, RecommendListData data, int mtype) {
        this.mtype = mtype;
        if (context != null) {
            mContext = context;
        }
        List<SongList> songs = new ArrayList<>();
        if (data != null && data.getData() != null && data.getData().songs_info != null) {
            songs.addAll(data.getData().songs_info);
        }
        checkedResources.clear();
        setData(songs);
    }

    @Override
    public void setData(List<SongList> data) {
        // Checks refer to rows of the old list.
        checkedResources.clear();
        super.setData(data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SongList item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.item_number, String.valueOf(position + 1));
        helper.setText(R.id.item_title, item.getSong_name() == null ? "" : item.getSong_name().trim());
        String artist = item.getArtist_name() == null ? "" : item.getArtist_name().trim();
        if (!TextUtils.isEmpty(item.getAlbum_name())) {
            helper.setText(R.id.album_name, item.getAlbum_name().trim() + " " + artist);
        } else {
            helper.setText(R.id.album_name, artist);
        }

        View number = helper.getView(R.id.item_number);
        if (number != null) number.setVisibility(editAll ? View.GONE : View.VISIBLE);

        bindDownload(helper, item);

        CheckBox checkBox = helper.getView(R.id.cb_edit);
        if (checkBox != null) {
            checkBox.setVisibility(editAll ? View.VISIBLE : View.GONE);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checkedResources.contains(item));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!checkedResources.contains(item)) checkedResources.add(item);
                    } else {
                        checkedResources.remove(item);
                    }
                }
            });
        }
        helper.addOnClickListener(R.id.item_menu)
                .addOnClickListener(R.id.iv_more_icon)
                .addOnClickListener(R.id.iv_down)
                .addOnClickListener(R.id.cb_edit);
    }

    /**
     * In download mode the button downloads the song, otherwise it marks it as a favourite. A red
     * dot shows until the user has used the button once (redPointKey()).
     */
    protected void bindDownload(BaseViewHolder helper, SongList item) {
        Context context = mContext;
        View down = helper.getView(R.id.iv_down);
        View dot = helper.getView(R.id.down_dot);
        if (context == null || down == null) {
            return;
        }
        boolean downloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false)
                || (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (downloadMode) {
            helper.setImageResource(R.id.iv_down, R.drawable.button_download_select);
            if (dot != null) {
                dot.setVisibility(SharedPreferencesUtil.getBoolean(context, redPointKey(), false) ? View.GONE : View.VISIBLE);
            }
        } else {
            helper.setImageResource(R.id.iv_down, item.favorite ? R.drawable.ic_favorite_1 : R.drawable.ic_favorite_3);
            if (dot != null) dot.setVisibility(View.GONE);
        }
        down.setVisibility(View.VISIBLE);
    }

    /**
     * Preference set once the download button of this kind of page has been used.
     */
    protected String redPointKey() {
        return "DOWN_ALBUM_RED";
    }

    public List<SongList> getCheckedResources() {
        return checkedResources;
    }

    public void setEditAll(boolean editAll) {
        this.editAll = editAll;
        if (!editAll) {
            checkedResources.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEditAll() {
        return editAll;
    }

    public void setCheckAlls(boolean checkAll) {
        checkedResources.clear();
        if (checkAll) {
            checkedResources.addAll(getData());
        }
        notifyDataSetChanged();
    }
}
