/*
 * Opens the radio tab and follows each section's "more" link, checking the lists, station playback
 * and the country chosen in the toolbar. The row helper walks the radio home's list one position
 * at a time with Ui.row and returns the first row whose on-screen views hold the title, so
 * sections below the fold are still reached; more taps that row's ll_more. Playback is checked
 * through the static BaseRadioPlayer.playingId after a station is tapped.
 */
package com.music.vozee.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.newplayer.player.radio.BaseRadioPlayer;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The radio tab, its "more" lists, topics and genres, and the stations' country. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /** Scrolls the radio home to the row with that title. */
    private static View row(AppDriver d, String title) throws Exception {
        RecyclerView list = Ui.list(d, "rcyv");
        // Each position is scrolled to in turn: findIn sees only views on screen, and Ui.row fails
        // for a row that is not laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Ui.row(d, list, i);
            if (Ui.findIn(row, title) != null) return row;
        }
        // The screen dump shows which rows the list did hold.
        throw new AssertionError("no row " + title + "\n" + d.screen());
    }

    private static void more(AppDriver d, String title) throws Exception {
        Ui.tapIn(d, row(d, title), "ll_more");
    }

    @Test
    public void radioHomeListsTopicsGenresAndCountries() throws Exception {
        AppDriver d = Ui.start();
        Ui.tap(d, "rl_radio");

        more(d, "Top stations");
        assertEquals("RadioMoreActivity", Ui.top(d));
        Ui.tap(d, "Northbound Rock");
        assertEquals("Northbound Rock", BaseRadioPlayer.playingId.radio_name);
        Ui.backTo(d, "MainActivity");

        more(d, "All topics");
        assertEquals("RadioMoreGenresActivity", Ui.top(d));
        Ui.tap(d, "Talk");
        Ui.find(d, "Static Talk 88");
        Ui.find(d, "Evening Stories");
        // Harbor FM appears elsewhere on the radio home, so its absence shows the list is limited
        // to the Talk topic.
        assertFalse(Ui.has(d, "Harbor FM"));
        Ui.backTo(d, "MainActivity");

        more(d, "string83");
        Ui.tap(d, "Jazz");
        Ui.find(d, "Blue Room Jazz");
        Ui.backTo(d, "MainActivity");

        // The country in the toolbar: filter, pick one, and the radio home follows it.
        Ui.tap(d, "ly_toolbar_title2");
        assertEquals("RadioCountryActivity", Ui.top(d));
        // Typing "ger" filters the country list: Spain drops out while Germany stays.
        d.type("et_search", "ger");
        assertFalse(Ui.has(d, "Spain"));
        Ui.tap(d, "Germany");
        assertEquals("MainActivity", Ui.top(d));
        Ui.assertText(d, "toolbar_title2", "Germany");
        // The local stations are Germany's now.
        View local = row(d, "Local Stations");
        assertNotNull(Ui.findIn(local, "Final Whistle"));
        assertNull(Ui.findIn(local, "Harbor FM"));
    }
}
