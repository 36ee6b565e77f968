/*
 * Hosts the download screen's pager with a DownloadPageFragment, a DeviceStorageFragment and a
 * FolderFragment, each given the "openSourse" argument. Pages and tabs are built only when the
 * DOWNLOAD_MODE or PRIORITY_SWITCH_STATUS preference is true. Selecting a page sends analytics,
 * posts edit-mode strings on RxBus, can request storage permission and refreshes the folder page.
 * A permission grant comes back through mPermissionNewGrant, which can start a one-time music
 * scan. The presenter returns downloaded files through onDownloadedFinish. The RxBus subscription
 * is replaced on each onResume and released in onDestroy.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownParentBean;
import com.music.vozee.data.event.VotEvent;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvc.fragment.DownloadPageFragment;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.MyDownloadFraPresenter;
import com.music.vozee.mvp.views.IMyDownloadFraView;
import com.music.vozee.ui.activity.GeneralSubActivity;
import com.music.vozee.ui.adapter.SearchTabAdapter;
import com.music.vozee.ui.dialogs.TextAndTitleDialog;
import com.music.vozee.util.D;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PermissionSDUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyDownloadFragment extends BaseFragment<MyDownloadFraPresenter> implements IMyDownloadFraView, ViewPager.OnPageChangeListener {

    /**
     * Bundle key for the requested page. onActivityCreated copies it into index.
     */
    public static final String PAGE_INDEX = "PAGE_INDEX";
    @BindView(R.id.tab_down)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_down)
    ViewPager viewPager;

    /**
     * Requested page index from the arguments. onPageSelected compares it with the selected
     * position to decide on a direct permission request and on refetching downloads.
     */
    int index = 0;
    String[] tabs;
    /**
     * Created with capacity 3 in onActivityCreated and filled by setViewPager. The tab listener
     * indexes it by tab position, so it must hold one fragment for each tab.
     */
    ArrayList<Fragment> frags;

    private DeviceStorageFragment deviceStorageFragment;
    private DownloadPageFragment downloadPageFragment;
    private FolderFragment folderFragment;
    private PagerAdapter pagerAdapter;
    private Subscription download_sd_permiss;
    /**
     * Bundle.getString returns null for a missing key, so after onActivityCreated this can be
     * null. TextUtils.isEmpty in onPageSelected treats null and "" the same.
     */
    private String openSourse = "";

    /**
     * Only the page index is stored here. "openSourse" is read from the arguments only when a
     * caller adds it.
     */
    public static MyDownloadFragment newInstance(int pageIndex) {
        Bundle args = new Bundle();
        args.putInt(PAGE_INDEX, pageIndex);
        MyDownloadFragment fragment = new MyDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MyDownloadFraPresenter createPresenter() {
        return new MyDownloadFraPresenter(getActivity(), this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_my_download_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt(PAGE_INDEX);
            openSourse = getArguments().getString("openSourse");
        }
        // The list is recreated each time the activity is created, before initViewPager appends
        // the pages.
        frags = new ArrayList<>(3);
        ShareUtils.redPointNetOrLocal("download", "download", false, false);
        initViewPager();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setViewText() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dropping the previous subscription first keeps repeated resumes from stacking handlers
        // that would each request permission.
        if (download_sd_permiss != null && !download_sd_permiss.isUnsubscribed()) {
            download_sd_permiss.unsubscribe();
        }
        download_sd_permiss = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // Only the string event "download_sd_permiss" is acted on. It requests permission
                // with request code 2 and uses the same grant callback as onPageSelected.
                if (obj.equals("download_sd_permiss")) {
                    PermissionSDUtils.requestPermission(MyDownloadFragment.this, 2, mPermissionNewGrant);
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * isShowBack picks tab_download (this screen's three pages; tab_local1 titles the five pages
     * of MyDownloadActivity) or tab_local2. tabs also become the adapter titles, so their count has
     * to match the pages in frags.
     */
    private void initTabLayout(boolean isShowBack) {
        if (tabLayout == null) {
            return;
        }
        // Clears earlier tabs so a repeated call does not append a second set.
        tabLayout.removeAllTabs();
        if (isShowBack) {
            tabs = App.getInstance().getResources().getStringArray(R.array.tab_download);
        } else {
            tabs = App.getInstance().getResources().getStringArray(R.array.tab_local2);
        }
        if (tabLayout != null) {
            for (int i = 0; i < tabs.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Selecting a tab also marks that page fragment visible and the previous one
                // hidden. This only works when frags has an entry for every tab position.
                frags.get(tab.getPosition()).setUserVisibleHint(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                frags.get(tab.getPosition()).setUserVisibleHint(false);
            }
        });
    }

    private void initViewPager() {
        showDownBtn();
    }

    private void showDownBtn() {
        Boolean singleMode = SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
        Boolean priority = SharedPreferencesUtil.getBoolean(getActivity(), "PRIORITY_SWITCH_STATUS", false);
        // When both preferences are false, no tabs, pages or adapter are set up and the pager
        // stays empty.
        if (singleMode || priority) {
            initTabLayout(true);
            setViewPager();
            D.log("Other     -----  111111111111111");
        }
    }

    /**
     * Page fragments already created are reused, and each new one receives the same "openSourse"
     * value. The pages are appended to frags in the order download, device storage, folder, which
     * is the order onPageSelected's position checks assume.
     */
    private void setViewPager() {
        if (downloadPageFragment == null) {
            downloadPageFragment = new DownloadPageFragment();
            Bundle args = new Bundle();
            args.putString("openSourse", openSourse);
            downloadPageFragment.setArguments(args);
        }
        frags.add(downloadPageFragment);
        if (deviceStorageFragment == null) {
            Bundle args = new Bundle();
            args.putString("openSourse", openSourse);
            deviceStorageFragment = DeviceStorageFragment.newInstance(args);
        }
        frags.add(deviceStorageFragment);
        if (folderFragment == null) {
            Bundle args = new Bundle();
            args.putString("openSourse", openSourse);
            folderFragment = FolderFragment.newInstance(args);
        }
        frags.add(folderFragment);

        // The adapter is created once per pager view. Later calls only notify it of changes.
        if (pagerAdapter == null || viewPager.getAdapter() != pagerAdapter) {
            pagerAdapter = new SearchTabAdapter(getChildFragmentManager(), frags, tabs);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Registers this fragment for onPageSelected, which drives the analytics, permission and
        // refresh logic.
        viewPager.addOnPageChangeListener(this);
        // Setting the limit to the page count (3 here) keeps every page alive instead of letting
        // the pager destroy the ones off screen.
        viewPager.setOffscreenPageLimit(frags.size());
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }

        viewPager.setCurrentItem(0);
        // Asks the presenter for the downloaded files. The result comes back through
        // onDownloadedFinish or onDownloadedFailed.
        getDownloaded();
    }

    /**
     * Reset to false when the view is destroyed. onPageSelected refetches downloads only while it
     * is false.
     */
    private boolean isShow = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShow = false;
        LogUtil.d("dlj=frag=", "HomePlayListFragment==onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (download_sd_permiss != null && !download_sd_permiss.isUnsubscribed()) {
            download_sd_permiss.unsubscribe();
        }
        RxBus.getInstance().post(new VotEvent());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Holds the last selected page (0 to 2) for code outside this class. Other positions leave it
     * unchanged.
     */
    public int tabPageNum = 0;

    @Override
    public void onPageSelected(int position) {
        // "1" when no opening source was passed (null or empty), "2" otherwise. For example,
        // selecting position 1 with a source set sends show_local_music_sh("2", "2"), sets
        // tabPageNum to 1, and at the end also sends show_local_music_sh(2, 1).
        String sourse;
        if (TextUtils.isEmpty(openSourse)) {
            sourse = "1";
        } else {
            sourse = "2";
        }
        if (position == 0) {
            tabPageNum = 0;
            PointEvent.show_local_music_sh("1", sourse);
        } else if (position == 1) {
            tabPageNum = 1;
            PointEvent.show_local_music_sh("2", sourse);
        } else if (position == 2) {
            tabPageNum = 2;
            PointEvent.show_local_music_sh("3", sourse);
        }
        D.log("=====position" + position);
        // While DataSource.isDowbload() is true, page 0 posts "download_editall" and every other
        // page posts "download_editall_no".
        if (DataSource.isDowbload()) {
            if (position == 0) {
                RxBus.getInstance().post("download_editall");
            } else {
                RxBus.getInstance().post("download_editall_no");
            }
        }
        Log.d("Other", "download_sd_permiss" + getActivity());
        // When the screen was opened on page 1 and the user moves to page 0, permission is
        // requested directly. Otherwise page 0 inside a GeneralSubActivity only posts
        // "download_sd_permiss_new" for the host to handle.
        if (index == 1 && position == 0) {
            PermissionSDUtils.requestPermission(this, 2, mPermissionNewGrant);
        } else if (position == 0) {
            if (getActivity() instanceof GeneralSubActivity) {
                RxBus.getInstance().post("download_sd_permiss_new");
            }
        }

        if (position == 2) {
            EventBus.getDefault().post("folder_refersh");
        }
        //获取已下载文件
        if (position == index && !isShow) {
            // The condition reduces to position == 1, so downloads are refetched only when page 1
            // was the requested page, the view has not been marked shown and three tabs exist.
            if (position != 0 && position == 1) {
                if (tabs.length == 3) {
                    getDownloaded();
                }

            }
        }
        PointEvent.show_local_music_sh(position + 1, 1);
    }

    /**
     * After a grant, scan start is announced only while LOCAL_OR_SQLITE is false. The scan itself
     * runs only while SCAN_FIRST_TIME2 is true (default true), and scanMusic clears that flag.
     */
    private PermissionSDUtils.PermissionGrant mPermissionNewGrant = new PermissionSDUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            Log.d("Other", "requestCode = " + requestCode);
            Boolean newsqlit = SharedPreferencesUtil.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false);
            if (!newsqlit) {
                EventBus.getDefault().post("onDownLoadListScanStart");
            }
            Boolean multi_sdcard = SharedPreferencesUtil.getBoolean(getActivity(), "SCAN_FIRST_TIME2", true);
            if (multi_sdcard) {
                scanMusic();
            }
        }
    };

    private void getDownloaded() {
        mPresenter.getDownloaded();
    }

    @Override
    public void onDownloadedFinish(List<File> allFiles) {
        // A null list is ignored. Otherwise filtering runs on the io scheduler and the result is
        // delivered on the main thread.
        if (allFiles != null) {
            AppRepository.getInstance()
                    .filterDownFiles(getActivity(), allFiles)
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
                        public void onNext(List<DownParentBean> downParentBeans) {
                            // The result can arrive after the fragment is detached, and getString
                            // below would then fail without this guard.
                            if (!isAdded()) return;
                            if (downParentBeans != null) {
                                for (int i = 0; i < downParentBeans.size(); i++) {
                                    if (downParentBeans.get(i) != null) {
                                        // Groups are matched by name against the localized
                                        // "string138" text and the R.string.text_audio resource.
                                        if (downParentBeans.get(i).getName().equals(LanguageStringUtils.newInstance().getMyString("string138"))) {
                                            if (downParentBeans.get(i).getFiles() != null) {
                                                int audioSize = downParentBeans.get(i).getFiles().size();
                                            }
                                        } else if (downParentBeans.get(i).getName().equals(getString(R.string.text_audio))) {
                                            if (downParentBeans.get(i).getFiles() != null) {
                                                int audioSize = downParentBeans.get(i).getFiles().size();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }


    @Override
    public void onLocalVideoFinish(List<File> allVideos) {

    }

    @Override
    public void onDownloadedFailed(String message) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showLoading() {
        showProgressDialog(0);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands permission results to PermissionSDUtils with the same grant callback used for
        // requests, so a grant from either route runs the same code.
        PermissionSDUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionNewGrant);
    }

    private void scanMusic() {
        // The flag is cleared before the scan starts, so a later grant does not scan again even if
        // this scan fails.
        SharedPreferencesUtil.setBoolean(App.getInstance(), "SCAN_FIRST_TIME2", false);
        AppRepository.getInstance()
                .scanAndCreatePlayList(1, App.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<LocalMusic> localMusicList) {
                        // Stores the found count, or 0 for a null list, for showDialog, and posts
                        // "REFRESH_SCAN" so listeners reload.
                        SharedPreferencesUtil.setInt(App.getInstance(), "SCAN_SIZE", localMusicList == null ? 0 : localMusicList.size());
                        RxBus.getInstance().post("REFRESH_SCAN");
                    }
                });
    }

    private void showDialog(boolean isExist) {
        // -1 is the default and the reset value, meaning no pending scan result. 0 also shows
        // nothing.
        int scanSize = SharedPreferencesUtil.getInt(getActivity(), "SCAN_SIZE", -1);
        if (scanSize > 0) {
            PointEvent.youngtunes_scan_result_pop_sh(1);
            // Resetting to -1 makes the dialog appear only once for each stored scan result.
            SharedPreferencesUtil.setInt(getActivity(), "SCAN_SIZE", -1);
            RxBus.getInstance().post("REFRESH_SCAN");
            TextAndTitleDialog dialog = new TextAndTitleDialog(getActivity(),
                    LanguageStringUtils.newInstance().getMyString("string111"), UiUtils.getString(R.string.scan_tip, "" + scanSize), R.string.go);
            dialog.setListener(new TextAndTitleDialog.IGoListener() {
                @Override
                public void onGoClickListener() {
                    // With three pages this is index 3 - 2 = 1, the DeviceStorageFragment page.
                    viewPager.setCurrentItem(frags.size() - 2);
                }
            });
            dialog.show();
        }
    }
}
