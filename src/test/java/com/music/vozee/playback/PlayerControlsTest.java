package com.music.vozee.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;

import java.util.function.BooleanSupplier;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.newplayer.player.MyLockScreenActivity;
import com.music.vozee.start.AppDriver;
import com.music.vozee.ui.notifications.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The playing music answers the lock screen, its notification, the headset and audio focus. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    private AppDriver d;

    @After
    public void close() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void lockScreenNotificationHeadsetAndFocusControlThePlayer() throws Exception {
        d = AppDriver.toMain();
        Players.tap(d, "ll_item_root");
        BasePlayer p = App.getInstance().getBasePlayer();
        App app = App.getInstance();
        // (A pause while a song loads is undone by the player screens; each pause below waits
        // for the song to play.)
        BooleanSupplier playing = () -> p.getCurrentState() == BasePlayer.STATE_PLAYING;
        Players.until(d, "playing", playing);

        // The screen goes off: the lock screen player comes up and drives the player.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        d.idle(500);
        assertTrue(d.current() instanceof MyLockScreenActivity);
        assertEquals(p.getVideoTitle(), Players.text(d, "song_name"));
        d.tap("iv_next_music");
        assertEquals(1, p.getPlayQueue().getIndex());
        Players.until(d, "next song plays", playing);
        Players.waitFor(d, "iv_pause_music");
        d.tap("iv_pause_music");
        assertFalse(p.isPlaying());
        d.tap("iv_pause_music");
        Players.until(d, "playing again", playing);

        // The notification's buttons, as the status bar shows them.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View big = shadowOf(nm).getAllNotifications().get(0).bigContentView.apply(app, new FrameLayout(app));
        big.findViewById(R.id.widget_next).performClick();
        d.idle(300);
        assertEquals(2, p.getPlayQueue().getIndex());
        Players.until(d, "next song plays", playing);
        big.findViewById(R.id.widget_play).performClick();
        d.idle(300);
        assertFalse(p.isPlaying());

        // NotificationReceiver's play button.
        app.sendBroadcast(new Intent(Constant.NOTIFICATION_ACTION).setPackage(app.getPackageName())
                .putExtra(Constant.INTENT_BUTTONID_TAG, Constant.BUTTON_PALY_ID));
        d.idle(300);
        assertTrue(p.isPlaying());

        // Unplugging the headset pauses.
        Players.until(d, "playing", playing);
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        d.idle(300);
        assertFalse(p.isPlaying());

        // Another app taking the audio focus for good pauses too.
        d.tap("iv_pause_music");
        Players.until(d, "playing", playing);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Players.until(d, "paused", () -> !p.isPlaying());
    }
}
