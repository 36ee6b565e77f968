/*
 * Keeps a queue of TV-episode download rows in LiteOrm, turns each queued row into a playable
 * video URL, and hands that URL to DownLoadUtils. A main-thread Handler picks the first row with
 * type 1. MovieToBeParser lets it through only while isopen is set and nowNum is within MaxNum.
 * The row's videofrom value chooses between two chains of server calls, page fetches and regex
 * matching that end in tryUrl, which starts the download or steps down to the next candidate.
 * sendError marks the row failed, frees the slot and posts message 0 so the queue moves on. Each
 * state change of a row is posted on EventBus as its tv id; favorites and watch history are stored
 * here too.
 */
package com.music.vozee.downservice.movieservice;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.bean.MovieCloudParsingBean;
import com.music.vozee.data.bean.MovieFavoriteBean;
import com.music.vozee.data.bean.MovieTVSeriesDetailBean;
import com.music.vozee.data.bean.MovieTVSeriesHistoryBean;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailBean;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailEPSBean;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailShareBean;
import com.music.vozee.data.bean.MovieTVSeriesSharedLinkBean;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Normally reached through getInstance. The constructor is public, so any extra instance has its
 * own gate fields and its own Handler.
 */
public class MovieTVSeriesUtils {
    /**
     * Set lazily by getInstance.
     */
    private static MovieTVSeriesUtils instance;

    /**
     * Captured once in the constructor; most methods still call LiteOrmHelper.getInstance()
     * directly.
     */
    private LiteOrm liteOrmHelper;
    private Context context = UiUtils.getContext();
    private Handler mhandle;
    /**
     * Built-in fallback patterns for localParsing. Each one has a single capture group that lazily
     * takes 30 to 1000 characters between quotes after a fixed label.
     */
    private String movie_720p, movie_360p, movie_1080p;

    /**
     * Upper bound on concurrent resolutions checked by MovieToBeParser. With 1, a second start is
     * refused while nowNum is already 2.
     */
    private final int MaxNum = 1;
    /**
     * Slot counter. Both MovieToBeParser methods raise it, sendError lowers it, and ResetStartNum
     * sets it back to 1 once nothing is parsing or downloading. A successful tryUrl does not lower
     * it.
     */
    public int nowNum = 1;

    //解析

