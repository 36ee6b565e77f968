/*
 * Plays one movie, chosen by the movie_id extra, and surrounds the video with its details, related
 * lists, subtitles, gestures and ads. loadData plays a finished download straight from disk;
 * otherwise getMovieInfo fetches the detail, initData fills the header and list, and startParsing
 * walks the source chain (direct API links, on-device parsing of the api_url page, cloud parsing
 * of that page, the mflx analyser, then a web player) in the order read from tab9.rsrc_order.
 * Fields such as playingType, playUrlType, localParsingmSource, split, trynum and Cycles carry the
 * chain's position between asynchronous callbacks, and onPlayerError reads them to pick the next
 * link. The first READY of a new link restores the saved position, loads subtitles and reports the
 * link, and onPause sends the timings gathered along the way.
 */
package com.music.vozee.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.FeatureListMovieBean;
import com.music.vozee.data.bean.FeatureMovieBean;
import com.music.vozee.data.bean.MovieCloudParsingBean;
import com.music.vozee.data.bean.MovieDetailBean;
import com.music.vozee.data.bean.MovieDetailBean2;
import com.music.vozee.data.bean.MovieFavoriteBean;
import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.data.bean.MovieSubittleInfoBean;
import com.music.vozee.data.bean.MovieTabBean;
import com.music.vozee.data.bean.MoviesCastBean;
import com.music.vozee.data.bean.SwitchBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.movieservice.MovieAnalysisUtils2;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.apptools.admopub.AdVideoBannerTool;
import com.music.vozee.mvc.common.ApiDownloadFileListener;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.utils.grantor.PermissionListener;
import com.music.vozee.mvc.utils.grantor.PermissionsUtil;
import com.music.vozee.newplayer.util.ExoCacheTool;
import com.music.vozee.newplayer.util.Localization;
import com.music.vozee.ui.adapter.MovieDetailtemCastAdapter;
import com.music.vozee.ui.adapter.MoviePlayDetailAdapter;
import com.music.vozee.ui.dialogs.MovieSubtitleDialog;
import com.music.vozee.ui.popwindow.MyMoviesDetailPop;
import com.music.vozee.ui.widget.MyTypeTextView;
import com.music.vozee.util.Config;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RxTimerUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.music.vozee.util.VersionUtil;
import com.music.vozee.view.SrtView.SrtView;
import com.music.vozee.view.videogesture.BrightnessHelper;
import com.music.vozee.view.videogesture.ShowChangeLayout;
import com.music.vozee.view.videogesture.VideoGestureRelativeLayout;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.MediaData;

import tc.com.tc.TcashThumbnailGravity;

/**
 * The activity is its own player, seek-bar, click, gesture and list-adapter listener; initView and
 * initExoPlayer register it, so the callbacks further down run on this one instance and share its
 * fields.
 */
