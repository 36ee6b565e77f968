/*
 * Runs as an Android foreground service that queues, starts, pauses and finishes movie and
 * TV-episode downloads. onCreate rebuilds an in-memory task map from rows stored through LiteOrm,
 * and onStartCommand turns each intent action into status changes on those tasks. resumTask hands
 * every task with status 1 to DownloadMovieThreadManager. Worker threads report back through
 * mDownloadThreadCallback, which stores status through MovieUtils and LiteOrm and forwards copies
 * to a bound client's Messenger. The foreground notification shows the count of unfinished rows
 * and of completed downloads, and it is rebuilt after each completion.
 */
package com.music.vozee.downservice.movieservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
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
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.util.D;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadMovieFileService extends Service {
	public static long userid;
	/**
	 * Most of these are intent actions handled in onStartCommand. ACTION_MSG, ACTION_NOTWORK and
	 * ACTION_DOWNLOAD_END are also sent as broadcast actions, whose "obj" extra carries either a
	 * message or a movie id.
	 */
	public static final String ACTION_NOTWORK = "NOTWORK";
	public static final String ACTION_NEW_TASK = "ACTION_NEW_TASK";
	public static final String ACTION_DELETE_LIST = "ACTION_DELETE_LIST";
	public static final String ACTION_MSG = "ACTION_MSG";
	public static final String ACTION_DELETE = "DELETE";
	public static final String ACTION_NETWORK_STOP = "NETWORK_STOP";
	public static final String ACTION_DOWNLOAD_END = "com.example.down.DOWNLOAD_END";
	public static final String ACTION_SHOW_Notification = "ACTION_SHOW_Notification";
	public static final String ACTION_close_Notification = "ACTION_close_Notification";
	public static final String ACTION_ALL_PAUSE = "ACTION_ALL_PAUSE";
	public static final String ACTION_BEGIN = "BEGIN";
	public static final String ACTION_ALL_STOP = "ALL_STOP";
	public static final String ACTION_STOP_OR_START = "STOP_OR_START";
	public static final String ACTION_STOP_OR_START_TRY = "ACTION_STOP_OR_START_TRY";
	public static final String ACTION_ALL_START = "ALL_START";
	public static final String ACTION_ALL_START2 = "ALL_START2";
	/**
	 * Set when mHandle receives a message with what 2. Until then, sendMsgUI and the progress
	 * forwarding in onProgress do nothing.
	 */
	private Messenger mActivityMessenger;
	@SuppressLint("WrongConstant")
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new Messenger around the same mHandle. A client registers to receive
		// updates by sending what 2 with replyTo set.
		return new Messenger(mHandle).getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Restores unfinished rows from both tables. Movies are keyed by movie id and TV episodes
		// by tvId, in one shared map.
		LiteOrm mLiteOrm = LiteOrmHelper.getInstance();
		ArrayList<DownMovieBean> downMovieBeans = mLiteOrm.query(DownMovieBean.class);
		ArrayList<DownMovieTVBean> downMovieTVBeans = mLiteOrm.query(DownMovieTVBean.class);
		FileMovieInfo movieInfo;
		if ((downMovieBeans != null) && (downMovieBeans.size() > 0)) {
			for (int i = 0; i < downMovieBeans.size(); i++) {
				DownMovieBean downMovieBean = downMovieBeans.get(i);
				if ((downMovieBean.type == 3) && (downMovieBean.downStatus != 8)) {//重启续传
					movieInfo = new FileMovieInfo();
					// A name without "_Movie_" gets the movie id as a prefix. For example, id "42"
					// and fileName "clip" become "42_Movie_clip", and the task name becomes
					// "42_Movie_clip." followed by the video type.
					if(!downMovieBean.fileName.contains("_Movie_")){
						downMovieBean.fileName=downMovieBean.getMovie_id()+"_Movie_"+downMovieBean.fileName;
					}
					movieInfo.name = downMovieBean.fileName +"."+ downMovieBean.getVideoType();
					movieInfo.url = downMovieBean.downUrl;
					movieInfo.path = downMovieBean.path;
					movieInfo.movieId = downMovieBean.getMovie_id();
					// Any stored status other than 300 is reset to 1, so the next resumTask
					// restarts it. Status 300 is kept, and resumTask never starts a task with that
					// status.
					if(downMovieBean.downStatus!=300){
						movieInfo.status = 1;
					}else{
						movieInfo.status = downMovieBean.downStatus;
					}
					movieInfo.videoType=downMovieBean.getVideoType();
					movieInfo.type=downMovieBean.videoFormat;
					// videoFrom is 0 for tasks rebuilt from movie rows and 1 for those rebuilt
					// from TV rows.
					movieInfo.videoFrom = 0;
					movieInfo.posterUrl=downMovieBean.downPosterUrl;
					allTaskList.put(movieInfo.movieId, movieInfo);
				}
			}
		}
		if ((downMovieTVBeans != null) && (downMovieTVBeans.size() > 0)) {
			for (int i = 0; i < downMovieTVBeans.size(); i++) {
				DownMovieTVBean downMovieTVBean = downMovieTVBeans.get(i);
				if ((downMovieTVBean.type == 3) && (downMovieTVBean.downStatus != 8)) {//重启续传
					movieInfo = new FileMovieInfo();
					// A TV name without "&&" becomes list id, tv id, list title and file name
					// joined by "&&", for example "L1&&T9&&Title&&ep1".
					if(!downMovieTVBean.fileName.contains("&&")){
						downMovieTVBean.fileName=downMovieTVBean.getList_id()+"&&"+downMovieTVBean.getTvId()+"&&"+downMovieTVBean.listTitle+"&&"+downMovieTVBean.fileName;
					}
					movieInfo.name = downMovieTVBean.fileName + "."+downMovieTVBean.getVideoType();
					movieInfo.url = downMovieTVBean.downUrl;
					movieInfo.path = downMovieTVBean.path;
					movieInfo.movieId = downMovieTVBean.tvId;
					if(downMovieTVBean.downStatus!=300){
						movieInfo.status = 1;
					}else{
						movieInfo.status = downMovieTVBean.downStatus;
					}
					movieInfo.videoType=downMovieTVBean.getVideoType();
					movieInfo.type=downMovieTVBean.videoFormat;
					movieInfo.videoFrom = 1;
					movieInfo.posterUrl=downMovieTVBean.downPosterUrl;
					// Movie ids and tv ids share one map, so a later put with an equal key
					// replaces the earlier entry.
					allTaskList.put(movieInfo.movieId, movieInfo);
				}
			}
		}
	}
	/**
	 * Only what 2 is acted on: it stores msg.replyTo as the client Messenger. A later registration
	 * replaces the earlier one, and all other codes are ignored.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					mActivityMessenger = msg.replyTo;
					break;

				default:
					break;
			}
		}
	};
	/**
	 * Insertion-ordered, so resumTask offers free download slots to earlier tasks first. Loops
	 * over it iterate a copy and put that copy back with putAll.
	 */
	private LinkedHashMap<String, FileMovieInfo> allTaskList = new LinkedHashMap<String, FileMovieInfo>();
	// Guards read-modify-write of a movie row between progress writes and completion.
	private final Object dbLock = new Object();
	/**
	 * Assigned in createNotification. closeNotification treats null as meaning no notification was
	 * ever built.
	 */
	private NotificationManager notificationManager;
	/**
	 * The same id, 3, serves startForeground, notify and cancel, so each rebuild replaces the
	 * single notification.
	 */
	private int PID = 3;
	/**
	 * Set at the end of onDestroy. It ends the self-reposting chain in playHeartbeat.
	 */
	boolean isDestroy = false;

	/**
	 * Every 8 hours (8 * 60 * 60 * 1000 = 28,800,000 ms), fires PointEvent.d_notify_sh and
	 * reschedules itself, until isDestroy is true.
	 */
	private void playHeartbeat() {
		Handler handle = new Handler();
		handle.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isDestroy) {
					PointEvent.d_notify_sh();
					playHeartbeat();
				}
			}
		}, 8 * 60 * 60 * 1000);
	}
	private Notification notification=null;
	private NotificationCompat.Builder notificationBuilder=null;
	/**
	 * Recounts pending work only while isShowNotification is true. Otherwise the text reuses the
	 * last downloadTask and endtask values.
	 */
	private Notification createNotification() {
		LiteOrm mLiteOrm= LiteOrmHelper.getInstance();
		ArrayList<DownMovieBean> downMovieBeans=mLiteOrm.query(DownMovieBean.class);
		ArrayList<DownMovieTVBean> downMovieTVBeans=mLiteOrm.query(DownMovieTVBean.class);
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction("NOTIFY_TO_DOWNLOADDING");
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent on each rebuild. SINGLE_TOP lets
		// a MainActivity already on top receive the NOTIFY_TO_DOWNLOADDING action.
		PendingIntent pintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		String notifyTitle = getResources().getString(R.string.app_name);;

		if(isShowNotification){
			downloadTask=0;
			// A row counts as pending when its type is not 6 and its downStatus is neither 8 nor
			// 300. For example, two such movie rows plus one such TV row give downloadTask 3.
			for (int i = 0; i < downMovieBeans.size(); i++) {
				DownMovieBean downMovieBean = downMovieBeans.get(i);
				if(downMovieBean.type!=6&&downMovieBean.downStatus!=8&&downMovieBean.downStatus!= 300)
					downloadTask++;
			}
			for (int i = 0; i < downMovieTVBeans.size(); i++) {
				DownMovieTVBean downMovieTVBean = downMovieTVBeans.get(i);
				if(downMovieTVBean.type!=6&&downMovieTVBean.downStatus!=8&&downMovieTVBean.downStatus!= 300)
					downloadTask++;
			}
			// alltask keeps the first non-zero count and is not raised later.
			if(alltask==0)
			alltask=downloadTask;
		}

		// Both counts are formatted into string157. For example, 3 pending and 2 finished.
		String notifyMessage = String.format(LanguageStringUtils.newInstance().getMyString("string157"),downloadTask,endtask);
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// API 26 and above require a channel. Recreating channel "2" on each rebuild does not
		// duplicate it, and the null sound keeps updates silent.
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
			//如果 API level 是大于等于 26 的
			String CHANNEL_ONE_ID = "2";
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, notifyTitle,NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setSound(null,null);
			notificationManager.createNotificationChannel(notificationChannel);
			notificationBuilder = new NotificationCompat.Builder(this);
			notificationBuilder
					.setChannelId(CHANNEL_ONE_ID)
					.setContentTitle(LanguageStringUtils.newInstance().getMyString("string171"))
					.setContentIntent(pintent).setContentText(notifyMessage).setAutoCancel(false).setOngoing(true)
					.setSmallIcon(R.drawable.ic_push_small).build();
			notification=notificationBuilder.build();
			}else {
			notification = new NotificationCompat.Builder(this).setContentTitle(LanguageStringUtils.newInstance().getMyString("string171")).setContentIntent(pintent)
					.setContentText(notifyMessage).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(false).setOngoing(true)
					.setSmallIcon(R.drawable.ic_push_small)
					.build();
		}
		return notification;
	}
	/**
	 * Clearing isShowNotification stops createNotification from recounting tasks. This does
	 * nothing if no notification was ever built.
	 */
	private void closeNotification() {
		// On API 26 and above, stopForeground(true) also removes the notification. Earlier
		// versions cancel it by PID.
		if (notificationManager != null) {
			isShowNotification = false;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				stopForeground(true);
			}else{
				notificationManager.cancel(PID);
			}
		}
	}

	/**
	 * obj carries the live object. Nothing is sent without a registered client, and a
	 * RemoteException is only logged.
	 */
	private void sendMsgUI(FileMovieInfo movieInfo, int msg_type) {
		if (mActivityMessenger == null)
			return;
		Message msg = new Message();
		msg.what = msg_type;
		msg.obj = movieInfo;
		try {
			mActivityMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an implicit broadcast with obj under the "obj" extra.
	 */
	private void sendBroadcast(String action, Serializable obj) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("obj", obj);
		sendBroadcast(intent);
	}

	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Runs before any action so that every start re-enters the foreground and refreshes the
		// counts.
		startNotficationForeground();

		if (intent != null && intent.getAction() != null) {
			// NEW_TASK, STOP_OR_START and DELETE dereference this value, so their intents must
			// carry the "FileMovieInfo" extra.
			FileMovieInfo movieInfo = (FileMovieInfo) intent.getSerializableExtra("FileMovieInfo");
			if (intent.getAction().equals(ACTION_NEW_TASK)) { // 添加新的下载任务
				// A new task needs a non-empty id, name and path. Otherwise a message is broadcast
				// on ACTION_MSG.
				if (!TextUtils.isEmpty(movieInfo.movieId) && !TextUtils.isEmpty(movieInfo.name) && !TextUtils.isEmpty(movieInfo.path)) {
					checkTask(movieInfo);
					SPUtil.saveData(App.getInstance(),"is_first_download",true);
				} else {
					sendBroadcast(ACTION_MSG, "无效下载地址");
				}
			} else if (intent.getAction().equals(ACTION_STOP_OR_START)) { // 电影停止下载或开启下载任务,改变状态
				// Toggles one task. A known task first takes the incoming url, if that url
				// differs, and the change is written.
				FileMovieInfo fileMovieInfo = allTaskList.get(movieInfo.movieId);
				if (fileMovieInfo != null && fileMovieInfo.url != null && !fileMovieInfo.url.equals(movieInfo.url)) {
					fileMovieInfo.url = movieInfo.url;
					MovieUtils.getInstance().writeMovieInfoList(fileMovieInfo);
				}
				if (fileMovieInfo != null) {
					// Status 2: the thread is removed and the status set to 300. resumTask then
					// gives the freed slot to a waiting task.
					if (fileMovieInfo.status == 2) {
						DownloadMovieThreadManager.removeUrlThread(fileMovieInfo.movieId);
						fileMovieInfo.status = 300;
						if (allTaskList.size() != 0) {
							resumTask();
						}
					} else if (fileMovieInfo.status == 1) {
						fileMovieInfo.status = 300;
						sendMsgUI(fileMovieInfo, 7);
					} else {
						// Both branches set status 1 and send code 6. Whether the task actually
						// starts is decided by isAddAble inside resumTask.
						if (DownloadMovieThreadManager.isFullThreadPool()) {// 任务队列满，加入等待队列
							fileMovieInfo.status = 1;
							sendMsgUI(fileMovieInfo, 6);
						} else { // 任务队列未满
							fileMovieInfo.status = 1;
							sendMsgUI(fileMovieInfo, 6);
						}
						if (allTaskList.size() != 0) {
							resumTask();
						}
					}
					MovieUtils.getInstance().writeMovieInfoList(fileMovieInfo);
				} else {
					// An unknown id is stored with status 300, so resumTask leaves it idle until
					// it is toggled again.
					movieInfo.status = 300;
					allTaskList.put(movieInfo.movieId, movieInfo);
					if (allTaskList.size() != 0)
						resumTask();

				}

			} else if (intent.getAction().equals(ACTION_ALL_STOP)) { // 全部停止下载
				// With downloadType "500", tasks not at 300 become 500 and the client gets code 8
				// for each. Any other type sets every task to 300.
				String downloadType = intent.getStringExtra("downloadType");
				LinkedHashMap<String, FileMovieInfo> fileMovies = new LinkedHashMap<>();
				fileMovies.putAll(allTaskList);
				for (FileMovieInfo fileMovieInfo : fileMovies.values()) {
					if("500".equals(downloadType)){
						if (fileMovieInfo.status != 300) {
							fileMovieInfo.status = 500;
							sendMsgUI(fileMovieInfo, 8);
						}
					}else {
						fileMovieInfo.status = 300;
					}
					// Every task's thread is removed and its status written, whatever its status
					// was. Code 1793 is then sent once after the loop.
					DownloadMovieThreadManager.removeUrlThread(fileMovieInfo.movieId);
					MovieUtils.getInstance().writeMovieInfoList(fileMovieInfo);
				}
				sendMsgUI(null, 1793);
				allTaskList.putAll(fileMovies);
			} else if (intent.getAction().equals(ACTION_ALL_START)) { // 全部开始下载
				String downloadType = intent.getStringExtra("downloadType");
				LinkedHashMap<String, FileMovieInfo> fileMovies = new LinkedHashMap<>();
				// Nothing happens when downloadType is null.
				if(downloadType!=null&& allTaskList!=null) {
					fileMovies.putAll(allTaskList);
					for (FileMovieInfo fileMovieInfo : fileMovies.values()) {
						// Tasks at 500 or 800 become 1 and the client gets code 8. No write
						// happens here; resumTask writes the ones it starts.
						if(downloadType.equals("500")){
							if(fileMovieInfo.status==500||fileMovieInfo.status==800){
								fileMovieInfo.status = 1;
								sendMsgUI(fileMovieInfo, 8);
							}
						}else {
							// Tasks at 2 or 300 are left as they are, and every other task becomes
							// 1, is written, and the client gets code 6.
							if(fileMovieInfo.status!=2 && fileMovieInfo.status!=300) {
								fileMovieInfo.status = 1;
								MovieUtils.getInstance().writeMovieInfoList(fileMovieInfo);
								sendMsgUI(fileMovieInfo, 6);
							}
						}
					}
					allTaskList.putAll(fileMovies);
					if (allTaskList.size() != 0)
						resumTask();
				}
			}else if(intent.getAction().equals(ACTION_ALL_START2)){// 全部开始下载
				String downloadType = intent.getStringExtra("downloadType");
				LinkedHashMap<String, FileMovieInfo> fileMovies = new LinkedHashMap<>();
				if(downloadType!=null && allTaskList!=null) {
					fileMovies.putAll(allTaskList);
					for (FileMovieInfo fileMovieInfo : fileMovies.values()) {
						if(downloadType.equals("500")){
							if(fileMovieInfo.status==500||fileMovieInfo.status==800){
								fileMovieInfo.status = 1;
								sendMsgUI(fileMovieInfo, 8);
							}
						}else {
							// Unlike ALL_START, this also moves tasks at 300 to 1. It sends a
							// single code 769 instead of a code per task.
							if(fileMovieInfo.status!=2){
								fileMovieInfo.status=1;
								MovieUtils.getInstance().writeMovieInfoList(fileMovieInfo);
							}
						}
					}
					sendMsgUI(null, 769);
					allTaskList.putAll(fileMovies);
					if (allTaskList.size() != 0)
						resumTask();
				}
			} else if (intent.getAction().equals(ACTION_DELETE)) { // 删除任务
				// The entry is removed here and the thread is removed off the main thread.
				// startAllDownload is called in the same worker, so it runs after the entry and thread are gone.
				allTaskList.remove(movieInfo.movieId);
				ThreadUtil.runSubThread(new Runnable() {
					@Override
					public void run() {
						DownloadMovieThreadManager.removeUrlThread(movieInfo.movieId);
						MovieUtils.getInstance().startAllDownload();
					}
				});
			} else if (intent.getAction().equals(ACTION_DELETE_LIST)) { // 批量删除任务
				// Map entries are removed on the calling thread, while the holder entries and
				// threads are removed on a worker. startAllDownload here runs on the calling
				// thread right away, not inside that worker.
				final List<FileMovieInfo> movieInfos = (List<FileMovieInfo>) intent.getSerializableExtra("FileMovieInfos");
				for (int i = 0; i < movieInfos.size(); i++) {
					allTaskList.remove(movieInfos.get(i).movieId);
				}
				ThreadUtil.runSubThread(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < movieInfos.size(); i++) {
							FileMovieInfo movieInfo = movieInfos.get(i);
							DataHolder.getInstance().removeTaskDownMap(movieInfo.movieId);
							DownloadMovieThreadManager.removeUrlThread(movieInfo.movieId);
						}
					}
				});
				MovieUtils.getInstance().startAllDownload();
			}else if (intent.getAction().equals(ACTION_BEGIN)) {
				// Starts any task with status 1 for which a slot is free.
				resumTask();
			} else if (intent.getAction().equals(ACTION_NOTWORK)) { // 网络中断，停止所有下载
				// Tasks not at 300 become 800, which ALL_START with type "500" later moves back to
				// 1. Every thread is stopped and each status written.
				LinkedHashMap<String, FileMovieInfo> fileMovies = new LinkedHashMap<>();
				fileMovies.putAll(allTaskList);
				for (FileMovieInfo fileMovieInfo : fileMovies.values()) {
					if(fileMovieInfo.status != 300)
						fileMovieInfo.status = 800;
					DownloadMovieThreadManager.removeUrlThread(fileMovieInfo.movieId);
					MovieUtils.getInstance().writeMovieInfoList(fileMovieInfo);
				}
				allTaskList.putAll(fileMovies);
				sendMsgUI(null, 9);
				sendBroadcast(ACTION_NOTWORK, "当前无可用网络连接");
			} else if (intent.getAction().equals(ACTION_ALL_PAUSE)) {
				// Tasks not at 300 return to 1 with their threads removed, so the next resumTask
				// can start them again. No client message is sent.
				LinkedHashMap<String, FileMovieInfo> fileMovies = new LinkedHashMap<>();
				fileMovies.putAll(allTaskList);
				for (FileMovieInfo fileMovieInfo : fileMovies.values()) {
					if(fileMovieInfo.status != 300)
						fileMovieInfo.status = 1;
					DownloadMovieThreadManager.removeUrlThread(fileMovieInfo.movieId);
					MovieUtils.getInstance().writeMovieInfoList(fileMovieInfo);
				}
				allTaskList.putAll(fileMovies);
			} else if (intent.getAction().equals(ACTION_SHOW_Notification)) {
				// The notification was already refreshed at the top of this method, so this
				// rebuilds it a second time.
				startNotficationForeground();
			} else if (intent.getAction().equals(ACTION_close_Notification)) {
				// stopSelf leads to onDestroy, which moves running tasks back to status 1 and
				// closes the notification.
				stopSelf();
			}else if (intent.getAction().equals(ACTION_STOP_OR_START_TRY)) { // 更新下载地址
				// Only the url of an existing task is replaced and written. An exception, such as
				// the one raised for an id not in the map, is caught and leaves the task
				// unchanged.
				try {
					FileMovieInfo updatedInfo = (FileMovieInfo) intent.getSerializableExtra("FileMovieInfo");
					if(updatedInfo!=null&&updatedInfo.url!=null) {
						FileMovieInfo fileMovieInfo = allTaskList.get(updatedInfo.movieId);
						fileMovieInfo.url=updatedInfo.url;
						MovieUtils.getInstance().writeMovieInfoList(fileMovieInfo);
					}
				}catch (Exception e){
				}
			}
		}
		// The service stops itself whenever no tasks remain after handling an action.
		if (allTaskList == null || allTaskList.size() < 1) {
			stopSelf();
		}
		// Returns the base class's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}


	private int alltask=0;
	/**
	 * Incremented once per successful completion while the notification is shown, and it is never
	 * reset.
	 */
	private int endtask = 0;
	private int downloadTask = 0;
	/**
	 * Set to true just before createNotification so that it recounts. Cleared by
	 * closeNotification.
	 */
	boolean isShowNotification = false;

	/**
	 * API 26+ uses startForeground with id PID (3). Earlier versions only post the notification
	 * under the same id, using the manager set in createNotification.
	 */
	private void startNotficationForeground() {// 启用前台服务

		// On older versions, notificationManager is non-null here because createNotification has
		// just assigned it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			isShowNotification=true;
			startForeground(PID, createNotification()); //启用前台服务
		} else {
			isShowNotification=true;
			Notification notification=createNotification();
			notificationManager.notify(PID, notification);// 注册通知
		}
	}

	/**
	 * A null task stops the service. Status 0 becomes 1 so a new task is eligible to start, and
	 * other statuses are kept. A task with an id already in the map replaces the old entry.
	 */
	private void checkTask(FileMovieInfo movieInfo) {
		if (movieInfo == null) {
			stopSelf();
			return;
		}
		if (movieInfo.status == 0)
			movieInfo.status = 1;

		allTaskList.put(movieInfo.movieId, movieInfo);
		MovieUtils.getInstance().writeMovieInfoList(movieInfo);
		resumTask();
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Copies the map before changing task states.
		LinkedHashMap<String, FileMovieInfo> snapshot=new LinkedHashMap();
		snapshot.putAll(allTaskList);

		// 下载中的任务改回等待状态，重开时自动续传
		if (snapshot.size() > 0) {
			for (FileMovieInfo movieInfo : snapshot.values()) {
				// Tasks that were running (status 2) are written back as 1, so onCreate can
				// restore them to the queue on the next start.
				if (movieInfo.status == 2) {
					movieInfo.status = 1;
					MovieUtils.getInstance().writeMovieInfoList(movieInfo);
				}
			}
		}
		closeNotification();
		isDestroy = true;
	}

	private void resumTask() {
		// An empty map stops the service instead of scanning.
		if (allTaskList == null || allTaskList.size() < 1) {
			stopSelf();
			return;
		}
		LinkedHashMap<String, FileMovieInfo> snapshot=new LinkedHashMap();
		snapshot.putAll(allTaskList);
		for (FileMovieInfo movieInfo : snapshot.values()) {
			if (movieInfo.status == 1) {
				// Tasks are visited in insertion order. For example, if isAddAble is true for A
				// and B but false for C, then A and B become 2 and C keeps 1 for a later call.
				if (DownloadMovieThreadManager.isAddAble(movieInfo.movieId)) { // 线程池，队列不满***
					DownloadMovieThreadManager.addUrlToDownloadingThread(movieInfo.movieId, movieInfo.url, movieInfo.getDownloadFilePath(), mDownloadThreadCallback);
					movieInfo.status = 2;
					MovieUtils.getInstance().writeMovieInfoList(movieInfo);
					downloadPoster(movieInfo);
				} else {
					// A task that cannot be added but is still downloading has its thread removed.
					if (DownloadMovieThreadManager.isDownloading(movieInfo.movieId)) {
						DownloadMovieThreadManager.removeUrlThread(movieInfo.movieId);
					}
				}
			}

		}
		// The loop only mutated shared objects, so putAll keeps existing keys in their original
		// order.
		allTaskList.putAll(snapshot);

	}

	/**
	 * 下载图标
	 */
	private void downloadPoster(FileMovieInfo fileMovie) {
		// Skips tasks with an empty path or id, and skips tasks whose folder already has
		// hqdefault.jpg. Otherwise the poster is saved into the folder on the io scheduler, and
		// the result is only logged on the main thread.
		if (fileMovie.path.isEmpty() || fileMovie.movieId.isEmpty())
			return;
		String localPath = fileMovie.path;
		String filePosterPath = localPath+"/hqdefault.jpg";
		File file=new File(filePosterPath);
		if (!file.exists())
		AppRepository.getInstance().saveImageToLocal2(fileMovie.posterUrl,localPath)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<File>() {
					@Override
					public void onCompleted() {
						D.log("=========complate===>down image ok");

					}

					@Override
					public void onError(Throwable e) {
						D.log("=========onError===>down image error"+e.getMessage());

					}

					@Override
					public void onNext(File file) {
						if(file!=null){
						    D.log("=========onNext===>down image ok=>"+file.getName());

						}
					}
				});
	}



	/**
	 * Receives completion and progress reports from download threads. Ids not in the map are
	 * ignored.
	 */
	private DownloadMovieFileThread.ICallback mDownloadThreadCallback = new DownloadMovieFileThread.ICallback() {
		@Override
		public void downloadCompleted(String movieId, int status, String msg) {
			FileMovieInfo movieInfo = allTaskList.get(movieId);
			if (movieInfo == null)
				return;
			switch (status) {
				case 0:
					//操作完成才修改状态
					if(movieInfo.getDownloadFilePath().endsWith(".ts.octmp")){
							movieInfo.status = 8;
							pointTask(movieInfo); //统计***
							saveFile(movieInfo);  //保存文件
							DataHolder.getInstance().removeTaskDownMap(movieId); // 删除任务
							sendBroadcast(ACTION_DOWNLOAD_END, movieId);
							allTaskList.remove(movieId); // 删除任务
							resumTask();
							// The notification update and the empty-map stop happen only while the
							// notification is shown.
							if (isShowNotification) {
								//每有一个下载成功即更新通知状态
								endtask++;
								startNotficationForeground();
								if (allTaskList.size() == 0) {
									stopSelf();
								}
							}
							return;
					}
					// Other files need non-zero, equal totalSize and loadingLength, plus a file
					// length equal to totalSize. For example, 1000/1000 with a 1000-byte file
					// becomes 8, while a 990-byte file becomes 300 and does not restart.
					if(movieInfo.totalSize!=0&&movieInfo.loadingLength!=0&&movieInfo.totalSize==movieInfo.loadingLength) {
						File fileTemp=new File(movieInfo.getDownloadFilePath());
						long fileTempSize=fileTemp.length();
						if(movieInfo.totalSize==fileTempSize && fileTempSize>=movieInfo.totalSize){
							movieInfo.status = 8;
							downloadPoster(movieInfo);
						}else {
							// 文件大小不符，暂停任务
							movieInfo.status = 300;
							MovieUtils.getInstance().writeMovieInfoList(movieInfo);
							resumTask();
							return;
						}
						if (fileTemp.exists()) {
							//做最大容忍值
							if(movieInfo.loadingLength<50){
								movieInfo.status = 1;
								MovieUtils.getInstance().writeMovieInfoList(movieInfo);
								resumTask();
							return;
							}
							pointTask(movieInfo); //统计***
							saveFile(movieInfo);
						}
						// Holder cleanup, the end broadcast, removal from the map and the queue
						// restart follow the rename, so the final row update is made before the
						// task leaves the map.
						DataHolder.getInstance().removeTaskDownMap(movieId); // 删除任务
						sendBroadcast(ACTION_DOWNLOAD_END, movieId);
						allTaskList.remove(movieId); // 删除任务
						resumTask();
						if(isShowNotification) {
							//每有一个下载成功即更新通知状态
							endtask++;
							startNotficationForeground();
							if (allTaskList.size() == 0) {
								stopSelf();
							}
						}
					}else {
						// Partial or zero lengths park the task at 300 instead of finishing it.
						movieInfo.status = 300;
						MovieUtils.getInstance().writeMovieInfoList(movieInfo);
						resumTask();
					}
					break;
				case 2:
					// Result 2 moves the task to 500, which ALL_START with type "500" can later
					// resume.
					movieInfo.status = 500;
					MovieUtils.getInstance().writeMovieInfoList(movieInfo);
					sendMsgUI(movieInfo, 8);
					break;
				case 3:
					movieInfo.status = 500;
					MovieUtils.getInstance().writeMovieInfoList(movieInfo);
					sendMsgUI(movieInfo, 8);
					// Ids containing "@@" are reported as TV episodes, with the list id and title
					// taken from the first matching TV row. Other ids are reported with empty list
					// fields.
					if(movieInfo.movieId.contains("@@")){
						List<DownMovieTVBean> downMovieTVBeans = MovieTVSeriesUtils.getInstance().getDownloadTVData(movieInfo.movieId);
						String list_id="",listTitle="";
						if(downMovieTVBeans!=null&&downMovieTVBeans.size()>0){
							DownMovieTVBean downMovieTVBean = downMovieTVBeans.get(0);
							list_id =MovieTVSeriesUtils.getInstance().getFormatListId( downMovieTVBean.getList_id());
							listTitle = downMovieTVBean.listTitle;
						}
						PointEvent.youngtunes_download_finished( movieInfo.movieId + "",
								 "下载异常："+msg,
								FileUtils.getFileSizeFormat(App.getInstance(),movieInfo.totalSize),
								movieInfo.isAudio?1:2, movieInfo.videoType, 0, 14, list_id,listTitle);
					}else {
						PointEvent.youngtunes_download_finished(movieInfo.movieId + "",
								 "下载异常："+msg,
								FileUtils.getFileSizeFormat(App.getInstance(),movieInfo.totalSize),
								movieInfo.isAudio?1:2, movieInfo.videoType, 0, 13, "","");
					}
					break;
				case 4:
					// Result 4 sets status 16 and sends code 17, then reports the failure the same
					// way as result 3.
					movieInfo.status = 16;
					MovieUtils.getInstance().writeMovieInfoList(movieInfo);
					sendMsgUI(movieInfo, 17);
					if(movieInfo.movieId.contains("@@")){
						List<DownMovieTVBean> downMovieTVBeans = MovieTVSeriesUtils.getInstance().getDownloadTVData(movieInfo.movieId);
						String list_id="",listTitle="";
						if(downMovieTVBeans!=null&&downMovieTVBeans.size()>0){
							DownMovieTVBean downMovieTVBean = downMovieTVBeans.get(0);
							list_id =MovieTVSeriesUtils.getInstance().getFormatListId( downMovieTVBean.getList_id());
							listTitle =  downMovieTVBean.listTitle;
						}
						PointEvent.youngtunes_download_finished( movieInfo.movieId + "",
								 "下载异常："+msg,
								FileUtils.getFileSizeFormat(App.getInstance(),movieInfo.totalSize),
								movieInfo.isAudio?1:2, movieInfo.videoType, 0, 14, list_id,listTitle);
					}else {
						PointEvent.youngtunes_download_finished(movieInfo.movieId + "",
								 "下载异常："+msg,
								FileUtils.getFileSizeFormat(App.getInstance(),movieInfo.totalSize),
								movieInfo.isAudio?1:2, movieInfo.videoType, 0, 13, "","");
					}
					break;
				case 1:
					// Result 1 returns the task to the waiting status and sends code 7. It is not
					// restarted inside this case.
					movieInfo.status = 1;
					MovieUtils.getInstance().writeMovieInfoList(movieInfo);
					sendMsgUI(movieInfo, 7);
					break;
			}
			// Runs after every result not returned early, including values that no case matches.
			MovieUtils.getInstance().startAllDownload();
			MovieTVSeriesUtils.getInstance().startAllDownload();

		}

		@Override
		public void onProgress(String downId, long totalSize, long loadingLength, long speed) {
			FileMovieInfo movieInfo = allTaskList.get(downId);
			if (movieInfo == null)
				return;

			long curTime = new Date().getTime();
			movieInfo.totalSize = totalSize;
			movieInfo.loadingLength = loadingLength;
			movieInfo.speed += speed;
				movieInfo.progress = (int) (((float) loadingLength / totalSize) * 100);
				// The first callback only stamps the time and clears the sum. After that, the sum
				// is sent and cleared once more than 1000 ms have passed.
				if (movieInfo.currentTime == 0) { // 初次回调时
					movieInfo.currentTime = curTime;
					movieInfo.speed = 0;
				} else if (curTime - movieInfo.currentTime > 1 * 1000) {// 统一为发送间隔时长（毫秒）***
					Log.e("downloadingtag", "movieId===" + downId + "==========speed " + movieInfo.speed + "    FileMovieInfo.progress " + movieInfo.progress+"    FileMovieInfo.downedLen "+movieInfo.loadingLength);
					// The progress write and the UI message both happen only when a client is
					// registered.
					if (mActivityMessenger != null) {
						// The client gets a snapshot copy rather than the object that the download
						// thread keeps updating.
						FileMovieInfo uiCopy=new FileMovieInfo();
						uiCopy.speed = movieInfo.speed;
						uiCopy.totalSize = movieInfo.totalSize;
						uiCopy.loadingLength = movieInfo.loadingLength;
						uiCopy.progress = movieInfo.progress;
						uiCopy.status=movieInfo.status;
						uiCopy.url=movieInfo.url;
						uiCopy.movieId=movieInfo.movieId;
						uiCopy.name=movieInfo.name;
						uiCopy.path=movieInfo.path;
					  writeProgressList(uiCopy);
					  sendMsgUI(uiCopy, 16);
					}
					movieInfo.currentTime = curTime;
					movieInfo.speed = 0;
				}
			}

	  // Runs on a worker thread, and only movie-table rows are updated; no TV row is written here.
	  // If no row has the id, nothing is written.
	  public void writeProgressList(final FileMovieInfo movieInfo){
			ThreadUtil.runSubThread(new Runnable() {
				@Override
				public void run() {
					LiteOrm mLiteOrm= LiteOrmHelper.getInstance();
					synchronized (dbLock) {
						ArrayList<DownMovieBean> downMovieBeans=mLiteOrm.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", movieInfo.movieId));
						if((downMovieBeans!=null)&&(downMovieBeans.size()>0)) {
							DownMovieBean downMovieBean = downMovieBeans.get(0);
							downMovieBean.setProgress(movieInfo.progress);
							downMovieBean.setLoadingLength(movieInfo.loadingLength);
							downMovieBean.setTotalSize(movieInfo.totalSize);
							mLiteOrm.update(downMovieBean, ConflictAlgorithm.Replace);
						}
					}
				}
			});
		}
	};

	/**
	 * 保存下载内容
	 */
	private void saveFile(FileMovieInfo movieInfo) {
		// The Firebase topic subscription is attempted on each save until a successful
		// subscription stores the flag.
		Boolean is_success = (Boolean) SPUtil.getData(UiUtils.getContext(), "D_MV_SUCCESS_TOPIC", false);
     if(!is_success)
	    subscription_theme("behavm_dlmsucc");
	   D.log("Other 保存完成时，下载进度过滤   "+movieInfo.progress);
		File file = new File(movieInfo.getDownloadFilePath());
		//文件重命名处理
		String tempFileName=movieInfo.name;
		// Removes the characters \ / : * ? " $ < > | # from the name, so "A:B?" becomes "AB". The
		// new name is stored before getCashFilePath is read.
		String regEx = "[\\\\/:\\*\\?\\\"\\$<>\\|\\#]";
		String fileName= Pattern.compile(regEx).matcher(tempFileName).replaceAll("");
		movieInfo.name=fileName;
		File saveFile = new File(movieInfo.getCashFilePath());
		file.renameTo(saveFile);
		downLoadNextStep(movieInfo, movieInfo.getCashFilePath());
	}

	private void subscription_theme(final String theme) {
		// Returns early only for a non-null empty string.
		if(theme!=null&&theme.isEmpty()) return;
         FirebaseMessaging.getInstance()
				 .subscribeToTopic(theme)
				  .addOnCompleteListener(new OnCompleteListener<Void>() {
					 @Override
					 public void onComplete(@NonNull Task<Void> task) {
 						 // The flag is stored only on success, but the log line is written either
 						 // way.
 						 if(task.isSuccessful()){
							 SPUtil.saveData(UiUtils.getContext(),"D_MV_SUCCESS_TOPIC",true);
						 }
						 Log.d("subscription_theme", "D_MV_SUCCESS_TOPIC");
					 }
				 });
	}

	/**
	 * Under dbLock, marks the movie row with type 6, the final status and read. The address is
	 * stored only when the task's type is 4.
	 */
	private void downLoadNextStep(FileMovieInfo movieInfo, String path) {
		// 下载结束，更新数据库
		LiteOrm mLiteOrm = LiteOrmHelper.getInstance();
		synchronized (dbLock) {
			ArrayList<DownMovieBean> downMovieBeans = mLiteOrm.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", movieInfo.movieId));
			if ((downMovieBeans != null) && (downMovieBeans.size() > 0)) {
				DownMovieBean downMovieBean = downMovieBeans.get(0);
				// 下载完成后更改movie类型
				downMovieBean.type = 6;
				// 完成状态
				downMovieBean.downStatus=movieInfo.status;
				downMovieBean.setRead(true);
				if (movieInfo.type==4) {
					downMovieBean.setAddress(path);
				}
				mLiteOrm.update(downMovieBean, ConflictAlgorithm.Replace);
				PointEvent.down_show_notification();
			}
		}
		// The TV table is updated outside the lock, by tv_id. Both queries always run, so an id
		// that matches in both tables updates both rows.
		ArrayList<DownMovieTVBean> downMovieTvBeans = mLiteOrm.query(QueryBuilder.create(DownMovieTVBean.class).whereIn("tv_id", movieInfo.movieId));
		if ((downMovieTvBeans != null) && (downMovieTvBeans.size() > 0)) {
			DownMovieTVBean downMovieTvBean = downMovieTvBeans.get(0);
			downMovieTvBean.type = 6;
			downMovieTvBean.downStatus=movieInfo.status;
			downMovieTvBean.setRead(true);  //提示已经下载完成
			if (movieInfo.type==4) {
				downMovieTvBean.setAddress(path);
			}
			mLiteOrm.update(downMovieTvBean, ConflictAlgorithm.Replace);
			PointEvent.down_show_notification(); // notify
		}
		// Code 5 tells the client the file is saved, and then both download queues are started
		// again.
		sendMsgUI(movieInfo, 5);
		MovieUtils.getInstance().startAllDownload();
		MovieTVSeriesUtils.getInstance().startAllDownload();
	}

	/**
	 * 下载统计
	 */
	private void pointTask(FileMovieInfo movieInfo) {

		// A TV id is passed through getFormatTvID and sent with the list id and title from its
		// first row. A movie id is sent as is, with empty list fields.
		if(movieInfo.movieId.contains("@@")){
			String list_id = "";
			String listTitle="";
			List<DownMovieTVBean> downMovieTVBeans = MovieTVSeriesUtils.getInstance().getDownloadTVData(movieInfo.movieId);
			if (downMovieTVBeans != null && downMovieTVBeans.size() > 0) {
				DownMovieTVBean downMovieTVBean = downMovieTVBeans.get(0);
				list_id =  MovieTVSeriesUtils.getInstance().getFormatListId(downMovieTVBean.getList_id());
				listTitle = downMovieTVBean.listTitle;
			}
			PointEvent.youngtunes_download_finished( MovieTVSeriesUtils.getInstance().getFormatTvID( movieInfo.movieId) + "",
					 "success",
					FileUtils.getFileSizeFormat(App.getInstance(),movieInfo.totalSize),
					movieInfo.isAudio?1:2, movieInfo.videoType, 0, 14,list_id,listTitle);
		}else {
			PointEvent.youngtunes_download_finished(movieInfo.movieId + "",
					 "success",
					FileUtils.getFileSizeFormat(App.getInstance(),movieInfo.totalSize),
					movieInfo.isAudio?1:2, movieInfo.videoType, 0, 13,"","");
		}
	}
}
