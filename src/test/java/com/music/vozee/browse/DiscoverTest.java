package com.music.vozee.browse;

import static org.junit.Assert.assertEquals;

import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Genres and moods from the search page, their tags' playlists. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void genresAndMoodsOpenTagsAndPlaylists() throws Exception {
        AppDriver d = Ui.start();
        Ui.tap(d, "tv_gosearch");
        Ui.tap(d, "rl_genres_mood");
        assertEquals("GenresMoodsActivity", Ui.top(d));
        // A tag's row shows three of its playlists; a cover opens that playlist.
        Ui.assertText(d, "tv_title_1", "Guitar Rooms");
        Ui.tap(d, "iv_cover_1");
        assertEquals("AlbumActivity", Ui.top(d));
        Ui.assertText(d, "title", "Guitar Rooms");
        Ui.back(d);

        // The tag itself lists all its playlists.
        Ui.tap(d, "Pop");
        assertEquals("SimplePageActivity", Ui.top(d));
        Ui.assertText(d, "toolbar_title", "Pop");
        Ui.tap(d, "Pop Picks");
        Ui.assertText(d, "title", "Pop Picks");
    }
}
