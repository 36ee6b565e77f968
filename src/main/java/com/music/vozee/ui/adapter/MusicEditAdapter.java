/*
 * Binds local music files into checkable rows showing name, formatted size, upper-cased extension
 * and modification time. Check state is kept twice: isCheckMap, keyed by row position, restores
 * the CheckBox when a row is bound, and checkedResources holds the selected LocalMusic objects
 * returned by getCheckedResources. Tapping a row toggles its CheckBox, whose listener updates
 * both; setCheckAlls rewrites both for the whole list and redraws.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.music.vozee.R;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.D;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicEditAdapter extends BaseAdapter<LocalMusic> {

    OnItemClickListener<LocalMusic> listener;

    /**
     * Maps row position to checked flag; unchecking removes the key while setCheckAlls(false)
     * stores false, and both read as unchecked when a row is restored.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap();

    /**
     * Selected items in the order they were checked; contains is tested before adding, so an item
     * appears once.
     */
    private List<LocalMusic> checkedResources = new ArrayList<>();

    List<LocalMusic> datas;
    public MusicEditAdapter(Context context, List<LocalMusic> list) {
        super(context, R.layout.item_device_music_edit, list);
        datas = list;
    }

    @Override
    public void convert(ViewHolder holder, final LocalMusic music, final int position) {
        holder.setText(R.id.tv_title,   music.getName()+"");
        if(music!=null){
            long fileSize = music.getFileSize();
            long LastModify = music.getLastModify();
            String newSize = FileUtils.getFileSizeFormat(context, fileSize);
            String modify = TimeUtils.getNoticeTime2(LastModify);
            String fileName = music.getName();
            // The extension is the text after the last dot, upper-cased; with no dot, lastIndexOf
            // returns -1 and the whole name is used, so "song" gives "SONG" and "a.m4a" gives
            // "M4A".
            String ext = fileName.substring(fileName.lastIndexOf(".") + 1,fileName.length()).toUpperCase();
            // An extension equal to the audio_m4a string is shown as the audio_mp3 string.
            if (ext.equalsIgnoreCase(UiUtils.getString(R.string.audio_m4a))){
                ext = UiUtils.getString(R.string.audio_mp3);
            }
            String videoInfo = UiUtils.getString(R.string.video_infos, newSize, ext, modify);
            holder.setText(R.id.tv_infos, videoInfo);//视频描述信息
        }
        //设置CheckBox选中状态
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_edit_child);
        // The position is stored on the box and parsed back from the tag as the map key when the
        // state changes.
        checkBox.setTag(holder.getLayoutPosition());
        // Registered before the state is restored at the end of convert, so a restore that changes
        // the box also runs this listener and re-syncs the map and list.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int radiaoId =Integer.parseInt( compoundButton.getTag().toString());
                if(isChecked) {
                    D.log("radiaoId==>"+radiaoId);
                    isCheckMap.put(radiaoId,isChecked);
                    if(!checkedResources.contains(datas.get(position))) {
                        checkedResources.add(datas.get(position));
                    }
                } else {
                    isCheckMap.remove(radiaoId);
                    if(checkedResources.contains(datas.get(position))) {
                        checkedResources.remove(datas.get(position));
                    }
                }
            }
        });
        //ItemView点击事件
        holder.getView(R.id.root_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the box; going through setChecked runs the listener above.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        // Restores the box for this position, defaulting to unchecked so a recycled view does not
        // keep another row's tick.
        if (isCheckMap!=null && isCheckMap.containsKey(holder.getLayoutPosition())) {
            checkBox.setChecked(isCheckMap.get(holder.getLayoutPosition()));
        } else {
            checkBox.setChecked(false);
        }

    }

    public void setListener(OnItemClickListener<LocalMusic> listener) {
        this.listener = listener;
    }

    public List<LocalMusic> getCheckedResources() {
        return checkedResources;
    }

    /**
     * Selecting all copies every item into the list and sets each position true; clearing empties
     * the list and sets each position false. The full redraw then applies the flags through the
     * restore step in convert.
     */
    public void setCheckAlls(boolean isCheckAll){
        if(datas!=null){
            if(isCheckAll){
                checkedResources.clear();
                checkedResources.addAll(datas);
                for (int i =0;i<datas.size();i++){
                    isCheckMap.put(i,true);
                }
            }else{
                checkedResources.clear();
                for (int i =0;i<datas.size();i++){
                    isCheckMap.put(i,false);
                }
            }
            this.notifyDataSetChanged();
        }
    }
}
