/*
 * Shows a web page in a WebView, taking the URL and the toolbar title from the WEB_URL and
 * WEB_TITLE intent extras. onCreate configures the view and its settings, sets the title (falling
 * back to the app name) and loads the URL if one was given. The back key walks back through the
 * page history before leaving the screen.
 */
package com.music.vozee.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.util.UiUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    /**
     * Intent extra keys that callers use to pass the page address and the title.
     */
    public static final String WEB_URL = "WEB_URL";
    public static final String WEB_TITLE = "WEB_TITLE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be missing. An empty URL leaves the page blank, and an empty title
        // falls back to the app name.
        String url = getIntent().getStringExtra(WEB_URL);
        String title = getIntent().getStringExtra(WEB_TITLE);
        webView.requestFocus();
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.requestFocusFromTouch();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings(); //得到设置属性的对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //  MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
            //  MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个 不安全的资源；
            //  MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true); //设置WebView属性，能够执行Javascript脚本
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true); //支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置自适应
        settings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setSavePassword(false);
        settings.setSaveFormData(true);// 保存表单数据
        // This later call replaces the NARROW_COLUMNS algorithm set above, so the single-column
        // layout is the one that takes effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        settings.setLoadsImagesAutomatically(true);
        if (!TextUtils.isEmpty(title)) {
            initToolBar(title);
        } else {
            initToolBar(UiUtils.getString(R.string.app_name));
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The key is consumed only while there is a previous page; on the first page it falls
        // through and the activity closes as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String pageName() {
        return null;
    }
}
