/*
 * Keeps a download queue of movies in a LiteOrm table and finds a playable address for each entry
 * before handing it to DownLoadUtils; it also stores favorites, watch history and search history.
 * Each queue row carries an integer type that tracks its state. startAllDownload posts to a
 * handler, and the handler starts the first type-1 row through a gate built from isopen and
 * nowNum. getMovieInfo loads the movie detail into movieHomeBean and reads a source order into
 * split. The entry then moves through a WebView extractor, direct detail URLs, Jsoup page scraping
 * and a server-side parse, with tryUrl checking each candidate and choosing the next fallback.
 * sendError marks the row as failed and restarts the queue. Because movieHomeBean and split are
 * single shared fields, the callbacks of one resolution read whatever the latest detail response
 * stored.
 */
package com.music.vozee.downservice.movieservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.bean.MovieCloudParsingBean;
import com.music.vozee.data.bean.MovieDetailBean;
import com.music.vozee.data.bean.MovieFavoriteBean;
import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.data.bean.SearchMovieHistory;
import com.music.vozee.data.bean.SwitchBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DownLoadUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * One shared instance serves the whole app, so the handler, the gate fields and the parsing state
 * below are process-wide.
 */
public class MovieUtils {
    private static MovieUtils instance;
    /**
     * Taken once at construction; localParsing2 uses it to build its WebView.
     */
    private Context context = UiUtils.getContext();
    /**
     * Created in the constructor, so messages are handled on the looper of the thread that first
     * called getInstance.
     */
    private Handler mhandle;
    /**
     * The gate in MovieToBeParser compares nowNum against this. Starting with nowNum 1, one entry
     * passes (1 > 1 is false) and nowNum becomes 2. Every later attempt sees 2 > 1 and returns
     * until ResetStartNum puts nowNum back to 1.
     */
    private final int MaxNum = 1;
    public int nowNum = 1;
    /**
     * The source order from getMovieInfo. Every fallback branch reads split[0]: "1" starts with
     * the WebView path, "2" starts with the detail or scraping path.
     */
    private String[] split;

