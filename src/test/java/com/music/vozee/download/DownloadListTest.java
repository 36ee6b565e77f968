package com.music.vozee.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A whole playlist downloaded: AlbumActivity's "download all" ticks every song, the download
 * dialog (NewAddDownloadDialog) queues them with AddDataUtils.addDataList, and the queue downloads
 * them one after the other, once the user allows the storage the dialog asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

    @Test
    public void wholePlaylistArrives() throws Exception {
        // Storage not granted yet: Confirm asks for it, and the grant alone queues the songs.
        AppDriver d = AppDriver.toMain();
        // A playlist of the home page's Artists tab.
        d.tap("Artists");
        Downloads.frames(d, 1000);
        d.tap("Morning Commute");
        d.tap("ly_download_all");
        d.tap("ly_add_to_download");
        d.tap("rl_add_to_playlist");
        d.tap("OK");
        d.allow();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("added to downloads"));
        // Leaving the list at once: the badge refresh posted for 3 s later must not end the app.
        d.back();
        d.idle(3000);
        int songs = Downloads.rows().size();
        assertTrue(songs > 1);
        d.until("every song of the list", 60000, () -> {
            for (DownVideoBean b : Downloads.rows()) if (!Downloads.finished(b)) return false;
            return true;
        });
        for (DownVideoBean b : Downloads.rows()) assertTrue(new File(b.getAddress()).isFile());
        assertEquals(songs, Downloads.rows().size());

        // A radio queue row's download posts "dialog_permission_download": the closed dialog
        // does not queue its songs again.
        ShadowToast.reset();
        d.tap("rl_radio");
        d.tap("Harbor FM");
        d.tap("control_playback_pitch");
        d.tap("itemHandle");
        d.idle(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
