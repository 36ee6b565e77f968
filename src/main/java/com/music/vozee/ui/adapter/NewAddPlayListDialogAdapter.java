/*
 * Feeds a dialog's ListView with one row per PlayList showing its name, song count, cover and
 * checkbox, plus a divider hidden under the last row. Each playlist's isChecked field is the state
 * shown on bind, and the name turns the cfc4142 color while checked. selectData maps row positions
 * to checked playlists; getView and the checkbox listener fill it, and getSelectData hands that
 * map to the caller.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.util.GlideUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class NewAddPlayListDialogAdapter extends BaseAdapter {
    private List<PlayList> datas;
    private Context context;
    /**
     * Entries go in as rows are checked or bound while checked, and one is removed only when a
     * checkbox changes to unchecked.
     */
    private LinkedHashMap<Integer, PlayList> selectData = new LinkedHashMap<>();


    public NewAddPlayListDialogAdapter(Context context, List<PlayList> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row view stores its holder in the view's tag, so a recycled view reuses that
        // holder instead of looking the views up again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_add_play_list_dialog, null, false);
            viewHolder.mIvPlayListIcon = convertView.findViewById(R.id.iv_play_list);
            viewHolder.mTvName = convertView.findViewById(R.id.tv_playlist_name);
            viewHolder.mTvCount = convertView.findViewById(R.id.tv_count);
            viewHolder.cb_checkbox = convertView.findViewById(R.id.cb_checkbox);
            viewHolder.viewline = convertView.findViewById(R.id.viewline);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //赋值
        viewHolder.mTvName.setText("" + datas.get(position).name);
        viewHolder.mTvCount.setText(String.format(context.getString(R.string.song_size), datas.get(position).numOfSongs + ""));
        GlideUtil.setImagePlayLists(context, viewHolder.mIvPlayListIcon, datas.get(position).cover, R.mipmap.song_default);

        //checkbox
        viewHolder.cb_checkbox.setOnCheckedChangeListener(null);
        // The listener was cleared first so that setting this playlist's state on a recycled view
        // does not run a listener tied to another position.
        viewHolder.cb_checkbox.setChecked(datas.get(position).isChecked);
        if (viewHolder.cb_checkbox.isChecked()) {
            viewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.cfc4142));
        } else {
            viewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.black));
        }

        // CompoundButton toggles itself before calling this click listener, so the change listener
        // below has already updated selectData. This then flips the playlist's isChecked to match
        // and rebinds every row.
        viewHolder.cb_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.get(position).isChecked = !datas.get(position).isChecked;
                notifyDataSetChanged();
            }
        });
        viewHolder.cb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectData.put(position, datas.get(position));
                } else {
                    selectData.remove(Integer.valueOf(position));
                }
                notifyDataSetChanged();
            }
        });
        //选中集合是否选中的切换
        if (viewHolder.cb_checkbox.isChecked()) {
            // Rows bound while checked add themselves, so playlists preset as isChecked enter
            // selectData only once their row has been shown.
            selectData.put(position, datas.get(position));
        }

        //最后一项隐藏底部线
        if (position == getCount() - 1) {
            viewHolder.viewline.setVisibility(View.GONE);
        } else {
            // Recycled views may come from the last row, so the divider is made visible again
            // here.
            viewHolder.viewline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public LinkedHashMap<Integer, PlayList> getSelectData() {
        return selectData;
    }

    static class ViewHolder {
        ImageView mIvPlayListIcon;
        TextView mTvName, mTvCount;
        public CheckBox cb_checkbox;
        public View viewline;

    }
}
