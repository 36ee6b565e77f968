/*
 * Searches "sun" under different stub content switches and checks which result tabs appear and
 * which is selected. Each test sets the system property "stub.content_switch" before searchSun
 * starts the app, and the @After method clears it so the next test starts in the default.
 * searchSun types the word and taps tv_cancel, which runs the search.
 */
package com.music.vozee.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.music.vozee.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The result pages of a search (SearchTabFragment) as the server's switches shape them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {

    @After
    public void switchesBack() {
        System.clearProperty("stub.content_switch");
    }

    private static AppDriver searchSun() throws Exception {
        AppDriver d = Ui.start();
        Ui.tap(d, "tv_gosearch");
        d.type("et_search", "sun");
        Ui.tap(d, "tv_cancel");
        return d;
    }

    private static String selectedTab(AppDriver d) throws Exception {
        TabLayout tabs = (TabLayout) Ui.find(d, "tablayout");
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
    }

    @Test
    public void outsideDownloadModeTheResultsAreSongsAndStations() throws Exception {
        // With "off", Ui.start does not wait for the download mode to be stored.
        System.setProperty("stub.content_switch", "off");
        AppDriver d = searchSun();
        // Neither label is on screen outside download mode; the songs list and the Stations tab
        // remain.
        assertFalse(Ui.has(d, "string185"));
        assertFalse(Ui.has(d, "string131"));
        Ui.find(d, "Gold on the Ground");
        Ui.tap(d, "Stations");
        Ui.find(d, "Sunday Sports Hour");
    }

    @Test
    public void withoutMoviesSearchOnYoutubeOpensTheYoutubePage() throws Exception {
        System.setProperty("stub.content_switch", "nomovie");
        AppDriver d = searchSun();
        assertFalse(Ui.has(d, "string30"));
        // Songs is selected first; tapping tv_search_context moves the selection to the string131
        // tab.
        assertEquals("Songs", selectedTab(d));
        Ui.tap(d, "tv_search_context");
        assertEquals("string131", selectedTab(d));
        // Ui.webView throws when no web page's container is on screen, so reaching this check
        // means one was found.
        assertTrue(Ui.webView(d) != null);
    }
}
