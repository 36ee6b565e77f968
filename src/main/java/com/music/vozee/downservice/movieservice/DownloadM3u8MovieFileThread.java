/*
 * Runs one HLS (m3u8) movie download through an M3U8DownloadTask and reports it through the same
 * ICallback that plain-file downloads use. start registers the instance in
 * DownloadMovieThreadManager's m3u8 list and gives the task a listener. onDownloading stores the
 * segment counts, onProgress reports only positive byte deltas, and onSuccess or onError removes
 * the instance from the list before reporting completion. stop also removes the instance and then
 * stops the task, which is keyed by movieId.
 */
package com.music.vozee.downservice.movieservice;

import android.text.TextUtils;

import com.hdl.m3u8.M3U8DownloadTask;
import com.hdl.m3u8.bean.OnDownloadListener;
import com.music.vozee.base.App;

import java.io.File;

public class DownloadM3u8MovieFileThread
{
    private M3U8DownloadTask task;
    private File mDownloadFile;
    private String mUrl;
    private String movieId;
    private String fileSize = null;
    private int mTotalTs;
    private int mCurTs;
    private boolean mIsUserClose = false;
    private DownloadMovieFileThread.ICallback mICallback;
    private String mFilePath;
    private long lastLength = 0;

    public DownloadM3u8MovieFileThread(String movieId, String url, String filePath, DownloadMovieFileThread.ICallback callback)
    {
        this.mUrl = url;
        this.movieId = movieId;
        mFilePath = filePath;
        mICallback = callback;

        task = new M3U8DownloadTask(movieId);
    }

    public void stop()
    {
        if (task != null)
        {
            DownloadMovieThreadManager.removeM3u8Thread(this);

            task.stop();
        }
    }

    public boolean isSameUrl(String url)
    {
        // The argument is compared with movieId, not mUrl, because the manager looks downloads up
        // by id; a null or empty argument gives false.
        return TextUtils.isEmpty(url) ? false : movieId.equals(url);
    }

    public void start()
    {
        DownloadMovieThreadManager.addM3u8Thread(this);

        task.setSaveFilePath(mFilePath);
        // Both the save path and the cache path are set to the same mFilePath.
        task.setSaveCatchFilePath(mFilePath);

        task.download(App.getContext(), mUrl, new OnDownloadListener()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onProgress(long fileSize)
            {
                // fileSize is a running byte count, so the difference from lastLength is what
                // arrived since the last call. For example, 5000 after 3000 gives 2000, which is
                // passed on as the speed. A zero or negative difference is not reported and leaves
                // lastLength unchanged.
                long mAddSize = fileSize - lastLength;
                if (mAddSize > 0)
                {
                    // Progress is reported in segments rather than bytes, using the counts from
                    // the latest onDownloading. Both counts are 0 until onDownloading first fires.
                    downloadProgress(mTotalTs, mCurTs, fileSize - lastLength);

                    lastLength = fileSize;
                }
            }

            @Override
            public void onDownloading(long fileSize, int ts, int curTs)
            {
                mTotalTs = ts;
                mCurTs = curTs;
            }

            @Override
            public void onSuccess()
            {
                // Removal happens before the callback. A download started from inside the callback
                // is therefore not refused by isFullThreadPool or by the single-m3u8 check in
                // addUrlToDownloadingThread.
                DownloadMovieThreadManager.removeM3u8Thread(DownloadM3u8MovieFileThread.this);

                // Reports current equal to total, so the listener sees a full count before the
                // success result.
                downloadProgress(mTotalTs, mTotalTs, 0);
                downloadComplete(DownloadMovieFileThread.RESULT_SUCCESS, null);
            }

            @Override
            public void onError(Throwable errorMsg)
            {
                DownloadMovieThreadManager.removeM3u8Thread(DownloadM3u8MovieFileThread.this);

                downloadComplete(DownloadMovieFileThread.RESULT_UNKNONW_ERROER, errorMsg.getMessage());
            }
        });
    }

    private void downloadProgress(long totalSize, long currentSize, long currentSpeed)
    {
        if (mICallback != null)
        {
            mICallback.onProgress(movieId, totalSize, currentSize, currentSpeed);
        }
    }

    private void downloadComplete(int error_code, String err_msg)
    {
        if (mICallback != null)
        {
            mICallback.downloadCompleted(movieId, error_code, err_msg);
        }
    }
}
