/*
 * Hosts two cloud music pages, an audio fragment and a video fragment, in a ViewPager under a tab
 * header whose underline follows the selected page. The activity is its own page-change listener:
 * each selection stores the position in index and updates the tab UI. The search and play-icon
 * handlers read index to report which tab the click came from. Page show events go through
 * sendPoint, once from initView for the first page and then on every page change.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.mvc.adapter.TabNormalFragmentPagerAdapter;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.ui.fragment.CloudMusicAudioFragment;
import com.music.vozee.ui.fragment.CloudMusicVideoFragment;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class CloudMusicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.audio_line)
    View audio_line;
    @BindView(R.id.video_line)
    View video_line;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_back)
    View iv_back;

    @BindView(R.id.iv_title_play)
    ImageView iv_title_play;
    @BindView(R.id.tv_gosearch)
    TextView tv_gosearch;
    private List<Fragment> frags = new ArrayList<>();
    private TabNormalFragmentPagerAdapter pagerAdapter;
    /**
     * Position of the selected page, 0 for audio or 1 for video; it stays 0 until the user changes
     * page, matching the ViewPager's initial page.
     */
    private int index = 0;

    @Override
    protected void setViewText() {
        // Tab labels come from LanguageStringUtils keys rather than Android resources.
        tvAudio.setText(LanguageStringUtils.newInstance().getMyString("string52"));
        tvVideo.setText(LanguageStringUtils.newInstance().getMyString("string74"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_music;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the bound views, so it must come after super.onCreate.
        initView();
    }

    private void initView() {
        String gosearch = String.format(LanguageStringUtils.newInstance().getMyString("string122"), LanguageStringUtils.newInstance().getMyString("string24"));
        tv_gosearch.setText(gosearch);
        AppUiHelper.setShowIVPlay(iv_title_play);
        CloudMusicAudioFragment audioFragment = new CloudMusicAudioFragment();
        CloudMusicVideoFragment videoFragment = new CloudMusicVideoFragment();
        // Order matters: page 0 must be audio and page 1 video, because audioClick, videoClick and
        // changeTabUi use those fixed positions.
        frags.add(audioFragment);
        frags.add(videoFragment);

        pagerAdapter = new TabNormalFragmentPagerAdapter(getSupportFragmentManager(), frags);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // With the limit equal to the page count (2), neither fragment is destroyed when the other
        // page is shown.
        viewPager.setOffscreenPageLimit(frags.size());
        // onPageSelected is not fired for the starting page, so the first show event for page 0 is
        // sent here.
        sendPoint(1);
    }

    @OnClick(R.id.tv_gosearch)
    public void gosearch() {
        startActivity(new Intent(this, CloudMusicSearchActivity.class));
        // Example: on the video tab index is 1, so the event is reported with first argument 2.
        if (index == 0) {
            PointEvent.youngtunes_cloudmusic_cl(1, 1);
        } else {
            PointEvent.youngtunes_cloudmusic_cl(2, 1);
        }

    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_title_play)
    public void titlePlay() {
        UIHelper.goLocalByIcon(this, 102, 1);
        //启动音乐
        Intent intent = new Intent();
        intent.setAction("com.music.vozee.youtobe.CHONGQI");
        sendBroadcast(intent);
        if (index == 0) {
            PointEvent.youngtunes_cloudmusic_cl(1, 12);
        } else {
            PointEvent.youngtunes_cloudmusic_cl(2, 12);
        }
    }
    @OnClick(R.id.ly_audio)
    public void audioClick(){
        viewPager.setCurrentItem(0);
    }
    @OnClick(R.id.ly_video)
    public void videoClick(){
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        changeTabUi(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void changeTabUi(int position) {
        if (position == 0) {
            sendPoint(1);
            audio_line.setVisibility(View.VISIBLE);
            video_line.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            audio_line.setVisibility(View.INVISIBLE);
            video_line.setVisibility(View.VISIBLE);
            sendPoint(2);
        }
    }

    private void sendPoint(int type) {
        PointEvent.cloudmusic_sh(type);
    }
}
