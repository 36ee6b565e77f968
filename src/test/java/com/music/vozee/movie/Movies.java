package com.music.vozee.movie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.start.AppDriver;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;


/**
 * What the movie tests share: a fresh process on a device with its storage mounted and granted,
 * the way to the movie tab, and taps inside one page of it (the main pager keeps every page laid
 * out, so a text or an id is looked up within the page the user sees).
 */
final class Movies {

    private Movies() {
    }

    /** Starts the app as a first-time user does and opens the movie tab. */
    static AppDriver toMovieTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        AppDriver d = AppDriver.toMain();
        d.tap("rl_home_movie");
        until(d, "the movie tab's pages", 15000, () -> find(((FragmentActivity) d.current()).getSupportFragmentManager(), "MovieFeatureFragment") != null);
        d.idle(1500);
        return d;
    }

    /** The player's own duration label (end_time), shown or hidden with its controls; set once the stream is ready. */
    static String duration(AppDriver d) {
        return ((TextView) d.current().findViewById(com.music.vozee.R.id.end_time)).getText().toString();
    }

    /** Closes the tip a player shows on its first opening, when it shows. */
    static void closeTip(AppDriver d) throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) d.back();
    }

    /** The view of the visible fragment of that class in the screen on top. */
    static View page(AppDriver d, String fragment) {
        Fragment f = find(((FragmentActivity) d.current()).getSupportFragmentManager(), fragment);
        if (f == null) throw new AssertionError("no page " + fragment + " in " + names(((FragmentActivity) d.current()).getSupportFragmentManager()));
        return f.getView();
    }

    private static String names(FragmentManager fm) {
        StringBuilder b = new StringBuilder();
        for (Fragment f : fm.getFragments()) {
            b.append(f.getClass().getSimpleName()).append(f.isVisible() ? "+" : "-").append(f.getView() != null ? "v" : "").append('[').append(names(f.getChildFragmentManager())).append("] ");
        }
        return b.toString();
    }

    private static Fragment find(FragmentManager fm, String name) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass().getSimpleName().equals(name) && f.getView() != null && f.isVisible()) return f;
            Fragment g = find(f.getChildFragmentManager(), name);
            if (g != null) return g;
        }
        return null;
    }

    static View id(View root, String name) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + name);
        return v;
    }

    static TextView text(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return text(root, text) != null;
    }

    /** Taps the view with that id that sits with the text in one item (a row, a cell, a banner page). */
    static void tapNear(AppDriver d, View root, String text, String idName) throws Exception {
        View c = text(root, text);
        if (c == null) throw new AssertionError("no \"" + text + "\"\n" + d.screen());
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View hit = null;
        while (hit == null && c.getParent() instanceof View) {
            c = (View) c.getParent();
            hit = id == 0 ? (c.hasOnClickListeners() ? c : null) : c.findViewById(id);
        }
        hit.performClick();
        d.idle(1000);
    }

    /** Runs the app until the condition holds, or fails after the given time. */
    static void until(AppDriver d, String what, long millis, BooleanSupplier cond) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "\n" + new com.google.gson.Gson().toJson(downloads()));
            d.unstick();
            later(d, 200);
        }
    }

    /**
     * Runs the app for that long, its clock included: the driver's idle runs only what is due
     * while the paused looper's clock hardly moves, so delayed posts (a layout frame, the DLNA
     * search's answer) would not come due.
     */
    static void later(AppDriver d, long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        d.idle(millis);
    }

    static List<DownMovieBean> downloads() {
        return LiteOrmHelper.getInstance().query(DownMovieBean.class);
    }

    /** The stored download of that movie, or null. */
    static DownMovieBean movie(String id) {
        for (DownMovieBean b : downloads()) {
            if (id.equals(b.getMovie_id())) return b;
        }
        return null;
    }

    /** The stored episode download (the tests download one), or null. */
    static DownMovieTVBean episode() {
        List<DownMovieTVBean> rows = LiteOrmHelper.getInstance().query(DownMovieTVBean.class);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Finished: marked done (type 6, status 8) with its file under its final name. */
    static boolean done(DownMovieBean b) {
        return b != null && b.type == 6 && b.downStatus == 8 && new File(b.local_address).isFile();
    }

    static boolean done(DownMovieTVBean b) {
        return b != null && b.type == 6 && b.downStatus == 8 && new File(b.local_address).isFile();
    }
}
