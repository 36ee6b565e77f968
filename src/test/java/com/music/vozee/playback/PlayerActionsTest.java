package com.music.vozee.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** On the playing screen, lyrics, related playlists, share, favourite, download and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActionsTest {

    private AppDriver d;

    @After
    public void close() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void playerActionsWorkOnTheSongPlaying() throws Exception {
        d = AppDriver.toMain();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Players.tap(d, "ll_item_root");
        BasePlayer p = App.getInstance().getBasePlayer();
        Players.until(d, "playing", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);
        String id = p.getPlayQueue().getItem().getId();
        String title = p.getVideoTitle();

        // Lyrics from /lyric_info/ take the place of the disc; the cross closes them.
        d.tap("tv_more");
        d.tap("ll_lrc");
        assertEquals(View.VISIBLE, d.find("tv_lrc").getVisibility());
        assertTrue(Players.text(d, "tv_lrc").contains(title));
        d.tap("iv_close_lrc");
        assertEquals(View.GONE, d.current().findViewById(com.music.vozee.R.id.tv_lrc).getVisibility());

        // Share: the chooser carries the song's link.
        d.tap("tv_more");
        Intent chooser = Players.tapForOuterScreen(d, "ll_share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(id));
        d.idle(500);

        // Favourite: the heart button saves the song to the device's favourites.
        d.tap("control_playback_speed");
        d.tap("ll_fav");
        d.tap("rl_add_to_playlist");
        PlayList fav = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(PlayList.class).whereEquals("favorite", "true")).get(0);
        assertEquals(id, fav.songs.get(0).youtube_id);

        // Download: audio is chosen at first; the song goes to the download list.
        d.tap("tv_down");
        assertTrue(((CompoundButton) d.find("cb_checkbox_audio")).isChecked());
        d.tap("rl_add_to_playlist");
        List<DownVideoBean> down = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(DownVideoBean.class).whereEquals("youtube_id", id + "mp3"));
        assertEquals(1, down.size());

        // Related playlists open the playlist's page.
        d.tap("tv_more");
        d.tap("ll_about");
        String related = Players.text(d, "tv_list");
        d.tap(related);
        assertEquals("AlbumActivity", d.current().getClass().getSimpleName());
        d.back();

        // The sleep timer: ten minutes later the playback pauses.
        d.tap("tv_more");
        d.tap("ll_timer");
        d.tap("radio_timer_ten");
        assertEquals(600L, SharedPreferencesUtil.getLong(App.getInstance(), "TIME_SLEEP", 0));
        assertTrue(p.isPlaying());
        Players.later(d, 601_000);
        Players.until(d, "paused", () -> !p.isPlaying());
        Players.play(d, 1500);
        assertFalse(p.isPlaying());
    }

    @Test
    public void addToPlaylistNamesTheSongPlayingByItsArtist() throws Exception {
        d = AppDriver.toMain();
        Players.tap(d, "ll_item_root");
        BasePlayer p = App.getInstance().getBasePlayer();
        // The stub's songs last 1.5 s: the player moves on to the second song by itself.
        Players.until(d, "second song plays", () -> p.getPlayQueue().getIndex() == 1
                && p.getCurrentState() == BasePlayer.STATE_PLAYING);
        String artist = p.getPlayQueue().getItem().getUploader();
        d.tap("control_playback_speed");
        assertEquals(artist + "-" + p.getVideoTitle(), Players.text(d, "tv_title"));
    }
}
