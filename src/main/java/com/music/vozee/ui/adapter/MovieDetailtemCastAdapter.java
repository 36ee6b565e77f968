/*
 * Shows cast members from Movies20Bean items as round portraits with a name, and hands the tapped
 * bean to an OnCastClickListener. setDatas copies items in, onCreateViewHolder inflates the same
 * layout for every view type, and setHolder_SearHolder binds the name and cover and sets the
 * click.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.FeatureMovieBean;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailtemCastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> datas = new ArrayList<>();
    private OnCastClickListener onCastClickListener;

    public MovieDetailtemCastAdapter(Context context) {
        this.context = context;
    }

    public void setOnCastClickListener(OnCastClickListener onCastClickListener) {
        this.onCastClickListener = onCastClickListener;
    }

    /**
     * A null list keeps the current items; any other list, even an empty one, replaces them. No
     * observer is notified here.
     */
    public void setDatas(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> mixInfos) {
        if (mixInfos != null) {
            datas.clear();
            datas.addAll(mixInfos);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If the constructor was given null, the parent's context is used, and the inflater is
        // built once from it.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = null;
        switch (viewType) {
            default:
                view = inflater.inflate(R.layout.item_cast_movie, parent, false);
                return new SearHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, final int position) {
        final FeatureMovieBean.DataBeanX.DataBean.Movies20Bean movieHomeBean = datas.get(position);
        holder.iv_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.tv_title.setText(movieHomeBean.getTitle());
        GlideUtil.setCircleImage(UiUtils.getContext(), holder.iv_item, movieHomeBean.getCover(), R.mipmap.song_default);
        // The listener is read when the click happens, so one set after binding still receives
        // taps; with none set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCastClickListener != null) {
                    onCastClickListener.onCastClick(movieHomeBean);
                }
            }
        });

    }

    public interface OnCastClickListener {
        void onCastClick(FeatureMovieBean.DataBeanX.DataBean.Movies20Bean movieHomeBean);
    }


    private class SearHolder extends RecyclerView.ViewHolder {

        ImageView iv_item;
        TextView tv_title;

        public SearHolder(View itemView) {
            super(itemView);
            iv_item = itemView.findViewById(R.id.iv_item);
            // tv_title refers to the view with id tv_cast_name and shows the bean's title.
            tv_title = itemView.findViewById(R.id.tv_cast_name);
        }
    }

}
