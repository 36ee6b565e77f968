package com.music.vozee.account;

import static com.music.vozee.account.AccountSteps.backend;
import static com.music.vozee.account.AccountSteps.dialogWith;
import static com.music.vozee.account.AccountSteps.screenName;
import static com.music.vozee.account.AccountSteps.string;
import static com.music.vozee.account.AccountSteps.tapInDialog;
import static com.music.vozee.account.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The library's cloud sync after sign-in, and the cloud music screens. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {

    private AppDriver d;

    @After
    public void leaveTheApp() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void syncsTheLocalLibraryToTheNewAccount() throws Exception {
        d = AppDriver.toMainInDownloadMode();
        // Logged out, a playlist made on the Me tab is kept on the device only.
        d.tap("ll_me");
        d.tap("rl_me_create_song");
        ((EditText) dialogWith("edit_text").findViewById(R.id.edit_text)).setText("Road Trip");
        tapInDialog(d, "cv_positive");
        String email = "sync" + System.nanoTime() + "@example.com";
        AccountSteps.signUpWithEmail(d, email, "abc12345", "abc12345");
        d.idle(3000);
        assertTrue(UserHelper.isLogin());
        String cloud = backend("user_account_playlist", "uid", UserHelper.getUid());
        assertTrue(cloud, cloud.contains("\"name\":\"Road Trip\""));
        assertTrue(UserHelper.getPersonInfo().isSuccess_Sync_CollectPlaylist);
        assertTrue(UserHelper.getPersonInfo().isSuccess_Sync_Mydl);
    }

    @Test
    public void playsDownloadsAndDeletesCloudMusic() throws Exception {
        d = AppDriver.toMainInDownloadMode();
        AccountSteps.logInWithEmail(d, "cloud@example.com", "cloud1234");
        d.idle(2000);
        // The account's downloads come down from the cloud after the login.
        assertEquals(string(R.string.song_size_new, "4"), text(d.find("tv_cloud_music_size")));
        d.tap("rl_cloud_music");
        assertEquals("CloudMusicActivity", screenName(d));
        assertEquals(string(R.string.num_songs, "3"), text(d.find("tv_songnum")));

        // Search: a word typed in the box keeps the rows whose title holds it, in any case.
        d.tap("tv_gosearch");
        d.type("et_search", "HARBOR");
        assertEquals("Behind the Harbor Lights sessions", text(d.find("tv_name")));
        d.tap("tv_cancel");

        d.tap("ll_playall");
        // The three songs go to the player as its queue.
        assertEquals(3, DataSource.playList.songs.size());
        assertEquals("Blue Hour Drive", DataSource.playList.songs.get(0).song_name);
        assertNotNull(d.service(BackgroundPlayer.class));
        for (int i = 0; i < 3 && !"CloudMusicActivity".equals(screenName(d)); i++) d.back();

        // Download all: the three songs are fetched to the device (they then count as its downloads).
        d.tap("ll_manager");
        tapInDialog(d, "ll_downloadall");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("3"));
        for (int i = 0; i < 60 && finishedDownloads() < 3; i++) d.idle(250);
        assertEquals(3, finishedDownloads());
        d.idle(1000);

        // The newest song's menu: Share sends its link, Delete removes it from the cloud and the list.
        d.tap("iv_more_icon");
        tapRow(string(R.string.share_it));
        Intent share = AccountSteps.outside(3000);
        assertEquals("https://share.music.example/?videoid=Blny2pg17-b",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        tapRow(string(R.string.delete));
        d.idle(1000);
        assertEquals(string(R.string.num_songs, "2"), text(d.find("tv_songnum")));
        String cloud = backend("pull_mydl_info", "uid", UserHelper.getUid());
        assertFalse(cloud, cloud.contains("Blue Hour Drive"));
        assertTrue(cloud, cloud.contains("Quiet Engine"));

        // Batch edit: select all, delete, confirm.
        d.tap("ll_manager");
        tapInDialog(d, "ll_BatchOperation");
        assertEquals("CloudMusicEditActivity", screenName(d));
        d.tap("ll_select_all");
        d.tap("ll_delete");
        d.tap(string(R.string.confirm));
        d.idle(1000);
        cloud = backend("pull_mydl_info", "uid", UserHelper.getUid());
        assertFalse(cloud, cloud.contains("\"mp3\""));
        assertTrue(cloud, cloud.contains("Behind the Harbor Lights sessions"));
        d.back();
        assertEquals(string(R.string.num_songs, "0"), text(d.find("tv_songnum")));

        // Leaving the screen lets go of its lists: no broadcast reaches them any more.
        d.back();
        assertEquals("MainActivity", screenName(d));
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(d.current());
        assertFalse(broadcasts.sendBroadcast(new Intent("CloudMusic_DownloadAll_audio")));
        assertFalse(broadcasts.sendBroadcast(new Intent("CloudMusic_DownloadAll_Video")));
    }

    private static int finishedDownloads() {
        int done = 0;
        for (DownVideoBean bean : DownLoadPresenter.getDownFileAllDataList()) {
            if (bean.downStatus == 8) done++;
        }
        return done;
    }

    /** Taps the row with this text in the newest showing song menu (a list of operations). */
    private static void tapRow(String label) {
        ListView rows = dialogWith("user_oper_list").findViewById(R.id.user_oper_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (label.contentEquals(((TextView) row.findViewById(R.id.tv_desc_text)).getText())) {
                rows.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
