/*
 * Builds a movie detail page as a vertical list of sections, with an optional header view before
 * the rows from setDatas and an optional footer view after them. getItemViewType maps each list
 * position to a row's type field. onCreateViewHolder picks a layout for types 5 (horizontal cast
 * strip), 0 (nested item list) and 3 (section title), and onBindViewHolder shifts the position
 * past the header before binding. Cast rows and item rows each own a nested adapter. Cast clicks
 * and taps on a title's more area are forwarded to listeners stored on this adapter, while the
 * item click listener is handed to the nested adapter at bind time.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.FeatureMovieBean;
import com.music.vozee.data.bean.MovieTabBean;

import java.util.ArrayList;
import java.util.List;

public class MoviePlayDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MovieTabBean> datas = new ArrayList<MovieTabBean>();
    private Activity context;
    private LayoutInflater inflater;

    /**
     * These must differ from the row types. A row whose type was 101 or 111 would get the header
     * or footer holder.
     */
    public static final int TYPE_HEADER = 101;  //说明是带有Header的
    public static final int TYPE_FOOTER = 111;  //说明是带有Footer的

    private View mHeaderView;    //HeaderView
    private View mFooterView;    //FooterView

    private MovieDetailtemCastAdapter.OnCastClickListener onCastClickListener;

    public MoviePlayDetailAdapter(Activity context) {
        super();
        this.context = context;

    }

    /**
     * The list must be non-null, because addAll on null throws. Nothing here calls notify, so the
     * caller refreshes the adapter after loading.
     */
    public void setDatas(List<MovieTabBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setOnCastClickListener(MovieDetailtemCastAdapter.OnCastClickListener onCastClickListener) {
        this.onCastClickListener = onCastClickListener;
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public void setOnMovieItemClick(MovieDetailtemAdapter.OnMovieItemClick onMovieItemClick) {
        this.onMovieItemClick = onMovieItemClick;
    }

    public View getHeaderView() {
        return mHeaderView;
    }


    /**
     * The header takes position 0, and every row moves down by one, both in getItemViewType and in
     * onBindViewHolder.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);  //HeaderView始终在第一个位置
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * mFooterView is set first, so getItemCount already counts the footer, and getItemCount() - 1
     * is the footer's own position.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);  //FooterView始终在最后一个位置
    }

    @Override
    public int getItemViewType(int position) {
        // Worked case with 4 rows plus a header and a footer: there are 6 positions. Position 0 is
        // the header, position 5 is the footer, and position 3 maps to row 2.
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        // When rows exist, a header shifts the index by one; a footer doesn't, because it sits
        // after all rows. With no rows, the default type 0 is returned.
        if (datas.size() > 0 && mHeaderView != null && mFooterView != null) {
            return datas.get(position - 1).type;
        } else if (datas.size() > 0 && mFooterView != null) {
            return datas.get(position).type;
        } else if (datas.size() > 0 && mHeaderView != null) {
            return datas.get(position - 1).type;
        } else if (datas.size() > 0) {
            return datas.get(position).type;

        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        switch (viewType) {
            case TYPE_HEADER:
                return new MoviePlayDetailAdapter.HeaderHolder(mHeaderView);
            case TYPE_FOOTER:
                return new MoviePlayDetailAdapter.HeaderHolder(mFooterView);
            case 5:
                //设置 cast
                View castview = inflater.inflate(R.layout.item_movie_info_cast, parent, false);
                return new MoviePlayDetailAdapter.CastHolder(castview);
            case 0:
                View view = inflater.inflate(R.layout.item_movie_info, parent, false);
                return new MoviePlayDetailAdapter.SearHolder(view);
            case 3:
                View titleView = inflater.inflate(R.layout.item_movie_title_one, parent, false);
                return new MoviePlayDetailAdapter.SearTitleHolder(titleView);
        }

        // Any other row type gets an empty placeholder view, which none of the bind methods touch.
        return new MoviePlayDetailAdapter.HeaderHolder(new View(context));

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Turns the adapter position into an index in datas. Header and footer holders match none
        // of the checks below, so they are never bound.
        if (mHeaderView != null) {
            position = position - 1;
        }


        if (holder instanceof MoviePlayDetailAdapter.CastHolder) {
            setHolder_CastHolder((MoviePlayDetailAdapter.CastHolder) holder, position);
        }

        if (holder instanceof MoviePlayDetailAdapter.SearHolder) {
            setHolder_SearHolder((MoviePlayDetailAdapter.SearHolder) holder, position);
        }
        if (holder instanceof MoviePlayDetailAdapter.SearTitleHolder) {
            setHolder_SearTitleHolder((MoviePlayDetailAdapter.SearTitleHolder) holder, position);
        }


    }

    private class CastHolder extends RecyclerView.ViewHolder {
        MovieDetailtemCastAdapter detailtemCastAdapter;
        RecyclerView rcyv;

        /**
         * The nested adapter and its horizontal layout are created once per holder and reused
         * across binds.
         */
        CastHolder(View itemView) {
            super(itemView);
            rcyv = itemView.findViewById(R.id.rcyv);
            detailtemCastAdapter = new MovieDetailtemCastAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcyv.setLayoutManager(linearLayoutManager);
            rcyv.setAdapter(detailtemCastAdapter);
        }
    }

    private void setHolder_CastHolder(MoviePlayDetailAdapter.CastHolder holder, int position) {
        final MovieTabBean bean = datas.get(position);
        //设置数据
        holder.detailtemCastAdapter.setDatas(bean.featureData);
        holder.detailtemCastAdapter.notifyDataSetChanged();

        // Each bind installs a new forwarding listener. It reads onCastClickListener at tap time,
        // so a listener set after binding still receives the click.
        holder.detailtemCastAdapter.setOnCastClickListener(new MovieDetailtemCastAdapter.OnCastClickListener() {
            @Override
            public void onCastClick(FeatureMovieBean.DataBeanX.DataBean.Movies20Bean cast) {
                if(onCastClickListener != null) {
                    onCastClickListener.onCastClick(cast);
                }
            }
        });
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        MovieDetailtemAdapter mVerAdapter;
        RecyclerView rcyv;

        SearHolder(View itemView) {
            super(itemView);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            // No layout manager is set here; setHolder_SearHolder sets one on every bind.
            mVerAdapter = new MovieDetailtemAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private MovieDetailtemAdapter.OnMovieItemClick onMovieItemClick;

    private void setHolder_SearHolder(final MoviePlayDetailAdapter.SearHolder holder, final int position) {
        final MovieTabBean bean = datas.get(position);
        // A display_type of "2" gives a single horizontal row; any other value, including null,
        // gives a three-column grid. The same flag is passed to the nested adapter.
        boolean bool = TextUtils.equals("2", bean.display_type);
        if (bool) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rcyv.setLayoutManager(linearLayoutManager);
        } else {
            holder.rcyv.setLayoutManager(new GridLayoutManager(context, 3));
        }
        holder.mVerAdapter.setDatas(bean.featureData, false,
                bean.secdisplayname, bean.mlist_id,
                bean.videoType, bean.data_type,bool,bean.secname, bean.moreTitle);
        // Only a non-null listener is passed down, and only at bind time, so setOnMovieItemClick
        // must be called before rows are bound if they are to receive it.
        if(onMovieItemClick != null) {
            holder.mVerAdapter.setOnMovieItemClick(onMovieItemClick);
        }
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private class SearTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_see_all;
        LinearLayout ll_more;

        SearTitleHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            ll_more = itemView.findViewById(R.id.ll_more);

            tv_see_all = itemView.findViewById(R.id.tv_see_all);
            // Visible by default; each bind then hides it when the row has no moreTitle.
            tv_see_all.setVisibility(View.VISIBLE);
        }
    }

    private void setHolder_SearTitleHolder(MoviePlayDetailAdapter.SearTitleHolder holder, int position) {
        final MovieTabBean movieTabBean = datas.get(position);
        holder.tv_title.setText(movieTabBean.secdisplayname);
        if (TextUtils.isEmpty(movieTabBean.moreTitle)) {
            holder.tv_see_all.setVisibility(View.GONE);
        } else {
            holder.tv_see_all.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so a recycled holder never shows a stale
        // label.
        holder.tv_see_all.setText(movieTabBean.moreTitle);
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets a new bean carrying eight of the row's fields. moreTitle is
                // not copied, and featureData is the same list object rather than a copy.
                if(onTitleClickListener != null) {
                    MovieTabBean bean = new MovieTabBean();
                    bean.display_type = movieTabBean.display_type;
                    bean.data_type = movieTabBean.data_type;
                    bean.featureData = movieTabBean.featureData;
                    bean.type = movieTabBean.type;
                    bean.secname = movieTabBean.secname;
                    bean.secdisplayname = movieTabBean.secdisplayname;
                    bean.mlist_id = movieTabBean.mlist_id;
                    bean.videoType = movieTabBean.videoType;
                    onTitleClickListener.onTitleClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The header and the footer each add one position to the row count.
        if (mHeaderView == null && mFooterView == null) {
            return datas.size();
        } else if (mHeaderView == null) {
            return datas.size() + 1;
        } else if (mFooterView == null) {
            return datas.size() + 1;
        } else {
            return datas.size() + 2;

        }
    }

    private OnTitleClickListener onTitleClickListener;
    public interface OnTitleClickListener {
        void onTitleClick(MovieTabBean movieTabBean);
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);

        }
    }

}
