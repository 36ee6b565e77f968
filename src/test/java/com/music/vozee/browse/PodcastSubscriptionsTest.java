package com.music.vozee.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.music.vozee.start.AppDriver;
import com.music.vozee.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Podcast subscribe and unsubscribe (PodcastListActivity). The podcast home that opens these lists
 * (PodcastFragment) is hosted by no screen of the app, so the lists are opened here the way it
 * opens them (UIHelper.gotoTopShowsAllActivity: a genre's shows, or with no id the subscriptions).
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastSubscriptionsTest {

    @Test
    public void aSubscribedShowIsListedUntilUnsubscribed() throws Exception {
        AppDriver d = Ui.start();
        UIHelper.gotoTopShowsAllActivity(d.current(), "Stories", "21");
        d.idle(1000);
        assertEquals("PodcastListActivity", Ui.top(d));
        Ui.tapIn(d, Ui.row(d, Ui.list(d, "list_view"), 0), "iv_subscribe");
        Ui.back(d);

        UIHelper.gotoTopShowsAllActivity(d.current(), "Subscriptions", "");
        d.idle(1000);
        Ui.find(d, "The Long Table");
        assertFalse(Ui.has(d, "Night Shift Tales"));
        Ui.tapIn(d, Ui.row(d, Ui.list(d, "list_view"), 0), "iv_subscribe");
        assertFalse(Ui.has(d, "The Long Table"));
    }
}
