package com.music.vozee.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;
import com.music.vozee.base.App;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.newplayer.player.BackgroundPlayerActivity;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A song of a list on the home page plays in the background player, with its controls. */
@RunWith(RobolectricTestRunner.class)
public class PlaySongListTest {

    private AppDriver d;

    @After
    public void close() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void songListPlaysMovesOnPausesSeeksRepeatsShufflesAndPicksFromQueue() throws Exception {
        d = AppDriver.toMain();
        Players.tap(d, "ll_item_root");   // the first song of the home page's top tracks

        assertTrue(d.current() instanceof BackgroundPlayerActivity);
        assertNotNull(d.service(BackgroundPlayer.class));
        BasePlayer p = App.getInstance().getBasePlayer();
        assertTrue(p.getPlayQueue().size() > 5);
        assertEquals(0, p.getPlayQueue().getIndex());
        Players.until(d, "playing", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);
        // The stream resolved from the watch page (or, when an earlier test of this JVM downloaded
        // it, the app's own file).
        assertFalse(p.getVideoUrl(), p.getVideoUrl().contains("youtube.com/watch"));
        assertEquals(p.getVideoTitle(), Players.text(d, "song_name"));

        // The stub's media lasts 1.5 s: the player moves on to the next song by itself.
        Players.until(d, "next song", () -> p.getPlayQueue().getIndex() == 1
                && p.getCurrentState() == BasePlayer.STATE_PLAYING);

        d.tap("control_play_pause");
        assertFalse(p.isPlaying());
        assertEquals(BasePlayer.STATE_PAUSED, p.getCurrentState());
        long at = p.getPlayer().getCurrentPosition();
        Players.play(d, 1000);
        assertEquals(at, p.getPlayer().getCurrentPosition());
        d.tap("control_play_pause");
        Players.until(d, "playing again", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);

        // Seeking: the user drags the bar to 1 s.
        BackgroundPlayerActivity screen = (BackgroundPlayerActivity) d.current();
        SeekBar bar = (SeekBar) d.find("seek_bar");
        screen.onStartTrackingTouch(bar);
        bar.setProgress(1000);
        screen.onStopTrackingTouch(bar);
        long pos = p.getPlayer().getCurrentPosition();
        assertTrue("position " + pos, pos >= 1000 && pos < 1200);

        d.tap("control_forward");
        assertEquals(2, p.getPlayQueue().getIndex());
        d.tap("control_backward");
        assertEquals(1, p.getPlayQueue().getIndex());

        // Repeat cycles loop -> shuffle -> one song -> loop.
        assertEquals(Player.REPEAT_MODE_ALL, p.getRepeatMode());
        String playing = p.getVideoTitle();
        d.tap("control_repeat");
        assertTrue(p.getPlayQueue().isShuffled());
        assertEquals(0, p.getPlayQueue().getIndex());
        assertEquals(playing, p.getPlayQueue().getItem().getTitle());
        d.tap("control_repeat");
        assertEquals(Player.REPEAT_MODE_ONE, p.getRepeatMode());
        assertFalse(p.getPlayQueue().isShuffled());
        int index = p.getPlayQueue().getIndex();
        Players.until(d, "song starts again", () -> p.getPlayer().getCurrentPosition() > 1000);
        Players.until(d, "song starts again", () -> p.getPlayer().getCurrentPosition() < 500 && p.isPlaying());
        assertEquals(index, p.getPlayQueue().getIndex());
        d.tap("control_repeat");
        assertEquals(Player.REPEAT_MODE_ALL, p.getRepeatMode());
        // The shuffle button shuffles the queue and puts it back.
        d.tap("control_shuffle");
        assertTrue(p.getPlayQueue().isShuffled());
        d.tap("control_shuffle");
        assertFalse(p.getPlayQueue().isShuffled());

        // The queue: the list button shows it, a tap on a song plays it.
        d.tap("control_playback_pitch");
        assertEquals(View.VISIBLE, d.find("play_queue").getVisibility());
        int target = p.getPlayQueue().getIndex() + 2;
        String title = p.getPlayQueue().getItem(target).getTitle();
        d.tap(title);
        assertEquals(target, p.getPlayQueue().getIndex());
        Players.until(d, "picked song plays", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);
        assertEquals(title, p.getVideoTitle());
    }
}
