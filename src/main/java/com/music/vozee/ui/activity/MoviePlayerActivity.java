/*
 * Plays one movie, from a finished download or online, beside its details, related lists,
 * subtitles and ads. loadData checks the download table; otherwise getMovieInfo fetches details
 * and startParsing tries the direct links in them, the mflx analyser, the m123 page parsed here or
 * on the server, and last a web page opened in another screen. Every playable link passes through
 * initPlayer into a fresh ExoPlayer, and onPlayerError steps through the remaining links of the
 * current playingType. Shared fields such as playingType, playUrlType, localParsingmSource, split
 * and the nowPlay links carry this state between callbacks, so onNewIntent, retry and the server
 * buttons reset them before a new attempt.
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
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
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
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.apptools.admopub.AdRewardedVideoTool;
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
import com.music.vozee.ui.dialogs.TextOrButtonDialog;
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
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.MediaData;

import tc.com.tc.TcashThumbnailGravity;

/**
 * Every listener it implements is registered on itself: player events in initExoPlayer; seek bar,
 * clicks and gestures in initView; cast and title callbacks on the detail adapter. All of them run
 * on the main thread, which is why the background parsers hand their results back through
 * ThreadUtil.runUIThread.
 */
public class MoviePlayerActivity extends BaseActivity implements Player.EventListener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, VideoGestureRelativeLayout.VideoGestureListener, MovieDetailtemCastAdapter.OnCastClickListener, MoviePlayDetailAdapter.OnTitleClickListener {
    /**
     * Period in milliseconds of the reactive loop from getProgressReactor. Each tick passes the
     * position in whole seconds to startVideoAd, so one second arrives about twice;
     * startVideoAdtime keeps an ad from being shown twice for the same second.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    /**
     * Link and movie id given to the latest initPlayer call, read by movieLinkShare when the
     * player becomes ready. initPlayer blanks mlink when the id is empty, and onPlayerError always
     * passes an empty id, so links tried after an error are neither reported as a success nor
     * resumed from saved progress.
     */
    private mDataBean mdatabean = new mDataBean();
    /**
     * Three native ad slots, each a loaded ad and its loader: the first fills the header (initAd,
     * showAD), the second the pause overlay (initNativeAd, showAD2), the third the landscape
     * banner (initBannerAd, showAD3).
     */
    NativeAd mNativeAd;
    NativeAd mNativeAd2;
    NativeAd mNativeAd3;
    MoPubNative moPubNative;
    MoPubNative moPubNative2;
    MoPubNative moPubNative3;
    /**
     * The open subtitle dialog, if any. The 300 ms runnable and the seek bar push play times into
     * it, and subtitleSetting checks it so a second dialog is not opened while one is showing.
     */
    MovieSubtitleDialog movieSubtitleDialog;
    /**
     * Rows of the detail list below the player. initView hands this same list to the adapter and
     * initData clears and refills it, so the adapter sees the new rows after notifyDataSetChanged
     * without being given a new list.
     */
    private List<MovieTabBean> listMovieTabBean = new ArrayList<>();
    /**
     * Source order from tab9.rsrc_order, such as {"1","2"}, set in startParsing. Every fallback in
     * the parsers reads split[0] to decide where to go next, so startParsing must have run before
     * any of them.
     */
    private String[] split;
    /**
     * Recreated for each link by initPlayer and set to null by releasePlayer; readers check for
     * null because it is absent before the first link and after destroy.
     */
    private SimpleExoPlayer player;
    private long playbackPosition;
    private int currentWindow;
    private boolean playWhenReady;
    /**
     * Opens the player for one movie. Source is kept in mSource and sent with every click event;
     * onNewIntent reads both extras again when the activity is reused.
     */
    public static void startMyActivity(Context context, String movie_id, int source) {
        Intent intent = new Intent(context, MoviePlayerActivity.class);
        intent.putExtra("movie_id", movie_id);
        intent.putExtra("Source", source);
        context.startActivity(intent);
    }

