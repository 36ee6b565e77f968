/*
 * Drives the Me page's favourite radio stations through the shared Steps helpers under
 * Robolectric. Stations are added on the add screen, then checked in the favourites list and in
 * Me's count label, and removed through each row's menu. The device test follows the count from 0
 * to 2 to 1. The search test checks that a typed filter still holds after a trip to the add
 * screen. The logged-in test reads the stub backend's list after each add and delete, and each
 * test starts its own app.
 */
package com.music.vozee.library;

import static com.music.vozee.library.Steps.assertHides;
import static com.music.vozee.library.Steps.assertShows;
import static com.music.vozee.library.Steps.assertText;
import static com.music.vozee.library.Steps.back;
import static com.music.vozee.library.Steps.backend;
import static com.music.vozee.library.Steps.start;
import static com.music.vozee.library.Steps.startLoggedIn;
import static com.music.vozee.library.Steps.string;
import static com.music.vozee.library.Steps.tap;
import static com.music.vozee.library.Steps.tapIn;
import static com.music.vozee.library.Steps.tapRow;
import static com.music.vozee.library.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.music.vozee.R;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourite radio stations, added from "Add a station" and removed from a station's menu. */
@RunWith(RobolectricTestRunner.class)
public class RadioFavouritesTest {

    @Test
    public void favouriteStationsAreKeptOnTheDevice() throws Exception {
        AppDriver d = start();
        tap(d, "ll_me");
        // The count starts at 0 because each test runs in a fresh app, and the expected text is
        // built from the song_size_new resource so it follows that string.
        assertText(d, "radio_fav_size", string(R.string.song_size_new, "0"));
        tap(d, "rl_radio_fav");
        tap(d, "rl_add_song");
        assertEquals("SearchAddSongOrRadioActivity", d.current().getClass().getSimpleName());
        // Each row tap on the add screen adds that station, so these two taps give the count of 2
        // read on Me after both backs.
        tapRow(d, "Harbor FM");
        tapRow(d, "Blue Room Jazz");
        back(d);
        assertShows(d, "Harbor FM", "Blue Room Jazz");
        back(d);
        assertText(d, "radio_fav_size", string(R.string.song_size_new, "2"));

        tap(d, "rl_radio_fav");
        // item_menu_down opens the row's own menu, and its ll_delete removes the station, taking
        // Me's count from 2 to 1.
        tapIn(d, "Blue Room Jazz", "item_menu_down");
        tap(d, "ll_delete");
        assertHides(d, "Blue Room Jazz");
        assertShows(d, "Harbor FM");
        back(d);
        assertText(d, "radio_fav_size", string(R.string.song_size_new, "1"));
    }

    /** A search typed in the favourite stations still filters them when the screen comes back. */
    @Test
    public void typedSearchStillFiltersOnReturn() throws Exception {
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_radio_fav");
        tap(d, "rl_add_song");
        tapRow(d, "Harbor FM");
        tapRow(d, "Blue Room Jazz");
        back(d);
        type(d, "et_search", "harbor");
        assertHides(d, "Blue Room Jazz");

        // Opening the add screen and returning without adding anything leaves the typed text in
        // the field while the list reloads.
        tap(d, "rl_add_song");
        back(d);
        // The screen reloads its stations on return.
        d.idle(2000);
        assertShows(d, "Harbor FM");
        assertHides(d, "Blue Room Jazz");
    }

    /** Logged in, the stations are the account's (/user_fav_radio_oper/, /user_unfav_radio_oper/). */
    @Test
    public void loggedInFavouriteStationsGoToTheAccount() throws Exception {
        AppDriver d = startLoggedIn();
        tap(d, "ll_me");
        tap(d, "rl_radio_fav");
        tap(d, "rl_add_song");
        tapRow(d, "Harbor FM");
        // This is read before going back, so the add must already have reached the backend from
        // the add screen itself.
        assertTrue(favouriteStations().contains("Harbor FM"));
        back(d);
        assertShows(d, "Harbor FM");

        tapIn(d, "Harbor FM", "item_menu_down");
        tap(d, "ll_delete");
        assertFalse(favouriteStations().contains("Harbor FM"));
        assertHides(d, "Harbor FM");
    }

    /**
     * Posts the same uid as the demo account's other reads, and callers match the reply by
     * substring only, so any mention of a name counts as listed.
     */
    private static String favouriteStations() throws Exception {
        return backend("/show_fav_radio_list/", "uid=10001");
    }
}
