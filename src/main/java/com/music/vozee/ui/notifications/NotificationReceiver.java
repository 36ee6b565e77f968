/*
 * Turns taps on the playback notification's buttons into actions. showButtonNotify builds
 * broadcasts with NOTIFICATION_ACTION and a button id, and onReceive logs and shows a toast for
 * each id. For previous, play and next it also posts that same id through RxBus.getInstance(),
 * while close instead cancels the notice through the NotificationUtils singleton.
 */
package com.music.vozee.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.shapps.mintubeapp.utils.RxBus;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * TAG
     */
    public static final String TAG = "NotificationUtils";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Constant.NOTIFICATION_ACTION)) {
            int buttonId = intent.getIntExtra(Constant.INTENT_BUTTONID_TAG, 0);
            // isPlaying is the state stored when the notice was last built, not read from the
            // player here, and it only picks the toast text.
            boolean isPlaying = intent.getBooleanExtra(Constant.PLAYING_TAG, false);
            String videoName = intent.getStringExtra(Constant.PLAYING_MUSIC_NAME);
            String artistName = intent.getStringExtra(Constant.PLAYING_MUSIC_ARTIST);
            String videoIcon = intent.getStringExtra(Constant.PLAYING_MUSIC_ICON);
            switch (buttonId) {
                case Constant.BUTTON_PREV_ID:
                        Log.d(TAG, "上一首");
                    Toast.makeText(context.getApplicationContext(), "上一首",
                            Toast.LENGTH_SHORT).show();

                    RxBus.getInstance().post(Constant.BUTTON_PREV_ID);
                    break;
                case Constant.BUTTON_PALY_ID:
                    // For example, a notice built with isPlaying=true toasts the paused message,
                    // and one built with false toasts the start-playing message.
                    String msg = "已暂停";
                    if (!isPlaying) {
                        msg = "开始播放";
                    }
                        Log.d(TAG, msg);
                    Toast.makeText(context.getApplicationContext(), msg,
                            Toast.LENGTH_SHORT).show();
                    RxBus.getInstance().post(Constant.BUTTON_PALY_ID);
                    break;
                case Constant.BUTTON_NEXT_ID:
                        Log.d(TAG, "下一首");
                    Toast.makeText(context.getApplicationContext(), "下一首",
                            Toast.LENGTH_SHORT).show();
                    RxBus.getInstance().post(Constant.BUTTON_NEXT_ID);
                    break;
                case Constant.BUTTON_CLOSE_ID:
                        Log.d(TAG, "取消掉通知");
                    // Close posts nothing on RxBus; cancel() removes only the playback notice, id
                    // 123.
                    NotificationUtils.getInstance(context).cancel();
                    Toast.makeText(context.getApplicationContext(), "取消掉通知",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }


}
