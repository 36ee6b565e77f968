/*
 * Hosts one of two search fragments under a toolbar that closes the activity when tapped. A caller
 * starts it through startMyActivity with an int type; onCreate sets a transparent status bar,
 * reads that type and then initView picks the title string and the fragment to place in the
 * container.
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
import com.music.vozee.ui.fragment.MovieScreenSearchFragment;
import com.music.vozee.ui.fragment.MovieTVScreenSearchFragment;
import com.music.vozee.util.LanguageStringUtils;

/**
 * Views annotated with BindView are filled in by the base activity's binding step, so they are
 * only usable after super.onCreate returns.
 */
public class MovieScreenSearchActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView tv_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Selects the fragment: 0 means the movie search fragment, any other value the TV search
     * fragment.
     */
    private int type;

    /**
     * Both values travel as Intent extras under the keys "type" and "Source"; this class reads
     * only "type" back.
     */
    public static void startMyActivity(Context context, int type, int Source) {
        Intent intent = new Intent(context, MovieScreenSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("Source", Source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_screen_search;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * The window feature and system-bar flags are set before super.onCreate, because Android
     * accepts requestFeature only before the window's content is added.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor and the system-bar background flag exist only from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is absent, which shows the movie search fragment.
        type = getIntent().getIntExtra("type",0);
        initView();
    }

    private void initView() {
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both branches differ only in the title string key and the fragment class placed into the
        // same container.
        if (type == 0){
            tv_title.setText(LanguageStringUtils.newInstance().getMyString("string124"));
            MovieScreenSearchFragment fragment = new MovieScreenSearchFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, fragment);
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved; the replace may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }else {
            tv_title.setText(LanguageStringUtils.newInstance().getMyString("string164"));
            MovieTVScreenSearchFragment fragment = new MovieTVScreenSearchFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
