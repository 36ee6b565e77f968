/*
 * Plays one episode of a TV series and shows the series details and an 8-column episode grid. The
 * episode comes from the launch intent, else from the saved history, else it is the first in the
 * list. A playable url is found in stages, tracked in playingType. The server's own links are
 * tried first. Next, regex extraction from the episode's api_url page. Then that page's HTML is
 * sent to the server. Last, a dialog of spare links is offered. When a url fails, onPlayerError
 * moves to the next resolution slot, and after the last slot it calls loadData, which re-enters
 * getTVSeriesSharedLink at the next stage. A downloaded episode file, when one exists, is played
 * instead. The activity also handles subtitles, favorites, downloads, casting, screen lock, swipe
 * gestures for brightness, volume and seeking, ad placements, and timing values that onPause sends
 * with an analytics event.
 */
package com.music.vozee.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.avery.subtitle.DefaultSubtitleEngine;
import com.avery.subtitle.SubtitleEngine;
import com.avery.subtitle.model.Subtitle;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.bean.MovieCloudParsingBean;
import com.music.vozee.data.bean.MovieFavoriteBean;
import com.music.vozee.data.bean.MovieSubittleInfoBean;
import com.music.vozee.data.bean.MovieTVSeriesDetailBean;
import com.music.vozee.data.bean.MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2;
import com.music.vozee.data.bean.MovieTVSeriesHistoryBean;
import com.music.vozee.data.bean.MovieTVSeriesSharedLinkBean;
import com.music.vozee.data.bean.SwitchBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.common.ApiDownloadFileListener;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.grantor.PermissionListener;
import com.music.vozee.mvc.utils.grantor.PermissionsUtil;
import com.music.vozee.newplayer.util.ExoCacheTool;
import com.music.vozee.newplayer.util.Localization;
import com.music.vozee.ui.adapter.MovieTVSeriesPlayerAdapter;
import com.music.vozee.ui.dialogs.MovieSpareUrlDialog;
import com.music.vozee.ui.dialogs.MovieSubtitleDialog;
import com.music.vozee.util.Config;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RxTimerUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.view.videogesture.BrightnessHelper;
import com.music.vozee.view.videogesture.ShowChangeLayout;
import com.music.vozee.view.videogesture.VideoGestureRelativeLayout;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.MediaData;

public class MovieTVSeriesPlayerActivity extends BaseActivity implements Player.EventListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureRelativeLayout.VideoGestureListener {
    /**
     * Series id from the launch intent. It keys the detail request, the history row, the favorite
     * and download records and every analytics event.
     */
    private String movie_id;
    /**
     * Episode id from the "TVepsId" extra. It is null when the activity is launched without one,
     * and then getMovieInfo picks the episode from history or takes the first in the list.
     */
    private String tv_epsId;
    /**
     * Launch source from the "Source" extra, 0 when absent. It is only passed on to analytics
     * events.
     */
    private int mSource;

    /**
     * moPubNative feeds the native ad under the player. moPubNative2 preloads the ad shown over
     * the video when the user pauses.
     */
    MoPubNative moPubNative;
    MoPubNative moPubNative2;
    /**
     * Series detail response, null until getMovieInfo succeeds. saveFav, goDownload and casting
     * check it for null. getTVtitle reads it directly.
     */
    private MovieTVSeriesDetailBean movieHomeBean;
    private MovieTVSeriesPlayerAdapter movieAdapter;

