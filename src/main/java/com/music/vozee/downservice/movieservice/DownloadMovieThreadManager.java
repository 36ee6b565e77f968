/*
 * Keeps a static registry that limits movie downloads to MAX_TASK_NUM active at once and finds
 * them by movie id. Plain-file downloads enter mThreadList once their URL check succeeds, and they
 * run on a fixed pool created on first use. m3u8 downloads enter m3u8ThreadList and run inside
 * their own task. Callers start a download with addUrlToDownloadingThread and stop one with
 * removeUrlThread, while the download classes add and remove themselves as they start and finish.
 */
package com.music.vozee.downservice.movieservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadMovieThreadManager
{
    /**
     * Synchronized lists changed from the executor and from callers. Lookups scan a copy, so
     * removals during a scan don't break the loop.
     */
    public static List<DownloadMovieFileThread> mThreadList = Collections.synchronizedList(new ArrayList<DownloadMovieFileThread>());
    public static List<DownloadM3u8MovieFileThread> m3u8ThreadList = Collections.synchronizedList(new ArrayList<DownloadM3u8MovieFileThread>());

    /**
     * With 1, a single download of either kind fills the limit, and the pool has a single worker.
     */
    public final static int MAX_TASK_NUM = 1;

    private static ExecutorService threadExecutor;
    private static int mRunningThread;

    private static DownloadMovieFileThread getThread(String url)
    {
        // A null or empty id matches nothing, so isAddAble moves on to the capacity check.
        if (url == null || url.length() < 1)
        {
            return null;
        }

        List<DownloadMovieFileThread> mTmpThreadList = new ArrayList<DownloadMovieFileThread>();
        mTmpThreadList.addAll(mThreadList);
        Iterator<DownloadMovieFileThread> iterator = mTmpThreadList.iterator();
        while (iterator.hasNext())
        {
            DownloadMovieFileThread mThread = iterator.next();
            if (mThread != null)
            {
                boolean isSameUrl = mThread.isSameUrl(url);
                if (isSameUrl)
                {
                    return mThread;
                }
            }
        }

        return null;
    }

    private static DownloadM3u8MovieFileThread getm3u8Thread(String url)
    {
        if (url == null || url.length() < 1)
        {
            return null;
        }

        List<DownloadM3u8MovieFileThread> mTmpThreadList = new ArrayList<DownloadM3u8MovieFileThread>();
        mTmpThreadList.addAll(m3u8ThreadList);
        Iterator<DownloadM3u8MovieFileThread> iterator = mTmpThreadList.iterator();
        while (iterator.hasNext())
        {
            DownloadM3u8MovieFileThread mThread = iterator.next();
            if (mThread != null)
            {
                boolean isSameUrl = mThread.isSameUrl(url);
                if (isSameUrl)
                {
                    return mThread;
                }
            }
        }

        return null;
    }

    public static boolean isFullThreadPool()
    {
        List<DownloadMovieFileThread> mTmpThreadList = new ArrayList<DownloadMovieFileThread>();
        mTmpThreadList.addAll(mThreadList);
        Iterator<DownloadMovieFileThread> iterator = mTmpThreadList.iterator();
        int number = 0;
        while (iterator.hasNext())
        {
            DownloadMovieFileThread mThread = iterator.next();
            if (mThread != null)
            {
                // Plain downloads that are stopping are not counted; they stay in the list until
                // their read loop exits and removes them.
                if (!mThread.isStoping())
                {
                    number++;
                }
            }
        }


        List<DownloadM3u8MovieFileThread> mTmpm3u8ThreadList = new ArrayList<DownloadM3u8MovieFileThread>();
        mTmpm3u8ThreadList.addAll(m3u8ThreadList);
        Iterator<DownloadM3u8MovieFileThread> m3u8Iterator = mTmpm3u8ThreadList.iterator();

        while (m3u8Iterator.hasNext())
        {
            DownloadM3u8MovieFileThread mThread = m3u8Iterator.next();
            if (mThread != null)
            {
                // Every m3u8 entry counts, since stop removes it from the list right away.
                number++;
            }
        }

        // For example, one running plain download gives a count of 1, which is not below 1, so the
        // pool is full.
        return number < MAX_TASK_NUM ? false : true;
    }

    public static boolean isAddAble(String url)
    {
        // A download can be added only when neither list has this id and the count is below
        // MAX_TASK_NUM.
        return getThread(url) == null && getm3u8Thread(url) == null ? !isFullThreadPool() : false;
    }

    public static boolean isDownloading(String url)
    {
        return getThread(url) != null || getm3u8Thread(url) != null ? true : false;
    }


    public static boolean addUrlToDownloadingThread( String id, String url, String filePath, DownloadMovieFileThread.ICallback callback)
    {
        // The id, not the url, is checked, because the download classes match on movieId.
        if (!isAddAble(id))
        {
            return false;
        }

        // The kind is chosen by suffix alone: a URL ending in .m3u8 goes to the segment downloader
        // and any other URL to the plain-file downloader.
        if (url.endsWith(".m3u8"))
        {
            // Allows at most one m3u8 download, separately from the shared count.
            if (m3u8ThreadList.size() > 0)
            {
                return false;
            }

            DownloadM3u8MovieFileThread thread = new DownloadM3u8MovieFileThread(id, url, filePath, callback);

            thread.start();
        }
        else
        {
            DownloadMovieFileThread thread = new DownloadMovieFileThread(id, url, filePath, callback);

            // True means only that start was called; a plain download whose URL check fails
            // reports RESULT_interrupted later through the callback.
            thread.start();
        }

        return true;
    }

    public static void removeUrlThread(String url)
    {
        DownloadMovieFileThread mDownloadFileThread = getThread(url);

        if (mDownloadFileThread != null)
        {
            mDownloadFileThread.stop();
        }


        DownloadM3u8MovieFileThread mDownloadm3u8FileThread = getm3u8Thread(url);
        if (mDownloadm3u8FileThread != null)
        {
            mDownloadm3u8FileThread.stop();
        }

        // A stopped plain download no longer counts in isFullThreadPool, and a stopped m3u8
        // download has already been removed. The slot is therefore free when startAllDownload is
        // called on the movie and TV-series helpers.
        MovieUtils.getInstance().startAllDownload();

        MovieTVSeriesUtils.getInstance().startAllDownload();
    }

    /**
     * Synchronized so that two first calls cannot each create an executor.
     */
    public static synchronized void addThread(DownloadMovieFileThread thread)
    {
        if (threadExecutor == null)
        {
            threadExecutor = Executors.newFixedThreadPool(MAX_TASK_NUM);
        }

        mThreadList.add(thread);
        // With one worker, a newly submitted download waits until the worker finishes the previous
        // call.
        threadExecutor.submit(thread);
    }

    public static void addM3u8Thread(DownloadM3u8MovieFileThread thread)
    {
        m3u8ThreadList.add(thread);
    }

    public static void removeThread(DownloadMovieFileThread thread)
    {
        mThreadList.remove(thread);
    }

    public static void removeM3u8Thread(DownloadM3u8MovieFileThread thread)
    {
        if (m3u8ThreadList.size() > 0)
        {
            m3u8ThreadList.remove(thread);
        }
    }
}
