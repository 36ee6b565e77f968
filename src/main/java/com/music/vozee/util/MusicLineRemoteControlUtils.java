/*
 * Connects playback to headset and media buttons and to the system's now-playing info. init
 * requests audio focus and, only if it is granted, either creates an active MediaSession on API 21
 * and above or registers the HeadsetButtonReceiver component with AudioManager. In every case it
 * also registers a HeadsetButtonReceiver for ACTION_MEDIA_BUTTON broadcasts. Session callbacks
 * become broadcasts to the background player, and updateMediaCenterInfo and updatePlaybackState
 * push title, duration and play state to the session. unRegisterMediaButton undoes the setup.
 */
package com.music.vozee.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;

import com.music.vozee.receiver.HeadsetButtonReceiver;
import com.music.vozee.receiver.MyOnAudioFocusChangeListener;

public class MusicLineRemoteControlUtils {

    private AudioManager audioManager;
    private ComponentName name;
    private HeadsetButtonReceiver headsetButtonReceiver;
    private MediaSession session;
    private MyOnAudioFocusChangeListener myOnAudioFocusChangeListener;
    /**
     * True when no press-counting window is open; buttonType clears it while a 400 ms window runs.
     */
    private boolean isopen = true;
    /**
     * Presses counted during the current window; it is reset to 0 when the window closes.
     */
    private int pnum = 0;

    public static MusicLineRemoteControlUtils mControlUtils;

    /**
     * Lazily creates the shared instance. The session-based methods do nothing until init has
     * created a session.
     */
    public static MusicLineRemoteControlUtils getInstance() {
        if (mControlUtils == null) {
            synchronized (MusicLineRemoteControlUtils.class) {
                if (mControlUtils == null) {
                    mControlUtils = new MusicLineRemoteControlUtils();
                }
            }
        }
        return mControlUtils;
    }

