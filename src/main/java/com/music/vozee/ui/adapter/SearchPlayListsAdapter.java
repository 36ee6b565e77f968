/*
 * Lists playlist search results with ad rows mixed in. A bean whose cover is exactly "AD" becomes
 * an ad row using the small ad layout, and every other bean becomes a playlist row. Playlist rows
 * show the cover and name. A save icon reports to an external listener, and a favourite button
 * toggles and stores the playlist through FavoritePlaylistUtils. Ad rows show whatever small
 * native ad AdNativeSingleTool holds at the moment they are bound.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SearchPlayListsBean;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.util.FavoritePlaylistUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;

import java.util.List;

public class SearchPlayListsAdapter extends BaseMultiItemQuickAdapter<SearchPlayListsBean.DataBean.PlayListBean, BaseViewHolder> implements View.OnClickListener {
    private IItemOnClickListener listener;
    private Context context;
    private List<SearchPlayListsBean.DataBean.PlayListBean> data;
    private String word;
    NativeAd mNativeAd;

    /**
     * An ad request is started, then the small ad currently held by AdNativeSingleTool is read.
     * It is read again each time an ad row is bound, so ad rows show the latest held ad.
     */
    public SearchPlayListsAdapter(Context context, List<SearchPlayListsBean.DataBean.PlayListBean> data, String word) {
        super(data);
        this.context = context;
        this.data = data;
        this.word = word;
        // These registered types must match the values getDefItemViewType returns: 0 for playlists
        // and 1 for ads.
        addItemType(0, R.layout.search_playlist_item);
        addItemType(1, R.layout.item_movie_ad_small);
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdSmall;
    }

    protected int getDefItemViewType(int position) {
        // TextUtils.equals accepts null, so a bean with no cover is treated as a normal row rather
        // than an ad.
        if (TextUtils.equals(getData().get(position).getCover(), "AD")) {
            return 1;
        } else {
            return super.getDefItemViewType(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchPlayListsBean.DataBean.PlayListBean songBean) {
        switch (holder.getItemViewType()) {
            case 0:
                ImageView iv_covers = (ImageView) holder.getView(R.id.iv_covers);
                GlideUtil.setImage(context, iv_covers, songBean.getCover() + "");

                if (songBean != null && songBean.getName() != null) {
                    String title = songBean.getName();
                    String fixTitle = title.toLowerCase();
                    String searchKey = word.toLowerCase();
                    if (fixTitle.contains(searchKey)) {
                        int startPosition = fixTitle.indexOf(searchKey);
                        int endPosition = startPosition + searchKey.length();
                        holder.setText(R.id.tv_title, title);
                    } else {
                        holder.setText(R.id.tv_title, songBean.getName() + "");
                    }
                }

                // Subtracting the header count turns the layout position into an index in the data
                // list. For example, with one header, the row at layout position 3 is reported as
                // index 2.
                holder.getView(R.id.iv_save_fav).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.itemOnClickListener(v, holder.getLayoutPosition() - getHeaderLayoutCount(), songBean);
                    }
                });

                // A fresh PlayList is built from the bean on every bind, with the numeric id
                // turned into a String to serve as its albumId.
                final PlayList playListcache = getPlayList(songBean.getName(), songBean.getId() + "", songBean.getCover());
                // The context is cast to Activity, so this adapter must be created with an
                // Activity.
                final FavoritePlaylistUtils favoritePlaylistUtils = new FavoritePlaylistUtils((Activity) context, (TextView) holder.getView(R.id.tv_save_fav), playListcache);
                favoritePlaylistUtils.setPlaylistType();
                holder.getView(R.id.ly_save_fav).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is logged before the flip: code 9 when the playlist was a
                        // favourite before the tap, and 8 when it was not.
                        if (favoritePlaylistUtils.isFavorite)
                            PointEvent.youngtunes_search_result_cl_playlists(9, playListcache.albumId + "", word);
                        else
                            PointEvent.youngtunes_search_result_cl_playlists(8, playListcache.albumId + "", word);
                        // The flag is flipped first so that onFavoriteChanged and saveRegId both
                        // act on the new state.
                        favoritePlaylistUtils.isFavorite = !favoritePlaylistUtils.isFavorite;
                        favoritePlaylistUtils.onFavoriteChanged();
                        favoritePlaylistUtils.saveRegId();
                    }
                });

                break;
            case 1:
                // Ad rows have no click handling here; their content comes entirely from showAD.
                LinearLayout ll_view = (LinearLayout) holder.getView(R.id.ll_ad_view);
                showAD(ll_view);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The name, albumId and cover are all set before prepare() is called on the new PlayList.
     */
    private PlayList getPlayList(String name, String albumId, String cover) {
        PlayList playListcache = new PlayList();
        playListcache.name = name;
        playListcache.albumId = albumId;
        playListcache.cover = cover;
        playListcache.prepare();
        return playListcache;
    }

    /**
     * Receives the save-icon view, the data-list index and the bean of the tapped row.
     */
    public interface IItemOnClickListener {
        void itemOnClickListener(View view, int position, SearchPlayListsBean.DataBean.PlayListBean songBean);
    }

    public void setListener(IItemOnClickListener listener) {
        this.listener = listener;
    }


    /**
     * No ad is returned to the adapter here. The adapter only ever reads the shared
     * AdNativeSingleTool.mNativeAdSmall field afterwards.
     */
    private void initAd() {
        MoPubNative mopubNative = AdNativeSingleTool.getInstance().initAd3(context, "YOUR_MOPUB_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(mopubNative);
    }

    private void showAD(LinearLayout ll_view) {
        // The ad view is filled only if an ad is held when the row is bound; otherwise the ad row
        // stays as inflated.
        mNativeAd = AdNativeSingleTool.mNativeAdSmall;
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        if (mNativeAd != null) {
            // Every ad row reads the same shared field, so all ad rows bound while one ad is held
            // show that same ad.
            AdNativeSingleTool.getInstance().showAD(ll_view, mNativeAd, adapterHelper);
        }
    }
}
