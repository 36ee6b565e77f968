/*
 * Drives the home page's tabs through Ui from a started app, checking that each tab's list opens a
 * playlist page or starts playback, and that the third tab follows the stub's content switch.
 * Ui.start waits for the stored download mode unless the system property "stub.content_switch" is
 * "off". The second test sets that property before starting and clears it in finally, so later
 * tests in the same JVM start in the default.
 */
package com.music.vozee.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.music.vozee.data.DataSource;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tabs of the home page (HomePageFragment2). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void homeTabsShowTheirListsAndOpenThem() throws Exception {
        AppDriver d = Ui.start();
        // The server's content switch is on: once Home is selected again the third tab is the
        // YouTube page.
        Ui.tap(d, "ll_home");
        Ui.find(d, "string82");
        // Finding no "Trending" confirms the switch was applied before the tabs were built.
        assertFalse(Ui.has(d, "Trending"));

        // Top tracks: a song plays the chart from that song.
        Ui.tap(d, "Blue Hour Drive");
        // DataSource.playList names the list playback started from, so the chart's name, not the
        // song's, shows the whole chart was queued.
        assertEquals("Top 20", DataSource.playList.name);
        assertNotNull(d.service(BackgroundPlayer.class));
        // backTo is used because playing a song opens the player's screen above MainActivity.
        Ui.backTo(d, "MainActivity");

        Ui.tap(d, "Artists");
        Ui.tap(d, "Late Night Drive");
        assertEquals("AlbumActivity", Ui.top(d));
        Ui.assertText(d, "title", "Late Night Drive");
        Ui.back(d);

        Ui.tap(d, "string36");
        Ui.find(d, "Harbor FM");

        Ui.tap(d, "New");
        Ui.tap(d, "Wildfire Radio");
        assertEquals("New Releases", DataSource.playList.name);
        Ui.backTo(d, "MainActivity");

        Ui.tap(d, "Charts");
        Ui.tapRow(d, Ui.list(d, "list_hot"), 0);
        Ui.assertText(d, "title", "Top 20");
        Ui.back(d);
        // Row 1 is tapped at its own "Global Hits" text rather than at its first clickable view.
        Ui.tapIn(d, Ui.row(d, Ui.list(d, "list_hot"), 1), "Global Hits");
        Ui.assertText(d, "title", "Global Hits");
    }

    @Test
    public void outsideDownloadModeTheThirdTabIsTrending() throws Exception {
        // Set before Ui.start, which then skips its wait for download mode.
        System.setProperty("stub.content_switch", "off");
        try {
            AppDriver d = Ui.start();
            Ui.tap(d, "Trending");
            assertFalse(Ui.has(d, "string82"));
            Ui.tap(d, "Cedar Street");
            assertEquals("Trending Now", DataSource.playList.name);
        } finally {
            System.clearProperty("stub.content_switch");
        }
    }
}
