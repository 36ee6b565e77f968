/*
 * Runs the download queue as a started foreground service: each intent action changes task
 * statuses in allTaskList, persists them through DownloadSp, and usually calls resumTask, which
 * hands status-1 tasks to DownloadThreadManager together with mDownloadThreadCallback. Worker
 * threads report back through that callback. Progress is throttled to one database write and UI
 * message per second or so. A finished file goes through saveFile, which renames it and may split
 * MP4 to MP3, and then to downLoadNextStep, which marks the database row done, notifies, syncs the
 * cloud list and starts the next download. UI clients hear of changes both through the Messenger
 * returned by onBind and through EventBus. The foreground notification counts unfinished database
 * rows.
 */
package com.music.vozee.downservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.SyncMydlInfoRequstBean;
import com.music.vozee.data.bean.SyncMydlInfoResponseBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.db.MydlDao;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.MydlInfoItemBean;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.ui.notifications.NotificationUtils;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.D;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.Mp4ParseUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadFileService extends Service {

    /**
     * Most of these are actions matched in onStartCommand; ACTION_DOWNLOAD_END and ACTION_MSG,
     * like ACTION_NOTWORK, are also used as the action of broadcasts this service sends.
     */
    public static final String ACTION_ALL_STOP = "ALL_STOP";
    public static final String ACTION_ALL_START = "ALL_START";
    public static final String ACTION_ALL_START2 = "ALL_START2";
    public static final String ACTION_STOP_OR_START = "STOP_OR_START";
    public static final String ACTION_BEGIN = "BEGIN";
    public static final String ACTION_NEW_TASK = "ACTION_NEW_TASK";
    public static final String ACTION_DELETE = "DELETE";
    public static final String ACTION_NETWORK_STOP = "NETWORK_STOP";
    public static final String ACTION_DELETE_LIST = "ACTION_DELETE_LIST";
    public static final String ACTION_ALL_PAUSE = "ACTION_ALL_PAUSE";
    public static final String ACTION_NOTWORK = "NOTWORK";
    public static final String ACTION_DOWNLOAD_END = "com.emiao.down.DOWNLOAD_END";
    public static final String ACTION_MSG = "ACTION_MSG";
    public static final String ACTION_SHOW_Notification = "ACTION_SHOW_Notification";
    public static final String ACTION_close_Notification = "ACTION_close_Notification";
    public static long userid = 0;
    /**
     * Assigned inside createNotification. closeNotification does nothing while it is still null.
     * The pre-O branch of startNotficationForeground can use it because createNotification runs
     * just before it there.
     */
    private NotificationManager notificationManager;

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A bound client gets a Messenger over mHandle, through which it registers its own reply
        // Messenger with a what-2 message.
        return new Messenger(mHandle).getBinder();
    }

    /**
     * Reply Messenger of the bound client, set by a what-2 message. While it is null, sendMsgUI
     * still posts to EventBus.
     */
    private Messenger mActivityMessenger;
    @SuppressLint("HandlerLeak")
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    mActivityMessenger = msg.replyTo;
                    break;
            }
        }
    };

    /**
     * In-memory task table keyed by youtubeId, in insertion order, so resumTask tries tasks in the
     * order they were added. The loops below iterate over a copy and write it back with putAll.
     * Because the FileInfo objects are shared, status changes made in a loop are already visible
     * in the map.
     */
    private LinkedHashMap<String, FileInfo> allTaskList = new LinkedHashMap<>();

    // Guards read-modify-write of a task row between progress writes and completion.
    private final Object dbLock = new Object();

    /**
     * Notification id used by startForeground and by the pre-O notify. upNotification and
     * closeNotification use the literal 2, so all of them address one notification only while this
     * stays 2.
     */
    private int PID = 2;

    /**
     * Rebuilds allTaskList from stored rows of type 3 whose downStatus is not 8. Rows in status
     * 300 stay paused and every other status reloads as 1, so the next resumTask restarts them.
     * For example, a row left at 2 by a killed process comes back as 1.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        List<DownVideoBean> list = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownVideoBean bean = list.get(i);
                if (bean.type == 3 && bean.downStatus != 8) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.name = bean.fileName;
                    fileInfo.url = bean.downUrl;
                    fileInfo.path = bean.getAddress2();
                    fileInfo.youtubeId = bean.getYoutubeId();
                    fileInfo.isAudio = bean.isAudio();
                    if (bean.downStatus != 300) {
                        fileInfo.status = 1;
                    } else {
                        fileInfo.status = bean.downStatus;
                    }
                    fileInfo.videoType = bean.getVideoType();
                    fileInfo.type = bean.videoFormat;
                    allTaskList.put(fileInfo.youtubeId, fileInfo);
                }
            }
        }
    }

    /**
     * Set in onDestroy; the next heartbeat run sees it and does not reschedule itself.
     */
    boolean isDestroy = false;

    /**
     * Posts a heartbeat event every 8 hours (8*60*60*1000 = 28,800,000 ms) and reschedules itself
     * until isDestroy is set. new Handler() binds to the calling thread, so this must be called on
     * a thread that has a Looper.
     */
    private void playHeartbeat() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroy) {
                    // 心跳
                    PointEvent.d_notify_sh();

                    playHeartbeat();
                }
            }
        }, 8 * 60 * 60 * 1000);
    }

    /**
     * notificationBuilder is only assigned on Android O and later, so below O upNotification
     * returns at once.
     */
    private Notification notification = null;
    private NotificationCompat.Builder notificationBuilder = null;
    /**
     * downloadTask is the count of unfinished rows taken at the last createNotification while
     * shown. endtask counts completions seen while the notification is shown. alltask takes a
     * count only while it is still zero.
     */
    private int alltask = 0;
    private int endtask = 0, downloadTask = 0;

    /**
     * While isShowNotification is set, counts rows that are not type 6 and whose downStatus is
     * neither 8 nor 300. Example: five rows, one type 6, one at 8, one at 300 and two at 2 give
     * downloadTask 2. It then builds an ongoing, non-cancelable notification whose text formats
     * downloadTask and endtask into string157.
     */
    private Notification createNotification() {
        List<DownVideoBean> list = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        if (isShowNotification) {
            downloadTask = 0;
            for (int i = 0; i < list.size(); i++) {
                DownVideoBean bean = list.get(i);
                if (bean.type==6) continue;
                if (bean.downStatus != 8 && bean.downStatus != 300) {
                    downloadTask++;
                }
            }
            if (alltask == 0) {
                alltask = downloadTask;
            }
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("NOTIFY_TO_DOWNLOADDING");
        // A tap opens MainActivity with action NOTIFY_TO_DOWNLOADDING. SINGLE_TOP reuses an
        // activity already on top. FLAG_CANCEL_CURRENT drops the previous PendingIntent with
        // request code 0 so the fresh one is used.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        String channelName = getResources().getString(R.string.app_name);
        String contentText = String.format(LanguageStringUtils.newInstance().getMyString("string157"), downloadTask, endtask);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On O and later a notification needs channel "2" to exist. Creating it again with the
        // same id on each rebuild keeps the existing channel. Its sound is cleared so the frequent
        // rebuilds stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = null;
            channel = new NotificationChannel("2", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            // Kept in a field so upNotification can change the text later without a new builder.
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder
                    .setChannelId("2")
                    .setContentTitle(LanguageStringUtils.newInstance().getMyString("string171"))
                    .setContentIntent(contentIntent)
                    .setContentText(contentText)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_push_small)
                    .build();
            notification = notificationBuilder
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(LanguageStringUtils.newInstance().getMyString("string171"))
                    .setContentIntent(contentIntent)
                    .setContentText(contentText)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_push_small)
                    .build();
        }

        return notification;
    }

    /**
     * Recounts unfinished rows with the same filter as createNotification. It shows size as
     * pending and downloadTask - size as finished; for example, downloadTask 4 and 1 still
     * unfinished give the values 1 and 3.
     */
    private void upNotification() {

        if (notification == null || notificationBuilder == null) return;

        int size = 0;
        List<DownVideoBean> list = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        for (int i = 0; i < list.size(); i++) {
            DownVideoBean bean = list.get(i);
            if (bean.type==6) continue;
            if (bean.downStatus != 8 && bean.downStatus != 300) {
                size++;
            }
        }
        String contentText = String.format(LanguageStringUtils.newInstance().getMyString("string157"), size, downloadTask - size);
        notificationBuilder.setContentText(contentText);
        notificationManager.notify(2, notification);

    }

    /**
     * Clearing isShowNotification stops completion from counting endtask and re-posting. On O and
     * later the foreground notification is removed by stopForeground(true); below O, id 2 is
     * cancelled.
     */
    private void closeNotification() {
        if (notificationManager != null) {
            isShowNotification = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            } else {
                notificationManager.cancel(2);
            }
        }
    }

    /**
     * Builds a Message with what = code and obj = fileInfo. It is sent to the bound Messenger when
     * one is registered and then posted on EventBus. If send throws, the exception is printed and
     * the EventBus post for this message is skipped.
     */
    private void sendMsgUI(FileInfo fileInfo, int code) {
        try {
            Message msg = new Message();
            msg.what = code;
            msg.obj = fileInfo;
            msg.arg1 = 1001;
            if (mActivityMessenger != null)
                mActivityMessenger.send(msg);
            EventBus.getDefault().post(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Global broadcast carrying obj as the Serializable extra "obj".
     */
    private void sendBroadcast(String ACTION, Serializable obj) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra("obj", obj);
        sendBroadcast(intent);
    }

    /**
     * Set by startNotficationForeground and cleared by closeNotification. It gates the row count
     * in createNotification and the completion bookkeeping in downloadCompleted.
     */
    boolean isShowNotification = false;

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on every start command before any action, so the service is in the foreground, or
        // its notification is posted below O, before the work starts.
        startNotficationForeground();
        if (intent != null && intent.getAction() != null) {
            // Read for every action. Only NEW_TASK, STOP_OR_START and DELETE use it.
            final FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            if (intent.getAction().equals(ACTION_NEW_TASK)) {
                // A new task needs a non-empty youtubeId, name and path. Otherwise only an
                // ACTION_MSG broadcast is sent and nothing is queued.
                if (TextUtils.isEmpty(fileInfo.youtubeId) || TextUtils.isEmpty(fileInfo.name)
                        || TextUtils.isEmpty(fileInfo.path)) {
                    sendBroadcast(ACTION_MSG, "无效下载地址");
                } else {
                    checkTask(fileInfo);
                    SPUtil.saveData(App.getInstance(), "is_first_download", true);
                }
            } else if (intent.getAction().equals(ACTION_STOP_OR_START)) {
                // Toggle. An unknown id is stored paused (300). A running task (2) has its thread
                // removed and is paused. A queued task (1) is paused with UI code 7. Any other
                // status, such as 300, 500, 800 or 16, is queued as 1 with UI code 6 and resumTask
                // may start it.
                FileInfo info = allTaskList.get(fileInfo.youtubeId);
                if (info == null) {
                    fileInfo.status = 300;
                    allTaskList.put(fileInfo.youtubeId, fileInfo);
                    resumTask();
                } else {
                    if (info.status == 2) {
                        DownloadThreadManager.removeUrlThread(info.youtubeId);
                        info.status = 300;
                        resumTask();
                    } else {
                        if (info.status == 1) {
                            info.status = 300;
                            sendMsgUI(info, 7);
                        } else {
                            if (DownloadThreadManager.isFullThreadPool()) {
                                info.status = 1;
                                sendMsgUI(info, 6);
                            } else {
                                info.status = 1;
                                sendMsgUI(info, 6);
                            }
                            resumTask();
                        }
                    }
                    // Status is persisted only for a task that was already in the map.
                    DownloadSp.getInstance(this).writeFileInfoList(info);
                }

            } else if (intent.getAction().equals(ACTION_ALL_STOP)) {
                // With downloadType "500", every task not paused becomes 500 and gets UI code 8;
                // any other type pauses every task as 300. Either way every thread is removed and
                // each status persisted, and then one message with code 1793 is sent.
                String downloadType = intent.getStringExtra("downloadType");
                LinkedHashMap<String, FileInfo> copy = new LinkedHashMap<>();
                copy.putAll(allTaskList);
                for (FileInfo info : copy.values()) {
                    if (downloadType.equals("500")) {
                        if (info.status != 300) {
                            info.status = 500;
                            sendMsgUI(info, 8);
                        }
                    } else {
                        info.status = 300;
                    }
                    DownloadThreadManager.removeUrlThread(info.youtubeId);
                    DownloadSp.getInstance(this).writeFileInfoList(info);
                }
                sendMsgUI(null, 1793);
                allTaskList.putAll(copy);
            } else if (intent.getAction().equals(ACTION_ALL_START)) {
                // With "500", tasks at 500 or 800 (error or no network) are requeued as 1 with
                // code 8. Otherwise every task neither running nor paused is queued as 1 with code
                // 6. Nothing happens when downloadType is null.
                String downloadType = intent.getStringExtra("downloadType");
                LinkedHashMap<String, FileInfo> copy = new LinkedHashMap<>();
                if (downloadType != null)
                    if (allTaskList != null) {

                        copy.putAll(allTaskList);
                        for (FileInfo info : copy.values()) {
                            if (downloadType.equals("500")) {
                                if (info.status == 500 ||
                                        info.status == 800) {
                                    info.status = 1;
                                    sendMsgUI(info, 8);
                                }
                            } else {
                                if (info.status != 2 &&
                                        info.status != 300) {
                                    info.status = 1;
                                    DownloadSp.getInstance(this).writeFileInfoList(info);
                                    sendMsgUI(info, 6);
                                }
                            }
                        }
                        allTaskList.putAll(copy);
                        resumTask();
                    }
            } else if (intent.getAction().equals(ACTION_ALL_START2)) {
                // Like ACTION_ALL_START, except the non-500 branch also requeues paused tasks,
                // skipping only running ones. It sends no per-task message in that branch and
                // sends one code-769 message at the end.
                String downloadType = intent.getStringExtra("downloadType");
                LinkedHashMap<String, FileInfo> copy = new LinkedHashMap<>();
                if (downloadType != null)
                    if (allTaskList != null) {
                        copy.putAll(allTaskList);
                        for (FileInfo info : copy.values()) {
                            if (downloadType.equals("500")) {
                                if (info.status == 500 ||
                                        info.status == 800) {
                                    info.status = 1;
                                    sendMsgUI(info, 8);
                                }
                            } else {
                                if (info.status != 2) {
                                    info.status = 1;
                                    DownloadSp.getInstance(this).writeFileInfoList(info);
                                }
                            }
                        }
                        sendMsgUI(null, 769);
                        allTaskList.putAll(copy);
                        resumTask();
                    }
            } else if (intent.getAction().equals(ACTION_DELETE)) {
                // The entry leaves the map at once. Stopping the thread, clearing DataHolder and
                // starting the next download happen on a background thread.
                allTaskList.remove(fileInfo.youtubeId);
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        DataHolder.getInstance().removeTaskDownMap(fileInfo.youtubeId);
                        DownloadThreadManager.removeUrlThread(fileInfo.youtubeId);
                        AddDataUtils.newInstance().startAllDownload();
                    }
                });
            } else if (intent.getAction().equals(ACTION_DELETE_LIST)) {
                // Unlike ACTION_DELETE, startAllDownload runs on this thread and may run before
                // the background removals.
                List<FileInfo> fileInfos = (List<FileInfo>) intent.getSerializableExtra("fileInfos");
                for (int i = 0; i < fileInfos.size(); i++) {
                    allTaskList.remove(fileInfos.get(i).youtubeId);
                }
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < fileInfos.size(); i++) {
                            FileInfo info = fileInfos.get(i);
                            DataHolder.getInstance().removeTaskDownMap(info.youtubeId);
                            DownloadThreadManager.removeUrlThread(info.youtubeId);
                        }
                    }
                });
                AddDataUtils.newInstance().startAllDownload();
            } else if (intent.getAction().equals(ACTION_BEGIN)) {
                // Only reruns resumTask for tasks already queued as 1.
                resumTask();
            } else if (intent.getAction().equals(ACTION_NOTWORK)) {
                // Every task not paused becomes 800, so ACTION_ALL_START with "500" can requeue
                // it. All threads are stopped and then code 9 and an ACTION_NOTWORK broadcast go
                // out.
                LinkedHashMap<String, FileInfo> copy = new LinkedHashMap<>();
                copy.putAll(allTaskList);
                for (FileInfo info : copy.values()) {
                    if (info.status != 300) {
                        info.status = 800;
                    }
                    DownloadThreadManager.removeUrlThread(info.youtubeId);
                    DownloadSp.getInstance(this).writeFileInfoList(info);
                }
                allTaskList.putAll(copy);
                sendMsgUI(null, 9);
                sendBroadcast(ACTION_NOTWORK, "当前无可用网络连接");
            } else if (intent.getAction().equals(ACTION_ALL_PAUSE)) {
                // Tasks not paused go back to 1 rather than 300, and their threads are stopped
                // without a UI message. A later resumTask or ACTION_BEGIN restarts them.
                LinkedHashMap<String, FileInfo> copy = new LinkedHashMap<>();
                copy.putAll(allTaskList);
                for (FileInfo info : copy.values()) {
                    if (info.status != 300) {
                        info.status = 1;
                    }
                    DownloadThreadManager.removeUrlThread(info.youtubeId);
                    DownloadSp.getInstance(this).writeFileInfoList(info);
                }
                allTaskList.putAll(copy);
            } else if (intent.getAction().equals(ACTION_SHOW_Notification)) {
                startNotficationForeground();
            } else if (intent.getAction().equals(ACTION_close_Notification)) {
                // onDestroy then saves running tasks as queued and removes the notification.
                stopSelf();
            }
        }
        // After any action, a service with no tasks left stops itself.
        if (allTaskList == null || allTaskList.size() < 1)
            stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * isShowNotification is set before createNotification so the pending rows are counted. On O
     * and later the service is promoted with startForeground under PID; below O the same
     * notification is only posted.
     */
    private void startNotficationForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isShowNotification = true;
            startForeground(PID, createNotification());
        } else {
            isShowNotification = true;
            Notification notification = createNotification();
            notificationManager.notify(PID, notification);
        }
    }

    /**
     * A new or re-added task replaces any entry with the same youtubeId, is set to 1, is persisted
     * and is offered to resumTask. A null task stops the service.
     */
    private void checkTask(FileInfo fileInfo) {
        if (fileInfo != null) {
            fileInfo.status = 1;
            allTaskList.put(fileInfo.youtubeId, fileInfo);
            DownloadSp.getInstance(this).writeFileInfoList(fileInfo);
            resumTask();
        } else stopSelf();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        LinkedHashMap<String, FileInfo> copy = new LinkedHashMap<>();
        copy.putAll(allTaskList);
        if (copy.size() > 0) {
            for (FileInfo info : copy.values()) {
                if (info.status == 2) {
                    info.status = 1;
                    DownloadSp.getInstance(this).writeFileInfoList(info);
                }
            }
        }
        closeNotification();
        isDestroy = true;
    }

    /**
     * 恢复任务
     */
    private void resumTask() {
        // Only status-1 tasks are considered. Each one DownloadThreadManager accepts gets a thread
        // on its url and download path, becomes 2, is persisted and has its thumbnail fetched. One
        // not accepted but reported downloading has that thread removed and stays 1 for a later
        // pass. Example: tasks at 1, 2 and 300 give only the first a try. An empty map stops the
        // service.
        if (allTaskList != null && allTaskList.size() >= 1) {
            LinkedHashMap<String, FileInfo> copy = new LinkedHashMap<>();
            copy.putAll(allTaskList);
            for (FileInfo info : copy.values()) {
                if (info.status == 1) {
                    if (DownloadThreadManager.isAddAble(info.youtubeId)) {
                        DownloadThreadManager.addUrlToDownloadingThread(info.youtubeId, info.url,
                                info.getDownloadFilePath(), mDownloadThreadCallback);
                        info.status = 2;
                        DownloadSp.getInstance(this).writeFileInfoList(info);
                        downloadPoster(info);
                    } else {
                        if (DownloadThreadManager.isDownloading(info.youtubeId)) {
                            DownloadThreadManager.removeUrlThread(info.youtubeId);
                        }
                    }
                }
            }
            allTaskList.putAll(copy);
        } else stopSelf();
    }

    /**
     * Called by DownloadFileThread with the task's youtubeId as url. Result 0 checks and finishes
     * the file. Result 1 pauses (300, code 7). Results 2 and 3 mark 500 with code 8, and 3 also
     * reports the error. Result 4 marks 16 with code 17. Each branch that does not return early
     * ends with startAllDownload.
     */
    private DownloadFileThread.ICallback mDownloadThreadCallback = new DownloadFileThread.ICallback() {
        @Override
        public void downloadCompleted(String url, int result, String errorinfo) {
            // The thread entry is dropped before any resumTask below runs for this id.
            DownloadThreadManager.removeUrlThread(url);
            FileInfo fileInfo = allTaskList.get(url);
            if (fileInfo == null) return;
            if (result == 0) {
                // Success with unknown or unequal sizes counts as incomplete and is requeued. For
                // example, totalSize 1000 and loadingLength 900 go back to status 1 and resumTask.
                if (fileInfo.totalSize == 0 || fileInfo.loadingLength == 0 ||
                        fileInfo.totalSize != fileInfo.loadingLength) {
                    fileInfo.status = 1;
                    DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                    resumTask();
                } else {
                    File tmpfile = new File(fileInfo.getDownloadFilePath());

                    long downFileSize = tmpfile.length();
                    // The file on disk must match totalSize. For example, 1000 expected and 980 on
                    // disk pauses the task as 300 instead of restarting it.
                    if (fileInfo.totalSize != downFileSize ||
                            downFileSize < fileInfo.totalSize) {
                        fileInfo.status = 300;
                        DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                        resumTask();
                        return;
                    }

                    fileInfo.status = 8;

                    downloadPoster(fileInfo);

                    if (tmpfile.exists()) {

                        // A file under 50 downloaded bytes is not accepted as finished and is
                        // requeued.
                        if (fileInfo.loadingLength < 50) {
                            fileInfo.status = 1;
                            DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                            resumTask();
                            return;
                        }

                        // 下载完成成功请求
                        PointEvent.youngtunes_download_finished(AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId) + "",
                                "success", FileUtils.getFileSizeFormat(App.getInstance(), fileInfo.totalSize), fileInfo.isAudio ? 1 : 2, fileInfo.videoType, 0);
                        // Moves the file to its final path. downLoadNextStep then runs either
                        // directly or from Mp4ParseUtil's listener.
                        saveFile(fileInfo);
                    }

                    // The id leaves DataHolder and the map before resumTask, so the finished task
                    // is no longer considered and the next queued ones can start.
                    DataHolder.getInstance().removeTaskDownMap(url);
                    sendBroadcast(ACTION_DOWNLOAD_END, url);
                    allTaskList.remove(url);
                    resumTask();

                    // While the notification is shown, this completion raises endtask (for example
                    // 0 to 1) and the notification is rebuilt with new counts. The service stops
                    // once no tasks remain.
                    if (isShowNotification) {
                        endtask++;
                        startNotficationForeground();
                        if (allTaskList.size() == 0) {
                            DownloadFileService.this.stopSelf();
                        }
                    }
                }
            } else if (result == 2) {
                // Status 500 can be restarted by the toggle or by ACTION_ALL_START with "500".
                fileInfo.status = 500;
                DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                sendMsgUI(fileInfo, 8);
            } else if (result == 3) {
                fileInfo.status = 500;
                DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                sendMsgUI(fileInfo, 8);

                PointEvent.youngtunes_download_finished(AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId) + "",
                        "下载异常：" + errorinfo, FileUtils.getFileSizeFormat(App.getInstance(), fileInfo.totalSize), fileInfo.isAudio ? 1 : 2, fileInfo.videoType, 0);
            } else if (result == 4) {
                fileInfo.status = 16;
                fileInfo.errorinfo = errorinfo;
                // Only errors whose text mentions "No space left on device" are stored with their
                // errorinfo through the two-argument overload.
                if (!TextUtils.isEmpty(errorinfo) && errorinfo.contains("No space left on device")) {
                    DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo, errorinfo);
                } else {
                    DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                }
                sendMsgUI(fileInfo, 17);
                PointEvent.youngtunes_download_finished(AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId) + "",
                        "下载异常：" + errorinfo, FileUtils.getFileSizeFormat(App.getInstance(), fileInfo.totalSize), fileInfo.isAudio ? 1 : 2, fileInfo.videoType, 0);
            } else if (result == 1) {
                fileInfo.status = 300;
                DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                sendMsgUI(fileInfo, 7);
            }
            AddDataUtils.newInstance().startAllDownload();
        }

        @Override
        public void onProgress(String id, long length, long downedLength, long intervalRead) {
            FileInfo fileInfo = allTaskList.get(id);
            if (fileInfo == null) return;
            fileInfo.totalSize = length;
            fileInfo.loadingLength = downedLength;
            fileInfo.speed = fileInfo.speed + intervalRead;
            fileInfo.progress = (int) (((float) downedLength / (float) length) * 100);

            long timeNow = new Date().getTime();

            // The first call only starts the clock and resets speed. After that, once more than
            // 1000 ms have passed, speed holds the bytes read since the last report. For example,
            // reads of 40,000 and 60,000 bytes over 1.2 s report 100,000; then the clock and speed
            // reset.
            if (fileInfo.currentTime == 0) {
                fileInfo.currentTime = timeNow;
                fileInfo.speed = 0;
            } else if (timeNow - fileInfo.currentTime > 1000) {
                Log.e("downloadingtag", "==========speed " + fileInfo.speed + "    fileInfo.progress " + fileInfo.progress + "    fileInfo.downedLen " + downedLength);
                // A snapshot is sent so the UI and the background writer see fixed values while
                // the thread keeps changing fileInfo. type, isAudio and videoType are not copied.
                FileInfo info = new FileInfo();
                info.speed = fileInfo.speed;
                info.totalSize = fileInfo.totalSize;
                info.loadingLength = fileInfo.loadingLength;
                info.progress = fileInfo.progress;
                info.status = fileInfo.status;
                info.url = fileInfo.url;
                info.youtubeId = fileInfo.youtubeId;
                info.name = fileInfo.name;
                info.path = fileInfo.path;
                writeProgressList(info);

                sendMsgUI(info, 16);
                fileInfo.currentTime = timeNow;
                fileInfo.speed = 0;
            }
        }

        // Runs on a background thread and updates only the progress, downloaded and total fields
        // of the row with this youtube_id. It does nothing when no row matches.
        public void writeProgressList(FileInfo fileInfo) {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (dbLock) {
                        List<DownVideoBean> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", fileInfo.youtubeId));
                        if (list != null && list.size() > 0) {
                            DownVideoBean bean = list.get(0);
                            bean.setProgress(fileInfo.progress);
                            bean.setByte_downed(fileInfo.loadingLength);
                            bean.setBytes_total(fileInfo.totalSize);
                            LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
                        }
                    }
                }
            });
        }
    };

    /**
     * 下载缩略图
     */
    private void downloadPoster(FileInfo fileInfo) {
        // Skips when path or id is empty, or when hqdefault.jpg already exists in that folder, so
        // the fetch made at start is not repeated at completion. Otherwise it downloads on the io
        // scheduler and only logs the outcome on the main thread.
        String savePath = fileInfo.path;
        String youtubeId = fileInfo.youtubeId;
        if (savePath.isEmpty() || youtubeId.isEmpty()) {
            return;
        }
        File cacheFile = new File(savePath + "/" + "hqdefault.jpg");
        if (cacheFile.exists()) {
            return;
        }
        AppRepository.getInstance().saveImageToLocal(AddDataUtils.newInstance().getYoutubeId(youtubeId), savePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        D.log("=========complate===>down image ok");
                    }

                    @Override
                    public void onError(Throwable e) {
                        D.log("=========onError===>down image error" + e.getMessage());
                    }

                    @Override
                    public void onNext(File file) {
                        if (file != null) {
                            D.log("=========onNext===>down image ok=>" + file.getName());
                        }
                    }
                });


    }

    /**
     * Renames the download file to the cache path and, unless the saved flag is set, subscribes to
     * the download topic. Type 4 with an mp4 extension is split to an .mp3 sibling. Type 0 with
     * "=ytb" that ends in .mp3 goes through the rename-and-extract path. Every other file goes
     * straight to downLoadNextStep.
     */
    private void saveFile(final FileInfo fileInfo) {
        D.log("Other 保存完成时，下载进度过滤   " + fileInfo.progress);

        File tmpfile = new File(fileInfo.getDownloadFilePath());
        File cashfile = new File(fileInfo.getCashFilePath());
        tmpfile.renameTo(cashfile);
        final String path = fileInfo.getCashFilePath();
        boolean isTopic = (boolean) SPUtil.getData(UiUtils.getContext(), "ADD_MV_SUCCESS_TOPIC", false);
        //订阅下载主题
        if (!isTopic) subscription_theme("behavs_dlsucc");

        if (fileInfo.type == 4) {
            // Takes the text from the last dot, so "/a/song.mp4" gives ".mp4" and tmppath
            // "/a/song.mp3".
            String postfix = path.substring(path.lastIndexOf("."), path.length());
            if (!TextUtils.isEmpty(postfix) && postfix.contains("mp4")) {
                final String tmppath = path.substring(0, path.lastIndexOf(".")) + ".mp3";
                Mp4ParseUtil.splitMp4ToMp3(fileInfo.getCashFilePath(), tmppath, new Mp4ParseUtil.OnDownLoadListener() {
                    @Override
                    public void onSuccess() {
                        downLoadNextStep(fileInfo, tmppath);
                    }

                    @Override
                    public void onFailed() {
                        // If the split failed but left an .mp3, that file is used; otherwise the
                        // original file is used.
                        if (new File(tmppath).exists()) {
                            downLoadNextStep(fileInfo, tmppath);
                        } else {
                            downLoadNextStep(fileInfo, fileInfo.getCashFilePath());
                        }
                    }
                });
            } else
                downLoadNextStep(fileInfo, path);
        } else if (fileInfo.type == 0 && path.contains("=ytb") && path.endsWith(".mp3")) {//视频
            final String tmppath = fileInfo.getCashFilePath();
            File targetFile = new File(tmppath);
            // For type 0 the file at the .mp3 path is first renamed to .mp4, and the audio is then
            // extracted back into the .mp3 path. Only a YouTube stream saved as .mp3 is an MP4
            // container; an .m4a, or a podcast's real MP3 (on which mp4parser never returns), is
            // kept as it is.
            final String filename = tmppath.replace(".mp3", ".mp4");
            targetFile.renameTo(new File(filename));
            Mp4ParseUtil.splitMp4ToMp3(filename, tmppath, new Mp4ParseUtil.OnDownLoadListener() {
                @Override
                public void onSuccess() {
                    downLoadNextStep(fileInfo, tmppath);
                }

                @Override
                public void onFailed() {
                    if (new File(tmppath).exists()) {
                        downLoadNextStep(fileInfo, tmppath);
                    } else {
                        // With no output, the .mp4 is renamed back so the cache path again holds
                        // the original bytes.
                        new File(filename).renameTo(new File(tmppath));
                        downLoadNextStep(fileInfo, fileInfo.getCashFilePath());
                    }
                }
            });
        } else
            downLoadNextStep(fileInfo, path);
    }

    /**
     * 订阅下载成功的主题
     */
    private void subscription_theme(String topic) {
        // The saved flag is written only on success, so saveFile tries the subscription again on
        // later completions until one succeeds.
        if (topic != null && topic.isEmpty()) return;
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful())
                            SPUtil.saveData(UiUtils.getContext(), "ADD_MV_SUCCESS_TOPIC", true);

                        Log.d("subscription_theme", "ADD_MV_SUCCESS_TOPIC");
                    }
                });
    }

    /**
     * Under dbLock the row is re-read and marked type 6 and downStatus 8, which also drops it from
     * the notification counts. For type 4, the address is set to the final path, which is the .mp3
     * when the split produced one. The completion notification is shown only when the row exists.
     * After that, the task is marked 8, synced, announced with code 5, shared unless it is audio,
     * and the next download is started.
     */
    private void downLoadNextStep(FileInfo fileInfo, String cashpath) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        synchronized (dbLock) {
            List<DownVideoBean> list = liteOrm.query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", fileInfo.youtubeId));
            if (list != null && list.size() > 0) {
                DownVideoBean bean = list.get(0);
                bean.type = 6;
                bean.downStatus = 8;
                bean.setRead(true); //查看使用
                if (fileInfo.type == 4) {
                    bean.setAddress(cashpath);
                }
                liteOrm.update(bean, ConflictAlgorithm.Replace);
                //完成后发出通知
                PointEvent.down_show_notification();
                NotificationUtils.getInstance(DownloadFileService.this).showComplateNotifyMain(bean.fileName, bean.id, bean.address2, bean);
            }
        }
        fileInfo.status = 8;

        upDataCloudMusic(fileInfo);

        sendMsgUI(fileInfo, 5);
        if (!fileInfo.isAudio)
            shareLine(AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId), fileInfo.url);
        AddDataUtils.newInstance().startAllDownload();
    }

    /**
     * Reports the id and url with type 2. Success, failure and exceptions are all ignored.
     */
    private void shareLine(String yid, String url) {
        Log.d("shareLine--", url);
        try {
            AppNetApi.link_share(yid, url, 2, new ApiListener() {
                @Override
                public void onSuccess(int code, String result) {
                    System.out.println();
                }

                @Override
                public void onFailed(int code, String error) {
                    System.out.println();
                }
            });
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * Runs only for a logged-in user and sends a single-item add request. From the response, only
     * the first returned item is stored locally, with a thumbnail URL built from its yid; the
     * database insert and the SaveToDb_Mydl broadcast run on a background thread. Null or empty
     * responses are ignored, and a failure shows a toast.
     */
    private void upDataCloudMusic(FileInfo fileInfo) {
        if (UserHelper.isLogin()) {
            final String uid = UserHelper.getUid();
            ArrayList<SyncMydlInfoRequstBean> beans = new ArrayList<>();
            final SyncMydlInfoRequstBean infoBean = new SyncMydlInfoRequstBean();
            infoBean.title = FileUtils.fromtName(fileInfo.name);
            infoBean.yid = AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId);
            infoBean.video_type = fileInfo.videoType;
            infoBean.artist = "";
            infoBean.path = "";
            infoBean.definition = "HD";
            infoBean.size = FileUtils.getFileSizeFormat(App.getContext(), fileInfo.totalSize);
            infoBean.date = TimeUtils.getNoticeTime4(new Date().getTime());
            beans.add(infoBean);

            DataSource.syncMydlOperAdd(uid, beans, new ICallback<SyncMydlInfoResponseBean>() {
                @Override
                public void onResponse(Call<SyncMydlInfoResponseBean> call, final Response<SyncMydlInfoResponseBean> response) {
                    super.onResponse(call, response);
                    if (response == null || response.body() == null || response.body().data == null || response.body().data.pkid == null) {
                        return;
                    }
                    if (response.body().data.pkid.size() == 0) {
                        return;
                    }
                    final SyncMydlInfoRequstBean bean = response.body().data.pkid.get(0);
                    final MydlInfoItemBean mydlInfoItemBean = new MydlInfoItemBean();
                    mydlInfoItemBean.uid = uid;
                    mydlInfoItemBean.artist = bean.artist;
                    mydlInfoItemBean.date = bean.date;
                    mydlInfoItemBean.definition = "HD";
                    mydlInfoItemBean.id = bean.id;
                    mydlInfoItemBean.path = "https://i.ytimg.com/vi/" + bean.yid + "/hqdefault.jpg";
                    mydlInfoItemBean.size = bean.size;
                    mydlInfoItemBean.title = bean.title;
                    mydlInfoItemBean.video_type = bean.video_type;
                    mydlInfoItemBean.ytbid = bean.yid;
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            MydlDao.insertData(mydlInfoItemBean);
                            BroadcastUtil.send("SaveToDb_Mydl");
                        }
                    });
                }

                @Override
                public void onFailure(Call<SyncMydlInfoResponseBean> call, Throwable t) {
                    super.onFailure(call, t);
                    ToastUtil.showShortToast("onFailure");
                }
            });
        }
    }
}
