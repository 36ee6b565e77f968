/*
 * Opens the radio tab, taps a station and follows one session of the radio player: the station's
 * stream playing, the station saved as a favourite, and a sleep timer that pauses it. The player
 * instance is reached through the binder of the BackgroundRadioPlayer service that the driver
 * returns. Its state, title and URL are then checked against the screen and the stored data.
 */
package com.music.vozee.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.music.vozee.base.App;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.newplayer.player.radio.BackgroundRadioPlayer;
import com.music.vozee.newplayer.player.radio.BaseRadioPlayer;
import com.music.vozee.newplayer.player.radio.RadioPlayerActivity;
import com.music.vozee.newplayer.player.radio.RadioPlayerServiceBinder;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.RadioUtils;
import com.music.vozee.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A station of the radio tab plays; the user saves it and sets the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class PlayRadioTest {

    private AppDriver d;

    @After
    public void close() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void stationPlaysIsSavedAndTheTimerPausesIt() throws Exception {
        d = AppDriver.toMain();
        d.tap("rl_radio");
        Players.tap(d, "Harbor FM");

        assertTrue(d.current() instanceof RadioPlayerActivity);
        BackgroundRadioPlayer service = d.service(BackgroundRadioPlayer.class);
        // Calling onBind directly with a null intent hands back the binder, and its player
        // instance is the one whose state the checks below read.
        BaseRadioPlayer p = ((RadioPlayerServiceBinder) service.onBind(null)).getPlayerInstance();
        Players.until(d, "playing", () -> p.getCurrentState() == BasePlayer.STATE_PLAYING);
        assertEquals("Harbor FM", p.getVideoTitle());
        assertTrue(p.getVideoUrl().startsWith("https://media.stub.example/"));
        assertEquals("Harbor FM", Players.text(d, "song_name"));

        // A guest's favourite is kept on the device.
        d.tap("iv_favourite");
        assertTrue(d.find("iv_favourite").isSelected());
        assertEquals(1, RadioUtils.getFavData().size());
        assertEquals("Harbor FM", RadioUtils.getFavData().get(0).radio_name);

        // The timer: 0 h 1 min. The time is cleared once it has run out.
        d.tap("iv_radio_timer");
        Players.pick(d, "OK", 0, 1);
        // One minute is stored as 60 under TIME_SLEEP, so the stored time counts seconds.
        assertEquals(60L, SharedPreferencesUtil.getLong(App.getInstance(), "TIME_SLEEP", 0));
        assertTrue(p.isPlaying());
        // Sixty-one seconds of app time pass, one more than the timer, before the test waits for
        // the pause.
        Players.later(d, 61_000);
        Players.until(d, "paused", () -> !p.isPlaying());
        // After Players.play(d, 1500) the station must still be paused, so the timer's pause
        // holds.
        Players.play(d, 1500);
        assertTrue(!p.isPlaying());
        // With -1 as the default, a missing key would fail this check, so the time must read 0
        // once it has run out.
        assertEquals(0L, SharedPreferencesUtil.getLong(App.getInstance(), "TIME_SLEEP", -1));
    }
}
