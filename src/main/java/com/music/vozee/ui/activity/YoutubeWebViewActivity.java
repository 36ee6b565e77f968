/*
 * Hosts a YoutubeWebViewFragment under a header with a back button and a title. The static
 * startActivity overloads put up to three extras ("baseUrl", "title", "url_type") into the launch
 * intent. initView reads the title, falling back to the app name, and reads url_type, defaulting
 * to 0. It then hides the play icon and places a new fragment built from url_type in the
 * container.
 */
package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.ui.fragment.YoutubeWebViewFragment;

public class YoutubeWebViewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.toolbar_title)
    public TextView tv_title;
    @BindView(R.id.iv_icon_play)
    public ImageView iv_icon_play;
    @BindView(R.id.ly_header_all)
    public LinearLayout ly_header_all;

    /**
     * The overloads differ only in how many extras they set; an extra left out reads as null or 0
     * in initView.
     */
    public static void startActivity(Context context) {
        Intent intents = new Intent(context, YoutubeWebViewActivity.class);
        context.startActivity(intents);
    }

    public static void startActivity(Context context, String baseUrl) {
        Intent intents = new Intent(context, YoutubeWebViewActivity.class);
        intents.putExtra("baseUrl", baseUrl);
        context.startActivity(intents);
    }

    public static void startActivity(Context context, String baseUrl, String title) {
        Intent intents = new Intent(context, YoutubeWebViewActivity.class);
        intents.putExtra("baseUrl", baseUrl);
        intents.putExtra("title", title);
        context.startActivity(intents);
    }

    public static void startActivity(Context context, String baseUrl, String title, int url_type) {
        Intent intents = new Intent(context, YoutubeWebViewActivity.class);
        intents.putExtra("baseUrl", baseUrl);
        intents.putExtra("title", title);
        intents.putExtra("url_type", url_type);
        context.startActivity(intents);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youtube_webview;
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
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        iv_icon_play.setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        // Defaults to 0 when the launch did not include url_type.
        int url_type = getIntent().getIntExtra("url_type", 0);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText(getString(R.string.app_name));
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is built from url_type alone.
        YoutubeWebViewFragment localMusicFragment = YoutubeWebViewFragment.newInstance(url_type);
        // The page is the one shown, so its play and download dialogs may open.
        localMusicFragment.setWebviewonResume();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, localMusicFragment);
        // replace keeps a single fragment in the container even if onCreate runs again after
        // recreation, and the commit is allowed after state has been saved.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
