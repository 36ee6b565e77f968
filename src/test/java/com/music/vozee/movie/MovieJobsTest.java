package com.music.vozee.movie;

import static com.music.vozee.movie.Movies.id;
import static com.music.vozee.movie.Movies.page;
import static com.music.vozee.movie.Movies.shows;
import static com.music.vozee.movie.Movies.tapNear;
import static com.music.vozee.movie.Movies.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The movie and TV jobs as a user runs them, from the movie tab of the app's start, against the
 * stub server's catalogue and movie-site pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class MovieJobsTest {

    /** The feature page, a section's list, the movie filter page and the filter screen. */
    @Test
    public void browseAndFilter() throws Exception {
        AppDriver d = Movies.toMovieTab();
        View feature = page(d, "MovieFeatureFragment");
        assertTrue(shows(feature, "The Lantern Keeper"));
        assertTrue(shows(feature, "Popular Movies"));
        tapNear(d, feature, "Popular Movies", "ll_more");
        assertEquals("MovieTVListActivity", d.current().getClass().getSimpleName());
        assertEquals("Popular Movies", ((TextView) d.find("toolbar_title")).getText().toString());
        assertTrue(shows(d.find("rv_movie_tv"), "Copper Moon"));
        assertFalse(shows(d.find("rv_movie_tv"), "Laugh Track"));
        d.back();

        d.tap("string124");
        View filter = page(d, "MovieOrTVScreenFragment");
        assertTrue(shows(filter, "Laugh Track"));
        tapNear(d, id(filter, "recyclerview3"), "2017", "tv_name");
        filter = page(d, "MovieOrTVScreenFragment");
        assertTrue(shows(filter, "Copper Moon"));
        assertFalse(shows(filter, "Laugh Track"));

        d.tap("iv_movie_screen");
        assertEquals("MovieOrTvScreenActivity", d.current().getClass().getSimpleName());
        View screen = page(d, "MovieOrTVScreenFragment");
        assertTrue(shows(screen, "Paper Cities"));
        tapNear(d, id(screen, "recyclerview1"), "TV Shows", "tv_name");
        screen = page(d, "MovieOrTVScreenFragment");
        assertTrue(shows(screen, "Station Nine - Season 1"));
        assertFalse(shows(screen, "Paper Cities"));
    }

    /** The filter page scrolled down: its collapsed filter bar opens the filters, tapped again too. */
    @Test
    @Config(qualifiers = "w411dp-h640dp")
    public void filterBarTappedTwice() throws Exception {
        AppDriver d = Movies.toMovieTab();
        d.tap("string124");
        View filter = page(d, "MovieOrTVScreenFragment");
        assertTrue(shows(filter, "Laugh Track"));
        RecyclerView list = (RecyclerView) id(filter, "rcyv");
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        Movies.later(d, 500);
        View bar = id(filter, "ll_filter");
        assertTrue(bar.isShown());
        // A tap on the bar opens the filters in it; a second tap on the opened bar leaves them open.
        bar.performClick();
        d.idle(500);
        bar.performClick();
        d.idle(500);
        assertTrue(shows(bar, "2017"));
    }

    /** The movie search: hot words, a typed word, its history, a result opening its player. */
    @Test
    public void searchMovies() throws Exception {
        AppDriver d = Movies.toMovieTab();
        d.tap("tv_movie_gosearch");
        View start = page(d, "NewSearchMovieFragment");
        assertTrue(shows(start, "Station Nine"));
        assertFalse(id(start, "ll_history").isShown());
        assertFalse(id(start, "tv_clears").isShown());
        d.type("et_search", "lantern");
        d.tap("tv_cancel");
        // The result tabs open on the movie page.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) d.find("viewpager")).getCurrentItem());
        View found = page(d, "SearchMovieDetailFragment");
        assertTrue(shows(found, "The Lantern Keeper"));
        assertFalse(shows(found, "Copper Moon"));

        d.type("et_search", "");
        assertTrue(shows(id(page(d, "NewSearchMovieFragment"), "flow_layout"), "lantern"));
        d.tap("Station Nine");
        tapNear(d, page(d, "SearchMovieDetailFragment"), "Station Nine - Season 1", "");
        assertEquals("MovieTVSeriesPlayerActivity", d.current().getClass().getSimpleName());
        d.back();

        // The history, newest first, searches again from a tap; Clears empties it.
        d.type("et_search", "");
        start = page(d, "NewSearchMovieFragment");
        assertEquals("Station Nine", ((TextView) id(id(start, "flow_layout"), "tv_text")).getText().toString());
        d.tap("lantern");
        assertTrue(shows(page(d, "SearchMovieDetailFragment"), "The Lantern Keeper"));
        d.type("et_search", "");
        d.tap("tv_clears");
        assertFalse(id(page(d, "NewSearchMovieFragment"), "ll_history").isShown());
    }

    /** One word taken out of the movie search history; the others stay newest first. */
    @Test
    public void searchHistoryDelete() throws Exception {
        AppDriver d = Movies.toMovieTab();
        d.tap("tv_movie_gosearch");
        for (String word : new String[]{"lantern", "ferry", "market"}) {
            d.type("et_search", word);
            d.tap("tv_cancel");
            d.type("et_search", "");
        }
        View flow = id(page(d, "NewSearchMovieFragment"), "flow_layout");
        assertEquals("market", ((TextView) id(flow, "tv_text")).getText().toString());
        // A long press on a word shows its delete mark.
        Movies.text(flow, "ferry").performLongClick();
        tapNear(d, flow, "ferry", "iv_delete_history");
        flow = id(page(d, "NewSearchMovieFragment"), "flow_layout");
        assertFalse(shows(flow, "ferry"));
        assertEquals("market", ((TextView) id(flow, "tv_text")).getText().toString());
        assertTrue(shows(flow, "lantern"));
    }

    /** A movie with direct links and one found on its watch page; favourite, history. */
    @Test
    public void playMovie() throws Exception {
        AppDriver d = Movies.toMovieTab();
        tapNear(d, page(d, "MovieFeatureFragment"), "The Lantern Keeper", "banner_img");
        assertEquals("MoviePlayerActivity", d.current().getClass().getSimpleName());
        d.idle(3000);
        Movies.closeTip(d);
        assertTrue(shows(d.find("ly_movie_info"), "The Lantern Keeper"));
        assertTrue(shows(d.find("lv_movie_more"), "Ines Calder"));
        assertTrue(shows(d.find("lv_movie_more"), "Lena Varga"));
        assertEquals("0:01", Movies.duration(d));
        // The subtitle of the device's language is fetched, unzipped and shown with the picture.
        assertEquals("[soft music]", ((TextView) d.find("tv_subtitle")).getText().toString());
        assertEquals(View.VISIBLE, id(d.find("lv_movie_more"), "tv_server1").getVisibility());

        assertFalse(MovieUtils.getInstance().isSaveFavorite("101"));
        d.tap("ib_save_favorite");
        assertTrue(MovieUtils.getInstance().isSaveFavorite("101"));
        assertTrue(d.find("ib_save_favorite").isSelected());
        d.back();
        // Leaving the player keeps the watch position.
        assertTrue(MovieUtils.getInstance().getOneHistoryData("101").playProgress > 0);

        // Orbit Season has no direct link: its source list is read from the 123 site's page.
        tapNear(d, page(d, "MovieFeatureFragment"), "Orbit Season", "banner_img");
        until(d, "the page's source", 8000, () -> "0:01".equals(Movies.duration(d)));
        assertEquals(View.GONE, id(d.find("lv_movie_more"), "tv_server1").getVisibility());
        d.back();

        List<MovieHistoryBean> history = MovieUtils.getInstance().getHistoryData();
        assertEquals(2, history.size());
        assertTrue(shows(page(d, "MovieFeatureFragment"), "Orbit Season"));
    }

    /**
     * A season from the banner: its episodes, the first one playing, history. A myflixer
     * season found by the movie search opens the second series player; its episode plays full screen.
     */
    @Test
    public void playEpisode() throws Exception {
        AppDriver d = Movies.toMovieTab();
        tapNear(d, page(d, "MovieFeatureFragment"), "Station Nine - Season 1", "banner_img");
        assertEquals("MovieTVSeriesPlayerActivity", d.current().getClass().getSimpleName());
        d.idle(3000);
        Movies.closeTip(d);
        assertTrue(shows(d.find("ly_movie_info"), "Helen Marsh"));
        View episodes = d.find("rcyv");
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) episodes).getAdapter().getItemCount());
        until(d, "the episode playing", 8000, () -> "0:01".equals(Movies.duration(d)));
        assertEquals(1, MovieTVSeriesUtils.getInstance().getHistoryData().size());
        d.back();
        assertTrue(MovieTVSeriesUtils.getInstance().getHistoryData().get(0).playProgress > 0);

        d.tap("tv_movie_gosearch");
        d.type("et_search", "market");
        d.tap("tv_cancel");
        tapNear(d, page(d, "SearchMovieDetailFragment"), "Night Market - Season 1", "");
        assertEquals("MovieTVSeriesPlayerActivity2", d.current().getClass().getSimpleName());
        until(d, "the season's episodes", 8000, () -> shows(d.find("listview"), "E2: Rain Stall"));
        d.tap("E1: First Lights");
        assertEquals("MovieTVSeriesPlayerFullScreenActivity", d.current().getClass().getSimpleName());
        Movies.closeTip(d);
        until(d, "the episode playing", 8000, () -> "0:01".equals(Movies.duration(d)));
    }

    /**
     * A movie, an episode and a movie with only an HLS list downloaded through
     * DownloadMovieFileService; then under Me: listed, an episode played offline, both deleted.
     */
    @Test
    public void downloadAndManage() throws Exception {
        AppDriver d = Movies.toMovieTab();
        download(d, page(d, "MovieFeatureFragment"), "The Lantern Keeper", "banner_img");
        until(d, "the movie", 15000, () -> Movies.done(Movies.movie("101")));
        download(d, page(d, "MovieFeatureFragment"), "Station Nine - Season 1", "banner_img");
        until(d, "the episode", 15000, () -> Movies.done(Movies.episode()));
        // Its poster is saved beside it, as a movie's is.
        until(d, "the episode's poster", 5000, () -> new File(Movies.episode().path, "hqdefault.jpg").isFile());
        d.tap("tv_movie_gosearch");
        d.type("et_search", "ferry");
        d.tap("tv_cancel");
        download(d, page(d, "SearchMovieDetailFragment"), "The Quiet Ferry", "");
        until(d, "the HLS movie", 15000, () -> Movies.done(Movies.movie("105")));
        // The list's two segments, joined.
        assertEquals(11656, new File(Movies.movie("105").local_address).length());
        assertTrue(Movies.movie("105").local_address.endsWith("105_Movie_The Quiet Ferry.ts"));
        d.back();

        d.tap("ll_me");
        d.tap("rl_down_my_movies");
        View list = d.find("rcyv");
        assertTrue(shows(list, "The Lantern Keeper") && shows(list, "The Quiet Ferry"));
        tapNear(d, list, "Station Nine - Season 1", "rl_all_view");
        assertEquals("MovieTvSeriesProgressActivity", d.current().getClass().getSimpleName());
        File episode = new File(Movies.episode().local_address);
        d.tap("E1 Signal.mp4");
        assertEquals("MovieTVSeriesPlayerFullScreenActivity", d.current().getClass().getSimpleName());
        // Retry is offered only when a source fails.
        assertFalse(id(d.current().getWindow().getDecorView(), "btn_retry").isShown());
        d.back();
        d.tap("rl_cb_ctn_delete");
        d.tap("ll_delete");
        until(d, "the episode deleted", 5000, () -> Movies.episode() == null && !episode.exists());
        d.back();

        File movie = new File(Movies.movie("101").local_address);
        tapNear(d, d.find("rcyv"), "The Lantern Keeper", "iv_more_icon");
        d.tap("ll_delete");
        until(d, "the movie deleted", 5000, () -> Movies.movie("101") == null && !movie.exists());
        assertFalse(shows(d.find("rcyv"), "The Lantern Keeper"));
    }

    /** The watch history screen from the feature page: newest first, a replay, a deletion. */
    @Test
    public void watchHistory() throws Exception {
        AppDriver d = Movies.toMovieTab();
        tapNear(d, page(d, "MovieFeatureFragment"), "The Lantern Keeper", "banner_img");
        Movies.closeTip(d);
        d.back();
        tapNear(d, page(d, "MovieFeatureFragment"), "Station Nine - Season 1", "banner_img");
        until(d, "the episode playing", 8000, () -> "0:01".equals(Movies.duration(d)));
        Movies.closeTip(d);
        d.back();

        tapNear(d, page(d, "MovieFeatureFragment"), "string101", "ll_more");
        assertEquals("MovieMixTVHistoryDetailActivity", d.current().getClass().getSimpleName());
        ViewGroup list = (ViewGroup) d.find("rcyv");
        assertEquals("Station Nine - Season 1", ((TextView) id(list.getChildAt(0), "tv_title")).getText().toString());
        assertEquals("The Lantern Keeper", ((TextView) id(list.getChildAt(1), "tv_title")).getText().toString());
        tapNear(d, list, "The Lantern Keeper", "");
        assertEquals("MoviePlayerActivity", d.current().getClass().getSimpleName());
        Movies.closeTip(d);
        d.back();
        // The replay is now the newest entry.
        assertTrue(MovieUtils.getInstance().getHistoryData().get(0).savedate
                .after(MovieTVSeriesUtils.getInstance().getHistoryData().get(0).savedate));

        d.tap("tv_select");
        tapNear(d, d.find("rcyv"), "The Lantern Keeper", "");
        d.tap("tv_delete");
        assertFalse(shows(d.find("rcyv"), "The Lantern Keeper"));
        assertTrue(shows(d.find("rcyv"), "Station Nine - Season 1"));
        assertEquals(0, MovieUtils.getInstance().getHistoryData().size());
        assertEquals(1, MovieTVSeriesUtils.getInstance().getHistoryData().size());
    }

    /** The playing movie cast to the TV that the app's DLNA search finds; Chromecast finds none. */
    @Test
    public void castToTv() throws Exception {
        AppDriver d = Movies.toMovieTab();
        tapNear(d, page(d, "MovieFeatureFragment"), "The Lantern Keeper", "banner_img");
        d.idle(3000);
        Movies.closeTip(d);
        controls(d);
        d.tap("ib_cast");
        assertEquals("MoviePlayerActivity", d.current().getClass().getSimpleName());
        controls(d);
        d.tap("ib_tv");
        assertEquals("TVDLANActivity", d.current().getClass().getSimpleName());
        ListView devices = (ListView) id(d.current().getWindow().getDecorView(), "rv_device");
        // The search answers after a while of the app's time.
        Movies.later(d, 600);
        assertEquals(1, devices.getCount());
        ShadowToast.reset();
        d.tap("Living room TV");
        until(d, "the cast", 5000, () -> "play success".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Shows the player's controls when they are hidden, as a tap on the picture does. */
    private static void controls(AppDriver d) throws Exception {
        if (!id(d.current().getWindow().getDecorView(), "rl_control").isShown()) d.tap("player_view");
    }

    /** Opens the player of that title in the list (by the view with that id) and taps its download button. */
    private static void download(AppDriver d, View list, String title, String idName) throws Exception {
        tapNear(d, list, title, idName);
        d.idle(3000);
        Movies.closeTip(d);
        d.tap("ll_down");
        d.back();
    }
}
