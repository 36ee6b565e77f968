/*
 * Shows a list of MovieHomeBean2 items as fixed-size poster cards, each with a title, a cover
 * loaded through GlideUtil and a rating overlay. setDatas copies the caller's list into the
 * adapter's own list, and getItemCount and the bind step both read that list by position. Every
 * item uses one layout and one holder type. Each holder sizes its card from the screen width read
 * in the constructor. A tap logs two PointEvent calls and opens the movie player for the item's
 * id.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.music.vozee.data.bean.MovieHomeBean;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieItemdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    /**
     * The adapter's own copy of the items; it starts empty, so getItemCount is 0 until setDatas is
     * called.
     */
    private List<MovieHomeBean.MovieHomeBean2> datas=new ArrayList<>();
    private LayoutInflater inflater;
    public MovieItemdapter(Activity context){
        this.context = context;
        // The width is read here because holders, which are built later, size their cards from it.
        screenWidth= DevicesUtils.getScreenWidth(context);
    }
    /**
     * Replaces the content with a copy of the given list, and a null list leaves the current items
     * in place. No notify call is made here, so the RecyclerView shows the change only after one
     * is issued.
     */
    public void setDatas(List<MovieHomeBean.MovieHomeBean2> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }
    private int pageType;
    /**
     * Returns the default type for every position, so all items share one recycle pool and one
     * layout.
     */
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is made when the first holder is created and is reused for the rest.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view;
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still lets the layout params be built for it.
        view = inflater.inflate(R.layout.item_movie, parent, false);
        return new SearHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
    }
    private void setHolder_SearHolder(SearHolder holder, int position) {
        final MovieHomeBean.MovieHomeBean2 movieHomeBean2 = datas.get(position);

        // This resets the overlay to visible first, because a recycled holder may still be GONE
        // from an item that had no rating.
        holder.ly_mengceng.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(movieHomeBean2.rate)){
            holder.ly_mengceng.setVisibility(View.GONE);
        }else{
            // A one-character rate such as "8" becomes "8.0". The padded value is written back
            // into the bean, so a later bind sees three characters and does not pad it again.
            if(movieHomeBean2.rate.length()==1){
                movieHomeBean2.rate = movieHomeBean2.rate+".0";
            }

        }
        holder.tv_stars_num.setText(movieHomeBean2.rate);
        holder.tv_title.setText(movieHomeBean2.title);
        GlideUtil.setImageDefault(UiUtils.getContext(),holder.iv_item, movieHomeBean2.cover,R.mipmap.song_default);


        // The listener captures this position's bean, and rebinding a recycled holder replaces it
        // with a listener for the new item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.home_movies_cl(1,movieHomeBean2.id,movieHomeBean2.title,"","",1);
                PointEvent.movie_play_sh(1, movieHomeBean2.id,movieHomeBean2.title,"","",1);
                UIHelper.gotoPlayerMovieActivity(context, movieHomeBean2.id,1);

                }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size() ;
    }

    private final int screenWidth;
    private class TitleHolder extends RecyclerView.ViewHolder {
        public TitleHolder(View view) {
            super(view);
        }
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        View ly_search;
        RelativeLayout rl_all_view;
        ImageView iv_item;
        TextView tv_stars_num;
        TextView tv_title;

        LinearLayout ly_bgview;
        LinearLayout ly_mengceng;
        public SearHolder(View view) {
            super(view);

            ly_search = view.findViewById(R.id.ly_search);
            rl_all_view= (RelativeLayout) view.findViewById(R.id.rl_all_view);

            iv_item= (ImageView) view.findViewById(R.id.iv_item);

            tv_stars_num= (TextView) view.findViewById(R.id.tv_stars_num);
            tv_title= (TextView) view.findViewById(R.id.tv_title);


            ly_bgview= (LinearLayout) view.findViewById(R.id.ly_bgview);
            ly_mengceng= (LinearLayout) view.findViewById(R.id.ly_mengceng);

            // Three cards share the screen width less 64. With a width of 1080 this gives (1080 -
            // 64) / 3 = 338 wide and 338 * 268 / 182 = 497 high, which keeps the 182:268
            // width-to-height ratio. Multiplying before dividing keeps more of the ratio in
            // integer math.
            int itemTotalWidth = screenWidth - 64;
            int itemWidth = itemTotalWidth / 3;
            int itemHeight =  itemWidth*268/182;//268: 图片要显示的高度，182：图片要显示的宽度
            ViewGroup.LayoutParams llp = rl_all_view.getLayoutParams();
            llp.width = itemWidth;
            llp.height = itemHeight;
            rl_all_view.setLayoutParams(llp);

            ViewGroup.LayoutParams titlellp = ly_bgview.getLayoutParams();
            titlellp.width = itemWidth;
            // The title block matches the card width and wraps its height to the text.
            titlellp.height =ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(titlellp);
        }

    }
}
