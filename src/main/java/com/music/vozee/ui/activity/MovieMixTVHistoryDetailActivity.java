/*
 * Shows a history detail screen that hosts a MovieMixTVHistoryDetailFragment under a toolbar with
 * a select toggle. onCreate first sets up an edge-to-edge window, then lets the base activity run.
 * initView then fills the title, makes the toolbar close the screen and the toggle switch the
 * fragment's selection mode, and places the fragment in R.id.container. The toggle's selected flag
 * tracks the mode the activity last passed to the fragment.
 */
package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.ui.fragment.MovieMixTVHistoryDetailFragment;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.UiUtils;

public class MovieMixTVHistoryDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tv_title;
    @BindView(R.id.tv_select)
    TextView tv_select;

    /**
     * Starts this screen with the given int stored under the extra key "Source".
     */
    public static void startMyActivity(Context mContext, int mSource) {
        Intent mIntent = new Intent(mContext, MovieMixTVHistoryDetailActivity.class);
        mIntent.putExtra("Source", mSource);
        mContext.startActivity(mIntent);
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_history_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features can only be requested before content is added, so this runs ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and up, the layout extends under the status bar with stable insets, and the
        // bar itself is drawn transparent instead of translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Read by the select listener, and assigned later in the same initView call, before the screen
     * can deliver a click.
     */
    private MovieMixTVHistoryDetailFragment movieHistoryDetailFragment;

    private void initView() {
        tv_title.setText(LanguageStringUtils.newInstance().getMyString("string101"));
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the mode. A selected toggle turns selection off and shows the
                // select label; an unselected one turns it on and shows cancel.
                if (tv_select.isSelected()) {
                    tv_select.setSelected(false);
                    movieHistoryDetailFragment.setSelect(false);
                    tv_select.setText(UiUtils.getString(R.string.select));
                } else {
                    tv_select.setSelected(true);
                    movieHistoryDetailFragment.setSelect(true);
                    tv_select.setText(UiUtils.getString(R.string.cancel));
                }
            }
        });
        movieHistoryDetailFragment = new MovieMixTVHistoryDetailFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, movieHistoryDetailFragment);
        // Commits even if the activity state is already saved, though the transaction may then be
        // lost when state is restored.
        transaction.commitAllowingStateLoss();
    }
}
