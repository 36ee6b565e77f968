/*
 * Finds a playable video link for one title by scraping. It fetches a listing page with Jsoup and
 * pulls titles and watch links out of it with regexes, using remote patterns from getTab9 when
 * present and the defaults below otherwise. It then loads the first watch link whose title
 * contains the current server label into the caller's WebView. A 3-second Handler loop and the
 * page-load progress both read the rendered HTML back through evaluateJavascript. The HTML is
 * searched on a worker thread for a direct video link, or for an embed link whose page is fetched
 * and searched for an m3u8 sources string. The first link claimed is sent to the backend, and the
 * returned v_link goes to the listener. startNumb is shared by all these paths as the poll budget
 * and, at -1, as the stop flag, so startAnalysMyFlixer must run before anything else.
 */
package com.music.vozee.downservice.movieservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Each run keeps its WebView, lists, listener and counters in fields of the single shared
 * instance, so a new call to startAnalysMyFlixer replaces the state of any run still in progress.
 */
public class MovieAnalysisUtils3 {
    private Context context = UiUtils.getContext();

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private static MovieAnalysisUtils3 instance;
    private WebView webview;
    private String pStr = "Vidcloud";
    /**
     * Index at which loadwebviewurl starts scanning titlelist and linklist.
     */
    private int nowPosition = 0;
    /**
     * Filled by matchAllGroups from the listing HTML, and paired by index with linklist.
     */
    private List<String> titlelist;
    private List<String> linklist;
    /**
     * HTTP method passed to getWebString; only the exact text "POST" sends a POST.
     */
    private String mflx_rq;
    private String mflx_fast;
    /**
     * Scheme and host of the listing URL, prefixed to the relative watch links.
     */
    private String mflxBaseUrl;
    private OnUrlCallBackLister lister;
    /**
     * Backend retries left for getPlayingUrl, reset to 5 on each run and shared by both link
     * types.
     */
    private int tryNum = 2;
    /**
     * Set after the one reload that the first label gets per run.
     */
    private boolean reload = false;
    /**
     * Keeps onPageFinished from starting a second poll chain while a 3 s delay is pending.
     */
    private boolean timerRunning = false;

    /**
     * Polls left for the current label; -1 means a link was claimed or close() was called, which
     * stops polling and reporting.
     */
    private int startNumb = 35;
    private String MovieId;