    /**
     * Lazy double-checked creation. The lock object is AddDataUtils.class, so this block also
     * waits on any other code that locks that class.
     */
    public static MovieUtils getInstance() {
        if (instance == null) {
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    instance = new MovieUtils();
                }
            }
        }
        return instance;
    }

    public MovieUtils() {
        // Handler() with no Looper argument binds to the current thread's looper and throws if
        // that thread has none. The first getInstance call must therefore come from a looper
        // thread.
        mhandle = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // startAllDownload sends what 0, which scans the queue. startOneDownLoad sends
                // what 2 with the bean in obj.
                switch (msg.what) {
                    case 0:
                        ArrayList<DownMovieBean> data = LiteOrmHelper.getInstance().query(DownMovieBean.class);

                        // Only the first type-1 row in query order is offered. If the gate in
                        // MovieToBeParser refuses it, no later row is tried until another message
                        // 0 arrives.
                        for (int i = 0; i < data.size(); i++) {
                            DownMovieBean downMovieBean = data.get(i);
                            if (downMovieBean.type == 1) {
                                MovieToBeParser(downMovieBean);
                                break;
                            }
                        }

                        break;
                    case 1:
                        if (MovieUtils.this.context == null) {
                            return;
                        }
                        String data1 = (String) msg.obj;
                        break;
                    case 2:
                        final DownMovieBean downMovieBean = (DownMovieBean) msg.obj;
                        // This path goes straight to MovieToBeParser2 and skips the isopen and
                        // nowNum gate.
                        MovieToBeParser2(downMovieBean);

                        break;
                }

            }
        };
    }

    /**
     * Marks the row as type 2, saves it, notifies listeners of the id and starts resolution.
     * Unlike MovieToBeParser, it neither reads nor changes isopen or nowNum, so a single start can
     * run while a queued entry is still resolving.
     */
    private void MovieToBeParser2(final DownMovieBean downMovieBean) {
        if (downMovieBean != null && downMovieBean.getMovie_id() != null) {
            downMovieBean.type = 2;
            LiteOrmHelper.getInstance().update(downMovieBean, ConflictAlgorithm.Replace);
            sendBroadcastReceiver(downMovieBean.getMovie_id());
            getMovieInfo(downMovieBean);
        }

    }


    /**
     * Returns true as soon as any row has a type other than 6. A null or empty table gives false,
     * so an empty queue counts as having nothing unfinished.
     */
    public boolean isHaveNoEnd() {
        ArrayList<DownMovieBean> query = liteOrmHelper.query(DownMovieBean.class);

        if (query == null || query.size() <= 0) {
            return false;
        }
        boolean ishaveNoEnd = false;
        for (int i = 0; i < query.size(); i++) {
            DownMovieBean downMovieBean = query.get(i);
            if (downMovieBean.type != 6) {
                ishaveNoEnd = true;
                break;
            }
        }
        return ishaveNoEnd;
    }

    /**
     * Returns true only when some row has type 3, the type stopOrStartAll gives to rows it pauses
     * or resumes. An empty table gives false.
     */
    public boolean isHaveNoDownloadding() {
        ArrayList<DownMovieBean> query = LiteOrmHelper.getInstance().query(DownMovieBean.class);

        if (query == null || query.size() <= 0) {
            return false;
        }
        boolean ishaveNoEnd = false;
        for (int i = 0; i < query.size(); i++) {
            DownMovieBean downMovieBean = query.get(i);
            if (downMovieBean.type == 3 && downMovieBean.type != 6) {
                ishaveNoEnd = true;
                break;
            }
        }
        return ishaveNoEnd;
    }

    /**
     * Called with 300 or with another status. It skips rows with downStatus 8, type 6 or type 2.
     * It swaps type 1 to 7 when called with 300 and type 7 to 1 otherwise. Rows of type 5 are left
     * as they are. Every other row becomes type 3. For example, a type-0 row with status 1 called
     * with 300 ends as type 3 with status 300.
     */
    public void stopOrStartAll(int downStatus) {
        ArrayList<DownMovieBean> query = LiteOrmHelper.getInstance().query(DownMovieBean.class);
        if (query != null && query.size() > 0) {
            for (int i = 0; i < query.size(); i++) {
                DownMovieBean downMovieBean = query.get(i);

                if (downMovieBean.getDownStatus() == 8) {
                    continue;
                }
                if (downMovieBean.type == 6) {
                    continue;
                }
                if (downMovieBean.type == 2) {
                    continue;
                }
                // Waiting rows are only parked or unparked here. Each is saved on its own and then
                // skipped, so it never receives the type 3 and downStatus handling below.
                if (downMovieBean.type == 1 || downMovieBean.type == 7 || downMovieBean.type == 5) {
                    if (downMovieBean.type == 1) {
                        if (300 == downStatus) {
                            downMovieBean.type = 7;

                            LiteOrmHelper.getInstance().update(downMovieBean, ConflictAlgorithm.Replace);
                        }
                    } else if (downMovieBean.type == 7) {
                        if (300 != downStatus) {
                            downMovieBean.type = 1;
                            LiteOrmHelper.getInstance().update(downMovieBean, ConflictAlgorithm.Replace);
                        }
                    }
                    continue;
                }

                downMovieBean.setType(3);
                if (300 == downStatus) {

                    downMovieBean.setDownStatus(downStatus);
                } else {

                    // With a status other than 300, a row already at downStatus 2 keeps it. For
                    // example, calling with 100 turns a status-2 row into type 3 with status still
                    // 2, while a status-1 row becomes status 100.
                    if (downMovieBean.getDownStatus() != 2) {
                        downMovieBean.setDownStatus(downStatus);
                    }
                }


            }
            // Writes back the whole list in one batch, including rows skipped above; their
            // in-memory state is either unchanged or already saved.
            LiteOrmHelper.getInstance().update(query);
        }

    }

    /**
     * Opens the start gate again by setting nowNum to 1. It does so only when no row is type 2 and
     * no non-type-6 row has downStatus 2. A null query also resets it. An empty list passes both
     * checks, so it resets as well.
     */
    public void ResetStartNum() {
        ArrayList<DownMovieBean> query = liteOrmHelper.query(DownMovieBean.class);
        if (query != null) {
            boolean haveNoto1 = false;
            for (int i = 0; i < query.size(); i++) {
                DownMovieBean downMovieBean = query.get(i);

                if (downMovieBean.type == 2) {
                    haveNoto1 = true;
                    break;
                }
            }

            boolean ishaveNoEnd = false;
            for (int i = 0; i < query.size(); i++) {
                DownMovieBean downMovieBean = query.get(i);
                if (downMovieBean.downStatus == 2 && downMovieBean.type != 6) {
                    ishaveNoEnd = true;
                    break;
                }
            }
            if (!haveNoto1 && !ishaveNoEnd) {
                if (nowNum != 1) {
                    nowNum = 1;
                }
            }
        } else {
            nowNum = 1;
        }
    }

    /**
     * This initializer runs before the constructor body, so methods using it are ready as soon as
     * the instance exists.
     */
    private final LiteOrm liteOrmHelper = LiteOrmHelper.getInstance();

    /**
     * True while no queued entry is resolving. MovieToBeParser clears it. tryUrl's success,
     * sendError and the nowNum refusal set it back, so a failure anywhere in the chain must end in
     * sendError or the queue stays blocked.
     */
    private boolean isopen = true;

    /**
     * Runs two gates in order. isopen must be true and is cleared right away, then nowNum must not
     * exceed MaxNum. Only after both does the row become type 2 and resolution begin.
     */
    private void MovieToBeParser(final DownMovieBean downMovieBean) {
        if (downMovieBean != null && downMovieBean.getMovie_id() != null) {
            if (isopen) {
                isopen = false;
            } else {
                return;
            }
            if (nowNum > MaxNum) {
                // The flag was already cleared above, so it is set again here; otherwise a refusal
                // by the counter would also lock out every later start.
                isopen = true;
                return;
            }
            nowNum++;
            downMovieBean.type = 2;
            LiteOrmHelper.getInstance().update(downMovieBean, ConflictAlgorithm.Replace);
            sendBroadcastReceiver(downMovieBean.getMovie_id());
            getMovieInfo(downMovieBean);
        }

    }

    /**
     * Holds the detail from the most recent getMovieInfo success. The parsing methods read it
     * after that callback, so a newer detail response replaces it for any resolution still in
     * progress.
     */
    private MovieDetailBean movieHomeBean;

    /**
     * The order comes from tab9.rsrc_order; without tab9 it defaults to {"1","2"}. A first entry
     * of "1" starts with localParsing2 and "2" starts with localParsing1. A first entry of any
     * other value is taken as {"1","2"}. The array is kept in split because every later fallback reads
     * split[0].
     */
    private void getMovieInfo(final DownMovieBean downMovieBean) {

        // On failure the row is marked as an error at once, with the response text as the error
        // info.
        AppNetApi.movie_date_detail(downMovieBean.getMovie_id(), "Utils_release", new ApiListener() {
            @Override
            public void onSuccess(int dataCode, String data) {
                movieHomeBean = GsonUtils.jsonToBean(data, MovieDetailBean.class);
                SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                if (tab9 == null || tab9.rsrc_order == null) {
                    split = new String[]{"1", "2"};
                    localParsing2(downMovieBean);
                } else {
                    split = tab9.rsrc_order.split(",");
                    // String.split drops trailing empty strings, so an order made only of commas
                    // gives an empty array and the else branch below.
                    if (split != null && split.length > 0) {
                        if (split[0].equals("1")) {
                            localParsing2(downMovieBean);
                        } else if (split[0].equals("2")) {
                            localParsing1(downMovieBean);
                        } else {
                            split = new String[]{"1", "2"};
                            localParsing2(downMovieBean);
                        }
                    } else {
                        localParsing1(downMovieBean);
                    }
                }
            }

            @Override
            public void onFailed(int dataCode, String data) {
                // A failed detail request skips every source and goes straight to the error
                // handling.
                sendError(downMovieBean, data);
                System.out.println();
            }
        });
    }

    /**
     * Chooses a source from playingType. With 0, it uses the detail's direct 720p and 360p
     * addresses if either is non-empty, or scrapes the page when both are empty. With 1, it moves
     * on to scraping. With 2, it sends the scraped page to the cloud parser. tryUrl resets
     * playingType to 0 before calling here, so that fallbacks start from the direct addresses.
     */
    private void localParsing1(DownMovieBean downMovieBean) {

        if (movieHomeBean == null || movieHomeBean.data == null) {
            sendError(downMovieBean, "movieHomeBean=null");
        } else {
            final String v_360p = movieHomeBean.data.v_360p;
            final String v_720p = movieHomeBean.data.v_720p;
            if (downMovieBean.playingType == 0) {
                if (v_360p.isEmpty() && v_720p.isEmpty()) {
                    localParsing(movieHomeBean, downMovieBean);
                } else {

                    downMovieBean.playingType = 1;
                    downMovieBean.isPlayv_720p = v_720p;
                    downMovieBean.isPlayv_360p = v_360p;
                    // isPlayNowUrlType 1 marks the 720p copy as the one being checked. tryUrl's
                    // failure branch then switches to 2 and tries the 360p copy.
                    downMovieBean.isPlayNowUrlType = 1;
                    tryUrl(downMovieBean.isPlayv_720p, downMovieBean);

                }
            } else if (downMovieBean.playingType == 1) {
                localParsing(movieHomeBean, downMovieBean);
            } else if (downMovieBean.playingType == 2) {
                cloudParsing(movieHomeBean, downMovieBean);
            }
        }

    }

    /**
     * The WebView source. playingType 4 is set first so that a tryUrl failure knows the address
     * came from here. With order "1" this runs first and falls back to localParsing1; with order
     * "2" it is the last resort and ends in sendError. An Android WebView must be built on the
     * main thread, so every caller must be on it.
     */
    private void localParsing2(DownMovieBean downMovieBean) {

        downMovieBean.playingType = 4;

        if (movieHomeBean == null || movieHomeBean.data == null) {
            sendError(downMovieBean, "movieHomeBean=null");
            return;
        }
        if (TextUtils.isEmpty(movieHomeBean.data.mflx_url)) {
            // An empty mflx_url counts as a failure of this source and follows the same order rule
            // as the onFailed callback below.
            if (split[0].equals("1")) {

                localParsing1(downMovieBean);

            } else if (split[0].equals("2")) {

                sendError(downMovieBean, "mUtils_no_url");
            }
            return;
        }
        WebView wv = new WebView(context);
        MovieAnalysisUtils3.getInstance().startAnalysMyFlixer(wv, downMovieBean.getMovie_id(), movieHomeBean.data.mflx_rq, movieHomeBean.data.mflx_url, new MovieAnalysisUtils3.OnUrlCallBackLister() {
            @Override
            public void onSuccess(String url, int isPlayng) {
                // playingType is still 4 here, so a failed check sends tryUrl into its WebView
                // branch.
                tryUrl(url, downMovieBean);
            }

            @Override
            public void onFailed(String msg) {

                if (split[0].equals("1")) {
                    // Reset to 0 so that localParsing1 starts from the detail's direct addresses
                    // and does not jump to scraping or cloud parsing.
                    downMovieBean.playingType = 0;
                    localParsing1(downMovieBean);
                } else if (split[0].equals("2")) {

                    sendError(downMovieBean, msg);

                }

            }
        });
    }

    /**
     * Checks one candidate address through checkUrl. On success it reopens the gate and starts the
     * download. On failure it picks the next source from playingType, isPlayNowUrlType and
     * split[0]. The 720p copy is always tried before the 360p copy within one source.
     */
    private void tryUrl(final String url, final DownMovieBean downMovieBean) {
        AppNetApi.checkUrl(url, new ApiListener() {
            @Override
            public void onSuccess(int dataCode, String data) {
                isopen = true;
                // The check is case-sensitive and only looks at the very end. For example,
                // ".../index.m3u8" is fetched as "ts" segments, while ".../index.m3u8?a=1" or
                // "...M3U8" goes down the mp4 branch.
                if (url.endsWith("m3u8")) {
                    PointEvent.down_all_type_cl(downMovieBean.getMovie_id(), downMovieBean.title, "m3u8", "1", "success", downMovieBean.playingType == 1 ? 1 : 2, 11, "", "");
                    DownLoadUtils.getInstance(UiUtils.getContext()).downMovie(UiUtils.getContext(), downMovieBean.fileName, downMovieBean.getMovie_id(), "ts", url);

                } else {
                    PointEvent.down_all_type_cl(downMovieBean.getMovie_id(), downMovieBean.title, "mp4", "1", "success", downMovieBean.playingType == 1 ? 1 : 2, 11, "", "");
                    DownLoadUtils.getInstance(UiUtils.getContext()).downMovie(UiUtils.getContext(), downMovieBean.fileName, downMovieBean.getMovie_id(), "mp4", url);
                }

            }

            @Override
            public void onFailed(int dataCode, String data) {

                // The address came from the WebView. Order "1" still has the detail and scraping
                // sources left, and order "2" has none, so it records the error and shows a toast.
                if (downMovieBean.playingType == 4) {

                    if (split[0].equals("1")) {
                        downMovieBean.playingType = 0;
                        localParsing1(downMovieBean);
                    } else if (split[0].equals("2")) {
                        sendError(downMovieBean, data);
                        ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string128"));

                    }

                } else if (downMovieBean.playingType == 3) {
                    if (split[0].equals("2")) {
                        downMovieBean.playingType = 0;
                        localParsing2(downMovieBean);

                    } else if (split[0].equals("1")) {
                        sendError(downMovieBean, data);

                    }


                } else {
                    // The direct, scraped and server-parsed paths all come through here. A first
                    // failure retries the same source with its 360p address before moving to
                    // another source.
                    if (downMovieBean.isPlayNowUrlType == 1) {
                        downMovieBean.isPlayNowUrlType = 2;
                        tryUrl(downMovieBean.isPlayv_360p, downMovieBean);

                    } else {

                        if (split[0].equals("2")) {
                            downMovieBean.playingType = 0;
                            localParsing2(downMovieBean);

                        } else if (split[0].equals("1")) {
                            // After scraping has failed (playingType 2), no source is left under
                            // order "1". Otherwise localParsing1 moves the direct path on to
                            // scraping.
                            if (downMovieBean.playingType != 2) {
                                localParsing1(downMovieBean);
                            } else {
                                sendError(downMovieBean, data);


                            }

                        }

                    }
                }
            }

        });


    }


    /**
     * Ends a failed resolution. It reopens isopen, logs the error, and marks the stored row that
     * matches by movie_id as type 5 with the message. It then calls startAllDownload. Because the
     * row is no longer type 2, ResetStartNum can set nowNum back to 1 when no other row is type 2
     * or at downStatus 2, and the handler then starts the next type-1 row.
     */
    private void sendError(DownMovieBean downMovieBean, String data) {
        isopen = true;
        PointEvent.down_all_type_cl(downMovieBean.getMovie_id(), downMovieBean.title, "mp4", "1", data, downMovieBean.playingType, 11, "", "");
        LiteOrm instance = LiteOrmHelper.getInstance();
        ArrayList<DownMovieBean> query = instance.query(DownMovieBean.class);
        // Only the first stored row with the same movie_id is changed; it is a fresh copy from the
        // table, not the bean passed in.
        for (int i = 0; i < query.size(); i++) {
            DownMovieBean storedBean = query.get(i);
            if (storedBean != null && storedBean.getMovie_id() != null) {
                if (storedBean.getMovie_id().equals(downMovieBean.getMovie_id())) {
                    storedBean.type = 5;
                    storedBean.error_Analytical_Info = data;
                    instance.update(storedBean, ConflictAlgorithm.Replace);
                    break;
                }
            }
        }
        startAllDownload();

        sendBroadcastReceiver(downMovieBean.getMovie_id());
    }

    /**
     * Scrapes the detail's api_url. playingType 2 tells tryUrl that a failure here is the end of
     * the direct and scraping chain under order "1". An empty api_url is treated as this source
     * failing: order "1" reports the error and order "2" moves on to the WebView source.
     */
    public void localParsing(final MovieDetailBean movieHomeBean, final DownMovieBean downMovieBean) {
        downMovieBean.playingType = 2;

        if (TextUtils.isEmpty(movieHomeBean.data.api_url)) {
            if (split[0].equals("1")) {

                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        sendError(downMovieBean, "mutil_localParsing_no_url");
                    }
                });


            } else if (split[0].equals("2")) {

                localParsing2(downMovieBean);

            }


            return;
        }
        // Captured before the background task because the task runs after this method returns.
        final HashMap movie_123_params = movieHomeBean.data.m123_params;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Document document;
                    // Only the exact string "POST" sends m123_params as form data; any other rq
                    // value makes a plain GET. maxBodySize(0) removes Jsoup's body size limit, and
                    // the timeout is 10 seconds.
                    if (movieHomeBean.data.rq.equals("POST")) {
                        document = Jsoup.connect(movieHomeBean.data.api_url).data(movie_123_params).maxBodySize(0).timeout(10000).post();
                    } else {
                        document = Jsoup.connect(movieHomeBean.data.api_url).maxBodySize(0).timeout(10000).get();
                    }

                    final String responseBody = document.outerHtml();
                    String url_720_code;
                    String url_360_code;

                    SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                    // Remote patterns from tab9 take over as soon as either one is non-empty. If
                    // only one is set, the other is empty and matchLastGroup returns "" for that
                    // quality.
                    if (tab9 == null || (tab9.m720p.isEmpty() && tab9.m360p.isEmpty())) {
                        url_720_code = matchLastGroup(movie_720p, responseBody);
                        url_360_code = matchLastGroup(movie_360p, responseBody);
                    } else {
                        url_720_code = tab9.m720p;
                        url_360_code = tab9.m360p;

                        url_720_code = matchLastGroup(url_720_code, responseBody);
                        url_360_code = matchLastGroup(url_360_code, responseBody);
                    }

                    // The captured text is Base64 and is decoded into the real address. An empty
                    // match decodes to an empty string, which the emptiness check below relies on.
                    url_720_code = new String(Base64.decode(url_720_code.getBytes(), Base64.DEFAULT));
                    url_360_code = new String(Base64.decode(url_360_code.getBytes(), Base64.DEFAULT));

                    final String finalUrl_720_code = url_720_code;
                    final String finalUrl_360_code = url_360_code;
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {


                            // Neither quality was found in the page, so the whole page goes to the
                            // server-side parser while playingType stays 2.
                            if (finalUrl_720_code.isEmpty() && finalUrl_360_code.isEmpty()) {
                                cloudGetMovieUrl(responseBody, downMovieBean);
                            } else {

                                downMovieBean.isPlayv_720p = finalUrl_720_code;
                                downMovieBean.isPlayv_360p = finalUrl_360_code;
                                downMovieBean.isPlayNowUrlType = 1;
                                tryUrl(downMovieBean.isPlayv_720p, downMovieBean);
                            }
                        }
                    });

                    System.out.println();

                } catch (IOException e) {
                    // Jsoup reports connection errors, timeouts and HTTP error statuses as
                    // IOException. The message is stored as the row's error info, and sendError is
                    // moved to the UI thread like the other result paths.
                    e.printStackTrace();
                    final String errorMsg = e.getMessage();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            sendError(downMovieBean, errorMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the same api_url as localParsing but skips local pattern matching and always sends
     * the page to the server. playingType 3 routes tryUrl failures to the branch that, under order
     * "2", still leaves the WebView source to try.
     */
    private void cloudParsing(MovieDetailBean movieHomeBean, final DownMovieBean downMovieBean) {
        downMovieBean.playingType = 3;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Document document;
                    if (movieHomeBean.data.rq.equals("POST")) {
                        document = Jsoup.connect(movieHomeBean.data.api_url).data(movieHomeBean.data.m123_params).maxBodySize(0).timeout(10000).post();
                    } else {
                        document = Jsoup.connect(movieHomeBean.data.api_url).maxBodySize(0).timeout(10000).get();
                    }

                    final String responseBody = document.outerHtml();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {

                            cloudGetMovieUrl(responseBody, downMovieBean);

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    final String errorMsg = e.getMessage();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            sendError(downMovieBean, errorMsg);
                        }
                    });
                }

            }
        });
    }


    /**
     * Sends the fetched page to movie_src_link and reads back the 720p and 360p addresses.
     * playingType is left as the caller set it, so tryUrl's failure rules match the path that
     * fetched the page. A response without data records the raw response as the error.
     */
    private void cloudGetMovieUrl(String responseBody, final DownMovieBean downMovieBean) {
        AppNetApi.movie_src_link(responseBody, new ApiListener() {
            @Override
            public void onSuccess(int dataCode, String data) {
                MovieCloudParsingBean movieCloudParsingBean = GsonUtils.jsonToBean(data, MovieCloudParsingBean.class);

                if (movieCloudParsingBean != null && movieCloudParsingBean.data != null) {
                    String v_360p = movieCloudParsingBean.data.v_360p;
                    String v_720p = movieCloudParsingBean.data.v_720p;
                    downMovieBean.isPlayv_720p = v_720p;
                    downMovieBean.isPlayv_360p = v_360p;
                    downMovieBean.isPlayNowUrlType = 1;
                    tryUrl(downMovieBean.isPlayv_720p, downMovieBean);

                } else {
                    sendError(downMovieBean, data);
                }

                System.out.println();
            }

            @Override
            public void onFailed(int dataCode, String data) {
                sendError(downMovieBean, data);

                System.out.println();
            }
        });
    }


    /**
     * Returns group 1 of the last match, because each find overwrites result. It returns "" for a null
     * or empty pattern, or when nothing matches. The pattern must contain a capturing group, or
     * group(1) throws.
     */
    public String matchLastGroup(String pattern, String responseBody) {
        // A null or empty pattern returns "" without compiling anything; localParsing uses this
        // when tab9 leaves a quality blank.
        if (pattern == null || pattern.isEmpty()) {
            return "";
        }
        Pattern compile = Pattern.compile(pattern);
        //通过Pattern.compile()方法可以编译正则创建一个Pattern的实例:
        Matcher matcher = compile.matcher(responseBody);

        String result = "";
        while (matcher.find()) {
            // If group 1 did not take part in a match, group returns null and that null replaces
            // the earlier result.
            result = matcher.toMatchResult().group(1);
            System.out.println();
        }

        return result;
    }

    /**
     * REG 正则
     */
    private String movie_720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    /**
     * Default patterns for localParsing when tab9 supplies none. Group 1 is a lazy run of 30 to
     * 1000 characters, excluding line breaks, up to the next quote, and localParsing
     * Base64-decodes it. The 1080p pattern is not read by localParsing.
     */
    private String movie_360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    private String movie_1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";


    /**
     * Deletes every download row whose movie_id column equals fileMovieInfo.movieId.
     */
    public void removeMovieInfo(FileMovieInfo fileMovieInfo) {
        LiteOrm instance = LiteOrmHelper.getInstance();
        instance.delete(instance.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", fileMovieInfo.movieId)));
    }

    /**
     * videoFrom 0 updates the first DownMovieBean matched by movie_id; any other value updates the
     * first DownMovieTVBean matched by tv_id, whose title is also overwritten. downUrl changes
     * only when a non-empty url is given. If no row matches, nothing is written.
     */
    public void writeMovieInfoList(FileMovieInfo fileMovieInfo) {
        LiteOrm instance = LiteOrmHelper.getInstance();
        if (fileMovieInfo.videoFrom == 0) {
            ArrayList<DownMovieBean> arrayList = instance.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", fileMovieInfo.movieId));
            if (arrayList != null) {
                if (arrayList.size() > 0) {
                    DownMovieBean downCommItem = arrayList.get(0);
                    downCommItem.downStatus = fileMovieInfo.status;
                    if (fileMovieInfo.url != null && !fileMovieInfo.url.isEmpty()) {
                        downCommItem.downUrl = fileMovieInfo.url;
                    }
                    instance.update(downCommItem, ConflictAlgorithm.Replace);

                }
            }
        } else {

            ArrayList<DownMovieTVBean> arrayList = instance.query(QueryBuilder.create(DownMovieTVBean.class).whereIn("tv_id", fileMovieInfo.movieId));
            if (arrayList != null) {
                if (arrayList.size() > 0) {
                    DownMovieTVBean downCommItem = arrayList.get(0);
                    downCommItem.downStatus = fileMovieInfo.status;
                    downCommItem.setTitle(fileMovieInfo.name);
                    if (fileMovieInfo.url != null && !fileMovieInfo.url.isEmpty()) {
                        downCommItem.downUrl = fileMovieInfo.url;
                    }
                    instance.update(downCommItem, ConflictAlgorithm.Replace);

                }
            }


        }
    }

    /**
     * Rejects null beans and null or empty ids, then removes \ / : * ? " $ < > | # from the title
     * and file name. For example, "A: B?" becomes "A B". The row is inserted as type 6 only if no
     * row has the same movie_id. Type 6 counts as finished in isHaveNoEnd and is never picked by
     * the queue handler.
     */
    public boolean addMovieTvData(DownMovieBean downMovieBean, Context context) {
        if (downMovieBean == null) {
            return false;
        } else if (downMovieBean.getMovie_id() == null) {
            return false;
        } else if (downMovieBean.getMovie_id().length() < 1) {
            return false;
        }
        //去除特殊符号
        Pattern p = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");
        String s = p.matcher(downMovieBean.getTitle()).replaceAll("");
        downMovieBean.setTitle(s);
        s = p.matcher(downMovieBean.getFileName()).replaceAll("");
        downMovieBean.setFileName(s);
        ArrayList<DownMovieBean> arrayList = liteOrmHelper.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", downMovieBean.getMovie_id()));
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                return false;
            }
        }
        downMovieBean.type = 6;
        liteOrmHelper.insert(downMovieBean, ConflictAlgorithm.Replace);
        return true;
    }

    //开始下载 -加入到等待下载队列
    public boolean addMovieData(DownMovieBean downMovieBean, Context context) {
        // Validates and cleans the bean the same way as addMovieTvData, but treats a row as a
        // duplicate only when both movie_id and videofrom match. An existing type-0 row is
        // promoted to type 1 without calling startAllDownload; any other existing type is refused
        // with a toast. A new bean is inserted as type 1, the queue is started and the red-dot
        // flag is set.
        if (downMovieBean == null) {
            return false;
        } else if (downMovieBean.getMovie_id() == null) {
            return false;
        } else if (downMovieBean.getMovie_id().length() < 1) {
            return false;
        }
        //去除特殊符号
        Pattern p = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");
        String s = p.matcher(downMovieBean.getTitle()).replaceAll("");
        downMovieBean.setTitle(s);
        s = p.matcher(downMovieBean.getFileName()).replaceAll("");
        downMovieBean.setFileName(s);
        PointEvent.down_all_type_cl(downMovieBean.getMovie_id(), downMovieBean.title, "mp4", "1", "addMData", 0, 11, "", "");
        ArrayList<DownMovieBean> arrayList = liteOrmHelper.query(DownMovieBean.class);
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                for (int m = 0; m < arrayList.size(); m++) {
                    DownMovieBean mDownBean = arrayList.get(m);
                    if (mDownBean != null && mDownBean.getMovie_id() != null) {
                        if (mDownBean.getMovie_id().equals(downMovieBean.getMovie_id()) && mDownBean.videofrom == downMovieBean.videofrom) {
                            if (mDownBean.type == 0) {
                                mDownBean.type = 1;
                                liteOrmHelper.update(mDownBean, ConflictAlgorithm.Replace);
                                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
                                RxBus.getInstance().post("DOWN_POINT");
                                return true;
                            } else {
                                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string70"));
                                return false;
                            }
                        }
                    }
                }
            }
        }

        downMovieBean.type = 1;
        liteOrmHelper.insert(downMovieBean, ConflictAlgorithm.Replace);
        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
        startAllDownload();
        SharedPreferencesUtil.setBoolean(context, "TV_DOWN_SAVE_RED_DOT", true);
        RxBus.getInstance().post("DOWN_POINT");
        return true;
    }

    /**
     * Matches input items to stored rows by movie_id only. Matched rows of type 0 are promoted to
     * 1 and saved in a batch; unmatched items are inserted as type 1. Both writes run on a
     * background thread and then restart the queue on the UI thread. For example, 5 items of which
     * 2 are stored give sucessNum 3, and the toast reports 3 and 2.
     */
    public void addDataList(final List<DownMovieBean> dataList, Context context) {
        if (dataList == null) {
            return;
        } else if (dataList.size() < 1) {
            return;
        }
        final List<DownMovieBean> addList = new ArrayList<>();
        final List<DownMovieBean> startList = new ArrayList<>();
        final LiteOrm instance = LiteOrmHelper.getInstance();
        ArrayList<DownMovieBean> arrayList = instance.query(DownMovieBean.class);
        int sucessNum = 0;

        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                DownMovieBean downCommItem = dataList.get(i);
                boolean isAdd = true;
                for (int j = 0; j < arrayList.size(); j++) {
                    DownMovieBean downMovieBean = arrayList.get(j);
                    if ((downCommItem != null && downCommItem.getMovie_id() != null) && (downMovieBean != null && downMovieBean.getMovie_id() != null)) {
                        if (downMovieBean.getMovie_id().equals(downCommItem.getMovie_id())) {
                            if (downMovieBean.type == 0) {
                                downMovieBean.type = 1;
                                startList.add(downMovieBean);
                            }
                            isAdd = false;
                        }

                    }

                }

                if (isAdd) {
                    sucessNum++;
                    downCommItem.type = 1;
                    addList.add(downCommItem);
                }
            }
        } else {
            // With an empty table there is nothing to compare, so every item is queued and counted
            // as added.
            for (int i = 0; i < dataList.size(); i++) {
                DownMovieBean downCommItem = dataList.get(i);
                downCommItem.type = 1;
                addList.add(downCommItem);
            }
            sucessNum = addList.size();
        }

        if (addList.size() > 0) {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    instance.insert(addList);
                    RxBus.getInstance().post("DOWN_POINT");
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            startAllDownload();
                        }
                    });
                }
            });
        }

        if (startList.size() > 0) {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    instance.update(startList);
                    RxBus.getInstance().post("DOWN_POINT");
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            startAllDownload();
                        }
                    });
                }
            });
        }
        // The second count is every item that was not newly added, including stored rows that were
        // only promoted.
        final String msg = String.format(UiUtils.getContext().getString(R.string.download_add_success_num), sucessNum, dataList.size() - sucessNum);
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                ToastAUtil.showToast(UiUtils.getContext(), msg);
            }
        });

    }


    /**
     * Posts the bare id string on the default EventBus, so any subscriber that accepts a String
     * receives it.
     */
    private void sendBroadcastReceiver(String movie_id) {
        EventBus.getDefault().post(movie_id);
    }

    //开始 队列
    public void startAllDownload() {
        // The counter is reset before the message is posted, so the handler sees the freshest gate
        // state. The scan itself runs later, on the handler's thread.
        ResetStartNum();
        Message message = new Message();
        message.what = 0;
        mhandle.sendMessage(message);
    }

    /**
     * Puts every row left at type 2 back to type 1 so the queue handler can pick it again, then
     * rewrites all rows.
     */
    public void ResetType() {
        LiteOrm instance = LiteOrmHelper.getInstance();
        ArrayList<DownMovieBean> query = instance.query(DownMovieBean.class);
        for (int i = 0; i < query.size(); i++) {
            DownMovieBean downMovieBean = query.get(i);
            if (downMovieBean.type == 2) {
                downMovieBean.type = 1;
            }
        }
        instance.update(query, ConflictAlgorithm.Replace);
    }

    //开始 单个
    public void startOneDownLoad(DownMovieBean downUtilsItem) {
        // The type-1 state is saved before the message is sent. The handler's case 2 then resolves
        // this bean directly, without the isopen and nowNum gate.
        downUtilsItem.type = 1;
        LiteOrmHelper.getInstance().update(downUtilsItem, ConflictAlgorithm.Replace);
        Message message = new Message();
        message.what = 2;
        message.obj = downUtilsItem;
        mhandle.sendMessage(message);
    }


    //获取本地数据
    public List<DownMovieBean> getDownloadData() {
        // Returns every download row in table order.
        LiteOrm instance = LiteOrmHelper.getInstance();

        return instance.query(DownMovieBean.class);
    }

    //获取本地数据
    public DownMovieBean getOneDownloadData(String id) {
        // Returns the first row whose movie_id equals id, or null when none matches.
        LiteOrm instance = LiteOrmHelper.getInstance();

        ArrayList<DownMovieBean> downCommItems = instance.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", id));
        if (downCommItems != null) {
            if (downCommItems.size() > 0) {
                return downCommItems.get(0);
            }
        }
        return null;
    }

    /**
     * Toggles a favorite. A new one gets the current date, is placed first in the list of all
     * favorites, and the whole list is written back with Replace. An existing one is removed by
     * deleting the first row with the same movie_id. Only adding shows a toast.
     */
    public void saveFavoriteData(MovieFavoriteBean downCommon) {
        LiteOrm instance = LiteOrmHelper.getInstance();
        System.out.println();
        boolean isSaveFavorite = isSaveFavorite(downCommon.movieId);
        if (!isSaveFavorite) {
            downCommon.savedate = new Date();
            ArrayList<MovieFavoriteBean> arrayList = instance.query(MovieFavoriteBean.class);
            if (arrayList.isEmpty()) {
                arrayList = new ArrayList<>();
            }
            arrayList.add(0, downCommon);
            instance.insert(arrayList, ConflictAlgorithm.Replace);
            ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string68"));
        } else {
            ArrayList<MovieFavoriteBean> arrayList = instance.query(QueryBuilder.create(MovieFavoriteBean.class).whereIn("movie_id", downCommon.movieId));
            instance.delete(arrayList.get(0));
        }
    }

    public ArrayList<MovieFavoriteBean> getFavoriteData() {
        LiteOrm instance = LiteOrmHelper.getInstance();
        return instance.query(MovieFavoriteBean.class);
    }

    /**
     * A playProgress of 0 keeps the stored progress. With 1000 or more rows, the last queried
     * entry is deleted and left out of the reinserted list.
     */
    public void saveHistoryData(MovieHistoryBean watchRecorBean) {
        // The save date is set before the lookup, so the entry written back always carries the
        // current time.
        LiteOrm instance = LiteOrmHelper.getInstance();
        watchRecorBean.savedate = new Date();

        MovieHistoryBean downCommItem = getOneHistoryData(watchRecorBean.movieId);
        if (downCommItem != null && watchRecorBean.playProgress == 0) {
            watchRecorBean.playProgress = downCommItem.playProgress;
        }
        // The old row is deleted before the list is read, so the reinserted list holds this movie
        // only once, in first place.
        if (downCommItem != null) instance.delete(downCommItem);

        ArrayList<MovieHistoryBean> arrayList = getHistoryData();
        if (arrayList.size() >= 1000) {
            instance.delete(arrayList.remove(arrayList.size() - 1));
            arrayList.add(0, watchRecorBean);

        } else {
            arrayList.add(0, watchRecorBean);
        }
        // Writes the whole list back with Replace, so every stored history row is rewritten along
        // with the new one.
        instance.insert(arrayList, ConflictAlgorithm.Replace);
    }

    /**
     * Returns every history row in table order; saveHistoryData depends on this order when it
     * drops the last entry.
     */
    public ArrayList<MovieHistoryBean> getHistoryData() {
        LiteOrm instance = LiteOrmHelper.getInstance();
        return instance.query(MovieHistoryBean.class);
    }

    /**
     * Deletes exactly the given rows in one call.
     */
    public void deleteHistoryData(List<MovieHistoryBean> dataList) {
        LiteOrm instance = LiteOrmHelper.getInstance();
        instance.delete(dataList);
    }


    /**
     * Returns the first history row whose movie_id equals id, or null.
     */
    public MovieHistoryBean getOneHistoryData(String id) {
        LiteOrm instance = LiteOrmHelper.getInstance();
        ArrayList<MovieHistoryBean> arrayList = instance.query(QueryBuilder.create(MovieHistoryBean.class).whereIn("movie_id", id));
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                return arrayList.get(0);
            }
        }
        return null;
    }

    /**
     * True when at least one favorite row has this movie_id.
     */
    public boolean isSaveFavorite(String id) {
        LiteOrm instance = LiteOrmHelper.getInstance();
        ArrayList<MovieFavoriteBean> arrayList = instance.query(QueryBuilder.create(MovieFavoriteBean.class).whereIn("movie_id", id));
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the favorite count to the download row count without merging them, so a movie that is
     * both favorited and queued counts twice.
     */
    public int getMyMovieNum() {
        LiteOrm instance = LiteOrmHelper.getInstance();
        ArrayList<MovieFavoriteBean> arrayList = instance.query(MovieFavoriteBean.class);
        ArrayList<DownMovieBean> downCommItems = instance.query(DownMovieBean.class);
        return arrayList.size() + downCommItems.size();
    }

    /**
     * Returns every stored search term row.
     */
    public List<SearchMovieHistory> getSearchMovieHistory() {
        return LiteOrmHelper.getInstance().query(SearchMovieHistory.class);
    }


    /**
     * True only when the delete reports at least one affected row.
     */
    public boolean deleteSearchMovieHistory(SearchMovieHistory searchMovieHistory) {
        return LiteOrmHelper.getInstance().delete(searchMovieHistory) > 0;
    }

    /**
     * Clears the table. An already empty table reports no deleted rows and gives false.
     */
    public boolean cleanSearchMovieHistory() {
        return LiteOrmHelper.getInstance().deleteAll(SearchMovieHistory.class) > 0;
    }

    /**
     * Wraps the text in a new row and returns true when the insert reports at least one affected
     * row.
     */
    public boolean addSearchMovieHistory(String text) {
        SearchMovieHistory movieHistory = new SearchMovieHistory();
        movieHistory.setText(text);
        return LiteOrmHelper.getInstance().insert(movieHistory, ConflictAlgorithm.Replace) > 0;
    }

}
