/*
 * Builds and posts the app's system notifications through one lazily created instance that keeps
 * the first Context, a NotificationManager and a Notification.Builder. showButtonNotify posts the
 * ongoing playback notice under id 123 with previous, play, next and close buttons whose
 * broadcasts NotificationReceiver handles, and cancel removes that notice. showComplateNotify
 * reuses the shared builder for a download-finished notice under id 123888 that opens
 * LocalPlayerActivity. Both showComplateNotifyMain overloads build their own builder and open
 * MainActivity. Download notices use a second channel whose id and name carry an extra "s".
 */
package com.music.vozee.ui.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.ui.activity.LocalPlayerActivity;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UiUtils;

/**
 * Notification单例
 */
public class NotificationUtils {
    /**
     * TAG
     */
    public static final String TAG = "NotificationUtils";

    private static NotificationUtils instance; // 静态单例对象

    /**
     * Static and set by the constructor from the first getInstance caller; contexts passed in
     * later calls are not stored.
     */
    private static Context context; // 联系上下文，必须的

    NotificationManager mNotificationManager;
    /**
     * Id of the playback notice; each showButtonNotify call replaces that notice, and cancel
     * removes it.
     */
    private int notifyId = 123; // 消息的Id
    /**
     * Shared by showButtonNotify and showComplateNotify. Anything one sets that the other doesn't
     * (ticker) carries over to the next build.
     */
    Notification.Builder mBuilder;

    private NotificationUtils(Context context) {
        this.context = context;
        mNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(context);
    }

