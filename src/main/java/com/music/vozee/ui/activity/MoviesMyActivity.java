/*
 * Runs the offline movies screen: a list of downloaded movies, favorites and one more entry, above
 * a bar showing external storage use. initData reads stored preference flags and either starts a
 * one-time background scan that refreshes the downloaded-movie database, or loads the download
 * list directly. When the scan finishes it sends the DownloadMovies_Refresh local broadcast, which
 * comes back into initData and takes the loading path. While the screen is resumed it binds to
 * DownloadMovieFileService and gives it a Messenger over MyHandler, so the service's progress,
 * error and bulk-status messages update rows in place. Those updates are dropped while the screen
 * is paused.
 */
package com.music.vozee.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.FavouriteTvStatusBean;
import com.music.vozee.data.bean.MovieAndFavBean;
import com.music.vozee.data.bean.MovieFavoriteBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.movieservice.DownloadMovieFileService;
import com.music.vozee.downservice.movieservice.FileMovieInfo;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.MoviesMyAdapter;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
离线视频主类
*/
public class MoviesMyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_icon_play)
    ImageView iv_icon_play;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.tv_used)
    TextView tv_used;
    @BindView(R.id.tv_available)
    TextView tv_available;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.tv_used_title)
    TextView tv_used_title;
    @BindView(R.id.tv_available_title)
    TextView tv_available_title;
    @BindView(R.id.down_progress)
    ProgressBar down_progress;
    /**
     * Same object as the activity. Used for preferences, permission checks and service binding.
     */
    private Context context = this;//创建一个context

    private MoviesMyAdapter mAdapter;
    /**
     * After setData this holds exactly three entries: index 0 holds the downloads (type 0), index
     * 1 the favorites (type 1), and index 2 a type-2 entry with no data. The row handlers read
     * index 0 and fall back to an empty list while this is still empty.
     */
    private List<MovieAndFavBean> dataList = new ArrayList<>();//创建一个视频数据集合

    /**
     * 监听广播的数组
     */
    private String[] actions = {"DownloadMovies_Refresh",};//创建电影下载刷新的信息
    /**
     * 本地广播监听器
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {//广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {//广播接收者
            LogUtils.i("[DownLoadVideoActivity] 收到本地广播: " + intent.getAction());
            // setReceive filters by action, so only the refresh broadcast has any effect.
            setReceive(context, intent);
        }
    };

    @Override
    protected int getLayoutId() {//获取资源布局
        return R.layout.activity_movies_my;
    }

    @Override
    protected void setViewText() {//给视图设置文本

        tv_used_title.setText(getString(R.string.download_Used));//设置已使用的标题
        tv_available_title.setText(getString(R.string.download_Available));//设置可用内存的标题
    }

    /**
     * 是否已开始扫描
     */
    private boolean isCheck = false;
    /**
     * True only when bindService reported success. It makes unbindService run once for each
     * successful bind.
     */
    private boolean isConnected = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {//oncreate方法
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Registered before initData, so the refresh broadcast sent at the end of a scan started
        // below is not missed.
        BroadcastUtil.register(actions, localReceiver);
        // Must exist before onResume binds the service, because onServiceConnected wraps this
        // handler in a Messenger.
        mHandler = new MyHandler();

        initView();//初始化视图
        initData();//初始化数据
    }

    /**
     * 处理本地广播
     *
     * @param context
     * @param intent
     */
    private void setReceive(Context context, Intent intent) {
        // Shows the progress dialog and reloads. After a completed scan the Scaning and Finish
        // flags are both true, so initData takes the branch that reads and shows the download
        // list.
        if ("DownloadMovies_Refresh".equals(intent.getAction())) {//刷新电影操作：
            showProgressDialog(0);
            initData();
            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.refresh_success));
        }
    }

    /**
     * Decision tree. Without write permission, the scan starts after the grant unless
     * LOCAL_OR_SQLITE is true. With permission, the first run scans. A later run scans if no scan
     * was begun, only shows progress while a scan is unfinished, and loads the list once the scan
     * is done.
     */
    private void initData() {//数据初始化
        //SD卡动态权限
        if (!PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//没有读写权限申请权限
            requestWriteStorage(new OnPerssiomison() {//请求写外部存储这个动作
                @Override
                public void onSucceed(int requestCode) {
                    SharedPreferencesUtil.setBoolean(context, "LOCAL_OR_SQLITEmovie", false);
                    if (!SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITE", false)) {
                        setScanStart();//开始扫描
                    }
                }
            });
        } else {//已有读写权限
            // A missing key reads as true, so a fresh install counts as the first run. The flag is
            // cleared at once so this branch runs only once.
            if (SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITEmovie", true)) {
                SharedPreferencesUtil.setBoolean(context, "LOCAL_OR_SQLITEmovie", false);
                setScanStart();//设置开始扫描动作
            } else {//下次启动
                if (!SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false)) {//还没有开始扫描
                    setScanStart();//设置开始扫描动作

                } else {//扫描已经开始
                    if (!SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false)) {//扫描还没完成那就提示
                        // Nothing is loaded here. setData is reached later through the refresh
                        // broadcast that the running scan sends when it ends.
                        showProgressDialog(0);//提示正在搜索视频
                    } else {//扫描已完成
                        readSDCard();//读取SD卡内存
                        // The database read runs off the main thread. Sorting and setData run back
                        // on the UI thread because setData touches views.
                        ThreadUtil.runSubThread(new Runnable() {//子线程读取下载数据
                            @Override
                            public void run() {
                                List<DownMovieBean> videoDataList = DownLoadPresenter.getDownFileMoviesAllDataList();//获取下载视频数据列表
                                ThreadUtil.runUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DownLoadPresenter.sortMoviesDownFilesByDate(videoDataList);//根据日期排序下载的视频
                                        setData(videoDataList);//设置视频数
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 添加到数据库
     */
    private synchronized void setScanStart() {
        // The synchronized method and this flag allow at most one scan per activity instance. The
        // flag stays true after success, so later calls do nothing. Only a thrown exception resets
        // it.
        if (!isCheck) {
            // Stored before the work starts, so a relaunch during the scan sees that a scan has
            // begun and waits for Finish instead of starting another.
            SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);//设置开始扫描电影库
            isCheck = true;
            // Kept in the inherited field so the success callback below can dismiss this dialog.
            progressDialog = showProgressDialog(0);
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On success the dialog is dismissed, Finish is stored and the refresh
                        // broadcast is sent. That broadcast goes through setReceive back to
                        // initData, which now loads the list.
                        AddDataUtils.newInstance().refershDownMoviesBeanDb(context, new AddDataUtils.OnCallbackListener() {//刷新下载的电影的sql数据库
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);//设置扫描成功
                                //刷新页面
                                BroadcastUtil.send("DownloadMovies_Refresh");//发送下载的电影刷新的广播
                            }
                        });
                    } catch (Exception e) {
                        // Both the in-memory flag and the stored Scaning flag are reset, so the
                        // next initData call starts a new scan. The dialog is dismissed on the UI
                        // thread.
                        isCheck = false;
                        SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the three list entries, chooses between the empty message and the list, redraws,
     * and then asks the server for episode status of favorites that are TV items.
     */
    private void setData(List<DownMovieBean> downDataList) {
        dismissProgressDialog();
        dataList.clear();
        MovieAndFavBean movieAndFavBean = new MovieAndFavBean();
        movieAndFavBean.type = 0;
        movieAndFavBean.downloadData = downDataList;
        dataList.add(movieAndFavBean);
        ArrayList<MovieFavoriteBean> favoriteData = MovieUtils.getInstance().getFavoriteData();

        MovieAndFavBean movieAndFavBean2 = new MovieAndFavBean();
        movieAndFavBean2.type = 1;
        movieAndFavBean2.favoriteData = favoriteData;
        dataList.add(movieAndFavBean2);

        MovieAndFavBean movieAndFavBean3 = new MovieAndFavBean();
        movieAndFavBean3.type = 2;
        dataList.add(movieAndFavBean3);


        // Example: 0 downloads and 0 favorites show the empty text. 0 downloads and 2 favorites
        // show the list. A null favorites list also leaves the list visible.
        if (downDataList.size() == 0 && favoriteData != null && favoriteData.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            rcyv.setVisibility(View.VISIBLE);
        }
        mAdapter.setDatas(dataList);
        mAdapter.notifyDataSetChanged();
        PointEvent.mymovies_sh(downDataList.size(), favoriteData.size());//下载与收藏数量
        // Same list object as favoriteData, so the network callback below changes the beans the
        // adapter already shows.
        List<MovieFavoriteBean> favorites = dataList.get(1).favoriteData;
        StringBuilder postIds = new StringBuilder();
        if (favorites != null && favorites.size() > 0) {
            for (MovieFavoriteBean movieFavoriteBean : favorites) {
                // Only favorites with a non-zero videofrom are sent. Their TV ids are joined with
                // a comma after each one, so two such favorites give "a,b,".
                if (movieFavoriteBean.videofrom != 0) {
                    postIds.append(MovieTVSeriesUtils.getInstance().getTVId(movieFavoriteBean.movieId));
                    postIds.append(",");
                }
            }
        }
        // The request is sent even when postIds is empty.
        AppNetApi.is_my_tt_update(postIds.toString(), new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                Log.d("postIds", "onSuccess: " + body);
                // For each qualifying favorite, the first response entry whose ttid equals its TV
                // id copies new_flag and ss_eps into the bean. The match loop then breaks.
                FavouriteTvStatusBean favouriteTvStatusBean = GsonUtils.jsonToBean(body, FavouriteTvStatusBean.class);
                if (favouriteTvStatusBean != null && favouriteTvStatusBean.getData() != null && favouriteTvStatusBean.getData().size() > 0) {
                    List<FavouriteTvStatusBean.DataBean> data = favouriteTvStatusBean.getData();
                    if (favorites != null && favorites.size() > 0) {
                        for (MovieFavoriteBean movieFavoriteBean : favorites) {
                            if (movieFavoriteBean.videofrom != 0) {
                                for (FavouriteTvStatusBean.DataBean dataBean : data) {
                                    if (TextUtils.equals(dataBean.getTtid(), MovieTVSeriesUtils.getInstance().getTVId(movieFavoriteBean.movieId))) {
                                        movieFavoriteBean.setNew_flag(dataBean.getNew_flag());
                                        movieFavoriteBean.setSs_eps(dataBean.getSs_eps());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs even when the response had no data, which simply redraws the unchanged
                // rows.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String body) {
            }
        });
    }

    /**
     * The adapter gets the dataList reference while it is still empty. setData later clears and
     * refills that same list object, so no new list is handed over.
     */
    private void initView() {//视图初始化
        AppUiHelper.setShowIVPlay(iv_icon_play);//展示视频播放图标
        iv_icon_play.setVisibility(View.GONE);//隐藏视频播放图标
        toolbar_title.setText(LanguageStringUtils.newInstance().getMyString("string9"));//设置我的视频文本
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                PointEvent.mymovies_cl(1, 0);
            }
        });//返回按钮
        rcyv.setLayoutManager(new LinearLayoutManager(this));//设置垂直的滑动面板

        mAdapter = new MoviesMyAdapter(this);//创建视频数据适配器
        mAdapter.setDatas(dataList);
        rcyv.setAdapter(mAdapter);//给视图填写数据
        // Called here so the storage bar is filled before any permission prompt or scan.
        readSDCard();//读取SD卡的内存
    }

    /**
     * 读取SDCard剩余容量
     */
    public void readSDCard() {
        // Runs only when external storage is mounted. Otherwise the bar and labels keep their
        // layout defaults.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //  获取可用存储空间
            File sdcardDir = Environment.getExternalStorageDirectory();
            // 路径
            StatFs sf = new StatFs(sdcardDir.getPath());
            // 获取单个数据块的大小(Byte)
            long blockSize = sf.getBlockSize();
            // 数据块总数
            long freeBlocks = sf.getBlockCount();
            // 可用的数据块数量
            long allBlocks = sf.getAvailableBlocks();
            //计算SDCard 总容量大小 GB，先按long相乘
            float totalm = blockSize * freeBlocks;
            // freeBlocks holds the total block count, so this is the total size. Bytes are divided
            // by 1024 three times to get GB. Example: 4096-byte blocks × 15,625,000 blocks =
            // 64,000,000,000 bytes ≈ 59.60 GB.
            totalm = totalm / 1024 / 1024 / 1024;
            //计算SDCard 剩余大小 GB
            float availcount = blockSize * allBlocks;
            // allBlocks holds the available block count, so this is the free space in GB.
            availcount = availcount / 1024 / 1024 / 1024;
            //计算SDCard 已使用大小 GB
            float usedm = totalm - availcount;
            // Any exception here is swallowed, which leaves the bar and labels as they were.
            try {
                // A free space of 0.1 GB or less selects the first progress drawable. More than
                // that selects the second.
                if (availcount <= 0.1) {//如果剩余空间小于0.1G
                    down_progress.setProgressDrawable(App.getContext().getResources().getDrawable(R.drawable.downing_progress_drawable));
                } else {
                    down_progress.setProgressDrawable(App.getContext().getResources().getDrawable(R.drawable.downing_progress_drawable2));
                }
                // Used share as a whole percent, truncated. Example: 44.70 used of 59.60 total
                // gives 75.
                int useProgress = (int) (usedm / totalm * 100);
                down_progress.setProgress(useProgress);
                // Two decimals, formatted with the default locale.
                String sttotalm = String.format("%.2f", totalm);//总内存
                String stusedm = String.format("%.2f", usedm);//已使用内存
                String stavailcount = String.format("%.2f", availcount);//剩余内存
                tv_used.setText("  " + stusedm + "GB");
                tv_available.setText("  " + stavailcount + "GB");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called for any String posted on the default EventBus. The text is only logged. Download data
     * is reloaded through MovieUtils on a background thread, and the dialog is then dismissed on
     * the UI thread.
     */
    @Subscribe
    public void onEvent(String data) {
        LogUtils.i("onEvent: " + data);
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                MovieUtils.getInstance().getDownloadData();
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    private void bindServiceDownloadService() {
        Intent intent = new Intent(context, DownloadMovieFileService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The result decides whether
        // onPause unbinds.
        isConnected = context.bindService(intent, sc, BIND_AUTO_CREATE);
    }

    private void unbindServiceDownloadService() {
        if (isConnected) {
            context.unbindService(sc);
            isConnected = false;
        }
    }

    private Messenger mServiceMessenger;
    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Handshake with the service: a what=2 message carries a reply Messenger over
            // mHandler. The service's replies then reach MyHandler on the thread that created it
            // in onCreate.
            mServiceMessenger = new Messenger(service);
            Messenger serviceMessenger = new Messenger(mHandler);
            Message message = new Message();
            message.what = 2;
            message.replyTo = serviceMessenger;
            try {
                mServiceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Cleared in onDestroy after its pending messages are removed.
     */
    private Handler mHandler;
    /**
     * Value 5, one of the three codes that make MyHandler reload through initData.
     */
    private final static int UPDATA = 0x005;
    /**
     * Maps codes from the service: -2, -1 and 5 reload. 6, 7 and 8 update a row. 16 updates
     * progress. 17 marks an error and asks for a retry. 769 and 1793 update all rows with status 1
     * and 300. Other codes are ignored. The row codes expect a FileMovieInfo in msg.obj.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    initData();
                    break;
                case -1:
                    initData();
                    break;
                case UPDATA:
                    initData();
                    break;
                case 6:
                    upData((FileMovieInfo) msg.obj);
                    break;
                case 7:
                    FileMovieInfo fileInfo = (FileMovieInfo) msg.obj;
                    upData(fileInfo);
                    break;
                case 8:
                    upData(((FileMovieInfo) msg.obj));
                    break;
                case 16:
                    upDataProgress((FileMovieInfo) msg.obj);
                    break;
                case 17:
                    exceptionTypeHandling((FileMovieInfo) msg.obj);
                    break;
                case 769:
                    upDateAllUI(1);
                    break;
                case 1793:
                    upDateAllUI(300);
                    break;
                default:
                    break;
            }
        }
    }

    //错误提示信息（Ui提示）
    private void exceptionTypeHandling(FileMovieInfo info) {
        upError(info);
    }

    private void upDataProgress(FileMovieInfo info) {
        // Ignored while paused, before the first setData, or for a null info.
        if (info == null || dataList.size() == 0 || !isOnResume) {
            return;
        }
        List<DownMovieBean> downXMBeanList = dataList.get(0).downloadData;
        // There is no break, so every row with the same movie id is updated. The adapter gets each
        // row through upItemDataProgress rather than upItemData.
        for (int i = 0, j = downXMBeanList.size(); i < j; i++) {
            DownMovieBean downXMBean = downXMBeanList.get(i);
            if (downXMBean != null && downXMBean.getMovie_id() != null && downXMBean.getMovie_id().equals(info.movieId)) {//不为空，且电影id相等
                downXMBean.setType(3);
                downXMBean.setDownStatus(info.status);//设置状态
                downXMBean.setTotalSize(info.totalSize);//设置总大小
                downXMBean.setLoadingLength(info.loadingLength);//设置已下载长度
                downXMBean.setProgress(info.progress);//设置进度
                downXMBean.setSpeed(info.speed);//设置速度
                mAdapter.upItemDataProgress(0, downXMBean);//将效果显示在界面上来
            }
        }
    }

    private void upError(FileMovieInfo info) {
        if (info == null) {//如果获取不到这个对象，返回
            return;
        }
        if (!isOnResume) {
            return;
        }
        // The empty fallback keeps an early service message from failing before the list is built.
        List<DownMovieBean> downXMBeanList = dataList.isEmpty() ? new ArrayList<DownMovieBean>() : dataList.get(0).downloadData;
        for (int i = 0, j = downXMBeanList.size(); i < j; i++) {
            DownMovieBean downXMBean = downXMBeanList.get(i);
            if (downXMBean != null && downXMBean.getMovie_id() != null && downXMBean.getMovie_id().equals(info.movieId)) {//不为空，且电影id相等
                downXMBean.setType(3);
                // Status 300 is not copied, so the row keeps its previous status while the sizes,
                // progress and speed are still updated.
                if (info.status != 300) {
                    downXMBean.setDownStatus(info.status);
                }
                downXMBean.setTotalSize(info.totalSize);//获取数值
                downXMBean.setLoadingLength(info.loadingLength);
                downXMBean.setProgress(info.progress);
                downXMBean.setSpeed(info.speed);
                mAdapter.upItemData(0, downXMBean);//将效果显示在界面上来
            }
        }
        // The retry request goes to the service even when no row matched, as long as the screen is
        // resumed and info is not null.
        sendTryStart(info);
    }

    private void upData(FileMovieInfo info) {
        if (info == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }

        List<DownMovieBean> downXMBeanList = dataList.isEmpty() ? new ArrayList<DownMovieBean>() : dataList.get(0).downloadData;
        for (int i = 0, j = downXMBeanList.size(); i < j; i++) {
            DownMovieBean downXMBean = downXMBeanList.get(i);
            if (downXMBean != null && downXMBean.getMovie_id() != null && downXMBean.getMovie_id().equals(info.movieId)) {
                downXMBean.setType(3);
                downXMBean.setDownStatus(info.status);
                downXMBean.setTotalSize(info.totalSize);
                downXMBean.setLoadingLength(info.loadingLength);
                downXMBean.setProgress(info.progress);
                downXMBean.setSpeed(info.speed);
                mAdapter.upItemData(0, downXMBean);
            }
        }
    }

    //重新更新UI（开始和全部停止）：
    private void upDateAllUI(int status) {
        // Rows with downStatus 8 or type 6 or 2 are left alone. Type 1 becomes 7 when status is
        // 300, and type 7 becomes 1 otherwise. Both changes are saved with Replace. Type 5 is
        // unchanged. Every other row becomes type 3 and takes the new status, except that a row
        // with status 2 keeps it unless the new status is 300.
        if (!isOnResume) {
            return;
        }
        List<DownMovieBean> movieList = dataList.isEmpty() ? new ArrayList<DownMovieBean>() : dataList.get(0).downloadData;
        for (DownMovieBean bean : movieList) {
            if (bean.getDownStatus() == 8 || bean.type == 6 || bean.type == 2) {
                continue;
            }
            /**
             * 是否是失败重试
             */
            if (bean.type == 1 || bean.type == 7 ||
                    bean.type == 5) {
                if (bean.type == 1) {
                    if (status == 300) {
                        bean.type = 7;
                        LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
                    }
                } else {
                    if (bean.type == 7 && status != 300) {
                        bean.type = 1;
                        LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
                    }
                }
                continue;
            }
            bean.setType(3);
            if (300 == status) {
                bean.setDownStatus(status);
                continue;
            }
            // Example: with status 1, a row at 300 becomes 1, while a row at 2 stays 2.
            if (bean.getDownStatus() != 2) {
                bean.setDownStatus(status);
            }
        }
        mAdapter.notifyDataSetChanged();

        if (context != null) {
            // Both utilities are told to start all downloads after the redraw, whatever the status
            // passed in.
            MovieUtils.getInstance().startAllDownload();
            MovieTVSeriesUtils.getInstance().startAllDownload();
        }
    }

    //通知下载服务全部开始
    public void sendAllStart() {
        // Asks the service to start all downloads. From API 26 on, startForegroundService is used
        // instead of startService.
        Intent intent = new Intent(this, DownloadMovieFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    //通知下载服务重试
    public void sendTryStart(FileMovieInfo fileMovieInfo) {
        // Passes the failed item to the service as an extra so it can stop or retry that one
        // download.
        Intent intent = new Intent(this, DownloadMovieFileService.class);
        intent.setAction("ACTION_STOP_OR_START_TRY");
        intent.putExtra("FileMovieInfo", fileMovieInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Set only between onResume and onPause. Every row handler returns early when it is false.
     */
    boolean isOnResume;

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        // Binding in onResume and unbinding in onPause means service messages arrive only while
        // the screen is visible.
        bindServiceDownloadService();
        showAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
        unbindServiceDownloadService();
    }

    @Override
    protected void onDestroy() {
        BroadcastUtil.unRegister(localReceiver);
        EventBus.getDefault().unregister(this);
        // Pending service messages are removed before the handler is dropped, so none are
        // delivered after the views go away.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    private void showAds() {

    }

    @Override
    protected String pageName() {
        return null;
    }
}
