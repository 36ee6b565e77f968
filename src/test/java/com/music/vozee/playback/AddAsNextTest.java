/*
 * Drives the app from its main screen: the first list item starts a play queue, the user backs out
 * to the main screen, searches a word and taps a result. The test checks that the tapped song is
 * inserted at index 1 and plays at once, and that the queue then moves on to the title that had
 * been at index 1.
 */
package com.music.vozee.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.music.vozee.base.App;
import com.music.vozee.newplayer.player.BackgroundPlayerActivity;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * While a list plays, a song tapped in the search results (SearchYoutubeFragment) is added as
 * next: it plays at once and the list goes on after it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAsNextTest {

    private AppDriver d;

    @After
    public void close() throws Exception {
        // d stays null when AppDriver.toMain throws, and the guard then skips close.
        if (d != null) d.close();
    }

    @Test
    public void songAddedAsNextPlaysAndTheListGoesOn() throws Exception {
        d = AppDriver.toMain();
        Players.tap(d, "ll_item_root");
        BasePlayer p = App.getInstance().getBasePlayer();
        Players.until(d, "playing", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);
        // The size and the title at index 1 are read before the search, so the checks below can
        // show one item was inserted at index 1 and the old title moved to index 2.
        int size = p.getPlayQueue().size();
        String following = p.getPlayQueue().getItem(1).getTitle();
        // Two backs leave the player and the list for MainActivity while the queue keeps playing.
        d.back();
        d.back();
        assertEquals("MainActivity", d.current().getClass().getSimpleName());
        assertTrue(p.isPlaying());

        d.tap("tv_gosearch");
        d.type("et_search", "paper");
        d.tap("tv_cancel");
        Players.tap(d, "Paper Lanterns");

        assertTrue(d.current() instanceof BackgroundPlayerActivity);
        assertEquals(size + 1, p.getPlayQueue().size());
        assertEquals(1, p.getPlayQueue().getIndex());
        assertEquals("Paper Lanterns", p.getVideoTitle());
        Players.until(d, "added song plays", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);
        // This waits for the added song to give way to the saved title; the index check then
        // confirms it sits at position 2.
        Players.until(d, "the list goes on", () -> following.equals(p.getVideoTitle()));
        assertEquals(2, p.getPlayQueue().getIndex());
    }
}
