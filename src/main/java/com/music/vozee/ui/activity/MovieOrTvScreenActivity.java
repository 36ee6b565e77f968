/*
 * Opens a screen that hosts a MovieOrTVScreenFragment for one page type, under a toolbar that
 * closes the screen. onCreate reads the type from the launching intent and keeps it in the type
 * field. It reports the type through two PointEvent calls, and initView then builds the fragment
 * from that same field.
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
import com.music.vozee.ui.fragment.MovieOrTVScreenFragment;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;

public class MovieOrTvScreenActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tv_title;

    private int type;

    /**
     * The pageType value is read back in onCreate, where 0 has the same effect as leaving it out.
     */
    public static void startMyActivity(Context context, int pageType) {
        Intent intent = new Intent(context, MovieOrTvScreenActivity.class);
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate, because window features can't be added once content
        // exists.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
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
        // A missing extra yields the default 0, which is mapped to 3. Starting the screen without
        // pageType, or with 0, therefore behaves exactly like pageType 3, and any other value
        // passes through unchanged.
        type = getIntent().getIntExtra("pageType", 0);
        if (type == 0) {
            type = 3;
        }
        // Both calls receive the normalized type, so they never see 0.
        PointEvent.movie_filter_sh(type);
        PointEvent.home_movies_cl(3, "", "", "", "", type);
        initView();
    }

    private void initView() {
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(LanguageStringUtils.newInstance().getMyString("string30"));
        // The fragment gets the same normalized type as the PointEvent calls.
        MovieOrTVScreenFragment movieOrTVScreenFragment = MovieOrTVScreenFragment.newInstance(type);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, movieOrTVScreenFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_or_tv_screen;
    }
}
