package com.music.vozee.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.fragment.HomePageFragment;
import com.music.vozee.mvc.fragment.HomePageFragment2;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.ui.activity.LocalPlayerActivity;
import com.music.vozee.ui.activity.SearchMainActivity;
import com.music.vozee.ui.fragment.CloudDriveFragment;
import com.music.vozee.ui.fragment.MovieTabFragment;
import com.music.vozee.ui.fragment.MyMusicNewFragment;
import com.music.vozee.ui.fragment.RadioFragment;
import com.music.vozee.ui.fragment.SearchHomeTabFragment;
import com.music.vozee.ui.fragment.SettingFragment;
import com.music.vozee.ui.notifications.NotificationUtils;
import com.music.vozee.util.Config;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's start and shell: the launch (privacy dialog, server switches, InterestActivity, the
 * main tabs), the tab bar and title bar of MainActivity, and the ways in from a notification or
 * a push.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String[] TABS = {"ll_home", "ll_home_new", "rl_home_search", "rl_radio",
            "rl_home_movie", "ll_me", "ll_cloud_drive", "ll_setting"};

    /** First run asks for consent and a song language; the second run goes straight to the tabs. */
    @Test
    public void firstLaunchAsksConsentAndInterestThenShowsTabs_secondLaunchSkipsBoth() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        newProcess();
        AppDriver d = AppDriver.launch();
        assertTrue(d.on("SplashActivity"));
        assertTrue("privacy dialog", shown(d, "iv_agree"));
        assertTrue((long) SPUtil.getData(app, "FIRST_INSTALL_TIME", 0L) > 0);

        d.tap("iv_agree");
        d.until("InterestActivity on top", 10000, () -> d.on("InterestActivity"));
        assertTrue((boolean) SPUtil.getData(app, "PrivacyPolicy_Type", false));
        assertTrue(new String(Files.readAllBytes(languageFile().toPath()), "UTF-8").contains("\"string36\""));
        // The other server switches were fetched and applied: the ad strategy and the server's
        // install time.
        d.until("the ad strategy", 10000, () -> (int) SPUtil.getData(app, "ADTIME_TIME_NEW3", 0) == 60);
        d.until("the server's install time", 10000, () -> (int) SPUtil.getData(app, "SERVER_INSTALL_TIME", 0) > 0);

        d.tap("rdb_en");
        d.tap("tv_continue");
        d.until("MainActivity on top", 10000, () -> d.on("MainActivity"));
        // The movie tab shows once the content switch has answered.
        d.until("the movie tab", 10000, () -> shown(d, "rl_home_movie"));
        for (String tab : TABS) {
            assertTrue(tab, d.find(tab).isShown());
        }
        assertTrue(page(d) instanceof HomePageFragment2);
        d.until("the home page's rows", 10000, () -> items(page(d).getView()) > 0);
        assertTrue(d.find("action_home").isSelected());

        AppDriver second = AppDriver.launch();
        second.until("MainActivity on top", 10000, () -> second.on("MainActivity"));
        assertFalse("privacy dialog again", shown(second, "iv_agree"));
        assertEquals(2, (int) SPUtil.getData(app, "OPEN_TIMES", 0));
    }

    /** Declining the privacy policy closes the app; the next launch asks again. */
    @Test
    public void decliningPrivacyClosesTheAppAndAsksAgain() throws Exception {
        AppDriver d = AppDriver.launch();
        d.tap("iv_cancel");
        assertNull(d.current());
        assertFalse((boolean) SPUtil.getData(RuntimeEnvironment.getApplication(), "PrivacyPolicy_Type", false));

        AppDriver again = AppDriver.launch();
        assertTrue(again.on("SplashActivity"));
        assertTrue(shown(again, "iv_agree"));
    }

    /** Outside the US and GB the first run skips InterestActivity. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "fr-rFR")
    public void firstRunOutsideUsAndGbSkipsInterest() throws Exception {
        AppDriver d = AppDriver.launch();
        d.tap("iv_agree");
        d.until("MainActivity on top", 10000, () -> d.on("MainActivity"));
    }

    /** Every tab shows its page with its first data; the search bar and the play icon. */
    @Test
    public void eachTabShowsItsPage_searchBarAndPlayIcon() throws Exception {
        newProcess();
        AppDriver d = AppDriver.toMain();
        Object[][] tabs = {
                {"ll_home_new", HomePageFragment.class, true},
                {"rl_home_search", SearchHomeTabFragment.class, true},
                {"rl_radio", RadioFragment.class, true},
                {"rl_home_movie", MovieTabFragment.class, true},
                {"ll_me", MyMusicNewFragment.class, false},
                {"ll_cloud_drive", CloudDriveFragment.class, false},
                {"ll_setting", SettingFragment.class, false},
                {"ll_home", HomePageFragment2.class, true},
        };
        for (Object[] tab : tabs) {
            d.tap((String) tab[0]);
            Fragment page = page(d);
            assertEquals((String) tab[0], tab[1], page.getClass());
            assertTrue(page.isResumed() && page.getView().isShown());
            if ((boolean) tab[2]) {
                d.until("the page's rows", 10000, () -> items(page.getView()) > 0);
            }
        }
        TextView title = (TextView) d.current().findViewById(R.id.toolbar_title);
        d.tap("rl_radio");
        assertEquals(d.current().getString(R.string.tab_radio), title.getText().toString());
        assertTrue(d.find("toolbar_title2").isShown());

        // The search bar of the home page opens the search screen; its placeholder is no default word.
        d.tap("ll_home");
        assertEquals(d.current().getString(R.string.search_hint), ((TextView) d.find("tv_search_hint")).getText().toString());
        d.tap("tv_gosearch");
        assertTrue(d.on("SearchMainActivity"));
        assertNull(d.current().getIntent().getStringExtra(SearchMainActivity.DEFAULT_SEARCH_TEXT));
        d.back();
        assertTrue(d.on("MainActivity"));

        // With nothing played yet the play icon only says so.
        ShadowToast.reset();
        d.tap("Player");
        assertTrue(d.on("MainActivity"));
        assertEquals(LanguageStringUtils.newInstance().getMyString("string152"), ShadowToast.getTextOfLatestToast());

        // Back leaves only when pressed twice.
        Activity main = d.current();
        d.back();
        assertFalse(main.isFinishing());
        d.back();
        assertTrue(main.isFinishing());
    }

    /** A download-complete notification opens the file in the player, or the Me tab. */
    @Test
    public void downloadNotificationOpensTheFileOrTheMeTab() throws Exception {
        AppDriver d = AppDriver.toMain();
        Application app = RuntimeEnvironment.getApplication();
        DownVideoBean bean = downloaded("Morning");
        File song = new File(bean.getAddress());
        NotificationUtils notifier = notifier(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        notifier.showComplateNotifyMain("Morning", 42, song.getPath());
        open(d, shadowOf(nm).getNotification(42));
        assertTrue(d.on("MainActivity"));
        assertTrue(page(d) instanceof MyMusicNewFragment);
        assertTrue(d.find("action_me").isSelected());

        // The notice with a song opens the player on that file.
        notifier.showComplateNotifyMain("Morning", 41, song.getPath(), bean);
        open(d, shadowOf(nm).getNotification(41));
        assertTrue(d.on("LocalPlayerActivity"));
        assertEquals(song.getPath(), d.current().getIntent().getStringExtra(LocalPlayerActivity.PATH_LOCAL));
    }

    /** Of two download-complete notifications, the older one still opens its own file. */
    @Test
    public void olderDownloadNotificationOpensItsOwnFile() throws Exception {
        AppDriver d = AppDriver.toMain();
        Application app = RuntimeEnvironment.getApplication();
        DownVideoBean[] beans = {downloaded("Morning"), downloaded("Evening")};
        NotificationUtils notifier = notifier(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 2; i++) {
            notifier.showComplateNotifyMain(beans[i].fileName, 41 + i, beans[i].getAddress(), beans[i]);
        }

        open(d, shadowOf(nm).getNotification(41));
        assertTrue(d.on("LocalPlayerActivity"));
        assertEquals(beans[0].getAddress(), d.current().getIntent().getStringExtra(LocalPlayerActivity.PATH_LOCAL));
    }

    /** The local player opened from a download notification shows the song's whole title in its own notification. */
    @Test
    public void localPlayerNotificationKeepsATitleWithAPeriod() throws Exception {
        AppDriver d = AppDriver.toMain();
        Application app = RuntimeEnvironment.getApplication();
        DownVideoBean bean = downloaded("Mr. Brightside");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getAddress()), new ShadowMediaPlayer.MediaInfo(200000, 0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        notifier(app).showComplateNotifyMain("Mr. Brightside", 43, bean.getAddress(), bean);
        open(d, shadowOf(nm).getNotification(43));
        assertTrue(d.on("LocalPlayerActivity"));
        d.until("the player's notification", 10000, () -> shadowOf(nm).getNotification(0x111) != null);
        assertEquals("Mr. Brightside", shadowOf(nm).getNotification(0x111).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** A tapped push opens the page its extra names. */
    @Test
    public void pushOpensThePushedPage() throws Exception {
        AppDriver d = AppDriver.toMain();

        push(d, "{\"flag\":\"playlist\",\"pid\":\"101\",\"songname\":\"Morning Commute\",\"type\":1}");
        assertTrue(d.on("AlbumActivity"));
        assertEquals("101", d.current().getIntent().getStringExtra("key_id"));
        d.until("the playlist's songs", 10000, () -> shown(d, "Paper Lanterns"));
        d.back();

        push(d, "{\"flag\":\"mainpage\",\"type\":4}");
        assertTrue(d.on("MainActivity"));
        assertTrue(page(d) instanceof RadioFragment);

        push(d, "{\"flag\":\"msgbox\"}");
        assertTrue(d.on("MessageActivity"));
        d.back();

        push(d, "{\"flag\":\"offlineaudio\"}");
        assertTrue(d.on("MyDownloadActivity"));
        d.back();

        // The recently played and the favourite songs.
        push(d, "{\"flag\":\"recently\"}");
        assertTrue(d.on("PlayListRecentlyActivity"));
        d.back();
        push(d, "{\"flag\":\"favorite\"}");
        assertTrue(d.on("PlayListFavoriteActivity"));
        d.back();

        // A pushed song goes through MainActivity's NOTIFY_TO_PLAYER into the player service.
        push(d, "{\"flag\":\"playsong\",\"sid\":\"BcwC6dT0ct8\",\"songname\":\"Paper Lanterns\"}");
        assertNotNull(d.service(BackgroundPlayer.class));

        // A push without an extra, or with a flag the app does not know, opens the home page.
        push(d, null);
        assertTrue(d.on("MainActivity"));
        assertTrue(page(d) instanceof HomePageFragment2);
        push(d, "{\"flag\":\"nosuchpage\"}");
        assertTrue(d.on("MainActivity"));
        assertTrue(page(d) instanceof HomePageFragment2);
    }

    // ---- helpers ----

    /**
     * The movie switch lives in a process-wide singleton; a new process starts with it off, and
     * the content switch then turns the movie tab on.
     */
    private static void newProcess() {
        AdBrandTool.getInstance().setMovieOpenOrOn(false);
    }

    /** A finished download of NAME: the stub audio copied to Music/NAME.m4a. */
    private DownVideoBean downloaded(String name) throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "Music/" + name + ".m4a");
        song.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("stubdata/media/audio.m4a")) {
            Files.copy(in, song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        DownVideoBean bean = new DownVideoBean();
        bean.fileName = name;
        bean.setAddress(song.getPath());
        return bean;
    }

    /** The notifier keeps the first context it is given; each test's app is a new one. */
    private static NotificationUtils notifier(Application app) throws Exception {
        Field instance = NotificationUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return NotificationUtils.getInstance(app);
    }

    private static void push(AppDriver d, String extra) throws Exception {
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (extra != null) intent.putExtra("cn.jpush.android.EXTRA", extra);
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        d.idle(2000);
    }

    private static void open(AppDriver d, Notification notification) throws Exception {
        assertNotNull("notification posted", notification);
        notification.contentIntent.send();
        d.idle(2000);
    }

    private static boolean shown(AppDriver d, String id) {
        try {
            return d.find(id).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The page on top of MainActivity's pager. */
    private static Fragment page(AppDriver d) {
        ViewPager pager = d.current().findViewById(R.id.viewpager);
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** Items held by the lists inside a view. */
    private static int items(View v) {
        int n = 0;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            n += ((RecyclerView) v).getAdapter().getItemCount();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += items(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    private static File languageFile() {
        Context app = RuntimeEnvironment.getApplication();
        int version = com.music.vozee.util.SdkUtils.getAppVersionCode(app);
        return new File(Config.getLanguageStringPath() + File.separator + version + File.separator
                + version + com.music.vozee.util.VersionUtil.getLang() + ".txt");
    }
}
