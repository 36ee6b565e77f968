package com.music.vozee.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.start.AppDriver;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * A podcast episode downloaded from the podcast player's download dialog
 * (DownStreamUtils.setupActionBarPodcastHandler -> DownLoadUtils.downPodcasts) arrives as the MP3
 * the feed serves. No screen of the app opens an episode's player (UIHelper.gotoTopShowsActivity
 * is empty), so the test opens the dialog the player opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPodcastTest {

    @Test
    public void episodeArrivesAsItsMp3() throws Exception {
        AppDriver d = Downloads.start();
        PlayQueueItem episode = new PlayQueueItem();
        episode.setId("7001-1");
        episode.setTitle("The first dinner");
        episode.setUrl("https://media.stub.example/audio/7001-1.mp3");
        new PlayListsYoutubeDialog2(d.current(), episode.getId(), episode.getTitle(), episode, false, "").show();
        d.idle(500);
        Downloads.tapRow(d, "user_oper_list", 0);
        d.until("the episode", 20000, () -> Downloads.finished(Downloads.row("The first dinner.mp3")));
        DownVideoBean row = Downloads.row("The first dinner.mp3");
        File mp3 = new File(row.getAddress());
        assertTrue(mp3.getPath(), mp3.isFile() && mp3.getParentFile().getName().endsWith("_MP3_Podcast"));
        try (InputStream served = DownloadPodcastTest.class.getResourceAsStream("/stubdata/media/audio.mp3")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(mp3.toPath()));
        }
        assertTrue(Downloads.completionShown(row.getYoutubeId()));

        // My downloads lists the episode on its podcasts page (DownPodcastsAdapter).
        UIHelper.goLocalMVDownload(d.current(), false);
        d.until("the episode listed", 10000, () -> Downloads.texts(d, "tv_title").contains("The first dinner"));
    }
}
