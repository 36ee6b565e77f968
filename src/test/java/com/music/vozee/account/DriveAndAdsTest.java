/*
 * Checks two things from the main screen: importing files picked on Dropbox and OneDrive, and the
 * remove-ads page. For the import, the picker answers are fed in through AccountSteps, and the
 * test then reads the requests recorded by Robolectric's shadow DownloadManager to see which links
 * were fetched and under which file names. For the remove-ads page, it taps the rewarded-video and
 * invite options and checks that no reward time and no VIP flags are stored in preferences.
 */
package com.music.vozee.account;

import static com.music.vozee.account.AccountSteps.screenName;
import static com.music.vozee.account.AccountSteps.tapToOutside;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.dropbox.chooser.android.DbxChooser;
import com.microsoft.onedrivesdk.picker.Picker;
import com.music.vozee.R;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Import from Dropbox or OneDrive, and the remove-ads screen and its gates. */
@RunWith(RobolectricTestRunner.class)
public class DriveAndAdsTest {

    private AppDriver d;

    @After
    public void leaveTheApp() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void importsFilesPickedOnDropboxAndOneDrive() throws Exception {
        d = AppDriver.toMain();
        // The user allows storage when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        d.tap("ll_cloud_drive");
        d.tap("tv_drop_box");
        // answerPicker hands the link and file name back under the picker's own extra keys, in the
        // same way a real Dropbox Chooser result would arrive.
        AccountSteps.answerPicker(d, DbxChooser.EXTRA_LINK, DbxChooser.EXTRA_NAME,
                "https://dl.dropbox.example/s/k3/Harbor%20Song.mp3", "Harbor Song.mp3");
        d.tap("tv_one_drive");
        AccountSteps.answerPicker(d, Picker.EXTRA_LINK, Picker.EXTRA_NAME,
                "https://onedrive.example/download/7f2/Night%20Roads.m4a", "Night Roads.m4a");

        // Robolectric's shadow keeps each enqueued DownloadManager request, so the test can read
        // the URI and destination of each one without any network.
        ShadowDownloadManager downloads = shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // Each picked file is downloaded into the device's Music folder under its name.
        assertEquals(2, downloads.getRequestCount());
        Set<String> links = new HashSet<>();
        Set<String> files = new HashSet<>();
        // Request ids 0 to 2 are scanned and missing ids are skipped, so the check holds whichever
        // id the first enqueue got; the sets make the order of the two imports irrelevant.
        for (long id = 0; id <= 2; id++) {
            DownloadManager.Request request = downloads.getRequest(id);
            if (request == null) continue;
            links.add(shadowOf(request).getUri().toString());
            // The destination's last segment is the picked name with its space, for example
            // "Harbor Song.mp3", while the link keeps its percent-encoded "%20".
            files.add(shadowOf(request).getDestination().getLastPathSegment());
        }
        assertEquals(new HashSet<>(Arrays.asList("https://dl.dropbox.example/s/k3/Harbor%20Song.mp3",
                "https://onedrive.example/download/7f2/Night%20Roads.m4a")), links);
        assertEquals(new HashSet<>(Arrays.asList("Harbor Song.mp3", "Night Roads.m4a")), files);
    }

    @Test
    public void removeAdsScreenKeepsItsGatesClosed() throws Exception {
        d = AppDriver.toMain();
        d.tap("ll_setting");
        d.tap("rl_set_noads");
        assertEquals("GeneralSubActivity", screenName(d));
        // Nobody accepted an invitation yet: no progress to show.
        assertFalse(d.find("tv_watch_video").getRootView().findViewById(R.id.progress_line).isShown());

        // The rewarded video stand-in has no ad and never rewards.
        d.tap("tv_watch_video");
        d.idle(1000);
        // The reward's end time still reads as the default 0, so tapping the video stored no
        // ad-free period.
        assertEquals(0L, (long) SPUtil.getData(RuntimeEnvironment.getApplication(), "ADTIME_REWARDED_VIDEOS_END_TIME", 0L));

        // Inviting friends shares the invitation link from the server.
        d.tap("rl_invite");
        // tapToOutside returns the intent the tap sent out of the app; the text to share sits
        // inside the chooser's EXTRA_INTENT.
        Intent share = tapToOutside(d, "tv_share_link");
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // Only the prefix is checked, because the invite code after the fixed part of the link
        // comes from the server.
        assertTrue(text, text.startsWith("Join me on Vozee with my code:\nhttps://share.music.example/invite/"));

        // None of the paths above sets a VIP or full-invitation flag in the preferences.
        assertFalse(AccountSteps.prefs().getBoolean("GP_TIME_VIP", false));
        assertFalse(AccountSteps.prefs().getBoolean("VIP_GETED", false));
        assertFalse(AccountSteps.prefs().getBoolean("INVITE_FRIEND_FULL", false));
    }
}