    /**
     * Double-checked lazy creation: only the first call builds the instance, so its context
     * argument is the one kept.
     */
    public static NotificationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationUtils.class) {
                if (instance == null) {
                    instance = new NotificationUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 带按钮的通知栏
     *
     * @param isPlaying 是否正在播放音乐,来修改显示播放按钮的背景图片
     * @param url
     * @param videoName
     * @param artistName
     */
    public void showButtonNotify(boolean isPlaying, String url, String videoName, String artistName, Class aClass) {
        // The constructor always sets mBuilder; this guard rebuilds it if null and returns without
        // posting when no context was stored.
        if (mBuilder == null) {
            if (context == null) {
                return;
            }
            mBuilder = new Notification.Builder(context);
        }
        // The large layout, later attached as bigContentView, starts with the launcher icon so a
        // failed thumbnail still leaves an image.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.not_layout);
        mRemoteViews.setImageViewResource(R.id.widget_album, R.mipmap.ic_launcher);
        try {
            // Thumbnail extraction reads the video file at url; a null result or any exception
            // keeps the launcher icon.
            Bitmap thumb = getVideoThumb2(url, Thumbnails.MINI_KIND);
            if (thumb != null) mRemoteViews.setImageViewBitmap(R.id.widget_album, thumb);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(videoName)) mRemoteViews.setTextViewText(R.id.widget_title, "" + videoName);
        if (!TextUtils.isEmpty(artistName)) mRemoteViews.setTextViewText(R.id.widget_artist, "" + artistName);
        if (isPlaying) {
            //暂停按钮
            mRemoteViews.setImageViewResource(R.id.widget_play, R.drawable.ntf_pause_selector);
        } else {
            //播放按钮
            mRemoteViews.setImageViewResource(R.id.widget_play, R.drawable.ntf_play_selector);
        }

        // One Intent is changed and reused for every button; only the button-id extra differs
        // between the getBroadcast calls.
        Intent intent = new Intent(Constant.NOTIFICATION_ACTION);
        intent.putExtra(Constant.PLAYING_TAG, isPlaying);
        //上一首按钮
        intent.putExtra(Constant.INTENT_BUTTONID_TAG, Constant.BUTTON_PREV_ID);
        // Extras are not compared when PendingIntents are matched, so each button needs its own
        // request code, here 1 to 4 and equal to its button id. With one shared code,
        // FLAG_UPDATE_CURRENT would keep rewriting a single PendingIntent, and every button would
        // send the last id set, BUTTON_CLOSE_ID.
        PendingIntent intent_prev = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.widget_prev, intent_prev);
        //播放按钮
        intent.putExtra(Constant.INTENT_BUTTONID_TAG, Constant.BUTTON_PALY_ID);
        PendingIntent intent_paly = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.widget_play, intent_paly);
        //下一首按钮
        intent.putExtra(Constant.INTENT_BUTTONID_TAG, Constant.BUTTON_NEXT_ID);
        PendingIntent intent_next = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.widget_next, intent_next);
        //取消通知按钮
        intent.putExtra(Constant.INTENT_BUTTONID_TAG, Constant.BUTTON_CLOSE_ID);
        PendingIntent intent_close = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.widget_close, intent_close);

        // The collapsed layout gets play, next and close targets but no previous target.
        RemoteViews mRemoteViews_Small = new RemoteViews(context.getPackageName(), R.layout.not_layout_small);
        try {
            mRemoteViews_Small.setImageViewBitmap(R.id.widget_album, getVideoThumb2(url, Thumbnails.MINI_KIND));
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(videoName)) mRemoteViews_Small.setTextViewText(R.id.widget_title, "" + videoName);
        if (!TextUtils.isEmpty(artistName)) mRemoteViews_Small.setTextViewText(R.id.widget_artist, "" + artistName);
        if (isPlaying) {
            //暂停按钮
            mRemoteViews_Small.setImageViewResource(R.id.widget_play, R.drawable.ntf_pause_selector);
        } else {
            //播放按钮
            mRemoteViews_Small.setImageViewResource(R.id.widget_play, R.drawable.ntf_play_selector);
        }
        //播放按钮
        intent.putExtra(Constant.INTENT_BUTTONID_TAG, Constant.BUTTON_PALY_ID);
        // Request codes 2, 3 and 4 with the same action match the PendingIntents made above, so
        // each pair shares one PendingIntent. FLAG_UPDATE_CURRENT rewrites its extras with the
        // same values; for example, code 2 still carries BUTTON_PALY_ID and isPlaying.
        PendingIntent intent_paly_s = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews_Small.setOnClickPendingIntent(R.id.widget_play, intent_paly_s);
        //下一首按钮
        intent.putExtra(Constant.INTENT_BUTTONID_TAG, Constant.BUTTON_NEXT_ID);
        PendingIntent intent_next_s = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews_Small.setOnClickPendingIntent(R.id.widget_next, intent_next_s);
        //取消通知按钮
        intent.putExtra(Constant.INTENT_BUTTONID_TAG, Constant.BUTTON_CLOSE_ID);
        PendingIntent intent_close_s = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews_Small.setOnClickPendingIntent(R.id.widget_close, intent_close_s);

        // The small view is the normal content. A tap on the notice body opens aClass through
        // getDefalutIntent, while button taps send their own broadcasts.
        mBuilder.setContent(mRemoteViews_Small)
                .setContentIntent(getDefalutIntent(PendingIntent.FLAG_UPDATE_CURRENT, aClass))
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setTicker("playing")
                .setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_push_small);
        // Channels exist from Android O on; creating one with an id that already exists keeps the
        // user's earlier settings, and the null sound keeps playback updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(UiUtils.getString(R.string.notification_channel_id), UiUtils.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(UiUtils.getString(R.string.notification_channel_id));
        }
        Notification notification = mBuilder.build();
        // This is an assignment, not an OR: it replaces whatever flags build() produced with
        // FLAG_ONGOING_EVENT alone.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // The expanded view with all four buttons is attached to the built notice on Jelly Bean
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = mRemoteViews;
        }
        mNotificationManager.notify(notifyId, notification);
    }

    /**
     * 点击通知栏跳转到指定的Activity
     */
    public PendingIntent getDefalutIntent(int flags, Class<Activity> aClass) {
        // Every call uses request code 1, but Intents for different classes do not match, so each
        // target class gets its own activity PendingIntent; being an activity PendingIntent also
        // separates it from the broadcast with code 1.
        Intent mIntent = new Intent(context, aClass);
        PendingIntent defalutIntent = PendingIntent.getActivity(context, 1, mIntent, flags);
        return defalutIntent;
    }

    /**
     * 取消掉通知
     */
    public void cancel() {
        // Removes only the playback notice under notifyId; download notices under 123888 or a
        // caller's id stay. Exceptions are printed rather than thrown.
        try {
            if (mNotificationManager != null) {
                mNotificationManager.cancel(notifyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delegates to ThumbnailUtils.createVideoThumbnail, which returns null when no frame can be
     * read; type is a Thumbnails kind such as MINI_KIND.
     */
    public static Bitmap getVideoThumb2(String path, int type) {
        return ThumbnailUtils.createVideoThumbnail(path, type);
    }


    /**
     * Posts a download-finished notice that opens LocalPlayerActivity with localPath and PATH_TYPE
     * 2; it always uses notice id 123888, so each call replaces the previous notice.
     */
    public void showComplateNotify(String videoName, int id, String localPath) {
        if (mBuilder == null) {
            if (context == null) {
                return;
            }
            mBuilder = new Notification.Builder(context);
        }

        // Request code 6 is also used by the first showComplateNotifyMain overload, but that one
        // targets MainActivity, so the different target class keeps the two PendingIntents apart.
        Intent mIntent = new Intent(App.getInstance(), LocalPlayerActivity.class);
        mIntent.putExtra("PATH_LOCAL", localPath);
        mIntent.putExtra("PATH_TYPE", 2);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 6, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.complate_layout);
        mRemoteViews.setTextViewText(R.id.tv_filename, videoName);

        // setOngoing(false) and setAutoCancel(true) undo the ongoing state that showButtonNotify
        // leaves on the shared builder, so this notice can be dismissed and clears on tap;
        // setDeleteIntent(null) likewise clears any delete intent.
        mBuilder.setContent(mRemoteViews)
                .setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示
                .setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(null)
                .setSmallIcon(R.drawable.ic_push_small);
        // Download notices use a separate channel whose id and name get an "s" suffix, so its
        // settings stay apart from the playback channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(UiUtils.getString(R.string.notification_channel_id) + "s", UiUtils.getString(R.string.notification_channel_name)+ "s", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(UiUtils.getString(R.string.notification_channel_id) + "s");
        }
        Notification notification = mBuilder.build();
        // This replaces the built defaults with sound only; from Android O on, the channel,
        // created with a null sound, governs sound instead.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        PointEvent.youngtunes_download_notify();
        mNotificationManager.notify(123888, notification);
    }


    /**
     * Builds a new local builder that hides the field, so nothing from the playback notice carries
     * in or out. It opens MainActivity with MAIN_COME_FROM 7 and GO_MAIN_INDEX 1 and posts under
     * the caller's id.
     */
    public void showComplateNotifyMain(String videoName, int id, String localPath) {
        if (context == null) return;
        Notification.Builder mBuilder = new Notification.Builder(context);

        Intent mIntent = new Intent(App.getInstance(), MainActivity.class);
        mIntent.putExtra("MAIN_COME_FROM", 7);
        mIntent.putExtra("GO_MAIN_INDEX", 1);//主页面跳转到页面1
        // This variant targets MainActivity with request code 6. Every notice it posts shares one
        // PendingIntent, and FLAG_UPDATE_CURRENT makes all of them open with the newest extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 6, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.complate_layout);
        mRemoteViews.setTextViewText(R.id.tv_filename, videoName);
        mRemoteViews.setTextViewText(R.id.tv_tip, LanguageStringUtils.newInstance().getMyString("string156"));

        mBuilder.setContent(mRemoteViews)
                .setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示
                .setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(null)
                .setSmallIcon(R.drawable.ic_push_small);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(UiUtils.getString(R.string.notification_channel_id) + "s", UiUtils.getString(R.string.notification_channel_name)+ "s", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(UiUtils.getString(R.string.notification_channel_id) + "s");
        }
        Notification notification = mBuilder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        PointEvent.youngtunes_download_notify();
        mNotificationManager.notify(id, notification);
    }


    /**
     * Works like the overload above, but passes the DownVideoBean as GO_MAIN_PLAY and uses id as
     * both the request code and the notice id.
     */
    public void showComplateNotifyMain(String videoName, int id, String localPath, DownVideoBean bean) {
        if (context == null) return;
        Notification.Builder mBuilder = new Notification.Builder(context);

        Intent mIntent = new Intent(App.getInstance(), MainActivity.class);
        mIntent.putExtra("MAIN_COME_FROM", 7);
        mIntent.putExtra("GO_MAIN_PLAY", bean);//跳转到播放器页面
        // Using id as the request code gives each id its own PendingIntent, so each notice opens
        // with its own bean. For example, ids 5 and 9 keep separate extras, while a repeated id
        // rewrites the older notice's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.complate_layout);
        mRemoteViews.setTextViewText(R.id.tv_filename, videoName);
        mRemoteViews.setTextViewText(R.id.tv_tip, LanguageStringUtils.newInstance().getMyString("string156"));

        mBuilder.setContent(mRemoteViews)
                .setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示
                .setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(null)
                .setSmallIcon(R.drawable.ic_push_small);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(UiUtils.getString(R.string.notification_channel_id) + "s", UiUtils.getString(R.string.notification_channel_name)+ "s", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(UiUtils.getString(R.string.notification_channel_id) + "s");
        }
        Notification notification = mBuilder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        PointEvent.youngtunes_download_notify();
        // Posting under id pairs the notice with the PendingIntent above, and a second call with
        // the same id replaces both.
        mNotificationManager.notify(id, notification);
    }
}
