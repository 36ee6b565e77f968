package com.music.vozee.account;

import static com.music.vozee.account.AccountSteps.screenName;
import static com.music.vozee.account.AccountSteps.string;
import static com.music.vozee.account.AccountSteps.tapToOutside;
import static com.music.vozee.account.AccountSteps.dialogWith;
import static com.music.vozee.account.AccountSteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app (songs are shared in CloudTest), rating the app and the message box. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndMessageTest {

    private AppDriver d;

    @After
    public void leaveTheApp() throws Exception {
        if (d != null) d.close();
    }

    @Test
    public void sharesTheAppAndOpensTheMessageBox() throws Exception {
        d = AppDriver.toMain();
        Intent chooser = tapToOutside(d, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Listen with me on Vozee:\nhttps://share.music.example/?videoid=", sent.getStringExtra(Intent.EXTRA_TEXT));
        d.idle(500);

        d.tap("Messages");
        assertEquals("MessageActivity", screenName(d));
        assertEquals(3, notices());
        // A notice opens its song in the player, in a queue of all the notices' songs.
        d.tap("Song of the day");
        assertEquals(string(R.string.message_box), DataSource.playList.name);
        assertEquals(1, DataSource.playList.playingIndex);
        assertEquals("J1bMZwIMlvb", DataSource.playList.songs.get(1).youtube_id);
        for (int i = 0; i < 3 && !"MainActivity".equals(screenName(d)); i++) d.back();

        // Opened again, the box shows the stored notices once each.
        d.tap("Messages");
        d.idle(1000);
        assertEquals(3, notices());
    }

    private int notices() {
        RecyclerView list = (RecyclerView) d.find("listview");
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ViewGroup && row.findViewById(R.id.tv_title) != null && row.isShown()) rows++;
        }
        return rows;
    }

    @Test
    public void asksARegularUserToRateTheAppInThePlayer() throws Exception {
        // Installed four days ago and opened ten times before.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "FIRST_INSTALL_TIME",
                System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000);
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "OPEN_TIMES", 10);
        d = AppDriver.toMain();
        d.tap("Messages");
        d.tap("Song of the day");
        d.idle(2500);
        Dialog rate = dialogWith("rating_bar");
        assertNotNull(d.screen(), rate);
        // No star chosen: a hint, and the dialog stays.
        tapInDialog(d, "btn_rate");
        assertEquals(string(R.string.not_choose_star_tip), ShadowToast.getTextOfLatestToast());
        d.idle(3000);
        // Fewer than five stars lead to the feedback page; no VIP time comes with it.
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(3);
        tapInDialog(d, "btn_rate");
        assertEquals("SimplePageActivity", screenName(d));
        assertNotNull(d.find("et_desc"));
        assertFalse(AccountSteps.prefs().getBoolean("GP_TIME_VIP", false));
    }
}
