/*
 * Hosts a WebView that loads a mobile YouTube search for the text in the host activity's search
 * box, and turns the pages the user visits into play, queue, download and save actions. Each
 * received page title runs getPageUrl and then setDownUI. That step classifies the URL as a
 * playlist, a video in a list, the trending feed or a single video, shows the download button and
 * opens SearchYoutubeDialog or SearchYoutubeDialog2. A dialog choice sets clickType and either
 * acts on the video id taken from downloadUrl, or fetches the page with Jsoup and hands its
 * ytInitialData text to AppNetApi.yt_playlist; the returned songs are then played, saved or
 * offered for download. The fields mtitle, downloadUrl, lastUrl, clickType and tryNum carry state
 * between the title callback, the dialogs and the background fetch. The fragment has to be made
 * with newInstance, and the bound views are usable only from onCreateView until onDestroyView.
 */
package com.music.vozee.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
import com.music.vozee.mvc.activity.GuideSearchYotobeActivity;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.ui.activity.YoutubeWebViewActivity;
import com.music.vozee.ui.dialogs.SearchYoutubeDialog;
import com.music.vozee.ui.dialogs.SearchYoutubeDialog2;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.LanguageStringUtils;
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
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SearchYoutubeWebViewFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_youtube_webview;
    }

    @BindView(R.id.seek_bar)
    ProgressBar seek_bar;

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.browser_back)
    ImageView browserBack;
    @BindView(R.id.browser_forward)
    ImageView browserForward;
    @BindView(R.id.browser_home)
    ImageView browserHome;
    @BindView(R.id.browser_help)
    ImageView browserHelp;
    @BindView(R.id.browser_refresh)
    ImageView browserRefresh;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.ly_progress)
    LinearLayout ly_progress;

    /**
     * Optional search URL prefix taken from MainActivity.type_video in init; when set, it replaces
     * baseurl as the prefix put in front of the encoded search text.
     */
    private String baseUrl_1;
    /**
     * Default prefix for the search page; the search text is appended after Uri.encode, so "lo fi"
     * is appended as "lo%20fi".
     */
    private String baseurl = "https://m.youtube.com/results?search_query=";
    /**
     * These prefixes are also matched with contains in setDownUI to classify the visited page:
     * basePlaylistUrl first, then baseSongUrl together with baseSongAndPlaylistUrl, then the
     * trending prefix, then baseSongUrl alone.
     */
    private String baseSongUrl = "https://m.youtube.com/watch?v=";
    private String basePlaylistUrl = "https://m.youtube.com/playlist?list=";
    private String baseSongAndPlaylistUrl = "&list=";
    private String baseSongAndPlaylistTrendUrl = "https://m.youtube.com/feed/trending?bp=";
    /**
     * Start page built once in init; it stays null when the search box was empty, and then neither
     * the first load nor the home button does anything.
     */
    private String url;
    private String currentUrl;

    private String searchKeyStr;
    private int search_type;
    /**
     * Analytics source value, replaced in onActivityCreated by the stored "sourse" value unless
     * that value is empty.
     */
    private String source = "-1";
    /**
     * Pattern set used for playlist ids and for trimming fetched pages; setDownUI fills it from
     * AdBrandTool or, when that has no list_id_reg, from this class's own pattern fields.
     */
    private PlaylistBean playlist_reg;

    /**
     * Stores the word type under ARG_WORD_TYPE; onActivityCreated reads it through getArguments
     * with no null check, so the fragment must be created here.
     */
    public static SearchYoutubeWebViewFragment newInstance(int wordtype) {
        SearchYoutubeWebViewFragment fragment = new SearchYoutubeWebViewFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_WORD_TYPE", wordtype);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void setViewText() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // search_type is only passed on to the search-result analytics events.
        search_type = getArguments().getInt("ARG_WORD_TYPE");
        if (getContext() != null) {
            String data = (String) SPUtil.getData(getContext(), "sourse", "-1");
            if (!TextUtils.isEmpty(data)) {
                source = data;
            }
        }
        // init reads et_search from the host activity, so it runs only after the activity has been
        // created.
        init();
    }

    private void init() {
        // The download button starts hidden; only setDownUI shows it, once a title has arrived for
        // a recognised URL.
        iv_download.setVisibility(View.GONE);

        // The search box belongs to the host activity, not to this fragment's layout, so the host
        // must contain et_search.
        mEtSearch = getActivity().findViewById(R.id.et_search);
        if (!TextUtils.isEmpty(MainActivity.type_video)) {
            String type_video = MainActivity.type_video;
            // Only a value with no "%@" separator is used as the prefix; for "A%@B" the split
            // gives two parts and baseurl stays in effect.
            String[] split = type_video.split("%@");

            if (split.length == 1) {
                baseUrl_1 = split[0];
            }
        }

        // The current box text wins; when the box is blank, searchKeyStr keeps any earlier value,
        // and with no value at all no URL is built.
        String s = mEtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            searchKeyStr = s;
        }

        if (!TextUtils.isEmpty(searchKeyStr)) {
            if (!TextUtils.isEmpty(baseUrl_1)) {
                url = baseUrl_1 + Uri.encode(searchKeyStr);
            } else {
                url = baseurl + Uri.encode(searchKeyStr);
            }
        }

        // Settings for browsing the live site inside the view: scripts, DOM storage, cache, zoom
        // and saved form data are on, and pages may open windows from script.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView callbacks can arrive after the fragment is detached; the isAdded guard
                // keeps them from touching views or getActivity().
                if (!SearchYoutubeWebViewFragment.this.isAdded()) {
                    return;
                }
                if (seek_bar != null) {
                    if (newProgress == 100) {
                        seek_bar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        seek_bar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    seek_bar.setProgress(newProgress);//设置进度值
                    // Navigation icons are refreshed on every progress step, because canGoBack and
                    // canGoForward change as a load starts and finishes.
                    setUI();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!SearchYoutubeWebViewFragment.this.isAdded()) {
                    return;
                }
                // A title such as "Song name - YouTube" becomes "Song name " with the trailing
                // space kept; a bare "- YouTube" becomes empty, which setDownUI treats as having
                // no title.
                if (title.contains("- YouTube")) {
                    title = title.replace("- YouTube", "");
                }
                mtitle = title;
                FragmentActivity context = getActivity();
                if (context instanceof YoutubeWebViewActivity) {
                    ((YoutubeWebViewActivity) context).tv_title.setText(mtitle);
                }

                if (!SearchYoutubeWebViewFragment.this.isAdded()) {
                    return;
                }
                Log.d("onReceivedTitle", mtitle);

                String url = view.getUrl();
                // Each new title checks the current URL again with isClick false, so for a single
                // video the dialog opens only when the URL differs from lastUrl.
                getPageUrl(url, false);
                // Reports the v= and list= ids found in the URL.
                setPointEvent(url);
            }
        });

        webview.setWebViewClient(new MyWebViewClient());

        // isError is cleared before each load so that onPageFinished reflects only errors from
        // this load.
        if (!TextUtils.isEmpty(url)) {
            isError = false;
            webview.loadUrl(url);
            urlList.add(0, url);
        }

        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half is handled; the back key is consumed only when the page
                // history allows going back, and returning false otherwise leaves it to the
                // activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //表示按返回键 时的操作
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //后退
                        if (webview.canGoBack()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The button is hidden before leaving the page; the next title
                                    // callback decides whether it shows again.
                                    iv_download.setVisibility(View.GONE);
                                    webview.goBack();
                                }
                            });
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClick true forces the single-video dialog to open again even when downloadUrl
                // equals lastUrl.
                getPageUrl(downloadUrl, true);
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != webview) {
                    // Retry reloads the current page; the button reappears only if the reload hits
                    // one of the tracked network errors again.
                    isError = false;
                    webview.reload();
                    btn_retry.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * URL of the page last classified by setDownUI; every id extraction, playlist fetch and dialog
     * analytics call reads it.
     */
    private String downloadUrl = "";
    /**
     * Constant first argument of the page analytics events.
     */
    private int if_down = 2;

    /**
     * Takes the text after the first "=" up to the first "&", or up to the end when there is no
     * "&" or the first "&" comes before that "=". Example: "...watch?v=abc123&list=PLx" gives
     * "abc123"; with no "=" at all, indexOf returns -1 and the whole URL comes back.
     */
    private String getYoutubeid() {
        String youtube_id = "";
        if (downloadUrl.contains("&")) {
            if (downloadUrl.indexOf("&") > downloadUrl.indexOf("=") + 1) {//有的链接源头中间会多出一个&
                youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.indexOf("&"));
            } else {
                youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.length());
            }
        } else {
            youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.length());
        }
        return youtube_id;
    }

    private void goDownload() {
        if (downloadUrl != null) {
            // indexOf returns -1 when there is no "=", so the check then only needs a non-empty
            // URL; with an "=" it needs at least one character after it.
            if (downloadUrl.length() > downloadUrl.indexOf("=") + 1) {//如果有=（youtube id的标志）
                String youtube_id = getYoutubeid();
                showOperatDialog(youtube_id);
                // The id is both offered for download and reported with event code "7".
                PointEvent.search_result_cl_youtube("7", youtube_id, "");
            }
        }
        if (iv_download != null) {
            // Page analytics are sent even when no download dialog was shown, with the button's
            // visibility sent as 1 for shown and 2 for hidden.
            PointEvent.youtube_page_op(if_down, down_music_num, down_video_num, 2, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
        }
    }


    /**
     * Entry point for each page check, from the title callback (isClick false) and from the
     * download button (isClick true).
     */
    private void getPageUrl(String url, boolean isClick) {
        // Every check resets the retry budget that DownloadWebPage spends to 5.
        tryNum = 5;
        setDownUI(url, isClick);
    }

    /**
     * Classifies newUrl and shows or hides the download button; when downloads are enabled it also
     * records the URL as downloadUrl and, for a recognised page with a title, opens the matching
     * dialog. An empty URL is ignored and leaves the previous downloadUrl.
     */
    private void setDownUI(String newUrl, boolean isClick) {
        if (TextUtils.isEmpty(newUrl)) {
            return;
        }

        // The remote pattern set is preferred; a missing object or a missing list_id_reg switches
        // to the whole local set, field by field.
        playlist_reg = AdBrandTool.getInstance().playlist_reg;
        if (playlist_reg == null || playlist_reg.list_id_reg == null) {
            playlist_reg = new PlaylistBean();
            playlist_reg.list_id_reg = list_id_reg;
            playlist_reg.trending_reg = trending_reg;
            playlist_reg.song_title_ytb = song_title_ytb;
            playlist_reg.song_ytb_title = song_ytb_title;
            playlist_reg.youtube_mix = youtube_mix;
            playlist_reg.playlist_init_data = playlist_init_data;
        }

        if (iv_download != null) {
            // With downloads off, the button stays hidden and no page opens a dialog.
            if (DataSource.isDowbload()) {
                downloadUrl = newUrl;
                // The order of these checks matters: a playlist URL must be caught first, and a
                // watch URL carrying &list= before the plain watch case. The types passed on are 0
                // for a playlist page, 1 for a video in a list and 2 for the trending feed.
                if (newUrl.contains(basePlaylistUrl)) {
                    // A missing title keeps the button hidden. Unlike the single-video case, these
                    // list branches open the dialog every time they run.
                    if (mtitle.equals("- YouTube") || mtitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                    } else {
                        iv_download.setVisibility(View.VISIBLE);
                        showPlayListDialog(0);
                    }
                } else if (newUrl.contains(baseSongUrl) && newUrl.contains(baseSongAndPlaylistUrl)) {
                    if (mtitle.equals("- YouTube") || mtitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                    } else {
                        iv_download.setVisibility(View.VISIBLE);
                        showPlayListDialog(1);
                    }
                } else if (newUrl.contains(baseSongAndPlaylistTrendUrl)) {
                    if (mtitle.equals("- YouTube") || mtitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                    } else {
                        iv_download.setVisibility(View.VISIBLE);
                        showPlayListDialog(2);

                    }
                } else if (newUrl.contains(baseSongUrl)) {
                    if (mtitle.equals("- YouTube") || mtitle.isEmpty()) {
                        iv_download.setVisibility(View.GONE);
                    } else {
                        showButton();
                        iv_download.setVisibility(View.VISIBLE);
                        // lastUrl stops repeated title callbacks for the same video from reopening
                        // the dialog; a click on the button bypasses that check.
                        if (!lastUrl.equals(newUrl) || isClick) {
                            lastUrl = newUrl;
                            showInfoDialog();
                        }
                    }
                } else {
                    // Any other page, such as the search results, hides the button.
                    iv_download.setVisibility(View.GONE);
                }
            } else {
                iv_download.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drives the button blink: each message with what == 1 plays button_youtube once and calls
     * startAnimation to schedule the next step, and the chain stops as soon as the button is no
     * longer visible.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//下载按钮闪动动画
                if (iv_download != null) {
                    if (iv_download.getVisibility() == View.VISIBLE) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.button_youtube);
                            iv_download.startAnimation(animation);
                        }
                        startAnimation();
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    private void showButton() {
        // Only the change from hidden to visible reports the event and starts the blink, so
        // repeated calls on a visible button do nothing here.
        if (iv_download.getVisibility() != View.VISIBLE) {
            iv_download.setVisibility(View.VISIBLE);
            if (iv_download != null) {
                PointEvent.youtube_page_op(if_down, down_music_num, down_video_num, 1, iv_download.getVisibility() == View.VISIBLE ? 1 : 2);
            }
            // isShowAnimation turns false after the first full blink sequence, so later showings
            // of the button do not blink.
            if (isShowAnimation) {
                startAnimation();
            }
        }
    }


    /**
     * The analytics kind becomes 3 for type 0 and 2 otherwise. The list id sent is the first
     * list_id_reg match in downloadUrl, or "0" when there is none.
     */
    private void showPlayListDialog(int type) {
        // Exceptions from the analytics step are swallowed so the dialog still opens.
        try {
            ArrayList<String> playlistId = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
            if (type == 0) {
                PointEvent.search_webvideopop_sh(3, "0", playlistId != null && playlistId.size() > 0 ? playlistId.get(0) : "0");
            } else {
                PointEvent.search_webvideopop_sh(2, getYoutubeid(), playlistId != null && playlistId.size() > 0 ? playlistId.get(0) : "0");
            }
        } catch (Exception e) {
        }
        new SearchYoutubeDialog2(getActivity(), mtitle, type, new SearchYoutubeDialog2.OnCallBack() {
            @Override
            public void onDownloadThisSong() {
                // Each choice reports an event code before acting: 1 song, 5 download list, 6 play
                // list, 7 save, 3 add next, 4 close.
                ArrayList<String> playlistId = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2((type == 0 ? 3 : 2), 1, playlistId != null && playlistId.size() > 0 ? playlistId.get(0) : "0");
                DownloadOneSong(type);//下载一首歌
            }

            @Override
            public void onDownloadThisList() {
                ArrayList<String> playlistId = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2((type == 0 ? 3 : 2), 5, playlistId != null && playlistId.size() > 0 ? playlistId.get(0) : "0");
                DownloadPlayList(type);
            }

            @Override
            public void onPlayThisList() {
                ArrayList<String> playlistId = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2((type == 0 ? 3 : 2), 6, playlistId != null && playlistId.size() > 0 ? playlistId.get(0) : "0");
                PlayingPlayLisst(type);
            }

            @Override
            public void onSavePlayList() {
                ArrayList<String> playlistId = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2((type == 0 ? 3 : 2), 7, playlistId != null && playlistId.size() > 0 ? playlistId.get(0) : "0");
                SavePlayList(type);
            }

            @Override
            public void onAddNext() {
                ArrayList<String> playlistId = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2((type == 0 ? 3 : 2), 3, playlistId != null && playlistId.size() > 0 ? playlistId.get(0) : "0");
                AddNextOneSong(type);
            }

            @Override
            public void onClose() {
                ArrayList<String> playlistId = getPlayListIdString(playlist_reg.list_id_reg, downloadUrl);
                sendPoint2((type == 0 ? 3 : 2), 4, playlistId != null && playlistId.size() > 0 ? playlistId.get(0) : "0");
            }
        }).show();
    }

    /**
     * Action chosen in a dialog and read by DownloadWebPage's callback: 1 one song, 2 download
     * list, 3 play list, 4 save list, 5 add next. Only 2, 3 and 4 go through the page fetch.
     */
    private int clickType = 0;
    /**
     * Retries left for DownloadWebPage; getPageUrl and a successful reply reset it to 5, so one
     * action makes up to six attempts.
     */
    private int tryNum = 5;

    /**
     * Queues the video id found in downloadUrl right after the current song.
     */
    private void AddNextOneSong(int type) {//添加下一个
        clickType = 5;
        addNextPlay();
    }

    private void SavePlayList(int type) {//保存播放列表
        clickType = 4;
        DownloadWebPage(type);
    }

    private void PlayingPlayLisst(int type) {//播放列表
        clickType = 3;
        DownloadWebPage(type);
    }

    private void DownloadPlayList(int type) {//下载播放列表
        clickType = 2;
        DownloadWebPage(type);
    }

    private void DownloadOneSong(int type) {//下载一首歌
        clickType = 1;
        goDownload();

    }

    /**
     * Fetches downloadUrl with Jsoup on a worker thread, trims the page to its ytInitialData text
     * and sends that with the URL to AppNetApi.yt_playlist; the returned song list is then saved,
     * played or offered for download according to clickType. A failed fetch or API call calls this
     * method again while tryNum is above zero: 5, 4, 3, 2, 1, 0 gives six attempts, then an error
     * toast.
     */
    private void DownloadWebPage(int type) {
        if (!isAdded()) {
            return;
        }
        if (ly_progress != null) {
            ly_progress.setVisibility(View.VISIBLE);
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // maxBodySize(0) lifts Jsoup's body size limit so the whole page, including
                    // its large inline data, is read; the timeout is 600000 ms.
                    Document doc = Jsoup.connect(downloadUrl)
                            .header("Accept-Encoding", "gzip, deflate")
                            .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                            .maxBodySize(0)
                            .timeout(600000)
                            .get();
                    String jsonXml = doc.outerHtml();

                    // Narrows the HTML to the captured ytInitialData text. When the pattern finds
                    // nothing, matchLastGroup returns "" and the full page HTML is sent instead.
                    String json = matchLastGroup(playlist_reg.playlist_init_data, jsonXml);
                    if (!TextUtils.isEmpty(json)) {
                        jsonXml = json;
                    }
                    AppNetApi.yt_playlist(jsonXml, downloadUrl, new ApiListener() {
                        @Override
                        public void onSuccess(int code, String result) {
                            // Maps clickType to the decode analytics value: 3 gives 1, 2 gives 2,
                            // 4 gives 3, and anything else gives 0.
                            PointEvent.youtube_list_decrypt("success", clickType == 3 ? 1 : clickType == 2 ? 2 : (clickType == 4 ? 3 : 0), downloadUrl);
                            PlaylistDataBean playlistDataBean = GsonUtils.jsonToBean(result, PlaylistDataBean.class);
                            // At least one song is needed; an empty or unparsable reply shows the
                            // error toast and does not retry.
                            if (playlistDataBean != null && playlistDataBean.data != null && playlistDataBean.data.song_list != null && playlistDataBean.data.song_list.size() >= 1) {
                                // Reset so that the next action has its full retry budget.
                                tryNum = 5;
                                // The views may already be unbound when the reply arrives; the
                                // result is then dropped.
                                if (ly_progress == null) {
                                    return;
                                }
                                if (clickType == 4) {
                                    ly_progress.setVisibility(View.GONE);
                                    showSaveFavoriteDialog(playlistDataBean);
                                }
                                if (clickType == 3) {
                                    ly_progress.setVisibility(View.GONE);
                                    playPlayListMusic(playlistDataBean);
                                }
                                if (clickType == 2) {
                                    ly_progress.setVisibility(View.GONE);
                                    showOperatDialog(playlistDataBean);//打开下载列表
                                }
                            } else {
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
                            }
                        }

                        @Override
                        public void onFailed(int code, String error) {
                            // At zero retries the error is shown; otherwise one retry is spent and
                            // the whole fetch starts again.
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
                            } else {
                                tryNum--;
                                DownloadWebPage(type);
                            }
                        }
                    });

                } catch (Exception e) {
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
                    } else {
                        tryNum--;
                        DownloadWebPage(type);
                    }
                }
            }
        });
    }

    /**
     * Builds a PlayList from the returned songs and decides how to start it. The songs are
     * inserted after the current song and handed to the running player only when the
     * BackgroundPlayer service is running and either insert mode (PLAY_BACK_CHOOSE 0) or the
     * business flag is set; every other case opens the list with UIHelper.gotoDetail. An unset
     * PLAY_BACK_CHOOSE reads as -1, which takes the non-insert branch.
     */
    private void playPlayListMusic(PlaylistDataBean playlistDataBean) {
        if (playlistDataBean.data.song_list != null && playlistDataBean.data.song_list.size() > 0) {
            PlayList playList = new PlayList();
            List<SongList> songListList = new ArrayList<>();

            // Each returned item becomes a SongList that holds only its title and video id.
            for (PlaylistDataBean.PlaylistDataBean2 item : playlistDataBean.data.song_list) {
                SongList songList = new SongList(item.ytitle, "", "", "", item.yid);
                playList.addSong(songList);
            }
            playList.prepare();
            //检查是否是业务版本，且是否是插线模式
            int mPlay_back_choose = (int) SPUtil.getData(UiUtils.getContext(), "PLAY_BACK_CHOOSE", -1);
            boolean businessMode = SharedPreferencesUtil.getBoolean(UiUtils.getContext(), "DOWNLOAD_MODE", false);
            Boolean switchStatus = (Boolean) SPUtil.getData(UiUtils.getContext(), "PRIORITY_SWITCH_STATUS", false);
            // Either stored switch sets the business flag.
            boolean isBusiness = businessMode || switchStatus;
            //0  插入模式  1 替换模式
            if (mPlay_back_choose != 0) {
                //true 业务插入  false 电台
                if (!isBusiness) {
                    //电台，替换
                    UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                } else {
                    //业务，判断播放器是否存在
                    if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                        //插入到当前播放歌曲之后
                        if (DataSource.playList != null) {
                            // The insert position is one after playingIndex: with playing index 2,
                            // the new songs start at index 3.
                            DataSource.playList.addSong(playList.songs, DataSource.playList.playingIndex + 1);
                        }
                        PlayQueue playQueue = SyncBeans.initPlayList(playList);
                        // The queue is stored under play_queue_youtube before the player screen is
                        // opened.
                        DataHolder.getInstance().save("play_queue_youtube", playQueue);
                        UIHelper.openNormalBlackAsNext(getContext(), playQueue, 1, 104);
                    } else {
                        //服务不存在，直接替换
                        UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                    }
                }
            } else {
                //服务存在，直接去管理添加
                if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                    PlayQueue playQueue = SyncBeans.initPlayList(playList);
                    if (DataSource.playList != null) {
                        DataSource.playList.addSong(playList.songs, DataSource.playList.playingIndex + 1);
                    }
                    DataHolder.getInstance().save("play_queue_youtube", playQueue);
                    UIHelper.openNormalBlackAsNext(getContext(), playQueue, 1, 104);
                } else {
                    //服务不存在
                    if (!isBusiness) {
                        //电台，插入替换
                        UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                    } else {
                        //业务版本插入替换
                        UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                    }
                }
            }
        }

    }

    /**
     * Turns the returned songs into SongList entries and opens the add-to-playlist dialog; its
     * callbacks hide the progress layout that DownloadWebPage showed.
     */
    private void showSaveFavoriteDialog(PlaylistDataBean playlistDataBean) {
        List<SongList> songListList = new ArrayList<>();
        for (PlaylistDataBean.PlaylistDataBean2 item : playlistDataBean.data.song_list) {
            SongList songList = new SongList(item.ytitle, "", "", "", item.yid);
            songListList.add(songList);
        }
        ShareUtils.showAddDialog(getActivity(), songListList, new ShareUtils.OnCreatePlaylistCallback() {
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

            @Override
            public void creatSucceass() {

            }
        });
    }

    /**
     * Click analytics for the list dialog; exceptions are swallowed so the chosen action still
     * runs.
     */
    private void sendPoint2(int type, int event, String plid) {
        try {
            PointEvent.search_webvideopop_cl(type, getYoutubeid(), plid, event);
        } catch (Exception e) {
        }
    }

    /**
     * Returns group 1 of the last match of pattern in all, or "" when nothing matches. The pattern
     * needs at least one group, and an invalid pattern throws from compile.
     */
    private String matchLastGroup(String pattern, String all) {
        Pattern compiled = Pattern.compile(pattern);
        String urlString = "";
        Matcher matcher = compiled.matcher(all);
        while (matcher.find()) {
            MatchResult matchResult = matcher.toMatchResult();
            urlString = matchResult.group(1);
            System.out.println();
        }
        return urlString;
    }

    /**
     * Collects group 1 of every match. With the local list_id_reg, whose match runs to the end of
     * the input, there is at most one element: "...youtube.com/playlist?list=PLabcdefghij" gives
     * ["PLabcdefghij"], and a URL with start_radio after the id gives an empty list.
     */
    private ArrayList<String> getPlayListIdString(String pattern, String all) {
        Pattern compiled = Pattern.compile(pattern);
        Matcher matcher = compiled.matcher(all);
        ArrayList<String> urlList = new ArrayList<>();
        while (matcher.find()) {
            MatchResult matchResult = matcher.toMatchResult();
            urlList.add(matchResult.group(1));
        }
        return urlList;
    }

    /**
     * Single-video dialog; each button reports kind 1 with an event code (1 download, 2 play, 3
     * add next, 4 close) and then acts on the id in downloadUrl.
     */
    private void showInfoDialog() {
        try {
            PointEvent.search_webvideopop_sh(1, getYoutubeid(), "0");
        } catch (Exception e) {
        }
        new SearchYoutubeDialog(getActivity(), mtitle, new SearchYoutubeDialog.OnCallBack() {
            @Override
            public void onDownload() {
                sendPoint(1);
                goDownload();//下载歌曲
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
        }).show();
    }

    private void sendPoint(int eventType) {
        try {
            PointEvent.search_webvideopop_cl(1, getYoutubeid(), "0", eventType);
        } catch (Exception e) {
        }
    }

    /**
     * Inserts the current video after the playing song of DataSource.playList; when there is no
     * current list, it starts a new one-song list through gotoDetail instead.
     */
    private void addNextPlay() {//在播放列表中插入到下一首
        if (downloadUrl != null) {
            if (downloadUrl.length() > downloadUrl.indexOf("=") + 1) {//如果有=（youtube id的标志）
                String youtube_id = getYoutubeid();

                SongList songList = new SongList(mtitle, "", "", "", youtube_id);

                PlayList playList = DataSource.playList;
                if (playList != null && playList.songs != null && playList.songs.size() > 0) {
                    int mCurrentPlayPos = playList.playingIndex;
                    //插入到下一首
                    int nextIndex = mCurrentPlayPos + 1;
                    // nextIndex must lie between 0 and size inclusive. With 5 songs and
                    // playingIndex 2, the song goes to index 3; with playingIndex 4, it is
                    // appended at 5.
                    if (DataSource.playList.songs == null || nextIndex < 0 || nextIndex > DataSource.playList.songs.size()) {
                        ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.added_failed));
                    } else {
                        DataSource.playList.addSong(songList, nextIndex);
                        //同步至新播放器
                        newPlayerAddAsNext(songList);
                        ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.added_as_next));
                    }
                } else {
                    String song_name = songList.getSong_name();
                    // The new one-song list uses the title for each of its name fields.
                    SongList songListNew = new SongList(song_name, song_name, "", song_name, songList.getYoutube_id());
                    PlayList playListNew = new PlayList(songListNew);
                    playListNew.prepare();
                    ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.added_as_next));
                    UIHelper.gotoDetail(getActivity(), playListNew, -2, 0, 1, null);
                }
            }
        }
    }

    /**
     * The song is also passed to the player as a one-song queue under play_queue_youtube, but only
     * when the BackgroundPlayer service is running; otherwise only DataSource.playList changes.
     */
    private void newPlayerAddAsNext(SongList songList) {
        if (songList != null && !TextUtils.isEmpty(songList.getYoutube_id())) {
            //在服务存在的情况下才调用
            boolean exist = ServiceUtils.isServiceRunning(getActivity(), "com.music.vozee.newplayer.player.BackgroundPlayer");
            if (exist) {
                //新的播放器，维护单例播放器页面
                PlayList newAdd = new PlayList(songList);
                PlayQueue playQueue = SyncBeans.initPlayList(newAdd);
                DataHolder.getInstance().save("play_queue_youtube", playQueue);
                UIHelper.openNormalBackgroundPlayer(getActivity(), playQueue);
            }
        }
    }

    /**
     * Plays the current video using the same id rule as getYoutubeid and the same mode decision as
     * playPlayListMusic, with a one-song list named after the title.
     */
    private void playMusic() {
        if (downloadUrl != null) {
            if (downloadUrl.length() > downloadUrl.indexOf("=") + 1) {//如果有=（youtube id的标志）
                String youtube_id = "";

                if (downloadUrl.contains("&")) {
                    if (downloadUrl.indexOf("&") > downloadUrl.indexOf("=") + 1) {//有的链接源头中间会多出一个&
                        youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.indexOf("&"));
                    } else {
                        youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.length());
                    }
                } else {
                    youtube_id = downloadUrl.substring(downloadUrl.indexOf("=") + 1, downloadUrl.length());
                }
                // mtitle + "" turns a null title into the text "null" instead of passing null.
                SongList songList = new SongList(mtitle + "", "", "", "", youtube_id);
                PlayList playList = new PlayList(songList);
                playList.name = songList.song_name;
                playList.prepare();
                //检查是否是业务版本，且是否是插线模式
                int mPlay_back_choose = (int) SPUtil.getData(UiUtils.getContext(), "PLAY_BACK_CHOOSE", -1);
                boolean businessMode = SharedPreferencesUtil.getBoolean(UiUtils.getContext(), "DOWNLOAD_MODE", false);
                Boolean switchStatus = (Boolean) SPUtil.getData(UiUtils.getContext(), "PRIORITY_SWITCH_STATUS", false);
                boolean isBusiness = businessMode || switchStatus;
                //0  插入模式  1 替换模式
                if (mPlay_back_choose != 0) {
                    //true 业务插入  false 电台
                    if (!isBusiness) {
                        //电台，替换
                        UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                    } else {
                        //业务，判断播放器是否存在
                        if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                            //插入到当前播放歌曲之后
                            if (DataSource.playList != null) {
                                DataSource.playList.addSong(songList, DataSource.playList.playingIndex + 1);
                            }
                            PlayQueue playQueue = SyncBeans.initPlayList(playList);
                            DataHolder.getInstance().save("play_queue_youtube", playQueue);
                            UIHelper.openNormalBlackAsNext(getContext(), playQueue, 1, 104);
                        } else {
                            //服务不存在，直接替换
                            UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                        }
                    }
                } else {
                    //服务存在，直接去管理添加
                    if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                        PlayQueue playQueue = SyncBeans.initPlayList(playList);
                        if (DataSource.playList != null) {
                            DataSource.playList.addSong(songList, DataSource.playList.playingIndex + 1);
                        }
                        DataHolder.getInstance().save("play_queue_youtube", playQueue);
                        UIHelper.openNormalBlackAsNext(getContext(), playQueue, 1, 104);
                    } else {
                        //服务不存在
                        if (!isBusiness) {
                            //电台，插入替换
                            UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                        } else {
                            //业务版本插入替换
                            UIHelper.gotoDetail(getContext(), playList, 22, 104, 1, null);
                        }
                    }
                }

            }
        }

    }

    /**
     * Uses the same mode decision as playMusic, but reads BUSINESS_MODE alone as the business
     * flag, names the song "Youtube" and the list after the title, and passes 23 and 105 where the
     * others pass 22 and 104.
     */
    private void openActivity(String youtube_id) {
        SongList songList = new SongList("Youtube", "", "", "", youtube_id);
        PlayList list = new PlayList(songList);
        list.name = mtitle;
        list.prepare();

        boolean mIsbusiness = (boolean) SPUtil.getData(UiUtils.getContext(), "BUSINESS_MODE", false);
        int mPlay_back_choose = (int) SPUtil.getData(UiUtils.getContext(), "PLAY_BACK_CHOOSE", -1);
        if (mPlay_back_choose != 0) {//替换
            if (!mIsbusiness) {
                UIHelper.gotoDetail(getContext(), list, 23, 105, 1, null);
            } else {
                if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                    //添加到播放列表
                    if (DataSource.playList != null) {
                        int mCurrentPlayPos = DataSource.playList.playingIndex;
                        int nextIndex = mCurrentPlayPos + 1;
                        DataSource.playList.addSong(songList, nextIndex);
                    }
                    PlayQueue playQueue = SyncBeans.initPlayList(list);
                    DataHolder.getInstance().save("play_queue_youtube", playQueue);
                    UIHelper.openNormalBlackAsNext(getContext(), playQueue, 1, 105);
                } else {
                    UIHelper.gotoDetail(getContext(), list, 23, 105, 1, null);
                }

            }

        } else {

            //当播放器在的时候，按插入逻辑处理
            if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                //添加到播放列表
                PlayQueue playQueue = SyncBeans.initPlayList(list);
                if (DataSource.playList != null) {
                    int mCurrentPlayPos = DataSource.playList.playingIndex;
                    int nextIndex = mCurrentPlayPos + 1;
                    DataSource.playList.addSong(songList, nextIndex);
                }

                DataHolder.getInstance().save("play_queue_youtube", playQueue);
                UIHelper.openNormalBlackAsNext(getContext(), playQueue, 1, 105);
            } else {
                UIHelper.gotoDetail(getContext(), list, 23, 105, 1, null);
            }
        }
    }


    /**
     * Set by MyWebViewClient for three network error descriptions and cleared before each load or
     * reload; onPageFinished shows or hides the retry button from it.
     */
    private boolean isError = false;

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            if (!SearchYoutubeWebViewFragment.this.isAdded()) {
                return;
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!SearchYoutubeWebViewFragment.this.isAdded()) {
                return;
            }
            super.onPageFinished(view, url);
            if (isError) {
                btn_retry.setVisibility(View.VISIBLE);
            } else {
                btn_retry.setVisibility(View.GONE);
            }
        }

        /**
         * On API 23 and later this variant is called for subresources as well as the main page, so
         * any failed request with one of the listed descriptions marks the page as failed. While a
         * search key exists, the error is also reported to analytics.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                if (!TextUtils.isEmpty(searchKeyStr)) {
                    PointEvent.youngtunes_search_result_sh_new(source, 6, "0", 2, searchKeyStr, error.toString(), 2, search_type);
                }
            } catch (Exception e) {
            }
            super.onReceivedError(view, request, error);
            String errorDescription = error.getDescription().toString();

            if (errorDescription.contains("net::ERR_CONNECTION_ABORTED")
                    || errorDescription.contains("net::ERR_ADDRESS_UNREACHABLE")
                    || errorDescription.contains("net::ERR_INTERNET_DISCONNECTED")) {
                isError = true;
            }
        }

        /**
         * Variant for older APIs with the same three network error checks and no analytics.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (description.contains("net::ERR_CONNECTION_ABORTED")
                    || description.contains("net::ERR_ADDRESS_UNREACHABLE")
                    || description.contains("net::ERR_INTERNET_DISCONNECTED")) {
                isError = true;
            }
        }
    }


    Unbinder unbinder;
    private ClearEditText mEtSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds the view fields here; they stay valid only until onDestroyView unbinds
        // them, which is why callbacks check them for null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Called by the host. It pauses the view only after a load has reached 100 percent, and only
     * then sends the broadcast with the fixed action.
     */
    public void setWebviewonPause() {
        if (webview == null) {
            return;
        }
        if (seek_bar != null) {
            if (seek_bar.getProgress() == 100) {
                webview.onPause();
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setAction("com.music.vozee.youtobe.CHONGQI");
                        getActivity().sendBroadcast(intent);
                    }
            }
        }
    }

    public void setWebviewonResume() {
        // The analytics event is sent before the null check, so it fires even when the view is
        // gone.
        PointEvent.youngtunes_search_result_sh_new(source, 6, "0", 2, searchKeyStr, "null", 2, search_type);
        if (webview == null) {
            return;
        }
        if (seek_bar != null) {
            // Mirrors setWebviewonPause: the view is resumed only when the progress bar shows a
            // finished load.
            if (seek_bar.getProgress() == 100) {
                webview.onResume();
            }
        }
    }

    /**
     * Opens the download dialog for one video, named with the current page title.
     */
    private void showOperatDialog(String youtube_id) {
        SongList songList = new SongList(mtitle, "", "", "", youtube_id);
        List<SongList> sss = new ArrayList<>();
        sss.add(songList);
        DialogUtil.showAddtoDownload(getActivity(), sss, 8);
    }

    /**
     * List variant, used after a playlist fetch for clickType 2.
     */
    private void showOperatDialog(PlaylistDataBean playlistDataBean) {
        List<SongList> songListList = new ArrayList<>();
        for (PlaylistDataBean.PlaylistDataBean2 item : playlistDataBean.data.song_list) {
            SongList songList = new SongList(item.ytitle, "", "", "", item.yid);
            songListList.add(songList);
        }
        DialogUtil.showAddtoDownload(getActivity(), songListList, 8);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops blink messages already queued so that the handler does not touch the button
            // after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    //=================================================================导航

    public void showGuide(boolean clickable) {
        // A click always opens the guide; otherwise it opens only while YOUTOBE_GUIDE_SEARCH_FIRST
        // reads false, which is also its default.
        if (getActivity() == null) {
            return;
        }
        if (clickable) {
            showGuideUI();
        } else {
            Object data = SPUtil.getData(App.getContext(), "YOUTOBE_GUIDE_SEARCH_FIRST", false);
            if (!(boolean) data) {
                showGuideUI();
            }
        }
    }

    private void showGuideUI() {
        Intent intent = new Intent(getActivity(), GuideSearchYotobeActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    private int jumpNum = 0;
    private boolean isShowAnimation = true;

    LinkedHashMap<String, String> PlayListMap;

    /**
     * One step of the blink loop shared with the handler. Below five steps it posts the next blink
     * after 150; at five it resets the count and, the first time only, posts one more blink after
     * 6 * 1000 and clears isShowAnimation. Traced from showButton: five blinks, a pause, one
     * blink, five more, and the loop ends at the next count of five.
     */
    private void startAnimation() {
        if (jumpNum >= 5) {
            jumpNum = 0;
            if (isShowAnimation) {
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        isShowAnimation = false;
                    }
                }, 6 * 1000);
            }
        } else {
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    jumpNum++;
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }, 150);
        }
    }

    @OnClick(R.id.browser_back)
    public void setClick_browser_back() {
        if (null == webview) {
            return;
        }
        if (webview.canGoBack()) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }
            webview.goBack();
        }
    }

    @OnClick(R.id.browser_forward)
    public void setClick_browser_forward() {
        if (null == webview) {
            return;
        }
        if (webview.canGoForward()) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }
            webview.goForward();
        }
    }

    /**
     * Swaps the back and forward icons between normal and disabled according to the view's
     * history.
     */
    private void setUI() {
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

    private List<String> urlList = new ArrayList<>();
    /**
     * URL of the last single video whose dialog was opened; setDownUI compares against it so the
     * dialog is not reopened.
     */
    private String lastUrl = "";

    @OnClick(R.id.browser_home)
    public void setClick_browser_home() {
        if (webview == null) {
            return;
        }
        // Home reloads the search page built in init; with no search text there is nothing to
        // load.
        if (!TextUtils.isEmpty(url)) {
            if (iv_download != null) {
                iv_download.setVisibility(View.GONE);
            }
            webview.loadUrl(url);
        }
    }

    @OnClick(R.id.browser_help)
    public void setClick_browser_help() {
        showGuide(true);
    }

    @OnClick(R.id.browser_refresh)
    public void setClick_browser_refresh() {
        if (null != webview) {
            isError = false;
            webview.reload();
            btn_retry.setVisibility(View.GONE);
        }

    }

    private int down_music_num = 0;  //youtube 下载歌曲按钮出现
    private int down_video_num = 0;  //youtube 下载视频按钮出现
    private String Tag = "setPointEvent";

    /**
     * Pulls the v= and list= values out of the URL and reports them with event "5"; a URL with
     * neither is only logged. Each value is cut at its next "&" and its key is stripped. Example:
     * "...watch?v=abc&list=PLx&index=2" takes "v=abc&", cuts it to "v=abc", cuts
     * "list=PLx&index=2" to "list=PLx", and reports abc and PLx.
     */
    private void setPointEvent(String uri) {
        LogUtils.i(Tag, "--- uri ---:" + uri);
        String youtube_key = "v=";
        String list_key = "list=";
        String youtube_uri = "";
        String list_uri = "";

        //indexOf(youtube_key)：从字符串中查找 v=，并且返回所在位置,未找到会返回-1
        int youtube_index = uri.indexOf(youtube_key);
        int list_index = uri.indexOf(list_key);
        if (youtube_index == -1 && list_index == -1) {
            LogUtils.i(Tag, "no has!");
            return;
        } else if (youtube_index == -1) {//只有list
            // Only a list value is present: it is cut at its "&", and an empty video id is
            // reported.
            list_uri = uri.substring(list_index, uri.length());
            //防止list_uri后跟的有其他字段
            int end_l = list_uri.indexOf("&");
            if (end_l != -1)
                list_uri = list_uri.substring(0, end_l);

            youtube_uri = getPointYoutobeId("");
            list_uri = getPointlistId(list_uri);

            LogUtils.i(Tag, "youtubeId=[" + youtube_uri + "]" + ", listId=[" + list_uri + "]");
            PointEvent.search_result_cl_youtube("5", youtube_uri, list_uri);

        } else if (list_index == -1) {//只有youtube
            youtube_uri = uri.substring(youtube_index, uri.length());
            //防止youtube_uri后跟的有其他字段
            int end_s = youtube_uri.indexOf("&");
            if (end_s != -1)
                youtube_uri = youtube_uri.substring(0, end_s);

            youtube_uri = getPointYoutobeId(youtube_uri);
            list_uri = getPointlistId("");

            LogUtils.i(Tag, "youtubeId=[" + youtube_uri + "]" + ", listId=[" + list_uri + "]");
            PointEvent.search_result_cl_youtube("5", youtube_uri, list_uri);
        } else if (youtube_index < list_index) {//两个都有，youtube在前
            // With both keys present, the earlier value ends where the later key begins, and is
            // then also cut at its own "&".
            youtube_uri = uri.substring(youtube_index, list_index);
            list_uri = uri.substring(list_index, uri.length());
            //防止youtube_uri后跟的有其他字段
            int end_s = youtube_uri.indexOf("&");
            int end_l = list_uri.indexOf("&");
            if (end_s != -1)
                youtube_uri = youtube_uri.substring(0, end_s);
            if (end_l != -1)
                list_uri = list_uri.substring(0, end_l);

            youtube_uri = getPointYoutobeId(youtube_uri);
            list_uri = getPointlistId(list_uri);

            LogUtils.i(Tag, "youtubeId=[" + youtube_uri + "]" + ", listId=[" + list_uri + "]");
            PointEvent.search_result_cl_youtube("5", youtube_uri, list_uri);
        } else if (youtube_index > list_index) {//两个都有，list在前
            youtube_uri = uri.substring(youtube_index, uri.length());
            list_uri = uri.substring(list_index, youtube_index);
            //防止youtube_uri后跟的有其他字段
            int end_s = youtube_uri.indexOf("&");
            int end_l = list_uri.indexOf("&");
            if (end_s != -1)
                youtube_uri = youtube_uri.substring(0, end_s);
            if (end_l != -1)
                list_uri = list_uri.substring(0, end_l);

            youtube_uri = getPointYoutobeId(youtube_uri);
            list_uri = getPointlistId(list_uri);

            LogUtils.i(Tag, "youtubeId=[" + youtube_uri + "]" + ", listId=[" + list_uri + "]");
            PointEvent.search_result_cl_youtube("5", youtube_uri, list_uri);
        }
    }

    /**
     * Removes the leading "v=" by its length; callers pass a string that begins with the key, so
     * what remains is the id. Empty input gives "".
     */
    private String getPointYoutobeId(String youtube_uri) {
        if (TextUtils.isEmpty(youtube_uri)) {
            return "";
        }
        String youtobe_key = "v=";
        int index = youtube_uri.indexOf(youtobe_key);
        if (index != -1) {
            return youtube_uri.substring(youtobe_key.length(), youtube_uri.length());
        }
        return youtube_uri;
    }

    /**
     * Same rule as getPointYoutobeId, for the "list=" key.
     */
    private String getPointlistId(String list_uri) {
        if (TextUtils.isEmpty(list_uri)) {
            return "";
        }
        String list_key = "list=";
        int index = list_uri.indexOf(list_key);
        if (index != -1) {
            return list_uri.substring(list_key.length(), list_uri.length());
        }
        return list_uri;
    }

    /**
     * Page title with the "- YouTube" suffix removed; it serves as song name and dialog title, and
     * an empty value hides the button. It is null until the first title arrives.
     */
    private String mtitle;
    private boolean isLoadUrl;
    /**
     * Local fallback patterns for playlist_reg. list_id_reg captures a list id of 10 to 50
     * characters after list= in a youtube.com URL, and fails when "start_radio" appears anywhere
     * after it.
     */
    private String list_id_reg = "youtube\\.com/.*?[&\\?]list=([a-zA-Z0-9_-]{10,50})((?!start_radio).)*$";
    /**
     * trending_reg pairs an 11-character watch id with a title attribute found within 200
     * characters; song_title_ytb and song_ytb_title match data-title and data-video-id in either
     * order.
     */
    private String trending_reg = "href=\"/watch.{1}v=(.{11})\".{1,200}?title=\"(.*?)\"";
    private String song_title_ytb = "data-title=\"(.*?)\".{0,100}?data-video-id=\"(.{11})\"";
    private String song_ytb_title = "data-video-id=\"(.{11})\".{0,100}?data-title=\"(.*?)\"";
    private String youtube_mix = "videoId.{0,3}:.{1,3}([a-zA-Z0-9_\\\\-]{11}).{1,1000}?playlistPanelVideoRenderer.{1,100}?simpleText.{3,4}\\\\\\\"(.{1,300})?.{6}longBylineText";
    /**
     * Captures everything after the ytInitialData assignment up to the end of that line, since .
     * does not cross line breaks.
     */
    private String playlist_init_data = "window.{1}\\\"ytInitialData\\\".{1} = (.*)";
}
