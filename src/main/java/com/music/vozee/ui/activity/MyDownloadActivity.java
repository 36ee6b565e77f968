/*
 * Shows the downloads screen, made of a toolbar, a tab strip and a view pager of fragment pages.
 * onCreate reads the intent extras and three stored flags, then initViewPager queries local videos
 * in the background. That result picks the tab titles and which fragments follow the first
 * playlist page; the adapter, starting page, downloaded-files recount and optional scan-result
 * dialog are then set up on the main thread. The frags list and tabs array are filled in that
 * callback and read later by page selection and the dialog's go action. A badge on the task entry
 * mirrors a stored count and is re-read after returning from another activity.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DownParentBean;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.MyDownloadPresenter;
import com.music.vozee.mvp.views.IMyDownloadView;
import com.music.vozee.ui.adapter.SearchTabAdapter;
import com.music.vozee.ui.dialogs.TextAndTitleDialog;
import com.music.vozee.ui.fragment.DeviceStorageFragment;
import com.music.vozee.ui.fragment.DownloadFragment;
import com.music.vozee.ui.fragment.DownloadPodcastsFragment;
import com.music.vozee.ui.fragment.FolderFragment;
import com.music.vozee.ui.fragment.LocalPlayListFrag;
import com.music.vozee.util.D;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的下载
 */
