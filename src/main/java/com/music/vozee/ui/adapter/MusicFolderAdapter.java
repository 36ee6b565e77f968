/*
 * Shows each folder's name and path as a row and forwards taps to one optional listener. The row
 * and its menu button both call onItemClick with the same position and folder, so the listener
 * tells them apart by the clicked View.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;

import com.music.vozee.R;
import com.music.vozee.localplayer.Folder;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;

import java.util.List;

public class MusicFolderAdapter extends BaseAdapter<Folder> {

    OnItemClickListener<Folder> listener;

    public MusicFolderAdapter(Context context, List<Folder> list) {
        super(context, R.layout.item_folder_music, list);

    }

    @Override
    public void convert(ViewHolder holder, final Folder folder, final int position) {
        // Concatenating with "" shows a null name as the text "null" instead of failing.
        holder.setText(R.id.tv_title,   folder.getName()+"");
        holder.setOnclickListener(R.id.root_item,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position,folder, v);
                }
            }
        });
        holder.setText(R.id.tv_infos,   folder.getPath()+"");
        holder.setOnclickListener(R.id.item_menu_down,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position,folder, v);
                }
            }
        });
    }

    /**
     * Can be set after rows are bound, since the click handlers read the field at tap time and
     * skip the call while it is null.
     */
    public void setListener(OnItemClickListener<Folder> listener) {
        this.listener = listener;
    }
}
