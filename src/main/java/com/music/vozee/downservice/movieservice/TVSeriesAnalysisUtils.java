/*
 * Finds a working download address for one TV episode, or with istrue set first checks whether its
 * stored address has expired. Control runs asynchronously: exceptionTypeHandling hands off to
 * checkDownloadUrl, which probes the url. On failure it steps down through the cached qualities,
 * then re-fetches the series detail, asks the server for a share link, and falls back to local
 * page parsing and finally server-side parsing. setDownloadUrl picks a quality, saves it to the
 * stored record and loops back into the probe. Every step reads and writes the singleton's stage,
 * quality, cached-address and retry fields, so two resolutions running at once would share that
 * state.
 */
package com.music.vozee.downservice.movieservice;

import android.content.Context;
import android.util.Base64;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.bean.MovieCloudParsingBean;
import com.music.vozee.data.bean.MovieTVSeriesDetailBean;
import com.music.vozee.data.bean.MovieTVSeriesSharedLinkBean;
import com.music.vozee.data.bean.SwitchBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.UiUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class TVSeriesAnalysisUtils {

    private static TVSeriesAnalysisUtils instance;
    private Context context = UiUtils.getContext();
    /**
     * Each pattern captures in group 1 the shortest 30 to 1000 characters of the "u" value after
     * its quality label. They are the defaults when the tab9 config supplies no patterns, and the
     * captured text is Base64-decoded afterwards.
     */
    private String movie_720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";     //下载地址  720p
    private String movie_360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";     //下载地址  360p
    private String movie_1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";     //下载地址  1080p
    /**
     * The stage only moves forward during one resolution (0 to 1 to 2 to 3). Reaching 3 makes
     * checkDownloadUrl treat the next probe failure as the last attempt.
     */
    private int playingType;//正在播放的类型  0--后台返回的  1--分享链接 2--本地解析  3--云端解析
    /**
     * The same code is written into DownMovieTVBean.isPlayNowUrlType, which is the copy that
     * getplayUrl and setDownloadUrl read during an expiry check.
     */
    private int isPlayNowUrlType;//是否正在被播放的类型   0--初始下载状态   1--720P地址   2--360P地址  3--1080P地址
    /**
     * These three fields are set only in a download pass. Picking 1080p caches all three
     * addresses, 720p caches 720p and 360p, and 360p caches only itself.
     */
    private String isPlayv_720p;//已获取的 720p地址
    private String isPlayv_360p;//已获取的 360p地址
    private String isPlayv_1080p;//已获取的 1080p地址

    /**
     * Counts the remaining local-fetch attempts after I/O errors. It is reset to 5 only after they
     * run out, so a partly used count carries into the next resolution.
     */
    private int trynum = 5;

    public static TVSeriesAnalysisUtils getInstance() {
        if (instance == null) {
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    instance = new TVSeriesAnalysisUtils();
                }
            }
        }
        // The instance is created lazily on first use, with a second null check inside the lock.
        return instance;
    }

    /**
     * AnalysisSuccess receives movieInfo once its url has passed checkUrl.
     */
    public interface TVSeriesAnalysisCallBack {
        void AnalysisSuccess(FileMovieInfo data);

        void AnalysisFailed(FileMovieInfo data);
    }


    /**
     * 检查下载地址是否可用，失败时依次切换清晰度或重新解析地址
     *
     */
    public void exceptionTypeHandling(final FileMovieInfo movieInfo, final boolean istrue, final TVSeriesAnalysisCallBack callback) {
        // An expiry check restarts from stage 0. In a download pass (istrue false) the state is
        // kept, so re-entering here continues from the current stage.
        if (istrue) {
            isPlayNowUrlType = 0;
            playingType = 0;
        }
        checkDownloadUrl(movieInfo, istrue, callback);
    }

    private void checkDownloadUrl(final FileMovieInfo movieInfo, final boolean istrue, final TVSeriesAnalysisCallBack callback) {
        AppNetApi.checkUrl(movieInfo.url, new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                callback.AnalysisSuccess(movieInfo);
            }

            @Override
            public void onFailed(int code, String response) {
                // Before stage 3, a failed probe falls back in quality. Example: 1080p fails, so
                // the type becomes 1 and the cached 720p is probed. If that fails, the type
                // becomes 2 and the cached 360p is probed. If that also fails, the else branch
                // re-resolves from the next stage.
                if (playingType != 3) {//第一第二第三次解析失败 重新请求服务器数据
                    if (isPlayNowUrlType == 3) {//当前播放的是1080P地址
                        isPlayNowUrlType = 1;
                        movieInfo.url = isPlayv_720p;
                        exceptionTypeHandling(movieInfo, istrue, callback);
                    } else if (isPlayNowUrlType == 1) {//当前播放的是720P地址
                        isPlayNowUrlType = 2;
                        movieInfo.url = isPlayv_360p;
                        exceptionTypeHandling(movieInfo, istrue, callback);
                    } else {
                        // Reached when the current quality is 0 or 360p. getMovieInfo restarts the
                        // chain, and playingType decides which source is tried next.
                        getMovieInfo(movieInfo, istrue, callback);
                    }
                } else {//最后一次
                    // At the last stage, an expiry check becomes a full download pass with reset
                    // state. A download pass gives up.
                    if (istrue) {
                        isPlayNowUrlType = 0;
                        playingType = 0;
                        exceptionTypeHandling(movieInfo, false, callback);
                    } else {
                        callback.AnalysisFailed(movieInfo);
                    }
                }
            }
        });
    }


    /**
     * 请求当前影片信息
     */
    private void getMovieInfo(final FileMovieInfo movieInfo, final boolean istrue, final TVSeriesAnalysisCallBack callback) {
        // The episode needs a stored download record. The list id of the first record selects
        // which series detail to fetch.
        List<DownMovieTVBean> downloadTVData = MovieTVSeriesUtils.getInstance().getDownloadTVData(movieInfo.movieId);
        if (downloadTVData == null || downloadTVData.size() < 1) {
            callback.AnalysisFailed(movieInfo);
            return;
        }
        AppNetApi.tv_detail(MovieTVSeriesUtils.getInstance().getFormatListId(downloadTVData.get(0).getList_id()), new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                MovieTVSeriesDetailBean info = GsonUtils.jsonToBean(response, MovieTVSeriesDetailBean.class);
                // Looks for the episode whose id equals the formatted movieId. The first match is
                // flagged as playing and moves on to the share-link request; no match reports
                // failure.
                for (int i = 0; i < info.data.serie_info.size(); i++) {
                    MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 seriesInfo = info.data.serie_info.get(i);
                    if (MovieTVSeriesUtils.getInstance().getFormatTvID(movieInfo.movieId).equals(seriesInfo.id)) {//当前影片信息  去解析它的3个播放地址
                        seriesInfo.isPlaying = true;
                        getTVSeriesSharedLink(seriesInfo, movieInfo, istrue, callback);
                        return;
                    }
                }
                callback.AnalysisFailed(movieInfo);
            }

            @Override
            public void onFailed(int code, String response) {
                callback.AnalysisFailed(movieInfo);
                System.out.println();
            }
        });
    }

    /**
     * 请求影片分享链接：
     */
    private void getTVSeriesSharedLink(final MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 bean, final FileMovieInfo movieInfo, final boolean istrue, final TVSeriesAnalysisCallBack callback) {
        AppNetApi.tv_own_link(bean.id, new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                MovieTVSeriesSharedLinkBean movieSharedLinkBean = GsonUtils.jsonToBean(response, MovieTVSeriesSharedLinkBean.class);
                String v_360p = movieSharedLinkBean.data.v_360p;
                String v_720p = movieSharedLinkBean.data.v_720p;
                String v_1080p = movieSharedLinkBean.data.v_1080p;
                // An expiry check keeps the quality already saved in the database. If the share
                // link has no address for that quality, it falls through to local parsing. Later
                // passes go on to local parsing and then cloud parsing.
                if (istrue) {//检查过期
                    // In a check, the share link is used only if it has an address for the quality
                    // stored in the database. Otherwise stage 2 goes to cloud parsing and other
                    // stages go to local parsing.
                    if (playingType == 0 && !getplayUrl(movieInfo, v_1080p, v_720p, v_360p).isEmpty()) {
                        playingType = 1;
                        setDownloadUrl(bean, movieInfo, istrue, v_1080p, v_720p, v_360p, callback);
                    } else if (playingType == 2) {
                        cloudParsing(bean, movieInfo, istrue, callback);
                    } else {
                        localParsing(bean, movieInfo, istrue, callback);
                    }
                } else {//真正下载影片
                    // In a download pass at stage 0, a share link with no address of any quality
                    // skips straight to local parsing. At stage 1 the share link was already
                    // tried, so local parsing comes next.
                    if (playingType == 0) {
                        if ((v_360p == null || v_360p.isEmpty()) && (v_720p == null || v_720p.isEmpty()) && (v_1080p == null || v_1080p.isEmpty())) {
                            localParsing(bean, movieInfo, istrue, callback);
                        } else {
                            playingType = 1;
                            setDownloadUrl(bean, movieInfo, istrue, v_1080p, v_720p, v_360p, callback);
                        }

                    } else if (playingType == 1) {
                        localParsing(bean, movieInfo, istrue, callback);
                    } else if (playingType == 2) {
                        cloudParsing(bean, movieInfo, istrue, callback);
                    }
                }
            }

            @Override
            public void onFailed(int code, String response) {
                // When the share-link request fails, stages 0 and 1 skip to local parsing and
                // stage 2 goes to cloud parsing.
                if (playingType == 1 || (playingType == 0)) {
                    localParsing(bean, movieInfo, istrue, callback);
                } else if (playingType == 2) {
                    cloudParsing(bean, movieInfo, istrue, callback);
                }
            }
        });
    }

    /**
     * 本地解析下载地址
     */

    private void localParsing(final MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 movieHomeBean, final FileMovieInfo movieInfo, final boolean istrue, final TVSeriesAnalysisCallBack callback) {
        // Stage 2 is set before the fetch, so a later failed probe moves on to cloud parsing.
        playingType = 2;
        final HashMap movie_123_params = movieHomeBean.tt_123_params;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connect;
                    // Only the exact string "POST" sends the params as form data; any other value
                    // does a plain GET. maxBodySize(0) lifts the body size limit, and the timeout
                    // is 10 seconds.
                    boolean isPost = movieHomeBean.rq.equals("POST");
                    if (isPost) {
                        connect = Jsoup.connect(movieHomeBean.api_url).data(movie_123_params).maxBodySize(0).timeout(10 * 1000);
                    } else {
                        connect = Jsoup.connect(movieHomeBean.api_url).maxBodySize(0).timeout(10 * 1000);
                    }
                    Document doc = isPost ? connect.post() : connect.get();
                    // The regexes run over the serialized HTML text of the page, not over its DOM.
                    final String responseBody = doc.outerHtml();

                    String _1080p;
                    String _360p;
                    String _720p;
                    // The remote tab9 patterns win when at least one of them is non-empty. An
                    // empty pattern among them yields "" through matchLastGroup.
                    SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                    if (tab9 != null && !(tab9.m720p.isEmpty() && tab9.m360p.isEmpty() && tab9.m1080p.isEmpty())) {
                        _720p = matchLastGroup(tab9.m720p, responseBody);
                        _360p = matchLastGroup(tab9.m360p, responseBody);
                        _1080p = matchLastGroup(tab9.m1080p, responseBody);
                    } else {
                        _720p = matchLastGroup(movie_720p, responseBody);
                        _360p = matchLastGroup(movie_360p, responseBody);
                        _1080p = matchLastGroup(movie_1080p, responseBody);
                    }
                    // An empty capture decodes to an empty string, which the emptiness test below
                    // relies on.
                    final String url_720_code = new String(Base64.decode(_720p.getBytes(), Base64.DEFAULT));//解析出来3个地址
                    final String url_360_code = new String(Base64.decode(_360p.getBytes(), Base64.DEFAULT));//解析出来3个地址
                    final String url_1080_code = new String(Base64.decode(_1080p.getBytes(), Base64.DEFAULT));//解析出来3个地址
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Results are handed back on the UI thread. If no quality was found,
                            // the whole page is sent to the server for parsing.
                            if (url_720_code.isEmpty() && url_360_code.isEmpty() && url_1080_code.isEmpty()) {//请求服务器 解析 下载地址
                                cloudGetMovieUrl(responseBody, movieHomeBean, movieInfo, istrue, callback);
                            } else {
                                setDownloadUrl(movieHomeBean, movieInfo, istrue, url_1080_code, url_720_code, url_360_code, callback);
                            }
                        }
                    });
                    System.out.println();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Retries recursively on the same worker thread. Starting from 5, each failure
                    // decrements the count, and the fifth consecutive failure brings it to 0,
                    // resets it and reports failure, so there are five fetches in all.
                    trynum--;
                    if (trynum > 0) {
                        localParsing(movieHomeBean, movieInfo, istrue, callback);
                    } else {
                        trynum = 5;
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.AnalysisFailed(movieInfo);
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * 请求服务器 解析 下载地址
     */

    private void cloudGetMovieUrl(String responseBody, final MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 bean, final FileMovieInfo movieInfo, final boolean istrue, final TVSeriesAnalysisCallBack callback) {
        // Stage 3 is set before the request, so any failed probe of the resulting address takes
        // the last-attempt branch.
        playingType = 3;
        AppNetApi.movie_src_link(responseBody, new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                MovieCloudParsingBean movieCloudParsingBean = GsonUtils.jsonToBean(response, MovieCloudParsingBean.class);
                // A null response bean is a failure. Otherwise the addresses go to setDownloadUrl
                // even when all are empty.
                if (movieCloudParsingBean != null) {
                    String v_360p = movieCloudParsingBean.data.v_360p;
                    String v_720p = movieCloudParsingBean.data.v_720p;
                    String v_1080p = movieCloudParsingBean.data.v_1080p;
                    setDownloadUrl(bean, movieInfo, istrue, v_1080p, v_720p, v_360p, callback);
                } else {
                    callback.AnalysisFailed(movieInfo);
                }
                System.out.println();
            }

            @Override
            public void onFailed(int code, String response) {
                System.out.println();
                callback.AnalysisFailed(movieInfo);
            }
        });
    }

    /**
     * 云端解析下载地址
     */

    private void cloudParsing(final MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 movieHomeBean, final FileMovieInfo movieInfo, final boolean istrue, final TVSeriesAnalysisCallBack callback) {
        // Leaves playingType unchanged; cloudGetMovieUrl moves it to stage 3.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Document doc;
                    // Fetches the same page as local parsing but skips the regex and hands the
                    // whole page to the server. I/O errors are logged and reported as failure.
                    if (movieHomeBean.rq.equals("POST")) {
                        doc = Jsoup.connect(movieHomeBean.api_url).data(movieHomeBean.tt_123_params).maxBodySize(0).timeout(10 * 1000).post();
                    } else {
                        doc = Jsoup.connect(movieHomeBean.api_url).maxBodySize(0).timeout(10 * 1000).get();
                    }
                    final String responseBody = doc.outerHtml();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            cloudGetMovieUrl(responseBody, movieHomeBean, movieInfo, istrue, callback);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.AnalysisFailed(movieInfo);
                        }
                    });
                }

            }

        });
    }

    /**
     * Reads the quality code from the first stored record, not from the instance field, and
     * returns only the address for that quality. Example: a stored code of 2 with a null 360p
     * gives "". Code 0 or any unknown code also gives "".
     */
    public String getplayUrl(FileMovieInfo info, String url1080p, String url720p, String url360p) {
        DownMovieTVBean movieData = MovieTVSeriesUtils.getInstance().getDownloadTVData(info.movieId).get(0);
        if (movieData.isPlayNowUrlType == 1) {//720P地址
            if (url720p != null && !url720p.isEmpty()) {
                return url720p;
            } else {
                return "";
            }
        } else if (movieData.isPlayNowUrlType == 2) {//360P地址
            if (url360p != null && !url360p.isEmpty()) {
                return url360p;
            } else {
                return "";
            }
        } else if (movieData.isPlayNowUrlType == 3) {//1080P地址
            if (url1080p != null && !url1080p.isEmpty()) {
                return url1080p;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    private void setDownloadUrl(MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 bean, FileMovieInfo info, boolean istrue, String url1080p, String url720p, String url360p, TVSeriesAnalysisCallBack callback) {
        DownMovieTVBean movieData = MovieTVSeriesUtils.getInstance().getDownloadTVData(info.movieId).get(0);
        // A check reuses only the stored quality. If that address is missing, or the code is 0,
        // the state is reset and a full download pass starts.
        if (istrue) {//检查过期
            if (movieData.isPlayNowUrlType == 1) {//720P地址
                if (url720p != null && !url720p.isEmpty()) {
                    info.url = url720p;
                    checkDownloadUrl(info, istrue, callback);
                } else {
                    isPlayNowUrlType = 0;
                    playingType = 0;
                    exceptionTypeHandling(info, false, callback);
                }
            } else if (movieData.isPlayNowUrlType == 2) {//360P地址
                if (url360p != null && !url360p.isEmpty()) {
                    info.url = url360p;
                    checkDownloadUrl(info, istrue, callback);
                } else {
                    isPlayNowUrlType = 0;
                    playingType = 0;
                    exceptionTypeHandling(info, false, callback);
                }
            } else if (movieData.isPlayNowUrlType == 3) {//1080P地址
                if (url1080p != null && !url1080p.isEmpty()) {
                    info.url = url1080p;
                    checkDownloadUrl(info, istrue, callback);
                } else {
                    isPlayNowUrlType = 0;
                    playingType = 0;
                    exceptionTypeHandling(info, false, callback);
                }
            } else {
                isPlayNowUrlType = 0;
                playingType = 0;
                exceptionTypeHandling(info, false, callback);
            }
        } else {//真正下载影片
            // A download picks the highest non-empty quality. Example: 1080p "" with 720p "a" sets
            // code 1 and url "a", and caches "a" and the 360p address for fallback.
            if (url1080p != null && !url1080p.isEmpty()) {
                info.url = url1080p;
                movieData.isPlayNowUrlType = 3;
                isPlayNowUrlType = 3;
                isPlayv_1080p = url1080p;
                isPlayv_720p = url720p;
                isPlayv_360p = url360p;
            } else if (url720p != null && !url720p.isEmpty()) {
                movieData.isPlayNowUrlType = 1;
                info.url = url720p;
                isPlayNowUrlType = 1;
                isPlayv_720p = url720p;
                isPlayv_360p = url360p;
            } else if (url360p != null && !url360p.isEmpty()) {
                movieData.isPlayNowUrlType = 2;
                info.url = url360p;
                isPlayNowUrlType = 2;
                isPlayv_360p = url360p;
            }
            // If all three addresses are empty, info.url keeps its earlier value and is saved
            // unchanged. The probe then runs with istrue false, so the stage is not reset.
            movieData.downUrl = info.url;
            LiteOrmHelper.getInstance().update(movieData, ConflictAlgorithm.Replace);
            exceptionTypeHandling(info, istrue, callback);
        }
    }

    /**
     * Returns group 1 of the last match in the body, or "" when the regex is null or empty or
     * nothing matches. Any regex given here needs at least one capturing group.
     */
    private String matchLastGroup(String regex, String responseBody) {
        if (regex == null || regex.isEmpty()) {
            return "";
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(responseBody);
        String span = "";
        while (m.find()) {
            span = m.toMatchResult().group(1);
            System.out.println();
        }
        return span;
    }
}
