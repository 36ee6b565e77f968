package com.music.vozee.library;

import static com.music.vozee.library.Steps.assertText;
import static com.music.vozee.library.Steps.back;
import static com.music.vozee.library.Steps.downloadFromTheRadioQueue;
import static com.music.vozee.library.Steps.backend;
import static com.music.vozee.library.Steps.startLoggedIn;
import static com.music.vozee.library.Steps.menu;
import static com.music.vozee.library.Steps.assertHides;
import static com.music.vozee.library.Steps.assertShows;
import static com.music.vozee.library.Steps.string;
import static com.music.vozee.library.Steps.tap;
import static com.music.vozee.library.Steps.tapIn;
import static com.music.vozee.library.Steps.tapRow;
import static com.music.vozee.library.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.R;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Own playlists made on the Me page or its Playlists screen: create, add songs, search inside, remove, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class OwnPlaylistsTest {

    /** Logged out the lists live on the device. The app is in its download mode, where a song's menu offers "add to". */
    @Test
    public void ownPlaylistLivesOnTheDevice() throws Exception {
        AppDriver d = AppDriver.toMainInDownloadMode();
        tap(d, "ll_me");
        // Through Playlists (Me's playlists row), whose create and favourites rows are the Me page's.
        tap(d, "rl_last_playlists");
        tap(d, "rl_me_create_song");
        type(d, "edit_text", "Road Trip");
        tap(d, "OK");
        assertShows(d, "Road Trip");
        assertText(d, "tv_me_create_song_tip_number", "(2)");

        tapRow(d, "Road Trip");
        assertEquals("PlayListCreateActivity", d.current().getClass().getSimpleName());
        tap(d, "rl_add_song");
        tapIn(d, "Dance in the Static", "ll_root_item");
        tapIn(d, "Blue Hour Drive", "ll_root_item");
        back(d);
        assertText(d, "tv_songnum", string(R.string.num_songs, "2"));

        // The search field shows once the search mode is on.
        tap(d, "edit_search");
        tap(d, "tv_gosearch");
        assertEquals("AlbumSearchActivity2", d.current().getClass().getSimpleName());
        type(d, "et_search", "blue");
        assertShows(d, "Blue Hour Drive");
        assertHides(d, "Dance in the Static");
        back(d);
        // Cancel leaves the search mode; the edit bar shows again.
        tap(d, "tv_cancel");

        tap(d, "edit_check");
        tapIn(d, "Blue Hour Drive", "cb_edit");
        tap(d, "ly_add_save_list");
        assertText(d, "tv_songnum", string(R.string.num_songs, "1"));
        assertHides(d, "Blue Hour Drive");
        back(d);

        tapIn(d, "Road Trip", "img_menu");
        menu(d, "menu_item_rename");
        type(d, "edit_text", "Night Drive");
        tap(d, "cv_positive");
        assertShows(d, "Night Drive");
        assertHides(d, "Road Trip");

        tapIn(d, "Night Drive", "img_menu");
        menu(d, "menu_item_delete");
        tap(d, "tv_sure");
        assertHides(d, "Night Drive");
        assertText(d, "tv_me_create_song_tip_number", "(1)");

        // A favourite song's menu, "add to", a new list made in that dialog (checked at once), Save.
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        tapIn(d, "Arcade Heart", "ll_root_item");
        back(d);
        tapIn(d, "Arcade Heart", "iv_more_icon");
        tapRow(d, "string159");
        tap(d, "ll_create");
        type(d, "edit_text", "Chill");
        tap(d, "cv_positive");
        tap(d, "rl_add_to_playlist");
        back(d);
        tapRow(d, "Chill");
        assertText(d, "tv_songnum", string(R.string.num_songs, "1"));
        assertShows(d, "Arcade Heart");
    }

    /** Logged out, the "add to" dialog that saved a song with its audio queues nothing again once closed. */
    @Test
    public void closedAddToDialogDoesNotSaveAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        AppDriver d = AppDriver.toMainInDownloadMode();
        tap(d, "ll_me");
        tap(d, "rl_favorites");
        tap(d, "rl_add_song");
        tapIn(d, "Arcade Heart", "ll_root_item");
        back(d);
        tapIn(d, "Arcade Heart", "iv_more_icon");
        tapRow(d, "string159");
        tap(d, "ly_button_download_audio");
        tap(d, "rl_add_to_playlist");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("added to downloads"));

        // A later download posts the same permission event: the closed dialog does not save and
        // queue its song again.
        back(d);
        ShadowToast.reset();
        downloadFromTheRadioQueue(d);
        d.idle(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Logged out, removing the first song added leaves the list the cover of a song it keeps. */
    @Test
    public void removingTheFirstSongKeepsACoverOfTheList() throws Exception {
        AppDriver d = AppDriver.toMainInDownloadMode();
        openNewRoadTrip(d, "Dance in the Static", "Blue Hour Drive");

        tap(d, "edit_check");
        tapIn(d, "Dance in the Static", "cb_edit");
        tap(d, "ly_add_save_list");
        assertHides(d, "Dance in the Static");
        LocalSongNew list = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(LocalSongNew.class).whereEquals("name", "Road Trip")).get(0);
        assertEquals("https://i.ytimg.com/vi/Blny2pg17-b/hqdefault.jpg", list.getCover());
    }

    /** Logged out, a list saved with its heart shows as saved when it is opened again. */
    @Test
    public void savedOwnPlaylistShowsSavedWhenReopened() throws Exception {
        AppDriver d = AppDriver.toMain();
        openNewRoadTrip(d, "Dance in the Static");
        tap(d, "linear_favorite");
        assertText(d, "tv_save", string(R.string.save_fav_ed));
        back(d);
        tapRow(d, "Road Trip");
        assertText(d, "tv_save", string(R.string.save_fav_ed));
    }

    /** Logged in, the list and its songs are kept by the account. */
    @Test
    public void loggedInOwnPlaylistGoesToTheAccount() throws Exception {
        AppDriver d = startLoggedIn();
        tap(d, "ll_me");
        tap(d, "rl_me_create_song");
        type(d, "edit_text", "Cloud Mix");
        tap(d, "cv_positive");
        assertShows(d, "Cloud Mix");
        assertTrue(ownLists().contains("\"name\":\"Cloud Mix\",\"cover\""));

        tapRow(d, "Cloud Mix");
        tap(d, "rl_add_song");
        tapIn(d, "Dance in the Static", "ll_root_item");
        assertTrue(ownLists().contains("\"name\":\"Cloud Mix\"") && ownLists().contains("\"songs_cnts\":1"));
        // A searched song goes to the same list.
        type(d, "et_search", "night roads");
        tap(d, "tv_cancel");
        tapRow(d, "Blue Hour Drive");
        assertTrue(ownLists().contains("\"songs_cnts\":2"));
        back(d);
        assertShows(d, "Dance in the Static");
        back(d);

        tapIn(d, "Cloud Mix", "img_menu");
        menu(d, "menu_item_rename");
        type(d, "edit_text", "Cloud Hits");
        tap(d, "cv_positive");
        assertTrue(ownLists().contains("\"name\":\"Cloud Hits\""));
        assertShows(d, "Cloud Hits");

        tapIn(d, "Cloud Hits", "img_menu");
        menu(d, "menu_item_delete");
        tap(d, "tv_sure");
        assertFalse(ownLists().contains("Cloud Hits"));
        assertHides(d, "Cloud Hits");
    }

    private static String ownLists() throws Exception {
        return backend("/user_account_playlist/", "uid=10001");
    }

    /** From Me's Playlists, makes the list "Road Trip", opens it and adds the songs. */
    private static void openNewRoadTrip(AppDriver d, String... songs) throws Exception {
        tap(d, "ll_me");
        tap(d, "rl_last_playlists");
        tap(d, "rl_me_create_song");
        type(d, "edit_text", "Road Trip");
        tap(d, "OK");
        tapRow(d, "Road Trip");
        tap(d, "rl_add_song");
        for (String song : songs) {
            tapIn(d, song, "ll_root_item");
        }
        back(d);
    }
}
