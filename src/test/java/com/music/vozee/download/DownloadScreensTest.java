/*
 * Checks the downloads screens against files really downloaded through the stub server. twoSongs
 * downloads two home songs as MP3, one after the other, and returns them in download order. title
 * recovers the shown title from each file's name. The tests compare the tv_title texts on screen
 * with those titles while sorting, searching, batch-deleting, opening the downloads page with its
 * recommended songs, and following the service notification to My downloads.
 */
package com.music.vozee.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.start.AppDriver;
import com.music.vozee.ui.adapter.SearchTabAdapter;
import com.music.vozee.ui.fragment.DownloadFragment;
import com.music.vozee.ui.fragment.LocalPlayListFrag;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What arrived, on the downloads screens: the audio list, sorted by name and by date, searched,
 * and edited in a batch; the downloads page (DownloadPageFragment in MyDownloadFragment in
 * GeneralSubActivity) with its groups and its recommended songs to download.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {

    /** The second and then the first song of the home list, each as MP3: [second, first]. */
    private static List<DownVideoBean> twoSongs(AppDriver d) throws Exception {
        // The second song is downloaded first, so the download order is the reverse of the home
        // list's order.
        Downloads.scrollOneRow(d, "rl_down", 1);
        d.tap("rl_down");
        d.tap("rl_add_to_playlist");
        d.until("the first download", 20000, () -> Downloads.finished(Downloads.rowEnding("mp3")));
        DownVideoBean earlier = Downloads.rowEnding("mp3");
        Downloads.scrollOneRow(d, "rl_down", -1);
        d.tap("rl_down");
        d.tap("rl_add_to_playlist");
        // Waits until exactly two rows are finished: the earlier song and the one just added.
        d.until("the second download", 20000, () -> {
            int done = 0;
            for (DownVideoBean b : Downloads.rows()) if (Downloads.finished(b)) done++;
            return done == 2;
        });
        for (DownVideoBean b : Downloads.rows()) {
            // With two rows, the one whose YouTube id differs from the earlier song is the later
            // download.
            if (!b.getYoutubeId().equals(earlier.getYoutubeId())) return Arrays.asList(earlier, b);
        }
        throw new AssertionError("no second song");
    }

    private static String title(DownVideoBean b) {
        String name = new File(b.getAddress()).getName();
        // The title is the text between the "=ytb" marker and the last dot. For "x=ytbSun
        // Song.mp3", indexOf gives 1, so the title starts at 5 and reads "Sun Song".
        return name.substring(name.indexOf("=ytb") + 4, name.lastIndexOf('.'));
    }

    @Test
    public void audioListSortSearchAndBatchDelete() throws Exception {
        AppDriver d = Downloads.start();
        List<DownVideoBean> songs = twoSongs(d);
        // first is the song downloaded earlier, second the one downloaded later.
        String first = title(songs.get(0));
        String second = title(songs.get(1));
        d.tap("ll_me");
        d.tap("rl_down_audio");
        List<String> byName = new ArrayList<>(Arrays.asList(first, second));
        Collections.sort(byName, String.CASE_INSENSITIVE_ORDER);

        d.tap("ll_manager");
        d.tap("Sort by");
        d.tap("Name");
        assertEquals(byName, Downloads.texts(d, "tv_title"));
        // The name order must differ from the date order (newest first), or the two sorts could
        // not be told apart.
        assertEquals("the order differs from the newest first", Arrays.asList(first, second), byName);
        d.tap("ll_manager");
        d.tap("Sort by");
        d.tap("Date");
        assertEquals("newest first", Arrays.asList(second, first), Downloads.texts(d, "tv_title"));

        d.tap("tv_gosearch");
        // Lowercased first four characters of the later title: the search must ignore case, and
        // only that song may match.
        d.type("et_search", second.substring(0, 4).toLowerCase());
        assertEquals(Collections.singletonList(second), Downloads.texts(d, "tv_title"));
        d.back();

        d.tap("ll_manager");
        d.tap("Batch operation");
        assertEquals(2, Downloads.views(d, "ll_root").size());
        // Finds the earlier song's row by its title, because the rows keep the order of the last
        // sort.
        int row = Downloads.texts(d, "tv_title").indexOf(first);
        Downloads.tapNth(d, "ll_root", row);
        d.tap("ll_delete");
        d.tap("Confirm");
        d.idle(1500);
        // One row is left, and the deleted song's file and database row are gone while the other
        // file stays.
        assertEquals(1, Downloads.views(d, "ll_root").size());
        assertFalse(new File(songs.get(0).getAddress()).exists());
        assertEquals(null, Downloads.row(songs.get(0).getYoutubeId()));
        assertTrue(new File(songs.get(1).getAddress()).exists());
    }

    @Test
    public void downloadsPageWithoutStorageLeavesNoLoadingDialog() throws Exception {
        // Storage not granted: the page loads nothing, and its loading dialog does not stay over it.
        AppDriver d = AppDriver.toMain();
        d.tap("tv_gosearch");
        d.tap("search_right_download");
        assertEquals("GeneralSubActivity", d.current().getClass().getSimpleName());
        d.tap("iv_back");
        // One back press must leave the screen; a loading dialog still showing would take that
        // press first.
        assertFalse(d.on("GeneralSubActivity"));
    }

    @Test
    public void downloadsPageListsGroupsAndDownloadsARecommendedSong() throws Exception {
        AppDriver d = Downloads.start();
        d.tap("rl_down");
        d.tap("rl_add_to_playlist");
        d.until("the song", 20000, () -> Downloads.finished(Downloads.rowEnding("mp3")));
        DownVideoBean song = Downloads.rowEnding("mp3");
        // The search page's download icon opens the downloads page.
        d.tap("tv_gosearch");
        d.tap("search_right_download");
        assertEquals("GeneralSubActivity", d.current().getClass().getSimpleName());
        d.until("the downloaded song on the page", 10000, () -> Downloads.texts(d, "tv_title").contains(title(song)));
        // Below the downloads, the recommended songs, each with a download button.
        d.until("the recommended songs", 10000, () -> !Downloads.views(d, "v_group_part2").isEmpty());
        // Opens the first recommended group, then downloads its first song as a video.
        Downloads.tapNth(d, "v_group_part2", 0);
        Downloads.tapNth(d, "rl_down", 0);
        d.tap("ly_button_download_video");
        d.tap("rl_add_to_playlist");
        d.until("the recommended video", 20000, () -> Downloads.finished(Downloads.rowEnding("mp4")));
        assertTrue(new File(Downloads.rowEnding("mp4").getAddress()).isFile());

        // The download service's notification opens My downloads; its Downloads tab groups the files.
        shadowOf(d.service(DownloadFileService.class)).getLastForegroundNotification().contentIntent.send();
        d.idle(2000);
        assertEquals("MyDownloadActivity", d.current().getClass().getSimpleName());
        assertTrue(Downloads.texts(d, "tv_title").contains(song.getFileName()));
        // The tip must read the video_size text for audio with a count of "1": only the MP3 is an
        // audio download. The message shows the texts found.
        assertTrue(Downloads.texts(d, "tv_tip").toString(), Downloads.texts(d, "tv_tip").contains(
                d.current().getString(R.string.video_size, d.current().getString(R.string.text_audio), "1")));
        // Each tab title opens its own page.
        ViewPager pager = (ViewPager) d.find("viewpager_down");
        d.tap("Playlists");
        // Each tab title must move the pager to its own page, checked through the adapter's
        // fragment at the current item.
        assertTrue(((SearchTabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof LocalPlayListFrag);
        d.tap("Downloads");
        assertTrue(((SearchTabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof DownloadFragment);
    }
}
