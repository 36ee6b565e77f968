package com.music.vozee.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.AddDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One song downloaded as MP3 and as M4A, one video as MP4, from the home list's download
 * button through the parser, the download service and its thread to a file in the download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadSongTest {

    /** Track kinds of an MP4 container file: "soun", "vide". */
    private static List<String> tracks(File f) throws Exception {
        Movie movie = MovieCreator.build(f.getAbsolutePath());
        List<String> kinds = new ArrayList<>();
        for (Track t : movie.getTracks()) kinds.add(t.getHandler());
        return kinds;
    }

    @Test
    public void songAsMp3AndVideoAsMp4() throws Exception {
        AppDriver d = Downloads.start();
        // The first top track's download button opens the download dialog: MP3 is ticked.
        d.tap("rl_down");
        d.tap("rl_add_to_playlist");
        d.until("the MP3", 20000, () -> Downloads.finished(Downloads.rowEnding("mp3")));
        DownVideoBean mp3 = Downloads.rowEnding("mp3");
        File song = new File(mp3.getAddress());
        assertTrue(song.getPath(), song.getName().endsWith(".mp3") && song.isFile());
        assertTrue(song.getPath().startsWith(Downloads.folder().getPath()));
        // The sound is taken out of the downloaded stream; no half-done file is left.
        assertEquals("[soun]", tracks(song).toString());
        for (File f : Downloads.files()) assertFalse(f.getName(), f.getName().endsWith(".octmp"));
        assertTrue("completion notification on an existing channel", Downloads.completionShown(mp3.getYoutubeId()));

        // The same song as a video: the dialog marks the MP3 as there, the user ticks the video.
        d.tap("rl_down");
        d.tap("ly_button_download_video");
        d.tap("rl_add_to_playlist");
        d.until("the MP4", 20000, () -> Downloads.finished(Downloads.rowEnding("mp4")));
        File video = new File(Downloads.rowEnding("mp4").getAddress());
        assertTrue(video.getPath(), video.getName().endsWith(".mp4") && video.isFile());
        assertTrue(tracks(video).contains("vide"));
        assertTrue(song.isFile());
    }

    /**
     * No screen offers M4A, but a queued row of format 1 (as the dialogs queue theirs) must arrive
     * as an .m4a file: the split into MP3 is for .mp3 files only.
     */
    @Test
    public void songAsM4a() throws Exception {
        AppDriver d = Downloads.start();
        DownVideoBean bean = new DownVideoBean();
        bean.setYoutubeId("Bg9DYpQaxE8m4a");
        bean.setFileName("Quiet Engine");
        bean.setAudio(true);
        bean.videoFormat = 1;
        assertTrue(AddDataUtils.newInstance().addData(bean, d.current()));
        AddDataUtils.newInstance().startAllDownload();
        d.until("the M4A", 20000, () -> Downloads.finished(Downloads.row("Bg9DYpQaxE8m4a")));
        File song = new File(Downloads.row("Bg9DYpQaxE8m4a").getAddress());
        assertTrue(song.getPath(), song.getName().endsWith(".m4a") && song.isFile());
        assertEquals("[soun]", tracks(song).toString());
        assertTrue(Downloads.completionShown("Bg9DYpQaxE8m4a"));
    }
}
