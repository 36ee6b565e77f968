package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.DataHolder;
import com.music.vozee.ui.fragment.SearchFragment;
import com.music.vozee.ui.fragment.SearchMovieFragment;
import com.music.vozee.util.PointEvent;

/**
 * Full-screen search. The search bar (et_search, tv_search_hint, tv_cancel, ivBack) and the
 * download shortcut with its task badge belong to this activity; SearchFragment below drives them.
 * The DEFAULT_SEARCH_TEXT extra is the hint and the query used for an empty input.
 */
public class SearchMainActivity extends BaseActivity {

    public static final String DEFAULT_SEARCH_TEXT = "DEFAULT_SEARCH_TEXT";
    /**
     * True from the movie tab: SearchMovieFragment (movie search history) drives the search bar.
     */
    public static final String SEARCH_MOVIE = "SEARCH_MOVIE";

    /**
     * Download shortcut next to the search bar; SearchFragment sets its click.
     */
    public RelativeLayout search_right_download;
    /**
     * Badge with the number of pending download tasks.
     */
    public TextView tv_search_num;

    private static final String TAG_SEARCH = "search_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        search_right_download = findViewById(R.id.search_right_download);
        tv_search_num = findViewById(R.id.tv_search_num);
        refreshTaskNum();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_search_container, getIntent().getBooleanExtra(SEARCH_MOVIE, false)
                            ? new SearchMovieFragment() : new SearchFragment(), TAG_SEARCH)
                    .commit();
        }
        PointEvent.youngtunes_search_sh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTaskNum();
    }

    private void refreshTaskNum() {
        if (tv_search_num == null) {
            return;
        }
        int size = DataHolder.getInstance().getTaskDownSize();
        if (size == 0) {
            tv_search_num.setVisibility(View.GONE);
        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText(String.valueOf(size));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_main;
    }

    @Override
    protected String pageName() {
        return "search";
    }

    @Override
    protected void setViewText() {
    }
}
