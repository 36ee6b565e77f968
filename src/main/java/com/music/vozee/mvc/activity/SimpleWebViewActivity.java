package com.music.vozee.mvc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.music.vozee.R;

/**
 * Shows the page given by the BUNDLE_URL extra (agreement, service terms) inside the app. The
 * toolbar shows the BUNDLE_TITLE extra, or the page's own title once it is known.
 */
public class SimpleWebViewActivity extends BaseInitialActivity {

    public static final String BUNDLE_URL = "BUNDLE_URL";
    public static final String BUNDLE_TITLE = "BUNDLE_TITLE";

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String url = getIntent().getStringExtra(BUNDLE_URL);
        final String title = getIntent().getStringExtra(BUNDLE_TITLE);
        initToolBar(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Links stay inside this WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    initToolBar(pageTitle);
                }
            }
        });
        // A missing URL leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setViewText() {
    }
}
