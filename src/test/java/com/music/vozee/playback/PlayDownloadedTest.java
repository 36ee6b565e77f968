/*
 * Puts one downloaded song in place through Players.downloaded, opens it from Me and its
 * downloaded audio list, and checks that the background player plays that file: the player's URL
 * is the file's absolute path and the song name label shows its title.
 */
package com.music.vozee.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.music.vozee.base.App;
import com.music.vozee.newplayer.player.BackgroundPlayerActivity;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A downloaded song, picked in Mine -> downloaded audio, plays from its file. */
@RunWith(RobolectricTestRunner.class)
public class PlayDownloadedTest {

    private AppDriver d;

    @After
    public void close() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void downloadedSongPlaysFromItsFile() throws Exception {
        d = AppDriver.toMain();
        // Storage read and write are granted before the file is set up and the downloaded list is
        // read.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = Players.downloaded("BcwC6dT0ct8", "Paper Lanterns");

        d.tap("ll_me");
        d.tap("rl_down_audio");
        Players.tap(d, "Paper Lanterns");

        assertTrue(d.current() instanceof BackgroundPlayerActivity);
        BasePlayer p = App.getInstance().getBasePlayer();
        // The position check requires playback to have moved past the start, not just to have
        // reached the playing state.
        Players.until(d, "playing", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING
                && p.getPlayer().getCurrentPosition() > 0);
        // Comparing with the absolute path shows that the player reads the local file, not a
        // remote address.
        assertEquals(file.getAbsolutePath(), p.getVideoUrl());
        assertEquals("Paper Lanterns", Players.text(d, "song_name"));
    }
}
