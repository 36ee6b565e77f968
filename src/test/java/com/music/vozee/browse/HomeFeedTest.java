package com.music.vozee.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.data.DataSource;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The configurable home feed (the "New" tab) and where its sections lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void homeFeedOpensEverySeeAllModeAndPlaysASong() throws Exception {
        AppDriver d = Ui.start();
        Ui.tap(d, "ll_home_new");
        RecyclerView feed = Ui.list(d, "rcyv");
        // Sections in the server's order, with the ad row the page puts after the second one.
        assertEquals(8, feed.getAdapter().getItemCount());

        // Pulled down, the feed loads again and the spinner stops.
        SmartRefreshLayout refresh = (SmartRefreshLayout) Ui.find(d, "smartRefreshLayout");
        assertTrue(d.pull(feed));
        d.until("the refresh", 10000, () -> !refresh.isRefreshing());
        assertEquals(8, feed.getAdapter().getItemCount());

        // The banner opens its playlist.
        Ui.tap(d, "banner_img");
        assertEquals("AlbumActivity", Ui.top(d));
        Ui.assertText(d, "title", "Top 20");
        Ui.back(d);

        // open_mode 1: the section's playlist.
        Ui.tapIn(d, Ui.row(d, feed, 1), "ll_more");
        Ui.assertText(d, "title", "Top 20");
        Ui.back(d);

        // open_mode 2: the second-level list, then one of its playlists.
        Ui.tapIn(d, Ui.row(d, feed, 3), "ll_more");
        assertEquals("HomeTitleTwoActivity", Ui.top(d));
        Ui.tap(d, "Morning Commute");
        Ui.assertText(d, "title", "Morning Commute");
        Ui.back(d);
        Ui.back(d);

        // open_mode 3: genres, the playlists of one genre, one playlist.
        Ui.tapIn(d, Ui.row(d, feed, 4), "ll_more");
        assertEquals("HomeTitleThreeActivity", Ui.top(d));
        Ui.tap(d, "Pop");
        assertEquals("HomeTitleThreeChildActivity", Ui.top(d));
        Ui.tap(d, "Pop Picks");
        Ui.assertText(d, "title", "Pop Picks");
        Ui.back(d);
        Ui.back(d);
        Ui.back(d);

        // A genre tile of the feed: its third-level list.
        Ui.tapIn(d, Ui.row(d, feed, 4), "Pop");
        assertEquals("HomeItemThreeActivity", Ui.top(d));
        Ui.tap(d, "Pop Picks");
        Ui.assertText(d, "title", "Pop Picks");
        Ui.back(d);
        Ui.back(d);

        // open_mode 5: the section's playlists in a grid.
        Ui.tapIn(d, Ui.row(d, feed, 6), "ll_more");
        assertEquals("HomeTitleFiveActivity", Ui.top(d));
        Ui.tap(d, "Gym Floor");
        Ui.assertText(d, "title", "Gym Floor");
        Ui.back(d);
        Ui.back(d);

        // open_mode 4: the charts.
        Ui.tapIn(d, Ui.row(d, feed, 7), "ll_more");
        assertEquals("SimpleFragActivity", Ui.top(d));
        Ui.find(d, "Top1: Dance in the Static - Kira Solano");
        Ui.back(d);

        // A song tile plays the section from that song.
        Ui.tapIn(d, Ui.row(d, feed, 1), "Blue Hour Drive");
        assertEquals("Top Tracks", DataSource.playList.name);
        assertNotNull(d.service(BackgroundPlayer.class));
    }
}
