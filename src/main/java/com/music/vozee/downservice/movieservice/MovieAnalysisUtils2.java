/*
 * Scrapes a movie page for a playable stream address and reports it through a callback.
 * startAnalysMyFlixer fetches the listing HTML on a worker thread with Jsoup, regex-extracts
 * matching title and link lists, then loads into the caller's WebView the first link whose title
 * contains the current source name. After each page load, a 5-second main-thread timer keeps
 * injecting JavaScript that passes the rendered HTML to InJavaScriptLocalObj.showSource, which
 * searches it for video links and resolves the first hit through AppNetApi. The timer, the
 * JavaScript bridge and the network callback share startNumb, reload, pStr and tryNum, and close()
 * stops the whole chain.
 */
package com.music.vozee.downservice.movieservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.music.vozee.base.App;
import com.music.vozee.data.bean.StringBean;
import com.music.vozee.data.bean.SwitchBean;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MovieAnalysisUtils2 {

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private static MovieAnalysisUtils2 instance;
    private Context context = UiUtils.getContext();
    /**
     * titlelist and linklist come from two separate regex passes over the same HTML and are read
     * by index together, so entry i of one is taken to pair with entry i of the other.
     */
    private List<String> titlelist;
    private List<String> linklist;
    private WebView webview;
    private int nowPosition = 0;
    private OnUrlCallBackLister lister;
    /**
     * Bound to the main looper so timer callbacks run on the UI thread, where the WebView may be
     * touched.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    //取title
    private String mflx_title = "title=\"(.*?)\"";
    //取html中的a标签中含有‘/watch-movie’开头的链接
    private String mflx_w_link = "href=\"(/watch-movie/.*?)\"";
    //src="https://redirector.googlevideo.com/videoplayback?expire=1603678228&amp
    private String mflx_v_link = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    //src="https://vidcloud.pro/e/cw9cIfCBFWTXPwD"
    private String mflx_vid_link = "src=\"(https://vidcloud.pro/.*?)\"";
    //sources: [{ file: "https://s50.vo-3778-aw-83767-apz.filenewsstreams.club:8443/s33/print/main.txt?s=4hIc4s
    private String mflx_vid_m3u8_link = "sources(.*m3u8.{0,1000})";
    private String mflxBaseUrl = "";
    /**
     * Source label that a title must contain to be loaded; the timer switches it to "FAST" once
     * when the first source runs out of polls.
     */
    private String pStr = "Vidcloud";//Vidcloud,FAST
    /**
     * Retry budget for getPlayingUrl failures, reset to 5 at each start.
     */
    private int tryNum = 2;
    private boolean reload = true;//webview是否还可重新加载一次
    /**
     * For example, 10 means about 10 more HTML polls at 5-second intervals before the fallback
     * steps in startTimer.
     */
    private int startNumb = 10;    //页面加载完成后剩余的抓取次数，-1 表示停止抓取
    private boolean isHaveShare = true;//检测到分享提示文本时只重新加载一次
    private String share_text = "Follow us on Twitter or join our Facebook Group and stay updated with latest news";


    private String MovieId;
    private String mflx_rq;
    private String mflx_fast;

    /**
     * Double-checked lazy creation of the shared instance.
     */
    public static MovieAnalysisUtils2 getInstance() {
        if (instance == null) {
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    instance = new MovieAnalysisUtils2();
                }
            }
        }
        return instance;
    }

    /**
     * Resets all per-run state before anything else, because the instance is reused across calls.
     */
    public void startAnalysMyFlixer(WebView webview, String movieId, String mflx_rq, String mflx_fast,
                                    OnUrlCallBackLister lister) {
        startNumb = 10;
        tryNum = 5;
        pStr = "Vidcloud";
        reload = true;
        isHaveShare = true;
        this.MovieId = movieId;
        this.mflx_rq = mflx_rq;
        this.mflx_fast = mflx_fast;
        this.webview = webview;
        this.lister = lister;
        // Both the request method and the page URL are required; without them the run fails at
        // once with type 2 and "no_url".
        if (TextUtils.isEmpty(mflx_rq) || TextUtils.isEmpty(mflx_fast)) {
            lister.onPageLoadTyoe(2);
            lister.onFailed("no_url");
            return;
        }
        mflxBaseUrl = Uri.parse(mflx_fast).getScheme() + "://" + Uri.parse(mflx_fast).getHost();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                //获取html
                String webString = getWebString(mflx_rq, mflx_fast);
                SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
                // Remotely configured patterns replace the built-in ones only when both the title
                // and the link pattern are non-empty.
                if (tab9 != null && tab9.mflx_title != null && tab9.mflx_w_link != null && !tab9.mflx_title.isEmpty() && !tab9.mflx_w_link.isEmpty()) {
                    titlelist = matchAllGroups(tab9.mflx_title, webString);
                    linklist = matchAllGroups(tab9.mflx_w_link, webString);
                } else {
                    titlelist = matchAllGroups(mflx_title, webString);
                    linklist = matchAllGroups(mflx_w_link, webString);
                }
                if (titlelist == null || titlelist.size() < 1) {
                    // An empty title list plus both maintenance phrases in the page is reported as
                    // "f_del" instead of "no_url".
                    if (!TextUtils.isEmpty(webString) && webString.contains("We are updating this") && webString.contains("Sorry for this inconvenience")) {
                        lister.onPageLoadTyoe(2);
                        lister.onFailed("f_del");
                    } else {
                        lister.onPageLoadTyoe(2);
                        lister.onFailed("no_url");

                    }
                    return;
                }
                setWebview();
            }

        });
    }


    /**
     * Only the exact string "POST" selects POST; anything else, such as the "get" passed from
     * showSource, sends GET. maxBodySize(0) removes Jsoup's body size cap, the timeout is 10
     * seconds, and any exception returns "".
     */
    public String getWebString(String rq, String url) {
        Document doc = null;
        try {
            if (rq.equals("POST")) {
                doc = Jsoup.connect(url).header("Accept-Encoding", "gzip, deflate")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                        .maxBodySize(0).timeout(10000).post();
            } else {
                doc = Jsoup.connect(url).header("Accept-Encoding", "gzip, deflate")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                        .maxBodySize(0).timeout(10000).get();
            }
            return doc.outerHtml();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 设置要加载的webview
     */
    @SuppressLint("JavascriptInterface")
    private void setWebview() {
        AdBrandTool.getInstance().getTab9();
        if (webview == null) {
            return;
        }
        try {
            // Called from the worker thread, so the WebView setup is posted to the UI thread.
            ThreadUtil.runUIThread(new Runnable() {
                @SuppressLint("JavascriptInterface")
                @Override
                public void run() {
                    if (webview == null) {
                        return;
                    }
                    WebSettings settings = webview.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setAllowFileAccess(true);
                    settings.setDomStorageEnabled(true);// 开启DOM Storage存储模式
                    settings.setAllowContentAccess(true);//内容接入
                    // Images are not loaded, since only the page markup is needed.
                    settings.setLoadsImagesAutomatically(false);//无图状态
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT); //默认模式
                    settings.setAppCacheEnabled( true);
                    settings.setAppCachePath(App.getContext().getCacheDir().getAbsolutePath()+ File.separator+"ExoCache");
                    settings.setDatabaseEnabled( true);
                    // Exposes InJavaScriptLocalObj to page scripts as window.local_obj; the
                    // injected script calls its showSource with the document HTML.
                    webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
                    webview.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // Pushes the HTML once as soon as loading reaches 100%; the timer
                            // started in onPageFinished does the later polls.
                            if (newProgress == 100) {
                                webview.loadUrl("javascript:window.local_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                            }
                            super.onProgressChanged(view, newProgress);
                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {//获取 title
                            super.onReceivedTitle(view, title);
                        }
                    });
                    webview.setWebViewClient(new MyWebViewClient());
                    loadwebviewurl(pStr);
                }

            });
        } catch (Exception e) {
            System.out.println();
        }
    }


    /**
     * 获得html代码
     */
    public void getHtml() {
        if (webview == null) {
            return;
        }
        // The pause and resume happen right before each injection of the script that sends the
        // HTML to showSource.
        webview.onPause();
        webview.onResume();
        webview.loadUrl("javascript:window.local_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    /**
     * 选中要加载的链接
     */
    private void loadwebviewurl(String vip) {
        // Picks the first title containing vip, starting from nowPosition, and loads its link.
        // With titles ["A FAST", "B Vidcloud"] and vip "Vidcloud", link index 1 is loaded. If
        // nothing matches, the run fails with type 2.
        if (webview == null || linklist.size() < 1) {
            lister.onPageLoadTyoe(2);
            lister.onFailed("no_url");
            return;
        }
        for (int i = nowPosition; i < linklist.size() && i < titlelist.size(); i++) {
            if (titlelist.get(i).contains(vip)) {//标题含有指定的播放源
                if (!TextUtils.isEmpty(mflxBaseUrl)) {
                    webview.loadUrl(mflxBaseUrl + linklist.get(i));
                } else {
                    // Fixed host used when mflxBaseUrl is empty.
                    webview.loadUrl("https://myflixer.to" + linklist.get(i));
                }
                return;
            }
        }
        lister.onPageLoadTyoe(2);
        lister.onFailed("no_url");
    }

    /**
     * 通过接口获取正式播放链接
     */
    private void getPlayingUrl(String url, int type) {
        // Sends the found link to the server, which returns the final play URL; type 1 marks a
        // direct video link, type 2 the m3u8 text chunk.
        AppNetApi.mflx_rsrc_link(MovieId, url, type, new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                // A null listener means close() was called, so late responses are dropped.
                if (lister == null) {
                    return;
                }
                // The response is parsed as StringBean and data.v_link is handed on with the same
                // type.
                StringBean string1 = GsonUtils.jsonToBean(response, StringBean.class);
                Log.d("HTML_1", string1.data.v_link + "vvvvvvvv");
                lister.onSuccess(string1.data.v_link, type);
            }


            @Override
            public void onFailed(int code, String message) {
                if (lister == null) {
                    return;
                }
                // The decrement comes after the retry is issued. With tryNum 5, the counts 5
                // through 1 each trigger a retry, so up to six requests are sent before failure is
                // reported with type 3.
                if (tryNum > 0) {
                    getPlayingUrl(url, type);
                } else {
                    lister.onPageLoadTyoe(3);
                    lister.onFailed(message);
                }
                tryNum--;
            }
        });
    }


    private void startTimer() {
        // Clears any pending tick so only one polling chain runs, even though every page finish
        // calls startTimer.
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(new Runnable() {
            public void run() {
                if (startNumb > 0) {
                    startNumb--;
                    getHtml();
                    startTimer();
                } else if (startNumb != -1) {
                    if (reload) {
                        reload = false;
                        // Not rescheduled here; the reload's onPageFinished restarts the timer.
                        // Overall: 10 polls, a reload with 15 polls, a switch to FAST with 10
                        // polls, then "time out".
                        webview.reload();//抓取次数用完，重新加载一遍
                        startNumb = 15;
                        Log.d("HTML_1", "reload=2");
                    } else {
                        if (pStr.equals("Vidcloud")) {
                            pStr = "FAST";
                            startNumb = 10;
                            Log.d("HTML_1", "startNumb=5");
                            loadwebviewurl(pStr);
                            Log.d("HTML_1", "FAST`````");

                        } else {
                            lister.onPageLoadTyoe(3);
                            lister.onFailed("time out");

                        }

                    }
                }
            }
        }, 5000);//间隔时长
    }


    //获得正则字符串
    private List<String> matchAllGroups(String rule, String text) {
        // Returns null for a null or empty rule, otherwise every group 1 match in order; the rule
        // needs at least one capturing group and text must not be null.
        if (rule == null || rule.isEmpty()) {
            return null;
        }
        List<String> matches = new ArrayList<>();
        Matcher m = Pattern.compile(rule).matcher(text);
        while (m.find()) {//查找符合Pattern格式之字符串
            matches.add(m.toMatchResult().group(1));
            System.out.println();
        }
        return matches;
    }

    //停止抓取，提供给外部接口
    public void close() {
        // -1 turns any already-running timer tick into a no-op and makes showSource skip link
        // resolution; clearing lister silences network callbacks.
        startNumb = -1;
        timerHandler.removeCallbacksAndMessages(null);
        webview = null;
        lister = null;
    }

    final class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView","onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebView","onPageFinished ");
            if (lister!=null){
                lister.onPageLoadTyoe(1);
            }
            startTimer();
            Log.d("HTML_1", "onPageFinished");
            super.onPageFinished(view, url);

        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.d("HTML_1", error.getDescription().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("HTML_1", description);
        }

        @Override //设置不跳转新页面
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }


    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            SwitchBean.DataBean.Tab9Bean tab9 = AdBrandTool.getInstance().getTab9();
            if (tab9!=null && !TextUtils.isEmpty(tab9.mflx_refresh)){
                share_text=tab9.mflx_refresh;
            }
            // The share prompt triggers at most one reload per run, and polling restarts with 10
            // rounds.
            if (html.contains(share_text) && isHaveShare) {
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webview == null) {
                            return;
                        }
                        isHaveShare = false;
                        startNumb = 10;//重新加载，抓取次数重新计算
                        webview.reload();
                        Log.d("HTML_1", "reload = 1");
                    }
                });
            }
            SwitchBean.DataBean.Tab9Bean tab91 = AdBrandTool.getInstance().getTab9();
            // When remote config is present its patterns are used even if null, in which case
            // matchAllGroups returns null and nothing is found.
            List<String> googleLinks = matchAllGroups(tab91 != null ? tab91.mflx_v_link : mflx_v_link, html);
            List<String> vidLinks = matchAllGroups(tab91 != null ? tab91.mflx_vid_link : mflx_vid_link, html);
            Log.d("HTML_1", (googleLinks == null ? 0 : googleLinks.size()) + "----google");
            Log.d("HTML_1", (vidLinks == null ? 0 : vidLinks.size()) + "-----m3u8");
            if (googleLinks != null && googleLinks.size() > 0) {
                // Setting startNumb to -1 before resolving stops the timer and stops later polls
                // from resolving again; it also makes the vidLinks branch below skip.
                if (startNumb != -1) {
                    startNumb = -1;
                    Log.d("HTML_1", googleLinks.get(0) + "----google");
                    getPlayingUrl(googleLinks.get(0), 1);
                }
            }
            if (vidLinks != null && vidLinks.size() > 0) {
                if (startNumb != -1) {
                    Log.d("HTML_1", "startNumb=-1");
                    Log.d("HTML_1", vidLinks.get(0) + "-----m3u8");
                    //打开视频页，获取m3u8地址
                    String webString = getWebString("get", vidLinks.get(0));
                    List<String> m3u8Links = matchAllGroups(mflx_vid_m3u8_link, webString);
                    if (m3u8Links != null && m3u8Links.size() > 0) {
                        startNumb = -1;
                        getPlayingUrl(m3u8Links.get(0), 2);
                        Log.d("HTML_1", m3u8Links.get(0) + "-----m3u8");
                    } else {
                        // Nothing found here leaves startNumb unchanged, so the timer keeps
                        // polling.
                        Log.d("HTML_1", "string1==0-----m3u8");
                    }
                }
            }
        }
    }

    /**
     * onPageLoadTyoe gets 1 when a page finishes loading, 2 for failures before or while picking a
     * link, and 3 for a time-out or a failed final resolution.
     */
    public interface OnUrlCallBackLister {
        void onSuccess(String url, int api);

        void onFailed(String title);

        void onPageLoadTyoe(int type);
    }

}
