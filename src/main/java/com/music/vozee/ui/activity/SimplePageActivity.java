package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.util.LogUtil;

/**
 * Shows one SimpleBackPage under a toolbar. The page comes from the BUNDLE_KEY_PAGE extra and
 * receives the BUNDLE_KEY_ARGS bundle as its arguments; the toolbar shows the arguments'
 * BUNDLE_KEY_TITLE, or the page's own title when there is none.
 */
public class SimplePageActivity extends BaseActivity {

    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";

    private SimpleBackPage mPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = SimpleBackPage.getPageByValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0));
        if (mPage == null) {
            finish();
            return;
        }
        Bundle args = getIntent().getBundleExtra(BUNDLE_KEY_ARGS);
        if (args == null) {
            args = new Bundle();
        }
        String title = args.getString(BUNDLE_KEY_TITLE);
        initToolBar(TextUtils.isEmpty(title) ? getString(mPage.getTitle()) : title);

        // After a recreation the fragment manager restores the page itself.
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            try {
                Fragment fragment = (Fragment) mPage.getClz().newInstance();
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment)
                        .commitAllowingStateLoss();
            } catch (InstantiationException | IllegalAccessException e) {
                LogUtil.e(TAG, "cannot create page " + mPage + ": " + e);
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_page;
    }

    @Override
    protected String pageName() {
        return mPage == null ? null : mPage.name();
    }

    @Override
    protected void setViewText() {
    }
}
