/*
 * Binds each FilterMusicBean folder into a list row showing its name, a shortened folder path and
 * a formatted song count, with a checkbox whose visibility is set for the whole adapter. Checking
 * a row writes the new state back into that bean and forwards it to an optional OnCheckListener.
 * Tapping the row forwards the position and bean to an optional OnClickListener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.music.vozee.R;
import com.music.vozee.data.bean.FilterMusicBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;

import java.util.List;

public class MusicFolderNewAdapter extends BaseAdapter<FilterMusicBean> {

    private OnCheckListener mOnCheckListener;

    private OnClickListener mOnClickListener;

    /**
     * Visibility constant (View.VISIBLE, INVISIBLE or GONE) applied to each row's checkbox on
     * bind. setShowCheckBox does not refresh the list, so rows already bound keep the old value
     * until they are bound again.
     */
    private int isShowCheckBox = View.VISIBLE;

    public MusicFolderNewAdapter(Context context, List<FilterMusicBean> list) {
        super(context, R.layout.item_folder_music_new, list);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setShowCheckBox(int showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    @Override
    public void convert(ViewHolder holder, FilterMusicBean bean, int position) {

        String des = bean.getFolderPath();
        // Keeps only the piece after the first "/0". For example, "/storage/emulated/0/Music"
        // splits into "/storage/emulated" and "/Music", giving "/Music". A null or empty path, or
        // one without "/0", is shown unchanged.
        if (!TextUtils.isEmpty(des) && des.contains("/0")) {
            String[] split = des.split("/0");
            if (split.length > 1) {
                des = split[1];
            }
        }
        // Appending "" turns the name into a String, so a null name shows as the text null.
        holder.setText(R.id.tv_title, bean.getFolderName() + "");
        holder.setText(R.id.tv_infos, des);
        holder.setText(R.id.tv_count, String.format(context.getResources().getString(R.string.num_songs), bean.getSongCount() + ""));

        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_edit_child);
        checkBox.setVisibility(isShowCheckBox);
        // The old listener is removed before setChecked so that restoring this bean's state on a
        // recycled view does not fire a listener bound to an earlier row's bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isCheck());
        // Stores the new checked state in the bean this row was bound with and reports it with
        // that position and bean.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setCheck(isChecked);
                if (mOnCheckListener != null) {
                    mOnCheckListener.onCheck(position, bean, isChecked);
                }
            }
        });
        holder.setOnclickListener(R.id.cb_edit_child, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.setOnclickListener(R.id.root_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnClickListener != null) {
                    mOnClickListener.onClick(position, bean);
                }
            }
        });


    }

    public interface OnCheckListener {
        void onCheck(int position, FilterMusicBean bean, boolean isChecked);
    }

    public interface OnClickListener {
        void onClick(int position, FilterMusicBean bean);
    }
}
