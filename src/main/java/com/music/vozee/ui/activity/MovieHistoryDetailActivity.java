/*
 * Hosts one history detail screen chosen by the "type" extra: type 0 shows
 * MovieHistoryDetailFragment, any other value shows MovieTVSeriesHistoryDetailFragment. Only the
 * chosen fragment is created; the select button checks the same type to pick which fragment to
 * tell. The select button toggles its selected state, switching its label between select and
 * cancel and passing the new state to that fragment. Tapping the toolbar closes the screen.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.ui.fragment.MovieHistoryDetailFragment;
import com.music.vozee.ui.fragment.MovieTVSeriesHistoryDetailFragment;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.UiUtils;

public class MovieHistoryDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView tv_title;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read once from the intent in onCreate, default 0; it decides both which fragment is created
     * and which one the select button talks to.
     */
    private int type;
    private MovieHistoryDetailFragment movieHistoryDetailFragment;
    private MovieTVSeriesHistoryDetailFragment movieTVSeriesHistoryDetailFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_history_detail;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Packs the type and source values as "type" and "Source" extras and starts this activity from
     * the given context.
     */
    public  static void startMyActivity(Context context, int type,int source) {
        Intent intent=new Intent(context,MovieHistoryDetailActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("Source",source);
        context.startActivity(intent);
    }

    @Override
    protected void setViewText() {

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature and transparent status bar are set before super.onCreate, since a
        // window feature must be requested before content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Transparent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        // Read after super.onCreate and before initView, because initView branches on it.
        type = getIntent().getIntExtra("type", 0);
        initView();

    }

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
                // The selected state of tv_select itself is the toggle, so each tap flips it,
                // updates the label and passes the new value to the fragment.
                if (type == 0) {
                    if (tv_select.isSelected()) {
                        tv_select.setSelected(false);
                        movieHistoryDetailFragment.setSelect(false);
                        tv_select.setText(UiUtils.getString(R.string.select));
                    } else {
                        tv_select.setSelected(true);
                        movieHistoryDetailFragment.setSelect(true);
                        tv_select.setText(UiUtils.getString(R.string.cancel));
                    }
                } else {
                    if (tv_select.isSelected()) {
                        tv_select.setSelected(false);
                        movieTVSeriesHistoryDetailFragment.setSelect(false);
                        tv_select.setText(UiUtils.getString(R.string.select));
                    } else {
                        tv_select.setSelected(true);
                        movieTVSeriesHistoryDetailFragment.setSelect(true);
                        tv_select.setText(UiUtils.getString(R.string.cancel));
                    }
                }
            }
        });
        // replace puts the fragment into R.id.container, and commitAllowingStateLoss does not
        // throw if the activity state has already been saved.
        if (type == 0) {
            movieHistoryDetailFragment = new MovieHistoryDetailFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, movieHistoryDetailFragment);
            transaction.commitAllowingStateLoss();
        } else {
            movieTVSeriesHistoryDetailFragment = new MovieTVSeriesHistoryDetailFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, movieTVSeriesHistoryDetailFragment);
            transaction.commitAllowingStateLoss();
        }
    }


}
