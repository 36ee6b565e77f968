/*
 * Binds YouTube search results as song rows and shows rows whose cover is "AD" as small native
 * ads. A song row shows title, artist, duration, view count and cover. Its download control is
 * decided first by the downMap passed in, then by stored DownVideoBean records, then by the bean's
 * own download fields. Taps on the more icon and the download area go to the listener from
 * setListener, with the position corrected for header rows. Construction requests a native ad
 * through the shared AdNativeSingleTool, and ad rows draw whatever mNativeAdSmall holds at bind
 * time.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.SearchYoutubeBeanNew;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.ui.widget.SectorProgressView;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.NumberUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSongsAdapter extends BaseMultiItemQuickAdapter<SearchYoutubeBeanNew.SearchYoutubeBeanNew2, BaseViewHolder>
        implements View.OnClickListener {
    /**
     * Receives taps on the more icon and the download area. While it is null, both taps do
     * nothing.
     */
    private com.music.vozee.ui.adapter.OnItemClickListener<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> listener;
    /**
     * The same list object handed to the base adapter.
     */
    private List<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> data;
    private Context context;
    private String word;
    /**
     * Keyed by youtube_id. A non-null entry marks the row as downloaded without a database lookup.
     * setDownMap may replace it with null, which binding checks for.
     */
    private Map<String, DownVideoBean> downMap = new HashMap<>();
    NativeAd mNativeAd;

    /**
     * The list is shared with the base adapter, and getData() reads the same rows. mNativeAd is
     * read here, after initAd has requested an ad, and again each time an ad row is bound.
     */
    public SearchSongsAdapter(Context mContext, List<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> data, String word) {
        super(data);
        this.context = mContext;
        this.data = data;
        this.word = word;
        // Type 0 is a song row and type 1 an ad row, matching what getDefItemViewType returns.
        addItemType(0, R.layout.search_layout);
        addItemType(1, R.layout.item_movie_ad_small);
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdSmall;
    }

    /**
     * Stores the reference only, so rows change on their next bind.
     */
    public void setDownMap(Map<String, DownVideoBean> downMap) {
        this.downMap = downMap;
    }


    /**
     * Looks up stored records for youtube_id with an "mp3" suffix first, then "mp4", and returns
     * the first match. An mp3 record wins when both exist, and null means neither exists. This can
     * run two database queries each time a row binds.
     */
    private DownVideoBean downStatus(String youtube_id) {
        String youtube_id_mp3 = youtube_id + "mp3";
        ArrayList<DownVideoBean> list_down_mp3 = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", youtube_id_mp3));
        if (list_down_mp3 != null && list_down_mp3.size() > 0) {
            return list_down_mp3.get(0);
        }
        String youtube_id_mp4 = youtube_id + "mp4";
        ArrayList<DownVideoBean> list_down_mp4 = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", youtube_id_mp4));
        if (list_down_mp4 != null && list_down_mp4.size() > 0) {
            return list_down_mp4.get(0);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * TextUtils.equals lets a null cover fall through to the base type instead of throwing.
     */
    @Override
    protected int getDefItemViewType(int position) {
        //封面为 AD 的条目是广告
        SearchYoutubeBeanNew.SearchYoutubeBeanNew2 search = getData().get(position);
        if (TextUtils.equals(search.cover, "AD")) {
            return 1;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchYoutubeBeanNew.SearchYoutubeBeanNew2 contentsBean) {
        // Type 0 fills a song row and type 1 an ad row; any other type binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                try {
                    // If description or word is null, lowercasing throws and the catch leaves the
                    // title blank.
                    String description = contentsBean.description;
                    //判断原始字段是否包含 搜索子串
                    boolean isContainsSearchWord = description.toLowerCase().contains(word.toLowerCase());
                    holder.setText(R.id.tv_name, description);
                } catch (Exception e) {
                    holder.setText(R.id.tv_name, "");
                }

                try {
                    holder.setText(R.id.tv_auth, "" + contentsBean.artist_name);
                } catch (Exception e) {
                    holder.setText(R.id.tv_auth, "");
                }
                ImageView iv_cover = holder.getView(R.id.iv_cover);
                TextView tv_duration = holder.getView(R.id.tv_duration);
                TextView tv_look_num = holder.getView(R.id.tv_look_num);
                SectorProgressView bar_progress = holder.getView(R.id.bar_progress);

                ProgressBar pro_padding = holder.getView(R.id.pro_padding);
                tv_duration.setText(contentsBean.length_formated);
                tv_look_num.setText(NumberUtils.getNumFm(context, contentsBean.browser_count));
                GlideUtil.setImageDefault(context, iv_cover, contentsBean.cover, R.drawable.song_default_h);
                holder.getView(R.id.iv_more_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getLayoutPosition counts header views, so subtracting
                            // getHeaderLayoutCount gives the data index. For example, with one
                            // header, layout position 3 is item 2.
                            listener.onItemClick(holder.getLayoutPosition() - getHeaderLayoutCount(), contentsBean, v);
                        }
                    }
                });

                //是否显示
                boolean isDown = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) || (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);

                // This first value follows isDown alone. Inside the isDown branch below it is
                // overridden by whether the download area has ever been tapped.
                holder.getView(R.id.down_dot).setVisibility(isDown ? View.VISIBLE : View.GONE);
                AppCompatImageView iv_down = holder.getView(R.id.iv_down);


                //是否点击过
                boolean search_siwtch_down = SharedPreferencesUtil.getBoolean(context, "DOWN_SEARCH_RED", false);

                // With download mode on, the control ends as one of these: downloaded icon,
                // spinner, pause icon, sector progress or download button. With it off, only the
                // favourite icon shows.
                if (isDown) {
                    //圆点处理
                    if (search_siwtch_down) {
                        holder.getView(R.id.down_dot).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.down_dot).setVisibility(View.VISIBLE);
                    }

                    // The in-memory map is checked before any database query, and an entry shows
                    // the downloaded icon straight away.
                    if (downMap != null && downMap.get(contentsBean.youtube_id) != null) {
                        pro_padding.setVisibility(View.GONE);
                        bar_progress.setVisibility(View.GONE);
                        iv_down.setImageResource(R.drawable.ic_down_status_download);
                        iv_down.setVisibility(View.VISIBLE);
                    } else {
                        // totalSize only gates the sector progress further down.
                        long totalSize = contentsBean.getTotalSize();
                        // A null result means no stored record exists, and the row falls to the
                        // plain download button.
                        DownVideoBean downType = downStatus(contentsBean.youtube_id);
                        if (downType != null) {
                            // Checks run in a fixed order: stored status 8, 1, 300, then stored
                            // type 7, then the bean's own fields. The first match decides, so a
                            // stored status of 8 shows the downloaded icon whatever the bean
                            // holds.
                            if (downType.getDownStatus() == 8) {
                                bar_progress.setVisibility(View.GONE);
                                pro_padding.setVisibility(View.GONE);
                                iv_down.setVisibility(View.VISIBLE);
                                iv_down.setImageResource(R.drawable.ic_down_status_download);
                            } else if (downType.getDownStatus() == 1) {
                                bar_progress.setVisibility(View.GONE);
                                pro_padding.setVisibility(View.VISIBLE);
                                iv_down.setVisibility(View.GONE);
                            } else if (downType.getDownStatus() == 300) {
                                bar_progress.setVisibility(View.GONE);
                                pro_padding.setVisibility(View.GONE);
                                iv_down.setVisibility(View.VISIBLE);
                                iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);
                            } else if (downType.type == 7) {
                                pro_padding.setVisibility(View.GONE);
                                iv_down.setVisibility(View.VISIBLE);
                                bar_progress.setVisibility(View.GONE);
                                iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);
                            }else if (contentsBean.getDownStatus() == 8) {
                                iv_down.setVisibility(View.VISIBLE);
                                pro_padding.setVisibility(View.GONE);
                                bar_progress.setVisibility(View.GONE);
                                iv_down.setImageResource(R.drawable.ic_down_status_download);
                            } else {
                                // Only download type 3 can show sector progress, and it needs
                                // status 2 plus a positive total size. Status 8 shows the
                                // downloaded icon, and every other case shows the spinner.
                                if (contentsBean.getDownType() == 3) {
                                    if (contentsBean.getDownStatus() == 2 && totalSize > 0) {
                                        //进度换算成扇形角度
                                        iv_down.setVisibility(View.GONE);
                                        pro_padding.setVisibility(View.GONE);
                                        bar_progress.setVisibility(View.VISIBLE);
                                        // Multiplying before dividing keeps integer precision:
                                        // progress 50 gives 180, and progress 33 gives 11880 / 100
                                        // = 118.
                                        int swip = 360 * contentsBean.getProgress() / 100;
                                        bar_progress.setProgress(swip);

                                    } else {
                                        if (contentsBean.getDownStatus() == 8) {
                                            iv_down.setVisibility(View.VISIBLE);
                                            pro_padding.setVisibility(View.GONE);
                                            bar_progress.setVisibility(View.GONE);
                                            iv_down.setImageResource(R.drawable.ic_down_status_download);
                                        } else {
                                            pro_padding.setVisibility(View.VISIBLE);
                                            bar_progress.setVisibility(View.GONE);
                                            iv_down.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    pro_padding.setVisibility(View.VISIBLE);
                                    bar_progress.setVisibility(View.GONE);
                                    iv_down.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            pro_padding.setVisibility(View.GONE);
                            bar_progress.setVisibility(View.GONE);
                            iv_down.setVisibility(View.VISIBLE);
                            iv_down.setImageResource(R.drawable.button_download_select);
                        }
                    }
                } else {
                    // With download mode off, the favourite icon replaces every download
                    // indicator.
                    pro_padding.setVisibility(View.GONE);
                    bar_progress.setVisibility(View.GONE);
                    iv_down.setVisibility(View.VISIBLE);
                    iv_down.setImageResource(R.drawable.ic_favorite_3);
                }

                // Acts only while a listener is set. The flag is saved before dispatching, and
                // notifyDataSetChanged then rebinds every row, so the red dot disappears from all
                // of them.
                holder.getView(R.id.rl_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            //记录已点击
                            SharedPreferencesUtil.setBoolean(context, "DOWN_SEARCH_RED", true);
                            listener.onItemClick(holder.getLayoutPosition() - getHeaderLayoutCount(), contentsBean, v);
                            // A full rebind also re-reads download state from downMap and the
                            // database for each visible row.
                            notifyDataSetChanged();
                        }
                    }
                });

                break;
            case 1:
                // Ad rows use item_movie_ad_small, which supplies ll_ad_view.
                showAD((LinearLayout) holder.getView(R.id.ll_ad_view));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void setListener(com.music.vozee.ui.adapter.OnItemClickListener<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> listener) {
        this.listener = listener;
    }

    /**
     * The request is sent right away, and its result is read later from mNativeAdSmall.
     */
    private void initAd() {
        MoPubNative mpn = AdNativeSingleTool.getInstance().initAd3(context, "YOUR_MOPUB_NATIVE_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(mpn);
    }

    /**
     * If no small ad has loaded yet, the container is left as it is.
     */
    private void showAD(LinearLayout ll_ad_content) {
        AdapterHelper helper = new AdapterHelper(context, 0,3);
        mNativeAd = AdNativeSingleTool.mNativeAdSmall;
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll_ad_content, mNativeAd, helper);
        }
    }
}
