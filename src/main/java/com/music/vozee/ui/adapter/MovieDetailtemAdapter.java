/*
 * Feeds a RecyclerView with movie tiles built from Movies20Bean items, optionally followed by a
 * "more" tile whose id is "-100". Callers pass the list with context fields (title, list id, video
 * type, item type, module key, artist name, orientation) through the long setDatas, which stores
 * them and then lets the short setDatas copy the items. onCreateViewHolder picks a horizontal or
 * grid layout from isH, and SearHolder sizes the poster from the screen width.
 * setHolder_SearHolder fills each row and wires its click, which reads the stored fields to choose
 * between opening a player, opening a list screen, or doing nothing.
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
import com.music.vozee.data.bean.FeatureMovieBean;
import com.music.vozee.ui.activity.MovieTVListActivity;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailtemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, read resources and start the screens opened by clicks.
     */
    private Activity context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list: callers' items are copied in, so later changes to the caller's list
     * don't show here.
     */
    private List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> datas = new ArrayList<>();
    private boolean isH;
    /**
     * Read once in the constructor and used by every SearHolder to size its poster.
     */
    private final int screenWidth;
    private String mlistId;
    private String tilte;
    private String videoType;
    private String itemType;
    private String moduleKey;
    /**
     * Can be overwritten with "" by a movie click, so later clicks see the changed value.
     */
    private String artistName;
    private OnMovieItemClick onMovieItemClick;

    public MovieDetailtemAdapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * Replaces the items with mixInfos and, when isShowMore is set and the list isn't empty,
     * appends a bean with id "-100" as the "more" tile, so 5 movies give a count of 6. A null list
     * keeps the previous items; an empty one clears them and adds no tile. No observer is notified
     * here.
     */
    public void setDatas(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> mixInfos, boolean isShowMore) {
        if (mixInfos != null) {
            datas.clear();
            datas.addAll(mixInfos);
            if (mixInfos.size()>0&&isShowMore){
                FeatureMovieBean.DataBeanX.DataBean.Movies20Bean bean = new FeatureMovieBean.DataBeanX.DataBean.Movies20Bean();
                bean.setId("-100");
                datas.add(bean);
            }
        }
    }

    /**
     * The fields are stored before the items so they are in place when rows bind; isH is also read
     * by onCreateViewHolder and SearHolder, so it must be set before holders are created.
     */
    public void setDatas(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> mixInfos, boolean isShowMore, String
            tilte, String mlistId, String videoType, String itemType, boolean mIsHorizontal, String moduleKey, String artistName) {
        this.tilte = tilte;
        this.isH = mIsHorizontal;
        this.mlistId = mlistId;
        this.videoType = videoType;
        this.itemType = itemType;
        this.moduleKey = moduleKey;
        this.artistName = artistName;
        setDatas(mixInfos, isShowMore);
    }

    public void setOnMovieItemClick(OnMovieItemClick onMovieItemClick) {
        this.onMovieItemClick = onMovieItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // The "-100" tile gives -100. Other rows give 1 while isH is set and 0 otherwise, so a
        // holder is only reused for the layout it was made with.
        if (datas.size() > 0) {
            return TextUtils.equals(datas.get(position).getId(), "-100") ? -100 : (isH ? 1 : 0);
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on first use and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = null;
        // viewType is not consulted: every holder, including the one for the "-100" tile, uses the
        // layout chosen by isH at creation time.
        switch (viewType) {
            default:
                view = isH ? inflater.inflate(R.layout.item_mix_movie_h, parent, false) :
                        inflater.inflate(R.layout.item_mix_movie, parent, false);
                return new SearHolder(view, isH);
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
        // The "more" tile reuses the movie layout: rating and overlay are hidden, the icon is
        // centred without cropping, and the click opens the whole list under the adapter's mlistId
        // rather than an item id.
        if (TextUtils.equals(movieHomeBean.getId(), "-100")) {
            holder.tv_title.setText("");
            holder.tv_stars_num.setVisibility(View.GONE);
            holder.ly_mengceng.setVisibility(View.GONE);
            holder.iv_item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.iv_item.setBackgroundColor(context.getResources().getColor(R.color.background_color));
            GlideUtil.setImage(UiUtils.getContext(), holder.iv_item, R.drawable.icon_no_more);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MovieTVListActivity.startMyActivity(context, mlistId, tilte, videoType, itemType);

                }
            });
        } else {
            // Holders are recycled, so the visibility and scale type changed by the "-100" branch
            // are restored before a movie is bound.
            holder.tv_stars_num.setVisibility(View.VISIBLE);
            holder.ly_mengceng.setVisibility(View.VISIBLE);
            holder.iv_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With no rating the overlay is hidden and the rating text below is set to the empty
            // value.
            if (TextUtils.isEmpty(movieHomeBean.getRate())) {
                holder.ly_mengceng.setVisibility(View.GONE);
            } else {
                // A one-character rate is padded in the bean itself, so "8" shows as "8.0"; the
                // stored value then has three characters, so later binds leave it unchanged.
                if (movieHomeBean.getRate().length() == 1) {
                    movieHomeBean.setRate(movieHomeBean.getRate() + ".0");
                }
            }
            holder.tv_stars_num.setText(movieHomeBean.getRate());
            holder.tv_title.setText(movieHomeBean.getTitle());
            GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, movieHomeBean.getCover(), R.mipmap.song_default);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs first on every movie-row click, whichever route follows; the "-100"
                    // tile never calls it.
                    if (onMovieItemClick != null) {
                        onMovieItemClick.onClick();
                    }

                    // Video types containing "_m" take the tracked player route; any other value,
                    // including null or empty, takes the route in the else branch.
                    if (!TextUtils.isEmpty(videoType) && (videoType.toLowerCase().contains("_mtype") || (videoType.toLowerCase().contains("_m")))) {
                        if (TextUtils.equals(itemType, "1")) {
                            // Defaults 12 and 21 change by module: "relatedm_info" gives 11 and
                            // 19, "cast_minfo" gives 13 and 23 and is the only case that keeps
                            // artistName; every other module keeps 12 and 21 but clears artistName
                            // before the events are sent.
                            int sType = 12;
                            int sClickType = 21;
                            if (TextUtils.equals("relatedm_info", moduleKey.toLowerCase())) {
                                sType = 11;
                                artistName = "";
                                sClickType = 19;
                            } else if (TextUtils.equals("cast_minfo", moduleKey.toLowerCase())) {
                                sType = 13;
                                sClickType = 23;
                            } else {
                                artistName = "";
                            }
                            // A click event, then a show event, are logged with the same sType
                            // before the player is opened with that sType.
                            PointEvent.movie_play_cl(movieHomeBean.getId(), movieHomeBean.getTitle(), sType, sClickType, "", "", 1, 0, artistName, mlistId);
                            PointEvent.movie_play_sh(sType, movieHomeBean.getId() + "", movieHomeBean.getTitle(), "", "", 1, artistName, mlistId);

                            UIHelper.gotoPlayerMovieActivity(context, movieHomeBean.getId() + "", sType);
                        } else if (TextUtils.equals(itemType, "2")) {
                            // Item type "2" opens a list screen keyed by this item's id; any other
                            // item type does nothing on this route.
                            MovieTVListActivity.startMyActivity(context, movieHomeBean.getId() + "", tilte, videoType, itemType);
                        }
                    } else {
                        if (TextUtils.equals(itemType, "1")) {
                            // m_type picks the last argument: "tt_mflx" passes 2, "m_123" passes
                            // 1, and any other value opens nothing.
                            if (TextUtils.equals(movieHomeBean.getM_type(), "tt_mflx")) {
                                UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHomeBean.getId() + "", 9, 2);
                            } else if (TextUtils.equals(movieHomeBean.getM_type(), "m_123")) {
                                UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHomeBean.getId() + "", 9, 1);
                            }
                        } else if (TextUtils.equals(itemType, "2")) {
                            MovieTVListActivity.startMyActivity(context, movieHomeBean.getId() + "", tilte, videoType, itemType);
                        }
                    }

                }
            });


        }
    }

    public interface OnMovieItemClick {
        void onClick();
    }


    /**
     * Finds its views once and fixes the poster size at creation, so the size depends on
     * screenWidth and on isH (passed in as isHome) at that moment.
     */
    private class SearHolder extends RecyclerView.ViewHolder {

        View ly_search;
        RelativeLayout rl_all_view;
        ImageView iv_item;
        TextView tv_stars_num;
        TextView tv_title;
        LinearLayout ly_bgview;
        LinearLayout ly_mengceng;

        public SearHolder(View itemView, boolean isHome) {
            super(itemView);
            ly_search = itemView.findViewById(R.id.ly_search);
            rl_all_view = itemView.findViewById(R.id.rl_all_view);
            iv_item = itemView.findViewById(R.id.iv_item);
            tv_stars_num = itemView.findViewById(R.id.tv_stars_num);
            tv_title = itemView.findViewById(R.id.tv_title);
            ly_bgview = itemView.findViewById(R.id.ly_bgview);
            ly_mengceng = itemView.findViewById(R.id.ly_mengceng);

            /**
             * 计算每张越详情图的宽高
             */
            if (!isHome) {
                // Grid sizing on a 1080-pixel screen: width (1080-160)/3 = 306, height 306*268/182
                // = 450, then the frame width becomes 450*87/115 = 340.
                int songWidth = (screenWidth - 160) / 3;
                int songHeight = songWidth * 268 / 182;
                // At exactly 720 the margin is 140: (720-140)/3 = 193, height 193*268/182 = 284,
                // frame width 284*90/115 = 222.
                if (screenWidth == 720) {
                    songWidth = (screenWidth - 140) / 3;
                    songHeight = songWidth * 268 / 182;
                }
                ViewGroup.LayoutParams reLayoutParams = rl_all_view.getLayoutParams();
                if (screenWidth == 720) {
                    reLayoutParams.width = songHeight * 90 / 115;
                } else {
                    reLayoutParams.width = songHeight * 87 / 115;
                }
                reLayoutParams.height = songHeight;
                rl_all_view.setLayoutParams(reLayoutParams);
            } else {
                // Horizontal sizing: on a 1080-pixel screen both the frame and ly_bgview are 306
                // wide, and the frame is 450 tall.
                int songWidth = (screenWidth - 160) / 3;
                ViewGroup.LayoutParams reLayoutParams = rl_all_view.getLayoutParams();
                reLayoutParams.width = songWidth;
                reLayoutParams.height = songWidth * 268 / 182;
                rl_all_view.setLayoutParams(reLayoutParams);
                ViewGroup.LayoutParams linearParams = ly_bgview.getLayoutParams();
                linearParams.width = songWidth;
                linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                ly_bgview.setLayoutParams(linearParams);
            }
        }
    }

}
