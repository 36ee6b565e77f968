package com.music.vozee.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.music.vozee.start.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the part's tests need beside AppDriver. MainActivity's pager keeps the pages beside the shown
 * one laid out off screen, where AppDriver.find also looks; the steps here act only on views a user
 * sees: inside the screen's bounds, in the showing dialog first.
 */
final class Ui {

    private Ui() {
    }

    /** The app's start to MainActivity (AppDriver.toMain), once its start-up answers are in. */
    static AppDriver start() throws Exception {
        AppDriver d = AppDriver.toMain();
        // Frames come as the driver moves the clock: left to itself, Robolectric moves the clock
        // for each frame asked for, so the player's running animation made an idle endless.
        ShadowChoreographer.setPaused(true);
        // The start-up answers (the content switch above all) come in before the user goes on.
        if (!"off".equals(System.getProperty("stub.content_switch"))) {
            long end = System.currentTimeMillis() + 15000;
            while (!RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getBoolean("DOWNLOAD_MODE", false)
                    && System.currentTimeMillis() < end) {
                d.idle(200);
            }
        }
        return d;
    }

    /**
     * The first view on screen with that id name or text (a text's clickable parent), waiting a
     * few seconds for it as a user waits for a page to load.
     */
    static View find(AppDriver d, String target) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (View root : roots(d)) {
                View v = findIn(root, target);
                if (v != null) return v;
            }
            if (System.currentTimeMillis() > end) break;
            d.unstick();
            frames(d, 200);
        }
        throw new AssertionError("no view \"" + target + "\" on screen:\n" + d.screen());
    }

    static boolean has(AppDriver d, String target) {
        for (View root : roots(d)) {
            if (findIn(root, target) != null) return true;
        }
        return false;
    }

    /** The view with that id name or text inside root, on screen. */
    static View findIn(View root, String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> out = new ArrayList<>();
        collect(root, id, target, out);
        return out.isEmpty() ? null : out.get(0);
    }

    private static void collect(View v, int id, String text, List<View> out) {
        if (!out.isEmpty() || !v.isShown() || !onScreen(v)) return;
        if ((id != 0 && v.getId() == id)
                || (v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
            View c = v;
            if (v.getId() != id) {
                while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
                if (c == null || !c.isClickable()) c = v;
            }
            out.add(c);
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, text, out);
        }
    }

    private static boolean onScreen(View v) {
        return v.getGlobalVisibleRect(new Rect());
    }

    private static List<View> roots(AppDriver d) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        Activity a = d.current();
        if (a != null) roots.add(a.getWindow().getDecorView());
        return roots;
    }

    /** Taps what a user sees: a view on screen with that id name or text. */
    static void tap(AppDriver d, String target) throws Exception {
        click(d, find(d, target));
    }

    static void click(AppDriver d, View v) throws Exception {
        d.click(v);
        frames(d, 600);
        d.idle(400);
    }

    /**
     * Lets the screen draw its frames for a while: a pager's smooth scroll (a tab tapped) moves on
     * only as frames are drawn.
     */
    static void frames(AppDriver d, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        long last = end + 3000;
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        while (System.currentTimeMillis() < end || (System.currentTimeMillis() < last && scrolling(d))) {
            d.idle(40);
            Activity a = d.current();
            if (a != null) a.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Whether a pager on screen is between two pages. */
    private static boolean scrolling(AppDriver d) {
        Activity a = d.current();
        return a != null && scrolling(a.getWindow().getDecorView());
    }

    private static boolean scrolling(View v) {
        if (v instanceof ViewPager && v.isShown() && v.getWidth() > 0 && v.getScrollX() % v.getWidth() != 0) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scrolling(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** Presses back until that screen is on top (a song played opens the player's screen). */
    static void backTo(AppDriver d, String screen) throws Exception {
        for (int i = 0; i < 5 && !top(d).equals(screen); i++) back(d);
        if (!top(d).equals(screen)) throw new AssertionError("not back on " + screen + ":\n" + d.screen());
    }

    /** Presses back and lets the screen below draw again. */
    static void back(AppDriver d) throws Exception {
        d.back();
        frames(d, 400);
    }

    /** Scrolls the list to a row, as a user's swipe does, and returns the row's view. */
    static View row(AppDriver d, RecyclerView list, int position) throws Exception {
        if (list.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            list.scrollToPosition(position);
        }
        d.idle(200);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("row " + position + " of " + list.getAdapter() + " not laid out");
        return h.itemView;
    }

    /** Taps a row of a list where a user taps it: its first clickable view. */
    static void tapRow(AppDriver d, RecyclerView list, int position) throws Exception {
        View row = row(d, list, position);
        View c = firstClickable(row);
        click(d, c != null ? c : row);
    }

    private static View firstClickable(View v) {
        if (v.isClickable() && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = firstClickable(g.getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** The list on screen with that id name. */
    static RecyclerView list(AppDriver d, String id) throws Exception {
        return (RecyclerView) find(d, id);
    }

    /** The text of the view on screen with that id name. */
    static String text(AppDriver d, String id) throws Exception {
        return ((TextView) find(d, id)).getText().toString();
    }

    /** Asserts the text of the view with that id name, waiting a few seconds for it to load. */
    static void assertText(AppDriver d, String id, String expected) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(text(d, id)) && System.currentTimeMillis() < end) frames(d, 200);
        org.junit.Assert.assertEquals(expected, text(d, id));
    }

    /** Taps a view with that id name or text inside a list row. */
    static void tapIn(AppDriver d, View row, String target) throws Exception {
        View v = findIn(row, target);
        if (v == null) throw new AssertionError("no view \"" + target + "\" in the row:\n" + d.screen());
        click(d, v);
    }

    /**
     * The web page on screen. A WebView draws nothing here (its own size stays 0), so it is the one
     * whose container is on screen.
     */
    static WebView webView(AppDriver d) {
        List<WebView> all = new ArrayList<>();
        webViews(d.current().getWindow().getDecorView(), all);
        for (WebView w : all) {
            if (w.getParent() instanceof View && ((View) w.getParent()).isShown() && onScreen((View) w.getParent())) return w;
        }
        throw new AssertionError("no web page on screen:\n" + d.screen());
    }

    private static void webViews(View v, List<WebView> out) {
        if (v instanceof WebView) out.add((WebView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * The user follows a link to url in the in-app browser: the WebView loads it and, as a WebView
     * does, reports the page's title to the screen's WebChromeClient.
     */
    static void openPage(AppDriver d, String url, String title) throws Exception {
        WebView w = webView(d);
        w.loadUrl(url);
        shadowOf(w).getWebChromeClient().onReceivedTitle(w, title);
        d.idle(500);
    }

    /** The name of the screen on top. */
    static String top(AppDriver d) {
        Activity a = d.current();
        return a == null ? "" : a.getClass().getSimpleName();
    }
}
