package com.music.vozee.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.mvc.common.AppNetApiHelper;
import com.music.vozee.start.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * User steps the library screens need beyond AppDriver's: rows of lists (ListView items, RecyclerView
 * rows and the views inside them), popup menus, single clicks, and the system stopping the screens a
 * newer one covers. Also reads the stub backend's view of the account.
 */
final class Steps {

    private Steps() {
    }

    /** The app's start (AppDriver.toMain, in a fresh process). */
    static AppDriver start() throws Exception {
        return AppDriver.toMain();
    }

    /**
     * A tap on the view with this id or text, in the showing dialogs (newest first; AppDriver looks
     * in the newest dialog only) or the screen; a view that does not take the click hands it to its
     * parent. Then the covered screens are stopped as the system does.
     */
    static void tap(AppDriver d, String target) throws Exception {
        d.click(find(d, target));
        d.idle(1000);
        settle(d);
    }

    static View find(AppDriver d, String target) throws Exception {
        if (id(target) == 0) await(d, null, target);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            View root = dialog.getWindow().getDecorView();
            View v = id(target) != 0 ? root.findViewById(id(target)) : null;
            if (v == null || !v.isShown()) v = findText(root, target);
            if (v != null && v.isShown()) return v;
        }
        return d.find(target);
    }

    /** One click on the view (AppDriver.tap clicks again when a view's performClick returns false). */
    static void click(AppDriver d, String id) throws Exception {
        find(d, id).performClick();
        d.idle(500);
        settle(d);
    }

    static void back(AppDriver d) throws Exception {
        d.back();
        settle(d);
    }

    static void type(AppDriver d, String id, String text) throws Exception {
        ((android.widget.EditText) find(d, id)).setText(text);
        d.idle(300);
        settle(d);
    }

    /**
     * Runs pending frames and stops every screen below the top one. AppDriver leaves covered
     * activities resumed, so their fragments would answer broadcasts and never see onResume again.
     */
    @SuppressWarnings("unchecked")
    static void settle(AppDriver d) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Field f = AppDriver.class.getDeclaredField("stack");
        f.setAccessible(true);
        List<ActivityController<? extends Activity>> stack = (List<ActivityController<? extends Activity>>) f.get(d);
        Activity top = d.current();
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            if (a != top && !a.isFinishing() && a instanceof LifecycleOwner
                    && ((LifecycleOwner) a).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                c.pause().stop();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the app draw frames for a while (a pager's smooth scroll moves on only with frames). */
    static void frames(AppDriver d, long millis) throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            d.current().getWindow().getDecorView().draw(canvas);
        }
        d.idle(200);
        settle(d);
    }

    /** Whether a visible view of the top dialog or screen shows exactly this text. */
    static boolean shows(AppDriver d, String text) {
        return findText(d, text) != null;
    }

    /** Whether the list (or other view) with this id shows the text. */
    static boolean shows(AppDriver d, String id, String text) throws Exception {
        return findText(find(d, id), text) != null;
    }

    /** Fails, with the screen, unless every text comes to show. */
    static void assertShows(AppDriver d, String... texts) throws Exception {
        for (String t : texts) {
            if (await(d, null, t) == null) throw new AssertionError("\"" + t + "\" is not shown:\n" + d.screen());
        }
    }

    /** Fails, with the screen, unless every text comes to be gone. */
    static void assertHides(AppDriver d, String... texts) throws Exception {
        for (String t : texts) {
            for (int i = 0; i < 30 && shows(d, t); i++) {
                d.idle(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            if (shows(d, t)) throw new AssertionError("\"" + t + "\" is shown:\n" + d.screen());
        }
    }

    /** Fails unless the view with this id comes to show exactly this text (the app fills it asynchronously). */
    static void assertText(AppDriver d, String id, String expected) throws Exception {
        // Up to 10 s: a background scan of many folders takes that long on a loaded machine.
        for (int i = 0; i < 100 && !expected.equals(text(d, id)); i++) {
            d.idle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        org.junit.Assert.assertEquals(expected, text(d, id));
    }

    static String text(AppDriver d, String id) throws Exception {
        return ((TextView) find(d, id)).getText().toString();
    }

    /** The list row (ListView item or RecyclerView row) that shows this text. */
    static View row(AppDriver d, String text) throws Exception {
        return rowIn(await(d, null, text), d, text);
    }

    /** The row showing this text in the list with this id (a text may show on other pages too). */
    static View row(AppDriver d, String listId, String text) throws Exception {
        return rowIn(await(d, listId, text), d, text);
    }

    /** The view showing text (within the view with this id, if one is given), once the app has shown it. */
    static View await(AppDriver d, String id, String text) throws Exception {
        for (int i = 0; i < 30; i++) {
            View v = id == null ? findText(d, text) : findText(find(d, id), text);
            if (v != null) return v;
            d.idle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    private static View rowIn(View v, AppDriver d, String text) {
        if (v == null) throw new AssertionError("no row \"" + text + "\" on the screen:\n" + d.screen());
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.getParent() instanceof AdapterView || c.getParent() instanceof RecyclerView) return c;
        }
        throw new AssertionError("\"" + text + "\" is not in a list");
    }

    /** The adapter position of the row showing text. */
    static int position(AppDriver d, String text) throws Exception {
        View row = row(d, text);
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }

    /** Taps the row itself. */
    static void tapRow(AppDriver d, String text) throws Exception {
        click(d, row(d, text));
    }

    /** Taps the row showing text in the list with this id. */
    static void tapRow(AppDriver d, String listId, String text) throws Exception {
        click(d, row(d, listId, text));
    }

    private static void click(AppDriver d, View row) throws Exception {
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        d.idle(1000);
        settle(d);
    }

    /**
     * Taps a song row that starts the player. The app starts its player service and then opens the
     * screen that binds to it; the service is started (onStartCommand) before that screen comes up.
     * The player then runs for a moment of the app's clock.
     */
    static void playRow(AppDriver d, String text) throws Exception {
        row(d, text).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 150 && app.peekNextStartedService() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next;
        while ((next = app.getNextStartedService()) != null) {
            if (next.getComponent() == null || !next.getComponent().getClassName().startsWith("com.music.vozee.")) continue;
            Class<? extends Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            d.create(cls).onStartCommand(next, 0, 1);
        }
        d.idle(1000);
        for (int t = 0; t < 600; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        settle(d);
    }

    /** Taps the view with this id inside the row showing text. */
    static void tapIn(AppDriver d, String text, String id) throws Exception {
        View v = row(d, text).findViewById(id(id));
        if (v == null) throw new AssertionError("no " + id + " in the row \"" + text + "\"");
        v.performClick();
        d.idle(1000);
        settle(d);
    }

    /** From the Me page, downloads a row of Harbor FM's queue, which posts "dialog_permission_download". */
    static void downloadFromTheRadioQueue(AppDriver d) throws Exception {
        tap(d, "rl_radio");
        tap(d, "Harbor FM");
        tap(d, "control_playback_pitch");
        tap(d, "itemHandle");
    }

    /** Picks an item of the popup menu on show (androidx PopupMenu). */
    static void menu(AppDriver d, String itemId) throws Exception {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = w == null ? null : findList(w.getContentView());
        if (list == null) throw new AssertionError("no popup menu");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == id(itemId)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                d.idle(1000);
                settle(d);
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /**
     * Starts the app in its download mode (only then does Me offer Log in) and logs in with the stub
     * backend's demo account through Me, Log in, Email.
     */
    static AppDriver startLoggedIn() throws Exception {
        AppDriver d = AppDriver.toMainInDownloadMode();
        tap(d, "ll_me");
        tap(d, "tv_login");
        tap(d, "ll_login_email");
        type(d, "et_account", "demo@example.com");
        type(d, "et_password", "demo1234");
        tap(d, "tv_login");
        d.idle(2000);
        settle(d);
        return d;
    }

    /** Posts a form to the app's backend (the stub server) and returns the reply. */
    static String backend(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppNetApiHelper.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return bytes.toString("UTF-8");
        }
    }

    static String string(int res, Object... args) {
        return RuntimeEnvironment.getApplication().getString(res, args);
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static View findText(AppDriver d, String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            View v = findText(dialog.getWindow().getDecorView(), text);
            if (v != null) return v;
        }
        return d.current() == null ? null : findText(d.current().getWindow().getDecorView(), text);
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
