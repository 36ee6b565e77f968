/*
 * Shows the agreement page by loading the URL held in the Agreement string resource into a WebView
 * once the view is created.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;

public class PolicyFragment extends BaseFragment {
    @BindView(R.id.policy_web)
    WebView web;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_policy;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    /**
     * web must already be bound, since it is dereferenced without a check.
     */
    public void getData(){
        web.loadUrl(getResources().getString(R.string.Agreement));
    }
}
