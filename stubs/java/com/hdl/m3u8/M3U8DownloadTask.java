/* Stand-in for the M3U8Downloader library (not served by any registry): written from this app's calls. */
package com.hdl.m3u8;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdl.m3u8.bean.M3U8;
import com.hdl.m3u8.bean.M3U8Ts;
import com.hdl.m3u8.bean.OnDownloadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Downloads an HLS stream: fetches the .m3u8 list (following a master list to its highest
 * bandwidth variant), downloads every segment into a cache folder, decrypting AES-128 segments,
 * then joins them in order into the save file and deletes the cache folder. Segments already in
 * the cache folder from an earlier, stopped run are reused. Listener calls are posted to the main
 * thread; after stop() none is made.
 */
public class M3U8DownloadTask {
    private static final int TIMEOUT_MS = 30 * 1000;
    private static final int MAX_ATTEMPTS = 3;
    private static final int MAX_LIST_DEPTH = 3;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final String taskId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String saveFilePath;
    private String saveCatchFilePath;
    private volatile boolean running;
    /**
     * Bumped by every download and stop; callbacks of an older run are dropped.
     */
    private volatile int runId;
    private Thread worker;

    public M3U8DownloadTask(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * The file the joined segments are written to.
     */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    /**
     * Folder for the downloaded segments. When it is the save file itself (or not set), the
     * folder "<save file>_segments" next to it is used.
     */
    public void setSaveCatchFilePath(String saveCatchFilePath) {
        this.saveCatchFilePath = saveCatchFilePath;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts downloading on a worker thread. A call while a download is running is ignored.
     */
    public synchronized void download(Context context, final String url, final OnDownloadListener listener) {
        if (running) return;
        if (saveFilePath == null || saveFilePath.isEmpty()) {
            throw new IllegalStateException("setSaveFilePath was not called");
        }
        running = true;
        final int id = ++runId;
        final File saveFile = new File(saveFilePath);
        final File cacheDir = saveCatchFilePath == null || saveCatchFilePath.isEmpty()
                || saveCatchFilePath.equals(saveFilePath)
                ? new File(saveFilePath + "_segments") : new File(saveCatchFilePath);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                post(id, listener, new Callback() {
                    @Override
                    public void call(OnDownloadListener l) {
                        l.onStart();
                    }
                });
                try {
                    runDownload(id, url, saveFile, cacheDir, listener);
                    if (!isCurrent(id)) return;
                    finish(id);
                    post(id, listener, new Callback() {
                        @Override
                        public void call(OnDownloadListener l) {
                            l.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    if (!isCurrent(id)) return;
                    finish(id);
                    post(id, listener, new Callback() {
                        @Override
                        public void call(OnDownloadListener l) {
                            l.onError(e);
                        }
                    });
                }
            }
        }, "m3u8-" + taskId);
        worker.start();
    }

    /**
     * Stops the running download; segments finished so far stay in the cache folder.
     */
    public synchronized void stop() {
        runId++;
        running = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private synchronized void finish(int id) {
        if (runId == id) {
            running = false;
            worker = null;
        }
    }

    private boolean isCurrent(int id) {
        return running && runId == id;
    }

    private void runDownload(final int id, String url, File saveFile, File cacheDir,
                             final OnDownloadListener listener) throws Exception {
        M3U8 m3u8 = M3U8.parse(url, new String(fetch(url), StandardCharsets.UTF_8));
        for (int depth = 0; m3u8.isMasterList(); depth++) {
            if (depth >= MAX_LIST_DEPTH) throw new IOException("Too many nested lists at " + url);
            url = m3u8.getBestVariantUrl();
            m3u8 = M3U8.parse(url, new String(fetch(url), StandardCharsets.UTF_8));
        }
        final List<M3U8Ts> tsList = m3u8.getTsList();
        if (tsList.isEmpty()) throw new IOException("No segments in " + url);
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create " + cacheDir);
        }

        Map<String, byte[]> keys = new HashMap<>();
        long[] total = {0};
        long[] lastReport = {0};
        for (int i = 0; i < tsList.size(); i++) {
            if (!isCurrent(id)) return;
            M3U8Ts ts = tsList.get(i);
            File segment = new File(cacheDir, i + ".ts");
            if (!segment.isFile()) {
                byte[] key = null;
                if (ts.isEncrypted()) {
                    key = keys.get(ts.keyUrl);
                    if (key == null) {
                        key = fetch(ts.keyUrl);
                        if (key.length != 16) throw new IOException("Bad AES-128 key at " + ts.keyUrl);
                        keys.put(ts.keyUrl, key);
                    }
                }
                downloadSegment(id, ts, key, segment, total, lastReport, listener);
                if (!isCurrent(id)) return;
            } else {
                total[0] += segment.length();
            }
            final long itemSize = segment.length();
            final int done = i + 1;
            final long bytes = total[0];
            post(id, listener, new Callback() {
                @Override
                public void call(OnDownloadListener l) {
                    l.onDownloading(itemSize, tsList.size(), done);
                    l.onProgress(bytes);
                }
            });
        }

        File parent = saveFile.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream out = new FileOutputStream(saveFile)) {
            for (int i = 0; i < tsList.size(); i++) {
                if (!isCurrent(id)) return;
                try (InputStream in = new FileInputStream(new File(cacheDir, i + ".ts"))) {
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
            }
        }
        for (int i = 0; i < tsList.size(); i++) {
            new File(cacheDir, i + ".ts").delete();
        }
        cacheDir.delete();
    }

    /**
     * Writes the segment to "<n>.ts.part" and renames it when complete, retrying a failed attempt.
     */
    private void downloadSegment(final int id, M3U8Ts ts, byte[] key, File segment, long[] total,
                                 long[] lastReport, final OnDownloadListener listener) throws Exception {
        File part = new File(segment.getPath() + ".part");
        IOException lastError = null;
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            if (!isCurrent(id)) return;
            long before = total[0];
            HttpURLConnection connection = open(ts.url);
            try {
                try (InputStream in = connection.getInputStream(); OutputStream o = openPart(part, key, ts.iv)) {
                    byte[] buffer = new byte[32 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (!isCurrent(id)) break;
                        o.write(buffer, 0, n);
                        total[0] += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport[0] >= PROGRESS_INTERVAL_MS) {
                            lastReport[0] = now;
                            final long bytes = total[0];
                            post(id, listener, new Callback() {
                                @Override
                                public void call(OnDownloadListener l) {
                                    l.onProgress(bytes);
                                }
                            });
                        }
                    }
                }
                if (!isCurrent(id)) {
                    part.delete();
                    return;
                }
                // Counted as written before decryption; the finished file's size is what counts.
                total[0] = before + part.length();
                if (!part.renameTo(segment)) throw new IOException("Cannot rename " + part);
                return;
            } catch (InterruptedIOException e) {
                part.delete();
                if (!isCurrent(id)) return;
                total[0] = before;
                lastError = e;
            } catch (IOException e) {
                part.delete();
                total[0] = before;
                lastError = e;
            } finally {
                connection.disconnect();
            }
        }
        throw lastError;
    }

    /**
     * The part file, decrypting on write when the segment has a key.
     */
    private static OutputStream openPart(File part, byte[] key, byte[] iv) throws Exception {
        OutputStream out = new FileOutputStream(part);
        if (key == null) return out;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new CipherOutputStream(out, cipher);
        } catch (Exception e) {
            out.close();
            throw e;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        int code = connection.getResponseCode();
        if (code >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection;
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private interface Callback {
        void call(OnDownloadListener listener);
    }

    private void post(final int id, final OnDownloadListener listener, final Callback callback) {
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // onSuccess and onError are posted after the run is finished, so only a newer run
                // or a stop drops them.
                if (runId == id) callback.call(listener);
            }
        });
    }
}
