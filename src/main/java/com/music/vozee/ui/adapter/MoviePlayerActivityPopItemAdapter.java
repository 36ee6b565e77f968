/*
 * Supplies poster cards for the horizontal child list that MoviePlayerActivityPopAdapter puts in
 * each of its rows. setDatas copies episode beans into the adapter's own list, getItemCount
 * follows that list, and every position inflates the same card layout. Card width and height are
 * computed once per holder from the screen width read in the constructor, so recycled cards keep
 * that size. As with the parent adapter, callers must notify after setDatas.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailEPSBean;
import com.music.vozee.util.DevicesUtils;

import java.util.ArrayList;
import java.util.List;

public class MoviePlayerActivityPopItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> datas = new ArrayList<>();
    private Context context;
    private final int screenWidth;
    private MoviePlayerActivityPopItemAdapter.onItemClickLister lister;

    /**
     * Screen width is read once here and stored in a final field, so card sizes do not follow a
     * width change after construction.
     */
    public MoviePlayerActivityPopItemAdapter(Context context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * Null leaves the current cards in place; an empty list clears them.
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
        // Uses the parent's context if none was given, before the inflater is built from it.
        if (context == null) {
            context=viewGroup.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movie_history, viewGroup, false);
        return new MoviePlayerActivityPopItemAdapter.SearHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MoviePlayerActivityPopItemAdapter.SearHolder) {
            setHolder_SearHolder((MoviePlayerActivityPopItemAdapter.SearHolder) viewHolder, i);
        }

    }

    public void setOnItemClick(MoviePlayerActivityPopItemAdapter.onItemClickLister lister) {
        this.lister = lister;
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        private View ly_search;
        private RelativeLayout rl_all_view;
        private ImageView iv_item;
        private TextView tv_stars_num;
        private TextView tv_title;
        private LinearLayout ly_bgview;
        private LinearLayout ly_mengceng;

        public SearHolder(View view) {
            super(view);
            ly_search = view.findViewById(R.id.ly_search);
            rl_all_view = view.findViewById(R.id.rl_all_view);
            iv_item = view.findViewById(R.id.iv_item);
            tv_stars_num = view.findViewById(R.id.tv_stars_num);
            tv_title = view.findViewById(R.id.tv_title);
            ly_bgview = view.findViewById(R.id.ly_bgview);
            ly_mengceng = view.findViewById(R.id.ly_mengceng);
            // Three cards share the screen width after a fixed pixel allowance is taken off;
            // integer division drops the remainder, e.g. a 1080-pixel screen gives (1080 - 160) /
            // 3 = 306.
            int width = (screenWidth - 160) / 3;
            ViewGroup.LayoutParams layoutParams = rl_all_view.getLayoutParams();
            layoutParams.width = width;
            // Keeps a 182:268 width-to-height ratio: 306 * 268 / 182 = 450 after integer
            // truncation.
            layoutParams.height = width * 268 / 182;
            rl_all_view.setLayoutParams(layoutParams);

            // The caption block matches the card width but lets its height follow its text.
            ViewGroup.LayoutParams layoutParams2 = ly_bgview.getLayoutParams();
            layoutParams2.width = width;
            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(layoutParams2);
        }
    }

    private void setHolder_SearHolder(final MoviePlayerActivityPopItemAdapter.SearHolder holder, int i) {

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface onItemClickLister {
        void onClick(MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2 bean, int position);
    }
}
