package com.music.vozee.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.music.vozee.base.App;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.player.BackgroundPlayerActivity;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C2: while a list plays, a song added as next plays at once and the list goes on after it. The
 * search result that offers it (SearchYoutubeFragment) cannot be reached yet, so the test calls
 * what its tap calls, UIHelper.openNormalBlackAsNext, from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAsNextTest {

    private AppDriver d;

    @After
    public void close() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void songAddedAsNextPlaysAndTheListGoesOn() throws Exception {
        d = AppDriver.toMain();
        Players.tap(d, "ll_item_root");
        BasePlayer p = App.getInstance().getBasePlayer();
        Players.until(d, "playing", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);
        int size = p.getPlayQueue().size();
        String following = p.getPlayQueue().getItem(1).getTitle();
        d.back();
        d.back();
        assertEquals("MainActivity", d.current().getClass().getSimpleName());
        assertTrue(p.isPlaying());

        PlayList one = new PlayList(new SongList("Paper Lanterns", "Harbor Lights", "1", "Nora Vale", "BcwC6dT0ct8"));
        one.name = "Paper Lanterns";
        one.prepare();
        UIHelper.openNormalBlackAsNext(d.current(), SyncBeans.initPlayList(one), 1, 104);
        Players.servicesFirst(d);
        d.idle(1000);

        assertTrue(d.current() instanceof BackgroundPlayerActivity);
        assertEquals(size + 1, p.getPlayQueue().size());
        assertEquals(1, p.getPlayQueue().getIndex());
        assertEquals("Paper Lanterns", p.getVideoTitle());
        Players.until(d, "added song plays", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);
        Players.until(d, "the list goes on", () -> following.equals(p.getVideoTitle()));
        assertEquals(2, p.getPlayQueue().getIndex());
    }
}
