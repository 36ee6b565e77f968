package com.music.vozee.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.music.vozee.data.DataSource;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.newplayer.player.radio.BaseRadioPlayer;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Search by keyword from the toolbar's search bar. Umeng's classes are instrumented: the served
 * jar has a class this JVM's verifier refuses (no stack map frames), which a device's runtime takes.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchSuggestsFindsSongsPlaylistsStationsAndKeepsHistory() throws Exception {
        AppDriver d = Ui.start();
        Ui.tap(d, "tv_gosearch");
        assertEquals("SearchMainActivity", Ui.top(d));
        // The hot searches of the discovery page.
        Ui.find(d, "Dance in the Static");
        // The bar's placeholder is no search word: an empty search asks for one.
        Ui.tap(d, "tv_cancel");
        assertEquals("Cannot be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("", Ui.text(d, "et_search"));

        // Suggestions while typing; the best match of an artist opens the artist's songs.
        d.type("et_search", "kira");
        Ui.tap(d, "kira solano");
        Ui.tap(d, "Kira Solano");
        assertEquals("AlbumActivity", Ui.top(d));
        Ui.assertText(d, "title", "Kira Solano");
        Ui.back(d);

        // The search button: songs, playlists and stations.
        d.type("et_search", "sun");
        Ui.tap(d, "tv_cancel");
        // Pulled down, the songs load again and the spinner stops.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) Ui.find(d, "swipeLayout");
        assertTrue(d.pull(Ui.list(d, "recyclerview")));
        d.until("the refresh", 10000, () -> !refresh.isRefreshing());
        Ui.tap(d, "Gold on the Ground");
        assertEquals("Gold on the Ground", DataSource.playList.name);
        assertNotNull(d.service(BackgroundPlayer.class));
        Ui.backTo(d, "SearchMainActivity");
        Ui.tap(d, "string185");
        Ui.tap(d, "Latin Sun");
        Ui.assertText(d, "title", "Latin Sun");
        Ui.back(d);
        Ui.tap(d, "Stations");
        Ui.tap(d, "Sunday Sports Hour");
        assertEquals("Sunday Sports Hour", BaseRadioPlayer.playingId.radio_name);
        Ui.backTo(d, "SearchMainActivity");

        // Emptying the box shows the history, newest first; a history word searches again.
        d.type("et_search", "");
        Ui.find(d, "sun");
        Ui.find(d, "kira solano");
        Ui.tap(d, "kira solano");
        Ui.assertText(d, "et_search", "kira solano");
        d.type("et_search", "");
        Ui.tap(d, "tv_clears");
        assertFalse(Ui.has(d, "sun"));
        assertFalse(Ui.has(d, "tv_clears"));
        assertTrue(Ui.has(d, "Dance in the Static"));
    }
}
