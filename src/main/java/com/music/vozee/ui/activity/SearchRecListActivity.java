/*
 * Lists either one channel's uploaded videos or the top artists, with the mode fixed by whether
 * the channel id extra is non-empty. reload fetches from the first page and loadMore appends the
 * next one, driven by a scroll listener. Both modes share the loading and hasMore flags, which
 * keep page requests from overlapping or continuing once a mode is exhausted. In channel mode the
 * uploads playlist id is looked up first and cached, then pages are requested by next-page token;
 * artist pages are numbered from 1. Every response or failure ends in showEmptyIfNeeded, which
 * swaps the list for the retry button when nothing is loaded.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.ChannelGetPlayListId;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SearchPlayListItems;
import com.music.vozee.data.bean.TabArtist;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.SearchArtistAdapter;
import com.music.vozee.ui.adapter.YtbAlbumAdapter;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.SyncUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A recommended list from the search pages. With CHANNEL_ID_EXTRA it shows the videos of that
 * YouTube channel (its uploads playlist, 20 per page); without it, the top artists, each opening a
 * search for the artist.
 */
public class SearchRecListActivity extends BaseActivity {

    public static final String CHANNEL_ID_EXTRA = "CHANNEL_ID_EXTRA";
    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    public static final String URL_COVER_EXTRA = "URL_COVER_EXTRA";

    private RecyclerView listView;
    private Button btnRetry;
    private ImageView imvRight;

    private String channelId;
    private String title;

    /* channel mode */
    private YtbAlbumAdapter videoAdapter;
    /**
     * Filled in place by loadVideos. Its size drives the scroll threshold and the empty check, and
     * a row click builds the play queue from it.
     */
    private final List<SearchPlayListItems.ItemsBean> videos = new ArrayList<>();
    /**
     * Cached after the first successful lookup, so a later reload in the same activity skips
     * loadUploadsPlaylistId and goes straight to loadVideos.
     */
    private String uploadsPlaylistId;
    /**
     * An empty token means the next request is the first page: loadVideos then clears videos. A
     * response without a token leaves it empty and sets hasMore to false.
     */
    private String nextPageToken = "";
    private boolean hasMore = true;
    /**
     * True while any request is in flight. The scroll listener checks it so that a fast scroll
     * does not start a second request for the same page.
     */
    private boolean loading = false;
    /**
     * Facebook callback manager passed to the download flow and the playlist dialog.
     * onActivityResult forwards activity results into it.
     */
    private CallbackManager callbackManager;

    /* artist mode */
    private SearchArtistAdapter artistAdapter;
    private final List<TabArtist.DataBean.ArtistBean> artists = new ArrayList<>();
    /**
     * Next artist page to request. reload resets it to 1, and it advances only when a page returns
     * at least one artist.
     */
    private int artistPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getIntent().getStringExtra(CHANNEL_ID_EXTRA);
        title = getIntent().getStringExtra(TITLE_EXTRA);
        String cover = getIntent().getStringExtra(URL_COVER_EXTRA);
        callbackManager = CallbackManager.Factory.create();

