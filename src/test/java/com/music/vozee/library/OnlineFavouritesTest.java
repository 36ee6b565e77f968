package com.music.vozee.library;

import static com.music.vozee.library.Steps.assertText;
import static com.music.vozee.library.Steps.back;
import static com.music.vozee.library.Steps.frames;
import static com.music.vozee.library.Steps.playRow;
import static com.music.vozee.library.Steps.shows;
import static com.music.vozee.library.Steps.start;
import static com.music.vozee.library.Steps.tap;
import static com.music.vozee.library.Steps.tapRow;
import static com.music.vozee.library.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.music.vozee.R;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An online playlist saved from its page shows on Me; opened there, it is searched inside and unsaved. */
@RunWith(RobolectricTestRunner.class)
public class OnlineFavouritesTest {

    @Test
    public void savedOnlinePlaylistIsViewedSearchedAndUnsaved() throws Exception {
        AppDriver d = start();
        tap(d, "Artists");
        frames(d, 1000);
        tap(d, "Late Night Drive");
        assertEquals("AlbumActivity", d.current().getClass().getSimpleName());
        tap(d, "linear_favorite");
        back(d);
        tap(d, "ll_me");
        assertText(d, "tv_me_favorite_song_tip_number", "( 1 )");
        assertTrue(shows(d, "listView_online_fav", "Late Night Drive"));

        tapRow(d, "listView_online_fav", "Late Night Drive");
        assertEquals("PlayListOnlineFavActivity", d.current().getClass().getSimpleName());
        assertText(d, "title", "Late Night Drive");
        // The search field shows once the search mode is on.
        tap(d, "edit_search");
        tap(d, "tv_gosearch");
        assertEquals("AlbumSearchActivity3", d.current().getClass().getSimpleName());
        type(d, "et_search", "cedar");
        assertTrue(shows(d, "Cedar Street"));
        assertFalse(shows(d, "Blue Hour Drive"));
        back(d);

        tap(d, "linear_favorite");
        back(d);
        assertText(d, "tv_me_favorite_song_tip_number", "( 0 )");
        // The emptied list takes no room on the screen.
        assertEquals(0, ((AdapterView<?>) d.current().findViewById(R.id.listView_online_fav)).getCount());
    }

    /** With download mode off, a song tapped in a playlist's search while another plays opens a player whose controls answer. */
    @Test
    public void songTappedInTheSearchOpensAWorkingPlayer() throws Exception {
        AppDriver d = start();
        // The mode a user has whose server leaves download mode off.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("DOWNLOAD_MODE", false).commit();
        tap(d, "Artists");
        frames(d, 1000);
        tap(d, "Late Night Drive");
        playRow(d, "Blue Hour Drive");
        back(d);
        tap(d, "edit_search");
        tap(d, "tv_gosearch");
        type(d, "et_search", "cedar");
        tapRow(d, "Cedar Street");
        assertEquals("BackgroundPlayerActivity", d.current().getClass().getSimpleName());
        assertText(d, "song_name", "Cedar Street");
        tap(d, "iv_back");
        assertEquals("AlbumSearchActivity3", d.current().getClass().getSimpleName());
    }
}
