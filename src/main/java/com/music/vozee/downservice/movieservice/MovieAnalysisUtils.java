/*
 * Re-resolves download links for movies whose download failed, one movie at a time, and hands each
 * result to DownloadMovieFileService. addErrorMData queues a DownMovieBean and posts message 0.
 * The handler starts the head of mlist only while isOpen is true, and exceptionTypeHandling clears
 * isOpen, so the next movie waits until openStart sets it back and posts another message. For each
 * movie the current downUrl is checked first. If it fails, the movie detail is fetched and,
 * depending on the first entry of the switch's rsrc_order, the WebView resolver or the detail's
 * own links are tried, then regex scraping of a page, then the backend.
 */
package com.music.vozee.downservice.movieservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.MovieCloudParsingBean;
import com.music.vozee.data.bean.MovieDetailBean;
import com.music.vozee.data.bean.SwitchBean;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 电影解析的工具类
 */
public class MovieAnalysisUtils {
    /**
     * Lazily created singleton; getInstance is the only place that assigns it.
     */
    private static MovieAnalysisUtils instance;
    private MovieDetailBean movieHomeBean;
    private Context context = UiUtils.getContext();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton. Message
     * 0 pops and starts the head of mlist only when no movie is in progress; otherwise it is
     * dropped, and openStart posts a fresh message when the current movie finishes.
     */
    private Handler mhandle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                if (mlist != null) {
                    if (mlist.size() > 0 && isOpen) {
                        DownMovieBean bean = mlist.get(0);
                        mlist.remove(0);
                        exceptionTypeHandling(bean);
                    }
                }

            }
        }
    };
    /**
     * FIFO queue of movies waiting to be re-resolved, filled by addErrorMData and drained by the
     * handler.
     */
    private List<DownMovieBean> mlist = new ArrayList<>();
    /**
     * True when no movie is being resolved. It is cleared in exceptionTypeHandling and set again
     * only in openStart.
     */
    private boolean isOpen = true;//是否启动这条新的数据
    /**
     * Fallback patterns used when the switch config has none. Group 1 lazily captures 30 to 1000
     * characters after "u":" up to the next quote.
     */
    private String movie_720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"", movie_720p_2 = "\"Picasaweb 720p #2\",\"u\":\"(.{30,1000}?)\"";
    private String movie_360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"", movie_360p_2 = "\"Picasaweb 360p #2\",\"u\":\"(.{30,1000}?)\"";
    private String movie_1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"", movie_1080p_2 = "\"Picasaweb 1080p #2\",\"u\":\"(.{30,1000}?)\"";

    /**
     * 静态方法创建实例
     */
    public static MovieAnalysisUtils getInstance() {
        // Double-checked creation under a class lock, so concurrent first calls build a single
        // instance.
        if (instance == null) {
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    instance = new MovieAnalysisUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 给下载异常的列表添加数据
     */
    public void addErrorMData(DownMovieBean bean) {
        // When the queue already has entries, duplicates are skipped using DownMovieBean.equals.
        // An empty queue needs no check.
        if (mlist != null && mlist.size() > 0) {
            if (!mlist.contains(bean)) {
                mlist.add(bean);//解析异常的电影URL
            }
        } else {
            mlist.add(bean);//解析异常的电影URL
        }


        // Safe to call while a movie is running, because the handler ignores the message until
        // isOpen is true again.
        startAllDownload();//开始解析
    }

    /**
     * 处理下载异常的电影：先检查原链接，不可用时重新解析
     */
    public void exceptionTypeHandling(DownMovieBean bean) {

        // Lets only one movie be resolved at a time; a second call returns without touching its
        // bean.
        if (!isOpen) {//上一条还在解析中
            return;
        }
        // Cleared before the asynchronous URL check, so the handler cannot start another movie
        // while the callbacks are pending.
        isOpen = false;

        //第一步。检查url的可用性
        AppNetApi.checkUrl(bean.downUrl, new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String entity) {
                // The old link still responds, so the download is restarted with its existing
                // downUrl.
                openStart(bean);
            }

            @Override
            public void onFailed(int statusCode, String error_msg) {
                getMovieInfo(bean);//获取电影的信息
            }
        });
    }

    /**
     * 拿到电影的解析信息
     */
    private void getMovieInfo(DownMovieBean bean) {
        Log.d("movie_date_detail_url", "MovieUtils");

        // The parsed result is stored in the shared field movieHomeBean, which the later parsing
        // steps read. This relies on only one movie being in flight.
        AppNetApi.movie_date_detail(bean.getMovie_id(), "AnalysisUtils_release", new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String baseEntityArr) {
                movieHomeBean = GsonUtils.jsonToBean(baseEntityArr, MovieDetailBean.class);
                SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                if (tab9 != null && tab9.rsrc_order != null) {
                    // For example, rsrc_order "2,1" gives split[0] "2" and goes straight to
                    // localParsing1. "1,2" tries localParsing2 first with localParsing1 as its
                    // fallback. Any other first entry or missing config is treated as {"1"}.
                    split = tab9.rsrc_order.split(",");
                    if (split != null && split.length > 0) {

                        if (split[0].equals("1")) {
                            localParsing2(bean);//本地另外一种解析
                        } else if (split[0].equals("2")) {
                            localParsing1(bean);//本地直接解析
                        } else {
                            split = new String[]{"1"};
                            localParsing2(bean);//本地另外一种解析
                        }
                    } else {
                        split = new String[]{"1"};
                        localParsing2(bean);//本地另外一种解析
                    }

                } else {
                    split = new String[]{"1"};
                    localParsing2(bean);//本地另外一种解析
                }
            }

            @Override
            public void onFailed(int statusCode, String error_msg) {
                sendError(bean, error_msg);
                System.out.println();
            }
        });
    }

    /**
     * First entry picks the resolver order. It is also read later by localParsing2's failure
     * callback.
     */
    private String[] split;

    /**
     * A new WebView is created on the calling thread for each attempt. On success the bean is
     * marked playingType 4 and restarted with the returned url.
     */
    private void localParsing2(DownMovieBean bean) {
        if (movieHomeBean == null || movieHomeBean.data == null) {
            sendError(bean, "");
            return;
        }
        WebView webView = new WebView(context);
        MovieAnalysisUtils3.getInstance().startAnalysMyFlixer(webView, bean.getMovie_id(), movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url, new MovieAnalysisUtils3.OnUrlCallBackLister() {
            @Override
            public void onSuccess(String url, int type) {

                bean.playingType = 4;
                bean.downUrl = url;

                openStart(bean);
            }

            @Override
            public void onFailed(String errorMsg) {
                // With order "1" the fallback is localParsing1, with playingType reset to 0 before
                // that method sets 1 or 2. With order "2", localParsing1 has already been used, so
                // the movie is ended.
                if (split[0].equals("1")) {
                    bean.playingType = 0;
                    localParsing1(bean);
                } else if (split[0].equals("2")) {
                    sendError(bean, errorMsg);
                }
            }
        });
    }

    /**
     * 视频链接
     */
    private void localParsing1(DownMovieBean bean) {
        // If movieHomeBean or its data is null, the movie is ended through sendError.
        if (movieHomeBean != null && movieHomeBean.data != null) {
            String url360 = movieHomeBean.data.v_360p;
            String url720 = movieHomeBean.data.v_720p;
            String url1080 = movieHomeBean.data.v_1080p;

            String mflx_fast = movieHomeBean.data.mflx_fast;

            String mflx_vid = movieHomeBean.data.mflx_vid;

            // Only when all five links from the detail are empty does it fall back to scraping the
            // web page.
            if (TextUtils.isEmpty(url360) && TextUtils.isEmpty(url720) && TextUtils.isEmpty(url1080) &&
                    TextUtils.isEmpty(mflx_fast) && TextUtils.isEmpty(mflx_vid)
            ) {
                bean.playingType = 2;
                localParsing(movieHomeBean, bean);//线程处理
            } else {
                bean.playingType = 1;
                // The #2 slots are passed empty, so the priority becomes 1080, 720, 360,
                // mflx_fast, then mflx_vid.
                playMovie(bean, url720, url360, url1080, "", "", "", mflx_fast, mflx_vid);
            }
        } else {
            sendError(bean, "");
        }
    }

    /**
     * 网站本地解析
     */
    public void localParsing(MovieDetailBean movieHomeBean, DownMovieBean bean) {
        // The network fetch and regex work run on a background thread; the chosen links are handed
        // back on the UI thread.
        bean.playingType = 2;
        HashMap<String, String> movie_123_params = movieHomeBean.data.m123_params;

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String type = movieHomeBean.data.rq;
                    String webUrl = movieHomeBean.data.api_url;
                    String webHtml = getWebHtml(type, webUrl, movie_123_params);
                    if (TextUtils.isEmpty(webHtml)) {
                        sendError(bean, "");
                        return;
                    }

                    String url_720;
                    String url_720_2;

                    String url_360;
                    String url_360_2;
                    String url_1080;
                    String url_1080_2;

                    SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                    // The switch's patterns are used when m720p or m360p is non-empty. A missing
                    // pattern among them yields "" from matchLastGroup.
                    if (tab9 != null && (!tab9.m720p.isEmpty() || !tab9.m360p.isEmpty())) {
                        url_720 = matchLastGroup(tab9.m720p, webHtml);
                        url_720_2 = matchLastGroup(tab9.movie_720p_2, webHtml);

                        url_360 = matchLastGroup(tab9.m360p, webHtml);
                        url_360_2 = matchLastGroup(tab9.movie_360p_2, webHtml);

                        url_1080 = matchLastGroup(tab9.m1080p, webHtml);
                        url_1080_2 = matchLastGroup(tab9.movie_1080p_2, webHtml);
                    } else {
                        url_720 = matchLastGroup(movie_720p, webHtml);
                        url_720_2 = matchLastGroup(movie_720p_2, webHtml);

                        url_360 = matchLastGroup(movie_360p, webHtml);
                        url_360_2 = matchLastGroup(movie_360p_2, webHtml);

                        url_1080 = matchLastGroup(movie_1080p, webHtml);
                        url_1080_2 = matchLastGroup(movie_1080p_2, webHtml);
                    }

                    // Captured groups are Base64-decoded. An unmatched group stays empty, and
                    // invalid Base64 throws, which sends the movie to cloudParsing below.
                    String url_720_code = new String(Base64.decode(url_720.getBytes(), Base64.DEFAULT));
                    String url_360_code = new String(Base64.decode(url_360.getBytes(), Base64.DEFAULT));
                    String url_1080_code = new String(Base64.decode(url_1080.getBytes(), Base64.DEFAULT));

                    String url_720_code2 = new String(Base64.decode(url_720_2.getBytes(), Base64.DEFAULT));
                    String url_360_code2 = new String(Base64.decode(url_360_2.getBytes(), Base64.DEFAULT));
                    String url_1080_code2 = new String(Base64.decode(url_1080_2.getBytes(), Base64.DEFAULT));
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {

                            // Only the three primary links decide. If all of them are empty, the
                            // page goes to the backend even when a #2 link was decoded.
                            if (url_720_code.isEmpty()
                                    && url_360_code.isEmpty()
                                    && url_1080_code.isEmpty()
                            ) {
                                //发送到备份服务器
                                cloudGetMovieUrl(webHtml, bean);
                            } else {
                                //播放本机解析出来的链接
                                playMovie(bean, url_720_code, url_360_code, url_1080_code, url_720_code2, url_360_code2, url_1080_code2, "", "");
                            }
                        }
                    });
                    System.out.println();
                } catch (Exception e) {
                    //本地解析出现异常。我就发送到后台那边
                    cloudParsing(movieHomeBean, bean);
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 获取HTML页面的代码
     */
    private String getWebHtml(String type, String webUrl, HashMap<String, String> params) {
        // POST sends the params as form data with a 10 s timeout. Any other type does a GET with a
        // desktop user agent and a 600000 ms timeout. maxBodySize(0) lifts Jsoup's body size
        // limit. Every exception returns "", so callers treat an empty page as failure.
        Connection connect = null;
        String html = "";
        try {
            if (type.equals("POST")) {
                connect = Jsoup.connect(webUrl).data(params).maxBodySize(0)
                        .timeout(10000);
                html = connect.post().outerHtml();
            } else {
                connect = Jsoup.connect(webUrl).header("Accept-Encoding", "gzip, deflate")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                        .maxBodySize(0).timeout(600000);
                html = connect.get().outerHtml();
            }
            return html;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本地解析失败，发送到服务器解析
     */
    private void cloudParsing(MovieDetailBean movieHomeBean, DownMovieBean bean) {
        // playingType 3 marks a backend-parsed link.
        bean.playingType = 3;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String type = movieHomeBean.data.rq;
                    String webUrl = movieHomeBean.data.api_url;

                    // The same form params are sent again on this second request.
                    String webHtml = getWebHtml(type, webUrl, movieHomeBean.data.m123_params);
                    if (TextUtils.isEmpty(webHtml)) {
                        // With no page to send, the bean is restarted with its existing downUrl so
                        // the queue keeps moving.
                        openStart(bean);
                        return;
                    }
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {

                            cloudGetMovieUrl(webHtml, bean);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    sendError(bean, e.getMessage());
                }
            }
        });

    }

    /**
     * 发送到后台去解析播放链接
     */
    private void cloudGetMovieUrl(String webHtml, DownMovieBean bean) {
        // The whole fetched HTML is posted to the backend, which returns up to six quality links.
        AppNetApi.movie_src_link(webHtml, new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String baseEntityArr) {
                // This local variable shadows the field of the same name; the field is not changed
                // here.
                MovieCloudParsingBean movieHomeBean = GsonUtils.jsonToBean(baseEntityArr, MovieCloudParsingBean.class);
                if (movieHomeBean != null) {
                    String url360 = movieHomeBean.data.v_360p;
                    String url720 = movieHomeBean.data.v_720p;
                    String url1080 = movieHomeBean.data.v_1080p;

                    String url360_2 = movieHomeBean.data.v_360p_2;
                    String url720_2 = movieHomeBean.data.v_720p_2;
                    String url1080_2 = movieHomeBean.data.v_1080p_2;

                    if (TextUtils.isEmpty(url360) && TextUtils.isEmpty(url720) && TextUtils.isEmpty(url1080)
                            && TextUtils.isEmpty(url360_2) && TextUtils.isEmpty(url720_2) && TextUtils.isEmpty(url1080_2)
                    ) {
                        sendError(bean, "");
                    } else {
                        // Marks the link as coming from backend parsing.
                        bean.isPlayNowUrlType = 1;
                        playMovie(bean, url720, url360, url1080, url720_2, url360_2, url1080_2, "", "");
                    }

                } else {
                    sendError(bean, "");
                }
                System.out.println();
            }

            @Override
            public void onFailed(int statusCode, String error_msg) {
                sendError(bean, error_msg);
                System.out.println();
            }
        });
    }


    //正则表达式匹配，返回最后一次匹配的第一组
    public String matchLastGroup(String regex, String html) {
        // A null or empty pattern means "no match" and returns "".
        if (regex == null || regex.isEmpty()) {
            return "";
        }
        Pattern compile = Pattern.compile(regex);

        Matcher matcher = compile.matcher(html);
        String result = "";
        // Every match overwrites result, so the last one wins. With two "Picasaweb 720p" entries
        // in the page, the second entry's group 1 is returned. A pattern without a group 1 throws
        // here.
        while (matcher.find()) {
            MatchResult mr = matcher.toMatchResult();
            result = mr.group(1);

            System.out.println();
        }
        return result;
    }

    /**
     * 按清晰度优先级选择第一个非空的url
     */
    private void playMovie(DownMovieBean bean, String url720, String url360, String url1080, String url720_2, String url360_2, String url1080_2, String mflx_fast, String mflx_vid) {
        // The order is 1080, 1080 #2, 720, 720 #2, 360, 360 #2, mflx_fast, then mflx_vid. A null
        // link counts as empty.
        if (!TextUtils.isEmpty(url1080)) {
            initPlayer(bean, url1080);
        } else if (!TextUtils.isEmpty(url1080_2)) {
            initPlayer(bean, url1080_2);
        } else if (!TextUtils.isEmpty(url720)) {
            initPlayer(bean, url720);
        } else if (!TextUtils.isEmpty(url720_2)) {
            initPlayer(bean, url720_2);
        } else if (!TextUtils.isEmpty(url360)) {
            initPlayer(bean, url360);
        } else if (!TextUtils.isEmpty(url360_2)) {
            initPlayer(bean, url360_2);
        } else if (!TextUtils.isEmpty(mflx_fast)) {
            initPlayer(bean, mflx_fast);
        } else if (!TextUtils.isEmpty(mflx_vid)) {
            initPlayer(bean, mflx_vid);
        }
    }

    /**
     * Despite the parameter name, this receives whichever link playMovie chose.
     */
    private void initPlayer(DownMovieBean bean, String url360) {
        bean.downUrl = url360;
        openStart(bean);
    }

    /**
     * 把电影交给下载服务，并处理下一条
     */
    private void openStart(DownMovieBean bean) {
        // Set first so the handler message posted below can start the next queued movie.
        isOpen = true;//是否启动了新的解析
        FileMovieInfo fileMovieInfo = getFileMovieInfo(bean);
        // Status 300 overrides the downStatus copied from the bean.
        fileMovieInfo.status = 300;
        sendCommandToDownload("STOP_OR_START", fileMovieInfo);
        Message message = new Message();
        message.what = 0;
        // Triggers processing of the next queued movie, if any.
        mhandle.sendMessage(message);//叫线程去处理
    }

    /**
     * The message is discarded. The bean is restarted with whatever downUrl it currently has, so a
     * failed movie still frees the queue.
     */
    private void sendError(DownMovieBean bean, String error_msg) {
        //解析异常直接启动下一条

        openStart(bean);
    }


    /**
     * 启动服务的发送到电影服务里面去
     *
     * @param action          命令
     * @param downMovieInfo 要下载的电影
     */
    private void sendCommandToDownload(String action, FileMovieInfo downMovieInfo) {
        Intent intent = new Intent(context, DownloadMovieFileService.class);
        intent.putExtra("FileMovieInfo", downMovieInfo);
        intent.setAction(action);
        // From Android O, starting a service from the background needs startForegroundService, and
        // the service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 开始处理下载异常的列表
     */
    public void startAllDownload() {
        // Kicks the handler; it only starts a movie if the queue is non-empty and none is running.
        Message message = new Message();
        message.what = 0;
        mhandle.sendMessage(message);//叫线程去开始下载
    }

    /**
     * Copies the download fields from the bean into the object sent with the intent; openStart
     * then overwrites status.
     */
    private FileMovieInfo getFileMovieInfo(DownMovieBean bean) {
        FileMovieInfo downMovieInfo = new FileMovieInfo();
        downMovieInfo.status = bean.downStatus;
        downMovieInfo.name = bean.fileName;
        downMovieInfo.url = bean.downUrl;
        downMovieInfo.movieId = bean.getMovie_id();
        downMovieInfo.path = bean.path;
        return downMovieInfo;
    }
}
