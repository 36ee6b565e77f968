/*
 * Hosts a WebView that loads one fixed page each time the fragment becomes visible to the user.
 * onViewCreated calls loadData, which asks HumorPresenter for its status and configures the
 * WebView. It turns JavaScript on, sets UTF-8 as the default encoding, makes the background
 * transparent, sets a fixed desktop user agent, and installs empty chrome and page clients. The
 * page itself is loaded from setUserVisibleHint, not from loadData.
 */
package com.music.vozee.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.HumorPresenter;
import com.music.vozee.mvp.views.IHumorFragView;

@SuppressWarnings("ALL")
public class HumorFragment extends BaseFragment<HumorPresenter> implements IHumorFragView {

    private static final String URL = "http://server.media.example/h5_video/?page=1";
    @BindView(R.id.web_humor)
    WebView webView;

    public static HumorFragment newInstance() {
        return new HumorFragment();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_humor_frag;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected HumorPresenter createPresenter() {
        return new HumorPresenter(mActivity,this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();

    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void loadData() {
        mPresenter.loadStatus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Alpha 0 makes the WebView's own background fully transparent, so the layout behind it
        // shows through.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; Win64; x64; rv:21.0.0) Gecko/20121011 Firefox/21.0.0");
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app. Load errors are ignored.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the page is loaded again from the start.
        if (isVisibleToUser) {
            webView.loadUrl(URL);

        }
    }

    @Override
    public void setViewText() {

    }

    private void initListener() {
    }

    @Override
    public void initHumLockViews(boolean is_ch, boolean showNer, boolean showPro) {
    }
}
