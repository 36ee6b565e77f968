package com.music.vozee.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An online playlist (AlbumActivity): play one, play all shuffled, save and unsave it. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlaylistTest {

    private static void openLateNightDrive(AppDriver d) throws Exception {
        Ui.tap(d, "Artists");
        Ui.tap(d, "Late Night Drive");
        assertEquals("AlbumActivity", Ui.top(d));
        Ui.assertText(d, "title", "Late Night Drive");
    }

    @Test
    public void playsOneOrAllAndSavesOnTheDevice() throws Exception {
        AppDriver d = Ui.start();
        openLateNightDrive(d);

        Ui.click(d, Ui.row(d, Ui.list(d, "list_view"), 1));
        assertEquals("Late Night Drive", DataSource.playList.name);
        assertNotNull(d.service(BackgroundPlayer.class));
        Ui.backTo(d, "AlbumActivity");

        Ui.tap(d, "ll_playall");
        assertTrue(((PlayQueue) DataHolder.getInstance().retrieve("play_queue_youtube")).isShuffled());
        Ui.backTo(d, "AlbumActivity");

        // Logged out, the playlist is saved on the device and stays saved when opened again.
        Ui.tap(d, "linear_favorite");
        Ui.assertText(d, "tv_save", "Saved");
        Ui.back(d);
        openLateNightDrive(d);
        Ui.assertText(d, "tv_save", "Saved");
        Ui.tap(d, "linear_favorite");
        Ui.assertText(d, "tv_save", "Save");
    }

    @Test
    public void loggedInTheSaveGoesToTheAccount() throws Exception {
        // The Me page shows its login row only in the download mode, as stored when it was made;
        // this user's app stored the mode on an earlier run.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("DOWNLOAD_MODE", true).commit();
        AppDriver d = Ui.start();
        Ui.tap(d, "ll_me");
        Ui.tap(d, "tv_login");
        Ui.tap(d, "ll_login_email");
        d.type("et_account", "sam@example.com");
        d.type("et_password", "sam12345");
        Ui.tap(d, "tv_login");
        d.idle(1000);
        Ui.backTo(d, "MainActivity");
        Ui.tap(d, "ll_home");

        openLateNightDrive(d);
        Ui.tap(d, "linear_favorite");
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        Ui.back(d);
        // Opened again, the state comes from the account on the server.
        openLateNightDrive(d);
        Ui.assertText(d, "tv_save", "Saved");
        Ui.tap(d, "linear_favorite");
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        Ui.back(d);
        openLateNightDrive(d);
        Ui.assertText(d, "tv_save", "Save");
    }
}
