/*
 * Plays a song from the favourites and follows it into Me's recently played count and the recently
 * played screen, then removes it with the edit checkboxes. The driver is kept in a field so the
 * After method can close it even when an assertion fails partway.
 */
package com.music.vozee.library;

import static com.music.vozee.library.Steps.assertHides;
import static com.music.vozee.library.Steps.assertShows;
import static com.music.vozee.library.Steps.assertText;
import static com.music.vozee.library.Steps.back;
import static com.music.vozee.library.Steps.playRow;
import static com.music.vozee.library.Steps.start;
import static com.music.vozee.library.Steps.string;
import static com.music.vozee.library.Steps.tap;
import static com.music.vozee.library.Steps.tapIn;
import static org.junit.Assert.assertEquals;

import com.music.vozee.R;
import com.music.vozee.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A song played from the favourites shows in "Recently played" and on the Me page, and can be removed. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyPlayedTest {

    /**
     * Stays null if start throws, which is why close checks it first.
     */
    private AppDriver d;

    @After
    public void close() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void playedSongsAreListedAndRemoved() throws Exception {
        d = start();
        tap(d, "ll_me");
        assertText(d, "recent_size", string(R.string.song_size_new, "0"));
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        tapIn(d, "Dance in the Static", "ll_root_item");
        back(d);
        // playRow starts the player service by hand and runs the clock, so the player screen is on
        // top when the next line checks.
        playRow(d, "Dance in the Static");
        assertEquals("BackgroundPlayerActivity", d.current().getClass().getSimpleName());
        // The first back leaves the player and the second leaves the favourites, returning to Me,
        // where the count should now read 1.
        back(d);
        back(d);
        assertText(d, "recent_size", string(R.string.song_size_new, "1"));

        tap(d, "rl_last_played");
        assertEquals("PlayListRecentlyActivity", d.current().getClass().getSimpleName());
        assertShows(d, "Dance in the Static");
        // Edit mode shows the checkboxes, cb_edit marks the row, and ly_add_save_list applies the
        // removal, after which Me's count returns to 0.
        tap(d, "edit_check");
        tapIn(d, "Dance in the Static", "cb_edit");
        tap(d, "ly_add_save_list");
        assertHides(d, "Dance in the Static");
        back(d);
        assertText(d, "recent_size", string(R.string.song_size_new, "0"));
    }
}
