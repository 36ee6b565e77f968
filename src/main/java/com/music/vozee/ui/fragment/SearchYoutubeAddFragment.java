/*
 * Searches songs for one word, shows the results as a paged list, and on a row tap applies the
 * action that the host activity's intent selects: add to a playlist, add to favorites, or download
 * as mp3 or mp4. onCreate reads the word from the arguments and the open type and playlist id from
 * the activity intent. onViewCreated then runs initData, which builds the adapter and requests
 * page 1 through setSearchWord. Each response goes through setData and showDataView, or through
 * loadFail and showErrorView. The page field is shared state: load-more advances it,
 * pull-to-refresh resets it to 1, and setData reads it to decide whether to replace or append
 * rows.
 */
package com.music.vozee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.SearchPoint;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SearchSongBestMatch;
import com.music.vozee.data.bean.SearchYoutubeBeanNew;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.mvc.common.ApiExpListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.ui.activity.SearchAddSongOrRadioActivity;
import com.music.vozee.ui.adapter.SearchSongsAddAdapter;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.util.D;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchYoutubeAddFragment extends SubscripBaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String ARG_WORD = "SEARCH_WORD";
    /**
     * Search term from the arguments; refresh and load-more both reuse it for the request.
     */
    public String word;
    private SearchSongsAddAdapter searchAdapter;
    private TextView tv_search_num;
    Unbinder unbinder;
    /**
     * Holds "-1" unless onCreate finds a non-empty stored value; it is only passed to analytics
     * events.
     */
    private String source = "-1";
    private View adView;
    /**
     * Read from "ARG_WORD_TYPE"; it stays 0 when the fragment comes from the one-argument
     * newInstance, because getInt defaults to 0.
     */
    private int search_type;
    private String nextToken = "";
    /**
     * 1-based page number sent with each request. onLoadMoreRequested increments it, onRefresh
     * resets it, and setData replaces rows only when it is 1.
     */
    private int page = 1;
    private RelativeLayout search_right_download;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rl_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_error)
    View error;
    private int pagesize = 20;
    /**
     * Intent extra, default 0, that picks the row-tap action: 1 playlist, 2 favorites, 3 mp3, 4
     * mp4. Any other value only records the tap.
     */
    private int openType;
    /**
     * Must hold a decimal integer when openType is 1, because saveInPlayList passes it to
     * Integer.valueOf, which throws NumberFormatException otherwise.
     */
    private String playListID;
    private SearchPoint searchPoint;
    /**
     * Source code derived from openType in onCreate, and 0 when openType is outside 1 to 4. It
     * goes to the adapter and to analytics.
     */
    private int msource;

    /**
     * Without a type argument, search_type reads back as 0.
     */
    public static SearchYoutubeAddFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        SearchYoutubeAddFragment fragment = new SearchYoutubeAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The type is stored under "ARG_WORD_TYPE" and becomes search_type in onCreate.
     */
    public static SearchYoutubeAddFragment newInstance(String word, int type) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putInt("ARG_WORD_TYPE", type);
        SearchYoutubeAddFragment fragment = new SearchYoutubeAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_add_youtube;
    }

    @Override
    protected void setViewText() {

    }
    /**
     * Created in onViewCreated. onActivityResult forwards to it and the PlayListsDialog receives
     * it, so both depend on the view having been created first.
     */
    CallbackManager callbackManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString(ARG_WORD);
            search_type = getArguments().getInt("ARG_WORD_TYPE");
            searchPoint = DataHolder.getInstance().getSearchPoint(word);
        }
        // Reads the host activity's intent, so the fragment must already be attached when onCreate
        // runs.
        openType = getActivity().getIntent().getIntExtra(SearchAddSongOrRadioActivity.OPENTYPE, 0);
        playListID = getActivity().getIntent().getStringExtra(SearchAddSongOrRadioActivity.PLAY_LIST_ID);
        if (getContext() != null) {
            // A stored empty string is ignored by the isEmpty check, so source keeps its "-1"
            // default.
            String sourse = (String) SPUtil.getData(getContext(), "sourse", "-1");
            if (!TextUtils.isEmpty(sourse)) {
                source = sourse;
            }
        }
        // Maps the open type to the source code; for example, openType 3 gives msource 1 and
        // openType 1 gives msource 5.
        if (openType == 1) {
            msource = 5;
        } else if (openType == 2) {
            msource = 4;
        } else if (openType == 3) {
            msource = 1;
        } else if (openType == 4) {
            msource = 2;
        }

        PointEvent.additem_search_cl(msource, 2, source, SearchAddMusicFragment.dataType);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback manager is created before initData, so it exists by the time any dialog or
        // activity result needs it.
        callbackManager = CallbackManager.Factory.create();
        initData();
    }

    /**
     * The adapter receives its type, playlist id and source before it is attached. The load-more
     * listener is bound after setAdapter, and the loading view is shown before the first request
     * for page 1.
     */
    private void initData() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setItemViewCacheSize(20);
        searchAdapter = new SearchSongsAddAdapter(getContext(), new ArrayList<SearchYoutubeBeanNew.SearchYoutubeBeanNew2>(), word);
        searchAdapter.setType(openType);
        searchAdapter.setPlaylistId(playListID);
        searchAdapter.setSource(msource);
        // Keeps headers and footers visible while the list has no rows.
        searchAdapter.setHeaderFooterEmpty(true, true);
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(searchAdapter);
        searchAdapter.setOnLoadMoreListener(this, mRecyclerview);
        // While no rows exist yet, the list shows the load-more layout as its empty view.
        searchAdapter.setEmptyView(R.layout.view_load_more);
        mSwipeLayout.setOnRefreshListener(this);
        showLoadingView();
        setSearchWord(word);
        Map<String, String> map = new HashMap<>();
    }

    /**
     * Requests the current page for searchWord and appends its songs to the adapter. Page 1
     * replaces the existing rows.
     */
    public void setSearchWord(String searchWord) {
        // Start time of the request; onSuccess sends the elapsed milliseconds, as a string, to
        // analytics.
        final long oldtime = System.currentTimeMillis();
        // page is read when the request starts, so load-more must increment it before calling this
        // method.
        AppNetApi.search_song_best(page, searchWord, new ApiExpListener() {
            @Override
            public void onSuccess(int code, String json) {
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                PointEvent.youngtunes_search_time(System.currentTimeMillis() - oldtime + "");
                SearchYoutubeBeanNew result = GsonUtils.jsonToBean(json, SearchYoutubeBeanNew.class);
                // A successful reply without data or without a song list is handled like a
                // failure, with the message "no_data".
                if (result.data != null && result.data.song != null) {
                    setData(result);
                    showDataView();
                } else {
                    loadFail("no_data");
                    showErrorView();
                }
                System.out.println();
            }

            @Override
            public void onFailed(int code, String errmsg) {
                // A failure on a later page leaves the rows already loaded on screen, because
                // showErrorView hides the list only when the adapter is empty.
                loadFail(errmsg);
                showErrorView();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                System.out.println();
            }

            @Override
            public void onExpFailed(int code, String errmsg, String exp) {
                loadFail(errmsg);
                showErrorView();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                System.out.println();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        page = 1;
        nextToken = "";
        setSearchWord(word);
    }

    /**
     * Shows only the loading layout; each view is null-checked because a reply can arrive after
     * onDestroyView.
     */
    protected void showLoadingView() {
        if (mLayoutLoading != null)
            mLayoutLoading.setVisibility(View.VISIBLE);
        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }

    }

    protected void showErrorView() {
        if (mLayoutLoading != null)
            mLayoutLoading.setVisibility(View.GONE);

        if (mRecyclerview != null && (searchAdapter == null || searchAdapter.getData().isEmpty())) {
            mRecyclerview.setVisibility(View.GONE);
        }
        // The error layout appears, and the list is hidden, only when the adapter holds no songs.
        if (error != null && searchAdapter != null && searchAdapter.getData().isEmpty()) {
            error.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Shows the list and hides the loading and error layouts, whatever the adapter holds.
     */
    protected void showDataView() {
        if (mLayoutLoading != null)
            mLayoutLoading.setVisibility(View.GONE);

        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    private void addHeaderView() {
        if (searchAdapter != null) {
            View head_view = LayoutInflater.from(getContext()).inflate(R.layout.ad_youtube_layout, null);
            LinearLayout ad_container_search = head_view.findViewById(R.id.ad_container_search);
            searchAdapter.addHeaderView(head_view);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PointEvent.additem_search_cl(msource, 4, "", SearchAddMusicFragment.dataType);
        // Records in preferences that a search result was tapped.
        SPUtil.saveData(getActivity(), "IS_FIRST_CLICK_SEARCH_PLAYING", true);
        SearchYoutubeBeanNew.SearchYoutubeBeanNew2 sybn = (SearchYoutubeBeanNew.SearchYoutubeBeanNew2) adapter.getData().get(position);
        SongList song = new SongList(sybn.description, "",
                "", sybn.artist_name, sybn.youtube_id);
        if (openType == 1) {
            //保存到歌单
            saveInPlayList(song);
        } else if (openType == 2) {
            //保存到收藏
            saveFivaorite(song);
        } else if (openType == 3) {
            //下载 mp3
            DownloadMusic(song, "mp3");
        } else if (openType == 4) {
            //下载 mp4
            DownloadMusic(song, "mp4");
        }
    }

    /**
     * 保存歌曲到歌单
     * @param song
     */
    private void saveInPlayList(SongList song) {
        PlayList playList = new PlayList();
        playList.id = Integer.valueOf(playListID);
        playList.albumId = playListID;
        ArrayList<SongList> list = new ArrayList<>();
        list.add(song);
        ShareUtils.saveSongInPlayList(playList, getActivity(), list, new ShareUtils.OnCreatePlaylistCallback() {
            @Override
            public void saveSuccess() {
                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string67"));
            }

            @Override
            public void saveFailed() {
                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string154"));
            }

            @Override
            public void creatFailed() {

            }

            @Override
            public void creatSucceass() {

            }
        });
    };

    /**
     * 保存到收藏
     * @param song
     */
    private void saveFivaorite(SongList song) {
        ArrayList<SongList> list = new ArrayList<>();
        list.add(song);
        ShareUtils.saveFavorite(getActivity(),list , new ShareUtils.OnCreatePlaylistCallback() {
            @Override
            public void saveSuccess() {
                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string147"));
            }

            @Override
            public void saveFailed() {
                ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getContext().getString(R.string.save_to_favorite_failed));
            }

            @Override
            public void creatFailed() {

            }

            @Override
            public void creatSucceass() {

            }
        });
    }

    /**
     * 下载歌曲
     * @param song
     * @param download
     */
    private void DownloadMusic(SongList song, String download) {
        ArrayList<SongList> songs = new ArrayList<>();
        songs.add(song);
        ShareUtils.goToDownload(getActivity(),songs ,download);
    }


    /**
     * loadMoreComplete ends the current load-more round, and an empty page also calls loadMoreEnd.
     * For example, if page 3 returns 0 songs, nothing is appended and further load-more requests
     * stop.
     */
    private void setData(SearchYoutubeBeanNew result) {
        if (page == 1) {
            searchAdapter.setData(result.data.song);
        } else {
            searchAdapter.addData(result.data.song);
        }
        if (searchAdapter != null) {
            searchAdapter.loadMoreComplete();
            if (result == null || result.data.song == null || result.data.song.size() == 0) {
                searchAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Shows errmsg as a toast and ends load-more, so no more pages are requested automatically
     * after a failure.
     */
    private void loadFail(String errmsg) {
        ToastAUtil.showToast(getContext(), errmsg);
        if (searchAdapter != null) {
            searchAdapter.loadMoreEnd();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        page++;
        setSearchWord(word);
    }

    /**
     * The header's click reads the tag that getBestMatch stores on llRoot. Until a match arrives,
     * the tag is null and a click does nothing.
     */
    private void addHeadViewBsetMatch() {
        if (searchAdapter != null) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.song_best_match_head, null);
            final LinearLayout llRoot = view.findViewById(R.id.ll_root_head);
            ImageView ivHead = view.findViewById(R.id.iv_cover_head);
            TextView tvName = view.findViewById(R.id.tv_name);
            getBestMatch(view, llRoot, ivHead, tvName, word);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = llRoot.getTag();
                    if (tag != null) {
                        SearchSongBestMatch.DataBean.BestMatchBean match = (SearchSongBestMatch.DataBean.BestMatchBean) tag;
                        PointEvent.youngtunes_search_result_cl_songs(4, "0", match.getPlaylist_id() + "", word);
                        UIHelper.gotoAlbum(getActivity(), match.getArtist_name(), match.getPlaylist_id() + "", 0, match.getPlaylist_cover(), -1);
                    }
                }
            });
        }
    }

    /**
     * 获取best match
     */
    private void getBestMatch(final View view, final LinearLayout llRoot, final ImageView ivHead, final TextView tvName, String word) {
        DataSource.getBestMatch(word, new ICallback<SearchSongBestMatch>() {
            @Override
            public void onResponse(Call<SearchSongBestMatch> call, Response<SearchSongBestMatch> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    SearchSongBestMatch result = response.body();
                    if (result != null && result.getData() != null) {
                        SearchSongBestMatch.DataBean.BestMatchBean bestMatch = result.getData().getBest_match();
                        if (bestMatch != null && isAdded()) {
                            GlideUtil.setCircleImage(getActivity(), ivHead, bestMatch.getPlaylist_cover(), R.mipmap.song_default);
                            tvName.setText(bestMatch.getArtist_name());
                            PointEvent.youngtunes_search_result_sh_new(source, 1, bestMatch.getPlaylist_id() + "", 1, SearchYoutubeAddFragment.this.word, "null", 2, search_type);
                            llRoot.setVisibility(View.VISIBLE);
                            llRoot.setTag(bestMatch);
                            // The header is added to the list only when the match has a non-empty
                            // artist name; otherwise the root is shown but never attached.
                            if (!TextUtils.isEmpty(bestMatch.getArtist_name())) {
                                searchAdapter.addHeaderView(view);
                                if (mRecyclerview != null) mRecyclerview.scrollToPosition(0);
                                PointEvent.youngtunes_search_result_sh_new(source, 1, 0 + "", 2, SearchYoutubeAddFragment.this.word, "null", 1, search_type);
                            }
                            return;
                        }
                        PointEvent.youngtunes_search_result_sh_new(source, 1, 0 + "", 2, SearchYoutubeAddFragment.this.word, "null", 2, search_type);
                        llRoot.setVisibility(View.GONE);
                        return;
                    }
                    PointEvent.youngtunes_search_result_sh_new(source, 1, 0 + "", 2, SearchYoutubeAddFragment.this.word, "null", 2, search_type);
                    llRoot.setVisibility(View.GONE);
                    return;
                }
                PointEvent.youngtunes_search_result_sh_new(source, 1, 0 + "", 2, SearchYoutubeAddFragment.this.word, "null", 2, search_type);
                llRoot.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<SearchSongBestMatch> call, Throwable t) {
                // A network failure takes the same path as an empty reply: the no-match event is
                // logged and the header root is hidden.
                super.onFailure(call, t);
                PointEvent.youngtunes_search_result_sh_new(source, 1, 0 + "", 2, SearchYoutubeAddFragment.this.word, "null", 2, search_type);
                llRoot.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    private void showOperatDialog(String right_noLogined, String loginForUpload, PlayQueueItem playQueueItem,
                                  boolean isLocal, String word) {
        PlayListsYoutubeDialog2 dialog = null;
        dialog = new PlayListsYoutubeDialog2(getActivity(), right_noLogined, loginForUpload, playQueueItem, isLocal, word);
        dialog.setClickLister(new PlayListsYoutubeDialog2.clickLicter() {
            @Override
            public void click(int type) {
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Opens the playlist dialog for one song with type 104 and mode 4, and dismisses it once
     * adding to a playlist reports success.
     */
    private void showOperatDialog(final SongList songList) {
        int type = 104;
        final PlayListsDialog dialog = new PlayListsDialog(getActivity(), callbackManager, songList, type, 4);
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onAddPlayNext() {

            }

            @Override
            public void onToPlayListSuccess(boolean success) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void onShare() {

            }
        });
        dialog.setType(1);
        dialog.setWord(word);
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        D.log("=============songs=============" + isVisibleToUser);
    }

    /**
     * Builds a one-song PlayList from the row at position, with the same fields as onItemClick
     * except that name is used in place of description.
     */
    private void saveFav(int position) {
        SearchYoutubeBeanNew.SearchYoutubeBeanNew2 sybn = searchAdapter.getData().get(position);
        final SearchYoutubeBeanNew.SearchYoutubeBeanNew2 finalSybn = sybn;
        SongList song = new SongList(sybn.name, "",
                "", sybn.artist_name, sybn.youtube_id);
        List<SongList> list = new ArrayList<>();
        list.add(song);
        PlayList pl = new PlayList();
        pl.addSong(list, 0);
        // Sends the opposite of the current favorite flag. The local flag changes only in onNext, so
        // an error leaves it unchanged.
        final boolean newFav = !finalSybn.favorite;
        // The work runs on the io scheduler and results arrive on the main thread, so onNext can
        // show toasts and change the row.
        AppRepository.getInstance().setSongAsFavorite(pl, newFav)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PlayList pl) {
                        if (newFav) {
                            //设为收藏了
                            finalSybn.favorite = true;
                            ToastAUtil.showToast(getActivity(), LanguageStringUtils.newInstance().getMyString("string147"));
                        } else {
                            finalSybn.favorite = false;
                            ToastAUtil.showToast(getActivity(), LanguageStringUtils.newInstance().getMyString("string4"));
                        }
                        // Posts the returned playlist on RxBus so other subscribers can refresh
                        // their copy.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(pl));
                    }
                });
    }
}
