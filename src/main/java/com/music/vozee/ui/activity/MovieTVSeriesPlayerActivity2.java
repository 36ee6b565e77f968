/*
 * Shows one TV series: it takes a series id and a source code from the launching intent, loads the
 * series details from the app API and fills the header, then scrapes the series page on a worker
 * thread for season ids and titles. It then fetches one season's episode page and sends that HTML
 * back to the API, which returns the episode list shown in the list view. movieHomeBean must be
 * loaded before the season parse, favorites, history, share and events can use it. The two season
 * lists are filled by the parse and read by the season popup; mseason_id and seasonname hold the
 * current season. Tapping an episode opens the full-screen player and records history.
 */
package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.MovieFavoriteBean;
import com.music.vozee.data.bean.MovieTVSeriesHistoryBean;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailBean;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailEPSBean;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.adapter.MovieTVSeriesPlayerAdapter2;
import com.music.vozee.ui.adapter.PopMovieTVSeriesPlayerAdapter2;
import com.music.vozee.ui.popwindow.MyPopupwindow;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.view.ListViewForScrollView;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Detail screen for one series; views are bound through the annotated fields, and the rest of the
 * state is filled in by network and scraping callbacks.
 */
public class MovieTVSeriesPlayerActivity2 extends BaseActivity {
    @BindView(R.id.ib_save_favorite)
    ImageView ib_save_favorite;
    @BindView(R.id.iv_icon_play)
    ImageView iv_icon_play;
    @BindView(R.id.listview)
    ListViewForScrollView listview;
    @BindView(R.id.ly_save_favorite)
    LinearLayout ly_save_favorite;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.ly_header_all)
    LinearLayout ly_header_all;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.control_progress_bar)
    ProgressBar control_progress_bar;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.ly_season_select)
    LinearLayout ly_season_select;
    @BindView(R.id.tv_Season_now)
    TextView tv_Season_now;
    @BindView(R.id.iv_bg_cover)
    ImageView iv_bg_cover;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_rate_num)
    TextView tv_rate_num;
    @BindView(R.id.tv_stars)
    TextView tv_stars;
    @BindView(R.id.tv_county)
    TextView tv_county;
    @BindView(R.id.tv_des_no_eps)
    TextView tv_des_no_eps;
    @BindView(R.id.ly_no_data_num)
    LinearLayout ly_no_data_num;
    /**
     * Declared as a LinearLayout despite its name; it stays hidden unless upUi finds the
     * description cut off at three lines.
     */
    @BindView(R.id.tv_more_info)
    LinearLayout tv_more_info;
    /**
     * Series id read from the "movie_id" extra; used for the detail request, the favorite key,
     * history, sharing and every analytics event.
     */
    private String tv_id;
    private MovieTVSeriesPlayerAdapter2 mAdapter;
    /**
     * Filled by localParsing on the worker thread from regex group 1 matches and matched to
     * season_title_list by index; null until the first parse, and null when the config has no
     * pattern.
     */
    private List<String> season_id_list;
    private List<String> season_title_list;
    /**
     * Id of the season shown now; set by the popup click and again inside localParsing, and passed
     * on to the player.
     */
    private String mseason_id;
    /**
     * Read from the "Source" extra with a default of 0; only passed on to analytics and to the
     * player.
     */
    private int mSource;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_tv_series_player2;
    }

    @Override
    protected void setViewText() {
        tv_des_no_eps.setText(getString(R.string.tv_no_eps_num));
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Puts the id and source under the same keys that onCreate reads back.
     */
    public static void startMyActivity(Context context, String movieId, int source) {
        Intent intent = new Intent(context, MovieTVSeriesPlayerActivity2.class);
        intent.putExtra("movie_id", movieId);
        intent.putExtra("Source", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_id = getIntent().getStringExtra("movie_id");
        mSource = getIntent().getIntExtra("Source", 0);
        // initView must run before loadData, because the episode callback writes into the mAdapter
        // that initView creates.
        initView();
        setClick();
        loadData();
    }

    private void setClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen before sending event 1, which the sendPoint doc marks as going
                // back.
                finish();
                sendPoint(1,null);
            }
        });
        ly_save_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFav();
            }
        });
        iv_icon_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon is turned into a share button in initView, so tapping it shares the
                // series and sends event 8.
                goShare();
                sendPoint(8,null);
            }
        });
        ly_season_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector stays INVISIBLE, and so takes no taps, until localParsing has set a
                // season title, so by then season_title_list is filled.
                showPop(0, ly_season_select);
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole chain from the detail request, not just the failed step.
                loadData();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only reachable once episodes are listed, which happens after loadData has set
                // movieHomeBean, so its cover can be read here; the whole episode list of the
                // current season goes to the player with the tapped item.
                movieTVSeriesMyflixerDetailEPSBean2 = mAdapter.getDatas().get(position);
                List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> data = mAdapter.getDatas();
                UIHelper.gotoPlayTvSeriesFullScreenActivity(MovieTVSeriesPlayerActivity2.this, toolbar_title.getText().toString(), movieTVSeriesMyflixerDetailEPSBean2.title, movieHomeBean.data.cover, movieTVSeriesMyflixerDetailEPSBean2.link, tv_id, movieTVSeriesMyflixerDetailEPSBean2.watch_id, mseason_id, mSource, data);
                AddHistoryData(movieTVSeriesMyflixerDetailEPSBean2.watch_id);
                sendPoint(10,movieTVSeriesMyflixerDetailEPSBean2.title);
            }
        });
        tv_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSingleLine(false) also lifts the three-line limit set in upUi, so the full
                // description shows and the expand control hides itself.
                tv_description.setEllipsize(null);
                tv_description.setSingleLine(false);
                tv_more_info.setVisibility(View.GONE);
                PointEvent.movie_play_cl(tv_id, toolbar_title.getText().toString(), mSource, 17, "", "", 1, 0, "","");
            }
        });
    }

    private void goShare() {
        try {
            // Sharing is skipped until the details are loaded, and any error is swallowed.
            if (movieHomeBean != null && movieHomeBean.data != null && movieHomeBean.data.title != null) {
                ShareUtils.shareAllNewVideo(this, "tv", tv_id, movieHomeBean.data.title, 3);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Throws and saves nothing if details are not loaded, since movieHomeBean is read without a
     * null check; the exception is swallowed.
     */
    private void AddHistoryData(String listId) {
        try {
            MovieTVSeriesHistoryBean historyData = new MovieTVSeriesHistoryBean();
            historyData.movieId = tv_id;
            historyData.postUrl = movieHomeBean.data.cover;
            historyData.title = movieHomeBean.data.title;
            historyData.rate = movieHomeBean.data.rate;
            historyData.videofrom = 2;
            historyData.listId = listId;
            MovieTVSeriesUtils.getInstance().saveHistoryData(historyData);
        } catch (Exception e) {

        }
    }

    private void saveFav() {
        try {
            MovieFavoriteBean favoriteData = new MovieFavoriteBean();
            favoriteData.videofrom = 2;
            // Key is the id, "TV" and the videofrom value, so for id "42" it is "42TV2".
            favoriteData.movieId = tv_id + "TV" + favoriteData.videofrom;
            favoriteData.postUrl = movieHomeBean.data.cover;
            favoriteData.title = movieHomeBean.data.title;
            MovieUtils.getInstance().saveFavoriteData(favoriteData);
            // The stored state is read back after saving, not assumed; it chooses event 7 or 9 and
            // the icon's selected state, and only a favorite sets the red-dot flag and posts
            // "DOWN_POINT" on RxBus.
            boolean isFav = MovieUtils.getInstance().isSaveFavorite(favoriteData.movieId);
            if (isFav) {
                sendPoint(7,null);
                SharedPreferencesUtil.setBoolean(MovieTVSeriesPlayerActivity2.this, "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            } else {
                sendPoint(9,null);
            }
            ib_save_favorite.setSelected(isFav);
        } catch (Exception e) {

        }

    }

    private void initView() {
        // Placeholder title until upUi puts in the series title.
        toolbar_title.setText(LanguageStringUtils.newInstance().getMyString("string164"));
        ly_header_all.setBackgroundColor(getResources().getColor(R.color.youtobe_guide_bg3));
        iv_icon_play.setImageDrawable(getResources().getDrawable(R.drawable.icon_share));
        mAdapter = new MovieTVSeriesPlayerAdapter2(this);
        listview.setAdapter(mAdapter);
        // Hidden until a season title is known; see the click handler in setClick.
        ly_season_select.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call inflates a new popup and adapter; the local listview hides the field with the same
     * name.
     */
    private void showPop(int type, View lyView) {
        View popMainView = LayoutInflater.from(this).inflate(R.layout.pop_movie_tv_series_player, null);
        MyPopupwindow myPopupwindow = new MyPopupwindow(type, popMainView, lyView);
        PopupWindow popupWindow = myPopupwindow.getInstance();
        ListView listview = popMainView.findViewById(R.id.pop_listview);
        PopMovieTVSeriesPlayerAdapter2 popMovieTVSeriesPlayerAdapter = new PopMovieTVSeriesPlayerAdapter2(this);
        listview.setAdapter(popMovieTVSeriesPlayerAdapter);
        popMovieTVSeriesPlayerAdapter.setDatas(season_title_list);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position indexes both lists, so they must be the same length and in the
                // same order.
                seasonname = season_title_list.get(position);
                mseason_id = season_id_list.get(position);
                // localParsing downloads the series page again and sets the season from the lists
                // it parses, not from the lists read here.
                localParsing(position);
                popupWindow.dismiss();
                sendPoint(12,null);
            }
        });
    }

    private void loadData() {
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        AppNetApi.myflixer_tv_detail(tv_id, new ApiListener() {
            @Override
            public void onSuccess(int code, String data) {
                // A null bean or null data shows retry and stops, so upUi and localParsing always
                // get details.
                movieHomeBean = GsonUtils.jsonToBean(data, MovieTVSeriesMyflixerDetailBean.class);
                if (movieHomeBean == null || movieHomeBean.data == null) {
                    control_progress_bar.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                    return;
                }
                if (movieHomeBean != null && movieHomeBean.data != null && !TextUtils.isEmpty(movieHomeBean.data.source_link)) {
                    // Keeps only the scheme and host joined with "://", dropping the path and
                    // query; episode pages are requested against this base.
                    myflixerBaseUrl = Uri.parse(movieHomeBean.data.source_link).getScheme() + "://" + Uri.parse(movieHomeBean.data.source_link).getHost();
                }
                upUi(movieHomeBean);
                // -1 picks the last season found on the page.
                localParsing(-1);
            }

            @Override
            public void onFailed(int code, String msg) {
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    private MovieTVSeriesMyflixerDetailBean movieHomeBean;
    private MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2 movieTVSeriesMyflixerDetailEPSBean2;

    /**
     * num: index of the season to load, or -1 for the last season
     */
    private void localParsing(int num) {
        // The progress bar is shown on the calling thread; the scraping and page fetches run on a
        // worker thread.
        control_progress_bar.setVisibility(View.VISIBLE);
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Regex patterns come from remote config under the keys "season_id" and
                    // "season_title".
                    HashMap<String, String> tt_mflx = AdBrandTool.getInstance().getTab9().tt_mflx;
                    // getWebString returns "" on any failure; then no season matches, get()
                    // throws, and the catch shows retry.
                    String s = getWebString("GET", movieHomeBean.data.source_link);
                    // A missing pattern gives null here, which also ends in the catch block when
                    // the list is used.
                    season_id_list = matchAllGroups(tt_mflx.get("season_id"), s);
                    season_title_list = matchAllGroups(tt_mflx.get("season_title"), s);
                    String episodes1;
                    // Given index n, uses season n; given -1 with three seasons, uses index 2.
                    if (num != -1) {
                        mseason_id = season_id_list.get(num);
                        // Views change only on the UI thread, while mseason_id is set here on the
                        // worker thread.
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_Season_now.setText(season_title_list.get(num));
                                seasonname = season_title_list.get(num);
                                ly_season_select.setVisibility(View.VISIBLE);

                            }
                        });

                        // myflixerBaseUrl is empty when source_link was empty, so the request then
                        // falls back to a fixed host.
                        if (!TextUtils.isEmpty(myflixerBaseUrl)) {
                            episodes1 = getWebString("GET", myflixerBaseUrl + "/ajax/season/episodes/" + mseason_id);
                        } else {
                            episodes1 = getWebString("GET", "https://myflixer.to/ajax/season/episodes/" + mseason_id);
                        }
                        // The second argument is the fetched episode page HTML, not a URL, even
                        // though the parameter is named url.
                        loadMflxEps(season_id_list.get(num), episodes1);
                    } else {
                        mseason_id = season_id_list.get(season_id_list.size() - 1);
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_Season_now.setText(season_title_list.get(season_title_list.size() - 1));
                                seasonname = season_title_list.get(season_title_list.size() - 1);
                                ly_season_select.setVisibility(View.VISIBLE);

                            }
                        });
                        if (!TextUtils.isEmpty(myflixerBaseUrl)) {
                            episodes1 = getWebString("GET", myflixerBaseUrl + "/ajax/season/episodes/" + mseason_id);
                        } else {
                            episodes1 = getWebString("GET", "https://myflixer.to/ajax/season/episodes/" + mseason_id);
                        }
                        loadMflxEps(season_id_list.get(season_id_list.size() - 1), episodes1);
                    }
                } catch (Exception e) {
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            control_progress_bar.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }
                    });
                    System.out.println();
                }
            }
        });
    }

    /**
     * Sends the season id and the episode page HTML to the API and expects JSON episodes back. A
     * null parse shows retry, and an empty or null list shows the no-episodes view. The adapter is
     * updated on the UI thread.
     */
    private void loadMflxEps(String postId, String url) {
        AppNetApi.mflx_eps(postId, url, new ApiListener() {
            @Override
            public void onSuccess(int code, String data) {
                MovieTVSeriesMyflixerDetailEPSBean epsBean = GsonUtils.jsonToBean(data, MovieTVSeriesMyflixerDetailEPSBean.class);
                if (epsBean == null) {
                    control_progress_bar.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                    return;
                }
                if (epsBean.data != null && epsBean.data.size() >= 1) {
                    ly_no_data_num.setVisibility(View.GONE);
                } else {
                    ly_no_data_num.setVisibility(View.VISIBLE);
                }
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setDatas(epsBean.data);
                        mAdapter.notifyDataSetChanged();

                        // Counts 0 when the API returned no list, and the season count is 0 when
                        // no seasons were parsed, so the show event always fires.
                        int epsCount = epsBean.data != null ? epsBean.data.size() : 0;
                        if (season_title_list != null && season_title_list.size() > 0) {
                            PointEvent.movie_play_sh(mSource, tv_id, movieHomeBean.data.title, "", "", 3, epsCount, season_title_list.size());
                        } else {
                            PointEvent.movie_play_sh(mSource, tv_id, movieHomeBean.data.title, "", "", 3, epsCount, 0);
                        }

                        control_progress_bar.setVisibility(View.GONE);
                    }
                });
                System.out.println();
            }

            @Override
            public void onFailed(int code, String msg) {
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);

            }
        });
    }


    /**
     * position:页面操作 1回退
     */
    private void sendPoint(int position, String name) {
        // Codes used here: 1 back, 7 favorited, 9 not favorited, 8 share, 10 episode tap with its
        // title, 12 season pick; events fired before the details load throw on movieHomeBean and
        // are dropped.
        try {
            int size=0;
            if (season_title_list != null && season_title_list.size() > 0){
                size=season_title_list.size();
            }

            if (name != null) {
                PointEvent.movie_play_cl(tv_id, movieHomeBean.data.title, mSource, position, "", name, 3, 2, seasonname,mAdapter.getCount(),size);
            } else {
                PointEvent.movie_play_cl(tv_id, movieHomeBean.data.title, mSource, position, "", "", 3, 2, seasonname,mAdapter.getCount(),size);
            }
        }catch (Exception e){

        }
    }

    /**
     * Current season title sent with every event; set on the UI thread by localParsing and by the
     * popup.
     */
    String seasonname = "";
    /**
     * Empty until a detail response brings a non-empty source_link.
     */
    private String myflixerBaseUrl = "";

    /**
     * Expects data.data to be non-null, which loadData checks before calling.
     */
    private void upUi(MovieTVSeriesMyflixerDetailBean data) {
        toolbar_title.setText(data.data.title);
        tv_rate_num.setText("IMDB: " + data.data.rate);
        tv_type.setText(getResources().getString(R.string.Genres) + ": " + data.data.tags);
        tv_stars.setText(getResources().getString(R.string.Casts) + ": " + data.data.stars);
        tv_county.setText(getResources().getString(R.string.Country) + ": " + data.data.country);
        tv_description.setText(data.data.description);
        tv_description.setEllipsize(TextUtils.TruncateAt.END);
        tv_description.setMaxLines(3);
        // Posted so the check runs after layout; before that getLayout() is null and the check is
        // skipped.
        tv_description.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = tv_description.getLayout();
                if (layout != null) {
                    int ellipsisCount = tv_description.getLineCount();
                    if (ellipsisCount > 0) {
                        int lastLineIndex = ellipsisCount - 1;
                        int ellipsisEnd = layout.getEllipsisCount(lastLineIndex);
                        // A non-zero ellipsis count on the last shown line means text was cut, so
                        // the expand control appears.
                        if (ellipsisEnd > 0) {
                            tv_more_info.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        GlideUtil.setImageDefault(this, iv_bg_cover, data.data.cover, 0);
        GlideUtil.setImageDefault(this, iv_cover, data.data.cover, 0);
    }

    /**
     * Any mode other than "POST" does a GET; maxBodySize(0) lifts Jsoup's body size limit and the
     * timeout is 10 seconds. Returns the page as Jsoup re-serializes it, and "" on any error, so
     * callers cannot tell a failure from an empty page.
     */
    public String getWebString(String requesMode, String url) {
        String body = "";

        try {
            Document doc;
            if (requesMode.equals("POST")) {
                doc = Jsoup.connect(url).maxBodySize(0).timeout(10000).post();
            } else {
                doc = Jsoup.connect(url).maxBodySize(0).timeout(10000).get();
            }

            body = doc.outerHtml();
        } catch (Exception e) {
        }

        return body;
    }

    /**
     * Returns group 1 of every match in page order, duplicates kept; three matches give three
     * strings. The pattern needs at least one capture group, or group(1) throws. A null or empty
     * pattern returns null, not an empty list.
     */
    private List<String> matchAllGroups(String regex, String html) {
        if (regex != null && !regex.isEmpty()) {
            List<String> groups = new ArrayList<>();
            Matcher matcher = Pattern.compile(regex).matcher(html);

            while (matcher.find()) {
                MatchResult results = matcher.toMatchResult();
                groups.add(results.group(1));
                System.out.println();
            }

            return groups;
        } else {
            return null;
        }
    }
}
