/*
 * Drives the download service's queue from the downloads screen, with the stub media host held
 * halfway through a file. Each test puts a CountDownLatch in Routes.mediaGate so the host serves
 * part of the file and waits. It then waits for the ".octmp" part file to hold bytes, acts on the
 * row (pause, lost network, pause all, delete, host offline) and only then opens the latch with
 * countDown. Results are read back as status codes from Downloads.row and as files on disk.
 */
package com.music.vozee.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import stub.server.Routes;

/**
 * The queue of the download service, worked from the downloads screen: a download caught
 * halfway (the media host holds the rest) is paused, survives a restart of the app and resumes
 * where it stopped; a lost network stops it and the network's return starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    /**
     * Routes.mediaGate and Routes.offline are static, so a latch still held or an offline host
     * would carry over into the next test unless both are reset here.
     */
    @After
    public void mediaBack() {
        Routes.mediaGate = null;
        Routes.offline = false;
    }

    /** Queues the first top track as MP3 and waits until its download has its first half. */
    private static DownVideoBean startHeldDownload(AppDriver d) throws Exception {
        // Taps the first download button on the home list, then picks the MP3 option.
        d.tap("rl_down");
        d.tap("rl_add_to_playlist");
        return halfway(d, "mp3");
    }

    /** Waits until the running download of that file type has its first half, and returns its row. */
    private static DownVideoBean halfway(AppDriver d, String type) throws Exception {
        // Polls for up to 20000 ms. The row can still be null before the service queues it, so it
        // is checked first. Status 2 is taken here as running, and a non-empty part file shows the
        // held first half has arrived.
        d.until("the " + type + " halfway", 20000, () -> {
            DownVideoBean b = Downloads.rowEnding(type);
            return b != null && b.getDownStatus() == 2 && new File(b.getAddress() + ".octmp").length() > 0;
        });
        // The lambda cannot return the row it found, so the row is looked up once more after the
        // wait.
        return Downloads.rowEnding(type);
    }

    private static int status(DownVideoBean b) {
        // Looks the row up again by YouTube id on each call, so every poll reads the status as it
        // stands then.
        return Downloads.row(b.getYoutubeId()).getDownStatus();
    }

    @Test
    public void pauseSurvivesRestartAndResumes() throws Exception {
        AppDriver d = Downloads.start();
        CountDownLatch gate = new CountDownLatch(1);
        Routes.mediaGate = gate;
        DownVideoBean song = startHeldDownload(d);
        File part = new File(song.getAddress() + ".octmp");
        // The part file's length at the pause, compared again after the gate opens to show no
        // bytes were written while paused.
        long half = part.length();

        d.tap("ll_me");
        d.tap("rl_down_audio");
        // Tapping the row's progress view pauses the running download; 300 is the status this test
        // waits for as paused.
        d.tap("v_child_progress");
        d.until("the pause", 10000, () -> status(song) == 300);
        // The rest of the file is released only after the pause. If the download were still
        // reading, the part file would grow or the finished file would appear, which the next
        // asserts rule out.
        gate.countDown();
        d.idle(1500);
        assertEquals(300, status(song));
        assertEquals(half, part.length());
        assertFalse(new File(song.getAddress()).exists());

        // The system ends the service; the user starts the app again.
        AppDriver again = Downloads.relaunch();
        again.tap("ll_me");
        again.tap("rl_down_audio");
        again.idle(1500);
        assertEquals("a paused download stays paused", 300, status(song));
        // The same tap on a paused row resumes it; once it finishes, the part file must be gone.
        again.tap("v_child_progress");
        again.until("the resumed download", 20000, () -> Downloads.finished(Downloads.row(song.getYoutubeId())));
        File done = new File(Downloads.row(song.getYoutubeId()).getAddress());
        assertTrue(done.isFile());
        assertFalse(part.exists());
    }

    private static void network(boolean wifi) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo, or null for no active network. The broadcast then makes
        // the app's connectivity receivers check the state again.
        shadowOf(cm).setActiveNetworkInfo(wifi
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void lostNetworkStopsAndItsReturnResumes() throws Exception {
        AppDriver d = Downloads.start();
        CountDownLatch gate = new CountDownLatch(1);
        Routes.mediaGate = gate;
        DownVideoBean song = startHeldDownload(d);

        // The host goes offline before the gate opens, so the held read fails instead of
        // finishing. That turns the stop (800) into the failure (500) awaited below.
        Routes.offline = true;
        network(false);
        d.until("the stop for the lost network", 10000, () -> status(song) == 800);
        gate.countDown();
        d.until("the failed read", 10000, () -> status(song) == 500);
        assertFalse(new File(song.getAddress()).exists());

        Routes.offline = false;
        // No tap follows: the network's return alone must restart the failed download.
        network(true);
        d.until("the download after the network's return", 20000, () -> Downloads.finished(Downloads.row(song.getYoutubeId())));
        assertTrue(new File(Downloads.row(song.getYoutubeId()).getAddress()).isFile());
    }

    @Test
    public void pauseAllStartAllAndDelete() throws Exception {
        AppDriver d = Downloads.start();
        CountDownLatch gate = new CountDownLatch(1);
        Routes.mediaGate = gate;
        DownVideoBean song = startHeldDownload(d);
        d.tap("ll_me");
        d.tap("rl_down_audio");
        d.tap("ll_manager");
        d.tap("ll_PauseAllTask");
        d.until("the pause of all", 10000, () -> status(song) == 300);
        gate.countDown();
        d.idle(1000);
        assertEquals(300, status(song));
        d.tap("ll_manager");
        d.tap("ll_StartAllTask");
        d.until("the download after start all", 20000, () -> Downloads.finished(Downloads.row(song.getYoutubeId())));

        // The same song as a video, deleted from the video list while it runs.
        CountDownLatch held = new CountDownLatch(1);
        Routes.mediaGate = held;
        d.back();
        d.tap("ll_home");
        d.tap("rl_down");
        d.tap("ly_button_download_video");
        d.tap("rl_add_to_playlist");
        DownVideoBean video = halfway(d, "mp4");
        d.tap("ll_me");
        d.tap("rl_down_video");
        // Deletes the video while its read is still held. After the release, neither its row nor
        // its folder may come back, and the finished MP3 of the same song must stay.
        d.tap("rl_cb_ctn_delete");
        held.countDown();
        d.idle(2000);
        assertEquals(null, Downloads.row(video.getYoutubeId()));
        assertFalse(new File(video.getAddress()).getParentFile().exists());
        assertTrue(new File(Downloads.row(song.getYoutubeId()).getAddress()).isFile());
    }

    @Test
    public void failedDownloadIsRetriedFromItsRow() throws Exception {
        AppDriver d = Downloads.start();
        CountDownLatch gate = new CountDownLatch(1);
        Routes.mediaGate = gate;
        DownVideoBean song = startHeldDownload(d);
        d.tap("ll_me");
        d.tap("rl_down_audio");
        // The media host goes away while the rest is awaited: the read is cut and the check fails.
        Routes.offline = true;
        // The gate opens while the host is offline, so the rest of the file never arrives and the
        // row ends at 500.
        gate.countDown();
        d.until("the failure", 10000, () -> status(song) == 500);
        Routes.offline = false;
        d.idle(500);
        // The retry is a tap on the failed row's progress view, made after the host is back.
        d.tap("v_child_progress");
        d.until("the retried download", 20000, () -> Downloads.finished(Downloads.row(song.getYoutubeId())));
        assertTrue(new File(Downloads.row(song.getYoutubeId()).getAddress()).isFile());
    }
}
