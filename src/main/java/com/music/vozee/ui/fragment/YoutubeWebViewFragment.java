/*
 * Hosts a WebView for browsing YouTube's mobile site and, when a loaded page turns out to be a
 * single video, a playlist, a video opened inside a playlist or a trending sub-feed, offers
 * download, play, add-next and save-list actions for it. The chrome client drives this: each
 * received title goes through getPageUrl into setDownUI, which classifies downloadUrl by URL
 * substrings, shows the bouncing floating button and opens the matching popup. Playlist actions
 * fetch the page HTML on a background thread with Jsoup, cut out the embedded initial data with a
 * regex and post it to a server API that returns the song list, with up to two retries. Fields
 * such as downloadUrl, mtitle, clickType and tryNum carry state between these steps. isResume, set
 * only by the public setWebviewonResume and setWebviewonPause, decides whether any popup may
 * appear.
 */
package com.music.vozee.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.PlaylistBean;
import com.music.vozee.data.bean.PlaylistDataBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.activity.GuideYotobeActivity;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.ui.activity.YoutubeWebViewActivity;
import com.music.vozee.ui.dialogs.SearchYoutubeDialog;
import com.music.vozee.ui.dialogs.SearchYoutubeDialog2;
import com.music.vozee.ui.widget.MyRemoveButton;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.MyStringUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

/**
 * @Dec 用于显示Webview的fragment
 **/

@SuppressLint("HandlerLeak")
public class YoutubeWebViewFragment extends BaseFragment {

    /**
     * Start page for init and the target of the home button. init replaces it with a network URL
     * taken from the launching intent. Because the field is static, that replacement also applies
     * to instances created later in the same process. onReceivedTitle copies the title into the
     * activity header only while this value contains "youtube".
     */
    public static String mBaseurl = "https://m.youtube.com/feed/trending";