public class MyDownloadActivity extends MvpActivity<MyDownloadPresenter> implements IMyDownloadView, ViewPager.OnPageChangeListener {
    @BindView(R.id.toolbar_down)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_down)
    TextView tvTitle;
    @BindView(R.id.tab_down)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_down)
    ViewPager viewPager;
    @BindView(R.id.rl_cb_ctn)
    RelativeLayout rlDoing;
    @BindView(R.id.tv_msg_num)
    TextView tvDoingNum;
    /**
     * Pages in display order: a LocalPlayListFrag first, then video and podcast downloads only
     * when videos exist, then device storage, with the folder page always last.
     */
    ArrayList<Fragment> frags;
    /**
     * Tab titles from one of two string array resources; null until the local-video query
     * delivers, so any reader must run after that callback.
     */
    String[] tabs;
    public static final String GO_DEVICE="GO_DEVICE";
    public static final String GO_PAGE="GO_PAGE";
    /**
     * Set by onCreate when the stored playback choice is 0, or DOWNLOAD_MODE is true, or
     * PRIORITY_SWITCH_STATUS is true; nothing here turns it back off.
     */
    boolean show = false;
    /**
     * From the GO_DEVICE extra; when true the pager opens on the last page instead of the usual
     * starting page.
     */
    public boolean goDevices = false;
    /**
     * From the GO_PAGE extra; used as the starting page only when no local videos were found.
     */
    public int page = 0;

    @Override
    protected MyDownloadPresenter createPresenter() {
        return new MyDownloadPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the pager query is subscribed so its callback sees these values.
        goDevices = getIntent().getBooleanExtra(GO_DEVICE, false);
        page = getIntent().getIntExtra(GO_PAGE, 0);
        tvTitle.setText(R.string.my_downloads);
        // PLAY_BACK_CHOOSE defaults to 1, so with no saved value only DOWNLOAD_MODE or
        // PRIORITY_SWITCH_STATUS can enable show.
        int mode = (int) SPUtil.getData(this, "PLAY_BACK_CHOOSE", 1);
        if (mode == 0) {
            show = true;
        } else {
            boolean isShow = SharedPreferencesUtil.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false);
            if (isShow) {
                show = true;
            }
        }
        boolean use = (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        if (use) {
            show = true;
        }
        // Must exist before initViewPager, which adds the first page synchronously and the rest in
        // its callback.
        frags = new ArrayList<>(3);
        initViewPager();
        ShareUtils.redPointNetOrLocal("download", "download", false, false);
        initPoint();
        // Hidden right after initPoint sets the badge, so the badge is only seen while this
        // container is visible.
        rlDoing.setVisibility(View.GONE);
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * 初始化tablayout
     */
    private void initTabLayout(boolean hasVideos) {
        if (hasVideos) {
            tabs = getResources().getStringArray(R.array.tab_local1);
        } else {
            tabs = getResources().getStringArray(R.array.tab_local2);
        }
        if (tabLayout != null) {
            for (int i = 0; i < tabs.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
            }
        }
    }


    private void initViewPager() {
        // Added before the query so it stays page 0 whatever the query returns.
        LocalPlayListFrag frag = LocalPlayListFrag.newInstance();
        frags.add(frag);
        // The tabs and pages depend on whether any local videos exist. For that reason the adapter
        // is only set once this query delivers. If it fails, it is treated as having no videos.
        addSubscription(AppRepository.getInstance().getLocalVideos(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go through onNext with null, which the size check below treats as
                        // zero videos.
                        onNext(null);
                    }

                    @Override
                    public void onNext(List<File> list) {
                        int size = 0;
                        if (list == null) {
                            size = 0;
                        } else {
                            size = list.size();
                        }
                        // For example, with 2 videos the pages are playlist, video, podcasts,
                        // device, folder (5); with none they are playlist, device, folder (3).
                        if (size > 0) {
                            initTabLayout(true);
                            Bundle bundle = new Bundle();
                            bundle.putString("openSourse", "MyDownloadActivity");
                            DownloadFragment downloadFragment = DownloadFragment.newInstance(bundle);
                            //下载视频
                            frags.add(downloadFragment);
                            DownloadPodcastsFragment podcastsFragment = DownloadPodcastsFragment.newInstance();
                            //下载音频
                            frags.add(podcastsFragment);
                        } else {
                            initTabLayout(false);
                        }
                        DeviceStorageFragment deviceFragment = DeviceStorageFragment.newInstance();
                        frags.add(deviceFragment);
                        FolderFragment folderFragment = FolderFragment.newInstance();
                        frags.add(folderFragment);
                        SearchTabAdapter adapter = new SearchTabAdapter(getSupportFragmentManager(), frags, tabs);
                        viewPager.setAdapter(adapter);
                        viewPager.addOnPageChangeListener(MyDownloadActivity.this);
                        // Keeps every page alive, so switching tabs does not recreate the
                        // fragments.
                        viewPager.setOffscreenPageLimit(frags.size());
                        if (tabLayout != null) {
                            tabLayout.setupWithViewPager(viewPager);
                        }
                        // With videos the start is page 1 (video downloads); without, the GO_PAGE
                        // value; with GO_DEVICE, frags.size() - 1, which is the folder page at
                        // index 4 or 2.
                        if (!goDevices) {
                            if (size > 0) {
                                viewPager.setCurrentItem(1);
                            } else {
                                viewPager.setCurrentItem(page);
                            }
                        } else {
                            viewPager.setCurrentItem(frags.size() - 1);
                        }
                        // Both run only after the adapter is set, because the dialog's go action
                        // indexes into frags.
                        getDownloaded();
                        showDialog(show);
                    }
                }));
    }

    @OnClick({R.id.iv_back})
    public void onBackClick(View view) {
        // Only the back button is routed here; it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The recount runs only when page 1 is selected and the title array has exactly three
        // entries; tabs is already set, because this listener is added after initTabLayout.
        D.log("=====position" + position);
        if (position != 0) {
            if (position == 1) {
                if (tabs.length == 3) {
                    getDownloaded();
                }
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs a second local-video query and passes a non-null list to filterDownFiles; both stages
     * run on the io scheduler and deliver on the main thread, and an error at either stage is
     * dropped without any effect.
     */
    private void getDownloaded() {
        addSubscription(AppRepository.getInstance().getLocalVideos(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<File> list) {
                        if (list != null) {
                            AppRepository.getInstance().filterDownFiles(MyDownloadActivity.this, list)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<List<DownParentBean>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(List<DownParentBean> list) {
                                            // Counts the files in the group whose name equals the
                                            // localized "string138" text and in the group named by
                                            // text_audio; null groups and null file lists are
                                            // skipped, and a later matching group overwrites an
                                            // earlier count.
                                            int sizeYou = 0;
                                            int sizeOther = 0;
                                            if (list != null) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    if (list.get(i) == null) {
                                                        continue;
                                                    }
                                                    if (list.get(i).getName().equals(LanguageStringUtils.newInstance().getMyString("string138"))) {
                                                        if (list.get(i).getFiles() != null) {
                                                            sizeYou = list.get(i).getFiles().size();
                                                        }
                                                    } else if (list.get(i).getName().equals(getString(R.string.text_audio))) {
                                                        if (list.get(i).getFiles() != null) {
                                                            sizeOther = list.get(i).getFiles().size();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                }));
    }

    @OnClick({R.id.rl_cb_ctn})
    public void onclickToTask() {
        UIHelper.goTaskActivity(this);
        tvDoingNum.setVisibility(View.GONE);
    }

    /**
     * Acts only when SCAN_SIZE is above 0; it is reset to -1 at once, so the dialog appears once
     * per stored result. For example, 12 logs the event, posts REFRESH_SCAN on RxBus and shows
     * "12" in the scan_tip text, while 0 or -1 does nothing.
     */
    private void showDialog(boolean show) {
        int size = SharedPreferencesUtil.getInt(this, "SCAN_SIZE", -1);
        if (size > 0) {
            PointEvent.youngtunes_scan_result_pop_sh(1);
            SharedPreferencesUtil.setInt(this, "SCAN_SIZE", -1);
            RxBus.getInstance().post("REFRESH_SCAN");
            TextAndTitleDialog dialog = new TextAndTitleDialog(this, LanguageStringUtils.newInstance().getMyString("string111"),
                    UiUtils.getString(R.string.scan_tip, size + ""), R.string.go);
            dialog.setListener(new TextAndTitleDialog.IGoListener() {
                @Override
                public void onGoClickListener() {
                    // frags.size() - 2 is the device storage page: index 3 when video pages exist,
                    // otherwise 1.
                    viewPager.setCurrentItem(frags.size() - 2);
                }
            });
            dialog.show();
        }
    }

    private void initPoint() {
        int successTask = SharedPreferencesUtil.getInt(UiUtils.getContext(), "TASK_POINT", 0);
        // The badge is shown only when the stored TASK_POINT count is above 0.
        tvDoingNum.setVisibility(successTask > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the badge after any returned result, whatever the request or result code.
        initPoint();
    }
}
