/*
 * Shows a paged home feed in a RecyclerView inside a pull-to-refresh layout, and overlays local
 * download state on its items. loadData asks AppNetApi for page number `page`. On success,
 * setDataNotify adds the entries to mPageDataList, which the adapter shares, or replaces them when
 * `page` is 1. getLocalFileInfo then rebuilds the static youtobeIdList on a worker thread and
 * refreshes the adapter. Refresh, retry and load-more only set `page` before calling loadData, and
 * decreasePage rolls it back when a request fails or returns nothing. EventBus messages carrying a
 * FileInfo update matching items in place while the fragment is visible.
 */
package com.music.vozee.mvc.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.adapter.HomePageAdapter;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.model.HomePageBean;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.model.PageDataModuleBean;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.NotificationsUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.btn_retry)
    Button btnRetry;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    Unbinder unBind;
    /**
     * Same list instance handed to HomePageAdapter in initView, so it is only mutated and never
     * reassigned; the adapter sees changes after a notify call.
     */
    private List<PageDataBean> mPageDataList = new ArrayList<>();
    private HomePageAdapter homePageAdapter;
    /**
     * One-based page number requested next; incremented before a load-more request and clamped
     * back to at least 1 by decreasePage.
     */
    private int page = 1;
    private int pagesize = 10;
    private boolean isShowAd = false;

    private boolean isScrolling = false;
    private HomePageBean mHomePageBean;//不为空的主要作用是如果当网络请求无网的时候，还是可以显示列表数据的
    /**
     * Set to true in onCreateView; no shown code resets it.
     */
    public boolean isonResume = false;
    /**
     * True when the fragment was created with a non-empty "param" argument; in that mode no scroll
     * listener is attached.
     */
    public boolean isTab = false;
    private boolean notificationEnabled;
    /**
     * 本地下载成功的youtobid列表
     */
    public static List<String> youtobeIdList=new ArrayList<String>();
    /**
     * Notification permission state is read once here, so events sent later report 1 (enabled) or
     * 2 (disabled) as of construction, not as of the request.
     */
    public HomePageFragment() {
        // Required empty public constructor
        notificationEnabled = NotificationsUtils.isNotificationEnabled(UiUtils.getContext());
    }

    /**
     * The argument's value is only tested for emptiness in onActivityCreated: any non-empty string
     * turns on isTab.
     */
    public static HomePageFragment newInstance(String param1) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putString("param", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        unBind = ButterKnife.bind(this, view);
        isonResume = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because registering the same subscriber twice with EventBus throws;
        // onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("param"))) {
            isTab = true;
        }
        // initView must run before loadData, because the response callbacks use the adapter and
        // refresh layout it wires up.
        initView();
        loadData();
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views alive instead of rebinding them. A new private
        // pool means recycled views are not shared with other RecyclerViews.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(linearLayoutManager);
        // The adapter receives mPageDataList itself, so setDataNotify and the download handlers
        // change what it shows directly.
        homePageAdapter = new HomePageAdapter(mActivity, mPageDataList);
        rcyv.setAdapter(homePageAdapter);
        if (!isTab) {
            rcyv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    // Idle state clears isScrolling and calls showInterstitialAD; any other state
                    // (dragging or settling) sets it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        isScrolling = false;
                        showInterstitialAD();
                    } else { // 滑动过程中
                        isScrolling = true;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    private void loadData() {
        // Hides the retry button up front; the callbacks show it again only when nothing has ever
        // been loaded.
        showProgressDialog(0);
        btnRetry.setVisibility(View.GONE);
        AppNetApi.getNewPageMainInfo(page, pagesize, new ApiListener() {
            @Override
            public void onSuccess(int code, String s) {
                dismissProgressDialog();
                // Ends both the refresh and load-more animations whichever gesture started the
                // request, so neither spinner is left running.
                finishRefresh();
                finishLoadMore(true);
                HomePageBean homePageBean = GsonUtils.jsonToBean(s, HomePageBean.class);

                if (homePageBean != null) {
                    // A missing region is reported as "0" in the event. Only non-empty region and
                    // ip_2_country values overwrite the saved preferences.
                    if (!TextUtils.isEmpty(homePageBean.region)) {
                        SharedPreferencesUtil.setString(mActivity, "n_region", homePageBean.region);
                        PointEvent.youngtunes_home_sh_new(homePageBean.region, notificationEnabled ? 1 : 2);
                    } else {
                        PointEvent.youngtunes_home_sh_new("0", notificationEnabled ? 1 : 2);
                    }
                    if (!TextUtils.isEmpty(homePageBean.ip_2_country)) {
                        SharedPreferencesUtil.setString(mActivity, "n_ip_2_country", homePageBean.ip_2_country);
                    }
                    String regin = Locale.getDefault().getLanguage();
                    // Subscribes to three push topics: the system description language with '#'
                    // removed (or "" when it is null), the Locale language code, and "mc_" plus
                    // the region with '-' turned into '_'. For example, region "pt-BR" gives
                    // "mc_pt_BR", and a null region gives "mc_".
                    subscription_theme(DevicesUtils.getSystemDescLanguage()==null?String.valueOf(""):DevicesUtils.getSystemDescLanguage().replace("#",""));
                    subscription_theme(regin);
                    subscription_theme("mc_" + (homePageBean.region == null ? "" : homePageBean.region.replace("-", "_")));
                }
                // An empty or unparsable reply is handled like a failure for paging. The list and
                // retry button change only if no response has ever succeeded, so earlier pages
                // stay on screen.
                if (homePageBean == null || (homePageBean.data == null || homePageBean.data.size() == 0)) {
                    if (mHomePageBean == null) {
                        if (rcyv != null) {
                            rcyv.setVisibility(View.GONE);
                        }
                        if (btnRetry != null) {
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                        PointEvent.youngtunes_home_request(3, code + "");
                    }
                    decreasePage();

                } else {
                    // Kept so that later failures can tell whether anything has been shown;
                    // setDataNotify reads its data list.
                    mHomePageBean = homePageBean;
                    if (rcyv != null) {
                        rcyv.setVisibility(View.VISIBLE);
                    }
                    setDataNotify();
                    PointEvent.youngtunes_home_request(1, code + "");
                }
            }

            @Override
            public void onFailed(int code, String s) {
                // Undoes the increment from onLoadMore so the same page is requested next time. On
                // refresh or retry, page 1 drops to 0 and is clamped back to 1.
                decreasePage();
                PointEvent.youngtunes_home_sh_new("0", notificationEnabled ? 1 : 2);
                if (code == -2) {
                    PointEvent.youngtunes_home_request(2, s);
                } else {
                    PointEvent.youngtunes_home_request(4, s);
                }
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                // Also checks the list itself, since mHomePageBean can be set while the list is
                // empty after a page-1 reply.
                if (mHomePageBean == null || mPageDataList.size() == 0) {
                    if (rcyv != null) {
                        rcyv.setVisibility(View.GONE);
                    }
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }
                ToastUtil.showShortToast(s);
            }
        });
    }

    private void subscription_theme(String s) {
        // Completion is only logged: an empty message on success and a non-empty one on failure. A
        // failed subscription is not retried.
        FirebaseMessaging.getInstance().subscribeToTopic(s)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "";
                        if (!task.isSuccessful()) {
                            msg = "失败了";
                        }
                        Log.d(TAG, msg);
                    }
                });
    }

    /**
     * 获取数据失败时减少页码
     */
    private void decreasePage() {
        page--;
        // Example: a failed load of page 3 leaves page 2; a failed load of page 1 gives 0, which
        // is raised back to 1.
        if (page < 1) {
            page = 1;
        }
    }

    /**
     * 更新ui
     */
    private void setDataNotify() {
        // Page 1 replaces the list, while higher pages append. This is why refresh and retry reset
        // `page` before loading.
        if (page == 1) {
            mPageDataList.clear();
        }
        List<PageDataBean> pageDataList = mHomePageBean.data;
        int start = 0;
        if (isTab) {
            start = 0;
        } else {
            // start is computed but not read later in this method.
            start = mPageDataList.size();
        }
        for (int i = 0; i < pageDataList.size(); i++) {
            PageDataBean pageDataBean = pageDataList.get(i);
            // Only display_type "1" changes viewType; other values keep whatever viewType the
            // parsed bean has.
            if ("1".equals(pageDataBean.display_type)) {
                pageDataBean.viewType = 1003;
            } else if ("2".equals(pageDataBean.display_type)) {
            }
            mPageDataList.add(pageDataBean);
            //在第二条数据后面插入一条viewType为1005的数据
            if (page == 1 && i == 1) {
                PageDataBean pageDataBean1 = new PageDataBean();
                pageDataBean1.viewType = 1005;
                mPageDataList.add(pageDataBean1);
            }
        }
        // Called after every successful page so local download ids are rechecked and the adapter
        // notified once the background scan ends.
        getLocalFileInfo();
    }

    
    @Override
    public void setViewText() {
        
    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {
        LogUtils.i(TAG, "retryClick");
        // Like a pull-to-refresh, this restarts from page 1 so setDataNotify clears the list.
        page = 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh");
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        // Raised before the request; loadData's callbacks call decreasePage if the page fails or
        // comes back empty.
        page++;
        loadData();
    }

    /**
     * 关闭刷新
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 关闭加载更多
     *
     * @param hasMore
     */
    private void finishLoadMore(boolean hasMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!hasMore){
                smartRefreshLayout.setNoMoreData(true);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding after unregistering stops late EventBus messages from reaching views that
        // ButterKnife has just released.
        unBind.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Messages are ignored while the fragment is not visible (see onEvent), so becoming
        // visible rebinds every row to pick up download changes made meanwhile.
        if (isVisibleToUser) {
            //刷新列表数据
            if (homePageAdapter != null) {
                homePageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showInterstitialAD() {
    }

    /**
     * 刷新在传播页面的数据
     * @param msg
     */
    @Subscribe
    public void onEvent(Message msg) {
        Log.d(TAG, "onEvent: ------------");
        // Only handles messages with arg1 1001 while visible. what 16 goes to upDateProgress, and
        // 5, 6 and 7 go to upDataUi; each casts obj to FileInfo, and other values are ignored.
        if (getUserVisibleHint()) {
            if (msg != null) {
                Log.d(TAG, "onEvent: " + msg.obj);
                if (msg.arg1 == 1001) {

                    switch (msg.what) {
                        case 16:
                            upDateProgress((FileInfo) msg.obj);
                            break;
                        case 5:
                            upDataUi((FileInfo) msg.obj);
                            break;
                        case 6:
                            upDataUi((FileInfo) msg.obj);
                            break;
                        case 7:
                            upDataUi((FileInfo) msg.obj);
                            break;
                    }
                }
            }
        }

    }



    /**
     * Scans every row whose data_type is "1" for modules whose yid equals the id returned by
     * AddDataUtils for the file. It writes size and progress, sets downType 3 and downStatus 2,
     * and redraws that row with the "tag" payload.
     */
    private void upDateProgress(FileInfo fileInfo) {
        if(fileInfo==null){
            return;
        }
        int size=mPageDataList.size();
        if(size>0){
            for(int i=0;i<size;i++){
                PageDataBean pageDataBean=mPageDataList.get(i);
                if(TextUtils.equals("1",pageDataBean.data_type)){
                    List<PageDataModuleBean> pageDataModuleBeanList = pageDataBean.data;
                    for(int j=0;j<pageDataModuleBeanList.size();j++){
                        PageDataModuleBean pageDataModuleBean=pageDataModuleBeanList.get(j);
                        //下载状态为300时不再更新列表UI
                        if(TextUtils.equals(pageDataModuleBean.yid,AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))
                                && pageDataModuleBean.getDownStatus() != 300){
                            pageDataModuleBean.setDownType(3);
                            pageDataModuleBean.setTotalSize(fileInfo.totalSize);
                            pageDataModuleBean.setProgress(fileInfo.progress);
                            pageDataModuleBean.setDownStatus(2);
                            homePageAdapter.notifyItemChanged(i, "tag");
                            // break leaves only the inner loop: one module per row is updated, but
                            // later rows are still scanned and may also match.
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Same scan as upDateProgress, but it copies the FileInfo status straight onto the matching
     * module and has no status-300 guard, so a final status always replaces the progress state.
     */
    private void upDataUi(FileInfo fileInfo) {
        if(fileInfo==null){
            return;
        }
        int size=mPageDataList.size();
        if(size>0){
            for(int i=0;i<size;i++){
                PageDataBean pageDataBean=mPageDataList.get(i);
                if(TextUtils.equals("1",pageDataBean.data_type)){
                    List<PageDataModuleBean> pageDataModuleBeanList = pageDataBean.data;
                    for(int j=0;j<pageDataModuleBeanList.size();j++){
                        PageDataModuleBean pageDataModuleBean=pageDataModuleBeanList.get(j);
                        if(TextUtils.equals(pageDataModuleBean.yid,AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))){
                            pageDataModuleBean.setDownType(3);
                            pageDataModuleBean.setDownStatus(fileInfo.status);
                            // The "tag" payload asks the adapter for a partial rebind of row i
                            // instead of a full rebind.
                            homePageAdapter.notifyItemChanged(i, "tag");
                            break;
                        }
                    }
                }

            }
        }
    }

    /**获取本地的文件数据结合
     */
    private void getLocalFileInfo() {
        
        // Reading the download records happens off the UI thread. The shared static list is only
        // changed in the UI-thread runnable, so the adapter never sees it half-filled.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                final List<String> ids = new ArrayList<String>();
                try {
                    List<DownVideoBean> downFileAllDataList = DownLoadPresenter.getDownFileAllDataList();
                    // youtobeIdList is static, so it is shared by every instance. The ids are
                    // collected here and it is cleared and refilled on the UI thread on each page
                    // load.
                    for (DownVideoBean downVideoBean : downFileAllDataList) {
                        String youtubeId = downVideoBean.getYoutubeId();
                        if(!TextUtils.isEmpty(youtubeId)){
                            // The last three characters of each stored id are dropped. A non-empty
                            // id shorter than three throws here; the catch then ends the scan, and
                            // only ids collected so far are published.
                            ids.add(youtubeId.substring(0,youtubeId.length()-3));
                        }
                        
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
               
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clear-then-add replaces the previous contents instead of accumulating
                        // them. Because the list is static, each instance's refresh overwrites the
                        // ids seen by all others.
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
                        homePageAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

}