        // A missing or empty title extra, which is the artist mode's usual case, falls back to the
        // top artists string.
        initToolBar(TextUtils.isEmpty(title) ? getString(R.string.top_artists) : title);
        listView = findViewById(R.id.list_view);
        btnRetry = findViewById(R.id.btn_retry);
        imvRight = findViewById(R.id.imv_right);
        imvRight.setVisibility(View.VISIBLE);
        imvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalByIcon(SearchRecListActivity.this, 102, 1);
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        ImageView ivCover = findViewById(R.id.iv_cover);
        TextView tvTitle = findViewById(R.id.tv_title);
        // Both header views are null-checked, so the layout may leave them out without a crash.
        if (ivCover != null && !TextUtils.isEmpty(cover)) {
            GlideUtil.setImage(this, ivCover, cover);
        }
        if (tvTitle != null) {
            tvTitle.setText(title == null ? "" : title);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        // The adapter must be attached before reload runs, because the response handlers notify or
        // update it.
        if (isChannelMode()) {
            initChannelList();
        } else {
            initArtistList();
        }
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int count = isChannelMode() ? videos.size() : artists.size();
                // For example, with 20 videos loaded, scrolling down until row 17 is the last
                // visible one gives 17 >= 20 - 3, so the next page starts loading. dy > 0 ignores
                // upward scrolls and scroll callbacks with no vertical movement.
                if (dy > 0 && !loading && hasMore && layoutManager.findLastVisibleItemPosition() >= count - 3) {
                    loadMore();
                }
            }
        });
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.setShowIVPlay(imvRight);
    }

    private boolean isChannelMode() {
        return !TextUtils.isEmpty(channelId);
    }

    private void reload() {
        // hasMore is reset here because a finished list set it to false, and a retry must be
        // allowed to page again.
        btnRetry.setVisibility(View.GONE);
        hasMore = true;
        if (isChannelMode()) {
            nextPageToken = "";
            if (TextUtils.isEmpty(uploadsPlaylistId)) {
                loadUploadsPlaylistId();
            } else {
                loadVideos();
            }
        } else {
            artistPage = 1;
            loadArtists();
        }
    }

    private void loadMore() {
        if (isChannelMode()) {
            // Until the uploads id is known there is nothing to page, so a scroll in that state
            // does nothing.
            if (!TextUtils.isEmpty(uploadsPlaylistId)) loadVideos();
        } else {
            loadArtists();
        }
    }

    private void showEmptyIfNeeded() {
        int count = isChannelMode() ? videos.size() : artists.size();
        // An empty result hides the list and shows only the retry button, which calls reload.
        listView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        btnRetry.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /* ---------------- channel ---------------- */

    private void initChannelList() {
        videoAdapter = new YtbAlbumAdapter(this, videos);
        videoAdapter.setOnItemClickListener(new OnItemClickListener<SearchPlayListItems.ItemsBean>() {
            @Override
            public void onItemClick(int position, SearchPlayListItems.ItemsBean item, View view) {
                onVideoClick(position, item, view);
            }
        });
        listView.setAdapter(videoAdapter);
    }

    /**
     * A channel's videos are the items of its uploads playlist.
     */
    private void loadUploadsPlaylistId() {
        loading = true;
        // The dialog stays up through the follow-up loadVideos call, whose response dismisses it.
        // Here it is dismissed only when no id was found.
        showProgressDialog(0);
        DataSource.getChannelPlayListId(channelId, new ICallback<ChannelGetPlayListId>() {
            @Override
            public void onResponse(Call<ChannelGetPlayListId> call, Response<ChannelGetPlayListId> response) {
                super.onResponse(call, response);
                loading = false;
                ChannelGetPlayListId body = response.body();
                // Each level of the channel response is checked before the uploads id is read from
                // the first item. A missing level leaves uploadsPlaylistId empty, and the screen
                // shows the retry button.
                if (body != null && body.getItems() != null && body.getItems().size() > 0
                        && body.getItems().get(0).getContentDetails() != null
                        && body.getItems().get(0).getContentDetails().getRelatedPlaylists() != null) {
                    uploadsPlaylistId = body.getItems().get(0).getContentDetails().getRelatedPlaylists().getUploads();
                }
                if (TextUtils.isEmpty(uploadsPlaylistId)) {
                    dismissProgressDialog();
                    showEmptyIfNeeded();
                } else {
                    loadVideos();
                }
            }

            @Override
            public void onFailure(Call<ChannelGetPlayListId> call, Throwable t) {
                super.onFailure(call, t);
                loading = false;
                dismissProgressDialog();
                showEmptyIfNeeded();
            }
        });
    }

    private void loadVideos() {
        loading = true;
        // Captured before the request because the response overwrites nextPageToken. It decides
        // whether the old videos are cleared or the new ones are appended.
        final boolean firstPage = TextUtils.isEmpty(nextPageToken);
        DataSource.searchPlayListItems(uploadsPlaylistId, nextPageToken, new ICallback<SearchPlayListItems>() {
            @Override
            public void onResponse(Call<SearchPlayListItems> call, Response<SearchPlayListItems> response) {
                super.onResponse(call, response);
                loading = false;
                dismissProgressDialog();
                SearchPlayListItems body = response.body();
                if (firstPage) {
                    videos.clear();
                }
                if (body != null && body.getItems() != null) {
                    videos.addAll(body.getItems());
                }
                // A null body or a missing token gives "", so hasMore becomes false and the scroll
                // listener stops asking for pages.
                nextPageToken = body != null && body.getNextPageToken() != null ? body.getNextPageToken() : "";
                hasMore = !TextUtils.isEmpty(nextPageToken);
                videoAdapter.notifyDataSetChanged();
                showEmptyIfNeeded();
            }

            @Override
            public void onFailure(Call<SearchPlayListItems> call, Throwable t) {
                super.onFailure(call, t);
                loading = false;
                dismissProgressDialog();
                showEmptyIfNeeded();
            }
        });
    }

    private void onVideoClick(int position, SearchPlayListItems.ItemsBean item, View view) {
        if (item == null) {
            return;
        }
        // The row click listener is shared by three targets, told apart by the clicked view's id:
        // the download icon, the more icon and the row itself.
        int id = view.getId();
        if (id == R.id.iv_down) {
            // The download flow starts only after the write-storage permission succeeds, and only
            // when the item carries a non-empty video id.
            requestWriteStorage(new OnPerssiomison() {
                @Override
                public void onSucceed(int requestCode) {
                    if (item.getSnippet() != null && item.getSnippet().getResourceId() != null
                            && !TextUtils.isEmpty(item.getSnippet().getResourceId().getVideoId())) {
                        String videoId = item.getSnippet().getResourceId().getVideoId();
                        String name = item.getSnippet().getTitle() == null ? "" : item.getSnippet().getTitle();
                        SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "2");
                        UIHelper.goDownLoadVideos(SearchRecListActivity.this, videoId, name, callbackManager);
                    }
                }
            });
        } else if (id == R.id.iv_more_icon) {
            // Offers to add this single video to a playlist, converted to the app's song type.
            PlayListsDialog dialog = new PlayListsDialog(this, callbackManager, SyncUtils.ytbSongToSongList(item), 0, 3);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (id == R.id.rl_roots) {
            PlayList playList = new PlayList();
            playList.name = title;
            // The queue holds every loaded video, not just the tapped one, so playback can
            // continue through the list. position is used as the starting index into that list.
            playList.addSong(SyncUtils.ytbSongToSongList(videos), 0);
            playList.playingIndex = position;
            PointEvent.youngtunes_search_result_cl_channels(4, channelId);
            UIHelper.gotoDetail(this, playList, -1, 0, 1, null);
        }
    }

    /* ---------------- artists ---------------- */

    private void initArtistList() {
        artistAdapter = new SearchArtistAdapter(this, artists, "");
        artistAdapter.setListener(new SearchArtistAdapter.IItemOnClickListener() {
            @Override
            public void itemOnClickListener(View v, int position, TabArtist.DataBean.ArtistBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                    UIHelper.gotoSearch(SearchRecListActivity.this, bean.getName());
                }
            }
        });
        listView.setAdapter(artistAdapter);
    }

    private void loadArtists() {
        loading = true;
        // The progress dialog appears only for a first page while no artists are shown. Later
        // pages, and reloads over an existing list, load silently.
        if (artistPage == 1 && artists.isEmpty()) {
            showProgressDialog(0);
        }
        // Captured so that the response is handled as the page it asked for. Page 1 clears the old
        // artists before the new ones are added.
        final int page = artistPage;
        DataSource.searchArtists(page, "", new ICallback<TabArtist>() {
            @Override
            public void onResponse(Call<TabArtist> call, Response<TabArtist> response) {
                super.onResponse(call, response);
                loading = false;
                dismissProgressDialog();
                TabArtist body = response.body();
                List<TabArtist.DataBean.ArtistBean> list = body != null && body.getData() != null
                        ? body.getData().getArtist() : null;
                if (page == 1) {
                    artists.clear();
                }
                // An empty or missing page ends paging, but the artists already loaded stay on
                // screen.
                if (list == null || list.isEmpty()) {
                    hasMore = false;
                } else {
                    artists.addAll(list);
                    artistPage = page + 1;
                }
                // The whole accumulated list is handed to the adapter after each page.
                artistAdapter.setData(artists);
                showEmptyIfNeeded();
            }

            @Override
            public void onFailure(Call<TabArtist> call, Throwable t) {
                super.onFailure(call, t);
                loading = false;
                dismissProgressDialog();
                showEmptyIfNeeded();
                ToastAUtil.showToast(SearchRecListActivity.this, t.getLocalizedMessage() + "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, results from Facebook activities started by the dialogs would
        // not reach their callbacks.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_rec_list;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
