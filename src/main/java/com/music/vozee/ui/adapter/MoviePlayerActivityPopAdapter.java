/*
 * Supplies rows to a RecyclerView from a list of episode beans. setDatas replaces the backing
 * list, getItemCount reports its size, and onCreateViewHolder inflates one title-row layout for
 * every position. Each row holder builds its own horizontal RecyclerView with a fresh
 * MoviePlayerActivityPopItemAdapter, so a nested list is created once per holder and reused when
 * RecyclerView recycles the row. setDatas does not notify, so callers must call a notify method
 * afterwards for the list to redraw.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailEPSBean;
import com.music.vozee.util.DevicesUtils;

import java.util.ArrayList;
import java.util.List;

public class MoviePlayerActivityPopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Backing list owned by this adapter; setDatas copies into it instead of keeping the caller's
     * list, so later edits to that list do not show up here.
     */
    private List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> datas = new ArrayList<>();
    private Context context;
    private final int screenWidth;
    private MoviePlayerActivityPopAdapter.onItemClickLister lister;

    public MoviePlayerActivityPopAdapter(Context context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * A null argument leaves the current rows untouched instead of clearing them; an empty list
     * does clear them.
     */
    public void setDatas(List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> beanList) {
        if (beanList != null) {
            datas.clear();
            datas.addAll(beanList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Falls back to the parent's context when the adapter was built with null, before the
        // inflater and the row holder need it.
        if (context == null) {
            context=viewGroup.getContext();
        }
        // The inflater is created on the first call and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movie_title, viewGroup, false);
        return new MoviePlayerActivityPopAdapter.SearHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MoviePlayerActivityPopAdapter.SearHolder) {
            setHolder_SearHolder((MoviePlayerActivityPopAdapter.SearHolder) viewHolder, i);
        }

    }

    public void setOnItemClick(MoviePlayerActivityPopAdapter.onItemClickLister lister) {
        this.lister = lister;
    }

    /**
     * Holds one row: the header views plus a horizontal child list whose adapter stays attached
     * for the holder's whole life.
     */
    private class SearHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;
        RecyclerView rcyv;
        MoviePlayerActivityPopItemAdapter adapter;
        public SearHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
            ll_more=view.findViewById(R.id.ll_more);
            tv_see_all=view.findViewById(R.id.tv_see_all);
            // The see-all label is forced visible whatever the layout file sets.
            tv_see_all.setVisibility(View.VISIBLE);
            rcyv=view.findViewById(R.id.rcyv);
            LinearLayoutManager manager=new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rcyv.setLayoutManager(manager);

            adapter=new MoviePlayerActivityPopItemAdapter(context);
            rcyv.setAdapter(adapter);
        }
    }

    private void setHolder_SearHolder(final MoviePlayerActivityPopAdapter.SearHolder holder, int i) {


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface onItemClickLister {
        void onClick(MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2 bean, int position);
    }
}
