/*
 * Shows trending search keywords as a ranked list with a rank number, the keyword and an arrow
 * icon. The first three rows each get their own colour and arrow and bold text, and every later
 * row uses one neutral style. Tapping a row opens AlbumSearchActivity with that keyword and logs a
 * search-page event. The list given to the constructor is read directly for both the count and
 * binding.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.ui.activity.AlbumSearchActivity;
import com.music.vozee.util.PointEvent;

import java.util.List;

public class SearchHomeTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DiscoveryBean.TrendingSearchBean> datas;
    private LayoutInflater inflater;

    public SearchHomeTabAdapter(Context context, List<DiscoveryBean.TrendingSearchBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Keeps the default type, so every row uses one layout and one holder class.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Falls back to the parent's context, which also makes context available before SearHolder
        // reads it in its constructor.
        if(context == null){
            context = viewGroup.getContext();
        }
        if(inflater == null){
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_search_home_tab, viewGroup, false);
        return new SearHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SearHolder){
            setHolder_SearHolder((SearHolder) holder, position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {
        final DiscoveryBean.TrendingSearchBean bean = datas.get(position);
        // Every branch sets all four properties because holders are recycled. For example, a
        // holder that showed rank 1 in red and bold can be rebound at rank 6, and the else branch
        // resets its colour, arrow and weight.
        if(position == 0){
            holder.tv_position.setTextColor(context.getResources().getColor(R.color.arror_1));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.arror_1));
            holder.iv_arrow.setBackground(context.getResources().getDrawable(R.drawable.icon_arror_red));
            holder.tv_name.getPaint().setFakeBoldText(true);
        }else if(position == 1){
            holder.tv_position.setTextColor(context.getResources().getColor(R.color.arror_2));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.arror_2));
            holder.iv_arrow.setBackground(context.getResources().getDrawable(R.drawable.icon_arror_yellow));
            holder.tv_name.getPaint().setFakeBoldText(true);
        }else if(position == 2){
            holder.tv_position.setTextColor(context.getResources().getColor(R.color.arror_3));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.arror_3));
            holder.iv_arrow.setBackground(context.getResources().getDrawable(R.drawable.icon_arror_blue));
            holder.tv_name.getPaint().setFakeBoldText(true);
        }else {
            holder.tv_position.setTextColor(context.getResources().getColor(R.color.un_background_color));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.un_background_color));
            holder.iv_arrow.setBackground(context.getResources().getDrawable(R.drawable.icon_home_search_right_arror));
            holder.tv_name.getPaint().setFakeBoldText(false);
        }

        // The addition runs before the concatenation, so position 0 gives (0 + 1) + "" = "1" and
        // is shown as rank 1.
        holder.tv_position.setText(position+1+"");
        holder.tv_name.setText(bean.getKey_word());
        holder.ly_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity gets the keyword as search_string, playlist_id "0" and source 4.
                Intent intent = new Intent(context, AlbumSearchActivity.class);
                intent.putExtra("search_string", bean.getKey_word());
                intent.putExtra("playlist_id", "0");
                intent.putExtra("source", 4);
                context.startActivity(intent);
                // The event is logged with the keyword after the activity start has been
                // requested.
                PointEvent.searchpage_cl(2, bean.getKey_word());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    private class SearHolder extends RecyclerView.ViewHolder {

        TextView tv_position, tv_name;
        View ly_search;
        ImageView iv_arrow;

        public SearHolder(View view) {
            super(view);

            ly_search = view.findViewById(R.id.ly_search);
            tv_position = view.findViewById(R.id.tv_position);
            tv_name = view.findViewById(R.id.tv_name);
            iv_arrow = view.findViewById(R.id.iv_arrow);
            // Placeholder text that onBindViewHolder overwrites with the rank and the keyword. It
            // needs the outer context, which onCreateViewHolder fills in before building the
            // holder.
            tv_position.setText(context.getString(R.string.hot_Searches));
            tv_name.setText(context.getString(R.string.hot_Searches));


        }
    }
}
