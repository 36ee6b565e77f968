package com.music.vozee.movie;

import static com.music.vozee.movie.Movies.id;
import static com.music.vozee.movie.Movies.page;
import static com.music.vozee.movie.Movies.scroll;
import static com.music.vozee.movie.Movies.shows;
import static com.music.vozee.movie.Movies.tapNear;
import static com.music.vozee.movie.Movies.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.downservice.movieservice.DownloadMovieFileService;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * The movie and TV jobs as a user runs them, from the movie tab of the app's start, against the
 * stub server's catalogue and movie-site pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class MovieJobsTest {

    /** G1: the feature page, a section's list, the movie filter page and the filter screen. */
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

    /** G3 and G6: a movie with direct links and one found on its watch page; favourite, history. */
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
        assertTrue(shows(d.find("rl_playerview_container"), "00:02"));
        // The subtitle of the device's language is fetched, unzipped and shown with the picture.
        assertEquals("[soft music]", ((TextView) d.find("tv_subtitle")).getText().toString());
        assertEquals(View.VISIBLE, id(d.find("lv_movie_more"), "tv_server1").getVisibility());

        assertFalse(MovieUtils.getInstance().isSaveFavorite("101"));
        d.tap("ib_save_favorite");
        assertTrue(MovieUtils.getInstance().isSaveFavorite("101"));
        assertTrue(d.find("ib_save_favorite").isSelected());
        d.back();

        // Orbit Season has no direct link: its source list is read from the 123 site's page.
        tapNear(d, page(d, "MovieFeatureFragment"), "Orbit Season", "banner_img");
        until(d, "the page's source", 8000, () -> shows(d.find("rl_playerview_container"), "00:02"));
        assertEquals(View.GONE, id(d.find("lv_movie_more"), "tv_server1").getVisibility());
        d.back();

        List<MovieHistoryBean> history = MovieUtils.getInstance().getHistoryData();
        assertEquals(2, history.size());
        assertTrue(shows(page(d, "MovieFeatureFragment"), "Orbit Season"));
    }

    /** G4: a season from the banner: its episodes, the first one playing, history. */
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
        until(d, "the episode playing", 8000, () -> shows(d.find("rl_playerview_container"), "00:02"));
        assertEquals(1, MovieTVSeriesUtils.getInstance().getHistoryData().size());
    }

    /** G5: download a movie through DownloadMovieFileService into the movie folder. */
    @Test
    public void downloadMovie() throws Exception {
        AppDriver d = Movies.toMovieTab();
        tapNear(d, page(d, "MovieFeatureFragment"), "The Lantern Keeper", "banner_img");
        d.idle(3000);
        Movies.closeTip(d);
        d.tap("ll_down");
        // The source link is found, the service fetches the file into the movie folder.
        until(d, "the download", 15000, () -> {
            List<DownMovieBean> rows = Movies.downloads();
            return rows.size() == 1 && rows.get(0).local_address != null
                    && new File(rows.get(0).local_address + ".octmp").length() == 6423;
        });
        assertTrue(d.service(DownloadMovieFileService.class) != null);
        assertTrue(Movies.downloads().get(0).local_address.endsWith("101_Movie_The Lantern Keeper.mp4"));
    }
}