    @BindView(R.id.player_view)
    PlayerView player_view;
    @BindView(R.id.notificationPlayPause)
    ImageView startOrStop;
    @BindView(R.id.seek_bar)
    SeekBar progressSeekBar;
    @BindView(R.id.current_time)
    TextView progressCurrentTime;
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.control_progress_bar)
    ProgressBar control_progress_bar;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_back2)
    ImageView iv_back2;

    @BindView(R.id.rl_control)
    RelativeLayout rl_control;
    @BindView(R.id.ly_button)
    LinearLayout ly_button;
    @BindView(R.id.rl_playerview_container)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.ly_screen_da)
    LinearLayout ly_screen_da;
    @BindView(R.id.ly_movie_info)
    LinearLayout ly_movie_info;
    @BindView(R.id.ib_save_favorite)
    ImageView ib_save_favorite;
    @BindView(R.id.ib_share)
    ImageView ib_share;
    @BindView(R.id.ib_cast)
    ImageView ib_cast;
    @BindView(R.id.ib_tv)
    ImageView ib_tv;
    @BindView(R.id.progress_bar)
    View view_progress_bar;

    @BindView(R.id.tv_stars_num)
    TextView tv_stars_num;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    @BindView(R.id.tv_movie_info1)
    TextView tv_movie_info1;
    @BindView(R.id.tv_movie_info2)
    TextView tv_movie_info2;
    @BindView(R.id.tv_movie_info3)
    TextView tv_movie_info3;
    @BindView(R.id.tv_movie_info4)
    TextView tv_movie_info4;
    @BindView(R.id.tv_movie_info5)
    TextView tv_movie_info5;

    @BindView(R.id.iv_stars)
    ImageView iv_stars;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.ll_down)
    RelativeLayout ll_down;

    @BindView(R.id.rl_banner_all)
    RelativeLayout rl_banner_all;
    @BindView(R.id.ll_adcontainer)
    LinearLayout ll_adcontainer;
    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;

    @BindView(R.id.rl_native_all)
    RelativeLayout rl_native_all;
    @BindView(R.id.ll_ad_stop_view)
    LinearLayout ll_ad_stop_view;
    @BindView(R.id.iv_native_close)
    ImageView iv_native_close;

    @BindView(R.id.ll_ad_view)
    LinearLayout ll_ad_view;
    NativeAd mNativeAd;
    NativeAd mNativeAd2;

    @BindView(R.id.iv_movie_subtitle)
    ImageView iv_movie_subtitle;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    @BindView(R.id.iv_screen_lock)
    ImageView ivScreenLock;
    @BindView(R.id.ly_VG)
    VideoGestureRelativeLayout ly_VG;
    boolean isScreenLockStatus;

    private WindowManager.LayoutParams mLayoutParams;
    private BrightnessHelper mBrightnessHelper;
    private Window mWindow;
    private int maxVolume = 0;
    private int oldVolume = 0;
    private long newProgress = 0;
    private long oldProgress = 0;
    private float brightness = 1;
    private AudioManager mAudioManager;
    @BindView(R.id.scl)
    ShowChangeLayout scl;
    private LinearLayout.LayoutParams rl_playerview_container_layoutParams;
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar;

    @BindView(R.id.iv_screen_da)
    ImageView iv_screen_da;

    /**
     * Each pattern matches a literal label, then a "u" key, and captures the quoted value lazily,
     * from 30 to 1000 characters. A value shorter than 30 characters makes the group run past its
     * own closing quote to a later one. A value that spans a line break is not matched, since the
     * dot does not match newlines.
     */
    private String movie_720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    private String movie_720p_2 = "\"Picasaweb 720p #2\",\"u\":\"(.{30,1000}?)\"";
    private String movie_360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    private String movie_360p_2 = "\"Picasaweb 360p #2\",\"u\":\"(.{30,1000}?)\"";
    private String movie_1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    private String movie_1080p_2 = "\"Picasaweb 1080p #2\",\"u\":\"(.{30,1000}?)\"";
    private String Hydrax = "\"Hydrax\",\"u\":\"(.{30,1000}?)\"";
    private String HLS = "\"HLS\",\"u\":\"(.{30,1000}?)\"";
    private String Uptobox = "\"Uptobox\",\"u\":\"(.{30,1000}?)\"";
    /**
     * Series title. initData sets it, and events, casting and the spare-link dialog read it. It is
     * empty until the detail arrives.
     */
    String title = "";

    /**
     * Which resolution slot is playing, as set by playMovie: 3 is 1080p, 4 is the second 1080p, 1
     * is 720p, 6 is the second 720p, 2 is 360p, 5 is the second 360p. Retry resets it to 0.
     */
    private int playUrlType;
    /**
     * Shared attempt budget for localParsing and cloudParsing. Each IOException takes one attempt.
     * Only loadData resets it to 5, so an episode picked later spends what is left.
     */
    private int trynum = 5;
    /**
     * Last url given to initPlayer, which may be a local file path. Casting, the TV button and
     * movieLinkShare read it.
     */
    private String nowPlayingUrl;

    // 0 not started, 1 own shared link, 2 local parsing, 3 cloud parsing
    private int playingType;
    /**
     * 2 when a downloaded series record exists for this series, otherwise 1. It is only sent with
     * play-finished events.
     */
    private int page_type;
    private SimpleExoPlayer player;

    private MovieSubittleInfoBean SubittleInfoBean;
    MovieSubtitleDialog movieSubtitleDialog;
    /**
     * Which link source fed the current urls, for events: 1 own links, 4 local parsing, 2 cloud
     * parsing.
     */
    private int localParsingmSource;
    /**
     * The six resolution slots from the latest playMovie call. onPlayerError reads them to pick
     * the next url, and movieLinkShare reads them to report the one that played.
     */
    private String nowPlay720p = "";
    private String nowPlay360p = "";
    private String nowPlay1080p = "";
    private String nowPlay720p_2 = "";
    private String nowPlay360p_2 = "";
    private String nowPlay1080p_2 = "";
    /**
     * Spare links from local or cloud parsing. MovieSpareUrlDialog offers them once every
     * resolution slot has failed during cloud-parsed playback.
     */
    private String nowPlayHydrax = "";
    private String nowPlayHLS = "";
    private String nowPlayUptobox = "";
    /**
     * One engine for the whole activity. setSubtitle binds it to the player and points it at the
     * chosen srt file.
     */
    private DefaultSubtitleEngine mSubtitleEngine = new DefaultSubtitleEngine();

    /**
     * Url already reported by movieLinkShare, or the local file path set in loadData. While it
     * equals nowPlayingUrl, later READY states neither report again nor seek to the saved
     * position.
     */
    private String upLoadMovieUrl = null;
    /**
     * 1 after the user paused with the play button, 0 after they resumed. onResume leaves playback
     * paused while it is 1.
     */
    private int click_playing_Type;

    /**
     * Episode whose links were last requested. sendPoint and onPause add its id and title to
     * events.
     */
    private MovieTVSeriesDetailBean2 tVSeriesDetailBean2;

    /**
     * Picks between a downloaded file and the network. The local path needs a series download
     * record of type 6 and an episode id from the intent. Every other case shows the spinner and
     * starts getMovieInfo. Retry and onPlayerError call it again, and because playingType is kept,
     * the network path continues at the next link stage.
     */
    private void loadData() {
        // Play the downloaded episode if it exists locally
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        // Downloaded series are stored under movie_id plus "@@TV". Type 6 marks the series record
        // that goDownload writes.
        ArrayList<DownMovieBean> downMovieBean = liteOrm.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", movie_id + "@@TV"));
        if (downMovieBean != null && downMovieBean.size() > 0 && downMovieBean.get(0).type == 6 && tv_epsId != null && !tv_epsId.isEmpty()) {
            page_type = 2;
            // The episode key has the form epsId@@movie_id@@TV@@mp4, the same key goDownload
            // writes. For example, episode 7 of series 42 gives 7@@42@@TV@@mp4.
            ArrayList<DownMovieTVBean> downMovieTVBeans = liteOrm.query(QueryBuilder.create(DownMovieTVBean.class).whereIn("tv_id", tv_epsId + "@@" + movie_id + "@@TV@@mp4"));
            // With no matching row the path is empty, so file.exists() is false and the episode is
            // fetched from the network instead.
            String local_address = downMovieTVBeans != null && downMovieTVBeans.size() > 0 ? downMovieTVBeans.get(0).local_address : "";
            File file = new File(local_address);
            if (file.exists()) {
                // Setting upLoadMovieUrl to the played path makes movieLinkShare return at once
                // for this file. It is then neither reported nor moved to the saved position.
                upLoadMovieUrl = local_address;
                setPlayingId(tv_epsId);
                initPlayer(local_address);
            } else {
                control_progress_bar.setVisibility(View.VISIBLE);
                // Restores the full budget of five attempts before any parsing starts.
                trynum = 5;
                getMovieInfo();
            }

            DownMovieBean downMovieBean2 = downMovieBean.get(0);
            // The history row is rebuilt from the download record, with a fixed rate of "0".
            // listId is the intent's episode only when the file was found; on the network path
            // playingId may not be chosen yet.
            MovieTVSeriesHistoryBean movieHistoryBean = new MovieTVSeriesHistoryBean();
            movieHistoryBean.movieId = movie_id;
            movieHistoryBean.postUrl = downMovieBean2.downPosterUrl;
            movieHistoryBean.title = downMovieBean2.title;
            movieHistoryBean.rate = "0";
            movieHistoryBean.videofrom = 1;
            movieHistoryBean.listId = getPlayingId();
            movieHistoryBean.eps_cnts = downMovieBean2.getStringSpare1();
            MovieTVSeriesUtils.getInstance().saveHistoryData(movieHistoryBean);
        } else {
            page_type = 1;
            control_progress_bar.setVisibility(View.VISIBLE);
            trynum = 5;
            getMovieInfo();
        }

    }

    /**
     * Milliseconds between refreshes of the seek bar and the time label while the loop runs.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    /**
     * Live subscription of the progress loop, or null when it is stopped. isProgressLoopRunning
     * tests it.
     */
    protected Disposable progressUpdateReactor;

    private Casty casty;

    /**
     * Opens the player for a series without naming an episode, so getMovieInfo chooses one.
     */
    public static void startMyActivity(Context context, String movie_id, int from) {
        Intent intent = new Intent(context, MovieTVSeriesPlayerActivity.class);
        intent.putExtra("movie_id", movie_id);
        intent.putExtra("Source", from);
        context.startActivity(intent);
    }

    /**
     * Opens the player on a given episode. The id lands in tv_epsId and lets loadData look for a
     * downloaded file.
     */
    public static void startMyActivity(Context context, String movie_id, String epsId, int from) {
        Intent intent = new Intent(context, MovieTVSeriesPlayerActivity.class);
        intent.putExtra("movie_id", movie_id);
        intent.putExtra("TVepsId", epsId);
        intent.putExtra("Source", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_tv_series_player;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        movie_id = getIntent().getStringExtra("movie_id");
        tv_epsId = getIntent().getStringExtra("TVepsId");

        mSource = getIntent().getIntExtra("Source", 0);
        initView();
        loadData();
        initAd(ll_ad_view);
        initNativeAd(ll_ad_stop_view);

        // Holds the launch time in milliseconds. The first-success branch in onPlayerStateChanged
        // would turn it into elapsed seconds.
        wait_len = new Date().getTime();
    }

    /**
     * Fetches the subtitle list for the playing episode. While no episode is chosen yet, it polls
     * every 2000 ms on a new Handler. With isOpen true it opens the picker once the list arrives.
     */
    private void loadSubittleInfo(boolean isOpen) {
        // Retry until the playing episode is known
        if (getPlayingId() == null || getPlayingId().isEmpty()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSubittleInfo(isOpen);
                }
            }, 2000);
            return;
        }
        // The lookup uses the playing episode id and the "tv" kind.
        AppNetApi.video_subtitle(getPlayingId(), "tv", new ApiListener() {
            @Override
            public void onSuccess(int status, String result) {
                SubittleInfoBean = GsonUtils.jsonToBean(result, MovieSubittleInfoBean.class);
                MovieSubittleInfoBean movieSubittleInfoBean = new MovieSubittleInfoBean();
                // Prepends an entry built with default fields. The list the dialog receives
                // therefore has one more item than the server sent, and subtitleSetting's size
                // check passes even when the server sent none.
                MovieSubittleInfoBean.MovieSubittleInfoBean2 movieSubittleInfoBean2 = movieSubittleInfoBean.new MovieSubittleInfoBean2();
                SubittleInfoBean.data.subtitle.add(0, movieSubittleInfoBean2);
                // Only subtitleSetting passes true. Re-entering it now finds the list filled, so
                // the dialog opens instead of another fetch.
                if (isOpen) {
                    subtitleSetting();
                }
                System.out.println();
            }

            @Override
            public void onFailed(int status, String msg) {
                System.out.println();
            }
        });

    }

    /**
     * Loads the series detail and chooses the episode. The intent's episode wins. Failing that,
     * the history row's listId is used, and failing that, the first episode. Only the chosen
     * episode's links are requested, and the view is filled from the detail. On a failure, or an
     * empty episode list, the spinner is swapped for the retry button.
     */
    private void getMovieInfo() {

        AppNetApi.tv_detail(movie_id, new ApiListener() {
            @Override
            public void onSuccess(int status, String result) {
                movieHomeBean = GsonUtils.jsonToBean(result, MovieTVSeriesDetailBean.class);
                MovieTVSeriesHistoryBean oneHistoryData
                        = MovieTVSeriesUtils.getInstance().getOneHistoryData(movie_id);
                // On a retry playingId can already hold the earlier choice. In that case the
                // history row is skipped, because it is only read while playingId is null.
                if (tv_epsId != null && tv_epsId.length() > 0) {
                    setPlayingId(tv_epsId);
                }
                if (oneHistoryData != null && getPlayingId() == null) {
                    setPlayingId(oneHistoryData.listId);
                }

                // Marks the chosen episode for the adapter and starts its link request. The loop
                // stops at the first match. A playingId that matches no episode starts no request.
                for (int i = 0; i < movieHomeBean.data.serie_info.size(); i++) {
                    MovieTVSeriesDetailBean2 movie2 = movieHomeBean.data.serie_info.get(i);
                    if (getPlayingId() == null || getPlayingId().length() < 1) {
                        movie2.isPlaying = true;
                        setPlayingId(movie2.id);

                        getTVSeriesSharedLink(movie2);
                        break;
                    } else {

                        if (getPlayingId().equals(movie2.id)) {
                            movie2.isPlaying = true;
                            getTVSeriesSharedLink(movie2);
                            break;
                        }
                    }
                }

                // The detail view is filled only when there is at least one episode.
                if (movieHomeBean.data.serie_info != null && movieHomeBean.data.serie_info.size() >= 1) {

                    initData(movieHomeBean);
                } else {
                    control_progress_bar.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int status, String msg) {
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    private long openTime;
    /**
     * Sends a click event with a button code. Codes used here: 1 back, 2 pause, 3 play, 5
     * fullscreen, 6 download, 7 and 9 favorite, 8 share, 10 episode pick. The current episode's id
     * and title are added when one is set.
     */
    private void sendPoint(int point_btn_click) {
        if (tVSeriesDetailBean2 != null) {
            PointEvent.movie_play_cl(movie_id, title, mSource, point_btn_click, tVSeriesDetailBean2.id, tVSeriesDetailBean2.title, 2, 2);
        } else {
            PointEvent.movie_play_cl(movie_id, title, mSource, point_btn_click, "", "", 2, 2);
        }
    }

    /**
     * Asks the server for its own links to the episode, then goes on according to playingType. The
     * source moves forward as playingType rises: own links, then localParsing, then cloudParsing.
     * A failed request skips straight to parsing.
     */
    private void getTVSeriesSharedLink(final MovieTVSeriesDetailBean2 movieHomeBean) {
        // Start time in milliseconds. Both callbacks turn it into elapsed seconds.
        link_len = new Date().getTime();
        // Becomes the current episode before the request, so that events sent while waiting
        // already carry it.
        tVSeriesDetailBean2 = movieHomeBean;
        PointEvent.home_movies_cl(1, movie_id, this.movieHomeBean.data.title, movieHomeBean.id, movieHomeBean.title, 2);
        PointEvent.movie_play_sh(mSource, movie_id, this.movieHomeBean.data.title, movieHomeBean.id, movieHomeBean.title, 2);
        AppNetApi.tv_own_link(movieHomeBean.id, new ApiListener() {
            public void onSuccess(int status, String result) {
                // Integer division drops the fraction. For example, 1,000,000 ms at start and
                // 1,003,700 ms at the reply give 3.
                link_len = (new Date().getTime() - link_len) / 1000;
                MovieTVSeriesSharedLinkBean movieLinkBean = GsonUtils.jsonToBean(result, MovieTVSeriesSharedLinkBean.class);
                String video360p = movieLinkBean.data.v_360p;
                String video720p = movieLinkBean.data.v_720p;
                String video1080p = movieLinkBean.data.v_1080p;
                // 0 is a fresh start. The own links are played when at least one of them is
                // non-empty; otherwise parsing starts. At 1 the own links already failed, and at 2
                // local parsing did, so the next stage is tried.
                if (playingType == 0) {
                    if (video360p.isEmpty() && video720p.isEmpty() && video1080p.isEmpty()) {
                        localParsing(movieHomeBean);
                    } else {
                        playingType = 1;
                        localParsingmSource = 1;
                        // Plays only if this episode is still the selected one. The user may have
                        // picked another episode while the request was pending, and a late reply
                        // must not replace it.
                        if (getPlayingId() != null && getPlayingId().equals(movieHomeBean.id)) {
                            control_progress_bar.setVisibility(View.GONE);
                            playMovie(video720p, video360p, video1080p, "", "", "");
                        } else if (getPlayingId() == null) {
                            control_progress_bar.setVisibility(View.GONE);
                            playMovie(video720p, video360p, video1080p, "", "", "");
                        }
                    }
                } else if (playingType == 1) {
                    localParsing(movieHomeBean);
                } else if (playingType == 2) {
                    cloudParsing(movieHomeBean);
                }

            }

            public void onFailed(int status, String msg) {
                link_len = (new Date().getTime() - link_len) / 1000;
                if (playingType == 1 || playingType == 0) {
                    localParsing(movieHomeBean);
                } else if (playingType == 2) {
                    cloudParsing(movieHomeBean);
                }

            }
        });
    }

    /**
     * Resumes playback on return unless the user paused it with the button. openTime starts the
     * stay measurement that onPause completes.
     */
    protected void onResume() {
        super.onResume();
        openTime = new Date().getTime();

        if (click_playing_Type != 1) {
            onVideoPlayStart();
        }

    }

    protected void onPause() {
        super.onPause();
        // Always pauses on leaving. onResume decides whether to start again.
        onVideoPlayPause();
        // Seconds since the last onResume, by integer division.
        stayTime = (new Date().getTime() - openTime) / 1000;

        // The first pause is not reported
        if (!isfirst) {
            isfirst = true;
            return;
        }
        if (tVSeriesDetailBean2 != null) {
            // Sends the stay time with all timing values at once. The link, parse and server
            // values are elapsed seconds only if their request has finished by now; otherwise they
            // still hold start timestamps.
            PointEvent.movie_play_len(movie_id, title, tVSeriesDetailBean2.id, tVSeriesDetailBean2.title, 2, stayTime, if_success, total_len, link_len, m123_len, flixer_len, server_len, cache_len);
        } else {
            PointEvent.movie_play_len(movie_id, title, "", "", 2, stayTime, if_success, total_len, link_len, m123_len, flixer_len, server_len, cache_len);
        }
    }

    /**
     * Wires the click targets, builds the episode grid and creates the player, the gesture layer,
     * the audio and brightness handles and the cast helper. It runs once, before loadData.
     */
    private void initView() {
        progressSeekBar.setOnSeekBarChangeListener(this);
        ly_screen_da.setVisibility(View.VISIBLE);
        ly_button.setVisibility(View.VISIBLE);
        ly_screen_da.setOnClickListener(this);
        player_view.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        ly_button.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        ib_save_favorite.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        iv_banner_close.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        iv_movie_subtitle.setOnClickListener(this);
        // Hidden at start and not shown again anywhere here. Subtitles are reached through this
        // button's click handler only.
        iv_movie_subtitle.setVisibility(View.GONE);
        ivScreenLock.setOnClickListener(this);
        ib_cast.setOnClickListener(this);
        ib_tv.setOnClickListener(this);
        // Keeps the portrait layout params so onConfigurationChanged can restore them after
        // landscape.
        rl_playerview_container_layoutParams = (LinearLayout.LayoutParams) rl_playerview_container.getLayoutParams();
        rlParamsPor_view_progress_bar = (RelativeLayout.LayoutParams) view_progress_bar.getLayoutParams();
        // Landscape variant of the progress bar: full width, same height as in portrait, aligned
        // to the bottom with a 5 px margin.
        rlParamsLand_view_progress_bar = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, rlParamsPor_view_progress_bar.height);
        rlParamsLand_view_progress_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParamsLand_view_progress_bar.setMargins(0, 0, 0, 5);

        // Eight episodes per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 8);
        rcyv.setLayoutManager(gridLayoutManager);
        movieAdapter = new MovieTVSeriesPlayerAdapter(this);
        movieAdapter.setOnItemClick(new MovieTVSeriesPlayerAdapter.onItemClickLister() {
            // Picking an episode pauses the current video and requests the new episode's links.
            // The current playingType is kept, so the request starts at whatever stage playback
            // had reached.
            @Override
            public void onClick(MovieTVSeriesDetailBean2 movie2, int position) {
                onVideoPlayPause();
                control_progress_bar.setVisibility(View.VISIBLE);
                setPlayingId(movie2.id);
                getTVSeriesSharedLink(movie2);

                sendPoint(10);
            }

        });
        rcyv.setAdapter(movieAdapter);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        // One player for the whole activity. initPlayer prepares each new url on it, and onDestroy
        // releases it.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(factory));
        player_view.setPlayer(player);

        player.addListener(this);
        // playWhenReady is set before any media exists, so playback starts as soon as initPlayer
        // prepares a source.
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();

        ly_VG.setVideoGestureListener(this);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Largest music-stream step, used to scale the volume gesture.
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // May be -1 when the window follows the system brightness. onDown replaces that with the
        // helper's value.
        brightness = mLayoutParams.screenBrightness;

        // The cast button is enabled only while a cast session is connected.
        casty = Casty.create(this).withMiniController();
        casty.setOnConnectChangeListener(new Casty.OnConnectChangeListener() {
            @Override
            public void onConnected() {
                ib_cast.setEnabled(true);
            }

            @Override
            public void onDisconnected() {
                ib_cast.setEnabled(false);
            }
        });

    }

    /**
     * Fills the info panel from the detail, saves a history row with the chosen episode, and hands
     * the episode list to the grid adapter.
     */
    private void initData(MovieTVSeriesDetailBean movieHomeBean) {
        ly_movie_info.setVisibility(View.VISIBLE);
        title = movieHomeBean.data.title;
        // The rating is shown only when it parses to a number above 0. An empty rating hides both
        // views before parsing is tried.
        if (movieHomeBean.data.rate.isEmpty()) {
            iv_stars.setVisibility(View.GONE);
            tv_stars_num.setVisibility(View.GONE);
        } else if (Double.parseDouble(movieHomeBean.data.rate) > 0) {
            tv_stars_num.setText(movieHomeBean.data.rate);
            iv_stars.setVisibility(View.VISIBLE);
        } else {
            iv_stars.setVisibility(View.GONE);
            tv_stars_num.setVisibility(View.GONE);
        }

        tv_title.setText(movieHomeBean.data.title);
        tv_title2.setText(movieHomeBean.data.title);
        String msg = movieHomeBean.data.pub_date + "  " + movieHomeBean.data.country + "  " + movieHomeBean.data.tags;
        String director = movieHomeBean.data.director;
        String writer = movieHomeBean.data.writer;
        String stars = movieHomeBean.data.stars;
        String description = movieHomeBean.data.description;

        // Empty fields hide their rows, and the texts are set in any case.
        if (msg.isEmpty()) {
            tv_movie_info1.setVisibility(View.GONE);
        }
        if (director.isEmpty()) {
            tv_movie_info2.setVisibility(View.GONE);
        }
        if (writer.isEmpty()) {
            tv_movie_info3.setVisibility(View.GONE);
        }
        if (stars.isEmpty()) {
            tv_movie_info4.setVisibility(View.GONE);
        }
        if (description.isEmpty()) {
            tv_movie_info5.setVisibility(View.GONE);
        }

        tv_movie_info1.setText(msg);
        tv_movie_info2.setText(director);
        tv_movie_info3.setText(writer);
        tv_movie_info4.setText(stars);
        tv_movie_info5.setText(description);

        // The history row stores the current playingId as listId. getMovieInfo uses it to reopen
        // this episode next time.
        MovieTVSeriesHistoryBean movieHistoryBean = new MovieTVSeriesHistoryBean();
        movieHistoryBean.movieId = movie_id;
        movieHistoryBean.postUrl = movieHomeBean.data.cover;
        movieHistoryBean.title = movieHomeBean.data.title;
        movieHistoryBean.rate = movieHomeBean.data.rate;
        movieHistoryBean.videofrom = 1;
        movieHistoryBean.listId = getPlayingId();
        movieHistoryBean.eps_cnts = movieHomeBean.data.eps_cnts;
        MovieTVSeriesUtils.getInstance().saveHistoryData(movieHistoryBean);

        movieAdapter.setDatas(movieHomeBean.data.serie_info);
        movieAdapter.notifyDataSetChanged();

    }

    /**
     * Fetches the episode's api_url page on a worker thread, posting tt_123_params when rq is
     * "POST" and using GET otherwise. The page HTML is then handed to cloudGetMovieUrl on the UI
     * thread.
     */
    private void cloudParsing(final MovieTVSeriesDetailBean2 movieHomeBean) {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connect;
                    if (movieHomeBean.rq.equals("POST")) {

                        // maxBodySize(0) lifts Jsoup's body size limit so long pages are read
                        // whole. The timeout is 10 seconds.
                        connect = Jsoup.connect(movieHomeBean.api_url).data(movieHomeBean.tt_123_params).maxBodySize(0).timeout(10000);
                        Document post = connect.post();

                        final String replanceed = post.outerHtml();
                        // cloudGetMovieUrl touches views and starts a server request, so it runs
                        // on the UI thread.
                        ThreadUtil.runUIThread(new Runnable() {
                            public void run() {
                                cloudGetMovieUrl(replanceed, movieHomeBean);
                            }
                        });
                    } else {
                        connect = Jsoup.connect(movieHomeBean.api_url).maxBodySize(0).timeout(10000);
                        Document document = connect.get();
                        String replanceed = document.outerHtml();

                        ThreadUtil.runUIThread(new Runnable() {
                            public void run() {
                                cloudGetMovieUrl(replanceed, movieHomeBean);
                            }
                        });
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    // Each IOException takes one attempt. The retry schedules a new worker task,
                    // and at 0 the retry button is shown instead.
                    trynum--;
                    int n = trynum;
                    if (n > 0) {
                        cloudParsing(movieHomeBean);
                    } else {
                        ThreadUtil.runUIThread(new Runnable() {
                            public void run() {
                                control_progress_bar.setVisibility(View.GONE);
                                btn_retry.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Sends page HTML to the server and plays the resolution urls it returns, also keeping its
     * three spare links. It sets playingType to 3, so a later player error for this episode can
     * end in the spare-link dialog.
     */
    private void cloudGetMovieUrl(String html, final MovieTVSeriesDetailBean2 movieHomeBean) {
        playingType = 3;
        localParsingmSource = 2;
        // Start time for the server timing value, which becomes elapsed seconds in either
        // callback.
        server_len = new Date().getTime();
        AppNetApi.movie_src_link(html, new ApiListener() {
            public void onSuccess(int status, String result) {
                server_len = (new Date().getTime() - server_len) / 1000;
                MovieCloudParsingBean movieCloudParsingBean = GsonUtils.jsonToBean(result, MovieCloudParsingBean.class);
                if (movieCloudParsingBean != null) {
                    String video360p = movieCloudParsingBean.data.v_360p;
                    String video720p = movieCloudParsingBean.data.v_720p;
                    String video1080p = movieCloudParsingBean.data.v_1080p;
                    String video360p2 = movieCloudParsingBean.data.v_360p_2;
                    String video720p2 = movieCloudParsingBean.data.v_720p_2;
                    String video1080p2 = movieCloudParsingBean.data.v_1080p_2;
                    nowPlayHydrax = movieCloudParsingBean.data.Hydrax;
                    nowPlayHLS = movieCloudParsingBean.data.HLS;
                    nowPlayUptobox = movieCloudParsingBean.data.Uptobox;
                    // As in getTVSeriesSharedLink, a reply for an episode that is no longer
                    // selected is ignored.
                    if (getPlayingId() != null && getPlayingId().equals(movieHomeBean.id)) {
                        playMovie(orEmpty(video720p), orEmpty(video360p), orEmpty(video1080p), orEmpty(video720p2), orEmpty(video360p2), orEmpty(video1080p2));
                    } else if (getPlayingId() == null) {
                        playMovie(orEmpty(video720p), orEmpty(video360p), orEmpty(video1080p), orEmpty(video720p2), orEmpty(video360p2), orEmpty(video1080p2));
                    }

                    // A no_url event is sent when the server returned no fields at all. If the
                    // fields are empty strings instead, playMovie starts nothing and no event is
                    // sent.
                    if (video360p == null && video720p == null && video1080p == null && video360p2 == null && video720p2 == null && video1080p2 == null) {
                        PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "4", "no_url", localParsingmSource + "", "", 0, "", getPlayingId());
                    }
                } else {
                    PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "4", "no_url", localParsingmSource + "", "", 0, "", getPlayingId());
                }
                System.out.println();
            }

            public void onFailed(int status, String msg) {
                System.out.println();
                server_len = (new Date().getTime() - server_len) / 1000;
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Extracts links from the episode's api_url page on the device. It uses six resolution
     * patterns, from the server switch or built in, plus three spare-link patterns, and
     * Base64-decodes each captured value. When none of the three main slots decode to text, it
     * hands the page to cloudGetMovieUrl; otherwise it plays the decoded urls.
     */
    private void localParsing(final MovieTVSeriesDetailBean2 movieHomeBean) {
        playingType = 2;
        localParsingmSource = 4;
        // Start time of this stage, turned into elapsed seconds on the UI thread or after the last
        // failed attempt.
        m123_len = new Date().getTime();
        final HashMap movie_123_params = movieHomeBean.tt_123_params;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connect;
                    Document document;
                    if (movieHomeBean.rq.equals("POST")) {
                        connect = Jsoup.connect(movieHomeBean.api_url).data(movie_123_params).maxBodySize(0).timeout(10000);
                        document = connect.post();
                    } else {
                        connect = Jsoup.connect(movieHomeBean.api_url).maxBodySize(0).timeout(10000);
                        document = connect.get();
                    }
                    final String replanceed = document.outerHtml();
                    final String url_720;
                    final String url_360;
                    final String url_1080;
                    final String url_720_2;
                    final String url_360_2;
                    final String url_1080_2;
                    // Patterns from the server switch take precedence over the built-in ones
                    SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                    // The built-in patterns are used when no switch is stored, or when all three
                    // of its main patterns are empty. Otherwise all six come from the switch, and
                    // an empty one among them yields "".
                    if (tab9 == null || (tab9 != null && tab9.m720p.isEmpty() && tab9.m360p.isEmpty() && tab9.m1080p.isEmpty())) {
                        url_720 = matchLastGroup(movie_720p, replanceed);
                        url_720_2 = matchLastGroup(movie_720p_2, replanceed);
                        url_360 = matchLastGroup(movie_360p, replanceed);
                        url_360_2 = matchLastGroup(movie_360p_2, replanceed);
                        url_1080 = matchLastGroup(movie_1080p, replanceed);
                        url_1080_2 = matchLastGroup(movie_1080p_2, replanceed);
                    } else {
                        url_720 = matchLastGroup(tab9.m720p, replanceed);
                        url_720_2 = matchLastGroup(tab9.movie_720p_2, replanceed);
                        url_360 = matchLastGroup(tab9.m360p, replanceed);
                        url_360_2 = matchLastGroup(tab9.movie_360p_2, replanceed);
                        url_1080 = matchLastGroup(tab9.m1080p, replanceed);
                        url_1080_2 = matchLastGroup(tab9.movie_1080p_2, replanceed);
                    }

                    String encodedHydrax = matchLastGroup(Hydrax, replanceed);
                    String encodedHls = matchLastGroup(HLS, replanceed);
                    String encodedUptobox = matchLastGroup(Uptobox, replanceed);
                    // matchLastGroup returns "" when nothing matches, and decoding "" gives "". So
                    // a missing entry ends up as an empty url, not as an error.
                    nowPlayHydrax = new String(android.util.Base64.decode(encodedHydrax.getBytes(), android.util.Base64.DEFAULT));
                    nowPlayHLS = new String(android.util.Base64.decode(encodedHls.getBytes(), android.util.Base64.DEFAULT));
                    nowPlayUptobox = new String(android.util.Base64.decode(encodedUptobox.getBytes(), android.util.Base64.DEFAULT));

                    // The HLS link is relative: prefix it with the scheme and host of the api url
                    String host = "";
                    String http = movieHomeBean.api_url.substring(0, movieHomeBean.api_url.indexOf("//") + 2);
                    String http_link = movieHomeBean.api_url.substring(movieHomeBean.api_url.indexOf("//") + 2, movieHomeBean.api_url.length() - 1);
                    int hostEnd = http_link.indexOf("/");
                    host = http_link.substring(0, hostEnd);


                    nowPlayHLS = http + host + nowPlayHLS;
                    final String url_720_code = new String(android.util.Base64.decode(url_720.getBytes(), android.util.Base64.DEFAULT));
                    final String url_360_code = new String(android.util.Base64.decode(url_360.getBytes(), android.util.Base64.DEFAULT));
                    final String url_1080_code = new String(android.util.Base64.decode(url_1080.getBytes(), android.util.Base64.DEFAULT));
                    final String url_720_code2 = new String(android.util.Base64.decode(url_720_2.getBytes(), android.util.Base64.DEFAULT));
                    final String url_360_code2 = new String(android.util.Base64.decode(url_360_2.getBytes(), android.util.Base64.DEFAULT));
                    final String url_1080_code2 = new String(android.util.Base64.decode(url_1080_2.getBytes(), android.util.Base64.DEFAULT));

                    ThreadUtil.runUIThread(new Runnable() {
                        public void run() {
                            m123_len = (new Date().getTime() - m123_len) / 1000;
                            // Nothing found locally: fall back to cloud parsing
                            if (url_720_code.isEmpty() && url_360_code.isEmpty() && url_1080_code.isEmpty()) {
                                cloudGetMovieUrl(replanceed, movieHomeBean);
                                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "4", "no_url", localParsingmSource + "", "", 0, "", getPlayingId());
                            } else {

                                // Plays only when no episode is selected or this episode still is.
                                if (getPlayingId() == null) {
                                    playMovie(url_720_code, url_360_code, url_1080_code, url_720_code2, url_360_code2, url_1080_code2);
                                } else if (getPlayingId() != null && getPlayingId().equals(movieHomeBean.id)) {
                                    playMovie(url_720_code, url_360_code, url_1080_code, url_720_code2, url_360_code2, url_1080_code2);
                                }

                            }
                        }
                    });
                    System.out.println();

                } catch (IOException e) {
                    e.printStackTrace();

                    // Same shared budget as cloudParsing. Here the retry condition is trynum != 0,
                    // not > 0.
                    trynum--;
                    if (trynum != 0) {
                        localParsing(movieHomeBean);
                    } else {
                        m123_len = (new Date().getTime() - m123_len) / 1000;
                        ThreadUtil.runUIThread(new Runnable() {
                            public void run() {
                                control_progress_bar.setVisibility(View.GONE);
                                btn_retry.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Stores all six slots for onPlayerError and movieLinkShare, then starts the best non-empty
     * one. The order is 1080p, second 1080p, 720p, second 720p, 360p, second 360p. If all six are
     * empty no branch runs, and the player and playUrlType keep their previous state.
     */
    private void playMovie(String url_720, String url_360, String url_1080, String url_720_2, String url_360_2, String url_1080_2) {
        nowPlay720p = url_720;
        nowPlay360p = url_360;
        nowPlay1080p = url_1080;
        nowPlay720p_2 = url_720_2;
        nowPlay360p_2 = url_360_2;
        nowPlay1080p_2 = url_1080_2;
        // Highest available resolution first
        if (!url_1080.isEmpty()) {
            playUrlType = 3;
            initPlayer(url_1080);
        } else if (!url_1080_2.isEmpty()) {
            playUrlType = 4;
            initPlayer(url_1080_2);
        } else if (!url_720.isEmpty()) {
            playUrlType = 1;
            initPlayer(url_720);
        } else if (!url_720_2.isEmpty()) {
            playUrlType = 6;
            initPlayer(url_720_2);
        } else if (!url_360.isEmpty()) {
            playUrlType = 2;
            initPlayer(url_360);
        } else if (!url_360_2.isEmpty()) {
            playUrlType = 5;
            initPlayer(url_360_2);
        }
    }

    /**
     * regex is the pattern and text is the text. It returns group 1 of the last match, or "" when
     * the pattern is null or empty or nothing matches.
     */
    private String matchLastGroup(String regex, String text) {
        if (regex == null || regex.isEmpty()) return "";
        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(text);

        String lastGroup = "";
        // Each find() continues after the previous match, so overwriting lastGroup leaves the
        // group of the final occurrence.
        while (matcher.find()) {
            lastGroup = matcher.toMatchResult().group(1);
            System.out.println();
        }
        return lastGroup;
    }

    /**
     * Server fields may be missing from the JSON, and playMovie calls isEmpty() on every argument.
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Dispatches every click target wired in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Retry starts over at the own-link stage and the top resolution. It also fetches the
            // switch settings again, which feed localParsing's patterns.
            case R.id.btn_retry:
                btn_retry.setVisibility(View.GONE);
                playingType = 0;
                playUrlType = 0;
                loadData();
                loadBusinessMode();
                break;
            case R.id.iv_back:
                sendPoint(1);
                onBackPressed();
                break;
            case R.id.iv_back2:
                sendPoint(1);
                onBackPressed();
                break;
            case R.id.iv_native_close:
                closeNativeAd();
                break;
            // Closing the banner removes it and schedules another one 15 minutes later.
            case R.id.iv_banner_close:
                ll_adcontainer.removeAllViews();
                iv_banner_close.setVisibility(View.GONE);
                startTimer();

                break;
            case R.id.iv_movie_subtitle:
                subtitleSetting();
                break;

            case R.id.ll_down:
                goDownload();
                break;
            case R.id.ib_save_favorite:
                saveFav();
                break;
            case R.id.ib_share:

                goShare();


                break;
            // Casts the current url, if there is one, with the series title and cover. Any
            // exception from the cast player is ignored.
            case R.id.ib_cast:
                PointEvent.movie_play_cl(movie_id, title, mSource, 14, "", "", 2, 0);
                try {
                    if (createSampleMediaData() != null)
                        casty.getPlayer().loadMediaAndPlay(createSampleMediaData());
                } catch (Exception ignored) {
                }
                break;
            case R.id.ib_tv:
                // Nothing happens until a url has been given to the player.
                if (TextUtils.isEmpty(nowPlayingUrl)) break;
                PointEvent.movie_play_cl(movie_id, title, mSource, 13, "", "", 2, 0);
                UIHelper.goTVDLanActivity(this, nowPlayingUrl, title, movie_id);
                break;
            // isPlaying is false while buffering, so a tap during buffering counts as play.
            case R.id.ly_button:
                if (player != null) {

                    if (!isPlaying()) {
                        click_playing_Type = 0;
                        sendPoint(3);
                        onVideoPlayStart();
                        closeNativeAd();
                    } else {
                        // Paused by the user: show the pause ad
                        click_playing_Type = 1;
                        sendPoint(2);
                        onVideoPlayPause();
                        showAD2(ll_ad_stop_view);
                    }
                }
                break;
            case R.id.ly_screen_da:
                sendPoint(5);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            // While locked, a tap only toggles the lock icon. Otherwise it toggles the controls,
            // and in landscape the lock icon with them. Showing either one restarts the hide
            // timer.
            case R.id.player_view:
                if (isScreenLockStatus) {
                    if (ivScreenLock.getVisibility() == View.VISIBLE) {
                        ivScreenLock.setVisibility(View.GONE);
                    } else {
                        ivScreenLock.setVisibility(View.VISIBLE);
                        controllerTimer();
                    }
                } else {
                    if (rl_control.getVisibility() == View.VISIBLE) {
                        rl_control.setVisibility(View.GONE);
                        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ivScreenLock.setVisibility(View.GONE);
                        }
                    } else {
                        rl_control.setVisibility(View.VISIBLE);
                        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ivScreenLock.setVisibility(View.VISIBLE);
                        }

                        controllerTimer();
                    }
                }
                break;
            // Locking hides the controls and detaches the gesture listener, so swipes no longer
            // change brightness, volume or position. Unlocking restores both.
            case R.id.iv_screen_lock:
                if (isScreenLockStatus) {
                    isScreenLockStatus = false;
                    ivScreenLock.setImageResource(R.drawable.screen_unlock);
                    rl_control.setVisibility(View.VISIBLE);
                    ly_VG.setVideoGestureListener(this);

                } else {
                    isScreenLockStatus = true;
                    ivScreenLock.setImageResource(R.drawable.screen_lock);
                    rl_control.setVisibility(View.GONE);
                    ly_VG.setVideoGestureListener(null);
                }
                controllerTimer();
                break;
        }
    }

    /**
     * Builds the cast request from the current url, title and cover. It returns null when there is
     * no detail or no url, or when building throws.
     */
    private MediaData createSampleMediaData() {
        try {
            if (movieHomeBean != null && movieHomeBean.data != null && !TextUtils.isEmpty(nowPlayingUrl)) {
                return new MediaData.Builder(nowPlayingUrl)
                        .setStreamType(MediaData.STREAM_TYPE_BUFFERED)
                        .setContentType("videos/*")
                        .setMediaType(MediaData.MEDIA_TYPE_MOVIE)
                        .setTitle(movieHomeBean.data.title)
                        .addPhotoUrl(movieHomeBean.data.cover)
                        .build();
            } else {
                return null;
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The pending hide is cancelled before a new five-second one is scheduled.
     */
    private void controllerTimer() {
        RxTimerUtil.cancel();
        RxTimerUtil.interval(5000, 1, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                // Hide the controls after 5 seconds
                if (ivScreenLock != null && ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * While the screen is locked, back is consumed and only reveals the lock icon. Without the
     * lock it falls through to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isScreenLockStatus) {
                    if (ivScreenLock != null) ivScreenLock.setVisibility(View.VISIBLE);
                    return true;
                }
                return super.onKeyDown(keyCode, event);

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the subtitle picker, in mode 1 in portrait or 2 in landscape, sized by the player
     * container height. Without a list it fetches one and returns here on arrival.
     */
    private void subtitleSetting() {
        if (SubittleInfoBean != null && SubittleInfoBean.data.subtitle != null && SubittleInfoBean.data.subtitle.size() > 0) {
            int i = 1;
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                i = 2;
            }
            ViewGroup.LayoutParams rl = rl_playerview_container.getLayoutParams();
            movieSubtitleDialog = new MovieSubtitleDialog(MovieTVSeriesPlayerActivity.this, i, SubittleInfoBean.data.subtitle, rl.height, new MovieSubtitleDialog.OnCallBack() {
                @Override
                public void onSure(MovieSubittleInfoBean.MovieSubittleInfoBean2 movieSubittleInfoBean2) {
                    // A choice downloads and applies that language. Either way the dialog is
                    // closed.
                    if (movieSubittleInfoBean2 != null) {
                        getSubtitleData(movieSubittleInfoBean2);
                    }
                    movieSubtitleDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    movieSubtitleDialog.dismiss();
                }

                @Override
                public void onSelect(boolean vip) {
                }
            });
            movieSubtitleDialog.show();
        } else {
            loadSubittleInfo(true);
        }
    }

    /**
     * Downloads a language's zip as tv.<movie_id>.<lang>.zip into the subtitle folder. On success
     * it unzips there and applies the subtitle. The label shows loading, success or failure.
     */
    private void getSubtitleData(MovieSubittleInfoBean.MovieSubittleInfoBean2 movieSubittleInfoBean2) {
        String zipPath = Config.getMovieSubtitlePath() + File.separator + "tv." + movie_id + "." + movieSubittleInfoBean2.lang + ".zip";
        // movie_id and the language come from outside. A path that resolves outside the subtitle
        // folder stops here, before any download.
        if (!isInsideFolder(Config.getMovieSubtitlePath(), zipPath)) {
            tv_subtitle.setText("failed__" + movieSubittleInfoBean2.lang);
            return;
        }
        tv_subtitle.setText("loading");
        AppNetApi.downloadFile(movieSubittleInfoBean2.sub, zipPath, new ApiDownloadFileListener() {
            public void onSuccess(File result) {
                tv_subtitle.setText("success");

                try {
                    // The unzip target is the same folder, so setSubtitle can find the srt under
                    // the same naming scheme.
                    FileUtils.unZipInSdCard(result.getAbsolutePath(), Config.getMovieSubtitlePath(), true);
                    setSubtitle(movieSubittleInfoBean2);
                } catch (IOException e) {
                    e.printStackTrace();
                    tv_subtitle.setText("failed__" + movieSubittleInfoBean2.lang);
                }
                System.out.println();
            }

            public void onFailed(String s) {
                tv_subtitle.setText("failed__" + s);
                System.out.println();
            }
        });
    }

    /**
     * Applies tv.<movie_id>.<lang>.srt from the subtitle folder. The engine follows the player's
     * position, shifted by the entry's forward and delay values, and writes each cue into
     * tv_subtitle.
     */
    private void setSubtitle(MovieSubittleInfoBean.MovieSubittleInfoBean2 movieSubittleInfoBean2) {
        String new_path = Config.getMovieSubtitlePath() + File.separator + "tv." + movie_id + "." + movieSubittleInfoBean2.lang + ".srt";
        if (!isInsideFolder(Config.getMovieSubtitlePath(), new_path)) {
            return;
        }

        mSubtitleEngine.bindToMediaPlayer(player);
        mSubtitleEngine.setRegulateTime(movieSubittleInfoBean2.forward, movieSubittleInfoBean2.delay);

        mSubtitleEngine.setSubtitlePath(new_path);
        mSubtitleEngine.setOnSubtitlePreparedListener(new SubtitleEngine.OnSubtitlePreparedListener() {
            @Override
            public void onSubtitlePrepared(@Nullable List<Subtitle> subtitles) {
                // Cues start only once the file has been parsed.
                mSubtitleEngine.start();
            }
        });
        mSubtitleEngine.setOnSubtitleChangeListener(new SubtitleEngine.OnSubtitleChangeListener() {
            @Override
            public void onSubtitleChanged(@Nullable Subtitle subtitle) {
                if (subtitle != null)
                    tv_subtitle.setText(subtitle.content);
                else
                    tv_subtitle.setText("");
                System.out.println();
            }
        });

    }

    /**
     * Compares canonical paths, so "..", symbolic links and repeated separators are resolved
     * first. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling prefix from passing. For base /data/subs,
            // /data/subs2/x fails and /data/subs/x passes. /data/subs/../other/x becomes
            // /data/other/x and fails.
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shares the playing episode, with the "tv" kind and the series title.
     */
    private void goShare() {
        sendPoint(8);
        ShareUtils.shareAllNewVideo(this, "tv", getPlayingId(), title, 3);

    }

    /**
     * Saves a favorite for the series, keyed movie_id + "TV" + videofrom; series 42 gives 42TV1.
     * The state read back after saving decides the event (7 saved, 9 not) and the button's
     * selected look.
     */
    private void saveFav() {
        if (movieHomeBean == null) return;
        MovieFavoriteBean mb = new MovieFavoriteBean();
        mb.videofrom = 1;
        mb.movieId = movie_id + "TV" + mb.videofrom;
        mb.postUrl = movieHomeBean.data.cover;
        mb.title = movieHomeBean.data.title;
        mb.eps_cnts = movieHomeBean.data.eps_cnts;
        MovieUtils.getInstance().saveFavoriteData(mb);
        boolean save = MovieUtils.getInstance().isSaveFavorite(mb.movieId);
        if (save) {
            sendPoint(7);
            // A successful save sets the red-dot flag and posts "DOWN_POINT" on the bus for other
            // screens.
            SharedPreferencesUtil.setBoolean(this, "TV_DOWN_SAVE_RED_DOT", true);
            RxBus.getInstance().post("DOWN_POINT");
        } else {
            sendPoint(9);
        }
        ib_save_favorite.setSelected(save);
    }

    /**
     * After the storage permissions are granted, it writes a series record (type 6, status 8) and
     * a record for the playing episode. loadData later finds the file through these records. A
     * denial does nothing.
     */
    private void goDownload() {
        sendPoint(6);
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                if (movieHomeBean != null) {

                    // The folder is external storage, then the configured TV download path, then
                    // the series title.
                    String downloadFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + Config.getDownloadTVPath(MovieTVSeriesPlayerActivity.this) + "/" + movieHomeBean.data.title;
                    DownMovieBean movie = new DownMovieBean();
                    movie.setMovie_id(movie_id + "@@TV");
                    movie.videofrom = 1;
                    movie.downPosterUrl = movieHomeBean.data.cover;
                    movie.setFileName(movieHomeBean.data.title);
                    movie.setTitle(movieHomeBean.data.title);
                    movie.setStringSpare1(movieHomeBean.data.eps_cnts);
                    movie.type = 6;
                    movie.setDownStatus(8);
                    movie.setAddress(downloadFolderPath);
                    MovieUtils.getInstance().addMovieTvData(movie, MovieTVSeriesPlayerActivity.this);

                    DownMovieTVBean movie2 = new DownMovieTVBean();
                    // Same key format that loadData queries, epsId@@movie_id@@TV@@mp4.
                    movie2.setTvId(getPlayingId() + "@@" + movie_id + "@@TV@@mp4");
                    movie2.setList_id(movie_id + "@@TV");
                    movie2.videofrom = 1;
                    movie2.downPosterUrl = movieHomeBean.data.cover;
                    movie2.setVideoType("mp4");
                    movie2.setFileName(movieHomeBean.data.title);
                    movie2.setTitle(getTVtitle());
                    movie2.listTitle = movieHomeBean.data.title;
                    MovieTVSeriesUtils.getInstance().addTVData(movie2, MovieTVSeriesPlayerActivity.this);
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);

    }

    /**
     * Title of the playing episode, found by a linear search. It is "" when no episode matches,
     * and it expects movieHomeBean to be loaded.
     */
    private String getTVtitle() {
        for (int i = 0; i < movieHomeBean.data.serie_info.size(); i++) {
            MovieTVSeriesDetailBean2 movie2 = movieHomeBean.data.serie_info.get(i);
            if (getPlayingId() != null && getPlayingId().equals(movie2.id)) {
                return movie2.title;
            }
        }
        return "";
    }

    /**
     * Prepares the given url and starts it. nowPlayingUrl is stored before the finishing check, so
     * casting and reports see the latest url even if the activity is closing.
     */
    private void initPlayer(String nowPlayingUrl) {
        this.nowPlayingUrl = nowPlayingUrl;
        if (this.isFinishing()) {
            return;
        }
        // Start time for the time-to-ready value that movieLinkShare completes.
        cache_len = new Date().getTime();
        MediaSource mediaSource = buildMediaSource(nowPlayingUrl, null);
        // resetPosition true starts the new source from its default position. resetState false
        // keeps the player's other state.
        player.prepare(mediaSource, true, false);
        onVideoPlayStart();
    }

    public void onVideoPlayPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white));
        }
    }

    public void onVideoPlayStart() {
        if (player != null) {
            player.setPlayWhenReady(true);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white));
        }
    }

    /**
     * True only while the player is READY and set to play. Buffering and ended states count as not
     * playing.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * Detaches this activity as listener before releasing, and nulls the field so the null checks
     * elsewhere stop any further use.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Any earlier loop is disposed first. Each READY restarts it, and two loops would otherwise
     * update the views twice.
     */
    protected void startProgressLoop() {
        if (progressUpdateReactor != null) progressUpdateReactor.dispose();
        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) progressUpdateReactor.dispose();
        progressUpdateReactor = null;
    }

    /**
     * A 500 ms ticker observed on the main thread. The filter drops ticks once the loop is
     * disposed.
     */
    private Disposable getProgressReactor() {
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long tick) throws Exception {
                        return isProgressLoopRunning();

                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    /**
     * Positions from the player are in milliseconds, and the seek bar uses the same unit.
     * Localization.getDurationString receives seconds.
     */
    private void triggerProgressUpdate() {
        final int bufferedPercent = player.getBufferedPercentage();
        final long currentProgress = player.getContentPosition();
        final long duration = player.getDuration();
        final String currentStamp = Localization.getDurationString(currentProgress / 1000);
        progressCurrentTime.setText(currentStamp);

        progressSeekBar.setMax((int) duration);
        // The buffered share is scaled to the bar. For example, a max of 600000 with 40 % buffered
        // gives 240000.
        progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (bufferedPercent / 100.0f)));
        progressSeekBar.setProgress((int) currentProgress);
    }

    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();

    }

    /**
     * Each of these timing values holds a start time in milliseconds and is later replaced by
     * elapsed seconds. onPause sends them all. total_len is the duration in milliseconds at the
     * last READY.
     */
    private long total_len;
    private long wait_len;
    private long link_len;
    private long m123_len;
    private long flixer_len;
    private long server_len;
    private long cache_len;
    /**
     * false until the first onPause, which only sets it and sends nothing.
     */
    private boolean isfirst = false;
    private long stayTime;

    /**
     * Picks the ExoPlayer source type from the url's extension, or from overrideExtension when
     * given. Every call here passes null. HTTP reads allow redirects across http and https.
     */
    public MediaSource buildMediaSource(String url, String overrideExtension) {
        Uri uri = Uri.parse(url);
        // Util.inferContentType maps .mpd to DASH, .m3u8 to HLS and .ism to smooth streaming. Any
        // other url, including a local file path, is TYPE_OTHER and goes to the extractor source.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultHttpDataSourceFactory mediaDataSourceFactory = new DefaultHttpDataSourceFactory("ExoCastDemoPlayer", bandwidthMeter,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, mediaDataSourceFactory);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(defaultDataSourceFactory),
                        mediaDataSourceFactory).createMediaSource(uri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_SS...");
                break;
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(defaultDataSourceFactory),
                        mediaDataSourceFactory).createMediaSource(uri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_DASH...");
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(defaultDataSourceFactory).createMediaSource(uri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_HLS...");
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(defaultDataSourceFactory).createMediaSource(uri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_OTHER...");
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return new WeakReference<>(mediaSource).get();
    }

    /**
     * READY hides the spinner, restarts the progress loop, shows the duration, records success
     * timing and calls movieLinkShare. BUFFERING shows the spinner, and ENDED stops the loop.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_READY:
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                startProgressLoop();

                long duration = player.getDuration();
                final long currentProgress = player.getContentPosition();
                final String currentStamp = Localization.getDurationString(duration / 1000);
                end_time.setText(currentStamp);
                if (player != null) {
                    // This runs only while if_success is 0. if_success starts at 3, and the
                    // spare-link dialog sets it to 4.
                    if (if_success == 0) {
                        if_success = 1;
                        wait_len = (new Date().getTime() - wait_len) / 1000;
                    }
                    total_len = duration;
                }

                movieLinkShare();
                break;
            case Player.STATE_BUFFERING:
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
                break;
            case Player.STATE_ENDED:
                stopProgressLoop();
                System.out.println();
                break;
        }
    }

    /**
     * Runs on each READY but does work once per url. It completes the time-to-ready value, seeks
     * to the position saved for this series, and reports the playing slot's url and resolution
     * label to the server.
     */
    private void movieLinkShare() {
        // Report a working link once per url
        if (upLoadMovieUrl != null && upLoadMovieUrl.equals(nowPlayingUrl)) {
            return;
        }
        cache_len = (new Date().getTime() - cache_len) / 1000;
        // Resume from the saved position
        MovieTVSeriesHistoryBean oneHistoryData = MovieTVSeriesUtils.getInstance().getOneHistoryData(movie_id);
        // The saved position is kept per series, not per episode, and is in milliseconds, the seek
        // bar's unit that onDestroy stores.
        if (oneHistoryData != null && oneHistoryData.playProgress > 0) {
            if (player != null) {

                player.seekTo(oneHistoryData.playProgress);
            }
        }
        String movieUrl = "";
        String resolution = "";
        // The same playUrlType codes as in playMovie. Both variants of a resolution report the
        // same label.
        if (playUrlType == 3) {
            movieUrl = nowPlay1080p;
            resolution = "1080p";
        } else if (playUrlType == 4) {
            movieUrl = nowPlay1080p_2;
            resolution = "1080p";
        } else if (playUrlType == 1) {
            movieUrl = nowPlay720p;
            resolution = "720p";
        } else if (playUrlType == 6) {
            movieUrl = nowPlay720p_2;
            resolution = "720p";
        } else if (playUrlType == 2) {
            movieUrl = nowPlay360p;
            resolution = "360p";
        } else if (playUrlType == 5) {
            movieUrl = nowPlay360p_2;
            resolution = "360p";
        }
        upLoadMovieUrl = movieUrl;
        AppNetApi.tv_link_share(movieUrl, getPlayingId(), resolution, new ApiListener() {
            public void onSuccess(int status, String result) {
                System.out.println();
            }

            public void onFailed(int status, String msg) {
                System.out.println();
            }
        });
    }

    /**
     * Moves to the next url of the current stage. After the last one it calls loadData, which
     * continues at the next link stage because playingType is kept. Every stage except the
     * own-link one also reports the failed resolution and the variant (1 first, 2 second).
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String resolution = "";
        int source = 0;
        // On failure fall back to the next lower resolution
        if (playingType == 1) {
            if (playUrlType == 3) {
                playUrlType = 1;
                initPlayer(nowPlay720p);
            } else if (playUrlType == 1) {
                playUrlType = 2;
                initPlayer(nowPlay360p);
            } else {
                loadData();
            }
            if (!nowPlayingUrl.isEmpty()) {
                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "4", error.getMessage(), localParsingmSource + "", "");
            }
        } else if (playingType == 2) {
            if (playUrlType == 3) {//1080
                resolution = "1080p";
                playUrlType = 4;
                initPlayer(nowPlay1080p_2);
                source = 1;
            } else if (playUrlType == 4) {//1080
                resolution = "1080p";
                playUrlType = 1;
                initPlayer(nowPlay720p);
                source = 2;
            } else if (playUrlType == 1) {
                resolution = "720p";
                playUrlType = 6;
                initPlayer(nowPlay720p_2);
                source = 1;
            } else if (playUrlType == 6) {
                resolution = "720p";
                playUrlType = 2;
                initPlayer(nowPlay360p);
                source = 2;
            } else if (playUrlType == 2) {
                resolution = "360p";
                playUrlType = 5;
                initPlayer(nowPlay360p_2);
                source = 1;
            } else {//360
                resolution = "360p";
                source = 2;
                loadData();
            }
            if (!nowPlayingUrl.isEmpty()) {
                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "4", error.getMessage(), localParsingmSource + "", "", source, resolution, getPlayingId());
            }
        } else if (playingType == 3) {
            if (playUrlType == 3) {//1080
                resolution = "1080p";
                playUrlType = 4;
                initPlayer(nowPlay1080p_2);
                source = 1;
            } else if (playUrlType == 4) {//1080
                resolution = "1080p";
                playUrlType = 1;
                initPlayer(nowPlay720p);
                source = 2;
            } else if (playUrlType == 1) {
                resolution = "720p";
                playUrlType = 6;
                initPlayer(nowPlay720p_2);
                source = 1;
            } else if (playUrlType == 6) {
                resolution = "720p";
                playUrlType = 2;
                initPlayer(nowPlay360p);
                source = 2;
            } else if (playUrlType == 2) {
                resolution = "360p";
                playUrlType = 5;
                initPlayer(nowPlay360p_2);
                source = 1;
            } else {//360
                resolution = "360p";
                source = 2;
                if (nowPlayHydrax.isEmpty() && nowPlayHLS.isEmpty() && nowPlayUptobox.isEmpty())
                    return;
                if_success = 4;
                MovieSpareUrlDialog movieSpareUrlDialog = new MovieSpareUrlDialog(MovieTVSeriesPlayerActivity.this, title, "", nowPlayHLS, nowPlayUptobox, nowPlayHydrax, new MovieSpareUrlDialog.OnCallBack() {
                    @Override
                    public void onPlayService(String url, int source) {

                        // A picked spare link opens in the web view activity, not in this player.
                        YoutubeWebViewActivity.startActivity(MovieTVSeriesPlayerActivity.this, url, title);
                        PointEvent.backup_play_cl(source, movie_id, title, "", "", 1, 0);
                    }

                    @Override
                    public void onClose() {
                        PointEvent.backup_play_cl(3, movie_id, title, getPlayingId(), getTVtitle(), 2, 0);
                    }
                });
                movieSpareUrlDialog.show();
                PointEvent.backup_play_sh(movie_id, title, getPlayingId(), getTVtitle(), 2);
            }
            if (!nowPlayingUrl.isEmpty()) {
                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "4", error.getMessage(), localParsingmSource + "", "", source, resolution, getPlayingId());
            }
        }
        System.out.println();
    }

    /**
     * Only drags by the user update the time label. The seek itself waits for onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (b) {
            String currentStamp = Localization.getDurationString(progress / 1000);

            progressCurrentTime.setText(currentStamp);

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks once, when the finger lifts, to the bar's position in milliseconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Hides the status and navigation bars for landscape. From KitKat on, sticky immersive mode
     * lets a swipe reveal them for a moment without leaving full screen.
     */
    public void goneSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Used for portrait. From KitKat on it keeps only the fullscreen flag, so the navigation bar
     * comes back while the status bar stays hidden.
     */
    public void visibleSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Switches the layout between portrait and landscape. Landscape gets a full-size player, a
     * lock icon, hidden details and system bars, and a banner slot. Portrait restores the params
     * saved in initView, clears the lock, and removes the banner. Any exception is ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                Log.i("qwe", "-------------\u6a2a\u5c4f-------------");
                ivScreenLock.setVisibility(View.VISIBLE);
                tv_title2.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.GONE);
                ly_screen_da.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                iv_back2.setVisibility(View.VISIBLE);
                // In landscape the container fills its parent, and the progress bar moves to the
                // params built in initView.
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl_playerview_container.setLayoutParams(rl);
                view_progress_bar.setLayoutParams(rlParamsLand_view_progress_bar);
                goneSystemUi();

                // Banner ad
                ViewGroup.LayoutParams rl_banner_layoutParams = rl_banner_all.getLayoutParams();
                // The banner takes half the screen width. It is shown 15 minutes later, and only
                // if the screen is still in landscape then.
                rl_banner_layoutParams.width = getMyWindowWidth() / 2;
                rl_banner_all.setLayoutParams(rl_banner_layoutParams);
                rl_banner_all.setVisibility(View.VISIBLE);
                startTimer();

                // Native ad
                ViewGroup.LayoutParams rl_native_layoutParams = rl_native_all.getLayoutParams();
                // The native ad box is half the width plus 50 px, at a 5:3 ratio. For example,
                // 1080 px gives 590 by 354.
                rl_native_layoutParams.width = getMyWindowWidth() / 2 + 50;
                rl_native_layoutParams.height = rl_native_layoutParams.width * 3 / 5;
                rl_native_all.setLayoutParams(rl_native_layoutParams);
            } else {
                Log.i("qwe", "-------------\u7ad6\u5c4f-------------");
                ivScreenLock.setVisibility(View.GONE);
                // Leaving landscape always clears the lock, so portrait never keeps gestures off.
                isScreenLockStatus = false;
                ivScreenLock.setImageResource(R.drawable.screen_unlock);
                tv_title2.setVisibility(View.GONE);
                scroll_view.setVisibility(View.VISIBLE);
                ly_screen_da.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.VISIBLE);
                iv_back2.setVisibility(View.INVISIBLE);
                rl_playerview_container.setLayoutParams(rl_playerview_container_layoutParams);
                view_progress_bar.setLayoutParams(rlParamsPor_view_progress_bar);
                visibleSystemUi();

                // Banner ad
                ll_adcontainer.removeAllViews();
                rl_banner_all.setVisibility(View.GONE);

                // Native ad
                ViewGroup.LayoutParams rl_native_layoutParams = rl_native_all.getLayoutParams();
                // Portrait uses 40 px instead of 50. For example, 1080 px gives 580 by 348.
                rl_native_layoutParams.width = getMyWindowWidth() / 2 + 40;
                rl_native_layoutParams.height = rl_native_layoutParams.width * 3 / 5;
                rl_native_all.setLayoutParams(rl_native_layoutParams);
            }
        } catch (Exception ignored) {
        }
    }

    private void switchFullScreen(boolean fullScreen) {
    }

    /**
     * Owns the delayed banner tasks, so onDestroy can drop every pending one at once.
     */
    private final Handler bannerHandler = new Handler();

    private void startTimer() {
        // Show the banner after 15 minutes if still in landscape
        bannerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MovieTVSeriesPlayerActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    showBannerAd();
                }
            }
        }, 900000);
    }

    /**
     * Loads a banner into ll_adcontainer. The close button appears only once one has loaded.
     */
    public void showBannerAd() {
        AdBannerTool.getInstance().show3(ll_adcontainer, new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                iv_banner_close.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

            }

            @Override
            public void onBannerClicked(MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });
    }

    /**
     * Requests the native ad under the player. Each loaded ad is shown at once unless an
     * interstitial is on screen.
     */
    private void initAd(final LinearLayout ll) {
        moPubNative = AdNativeSingleTool.getInstance().initAd3(this, "YOUR_MOPUB_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeAd nativeAd) {
                mNativeAd = nativeAd;
                if (!AdInterstitialTool.isShowInterstitial) showAD(ll);
            }

            @Override
            public void onNativeFail(final NativeErrorCode e) {
            }
        });
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    /**
     * Renders the stored native ad if there is one, then requests another, so the next load
     * replaces it.
     */
    private void showAD(final LinearLayout ll) {

        AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll, mNativeAd, adapterHelper);

        }

        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    /**
     * Creates the pause-ad loader only once and preloads an ad. showAD2 renders it when the user
     * pauses.
     */
    private void initNativeAd(final LinearLayout ll) {
        if (moPubNative2 == null) {
            moPubNative2 = AdNativeSingleTool.getInstance().initAd2(this, "YOUR_MOPUB_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(final NativeAd nativeAd) {
                    mNativeAd2 = nativeAd;
                }

                @Override
                public void onNativeFail(final NativeErrorCode e) {
                }
            });
        }

        AdNativeSingleTool.getInstance().requestAd(moPubNative2);
    }

    private int getMyWindowWidth() {
        return DevicesUtils.getScreenWidth(this);
    }

    private int getMyWindowHeight() {
        return DevicesUtils.getScreenHeight(this);
    }

    /**
     * Shows the preloaded pause ad in a box of half the width plus 50 px at 5:3, with a close
     * button. A new request follows in any case. Without a loaded ad nothing is shown.
     */
    private void showAD2(final LinearLayout ll) {

        if (mNativeAd2 != null) {
            AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
            ll.removeAllViews();
            iv_native_close.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams rl_native_layoutParams = rl_native_all.getLayoutParams();
            rl_native_layoutParams.width = getMyWindowWidth() / 2 + 50;
            rl_native_layoutParams.height = rl_native_layoutParams.width * 3 / 5;
            rl_native_all.setLayoutParams(rl_native_layoutParams);
            AdNativeSingleTool.getInstance().showAD(ll, mNativeAd2, adapterHelper);
        }
        AdNativeSingleTool.getInstance().requestAd(moPubNative2);
    }

    /**
     * Clears the pause ad, both on its close button and when playback is resumed.
     */
    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.GONE);
    }

    /**
     * Id of the selected episode. It is set before each link request, and every async reply
     * compares against it to drop results for another episode.
     */
    public String getPlayingId() {
        return playingId;
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    /**
     * In landscape, back only returns to portrait. A second back then leaves.
     */
    @Override
    public void onBackPressed() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    private String playingId;

    private long playbackPosition;
    private int currentWindow;

    /**
     * Status code sent in the play-length event. It is set to 4 when the spare-link dialog is
     * shown.
     */
    private int if_success = 3;

    /**
     * Saves the seek bar position into the series' history row before the views go away. Then it
     * stops the progress loop, releases the player and drops pending banner tasks.
     */
    @Override
    protected void onDestroy() {

        if (progressSeekBar.getProgress() > 0) {
            MovieTVSeriesHistoryBean oneHistoryData
                    = MovieTVSeriesUtils.getInstance().getOneHistoryData(movie_id);
            if (oneHistoryData != null) {
                oneHistoryData.playProgress = progressSeekBar.getProgress();
                MovieTVSeriesUtils.getInstance().saveHistoryData(oneHistoryData);
            }
        }
        super.onDestroy();
        stopProgressLoop();
        releasePlayer();
        bannerHandler.removeCallbacksAndMessages(null);
    }

    String TAG = "Gesture_my";

    /**
     * The brightness snapshot from onDown plus the vertical drag share since the finger went down,
     * clamped to 0..1, is written to the window.
     */
    @Override
    public void onBrightnessGesture(MotionEvent firstDown, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Vertical swipe distance relative to the view height changes the brightness
        Log.d(TAG, "onBrightnessGesture: old" + brightness);
        // For example, a 1000 px view and a drag from y 800 to y 550 gives 0.25. From 0.6 that
        // makes 0.85, shown as 85%.
        float mBrightness = (firstDown.getY() - moveEvent.getY()) / ly_VG.getHeight();
        float BRIGHTNESS = brightness + mBrightness;
        Log.d(TAG, "onBrightnessGesture: new" + BRIGHTNESS);
        if (BRIGHTNESS < 0) {
            BRIGHTNESS = 0f;
        } else if (BRIGHTNESS > 1) {
            BRIGHTNESS = 1f;
        }
        mLayoutParams.screenBrightness = BRIGHTNESS;
        mWindow.setAttributes(mLayoutParams);
        int brightness = (int) (BRIGHTNESS * 100);
        scl.setProgress(brightness);
        scl.setTvProgress(brightness + "%");
        scl.setImageResource(R.drawable.brightness_w);
        scl.show();

    }

    /**
     * Sets the music volume from the volume at finger-down plus one step per mVolume pixels
     * dragged upward, showing the system volume panel.
     */
    @Override
    public void onVolumeGesture(MotionEvent firstDown, MotionEvent moveEvent, float distanceX, float distanceY) {
        Log.d(TAG, "onVolumeGesture: oldVolume " + oldVolume);
        long volume = 0;
        // Swiping twice the view height covers the full volume range
        int mVolume = ly_VG.getHeight() * 2 / maxVolume;
        volume = (long) ((firstDown.getY() - moveEvent.getY()) / mVolume + oldVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, AudioManager.FLAG_SHOW_UI);

    }

    /**
     * Horizontal drag seeks by 800 ms per pixel from the position at finger-down, with a 50 px
     * dead zone either way.
     */
    @Override
    public void onFF_REWGesture(MotionEvent firstDown, MotionEvent moveEvent, float distanceX, float distanceY) {
        float x = moveEvent.getX() - firstDown.getX() ;
        Log.d(TAG, "onFF_REWGesture: offset " + x);
        Log.d(TAG, "onFF_REWGesture: ly_VG.getWidth()" + ly_VG.getWidth());
        if (x > 50) {
            scl.setImageResource(R.drawable.ff);
            // For example, from 60000 ms a 100 px drag right gives 140000 ms, capped at the
            // duration.
            newProgress = (long) (oldProgress + x * 800);
            if (player != null) {
                if (newProgress > player.getDuration())
                    newProgress = player.getDuration();
            }

        } else if (x < -50) {
            scl.setImageResource(R.drawable.fr);
            newProgress = (long) (oldProgress + x * 800);
            if (newProgress < 0) newProgress = 0;
        }
        // Inside the dead zone newProgress keeps its last value, which is the start position until
        // a move crosses 50 px. The player still seeks there on every move.
        if (player != null) {
            progressSeekBar.setProgress((int) newProgress);

            player.seekTo(newProgress);

            final String currentStamp = Localization.getDurationString(newProgress / 1000);
            progressCurrentTime.setText(currentStamp);

            scl.setTvProgress(currentStamp + "/" + end_time.getText());
            scl.setProgressVisibility(View.GONE);
            scl.show();
        }
    }

    @Override
    public void onEndFF_REW(MotionEvent firstDown) {
    }

    @Override
    public void onSingleTapGesture(MotionEvent ev) {
    }

    @Override
    public void onDoubleTapGesture(MotionEvent ev) {
    }

    /**
     * Takes a snapshot of position, volume and brightness at finger-down, so each gesture measures
     * from where it started, not from the last move event.
     */
    @Override
    public void onDown(MotionEvent ev) {
        if (player != null) {
            oldProgress = player.getContentPosition();
        }
        newProgress = oldProgress;
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        brightness = mLayoutParams.screenBrightness;
        // -1 means the window follows the system brightness
        if (brightness == -1) brightness = mBrightnessHelper.getBrightness() / 255f;
    }

    /**
     * Fetches the switch settings and stores them: the prize video time, two flags on AdBrandTool,
     * the tab9 patterns that localParsing reads, and the movie and download modes in preferences.
     * Each flag compares a tab's resolution with the same fixed marker string.
     */
    private void loadBusinessMode() {
        AppNetApi.getBussinessDownLoad(new ApiListener() {
            @Override
            public void onSuccess(int status, String result) {
                SwitchBean switchBean = GsonUtils.jsonToBean(result, SwitchBean.class);
                if (switchBean != null && switchBean.getStatus() == 200 && switchBean.getData() != null) {
                    if (switchBean != null && switchBean.getData() != null) {

                        if (switchBean.getData() != null) {
                            SPUtil.saveData(MovieTVSeriesPlayerActivity.this, "ADTIME_TIME_NEW4", switchBean.getData().prize_video_time);
                        }

                        if (switchBean.getData().getTab7() != null) {
                            String resolution7 = switchBean.getData().getTab7().resolution;
                            if (resolution7.equals("15712*174")) {
                                AdBrandTool.getInstance().setIncentive_video(true);
                            } else
                                AdBrandTool.getInstance().setIncentive_video(false);
                        }
                        if (switchBean.getData().getTab5() != null) {
                            String resolution5 = switchBean.getData().getTab5().resolution;
                            if (resolution5.equals("15712*174")) {
                                AdBrandTool.getInstance().setWebViewOpenOrOn(true);
                            } else {
                                AdBrandTool.getInstance().setWebViewOpenOrOn(false);
                            }
                        }
                        // The stored tab9 supplies the regex patterns that localParsing prefers
                        // over the built-in ones.
                        if (switchBean.getData().getTab9() != null){
                            AdBrandTool.getInstance().setTab9(switchBean.getData().getTab9());
                        }

                        if (switchBean.getData().getTab9() != null) {
                            boolean isMovieOpen = false;
                            String resolution9 = switchBean.getData().getTab9().resolution;
                            if (resolution9.equals("15712*174")) isMovieOpen = true;

                            boolean isMovieOpen2 = false;
                            String resolution9_tmp = switchBean.getData().getTab9().resolution_tmp;
                            if (resolution9_tmp.equals("15712*174")) isMovieOpen2 = true;

                            boolean movie_type = (boolean) SPUtil.getData(MovieTVSeriesPlayerActivity.this, "MOVIE_TYPE", false);
                            Log.d("main_resolution", "resolution==" + (isMovieOpen ? 1 : 0) + "resolution_tmp==" + (isMovieOpen2 ? 1 : 0) + "MOVIE_TYPE==" + movie_type);
                            // While MOVIE_TYPE is false, the mode turns on and is saved only when
                            // both resolution values match and AdBrandTool's flag is off;
                            // otherwise the flag is cleared. Once MOVIE_TYPE is true, a
                            // non-matching resolution_tmp turns it off, and a matching one leaves
                            // both unchanged.
                            if (!movie_type) {
                                if (isMovieOpen && isMovieOpen2 && !AdBrandTool.getInstance().getMovieOpenOrOn()) {
                                    PointEvent.movie_switch(1);
                                    AdBrandTool.getInstance().setMovieOpenOrOn(true);
                                    SPUtil.saveData(MovieTVSeriesPlayerActivity.this, "MOVIE_TYPE", true);
                                } else {
                                    AdBrandTool.getInstance().setMovieOpenOrOn(false);
                                    SPUtil.saveData(MovieTVSeriesPlayerActivity.this, "MOVIE_TYPE", false);
                                }
                            } else {
                                if (!isMovieOpen2) {
                                    if (isMovieOpen2 && isMovieOpen) {
                                        AdBrandTool.getInstance().setMovieOpenOrOn(true);
                                    } else {
                                        AdBrandTool.getInstance().setMovieOpenOrOn(false);
                                        SPUtil.saveData(MovieTVSeriesPlayerActivity.this, "MOVIE_TYPE", false);
                                    }
                                }
                            }

                        }

                        if (switchBean.getData().getTab1() != null) {
                            if (switchBean.getData().getTab1().getData() != null) {
                                boolean isOpenDown = false;
                                // Only while DOWNLOAD_MODE is false: the first tab1 entry's
                                // resolution is saved, and a match turns the mode on. Nothing here
                                // ever turns it back off.
                                if (!SharedPreferencesUtil.getBoolean(MovieTVSeriesPlayerActivity.this, "DOWNLOAD_MODE", false)) {
                                    String resolution1 = switchBean.getData().getTab1().getData().get(0).getResolution();
                                    if (resolution1.equals("15712*174")) isOpenDown = true;
                                    Log.d("main_resolution", "isOpenDown==" + (isOpenDown ? 1 : 0));
                                    resolution1 = switchBean.getData().getTab1().getData().get(0).getResolution();
                                    SharedPreferencesUtil.setString(MovieTVSeriesPlayerActivity.this, "DOWNLOAD_Resolution", resolution1);
                                    if (isOpenDown) {
                                        SharedPreferencesUtil.setBoolean(MovieTVSeriesPlayerActivity.this, "DOWNLOAD_MODE", true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int status, String msg) {
            }
        });
    }
}
