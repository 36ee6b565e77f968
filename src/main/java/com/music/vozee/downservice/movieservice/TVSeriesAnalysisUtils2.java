/*
 * Loads a movie page in an off-screen WebView, pulls its rendered HTML back through a JavaScript
 * bridge, and extracts a video link that a server call then turns into a playable URL.
 * startAnalysMyFlixer resets the run state, builds a fresh WebView and loads mflx_fast. Once the
 * page is fully loaded, and again on every timer tick, the page's HTML is passed to showSource,
 * which tries two regex patterns in turn. The shared startNumb counter drives the timer, and the
 * value -1 marks the run as finished. Each run reports exactly once to the single listener stored
 * in lister.
 */
package com.music.vozee.downservice.movieservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.music.vozee.data.bean.StringBean;
import com.music.vozee.data.bean.SwitchBean;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class TVSeriesAnalysisUtils2 {

    /**
     * The WebView is created from this context, not from an Activity.
     */
    private Context context = UiUtils.getContext();
    private WebView webview;
    private OnUrlCallBackLister lister;
    /**
     * startNumb counts down the remaining 10-second polling ticks; -1 means a link was found or
     * close() was called, which stops both the timer and any further link handling.
     */
    private int nowPosition = 0;
    private String mflx_title = "title=\"(.*?)\"";
    private String mflx_w_link = "href=\"(/watch-movie/.*?)\"";
    private String mflx_v_link = "src=\"(https://redirector.googlevideo.com/.*?)\"";
    private String mflx_vid_link = "src=\"(https://vidcloud.pro/.*?)\"";
    private String mflx_vid_m3u8_link = "sources(.*m3u8.{0,1000})";
    /**
     * Remaining retries of the server call in getPlayingUrl; reset to 5 on each new run.
     */
    private int tryNum = 5;
    private int startNumb = 10;
    private String MovieId;
    private boolean reload = false;
    private boolean timerStarted = false;
    private String mflx_rq;
    private String mflx_fast;
    private static TVSeriesAnalysisUtils2 instance;

    /**
     * Lazily creates the one shared instance; the null check is repeated inside the lock so a
     * second caller waiting on the lock does not build another instance.
     */
    public static TVSeriesAnalysisUtils2 getInstance() {
        if (instance == null) {
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    instance = new TVSeriesAnalysisUtils2();
                }
            }
        }
        return instance;
    }


    /**
     * All counters and flags are reset before the old WebView is destroyed, so state from a
     * previous run cannot leak into this one; mflx_fast is the page URL that gets loaded.
     */
    public void startAnalysMyFlixer(String MovieId, String mflx_rq, String mflx_fast, OnUrlCallBackLister lister) {
        startNumb = 10;
        tryNum = 5;
        this.MovieId = MovieId;
        reload = false;
        timerStarted = false;
        this.mflx_rq = mflx_rq;
        this.mflx_fast = mflx_fast;
        if (webview != null) {
            webview.destroy();
        }
        webview = new WebView(context);
        this.lister = lister;
        // Checked after the new WebView exists, so an empty URL fails fast with "no url" and
        // nothing is loaded.
        if (mflx_rq.isEmpty() || mflx_fast.isEmpty()) {
            lister.onFailed("no url");
            return;
        }
        setWebview();
    }

    /**
     * Blocking fetch used from the bridge thread; any type other than exactly "POST" (including
     * "get") sends a GET. maxBodySize(0) lifts Jsoup's body size cap, the timeout is 10 seconds,
     * and any exception yields "".
     */
    public String getWebString(String type, String url) {
        Document admin = null;
        try {
            if (type.equals("POST")) {
                admin = Jsoup.connect(url).maxBodySize(0).timeout(10000).post();
            } else {
                admin = Jsoup.connect(url).maxBodySize(0).timeout(10000).get();
            }
            String string = admin.outerHtml(); //网页的源代码
            return string;
        } catch (Exception e) {
        }

        return "";
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setWebview() {
        if (webview == null) {
            return;
        }
        try {
            WebSettings webSettings = webview.getSettings();
            //设置与Js交互的权限
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            //设置允许访问文件数据
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.supportMultipleWindows();
            webSettings.setAllowContentAccess(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            /*是否保存密码*/
            webSettings.setSavePassword(true);
            /*保存表单数据*/
            webSettings.setSaveFormData(true);
            /*JS阻塞允许弹窗*/
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setSupportZoom(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDatabaseEnabled(true);
            // The name "local_obj" must match the window.local_obj calls in the injected script,
            // or showSource is never reached.
            webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100% progress the page DOM is complete, so its inner HTML is handed to
                    // showSource.
                    if (newProgress == 100) {
                        webview.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });

            MyWebViewClient myWebViewClient = new MyWebViewClient();
            webview.setWebViewClient(myWebViewClient);
            // Loading starts only after the clients and bridge are attached, so the first progress
            // and finish events are not missed.
            loadwebviewurl();
        } catch (Exception e) {
            System.out.println();
        }

    }

    public void getHtml() {
        if (webview == null) {
            return;
        }
        webview.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    private void loadwebviewurl() {
        webview.loadUrl(mflx_fast);
    }


    /**
     * lx tells the server which kind of link is sent: 1 for a direct video source, 2 for an m3u8
     * stream. On failure the call is retried while tryNum is above 0, and tryNum is decremented
     * after each retry. Starting from 5, that gives six attempts in all before onFailed passes on
     * the server's message.
     */
    private void getPlayingUrl(String url, int lx) {
        AppNetApi.mflx_rsrc_link(MovieId, url, lx, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                StringBean beans = GsonUtils.jsonToBean(result, StringBean.class);
                Log.d("HTML_1", beans.data.v_link + "vvvvvvvv");
                lister.onSuccess(beans.data.v_link);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (tryNum > 0) {
                    getPlayingUrl(url, lx);
                } else {
                    lister.onFailed(msg);
                }
                tryNum--;
            }
        });
    }

    /**
     * Each tick re-reads the page HTML and schedules the next tick before anything else. On the
     * first tick the page is reloaded once and the count is reset to 10. Trace: 10 becomes 9 and
     * is reset to 10, then ten more ticks bring it to 0, and the twelfth tick, about 120 seconds
     * in, reports "time out". When startNumb is -1 the chain stops without reporting.
     */
    private void startTimer() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (startNumb > 0) {
                    startNumb--;
                    getHtml();
                    startTimer();
                    if (!reload && startNumb != -1) {
                        reload = true;
                        webview.reload();
                        startNumb = 10;
                    }
                } else {
                    if (startNumb != -1) {
                        lister.onFailed("time out");
                    }
                }
            }
        }, 10000);
    }

    /**
     * Returns null only for a null or empty pattern; otherwise it returns group 1 of every match
     * in order, possibly an empty list, so the pattern must contain a capturing group.
     */
    private List<String> matchAllGroups(String limmts, String string) {
        if (limmts == null || limmts.isEmpty()) {
            return null;
        }
        ArrayList<String> matches = new ArrayList<>();


        Pattern titlep = Pattern.compile(limmts);
        Matcher title = titlep.matcher(string);
        while (title.find()) {
            MatchResult titlemr = title.toMatchResult();
            String titles = titlemr.group(1);
            matches.add(titles);
            System.out.println();
        }
        return matches;

    }


    final class InJavaScriptLocalObj {

        /**
         * WebView calls bridge methods on its own background thread, which is why the blocking
         * getWebString can run here. Patterns come from the remote tab-9 config when it exists,
         * otherwise from the field defaults.
         */
        @JavascriptInterface
        public void showSource(String html) {

            SwitchBean.DataBean.Tab9Bean mflxJosn = AdBrandTool.getInstance().getTab9();
            List<String> googleLinks = matchAllGroups(mflxJosn != null ? mflxJosn.mflx_v_link : mflx_v_link, html);
            List<String> vidLinks = matchAllGroups(mflxJosn != null ? mflxJosn.mflx_vid_link : mflx_vid_link, html);
            Log.d("HTML_1", (googleLinks == null ? 0 : googleLinks.size()) + "----google");
            Log.d("HTML_1", (vidLinks == null ? 0 : vidLinks.size()) + "-----m3u8");
            if (googleLinks != null) {
                if (googleLinks.size() > 0) {
                    // Setting -1 before the server call means a later tick, or the second branch
                    // below, ignores further HTML. So when both kinds of link are present, the
                    // direct link wins.
                    if (startNumb == -1) {
                        return;
                    }
                    startNumb = -1;
                    Log.d("HTML_1", googleLinks.get(0) + "----google");
                    getPlayingUrl(googleLinks.get(0), 1);
                }
            }
            if (vidLinks != null) {
                if (vidLinks.size() > 0) {

                    if (startNumb == -1) {
                        return;
                    }
                    startNumb = -1;
                    Log.d("HTML_1", vidLinks.get(0) + "-----m3u8");
                    // The embed page is fetched as plain HTML and searched for the sources block
                    // that contains an m3u8 URL. The capture can include up to 1000 characters
                    // after "m3u8", and the server call receives it as is.
                    String webString = getWebString("get", vidLinks.get(0));
                    List<String> m3u8Links = matchAllGroups(mflx_vid_m3u8_link, webString);
                    if (m3u8Links != null) {
                        if (m3u8Links.size() > 0) {
                            getPlayingUrl(m3u8Links.get(0), 2);

                            Log.d("HTML_1", m3u8Links.get(0) + "-----m3u8");
                        } else {
                            Log.d("HTML_1", "string1==null-----m3u8");
                            lister.onFailed("time out");
                        }
                    }
                }

            }
        }
    }


    final class MyWebViewClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView", "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            Log.d("WebView", "onPageFinished ");
            // Guarded so that the reload done on the first tick does not start a second timer
            // chain.
            if (!timerStarted) {
                timerStarted = true;
                startTimer();
            }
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

        /**
         * Returning true keeps the WebView from following any navigation the page starts, so it
         * stays on the loaded page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {
            return true;
        }
    }

    /**
     * Makes the next timer tick stop silently and makes showSource ignore later HTML; the WebView
     * itself is left alive.
     */
    public void close() {
        startNumb = -1;
    }


    /**
     * onFailed receives "no url", "time out", or the server's message.
     */
    public interface OnUrlCallBackLister {
        void onSuccess(String url);

        void onFailed(String msg);
    }

}
