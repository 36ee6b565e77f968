/*
 * Hosts a pager that shows the downloads list, connected to a presenter that loads downloaded
 * files and to an RxBus event stream. On view creation it reads the page index from the arguments.
 * Only when the download-mode or priority-switch preference is true does it add the
 * DownloadSearchFragment page, build the adapter and ask the presenter for downloaded files; the
 * files are handled in onDownloadedFinish. While resumed it listens on the bus for a
 * storage-permission request. Once permission is granted, mPermissionNewGrant may post a
 * scan-start event and run a first-time music scan, which stores the number of songs found in
 * preferences.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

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
import com.music.vozee.localplayer.LocalMusic;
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

public class MyDownloadSearchFragment extends BaseFragment<MyDownloadFraPresenter> implements IMyDownloadFraView, ViewPager.OnPageChangeListener {

    /**
     * Argument key under which newInstance stores the starting page index; onViewCreated reads it
     * back.
     */
    public static final String PAGE_INDEX = "PAGE_INDEX";
    /**
     * Pages in pager order. The tab listeners look pages up by tab position, so this list needs an
     * entry at every tab position.
     */
    ArrayList<Fragment> frags;
    /**
     * Starting page index from the arguments, or 0 when there are none; onPageSelected compares
     * the selected page against it.
     */
    int index = 0;
    @BindView(R.id.tab_down)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_down)
    ViewPager viewPager;
    /**
     * Tab titles given to the adapter; initTabLayout replaces them with one of two string arrays.
     */
    String[] tabs = {"download"};
    private PagerAdapter pagerAdapter;

    /**
     * Puts index in the arguments bundle, which Android keeps when it re-creates the fragment, so
     * the index survives re-creation.
     */
    public static MyDownloadSearchFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_INDEX, index);
        MyDownloadSearchFragment downloadFragment = new MyDownloadSearchFragment();
        downloadFragment.setArguments(bundle);
        return downloadFragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_my_download_search_fragment;
    }

    @Override
    protected MyDownloadFraPresenter createPresenter() {
        return new MyDownloadFraPresenter(getActivity(), this);
    }

    private DownloadSearchFragment downloadFragment;
    private DeviceStorageFragment deviceStorageFragment;
    private FolderFragment folderFragment;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // There are no arguments when the fragment is created without newInstance, and then index
        // stays 0.
        if (this.getArguments() != null) {
            this.index = this.getArguments().getInt(PAGE_INDEX);
        }
        // Has to exist before initViewPager runs, because that path appends pages to it.
        this.frags = new ArrayList<>(3);
        ShareUtils.redPointNetOrLocal("download", "download", false, false);
        initViewPager();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setViewText() {

    }

    /**
     * Rebuilds the tabs. The flag selects the tab_local1 or the tab_local2 string array, one tab
     * is added per title, and a listener connects the tabs to the pager.
     */
    private void initTabLayout(boolean bool) {
        if (tabLayout == null) return;
        tabLayout.removeAllTabs();

        if (bool) {
            tabs = App.getInstance().getResources().getStringArray(R.array.tab_local1);
        } else {
            tabs = App.getInstance().getResources().getStringArray(R.array.tab_local2);
        }
        if (tabLayout != null) {
            for (int i = 0; i < tabs.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
            }
        }
        // Selecting a tab moves the pager to it and marks its page visible; unselecting a tab
        // marks its page hidden.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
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

    /**
     * onPageSelected runs its lazy-load branch only while this is false; onDestroyView sets it
     * back to false.
     */
    private boolean isShow = false;
    private Subscription busSubscription;

    @Override
    public void onResume() {
        super.onResume();
        // A new subscription is made on every resume and released in onPause, so bus events are
        // handled only while the fragment is resumed. Events arrive on the main thread. Only
        // download_sd_permiss is acted on: it requests storage permission with request code 2 and
        // mPermissionNewGrant as the callback.
        busSubscription = RxBus.getInstance().toObservable().
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o.equals("download_sd_permiss")) {
                            PermissionSDUtils.requestPermission(MyDownloadSearchFragment.this, 2, mPermissionNewGrant);
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting the handle to null means a later onPause skips the unsubscribe, and the next
        // onResume makes a fresh subscription.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
            busSubscription = null;
        }
    }

    /**
     * Both preferences default to false. With neither set, no page is added and the pager never
     * gets an adapter.
     */
    private void showDownBtn() {
        boolean isDownloadMode = SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
        boolean isAutoDown = SharedPreferencesUtil.getBoolean(getActivity(), "PRIORITY_SWITCH_STATUS", false);
        //下载模式或自动下载开启时，显示下载页
        if (isDownloadMode || isAutoDown) {
            setViewPager();
            D.log("Other     -----  111111111111111");
        }
    }


    /**
     * Appends the download page, then either creates the adapter or refreshes the existing one,
     * then requests the downloaded files.
     */
    private void setViewPager() {
        // This field outlives the view, so a re-created view reuses the same page instance, while
        // frags starts empty each time.
        if (downloadFragment == null) downloadFragment = DownloadSearchFragment.newInstance();
        frags.add(downloadFragment);
        // Both creation branches build the same adapter on the child fragment manager, so this
        // fragment owns the pages; an adapter that already exists is only notified of the change.
        if (pagerAdapter == null && isAdded()) {
            pagerAdapter = new SearchTabAdapter(getChildFragmentManager(), frags, tabs);
            viewPager.setAdapter(pagerAdapter);
        } else if (pagerAdapter == null) {
            pagerAdapter = new SearchTabAdapter(getChildFragmentManager(), frags, tabs);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.addOnPageChangeListener(this);
        // Keeps every page alive offscreen. With a single page the limit is 1.
        viewPager.setOffscreenPageLimit(frags.size());
        viewPager.setCurrentItem(0);
        getDownloaded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShow = false;
        LogUtil.d("dlj=frag=", "HomePlayListFragment==onDestroyView");
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        D.log("=====position" + i);
        if (DataSource.isDowbload()) {
            if (i == 0) {
                RxBus.getInstance().post("download_editall");
            } else {
                RxBus.getInstance().post("download_editall_no");
            }
        }
        Log.d("Other", "download_sd_permiss" + getActivity());
        if (index == 1 && i == 0) {
            PermissionSDUtils.requestPermission(this, 2, mPermissionNewGrant);
        } else if (i == 0 && getActivity() instanceof GeneralSubActivity) {
            RxBus.getInstance().post("download_sd_permiss_new");
        }

        // Runs only when the selected page equals index, is not page 0, and isShow is false. For
        // example, with index 1, selecting page 1 calls showdata and reloads the files when there
        // are three tabs, while selecting page 0 skips this block.
        if (i == index && !isShow && i != 0) {
            if (i == 1) {
                downloadFragment.showdata();
                if (tabs.length == 3) {
                    getDownloaded();
                }
            }
        }
        // Reports the page as 1-based, so page 0 is sent as 1.
        PointEvent.show_local_music_sh(i + 1, 1);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void getDownloaded() {
        // Delegates to the presenter built in createPresenter, which was given this fragment as
        // its view.
        mPresenter.getDownloaded();
    }

    @Override
    public void onDownloadedFailed(String msg) {

    }

    @Override
    public void onLocalVideoFinish(List<File> files) {

    }

    @Override
    public void onDownloadedFinish(List<File> downloadFiles) {
        //下载完成回调
        if (downloadFiles != null) {
            // filterDownFiles turns the files into DownParentBean entries on the io scheduler, and
            // onNext runs on the main thread. An error ends the stream without any visible effect.
            AppRepository.getInstance().filterDownFiles(getActivity(), downloadFiles)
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
                            // The fragment may have been detached while the io work ran, and
                            // getString below throws when it is detached.
                            if (!isAdded()) return;
                            if (null != downParentBeans) {
                                for (int k = 0; k < downParentBeans.size(); k++) {
                                    if (downParentBeans.get(k) != null) {
                                        // Entries are matched by display name: either the
                                        // localized string138 text or the audio label.
                                        if (downParentBeans.get(k).getName().equals(LanguageStringUtils.newInstance().getMyString("string138"))) {
                                            if (downParentBeans.get(k).getFiles() != null) {
                                                downParentBeans.get(k).getFiles().size();
                                            }
                                        } else if (downParentBeans.get(k).getName().equals(getString(R.string.text_audio))
                                                && downParentBeans.get(k).getFiles() != null) {//Audio
                                            downParentBeans.get(k).getFiles().size();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows the scan-result dialog only for a positive SCAN_SIZE written by scanMusic, and resets
     * the value to -1 first, so a later call shows nothing until the next scan; a size of 0 or -1
     * skips the dialog.
     */
    private void showDialog(boolean isScan) {
        int size = SharedPreferencesUtil.getInt(getActivity(), "SCAN_SIZE", -1);
        if (size > 0) {
            PointEvent.youngtunes_scan_result_pop_sh(1);
            SharedPreferencesUtil.setInt(getActivity(), "SCAN_SIZE", -1);
            RxBus.getInstance().post("REFRESH_SCAN");
            TextAndTitleDialog dialog = new TextAndTitleDialog(getActivity(), LanguageStringUtils.newInstance().getMyString("string111"), UiUtils.getString(R.string.scan_tip, "" + size), R.string.go);
            dialog.setListener(new TextAndTitleDialog.IGoListener() {
                @Override
                public void onGoClickListener() {
                    // Moves to the second-to-last page; with three pages that is index 1.
                    viewPager.setCurrentItem(frags.size() - 2);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(0);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * The same callback serves the direct permission request and onRequestPermissionsResult. It
     * posts the scan-start event unless LOCAL_OR_SQLITE is true, and scans only while
     * SCAN_FIRST_TIME2 is still true, which is its default.
     */
    private PermissionSDUtils.PermissionGrant mPermissionNewGrant = new PermissionSDUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            Log.d("Other", "requestCode = " + requestCode);
            if (!SharedPreferencesUtil.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
                EventBus.getDefault().post("onDownLoadListScanStart");
            }

            if (SharedPreferencesUtil.getBoolean(getActivity(), "SCAN_FIRST_TIME2", true)) {
                scanMusic();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so that the same grant callback runs after the user answers
        // the permission dialog.
        PermissionSDUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionNewGrant);
    }

    /**
     * 扫描音乐
     */
    private void scanMusic() {
        // Cleared before the scan starts, so a later grant does not start a second scan, even if
        // this one fails.
        SharedPreferencesUtil.setBoolean(App.getInstance(), "SCAN_FIRST_TIME2", false);
        AppRepository.getInstance().scanAndCreatePlayList(1, App.getInstance())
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
                    public void onNext(List<LocalMusic> localMusics) {
                        // A null result is stored as 0, which showDialog treats as nothing found.
                        SharedPreferencesUtil.setInt(App.getInstance(), "SCAN_SIZE", localMusics == null ? 0 : localMusics.size());

                        RxBus.getInstance().post("REFRESH_SCAN");
                    }
                });
    }

}
