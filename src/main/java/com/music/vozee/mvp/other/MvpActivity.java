package com.music.vozee.mvp.other;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.mvp.presenters.BasePresenter;
import com.music.vozee.ui.widget.stateview.StateView;

/**
 * Base screen with a presenter. The presenter is created before the layout is set, and a StateView
 * over the content area shows the empty, retry and loading states.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;
    protected StateView mStateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
        mStateView = StateView.inject(this);
        mStateView.setEmptyResource(R.layout.base_empty);
        mStateView.setRetryResource(R.layout.base_retry);
        mStateView.setLoadingResource(R.layout.base_loading);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                onRetryClickListener();
            }
        });
    }

    protected abstract P createPresenter();

    /**
     * Called when the retry view is tapped.
     */
    protected void onRetryClickListener() {
    }

    /**
     * Default loading state of the presenter's views: the progress dialog.
     */
    public void showLoading() {
        showProgressDialog(0);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
            mvpPresenter = null;
        }
    }
}
