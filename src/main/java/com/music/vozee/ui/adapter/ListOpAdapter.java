/*
 * Backs a classic AdapterView using android.widget.BaseAdapter. Each SongOperateBean becomes a row
 * with an icon, a text and a type text, and row views are reused through a holder kept in the
 * view's tag.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.SongOperateBean;

import java.util.ArrayList;

public class ListOpAdapter extends BaseAdapter {

   private Context        context;
    private ArrayList<SongOperateBean> datas;

    public ListOpAdapter(Context context, ArrayList<SongOperateBean> datas) {
        this.context = context;
        this.datas = datas;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The first time a row is built, its three child views are looked up once and cached in
        // the holder. Reused rows take the holder from the tag and skip findViewById.
        if (rowView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.song_list_operator_layout, null, false);
            viewHolder.mIvIcon = (ImageView) rowView.findViewById(R.id.iv_icon);
            viewHolder.mTvText = (TextView) rowView.findViewById(R.id.tv_desc_text);
            viewHolder.tv_desc_type = (TextView) rowView.findViewById(R.id.tv_desc_type);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        viewHolder.mIvIcon.setImageResource(datas.get(position).getResId());
        viewHolder.mTvText.setText(datas.get(position).getText());
        viewHolder.tv_desc_type.setText(datas.get(position).gettype());
        return rowView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items move.
        return position;
    }


    /**
     * Holds a row's three child views so a recycled row needs no new lookups.
     */
    static class ViewHolder {
        ImageView mIvIcon;
        TextView  mTvText;
        public TextView tv_desc_type;
    }


}