    //视频集合的链接
    String myflixerBaseUrl = "";
    /**
     * Shared field holding the last episodes-list URL built by localParsing2.
     */
    private String tv_html_link = "";

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the first
     * getInstance call must come from a thread that has one, such as the main thread.
     */
    public MovieTVSeriesUtils() {
        liteOrmHelper = LiteOrmHelper.getInstance();
        this.movie_720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
        this.movie_360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
        this.movie_1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
        mhandle = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // Message 0 scans for the next queued row and goes through the gate. Message 2
                // carries one specific row in obj and skips the gate.
                switch (msg.what) {
                    case 1:
                        if (context == null) return;
                        String Url2 = (String) msg.obj;
                        break;
                    case 0:
                        // Rows come back in storage order, and only the first row with type 1 is
                        // tried. The handler returns after that single attempt even when
                        // MovieToBeParser refuses it, so a refused row waits for the next message
                        // 0.
                        ArrayList<DownMovieTVBean> rows = LiteOrmHelper.getInstance().query(DownMovieTVBean.class);
                        for (int i = 0; i < rows.size(); i++) {
                            DownMovieTVBean model = rows.get(i);
                            if (model.type == 1) {
                                //允许接着解析
                                MovieToBeParser(model);
                                return;
                            }
                        }
                        break;
                    case 2:
                        DownMovieTVBean model = (DownMovieTVBean) msg.obj;
                        MovieToBeParser2(model);
                        break;
                }
            }
        };
    }

    /**
     * Lazily creates the shared instance under a lock on AddDataUtils.class. Whichever thread
     * makes the first call also gives the Handler its Looper.
     */
    public static MovieTVSeriesUtils getInstance() {
        if (instance == null) {
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    instance = new MovieTVSeriesUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true as soon as any stored row has a type other than 6. It returns false for an
     * empty or null result, or when every row is type 6.
     */
    public boolean isHaveNoEnd() {
        ArrayList<DownMovieTVBean> rows = liteOrmHelper.query(DownMovieTVBean.class);
        if (rows != null && rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                DownMovieTVBean model = rows.get(i);
                if (model.type != 6) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Returns true as soon as any stored row has type 3. It returns false when there are no rows
     * or no row has type 3.
     */
    public boolean isHaveNoDownloadding() {
        ArrayList<DownMovieTVBean> rows = LiteOrmHelper.getInstance().query(DownMovieTVBean.class);
        if (rows != null && rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                DownMovieTVBean model = rows.get(i);
                if (model.type == 3 && model.type != 6) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Gate flag for MovieToBeParser. It is cleared when a resolution starts and set again by a
     * successful tryUrl or by sendError.
     */
    private boolean isopen = true;

    /**
     * Entry point for message 2 from startOneDownLoad. It skips isopen and MaxNum but still raises
     * nowNum. After the first request is issued, it marks the row type 2 (parsing), persists it
     * and announces it.
     */
    private void MovieToBeParser2(DownMovieTVBean model) {
        if (model==null||model.getTvId() == null) return;
        nowNum += 1;
        // videofrom 2 takes the shared-link then page-scrape route through getMovieInfo2. Any
        // other value takes the series-detail route through getMovieInfo.
        if (model.videofrom==2) {
            getMovieInfo2(model);
        } else {
            getMovieInfo(model);
        }
        model.type = 2;
        LiteOrmHelper.getInstance().update(model, ConflictAlgorithm.Replace);
        sendBroadcastReceiver(model.getTvId());
    }

    /**
     * Passing 300 pauses and any other value resumes. Rows with downStatus 8, type 6 or type 2 are
     * left alone. Queued rows switch between type 1 and type 7, and type 5 rows stay as they are.
     * Every other row becomes type 3 and takes the passed value as downStatus. On resume, a
     * downStatus of 2 is kept: a type 0 row with downStatus 2 resumed with 100 ends as type 3,
     * downStatus 2.
     */
    public void stopOrStartAll(int type) {
        ArrayList<DownMovieTVBean> rows = LiteOrmHelper.getInstance().query(DownMovieTVBean.class);
        if (rows != null && rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                DownMovieTVBean model = rows.get(i);
                if (model.getDownStatus() == 8 || model.type == 6 || model.type == 2) {
                    // pass
                } else {
                    if (model.type == 1 || model.type == 7 || model.type == 5) {
                        if (model.type == 1) {
                            if (type == 300) {
                                model.type = 7;
                                LiteOrmHelper.getInstance().update(model, ConflictAlgorithm.Replace);
                            }
                        } else if (model.type == 7) {
                            if (type != 300) {
                                model.type = 1;
                                LiteOrmHelper.getInstance().update(model, ConflictAlgorithm.Replace);
                            }
                        }
                    } else {
                        model.setType(3);
                        if (300 == type) {
                            model.setDownStatus(type);
                        } else {
                            if (model.getDownStatus() != 2) {
                                model.setDownStatus(type);
                            }
                        }
                    }
                }
            }
            // One batch write saves the type 3 changes. Rows already saved one at a time are
            // written again here.
            LiteOrmHelper.getInstance().update(rows);
        }
    }

    /**
     * Example: if one row is type 2, or a row other than type 6 has downStatus 2, nowNum keeps its
     * value. Otherwise it returns to 1 so the gate can open again.
     */
    public void ResetStartNum() {
        ArrayList<DownMovieTVBean> rows = liteOrmHelper.query(DownMovieTVBean.class);
        if (rows != null) {
            boolean isParsing = false;
            for (int i = 0; i < rows.size(); i++) {
                DownMovieTVBean model = rows.get(i);
                if (model.type == 2) {
                    isParsing = true;
                    break;
                }
            }
            boolean isDowning = false;
            for (int i = 0; i < rows.size(); i++) {
                DownMovieTVBean model = rows.get(i);
                if (model.downStatus == 2 && model.type != 6) {
                    isDowning = true;
                    break;
                }
            }
            if (!isParsing && !isDowning) {
                if (nowNum != 1) {
                    nowNum = 1;
                }
            }
        } else {
            nowNum = 1;
        }
    }


    /**
     * Trace from the start state, nowNum 1 and isopen true: isopen goes false, 1 > 1 fails, nowNum
     * becomes 2 and parsing begins. A later call while isopen is false returns at once. After
     * tryUrl succeeds, isopen is true but 2 > MaxNum, so the call reopens isopen and returns. Only
     * sendError or ResetStartNum frees the slot.
     */
    private void MovieToBeParser(DownMovieTVBean model) {
        if (model==null||model.getTvId() == null) return;
        if (isopen) {
            isopen = false;
            if (nowNum > MaxNum) {
                isopen = true;
                return;
            }
            nowNum += 1;
        } else {
            return;
        }
        if (model.videofrom==2){
            getMovieInfo2(model);
        }else{
            getMovieInfo(model);
        }
        model.type = 2;
        LiteOrmHelper.getInstance().update(model, ConflictAlgorithm.Replace);
        sendBroadcastReceiver(model.getTvId());
    }

    public String getFormatListId(String listid) {
        String[] array = listid.split("@@TV");
                return array[0];

    }

    public String getFormatseason_Id(String listid) {
        String[] array = listid.split("@@TV");
                    if(array.length>1)
                    return array[1];
        return "";

    }

    /**
     * Requires "@@" in the id. Without it indexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public String getFormatTvID(String tvid) {
        return tvid.substring(0, tvid.indexOf("@@"));
    }

    /**
     * Null or empty input gives an empty list. A title without "&&" comes back as one element.
     * "a&&b" gives [a, b] and "a&&" gives [a], since split drops trailing empty parts.
     */
    public List<String> getFormatFromDB(String title) {
        List<String> strList = new ArrayList<>();
        if (TextUtils.isEmpty(title)) {
            return strList;
        }
        if (!title.contains("&&")) {
            strList.add(title);
                    return strList;
        }
        String[] strArray = title.split("&&");
        if (strArray.length > 0) {
            strList.addAll(Arrays.asList(strArray));
                }
        return strList;
    }

    //根据listid，解析列表
    private void getMovieInfo2(DownMovieTVBean model) {
        // First step of the videofrom 2 route: links already stored on the server are tried before
        // any page is fetched.
        loadShareLink2(model);
    }

    private void loadShareLink2(DownMovieTVBean model) {
        // Asks for stored links by the list-id part before "@@TV". If any of the five fields is
        // non-empty, playMovie starts trying them. A failed call, or a reply with no links, falls
        // through to getTDetail.
        AppNetApi.tv_own_link(getFormatListId(model.getList_id()),new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                MovieTVSeriesMyflixerDetailShareBean detailBean = GsonUtils.jsonToBean(result, MovieTVSeriesMyflixerDetailShareBean.class);
                    if (detailBean != null && detailBean.data != null && (!TextUtils.isEmpty(detailBean.data.v_1080p) || !TextUtils.isEmpty(detailBean.data.v_720p)||  !TextUtils.isEmpty(detailBean.data.v_360p)||  !TextUtils.isEmpty(detailBean.data.mflx_fast)
                            ||  !TextUtils.isEmpty(detailBean.data.mflx_vid))) {
                        playMovie(detailBean.data.v_720p, detailBean.data.v_360p, detailBean.data.v_1080p, detailBean.data.mflx_fast, detailBean.data.mflx_vid,model);
                    } else {
                        getTDetail(model);
                    }
                    System.out.println();
            }
            @Override
            public void onFailed(int statusCode, String result) {
                getTDetail(model);
                System.out.println();
            }
        });
    }

    //去myflixer获取真正的视频连接集合
    private void getTDetail(DownMovieTVBean model) {
        // myflixerBaseUrl is shared by the whole instance. Once one row has derived it, every
        // later row reuses it and skips the detail request.
        if (!TextUtils.isEmpty(myflixerBaseUrl)) {
            localParsing2(model,myflixerBaseUrl);
        } else {
            // listid 能区分是哪一个电影的哪一季
            if (!TextUtils.isEmpty(getFormatseason_Id(model.getList_id()))) {
                // season_id 解析出来具体电影的哪一季 外链
                AppNetApi.myflixer_tv_detail(getFormatListId(model.getList_id()),new ApiListener() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        MovieTVSeriesMyflixerDetailBean moviebean = GsonUtils.jsonToBean(result, MovieTVSeriesMyflixerDetailBean.class);
                            if (moviebean != null && moviebean.data != null && !TextUtils.isEmpty(moviebean.data.source_link)) {
                                Uri url = Uri.parse(moviebean.data.source_link);
                                // Keeps only scheme and host, dropping path and query. If the
                                // reply has no source_link or the call fails, localParsing2 gets
                                // "" and uses its default host.
                                myflixerBaseUrl = url.getScheme() + "://" + url.getHost();
                                localParsing2(model,myflixerBaseUrl);
                            } else {
                                localParsing2(model,"");

                            }
                    }
                    @Override
                    public void onFailed(int statusCode, String result) {
                        System.out.println();
                        localParsing2(model,"");

                    }
                });
            } else {
                // Without a season id neither host lookup nor scraping can go on, so the row fails
                // here.
                sendError(model,"no_List_id");
            }
        }

    }

    //获取真正播放集合的网页
    private void localParsing2(DownMovieTVBean model,String url) {

        // Stage 5 matters in tryUrl's failure path. For videofrom 2, only stage 4 retries other
        // qualities, so a scraped URL that fails its check goes straight to sendError instead of
        // looping back here.
        model.playingType = 5;
        model.isPlayNowUrlType = 4;
        if (!TextUtils.isEmpty(getFormatseason_Id(model.getList_id()))) {
            if (!TextUtils.isEmpty(url)) {
                tv_html_link = url+"/ajax/season/episodes/" + getFormatseason_Id(model.getList_id());
            } else {
                tv_html_link = "https://myflixer.to/ajax/season/episodes/" + getFormatseason_Id(model.getList_id());
            }
            // Copies the shared field into a local, so the background task fetches the URL built
            // for this call even if another row rebuilds tv_html_link first.
            final String seasonLink = tv_html_link;
            // The page fetch runs off the main thread, and loadMflxEps also starts there.
            // sendError can be called from this thread; its message 0 still runs on the Handler's
            // Looper.
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String html_season_episodes = getWebString("get", seasonLink, null);
                        loadMflxEps(getFormatseason_Id(model.getList_id()), html_season_episodes,model);
                    } catch (Exception e) {
                        sendError(model,e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

        } else {
            sendError(model,"no_season_Id");
        }
    }

    //通过网页请求链接
    private void loadMflxEps(String favorites_season, String html_season_episodes,DownMovieTVBean model) {

        // Sends the season id and the raw episodes HTML to the server, which returns the episode
        // entries with watch_id and link.
        AppNetApi.mflx_eps(favorites_season, html_season_episodes, new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                String url = "";
                MovieTVSeriesMyflixerDetailEPSBean episodesBean = GsonUtils.jsonToBean(result, MovieTVSeriesMyflixerDetailEPSBean.class);
                if (episodesBean == null || episodesBean.data == null || episodesBean.data.size() == 0) {
                    sendError(model,"no_episodes");
                    return;
                }
                int episodeIndex = 0;
                // The last entry whose watch_id equals the tv id wins. If none matches, episodeIndex stays
                // 0 and the first entry's link is used.
                for (int i = 0; i < episodesBean.data.size(); i++) {
                    if (episodesBean.data.get(i).watch_id.equals(getFormatTvID(model.getTvId()))) {
                        episodeIndex = i;
                    }
                }
                // The chosen entry's link goes to TVSeriesAnalysisUtils2, which calls back with
                // the final video URL or an error code.
                url = episodesBean.data.get(episodeIndex).link;
                TVSeriesAnalysisUtils2.getInstance().startAnalysMyFlixer(getFormatTvID(model.getTvId()), "GET", url, new TVSeriesAnalysisUtils2.OnUrlCallBackLister() {
                    @Override
                    public void onSuccess(String vUrl) {
                        // The URL type only records which kind of link is being tried. tryUrl
                        // chooses the download format separately, from the URL suffix.
                        if (vUrl.contains(".m3u8")) {
                            model.isPlayNowUrlType = 4;
                        } else {
                            model.isPlayNowUrlType = 5;
                        }
                        tryUrl(vUrl,model);
                    }

                    @Override
                    public void onFailed(String code) {
                        sendError(model,code);
                    }
                });
                System.out.println();
            }

            @Override
            public void onFailed(int statusCode, String result) {
                    sendError(model,result);
            }
        });
    }


    //解析播放粘链接
    private void playMovie(String v_720p, String v_360p, String v_1080p, String mflx_fast, String mflx_vid,DownMovieTVBean model) {
        // All five candidates are stored on the model so tryUrl's failure path can step down
        // without another request. The first non-empty one is tried in the order 1080p, 720p,
        // 360p, fast, vid, with isPlayNowUrlType 3, 1, 2, 4 and 5. When all five are empty nothing
        // is tried, but loadShareLink2 only calls this after confirming one is set.
        model.playingType = 4;
        model.isPlayv_1080p = v_1080p;
        model.isPlayv_720p = v_720p;
        model.isPlayv_360p = v_360p;
        model.isPlayv_myfilxer = mflx_fast;
        model.isPlayv_myfilxer_vid = mflx_vid;
        if (!TextUtils.isEmpty(v_1080p)) {
            model.isPlayNowUrlType = 3;
            tryUrl(v_1080p,model);
        } else if (!TextUtils.isEmpty(v_720p)) {
            model.isPlayNowUrlType = 1;
            tryUrl(v_720p,model);
        } else if (!TextUtils.isEmpty(v_360p)) {
            model.isPlayNowUrlType = 2;
            tryUrl(v_360p,model);
        } else if (!TextUtils.isEmpty(mflx_fast)) {
            model.isPlayNowUrlType = 4;
            tryUrl(mflx_fast,model);
        } else if (!TextUtils.isEmpty(mflx_vid)) {
            model.isPlayNowUrlType = 5;
            tryUrl(mflx_vid,model);
        }

    }

    //根据listid，解析列表
    private void getMovieInfo(DownMovieTVBean model) {
        // Fetches series details by list id and looks for the entry whose id equals the tv id's
        // part before "@@". If none matches, the row fails with "no_tv_id".
        AppNetApi.tv_detail(getFormatListId(model.getList_id()),new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                MovieTVSeriesDetailBean movieHomeBean = GsonUtils.jsonToBean(result, MovieTVSeriesDetailBean.class);
                    for (int j = 0; j < movieHomeBean.data.serie_info.size(); j++) {
                        MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 seriesInfo = movieHomeBean.data.serie_info.get(j);
                        if (getFormatTvID(model.getTvId()).equals(seriesInfo.id)) {
                            getTVSeriesSharedLink(seriesInfo, model);
                            return;
                        }
                    }
                    sendError(model,"no_tv_id");
            }

            @Override
            public void onFailed(int statusCode, String result) {
                sendError(model,result);
            }
        });
    }


    //获取共享解析视频集合的连接
    private void getTVSeriesSharedLink(MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 movieHomeBean, DownMovieTVBean model) {

        // playingType moves through stages 0, 1, 2, 3, and tryUrl's failure path comes back here
        // through getMovieInfo. Trace: shared links at stage 0 fail at 1080p, 720p and 360p, so
        // the next pass at stage 1 scrapes locally. Local scraping sets stage 2, and when its
        // links fail the next pass runs cloudParsing. cloudParsing sets stage 3, and any failure
        // at stage 3 goes to sendError.
        AppNetApi.tv_own_link(getFormatTvID(model.getTvId()),new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                MovieTVSeriesSharedLinkBean detailBean = GsonUtils.jsonToBean(result, MovieTVSeriesSharedLinkBean.class);
                if (detailBean != null&&detailBean.data!=null) {
                    String v_360p, v_720p, v_1080p;
                    v_360p = detailBean.data.v_360p;
                    v_720p = detailBean.data.v_720p;
                    v_1080p = detailBean.data.v_1080p;
                    if (model.playingType == 0) {
                        // Stage 1 needs a 360p or 720p link. Trying starts at 1080p even if that
                        // one is empty, and a failed check steps down to 720p and then 360p.
                        if (!TextUtils.isEmpty(v_360p) || !TextUtils.isEmpty(v_720p)) {
                            model.playingType = 1;
                            model.isPlayv_720p = v_720p;
                            model.isPlayv_360p = v_360p;
                            model.isPlayv_1080p = v_1080p;
                            model.isPlayNowUrlType = 3;
                            tryUrl(model.isPlayv_1080p,model);
                        } else {
                            localParsing(movieHomeBean, model);
                        }
                    } else if (model.playingType == 1) {
                        localParsing(movieHomeBean, model);
                    } else if (model.playingType == 2) {
                        cloudParsing(movieHomeBean, model);
                    }
                } else {
                    sendError(model,"no_data");
                }
            }

            @Override
            public void onFailed(int statusCode, String result) {
                sendError(model,result);
                System.out.println();
            }
        });
    }


    /**
     * The server checks that the URL is reachable. On success the gate flag is reopened, the model
     * is saved with its stage and candidate links, and the download starts as "ts" when the URL
     * ends with "m3u8" and as "mp4" otherwise.
     */
    private void tryUrl(final String url,final DownMovieTVBean model) {
        AppNetApi.checkUrl(url,new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                isopen = true;
                String type;
                if (url.endsWith("m3u8")) {
                    type = "m3u8";
                    PointEvent.down_all_type_cl(model.getList_id(), model.listTitle,type,"1","success",model.playingType==1?1:2,12,model.getTvId(),model.title);
                    LiteOrmHelper.getInstance().update(model, ConflictAlgorithm.Replace);
                    DownLoadUtils.getInstance(UiUtils.getContext()).downTV(UiUtils.getContext(), model.title, model.getTvId(), "ts", url);
                } else {
                    type = "mp4";
                    PointEvent.down_all_type_cl(model.getList_id(), model.listTitle,type,"1","success",model.playingType==1?1:2,12,model.getTvId(),model.title);
                    LiteOrmHelper.getInstance().update(model, ConflictAlgorithm.Replace);
                    DownLoadUtils.getInstance(UiUtils.getContext()).downTV(UiUtils.getContext(), model.title, model.getTvId(), "mp4", url);
                }
            }

            @Override
            public void onFailed(int statusCode, String result) {
                // The videofrom 2 route steps down only from its stored-link stage 4. After 3 it
                // tries 720p, after 1 it tries 360p, and after any other type it switches to page
                // scraping.
                if(model.videofrom==2){
                   if (model.playingType==4){
                       if (model.isPlayNowUrlType == 3) {
                           model.isPlayNowUrlType = 1;
                           tryUrl(model.isPlayv_720p,model);
                       } else if (model.isPlayNowUrlType == 1) {
                           model.isPlayNowUrlType = 2;
                           tryUrl(model.isPlayv_360p,model);
                       } else {
                           getTDetail(model);
                       }
                   }else {
                       sendError(model,result);
                   }
                }else {
                    // The series-detail route gives up only at the last stage, 3. Otherwise it
                    // steps down the qualities, then re-runs getMovieInfo so the next stage is
                    // tried.
                    if (model.playingType == 3) {
                        sendError(model,result);
                    } else {
                        if (model.isPlayNowUrlType == 3) {
                            model.isPlayNowUrlType = 1;
                            tryUrl(model.isPlayv_720p,model);
                        } else if (model.isPlayNowUrlType == 1) {
                            model.isPlayNowUrlType = 2;
                            tryUrl(model.isPlayv_360p,model);
                        } else {
                            getMovieInfo(model);
                        }
                    }
                }
            }
        });
    }

    /**
     * Logs the failure event, then marks the first stored row with the same tv id as type 5 with
     * the reason text. That stored row is a fresh copy, so stage fields on the passed model are
     * not saved by this path.
     */
    private void sendError(DownMovieTVBean model,String result) {

        isopen = true;
        String type="mp4";
        PointEvent.down_all_type_cl(model.getList_id(), model.listTitle,type,"1",result,model.playingType==1?1:2,12,model.getTvId(),model.title);
        LiteOrm db = LiteOrmHelper.getInstance();
        ArrayList<DownMovieTVBean> movies = db.query(DownMovieTVBean.class);
        for (int i = 0; i < movies.size(); i++) {
            DownMovieTVBean movie = movies.get(i);
            if (movie != null && movie.getTvId() != null) {
                if (movie.getTvId().equals(model.getTvId())) {
                    movie.type = 5;
                    movie.error_Analytical_Info = result;
                    db.update(movie, ConflictAlgorithm.Replace);
                    break;
                }
            }
        }
        // Releases the slot counted in MovieToBeParser or MovieToBeParser2 and posts what 0, so the next row with type 1
        // is picked up. A failing item therefore never stalls the rest of the queue.
        nowNum -= 1;
        Message msg = new Message();
        msg.what = 0;
        mhandle.sendMessage(msg);
        sendBroadcastReceiver(model.getTvId());
    }



    /**
     * begin 本地解析
     **/
    public void localParsing(MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 movieHomeBean,DownMovieTVBean model) {
        // Stage 2: the request method, URL and form parameters all come from the series entry. The
        // page is fetched off the main thread, and the decision is made back on the UI thread.
        model.playingType = 2;
        HashMap<String, String> params = movieHomeBean.tt_123_params;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {

                    String body = getWebString(movieHomeBean.rq, movieHomeBean.api_url, params);
                    SwitchBean.DataBean.Tab9Bean bean = AdBrandTool.getInstance().getTab9();
                    String url_720 = "";
                    String url_360 = "";
                    String url_1080 = "";
                    // Remote patterns from the Tab9 config are used when a 720p or 360p pattern is
                    // set. Otherwise the built-in fields are used, and a missing 1080p pattern
                    // makes matchLastGroup return "".
                    if (bean != null && (!bean.m720p.isEmpty() || !bean.m360p.isEmpty())) {
                        url_720 = matchLastGroup(bean.m720p, body);
                        url_360 = matchLastGroup(bean.m360p, body);
                        url_1080 = matchLastGroup(bean.m1080p, body);
                    } else {
                        url_720 = matchLastGroup(movie_720p, body);
                        url_360 = matchLastGroup(movie_360p, body);
                        url_1080 = matchLastGroup(movie_1080p, body);
                    }

                    // A capture that matched nothing stays "", which decodes to "". If both 720p
                    // and 360p end up empty, the raw page body is sent to the server by
                    // cloudGetMovieUrl instead.
                    String url_720_code = new String(Base64.decode(url_720.getBytes(), Base64.DEFAULT));
                    String url_360_code = new String(Base64.decode(url_360.getBytes(), Base64.DEFAULT));
                    String url_1080_code = new String(Base64.decode(url_1080.getBytes(), Base64.DEFAULT));
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!url_720_code.isEmpty() || !url_360_code.isEmpty()) {
                                model.isPlayv_720p = url_720_code;
                                model.isPlayv_360p = url_360_code;
                                model.isPlayv_1080p = url_1080_code;
                                model.isPlayNowUrlType = 3;
                                tryUrl(model.isPlayv_1080p,model);
                            } else {
                                //播放360和720为空，说明可以i寻找服务器地址
                                cloudGetMovieUrl(body,model);
                            }

                        }
                    });
                    System.out.println();
                } catch (IOException e) {
                    e.printStackTrace();
                    sendError(model,e.getMessage());
                }
            }
        });


    }

    /**
     * Only the exact, case-sensitive "POST" sends the form parameters; any other value does a
     * plain GET. maxBodySize 0 lifts Jsoup's body-size limit, and the timeout is 10 seconds. The
     * result is the parsed document re-serialized as HTML, not the raw response bytes.
     */
    public String getWebString(String rq,String url,HashMap<String,String> params) throws IOException {
        String sCurrentLine = "";
        if(rq.equals("POST")) {
            sCurrentLine = Jsoup.connect(url).data(params).maxBodySize(0).timeout(10000).post().outerHtml();
        }
        else {
            Document doc = Jsoup.connect(url).maxBodySize(0).timeout(10000).get();
            sCurrentLine = doc.outerHtml();
        }
        return sCurrentLine;
    }
    /**
     * § 解析 ： 云服务器解析
     **/
    private void cloudParsing(MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 movieHomeBean,DownMovieTVBean model) {
        // Stage 3 is the last one: tryUrl sends any failure from here to sendError.
        model.playingType = 3;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = getWebString(movieHomeBean.rq, movieHomeBean.api_url, movieHomeBean.tt_123_params);
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            cloudGetMovieUrl(body,model);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    sendError(model,e.getMessage());
                }
            }
        });
    }

    /**
     * The server parses the page body and returns three quality links. They are tried in the order
     * 1080p, 720p, 360p, and when all are empty the row fails with "no_links".
     */
    private void cloudGetMovieUrl(String body,DownMovieTVBean model) {
        AppNetApi.movie_src_link(body,new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                MovieCloudParsingBean movieCloudParsingBean = GsonUtils.jsonToBean(result, MovieCloudParsingBean.class);
                if (movieCloudParsingBean != null && movieCloudParsingBean.data != null) {
                    String v_360p, v_720p, v_1080p;
                    v_360p = movieCloudParsingBean.data.v_360p;
                    v_720p = movieCloudParsingBean.data.v_720p;
                    v_1080p = movieCloudParsingBean.data.v_1080p;

                    model.isPlayv_720p = v_720p;
                    model.isPlayv_360p = v_360p;
                    model.isPlayv_1080p = v_1080p;
                    if (!(model.isPlayv_1080p == null || model.isPlayv_1080p.isEmpty())) {
                        model.isPlayNowUrlType = 3;
                        tryUrl(model.isPlayv_1080p,model);
                    } else if (model.isPlayv_720p != null && !model.isPlayv_720p.isEmpty()) {
                        model.isPlayNowUrlType = 1;
                        tryUrl(model.isPlayv_720p,model);
                    } else if (model.isPlayv_360p != null && !model.isPlayv_360p.isEmpty()) {
                        model.isPlayNowUrlType = 2;
                        tryUrl(model.isPlayv_360p,model);
                    } else {
                        sendError(model,"no_links");
                    }
                } else {
                    sendError(model,"no_data");
                }
                System.out.println();
            }

            @Override
            public void onFailed(int statusCode,String result) {
                sendError(model,result);
                System.out.println();
            }
        });
    }

    /**
     * Returns capture group 1 of the last match, so two matches in the body give the second one.
     * It returns "" when nothing matches or the regex is empty. The pattern must have at least one
     * group, or group(1) throws IndexOutOfBoundsException.
     */
    public String matchLastGroup(String regex, String body) {
        if (regex == null || regex.isEmpty())
            return "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(body);
        String hostUrl = "";
        while (matcher.find()) {
            hostUrl = matcher.toMatchResult().group(1);
            System.out.println();
        }
        return hostUrl;
    }

    /**
     * Collects capture group 1 of every match in order. It returns null for an empty regex and an
     * empty list when nothing matches.
     */
    private List<String> getString2(String regex, String body) {
        if (regex == null || regex.isEmpty())
            return null;
        List<String> hostUrl = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(body);
        while (matcher.find()) {
            hostUrl.add(matcher.toMatchResult().group(1));
            System.out.println();
        }
        return hostUrl;
    }

    /**
     * end 本地解析
     **/


    //单个添加
    public boolean addTVData(DownMovieTVBean model,Context context) {
        // Needs a non-empty tv id. The pattern strips characters that are not allowed in file
        // names from the title, list title and file name.
        if (model != null && model.getTvId() != null && model.getTvId().length() >= 1) {
            Pattern p = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");
            model.setTitle(p.matcher(model.getTitle()).replaceAll(""));
            model.listTitle=p.matcher(model.listTitle).replaceAll("");
            model.setFileName(p.matcher(model.getFileName()).replaceAll(""));
            String type="mp4";
            PointEvent.down_all_type_cl(model.getList_id(), model.listTitle,type,"1","",1,12,model.getTvId(),model.title);
            ArrayList<DownMovieTVBean> array = liteOrmHelper.query(DownMovieTVBean.class);
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    DownMovieTVBean movie = array.get(i);
                    if (movie != null && movie.getTvId() != null) {
                        // A stored row with the same tv id and the same videofrom counts as the
                        // same item. A type 0 row is requeued as type 1, and a row of any other
                        // type is reported as already added. A requeued row does not post message
                        // 0, so it waits for the next queue scan.
                        if (movie.getTvId().equals(model.getTvId())&&movie.videofrom==model.videofrom) {
                            if (movie.type == 0) {
                                movie.type = 1;
                                liteOrmHelper.update(movie, ConflictAlgorithm.Replace);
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

            // New rows start as queued, type 1. startAllDownload follows the insert so the
            // Handler's scan can find the row.
            model.type = 1;
            liteOrmHelper.insert(model, ConflictAlgorithm.Replace);
            ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
            startAllDownload();
            SharedPreferencesUtil.setBoolean(context, "TV_DOWN_SAVE_RED_DOT",true);
            RxBus.getInstance().post("DOWN_POINT");
            return true;
        }
        return false;
    }

    //批量添加
    public void addDataList(List<DownMovieTVBean> listBean,Context context) {
        // Unlike addTVData, duplicates are matched by tv id only, ignoring videofrom. Example:
        // five beans, two already stored and one of those type 0, gives three inserts and one
        // requeue. The toast then shows 3 added and 2 not added, because requeued rows are not
        // counted as added.
        if (listBean != null && listBean.size() >= 1) {
        } else {
            return;
        }
        List<DownMovieTVBean> bannerModels = new ArrayList<>();
        List<DownMovieTVBean> requeuedModels = new ArrayList<>();
        LiteOrm db = LiteOrmHelper.getInstance();
        ArrayList<DownMovieTVBean> array = db.query(DownMovieTVBean.class);
        int successNum = 0;
        if (array != null && array.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                boolean isnone = true;
                DownMovieTVBean object = listBean.get(i);
                // The inner loop does not stop at the first match, so every stored row with that
                // tv id and type 0 is requeued.
                for (int j = 0; j < array.size(); j++) {
                    DownMovieTVBean movie = array.get(j);
                    if (object != null && object.getTvId() != null && movie != null && movie.getTvId() != null) {
                        if (movie.getTvId().equals(object.getTvId())) {
                            if (movie.type == 0) {
                                movie.type = 1;
                                requeuedModels.add(movie);
                            }
                            isnone = false;
                        }
                    }
                }
                if (isnone) {
                    successNum++;
                    object.type = 1;
                    bannerModels.add(object);
                }
            }
        } else {
            for (int j = 0; j < listBean.size(); j++) {
                DownMovieTVBean object = listBean.get(j);
                object.type = 1;
                bannerModels.add(object);
                // Nothing is stored yet, so every bean is new, and successNum ends equal to
                // listBean.size().
                successNum = bannerModels.size();
            }
        }


        if (bannerModels.size() > 0) {
            // Inserts and requeue updates run as separate background tasks. Each one calls
            // startAllDownload only after its own write, so the scan can see those rows.
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    db.insert(bannerModels);
                    RxBus.getInstance().post("DOWN_POINT");
                    startAllDownload();
                }
            });
        }
        if (requeuedModels.size() > 0) {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    db.update(requeuedModels);
                    RxBus.getInstance().post("DOWN_POINT");
                    startAllDownload();
                }
            });
        }
        // The format string takes two counts: the beans added as new rows, then the rest.
        String toastText = String.format(UiUtils.getContext().getString(R.string.download_add_success_num), successNum, listBean.size() - successNum);
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                ToastAUtil.showToast(UiUtils.getContext(), toastText);
            }
        });
    }

    /**
     * The tv id string itself is the EventBus event, so subscribers for String events receive it.
     */
    private void sendBroadcastReceiver(String tvid) {
        EventBus.getDefault().post(tvid);
    }

    /**
     * Returns rows stuck in parsing, type 2, to the queue as type 1, then writes every row back.
     * nowNum and isopen are not changed.
     */
    public void ResetType() {
        LiteOrm db = LiteOrmHelper.getInstance();
        ArrayList<DownMovieTVBean> movies = db.query(DownMovieTVBean.class);
        for (int i = 0; i < movies.size(); i++) {
            DownMovieTVBean movie = movies.get(i);
            if (movie.type == 2) {
                movie.type = 1;
            }
        }
        db.update(movies, ConflictAlgorithm.Replace);
    }

    /**
     * Frees the slot first if nothing is parsing or downloading, then posts message 0 to scan for
     * the next queued row.
     */
    public void startAllDownload() {
        ResetStartNum();
        Message msg = new Message();
        msg.what = 0;
        mhandle.sendMessage(msg);
    }

    /**
     * Saves the bean as queued, then posts message 2 so this bean starts through MovieToBeParser2,
     * bypassing the MaxNum gate.
     */
    public void startOneDownLoad(Context context, DownMovieTVBean bean) {
        bean.type = 1;
        LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
        Message msg = new Message();
        msg.what = 2;
        msg.obj = bean;
        mhandle.sendMessage(msg);
    }

    public List<DownMovieTVBean> getDownloadData(String list_id) {
        // whereIn with one value works as an equality match on the list_id column.
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(DownMovieTVBean.class).whereIn("list_id", list_id));
    }

    public List<DownMovieTVBean> getDownloadTVData(String tvid) {
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(DownMovieTVBean.class).whereIn("tv_id", tvid));
    }

    //收藏相关操作
    public void saveFavoriteData(MovieFavoriteBean data) {
        // Acts as a toggle: an unsaved movie is stamped with the current date, put first in the
        // list of all favorites, and the whole list is re-inserted with Replace. An already-saved
        // movie has its first stored match deleted.
        LiteOrm db = LiteOrmHelper.getInstance();
        System.out.println();
        if (!isSaveFavorite(data.movieId)) {
            data.savedate = new Date();
            ArrayList<MovieFavoriteBean> arrayList = db.query(MovieFavoriteBean.class);

            if (arrayList.isEmpty()) {
                arrayList = new ArrayList<>();
            }
            arrayList.add(0, data);
            db.insert(arrayList, ConflictAlgorithm.Replace);
            ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string68"));

        } else {

            List<MovieFavoriteBean> list = db.query(QueryBuilder.create(MovieFavoriteBean.class).whereIn("movie_id", data.movieId));
            db.delete(list.get(0));
        }

    }

    public boolean isSaveFavorite(String id) {
        // True when at least one favorite row has this movie_id.
        List<MovieFavoriteBean> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(MovieFavoriteBean.class).whereIn("movie_id", id));
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public ArrayList<MovieFavoriteBean> getFavoriteData() {
        LiteOrm db;
        db = LiteOrmHelper.getInstance();
        return db.query(MovieFavoriteBean.class);
    }

    //history相关
    public void saveHistoryData(MovieTVSeriesHistoryBean data) {

        // An incoming progress of 0 keeps the stored progress, so re-saving an entry from a list
        // view does not reset it. The old row is deleted before the list is rebuilt.
        LiteOrm db = LiteOrmHelper.getInstance();
        data.savedate = new Date();
        MovieTVSeriesHistoryBean storedHistory = getOneHistoryData(data.movieId);
        if (storedHistory != null&&data.playProgress==0) {
            data.playProgress = storedHistory.playProgress;
        }
        if (storedHistory != null) db.delete(storedHistory);
        ArrayList<MovieTVSeriesHistoryBean> arrayList = getHistoryData();
        // Caps history at 1000 by deleting the last row in query order. Example: with 1000 stored,
        // one is deleted and the new entry is prepended, leaving 1000.
        if (arrayList.size() >= 1000) {
            db.delete(arrayList.remove(arrayList.size() - 1));
            arrayList.add(0, data);
        } else {
            arrayList.add(0, data);
        }

        // The whole list is re-inserted with Replace, which also saves the new entry at the front.
        db.insert(arrayList, ConflictAlgorithm.Replace);
    }

    public ArrayList<MovieTVSeriesHistoryBean> getHistoryData() {
        LiteOrm db;
        db = LiteOrmHelper.getInstance();
        return db.query(MovieTVSeriesHistoryBean.class);
    }

    public void deleteHistoryData(List<MovieTVSeriesHistoryBean> list) {
        LiteOrm db;
        db = LiteOrmHelper.getInstance();
        db.delete(list);
    }

    /**
     * Despite the parameter name, the lookup is by the movie_id column. It returns the first
     * match, or null when there is none.
     */
    public MovieTVSeriesHistoryBean getOneHistoryData(String list_id) {
        List<MovieTVSeriesHistoryBean> list = LiteOrmHelper.getInstance().
                query(QueryBuilder.create(MovieTVSeriesHistoryBean.class).whereIn("movie_id", list_id));
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public String getTVId(String tvid) {
        if (TextUtils.isEmpty(tvid)) {
            return "";
        }
        // Drops the last three characters, so "abcdef" gives "abc". Null or empty input gives "",
        // and a non-empty id shorter than three characters throws StringIndexOutOfBoundsException.
        return tvid.substring(0, tvid.length() - 3);
    }

}
