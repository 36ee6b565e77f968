/*
 * Tracks active download tasks in a shared synchronized list and runs them on a fixed pool of
 * MAX_TASK_NUM threads, created on first use. addUrlToDownloadingThread starts a task only when
 * its youtubeId is not already listed and the list is below MAX_TASK_NUM. The task enters the list
 * only after its URL check succeeds, through addThread. It leaves the list through removeThread,
 * called by the task itself when it finishes or fails, or through removeUrlThread.
 */
package com.music.vozee.downservice;

import android.util.Log;

import com.music.vozee.util.AddDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载线程池管理
 */

public class DownloadThreadManager {
    /**
     * 正在下载队列
     */
    public static List<DownloadFileThread> mThreadList = Collections.synchronizedList(new ArrayList<DownloadFileThread>());

    /**
     * 最大同时下载数
     */
    public static final int MAX_TASK_NUM = 1;

    /**
     * Matches by youtubeId through isSameUrl, and iterates over a copy so that other threads can
     * change the list during the loop.
     */
    private static DownloadFileThread getThread(String url) {
        if (url == null || url.length() < 1) return null;
        List<DownloadFileThread> snapshot = new ArrayList<>();
        snapshot.addAll(mThreadList);
        for (DownloadFileThread thread : snapshot
                ) {
            if (thread != null && thread.isSameUrl(url)) {
                return thread;
            }
        }
        return null;
    }


    /**
     * Fullness depends on the raw list size; the count of tasks that are not stopping is only
     * logged. With MAX_TASK_NUM at 1, a single listed task, even one that is stopping, makes the
     * pool full.
     */
    public static boolean isFullThreadPool() {

        List<DownloadFileThread> snapshot = new ArrayList<>();
        snapshot.addAll(mThreadList);
        int num = 0;
        for (DownloadFileThread thread : snapshot
                ) {
            if (thread != null && !thread.isStoping()) {
                num++;
            }
        }
        Log.d("MAX_TASK_NUM", num + "---" + mThreadList.size());
        if (mThreadList.size() >= MAX_TASK_NUM) {
            Log.d("MAX_TASK_NUM", "true");
            return true;
        } else {
            Log.d("MAX_TASK_NUM", "false");
            return false;
        }
    }


    public static boolean isAddAble(String url) {
        if (getThread(url) != null) {
            return false;
        }
        return !isFullThreadPool();
    }

    public static boolean isDownloading(String url) {
        return getThread(url) != null;
    }

    /**
     * 添加下载任务
     *
     * @return true 加入成功
     */
    public static synchronized boolean addUrlToDownloadingThread(String youtubeId, String url, String filePath, DownloadFileThread.ICallback callback) {
        // A task is listed only after its URL check succeeds, so while that check is pending
        // isDownloading is false for its id.
        if (isDownloading(youtubeId)) {
            return true;
        }
        // Returns false when the list is full, meaning the task was not started.
        if (isAddAble(youtubeId)) {
            new DownloadFileThread(youtubeId, url, filePath, callback).start();//正式开始下载
            return true;
        }
        return false;
    }

    /**
     * Removes the task from the list immediately, while its executor thread may still be inside
     * the read loop until it sees the stop flag.
     */
    public static void removeUrlThread(String youtubeId) {
        DownloadFileThread thread = getThread(youtubeId);
        if (thread != null) {
            thread.stop();
            removeThread(thread);
            AddDataUtils.newInstance().startAllDownload();
        }
    }

    private static ExecutorService threadExecutor;

    /**
     * The queue behind a fixed pool is unbounded, so tasks submitted beyond the one worker wait
     * there while already counted in mThreadList.
     */
    public static synchronized void addThread(DownloadFileThread downloadFileThread) {
        if (threadExecutor == null) {
            threadExecutor = Executors.newFixedThreadPool(MAX_TASK_NUM);
        }
        mThreadList.add(downloadFileThread);
        threadExecutor.submit(downloadFileThread);
    }

    /**
     * Removing a task that is not in the list has no effect, so a second removal is harmless.
     */
    public static void removeThread(DownloadFileThread downloadFileThread) {
        mThreadList.remove(downloadFileThread);
    }

}
