/*
 * Shows a header above a list of songs, using the multi-item quick adapter base with only the
 * normal row layout registered. setAlbum fills the header's image and description from a
 * RecommendListData and swaps in its songs. convert then draws each row, reading preference flags
 * on every bind to decide the edit checkbox, the number and the download icon and dot. Selection
 * is held twice, in isCheckMap by data index and in checkedResources by item, and the checkbox
 * listener and setCheckAlls keep the two in step for getCheckedResources callers.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.util.D;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumFavoriteAdapter extends BaseMultiItemQuickAdapter<SongList, BaseViewHolder> {

    private boolean isEditAll = false;
    /**
     * Only type_normal is given a layout in the constructor; setAlbum's switch uses the literal
     * values 0 to 3, which match these constants.
     */
    public static final int type_hits       = 1;//type hits
    public static final int type_hot        = 2;//type hot
    public static final int type_normal     = 0;//type normal
    public static final int type_banner     = 3;//type banner

    /**
     * Keys are data indexes (layout position minus header count), so the header never takes a
     * slot. The checkbox listener stores only true entries, while setCheckAlls writes true or
     * false for every index.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<>();

    private boolean isCheckAll;
    /**
     * Keyed by YouTube id; any non-null entry makes convert show the downloaded icon for that row.
     */
    private Map<String, DownVideoBean> downMap = new HashMap<>();
    private List<SongList> checkedResources = new ArrayList<>();

    public AlbumFavoriteAdapter(List<SongList> data) {
        super(data);
        addItemType(type_normal, R.layout.item_album_n);
    }

    public void setDownMap(Map<String, DownVideoBean> downMap) {
        this.downMap = downMap;
        notifyDataSetChanged();
    }

    public void setEditAll(boolean isEditAll) {
        this.isEditAll = isEditAll;
        notifyDataSetChanged();
    }

    public void setCheckAll(boolean isCheckAll) {
        this.isCheckAll = isCheckAll;
        notifyDataSetChanged();
    }

    /**
     * Expects a header holding recommend_img and play_name to have been added already. Types 0 and
     * 3 load the playlist's remote cover, 1 and 2 use bundled drawables, and any other value
     * leaves the image as it was but still sets the text and rows.
     */
    public void setAlbum(Context context, RecommendListData bean, int type) {
        if (context == null) return;
        View header = getHeaderLayout();
        ImageView mImageView = header.findViewById(R.id.recommend_img);

        TextView txtName = header.findViewById(R.id.play_name);
        txtName.setText(bean.getData().getPlaylist_desc());

        switch (type) {
            case 0:
                GlideUtil.setImage(context, mImageView, bean.getData().getPlaylist_cover());
                break;
            case 1:
                GlideUtil.setImage(context, mImageView, R.drawable.cover_hits);
                break;
            case 2:
                GlideUtil.setImage(context, mImageView, R.drawable.cover_hot);
                break;
            case 3:
                GlideUtil.setImage(context, mImageView, bean.getData().getPlaylist_cover());
                break;
        }

        setData(bean.getData().getSongs_info());
    }

    @Override
    protected void convert(BaseViewHolder holder, SongList item) {
        // Numbers start at 1 below the header: with one header, adapter position 1 shows "1".
        int num = holder.getAdapterPosition() + 1 - getHeaderLayoutCount();
        holder.setText(R.id.item_number, num + "");
        holder.setText(R.id.item_title, item.getSong_name());
        holder.setText(R.id.album_name, item.getArtist_name());

        // Edit mode swaps the menu and row number for the checkbox; leaving it swaps them back.
        holder.getView(R.id.item_menu).setVisibility(!isEditAll ? View.VISIBLE : View.GONE);
        holder.getView(R.id.cb_edit).setVisibility(isEditAll ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item_number).setVisibility(isEditAll ? View.GONE : View.VISIBLE);

        // download controls are shown in download mode or when the priority switch is on
        final boolean DOWNLOAD_MODE = SharedPreferencesUtil.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        // SPUtil returns an Object, hence the cast; the stored value defaults to false.
        boolean priority_switch = (boolean) SPUtil.getData(mContext, "PRIORITY_SWITCH_STATUS", false);
        // With the switch on, both branches give VISIBLE, so the icon and dot show whatever
        // DOWNLOAD_MODE holds; with it off, they follow DOWNLOAD_MODE.
        if (priority_switch) {
            holder.getView(R.id.iv_down).setVisibility(DOWNLOAD_MODE ? View.VISIBLE : View.VISIBLE);
            holder.getView(R.id.down_dot).setVisibility(DOWNLOAD_MODE ? View.VISIBLE : View.VISIBLE);

        } else {
            holder.getView(R.id.iv_down).setVisibility(DOWNLOAD_MODE ? View.VISIBLE : View.GONE);
            holder.getView(R.id.down_dot).setVisibility(DOWNLOAD_MODE ? View.VISIBLE : View.GONE);

        }
        AppCompatImageView downLoadImg = holder.getView(R.id.iv_down);
        if (downMap != null && item.getYoutube_id() != null && downMap.get(item.getYoutube_id()) != null) {
            downLoadImg.setImageResource(R.drawable.ic_down_status_download);
        } else {
            downLoadImg.setImageResource(R.drawable.button_download_select);
        }
        // Once this flag is set, the dot is hidden whenever download controls apply. For example,
        // mode on and flag true gives GONE, overriding the visibility set above.
        boolean DOWN_Establish_RED = SharedPreferencesUtil.getBoolean(mContext, "DOWN_Establish_RED", false);
        if (DOWNLOAD_MODE || priority_switch) {
            if (DOWN_Establish_RED) {
                holder.getView(R.id.down_dot).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.down_dot).setVisibility(View.VISIBLE);
            }
        }
        final CheckBox editCheckBox = holder.getView(R.id.cb_edit);
        // The tag carries this row's data index to the listener, which reads it when the box
        // changes.
        editCheckBox.setTag(holder.getLayoutPosition() - getHeaderLayoutCount());
        // The new listener is attached before the checked state is restored below, so a recycled
        // view's old listener cannot add or remove the previous row's item.
        editCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int postion = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    D.log("radiaoId==>" + postion);
                    isCheckMap.put(postion, isChecked);
                    // The contains checks matter because every rebind calls setChecked and re-runs
                    // this listener, which would otherwise add the same song twice.
                    if (!checkedResources.contains(item)) {
                        checkedResources.add(item);
                    }
                } else {
                    isCheckMap.remove(postion);
                    if (checkedResources.contains(item)) {
                        checkedResources.remove(item);
                    }
                }
            }
        });

        // These child clicks reach whatever child-click listener the base adapter has been given.
        holder.addOnClickListener(R.id.iv_more_icon);
        holder.addOnClickListener(R.id.iv_down);
        holder.addOnClickListener(R.id.cb_edit);
        // setChecked here fires the listener above, so restoring a false entry also drops the song
        // from checkedResources.
        if (isCheckMap != null && isCheckMap.containsKey(holder.getLayoutPosition() - getHeaderLayoutCount())) {
            editCheckBox.setChecked(isCheckMap.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
        } else {
            editCheckBox.setChecked(false);
        }
    }

    /**
     * Returns the adapter's own list, so later selection changes show up in what the caller holds.
     */
    public List<SongList> getCheckedResources() {
        return checkedResources;
    }

    /**
     * Selecting all puts every song in checkedResources and marks each index true. Clearing
     * empties the list and marks each index false. The refresh then rebinds rows, whose listeners
     * re-apply these states.
     */
    public void setCheckAlls(boolean checkAll) {
        if (checkAll) {
            checkedResources.clear();
            checkedResources.addAll(getData());
            for (int i = 0; i < getData().size(); i++) {
                isCheckMap.put(i, true);
            }
        } else {
            checkedResources.clear();
            for (int i = 0; i < getData().size(); i++) {
                isCheckMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }
}
