/* Stand-in for the M3U8Downloader library (not served by any registry): written from this app's calls. */
package com.hdl.m3u8.bean;

/**
 * Callbacks of an M3U8DownloadTask, all on the main thread.
 */
public interface OnDownloadListener {

    void onStart();

    /**
     * @param itemFileSize bytes of the segment just finished
     * @param totalTs      number of segments in the list
     * @param curTs        number of segments done so far
     */
    void onDownloading(long itemFileSize, int totalTs, int curTs);

    /**
     * @param curLength bytes downloaded so far, all segments together
     */
    void onProgress(long curLength);

    void onSuccess();

    void onError(Throwable errorMsg);
}
