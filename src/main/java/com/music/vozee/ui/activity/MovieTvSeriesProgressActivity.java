/*
 * Shows download progress for the items of one list id and keeps it live while the screen is
 * resumed. onCreate reads the list id and title, starts all downloads through MovieTVSeriesUtils,
 * builds the RecyclerView and fills dataList from getDownloadData. onResume binds
 * DownloadMovieFileService. Once connected, it hands the service a Messenger around MyHandler as
 * replyTo, so service messages arrive on the main thread. Those messages reload the list, patch
 * rows whose tvId matches a FileMovieInfo movieId, retry a failed item or bulk-update statuses.
 * The isOnResume flag, set in onResume and cleared in onPause, turns every row update except a
 * full reload into a no-op while the screen is paused.
 */
package com.music.vozee.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.movieservice.DownloadMovieFileService;
import com.music.vozee.downservice.movieservice.FileMovieInfo;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.ui.adapter.MoviesTVSeriesProgressAdapter;
import com.music.vozee.util.PointEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MovieTvSeriesProgressActivity extends BaseActivity {
    private String mtitle;
    private String  list_id;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_icon_play)
    ImageView iv_icon_play;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    private Context context=this;

    private List<DownMovieTVBean> dataList = new ArrayList<>();
    private MoviesTVSeriesProgressAdapter mAdapter;
    private Messenger mServiceMessenger;
    private Handler mHandler;
    private int playingType;

    /**
     * True only after bindService returned true, so unbindService runs only for a live binding;
     * unbinding a connection that is not bound throws IllegalArgumentException.
     */
    private boolean isConnected = false;
    private ServiceConnection sc = new ServiceConnection() {
        // Wraps the binder in a Messenger and sends message code 2 carrying this screen's handler
        // Messenger as replyTo, which gives the service a channel back to MyHandler; a
        // RemoteException is only logged.
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceMessenger = new Messenger(service);
            Messenger messenger = new Messenger(mHandler);
            Message msg = new Message();
            msg.what = 2;
            msg.replyTo = messenger;
            try {
                mServiceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Extra keys must match what onCreate reads: "list_Id" (with a capital I) and "title"; the
     * soureType value goes under "Source".
     */
    public static void startMyActivity(Context context, String list_id, String mtitle, int soureType) {
        Intent intent = new Intent(context, MovieTvSeriesProgressActivity.class);
        intent.putExtra("list_Id", list_id);
        intent.putExtra("Source", soureType);
        intent.putExtra("title", mtitle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_tv_series_progress;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        list_id = getIntent().getStringExtra("list_Id");
        mtitle = getIntent().getStringExtra("title");
        // The handler is created here, before onResume binds the service, because
        // onServiceConnected wraps mHandler in a Messenger.
        mHandler = new MyHandler();
        MovieTVSeriesUtils.getInstance().startAllDownload();

        // initView must run before initData, which calls mAdapter.notifyDataSetChanged and would
        // fail on a null adapter.
        initView();
        initData();
    }


    @Override
    protected void setViewText() {

    }

    @Override
    protected String pageName() {
        return null;
    }

    private void initData() {
        // Clears and refills the same list object handed to the adapter in initView instead of
        // replacing it, then asks for a full redraw; service codes -2, -1 and 5 land here.
        dataList.clear();
        List<DownMovieTVBean> downloadData = MovieTVSeriesUtils.getInstance().getDownloadData(list_id);
        dataList.addAll(downloadData);
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        AppUiHelper.setShowIVPlay(iv_icon_play);
        iv_icon_play.setVisibility(View.GONE);
        toolbar_title.setText(mtitle);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                PointEvent.mymovies_cl(1,0);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyv.setLayoutManager(layoutManager);
        mAdapter = new MoviesTVSeriesProgressAdapter(this);
        mAdapter.setDatas(dataList);
        ((SimpleItemAnimator)rcyv.getItemAnimator()).setSupportsChangeAnimations(false);
        rcyv.setAdapter(mAdapter);
    }


    private void bindServiceDownloadService() {
        Intent intent = new Intent(context, DownloadMovieFileService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        isConnected = context.bindService(intent, sc, BIND_AUTO_CREATE);
    }
    private void unbindServiceDownloadService() {
        if (isConnected) {
            context.unbindService(sc);
            isConnected = false;
        }
    }


    /**
     * Created on the main thread in onCreate, so it runs on the main looper and may touch views.
     * Codes -2, -1 and 5 reload the whole list; 6, 7, 8 and 16 patch the matching row; 17 patches
     * and retries; 769 and 1793 bulk-update with status 1 and 300; any other code is ignored.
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
                case 5:
                    initData();
                    break;
                case 6:
                    upData((FileMovieInfo)msg.obj);
                    break;
                case 7:
                    FileMovieInfo finfo=(FileMovieInfo)msg.obj;
                    upData(finfo);
                    break;
                case 8:
                    upData((FileMovieInfo)msg.obj);
                    break;
                case 16:
                    upData((FileMovieInfo)msg.obj);
                    break;
                case 17: //下载错误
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


    /**
     * 更新
     */
    private void upData(FileMovieInfo fileInfo) {
        // An update that arrives while the screen is paused is dropped, not queued; this method
        // never replays missed progress.
        if (fileInfo == null) return;
        if (!isOnResume) return;
        // Every row whose tvId equals fileInfo.movieId is updated, so duplicate ids each get the
        // same values; null rows and rows without a tvId are skipped. Matching rows are forced to
        // type 3 and take status, sizes, progress and speed from the service before upItemData
        // refreshes them.
        for (int i = 0; i < dataList.size(); i++) {
            DownMovieTVBean downPlMvInfoBean = dataList.get(i);
            if (downPlMvInfoBean == null)
                continue;
            if (downPlMvInfoBean.getTvId() == null)
                continue;
            if (downPlMvInfoBean.getTvId().equals(fileInfo.movieId)) {
                downPlMvInfoBean.setType(3);
                downPlMvInfoBean.setDownStatus(fileInfo.status);
                downPlMvInfoBean.setTotalSize(fileInfo.totalSize);
                downPlMvInfoBean.setLoadingLength(fileInfo.loadingLength);
                downPlMvInfoBean.setProgress(fileInfo.progress);
                downPlMvInfoBean.setSpeed(fileInfo.speed);
                mAdapter.upItemData(downPlMvInfoBean);
            }
        }
    }
    /**
     * 更新后重试下载
     */
    private void upError(FileMovieInfo fileInfo) {
        // Works like upData, except that an incoming status of 300 keeps the row's previous
        // downStatus. Afterwards a retry is sent for fileInfo even when no row matched; when
        // paused the method returns before both, so no retry is sent.
        if (fileInfo == null) return;
        if (!isOnResume) return;
        for (int i = 0; i < dataList.size(); i++) {
            DownMovieTVBean downPlMvInfoBean = dataList.get(i);
            if (downPlMvInfoBean == null)
                continue;
            if (downPlMvInfoBean.getTvId() == null)
                continue;
            if (downPlMvInfoBean.getTvId().equals(fileInfo.movieId)) {
                downPlMvInfoBean.setType(3);
                if (fileInfo.status != 300) {
                    downPlMvInfoBean.setDownStatus(fileInfo.status);
                }
                downPlMvInfoBean.setTotalSize(fileInfo.totalSize);
                downPlMvInfoBean.setLoadingLength(fileInfo.loadingLength);
                downPlMvInfoBean.setProgress(fileInfo.progress);
                downPlMvInfoBean.setSpeed(fileInfo.speed);
                mAdapter.upItemData(downPlMvInfoBean);
            }
        }
        sendTryStart(fileInfo);
    }

    /**
     * Applies one status to the whole list. Rows with downStatus 8 or type 6 or 2 are left alone.
     * Rows of type 1 or 7 swap between those types and are written back with LiteOrm Replace, type
     * 5 rows are skipped, and all other rows become type 3 and take the new status.
     */
    private void upDateAllUI(int status) {
        if (!isOnResume) {
            return;
        }
        for (DownMovieTVBean downPlMvInfoBean : dataList) {
            if (downPlMvInfoBean.getDownStatus() == 8) {
                continue;
            }
            if (downPlMvInfoBean.type == 6) {
                continue;
            }
            if (downPlMvInfoBean.type == 2) {
                continue;
            }
            // For status 300 a type 1 row becomes 7; for any other status a type 7 row becomes 1;
            // each change is persisted at once, and none of these rows get a new downStatus.
            if (downPlMvInfoBean.type == 1 || downPlMvInfoBean.type == 7 || downPlMvInfoBean.type == 5) {
                if (downPlMvInfoBean.type == 1) {
                    if (300 == status) {
                        downPlMvInfoBean.type = 7;
                        LiteOrmHelper.getInstance().update(downPlMvInfoBean, ConflictAlgorithm.Replace);
                    }
                } else if (downPlMvInfoBean.type == 7) {
                    if (300 != status) {
                        downPlMvInfoBean.type = 1;
                        LiteOrmHelper.getInstance().update(downPlMvInfoBean, ConflictAlgorithm.Replace);
                    }
                }


                continue;
            }
            downPlMvInfoBean.setType(3);
            // Status 300 always overwrites downStatus, while other statuses spare rows already at
            // 2: with status 1 (code 769) a row at 2 stays 2 and a row at 0 becomes 1.
            if (300 == status) {
                downPlMvInfoBean.setDownStatus(status);
            } else {
                if (downPlMvInfoBean.getDownStatus() != 2) {
                    downPlMvInfoBean.setDownStatus(status);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // context is set to this when the activity is built and never reassigned, so the check
        // always passes and every bulk update ends by asking for all downloads to start again.
        if (context != null)
            MovieTVSeriesUtils.getInstance().startAllDownload();
    }

    /**
     * Same row patch as upData, including the resumed check and forced type 3.
     */
    private void upDataProgress(FileMovieInfo fileInfo) {
        if (fileInfo == null) return;
        if (!isOnResume) return;
        for (int i = 0; i < dataList.size(); i++) {
            DownMovieTVBean downPlMvInfoBean = dataList.get(i);
            if (downPlMvInfoBean == null)
                continue;
            if (downPlMvInfoBean.getTvId() == null)
                continue;
            if (downPlMvInfoBean.getTvId().equals(fileInfo.movieId)) {
                downPlMvInfoBean.setType(3);
                downPlMvInfoBean.setDownStatus(fileInfo.status);
                downPlMvInfoBean.setTotalSize(fileInfo.totalSize);
                downPlMvInfoBean.setLoadingLength(fileInfo.loadingLength);
                downPlMvInfoBean.setProgress(fileInfo.progress);
                downPlMvInfoBean.setSpeed(fileInfo.speed);
                mAdapter.upItemData(downPlMvInfoBean);
            }
        }
    }

    private void exceptionTypeHandling(FileMovieInfo fileInfo) {
        // Download errors (code 17) go through upError, which also asks the service to retry the
        // item.
        upError(fileInfo);
    }

    /**
     * Starts all downloads through an Intent action rather than the Messenger; from Android 8.0
     * (API 26) this must be a foreground-service start, which obliges the service to call
     * startForeground soon after.
     */
    public void sendAllStart(){
        Intent intent = new Intent(this, DownloadMovieFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
    /**
     * Sends the failed item back to the service under action ACTION_STOP_OR_START_TRY; the
     * FileMovieInfo travels as an Intent extra, so it must be Serializable or Parcelable.
     */
    public void sendTryStart(FileMovieInfo fileInfo){
        Intent intent = new Intent(this, DownloadMovieFileService.class);
        intent.setAction("ACTION_STOP_OR_START_TRY");
        intent.putExtra("FileMovieInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    /**
     * Gates all row updates; only onResume and onPause write it, on the main thread, the same
     * thread MyHandler runs on.
     */
    boolean isOnResume;
    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        // Each resume binds and restarts downloads, and each pause unbinds, so bind and unbind
        // stay paired.
        bindServiceDownloadService();
        sendAllStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
        unbindServiceDownloadService();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes messages already queued for the handler so they are not delivered after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    private  String  isPlayv_1080p ;
    private  String  isPlayv_720p;
    private  String  isPlayv_360p ;
    private  String movie_720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    private  String movie_360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    private  String movie_1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    private int isPlayNowUrlType;
}
