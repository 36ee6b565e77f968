/*
 * Reads an int tag from the intent, sets the toolbar title and builds the matching fragment. It
 * then places the fragment in R.id.container, unless that container already holds one.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.ui.fragment.HomeChartsFragment;

/**
 * Shows one fragment, chosen by the FRAG_TAG extra, under a toolbar. FRAG_TAG 0 is the charts list.
 */
public class SimpleFragActivity extends BaseActivity {

    public static final String FRAG_TAG = "FRAG_TAG";
    public static final int FRAG_CHARTS = 0;

    private int mFragTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing FRAG_TAG extra falls back to the charts fragment.
        mFragTag = getIntent().getIntExtra(FRAG_TAG, FRAG_CHARTS);
        Fragment fragment;
        switch (mFragTag) {
            case FRAG_CHARTS:
                initToolBar(getString(R.string.main_head_charts));
                fragment = HomeChartsFragment.newInstance();
                break;
            // Any other tag closes the activity before a fragment or toolbar is set up.
            default:
                finish();
                return;
        }
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // commitAllowingStateLoss lets the commit proceed even if state has already been
            // saved. When a restored fragment is already in the container, the one built above is
            // never used.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_page;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
