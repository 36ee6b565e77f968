package com.music.vozee.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.music.vozee.start.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the part's tests need beside AppDriver. The app starts its player service and then opens the
 * screen that binds to it; the driver follows started activities before started services, and
 * Robolectric answers a bind with no binder. So a step that starts a player goes through {@link
 * #tap}: it creates and starts the app's started services first (through AppDriver.connect, so the
 * driver keeps the same instance) and registers their binders for the screens' bind intents.
 */
final class Players {

    private Players() {
    }

    /** Taps a view; the services the tap starts are started before any screen binds them. */
    static void tap(AppDriver d, String target) throws Exception {
        d.click(waitFor(d, target));
        servicesFirst(d);
        // Once a song plays, the app's clock moves as the test moves it (until, play, later): the
        // stub server's songs last a second and a half.
        d.clockRuns = false;
        d.idle(1000);
    }

    /** Starts the app's services already asked for. */
    static void servicesFirst(AppDriver d) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // The app may start them from a worker thread: wait for the first start.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadow.peekNextStartedService() != null || shadow.peekNextStartedActivity() != null) break;
            Thread.sleep(20);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadow.getNextStartedService()) != null) started.add(next);
        for (Intent intent : started) {
            if (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.music.vozee.")) {
                continue;
            }
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            d.create(cls).onStartCommand(intent, 0, 1);
        }
    }

    /** The picker on top (the timer's): sets its wheels to the given values and confirms. */
    static void pick(AppDriver d, String confirm, int... values) throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        d.tap(confirm);
    }

    private static void wheels(View v, List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) v);
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) wheels(g.getChildAt(i), out);
        }
    }

    /** Runs the app's clock on by a long time at once (a sleep timer's minutes). */
    static void later(AppDriver d, long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        d.idle(200);
    }

    /**
     * Taps a view whose action ends in another app's screen (a share chooser) and returns the
     * intent the app started for it, which the driver would pass over.
     */
    static Intent tapForOuterScreen(AppDriver d, String target) throws Exception {
        d.find(target).performClick();
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.peekNextStartedActivity();
            if (next != null && next.getComponent() == null) return shadow.getNextStartedActivity();
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started by " + target);
    }

    /**
     * A song the app downloaded before: its audio file in the app's download folder and its
     * finished row in the download table. Returns the file.
     */
    static java.io.File downloaded(String youtubeId, String title) throws Exception {
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download");
        dir.mkdirs();
        java.io.File file = new java.io.File(dir, title + ".mp3");
        try (java.io.InputStream in = Players.class.getResourceAsStream("/stubdata/media/audio.mp3")) {
            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        com.music.vozee.data.bean.DownVideoBean bean = new com.music.vozee.data.bean.DownVideoBean();
        bean.setYoutubeId(youtubeId + "mp3");
        bean.setFileName(title);
        bean.title = title;
        bean.address = file.getAbsolutePath();
        bean.isAudio = true;
        bean.downStatus = 8;
        bean.type = 1;
        bean.totalSize = file.length();
        bean.loadingLength = file.length();
        com.music.vozee.data.db.LiteOrmHelper.getInstance().insert(bean);
        return file;
    }

    /** The text of a view on the screen. */
    static String text(AppDriver d, String id) {
        return ((android.widget.TextView) d.find(id)).getText().toString();
    }

    /**
     * Lets the player run, 50 ms of the app's clock at a time, until the condition holds (the
     * playback thread loads over the network in real time, so a busy machine needs more steps).
     */
    static void until(AppDriver d, String what, java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("never happened: " + what);
            d.unstick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            d.idle(0);
        }
    }

    /** Waits, with the app running, until the view is on the screen. */
    static View waitFor(AppDriver d, String target) throws Exception {
        final View[] found = new View[1];
        try {
            until(d, target + " shown", () -> {
                try {
                    found[0] = d.find(target);
                    return true;
                } catch (AssertionError e) {
                    return false;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on\n" + d.screen());
        }
        return found[0];
    }

    /** Lets the player run for the given time of the app's clock (the playback thread runs on it). */
    static void play(AppDriver d, long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        d.idle(100);
    }
}
