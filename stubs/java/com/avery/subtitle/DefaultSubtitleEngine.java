/* Stand-in for the avery subtitle library (not served by any registry): written from this app's calls. */
package com.avery.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avery.subtitle.model.Subtitle;
import com.avery.subtitle.model.Time;
import com.google.android.exoplayer2.Player;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses SRT files and, once started, checks the bound player's position every
 * {@link #REFRESH_INTERVAL_MS} ms on the main thread. The cue shown is the one containing
 * player position + offset, where the offset comes from setCurrentTime (milliseconds, positive
 * shows cues earlier) or setRegulateTime (seconds).
 */
public class DefaultSubtitleEngine implements SubtitleEngine {
    private static final String TAG = "DefaultSubtitleEngine";
    public static final long REFRESH_INTERVAL_MS = 200;

    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");
    private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>|\\{\\\\[^}]*\\}");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Player player;
    private List<Subtitle> subtitles;
    private Subtitle current;
    private boolean hasReported;
    private long offsetMs;
    private boolean running;
    /**
     * Bumped by every load, reset and destroy so that a load finishing late is dropped.
     */
    private int loadGeneration;
    private OnSubtitlePreparedListener preparedListener;
    private OnSubtitleChangeListener changeListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            refresh();
            mainHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    @Override
    public void setSubtitlePath(final String path) {
        stopTicking();
        subtitles = null;
        current = null;
        hasReported = false;
        final int generation = ++loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Subtitle> parsed;
                try {
                    parsed = parseSrt(open(path));
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "Cannot load subtitles from " + path, e);
                    return;
                }
                final List<Subtitle> result = parsed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) return;
                        subtitles = result;
                        if (preparedListener != null) {
                            preparedListener.onSubtitlePrepared(result);
                        }
                    }
                });
            }
        }, "subtitle-loader").start();
    }

    @Override
    public void bindToMediaPlayer(Player player) {
        this.player = player;
    }

    /**
     * Shift in milliseconds added to the player position; the cue on screen is re-checked at once.
     */
    public void setCurrentTime(long offsetMs) {
        this.offsetMs = offsetMs;
        if (running) refresh();
    }

    /**
     * Server sync values in seconds: a positive forward shows cues that much earlier, otherwise a
     * positive delay shows them later. For example forward 0, delay 1.5 gives an offset of -1500 ms.
     */
    public void setRegulateTime(double forward, double delay) {
        if (forward > 0) {
            setCurrentTime((long) (forward * 1000));
        } else if (delay > 0) {
            setCurrentTime((long) (-delay * 1000));
        } else {
            setCurrentTime(0);
        }
    }

    public long getCurrentTime() {
        return offsetMs;
    }

    @Override
    public void start() {
        if (subtitles == null) return;
        running = true;
        mainHandler.removeCallbacks(tick);
        mainHandler.post(tick);
    }

    @Override
    public void pause() {
        stopTicking();
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void stop() {
        stopTicking();
    }

    @Override
    public void reset() {
        stopTicking();
        loadGeneration++;
        subtitles = null;
        current = null;
        hasReported = false;
    }

    @Override
    public void destroy() {
        reset();
        player = null;
        preparedListener = null;
        changeListener = null;
    }

    @Override
    public void setOnSubtitlePreparedListener(OnSubtitlePreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnSubtitleChangeListener(OnSubtitleChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * The cue reported last, or null in a gap.
     */
    public Subtitle getCurrentSubtitle() {
        return current;
    }

    private void stopTicking() {
        running = false;
        mainHandler.removeCallbacks(tick);
    }

    private void refresh() {
        if (player == null || subtitles == null) return;
        Subtitle found = findSubtitle(subtitles, player.getCurrentPosition() + offsetMs);
        if (!hasReported || found != current) {
            hasReported = true;
            current = found;
            if (changeListener != null) changeListener.onSubtitleChanged(found);
        }
    }

    /**
     * The cue containing the position in milliseconds, or null. The list must be sorted by start.
     */
    public static Subtitle findSubtitle(List<Subtitle> subtitles, long positionMs) {
        int low = 0;
        int high = subtitles.size() - 1;
        int candidate = -1;
        // Last cue that starts at or before the position.
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (subtitles.get(mid).start.mseconds <= positionMs) {
                candidate = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // An earlier, longer cue may overlap: the latest-starting cue on screen wins.
        for (int i = candidate; i >= 0; i--) {
            Subtitle subtitle = subtitles.get(i);
            if (subtitle.contains(positionMs)) return subtitle;
        }
        return null;
    }

    private static InputStream open(String path) throws IOException {
        if (path == null || path.isEmpty()) throw new IOException("No subtitle path");
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + path);
            }
            return connection.getInputStream();
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return new FileInputStream(new File(path));
    }

    /**
     * Reads SRT text (UTF-8, an optional BOM, any line ending) into cues sorted by start time.
     * Blocks without a valid time line are skipped; a missing or bad number gets its position.
     */
    public static List<Subtitle> parseSrt(InputStream in) throws IOException {
        List<Subtitle> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            List<String> block = new ArrayList<>();
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (first) {
                    if (line.startsWith("\uFEFF")) line = line.substring(1);
                    first = false;
                }
                if (line.trim().isEmpty()) {
                    addBlock(block, result);
                    block.clear();
                } else {
                    block.add(line);
                }
            }
            addBlock(block, result);
        }
        Collections.sort(result, (a, b) -> Integer.compare(a.start.mseconds, b.start.mseconds));
        return result;
    }

    private static void addBlock(List<String> block, List<Subtitle> result) {
        int timeIndex = -1;
        Matcher matcher = null;
        for (int i = 0; i < block.size() && i < 2; i++) {
            Matcher m = TIME_LINE.matcher(block.get(i));
            if (m.find()) {
                timeIndex = i;
                matcher = m;
                break;
            }
        }
        if (matcher == null) return;
        int node = result.size() + 1;
        if (timeIndex == 1) {
            try {
                node = Integer.parseInt(block.get(0).trim());
            } catch (NumberFormatException ignored) {
                // keeps the position
            }
        }
        int start = toMillis(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4));
        int end = toMillis(matcher.group(5), matcher.group(6), matcher.group(7), matcher.group(8));
        StringBuilder text = new StringBuilder();
        for (int i = timeIndex + 1; i < block.size(); i++) {
            if (text.length() > 0) text.append('\n');
            text.append(TAG_PATTERN.matcher(block.get(i)).replaceAll("").trim());
        }
        result.add(new Subtitle(node, new Time(start), new Time(end), text.toString()));
    }

    private static int toMillis(String h, String m, String s, String ms) {
        // "5" and "50" after the comma are tenths and hundredths: pad to three digits.
        while (ms.length() < 3) ms = ms + "0";
        return ((Integer.parseInt(h) * 60 + Integer.parseInt(m)) * 60 + Integer.parseInt(s)) * 1000
                + Integer.parseInt(ms);
    }
}