    public static MovieAnalysisUtils3 getInstance() {
        if (instance == null) {
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    instance = new MovieAnalysisUtils3();
                }
            }
        }
        return instance;
    }

    private String mflx_title = "title=\"(.*?)\"";
    private String mflx_w_link = "href=\"(/watch-movie/.*?)\"";
    private String mflx_v_link = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    private String mflx_vid_link = "src=\"(https://vidcloud.pro/.*?)\"";
    /**
     * Group 1 captures from after the first "sources" to the last "m3u8" on the same line, plus up
     * to 1000 more characters, since '.' does not cross line breaks.
     */
    private String mflx_vid_m3u8_link = "sources(.*m3u8.{0,1000})";

    /**
     * Resets the per-run counters and stores the arguments, then does the network fetch and regex
     * matching on a worker thread.
     */
    public void startAnalysMyFlixer(final WebView webview, final String MovieId, final String mflx_rq, final String mflx_fast, final OnUrlCallBackLister lister) {
        startNumb = 35;
        tryNum = 5;
        pStr = "Vidcloud";
        reload = false;
        this.MovieId = MovieId;
        this.mflx_rq = mflx_rq;
        this.mflx_fast = mflx_fast;
        this.webview = webview;
        this.lister = lister;
        if (mflx_rq.isEmpty() || mflx_fast.isEmpty()) {
            lister.onFailed("no url");
            return;
        }
        mflxBaseUrl = Uri.parse(mflx_fast).getScheme() + "://" + Uri.parse(mflx_fast).getHost();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // getWebString returns "" on any failure, which leaves both lists empty, so
                // loadwebviewurl reports "no url".
                String html = getWebString(mflx_rq, mflx_fast);
                SwitchBean.DataBean.Tab9Bean tab9Bean = AdBrandTool.getInstance().getTab9();
                // The remote patterns are used only when both are non-empty; otherwise both
                // defaults are used, so the two sources are never mixed.
                if (tab9Bean != null && tab9Bean.mflx_title != null && tab9Bean.mflx_w_link != null && !tab9Bean.mflx_title.isEmpty() && !tab9Bean.mflx_w_link.isEmpty()) {
                    titlelist = matchAllGroups(tab9Bean.mflx_title, html);
                    linklist = matchAllGroups(tab9Bean.mflx_w_link, html);
                } else {
                    titlelist = matchAllGroups(mflx_title, html);
                    linklist = matchAllGroups(mflx_w_link, html);
                }
                setWebview();
            }
        });
    }


    /**
     * Any method other than "POST" does a GET, including the "get" passed from showSource; the
     * body size is unlimited, the timeout is 10 s, and any exception yields "".
     */
    public String getWebString(String method, String url) {
        try {
            Document d;
            if (method.equals("POST")) {
                d = Jsoup.connect(url).header("Accept-Encoding", "gzip, deflate")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                        .maxBodySize(0).timeout(10000).post();
            } else {
                d = Jsoup.connect(url).header("Accept-Encoding", "gzip, deflate")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                        .maxBodySize(0).timeout(10000).get();
            }
            return d.outerHtml();
        } catch (Exception e) {
            return "";
        }
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView", "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels every navigation the page itself starts, so the WebView stays
            // on the watch URL that was loaded.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebView", "onPageFinished ");
            // A reload fires this again, but timerRunning is then true, so only one poll chain
            // runs at a time.
            if (!timerRunning) startTimer();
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
            // Load errors are only logged; polling goes on until the budget runs out.
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("HTML_1", description);
        }
    }


    private void setWebview() {
        AdBrandTool.getInstance().getTab9();
        if (webview == null) return;
        try {
            ThreadUtil.runUIThread(new Runnable() {
                @SuppressLint("JavascriptInterface")
                @Override
                public void run() {
                    WebSettings webSettings = webview.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setAllowFileAccess(false);
                    //设置webview存储模式
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setAllowContentAccess(false);

                    webSettings.setLoadsImagesAutomatically(false);

                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    webSettings.setAppCacheEnabled(true);
                    String cachePath = App.getContext().getCacheDir().getAbsolutePath() + File.separator + "ExoCache";
                    webSettings.setAppCachePath(cachePath);
                    webSettings.setDatabaseEnabled(true);

                    webview.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // At full progress the source is read at once, in addition to the
                            // timer polls.
                            if (newProgress == 100) {
                                requestSource();
                            }
                            super.onProgressChanged(view, newProgress);
                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                        }
                    });
                    webview.setWebViewClient(new MyWebViewClient());


                    // The current label is still "Vidcloud" at this point unless an earlier run
                    // switched it.
                    loadwebviewurl(pStr);
                }
            });
        } catch (Exception e) {
            System.out.println();
        }

    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            SwitchBean.DataBean.Tab9Bean tab9Bean = AdBrandTool.getInstance().getTab9();
            // When a tab9 bean exists, its patterns are used even if they are empty;
            // matchAllGroups then returns null, and null lists are skipped below.
            List<String> list = matchAllGroups(tab9Bean != null ? tab9Bean.mflx_v_link : mflx_v_link, html);
            List<String> m3list = matchAllGroups(tab9Bean != null ? tab9Bean.mflx_vid_link : mflx_vid_link, html);
            Log.d("HTML_1", (list == null ? 0 : list.size()) + "----google");
            Log.d("HTML_1", (m3list == null ? 0 : m3list.size()) + "-----m3u8");
            // The direct link wins because it is claimed first as type 1; the claim then sets
            // startNumb to -1, so the embed check below is skipped.
            if (list != null && list.size() > 0 && claimResult()) {
                Log.d("HTML_1", list.get(0) + "----google");
                getPlayingUrl(list.get(0), 1);
            }
            if (m3list != null && m3list.size() > 0 && startNumb != -1) {
                Log.d("HTML_1", "startNumb=-1");
                Log.d("HTML_1", m3list.get(0) + "-----m3u8");
                // This blocking fetch runs on the worker thread started in requestSource, not on
                // the UI thread.
                String webString = getWebString("get", m3list.get(0));
                List<String> m3u8Links = matchAllGroups(mflx_vid_m3u8_link, webString);
                if (m3u8Links != null && m3u8Links.size() > 0) {
                    // The claim is made again just before reporting, because another poll on
                    // another thread may have claimed a link during the fetch.
                    if (claimResult()) {
                        getPlayingUrl(m3u8Links.get(0), 2);
                        Log.d("HTML_1", m3u8Links.get(0) + "-----m3u8");
                    }
                } else {
                    Log.d("HTML_1", "string1==0-----m3u8");
                }
            }
        }
    }

    /**
     * Polls run on separate worker threads, so this synchronized test-and-set lets only the first
     * caller win. Later calls get false until startAnalysMyFlixer resets startNumb to 35.
     */
    private synchronized boolean claimResult() {
        if (startNumb == -1) return false;
        startNumb = -1;
        return true;
    }

    /**
     * Called from each timer tick; it pauses and resumes the WebView before reading the page
     * source.
     */
    public void getHtml() {
        if (webview == null) return;
        webview.onPause();
        webview.onResume();
        requestSource();
    }

    private void requestSource() {
        if (webview == null) return;
        // evaluateJavascript delivers the result JSON-encoded, in quotes with escaped characters,
        // so it is decoded before matching.
        webview.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                final String html = "<head>" + decodeJsString(value) + "</head>";
                // Matching and the embed-page fetch in showSource are kept off the UI thread,
                // where this callback runs.
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        new InJavaScriptLocalObj().showSource(html);
                    }
                });
            }
        });
    }

    /**
     * Wraps the value in brackets so that JSONArray unescapes it; for example, "a\"b" becomes
     * ["a\"b"], whose element 0 is a"b. Text that cannot be parsed gives "".
     */
    private static String decodeJsString(String value) {
        if (value == null) return "";
        try {
            return new JSONArray("[" + value + "]").optString(0, "");
        } catch (JSONException e) {
            return "";
        }
    }

    private void loadwebviewurl(String pStr) {
        if (webview == null || linklist.size() < 1) {
            lister.onFailed("no url");
            return;
        }
        // titlelist and linklist are read by the same index, up to the end of the shorter one;
        // the first title containing pStr is loaded.
        for (int i = nowPosition; i < linklist.size() && i < titlelist.size(); i++) {
            String titlestr = titlelist.get(i);
            if (!titlestr.contains(pStr)) continue;
            // If the base URL came out empty, a fixed host is used instead.
            if (!TextUtils.isEmpty(mflxBaseUrl)) {
                webview.loadUrl(mflxBaseUrl + linklist.get(i));
            } else {
                webview.loadUrl("https://myflixer.to" + linklist.get(i));
            }
            return;
        }
        // Also reached when titlelist has no title containing the label, even though links exist.
        lister.onFailed("no url");
    }

    /**
     * Sends the found link with MovieId and its type (1 for a direct link, 2 for an m3u8 link) to
     * the backend, and hands the returned data.v_link to the listener. Each failure retries at
     * once while tryNum > 0. Starting from 5, that makes one call plus 5 retries before onFailed,
     * because the decrement follows the retry.
     */
    private void getPlayingUrl(String url, int type) {
        AppNetApi.mflx_rsrc_link(MovieId, url, type, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                StringBean stringBean = GsonUtils.jsonToBean(result, StringBean.class);
                Log.d("HTML_1", stringBean.data.v_link + "vvvvvvvv");
                lister.onSuccess(stringBean.data.v_link, type);
            }

            @Override
            public void onFailed(int err, String result) {
                if (tryNum > 0) {
                    getPlayingUrl(url, type);
                } else {
                    lister.onFailed(result);
                }
                tryNum--;
            }
        });
    }

    // Polls the page source every 3 seconds until a link is found or the count runs out
    private void startTimer() {
        timerRunning = true;
        // The Handler binds to the looper of the calling thread, which is the UI thread here
        // because the chain starts in onPageFinished and each tick reschedules itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                timerRunning = false;
                // A tick with budget left takes one poll and schedules the next tick before
                // anything else.
                if (startNumb > 0) {
                    startNumb--;
                    getHtml();
                    startTimer();
                    // On the first label, the first tick reloads the page and restores the budget
                    // to 35. That gives about 36 polls, roughly 110 s, before the fallback.
                    if (pStr.equals("Vidcloud") && !reload) {
                        reload = true;
                        webview.reload();
                        startNumb = 35;
                        Log.d("HTML_1", "startNumb=5");
                    }
                    return;
                }


                // When the budget runs out, "Vidcloud" falls back to the first "FAST" entry with
                // 15 polls, about 45 s; a second run-out reports the time out.
                if (startNumb != -1) {
                    if (pStr.equals("Vidcloud")) {
                        pStr = "FAST";
                        startNumb = 15;
                        Log.d("HTML_1", "startNumb=5");
                        // No tick is scheduled here; the next poll chain starts from
                        // onPageFinished of the newly loaded page.
                        loadwebviewurl(pStr);
                        Log.d("HTML_1", "FAST`````");
                    } else {
                        // When startNumb is -1, because a link was claimed or close() was called,
                        // the chain ends here without a callback.
                        lister.onFailed("time out");
                    }
                }
            }
        }, 3000);

    }

    /**
     * Returns null for a null or empty pattern. Otherwise it returns group 1 of every match in
     * order, so each pattern needs at least one capture group, and input with no match gives an
     * empty list.
     */
    private List<String> matchAllGroups(String pStr, String inputStr) {
        if (pStr == null || pStr.isEmpty()) return null;
        List<String> output = new ArrayList<>();
        Pattern pattern = Pattern.compile(pStr);
        Matcher matcher = pattern.matcher(inputStr);
        while (matcher.find()) {
            output.add(matcher.toMatchResult().group(1));

            System.out.println();
        }
        return output;
    }

    /**
     * onSuccess receives the backend's link and the type 1 or 2; onFailed receives "no url", "time
     * out" or the backend's failure text.
     */
    public interface OnUrlCallBackLister {
        void onSuccess(String url, int type);

        void onFailed(String msg);
    }

    /**
     * Only sets the stop flag. Polling ends at the next tick and no further link is claimed, but
     * the WebView and any backend call already in flight are left as they are.
     */
    public void close() {
        startNumb = -1;
    }
}
