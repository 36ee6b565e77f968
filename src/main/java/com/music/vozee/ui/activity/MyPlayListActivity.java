/*
 * Hosts the user's playlists by placing a MyPlayLIstFragment into the layout's container, below a
 * localized toolbar title. onCreate sets the title, wires the back and play icons through
 * initView, and passes the play icon to AppUiHelper. Each onResume asks AdBannerTool to show a
 * banner in banner_container.
 */
package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.ui.fragment.MyPlayLIstFragment;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.UIHelper;

/**
 * 播放列表
 */
public class MyPlayListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_icon_play)
    ImageView iv_icon_play;
    //banner广告
    @BindView(R.id.banner_container)
    LinearLayout banner_container;

    /**
     * Starts this screen from any context with a plain intent that carries no extras.
     */
    public static void startMyActivity(Context mContext) {
        Intent mIntent = new Intent(mContext, MyPlayListActivity.class);
        mContext.startActivity(mIntent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_play_list;
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageStringUtils languageStringUtils = LanguageStringUtils.newInstance();
        // The title comes from a localized lookup by key, not from a string resource.
        toolbar_title.setText(languageStringUtils.getMyString("string185"));
        initView();

        AppUiHelper.setShowIVPlay(iv_icon_play);

    }

    private void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_icon_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play icon hands off to UIHelper.goLocalByIcon with fixed arguments.
                setTitlePlay();
            }
        });

        // replace leaves only this fragment in the container; commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved, and the change may then be lost on
        // restore.
        MyPlayLIstFragment homeMoreFragment = new MyPlayLIstFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, homeMoreFragment);
        transaction.commitAllowingStateLoss();
    }
    public void setTitlePlay() {
        UIHelper.goLocalByIcon(this, 102, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so the banner is requested each time the
        // screen comes back to the front.
        AdBannerTool.getInstance().show(banner_container);
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }


}