public class MoviePlayerActivity2 extends BaseActivity implements Player.EventListener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener,
        VideoGestureRelativeLayout.VideoGestureListener, MovieDetailtemCastAdapter.OnCastClickListener, MoviePlayDetailAdapter.OnTitleClickListener {
    /**
     * Period of the Rx progress loop in milliseconds: 500 gives two seek-bar refreshes per second,
     * separate from the 300 ms subtitle-time runnable.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    @BindView(R.id.player_view)
    PlayerView player_view;
    @BindView(R.id.player_mask)
    View player_mask;
    /**
     * Replaced on every initPlayer call and set to null by releasePlayer, which is why callers
     * check it for null before use.
     */
    private SimpleExoPlayer player;
    private long playbackPosition;
    private int currentWindow;
    private boolean playWhenReady;
    /**
     * Link handed to the last initPlayer call; the cast and TV buttons send it on, onPlayerError
     * reports it, and the mflx_vid step of the first ladder compares against it.
     */
    private String nowPlayingUrl;

    @BindView(R.id.iv_movie_subtitle)
    ImageView iv_movie_subtitle;

    @BindView(R.id.btn_retry)
    Button btn_retry;

    @BindView(R.id.notificationPlayPause)
    ImageView startOrStop;

    @BindView(R.id.current_time)
    TextView progressCurrentTime;

    @BindView(R.id.end_time)
    TextView end_time;

    @BindView(R.id.seek_bar)
    SeekBar progressSeekBar;

    @BindView(R.id.ly_button)
    LinearLayout ly_button;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_back2)
    ImageView iv_back2;

    @BindView(R.id.ly_screen_da)
    LinearLayout ly_screen_da;

    @BindView(R.id.iv_screen_da)
    ImageView iv_screen_da;

    @BindView(R.id.iv_native_close)
    ImageView iv_native_close;

    @BindView(R.id.rl_playerview_container)
    RelativeLayout rl_playerview_container;

    @BindView(R.id.control_progress_bar)
    ProgressBar control_progress_bar;//首部loading动画

    @BindView(R.id.control_progress_bar2)
    LinearLayout control_progress_bar2;

    /**
     * Subscription of the progress loop; set and not disposed means the loop is running, and
     * startProgressLoop disposes the old one before making a new one.
     */
    protected Disposable progressUpdateReactor;

    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;//默认字幕

    //绑定电影详情和相关电影列表
    @BindView(R.id.lv_movie_more)
    RecyclerView lv_movie_more;

    @BindView(R.id.ll_down)
    RelativeLayout ll_down;
    @BindView(R.id.ib_share)
    ImageView ib_share;
    @BindView(R.id.ib_cast)
    ImageView ib_cast;
    @BindView(R.id.ib_tv)
    ImageView ib_tv;
    @BindView(R.id.ib_save_favorite)
    ImageView ib_save_favorite;

    @BindView(R.id.rl_control)
    RelativeLayout rl_control;

    @BindView(R.id.progress_bar)
    View view_progress_bar;
    //view more
    LinearLayout tv_more_info;
    //电影详情对象
    private MovieDetailBean movieHomeBean;
    private MoviePlayDetailAdapter playDetailAdapter;
    /**
     * While true the control bar is hidden, the gesture listener is detached and the back key is
     * swallowed; turning the screen to portrait sets it back to false.
     */
    boolean isScreenLockStatus;
    @BindView(R.id.scl)
    ShowChangeLayout scl;
    /**
     * The portrait params come from the layout; the landscape copy keeps the same height, spans
     * the width and sits at the bottom with a 5-pixel margin. onConfigurationChanged swaps between
     * them.
     */
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar, rlParamsLand_view_progress_bar;
    /**
     * Original container params, kept so portrait can restore the size that landscape replaced
     * with match_parent in both directions.
     */
    private LinearLayout.LayoutParams rl_playerview_container_layoutParams;

    @BindView(R.id.iv_screen_lock)
    ImageView ivScreenLock;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.rl_banner_all)
    RelativeLayout rl_banner_all;
    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;
    @BindView(R.id.ll_adcontainer)
    LinearLayout ll_adcontainer;
    @BindView(R.id.rl_native_all)
    RelativeLayout rl_native_all;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * These header views live in headerView, inflated by initView, and are filled by initData from
     * the detail response.
     */
    TextView tv_movie_info1;
    TextView tv_movie_info2;
    TextView tv_movie_info3;
    TextView tv_movie_info4;
    TextView tv_movie_info5;
    TextView tv_title;
    TextView tv_stars_num;
    ImageView iv_stars_n;
    @BindView(R.id.ly_VG)
    VideoGestureRelativeLayout ly_VG;
    RelativeLayout ly_movie_info;
    /**
     * The first native ad fills the header slot in the detail list; the second is kept ready for
     * the pause screen.
     */
    NativeAd mNativeAd, mNativeAd2;
    @BindView(R.id.ll_ad_stop_view)
    LinearLayout ll_ad_stop_view;

    @BindView(R.id.tv_already_down)
    MyTypeTextView tv_already_down;
    private LinearLayout ly_server_all;

    private TextView tv_server1;

    private TextView tv_server2;

    private TextView tv_server3;

    private TextView tv_server4;
    LinearLayout ll_ad_view;
    /**
     * Source value from the intent; it is passed through to the analytics calls.
     */
    private int mSource;
    private String movie_id;
    MoPubNative moPubNative, moPubNative2;
    /**
     * Subtitle picker; kept so later callbacks can refresh its cue list and time, and so a second
     * tap does not open another while it shows.
     */
    MovieSubtitleDialog movieSubtitleDialog;
    /**
     * Parsed subtitle list, null until loadSubTitleInfo succeeds; subtitleSetting loads the list
     * again while it is null or empty.
     */
    private MovieSubittleInfoBean SubittleInfoBean;
    /**
     * Preference key movie_id + lang: the key itself holds the user's offset and the key +
     * "server" holds the offset taken from the server data, both in milliseconds.
     */
    private String MOVIE_SUBTITLE;
    @BindView(R.id.tv_progress_message)
    TextView tv_progress_message;
    /**
     * Stays null when Casty.create throws; the cast click runs inside a try block.
     */
    private Casty casty;

    /**
     * Launch helper; the two extras it writes are the ones onCreate and onNewIntent read back.
     */
    public static void startMyActivity(Context mContext, String movie_id, int source) {
        Intent intent = new Intent(mContext, MoviePlayerActivity2.class);
        intent.putExtra("movie_id", movie_id);
        intent.putExtra("Source", source);
        mContext.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new movie may arrive while this activity is on screen. The per-playback state is reset
        // first: totals, subtitle list, playingType 0 so startParsing begins with direct links,
        // process 1 and Cycles 1 so the web fallback may fire again, and the remembered web links.
        super.onNewIntent(intent);

        btn_retry.setVisibility(View.GONE);
        player_mask.setVisibility(View.VISIBLE);
        tv_subtitle.setText("");

        control_progress_bar2.setVisibility(View.VISIBLE);
        tv_progress_message.setText(getString(R.string.getting_playback_info));
        total_len = 0;
        SubittleInfoBean = null;
        playingType = 0;

        // Stops the mflx analysis that may still be running for the previous movie before a new
        // parse starts.
        MovieAnalysisUtils2.getInstance().close();
        process = 1;
        Cycles = 1;
        isShowHtlmPlay = false;
        upLoadMovieUrl = "";

        nowPlayHydrax = "";
        nowPlayHLS = "";
        nowPlayUptobox = "";
        afd_link = "";

        String mID = intent.getStringExtra("movie_id");
        // Clearing mlink keeps movieLinkShare from treating the old link as the new one when the
        // next player becomes ready.
        mdatabean.mlink = "";
        mdatabean.mID = mID;
        mSource = intent.getIntExtra("Source", 0);
        // Same movie with its detail already loaded: only the source chain is rerun. Otherwise
        // movie_id is switched and everything is fetched again.
        if (mID.equals(movie_id) && movieHomeBean != null) {
            startParsing(true, mID);
        } else {
            movie_id = mID;
            loadData(mID);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView has to run before loadData, because loadData and the detail callback use header
        // views that initView looks up.
        super.onCreate(savedInstanceState);

        //设置该属性时，会一直处于唤醒状态，直到此标志被清除
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        movie_id = getIntent().getStringExtra("movie_id");
        mSource = getIntent().getIntExtra("Source", 0);

        initView();
        // process 1 marks the automatic first attempt; retry and the first server tab set 2, and
        // the value goes into the playback analytics.
        process = 1;
        loadData(movie_id);

        //广告
        initAd();
        // initAd fills the header ad slot; initNativeAd preloads the pause-screen ad, and
        // startTimer schedules the thumbnail ad every 15 minutes.
        initNativeAd();
        startTimer();
    }


    /**
     * Decides between the downloaded file and online playback. A first download row of type 6
     * whose file exists is played directly with page_type 2, and getMovieInfo(false) then only
     * fills the header, since startParsing does nothing for page_type 2. Otherwise the movie goes
     * online with page_type 1.
     */
    private void loadData(String mID) {
        ly_server_all.setVisibility(View.GONE);
        // Rows are matched on the movie_id field, and only the first row returned is looked at.
        ArrayList<DownMovieBean> downMovieBeans = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", movie_id));
        if (downMovieBeans != null && downMovieBeans.size() > 0 && downMovieBeans.get(0).type == 6) {
            ly_server_all.setVisibility(View.GONE);
            String local_address = downMovieBeans.get(0).local_address;
            File file = new File(local_address);
            if (file.exists()) {
                page_type = 2;
                // upLoadMovieUrl equals the link initPlayer is about to store in mdatabean, so
                // movieLinkShare skips the seek and the report for a local file.
                upLoadMovieUrl = local_address;
                initPlayer(local_address, mID);
                getMovieInfo(false, mID);
                showAlreadyText();
            } else {
                page_type = 1;

                control_progress_bar.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.VISIBLE);

                // The file is gone from disk, so the movie is treated like an online one with
                // three page-parse attempts.
                trynum = 3;
                getMovieInfo(true, mID);
            }
            // A history entry is written from the download row in both cases, with rate "0"
            // because the row holds no rating.
            DownMovieBean downMovieBean = downMovieBeans.get(0);
            MovieHistoryBean movieFavoriteBean = new MovieHistoryBean();
            movieFavoriteBean.movieId = downMovieBean.getMovie_id();
            movieFavoriteBean.postUrl = downMovieBean.downPosterUrl;
            movieFavoriteBean.title = downMovieBean.title;
            movieFavoriteBean.rate = "0";
            movieFavoriteBean.videofrom = 0;
            MovieUtils.getInstance().saveHistoryData(movieFavoriteBean);
        } else {
            // No finished download: the server tabs are shown so the user can switch sources.
            ly_server_all.setVisibility(View.VISIBLE);
            page_type = 1;

            control_progress_bar.setVisibility(View.VISIBLE);
            tv_progress_message.setVisibility(View.VISIBLE);
            getMovieInfo(true, mID);
        }
    }

    /**
     * Shows the localized notice through MyTypeTextView and hides it 3 seconds after onTypeOver
     * fires; the null check guards the delayed hide.
     */
    private void showAlreadyText() {
        tv_already_down.setVisibility(View.VISIBLE);
        String string = LanguageStringUtils.newInstance().getMyString("string191");
        tv_already_down.start(string);
        tv_already_down.setOnTypeViewListener(new MyTypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeOver() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_already_down != null) {
                            tv_already_down.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
            }
        });
    }

    /**
     * Fetches the subtitle list for movie_id. On success subtitleIsHave becomes 1, the list is
     * sorted by l_display, and the first entry in the device language is loaded. Sort failures are
     * swallowed, and the list then keeps the server order. isShowDialog only decides whether the
     * picker opens once a file is ready and whether failures show a toast.
     */
    private void loadSubTitleInfo(boolean isShowDialog) {
        AppNetApi.video_subtitle(movie_id, "movie", new ApiListener() {
            @Override
            public void onSuccess(int status, String data) {
                // subtitleIsHave 1 means a list is available; sendPoint passes the value on to the
                // analytics.
                subtitleIsHave = 1;
                SubittleInfoBean = GsonUtils.jsonToBean(data, MovieSubittleInfoBean.class);
                try {
                    Collections.sort(SubittleInfoBean.data.subtitle, new Comparator<MovieSubittleInfoBean.MovieSubittleInfoBean2>() {
                        @Override
                        public int compare(MovieSubittleInfoBean.MovieSubittleInfoBean2 o1, MovieSubittleInfoBean.MovieSubittleInfoBean2 o2) {
                            return o1.l_display.compareTo(o2.l_display);
                        }
                    });
                } catch (Exception e){

                }

                //find default language
                String defaultLanguage = VersionUtil.getLang();
                Iterator<MovieSubittleInfoBean.MovieSubittleInfoBean2> subtitleIterator = SubittleInfoBean.data.subtitle.iterator();
                while (subtitleIterator.hasNext()) {

                    MovieSubittleInfoBean.MovieSubittleInfoBean2 subtitleObject = subtitleIterator.next();

                    // Entries that already carry isSclect true are passed over.
                    if (subtitleObject.isSclect) {
                        continue;
                    }

                    final String languageName = subtitleObject.l_short;
                    // Any entry that is not in the device language hides the subtitle spinner. The
                    // first matching entry is marked selected and its file is fetched or read from
                    // the cache, and the search ends there.
                    if (languageName == null || !languageName.equals(defaultLanguage)) {
                        if (control_progress_bar2 != null) {
                            control_progress_bar2.setVisibility(View.GONE);
                        }
                    } else {
                        subtitleObject.isSclect = true;
                        //load default language subtitle resource
                        getSubtitleData(subtitleObject, isShowDialog);
                        // Only the visibility is set here; the text itself arrives through the
                        // change listener that setSubtitle installs.
                        tv_subtitle.setVisibility(View.VISIBLE);
                        break;
                    }

                }

                System.out.println("");
            }

            @Override
            public void onFailed(int status, String value) {
                // The spinner is hidden on every failure; the toasts appear only when the user
                // asked for the picker.
                control_progress_bar2.setVisibility(View.GONE);

                if (isShowDialog) {
                    // Status 404 with the body "fail" means the movie has no subtitles and is
                    // recorded as subtitleIsHave 2; other failures are reported as a network
                    // problem.
                    if (status == 404 && value.equals("fail"))// Not exist
                    {
                        subtitleIsHave = 2;
                        ToastUtil.showShortToast(UiUtils.getString(R.string.movie_no_subtitle));
                    } else {
                        ToastUtil.showShortToast(UiUtils.getString(R.string.movie_subtitle_no_network));
                    }
                }
                System.out.println("");
            }
        });
    }

    /**
     * link_len first holds the start timestamp and then the elapsed whole seconds: a reply after
     * 2500 ms stores 2. On success the detail is stored, the server tabs are shown or hidden by
     * which links exist, the header is filled and the source chain starts.
     */
    private void getMovieInfo(boolean isLocalParsing, String mID) {
        link_len = new Date().getTime();
        AppNetApi.movie_date_detail(movie_id, "PlayerActivity_release", new ApiListener() {
            @Override
            public void onSuccess(int status, String response) {
                link_len = (new Date().getTime() - link_len) / 1000;
                movieHomeBean = GsonUtils.jsonToBean(response, MovieDetailBean.class);
                // afd_link is kept in a field because the web fallbacks and server tab 4 read it
                // later.
                afd_link = movieHomeBean.data.afd_link;

                // Tab 4 needs afd_link, tab 2 needs mflx_url and tab 3 needs api_url; tab 1 is
                // shown here and hidden by startParsing when no direct link exists.
                tv_server1.setVisibility(View.VISIBLE);
                tv_server2.setVisibility(View.VISIBLE);
                tv_server3.setVisibility(View.VISIBLE);
                tv_server4.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(afd_link)) {
                    tv_server4.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(movieHomeBean.data.mflx_url)) {
                    tv_server2.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(movieHomeBean.data.api_url)) {
                    tv_server3.setVisibility(View.GONE);
                }

                // The header and history are filled before startParsing can start a player.
                initData(movieHomeBean);
                startParsing(isLocalParsing, mID);
            }

            @Override
            public void onFailed(int status, String value) {
                // A playing local file is left alone; for online playback the spinner gives way to
                // the retry button.
                if (page_type != 2) {
                    control_progress_bar.setVisibility(View.GONE);
                    tv_progress_message.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Picks the next source for online playback. It does nothing for a local file. trynum is reset
     * to 3 attempts for localParsing. split is the comma-separated rsrc_order from tab9. A first
     * value of "1" tries localParsing2 first, "2" tries localParsing1 first, and any other first
     * value is taken as {"1","2"}.
     */
    private void startParsing(boolean isLocalParsing, String mID) {
        trynum = 3;
        if (page_type != 2) {
            SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
            // split is replaced only when tab9 has a non-empty rsrc_order; otherwise it keeps its
            // earlier value until a branch below sets the default.
            if(tab9!=null && !TextUtils.isEmpty(tab9.rsrc_order)){
                split = tab9.rsrc_order.split(",");
            }
            if (movieHomeBean != null && movieHomeBean.data != null) {
                // The five direct links: three qualities and the two mflx values.
                String apisourceLink = movieHomeBean.data.v_360p;
                String apiNowPlay720p = movieHomeBean.data.v_720p;
                String apiNowPlay1080p = movieHomeBean.data.v_1080p;
                String apiNowPlaymflx = movieHomeBean.data.mflx_fast;
                String apiNowPlaymflx_id = movieHomeBean.data.mflx_vid;

                // playingType 0 means nothing has been tried for this movie; setting 1 sends later
                // calls, such as the ones from onPlayerError, to the parser branch below.
                if (playingType == 0) {//cloud and local parsing
                    playingType = 1;
                    // With none of the five direct links the first tab is hidden and the parsers
                    // take over in rsrc_order order.
                    if (TextUtils.isEmpty(apisourceLink) && TextUtils.isEmpty(apiNowPlay720p) && TextUtils.isEmpty(apiNowPlay1080p)
                            && TextUtils.isEmpty(apiNowPlaymflx) && TextUtils.isEmpty(apiNowPlaymflx_id))  {
                        tv_server1.setVisibility(View.GONE);
                        if (tab9!=null && !TextUtils.isEmpty(tab9.rsrc_order)) {
                            if (split != null && split.length > 0) {
                                // Order "1" puts mflx first and the page parser second; "2" is the
                                // reverse; any other first value is turned into {"1","2"}.
                                if (split[0].equals("1")) {
                                    localParsing2(isLocalParsing, mID);
                                } else if (split[0].equals("2")) {
                                    localParsing1(isLocalParsing, mID);
                                } else {
                                    split = new String[]{"1", "2"};
                                    localParsing2(isLocalParsing, mID);
                                }
                            } else {
                                localParsing1(isLocalParsing, mID);
                            }
                        } else {
                            // No tab9 order configured: the default is mflx first, then the page
                            // parser.
                            split = new String[2];
                            split[0] = "1";
                            split[1] = "2";
                            localParsing2(isLocalParsing, mID);
                        }
                    } else {
                        // Direct links exist: playMovie plays the best of them, and
                        // localParsingmSource 1 marks direct API links as the current source.
                        setServerLink(1);
                        localParsingmSource = 1;
                        nowPlay720p = "";
                        nowPlay360p = "";
                        nowPlay1080p = "";
                        nowPlay720p_2 = "";
                        nowPlay360p_2 = "";
                        nowPlay1080p_2 = "";
                        nowPlaymflx = "";
                        playMovie(apiNowPlay720p, apisourceLink, apiNowPlay1080p, "", "", "", apiNowPlaymflx, apiNowPlaymflx_id, mID);
                    }
                } else {//local parsing
                    // Later calls, once playingType is no longer 0: rsrc_order again decides which
                    // parser comes first, with the same defaults as above.
                    if(tab9!=null && tab9.rsrc_order !=null) {
                        if (split != null && split.length > 0) {
                            if (split[0].equals("1")) {
                                localParsing2(isLocalParsing, mID);
                            } else if (split[0].equals("2")) {
                                localParsing1(isLocalParsing, mID);
                            } else {
                                split = new String[]{"1", "2"};
                                localParsing2(isLocalParsing, mID);
                            }
                        } else {
                            localParsing1(isLocalParsing, mID);
                        }
                    } else {
                        split = new String[2];
                        split[0] = "1";
                        split[1] = "2";
                        localParsing2(isLocalParsing, mID);
                    }
                }
            } else {
                // Without a detail response a known web link still opens the web player, and the
                // retry button is shown either way.
                if (!TextUtils.isEmpty(afd_link) ||
                        !TextUtils.isEmpty(nowPlayHydrax)
                        || !TextUtils.isEmpty(nowPlayHLS)
                        || !TextUtils.isEmpty(nowPlayUptobox)) {
                    showHtmlSource = 1;
                    openHtmlPlayer();
                }
                control_progress_bar.setVisibility(View.GONE);
                tv_progress_message.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only when isLocalParsing is true. playingType 1 starts the on-device page parse, which
     * sets it to 2, so a later call goes to cloud parsing instead; playingType 0 and 3 do nothing
     * here.
     */
    private void localParsing1(boolean isLocalParsing, String mID) {
        //local parsing
        if (isLocalParsing && movieHomeBean != null && movieHomeBean.data != null) { //local parsing
            if (playingType == 1) {
                localParsing(movieHomeBean, mID);
            } else if (playingType == 2) {
                cloudParsing(movieHomeBean, mID);
            }
        }
    }


    /**
     * Fills the header from the detail, records the movie in history and rebuilds the related rows
     * shown under the player.
     */
    private void initData(MovieDetailBean movieHomeBean) {
        ly_movie_info.setVisibility(View.VISIBLE);
        title = movieHomeBean.data.title;
        // The star icon is hidden without a rating; the number view is filled either way.
        if (TextUtils.isEmpty(movieHomeBean.data.rate)){
            iv_stars_n.setVisibility(View.GONE);
        } else {
            iv_stars_n.setVisibility(View.VISIBLE);
        }

        tv_stars_num.setText(movieHomeBean.data.rate);
        tv_title.setText(movieHomeBean.data.title);
        tv_title2.setText(movieHomeBean.data.title);
        String pub_date = movieHomeBean.data.pub_date;
        String country = movieHomeBean.data.country;
        String tags = movieHomeBean.data.tags;
        // Nulls become empty strings and the result is trimmed at its ends: pub_date "2019",
        // country null and tags "Drama" give "2019    Drama", and three nulls give "", which hides
        // the line below.
        String info = ((pub_date == null ? "" : pub_date) + "  " + (country == null ? "" : country) + "  " + (tags == null ? "" : tags)).trim();
        String drirector = movieHomeBean.data.drirector;
        String writer = movieHomeBean.data.writer;
        String stars = movieHomeBean.data.stars;
        String description = movieHomeBean.data.description;

        if (TextUtils.isEmpty(info)) {
            tv_movie_info1.setVisibility(View.GONE);
        } else {
            tv_movie_info1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(drirector)) {
            tv_movie_info2.setVisibility(View.GONE);
        } else {
            tv_movie_info2.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(writer)) {
            tv_movie_info3.setVisibility(View.GONE);
        } else {
            tv_movie_info3.setVisibility(View.VISIBLE);
        }
        // The stars line stays hidden even though its text is set further down.
        tv_movie_info4.setVisibility(View.GONE);
        if (TextUtils.isEmpty(description)) {
            tv_movie_info5.setVisibility(View.GONE);
        } else {
            tv_movie_info5.setVisibility(View.VISIBLE);
        }
        tv_movie_info4.setVisibility(View.GONE);

        tv_movie_info1.setText(info);
        tv_movie_info2.setText(drirector);
        tv_movie_info3.setText(writer);
        tv_movie_info4.setText(stars);
        tv_movie_info5.setText(description);

        tv_movie_info5.setEllipsize(TextUtils.TruncateAt.END);
        tv_movie_info5.setMaxLines(3);
        // The layout exists only after the text has been measured, so the check runs in a posted
        // task; an ellipsis on the last of the three lines means the text was cut and the more
        // link appears.
        tv_movie_info5.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = tv_movie_info5.getLayout();
                if (layout != null) {
                    int lines = tv_movie_info5.getLineCount();
                    if (lines > 0) {
                        //Check if text was trimmed
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            tv_more_info.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // The favourite button mirrors the stored favourite state for this id.
        ib_save_favorite.setSelected(MovieUtils.getInstance().isSaveFavorite(movie_id));

        setHistory();

        // Cleared first so a new detail replaces the old rows instead of adding to them.
        listMovieTabBean.clear();

        List<MovieDetailBean2> data_2 = movieHomeBean.data_2;
        if (data_2 != null && data_2.size() > 0) {
            // A cast_info module becomes one row of type 5. Other modules become two rows sharing
            // the playlist key: a title row of type 3 and a content row of type 0 that carries the
            // items. moreTitle is filled only when seeall is "1", and modules with null data are
            // skipped.
            for (MovieDetailBean2 movieDetailBean2 : data_2) {
                if (movieDetailBean2.getData() == null) {
                    continue;
                }
                if (TextUtils.equals(movieDetailBean2.getModule_key(), "cast_info")) {
                    MovieTabBean tabCastBean = new MovieTabBean();
                    tabCastBean.type = 5;
                    tabCastBean.data_type = movieDetailBean2.getData_type();
                    tabCastBean.secname = movieDetailBean2.getSecname();
                    tabCastBean.featureData = movieDetailBean2.getData();
                    listMovieTabBean.add(tabCastBean);
                } else {
                    //电影标题固定标识3
                    MovieTabBean movieTabBean = new MovieTabBean();
                    movieTabBean.type = 3;
                    movieTabBean.mlist_id = movieDetailBean2.getPlaylist_key();
                    movieTabBean.videoType = movieDetailBean2.getInfo_type();
                    movieTabBean.data_type = movieDetailBean2.getData_type();
                    movieTabBean.secdisplayname = movieDetailBean2.getName();
                    movieTabBean.secname = movieDetailBean2.getSecname();
                    if (TextUtils.equals("1", movieDetailBean2.getSeeall())) {
                        movieTabBean.moreTitle = movieDetailBean2.getSeeall_value();
                    }
                    listMovieTabBean.add(movieTabBean);
                    MovieTabBean movieTabBean2 = new MovieTabBean();
                    movieTabBean2.type = 0;
                    movieTabBean2.mlist_id = movieDetailBean2.getPlaylist_key();
                    movieTabBean2.secdisplayname = movieDetailBean2.getName();
                    movieTabBean2.secname = movieDetailBean2.getSecname();
                    movieTabBean2.videoType = movieDetailBean2.getInfo_type();
                    if (TextUtils.equals("1", movieDetailBean2.getSeeall())) {
                        movieTabBean2.moreTitle = movieDetailBean2.getSeeall_value();
                    }

                    movieTabBean2.display_type = movieDetailBean2.getDisplay_type();
                    movieTabBean2.data_type = movieDetailBean2.getData_type();
                    movieTabBean2.featureData = movieDetailBean2.getData();
                    listMovieTabBean.add(movieTabBean2);
                }
            }
        }

        // The header is passed again on each fill because initView creates the adapter before any
        // detail exists.
        if (playDetailAdapter != null) {
            playDetailAdapter.setHeaderView(headerView);
            playDetailAdapter.setDatas(listMovieTabBean);
            playDetailAdapter.notifyDataSetChanged();
        }
        control_progress_bar2.setVisibility(View.GONE);
    }


    /**
     * Writes a history entry with cover, title and rate from the detail; videofrom 0 matches the
     * value the other history writers in this class use.
     */
    private void setHistory() {
        MovieHistoryBean movieFavoriteBean = new MovieHistoryBean();
        movieFavoriteBean.movieId = movie_id;
        movieFavoriteBean.postUrl = movieHomeBean.data.cover;
        movieFavoriteBean.title = movieHomeBean.data.title;
        movieFavoriteBean.rate = movieHomeBean.data.rate;
        movieFavoriteBean.videofrom = 0;
        MovieUtils.getInstance().saveHistoryData(movieFavoriteBean);
    }


    /**
     * Click codes used in this class: 1 back, 2 pause, 3 play, 5 full screen, 6 download, 7
     * favourite set, 8 share, 9 favourite not set, 11 subtitles.
     */
    private void sendPoint(int type) {
        PointEvent.movie_play_cl(movie_id, title, mSource, type, "", "", 1, subtitleIsHave);
    }

    /**
     * Requests api_url off the main thread: POST with m123_params when rq is "POST", otherwise
     * GET. maxBodySize(0) removes Jsoup's body size limit, and the timeout is 10 seconds. The page
     * is handed to cloudGetMovieUrl on the main thread. After an IOException startWebviewPlayer
     * runs on the main thread.
     */
    private void cloudParsing(MovieDetailBean movieHomeBean, String mID) {
        // setServerLink(3) also saves the current seek-bar position to history before the tab
        // highlight changes.
        setServerLink(3);
        localParsingmSource = 2;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Document doc;
                    // rq "POST" sends m123_params as form data; other values fetch the page with
                    // GET.
                    if (movieHomeBean.data.rq.equals("POST")) {
                        doc = Jsoup.connect(movieHomeBean.data.api_url)
                                .data(movieHomeBean.data.m123_params)
                                .maxBodySize(0)
                                .timeout(10000)
                                .post();
                    } else {
                        doc = Jsoup.connect(movieHomeBean.data.api_url)
                                .maxBodySize(0)
                                .timeout(10000)
                                .get();
                    }
                    // The whole page is handed to cloudGetMovieUrl, which posts it to
                    // movie_src_link.
                    String response = doc.outerHtml();
                    // Back on the main thread, because cloudGetMovieUrl starts network calls and
                    // may start the player.
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            cloudGetMovieUrl(response, mID);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            startWebviewPlayer();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a page to movie_src_link and plays the links in the JSON reply. playingType 3 selects
     * the third ladder in onPlayerError, and server_len ends as the request time in whole seconds.
     * The web-link fields are refreshed from the reply so a later openHtmlPlayer can use them.
     */
    private void cloudGetMovieUrl(String response, String mID) {
        localParsingmSource = 2;
        playingType = 3;
        server_len = new Date().getTime();
        nowPlay720p = "";
        nowPlay360p = "";
        nowPlay1080p = "";
        nowPlay720p_2 = "";
        nowPlay360p_2 = "";
        nowPlay1080p_2 = "";
        nowPlaymflx = "";
        AppNetApi.movie_src_link(response, new ApiListener() {
            @Override
            public void onSuccess(int status, String value) {
                server_len = (new Date().getTime() - server_len) / 1000;
                // The reply carries a primary and a _2 link for each quality plus the three web
                // links.
                MovieCloudParsingBean cloudParsingBean = GsonUtils.jsonToBean(value, MovieCloudParsingBean.class);
                if (cloudParsingBean != null) {
                    String apisourceLink = cloudParsingBean.data.v_360p;
                    String apiNowPlay720p = cloudParsingBean.data.v_720p;
                    String apiNowPlay1080p = cloudParsingBean.data.v_1080p;

                    String apiNowPlay360p_2 = cloudParsingBean.data.v_360p_2;
                    String apiNowPlay720p_2 = cloudParsingBean.data.v_720p_2;
                    String apiNowPlay1080p_2 = cloudParsingBean.data.v_1080p_2;
                    nowPlayHydrax = cloudParsingBean.data.Hydrax;
                    nowPlayHLS = cloudParsingBean.data.HLS;
                    nowPlayUptobox = cloudParsingBean.data.Uptobox;
                    // Six missing quality links are reported as no_url before playMovie is called
                    // with whatever the reply did carry.
                    if (apisourceLink == null && apiNowPlay720p == null
                            && apiNowPlay1080p == null && apiNowPlay360p_2 == null
                            && apiNowPlay720p_2 == null && apiNowPlay1080p_2 == null) {
                        PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", "no_url", "2", "", 0, "", "", process, page_load);
                    }
                    playMovie(apiNowPlay720p, apisourceLink, apiNowPlay1080p, apiNowPlay720p_2, apiNowPlay360p_2, apiNowPlay1080p_2, "", "", mID);

                } else {
                    // A reply that does not parse is reported, and the chain ends in the web
                    // fallback.
                    PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", "no_url", "2", "", 0, "", "", process, page_load);
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string128"));
                    startWebviewPlayer();
                }
                System.out.println();
            }

            @Override
            public void onFailed(int status, String value) {
                // A failed request also goes to the web fallback, after the time spent is
                // recorded.
                server_len = (new Date().getTime() - server_len) / 1000;
                System.out.println();
                startWebviewPlayer();
            }
        });
    }

    /**
     * Runs the mflx analyser in the hidden WebView. localParsingmSource 5 marks the mflx source,
     * and page_load starts at 2 and is replaced by whatever onPageLoadTyoe reports.
     */
    private void localParsing2(boolean isLocalParsing, String mID) {
        page_load = 2;
        localParsingmSource = 5;
        setServerLink(2);
        // No mflx_url: with order "1" mflx was first, so the page parser comes next; with "2" it
        // was second, so the web fallback follows.
        if (TextUtils.isEmpty(movieHomeBean.data.mflx_url)) {
            if (split[0].equals("1")) {
                localParsing1(isLocalParsing, mID);
            } else if (split[0].equals("2")) {
                startWebviewPlayer();
            }
            return;
        }
        // flixer_len times the analyser from here to its callback, ending in whole seconds.
        flixer_len = new Date().getTime();
        MovieAnalysisUtils2.getInstance().startAnalysMyFlixer(webview, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url, new MovieAnalysisUtils2.OnUrlCallBackLister() {
            @Override
            public void onSuccess(String nowDURL, int type) {
                flixer_len = (new Date().getTime() - flixer_len) / 1000;
                // Analyser type 1 maps to playUrlType 7 and anything else to 8; the link is played
                // directly and playingType is left unchanged.
                if (type == 1) {
                    playUrlType = 7;
                } else {
                    playUrlType = 8;
                }
                nowPlaymflx = nowDURL;
                initPlayer(nowDURL, mID);
            }

            @Override
            public void onFailed(String msg) {
                flixer_len = (new Date().getTime() - flixer_len) / 1000;
                Log.d("onFailed_no_url", "youngtunes_play_finished");
                PointEvent.youngtunes_play_finished(mID, page_type + "", "3", msg, "5", "", 0, "", "", process, page_load);
                // f_del stops the chain at the retry button; other failures move to the next
                // source by the same order rule as a missing mflx_url.
                if (!TextUtils.isEmpty(msg) && msg.equals("f_del")) {
                    control_progress_bar.setVisibility(View.GONE);
                    tv_progress_message.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string128"));
                } else {
                    if (split[0].equals("1")) {
                        localParsing1(isLocalParsing, mID);
                    } else if (split[0].equals("2")) {
                        startWebviewPlayer();
                        PointEvent.youngtunes_play_finished(mID, page_type + "", "3", "end_onFailed_no_url", localParsingmSource + "", "", 0, "", "", process, page_load);
                    }
                }
            }

            @Override
            public void onPageLoadTyoe(int type) {
                page_load = type;
            }
        });
    }

    /**
     * Server tab 2's entry point. It sets localParsingIsOpen back to true on success and failure
     * alike, since closeLink cleared it, and a failure reruns startParsing instead of following
     * rsrc_order.
     */
    private void clickLocalParsing2(boolean isLocalParsing, String mID) {
        page_load = 2;
        localParsingmSource = 5;
        setServerLink(2);
        if (TextUtils.isEmpty(movieHomeBean.data.mflx_url)) {
            if (split[0].equals("1")) {
                localParsing1(isLocalParsing, mID);
            } else if (split[0].equals("2")) {
                startWebviewPlayer();
            }
            return;
        }
        flixer_len = new Date().getTime();
        MovieAnalysisUtils2.getInstance().startAnalysMyFlixer(webview, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url, new MovieAnalysisUtils2.OnUrlCallBackLister() {
            @Override
            public void onSuccess(String nowDURL, int type) {
                localParsingIsOpen = true;
                flixer_len = (new Date().getTime() - flixer_len) / 1000;
                if (type == 1) {
                    playUrlType = 7;
                } else {
                    playUrlType = 8;
                }
                nowPlaymflx = nowDURL;
                initPlayer(nowDURL, mID);
            }

            @Override
            public void onFailed(String msg) {
                localParsingIsOpen = true;
                flixer_len = (new Date().getTime() - flixer_len) / 1000;
                Log.d("onFailed_no_url", "youngtunes_play_finished");
                PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", "no_url", "5", "", 0, "", "", process, page_load);
                startParsing(true, mID);
            }

            @Override
            public void onPageLoadTyoe(int type) {
                page_load = type;
            }
        });
    }

    /**
     * Lets startWebviewPlayer act once per reset: 1 becomes 0 on the first call, and later calls
     * do nothing until onNewIntent or retry set it back to 1.
     */
    private int Cycles = 1;

    /**
     * End of the source chain. Within its one allowed run a known web link opens the web player,
     * and the spinner is replaced by the retry button and a toast.
     */
    private void startWebviewPlayer() {
        if (Cycles > 0) {
            Cycles--;
            if (!TextUtils.isEmpty(afd_link) ||
                    !TextUtils.isEmpty(nowPlayHydrax)
                    || !TextUtils.isEmpty(nowPlayHLS)
                    || !TextUtils.isEmpty(nowPlayUptobox)) {
                showHtmlSource = 1;
                openHtmlPlayer();
            }
            control_progress_bar.setVisibility(View.GONE);
            tv_progress_message.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
            ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string128"));
        }
    }

    /**
     * Parses the api_url page on the device. playingType 2 sends player errors down the ladder of
     * six quality links. With no api_url, order "1" means this was the last parser, so the web
     * player follows; order "2" hands over to mflx. The web player is posted to the main thread,
     * and the retries and the hand-over to mflx after a failed parse run there as well.
     */
    private void localParsing(MovieDetailBean movieHomeBean, String mID) {//本地123网站解析
        setServerLink(3);
        m123_len = new Date().getTime();
        // playingType 2 selects the second ladder in onPlayerError; m123_len starts as a timestamp
        // at each attempt and becomes elapsed seconds when the parse ends.
        playingType = 2;
        localParsingmSource = 4;
        HashMap<String, String> m123_params = movieHomeBean.data.m123_params;
        nowPlay720p = "";
        nowPlay360p = "";
        nowPlay1080p = "";

        nowPlay720p_2 = "";
        nowPlay360p_2 = "";
        nowPlay1080p_2 = "";
        nowPlaymflx = "";
        if (TextUtils.isEmpty(movieHomeBean.data.api_url)) {
            if (split[0].equals("1")) {
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        startWebviewPlayer();
                    }
                });
            } else if (split[0].equals("2")) {
                localParsing2(true, mID);
            }
            return;
        }
        // Network and regex work runs on a worker thread; results are posted back to the main
        // thread before any view or player call.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //截取Html标签中间的数据
                    String MOV_URL = getWebHtml(movieHomeBean.data.rq, movieHomeBean.data.api_url, m123_params);
                    // getWebHtml returns "" when the request fails, which counts as a failed try.
                    if (MOV_URL.isEmpty()) {
                        throw new IOException("empty page");
                    }

                    //截取网页代码中的数据
                    String nowPlay720p_code, nowPlay360p_code, nowPlay1080p_code;
                    String nowPlay720p_code_2, nowPlay360p_code_2, nowPlay1080p_code_2;
                    SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                    // Patterns from tab9 are used when it supplies m720p or m360p; otherwise the
                    // built-in patterns near the end of the class apply.
                    if (tab9 != null && (!tab9.m720p.isEmpty() || !tab9.m360p.isEmpty())) {
                        nowPlay720p_code = matchLastGroup(tab9.m720p, MOV_URL);
                        nowPlay720p_code_2 = matchLastGroup(tab9.movie_720p_2, MOV_URL);
                        nowPlay360p_code = matchLastGroup(tab9.m360p, MOV_URL);
                        nowPlay360p_code_2 = matchLastGroup(tab9.movie_360p_2, MOV_URL);
                        nowPlay1080p_code = matchLastGroup(tab9.m1080p, MOV_URL);
                        nowPlay1080p_code_2 = matchLastGroup(tab9.movie_1080p_2, MOV_URL);
                    } else {
                        nowPlay720p_code = matchLastGroup(movie_720p, MOV_URL);
                        nowPlay720p_code_2 = matchLastGroup(movie_720p_2, MOV_URL);
                        nowPlay360p_code = matchLastGroup(movie_360p, MOV_URL);
                        nowPlay360p_code_2 = matchLastGroup(movie_360p_2, MOV_URL);
                        nowPlay1080p_code = matchLastGroup(movie_1080p, MOV_URL);
                        nowPlay1080p_code_2 = matchLastGroup(movie_1080p_2, MOV_URL);
                    }
                    // Captured values are Base64 text; an unmatched pattern yields "", which
                    // decodes to "". Text that is not valid Base64 makes Base64.decode throw
                    // IllegalArgumentException, which the catch below counts as a failed attempt.
                    nowPlayHydrax = new String(Base64.decode(matchLastGroup(Hydrax, MOV_URL).getBytes(), Base64.DEFAULT));
                    nowPlayHLS = new String(Base64.decode(matchLastGroup(HLS, MOV_URL).getBytes(), Base64.DEFAULT));
                    nowPlayUptobox = new String(Base64.decode(matchLastGroup(Uptobox, MOV_URL).getBytes(), Base64.DEFAULT));
                    String scheme = movieHomeBean.data.api_url.substring(0, movieHomeBean.data.api_url.indexOf("//") + 2);
                    String hostAndPath = movieHomeBean.data.api_url.substring(movieHomeBean.data.api_url.indexOf("//") + 2, movieHomeBean.data.api_url.length() - 1);
                    String host = hostAndPath.substring(0, hostAndPath.indexOf("/"));
                    if (!nowPlayHLS.isEmpty()) {
                        nowPlayHLS = scheme + host + nowPlayHLS;
                    }
                    // Base64解码得到播放链接
                    final String url_720_code = new String(Base64.decode(nowPlay720p_code.getBytes(), Base64.DEFAULT));
                    final String url_360_code = new String(Base64.decode(nowPlay360p_code.getBytes(), Base64.DEFAULT));
                    final String url_1080_code = new String(Base64.decode(nowPlay1080p_code.getBytes(), Base64.DEFAULT));
                    final String url_720_code_2 = new String(Base64.decode(nowPlay720p_code_2.getBytes(), Base64.DEFAULT));
                    final String url_360_code_2 = new String(Base64.decode(nowPlay360p_code_2.getBytes(), Base64.DEFAULT));
                    final String url_1080_code_2 = new String(Base64.decode(nowPlay1080p_code_2.getBytes(), Base64.DEFAULT));
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // localParsingIsOpen is false after closeLink, so a result arriving
                            // after the user picked another server is dropped.
                            if (localParsingIsOpen) {
                                m123_len = (new Date().getTime() - m123_len) / 1000;
                                // Only the three primary links are checked; when they are empty
                                // the same page goes to cloud parsing.
                                if (url_720_code.isEmpty() && url_360_code.isEmpty() && url_1080_code.isEmpty()) {
                                    PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", "no_url", "4", "", 0, "", "", process, page_load);
                                    cloudGetMovieUrl(MOV_URL, mID);
                                } else {
                                    playMovie(url_720_code, url_360_code, url_1080_code, url_720_code_2, url_360_code_2, url_1080_code_2, "", "", mID);
                                }
                            }
                        }
                    });

                    System.out.println();
                } catch (Exception e) {
                    e.printStackTrace();

                    // trynum starts at 3 from startParsing: the first two failures leave 2 and 1
                    // and retry, the third leaves 0 and moves on by rsrc_order, so there are three
                    // attempts. A failure after a server switch changes nothing.
                    if (localParsingIsOpen) {
                        trynum--;
                        if (trynum > 0) {
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    localParsing(movieHomeBean, mID);
                                }
                            });
                        } else {
                            // m123_len was restarted by the last attempt, so it measures that
                            // attempt alone.
                            m123_len = (new Date().getTime() - m123_len) / 1000;
                            if (split[0].equals("1")) {
                                ThreadUtil.runUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startWebviewPlayer();
                                    }
                                });
                            } else if (split[0].equals("2")) {
                                ThreadUtil.runUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        localParsing2(true, mID);
                                    }
                                });
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Server tab 3's version of the page parse. It makes one attempt, sets localParsingIsOpen to
     * true when it finishes, and reruns startParsing when the parse throws or all six links are
     * empty. An empty page from getWebHtml is not an error here; it just yields six empty links
     * and reaches the same startParsing.
     */
    private void clickLocalParsing(MovieDetailBean movieHomeBean, String mID) {
        m123_len = new Date().getTime();
        playingType = 2;
        localParsingmSource = 4;
        HashMap<String, String> m123_params = movieHomeBean.data.m123_params;
        nowPlay720p = "";
        nowPlay360p = "";
        nowPlay1080p = "";

        nowPlay720p_2 = "";
        nowPlay360p_2 = "";
        nowPlay1080p_2 = "";
        nowPlaymflx = "";
        if (TextUtils.isEmpty(movieHomeBean.data.api_url)) {
            if (split[0].equals("1")) {
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        startWebviewPlayer();
                    }
                });
            } else if (split[0].equals("2")) {
                localParsing2(true, mID);
            }
            return;
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //截取Html标签中间的数据
                    String MOV_URL = getWebHtml(movieHomeBean.data.rq, movieHomeBean.data.api_url, m123_params);

                    //截取网页代码中的数据
                    String nowPlay720p_code, nowPlay360p_code, nowPlay1080p_code;
                    String nowPlay720p_code_2, nowPlay360p_code_2, nowPlay1080p_code_2;
                    SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                    if (tab9 != null && (!tab9.m720p.isEmpty() || !tab9.m360p.isEmpty())) {
                        nowPlay720p_code = matchLastGroup(tab9.m720p, MOV_URL);
                        nowPlay720p_code_2 = matchLastGroup(tab9.movie_720p_2, MOV_URL);
                        nowPlay360p_code = matchLastGroup(tab9.m360p, MOV_URL);
                        nowPlay360p_code_2 = matchLastGroup(tab9.movie_360p_2, MOV_URL);
                        nowPlay1080p_code = matchLastGroup(tab9.m1080p, MOV_URL);
                        nowPlay1080p_code_2 = matchLastGroup(tab9.movie_1080p_2, MOV_URL);
                    } else {
                        nowPlay720p_code = matchLastGroup(movie_720p, MOV_URL);
                        nowPlay720p_code_2 = matchLastGroup(movie_720p_2, MOV_URL);
                        nowPlay360p_code = matchLastGroup(movie_360p, MOV_URL);
                        nowPlay360p_code_2 = matchLastGroup(movie_360p_2, MOV_URL);
                        nowPlay1080p_code = matchLastGroup(movie_1080p, MOV_URL);
                        nowPlay1080p_code_2 = matchLastGroup(movie_1080p_2, MOV_URL);
                    }
                    nowPlayHydrax = new String(Base64.decode(matchLastGroup(Hydrax, MOV_URL).getBytes(), Base64.DEFAULT));
                    nowPlayHLS = new String(Base64.decode(matchLastGroup(HLS, MOV_URL).getBytes(), Base64.DEFAULT));
                    nowPlayUptobox = new String(Base64.decode(matchLastGroup(Uptobox, MOV_URL).getBytes(), Base64.DEFAULT));
                    String scheme = movieHomeBean.data.api_url.substring(0, movieHomeBean.data.api_url.indexOf("//") + 2);
                    String hostAndPath = movieHomeBean.data.api_url.substring(movieHomeBean.data.api_url.indexOf("//") + 2, movieHomeBean.data.api_url.length() - 1);
                    String host = hostAndPath.substring(0, hostAndPath.indexOf("/"));
                    if (!nowPlayHLS.isEmpty()) {
                        nowPlayHLS = scheme + host + nowPlayHLS;
                    }
                    // Base64解码得到播放链接
                    final String url_720_code = new String(Base64.decode(nowPlay720p_code.getBytes(), Base64.DEFAULT));
                    final String url_360_code = new String(Base64.decode(nowPlay360p_code.getBytes(), Base64.DEFAULT));
                    final String url_1080_code = new String(Base64.decode(nowPlay1080p_code.getBytes(), Base64.DEFAULT));
                    final String url_720_code_2 = new String(Base64.decode(nowPlay720p_code_2.getBytes(), Base64.DEFAULT));
                    final String url_360_code_2 = new String(Base64.decode(nowPlay360p_code_2.getBytes(), Base64.DEFAULT));
                    final String url_1080_code_2 = new String(Base64.decode(nowPlay1080p_code_2.getBytes(), Base64.DEFAULT));

                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            localParsingIsOpen = true;
                            m123_len = (new Date().getTime() - m123_len) / 1000;
                            if (TextUtils.isEmpty(url_720_code) && TextUtils.isEmpty(url_360_code) && TextUtils.isEmpty(url_1080_code)
                                    && TextUtils.isEmpty(url_720_code_2) && TextUtils.isEmpty(url_360_code_2) && TextUtils.isEmpty(url_1080_code_2)) {
                                startParsing(true, mID);
                            } else {
                                playMovie(url_720_code, url_360_code, url_1080_code, url_720_code_2, url_360_code_2, url_1080_code_2, "", "", mID);
                            }
                        }
                    });

                    System.out.println();
                } catch (Exception e) {
                    e.printStackTrace();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            localParsingIsOpen = true;
                            startParsing(true, mID);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches api_url and returns the page source, or "" when anything throws. POST sends the
     * params with a 10-second timeout; GET sends an Accept-Encoding header and a fixed desktop
     * browser User-Agent, with a 600000 ms (ten-minute) timeout. maxBodySize(0) lifts Jsoup's size
     * limit on both.
     */
    private String getWebHtml(String rq, String api_url, HashMap<String, String> data) {
        String MOV_URL = "";
        //截取Html标签中间的数据
        Document doc;
        try {
            if (rq.equals("POST")) {
                doc = Jsoup.connect(api_url)
                        .data(data)
                        .maxBodySize(0)
                        .timeout(10000)
                        .post();
            } else {
                doc = Jsoup.connect(api_url)
                        .header("Accept-Encoding", "gzip, deflate")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                        .maxBodySize(0)
                        .timeout(600000)
                        .get();
            }
            MOV_URL = doc.outerHtml();
        } catch (Exception e) {
        }
        return MOV_URL;

    }


    /**
     * Stores every link for the error ladders and movieLinkShare, then plays the first non-empty
     * one in the order 1080p, 1080p_2, 720p, 720p_2, 360p, 360p_2, mflx, second mflx, setting
     * playUrlType to 3, 4, 1, 6, 2, 5, 7 or 8. With only 720p_2 and 360p present it plays 720p_2
     * as type 6; with no link at all no player is started.
     */
    private void playMovie(String nowPlay720p, String nowPlay360p, String nowPlay1080p, String nowPlay720p_2, String nowPlay360p_2, String nowPlay1080p_2, String nowPlaymflx, String nowPlaymflx1, String mID) {
        this.nowPlay720p = nowPlay720p;
        this.nowPlay360p = nowPlay360p;
        this.nowPlay1080p = nowPlay1080p;
        this.nowPlay720p_2 = nowPlay720p_2;
        this.nowPlay360p_2 = nowPlay360p_2;
        this.nowPlay1080p_2 = nowPlay1080p_2;
        this.nowPlaymflx = nowPlaymflx;
        // The mflx field falls back to the second mflx link, so the first ladder in onPlayerError
        // can still reach one of them.
        if (TextUtils.isEmpty(nowPlaymflx)) {
            this.nowPlaymflx = nowPlaymflx1;
        }
        if (!TextUtils.isEmpty(nowPlay1080p)) {
            playUrlType = 3;
            initPlayer(nowPlay1080p, mID);
        } else if (!TextUtils.isEmpty(nowPlay1080p_2)) {
            playUrlType = 4;
            initPlayer(nowPlay1080p_2, mID);
        } else if (!TextUtils.isEmpty(nowPlay720p)) {
            playUrlType = 1;
            initPlayer(nowPlay720p, mID);
        } else if (!TextUtils.isEmpty(nowPlay720p_2)) {
            playUrlType = 6;
            initPlayer(nowPlay720p_2, mID);
        } else if (!TextUtils.isEmpty(nowPlay360p)) {
            playUrlType = 2;
            initPlayer(nowPlay360p, mID);
        } else if (!TextUtils.isEmpty(nowPlay360p_2)) {
            playUrlType = 5;
            initPlayer(nowPlay360p_2, mID);
        } else if (!TextUtils.isEmpty(nowPlaymflx)) {
            //mflx
            playUrlType = 7;
            initPlayer(nowPlaymflx, mID);
        } else if (!TextUtils.isEmpty(nowPlaymflx1)) {
            playUrlType = 8;
            initPlayer(nowPlaymflx1, mID);
        }
    }


    /**
     * Returns group 1 of the last match of the pattern in the text, or "" if none.
     */
    private String matchLastGroup(String regex, String text) {
        String lastGroup = "";
        if (regex != null && !regex.isEmpty()) {
            Pattern pattern_content;
            Matcher matcher_content;
            pattern_content = Pattern.compile(regex);
            matcher_content = pattern_content.matcher(text);
            // Each find overwrites lastGroup, so with two matches the second one wins. The
            // built-in patterns capture 30 to 1000 characters and stop at the first closing quote
            // that allows that length.
            while (matcher_content.find()) {
                MatchResult mr = matcher_content.toMatchResult();
                lastGroup = mr.group(1);
                System.out.println();
            }
        }
        return lastGroup;
    }

    private void initView() {
        // Inflated without a parent so the adapter can place it as its header; the header views
        // are looked up from it before anything else uses them.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_movie_header, null);
        tv_movie_info1 = headerView.findViewById(R.id.tv_movie_info1);
        tv_movie_info2 = headerView.findViewById(R.id.tv_movie_info2);
        tv_movie_info3 = headerView.findViewById(R.id.tv_movie_info3);
        tv_movie_info4 = headerView.findViewById(R.id.tv_movie_info4);
        tv_movie_info5 = headerView.findViewById(R.id.tv_movie_info5);

        tv_title = headerView.findViewById(R.id.tv_title);
        tv_stars_num = headerView.findViewById(R.id.tv_stars_num);
        iv_stars_n = headerView.findViewById(R.id.iv_stars_n);

        ly_movie_info = headerView.findViewById(R.id.ly_movie_info);
        tv_more_info = headerView.findViewById(R.id.tv_more_info);
        ll_ad_view = headerView.findViewById(R.id.ll_ad_view);

        tv_server1 = headerView.findViewById(R.id.tv_server1);
        tv_server2 = headerView.findViewById(R.id.tv_server2);
        tv_server3 = headerView.findViewById(R.id.tv_server3);
        tv_server4 = headerView.findViewById(R.id.tv_server4);

        ly_server_all = headerView.findViewById(R.id.ly_server_all);

        progressSeekBar.setOnSeekBarChangeListener(this);
        ly_screen_da.setVisibility(View.VISIBLE);
        ly_button.setVisibility(View.VISIBLE);

        // Every click goes to onClick, which switches on the view id.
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
        ivScreenLock.setOnClickListener(this);
        ib_cast.setOnClickListener(this);
        ib_tv.setOnClickListener(this);
        tv_more_info.setOnClickListener(this);
        tv_server1.setOnClickListener(this);
        tv_server2.setOnClickListener(this);
        tv_server3.setOnClickListener(this);
        tv_server4.setOnClickListener(this);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        lv_movie_more.setLayoutManager(gridLayoutManager);

        playDetailAdapter = new MoviePlayDetailAdapter(this);
        // The adapter starts with the empty row list and receives rows and header in initData.
        playDetailAdapter.setDatas(listMovieTabBean);
        playDetailAdapter.setOnCastClickListener(this);
        playDetailAdapter.setOnTitleClickListener(this);
        lv_movie_more.setAdapter(playDetailAdapter);
        // Layout params are captured here for onConfigurationChanged to swap back and forth.
        rl_playerview_container_layoutParams = (LinearLayout.LayoutParams) rl_playerview_container.getLayoutParams();
        rlParamsPor_view_progress_bar = (RelativeLayout.LayoutParams) view_progress_bar.getLayoutParams();
        rlParamsLand_view_progress_bar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlParamsPor_view_progress_bar.height);
        rlParamsLand_view_progress_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParamsLand_view_progress_bar.setMargins(0, 0, 0, 5);
        //视频声音大小
        ly_VG.setVideoGestureListener(this);
        // maxVolume sets the pixels-per-step scale in onVolumeGesture.
        mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // getStreamMaxVolume(int streamType)返回的是最大的音量
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //亮度
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();

        // The window brightness may be -1, meaning it follows the system; onDown resolves that
        // value before a gesture uses it.
        brightness = mLayoutParams.screenBrightness;
        //Cast

        try {
            // A throw leaves casty null; the cast button is enabled on connect and disabled on
            // disconnect.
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
        }catch (Exception e){

        }

    }

    /**
     * A fresh player per link with adaptive track selection; playWhenReady true starts playback as
     * soon as prepare has data, and the activity listens for state changes and errors.
     */
    private void initExoPlayer() {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        player_view.setPlayer(player);
        player.addListener(this);
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry starts over: playingType and playUrlType 0 so direct links come first, process
            // 2 marks a user retry, Cycles 1 re-arms the web fallback, and the switch config is
            // fetched again because tab9 drives the source order.
            case R.id.btn_retry:
                btn_retry.setVisibility(View.GONE);

                playingType = 0;
                playUrlType = 0;
                process = 2;
                Cycles = 1;

                if (movieHomeBean != null) {
                    startParsing(true, movie_id);
                } else {
                    loadData(movie_id);
                }
                loadBusinessMode();

                break;
            case R.id.ly_screen_da:
                // Full screen is a forced landscape; onConfigurationChanged does the layout work
                // and back returns to portrait.
                sendPoint(5);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_screen_lock:

                // Locking hides the control bar and detaches the gesture listener, unlocking
                // restores both, and controllerTimer schedules the auto-hide in either case.
                controllerTimer();
                if (isScreenLockStatus) {//关闭锁屏状态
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
                break;
            case R.id.player_view:
                // While locked, a tap toggles only the lock icon.
                if (isScreenLockStatus) {
                    shwoScreenControl();
                } else {
                    shwoControl();
                }
                break;
            case R.id.ly_button:
                // click_playing_Type 1 remembers a user pause so onResume and subtitle dragging do
                // not resume playback; pausing shows an ad and playing removes the native one.
                if (player != null) {
                    if (isPlaying()) {
                        click_playing_Type = 1;
                        sendPoint(2);
                        onVideoPlayPause();
                        showAD2(ll_ad_stop_view);
                    } else {
                        click_playing_Type = 0;
                        sendPoint(3);
                        onVideoPlayStart();
                        closeNativeAd();
                    }
                }
                break;
            case R.id.iv_native_close:
                closeNativeAd();
                break;
            case R.id.iv_back:
                sendPoint(1);
                onBackPressed();
                break;
            case R.id.iv_back2:
                sendPoint(1);
                onBackPressed();
                break;
            case R.id.ll_down:
                //下载视频
                goDownload();
                break;
            case R.id.ib_share:
                //分享视频
                goShare();
                break;
            case R.id.ib_cast:
                PointEvent.movie_play_cl(movie_id, title, mSource, 14, "", "", 1, 0);
                // createSampleMediaData returns null until a link and the detail exist; errors
                // from the cast player are swallowed.
                try {
                    if (createSampleMediaData() != null) {
                        casty.getPlayer().loadMediaAndPlay(createSampleMediaData());
                    }
                }catch (Exception e){

                }
                break;
            //Tv
            case R.id.ib_tv:
                PointEvent.movie_play_cl(movie_id, title, mSource, 13, "", "", 1, 0);
                // Nothing is sent to the TV screen before a link has been played.
                if (TextUtils.isEmpty(nowPlayingUrl)) {
                    return;
                }
                UIHelper.goTVDLanActivity(this, nowPlayingUrl, title, movie_id);
                break;

            case R.id.ib_save_favorite:
                //添加喜欢或者从喜欢数据表中删除
                saveFav();
                break;
            case R.id.iv_movie_subtitle:
                // The control bar is hidden before the picker opens.
                rl_control.setVisibility(View.GONE);
                sendPoint(11);

                // total_len is set from the duration on READY and cleared by closeLink and
                // onNewIntent, so the picker opens only for a prepared video.
                if (total_len != 0) {
                    control_progress_bar2.setVisibility(View.VISIBLE);
                    subtitleSetting();
                }

                break;
            case R.id.tv_more_info:
                // Dropping the ellipsis and single-line mode lets the description show in full,
                // and the more link is hidden.
                tv_movie_info5.setEllipsize(null);
                tv_movie_info5.setSingleLine(false);
                tv_more_info.setVisibility(View.GONE);
                PointEvent.movie_play_cl(movie_id, title, mSource, 17, "", "", 1, 0, "", "");
                break;
            case R.id.iv_banner_close:
                // Closing the banner restarts the 15-minute thumbnail timer.
                iv_banner_close.setVisibility(View.GONE);
                startTimer();
                break;
            case R.id.tv_server1:
                // Each server tab highlights itself and logs the click; when its source is already
                // the current one nothing else happens, otherwise closeLink stops the current
                // playback first.
                setServerLink(1);
                PointEvent.movie_play_cl(movie_id, title, mSource, 26, "", "", 1, 0);
                if (localParsingmSource == 1) return;
                closeLink(1);
                // Tab 1 restarts from scratch through loadData, so a detail request follows and
                // startParsing runs with playingType 0.
                playingType = 0;
                playUrlType = 0;
                process = 2;

                localParsingIsOpen = true;
                loadData(movie_id);
                break;
            case R.id.tv_server2:
                setServerLink(2);
                PointEvent.movie_play_cl(movie_id, title, mSource, 27, "", "", 1, 0);
                if (localParsingmSource == 5) return;
                closeLink(2);
                // Tab 2 runs the mflx analyser with isLocalParsing false, so a missing mflx_url
                // with order "1" ends in localParsing1, which then does nothing.
                clickLocalParsing2(false, movie_id);
                break;
            case R.id.tv_server3:
                setServerLink(3);
                PointEvent.movie_play_cl(movie_id, title, mSource, 28, "", "", 1, 0);
                // localParsingmSource 4 and 2 are both parts of the page route, so tab 3 counts as
                // current for either.
                if (localParsingmSource == 4 || localParsingmSource == 2) return;
                closeLink(3);
                clickLocalParsing(movieHomeBean, movie_id);
                break;
            case R.id.tv_server4:
                setServerLink(4);
                PointEvent.movie_play_cl(movie_id, title, mSource, 29, "", "", 1, 0);
                // Tab 4 leaves the player stopped with the retry button and opens afd_link in the
                // web activity when there is one.
                closeLink(4);
                localParsingIsOpen = true;
                btn_retry.setVisibility(View.VISIBLE);
                control_progress_bar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(afd_link)) {
                    localParsingmSource = 6;
                    UIHelper.gotWebViewActivity(this, afd_link, title);
                }
                break;
        }
    }

    /**
     * Stops the current source before another starts: the player is released, the mflx analyser
     * closed and localParsingIsOpen cleared so late page-parse results are ignored. The UI returns
     * to loading, and total_len 0 disables the subtitle button until the next READY.
     */
    private void closeLink(int i) {
        releasePlayer();
        MovieAnalysisUtils2.getInstance().close();

        localParsingIsOpen = false;
        btn_retry.setVisibility(View.GONE);
        player_mask.setVisibility(View.VISIBLE);
        tv_subtitle.setText("");
        control_progress_bar.setVisibility(View.VISIBLE);
        tv_progress_message.setText(getString(R.string.getting_playback_info));
        total_len = 0;
    }

    /**
     * Saves the seek-bar position in milliseconds into the history entry, if one exists, so the
     * next source can resume there; then paints tab i white with black text and the other three in
     * down_title_color. Values outside 1 to 4 only save the position.
     */
    private void setServerLink(int i) {
        if (progressSeekBar.getProgress() > 0) {
            MovieHistoryBean movieHistoryBean_o = MovieUtils.getInstance().getOneHistoryData(movie_id);
            if (movieHistoryBean_o != null) {
                movieHistoryBean_o.playProgress = progressSeekBar.getProgress();
                MovieUtils.getInstance().saveHistoryData(movieHistoryBean_o);
            }
        }
        if (i == 1) {
            tv_server1.setTextColor(getResources().getColor(R.color.black));
            tv_server2.setTextColor(getResources().getColor(R.color.white));
            tv_server3.setTextColor(getResources().getColor(R.color.white));
            tv_server4.setTextColor(getResources().getColor(R.color.white));
            tv_server1.setBackgroundColor(getResources().getColor(R.color.white));
            tv_server2.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server3.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server4.setBackgroundColor(getResources().getColor(R.color.down_title_color));
        }
        if (i == 2) {
            tv_server1.setTextColor(getResources().getColor(R.color.white));
            tv_server2.setTextColor(getResources().getColor(R.color.black));
            tv_server3.setTextColor(getResources().getColor(R.color.white));
            tv_server4.setTextColor(getResources().getColor(R.color.white));
            tv_server1.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server2.setBackgroundColor(getResources().getColor(R.color.white));
            tv_server3.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server4.setBackgroundColor(getResources().getColor(R.color.down_title_color));
        }
        if (i == 3) {
            tv_server1.setTextColor(getResources().getColor(R.color.white));
            tv_server2.setTextColor(getResources().getColor(R.color.white));
            tv_server3.setTextColor(getResources().getColor(R.color.black));
            tv_server4.setTextColor(getResources().getColor(R.color.white));
            tv_server1.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server2.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server3.setBackgroundColor(getResources().getColor(R.color.white));
            tv_server4.setBackgroundColor(getResources().getColor(R.color.down_title_color));
        }
        if (i == 4) {
            tv_server1.setTextColor(getResources().getColor(R.color.white));
            tv_server2.setTextColor(getResources().getColor(R.color.white));
            tv_server3.setTextColor(getResources().getColor(R.color.white));
            tv_server4.setTextColor(getResources().getColor(R.color.black));
            tv_server1.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server2.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server3.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server4.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Locked mode: the lock icon toggles on its own, and showing it restarts the auto-hide.
     */
    private void shwoScreenControl() {
        if (ivScreenLock.getVisibility() == View.VISIBLE) {
            ivScreenLock.setVisibility(View.GONE);
        } else {
            ivScreenLock.setVisibility(View.VISIBLE);
            controllerTimer();
        }
    }

    /**
     * Toggles the control bar; the lock icon follows it only in landscape, and showing restarts
     * the auto-hide.
     */
    private void shwoControl() {
        if (rl_control.getVisibility() == View.VISIBLE) {
            rl_control.setVisibility(View.GONE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ivScreenLock.setVisibility(View.GONE);
            }
        } else {
            rl_control.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ivScreenLock.setVisibility(View.VISIBLE);
            }
            controllerTimer();
        }
    }

    /**
     * Builds cast metadata from the playing link, title and cover; null when no link or detail
     * exists or the builder throws.
     */
    private MediaData createSampleMediaData() {
        try {
            if (movieHomeBean != null && movieHomeBean.data != null && !TextUtils.isEmpty(nowPlayingUrl)) {
                return new MediaData.Builder(nowPlayingUrl)
                        .setStreamType(1)
                        .setContentType("videos/*")
                        .setMediaType(1)
                        .setTitle(movieHomeBean.data.title)
                        .addPhotoUrl(movieHomeBean.data.cover)
                        .build();
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Pop up to select subtitles
     */
    private void subtitleSetting() {
        if (SubittleInfoBean != null) {
            if (SubittleInfoBean.data.subtitle != null) {
                if (SubittleInfoBean.data.subtitle.size() > 0) {
                    control_progress_bar2.setVisibility(View.GONE);
                    // The dialog gets 2 for landscape and 1 for portrait, together with the player
                    // container height.
                    int call = getResources().getConfiguration().orientation;

                    call = (call == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1;
                    ViewGroup.LayoutParams layoutParams = rl_playerview_container.getLayoutParams();
                    // A picker that is already showing is not opened a second time.
                    if (movieSubtitleDialog != null && movieSubtitleDialog.isShowing()) {
                        return;
                    }
                    movieSubtitleDialog = new MovieSubtitleDialog(this, cc_switch, movie_id, title, call,
                            SubittleInfoBean.data.subtitle, layoutParams.height,
                            new MovieSubtitleDialog.OnCallBack() {
                                // Switching language clears the cues and loads the new file;
                                // loadSubtitleStatus stays false until the new cues are prepared,
                                // so the dismiss handler skips its report meanwhile.
                                @Override
                                public void onSure(MovieSubittleInfoBean.MovieSubittleInfoBean2 data) {
                                    if (data != null) {
                                        cc_lang = data.l_short;
                                        mSubtitles.clear();
                                        //switch subtitle language
                                        getSubtitleData(data, false);
                                        loadSubtitleStatus = false;
                                        movieSubtitleDialog.dismiss();
                                    }

                                }

                                @Override
                                public void onSelect(boolean status) {
                                    cc_switch = status;
                                    if (status) {
                                        tv_subtitle.setVisibility(View.VISIBLE);
                                        PointEvent.lyric_setcl(6, movie_id, title, "", "", 1);
                                    } else {
                                        tv_subtitle.setVisibility(View.GONE);
                                        PointEvent.lyric_setcl(5, movie_id, title, "", "", 1);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling restores keep-screen-on and, in landscape, the
                                    // immersive mode the dialog may have broken.
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    Configuration mConfiguration = getResources().getConfiguration();
                                    if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        goneSystemUi();
                                    }
                                }
                            });
                    movieSubtitleDialog.show();
                    // The picker time is the player position plus the subtitle offset, and it is
                    // taken only once a video is prepared.
                    long total = 0;
                    if (player != null && total_len != 0) {
                        total = player.getCurrentPosition() + currentTime;
                    }
                    movieSubtitleDialog.setSubtitleData(mSubtitles, total);
                    movieSubtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            Configuration mConfiguration = getResources().getConfiguration();
                            if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                goneSystemUi();
                            }
                        }
                    });
                    movieSubtitleDialog.setSrtViewDraggable(new SrtView.OnPlayClickListener() {
                        // time is the cue the user dragged to, or -100 for none. The offset
                        // becomes cue time minus position: a cue at 65000 ms chosen at 60000 ms
                        // gives 5000, shown as 5.0s with the advanced text. Playback resumes
                        // afterwards unless the user had paused it.
                        @Override
                        public boolean onPlayClick(long time) {
                            if (player == null) {
                                return false;
                            }
                            if (time != -100) {
                                currentTime = time - player.getContentPosition();
                                mSubtitleEngine.setCurrentTime(currentTime);
                                if (currentTime > 0) {
                                    ToastAUtil.showToast(getApplicationContext(), getString(R.string.total_advanced, String.format("%.1f", Math.abs((double) currentTime / 1000)) + "s"));
                                } else {
                                    ToastAUtil.showToast(getApplicationContext(), getString(R.string.total_delayed, String.format("%.1f", Math.abs((double) currentTime / 1000)) + "s"));
                                }
                            }
                            if (!isPlaying() && click_playing_Type != 1) {
                                onVideoPlayStart();
                                handler.post(runnable);
                            }
                            return true;
                        }

                        @Override
                        public void onPause() {
                            if (player == null) {
                                return;
                            }
                            onVideoPlayPause();
                            handler.removeCallbacks(runnable);
                        }
                    });
                    // Forward moves the offset 500 ms down and delay 500 ms up; the toast shows
                    // the difference from the server offset. With a server offset of 2000 and an
                    // offset of 2000, one forward step gives 1500 and shows 0.5s with the delayed
                    // text.
                    movieSubtitleDialog.setFrowardTime(view -> {
                        currentTime -= 500;
                        mSubtitleEngine.setCurrentTime(currentTime);
                        long total_time = currentTime - SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
                        String format = String.format("%.1f", Math.abs((double) total_time / 1000));
                        if (total_time > 0)
                            ToastAUtil.showToast(getApplicationContext(), getString(R.string.delayed_total_advanced, format + "s"));
                        else
                            ToastAUtil.showToast(getApplicationContext(), getString(R.string.delayed_total_delayed, format + "s"));
                    });
                    movieSubtitleDialog.setDelayTime(view -> {
                        currentTime += 500;
                        mSubtitleEngine.setCurrentTime(currentTime);
                        long total_time = currentTime - SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
                        String format = String.format("%.1f", Math.abs((double) total_time / 1000));
                        if (total_time > 0)
                            ToastAUtil.showToast(getApplicationContext(), getString(R.string.advanced_total_advanced, format + "s"));
                        else
                            ToastAUtil.showToast(getApplicationContext(), getString(R.string.advanced_total_delayed, format + "s"));
                    });
                    // Reset returns to the server offset and zeroes the stored user offset.
                    movieSubtitleDialog.setResetTime(view -> {
                        currentTime = SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
                        mSubtitleEngine.setCurrentTime(currentTime);
                        SharedPreferencesUtil.setLong(getApplicationContext(), MOVIE_SUBTITLE, 0);
                        ToastUtil.showLongToast(getString(R.string.back_to_original));
                    });
                    // The source is mapped to 4 for mflx, 6 for API links of mflx type, 5 for
                    // other API links and 3 for the rest. With cues loaded, the user offset
                    // (current minus server) is reported as 3 for none, 1 for positive and 2 for
                    // negative, and stored: server 2000 and current 3000 store 1000, which
                    // getSubtitleData later adds back to reach 3000.
                    movieSubtitleDialog.setOnDismissListener((dialog) -> {
                        int reportSubsrc = 5;
                        if (localParsingmSource == 5) {
                            reportSubsrc = 4;
                        } else if (localParsingmSource == 1) {
                            reportSubsrc = playUrlType == 7 || playUrlType == 8 ? 6 : 5;
                        } else {
                            reportSubsrc = 3;
                        }

                        if (loadSubtitleStatus) {
                            long total_time = currentTime - SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
                            String format = String.format("%.1f", Math.abs((double) total_time / 1000));
                            if (total_time == 0)
                                PointEvent.lyric_settime(title, 1, movie_id, format, "3", reportSubsrc + "", cc_lang);
                            else if (total_time > 0)
                                PointEvent.lyric_settime(title, 1, movie_id, format, "1", reportSubsrc + "", cc_lang);
                            else
                                PointEvent.lyric_settime(title, 1, movie_id, format, "2", reportSubsrc + "", cc_lang);
                            SharedPreferencesUtil.setLong(getApplicationContext(), MOVIE_SUBTITLE, total_time);
                        }

                    });
                    movieSubtitleDialog.setReportSubError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same source mapping as on dismiss; the feedback call sends type 5
                            // with movie, source and language, and the picker closes.
                            int track = 0;
                            if (localParsingmSource == 5) {
                                track = 4;
                            } else if (localParsingmSource == 1) {
                                track = (playUrlType == 7 || playUrlType == 8) ? 6 : 5;
                            } else {
                                track = 3;
                            }
                            ApiListener apiListener = new ApiListener() {
                                @Override
                                public void onSuccess(int status, String value) {
                                    Log.d(TAG, "onSuccess: " + value);
                                    ToastUtil.showLongToast(getString(R.string.subtitle_flagged));
                                }

                                @Override
                                public void onFailed(int status, String value) {

                                }
                            };

                            AppNetApi.commit_user_feedback_new(5, movie_id, track, cc_lang, apiListener);

                            movieSubtitleDialog.dismiss();
                        }
                    });
                } else {
                    loadSubTitleInfo(true);
                }
            } else {
                loadSubTitleInfo(true);
            }
        } else {
            loadSubTitleInfo(true);
        }
    }

    /**
     * Files are cached as movie.<id>.<lang>.srt in the subtitle folder. A cached file starts with
     * the stored user plus server offsets; otherwise the zip is downloaded under the same name
     * ending in .zip and unpacked into the folder, and the server offset comes from the language
     * entry.
     */
    private void getSubtitleData(MovieSubittleInfoBean.MovieSubittleInfoBean2 data, boolean isShowDialog) {
        subtitlePath = Config.getMovieSubtitlePath() + File.separator + "movie." + movie_id + "." + data.lang + ".srt";
        MOVIE_SUBTITLE = movie_id + data.lang;
        File file = new File(Config.getMovieSubtitlePath() + File.separator + "movie." + movie_id + "." + data.lang + ".srt");
        if (file.exists()) {
            currentTime = SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE, 0)
                    + SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
            setSubtitle(isShowDialog);
        } else {
            // setSubtitle reads the .srt path built above, which the unpacked archive has to
            // provide.
            AppNetApi.downloadFile(data.sub, Config.getMovieSubtitlePath() + File.separator + "movie." + movie_id + "." + data.lang + ".zip", new ApiDownloadFileListener() {
                @Override
                public void onSuccess(File file) {
                    try {
                        FileUtils.unZipInSdCard(file.getAbsolutePath(), Config.getMovieSubtitlePath(), true);
                        // s is 0 for mflx playback (source 5, or API links of type 7 or 8) and 1
                        // otherwise; it picks the mflx or m123 timing. Forward values count
                        // positive and delay values negative, so an m123_delay of 1.5 gives -1.5.
                        int s = localParsingmSource == 5 ? 0 : (localParsingmSource == 1 ? (playUrlType == 7 || playUrlType == 8 ? 0 : 1) : 1);
                        double total_time = 0;
                        if (s == 0) {
                            //mflx
                            if (data.mflx_forward > 0) {
                                total_time = data.mflx_forward;
                            } else if (data.mflx_delay > 0) {
                                total_time = 0 - data.mflx_delay;
                            }
                        } else {
                            //mov123
                            if (data.m123_forward > 0) {
                                total_time = data.m123_forward;
                            } else if (data.m123_delay > 0) {
                                total_time = 0 - data.m123_delay;
                            }
                        }

                        // Seconds become milliseconds: -1.5 gives -1500, saved as the server
                        // offset for the next load from cache.
                        currentTime = (long) (total_time * 1000);
                        SharedPreferencesUtil.setLong(getApplicationContext(), MOVIE_SUBTITLE + "server", currentTime);
                        setSubtitle(isShowDialog);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println();
                }

                @Override
                public void onFailed(String value) {
                    // A failed download only hides the spinner; no cues are loaded.
                    if (control_progress_bar2 != null) {
                        control_progress_bar2.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Binds the engine to the current player and the file. When the cues are ready the engine
     * starts, the cue list is copied for the picker and the offset is applied; shown lines follow
     * the change listener while cc_switch is on, and isShowDialog opens the picker afterwards.
     */
    private void setSubtitle(boolean isShowDialog) {
        mSubtitleEngine.bindToMediaPlayer(player);
        mSubtitleEngine.setSubtitlePath(subtitlePath);
        mSubtitleEngine.setOnSubtitlePreparedListener(new SubtitleEngine.OnSubtitlePreparedListener() {
            @Override
            public void onSubtitlePrepared(final @Nullable List<Subtitle> subtitles) {
                mSubtitleEngine.start();

                mSubtitles.clear();
                mSubtitles.addAll(subtitles);
                loadSubtitleStatus = true;
                if (movieSubtitleDialog != null) {
                    long total = 0;
                    if (player != null && total_len != 0) {
                        total = player.getCurrentPosition() + currentTime;
                    }
                    movieSubtitleDialog.setSubtitleData(mSubtitles, total);
                }
                mSubtitleEngine.setCurrentTime(currentTime);
            }
        });

        mSubtitleEngine.setOnSubtitleChangeListener(new SubtitleEngine.OnSubtitleChangeListener() {
            @Override
            public void onSubtitleChanged(@Nullable Subtitle subtitle) {
                // With cc_switch off the text is not updated, and onSelect has hidden the view.
                if (cc_switch) {
                    if (subtitle != null) {
                        tv_subtitle.setText(subtitle.content);
                    } else {
                        tv_subtitle.setText("");
                    }
                }
                System.out.println();
            }
        });


        if (isShowDialog) {
            subtitleSetting();
        }
    }


    /**
     * Pausing also stops the 300 ms subtitle-time runnable and swaps the icon; starting reposts
     * the runnable.
     */
    public void onVideoPlayPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white));
            handler.removeCallbacks(runnable);
        }
    }

    public void onVideoPlayStart() {
        if (player != null) {
            player.setPlayWhenReady(true);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white));
            handler.post(runnable);
        }
    }

    /**
     * Playing means ready and meant to play; a buffering player or a paused ready player both
     * count as not playing.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    /**
     * 返回当前窗口的width
     */
    private int getMyWindowWidth() {
        return DevicesUtils.getScreenWidth(this);
    }

    private int getMyWindowHeight() {
        return DevicesUtils.getScreenHeight(this);
    }

    /**
     * The listener is removed before stop, so the teardown does not reach onPlayerStateChanged or
     * onPlayerError.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }

    }

    private void goShare() {
        sendPoint(8);
        ShareUtils.shareAllNewVideo(this, "movie", movie_id, title, 3);
    }

    /**
     * Subscribes to the favourites topic until a subscription has succeeded once. The favourite
     * state read back after saveFavoriteData decides the event (7, with the download red-dot flag
     * and the bus message, or 9) and the button state.
     */
    private void saveFav() {

        if (!(boolean) SPUtil.getData(UiUtils.getContext(), "D_MU_SUCCESS_TOPIC", false)) {
            subscription_theme("behavm_favm");
        }

        if (movieHomeBean != null && movieHomeBean.data != null) {

            MovieFavoriteBean movieFavoriteBean = new MovieFavoriteBean();
            movieFavoriteBean.movieId = movie_id;
            movieFavoriteBean.postUrl = movieHomeBean.data.cover;
            movieFavoriteBean.title = movieHomeBean.data.title;
            movieFavoriteBean.videofrom = 0;
            MovieUtils.getInstance().saveFavoriteData(movieFavoriteBean);
            boolean is_Select = MovieUtils.getInstance().isSaveFavorite(movieFavoriteBean.movieId);
            if (is_Select) {
                sendPoint(7);
                SharedPreferencesUtil.setBoolean(MoviePlayerActivity2.this, "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            } else {
                sendPoint(9);
            }
            ib_save_favorite.setSelected(is_Select);
        }
    }


    /**
     * Returns early for an empty topic; the success flag is saved when the subscription task
     * succeeds.
     */
    private void subscription_theme(String topic) {
        if (topic != null && topic.isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    SPUtil.saveData(UiUtils.getContext(), "D_MU_SUCCESS_TOPIC", true);
                }
                Log.d("subscription_theme", "D_MU_SUCCESS_TOPIC");
            }
        });
    }

    /**
     * Requests storage permissions and then queues the download; colons in the file name become
     * spaces, so "A: B" is saved as "A  B" while the title keeps the colon.
     */
    private void goDownload() {
        sendPoint(6);
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                if (movieHomeBean != null) {
                    DownMovieBean downMovieBean = new DownMovieBean();

                    downMovieBean.setMovie_id(movie_id);
                    downMovieBean.videofrom = 0;
                    downMovieBean.setVideoType("mp4");
                    downMovieBean.downPosterUrl = movieHomeBean.data.cover;
                    String title = movieHomeBean.data.title;
                    if (title.contains(":")) {
                        title = title.replace(":", " ");
                    }
                    downMovieBean.setFileName(title);
                    downMovieBean.setTitle(movieHomeBean.data.title);

                    MovieUtils.getInstance().addMovieData(downMovieBean, MoviePlayerActivity2.this);
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
    }

    /**
     * Every link is started here: the old player is released and a new one made, cache_len starts
     * timing, and if_success 3 marks preparing until the first READY. An empty mID, as the error
     * ladders pass, clears mlink so movieLinkShare neither seeks nor reports that link.
     */
    private void initPlayer(String nowPlayingUrl, String mID) {
        releasePlayer();
        initExoPlayer();
        tv_progress_message.setText(getString(R.string.preparing_to_play));

        cache_len = new Date().getTime();
        if_success = 3;
        // A finishing activity stops before prepare.
        if (isFinishing()) return;

        mdatabean.mID = mID;
        if (TextUtils.isEmpty(mID)) {
            mdatabean.mlink = "";
        } else {
            mdatabean.mlink = nowPlayingUrl;
        }

        this.nowPlayingUrl = nowPlayingUrl;

        // With no override extension the type is inferred from the link itself.
        MediaSource mediaSource = buildMediaSource(nowPlayingUrl, null);
        player.prepare(mediaSource);
    }


    /**
     * Starts the loop that triggers progress updates.
     */
    protected void startProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = getProgressReactor();

    }

    /**
     * Stops the loop that triggers progress updates.
     */
    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = null;
    }

    /**
     * Returns the reactor subscribed to the progress updating loop.
     * <p>
     * Controls should update themself in {@link #triggerProgressUpdate()}.
     *
     * @return a reactor in charge of update the current progress state.
     */
    private Disposable getProgressReactor() {
        // Ticks every PROGRESS_LOOP_INTERVAL ms and is observed on the main thread because
        // triggerProgressUpdate touches views; the filter drops ticks once the loop is no longer
        // running.
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Long tick) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                triggerProgressUpdate();
                            }
                        });

    }

    /**
     * The seek bar works in milliseconds: max is the duration and the secondary bar the buffered
     * share, so 7200000 ms with 25% buffered gives 1800000.
     */
    private void triggerProgressUpdate() {
        if (player != null) {
            int bufferedPercent = player.getBufferedPercentage();
            long currentProgress = player.getContentPosition();
            long duration = player.getDuration();
            int seconds = (int) (currentProgress / 1000);
            String progress = Localization.getDurationString(seconds);
            progressCurrentTime.setText(progress);
            progressSeekBar.setMax((int) (duration));
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (bufferedPercent / (float) 100)));

            progressSeekBar.setProgress((int) (currentProgress));
        }
    }

    /**
     * True if the progress reactor is set and not disposed, false otherwise.
     */
    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    /**
     * Returns a media source for the given URI, chosen by its inferred content type.
     *
     * @param uri               The URI to play.
     * @param overrideExtension Extension used to infer the type instead of the URI, may be empty.
     * @return The new media source.
     */
    public MediaSource buildMediaSource(String uri, @Nullable String overrideExtension) {
        // The type follows the extension: .m3u8 selects HLS, .mpd DASH, .ism SmoothStreaming, and
        // anything else, local files included, the extractor source.
        Uri mediaUri = Uri.parse(uri);
        int type;
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(mediaUri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The HTTP factory allows 8000 ms to connect and 8000 ms to read and follows redirects
        // between http and https; DefaultDataSourceFactory wraps it so file and content URIs open
        // as well.
        DefaultHttpDataSourceFactory manifestDataSourceFactory =
                new DefaultHttpDataSourceFactory("ExoCastDemoPlayer", bandwidthMeter, 8000,
                        8000, true);
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter,manifestDataSourceFactory);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), manifestDataSourceFactory)
                        .createMediaSource(mediaUri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_DASH...");
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), manifestDataSourceFactory)
                        .createMediaSource(mediaUri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_SS...");
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(mediaUri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_HLS...");
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(mediaUri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_OTHER...");
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        WeakReference<MediaSource> weakRef = new WeakReference<>(mediaSource);
        return weakRef.get();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the spinner and stops the subtitle-time runnable; ended stops the
        // progress loop.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                control_progress_bar.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.VISIBLE);
                System.out.println();
                handler.removeCallbacks(runnable);
                break;
            case Player.STATE_ENDED:
                stopProgressLoop();
                System.out.println();

                break;
            case Player.STATE_IDLE:
                System.out.println();
                break;
            // READY can come again after buffering or a seek. if_success 3 turns into 1 on the
            // first one, with cache_len becoming the seconds from initPlayer to here, and
            // total_len holds the duration in seconds, which enables the subtitle button.
            case Player.STATE_READY:
                player_mask.setVisibility(View.GONE);
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                tv_progress_message.setVisibility(View.GONE);
                startProgressLoop();
                if (player != null) {
                    long durationSecs = player.getDuration() / 1000;
                    long positionSecs = player.getContentPosition() / 1000;
                    String progress = Localization.getDurationString(durationSecs);
                    end_time.setText(progress);
                    movieLinkShare(mdatabean);
                    handler.post(runnable);
                    if (if_success == 3) {
                        if_success = 1;
                        cache_len = (new Date().getTime() - cache_len) / 1000;
                    }
                    total_len = durationSecs;
                }
                break;
            default:

                break;
        }
    }

    /**
     * Runs when the link and id are set and the link differs from upLoadMovieUrl; it then stores
     * the link for the current playUrlType, which for links started by playMovie or the mflx
     * analyser is the playing link, so later READY events skip it. It seeks to the saved progress,
     * shows the controls, loads subtitles quietly and reports success.
     */
    private void movieLinkShare(mDataBean mdatabean) {
        if (!TextUtils.isEmpty(mdatabean.mlink) && !TextUtils.equals(upLoadMovieUrl, mdatabean.mlink) && !TextUtils.isEmpty(mdatabean.mID)) {
            //把播放进度重新设置
            MovieHistoryBean movieHistoryBean_o = MovieUtils.getInstance().getOneHistoryData(mdatabean.mID);
            // Saved progress is a seek-bar value, which is the position in milliseconds.
            if (movieHistoryBean_o != null && movieHistoryBean_o.playProgress > 0 && player != null) {
                player.seekTo(movieHistoryBean_o.playProgress);
            }
            shwoControl();
            String url = "";
            String quality = "";
            int play_type = 0;
            // play_type 1 marks a primary link and 2 a _2 link; mflx links keep 0.
            if (playUrlType == 3) {
                url = nowPlay1080p;
                quality = "1080p";
                play_type = 1;
            } else if (playUrlType == 4) {
                url = nowPlay1080p_2;
                quality = "1080p";
                play_type = 2;
            } else if (playUrlType == 1) {
                url = nowPlay720p;
                quality = "720p";
                play_type = 1;
            } else if (playUrlType == 6) {
                url = nowPlay720p_2;
                quality = "720p";
                play_type = 2;
            } else if (playUrlType == 2) {
                url = nowPlay360p;
                quality = "360p";
                play_type = 1;
            } else if (playUrlType == 5) {
                url = nowPlay360p_2;
                quality = "360p";
                play_type = 2;
            } else if (playUrlType == 7) {
                url = nowPlaymflx;
                quality = "mflx_fast";
            } else if (playUrlType == 8) {
                url = nowPlaymflx;
                quality = "mflx_vid";
            }
            upLoadMovieUrl = url;
            Log.d("play_finished_d", "success");
            loadSubTitleInfo(false);
            PointEvent.youngtunes_play_finished(mdatabean.mID, page_type + "", "3", "success", localParsingmSource + "", "", play_type, quality, "", process, page_load);
            // Direct API links are not shared back, and neither is a link that is not playing.
            if (localParsingmSource == 1) return;
            if (!isPlaying()) return;
            Log.d("movieLinkShare", "playUrlType=" + playUrlType + "---movie_fbl=" + url);
            ApiListener apiListener = new ApiListener() {
                @Override
                public void onSuccess(int status, String value) {
                    Log.d("movieLinkShare", "success");
                    System.out.println();
                }

                @Override
                public void onFailed(int status, String value) {
                    Log.d("movieLinkShare", value);
                    System.out.println();
                }
            };
            AppNetApi.movie_link_share(mdatabean.mlink, mdatabean.mID, quality, apiListener);
        }
    }

    /**
     * Moves to the next link of the ladder chosen by playingType and reports the failed quality.
     * playingType 1 steps 1080p, 720p, 360p, mflx, mflx_vid; any other playUrlType reruns the
     * chain, through localParsing1 for the mflx source or startParsing otherwise, which now goes
     * to the parsers since playingType is not 0.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String message = error.toString();
        String url = nowPlayingUrl;
        int playtype = 0;
        String quality = "";
        if (playingType == 1) {
            if (playUrlType == 3) {
                playUrlType = 1;
                quality = "1080p";
                playtype = 1;
                initPlayer(nowPlay720p, "");
            } else if (playUrlType == 1) {
                playUrlType = 2;
                quality = "720p";
                playtype = 1;
                initPlayer(nowPlay360p, "");
            } else if (playUrlType == 2 && !TextUtils.isEmpty(nowPlaymflx)) {
                playUrlType = 7;
                quality = "360p";
                playtype = 1;
                initPlayer(nowPlaymflx, "");
            } else if (playUrlType == 7 && !TextUtils.isEmpty(movieHomeBean.data.mflx_vid)
                    && !TextUtils.equals(nowPlayingUrl, movieHomeBean.data.mflx_vid)) {
                playUrlType = 8;
                quality = "mflx_fast";
                playtype = 1;
                initPlayer(movieHomeBean.data.mflx_vid, "");
            } else {
                //其他链接切换
                if (localParsingmSource == 5) {
                    PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", error.getMessage(), "5", "", 1, "mflx_vid", "", process, page_load, url);
                    localParsing1(true, movie_id);
                } else {
                    PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", error.getMessage(), "1", "", 1, "mflx_vid", "", process, page_load, url);
                    startParsing(true, movie_id);
                }
                return;
            }
            // A missing local file (ENOENT) is not reported.
            if (!message.contains("open failed: ENOENT")) {
                PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", error.getMessage(), "1", "", playtype, quality, "", process, page_load, url);
            }
        } else if (playingType == 2) {
            // Each quality tries its _2 twin before dropping a level, 3 then 4, 1, 6, 2, 5; after
            // that the page goes to cloud parsing.
            String quality_1 = "";
            int type_1 = 2;
            if (playUrlType == 3) {
                //1080p -> 1080p #2
                quality_1 = "1080p";
                playUrlType = 4;
                type_1 = 1;
                initPlayer(nowPlay1080p_2, "");
            } else if (playUrlType == 4) {
                //1080p #2 -> 720p
                quality_1 = "1080p";
                playUrlType = 1;
                type_1 = 2;
                initPlayer(nowPlay720p, "");
            } else if (playUrlType == 1) {
                //720p -> 720p #2
                quality_1 = "720p";
                playUrlType = 6;
                type_1 = 1;
                initPlayer(nowPlay720p_2, "");
            } else if (playUrlType == 6) {
                //720p #2 -> 360p
                quality_1 = "720p";
                playUrlType = 2;
                type_1 = 2;
                initPlayer(nowPlay360p, "");
            } else if (playUrlType == 2) {
                //360p -> 360p #2
                quality_1 = "360p";
                playUrlType = 5;
                type_1 = 1;
                initPlayer(nowPlay360p_2, "");
            } else {
                //all links failed -> cloud parsing
                PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", error.getMessage(), "4", "", 2, "360p", "", process, page_load, url);
                cloudParsing(movieHomeBean, movie_id);
                return;
            }
            Log.d("onPlayerError", message + "222" + "playUrlType=" + playUrlType);
            PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", error.getMessage(), "4", "", type_1, quality_1, "", process, page_load, url);
        } else if (playingType == 3) {
            // Same ladder for cloud-parsed links; at its end order "2" still has mflx to try,
            // otherwise if_success 4 records the web fallback.
            String quality_2 = "";
            int type_2 = 2;
            if (playUrlType == 3) {
                //1080p -> 1080p #2
                quality_2 = "1080p";
                playUrlType = 4;
                type_2 = 1;
                initPlayer(nowPlay1080p_2, "");
            } else if (playUrlType == 4) {
                //1080p #2 -> 720p
                quality_2 = "1080p";
                playUrlType = 1;
                type_2 = 2;
                initPlayer(nowPlay720p, "");
            } else if (playUrlType == 1) {
                //720p -> 720p #2
                quality_2 = "720p";
                playUrlType = 6;
                type_2 = 1;
                initPlayer(nowPlay720p_2, "");
            } else if (playUrlType == 6) {
                //720p #2 -> 360p
                quality_2 = "720p";
                playUrlType = 2;
                type_2 = 2;
                initPlayer(nowPlay360p, "");
            } else if (playUrlType == 2) {
                //360p -> 360p #2
                quality_2 = "360p";
                playUrlType = 5;
                type_2 = 1;
                initPlayer(nowPlay360p_2, "");
            } else {
                PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", "end_onFailed_no_url", localParsingmSource + "", "", 2, "360p", "", process, page_load, url);
                if (split[0].equals("2")) {
                    localParsing2(true, movie_id);
                } else {
                    if_success = 4;
                    startWebviewPlayer();
                }
                return;
            }
            Log.d("onPlayerError", message + "333" + "playUrlType=" + playUrlType);
            PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", error.getMessage(), "2", "", type_2, quality_2, "", process, page_load, url);
        }
        System.out.println();
    }

    /**
     * Picks the first web link in the order afd_link, HLS, Uptobox, Hydrax and opens it in the web
     * activity; localParsingmSource 6 makes the web page the current source.
     */
    private void openHtmlPlayer() {
        setServerLink(4);
        localParsingmSource = 6;
        String afd_link = "";
        int type = 0;
        String play_link_Type = "";
        if (!TextUtils.isEmpty(this.afd_link)) {//Afd_link
            afd_link = this.afd_link;
            play_link_Type = "Afda";
            type = 5;
        } else if (!TextUtils.isEmpty(nowPlayHLS)) {
            afd_link = nowPlayHLS;
            play_link_Type = "HLS";
            type = 1;
        } else if (!TextUtils.isEmpty(nowPlayUptobox)) {
            afd_link = nowPlayUptobox;
            play_link_Type = "Uptobox";
            type = 4;
        } else if (!TextUtils.isEmpty(nowPlayHydrax)) {
            afd_link = nowPlayHydrax;
            play_link_Type = "Hydrex";
            type = 2;
        }

        UIHelper.gotWebViewActivity(this, afd_link, title);
        PointEvent.youngtunes_play_finished(movie_id, page_type + "", "3", "", "6", "", 0, play_link_Type, "", process, page_load);
    }

    /**
     * While dragging, only the time label follows the thumb; the seek happens on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int seconds = progress / 1000;
            String progressTime = Localization.getDurationString(seconds);
            progressCurrentTime.setText(progressTime);
        }
    }

    /**
     * The release seeks the player and moves the subtitle picker to the same time.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
        if (movieSubtitleDialog != null) {
            movieSubtitleDialog.setUpdateTime(seekBar.getProgress());
        }
    }

    /**
     * 隐藏状态栏
     */
    public void goneSystemUi() {
        // From KitKat on, the navigation and status bars are hidden in sticky immersive mode, and
        // the window is also set full screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void visibleSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Clears the hide-navigation and immersive flags but keeps SYSTEM_UI_FLAG_FULLSCREEN.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while locked and the lock icon is shown so the user can unlock.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //锁屏时拦截返回键
            if (isScreenLockStatus) {
                if (ivScreenLock != null) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }
                return true;
            }
            //activity 继续执行默认操作
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // leftmargin and topmargn place the thumbnail ad: 250 and 100 in landscape, 100 and 70
            // in portrait.
            leftmargin = 250;
            topmargn = 100;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.i("qwe", "-------------横屏-------------");
                ivScreenLock.setVisibility(View.VISIBLE);

                tv_title2.setVisibility(View.VISIBLE);
                ly_screen_da.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                iv_back2.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rl_playerview_container.setLayoutParams(params);

                view_progress_bar.setLayoutParams(rlParamsLand_view_progress_bar);
                ViewGroup.LayoutParams params_banner = rl_banner_all.getLayoutParams();
                // The banner takes half the screen width and the native ad half plus 50 pixels at
                // 5:3: a width of 2000 gives a 1000 banner and a 1050 by 630 native box.
                int w = getMyWindowWidth() / 2;
                params_banner.width = w;
                rl_banner_all.setLayoutParams(params_banner);
                rl_banner_all.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params_native = rl_native_all.getLayoutParams();
                int w2 = getMyWindowWidth() / 2 + 50;
                params_native.width = w2;
                params_native.height = w2 * 3 / 5;
                rl_native_all.setLayoutParams(params_native);

                tv_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                goneSystemUi();
            } else {
                leftmargin = 100;
                topmargn = 70;
                Log.i("qwe", "-------------竖屏-------------");

                // Portrait drops the lock, hides its icon and resets its image.
                ivScreenLock.setVisibility(View.GONE);
                isScreenLockStatus = false;
                ivScreenLock.setImageResource(R.drawable.screen_unlock);
                tv_title2.setVisibility(View.INVISIBLE);
                ly_screen_da.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.VISIBLE);
                iv_back2.setVisibility(View.INVISIBLE);

                rl_playerview_container.setLayoutParams(rl_playerview_container_layoutParams);
                view_progress_bar.setLayoutParams(rlParamsPor_view_progress_bar);
                visibleSystemUi();
                rl_banner_all.setVisibility(View.GONE);

                ViewGroup.LayoutParams params_native = rl_native_all.getLayoutParams();
                int w2 = getMyWindowWidth() / 2 + 50;
                params_native.width = w2;
                params_native.height = w2 * 3 / 5;
                rl_native_all.setLayoutParams(params_native);

                // Subtitle text is 22 sp in landscape and 12 sp in portrait.
                tv_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Posts the thumbnail-ad timer; onDestroy clears it.
     */
    private Handler timerHandler = new Handler();

    /**
     * Every 15 minutes (900 000 ms) shows the thumbnail ad, loads the next one and schedules
     * itself again. Each call replaces the pending run, and onDestroy cancels it.
     */
    private void startTimer() {
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdVideoBannerTool.getInstance().showThumbnailAd(MoviePlayerActivity2.this, TcashThumbnailGravity.TOP_LEFT, leftmargin, topmargn);
                AdVideoBannerTool.getInstance().loadThumbnailAd();
                // Rescheduling from inside the run keeps the 15-minute cycle going.
                startTimer();
            }
        }, 15 * 60 * 1000);
    }

    /**
     * Loads a native ad for the header slot; closeAd empties that slot while a popup covers the
     * list, and initAd runs again when the popup closes.
     */
    private void initAd() {
        String unitId = "YOUR_MOPUB_AD_UNIT_ID";
        moPubNative = AdNativeSingleTool.getInstance().initAd3(this, unitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                mNativeAd = nativeAd;
                showAD(ll_ad_view);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {

            }
        });
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    /**
     * Shows the header ad once one has loaded.
     */
    private void showAD(LinearLayout ll_adcontainer) {
        AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll_adcontainer, mNativeAd, adapterHelper);
        }
    }

    private void closeAd() {
        ll_ad_view.removeAllViews();
    }

    /**
     * The pause-screen loader is created once and reused; each call also preloads a thumbnail ad
     * and requests a native ad.
     */
    private void initNativeAd() {
        if (moPubNative2 == null) {
            String unitId = "YOUR_MOPUB_AD_UNIT_ID";
            moPubNative2 = AdNativeSingleTool.getInstance().initAd2(this, unitId, new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    mNativeAd2 = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {

                }
            });
        }
        AdVideoBannerTool.getInstance().loadThumbnailAd();
        AdNativeSingleTool.getInstance().requestAd(moPubNative2);
    }

    /**
     * On pause the thumbnail ad is preferred; when it is not shown, the preloaded native ad fills
     * the pause container at half the width plus 50 pixels in 5:3 and the next one is requested. A
     * new thumbnail ad is loaded in both cases.
     */
    private void showAD2(LinearLayout ll_adcontainer) {
        boolean shown = AdVideoBannerTool.getInstance().showThumbnailAd(this, TcashThumbnailGravity.TOP_LEFT, leftmargin, topmargn);
        if (!shown) {
            if (mNativeAd2 != null) {
                AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
                ll_adcontainer.removeAllViews();
                iv_native_close.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params_native = rl_native_all.getLayoutParams();
                int w2 = getMyWindowWidth() / 2 + 50;
                params_native.width = w2;
                params_native.height = w2 * 3 / 5;
                rl_native_all.setLayoutParams(params_native);
                AdNativeSingleTool.getInstance().showAD(ll_adcontainer, mNativeAd2, adapterHelper);
            }
            AdNativeSingleTool.getInstance().requestAd(moPubNative2);
        }
        AdVideoBannerTool.getInstance().loadThumbnailAd();
    }

    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.GONE);
    }

    /**
     * In landscape, back returns to portrait first; a second back leaves.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Thumbnail ad position handed to AdVideoBannerTool, updated on rotation.
     */
    private int leftmargin = 100;
    private int topmargn = 70;

    /**
     * openTime starts the stay timer; playback resumes unless the user paused it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        openTime = System.currentTimeMillis();
        if (click_playing_Type != 1) {
            onVideoPlayStart();
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_player;
    }

    /**
     * Pauses and reports the stay time with the collected timings; stayTime is whole seconds since
     * onResume, so 95400 ms gives 95.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onVideoPlayPause();
        long cTime = new Date().getTime();
        stayTime = (System.currentTimeMillis() - openTime) / 1000;
        PointEvent.movie_play_len(movie_id, title, "", "", 1, stayTime, if_success, total_len, link_len, m123_len, flixer_len, server_len, cache_len);
    }

    /**
     * Saves the position to history, then stops the mflx analyser, subtitle engine, runnable and
     * timers, and releases the player last.
     */
    @Override
    protected void onDestroy() {
        if (progressSeekBar.getProgress() > 0) {
            MovieHistoryBean movieHistoryBean_o = MovieUtils.getInstance().getOneHistoryData(movie_id);
            if (movieHistoryBean_o != null) {
                movieHistoryBean_o.playProgress = progressSeekBar.getProgress();
                MovieUtils.getInstance().saveHistoryData(movieHistoryBean_o);
            }
        }

        MovieAnalysisUtils2.getInstance().close();
        mSubtitleEngine.destroy();
        handler.removeCallbacks(runnable);
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        stopProgressLoop();
        releasePlayer();
    }

    /**
     * Id and link of the playing stream for movieLinkShare; an empty link means the stream is
     * neither sought nor reported.
     */
    private class mDataBean {
        private String mID;
        private String mlink;
    }

    private mDataBean mdatabean = new mDataBean();

    private long openTime;
    /**
     * True once cues are prepared; false while a language switch is loading.
     */
    private boolean loadSubtitleStatus;
    private long stayTime;
    /**
     * 1 after a user pause, 0 after a user play.
     */
    private int click_playing_Type;
    /**
     * Cue list shared with the picker.
     */
    private List<Subtitle> mSubtitles = new ArrayList<>();
    private String subtitlePath;
    /**
     * Runs the 300 ms subtitle-time runnable.
     */
    private Handler handler = new Handler();
    /**
     * Subtitle offset in milliseconds: added to the player position for the picker and given to
     * the engine through setCurrentTime.
     */
    private long currentTime;
    private BrightnessHelper mBrightnessHelper;
    private Window mWindow;
    private AudioManager mAudioManager;
    private WindowManager.LayoutParams mLayoutParams;
    private int maxVolume = 0;
    /**
     * Gesture state: volume and position at touch-down, the target of a seek gesture, and the
     * starting brightness from 0 to 1.
     */
    private int oldVolume = 0;
    private long newProgress = 0;
    private long oldProgress = 0;
    private float brightness = 1.0f;

    /**
     * While playing, pushes position plus offset to the picker and the position to the seek bar;
     * it reposts itself every 300 ms until removeCallbacks, paused or not.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                long timePlayer = player.getCurrentPosition();
                if (movieSubtitleDialog != null) {
                    movieSubtitleDialog.setUpdateTime(currentTime + timePlayer);
                }
                progressSeekBar.setProgress((int) timePlayer);
            }
            handler.postDelayed(this, 300);// 间隔300ms
        }
    };

    /**
     * Rows for the detail list, rebuilt by initData.
     */
    private List<MovieTabBean> listMovieTabBean = new ArrayList<>();
    private View headerView;
    /**
     * Built-in patterns used when tab9 gives none: each finds a quoted label followed by a "u" key
     * and captures its quoted value of 30 to 1000 characters, as short as allowed.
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
     * Cleared by closeLink and set again when a user-picked source reports, so page-parse results
     * for an abandoned source are ignored.
     */
    private boolean localParsingIsOpen = true;
    /**
     * playingType: 0 none tried, 1 direct API links, 2 page parsed on device, 3 page parsed by the
     * server. playUrlType names the playing link as playMovie sets it, and trynum counts
     * page-parse attempts left.
     */
    private int playingType, playUrlType, trynum = 3;
    /**
     * Links of the current source; the error ladders read them.
     */
    private String nowPlay720p = "", nowPlay360p = "", nowPlay1080p = "";
    private String nowPlay720p_2 = "", nowPlay360p_2 = "", nowPlay1080p_2 = "";
    private String nowPlaymflx = "";
    /**
     * Web links for openHtmlPlayer, set by the page and cloud parsers.
     */
    private String nowPlayHydrax = "";
    private String nowPlayHLS = "";
    private String nowPlayUptobox = "";
    private String afd_link = "";

    private int showHtmlSource;

    /**
     * Movie title from the detail, used in analytics, sharing and the subtitle picker.
     */
    String title = "";
    private boolean isShowHtlmPlay = false;
    /**
     * Reference to the subtitle engine
     */
    private DefaultSubtitleEngine mSubtitleEngine = new DefaultSubtitleEngine();

    private String upLoadMovieUrl = "";

    /**
     * Language of the loaded subtitles, starting as the device language.
     */
    String cc_lang = VersionUtil.getLang();
    /**
     * Subtitle display switch, set by the picker.
     */
    boolean cc_switch = true;

    /**
     * 1 for the automatic attempt, 2 after retry or the first server tab.
     */
    private int process;
    private int page_type;//1=online; 2=local file
    /**
     * Page-load state reported by the mflx analyser, sent with the analytics.
     */
    private int page_load;
    /**
     * rsrc_order split on commas; only split[0] is read, "1" for mflx first and "2" for the page
     * parser first.
     */
    private String[] split;

    private int if_success = 3;//3=preparing; 1=ready; 4=fell back to web player

    private int subtitleIsHave = 0;//0=unknown; 1=available; 2=none
    private int localParsingmSource;//1=api links; 2=cloud parsing; 4=local 123 parsing; 5=mflx; 6=html
    /**
     * Timings for onPause in seconds; total_len is the video duration in seconds.
     */
    private long total_len = 0;
    private long link_len = 0;
    private long m123_len = 0;
    private long flixer_len = 0;
    private long server_len = 0;
    private long cache_len = 0;

    String TAG = "Gesture_my";


    /**
     * Fetches the switch config again after a retry and updates the flags it carries. Tab7 and
     * tab5 switch incentive video and the web view by comparing resolution with a fixed string,
     * and tab9 is stored for startParsing and the page parser.
     */
    private void loadBusinessMode() {
        AppNetApi.getBussinessDownLoad(new ApiListener() {
            @Override
            public void onSuccess(int status, String value) {
                SwitchBean switchBeans = GsonUtils.jsonToBean(value, SwitchBean.class);
                if (switchBeans != null && switchBeans.getStatus() == 200 && switchBeans.getData() != null) {
                    if (switchBeans != null && switchBeans.getData() != null) {

                        SPUtil.saveData(MoviePlayerActivity2.this, "ADTIME_TIME_NEW4", switchBeans.getData().prize_video_time);
                        if (switchBeans.getData().getTab7() != null) {
                            String resolution = switchBeans.getData().getTab7().resolution;
                            if (resolution.equals("15712*174")) {
                                AdBrandTool.getInstance().setIncentive_video(true);
                            } else {
                                AdBrandTool.getInstance().setIncentive_video(false);
                            }
                        }
                        if (switchBeans.getData().getTab5() != null) {
                            String resolution = switchBeans.getData().getTab5().resolution;
                            if (resolution.equals("15712*174")) {//---load webview Switch
                                AdBrandTool.getInstance().setWebViewOpenOrOn(true);
                            } else {
                                AdBrandTool.getInstance().setWebViewOpenOrOn(false);
                            }
                        }
                        //movie
                        SwitchBean.DataBean.Tab9Bean tab9 = switchBeans.getData().getTab9();
                        if (tab9 != null) {
                            AdBrandTool.getInstance().setTab9(tab9);
                        }

                        SwitchBean.DataBean.Tab9Bean tab9Bean = switchBeans.getData().getTab9();
                        if (tab9Bean != null) {
                            // MOVIE_TYPE latches the movie switch. While it is false the switch
                            // turns on and is saved only if both resolution and resolution_tmp
                            // match and the switch is off; otherwise it is turned off. While it is
                            // true, a non-matching resolution_tmp turns it off, and a matching one
                            // leaves it as it was.
                            boolean is_Open = tab9Bean.resolution.equals("15712*174");
                            boolean is_Open_tmp = tab9Bean.resolution_tmp.equals("15712*174");
                            boolean MOVIE_TYPE = (boolean) SPUtil.getData(MoviePlayerActivity2.this, "MOVIE_TYPE", false);
                            Log.d("main_resolution", "resolution==" + (is_Open ? 1 : 0) + "resolution_tmp==" + (is_Open_tmp ? 1 : 0) + "MOVIE_TYPE==" + MOVIE_TYPE);
                            if (!MOVIE_TYPE) {
                                if (is_Open && is_Open_tmp && !AdBrandTool.getInstance().getMovieOpenOrOn()) {//打开
                                    PointEvent.movie_switch(1);
                                    AdBrandTool.getInstance().setMovieOpenOrOn(true);
                                    SPUtil.saveData(MoviePlayerActivity2.this, "MOVIE_TYPE", true);
                                } else {//关闭
                                    AdBrandTool.getInstance().setMovieOpenOrOn(false);
                                    SPUtil.saveData(MoviePlayerActivity2.this, "MOVIE_TYPE", false);
                                }
                            } else if (!is_Open_tmp) {
                                if (is_Open_tmp && is_Open) {
                                    AdBrandTool.getInstance().setMovieOpenOrOn(true);
                                } else {
                                    AdBrandTool.getInstance().setMovieOpenOrOn(false);
                                    SPUtil.saveData(MoviePlayerActivity2.this, "MOVIE_TYPE", false);
                                }
                            }
                        }

                        // Tab1 is read until DOWNLOAD_MODE is true: the first entry's resolution
                        // is stored, and a match sets the mode.
                        if (switchBeans.getData().getTab1() != null) {
                            if (switchBeans.getData().getTab1().getData() != null) {
                                boolean Tab1Data = SharedPreferencesUtil.getBoolean(MoviePlayerActivity2.this, "DOWNLOAD_MODE", false);
                                if (!Tab1Data) {
                                    int isOpenDown = switchBeans.getData().getTab1().getData().get(0).getResolution().equals("15712*174") ? 1 : 0;
                                    Log.d("main_resolution", "isOpenDown==" + isOpenDown);
                                    String resolution = switchBeans.getData().getTab1().getData().get(0).getResolution();
                                    SharedPreferencesUtil.setString(MoviePlayerActivity2.this, "DOWNLOAD_Resolution", resolution);
                                    if (isOpenDown == 1) {
                                        SharedPreferencesUtil.setBoolean(MoviePlayerActivity2.this, "DOWNLOAD_MODE", true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int status, String value) {

            }
        });

    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {

    }

    @Override
    public void onSingleTapGesture(MotionEvent e) {

    }

    /**
     * Brightness moves by the drag distance over the view height from its touch-down value and is
     * clamped to 0..1: a 200 px drag up on an 800 px view from 0.5 gives 0.75, shown as 75%.
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float verticalDistance, float absOldTouch) {

        Log.d(TAG, "onBrightnessGesture: old" + brightness);
        float verticalMinutes = e1.getY() - e2.getY();
        float changeBrightness = verticalMinutes / ly_VG.getHeight() + brightness;
        Log.d(TAG, "onBrightnessGesture: new" + changeBrightness);

        if (changeBrightness < 0) {
            changeBrightness = 0f;
        } else if (changeBrightness > 1) {
            changeBrightness = 1f;
        }
        mLayoutParams.screenBrightness = changeBrightness;

        mWindow.setAttributes(mLayoutParams);
        scl.setProgress((int) (changeBrightness * 100));
        scl.setTvProgress(((int) (changeBrightness * 100)) + "%");
        scl.setImageResource(R.drawable.brightness_w);
        scl.show();
    }

    /**
     * pxPerStep is the number of pixels per volume step over twice the height. A height of 1000 with a
     * maximum of 15 gives 133, so dragging up 400 pixels adds 3 steps.
     */
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float verticalDistance, float absOldTouch) {
        Log.d(TAG, "onVolumeGesture: oldVolume " + oldVolume);
        int pxPerStep = ly_VG.getHeight() * 2 / maxVolume;
        // Volume is the touch-down volume plus whole steps dragged upward, or minus them downward;
        // FLAG_SHOW_UI shows the system volume panel.
        int volum = (int) ((e1.getY() - e2.getY()) / pxPerStep + oldVolume);

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volum, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Drags beyond 50 px either way move 800 ms per pixel from the touch-down position: 100 px
     * right gives +80000 ms, clamped to the duration, and leftward results are clamped at 0.
     * Inside ±50 px the last target is kept and sought again.
     */
    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float verticalDistance, float absOldTouch) {
        //左右滑动时的手指按下的位置
        float oldX = e1.getX();
        //当前手指的位置
        float newX = e2.getX();
        float offsetX = newX - oldX;
        Log.d(TAG, "onFF_REWGesture: offset " + offsetX);
        Log.d(TAG, "onFF_REWGesture: ly_VG.getWidth()" + ly_VG.getWidth());
        if (offsetX > 50) {//快进
            scl.setImageResource(R.drawable.ff);
            newProgress = (long) (oldProgress + (offsetX * 800));
            if (player != null) {
                if (newProgress > player.getDuration()) {
                    newProgress = player.getDuration();
                }
            }
        } else if (offsetX < -50) {//快退
            scl.setImageResource(R.drawable.fr);
            newProgress = (long) (oldProgress + (offsetX * 800));
            if (newProgress < 0) {
                newProgress = 0;
            }
        }
        if (player != null) {
            progressSeekBar.setProgress((int) (newProgress));
            player.seekTo(newProgress);
            int seconds = (int) (newProgress / 1000);
            String progress = Localization.getDurationString(seconds);
            progressCurrentTime.setText(progress);
            scl.setTvProgress(progress + "/" + end_time.getText());
            scl.setProgressVisibility(View.GONE);
            scl.show();
        }
    }

    @Override
    public void onEndFF_REW(MotionEvent e) {

    }

    /**
     * Records the starting position, volume and brightness for the gestures. A window brightness
     * of -1 follows the system, so the system value 0..255 is scaled: 128 gives about 0.502.
     */
    @Override
    public void onDown(MotionEvent e) {
        if (player != null) {
            oldProgress = player.getContentPosition();
        }
        newProgress = oldProgress;
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = mLayoutParams.screenBrightness;
        if (brightness == -1) {
            brightness = mBrightnessHelper.getBrightness() / 255.0f;
        }
    }

    /**
     * After RxTimerUtil.cancel, a 5000 ms timer hides the lock icon and the control bar if they
     * are showing; the null checks cover views that are gone.
     */
    private void controllerTimer() {
        RxTimerUtil.cancel();
        RxTimerUtil.interval(5000, 1, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (ivScreenLock != null) {
                    if (ivScreenLock.getVisibility() == View.VISIBLE) {
                        ivScreenLock.setVisibility(View.GONE);
                    }
                }
                if (rl_control != null) {
                    if (rl_control.getVisibility() == View.VISIBLE) {
                        rl_control.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Opens a popup with the person's movies and TV shows, built as a title row and a content row
     * per section as initData does. The header ad is removed while the popup shows and reloaded on
     * dismiss; a title tap inside opens a second popup with that row, and dismissing it closes the
     * first.
     */
    @Override
    public void onCastClick(FeatureMovieBean.DataBeanX.DataBean.Movies20Bean itemsBean) {

        PointEvent.movie_play_cl(movie_id, title, mSource, 18, "", "", 1, 0, itemsBean.getTitle(), itemsBean.getId());

        closeAd();
        MyMoviesDetailPop moviesDetailPop = new MyMoviesDetailPop(this, itemsBean.getTitle());
        moviesDetailPop.showAsDropDown(rl_playerview_container);
        moviesDetailPop.setOnTitleClickListener(movieTabBean -> {
            PointEvent.movie_play_cl(movie_id, title, mSource, 24, "", "", 1, 0, itemsBean.getTitle(), itemsBean.getId());
            MyMoviesDetailPop moviesDetailPop_item = new MyMoviesDetailPop(MoviePlayerActivity2.this, itemsBean.getTitle());
            moviesDetailPop_item.showAsDropDown(rl_playerview_container);

            // The tapped row is reused as a content row titled with the person's name.
            List<MovieTabBean> list = new ArrayList<>();
            movieTabBean.type = 0;
            movieTabBean.moreTitle = itemsBean.getTitle();
            list.add(movieTabBean);
            moviesDetailPop_item.setData(list);
            moviesDetailPop_item.setOnDisMissClickListener(() -> {
                moviesDetailPop.dismiss();
            });

        });
        moviesDetailPop.setOnDisMissClickListener(() -> {
            initAd();
        });
        List<MovieTabBean> list = new ArrayList<>();
        AppNetApi.show_cast_movielist(itemsBean.getId(), new ApiListener() {
            @Override
            public void onSuccess(int status, String value) {
                MoviesCastBean castBean = GsonUtils.jsonToBean(value, MoviesCastBean.class);
                if (castBean != null) {
                    MoviesCastBean.DataBean data = castBean.getData();
                    //电影
                    List<MovieDetailBean2> cast_movie_20 = data.getCast_movie_20();
                    List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> cast_movie = data.getCast_movie();
                    //Tv Shows
                    List<MovieDetailBean2> cast_tvshow_20 = data.getCast_tvshow_20();
                    List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> cast_tvshow = data.getCast_tvshow();

                    // Movies and TV shows are built the same way under the fixed section names
                    // "Movies" and "TV Shows"; the title row carries the section's full list when
                    // one was sent.
                    if (cast_movie_20 != null && cast_movie_20.size() > 0) {
                        for (MovieDetailBean2 movieDetailBean2 : cast_movie_20) {
                            //电影标题固定标识3
                            MovieTabBean movieTabBean = new MovieTabBean();
                            movieTabBean.type = 3;
                            movieTabBean.mlist_id = movieDetailBean2.getPlaylist_key();
                            movieTabBean.videoType = movieDetailBean2.getInfo_type();
                            movieTabBean.data_type = movieDetailBean2.getData_type();
                            movieTabBean.secdisplayname = "Movies";
                            movieTabBean.secname = movieDetailBean2.getSecname();
                            if (TextUtils.equals("1", movieDetailBean2.getSeeall())) {
                                movieTabBean.moreTitle = movieDetailBean2.getSeeall_value();
                            }
                            if (cast_movie != null && cast_movie.size() > 0) {
                                movieTabBean.featureData = cast_movie;
                            }
                            list.add(movieTabBean);

                            //竖版
                            MovieTabBean movieTabBean2 = new MovieTabBean();
                            movieTabBean2.type = 0;
                            movieTabBean2.mlist_id = movieDetailBean2.getPlaylist_key();
                            movieTabBean2.secdisplayname = movieDetailBean2.getName();
                            movieTabBean2.secname = movieDetailBean2.getSecname();
                            movieTabBean2.videoType = movieDetailBean2.getInfo_type();
                            movieTabBean2.moreTitle = itemsBean.getTitle();
                            movieTabBean2.display_type = movieDetailBean2.getDisplay_type();
                            movieTabBean2.data_type = movieDetailBean2.getData_type();
                            movieTabBean2.featureData = movieDetailBean2.getData();
                            list.add(movieTabBean2);
                        }
                    }

                    if (cast_tvshow_20 != null && cast_tvshow_20.size() > 0) {
                        for (MovieDetailBean2 movieDetailBean2 : cast_tvshow_20) {
                            //电影标题固定标识3
                            MovieTabBean movieTabBean = new MovieTabBean();
                            movieTabBean.type = 3;
                            movieTabBean.mlist_id = movieDetailBean2.getPlaylist_key();
                            movieTabBean.videoType = movieDetailBean2.getInfo_type();
                            movieTabBean.data_type = movieDetailBean2.getData_type();
                            movieTabBean.secdisplayname = "TV Shows";
                            movieTabBean.secname = movieDetailBean2.getSecname();
                            if (TextUtils.equals("1", movieDetailBean2.getSeeall())) {
                                movieTabBean.moreTitle = movieDetailBean2.getSeeall_value();
                            }
                            if (cast_tvshow != null && cast_tvshow.size() > 0) {
                                movieTabBean.featureData = cast_tvshow;
                            }
                            list.add(movieTabBean);
                            //竖版
                            MovieTabBean movieTabBean2 = new MovieTabBean();
                            movieTabBean2.type = 0;
                            movieTabBean2.mlist_id = movieDetailBean2.getPlaylist_key();
                            movieTabBean2.secdisplayname = movieDetailBean2.getName();
                            movieTabBean2.secname = movieDetailBean2.getSecname();
                            movieTabBean2.videoType = movieDetailBean2.getInfo_type();
                            movieTabBean2.moreTitle = itemsBean.getTitle();
                            movieTabBean2.display_type = movieDetailBean2.getDisplay_type();
                            movieTabBean2.data_type = movieDetailBean2.getData_type();
                            movieTabBean2.featureData = movieDetailBean2.getData();
                            list.add(movieTabBean2);
                        }
                    }
                    moviesDetailPop.setData(list);
                }
            }

            @Override
            public void onFailed(int status, String value) {
                // On failure the popup gets null unless the activity is finishing.
                if (!isFinishing()) {
                    moviesDetailPop.setData(null);
                }
            }
        });
    }


    /**
     * Related-movie titles log 20 and others 22. The list is fetched as page 1 with 30 items into
     * a single content row, and a failure sets the still empty list.
     */
    @Override
    public void onTitleClick(MovieTabBean bean) {

        if (TextUtils.equals("relatedmovie_info", bean.secname)) {
            PointEvent.movie_play_cl(movie_id, title, mSource, 20, "", "", 1, 0, "", bean.mlist_id);
        } else {
            PointEvent.movie_play_cl(movie_id, title, mSource, 22, "", "", 1, 0, "", bean.mlist_id);
        }
        closeAd();
        MyMoviesDetailPop moviesDetailPop_item = new MyMoviesDetailPop(MoviePlayerActivity2.this, bean.secdisplayname);
        moviesDetailPop_item.showAsDropDown(rl_playerview_container);
        moviesDetailPop_item.setOnDisMissClickListener(() -> {
            initAd();
        });
        List<MovieTabBean> list_item = new ArrayList<>();
        AppNetApi.movie_show_movie_list(bean.mlist_id, 1, 30, new ApiListener() {
            @Override
            public void onSuccess(int status, String value) {
                FeatureListMovieBean castlist_item = GsonUtils.jsonToBean(value, FeatureListMovieBean.class);
                if (castlist_item != null && castlist_item.getData() != null) {
                    List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> movies_info = castlist_item.getData().getMovies_info();
                    if (movies_info != null && movies_info.size() > 0) {
                        MovieTabBean movieTabBean2 = new MovieTabBean();
                        movieTabBean2.type = 0;
                        movieTabBean2.mlist_id = bean.mlist_id;
                        movieTabBean2.secdisplayname = bean.secdisplayname;
                        movieTabBean2.secname = bean.secname;
                        movieTabBean2.videoType = bean.videoType;
                        movieTabBean2.moreTitle = bean.moreTitle;
                        movieTabBean2.display_type = bean.display_type;
                        movieTabBean2.data_type = bean.data_type;
                        movieTabBean2.featureData = movies_info;
                        list_item.add(movieTabBean2);
                        moviesDetailPop_item.setData(list_item);
                    }
                }
            }

            @Override
            public void onFailed(int status, String value) {
                moviesDetailPop_item.setData(list_item);
            }
        });
    }
}