    /**
     * Runs when a new intent reaches this instance. It first resets everything tied to the
     * previous attempt, then either restarts parsing for the same movie or loads a different one.
     * The movie_id extra must be present, since equals is called on it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //初始化
        isFirstShowVideo = false;
        // Ad positions belong to the previous playback; isFirstShowVideo false lets the first
        // READY of the new one offer a rewarded ad again.
        startVideoAdtime.clear();
        btn_retry.setVisibility(View.GONE);
        player_mask.setVisibility(View.VISIBLE);
        tv_subtitle.setText("");
        control_progress_bar2.setVisibility(View.VISIBLE);
        tv_progress_message.setText(getString(R.string.getting_playback_info));
        total_len = 0;
        SubittleInfoBean = null;
        // playingType 0 makes the next startParsing take its first-attempt branch and try the
        // direct links from the details again.
        playingType = 0;
        MovieAnalysisUtils2.getInstance().close();
        // process 1 marks an automatic load in play events, and Cycles 1 allows one more web-page
        // fallback from startWebviewPlayer.
        process = 1;
        Cycles = 1;
        isShowHtlmPlay = false;
        upLoadMovieUrl = "";
        nowPlayHydrax = "";
        nowPlayHLS = "";
        nowPlayUptobox = "";
        afd_link = "";
        String movie_id = intent.getStringExtra("movie_id");
        // A blank link keeps movieLinkShare from reporting the old link before a new one plays.
        mdatabean.mlink = "";
        mdatabean.mID = movie_id;
        mSource = intent.getIntExtra("Source", 0);
        // Same movie with details still loaded: parsing restarts without refetching; initPlayer
        // releases the old player once a link is found.
        if (movie_id.equals(this.movie_id)) {
            if (movieHomeBean != null) {
                startParsing(true, movie_id);
                return;
            }
        }
        // A different movie: stop the old player and drop the old details before loading, so no
        // callback reads the previous title or links. this.movie_id is set before loadData because
        // loadData queries with the field.
        releasePlayer();
        movieHomeBean = null;
        this.movie_id = movie_id;
        loadData(movie_id);
    }


    private String movie_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        movie_id = getIntent().getStringExtra("movie_id");
        mSource = getIntent().getIntExtra("Source", 0);
        // initView must run before loadData, which shows or hides ly_server_all, a view found in
        // the header inflated there.
        initView();
        process = 1;
        loadData(movie_id);
        initAd();
        initNativeAd();
        initBannerAd();
        // ADTIME_TIME_NEW3 holds seconds; it becomes milliseconds for the gap startVideoAd keeps
        // after a rewarded video. A missing or zero value becomes 30000 ms; a stored 45 becomes
        // 45000.
        if (jiange_data == 0) {
            jiange_data = 30000;
        } else {
            jiange_data = jiange_data * 1000;
        }

        // Registers the rewarded-video listener and preloads a rewarded and a thumbnail ad.
        initRewarded();

    }

    /**
     * Chooses local or online playback. The query uses this.movie_id, not the parameter, so
     * callers set the field first. Only when the first matching download row has type 6 is the
     * download considered; any other result takes the online path with the server buttons shown.
     */
    private void loadData(String movie_id) {
        ly_server_all.setVisibility(View.GONE);
        List<DownMovieBean> downMovieBeans = LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", this.movie_id));
        if (downMovieBeans != null && downMovieBeans.size() > 0 && downMovieBeans.get(0).type == 6) {//本地数据库中有数据
            ly_server_all.setVisibility(View.GONE);
            String local_address = downMovieBeans.get(0).local_address;
            // page_type 2 marks local playback: startParsing then does nothing and a failed detail
            // request keeps the retry button hidden. Details are still fetched, without parsing,
            // to fill the header.
            if (new File(local_address).exists()) {
                page_type = 2;

                // initPlayer copies this path into mdatabean.mlink; because upLoadMovieUrl already
                // equals it, movieLinkShare skips the report and link share for a local file.
                upLoadMovieUrl = local_address;
                initPlayer(local_address, movie_id);
                getMovieInfo(false, movie_id);
                showAlreadyText();
            } else {
                page_type = 1;
                control_progress_bar.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.VISIBLE);
                trynum = 3;
                getMovieInfo(true, movie_id);
            }
            // History is written from the download row whether or not the file exists, with rate
            // "0"; on the online path setHistory saves again later with the detail data.
            DownMovieBean downMovieBean = downMovieBeans.get(0);
            MovieHistoryBean movieFavoriteBean = new MovieHistoryBean();
            movieFavoriteBean.movieId = downMovieBean.getMovie_id();
            movieFavoriteBean.postUrl = downMovieBean.downPosterUrl;
            movieFavoriteBean.title = downMovieBean.title;
            movieFavoriteBean.rate = "0";
            movieFavoriteBean.videofrom = 0;
            MovieUtils.getInstance().saveHistoryData(movieFavoriteBean);
        } else {//本地数据库中没有数据，读接口
            // No finished download: show the server buttons and fetch details with parsing.
            ly_server_all.setVisibility(View.VISIBLE);
            page_type = 1;
            control_progress_bar.setVisibility(View.VISIBLE);
            tv_progress_message.setVisibility(View.VISIBLE);
            getMovieInfo(true, movie_id);
        }
    }

    private void showAlreadyText() {
        // Types out the string191 text and hides the view 3 seconds after the typing ends.
        tv_already_down.setVisibility(View.VISIBLE);
        tv_already_down.start(LanguageStringUtils.newInstance().getMyString("string191"));
        tv_already_down.setOnTypeViewListener(new MyTypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeOver() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_already_down != null)
                            tv_already_down.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
    }

    /**
     * On success subtitleIsHave becomes 1. The first entry in the device language that is not
     * already selected gets selected and downloaded. When showDialog is true, the download opens
     * the subtitle dialog. Failures show toasts only when the user asked.
     */
    private void loadSubTitleInfo(boolean showDialog) {
        AppNetApi.video_subtitle(movie_id, "movie", new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                subtitleIsHave = 1;
                SubittleInfoBean = GsonUtils.jsonToBean(response, MovieSubittleInfoBean.class);
                try {
                    // Sorts entries by display name. An exception here, such as from a null name,
                    // is swallowed and the server order kept; the loop below reads the same list
                    // either way.
                    Collections.sort(SubittleInfoBean.data.subtitle, new Comparator<MovieSubittleInfoBean.MovieSubittleInfoBean2>() {
                        @Override
                        public int compare(MovieSubittleInfoBean.MovieSubittleInfoBean2 lhs, MovieSubittleInfoBean.MovieSubittleInfoBean2 rhs) {
                            return lhs.l_display.compareTo(rhs.l_display);
                        }
                    });
                } catch (Exception e) {

                }
                String lang = VersionUtil.getLang();
                for (MovieSubittleInfoBean.MovieSubittleInfoBean2 bean : SubittleInfoBean.data.subtitle) {
                    if (!bean.isSclect) {
                        if (bean.l_short != null && bean.l_short.equals(lang)) {
                            bean.isSclect = true;
                            getSubtitleData(bean, showDialog);
                            tv_subtitle.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            // An entry in another language hides the loading indicator, so if no
                            // entry matches, the indicator goes away and no subtitle is loaded.
                            if (control_progress_bar2 != null)
                                control_progress_bar2.setVisibility(View.GONE);
                        }
                    }
                }

                System.out.println();
            }

            @Override
            public void onFailed(int code, String response) {
                // The indicator is hidden in every failure. Only a 404 whose body is exactly
                // "fail" counts as no subtitles (subtitleIsHave 2); every other failure gets the
                // network message, and without showDialog no message is shown at all.
                control_progress_bar2.setVisibility(View.GONE);
                if (showDialog) {
                    if (code == 404 && response.equals("fail")) {
                        subtitleIsHave = 2;
                        ToastUtil.showShortToast(UiUtils.getString(R.string.movie_no_subtitle));
                    } else {
                        ToastUtil.showShortToast(UiUtils.getString(R.string.movie_subtitle_no_network));
                    }
                }
                System.out.println();
            }
        });
    }

    private void getMovieInfo(boolean startParsing, String movie_id) {
        // link_len first holds the start time in ms and is replaced by the elapsed whole seconds
        // when the answer arrives: started at 1000 and answered at 4500, it becomes 3. onPause
        // reports it.
        link_len = new Date().getTime();
        // The request uses the field movie_id; the parameter only goes on to startParsing.
        AppNetApi.movie_date_detail(this.movie_id, "PlayerActivity_release", new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                link_len = ((new Date().getTime() - link_len) / 1000);
                movieHomeBean = GsonUtils.jsonToBean(response, MovieDetailBean.class);
                // Server buttons: 1 is shown here and hidden later by startParsing when there are
                // no direct links, 2 needs mflx_url, 3 needs api_url, 4 needs afd_link.
                afd_link = movieHomeBean.data.afd_link;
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
                // initData runs before startParsing, so title and history are in place before any
                // play event is sent.
                initData(movieHomeBean);
                startParsing(startParsing, movie_id);
            }

            @Override
            public void onFailed(int code, String response) {
                // For local playback (page_type 2) the file already plays, so a failed detail
                // request changes nothing on screen; online it stops the spinner and offers retry.
                if (page_type != 2) {
                    control_progress_bar.setVisibility(View.GONE);
                    tv_progress_message.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Chooses the next source for online playback; local playback (page_type 2) never parses.
     * rsrc_order from tab9 is a comma list whose first entry sets the order. "1" tries the mflx
     * analyser first, then the m123 scrape or cloud parse. "2" does the reverse. When tab9 has no
     * order, or its first entry is any other value, {"1","2"} is used. trynum is reset to 3 here
     * for the m123 retries.
     */
    private void startParsing(boolean startParsing, String movie_id) {
        // Each parsing pass gets three fresh m123 attempts.
        trynum = 3;
        if (page_type != 2) {

            // tab9 is the switch data loadBusinessMode stores in AdBrandTool; it may be null until
            // that has run.
            SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
            if (tab9 != null && !TextUtils.isEmpty(tab9.rsrc_order)) {
                // split keeps its earlier value when no order is given; the branches below set the
                // default {"1","2"} where they need one.
                split = tab9.rsrc_order.split(",");
            }


            if (movieHomeBean != null && movieHomeBean.data != null) {
                String v_360p = movieHomeBean.data.v_360p;
                String v_720p = movieHomeBean.data.v_720p;
                String v_1080p = movieHomeBean.data.v_1080p;
                String mflx_fast = movieHomeBean.data.mflx_fast;
                String mflx_vid = movieHomeBean.data.mflx_vid;
                // playingType 0 means this is the first pass for the movie. Setting it to 1 here
                // makes every later pass skip the direct links and go to the parsers.
                if (playingType == 0) {
                    playingType = 1;
                    // No direct link in the details, so server 1 is hidden and a parser is chosen
                    // by order. With rsrc_order "2,1", split[0] is "2" and localParsing1 runs;
                    // playingType is now 1, so that is the local m123 scrape.
                    if (TextUtils.isEmpty(v_360p) && TextUtils.isEmpty(v_720p) && TextUtils.isEmpty(v_1080p) && TextUtils.isEmpty(mflx_fast) && TextUtils.isEmpty(mflx_vid)) {
                        tv_server1.setVisibility(View.GONE);
                        if (tab9 != null && !TextUtils.isEmpty(tab9.rsrc_order)) {
                            if (split != null && split.length > 0) {
                                if (split[0].equals("1")) {
                                    localParsing2(startParsing, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
                                } else if (split[0].equals("2")) {
                                    localParsing1(startParsing, movie_id);

                                } else {
                                    split = new String[]{"1", "2"};
                                    localParsing2(startParsing, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
                                }
                            } else {
                                // An order that splits into no entries, such as a lone comma, goes
                                // straight to the m123 path.
                                localParsing1(startParsing, movie_id);
                            }
                        } else {
                            split = new String[]{"1", "2"};
                            localParsing2(startParsing, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
                        }

                    } else {
                        // Direct links exist: mark server 1 and source 1, clear the stored links,
                        // and let playMovie pick the best one, with the two mflx links as last
                        // choices.
                        setServerLink(1);//server1
                        localParsingmSource = 1;
                        nowPlay720p = "";
                        nowPlay360p = "";
                        nowPlay1080p = "";
                        nowPlay720p_2 = "";
                        nowPlay360p_2 = "";
                        nowPlay1080p_2 = "";
                        nowPlaymflx = "";
                        playMovie(v_720p, v_360p, v_1080p, "", "", "", mflx_fast, mflx_vid, movie_id);
                    }
                } else {
                    // Later passes skip the direct links. Here only a missing tab9 or a null
                    // rsrc_order triggers the default; an empty one falls through with split as an
                    // earlier pass left it.
                    if (tab9 != null && tab9.rsrc_order != null) {
                        if (split != null && split.length > 0) {
                            if (split[0].equals("1")) {
                                localParsing2(startParsing, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
                            } else if (split[0].equals("2")) {
                                localParsing1(startParsing, movie_id);

                            } else {
                                split = new String[]{"1", "2"};
                                localParsing2(startParsing, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
                            }
                        } else {
                            localParsing1(startParsing, movie_id);
                        }
                    } else {
                        split = new String[]{"1", "2"};
                        localParsing2(startParsing, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
                    }
                }
            } else {
                // No details at all: open the web-page fallback if some page link is already
                // known, and always show retry. This branch does not use up Cycles.
                if (!TextUtils.isEmpty(afd_link) || !TextUtils.isEmpty(nowPlayHydrax) || !TextUtils.isEmpty(nowPlayHLS) || !TextUtils.isEmpty(nowPlayUptobox)) {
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
     * Runs the m123 side only when parsing is wanted and details exist. playingType picks the
     * variant: 1 scrapes the page locally, 2 sends it to the server; any other value does nothing.
     * localParsing sets playingType to 2, so the next call here goes to cloudParsing.
     */
    private void localParsing1(boolean startParsing, String movie_id) {
        if (startParsing && movieHomeBean != null && movieHomeBean.data != null) {
            if (playingType == 1) {
                localParsing(movieHomeBean, movie_id);//server3
            } else if (playingType == 2) {
                cloudParsing(movieHomeBean, movie_id);

            }
        }
    }

    /**
     * Detail response for movie_id, null until getMovieInfo succeeds and cleared by onNewIntent
     * when the movie changes. Parsers and several buttons read its data field directly.
     */
    private MovieDetailBean movieHomeBean;

    /**
     * Fills the header from the detail response. Star info (tv_movie_info4) is always hidden. Rows
     * with empty text are hidden and the others shown.
     */
    private void initData(MovieDetailBean movieHomeBean) {
        ly_movie_info.setVisibility(View.VISIBLE);

        // title is kept for click events, subtitle reports, sharing and casting.
        title = movieHomeBean.data.title;
        if (TextUtils.isEmpty(movieHomeBean.data.rate)) {
            iv_stars_n.setVisibility(View.GONE);
        } else {
            iv_stars_n.setVisibility(View.VISIBLE);
        }
        tv_stars_num.setText(movieHomeBean.data.rate);
        tv_title.setText(movieHomeBean.data.title);
        tv_title2.setText(movieHomeBean.data.title);
        // Release date, country and tags joined with two spaces, nulls as empty, trimmed at the
        // ends. "2019", null and "Drama" give "2019    Drama"; all three null give "" and the row
        // is hidden.
        String movieInfo = ((movieHomeBean.data.pub_date == null ? "" : movieHomeBean.data.pub_date) + "  "
                + (movieHomeBean.data.country == null ? "" : movieHomeBean.data.country) + "  "
                + (movieHomeBean.data.tags == null ? "" : movieHomeBean.data.tags)).trim();
        String drirector = movieHomeBean.data.drirector;
        String writer = movieHomeBean.data.writer;
        String stars = movieHomeBean.data.stars;
        String intro = movieHomeBean.data.description;
        if (TextUtils.isEmpty(movieInfo)) {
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
        tv_movie_info4.setVisibility(View.GONE);
        if (TextUtils.isEmpty(intro)) {
            tv_movie_info5.setVisibility(View.GONE);
        } else {
            tv_movie_info5.setVisibility(View.VISIBLE);
        }
        tv_movie_info4.setVisibility(View.GONE);
        tv_movie_info1.setText(movieInfo);
        tv_movie_info2.setText(drirector);
        tv_movie_info3.setText(writer);
        tv_movie_info4.setText(stars);
        tv_movie_info5.setText(intro);
        // Three lines with an ellipsis; the post runs after layout, when getLayout is available.
        // If the last shown line is cut, the more button appears, and its click lifts the limit.
        tv_movie_info5.setEllipsize(TextUtils.TruncateAt.END);
        tv_movie_info5.setMaxLines(3);
        tv_movie_info5.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = tv_movie_info5.getLayout();
                if (layout != null) {
                    int lines = tv_movie_info5.getLineCount();
                    if (lines > 0)
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            tv_more_info.setVisibility(View.VISIBLE);
                        }
                }
            }
        });
        // The favourite icon reflects the stored state for the field movie_id.
        ib_save_favorite.setSelected(MovieUtils.getInstance().isSaveFavorite(movie_id));
        // setHistory reads the field movieHomeBean, not the parameter; getMovieInfo assigns the
        // field before calling here.
        setHistory();
        // Rows are rebuilt from data_2: a cast_info module gives one type 5 row; any other module
        // gives a type 3 title row followed by a type 0 row holding its items. Modules without
        // data are skipped, so cast_info, related and an empty one give rows of types 5, 3, 0.
        listMovieTabBean.clear();
        List<MovieDetailBean2> data_2 = movieHomeBean.data_2;
        if (data_2 != null && data_2.size() > 0) {
            for (MovieDetailBean2 bean : data_2) {
                if (bean.getData() == null) {
                    continue;
                }
                if (TextUtils.equals(bean.getModule_key(), "cast_info")) {
                    MovieTabBean movieTabBean3 = new MovieTabBean();
                    movieTabBean3.type = 5;
                    movieTabBean3.data_type = bean.getData_type();
                    movieTabBean3.secname = bean.getSecname();
                    movieTabBean3.featureData = bean.getData();
                    listMovieTabBean.add(movieTabBean3);
                } else {
                    MovieTabBean movieTabBean5 = new MovieTabBean();
                    movieTabBean5.type = 3;
                    movieTabBean5.mlist_id = bean.getPlaylist_key();
                    movieTabBean5.videoType = bean.getInfo_type();
                    movieTabBean5.data_type = bean.getData_type();
                    movieTabBean5.secdisplayname = bean.getName();
                    movieTabBean5.secname = bean.getSecname();
                    // Only seeall "1" gives the row a more title.
                    if (TextUtils.equals("1", bean.getSeeall())) {
                        movieTabBean5.moreTitle = bean.getSeeall_value();
                    }
                    listMovieTabBean.add(movieTabBean5);

                    MovieTabBean movieTabBean4 = new MovieTabBean();
                    movieTabBean4.type = 0;
                    movieTabBean4.mlist_id = bean.getPlaylist_key();
                    movieTabBean4.secdisplayname = bean.getName();
                    movieTabBean4.secname = bean.getSecname();
                    movieTabBean4.videoType = bean.getInfo_type();
                    if (TextUtils.equals("1", bean.getSeeall())) {
                        movieTabBean4.moreTitle = bean.getSeeall_value();
                    }
                    movieTabBean4.display_type = bean.getDisplay_type();
                    movieTabBean4.data_type = bean.getData_type();
                    movieTabBean4.featureData = bean.getData();
                    listMovieTabBean.add(movieTabBean4);
                }
            }

        }
        // The header goes in before the rows so the detail block stays at the top of the list.
        if (playDetailAdapter != null) {
            playDetailAdapter.setHeaderView(headerView);
            playDetailAdapter.setDatas(listMovieTabBean);
            playDetailAdapter.notifyDataSetChanged();
        }
        control_progress_bar2.setVisibility(View.GONE);


    }

    private void setHistory() {
        // Saves the movie to watch history with the detail cover, title and rate; videofrom 0 is
        // the same value the download and favourite rows use.
        MovieHistoryBean movieFavoriteBean = new MovieHistoryBean();
        movieFavoriteBean.movieId = movie_id;
        movieFavoriteBean.postUrl = movieHomeBean.data.cover;
        movieFavoriteBean.title = movieHomeBean.data.title;
        movieFavoriteBean.rate = movieHomeBean.data.rate;
        movieFavoriteBean.videofrom = 0;
        MovieUtils.getInstance().saveHistoryData(movieFavoriteBean);
    }


    /**
     * Playback result sent by onPause: initPlayer resets it to 3 for each link, the first READY
     * sets 1, and running out of server-parse links sets 4.
     */
    private int if_success = 3;
    private String afd_link = "";
    private int subtitleIsHave = 0;//0:还没有选择过字幕,1有字幕，2无字幕
    /**
     * Timings sent by onPause. While a step runs each holds its start time in ms, and its callback
     * replaces that with elapsed whole seconds: link_len the detail request, m123_len the m123
     * scrape, flixer_len the mflx analyser, server_len the server parse, cache_len initPlayer to
     * first READY. total_len is the duration in seconds from READY; 0 keeps the subtitle button
     * inactive.
     */
    private long link_len = 0;
    private long m123_len = 0;
    private long flixer_len = 0;
    private long server_len = 0;
    private long cache_len = 0;
    private long total_len = 0;
    /**
     * How many times startWebviewPlayer may still act; the retry button and onNewIntent set it
     * back to 1. At 0 that method does nothing, not even show retry.
     */
    private int Cycles = 1;

    /**
     * Sends a click event with the current title, source and subtitle state. Codes used here are 1
     * back, 2 pause, 3 play, 5 full screen, 6 download, 7 favourite added, 8 share, 9 favourite
     * removed, 11 subtitles.
     */
    private void sendPoint(int position) {
        PointEvent.movie_play_cl(movie_id, title, mSource, position, "", "", 1, subtitleIsHave);
    }

    @BindView(R.id.scl)
    ShowChangeLayout scl;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.player_view)
    PlayerView player_view;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.player_mask)
    View player_mask;
    /**
     * Time in ms when a rewarded video last completed; startVideoAd waits jiange_data ms after it
     * before the next one.
     */
    private long showTime;
    /**
     * false from the moment a rewarded ad is shown until its completion callback. While false,
     * onResume does not resume playback and onVideoPlayStart tries to show the ad again.
     */
    private boolean isiVideoAdShowing = true;
    @BindView(R.id.tv_already_down)
    MyTypeTextView tv_already_down;
    /*** 字幕相关**/
    private MoviePlayDetailAdapter playDetailAdapter;
    @BindView(R.id.iv_movie_subtitle)
    ImageView iv_movie_subtitle;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    //设置字幕源
    private DefaultSubtitleEngine mSubtitleEngine = new DefaultSubtitleEngine();
    /**
     * Cues parsed from the current subtitle file. setSubtitle fills it through mSubtitleEngine
     * above and it is passed to the subtitle dialog; onSure clears it before loading another
     * language.
     */
    private List<Subtitle> mSubtitles = new ArrayList<>();
    /**
     * Main-thread handler for the 300 ms runnable below.
     */
    private Handler handler = new Handler();
    //播放中定时刷新进度条和字幕时间
    private Runnable runnable = new Runnable() {
        // Reposts itself every 300 ms until removeCallbacks, which also clears any duplicate
        // posts. Only while playing does it move the seek bar and give the dialog the position
        // plus the subtitle offset currentTime. Posted on READY and play; removed on pause,
        // buffering and destroy.
        @Override
        public void run() {
            if (isPlaying()) {
                long currentPosition = player.getCurrentPosition();
                if (movieSubtitleDialog != null) {
                    movieSubtitleDialog.setUpdateTime(currentTime + currentPosition);
                }
                progressSeekBar.setProgress((int) currentPosition);
            }
            handler.postDelayed(this, 300);
        }
    };
    /**
     * Full path of the .srt file for the chosen language, built in getSubtitleData and read by
     * setSubtitle.
     */
    private String subtitlePath;
    /**
     * Gesture baselines: onDown snapshots volume, position and brightness, and each gesture adds
     * the drag distance to its snapshot rather than to the last value.
     */
    private int maxVolume = 0;
    private int oldVolume = 0;
    private long newProgress = 0;
    private long oldProgress = 0;
    private float brightness = 1;

    /**
     * Default patterns for the m123 page, used when tab9 has no 720p or 360p pattern. Each finds a
     * quoted label followed by a "u" key and captures the shortest run of 30 to 1000 characters up
     * to the next quote; callers Base64-decode the last such capture.
     */
    private static final String movie_720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    private static final String movie_720p_2 = "\"Picasaweb 720p #2\",\"u\":\"(.{30,1000}?)\"";
    private static final String movie_360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    private static final String movie_360p_2 = "\"Picasaweb 360p #2\",\"u\":\"(.{30,1000}?)\"";
    private static final String movie_1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    private static final String movie_1080p_2 = "\"Picasaweb 1080p #2\",\"u\":\"(.{30,1000}?)\"";
    /**
     * Patterns for the three web-page links, used whatever tab9 holds; the HLS capture is a path
     * that gets the api_url host put in front.
     */
    private static final String Hydrax = "\"Hydrax\",\"u\":\"(.{30,1000}?)\"";
    private static final String HLS = "\"HLS\",\"u\":\"(.{30,1000}?)\"";
    private static final String Uptobox = "\"Uptobox\",\"u\":\"(.{30,1000}?)\"";
    /*****字幕相关 结束**********/


    String title = "";

    @BindView(R.id.rl_playerview_container)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.progress_bar)
    View view_progress_bar;
    @BindView(R.id.ll_down)
    RelativeLayout ll_down;
    @BindView(R.id.ib_save_favorite)
    ImageView ib_save_favorite;
    @BindView(R.id.ib_share)
    ImageView ib_share;
    /**
     * Header container for the first native ad; closeAd empties it when a list popup opens.
     */
    LinearLayout ll_ad_view;


    @BindView(R.id.ll_adcontainer)
    LinearLayout ll_adcontainer;
    @BindView(R.id.control_progress_bar)
    ProgressBar control_progress_bar;
    @BindView(R.id.control_progress_bar2)
    LinearLayout control_progress_bar2;
    @BindView(R.id.tv_progress_message)
    TextView tv_progress_message;
    @BindView(R.id.rl_banner_all)
    RelativeLayout rl_banner_all;


    @BindView(R.id.rl_native_all)
    RelativeLayout rl_native_all;
    @BindView(R.id.rl_control)
    RelativeLayout rl_control;
    /**
     * Header views, found in initView from headerView rather than bound, because the header is
     * inflated separately and handed to the list adapter.
     */
    TextView tv_movie_info4;
    TextView tv_movie_info5;
    TextView tv_stars_num;
    TextView tv_movie_info1;
    TextView tv_movie_info2;
    TextView tv_movie_info3;
    TextView tv_title;
    RelativeLayout ly_movie_info;
    LinearLayout tv_more_info;
    ImageView iv_stars_n;
    @BindView(R.id.iv_back2)
    ImageView iv_back2;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;
    @BindView(R.id.iv_native_close)
    ImageView iv_native_close;
    @BindView(R.id.lv_movie_more)
    RecyclerView lv_movie_more;
    @BindView(R.id.end_time)
    TextView end_time;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ly_screen_da)
    LinearLayout ly_screen_da;
    @BindView(R.id.iv_screen_lock)
    ImageView ivScreenLock;
    @BindView(R.id.iv_screen_da)
    ImageView iv_screen_da;
    @BindView(R.id.notificationPlayPause)
    ImageView startOrStop;
    @BindView(R.id.current_time)
    TextView progressCurrentTime;
    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;
    private AudioManager mAudioManager;
    private BrightnessHelper mBrightnessHelper;
    private Casty casty;
    @BindView(R.id.ib_cast)
    ImageView ib_cast;
    @BindView(R.id.ib_tv)
    ImageView ib_tv;
    @BindView(R.id.seek_bar)
    SeekBar progressSeekBar;
    @BindView(R.id.ly_VG)
    VideoGestureRelativeLayout ly_VG;
    @BindView(R.id.ly_button)
    LinearLayout ly_button;
    /**
     * Portrait layout params saved in initView so onConfigurationChanged can restore them; the
     * landscape progress-bar params are built once from the portrait height.
     */
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar;
    private LinearLayout.LayoutParams rl_playerview_container_layoutParams;

    /**
     * Row of server buttons in the header; loadData shows it only for online playback.
     */
    private LinearLayout ly_server_all;

    private void initView() {
        // The header is inflated without a parent; initData later gives it to the adapter as the
        // list header.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lv_movie_more.setLayoutManager(linearLayoutManager);
        playDetailAdapter = new MoviePlayDetailAdapter(this);
        playDetailAdapter.setDatas(listMovieTabBean);
        playDetailAdapter.setOnCastClickListener(this);
        playDetailAdapter.setOnTitleClickListener(this);
        lv_movie_more.setAdapter(playDetailAdapter);
        rl_playerview_container_layoutParams = (LinearLayout.LayoutParams) rl_playerview_container.getLayoutParams();
        rlParamsPor_view_progress_bar = (RelativeLayout.LayoutParams) view_progress_bar.getLayoutParams();
        // Landscape progress bar: full width, the portrait height, pinned to the bottom with a 5
        // px bottom margin.
        rlParamsLand_view_progress_bar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlParamsPor_view_progress_bar.height);
        rlParamsLand_view_progress_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParamsLand_view_progress_bar.setMargins(0, 0, 0, 5);
        ly_VG.setVideoGestureListener(this);
        // The maximum music volume is read once and scales volume swipes.
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // Window brightness may be -1, the platform value for following the system setting; onDown
        // converts that before a swipe uses it.
        brightness = mLayoutParams.screenBrightness;
        // If creating the cast helper throws, casty stays null; the cast button's handler runs
        // inside its own try, so a click then sends its event and casts nothing.
        try {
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
        } catch (Exception e) {

        }
    }

    /**
     * Called only from initPlayer, right after releasePlayer, so one player and one listener
     * registration exist at a time. playWhenReady true starts playback as soon as prepare reaches
     * READY.
     */
    private void initExoPlayer() {
        // 1. Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // 2. Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        player_view.setPlayer(player);
        player.addListener(this);
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry resets to a first pass (playingType 0) and marks process 2 for user-started
            // attempts. loadBusinessMode refreshes the switch data asynchronously, so its tab9
            // affects later passes, not the startParsing call made just before it.
            case R.id.btn_retry://播放页面的重新播放按钮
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
            // Sends the current link with title and cover to a connected cast device; without
            // details or a link nothing is sent.
            case R.id.ib_cast://投屏按钮
                PointEvent.movie_play_cl(movie_id, title, mSource, 14, "", "", 1, 0);
                try {
                    MediaData mediaData = createSampleMediaData();
                    if (mediaData != null)
                        casty.getPlayer().loadMediaAndPlay(createSampleMediaData());
                } catch (Exception e) {

                }
                break;
            case R.id.ib_save_favorite://保存喜爱按钮
                saveFav();
                break;
            case R.id.ib_share://分享按钮
                goShare();
                break;
            // The TV remote screen needs a link that has been handed to the player.
            case R.id.ib_tv://电视遥控器按钮
                PointEvent.movie_play_cl(movie_id, title, mSource, 13, "", "", 1, 0);
                if (TextUtils.isEmpty(nowPlayingUrl))
                    return;
                UIHelper.goTVDLanActivity(this, nowPlayingUrl, title, movie_id);

                break;
            case R.id.iv_back://返回按钮
                sendPoint(1);//竖屏返回
                onBackPressed();

                break;
            case R.id.iv_back2: //返回按钮
                sendPoint(1);//横屏返回
                onBackPressed();
                break;
            case R.id.ll_down:
                goDownload();
                break;
            // The play button toggles. click_playing_Type 1 records a user pause, so onResume and
            // the subtitle dialog do not resume on their own. Pausing shows the pause ad and
            // playing removes it.
            case R.id.ly_button://播放按钮
                if (player == null) {
                    return;
                }
                if (isPlaying()) {
                    click_playing_Type = 1;
                    sendPoint(2);//暂停
                    onVideoPlayPause();
                    showAD2(ll_ad_stop_view);
                } else {
                    click_playing_Type = 0;
                    sendPoint(3);//播放
                    onVideoPlayStart();
                    closeNativeAd();
                }

                break;

            // Only the orientation is requested here; onConfigurationChanged rearranges the
            // layout.
            case R.id.ly_screen_da://竖屏状态-->全屏
                sendPoint(5);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            // A tap on the video toggles only the lock icon while locked, and the whole control
            // bar otherwise.
            case R.id.player_view://全屏状态-->解锁-->屏幕上的控制是否可见
                if (isScreenLockStatus) {
                    shwoScreenControl();
                } else {
                    shwoControl();
                }

                break;
            case R.id.tv_more_info://点击更多按钮
                tv_movie_info5.setEllipsize(null);
                tv_movie_info5.setSingleLine(false);
                tv_more_info.setVisibility(View.GONE);
                PointEvent.movie_play_cl(movie_id, title, mSource, 17, "", "", 1, 0, "", "");
                break;
            // Subtitles open only after something has played (total_len is set on READY);
            // otherwise only the controls are hidden and the event sent.
            case R.id.iv_movie_subtitle://字幕按钮
                rl_control.setVisibility(View.GONE);
                sendPoint(11);
                if (total_len != 0) {
                    control_progress_bar2.setVisibility(View.VISIBLE);
                    subtitleSetting();

                }
                break;
            // Each press restarts the 5 s hide timer. Locking hides the controls and removes the
            // gesture listener so swipes do nothing; unlocking restores both.
            case R.id.iv_screen_lock://锁屏按钮
                controllerTimer();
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
                break;

            // Server 1 first saves the position through setServerLink. If direct links are already
            // the source it stops; otherwise it clears the current playback and reloads the movie
            // through loadData, which fetches details and starts a first pass.
            case R.id.tv_server1:
                setServerLink(1);
                PointEvent.movie_play_cl(movie_id, title, mSource, 26, "", "", 1, 0);
                if (localParsingmSource == 1) {
                    return;
                } else {
                    closeLink(1);
                    playingType = 0;
                    playUrlType = 0;
                    process = 2;
                    localParsingIsOpen = true;
                    loadData(movie_id);
                }
                break;
            // Server 2 runs the mflx analyser unless it is already the source (5). Its failure
            // restarts startParsing rather than following the order.
            case R.id.tv_server2:
                setServerLink(2);
                PointEvent.movie_play_cl(movie_id, title, mSource, 27, "", "", 1, 0);
                if (localParsingmSource == 5) {
                    return;
                } else {
                    closeLink(2);
                    clickLocalParsing2(false, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
                }
                break;
            // Server 3 runs the m123 scrape unless m123 is already the source, locally (4) or via
            // the server (2).
            case R.id.tv_server3:
                setServerLink(3);
                PointEvent.movie_play_cl(movie_id, title, mSource, 28, "", "", 1, 0);

                if (localParsingmSource == 4 || localParsingmSource == 2) {
                    return;
                } else {
                    closeLink(3);
                    clickLocalParsing(movieHomeBean, movie_id);
                }
                break;
            // Server 4 opens afd_link in a web screen; the player is closed and retry shown, since
            // nothing plays here.
            case R.id.tv_server4:
                setServerLink(4);
                PointEvent.movie_play_cl(movie_id, title, mSource, 29, "", "", 1, 0);
                closeLink(4);
                localParsingIsOpen = true;
                btn_retry.setVisibility(View.VISIBLE);
                control_progress_bar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(afd_link)) {
                    localParsingmSource = 6;
                    UIHelper.gotWebViewActivity(this, afd_link, title);
                }
                break;
            case R.id.iv_banner_close:
                iv_banner_close.setVisibility(View.GONE);
                closeNativeAd3();
                break;
            case R.id.iv_native_close:
                closeNativeAd();
                break;
            default:
                break;

        }
    }

    /**
     * Stops the current link before a server switch. The player and any analyser run are closed,
     * and localParsingIsOpen false makes results of a pending localParsing run drop themselves.
     * total_len 0 disables the subtitle button until the next READY.
     */
    private void closeLink(int who) {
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
     * Saves the seek-bar position into history before switching, so movieLinkShare can seek the
     * next link to it, then highlights server who: black text on white, the others white on
     * down_title_color. A value outside 1 to 4 only saves the position.
     */
    private void setServerLink(int who) {
        if (progressSeekBar.getProgress() > 0) {
            MovieHistoryBean history = MovieUtils.getInstance().getOneHistoryData(movie_id);
            if (history != null) {
                history.playProgress = progressSeekBar.getProgress();

                MovieUtils.getInstance().saveHistoryData(history);
            }
        }
        if (who == 1) {
            tv_server1.setTextColor(getResources().getColor(R.color.black));
            tv_server2.setTextColor(getResources().getColor(R.color.white));
            tv_server3.setTextColor(getResources().getColor(R.color.white));
            tv_server4.setTextColor(getResources().getColor(R.color.white));

            tv_server1.setBackgroundColor(getResources().getColor(R.color.white));
            tv_server2.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server3.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server4.setBackgroundColor(getResources().getColor(R.color.down_title_color));


        }
        if (who == 2) {
            tv_server1.setTextColor(getResources().getColor(R.color.white));
            tv_server2.setTextColor(getResources().getColor(R.color.black));
            tv_server3.setTextColor(getResources().getColor(R.color.white));
            tv_server4.setTextColor(getResources().getColor(R.color.white));

            tv_server1.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server2.setBackgroundColor(getResources().getColor(R.color.white));
            tv_server3.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server4.setBackgroundColor(getResources().getColor(R.color.down_title_color));
        }
        if (who == 3) {
            tv_server1.setTextColor(getResources().getColor(R.color.white));
            tv_server2.setTextColor(getResources().getColor(R.color.white));
            tv_server3.setTextColor(getResources().getColor(R.color.black));
            tv_server4.setTextColor(getResources().getColor(R.color.white));

            tv_server1.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server2.setBackgroundColor(getResources().getColor(R.color.down_title_color));
            tv_server3.setBackgroundColor(getResources().getColor(R.color.white));
            tv_server4.setBackgroundColor(getResources().getColor(R.color.down_title_color));
        }
        if (who == 4) {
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

    private TextView tv_server1;
    private TextView tv_server2;
    private TextView tv_server3;
    private TextView tv_server4;

    /**
     * Used while locked: a tap shows the lock icon with the 5 s hide timer, or hides it.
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
     * Toggles the control bar; in landscape the lock icon follows it. Showing restarts the 5 s
     * hide timer.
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
     * Cast media for the current link with title and cover. Missing details, no link or any
     * builder exception give null.
     */
    private MediaData createSampleMediaData() {
        try {
            if (movieHomeBean == null || movieHomeBean.data == null)
                return null;
            if (TextUtils.isEmpty(nowPlayingUrl))
                return null;
            MediaData data = new MediaData.Builder(nowPlayingUrl)
                    .setStreamType(MediaData.STREAM_TYPE_BUFFERED)
                    .setContentType("videos/*")
                    .setMediaType(MediaData.MEDIA_TYPE_MOVIE)
                    .setTitle(movieHomeBean.data.title)
                    .addPhotoUrl(movieHomeBean.data.cover)
                    .build();
            return data;
        } catch (Exception e) {

        }
        return null;

    }

    /**
     * Preference key made of movie_id and language. The key itself holds the user's adjustment in
     * ms; the key with "server" appended holds the offset the server gave.
     */
    private String MOVIE_SUBTITLE;
    private MovieSubittleInfoBean SubittleInfoBean;
    boolean cc_switch = true;
    /**
     * Subtitle offset in ms passed to the engine and added to player positions for the dialog: the
     * server offset plus the user's adjustment.
     */
    private long currentTime;
    /**
     * Language sent with subtitle reports, starting as the device language and changed when the
     * user picks another.
     */
    String cc_lang = VersionUtil.getLang();
    /**
     * true once cues are parsed for the current file; onSure sets it false right after starting a
     * new load. The dialog's dismiss reports and saves an adjustment only while it is true.
     */
    private boolean loadSubtitleStatus;

    /**
     * Opens the subtitle dialog. Without a list it fetches one with showDialog true; the download
     * then reaches setSubtitle, which comes back here with the list in place.
     */
    private void subtitleSetting() {
        if (SubittleInfoBean == null || SubittleInfoBean.data.subtitle == null || SubittleInfoBean.data.subtitle.size() <= 0) {
            loadSubTitleInfo(true);
            return;
        }
        control_progress_bar2.setVisibility(View.GONE);
        // The dialog layout differs by orientation, 1 portrait and 2 landscape, and it also gets
        // the player container height.
        int type = 1;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            type = 2;
        }
        ViewGroup.LayoutParams params = rl_playerview_container.getLayoutParams();
        if (movieSubtitleDialog != null && movieSubtitleDialog.isShowing())
            return;
        movieSubtitleDialog = new MovieSubtitleDialog(this, cc_switch, movie_id, title, type, SubittleInfoBean.data.subtitle, params.height, new MovieSubtitleDialog.OnCallBack() {
            @Override
            public void onSure(MovieSubittleInfoBean.MovieSubittleInfoBean2 bean) {
                // Choosing a language clears the cues and loads that file without reopening the
                // dialog, then closes it.
                if (bean != null) {
                    cc_lang = bean.l_short;
                    mSubtitles.clear();
                    getSubtitleData(bean, false);
                    loadSubtitleStatus = false;
                    movieSubtitleDialog.dismiss();
                }
            }

            @Override//切换字幕
            public void onSelect(boolean iChecked) {
                // The switch only shows or hides the text view; setSubtitle changes the text only
                // while it is on.
                cc_switch = iChecked;
                if (iChecked) {
                    tv_subtitle.setVisibility(View.VISIBLE);
                    PointEvent.lyric_setcl(6, movie_id, title, "", "", 1);
                } else {
                    tv_subtitle.setVisibility(View.GONE);
                    PointEvent.lyric_setcl(5, movie_id, title, "", "", 1);
                }
            }

            @Override
            public void onCancel() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    goneSystemUi();
                }
            }
        });

        movieSubtitleDialog.show();
        // The dialog starts at the player position plus the offset, or at 0 before anything has
        // played.
        long currentSRTPosition = 0;
        if (player != null && total_len != 0) {
            currentSRTPosition = player.getCurrentPosition() + currentTime;
        }
        movieSubtitleDialog.setSubtitleData(mSubtitles, currentSRTPosition);
        movieSubtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    goneSystemUi();
                }
            }
        });
        movieSubtitleDialog.setSrtViewDraggable(new SrtView.OnPlayClickListener() {
            // A drag in the dialog picks a cue time; the offset becomes that time minus the
            // content position. A cue at 65000 ms while the video is at 60000 ms gives +5000 and a
            // 5.0 s advanced toast. A time of -100 leaves the offset alone. Playback resumes
            // unless the user had paused it.
            @Override
            public boolean onPlayClick(long time) {
                if (player != null) {
                    if (time != -100) {
                        currentTime = time - player.getContentPosition();
                        mSubtitleEngine.setCurrentTime(currentTime);
                        if (currentTime > 0) {
                            ToastAUtil.showToast(getApplicationContext(), getString(R.string.total_advanced, String.format("%.1f", Math.abs(currentTime / 1000.0)) + "s"));
                        } else {
                            ToastAUtil.showToast(getApplicationContext(), getString(R.string.total_delayed, String.format("%.1f", Math.abs(currentTime / 1000.0)) + "s"));
                        }
                    }
                    boolean isPlaying = isPlaying();
                    if (!isPlaying && click_playing_Type != 1) {
                        onVideoPlayStart();
                        handler.post(runnable);
                    }
                    return true;
                }
                return false;
            }

            // Dragging the cue list pauses playback and its 300 ms loop.
            @Override
            public void onPause() {
                if (player != null) {
                    onVideoPlayPause();
                    handler.removeCallbacks(runnable);
                }
            }
        });
        // Each tap takes 500 ms off the offset. The toast shows the distance from the server
        // offset: server 2000 and offset 2000 before a tap give -500, so delayed_total_delayed
        // with "0.5s".
        movieSubtitleDialog.setFrowardTime(view -> {
            currentTime = currentTime - 500;
            mSubtitleEngine.setCurrentTime(currentTime);
            long time = currentTime - SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
            String s = String.format("%.1f", Math.abs(time / 1000.0));
            if (time > 0) {
                ToastAUtil.showToast(getApplicationContext(), getString(R.string.delayed_total_advanced, s + "s"));
            } else {
                ToastAUtil.showToast(getApplicationContext(), getString(R.string.delayed_total_delayed, s + "s"));
            }
        });
        // Each tap adds 500 ms; the toast is worked out as for the forward button, with the
        // advanced_ strings.
        movieSubtitleDialog.setDelayTime(view -> {
            currentTime = currentTime + 500;
            mSubtitleEngine.setCurrentTime(currentTime);
            long time = currentTime - SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
            String s = String.format("%.1f", Math.abs(time / 1000.0));
            if (time > 0) {
                ToastAUtil.showToast(getApplicationContext(), getString(R.string.advanced_total_advanced, s + "s"));
            } else {
                ToastAUtil.showToast(getApplicationContext(), getString(R.string.advanced_total_delayed, s + "s"));
            }
        });
        // Reset returns to the server offset and clears the saved user adjustment.
        movieSubtitleDialog.setResetTime(view -> {
            currentTime = SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
            mSubtitleEngine.setCurrentTime(currentTime);
            SharedPreferencesUtil.setLong(getApplicationContext(), MOVIE_SUBTITLE, 0L);
            ToastUtil.showLongToast(getString(R.string.back_to_original));

        });
        movieSubtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Source code for the report: 4 for mflx (5), 6 for direct links when an mflx link
                // plays (7 or 8), 5 for other direct links, 3 for the rest.
                int urlType = 5;
                if (localParsingmSource == 5) {
                    urlType = 4;
                } else if (localParsingmSource == 1) {
                    if (playUrlType == 7 || playUrlType == 8) {
                        urlType = 6;
                    }
                } else {
                    urlType = 3;
                }
                // Reports the direction (3 none, 1 positive, 2 negative) and saves only the user's
                // part. Server 2000 and offset 3500 save 1500; getSubtitleData adds the server
                // part back, giving 3500 again.
                if (loadSubtitleStatus) {
                    long time = currentTime - SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
                    String s = String.format("%.1f", Math.abs(time / 1000.0));
                    if (time == 0)
                        PointEvent.lyric_settime(title, 1, movie_id, s, "3", "" + urlType, cc_lang);
                    else if (time > 0)
                        PointEvent.lyric_settime(title, 1, movie_id, s, "1", "" + urlType, cc_lang);
                    else
                        PointEvent.lyric_settime(title, 1, movie_id, s, "2", "" + urlType, cc_lang);
                    SharedPreferencesUtil.setLong(getApplicationContext(), MOVIE_SUBTITLE, time);
                }
            }
        });
        movieSubtitleDialog.setReportSubError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same source codes as on dismiss; the server is told to flag the subtitle in
                // cc_lang for this movie and source.
                int urlType = 3;
                if (localParsingmSource == 5) {
                    urlType = 4;
                } else if (localParsingmSource == 1) {
                    urlType = 5;
                    if (playUrlType == 7 || playUrlType == 8) {
                        urlType = 6;
                    }
                }

                AppNetApi.commit_user_feedback_new(5, movie_id, urlType, cc_lang, new ApiListener() {
                    @Override
                    public void onSuccess(int code, String response) {
                        Log.d(TAG, "onSuccess: " + response);
                        ToastUtil.showLongToast(getString(R.string.subtitle_flagged));
                    }

                    @Override
                    public void onFailed(int code, String response) {

                    }
                });
                movieSubtitleDialog.dismiss();
            }
        });

    }

    private void getSubtitleData(MovieSubittleInfoBean.MovieSubittleInfoBean2 bean, boolean showDialog) {
        // Files are named movie.<id>.<lang>.srt in the subtitle folder. A cached file skips the
        // download, and its offset comes from the two stored values.
        subtitlePath = Config.getMovieSubtitlePath() + File.separator + "movie." + movie_id + "." + bean.lang + ".srt";
        MOVIE_SUBTITLE = movie_id + bean.lang;
        if (new File(Config.getMovieSubtitlePath() + File.separator + "movie." + movie_id + "." + bean.lang + ".srt").exists()) {
            currentTime = SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE, 0) + SharedPreferencesUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0);
            setSubtitle(showDialog);
        } else {
            // The archive is saved as movie.<id>.<lang>.zip and unpacked into the same folder;
            // setSubtitle then reads subtitlePath, so the archive must yield a file of that name.
            AppNetApi.downloadFile(bean.sub, Config.getMovieSubtitlePath() + File.separator + "movie." + movie_id + "." + bean.lang + ".zip",
                    new ApiDownloadFileListener() {
                        @Override
                        public void onSuccess(File file) {
                            try {
                                FileUtils.unZipInSdCard(file.getAbsolutePath(), Config.getMovieSubtitlePath(), true);
                                boolean useM123 = true;
                                // The server gives separate offsets for mflx links (source 5, or
                                // direct mflx links 7 and 8) and for the other sources.
                                if (localParsingmSource == 5 || (localParsingmSource == 1 && (playUrlType == 7 || playUrlType == 8))) {
                                    useM123 = false;
                                }
                                // A positive forward value wins; otherwise a positive delay counts
                                // as negative. Values are seconds: m123_forward 0 and m123_delay
                                // 1.5 give -1500 ms. A fresh download starts with no user
                                // adjustment added.
                                double forward = 0;
                                if (useM123) {
                                    if (bean.m123_forward > 0) {
                                        forward = bean.m123_forward;
                                    } else if (bean.m123_delay > 0) {
                                        forward = (0 - bean.m123_delay);
                                    }
                                } else {
                                    if (bean.mflx_forward > 0) {
                                        forward = bean.mflx_forward;
                                    } else if (bean.mflx_delay > 0) {
                                        forward = (0 - bean.mflx_delay);
                                    }
                                }
                                currentTime = (long) (forward * 1000);
                                SharedPreferencesUtil.setLong(getApplicationContext(), MOVIE_SUBTITLE + "server", currentTime);
                                setSubtitle(showDialog);
                            } catch (IOException e) {
                                // An unzip failure only hides the indicator; no subtitle is
                                // loaded.
                                e.printStackTrace();
                                if (control_progress_bar2 != null)
                                    control_progress_bar2.setVisibility(View.GONE);
                            }
                            System.out.println();
                        }

                        @Override
                        public void onFailed(String reason) {
                            if (control_progress_bar2 != null)
                                control_progress_bar2.setVisibility(View.GONE);
                        }
                    });
        }

    }

    private void setSubtitle(boolean showDialog) {
        // Binds the engine to the current player object; cues and offset are set in the prepared
        // callback, after the file is parsed.
        mSubtitleEngine.bindToMediaPlayer(player);
        mSubtitleEngine.setSubtitlePath(subtitlePath);
        mSubtitleEngine.setOnSubtitlePreparedListener(new SubtitleEngine.OnSubtitlePreparedListener() {
            @Override
            public void onSubtitlePrepared(@Nullable List<Subtitle> subtitles) {
                // Starts the engine, replaces the cue list, refreshes an open dialog at the offset
                // position, then applies the offset.
                mSubtitleEngine.start();
                mSubtitles.clear();
                mSubtitles.addAll(subtitles);
                loadSubtitleStatus = true;
                if (movieSubtitleDialog != null) {
                    long currentSRTPosition = 0;
                    if (player != null && total_len != 0) {
                        currentSRTPosition = player.getCurrentPosition() + currentTime;
                    }
                    movieSubtitleDialog.setSubtitleData(mSubtitles, currentSRTPosition);
                }
                mSubtitleEngine.setCurrentTime(currentTime);
            }
        });
        mSubtitleEngine.setOnSubtitleChangeListener(new SubtitleEngine.OnSubtitleChangeListener() {
            @Override
            public void onSubtitleChanged(@Nullable Subtitle subtitle) {
                // Text changes only while subtitles are on; when off, the hidden view keeps its
                // last line.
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
        // showDialog true comes from subtitleSetting without a list; with the list now loaded, the
        // dialog opens this time.
        if (showDialog)
            subtitleSetting();
    }

    /**
     * Screen width from DevicesUtils, used to size the ad containers.
     */
    private int getMyWindowWidth() {
        return DevicesUtils.getScreenWidth(this);
    }

    private int getMyWindowHeight() {
        return DevicesUtils.getScreenHeight(this);
    }

    //行动点
    private void goShare() {
        // Share event 8, then ShareUtils with type "movie", the id and the title.
        sendPoint(8);
        ShareUtils.shareAllNewVideo(this, "movie", movie_id, title, 3);
    }

    //行动点
    private void saveFav() {
        // Until one topic subscription has succeeded, each tap tries again; the flag is saved only
        // on success.
        boolean data = (Boolean) SPUtil.getData(UiUtils.getContext(), "D_MU_SUCCESS_TOPIC", false);
        if (!data) {
            subscription_theme("behavm_favm");
        }
        // saveFavoriteData runs on every tap and the stored state is read back: saved sends event
        // 7 and sets the download red dot, not saved sends 9. The icon follows the stored state.
        if (movieHomeBean != null && movieHomeBean.data != null) {
            MovieFavoriteBean movieFavoriteBean = new MovieFavoriteBean();
            movieFavoriteBean.movieId = movie_id;
            movieFavoriteBean.postUrl = movieHomeBean.data.cover;
            movieFavoriteBean.title = movieHomeBean.data.title;
            movieFavoriteBean.videofrom = 0;
            MovieUtils.getInstance().saveFavoriteData(movieFavoriteBean);
            boolean save = MovieUtils.getInstance().isSaveFavorite(movieFavoriteBean.movieId);
            if (save) {
                sendPoint(7);//保存喜爱
                SharedPreferencesUtil.setBoolean(this, "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            } else {
                sendPoint(9);//取消喜爱
            }
            ib_save_favorite.setSelected(save);
        }


    }

    private void subscription_theme(String s) {
        // An empty topic returns at once; a completed subscription stores the flag only if it
        // succeeded.
        if (s != null && s.isEmpty())
            return;
        FirebaseMessaging.getInstance().subscribeToTopic(s)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            SPUtil.saveData(UiUtils.getContext(), "D_MU_SUCCESS_TOPIC", true);
                        }
                        Log.d("subscription_theme", "D_MU_SUCCESS_TOPIC");
                    }
                });
    }

    //行动点
    private void goDownload() {
        // Needs both storage permissions; a denial does nothing.
        sendPoint(6);
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                // Queues an mp4 download of the detail movie. Colons become spaces in the file
                // name only, so "Part: Two" is saved as "Part  Two" while the title keeps the
                // colon.
                if (movieHomeBean != null) {
                    DownMovieBean bean = new DownMovieBean();
                    bean.setMovie_id(movie_id);
                    bean.videofrom = 0;
                    bean.setVideoType("mp4");
                    bean.downPosterUrl = movieHomeBean.data.cover;
                    String title = movieHomeBean.data.title;
                    if (title.contains(":")) {
                        title = title.replace(":", " ");
                    }
                    bean.setFileName(title);
                    bean.setTitle(movieHomeBean.data.title);
                    MovieUtils.getInstance().addMovieData(bean, MoviePlayerActivity.this);//下载电影
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
    }

    /**
     * 播放逻辑
     **/
    private int playUrlType = 0;
    /**
     * Chooses the fallback chain in onPlayerError: 0 before startParsing runs, 1 after its first
     * pass, 2 once localParsing starts, 3 once cloudGetMovieUrl starts. playUrlType above records
     * the link now playing: 1 720p, 2 360p, 3 1080p, 4 1080p #2, 5 360p #2, 6 720p #2, 7 and 8 the
     * two mflx links.
     */
    private int playingType = 0;
    /**
     * Active source, sent with play events and used for button and subtitle choices: 1 direct
     * links, 2 server parse, 4 local m123, 5 mflx analyser, 6 web page.
     */
    private int localParsingmSource = 0;

    /**
     * Links on offer, one per quality; playMovie and the parsers set them and onPlayerError walks
     * them. Hydrax, HLS and Uptobox are not played here but opened as web pages by openHtmlPlayer.
     */
    private String nowPlay720p = "";
    private String nowPlay360p = "";
    private String nowPlay1080p = "";
    private String nowPlay720p_2 = "";
    private String nowPlay360p_2 = "";
    private String nowPlay1080p_2 = "";
    private String nowPlaymflx = "";
    private String nowPlayHydrax = "";
    private String nowPlayHLS = "";
    private String nowPlayUptobox = "";
    /**
     * Last link given to the player, used by the cast and TV buttons.
     */
    private String nowPlayingUrl;
    /**
     * 1 for an automatic load, 2 after retry or server 1; sent with play events.
     */
    private int process = 1;

    /**
     * 1 after the user paused with the play button, 0 after they pressed play.
     */
    private int click_playing_Type = 0;

    /**
     * Runs the mflx analyser in the page's WebView. page_load starts at 2 and the analyser may
     * change it through onPageLoadTyoe. Without mflx_url it skips ahead by order: "1" means mflx
     * came first, so the m123 side follows; "2" means it came second, so only the web page is
     * left. A found link goes straight to initPlayer, leaving playingType as it was.
     */
    private void localParsing2(boolean startParsing, String movie_id, String mflx_rq, String mflx_url) {
        page_load = 2;
        localParsingmSource = 5;
        setServerLink(2);
        if (TextUtils.isEmpty(movieHomeBean.data.mflx_url)) {
            if (split[0].equals("1")) {
                localParsing1(startParsing, movie_id);
            } else if (split[0].equals("2")) {
                startWebviewPlayer();
            }
            return;
        }
        flixer_len = new Date().getTime();
        MovieAnalysisUtils2.getInstance().startAnalysMyFlixer(webview, movie_id, mflx_rq, mflx_url, new MovieAnalysisUtils2.OnUrlCallBackLister() {
            @Override
            public void onSuccess(String url, int urlType) {
                // urlType 1 is recorded as mflx link 7, anything else as 8, which movieLinkShare
                // reports as mflx_fast or mflx_vid.
                flixer_len = ((new Date().getTime() - flixer_len) / 1000);
                if (urlType == 1) {
                    playUrlType = 7;
                } else {
                    playUrlType = 8;
                }
                nowPlaymflx = url;
                initPlayer(url, movie_id);
            }

            @Override
            public void onFailed(String reason) {
                flixer_len = ((new Date().getTime() - flixer_len) / 1000);
                Log.d("onFailed_no_url", "youngtunes_play_finished");
                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", reason, "5", "", 0, "", "", process, page_load);
                // Failure follows the same order rule as a missing mflx_url.
                if (split[0].equals("1")) {
                    localParsing1(startParsing, movie_id);
                } else if (split[0].equals("2")) {
                    startWebviewPlayer();
                    PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", "end_onFailed_no_url", "" + localParsingmSource, "", 0, "", "", process, page_load);

                }
            }

            @Override
            public void onPageLoadTyoe(int pageLoadType) {

                page_load = pageLoadType;
            }
        });
    }

    /**
     * Server 2 version: the same analyser, but both outcomes set localParsingIsOpen true so later
     * m123 results are accepted again, and failure restarts startParsing instead of following the
     * order. startParsing arrives as false, so an order branch taken here never reaches the m123
     * parsers.
     */
    private void clickLocalParsing2(boolean startParsing, String movie_id, String mflx_rq, String mflx_url) {
        page_load = 2;
        localParsingmSource = 5;
        setServerLink(2);
        if (TextUtils.isEmpty(movieHomeBean.data.mflx_url)) {
            if (split[0].equals("1")) {
                localParsing1(startParsing, movie_id);
            } else if (split[0].equals("2")) {
                startWebviewPlayer();
            }
            return;
        }
        flixer_len = new Date().getTime();
        MovieAnalysisUtils2.getInstance().startAnalysMyFlixer(webview, movie_id, mflx_rq, mflx_url, new MovieAnalysisUtils2.OnUrlCallBackLister() {
            @Override
            public void onSuccess(String url, int urlType) {
                localParsingIsOpen = true;
                flixer_len = ((new Date().getTime() - flixer_len) / 1000);
                if (urlType == 1) {
                    playUrlType = 7;
                } else {
                    playUrlType = 8;
                }
                nowPlaymflx = url;
                initPlayer(url, movie_id);
            }

            @Override
            public void onFailed(String reason) {
                localParsingIsOpen = true;
                flixer_len = ((new Date().getTime() - flixer_len) / 1000);
                Log.d("onFailed_no_url", "youngtunes_play_finished");
                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", "no_url", "5", "", 0, "", "", process, page_load);
                startParsing(true, movie_id);
            }

            @Override
            public void onPageLoadTyoe(int pageLoadType) {

                page_load = pageLoadType;
            }
        });
    }

    /**
     * false between closeLink and the next clickLocalParsing or clickLocalParsing2 result;
     * localParsing drops its results while it is false.
     */
    private boolean localParsingIsOpen = true;

    /**
     * Last resort of the parsers. It acts while Cycles is above 0 and uses one cycle: it opens a
     * web page if any page link is known and shows retry. With Cycles 1, a second call before a
     * reset does nothing at all.
     */
    private void startWebviewPlayer() {
        if (Cycles > 0) {
            Cycles--;
            if (!TextUtils.isEmpty(afd_link) || !TextUtils.isEmpty(nowPlayHydrax) || !TextUtils.isEmpty(nowPlayHLS) || !TextUtils.isEmpty(nowPlayUptobox)) {
                showHtmlSource = 1;
                openHtmlPlayer();
            }
            control_progress_bar.setVisibility(View.GONE);
            tv_progress_message.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrapes the m123 page on a background thread and pulls quality links out of it with regular
     * expressions. Network errors in getWebHtml come back as an empty page, which counts as a
     * failed attempt against trynum, as do exceptions thrown while extracting.
     */
    private void localParsing(MovieDetailBean movieHomeBean, String movie_id) {
        setServerLink(3);
        m123_len = new Date().getTime();
        // playingType 2 makes onPlayerError walk the m123 links, and a later localParsing1 go to
        // the server parse.
        playingType = 2;
        localParsingmSource = 4;
        HashMap<String, String> movie_123_params = movieHomeBean.data.m123_params;
        nowPlay720p = "";
        nowPlay360p = "";
        nowPlay1080p = "";
        nowPlay720p_2 = "";
        nowPlay360p_2 = "";
        nowPlay1080p_2 = "";
        nowPlaymflx = "";
        // Without api_url there is no page to fetch; as with mflx, order "1" leaves only the web
        // page and order "2" moves on to the mflx analyser.
        if (TextUtils.isEmpty(movieHomeBean.data.api_url)) {
            if (split[0].equals("1")) {
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        startWebviewPlayer();
                    }
                });

            } else if (split[0].equals("2")) {
                localParsing2(true, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
            }
            return;
        }
        // Fetching and matching run off the main thread; every result goes back through
        // runUIThread.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String html = "";
                    html = getWebHtml(movieHomeBean.data.rq, movieHomeBean.data.api_url, movie_123_params);
                    if (html.isEmpty())
                        throw new IOException("empty page");
                    String val_720_all = "";
                    String val_360_all = "";
                    String val_1080_all = "";
                    String val_720_all_2 = "";
                    String val_360_all_2 = "";
                    String val_1080_all_2 = "";
                    SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                    // tab9 patterns replace the defaults when it has a 720p or 360p pattern.
                    // matchLastGroup returns "" for a missing pattern, so any of the six may come
                    // back empty.
                    if (tab9 != null && (!tab9.m720p.isEmpty() || !tab9.m360p.isEmpty())) {
                        val_720_all = matchLastGroup(tab9.m720p, html);
                        val_720_all_2 = matchLastGroup(tab9.movie_720p_2, html);
                        val_360_all = matchLastGroup(tab9.m360p, html);
                        val_360_all_2 = matchLastGroup(tab9.movie_360p_2, html);
                        val_1080_all = matchLastGroup(tab9.m1080p, html);
                        val_1080_all_2 = matchLastGroup(tab9.movie_1080p_2, html);
                    } else {
                        val_720_all = matchLastGroup(movie_720p, html);
                        val_720_all_2 = matchLastGroup(movie_720p_2, html);
                        val_360_all = matchLastGroup(movie_360p, html);
                        val_360_all_2 = matchLastGroup(movie_360p_2, html);
                        val_1080_all = matchLastGroup(movie_1080p, html);
                        val_1080_all_2 = matchLastGroup(movie_1080p_2, html);
                    }


                    String Hydraxtemp = matchLastGroup(Hydrax, html);
                    // Decoding an empty capture gives an empty string, so absent links stay empty.
                    nowPlayHydrax = new String(Base64.decode(Hydraxtemp.getBytes(), Base64.DEFAULT));

                    String HLStemp = matchLastGroup(HLS, html);
                    nowPlayHLS = new String(Base64.decode(HLStemp.getBytes(), Base64.DEFAULT));

                    String Uptoboxtemp = matchLastGroup(Uptobox, html);
                    nowPlayUptobox = new String(Base64.decode(Uptoboxtemp.getBytes(), Base64.DEFAULT));

                    String urlSameFront = movieHomeBean.data.api_url.substring(0, (movieHomeBean.data.api_url.indexOf("//") + 2));
                    String urlSameEnd = movieHomeBean.data.api_url.substring(movieHomeBean.data.api_url.indexOf("//") + 2, movieHomeBean.data.api_url.length() - 1);
                    String urlSameSymbol = urlSameEnd.substring(0, urlSameEnd.indexOf("/"));
                    if (!nowPlayHLS.isEmpty())
                        nowPlayHLS = urlSameFront + urlSameSymbol + nowPlayHLS;

                    String val_720_V = new String(Base64.decode(val_720_all.getBytes(), Base64.DEFAULT));
                    String val_360_V = new String(Base64.decode(val_360_all.getBytes(), Base64.DEFAULT));
                    String val_1080_V = new String(Base64.decode(val_1080_all.getBytes(), Base64.DEFAULT));

                    String val_720_V_2 = new String(Base64.decode(val_720_all_2.getBytes(), Base64.DEFAULT));
                    String val_360_V_2 = new String(Base64.decode(val_360_all_2.getBytes(), Base64.DEFAULT));
                    String val_1080_V_2 = new String(Base64.decode(val_1080_all_2.getBytes(), Base64.DEFAULT));
                    // html was reassigned above and so is not effectively final; this copy lets
                    // the inner class read it.
                    String finalHtmlStr = html;
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dropped when closeLink ran while the page was loading.
                            if (!localParsingIsOpen)
                                return;
                            m123_len = ((new Date().getTime() - m123_len) / 1000);
                            // Only the three first-line links count here; if all are empty the
                            // page goes to the server parse, even when #2 links were found.
                            if (val_720_V.isEmpty() && val_360_V.isEmpty() && val_1080_V.isEmpty()) {
                                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", "no_url", "4", "", 0, "", "", process, page_load);
                                cloudGetMovieUrl(finalHtmlStr, movie_id);
                            } else {
                                playMovie(val_720_V, val_360_V, val_1080_V, val_720_V_2, val_360_V_2, val_1080_V_2, "", "", movie_id);
                            }
                        }
                    });
                    System.out.println();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (!localParsingIsOpen)
                        return;
                    // Retries call localParsing again on the main thread, as it sets the server
                    // views. Three attempts in all, counted from startParsing.
                    trynum--;
                    if (trynum > 0) {
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                localParsing(movieHomeBean, movie_id);
                            }
                        });
                    } else {
                        // Out of attempts: by order, "1" leaves only the web page and "2" moves on
                        // to the mflx analyser.
                        m123_len = ((new Date().getTime() - m123_len) / 1000);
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
                                    localParsing2(true, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Server 3 version of localParsing: no setServerLink (onClick did it), no retries, and an
     * empty page is not an error. When all six links are empty or anything throws, startParsing
     * runs again with playingType 2, which by order leads to the mflx analyser or the server
     * parse.
     */
    private void clickLocalParsing(MovieDetailBean movieHomeBean, String movie_id) {
        m123_len = new Date().getTime();
        playingType = 2;
        localParsingmSource = 4;

        HashMap<String, String> movie_123_params = movieHomeBean.data.m123_params;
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
                localParsing2(true, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
            }
            return;
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String html = getWebHtml(movieHomeBean.data.rq, movieHomeBean.data.api_url, movie_123_params);
                    String val_720_all = "";
                    String val_360_all = "";
                    String val_1080_all = "";
                    String val_720_all_2 = "";
                    String val_360_all_2 = "";
                    String val_1080_all_2 = "";
                    SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                    if (tab9 != null && (!tab9.m720p.isEmpty() || !tab9.m360p.isEmpty())) {
                        val_720_all = matchLastGroup(tab9.m720p, html);
                        val_720_all_2 = matchLastGroup(tab9.movie_720p_2, html);
                        val_360_all = matchLastGroup(tab9.m360p, html);
                        val_360_all_2 = matchLastGroup(tab9.movie_360p_2, html);
                        val_1080_all = matchLastGroup(tab9.m1080p, html);
                        val_1080_all_2 = matchLastGroup(tab9.movie_1080p_2, html);
                    } else {
                        val_720_all = matchLastGroup(movie_720p, html);
                        val_720_all_2 = matchLastGroup(movie_720p_2, html);
                        val_360_all = matchLastGroup(movie_360p, html);
                        val_360_all_2 = matchLastGroup(movie_360p_2, html);
                        val_1080_all = matchLastGroup(movie_1080p, html);
                        val_1080_all_2 = matchLastGroup(movie_1080p_2, html);
                    }


                    String Hydraxtemp = matchLastGroup(Hydrax, html);
                    nowPlayHydrax = new String(Base64.decode(Hydraxtemp.getBytes(), Base64.DEFAULT));

                    String HLStemp = matchLastGroup(HLS, html);
                    nowPlayHLS = new String(Base64.decode(HLStemp.getBytes(), Base64.DEFAULT));

                    String Uptoboxtemp = matchLastGroup(Uptobox, html);
                    nowPlayUptobox = new String(Base64.decode(Uptoboxtemp.getBytes(), Base64.DEFAULT));

                    String urlSameFront = movieHomeBean.data.api_url.substring(0, (movieHomeBean.data.api_url.indexOf("//") + 2));
                    String urlSameEnd = movieHomeBean.data.api_url.substring(movieHomeBean.data.api_url.indexOf("//") + 2, movieHomeBean.data.api_url.length() - 1);
                    String urlSameSymbol = urlSameEnd.substring(0, urlSameEnd.indexOf("/"));
                    if (!nowPlayHLS.isEmpty())
                        nowPlayHLS = urlSameFront + urlSameSymbol + nowPlayHLS;

                    String val_720_V = new String(Base64.decode(val_720_all.getBytes(), Base64.DEFAULT));
                    String val_360_V = new String(Base64.decode(val_360_all.getBytes(), Base64.DEFAULT));
                    String val_1080_V = new String(Base64.decode(val_1080_all.getBytes(), Base64.DEFAULT));

                    String val_720_V_2 = new String(Base64.decode(val_720_all_2.getBytes(), Base64.DEFAULT));
                    String val_360_V_2 = new String(Base64.decode(val_360_all_2.getBytes(), Base64.DEFAULT));
                    String val_1080_V_2 = new String(Base64.decode(val_1080_all_2.getBytes(), Base64.DEFAULT));

                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Marks parsing open again, since closeLink cleared it before this
                            // run.
                            localParsingIsOpen = true;
                            m123_len = ((new Date().getTime() - m123_len) / 1000);
                            if (TextUtils.isEmpty(val_720_V) && TextUtils.isEmpty(val_360_V) && TextUtils.isEmpty(val_1080_V)
                                    && TextUtils.isEmpty(val_720_V_2) && TextUtils.isEmpty(val_360_V_2) && TextUtils.isEmpty(val_1080_V_2)) {
                                startParsing(true, movie_id);
                            } else {
                                playMovie(val_720_V, val_360_V, val_1080_V, val_720_V_2, val_360_V_2, val_1080_V_2, "", "", movie_id);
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
                            startParsing(true, movie_id);
                        }
                    });
                }
            }
        });

    }

    /**
     * Returns the page HTML, or "" on any error. POST sends params with a 10 s timeout; GET sends
     * a gzip Accept-Encoding header and a desktop user agent with a 600000 ms timeout.
     * maxBodySize(0) lifts Jsoup's size limit. rq must not be null.
     */
    private String getWebHtml(String rq, String url, HashMap<String, String> params) {
        String html = "";
        Document doc = null;
        try {
            if (rq.equals("POST")) {
                doc = Jsoup.connect(url).data(params).maxBodySize(0).timeout(10000).post();
            } else {
                doc = Jsoup.connect(url).header("Accept-Encoding", "gzip, deflate")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                        .maxBodySize(0).timeout(600000).get();
            }
            html = doc.outerHtml();
        } catch (Exception e) {
        }
        return html;
    }

    /**
     * Set to 1 whenever the web-page fallback is opened.
     */
    private int showHtmlSource = 0;

    /**
     * m123 attempts left in this pass; startParsing sets 3 and each failed localParsing run takes
     * one.
     */
    private int trynum = 3;

    /**
     * Fetches the m123 page and lets the server extract links instead of the local patterns
     * (localParsingmSource 2). Only IOException is handled here. It shows a toast and starts the
     * web-page fallback on the main thread.
     */
    private void cloudParsing(MovieDetailBean movieHomeBean, String movie_id) {
        // Fetches the page itself (no custom headers, 10 s timeout) instead of using getWebHtml,
        // so a network error here is an IOException rather than an empty page.
        setServerLink(3);
        localParsingmSource = 2;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Document doc = null;
                    if (movieHomeBean.data.rq.equals("POST")) {
                        doc = Jsoup.connect(movieHomeBean.data.api_url).data(movieHomeBean.data.m123_params).maxBodySize(0).timeout(10000).post();
                    } else {
                        doc = Jsoup.connect(movieHomeBean.data.api_url).maxBodySize(0).timeout(10000).get();
                    }
                    String html = doc.outerHtml();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            cloudGetMovieUrl(html, movie_id);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string128"));
                            startWebviewPlayer();
                        }
                    });
                }
            }
        });

    }

    /**
     * From here on playingType is 3: errors walk the server's links, and after them comes the mflx
     * analyser or the web page.
     */
    private void cloudGetMovieUrl(String html, String movie_id) {
        localParsingmSource = 2;
        playingType = 3;
        nowPlay720p = "";
        nowPlay360p = "";
        nowPlay1080p = "";
        nowPlay720p_2 = "";
        nowPlay360p_2 = "";
        nowPlay1080p_2 = "";
        nowPlaymflx = "";
        server_len = new Date().getTime();
        // The whole page HTML is posted; the answer holds six quality links and replaces the three
        // web-page links.
        AppNetApi.movie_src_link(html, new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                server_len = ((new Date().getTime() - server_len) / 1000);
                MovieCloudParsingBean movieCloudParsingBean = GsonUtils.jsonToBean(response, MovieCloudParsingBean.class);
                if (movieCloudParsingBean != null) {
                    String v_360p = movieCloudParsingBean.data.v_360p;
                    String v_720p = movieCloudParsingBean.data.v_720p;
                    String v_1080p = movieCloudParsingBean.data.v_1080p;
                    String v_360p_2 = movieCloudParsingBean.data.v_360p_2;
                    String v_720p_2 = movieCloudParsingBean.data.v_720p_2;
                    String v_1080p_2 = movieCloudParsingBean.data.v_1080p_2;

                    nowPlayHydrax = movieCloudParsingBean.data.Hydrax;
                    nowPlayHLS = movieCloudParsingBean.data.HLS;
                    nowPlayUptobox = movieCloudParsingBean.data.Uptobox;

                    // All six links null only adds an event before playMovie.
                    if (v_360p == null && v_720p == null && v_1080p == null && v_360p_2 == null && v_720p_2 == null && v_1080p_2 == null)
                        PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", "no_url", "2", "", 0, "", "", process, page_load);
                    playMovie(v_720p, v_360p, v_1080p, v_720p_2, v_360p_2, v_1080p_2, "", "", movie_id);
                } else {
                    // An unreadable answer gets an event, a toast and the web-page fallback.
                    PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", "no_url", "2", "", 0, "", "", process, page_load);
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string128"));
                    startWebviewPlayer();
                }
                System.out.println();
            }

            @Override
            public void onFailed(int code, String response) {
                // A failed request goes to the web-page fallback without a toast.
                server_len = ((new Date().getTime() - server_len) / 1000);
                System.out.println();
                startWebviewPlayer();
            }
        });
    }

    /**
     * Plays the first non-empty link in this order: 1080p, 1080p#2, 720p, 720p#2, 360p, 360p#2,
     * then the two mflx links. A null link counts as empty.
     * When every link is empty nothing is started and no fallback runs.
     */
    private void playMovie(String nowPlay720p, String nowPlay360p, String nowPlay1080p, String nowPlay720p_2,
                           String nowPlay360p_2, String nowPlay1080p_2, String nowPlaymflx, String nowPlaymflx1, String movie_id) {
        this.nowPlay720p = nowPlay720p;
        this.nowPlay360p = nowPlay360p;
        this.nowPlay1080p = nowPlay1080p;
        this.nowPlay720p_2 = nowPlay720p_2;
        this.nowPlay360p_2 = nowPlay360p_2;
        this.nowPlay1080p_2 = nowPlay1080p_2;
        // nowPlaymflx holds the mflx link that plays below, the fast one when both are given; it
        // is the one movieLinkShare and onPlayerError read.
        this.nowPlaymflx = nowPlaymflx;
        if (TextUtils.isEmpty(nowPlaymflx)) {
            this.nowPlaymflx = nowPlaymflx1;
        }
        // Each branch records playUrlType, which tells onPlayerError where to continue and
        // movieLinkShare which quality label to send.
        if (!TextUtils.isEmpty(nowPlay1080p)) {
            playUrlType = 3;
            initPlayer(nowPlay1080p, movie_id);
        } else if (!TextUtils.isEmpty(nowPlay1080p_2)) {
            playUrlType = 4;
            initPlayer(nowPlay1080p_2, movie_id);
        } else if (!TextUtils.isEmpty(nowPlay720p)) {
            playUrlType = 1;
            initPlayer(nowPlay720p, movie_id);
        } else if (!TextUtils.isEmpty(nowPlay720p_2)) {
            playUrlType = 6;
            initPlayer(nowPlay720p_2, movie_id);
        } else if (!TextUtils.isEmpty(nowPlay360p)) {
            playUrlType = 2;
            initPlayer(nowPlay360p, movie_id);
        } else if (!TextUtils.isEmpty(nowPlay360p_2)) {
            playUrlType = 5;
            initPlayer(nowPlay360p_2, movie_id);
        } else if (!TextUtils.isEmpty(nowPlaymflx)) {
            playUrlType = 7;
            initPlayer(nowPlaymflx, movie_id);
        } else if (!TextUtils.isEmpty(nowPlaymflx1)) {
            playUrlType = 8;
            initPlayer(nowPlaymflx1, movie_id);
        }
    }

    /**
     * Returns group 1 of the last match in page, or "" when the pattern is missing or nothing
     * matches; for matches capturing "a" then "b" it returns "b". The pattern must have a group 1.
     * It is compiled on each call.
     */
    private String matchLastGroup(String regex, String page) {
        if (regex == null || regex.isEmpty())
            return "";
        Pattern patternTag2 = Pattern.compile(regex);
        Matcher matcherTag2 = patternTag2.matcher(page);
        String lastGroup = "";
        while (matcherTag2.find()) {
            lastGroup = matcherTag2.toMatchResult().group(1);
            System.out.println();
        }
        return lastGroup;
    }

    /**
     * Last link reported by movieLinkShare, or a local file path. READY fires again after every
     * rebuffer, and the equality test keeps the success report and link share to once per link.
     */
    private String upLoadMovieUrl = "";
    /**
     * Keys are play positions in seconds at which a full-screen ad was shown; they stop the second
     * tick of the same second from showing another.
     */
    private HashMap<Long, Long> startVideoAdtime = new HashMap<>();
    /**
     * true once the first READY of this movie has offered a rewarded ad.
     */
    private boolean isFirstShowVideo = false;

    private void initPlayer(String url, String movie_id) {
        // The old player goes before a new one is built, so callbacks from the previous link
        // cannot reach this activity.
        releasePlayer();
        initExoPlayer();
        tv_progress_message.setText(getString(R.string.preparing_to_play));
        cache_len = new Date().getTime();
        // if_success 3 and a fresh cache_len start time make the next READY measure the time for
        // this link.
        if_success = 3;
        if (isFinishing())
            return;
        mdatabean.mID = movie_id;
        // An empty id, which every onPlayerError retry passes, blanks mlink so movieLinkShare
        // skips that link.
        if (TextUtils.isEmpty(movie_id))
            mdatabean.mlink = "";
        else
            mdatabean.mlink = url;

        nowPlayingUrl = url;
        // No extension hint: the stream type is inferred from the URL. An unsupported type throws
        // from buildMediaSource to the caller.
        MediaSource mediaSource = buildMediaSource(url, null);
        player.prepare(mediaSource);
    }


    /**
     * Pauses and stops the 300 ms loop; the 500 ms progress loop keeps running and shows the held
     * position.
     */
    public void onVideoPlayPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white));
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * With rewarded mode on and a rewarded ad still pending, it tries to show that ad first;
     * playback resumes in every branch when a player exists.
     */
    public void onVideoPlayStart() {
        if (AdBrandTool.getInstance().mreward == 1) {
            if (isiVideoAdShowing) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white));
                    handler.post(runnable);
                }
            } else {
                showAdRewarded();
                if (player != null) {
                    player.setPlayWhenReady(true);
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white));
                    handler.post(runnable);
                }
            }
        } else {
            if (player != null) {
                player.setPlayWhenReady(true);
                startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white));
                handler.post(runnable);
            }
        }

    }

    /**
     * READY with playWhenReady; buffering and paused both count as not playing.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY
                && player.getPlayWhenReady();
    }


    /**
     * The listener comes off before stop, so stopping and releasing send no events back here.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    protected Disposable progressUpdateReactor;
    boolean isScreenLockStatus;

    /**
     * Any previous loop is disposed first, so READY after READY keeps a single loop.
     */
    protected void startProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }

        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = null;
    }

    /**
     * Ticks every 500 ms and is observed on the main thread, where the player and views are read;
     * the filter passes ticks while the loop is not disposed.
     */
    private Disposable getProgressReactor() {
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    /**
     * Moves the seek bar and time text and feeds ad timing. Positions are ms and the bar's maximum
     * is the duration; the buffered bar is that maximum times the buffered percent, so 7200000 ms
     * at 25 % gives 1800000. startVideoAd gets whole seconds.
     */
    private void triggerProgressUpdate() {
        if (player != null) {
            int bufferPercent = player.getBufferedPercentage();
            long contentPosition = player.getContentPosition();
            long duration = player.getDuration();//毫秒
            long curPos = contentPosition / 1000;
            String end = Localization.getDurationString(curPos);
            progressCurrentTime.setText(end);
            // The int cast holds durations up to about 24 days of milliseconds.
            progressSeekBar.setMax((int) duration);
            int secondaryProgress = (int) (progressSeekBar.getMax() * (bufferPercent / 100f));
            progressSeekBar.setSecondaryProgress(secondaryProgress);
            progressSeekBar.setProgress((int) contentPosition);
            startVideoAd(curPos);
        }
    }

    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    /**
     * Builds a source by stream type. extenOrMime is used as a file extension with a dot in front;
     * empty or null means the URL is inspected, where inferContentType maps .mpd to DASH, .m3u8 to
     * HLS, .ism to SmoothStreaming and anything else to the extractor path.
     */
    public MediaSource buildMediaSource(String url, String extenOrMime) {
        Uri uri = Uri.parse(url);
        int type;
        if (TextUtils.isEmpty(extenOrMime)) {
            type = Util.inferContentType(uri);
        } else {
            String fileExtension = '.' + extenOrMime;
            type = Util.inferContentType(fileExtension);
        }

        DefaultBandwidthMeter mainHandler = new DefaultBandwidthMeter();
        // The last argument allows redirects between http and https. DefaultDataSourceFactory also
        // reads file paths, so local downloads use the same path.
        DefaultHttpDataSourceFactory DefaultHttpDataSourceFactoryinstance = new DefaultHttpDataSourceFactory(
                "ExoCastDemoPlayer", mainHandler, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        DefaultDataSourceFactory DefaultDataSourceFactoryinstance = new DefaultDataSourceFactory(this, mainHandler, DefaultHttpDataSourceFactoryinstance);

        MediaSource src = null;
        switch (type) {
            case C.TYPE_DASH:
                src = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(DefaultDataSourceFactoryinstance), DefaultHttpDataSourceFactoryinstance)
                        .createMediaSource(uri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_DASH...");
                break;
            case C.TYPE_SS:
                src = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(DefaultDataSourceFactoryinstance), DefaultHttpDataSourceFactoryinstance)
                        .createMediaSource(uri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_SS...");
                break;
            case C.TYPE_HLS:
                src = new HlsMediaSource.Factory(DefaultDataSourceFactoryinstance).createMediaSource(uri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_HLS...");
                break;
            case C.TYPE_OTHER:
                src = new ExtractorMediaSource.Factory(DefaultDataSourceFactoryinstance).createMediaSource(uri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_OTHER...");
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        // src is still held by the local variable, so get returns it.
        return new WeakReference<MediaSource>(src).get();
    }

    /**
     * Buffering shows the spinner and stops the 300 ms loop. READY, which fires again after each
     * rebuffer, hides the mask and spinner, restarts both loops, shows the duration, reports the
     * link through movieLinkShare and sets total_len. Ended stops the 500 ms loop.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        switch (state) {
            case Player.STATE_IDLE://1
                System.out.println();
                break;
            case Player.STATE_BUFFERING://2
                control_progress_bar.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.VISIBLE);
                System.out.println();
                handler.removeCallbacks(runnable);
                break;
            case Player.STATE_READY://3

                player_mask.setVisibility(View.GONE);

                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                tv_progress_message.setVisibility(View.GONE);
                startProgressLoop();
                if (player != null) {
                    long duration = player.getDuration();

                    long durationSecs = duration / 1000;
                    String end = Localization.getDurationString(durationSecs);
                    end_time.setText(end);


                    movieLinkShare(mdatabean);
                    handler.post(runnable);
                    // Only the first READY after initPlayer records cache_len, in seconds since
                    // initPlayer.
                    if (if_success == 3) {
                        if_success = 1;
                        cache_len = ((new Date().getTime() - cache_len) / 1000);
                    }
                    total_len = duration / 1000;
                    // One rewarded ad offer per movie, on its first READY.
                    if (!isFirstShowVideo) {
                        isFirstShowVideo = true;
                        showAdRewarded();
                    }
                }
                break;
            case Player.STATE_ENDED://4
                stopProgressLoop();
                System.out.println();
                break;
        }

    }

    private boolean isShowHtlmPlay = false;
    private int page_type = 0;//2:下载成功 1：在线播放
    /**
     * openTime is set on resume; onPause turns it into stayTime, whole seconds on screen.
     */
    private long openTime = 0;
    private long stayTime = 0;
    private int mSource = 0;
    /**
     * Page load type from the mflx analyser, sent with play events; the analyser starts it at 2.
     */
    private int page_load = 0;

    /**
     * Runs on each READY but acts once per link: the link must be set, differ from upLoadMovieUrl
     * and have an id. It resumes saved progress, shows controls, loads the subtitle list silently
     * and sends the success event with the quality label and line (1 first, 2 #2). Direct links
     * (source 1) stop there; others are also shared with the server, but only while already
     * playing.
     */
    private void movieLinkShare(mDataBean mdatabean) {
        if (!TextUtils.isEmpty(mdatabean.mlink) && !TextUtils.equals(upLoadMovieUrl, mdatabean.mlink) && !TextUtils.isEmpty(mdatabean.mID)) {
            MovieHistoryBean history = MovieUtils.getInstance().getOneHistoryData(mdatabean.mID);
            if (history != null && history.playProgress > 0 && player != null)
                player.seekTo(history.playProgress);
            shwoControl();
            String url = "";
            String movie_resolution = "";
            int movie_definition = 0;
            if (playUrlType == 3) {
                url = nowPlay1080p;
                movie_resolution = "1080p";
                movie_definition = 1;
            } else if (playUrlType == 4) {
                url = nowPlay1080p_2;
                movie_resolution = "1080p";
                movie_definition = 2;
            } else if (playUrlType == 1) {
                url = nowPlay720p;
                movie_resolution = "720p";
                movie_definition = 1;
            } else if (playUrlType == 6) {
                url = nowPlay720p_2;
                movie_resolution = "720p";
                movie_definition = 2;
            } else if (playUrlType == 2) {
                url = nowPlay360p;
                movie_resolution = "360p";
                movie_definition = 1;
            } else if (playUrlType == 5) {
                url = nowPlay360p_2;
                movie_resolution = "360p";
                movie_definition = 2;
            } else if (playUrlType == 7) {
                // mflx links carry no line number; both report the link held in nowPlaymflx.
                url = nowPlaymflx;
                movie_resolution = "mflx_fast";
            } else if (playUrlType == 8) {
                url = nowPlaymflx;
                movie_resolution = "mflx_vid";
            }
            upLoadMovieUrl = url;
            Log.d("play_finished_d", "success");
            loadSubTitleInfo(false);
            PointEvent.youngtunes_play_finished(mdatabean.mID, "" + page_type, "3", "success", "" + localParsingmSource, "", movie_definition, movie_resolution, "", process, page_load);
            if (localParsingmSource == 1)
                return;
            if (!isPlaying())
                return;
            Log.d("movieLinkShare", "playUrlType=" + playUrlType + "---movie_fbl=" + url);
            AppNetApi.movie_link_share(mdatabean.mlink, mdatabean.mID, movie_resolution, new ApiListener() {
                @Override
                public void onSuccess(int code, String response) {
                    Log.d("movieLinkShare", "success");
                    System.out.println();
                }

                @Override
                public void onFailed(int code, String response) {
                    Log.d("movieLinkShare", response);
                    System.out.println();
                }
            });
        }
    }

    /**
     * Id and link of the latest initPlayer call.
     */
    private class mDataBean {
        private String mID;
        private String mlink;
    }

    /**
     * Picks the next link by playingType. Type 1 goes 1080p, 720p, 360p, nowPlaymflx, then the
     * detail mflx_vid, then a parser by source. Types 2 and 3 go 1080p, 1080p #2, 720p, 720p #2,
     * 360p, 360p #2; after that type 2 goes to the server parse, type 3 to the mflx analyser or
     * the web page. sharpness names the quality that failed and playLine its line.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String message = error.toString();
        String nowPlayingURL = nowPlayingUrl;
        if (playingType == 1) {
            String sharpness = "";
            if (playUrlType == 3) {//1080p
                playUrlType = 1;//720p
                sharpness = "1080p";
                initPlayer(nowPlay720p, "");
            } else if (playUrlType == 1) {//720p
                playUrlType = 2;//360p
                sharpness = "720p";
                initPlayer(nowPlay360p, "");
            } else if (playUrlType == 2) {//360p
                playUrlType = 7;//mflx_fast
                sharpness = "360p";
                initPlayer(nowPlaymflx, "");

            } else if (playUrlType == 7) {//mflx_fast
                playUrlType = 8;
                sharpness = "mflx_fast";
                initPlayer(movieHomeBean.data.mflx_vid, "");
            } else {
                // Past the last link: after the mflx analyser (source 5) the m123 side follows,
                // otherwise a new parsing pass.
                if (localParsingmSource == 5) {
                    PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", error.getMessage(), "5", "", 1, "mflx_vid", "", process, page_load, nowPlayingURL);
                    localParsing1(true, movie_id);
                } else {
                    PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", error.getMessage(), "1", "", 1, "mflx_vid", "", process, page_load, nowPlayingURL);
                    startParsing(true, movie_id);
                }
                return;
            }
            // Errors whose text has "open failed: ENOENT", a missing file, send no event.
            if (!message.contains("open failed: ENOENT"))
                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", error.getMessage(), "1", "", 1, sharpness, "", process, page_load, nowPlayingURL);
        } else if (playingType == 2) {
            String sharpness = "";
            int playLine = 0;
            if (playUrlType == 3) {//1080p
                playUrlType = 4;
                initPlayer(nowPlay1080p_2, "");
                sharpness = "1080p";
                playLine = 1;
            } else if (playUrlType == 4) {//1080_2
                playUrlType = 1;
                initPlayer(nowPlay720p, "");
                sharpness = "1080p";
                playLine = 2;
            } else if (playUrlType == 1) {//720p
                playUrlType = 6;
                initPlayer(nowPlay720p_2, "");
                sharpness = "720p";
                playLine = 1;
            } else if (playUrlType == 6) {//720_2
                playUrlType = 2;
                initPlayer(nowPlay360p, "");
                sharpness = "720p";
                playLine = 2;
            } else if (playUrlType == 2) {//360p
                playUrlType = 5;
                initPlayer(nowPlay360p_2, "");
                sharpness = "360p";
                playLine = 1;
            } else {
                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", error.getMessage(), "4", "", 2, "360p", "", process, page_load, nowPlayingURL);
                cloudParsing(movieHomeBean, movie_id);
                return;
            }
            Log.d("onPlayerError", message + "222playUrlType=" + playUrlType);
            PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", error.getMessage(), "4", "", playLine, sharpness, "", process, page_load, nowPlayingURL);
        } else if (playingType == 3) {
            String sharpness = "";
            int playLine = 0;
            if (playUrlType == 3) {
                playUrlType = 4;
                initPlayer(nowPlay1080p_2, "");
                sharpness = "1080p";
                playLine = 1;
            } else if (playUrlType == 4) {//1080_2
                playUrlType = 1;
                initPlayer(nowPlay720p, "");
                sharpness = "1080p";
                playLine = 2;
            } else if (playUrlType == 1) {//720p
                playUrlType = 6;
                initPlayer(nowPlay720p_2, "");
                sharpness = "720p";
                playLine = 1;
            } else if (playUrlType == 6) {//720_2
                playUrlType = 2;
                initPlayer(nowPlay360p, "");
                sharpness = "720p";
                playLine = 2;
            } else if (playUrlType == 2) {//360p
                playUrlType = 5;
                initPlayer(nowPlay360p_2, "");
                sharpness = "360p";
                playLine = 1;
            } else {
                PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", "end_onFailed_no_url", "" + localParsingmSource, "", 2, "360p", "", process, page_load, nowPlayingURL);
                if (split[0].equals("2")) {
                    localParsing2(true, movie_id, movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url);
                } else {
                    // if_success 4 marks that no server link played.
                    if_success = 4;
                    startWebviewPlayer();
                }
                return;
            }
            Log.d("onPlayerError", message + "333playUrlType=" + playUrlType);
            PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", error.getMessage(), "2", "", playLine, sharpness, "", process, page_load, nowPlayingURL);
        }

        System.out.println();
    }

    /**
     * Opens the first known page link in a web screen, in the order afd_link, HLS, Uptobox,
     * Hydrax. The second chain sets the label from playtype, which is where HLS gets its label.
     */
    private void openHtmlPlayer() {
        setServerLink(4);
        localParsingmSource = 6;
        int playtype = 0;
        String webUrl = "";
        String platFormName = "";
        if (!TextUtils.isEmpty(afd_link)) {
            webUrl = afd_link;
            playtype = 5;
            platFormName = "Afda";

        } else if (!TextUtils.isEmpty(nowPlayHLS)) {
            webUrl = nowPlayHLS;
            playtype = 1;
        } else if (!TextUtils.isEmpty(nowPlayUptobox)) {
            webUrl = nowPlayUptobox;
            playtype = 4;
            platFormName = "Uptobox";
        } else if (!TextUtils.isEmpty(nowPlayHydrax)) {
            platFormName = "Hydrex";
            webUrl = nowPlayHydrax;
            playtype = 2;
        }
        if (playtype == 5) {
            platFormName = "Afda";
        } else if (playtype == 4) {
            platFormName = "Uptobox";
        } else if (playtype == 2) {
            platFormName = "Hydrex";
        } else if (playtype == 1) {
            platFormName = "HLS";
        }

        UIHelper.gotWebViewActivity(this, webUrl, title);
        PointEvent.youngtunes_play_finished(movie_id, "" + page_type, "3", "", "6", "", 0, platFormName, "", process, page_load);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * While dragging only the time text follows; positions are ms, shown as seconds.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long curPos = progress / 1000;
            String end = Localization.getDurationString(((int) curPos));
            progressCurrentTime.setText(end);
        }
    }

    /**
     * The seek happens on release; the dialog gets the raw position, without the subtitle offset.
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
     * Full screen: API 12 to 18 hide navigation and status bar; 19 and later also use sticky
     * immersive mode and the window full-screen flag.
     */
    public void goneSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Portrait: on API 12 to 18 clears all decor flags (View.VISIBLE is 0); on 19 and later leaves
     * only the full-screen flag on the decor view.
     */
    public void visibleSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    /**
     * While locked, back is consumed and only shows the lock icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isScreenLockStatus) {
                if (ivScreenLock != null)
                    ivScreenLock.setVisibility(View.VISIBLE);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private int leftmargin = 100;
    private int topmargn = 70;

    /**
     * Rearranges the screen for the new orientation. Landscape: the player fills the screen, the
     * progress bar goes to the bottom, the banner is half the width, the pause ad half plus 50 px
     * at 3:5, subtitles 22 sp. Portrait: saved params return, the lock is released, the banner
     * closes, subtitles 12 sp. Any exception is swallowed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {

            leftmargin = 250;
            topmargn = 100;

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.i("qwe", "-------------横屏-------------");
                ivScreenLock.setVisibility(View.VISIBLE);
                tv_title2.setVisibility(View.VISIBLE);
                ly_screen_da.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                iv_back2.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl_playerview_container.setLayoutParams(params);
                view_progress_bar.setLayoutParams(rlParamsLand_view_progress_bar);
                ViewGroup.LayoutParams banner = rl_banner_all.getLayoutParams();
                banner.width = getMyWindowWidth() / 2;
                rl_banner_all.setLayoutParams(banner);
                rl_banner_all.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams banner2 = rl_native_all.getLayoutParams();
                // For a 1920 px width the pause ad is 1010 by 606 px.
                banner2.width = getMyWindowWidth() / 2 + 50;
                banner2.height = banner2.width * 3 / 5;
                rl_native_all.setLayoutParams(banner2);
                tv_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

                goneSystemUi();
            } else {
                leftmargin = 100;
                topmargn = 70;
                Log.i("qwe", "-------------竖屏-------------");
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
                closeNativeAd3();
                rl_banner_all.setVisibility(View.GONE);
                ViewGroup.LayoutParams banner2 = rl_native_all.getLayoutParams();
                banner2.width = getMyWindowWidth() / 2 + 50;
                banner2.height = banner2.width * 3 / 5;
                rl_native_all.setLayoutParams(banner2);
                tv_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Gap between rewarded videos in seconds, read when the activity object is built; onCreate
     * turns it into ms.
     */
    int jiange_data = (Integer) SPUtil.getData(UiUtils.getContext(), "ADTIME_TIME_NEW3", 0);

    /**
     * Decides on ads each second of play. A full-screen slot is any positive multiple of
     * banner_ad_secs; with 600 that is 600, 1200 and so on. In rewarded mode the time since the
     * last completed video must also exceed jiange_data. A shown full-screen ad ends the call.
     * banner_ad_secs must be at least 2, as it and its half are divisors.
     */
    private void startVideoAd(long currentPosition) {
        long fullScreenRemainder = currentPosition % AdBrandTool.getInstance().banner_ad_secs;
        if (AdBrandTool.getInstance().mreward == 1) {
            Log.d("ProgressUpdate", fullScreenRemainder + "-----");
            Long shownAt = startVideoAdtime.get(currentPosition);
            if (currentPosition > 0 && fullScreenRemainder == 0 && (System.currentTimeMillis() - showTime) > jiange_data && shownAt == null) {
                Log.d("ProgressUpdate", "start-----");
                if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                    // The position is recorded only when an ad is shown; otherwise a load starts
                    // and the next tick in the same second may try again.
                    startVideoAdtime.put(currentPosition, currentPosition);
                    showAdRewarded();
                    return;
                } else {
                    AdRewardedVideoTool.getInstance().loadAd();
                }
            }
        } else {
            Long shownAt = startVideoAdtime.get(currentPosition);
            if (currentPosition > 0 && fullScreenRemainder == 0 && shownAt == null) {
                boolean interstitial_ad_show = AdInterstitialTool.getInstance().showAd(UiUtils.getContext(), null);
                if (interstitial_ad_show) {
                    startVideoAdtime.put(currentPosition, currentPosition);
                    return;
                }
            }
        }
        // Thumbnail ads come half a period after the full-screen ones: with 600, position 300
        // gives 300 % 300 = 0 and 900 gives (900 - 300) % 600 = 0. The landscape banner opens with
        // them if it is not already shown.
        long node2 = AdBrandTool.getInstance().banner_ad_secs / 2L;
        long thumbnailRemainder;
        if (currentPosition <= node2)
            thumbnailRemainder = currentPosition % node2;
        else
            thumbnailRemainder = (currentPosition - node2) % AdBrandTool.getInstance().banner_ad_secs;
        Log.d("ProgressUpdate", thumbnailRemainder + "node2----");
        if (currentPosition > 0 && thumbnailRemainder == 0) {
            Log.d("ProgressUpdate", "start-----AdVideoBannerTool");
            AdVideoBannerTool.getInstance().showThumbnailAd(this, TcashThumbnailGravity.BOTTOM_RIGHT, 0, 0);
            AdVideoBannerTool.getInstance().loadThumbnailAd();
            if (iv_banner_close.getVisibility() == View.GONE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showAD3();
                Log.d("ProgressUpdate", "start-----showAD3");
            }
        }
    }

    /**
     * Listener for rewarded videos: a completed video sets showTime and ends the pending state, a
     * closed one loads the next, a click resets the tool's static flag. A rewarded and a thumbnail
     * ad are preloaded.
     */
    private void initRewarded() {
        MoPubRewardedVideoListener moPubRewardedVideoListener = new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {

            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d("initRewarded", "onRewardedVideoStarted..");
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.d("initRewarded", "onRewardedVideoPlaybackError..");
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                AdRewardedVideoTool.isShowAdRewardedVideo = false;
                Log.d("initRewarded", "onRewardedVideoClicked..");
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                AdRewardedVideoTool.getInstance().loadAd();
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                showTime = System.currentTimeMillis();
                isiVideoAdShowing = true;
                Log.d("initRewarded", "onRewardedVideoCompleted..");
            }
        };
        AdRewardedVideoTool.getInstance().initLister(moPubRewardedVideoListener);
        AdRewardedVideoTool.getInstance().loadAd();
        AdVideoBannerTool.getInstance().loadThumbnailAd();
    }

    /**
     * Does nothing when INVITE_FRIEND_FULL is set. In rewarded mode the very first call pauses
     * playback and shows a notice; on its dismissal the ad is shown if loaded, otherwise playback
     * resumes. Later calls show a loaded ad or start loading one. Without rewarded mode an
     * interstitial is tried.
     */
    private void showAdRewarded() {
        boolean invite_full = SharedPreferencesUtil.getBoolean(UiUtils.getContext(),
                "INVITE_FRIEND_FULL",
                false);
        if (invite_full)
            return;
        if (AdBrandTool.getInstance().mreward == 1) {//激励视频
            boolean data = (boolean) SPUtil.getData(this, "FIRST_OPEN_M_OR_TT", false);
            if (data) {//不是第一次打开
                if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                    isiVideoAdShowing = false;
                    AdRewardedVideoTool.getInstance().showAd();
                    PointEvent.rewarded_sh(6);
                } else {
                    AdRewardedVideoTool.getInstance().loadAd();
                }
            } else {
                if (player != null && isPlaying()) {
                    onVideoPlayPause();
                }
                SPUtil.saveData(this, "FIRST_OPEN_M_OR_TT", true);
                TextOrButtonDialog dialog = new TextOrButtonDialog(this, UiUtils.getString(R.string.first_op_m_or_tt_dialog), UiUtils.getString(R.string.continues_next), new TextOrButtonDialog.OnCallBack() {
                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                            isiVideoAdShowing = false;
                            AdRewardedVideoTool.getInstance().showAd();
                        } else {
                            onVideoPlayStart();
                            AdRewardedVideoTool.getInstance().loadAd();
                        }
                    }
                });
                dialog.show();

            }
        } else {//插屏广告
            AdInterstitialTool.getInstance().showAd(UiUtils.getContext(), null);
        }
    }

    /**
     * Creates the banner loader once and requests an ad on each call; a loaded ad is only kept for
     * showAD3.
     */
    public void initBannerAd() {
        String POSITIONID = "YOUR_MOPUB_NATIVE_AD_UNIT_ID";
        if (moPubNative3 == null) {
            moPubNative3 = AdNativeSingleTool.getInstance().initAd4(this, POSITIONID, new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    mNativeAd3 = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {

                }
            });
        }
        AdNativeSingleTool.getInstance().requestAd(moPubNative3);

    }

    /**
     * Shows the kept banner ad with its close button; with none loaded nothing changes.
     */
    private void showAD3() {
        AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
        if (mNativeAd3 != null) {
            ll_adcontainer.removeAllViews();
            iv_banner_close.setVisibility(View.VISIBLE);
            AdNativeSingleTool.getInstance().showAD(ll_adcontainer, mNativeAd3, adapterHelper);
        }
    }

    private void closeNativeAd3() {
        ll_adcontainer.removeAllViews();
        iv_banner_close.setVisibility(View.GONE);
    }

    /**
     * Builds a new loader on every call, including after a list popup closes, and shows the ad in
     * the header when it loads.
     */
    private void initAd() {
        String POSITIONID = "YOUR_MOPUB_NATIVE_AD_UNIT_ID";
        moPubNative = AdNativeSingleTool.getInstance().initAd3(this, POSITIONID, new MoPubNative.MoPubNativeNetworkListener() {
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

    private void showAD(LinearLayout ll_ad_container2) {
        AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll_ad_container2, mNativeAd, adapterHelper);
        }
    }

    private void closeAd() {
        ll_ad_view.removeAllViews();
    }

    @BindView(R.id.ll_ad_stop_view)
    LinearLayout ll_ad_stop_view;

    /**
     * Prepares the pause ad; it is only stored until showAD2.
     */
    private void initNativeAd() {
        if (moPubNative2 == null) {
            moPubNative2 = AdNativeSingleTool.getInstance().initAd2(this, "YOUR_MOPUB_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    mNativeAd2 = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {

                }
            });
        }
        AdNativeSingleTool.getInstance().requestAd(moPubNative2);
    }

    /**
     * Shows the loaded pause ad at half the width plus 50 px, 3:5, then requests a new one for the
     * next pause either way.
     */
    private void showAD2(LinearLayout ll_ad_container2) {
        if (mNativeAd2 != null) {
            AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
            ll_ad_container2.removeAllViews();
            iv_native_close.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams banner2 = rl_native_all.getLayoutParams();
            banner2.width = getMyWindowWidth() / 2 + 50;
            banner2.height = banner2.width * 3 / 5;
            rl_native_all.setLayoutParams(banner2);
            AdNativeSingleTool.getInstance().showAD(ll_ad_container2, mNativeAd2, adapterHelper);
        }
        AdNativeSingleTool.getInstance().requestAd(moPubNative2);
    }

    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.GONE);
    }

    private View headerView;

    /**
     * In landscape, back first returns to portrait; only a back in portrait leaves.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Resumes unless the user paused or a rewarded ad is pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        openTime = System.currentTimeMillis();
        if (click_playing_Type != 1 && isiVideoAdShowing) {
            onVideoPlayStart();
        }
    }

    /**
     * Pauses without touching click_playing_Type, so a user pause survives the next resume, and
     * sends the time on screen with all timings.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onVideoPlayPause();
        stayTime = ((System.currentTimeMillis() - openTime) / 1000);
        PointEvent.movie_play_len(movie_id, title, "", "", 1, stayTime, if_success, total_len, link_len, m123_len, flixer_len, server_len, cache_len);
    }


    @Override
    protected void onDestroy() {
        // Progress goes into history before the player is released, so the next open can resume
        // from it.
        if (progressSeekBar.getProgress() > 0) {
            MovieHistoryBean history = MovieUtils.getInstance().getOneHistoryData(movie_id);//保存进度
            if (history != null) {
                history.playProgress = progressSeekBar.getProgress();
                MovieUtils.getInstance().saveHistoryData(history);
            }
        }
        MovieAnalysisUtils2.getInstance().close();
        mSubtitleEngine.destroy();
        handler.removeCallbacks(runnable);
        super.onDestroy();
        stopProgressLoop();
        releasePlayer();
        AdRewardedVideoTool.isShowAdRewardedVideo = false;
    }

    /**
     * Log tag for gesture messages and the subtitle report.
     */
    String TAG = "Gesture_my";

    /**
     * Upward drags brighten: a drag over the full view height changes brightness by 1. On a 1000
     * px view, 250 px up from 0.5 gives 0.75, shown as 75 %. Results are clamped to 0 to 1.
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(TAG, "onBrightnessGesture: old" + brightness);
        float newBri = (e1.getY() - e2.getY()) / ly_VG.getHeight() + brightness;
        Log.d(TAG, "onBrightnessGesture: new" + newBri);
        if (newBri < 0) {
            newBri = 0;
        } else if (newBri > 1) {
            newBri = 1;
        }
        mLayoutParams.screenBrightness = newBri;
        mWindow.setAttributes(mLayoutParams);

        int progress = (int) (mLayoutParams.screenBrightness * 100);
        scl.setProgress(progress);
        scl.setTvProgress(progress + "%");
        scl.setImageResource(R.drawable.brightness_w);
        scl.show();
    }

    /**
     * Two view heights span the full volume. On a 1000 px view with maximum 15, one step is 2000 /
     * 15 = 133 px in integers, so 400 px up adds 3 to the volume taken at onDown.
     */
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(TAG, "onVolumeGesture: oldVolume " + oldVolume);
        int distance = (int) ((e1.getY() - e2.getY()) / (ly_VG.getHeight() * 2 / maxVolume) + oldVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, distance, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Horizontal seek at 800 ms per px from the position at onDown: 100 px right adds 80 s,
     * clamped to the duration or to 0. Drags within 50 px keep the position from onDown.
     */
    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float distance = e2.getX() - e1.getX();
        Log.d(TAG, "onFF_REWGesture: offset " + distance);
        Log.d(TAG, "onFF_REWGesture: ly_VG.getWidth()" + ly_VG.getWidth());
        if (distance > 50) {
            scl.setImageResource(R.drawable.ff);
            newProgress = (long) (oldProgress + 800 * distance);
            if (player != null) {
                if (newProgress > player.getDuration()) {
                    newProgress = player.getDuration();
                }
            }
        } else if (distance < -50) {
            scl.setImageResource(R.drawable.fr);
            newProgress = (long) (oldProgress + 800 * distance);
            if (newProgress < 0) {
                newProgress = 0;
            }
        }
        if (player != null) {
            progressSeekBar.setProgress((int) newProgress);
            player.seekTo(newProgress);
            String positionText = Localization.getDurationString(newProgress / 1000);
            progressCurrentTime.setText(positionText);
            scl.setTvProgress(positionText + "/" + end_time.getText());
            scl.setProgressVisibility(View.GONE);
            scl.show();
        }

    }

    @Override
    public void onDoubleTapGesture(MotionEvent event) {
    }

    /**
     * Snapshots the baselines for the gesture that follows; a window brightness of -1 is replaced
     * by the system brightness scaled from 0 to 255 down to 0 to 1.
     */
    @Override
    public void onDown(MotionEvent event) {
        if (player != null) {
            oldProgress = player.getContentPosition();
        }
        newProgress = oldProgress;
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = mLayoutParams.screenBrightness;
        if (brightness == -1) {
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }
    }

    @Override
    public void onEndFF_REW(MotionEvent event) {
    }

    @Override
    public void onSingleTapGesture(MotionEvent event) {
    }

    /**
     * Cancels any earlier timer so each use restarts the count; when the 5000 ms timer fires it
     * hides the lock icon and the controls.
     */
    private void controllerTimer() {
        RxTimerUtil.cancel();
        RxTimerUtil.interval(5000, 1, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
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
     * Refreshes switches from the server. prize_video_time goes to ADTIME_TIME_NEW4; tab7 and tab5
     * set their AdBrandTool flags by comparing resolution with a fixed string; tab9 is stored for
     * startParsing and the m123 patterns.
     */
    private void loadBusinessMode() {
        AppNetApi.getBussinessDownLoad(new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                SwitchBean bean = GsonUtils.jsonToBean(json, SwitchBean.class);
                if (bean != null && bean.getStatus() == 200 && bean.getData() != null) {
                    if (bean != null && bean.getData() != null) {
                        if (bean.getData() != null) {
                            SPUtil.saveData(MoviePlayerActivity.this, "ADTIME_TIME_NEW4", bean.getData().prize_video_time);
                        }
                        if (bean.getData().getTab7() != null) {
                            if (bean.getData().getTab7().resolution.equals("15712*174")) {
                                AdBrandTool.getInstance().setIncentive_video(true);
                            } else {
                                AdBrandTool.getInstance().setIncentive_video(false);
                            }
                        }
                        if (bean.getData().getTab5() != null) {
                            if (bean.getData().getTab5().resolution.equals("15712*174")) {
                                AdBrandTool.getInstance().setWebViewOpenOrOn(true);
                            } else {
                                AdBrandTool.getInstance().setWebViewOpenOrOn(false);
                            }
                        }
                        if (bean.getData().getTab9() != null) {
                            AdBrandTool.getInstance().setTab9(bean.getData().getTab9());
                        }

                        if (bean.getData().getTab9() != null) {
                            boolean resolution = bean.getData().getTab9().resolution.equals("15712*174");
                            boolean curStatus = false;
                            if (resolution) {
                                curStatus = true;
                            }
                            boolean resolution_tmp = bean.getData().getTab9().resolution_tmp.equals("15712*174");
                            boolean tmpStatus = false;
                            if (resolution_tmp) {
                                tmpStatus = true;
                            }

                            // With stored MOVIE_TYPE false, the movie switch turns on only when
                            // resolution and resolution_tmp both match and it is off now;
                            // otherwise it is set off. With MOVIE_TYPE true, a non-matching
                            // resolution_tmp turns it off and clears MOVIE_TYPE; a matching one
                            // leaves it unchanged.
                            boolean MOVIE_TYPE = (boolean) SPUtil.getData(MoviePlayerActivity.this, "MOVIE_TYPE", false);
                            Log.d("main_resolution", "resolution==" + (resolution ? 1 : 0) + "resolution_tmp==" + (resolution_tmp ? 1 : 0) + "MOVIE_TYPE==" + MOVIE_TYPE);
                            if (!MOVIE_TYPE) {
                                if (curStatus && tmpStatus && !AdBrandTool.getInstance().getMovieOpenOrOn()) {//如果本次、后台、上次 都是打开的并且上次和现在是关闭的,必现打开
                                    PointEvent.movie_switch(1);
                                    AdBrandTool.getInstance().setMovieOpenOrOn(true);
                                    SPUtil.saveData(MoviePlayerActivity.this, "MOVIE_TYPE", true);
                                } else {
                                    AdBrandTool.getInstance().setMovieOpenOrOn(false);
                                    SPUtil.saveData(MoviePlayerActivity.this, "MOVIE_TYPE", false);
                                }
                            } else if (!tmpStatus) {
                                if (tmpStatus && curStatus) {
                                    AdBrandTool.getInstance().setMovieOpenOrOn(true);
                                } else {
                                    AdBrandTool.getInstance().setMovieOpenOrOn(false);
                                    SPUtil.saveData(MoviePlayerActivity.this, "MOVIE_TYPE", false);
                                }
                            }
                        }
                        // Download mode is only ever switched on here: while off, the first tab1
                        // entry's resolution is stored and a match turns it on.
                        if (bean.getData().getTab1() != null && bean.getData().getTab1().getData() != null) {
                            boolean openDown = SharedPreferencesUtil.getBoolean(MoviePlayerActivity.this, "DOWNLOAD_MODE", false);
                            if (!openDown) {
                                boolean resolution = bean.getData().getTab1().getData().get(0).getResolution().equals("15712*174");
                                boolean isOpenDown = false;
                                if (resolution) {
                                    isOpenDown = true;
                                }
                                Log.d("main_resolution", "isOpenDown==" + (isOpenDown ? 1 : 0));
                                String aviType = bean.getData().getTab1().getData().get(0).getResolution();
                                SharedPreferencesUtil.setString(MoviePlayerActivity.this, "DOWNLOAD_Resolution", aviType);
                                if (isOpenDown)
                                    SharedPreferencesUtil.setBoolean(MoviePlayerActivity.this, "DOWNLOAD_MODE", true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String response) {

            }
        });
    }

    /**
     * Opens a popup of a cast member's movies and TV shows below the player. The header ad is
     * removed while it is open and reloaded when it closes. A title click inside opens a second
     * popup whose closing also closes the first.
     */
    @Override
    public void onCastClick(FeatureMovieBean.DataBeanX.DataBean.Movies20Bean bean) {
        PointEvent.movie_play_cl(movie_id, title, mSource, 18, "", "", 1, 0, bean.getTitle(), bean.getId());
        closeAd();
        MoviePlayerActivity activity = this;
        MyMoviesDetailPop moviesDetailPop = new MyMoviesDetailPop(activity, bean.getTitle());
        moviesDetailPop.showAsDropDown(rl_playerview_container);
        moviesDetailPop.setOnTitleClickListener((titleTab) -> {
            PointEvent.movie_play_cl(movie_id, title, mSource, 24, "", "", 1, 0, bean.getTitle(), bean.getId());
            MyMoviesDetailPop TitleMoviesDetailPop = new MyMoviesDetailPop(activity, bean.getTitle());
            TitleMoviesDetailPop.showAsDropDown(rl_playerview_container);
            List<MovieTabBean> TitlemovieTabBeans = new ArrayList<>();
            titleTab.type = 0;
            titleTab.moreTitle = bean.getTitle();
            TitlemovieTabBeans.add(titleTab);
            TitleMoviesDetailPop.setData(TitlemovieTabBeans);
            TitleMoviesDetailPop.setOnDisMissClickListener(() -> {
                moviesDetailPop.dismiss();
            });
        });
        moviesDetailPop.setOnDisMissClickListener(() -> {
            initAd();
        });
        List<MovieTabBean> movieTabBeans = new ArrayList<>();
        // Each list entry gives a type 3 title row, named "Movies" or "TV Shows" and carrying the
        // whole cast list, and a type 0 row with its own items, titled with the cast name.
        AppNetApi.show_cast_movielist(bean.getId(), new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                MoviesCastBean castBean = GsonUtils.jsonToBean(json, MoviesCastBean.class);
                if (castBean != null) {
                    MoviesCastBean.DataBean data = castBean.getData();
                    List<MovieDetailBean2> cast_movie_20 = data.getCast_movie_20();
                    List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> movies20Beans = data.getCast_movie();
                    List<MovieDetailBean2> cast_tvshow_20 = data.getCast_tvshow_20();
                    List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> cast_tvshow = data.getCast_tvshow();
                    if (cast_movie_20 != null && cast_movie_20.size() > 0) {
                        for (MovieDetailBean2 movieDetailBean2 : cast_movie_20) {
                            MovieTabBean movieTabBean5 = new MovieTabBean();
                            movieTabBean5.type = 3;
                            movieTabBean5.mlist_id = movieDetailBean2.getPlaylist_key();
                            movieTabBean5.videoType = movieDetailBean2.getInfo_type();
                            movieTabBean5.data_type = movieDetailBean2.getData_type();
                            movieTabBean5.secdisplayname = "Movies";
                            movieTabBean5.secname = movieDetailBean2.getSecname();
                            if (TextUtils.equals("1", movieDetailBean2.getSeeall())) {
                                movieTabBean5.moreTitle = movieDetailBean2.getSeeall_value();
                            }
                            if (movies20Beans != null && movies20Beans.size() > 0) {
                                movieTabBean5.featureData = movies20Beans;
                            }
                            movieTabBeans.add(movieTabBean5);

                            MovieTabBean movieTabBean4 = new MovieTabBean();
                            movieTabBean4.type = 0;
                            movieTabBean4.mlist_id = movieDetailBean2.getPlaylist_key();
                            movieTabBean4.secdisplayname = movieDetailBean2.getName();
                            movieTabBean4.secname = movieDetailBean2.getSecname();
                            movieTabBean4.videoType = movieDetailBean2.getInfo_type();
                            movieTabBean4.moreTitle = bean.getTitle();
                            movieTabBean4.display_type = movieDetailBean2.getDisplay_type();
                            movieTabBean4.data_type = movieDetailBean2.getData_type();
                            movieTabBean4.featureData = movieDetailBean2.getData();
                            movieTabBeans.add(movieTabBean4);
                        }
                    }

                    if (cast_tvshow_20 != null && cast_tvshow_20.size() > 0) {
                        for (MovieDetailBean2 movieDetailBean2 : cast_tvshow_20) {
                            MovieTabBean movieTabBean5 = new MovieTabBean();
                            movieTabBean5.type = 3;
                            movieTabBean5.mlist_id = movieDetailBean2.getPlaylist_key();
                            movieTabBean5.videoType = movieDetailBean2.getInfo_type();
                            movieTabBean5.data_type = movieDetailBean2.getData_type();
                            movieTabBean5.secdisplayname = "TV Shows";
                            movieTabBean5.secname = movieDetailBean2.getSecname();
                            if (TextUtils.equals("1", movieDetailBean2.getSeeall())) {
                                movieTabBean5.moreTitle = movieDetailBean2.getSeeall_value();
                            }
                            if (cast_tvshow != null && cast_tvshow.size() > 0) {
                                movieTabBean5.featureData = cast_tvshow;
                            }
                            movieTabBeans.add(movieTabBean5);

                            MovieTabBean movieTabBean4 = new MovieTabBean();
                            movieTabBean4.type = 0;
                            movieTabBean4.mlist_id = movieDetailBean2.getPlaylist_key();
                            movieTabBean4.secdisplayname = movieDetailBean2.getName();
                            movieTabBean4.secname = movieDetailBean2.getSecname();
                            movieTabBean4.videoType = movieDetailBean2.getInfo_type();
                            movieTabBean4.moreTitle = bean.getTitle();
                            movieTabBean4.display_type = movieDetailBean2.getDisplay_type();
                            movieTabBean4.data_type = movieDetailBean2.getData_type();
                            movieTabBean4.featureData = movieDetailBean2.getData();
                            movieTabBeans.add(movieTabBean4);
                        }
                    }
                    moviesDetailPop.setData(movieTabBeans);
                }

            }

            @Override
            public void onFailed(int code, String response) {
                // On failure the popup gets null data, unless the activity is finishing.
                if (!isFinishing())
                    moviesDetailPop.setData(null);
            }
        });
    }

    /**
     * Opens a popup for one list row: event 20 for relatedmovie_info, 22 for others; the header ad
     * goes away until it closes. The list is requested with the arguments 1 and 30 and shown as
     * one row; on failure the popup gets an empty list.
     */
    @Override
    public void onTitleClick(MovieTabBean movieTabBean) {
        if (TextUtils.equals("relatedmovie_info", movieTabBean.secname)) {
            PointEvent.movie_play_cl(movie_id, title, mSource, 20, "", "", 1, 0, "", movieTabBean.mlist_id);
        } else {
            PointEvent.movie_play_cl(movie_id, title, mSource, 22, "", "", 1, 0, "", movieTabBean.mlist_id);
        }
        closeAd();
        MoviePlayerActivity activity = this;
        MyMoviesDetailPop TitleMoviesDetailPop = new MyMoviesDetailPop(activity, movieTabBean.secdisplayname);
        TitleMoviesDetailPop.showAsDropDown(rl_playerview_container);
        TitleMoviesDetailPop.setOnDisMissClickListener(() -> {
            initAd();
        });
        List<MovieTabBean> TitlemovieTabBeans = new ArrayList<>();
        AppNetApi.movie_show_movie_list(movieTabBean.mlist_id, 1, 30, new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                FeatureListMovieBean bean = GsonUtils.jsonToBean(json, FeatureListMovieBean.class);
                if (bean != null && bean.getData() != null) {
                    List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> movies_info = bean.getData().getMovies_info();
                    if (movies_info != null && movies_info.size() > 0) {
                        MovieTabBean viewMoreBean = new MovieTabBean();
                        viewMoreBean.type = 0;
                        viewMoreBean.mlist_id = movieTabBean.mlist_id;
                        viewMoreBean.secdisplayname = movieTabBean.secdisplayname;
                        viewMoreBean.secname = movieTabBean.secname;
                        viewMoreBean.videoType = movieTabBean.videoType;
                        viewMoreBean.moreTitle = movieTabBean.moreTitle;
                        viewMoreBean.display_type = movieTabBean.display_type;
                        viewMoreBean.data_type = movieTabBean.data_type;
                        viewMoreBean.featureData = movies_info;
                        TitlemovieTabBeans.add(viewMoreBean);
                        TitleMoviesDetailPop.setData(TitlemovieTabBeans);
                    }
                }
            }

            @Override
            public void onFailed(int code, String response) {
                TitleMoviesDetailPop.setData(TitlemovieTabBeans);
            }
        });
    }

    /**
     * Layout the bound view fields refer to.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_player;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

}
