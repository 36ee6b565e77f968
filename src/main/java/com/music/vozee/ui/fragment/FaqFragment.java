/*
 * Shows a bundled FAQ page in the WebView bound from the layout returned by getLayoutId, loading
 * the Japanese asset for the "ja" language and the English one otherwise.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.util.VersionUtil;

public class FaqFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    protected void setViewText() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The match is exact, so any other value returned by getLang, such as a regional variant,
        // falls through to the English page.
        if (VersionUtil.getLang().equals("ja")) {
            mWebview.loadUrl("file:///android_asset/faq_ja.html");
        } else {
            mWebview.loadUrl("file:///android_asset/faq_en.html");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faq_new;
    }
}
