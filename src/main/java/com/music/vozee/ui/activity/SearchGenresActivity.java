/*
 * Pages through playlists using tokens, and three fields decide whether a request may start:
 * nextPageToken, loading and hasMore. loadData sets loading and asks the presenter for data. The
 * presenter answers through either onLoadDataFinish or onLoadDataFailed, and both of them clear
 * loading. The finish callback uses the token stored before the request to decide whether to clear
 * the list or append to it, and only then stores the token it was given. The nested adapter reads
 * datas directly, so every change to datas is followed by notifyDataSetChanged.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.SearchPlayListBean;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.SearchGenresPresenter;
import com.music.vozee.mvp.views.ISearchGenresView;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * YouTube playlists of one genre (GENRES_TAG extra) in a two-column grid. Pages are requested with
 * the next-page token of the previous answer when the list is scrolled to its end; a tile opens
 * the playlist in YtbAlbumActivity.
 */
public class SearchGenresActivity extends MvpActivity<SearchGenresPresenter> implements ISearchGenresView {

    /**
     * The intent extra key for the genre name. A missing or empty genre makes loadData do nothing.
     */
    public static final String GENRES_TAG = "GENRES_TAG";

    private RecyclerView listView;
    private Button btnRetry;
    private ImageView imvRight;

    private final List<SearchPlayListBean.ItemsBean> datas = new ArrayList<>();
    private GenresPlayListAdapter adapter;
    private String genre;
    /**
     * Token of the next page; empty once the last page has been loaded.
     */
    private String nextPageToken = "";
    /**
     * True from the moment a request starts until one of the presenter callbacks runs. It keeps
     * repeated scroll events from starting a second request.
     */
    private boolean loading = false;
    /**
     * Set to false once an answer comes back without a next-page token. The retry button sets it
     * back to true.
     */
    private boolean hasMore = true;

    @Override
    protected SearchGenresPresenter createPresenter() {
        return new SearchGenresPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        genre = getIntent().getStringExtra(GENRES_TAG);
        initToolBar(genre == null ? "" : genre);

        listView = findViewById(R.id.list_view);
        btnRetry = findViewById(R.id.btn_retry);
        imvRight = findViewById(R.id.imv_right);
        imvRight.setVisibility(View.VISIBLE);
        imvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalByIcon(SearchGenresActivity.this, 102, 1);
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token makes the next answer count as page one, so the list is replaced
                // instead of extended.
                nextPageToken = "";
                hasMore = true;
                loadData();
            }
        });

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        listView.setLayoutManager(layoutManager);
        adapter = new GenresPlayListAdapter();
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Prefetches near the end while scrolling down. For example, with 20 items a load
                // starts once the last visible position reaches 16.
                if (dy > 0 && !loading && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= datas.size() - 4) {
                    loadData();
                }
            }
        });
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.setShowIVPlay(imvRight);
    }

    private void loadData() {
        // Returns without setting loading or changing the retry button.
        if (mvpPresenter == null || TextUtils.isEmpty(genre)) {
            return;
        }
        loading = true;
        btnRetry.setVisibility(View.GONE);
        mvpPresenter.getDatas(genre, nextPageToken);
    }

    @Override
    public void onLoadDataFinish(String result, SearchPlayListBean searchPlayListBean) {
        loading = false;
        // This must run before nextPageToken is overwritten below. The stored token is the one
        // this request used, so an empty token means the answer is the first page.
        boolean firstPage = TextUtils.isEmpty(nextPageToken);
        if (firstPage) {
            datas.clear();
        }
        if (searchPlayListBean != null && searchPlayListBean.getItems() != null) {
            for (SearchPlayListBean.ItemsBean item : searchPlayListBean.getItems()) {
                // Only entries that are playlists can be opened.
                if (item != null && item.getId() != null && !TextUtils.isEmpty(item.getId().getPlaylistId())) {
                    datas.add(item);
                }
            }
        }
        // A null token is stored as empty, which both ends paging and marks the next request as a
        // first page.
        nextPageToken = result == null ? "" : result;
        hasMore = !TextUtils.isEmpty(nextPageToken);
        adapter.notifyDataSetChanged();
        // The filter above can drop every item, so even a non-empty answer can end up showing the
        // retry button.
        if (datas.isEmpty()) {
            listView.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String results) {
        ToastAUtil.showToast(this, results);
    }

    @Override
    public void onLoadDataFailed() {
        loading = false;
        // The token and hasMore are left as they were, so the next scroll near the end requests
        // the same page again.
        if (datas.isEmpty()) {
            listView.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is shown only while nothing is listed, which means it appears on the first
        // page and after a retry.
        if (datas.isEmpty()) {
            showProgressDialog(0);
        }
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_genres;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

    /**
     * Picks the high, then the medium, then the default thumbnail. It returns an empty string when
     * there is no snippet, no thumbnails or none of those three.
     */
    private static String coverOf(SearchPlayListBean.ItemsBean item) {
        if (item.getSnippet() == null || item.getSnippet().getThumbnails() == null) {
            return "";
        }
        SearchPlayListBean.ThumbnailsBean thumbs = item.getSnippet().getThumbnails();
        if (thumbs.getHigh() != null) return thumbs.getHigh().getUrl();
        if (thumbs.getMedium() != null) return thumbs.getMedium().getUrl();
        if (thumbs.getDefaultX() != null) return thumbs.getDefaultX().getUrl();
        return "";
    }

    /**
     * Playlist tiles: cover and title.
     */
    private class GenresPlayListAdapter extends RecyclerView.Adapter<GenresPlayListAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchGenresActivity.this).inflate(R.layout.item_search_genres_playlist, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The position indexes the shared list directly, and getItemCount reads the same list,
            // so both stay in step as long as each change is followed by a notify call.
            final SearchPlayListBean.ItemsBean item = datas.get(position);
            // A missing snippet or title is shown as empty text.
            String name = item.getSnippet() != null ? item.getSnippet().getTitle() : "";
            holder.title.setText(name == null ? "" : name);
            GlideUtil.setImage(SearchGenresActivity.this, holder.cover, coverOf(item), R.drawable.song_default_h);
            // Holders are reused, so the listener is set again on every bind to capture the item
            // now at this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.gotoYtbAlbumActivity(SearchGenresActivity.this, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView cover;
            final TextView title;

            Holder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.iv_cover);
                title = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