    /*
     * 初始化
     */
    public void init(Context context) {

        audioManager = (AudioManager) (context
                .getSystemService(Context.AUDIO_SERVICE));
        name = new ComponentName(context.getPackageName(),
                HeadsetButtonReceiver.class.getName());
        myOnAudioFocusChangeListener = new MyOnAudioFocusChangeListener();
        int request = audioManager.requestAudioFocus(
                myOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // Button routing is set up only when focus is granted. On a refusal, only the broadcast
        // receiver registered below is active.
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setMediaButtonEvent(context);
            } else {
                registerHeadsetReceiver();
            }
        }
        // Unregisters the receiver from an earlier init so repeated init calls do not stack
        // receivers. An error, such as the receiver not being registered with this context, is
        // ignored.
        if (headsetButtonReceiver != null) {
            try {
                context.unregisterReceiver(headsetButtonReceiver);
            } catch (Exception e) {

            }
        }
        headsetButtonReceiver = new HeadsetButtonReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        context.registerReceiver(headsetButtonReceiver, filter);
    }

    /*
     * 设置耳机广播监听
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setMediaButtonEvent(final Context context) {
        if (session != null) {
            session.setCallback(null);
            session.release();
        }
        session = new MediaSession(context, "随便写一串 tag 就行");
        if (session == null) {
            return;
        }
        session.setCallback(new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                Log.d("onMediaButtonEvent", "onMediaButtonEvent: ");
                String action = mediaButtonIntent.getAction();
                KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (keyEvent == null) return false;
                Log.d("onMediaButtonEvent", "Action ---->" + action + "  KeyEvent----->" + keyEvent.toString());
                Log.d("onMediaButtonEvent", "onMediaButtonEvent: " + keyEvent.getAction());
                return super.onMediaButtonEvent(mediaButtonIntent);
            }

            @Override
            public void onPlay() {
                super.onPlay();
                buttonType(context);
                updatePlaybackState(true);
            }

            @Override
            public void onPause() {
                super.onPause();
                buttonType(context);
                updatePlaybackState(false);
            }

            @Override
            public void onSkipToNext() {
                // Skip keys bypass press counting and send their broadcasts at once.
                super.onSkipToNext();
                Intent intent = new Intent();
                intent.setAction("com.music.vozee.player.BackgroundPlayer.ACTION_PLAY_NEXT");
                context.sendBroadcast(intent);
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                Intent intent = new Intent();
                intent.setAction("com.music.vozee.player.BackgroundPlayer.ACTION_PLAY_PREVIOUS");
                context.sendBroadcast(intent);
            }
        });

        session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setActive(true);
    }

    /**
     * Counts presses so that a double press can mean "next". The first press opens a 400 ms
     * window; later presses only raise pnum. When the window closes, a single press sends
     * PLAY_PAUSE and two or more send ACTION_PLAY_NEXT. For example, a play and then a pause 300
     * ms apart give pnum 2, so the player skips to the next track. The Handler runs on the calling
     * thread's Looper.
     */
    private void buttonType(final Context context) {
        pnum++;

        if (isopen) {
            isopen = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pnum == 1) {
                        Intent intent = new Intent();
                        intent.setAction("com.music.vozee.player.BackgroundPlayer.PLAY_PAUSE");
                        context.sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("com.music.vozee.player.BackgroundPlayer.ACTION_PLAY_NEXT");
                        context.sendBroadcast(intent);
                    }
                    pnum = 0;
                    isopen = true;

                }
            }, 400);
        }
    }


    /**
     * 更新播放状态
     *
     * @param isPlaying true = playing  false = paused
     */
    @TargetApi(21)
    public void updatePlaybackState(boolean isPlaying) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (session == null) {
                return;
            }
            PlaybackState.Builder builder = new PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_PLAY |
                            PlaybackState.ACTION_STOP |
                            PlaybackState.ACTION_PAUSE |
                            PlaybackState.ACTION_PLAY_PAUSE |
                            PlaybackState.ACTION_SKIP_TO_NEXT |
                            PlaybackState.ACTION_SKIP_TO_PREVIOUS |
                            PlaybackState.ACTION_PLAY_FROM_MEDIA_ID);

            if (isPlaying) {
                builder.setState(PlaybackState.STATE_PLAYING, -1L, SystemClock.elapsedRealtime());
            } else {
                builder.setState(PlaybackState.STATE_PAUSED, -1L, SystemClock.elapsedRealtime());
            }

            session.setPlaybackState(builder.build());
            session.setActive(true);
        }
    }

    @TargetApi(21)
    public void unRegisterMediaButton(Context context) {
        if (audioManager == null | name == null) {
            return;
        }
        audioManager.abandonAudioFocus(myOnAudioFocusChangeListener);
        unregisterHeadsetReceiver();
        if (session != null) {
            session.setCallback(null);
            session.setActive(false);
            session.release();
        }
        try {
            if (headsetButtonReceiver != null)
                context.unregisterReceiver(headsetButtonReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * 更新锁屏画面
     *
     * @param context
     * @param music
     */
    @TargetApi(21)
    public void updateMediaCenterInfo(Context context, String music, long duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (session == null) {
                return;
            }

            MediaMetadata.Builder builder = new MediaMetadata.Builder();
            builder.putString(MediaMetadata.METADATA_KEY_TITLE, music);
            builder.putLong(MediaMetadata.METADATA_KEY_DURATION, duration > 0 ? duration : 0);
            session.setMetadata(builder.build());

            updatePlaybackState(true);

        }

        // This broadcast is sent on every API level, even when no session exists.
        Intent i = new Intent("com.android.music.metachanged");
        i.putExtra("track", music);
        i.putExtra("duration", duration > 0 ? duration : 0);
        i.putExtra("playing", true);
        context.sendBroadcast(i);
    }

    /*
     * 注册 耳机监听
     */
    private void registerHeadsetReceiver() {
        // Unregistering first keeps the component from being registered twice; this path is used
        // only below API 21.
        audioManager.unregisterMediaButtonEventReceiver(name);
        audioManager.registerMediaButtonEventReceiver(name);
    }

    /*
     * 解除注册
     */
    private void unregisterHeadsetReceiver() {
        audioManager.unregisterMediaButtonEventReceiver(name);
    }

}
