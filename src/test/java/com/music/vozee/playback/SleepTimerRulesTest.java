/*
 * Starts a home-page song through Players.tap, sets a thirty-minute sleep timer and then turns it
 * off, checks that the stored TIME_SLEEP is zero and playback outlasts thirty-one minutes of the
 * app's clock, then sets stop-at-end with a ten-minute timer and waits for the song to complete.
 */
package com.music.vozee.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.music.vozee.base.App;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sleep timer's options: turning it off cancels it; "stop at the end of the song" lets the song end. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerRulesTest {

    private AppDriver d;

    @After
    public void close() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void timerOffCancelsAndStopAtEndLetsTheSongEnd() throws Exception {
        d = AppDriver.toMain();
        Players.tap(d, "ll_item_root");
        BasePlayer p = App.getInstance().getBasePlayer();
        Players.until(d, "playing", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);

        d.tap("tv_more");
        d.tap("ll_timer");
        d.tap("radio_timer_thirty");
        d.tap("tv_more");
        d.tap("ll_timer");
        d.tap("radio_timer_off");
        // The default of -1 makes a missing key fail, so only a stored 0 passes.
        assertEquals(0L, SharedPreferencesUtil.getLong(App.getInstance(), "TIME_SLEEP", -1));
        // Thirty-one minutes is one past the cancelled timer, so a timer still running would fire
        // within this run.
        Players.later(d, 31 * 60_000);
        Players.until(d, "still playing", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);

        d.tap("tv_more");
        d.tap("ll_timer");
        // (AppDriver.tap clicks a box with no click listener twice, so it is clicked here once.)
        d.find("radio_stop_end").performClick();
        assertTrue(SharedPreferencesUtil.getBoolean(App.getInstance(), "has_stop", false));
        d.tap("radio_timer_ten");
        // Ten minutes and a second passes the timer's deadline; with has_stop set, the check below
        // expects STATE_COMPLETED.
        Players.later(d, 10 * 60_000 + 1000);
        Players.until(d, "song ended", () -> p.getCurrentState() == BasePlayer.STATE_COMPLETED);
        assertFalse(p.isPlaying());
    }
}
