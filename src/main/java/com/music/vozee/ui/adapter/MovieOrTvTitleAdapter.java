/*
 * Shows a row of filter titles that the user can select. setDatas copies the titles in, and
 * binding colours each one by its isselect flag. A tap leaves only the tapped title selected,
 * redraws every row, and then passes that title to the optional listener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieOrTVScreenBean3;
import com.music.vozee.util.DevicesUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieOrTvTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getDatas returns this same list, so callers see, and can change, the isselect flags the
     * adapter draws from.
     */
    private List<MovieOrTVScreenBean3> datas = new ArrayList<MovieOrTVScreenBean3>();
    private Context context;
    private LayoutInflater inflater;


    private MovieOrTvTitleAdapter.onMyItemCliceLister lister;

    private final int screenWidth;

    public MovieOrTvTitleAdapter(Context context) {
        super();
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);


    }

    public void setDatas(List<MovieOrTVScreenBean3> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }


    public List<MovieOrTVScreenBean3> getDatas() {
        return datas;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // If the constructor received a null context, fall back to the parent's context, because
        // the inflater and the colour lookups need one.
        if (context == null) {
            context = parent.getContext();
        }

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }


        View view = inflater.inflate(R.layout.item_movie_or_tv_title, parent, false);
        return new MovieOrTvTitleAdapter.SearHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // 再进行分类绑定
        if (holder instanceof MovieOrTvTitleAdapter.SearHolder) {
            setHolder_SearHolder((MovieOrTvTitleAdapter.SearHolder) holder, position);
        }


    }

    private void setHolder_SearHolder(final MovieOrTvTitleAdapter.SearHolder holder, final int position) {
        final MovieOrTVScreenBean3 movieOrTVScreenBean3 = datas.get(position);
        holder.tv_name.setText(movieOrTVScreenBean3.title);
        // Both branches set a colour, so a recycled row never keeps a previous highlight.
        if(movieOrTVScreenBean3.isselect){
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.end_color));
        }else{
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.un_background_color));
        }

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one leaves a single selection.
                // notifyDataSetChanged then rebinds all rows, because the position of the old
                // highlight isn't tracked.
                for (MovieOrTVScreenBean3 movieOrTVScreenBean32 : datas) {
                    movieOrTVScreenBean32.isselect = false;
                }
                movieOrTVScreenBean3.isselect = true;
                notifyDataSetChanged();
                // By this point the flags are already updated, so the listener sees the new
                // selection.
                if (lister != null) {
                 lister.itemClick(movieOrTVScreenBean3);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public SearHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    private class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);

        }
    }


    public void setItemClickLister(MovieOrTvTitleAdapter.onMyItemCliceLister l) {
        this.lister = l;
    }

    public interface onMyItemCliceLister {
        void itemClick(MovieOrTVScreenBean3 datas);
    }

}