    LinkedHashMap<String, String> PlayListMap;
    /**
     * Loading overlay. The first title of a page hides it, and DownloadWebPage shows it again for
     * as long as a playlist fetch is running.
     */
    @BindView(R.id.ly_progress)
    LinearLayout ly_progress;
    /**
     * Floating action button. It is visible only while setDownUI recognises the current page, and
     * it is the view the handler bounces.
     */
    @BindView(R.id.iv_download)
    MyRemoveButton iv_download;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * While a page video is fullscreen, the video's custom view sits here and webview is detached
     * from fl_webview; onHideCustomView swaps them back.
     */
    @BindView(R.id.fl_full_video)
    FrameLayout fl_full_video;
    @BindView(R.id.fl_webview)
    RelativeLayout fl_webview;
    /**
     * Page load progress. A value of 100 also decides whether setWebviewonPause and
     * setWebviewonResume pass pause and resume on to the WebView.
     */
    @BindView(R.id.seek_bar)
    ProgressBar seek_bar;
    @BindView(R.id.browser_back)
    ImageView browserBack;
    @BindView(R.id.browser_forward)
    ImageView browserForward;
    @BindView(R.id.ly_botton_control_view)
    LinearLayout ly_botton_control_view;
    /**
     * Shown by onPageFinished only when a connection-type error was flagged while that page was
     * loading.
     */
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.browser_refresh)
    ImageView browserRefresh;
    @BindView(R.id.browser_home)
    ImageView browserHome;
    @BindView(R.id.browser_help)
    ImageView browserHelp;
    Unbinder unbinder;
    /**
     * Assigned only after init() returns, so it is still null while init runs. onReceivedTitle
     * checks it before touching views.
     */
    private Activity mativity;
    /**
     * Page title with the "- YouTube" suffix removed. It is used as the song name for every
     * action, and an empty value keeps the button hidden in setDownUI.
     */
    private String mtitle;//网页标题

    private SearchYoutubeDialog2 searchYoutubeDialog2;
    private PlaylistBean playlist_reg;

    private String baseSongUrl = "https://m.youtube.com/watch?v=";//base普通的播放链接，用于检测是一个youtobe的单曲下载
    private String basePlaylistUrl = "https://m.youtube.com/playlist?list=";//base播放列表链接 ，用于检测的是youtobe播放列表
    private String baseSongAndPlaylistUrl = "&list="; //这个base用于检测youtobe的单曲和播放列表是同时存在的，如某些下载的页面有，也有list链接
    private String baseSongAndPlaylistTrendUrl = "https://m.youtube.com/feed/trending?bp=";//base播放列表链接 ，用于检测的是youtobe播放列表

    /**
     * Each message with what 1 plays one bounce on iv_download and then asks startAnimation to
     * schedule the next message, so the two form a loop. The loop stops as soon as the button is
     * null or not visible, because the method returns before calling startAnimation. onDestroy
     * clears any pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (iv_download == null || iv_download.getVisibility() != View.VISIBLE) {
                    return;
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.button_youtube);
                        iv_download.startAnimation(animation);
                    }
                    startAnimation();
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Number of bounces played in the current round. startAnimation resets it to 0 after five.
     */
    private int jumpNum = 0;
    /**
     * Read from the fragment arguments. It stays 0 when the no-argument newInstance is used, and
     * only the value 1 restricts navigation in shouldOverrideUrlLoading.
     */
    private int url_type;
    /**
     * Permits exactly one extra round of bounces after a six-second pause. showButton also checks
     * it before starting any animation.
     */
    private boolean isShowAnimation = true;


    public static YoutubeWebViewFragment newInstance() {
        return new YoutubeWebViewFragment();
    }

    /**
     * Stores url_type in the arguments so that init can read it back once the fragment has been
     * created.
     */
    public static YoutubeWebViewFragment newInstance(int url_type) {
        Bundle args = new Bundle();
        args.putInt("url_type", url_type);
        YoutubeWebViewFragment fragment = new YoutubeWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 页面初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init must run here rather than earlier: it reads the host activity's intent and uses the
        // views that onCreateView has already bound.
        super.onActivityCreated(savedInstanceState);
        init();

        mativity = getActivity();
    }


    private void init() {

        //得到intent传递过来的消息
        String baseUrl = getActivity().getIntent().getStringExtra("baseUrl");
        // For content shared as "text/plain", the first link that MyStringUtil.pullLinks finds in
        // the shared text becomes the start URL, taking the place of any "baseUrl" extra. The
        // shared title is read but not used.
        String sharedText = getActivity().getIntent().getStringExtra(Intent.EXTRA_TEXT);
        String sharedTitle = getActivity().getIntent().getStringExtra(Intent.EXTRA_TITLE);
        String type = getActivity().getIntent().getType();
        if ("text/plain".equals(type)) {
            ArrayList<String> list = MyStringUtil.pullLinks(sharedText);
            if (list != null && list.size() > 0) {
                baseUrl = list.get(0);
            }
        }
        Bundle arguments = getArguments();
        // getInt returns 0 when the key is absent.
        if (arguments != null) {
            url_type = arguments.getInt("url_type");
        }

        // Only http or https URLs, as checked by URLUtil.isNetworkUrl, may replace the static
        // start page. Anything else leaves the previous mBaseurl in place.
        if (baseUrl != null && baseUrl.length() > 0 && URLUtil.isNetworkUrl(baseUrl)) {
            mBaseurl = baseUrl;
        }

        // The button stays hidden until a title arrives and setDownUI classifies the page.
        iv_download.setVisibility(View.GONE);
        //WebSettings 具体方法看这个类 有很多设置方法。
        WebSettings webSettings = webview.getSettings();
        //如果访问的页面中有Javascript，则Webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //将图片调整到适合WebView的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //启用缓存
        webSettings.setAppCacheEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);


        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        // 缓存模式：不使用缓存
        webSettings.setCacheMode(2);
        // 开启数据库参数
        webSettings.setDatabaseEnabled(true);

        // myView remembers the fullscreen view so that onHideCustomView knows whether there is
        // anything to undo.
        webview.setWebChromeClient(new WebChromeClient() {
            private View myView = null;

            @Override
            public void onProgressChanged(WebView view, int i) {
                // The bar is hidden at 100 and shown below it. setUI runs on every tick so that
                // the back and forward icons follow the history as it changes during a load.
                if (seek_bar != null) {
                    if (i == 100) {
                        seek_bar.setVisibility(View.GONE);
                    } else {
                        seek_bar.setVisibility(View.VISIBLE);
                    }
                    seek_bar.setProgress(i);
                    setUI();
                }
                super.onProgressChanged(view, i);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Callbacks can arrive after the fragment has been detached. This guard, and the
                // mativity and ly_progress checks after it, keep the method from touching views
                // that are gone.
                if (!YoutubeWebViewFragment.this.isAdded()) {
                    return;
                }
                if (mativity == null || mativity.isFinishing() || ly_progress == null) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                // Example: "Song Name - YouTube" becomes "Song Name " with its trailing space
                // kept, and a title that is exactly "- YouTube" becomes empty, which keeps the
                // button hidden.
                if (title.contains("- YouTube")) {

                    title = title.replace("- YouTube", "");
                }
                mtitle = title;
                FragmentActivity activity = getActivity();
                if (activity instanceof YoutubeWebViewActivity) {
                    YoutubeWebViewActivity mactivity = (YoutubeWebViewActivity) activity;
                    if (mBaseurl.contains("youtube")) {
                        mactivity.tv_title.setText(mtitle);

                    }
                }
                if (!YoutubeWebViewFragment.this.isAdded()) {
                    return;
                }
                Log.d("onReceivedTitle", mtitle);
                String url = view.getUrl();
                // Titles containing "Webpage not available" skip classification, so the button and
                // the popups are not offered for such pages.
                if (!title.contains("Webpage not available")) {
                    getPageUrl(url, false);
                }
                super.onReceivedTitle(view, title);
            }

            // The WebView is taken out of its parent before the video view goes into
            // fl_full_video. The screen then switches to landscape and the bottom bar and header
            // are hidden.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                super.onShowCustomView(view, callback);
                ((ViewGroup) (webview.getParent())).removeView(webview);

                fl_full_video.addView(view);
                fl_full_video.setVisibility(View.VISIBLE);
                myView = view;
                setFullScreen();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Without the myView check, a hide that follows no show would add webview to
                // fl_webview a second time. A view that already has a parent throws
                // IllegalStateException when it is added again.
                if (myView != null) {
                    fl_full_video.removeAllViews();
                    fl_webview.addView(webview);
                    fl_full_video.setVisibility(View.GONE);
                    myView = null;
                    quitFullScreen();
                }
            }
        });
        webview.setWebViewClient(new MyWebViewClient());
        // isError is cleared before every load, so only errors from this load can show the retry
        // button.
        isError = false;
        webview.loadUrl(mBaseurl);
        urlList.add(0, mBaseurl);


        // 点击返回按钮时网页回退而不是直接退出程序
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key is consumed, and only while the WebView has
                // history. Returning false otherwise lets the activity handle back, which normally
                // leaves the screen.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webview.canGoBack()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webview.goBack(); // goBack()表示返回WebView的上一页面
                            }
                        });
                        return true;
                    }

                    return false;
                }
                return false;
            }
        });
        iv_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true forces the single-video info dialog to open again, even when
                // downloadUrl equals lastUrl.
                getPageUrl(downloadUrl, true);
            }
        });
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview != null) {
                    // Clearing isError before reloading means a successful reload hides the button
                    // again in onPageFinished.
                    isError = false;
                    webview.reload();
                    btn_retry.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * 获取网页url
     *
     * @param url
     */
    private void getPageUrl(String url, boolean isdownload) {
        // Resetting tryNum here gives every newly classified page, or every tap on the button, the
        // full two retries for a later playlist fetch.
        tryNum = 2;
        setDownUI(url, isdownload);
    }

    /**
     * Default patterns, copied into the fallback PlaylistBean when AdBrandTool has none. The first
     * captures a data-title and then an 11-character data-video-id at most 100 characters later;
     * the second expects the same two attributes in the opposite order.
     */
    private String song_title_ytb = "data-title=\"(.*?)\".{0,100}?data-video-id=\"(.{11})\"";
    private String song_ytb_title = "data-video-id=\"(.{11})\".{0,100}?data-title=\"(.*?)\"";

    private String youtube_mix = "videoId.{0,3}:.{1,3}([a-zA-Z0-9_\\\\-]{11}).{1,1000}?playlistPanelVideoRenderer.{1,100}?simpleText.{3,4}\\\\\\\"(.{1,300})?.{6}longBylineText";
    /**
     * Matches window, any one character, "ytInitialData" in quotes, any one character and " = ",
     * then captures the rest of that line. DownloadWebPage sends that JSON text to the server
     * instead of the whole page.
     */
    private String playlist_init_data = "window.{1}\\\"ytInitialData\\\".{1} = (.*)";


    @OnClick(R.id.browser_back)
    public void setClick_browser_back() {
        if (webview == null) {
            return;
        }
        // The button is hidden before moving so that it does not stay visible for the page being
        // left; the next title classifies the new page.
        if (webview.canGoBack()) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }

            webview.goBack(); // goBack()表示返回WebView的上一页面
        }
    }

    @OnClick(R.id.browser_forward)
    public void setClick_browser_forward() {
        if (webview == null) {
            return;
        }
        if (webview.canGoForward()) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }

            webview.goForward(); // goForward()表示前进到下一个页面
        }
    }

    /**
     * 设置前后按钮状态
     */

    private void setUI() {
        // Swaps the arrow icons between their normal and disabled images according to the current
        // history. It runs on every progress tick.
        if (webview == null) {
            return;
        }
        if (webview.canGoBack()) {
            browserBack.setImageResource(R.mipmap.browser_back_normal);
        } else {
            browserBack.setImageResource(R.mipmap.browser_back_disable);
        }
        if (webview.canGoForward()) {
            browserForward.setImageResource(R.mipmap.browser_forward_normal);
        } else {
            browserForward.setImageResource(R.mipmap.browser_forward_disable);
        }
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        // Forces landscape and hides the bottom controls and, when the host is
        // YoutubeWebViewActivity, its header. quitFullScreen always returns to portrait, whatever
        // the orientation was before.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ly_botton_control_view.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if (activity instanceof YoutubeWebViewActivity) {
            ((YoutubeWebViewActivity) activity).ly_header_all.setVisibility(View.GONE);

        }

    }

    /**
     * 退出全屏
     */

    private void quitFullScreen() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ly_botton_control_view.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if (activity instanceof YoutubeWebViewActivity) {
            ((YoutubeWebViewActivity) activity).ly_header_all.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Set by either onReceivedError overload for three connection error descriptions and read by
     * onPageFinished. It is cleared before each load, reload and retry.
     */
    private boolean isError = false;
    /**
     * Last plain-video URL for which the info dialog was requested. It keeps the dialog from
     * reopening each time the same page reports a title again.
     */
    private String lastUrl = "";

    public class MyWebViewClient extends WebViewClient {

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtils.i("WebViewClient..onLoadResource..");
            if (!YoutubeWebViewFragment.this.isAdded()) {
                return;
            }

            super.onLoadResource(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtils.i("WebViewClient..shouldOverrideUrlLoading..");

            // Returning true cancels the requested load. The back step runs through
            // ThreadUtil.runUIThread, and if there is no history the page simply stays where it
            // is.
            if (url_type == 1) {/**url_type 为 1 时，当前页面不是 afdah.info 则拦截跳转并回退**/
                if ((view.getUrl()).contains("afdah.info")) {
                    return super.shouldOverrideUrlLoading(view, request);

                }
                ThreadUtil.runUIThread(new Runnable() {

                    public void run() {
                        if (view.canGoBack()) {                                                                                                 /** 能后退,拦截后执行跳转等于点击返回键 **/
                            view.goBack();
                        }
                    }
                });
                return true;
            }
            // In every other case, url_type 0 included, the default decision lets the WebView load
            // the URL itself.
            return super.shouldOverrideUrlLoading(view, request); //否则交给系统处理
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.i("WebViewClient..onPageStarted..");

            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.i("WebViewClient..onPageFinished..");

            LogUtils.i("[onPageFinished..url]:" + url);
            if (!YoutubeWebViewFragment.this.isAdded()) {
                return;
            }

            super.onPageFinished(view, url);
            // isError has already been set by the error callbacks of this same load, so the retry
            // button matches the outcome of the page.
            if (isError) {
                btn_retry.setVisibility(View.VISIBLE);
            } else {
                btn_retry.setVisibility(View.GONE);

            }


        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // This API 23 overload reports errors for every resource of a page, not only the main
            // document. A matching error on a subresource therefore also shows the retry button.
            String toString = error.getDescription().toString();
            if (toString.contains("net::ERR_CONNECTION_ABORTED") || toString.contains("net::ERR_ADDRESS_UNREACHABLE")
                    || toString.contains("net::ERR_INTERNET_DISCONNECTED")) {
                isError = true;//网络连接类错误，页面加载完后显示重试按钮
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

            // Callback used on older API levels. It matches the same three description substrings
            // as the newer overload.
            String toString = description.toString();
            if (toString.contains("net::ERR_CONNECTION_ABORTED") || toString.contains("net::ERR_ADDRESS_UNREACHABLE")
                    || toString.contains("net::ERR_INTERNET_DISCONNECTED")) {
                isError = true;//网络连接类错误，页面加载完后显示重试按钮
            }
        }

    }

    /**
     * Starts with mBaseurl at index 0 during init.
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * Trace: jumpNum 0 posts a message after 150 ms, the message raises it to 1, and the handler
     * bounces and calls back here. The fifth message leaves jumpNum at 5, so the next call resets
     * it and, while isShowAnimation holds, posts one message after 6000 ms and clears the flag.
     * That message bounces once and starts five more bounces. When the count reaches 5 again the
     * flag is false, so the chain ends.
     */
    private void startAnimation() {
        if (jumpNum >= 5) {
            jumpNum = 0;
            //跳完 5 次后，6 秒后再跳一轮，之后不再重复
            if (isShowAnimation) {
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        isShowAnimation = false;
                    }
                }, 6000);
            }
        } else {
            /**每 150ms 跳动一次**/

            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    jumpNum++;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }, 150);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view comes from BaseFragment. ButterKnife binds the annotated fields and the
        // @OnClick handlers to it, and unbinder is kept so that onDestroyView can release them.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * URL of the last page classified by setDownUI. The video id, the playlist id, the Jsoup fetch
     * and the server request all read it.
     */
    private String downloadUrl = "";
    /**
     * False until setWebviewonResume runs. While it is false, showInfoDialog and
     * showPlayListDialog return without showing anything.
     */
    private boolean isResume = false;

    @Override
    public void onDestroyView() {
        // Before super, whose unbind clears webview.
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Action in progress: 1 download song, 2 download list, 3 play list, 4 save list, 5 add next.
     * DownloadWebPage's callbacks branch on 2, 3 and 4, and its statistics report these as 2, 1
     * and 3.
     */
    private int clickType = 0;
    /**
     * Retries left for DownloadWebPage. Each failure with a non-zero count decrements it and runs
     * the whole fetch again, so 2 allows three attempts in total.
     */
    private int tryNum = 2;

    private void setDownUI(String url, boolean isdownload) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Patterns come from AdBrandTool when it provides them. If that object is null or its
        // list_id_reg is empty, a complete fallback is built from this class's defaults, replacing
        // every pattern and not just the missing one.
        playlist_reg = AdBrandTool.getInstance().playlist_reg;
        if (playlist_reg == null || (TextUtils.isEmpty(playlist_reg.list_id_reg))) {
            PlaylistBean mplaylist_reg = new PlaylistBean();
            mplaylist_reg.list_id_reg = list_id_reg;
            mplaylist_reg.trending_reg = trending_reg;
            mplaylist_reg.song_title_ytb = song_title_ytb;
            mplaylist_reg.song_ytb_title = song_ytb_title;
            mplaylist_reg.youtube_mix = youtube_mix;
            mplaylist_reg.playlist_init_data = playlist_init_data;
            playlist_reg = mplaylist_reg;
        }
        if (iv_download != null) {
            // When DataSource.isDowbload() is false, the button stays hidden on every page and no
            // popup opens.
            if (DataSource.isDowbload()) {
                downloadUrl = url;
                if (url.contains(basePlaylistUrl)) {
                    //是播放列表
                    if (mtitle.equals("- YouTube") || mtitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                        return;
                    }
                    iv_download.setVisibility(View.VISIBLE);
                    showPlayListDialog(0);
                } else if (url.contains(baseSongUrl) && url.contains(baseSongAndPlaylistUrl)) {
                    if (mtitle.equals("- YouTube") || mtitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                        return;
                    }
                    iv_download.setVisibility(View.VISIBLE);
                    showPlayListDialog(1);
                } else if (url.contains(baseSongAndPlaylistTrendUrl)) {
                    if (mtitle.equals("- YouTube") || mtitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                        return;
                    }
                    iv_download.setVisibility(View.VISIBLE);
                    showPlayListDialog(2);
                } else if (url.contains(baseSongUrl)) {
                    if (mtitle.equals("- YouTube") || mtitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                        return;
                    }
                    // Only this plain-video branch starts the bounce through showButton. The list
                    // branches set visibility directly.
                    showButton();
                    iv_download.setVisibility(View.VISIBLE);
                    // lastUrl is updated before showInfoDialog checks isResume. If the fragment is
                    // not resumed, the URL still counts as shown, and only a tap on the button
                    // will bring the dialog up for it.
                    if (!lastUrl.equals(url) || isdownload) {
                        lastUrl = url;
                        showInfoDialog();
                    }
                } else {
                    iv_download.setVisibility(View.GONE);
                }
            } else {
                iv_download.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Values sent with PointEvent.youtube_page_op. if_down starts at 2 and goDownload changes it
     * to 1.
     */
    private int if_down = 2;
    private int down_music_num = 0;
    private int down_video_num = 0;

    /**
     * 显示下载按钮
     */
    private void showButton() {
        // Acts only on the change from hidden to visible: it logs the page event, and the bounce
        // starts if the one allowed extra round has not been used yet.
        if (iv_download.getVisibility() != View.VISIBLE) {
            iv_download.setVisibility(View.VISIBLE);
            if (iv_download != null) {
                PointEvent.youtube_page_op(if_down, down_music_num, down_video_num, 1, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
            }
            if (isShowAnimation)
                startAnimation();
        }
    }

    /**
     * 显示对话框
     */
    private void showInfoDialog() {

        // Checked first, so nothing is logged or shown while the page is not in the foreground.
        if (!isResume) {
            return;
        }
        // Statistics failures are swallowed so that the dialog still opens.
        try {
            PointEvent.search_webvideopop_sh(1, getYoutubeid(), "0");
        } catch (Exception e) {
        }
        // Each choice reports its own code through sendPoint: 1 download, 2 play, 3 add next, 4
        // close. It then runs the matching action on the current downloadUrl.
        SearchYoutubeDialog searchYoutubeDialog = new SearchYoutubeDialog(getActivity(), mtitle, new SearchYoutubeDialog.OnCallBack() {
            @Override
            public void onDownload() {
                goDownload();
                sendPoint(1);
            }

            @Override
            public void onPlay() {

                sendPoint(2);
                playMusic();

            }

            @Override
            public void onAddNext() {
                sendPoint(3);
                addNextPlay();
            }

            @Override
            public void onClose() {
                sendPoint(4);

            }
        });

        searchYoutubeDialog.show();
    }


    /**
     * 显示播放菜单弹窗
     */


    private void showPlayListDialog(int pagetype) {

        if (!isResume) {
            return;
        }
        try {
            // Reports type 3 for playlist pages and type 2 for the other list pages, together with
            // the first playlist id found in downloadUrl, or "0" when there is none.
            ArrayList<String> playListIdString = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
            if (pagetype == 0) {
                PointEvent.search_webvideopop_sh(3, "0", (playListIdString != null && playListIdString.size() > 0) ? playListIdString.get(0) : "0");
            } else {
                PointEvent.search_webvideopop_sh(2, getYoutubeid(), (playListIdString != null && playListIdString.size() > 0) ? playListIdString.get(0) : "0");
            }
        } catch (Exception e) {
        }
        // Keeps repeated title reports for the same page from stacking several popups.
        if (searchYoutubeDialog2 != null && searchYoutubeDialog2.isShowing()) {
            return;
        }

        // Each choice is reported through sendPoint2 with its own action code: this song 1, add
        // next 3, close 4, download list 5, play list 6, save list 7. The whole-list actions go
        // through DownloadWebPage; the single-song ones use the video id taken from downloadUrl.
        searchYoutubeDialog2 = new SearchYoutubeDialog2(getActivity(), mtitle, pagetype, new SearchYoutubeDialog2.OnCallBack() {
            @Override
            public void onDownloadThisSong() {
                ArrayList<String> list = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2(pagetype == 0 ? 3 : 2, 1, (list != null && list.size() > 0) ? list.get(0) : "0");

                DownloadOneSong(pagetype);

            }

            @Override
            public void onDownloadThisList() {

                ArrayList<String> list = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2(pagetype == 0 ? 3 : 2, 5, (list != null && list.size() > 0) ? list.get(0) : "0");

                DownloadPlayList(pagetype);
            }

            @Override
            public void onPlayThisList() {
                ArrayList<String> list = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2(pagetype == 0 ? 3 : 2, 6, (list != null && list.size() > 0) ? list.get(0) : "0");
                PlayingPlayLisst(pagetype);
            }

            @Override
            public void onSavePlayList() {
                ArrayList<String> list = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2(pagetype == 0 ? 3 : 2, 7, (list != null && list.size() > 0) ? list.get(0) : "0");
                SavePlayList(pagetype);
            }

            @Override
            public void onAddNext() {
                ArrayList<String> list = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2(pagetype == 0 ? 3 : 2, 3, (list != null && list.size() > 0) ? list.get(0) : "0");

                AddNextOneSong(pagetype);
            }

            @Override
            public void onClose() {
                ArrayList<String> list = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2(pagetype == 0 ? 3 : 2, 4, (list != null && list.size() > 0) ? list.get(0) : "0");
            }
        });
        searchYoutubeDialog2.show();


    }

    /**
     * 下一首播放
     *
     * @param agetype
     */
    private void AddNextOneSong(int agetype) {
        // Add-next needs no page fetch: it works on the single id that getYoutubeid takes from
        // downloadUrl.
        clickType = 5;
        addNextPlay();

    }

    /**
     * 添加为此列表
     *
     * @param agetype
     */
    private void SavePlayList(int agetype) {
        // Sets clickType before the fetch, because the asynchronous success callback reads it to
        // choose the save dialog.
        clickType = 4;
        DownloadWebPage(agetype);
    }

    /**
     * 播放此列表
     *
     * @param agetype
     */
    private void PlayingPlayLisst(int agetype) {
        clickType = 3;
        DownloadWebPage(agetype);
    }

    /**
     * 下载此列表
     *
     * @param agetype
     */
    private void DownloadPlayList(int agetype) {
        clickType = 2;
        DownloadWebPage(agetype);
    }

    /**
     * 下载此歌曲
     *
     * @param agetype
     */
    private void DownloadOneSong(int agetype) {
        clickType = 1;
        goDownload();

    }

    /**
     * 点击后获取整个youtobe网页
     */
    private void DownloadWebPage(int pagetype) {
        // The overlay appears at once. The network work then runs on a sub-thread, since Jsoup's
        // get() blocks until the page has been read.
        if (ly_progress != null) {
            ly_progress.setVisibility(View.VISIBLE);
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {

                try {
                // The request uses a desktop Firefox user agent, no body size limit (maxBodySize
                // 0) and a 600000 ms timeout, which is ten minutes.
                String html = Jsoup.connect(downloadUrl).header("Accept-Encoding", "gzip, deflate")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                        .maxBodySize(0).timeout(600000).get().outerHtml();
                // If the initial-data line is not found, the whole HTML is sent, so the server
                // always receives something to parse.
                String text = matchLastGroup(playlist_reg.playlist_init_data, html);

                if (TextUtils.isEmpty(text)) {
                    text = html;
                }
                AppNetApi.yt_playlist(text, downloadUrl, new ApiListener() {
                    @Override
                    public void onSuccess(int what, String msg) {
                        // Success is logged with the same mapping used for failures: clickType 3
                        // becomes 1, 2 becomes 2, 4 becomes 3, and anything else becomes 0.
                        PointEvent.youtube_list_decrypt("success",
                                (clickType == 3 ? 1 :
                                        (clickType == 2 ? 2
                                                : (clickType == 4 ? 3 : 0))), downloadUrl);
                        PlaylistDataBean playlistBean = GsonUtils.jsonToBean(msg, PlaylistDataBean.class);
                        // A reply that does not parse, or that has no songs, is treated as final.
                        // It shows the error toast on the UI thread and does not retry.
                        if (playlistBean == null || playlistBean.data == null || playlistBean.data.song_list == null || playlistBean.data.song_list.size() < 1) {
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ly_progress != null) {
                                        ly_progress.setVisibility(View.GONE);
                                    }
                                    PointEvent.youngtunes_search_webvideopop_error();
                                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string118"));
                                }
                            });
                            return;
                        }
                        // Restores the retry budget after a successful reply.
                        tryNum = 2;
                        if (ly_progress == null) {
                            return;
                        }
                        if (clickType == 4) {
                            ly_progress.setVisibility(View.GONE);
                            showSaveFavoriteDialog(playlistBean);
                        }
                        if (clickType == 3) {
                            ly_progress.setVisibility(View.GONE);
                            playPlayListMusic(playlistBean);
                        }
                        if (clickType == 2) {
                            ly_progress.setVisibility(View.GONE);
                            showOperatDialog(playlistBean);
                        }
                        System.out.println();
                    }

                    @Override
                    public void onFailed(int what, String msg) {

                        // Server failure. Only when no retries remain are the error toast and
                        // statistics produced; otherwise the count drops by one and
                        // DownloadWebPage runs again from the start, overlay included.
                        if (tryNum == 0) {

                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ly_progress != null) {
                                        ly_progress.setVisibility(View.GONE);
                                    }
                                    PointEvent.youngtunes_search_webvideopop_error();
                                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string118"));
                                }
                            });
                            int error_what = 0;
                            if (clickType == 3) {
                                error_what = 1;
                            }
                            if (clickType == 2) {
                                error_what = 2;
                            }
                            if (clickType == 4) {
                                error_what = 3;
                            }
                            PointEvent.youtube_list_decrypt(msg, error_what, downloadUrl);
                        } else {
                            tryNum--;
                            DownloadWebPage(pagetype);
                            System.out.println();
                        }
                    }

                });
                } catch (Exception e) {
                    // Network or parse failures from Jsoup follow the same budget as server
                    // failures. For example, with tryNum 2, three failed attempts in a row end
                    // with the toast.
                    if (tryNum == 0) {
                        int error_what = 0;
                        if (clickType == 3) {
                            error_what = 1;
                        }
                        if (clickType == 2) {
                            error_what = 2;
                        }
                        if (clickType == 4) {
                            error_what = 3;
                        }
                        PointEvent.youtube_list_decrypt(e.getMessage(), error_what, downloadUrl);
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ly_progress != null) {
                                    ly_progress.setVisibility(View.GONE);
                                }
                                PointEvent.youngtunes_search_webvideopop_error();
                                ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string118"));
                            }
                        });


                    } else {
                        tryNum--;
                        DownloadWebPage(pagetype);

                    }

                }
            }
        });
    }

    /**
     * Captures 10 to 50 id characters after "list=" following "youtube.com/". The rest of the URL
     * must not contain "start_radio", so "…/playlist?list=PL0123456789ab" yields "PL0123456789ab",
     * but a list URL followed by "&start_radio=1" yields no match and "0" is reported.
     */
    private String list_id_reg = "youtube\\.com/.*?[&\\?]list=([a-zA-Z0-9_-]{10,50})((?!start_radio).)*$";
    /**
     * Captures an 11-character video id after href="/watch and then a title attribute at most 200
     * characters later. It only fills the fallback PlaylistBean.
     */
    private String trending_reg = "href=\"/watch.{1}v=(.{11})\".{1,200}?title=\"(.*?)\"";

    /**
     * @Dec 正则匹配，返回最后一次匹配的第一个分组
     **/
    private String matchLastGroup(String reg, String text) {
        // Every match overwrites the result, so group 1 of the last match is returned. If the
        // pattern never matches, the result is the empty string, which DownloadWebPage checks for.
        String result = "";
        Pattern r = Pattern.compile(reg);
        Matcher m = r.matcher(text);

        while (m.find()) {
            result = m.toMatchResult().group(1);
            System.out.println();
        }
        return result;

    }

    /**
     * @Dec 使用正则表达式，获取对应播放列表id集合
     **/
    private ArrayList<String> getPlayListIdString(String reg, String text) {
        // Collects group 1 of every match, in order. The returned list is always new and non-null,
        // and it is empty when nothing matches.
        Pattern r = Pattern.compile(reg);
        Matcher m = r.matcher(text);
        ArrayList<String> strs = new ArrayList<>();

        while (m.find()) {
            strs.add(m.toMatchResult().group(1));
        }
        return strs;

    }

    /**
     * @Dec 用户统计弹窗出现点击
     **/

    private void sendPoint(int what) {
        // Single-video popup statistics: type 1, the video id and "0" for the list. A failure here
        // does not stop the action the user chose.
        try {
            PointEvent.search_webvideopop_cl(1, getYoutubeid(), "0", what);

        } catch (Exception e) {

        }
    }

    /**
     * @Dec 用户统计弹窗出现点击
     **/

    private void sendPoint2(int statype, int what, String pllistId) {
        // List popup statistics: statype is 3 for playlist pages and 2 otherwise, and pllistId is
        // the first id that list_id_reg found in the URL.
        try {
            PointEvent.search_webvideopop_cl(statype, getYoutubeid(), pllistId, what);

        } catch (Exception e) {

        }
    }

    /**
     * 添加为下一条播放
     */

    private void addNextPlay() {
        if (downloadUrl == null || downloadUrl.length() <= downloadUrl.indexOf("=") + 1) {
            return;
        }
        String youtube_id = getYoutubeid();
        SongList song = new SongList(mtitle, "", "", "", youtube_id);
        PlayList playList = DataSource.playList;
        // With no current queue, a one-song playlist is built and opened through
        // UIHelper.gotoDetail.
        if (playList == null || playList.songs == null || playList.songs.size() <= 0) {
            String youtubeId = youtube_id;
            String videoTitle = song.getSong_name();
            SongList tempSong = new SongList(videoTitle, videoTitle, "", videoTitle, youtubeId);
            PlayList temp = new PlayList(tempSong);
            temp.prepare();
            ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.added_as_next));
            UIHelper.gotoDetail(getActivity(), temp, -2, 0, 1, null);
            return;
        }
        // The new song goes right after the one playing. An index equal to the list size is
        // allowed, so with playingIndex 4 in a five-song list the song is appended at position 5.
        int index = playList.playingIndex + 1;
        if (DataSource.playList.songs != null && index >= 0 && index <= DataSource.playList.songs.size()) {
            DataSource.playList.addSong(song, index);
            newPlayerAddAsNext(song);
            ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.added_as_next));
        } else {
            ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.added_failed));
        }
    }


    /**
     * 使用了新版播放器的添加为下一首到播放队列中的
     * 功能。即加入后自动播放到当前项后一个位置
     */
    private void newPlayerAddAsNext(SongList nextSong) {
        // Acts only when the video id is not empty and the background player service is running.
        // The queue is saved under "play_queue_youtube" before the player is opened; playMusic and
        // playPlayListMusic use the same key.
        if (nextSong != null && !TextUtils.isEmpty(nextSong.getYoutube_id()) && ServiceUtils.isServiceRunning(getActivity(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
            PlayQueue queue = SyncBeans.initPlayList(new PlayList(nextSong));
            DataHolder.getInstance().save("play_queue_youtube", queue);
            UIHelper.openNormalBackgroundPlayer(getActivity(), queue);
        }
    }


    /**
     * @Dec 播放歌曲
     **/
    private void playMusic() {


        if (downloadUrl == null || downloadUrl.length() <= downloadUrl.indexOf("=") + 1) {
            return;
        }
        String youtube_id;
        // Same extraction as getYoutubeid: the text between the first "=" and the first "&" after
        // it, otherwise everything after "=".
        if (downloadUrl.contains("&") && downloadUrl.indexOf("&") > downloadUrl.indexOf("=") + 1) {
            youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.indexOf("&"));
        } else {
            youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.length());
        }
        SongList stype = new SongList(mtitle + "", "", "", "", youtube_id);
        PlayList playList = new PlayList(stype);
        playList.name = stype.song_name;
        playList.prepare();
        // playBackChoose defaults to -1. The "DOWNLOAD_MODE" preference or the
        // "PRIORITY_SWITCH_STATUS" switch turns on isInstantSearch.
        int playBackChoose = (int) SPUtil.getData(UiUtils.getContext(), "PLAY_BACK_CHOOSE", -1);
        boolean mIsDownloadModel = SharedPreferencesUtil.getBoolean(UiUtils.getContext(), "DOWNLOAD_MODE", false);
        boolean isInstantSearch = mIsDownloadModel || (Boolean) SPUtil.getData(UiUtils.getContext(), "PRIORITY_SWITCH_STATUS", false);

        // When playBackChoose is not 0, the song is queued only if isInstantSearch is on and the
        // background player is running; otherwise the detail screen opens. When it is 0, only the
        // player service's state decides.
        if (playBackChoose != 0) {
            if (!isInstantSearch) {
                UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
            } else {
                // The song is first inserted after the current index of DataSource.playList, and
                // then a separate queue holding only this song is saved and opened as next.
                if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                    if (DataSource.playList != null) {
                        DataSource.playList.addSong(stype, DataSource.playList.playingIndex + 1);
                    }
                    PlayQueue queue = SyncBeans.initPlayList(playList);
                    DataHolder.getInstance().save("play_queue_youtube", queue);
                    UIHelper.openNormalBlackAsNext(getContext(), queue, 1,
                            104);
                } else {
                    UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                }
            }
        } else {
            if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                PlayQueue queue = SyncBeans.initPlayList(playList);

                if (DataSource.playList != null) {
                    DataSource.playList.addSong(stype, DataSource.playList.playingIndex + 1);
                }
                DataHolder.getInstance().save("play_queue_youtube", queue);
                UIHelper.openNormalBlackAsNext(getContext(), queue, 1,
                        104);
            } else {
                UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
            }

        }

    }

    /**
     * @Dec 播放列表的
     **/
    private void playPlayListMusic(PlaylistDataBean bean) {


        // Turns every returned item into a SongList using its title and id, then follows the same
        // playback decision as playMusic.
        if (bean.data.song_list == null || bean.data.song_list.size() <= 0) {
            return;
        }
        PlayList playList = new PlayList();
        ArrayList<SongList> songLists = new ArrayList<>();
        for (PlaylistDataBean.PlaylistDataBean2 playlist : bean.data.song_list) {
            SongList stype = new SongList(playlist.ytitle, "", "", "", playlist.yid);
            playList.addSong(stype);

        }
        playList.prepare();
        int playBackChoose = (int) SPUtil.getData(UiUtils.getContext(), "PLAY_BACK_CHOOSE", -1);
        boolean mIsDownloadModel = SharedPreferencesUtil.getBoolean(UiUtils.getContext(), "DOWNLOAD_MODE", false);
        boolean isInstantSearch = mIsDownloadModel || (Boolean) SPUtil.getData(UiUtils.getContext(), "PRIORITY_SWITCH_STATUS", false);

        if (playBackChoose != 0) {
            if (!isInstantSearch) {
                UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
            } else {
                if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                    if (DataSource.playList != null) {
                        // The addSong overload used here takes the whole list, so all fetched
                        // songs go in starting right after the playing index.
                        DataSource.playList.addSong(playList.songs, DataSource.playList.playingIndex + 1);
                    }
                    PlayQueue queue = SyncBeans.initPlayList(playList);
                    DataHolder.getInstance().save("play_queue_youtube", queue);
                    UIHelper.openNormalBlackAsNext(getContext(), queue, 1,
                            104);
                } else {
                    UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                }
            }
        } else {
            if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                PlayQueue queue = SyncBeans.initPlayList(playList);

                if (DataSource.playList != null) {
                    DataSource.playList.addSong(playList.songs, DataSource.playList.playingIndex + 1);
                }
                DataHolder.getInstance().save("play_queue_youtube", queue);
                UIHelper.openNormalBlackAsNext(getContext(), queue, 1,
                        104);
            } else {
                UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
            }

        }

    }

    /**
     * @Dec 单曲下载
     **/
    private void showOperatDialog(String youtubeId) {

        // Single-song download: the current title and the given id are wrapped in a one-element
        // list for the shared download dialog.
        SongList songList = new SongList(mtitle, "", "", "", youtubeId);
        List<SongList> songLists = new ArrayList<>();
        songLists.add(songList);
        DialogUtil.showAddtoDownload(getActivity(), songLists, 8);

    }

    /**
     * @Dec 列表下载
     **/
    private void showOperatDialog(PlaylistDataBean bean) {
        // Playlist download: every song in the server reply becomes one entry of the download
        // dialog.
        List<SongList> songLists = new ArrayList<>();
        for (PlaylistDataBean.PlaylistDataBean2 playlist : bean.data.song_list) {
            songLists.add(new SongList(playlist.ytitle, "", "", "", playlist.yid));
        }
        DialogUtil.showAddtoDownload(getActivity(), songLists, 8);
    }

    /**
     * @Dec 收藏列表
     **/
    private void showSaveFavoriteDialog(PlaylistDataBean bean) {
        List<SongList> songLists = new ArrayList<>();
        for (PlaylistDataBean.PlaylistDataBean2 playlist : bean.data.song_list) {
            SongList songList = new SongList(playlist.ytitle, "", "", "", playlist.yid);
            songLists.add(songList);
        }
        // The overlay was already hidden before this dialog opened. Every callback except
        // creatSucceass hides it again, and creatFailed also shows the error toast.
        ShareUtils.showAddDialog(getActivity(), songLists, new ShareUtils.OnCreatePlaylistCallback() {
            @Override
            public void creatSucceass() {

            }

            @Override
            public void creatFailed() {
                ly_progress.setVisibility(View.GONE);
                ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string118"));
            }

            @Override
            public void saveSuccess() {
                ly_progress.setVisibility(View.GONE);

            }

            @Override
            public void saveFailed() {
                ly_progress.setVisibility(View.GONE);

            }
        });
    }


    /**
     * @Dec 用户点击下载
     **/
    private void goDownload() {
        // if_down becomes 1 before the page event is sent. That event is sent even when the URL
        // has no id after "=" and no dialog opens.
        if_down = 1;
        if (downloadUrl != null && downloadUrl.length() > downloadUrl.indexOf("=") + 1) {
            String youtubeid = getYoutubeid();
            showOperatDialog(youtubeid);

            PointEvent.search_result_cl_youtube("7", youtubeid, "");

        }
        if (iv_download != null) {
            PointEvent.youtube_page_op(if_down, down_music_num, down_video_num, 2, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
        }


    }

    /**
     * @Dec 获取youtobe的id
     **/
    private String getYoutubeid() {
        String youtube_id;
        if (downloadUrl.contains("&") && downloadUrl.indexOf("&") > downloadUrl.indexOf("=") + 1) {
            youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.indexOf("&"));
        } else {
            youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.length());
        }
        return youtube_id;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued bounce messages so that the handler does not animate a destroyed view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        // Sends a broadcast with this action on every pause while the fragment is attached.
        super.onPause();
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction("com.music.vozee.youtobe.CHONGQI");
            getActivity().sendBroadcast(intent);
        }

    }


    public void setWebviewonPause() {
        // Cleared before the null check, so popups are suppressed even when the WebView is gone.
        // The WebView is paused, and the broadcast sent, only once the page has fully loaded.
        isResume = false;
        if (webview == null) {
            return;
        }
        if ((seek_bar != null && seek_bar.getProgress() == 100)) {
            webview.onPause();
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.setAction("com.music.vozee.youtobe.CHONGQI");
                getActivity().sendBroadcast(intent);
            }

        }

    }

    public void setWebviewonResume() {

        // Set before the null check, for the same reason as in setWebviewonPause. The WebView is
        // resumed only when progress stands at 100.
        isResume = true;
        if (webview == null) {
            return;
        }
        if ((seek_bar != null && seek_bar.getProgress() == 100)) {
            webview.onResume();
        }
    }

    public void showGuide(boolean isShow) {
        if (getActivity() == null) {
            return;
        }
        // The help button passes true and always shows the guide. Otherwise the guide appears only
        // while the "YOUTOBE_GUIDE_FIRST" preference is false, which is also its default.
        if (isShow) {
            showGuideUI();
        } else {
            //没展示过才展示出来
            if (!(Boolean) SPUtil.getData(App.getContext(), "YOUTOBE_GUIDE_FIRST", false)) {
                showGuideUI();
            }
        }
    }

    private void showGuideUI() {
        // Opens the guide activity and uses a fade-in transition while the current screen holds in
        // place.
        Intent intent2 = new Intent(getActivity(), GuideYotobeActivity.class);
        startActivity(intent2);
        getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @OnClick(R.id.browser_refresh)
    public void setClick_browser_refresh() {
        if (webview != null) {
            // Clears isError so that the reload decides by itself whether the retry button shows.
            isError = false;
            webview.reload();
        }
    }

    @OnClick(R.id.browser_home)
    public void setClick_browser_home() {
        if (webview != null) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }
            // Goes back to mBaseurl, which may be the URL from the launching intent rather than
            // the trending feed.
            webview.loadUrl(mBaseurl);
        }
    }

    @OnClick(R.id.browser_help)
    public void setClick_browser_help() {
        showGuide(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youtube_webview;
    }


}
