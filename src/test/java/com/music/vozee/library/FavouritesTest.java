package com.music.vozee.library;

import static com.music.vozee.library.Steps.assertText;
import static com.music.vozee.library.Steps.back;
import static com.music.vozee.library.Steps.downloadFromTheRadioQueue;
import static com.music.vozee.library.Steps.backend;
import static com.music.vozee.library.Steps.startLoggedIn;
import static com.music.vozee.library.Steps.assertHides;
import static com.music.vozee.library.Steps.assertShows;
import static com.music.vozee.library.Steps.row;
import static com.music.vozee.library.Steps.find;
import static com.music.vozee.library.Steps.playRow;
import static com.music.vozee.library.Steps.start;
import static com.music.vozee.library.Steps.string;
import static com.music.vozee.library.Steps.tap;
import static com.music.vozee.library.Steps.tapIn;
import static com.music.vozee.library.Steps.tapRow;
import static com.music.vozee.library.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Favourite songs, added from the favourites screen's "Add a song" page and its search, listed
 * and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** Logged out the favourites live on the device; the Me page counts them when it shows again. */
    @Test
    public void favouritesAreAddedListedAndRemovedOnTheDevice() throws Exception {
        AppDriver d = start();
        tap(d, "ll_me");
        assertText(d, "song_size", string(R.string.song_size_new, "0"));
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        assertEquals("SearchAddSongOrRadioActivity", d.current().getClass().getSimpleName());
        tapIn(d, "Dance in the Static", "ll_root_item");
        tapIn(d, "Blue Hour Drive", "ll_root_item");
        // A song found by the screen's search (its search button has the id tv_cancel).
        type(d, "et_search", "paper");
        tap(d, "tv_cancel");
        tapRow(d, "Paper Lanterns");
        back(d);
        assertEquals("PlayListFavoriteActivity", d.current().getClass().getSimpleName());
        assertText(d, "tv_songnum", string(R.string.num_songs, "3"));
        assertShows(d, "Dance in the Static", "Blue Hour Drive", "Paper Lanterns");

        tap(d, "edit_check");
        tapIn(d, "Dance in the Static", "cb_edit");
        tap(d, "ly_add_save_list");
        assertText(d, "tv_songnum", string(R.string.num_songs, "2"));
        assertHides(d, "Dance in the Static");
        assertShows(d, "Blue Hour Drive");

        back(d);
        assertText(d, "song_size", string(R.string.song_size_new, "2"));
    }

    /** A song's More menu leaves it unchecked: a removal after it takes only the song checked then. */
    @Test
    public void aSongsMenuDoesNotCheckIt() throws Exception {
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        tapIn(d, "Dance in the Static", "ll_root_item");
        tapIn(d, "Blue Hour Drive", "ll_root_item");
        back(d);
        tapIn(d, "Dance in the Static", "iv_more_icon");
        back(d);

        tap(d, "edit_check");
        tapIn(d, "Blue Hour Drive", "cb_edit");
        tap(d, "ly_add_save_list");
        assertText(d, "tv_songnum", string(R.string.num_songs, "1"));
        assertShows(d, "Dance in the Static");
    }

    /** A song's closed More menu queues no download when a later download elsewhere is granted. */
    @Test
    public void aClosedSongMenuDownloadsNothingLater() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        tapIn(d, "Dance in the Static", "ll_root_item");
        back(d);
        tapIn(d, "Dance in the Static", "iv_more_icon");
        back(d);
        back(d);

        downloadFromTheRadioQueue(d);
        assertTrue(LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", "KSuIb9OZiFPmp3")).isEmpty());
    }

    /** A removal leaves no song checked: the song that moves up into the removed one's row is not. */
    @Test
    public void aRemovalLeavesNoSongChecked() throws Exception {
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        tapIn(d, "Dance in the Static", "ll_root_item");
        tapIn(d, "Blue Hour Drive", "ll_root_item");
        tapIn(d, "Arcade Heart", "ll_root_item");
        back(d);

        // The newest song is on top; Blue Hour Drive moves up into its row.
        tap(d, "edit_check");
        tapIn(d, "Arcade Heart", "cb_edit");
        tap(d, "ly_add_save_list");
        tap(d, "edit_check");
        assertFalse(((CheckBox) row(d, "Blue Hour Drive").findViewById(R.id.cb_edit)).isChecked());
        tapIn(d, "Dance in the Static", "cb_edit");
        tap(d, "ly_add_save_list");
        assertText(d, "tv_songnum", string(R.string.num_songs, "1"));
        assertShows(d, "Blue Hour Drive");
    }

    /** Logged in, adding and removing go to the account (/user_song_fav_operation/). */
    @Test
    public void loggedInFavouritesGoToTheAccount() throws Exception {
        AppDriver d = startLoggedIn();
        tap(d, "ll_me");
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        tapIn(d, "Dance in the Static", "ll_root_item");
        assertTrue(isFavouriteOnServer("KSuIb9OZiFP"));
        back(d);
        assertShows(d, "Dance in the Static");

        tap(d, "edit_check");
        tapIn(d, "Dance in the Static", "cb_edit");
        tap(d, "ly_add_save_list");
        assertFalse(isFavouriteOnServer("KSuIb9OZiFP"));
        assertHides(d, "Dance in the Static");
        back(d);
        assertText(d, "song_size", string(R.string.song_size_new, "0"));
    }

    /** A pull on the page's search results loads them again in place of the ones shown. */
    @Test
    public void refreshedSearchResultsReplaceTheShownOnes() throws Exception {
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        type(d, "et_search", "paper");
        tap(d, "tv_cancel");
        assertShows(d, "Paper Lanterns");
        RecyclerView results = (RecyclerView) find(d, "recyclerview");
        int rows = results.getAdapter().getItemCount();
        d.pull(results);
        assertShows(d, "Paper Lanterns");
        assertEquals(rows, results.getAdapter().getItemCount());
    }

    /** With a song played, a pull on the page (its recently played songs) ends its spinner. */
    @Test
    public void refreshingTheRecentlyPlayedSongsEnds() throws Exception {
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        tapIn(d, "Dance in the Static", "ll_root_item");
        back(d);
        playRow(d, "Dance in the Static");
        back(d);
        tap(d, "rl_add_song");
        assertShows(d, "Dance in the Static");
        d.pull(find(d, "rcyv"));
        assertFalse(((SwipeRefreshLayout) find(d, "smartRefreshLayout")).isRefreshing());
        assertShows(d, "Dance in the Static");
    }

    private static boolean isFavouriteOnServer(String yid) throws Exception {
        return backend("/is_song_fav_status/", "uid=10001&yid=" + yid).contains("\"fav_flag\":1");
    }
}
