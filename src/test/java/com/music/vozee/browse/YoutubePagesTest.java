package com.music.vozee.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.start.AppDriver;
import com.music.vozee.ui.activity.YoutubeWebViewActivity;
import com.music.vozee.ui.dialogs.SearchYoutubeDialog;
import com.music.vozee.ui.dialogs.SearchYoutubeDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * YouTube pages in the app's browser. A WebView renders nothing here, so each step is the
 * user following a link: the page loads and its title reaches the screen's WebChromeClient, whose
 * URL checks open the play and download dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubePagesTest {

    static final String WATCH = "https://m.youtube.com/watch?v=KSuIb9OZiFP";
    static final String PLAYLIST = "https://m.youtube.com/playlist?list=PLvz000000000000000000000000000101";

    private static boolean has(String youtubeId) {
        for (SongList s : DataSource.playList.songs) {
            if (youtubeId.equals(s.youtube_id)) return true;
        }
        return false;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void youtubePagesOfferToPlayASongAListOrAddNext() throws Exception {
        AppDriver d = Ui.start();
        Ui.tap(d, "ll_home");
        Ui.tap(d, "string82");

        // A video page: play it.
        Ui.openPage(d, WATCH, "Dance in the Static - YouTube");
        assertTrue(dialog() instanceof SearchYoutubeDialog);
        Ui.tap(d, "tv_play");
        assertEquals("Dance in the Static ", DataSource.playList.name);
        assertNotNull(d.service(BackgroundPlayer.class));
        Ui.backTo(d, "MainActivity");

        // A playlist page: play the list, read from the page through the server.
        Ui.openPage(d, PLAYLIST, "Morning Commute - YouTube");
        assertTrue(dialog() instanceof SearchYoutubeDialog2);
        Ui.tap(d, "tv_play_this_list");
        d.idle(1500);
        assertTrue(has("BcwC6dT0ct8"));

        // The search's YouTube page: a video inside a list can be added as the next song.
        Ui.backTo(d, "MainActivity");
        Ui.tap(d, "tv_gosearch");
        d.type("et_search", "sun");
        Ui.tap(d, "tv_cancel");
        Ui.tap(d, "string131");
        Ui.openPage(d, "https://m.youtube.com/watch?v=Bu-ypO09RnU&list=PLvz000000000000000000000000588897",
                "Cedar Street - YouTube");
        assertTrue(dialog() instanceof SearchYoutubeDialog2);
        assertFalse(has("Bu-ypO09RnU"));
        Ui.tap(d, "ly_add_next");
        assertTrue(has("Bu-ypO09RnU"));
        assertEquals("Will play next", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBrowserScreenClassifiesPagesByTheirUrl() throws Exception {
        AppDriver d = Ui.start();
        YoutubeWebViewActivity.startActivity(d.current(), "https://m.youtube.com/", "YouTube");
        d.idle(1000);
        assertEquals("YoutubeWebViewActivity", Ui.top(d));

        // Not a video or list page: no dialog and no download button.
        Ui.openPage(d, "https://m.youtube.com/feed/subscriptions", "Subscriptions - YouTube");
        assertFalse(dialog() instanceof SearchYoutubeDialog || dialog() instanceof SearchYoutubeDialog2);
        assertFalse(Ui.has(d, "iv_download"));

        // A video: the song dialog, once per page, and the download button brings it back.
        Ui.openPage(d, WATCH, "Dance in the Static - YouTube");
        assertTrue(dialog() instanceof SearchYoutubeDialog);
        Ui.tap(d, "tv_close");
        Ui.openPage(d, WATCH, "Dance in the Static - YouTube");
        assertFalse(dialog() instanceof SearchYoutubeDialog && dialog().isShowing());
        Ui.tap(d, "iv_download");
        assertTrue(dialog() instanceof SearchYoutubeDialog);
        Ui.tap(d, "tv_close");

        // A list page offers the list; a video inside a list also offers the song; so does trending.
        Ui.openPage(d, PLAYLIST, "Morning Commute - YouTube");
        assertTrue(dialog() instanceof SearchYoutubeDialog2);
        assertFalse(Ui.has(d, "ly_add_next"));
        Ui.tap(d, "tv_close");
        Ui.openPage(d, WATCH + "&list=PLvz000000000000000000000000000101", "Dance in the Static - YouTube");
        assertTrue(Ui.has(d, "ly_add_next"));
        Ui.tap(d, "tv_close");
        Ui.openPage(d, "https://m.youtube.com/feed/trending?bp=6gQJRkVleHBsb3Jl", "Trending - YouTube");
        assertTrue(dialog() instanceof SearchYoutubeDialog2);
    }
}
