package com.calsavex.ads.ads.tools;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.calsavex.ads.Controller;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileLoader {

    public static final String TAG = "FileLoader";
    public static final String ANDROID_LOCAL_RESOURCE = "android.resource://";

    private String source;
    private String cachedFilePath;
    private String cacheDir;

    private boolean loaded = false;
    /**
     * Written by the worker thread in doInBackground, reset in onPreExecute and read in
     * onPostExecute to choose the callback.
     */
    private boolean loadFailed = false;

    /**
     * Both timeouts are in seconds and are read only when the download runs.
     */
    private int connTimeoutSec = 5;
    private int readTimeoutSec = 30;

    private OnLoadedListener listener;

    private CacheDownloadTask loadTask;

    abstract public static class OnLoadedListener {
        abstract public void onLoaded();

        abstract public void onLoadError();
    }

    class CacheDownloadTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            Log.i(TAG, "Caching media file: " + cachedFilePath);
            String src = params[0];
            String dest = params[1];
            File destFile = new File(dest);

            // Any non-empty file at dest is treated as complete and is not downloaded again.
            if (!destFile.exists() || destFile.length() == 0) {
                InputStream in = null;
                FileOutputStream outStream = null;
                try {
                    URL u = new URL(src);
                    URLConnection conn = u.openConnection();
                    // URLConnection takes milliseconds, so the default of 5 seconds becomes 5000
                    // and the 30 second read timeout becomes 30000.
                    conn.setConnectTimeout(connTimeoutSec * 1000);
                    conn.setReadTimeout(readTimeoutSec * 1000);

                    conn.connect();
                    in = conn.getInputStream();
                    BufferedInputStream inStream = new BufferedInputStream(in, 5 * 1024);

                    outStream = new FileOutputStream(dest);
                    // The file is copied in 5 KB chunks until read returns -1 at the end of the
                    // stream.
                    byte[] buff = new byte[5 * 1024];
                    int len;
                    while ((len = inStream.read(buff)) != -1) {
                        outStream.write(buff, 0, len);
                    }

                    outStream.flush();
                    outStream.close();
                    inStream.close();
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    closeQuietly(outStream);
                    // The partial file is deleted so that a later non-empty check, here or in
                    // exec, does not treat a truncated download as complete.
                    destFile.delete();
                    loadFailed = true;
                    return false;
                } finally {
                    // On success these streams are already closed; closeQuietly skips nulls and
                    // swallows any exception from the second close.
                    closeQuietly(outStream);
                    closeQuietly(in);
                }
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so a failure flag left
            // by an earlier run cannot affect this one.
            loadFailed = false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The outcome is taken from loadFailed rather than from the Boolean result; the catch
            // block sets both together.
            if(loadFailed) {
                if(listener != null)
                    listener.onLoadError();
                return;
            }
            loaded = true;
            if (listener != null)
                listener.onLoaded();
        }
    }

    public FileLoader(String mediaSource) {
        source = mediaSource;
        // Local resources leave cacheDir and cachedFilePath null. exec and getUri check the same
        // prefix first, so those fields are never used for such a source.
        if (source.contains(ANDROID_LOCAL_RESOURCE)) return;
        cacheDir = Controller.getInstance().getContext().getCacheDir() + File.separator + "calsavex.ads-cache";
        cachedFilePath = cacheDir + File.separator + source.split("/")[source.split("/").length - 1];
    }

    public void exec() {
        if (source.contains(ANDROID_LOCAL_RESOURCE)) {
            // The callback fires synchronously inside exec, but loaded stays false, so
            // isFileLoaded reports false for local resources while getUri returns the source.
            if (listener != null) listener.onLoaded();
            return;
        }

        File f = new File(cacheDir);
        // mkdir creates only the last directory level, and its result is ignored when the
        // directory already exists.
        f.mkdir();

        File file = new File(cachedFilePath);
        if(file.exists() && file.length() != 0) {
            // If the file is still unreadable after setReadable, neither callback fires and loaded
            // keeps its previous value.
            if (!file.canRead()) file.setReadable(true);
            if (file.canRead()) {
                loaded = true;
                if (listener != null) listener.onLoaded();
            }
        } else {
            loaded = false;
            loadTask = new CacheDownloadTask();
            // The task receives the source as params[0] and the destination path as params[1].
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{source, cachedFilePath});
        }
    }

    public Uri getUri() {
        if (source.contains(ANDROID_LOCAL_RESOURCE)) {
            return Uri.parse(source);
        }

        File file = new File(cachedFilePath);
        if(!file.canRead()) {
            file.setReadable(true);
        }

        // If the file is not loaded, or is missing or empty, getUri falls back to the source, so
        // callers can still use the remote location. The cached case is a plain path with no
        // scheme.
        return (loaded && file.exists() && file.length() > 0) ? Uri.parse(cachedFilePath) : Uri.parse(source);
    }

    public boolean isFileLoaded() {
        return loaded;
    }

    public void setConnTimeoutSec(int timeoutSec) {
        connTimeoutSec = timeoutSec;
    }

    public void setReadTimeoutSec(int timeoutSec) {
        readTimeoutSec = timeoutSec;
    }

    public void setListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
