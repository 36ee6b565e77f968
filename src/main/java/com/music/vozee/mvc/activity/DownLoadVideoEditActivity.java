/*
 * Shows two fragment pages for editing downloaded video in a ViewPager: finished videos at index 0
 * and video download tasks at index 1, with two text tabs on top. The index field is the selected
 * page that both the tabs and the pager update. A tab tap sets index, restyles the tabs and jumps
 * the pager with no animation, and a swipe sets index through onPageSelected and restyles the tabs
 * the same way. init needs the views found by initView, so that order in onCreate must be kept.
 */
package com.music.vozee.mvc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.music.vozee.R;
import com.music.vozee.mvc.adapter.TabNormalFragmentPagerAdapter;
import com.music.vozee.mvc.fragment.DownLoadVideoEditEndFragment;
import com.music.vozee.mvc.fragment.DownLoadVideoEditTaskFragment;
import com.music.vozee.util.LanguageStringUtils;

import java.util.ArrayList;
import java.util.List;

public class DownLoadVideoEditActivity extends BaseInitialActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private ImageView iv_back;
    private TextView tv_downloads;
    private TextView tv_tasks;
    private ViewPager viewPager;
    /**
     * Page currently selected, 0 for finished videos and 1 for tasks. It starts at 0, so the
     * screen opens on the finished page.
     */
    private int index = 0 ;
    private List<Fragment> frags = new ArrayList<>();
    private TabNormalFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_edit);
        initView();
        init();
    }

    @Override
    protected void setViewText() {
        tv_downloads.setText(LanguageStringUtils.newInstance().getMyString("string80"));
        tv_tasks.setText(getString(R.string.localdown_tab_item_tasks));
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_downloads = (TextView) findViewById(R.id.tv_downloads);
        tv_tasks = (TextView) findViewById(R.id.tv_tasks);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        iv_back.setOnClickListener(this);
        tv_downloads.setOnClickListener(this);
        tv_tasks.setOnClickListener(this);
    }

    private void init() {
        frags.add(new DownLoadVideoEditEndFragment());
        frags.add(new DownLoadVideoEditTaskFragment());
        pagerAdapter = new TabNormalFragmentPagerAdapter(getSupportFragmentManager(),frags);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // With the limit at 2, both video fragments stay created, and switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(frags.size());

        // Styling is done here directly because moving to page 0 while the pager is already at 0
        // does not call onPageSelected.
        changeTabUi(index);
        viewPager.setCurrentItem(index, false);
    }

    /**
     * pos 0 highlights the downloads tab and pos 1 highlights the tasks tab. The highlighted tab
     * gets background_color text on bg_download_tab_text, and the other gets colorBackStroke text
     * on transparent. Other values leave both tabs unchanged.
     */
    private void changeTabUi(int pos) {
        if(pos == 0){
            tv_downloads.setTextColor(context.getResources().getColor(R.color.background_color));
            tv_downloads.setBackgroundResource(R.drawable.bg_download_tab_text);

            tv_tasks.setTextColor(context.getResources().getColor(R.color.colorBackStroke));
            tv_tasks.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        }else if(pos == 1){
            tv_downloads.setTextColor(context.getResources().getColor(R.color.colorBackStroke));
            tv_downloads.setBackgroundColor(context.getResources().getColor(R.color.transparent));

            tv_tasks.setTextColor(context.getResources().getColor(R.color.background_color));
            tv_tasks.setBackgroundResource(R.drawable.bg_download_tab_text);
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.tv_downloads:
                // A tap on the tab that is already active is ignored.
                if(index != 0){
                    index = 0;
                    changeTabUi(index);
                    // The jump is not animated. The pager then reports the same page through
                    // onPageSelected, which applies the same styling a second time.
                    viewPager.setCurrentItem(index, false);
                }
                break;

            case R.id.tv_tasks:
                if(index != 1){
                    index = 1;
                    changeTabUi(index);
                    viewPager.setCurrentItem(index, false);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // A swipe updates index, so the next tab tap is checked against the page really on screen.
        index = i;
        changeTabUi(index);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
