/*
 * Downloads one URL into a local file and resumes from the file's current length by sending a
 * Range header. start() first checks the URL through AppNetApi.checkUrl; only on success does it
 * register itself with DownloadThreadManager, whose executor then runs call(). call() runs
 * startReauest, which streams the response into the file in bytesToFile and reports progress and
 * the final result through ICallback, always keyed by youtubeId. Some transient IOException
 * messages lead to tryRequest, which checks the URL again with checkUrl2 and restarts the request
 * from the bytes already on disk. stop() only sets a volatile flag, which the read loop checks
 * after each chunk.
 */
package com.music.vozee.downservice;

import android.util.Log;

import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件的线程
 */
public class DownloadFileThread implements Callable<String> {

    /**
     * 下载结果
     */
    public static final int RESULT_SUCCESS = 0;
    /**
     * RESULT_USER_CLOSE is reported when the stop flag is seen mid-read, RESULT_interrupted when a
     * URL check fails, and RESULT_UNKNONW_ERROER for any other IOException.
     */
    public static final int RESULT_USER_CLOSE = 1;
    public static final int RESULT_interrupted = 2;
    public static final int RESULT_Software_caused_connection_abort = 3;
    public static final int RESULT_UNKNONW_ERROER = 4;

    private ICallback mICallback;

    private String mFilePath;
    private String mUrl;
    /**
     * It is volatile so that a stop() called from another thread is seen by the read loop running
     * on the executor thread.
     */
    private volatile boolean mIsUserClose = false;
    private File mDownloadFile;
    private String fileSize = null;


    /**
     * Identity of the task: isSameUrl compares against it, and every callback reports it.
     */
    private final String youtubeId;


    public DownloadFileThread(String youtubeId, String url, String filePath,
                              ICallback ICallback) {
        super();
        mUrl = url;
        this.youtubeId = youtubeId;
        mFilePath = filePath;
        mICallback = ICallback;
    }

    /**
     * On failure the callback receives RESULT_interrupted and the task is never added to the
     * manager's list.
     */
    public void start() {
        AppNetApi.checkUrl(mUrl, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                DownloadThreadManager.addThread(DownloadFileThread.this);
            }

            @Override
            public void onFailed(int code, String errMsg) {
                downloadComplete(RESULT_interrupted, errMsg);
            }
        });
    }

    /**
     * The flag is read after the next read() returns, so the chunk read at that moment is dropped
     * rather than written.
     */
    public void stop() {
        mIsUserClose = true;
    }

    public boolean isStoping() {
        return mIsUserClose;
    }

    /**
     * This compares the argument with youtubeId, not with mUrl; DownloadThreadManager passes
     * youtube ids in here.
     */
    public boolean isSameUrl(String url) {

        if (url != null && youtubeId != null && youtubeId.equals(url)) {
            return true;
        }
        return false;
    }

    /**
     * 创建本地文件
     *
     * @return 本地文件的长度
     */
    private long createFile() {
        // The length of an existing partial file is the resume offset; for example, a 1000-byte
        // file gives 1000 and later a Range of bytes=1000-.
        mDownloadFile = new File(mFilePath);
        if (mDownloadFile.exists()) {
            return mDownloadFile.length();
        } else
            return 0;
    }

    /**
     * 获得请求的request
     */
    private Request getRequest(long currentLength) {
        Request.Builder b = new Request.Builder();
        // Identity encoding keeps the body bytes equal to the file bytes, so Range offsets and the
        // content length line up with what is on disk.
        b.addHeader("Accept-Encoding", "identity");
        Request request;
        // Both branches send a Range header; an offset of 0 requests bytes=0-, which is the whole
        // file.
        if (currentLength > 0) {
            String range = "bytes=" + currentLength + "-";
            request = b.url(mUrl).header("Range", range).build();
        } else {
            request = b.url(mUrl).header("Range", "bytes=" + 0 + "-").build();
        }
        return request;
    }

    private void downloadComplete(int state, String reason) {
        if (mICallback != null) {
            mICallback.downloadCompleted(youtubeId, state, reason);
        }
    }

    /**
     * 通知下载的进度
     */
    private void downloadProgress(long totalSize, long currentSize, long loadingSize) {
        if (mICallback != null) {
            mICallback.onProgress(youtubeId, totalSize, currentSize, loadingSize);
        }
    }

    @Override
    public String call() throws Exception {
        // Always returns null; results go through ICallback and not through the Future.
        startReauest();
        return null;
    }

    /**
     * 执行线程内容
     */
    private void startReauest() {
        long currentLength = createFile();
        Request request = getRequest(currentLength);
        Call call = Client.getInstance().newCall(request);
        try {
            // After a normal return the task leaves the list; a user stop has already reported
            // RESULT_USER_CLOSE inside bytesToFile, so success is reported only when the flag is
            // clear.
            bytesToFile(call, currentLength);
            DownloadThreadManager.removeThread(DownloadFileThread.this);
            if (!mIsUserClose) {
                downloadComplete(RESULT_SUCCESS, null);
            }
        } catch (IOException e) {
            // Errors are classified by message text: interrupted, peer close, end of stream and
            // timeout messages go to tryRequest and leave the task in mThreadList, while a null or
            // any other message (including the "HTTP <code>" thrown by bytesToFile) removes the
            // task and reports RESULT_UNKNONW_ERROER.
            if (e.getMessage() == null) {
                DownloadThreadManager.removeThread(DownloadFileThread.this);
                downloadComplete(RESULT_UNKNONW_ERROER, null);
            } else if (e.getMessage().contains("interrupted")) {
                tryRequest();
                Log.d("startReauest", youtubeId + "111=" + e.getMessage());
            } else if (e.getMessage().contains("Connection closed by peer")) {
                tryRequest();
                Log.d("startReauest", youtubeId + "222=" + e.getMessage());
            } else if (e.getMessage().equals("unexpected end of stream")) {
                tryRequest();
                Log.d("startReauest", youtubeId + "333=" + e.getMessage());
            } else if (e.getMessage().contains("unexpected end of stream")) {
                tryRequest();
                Log.d("startReauest", youtubeId + "444=" + e.getMessage());
            } else if (e.getMessage().contains("SSL handshake timed out") ||
                    e.getMessage().contains("timeout")) {
                tryRequest();
                Log.d("startReauest", youtubeId + "444=" + e.getMessage());
            } else {
                DownloadThreadManager.removeThread(DownloadFileThread.this);
                downloadComplete(RESULT_UNKNONW_ERROER, e.getMessage());
            }
        }
    }

    /**
     * Each retry re-runs startReauest from scratch, so createFile rereads the file length and the
     * new request resumes after the bytes already written.
     */
    private void tryRequest() {
        AppNetApi.checkUrl2(mUrl, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                startReauest();
            }

            @Override
            public void onFailed(int code, String errMsg) {
                DownloadThreadManager.removeThread(DownloadFileThread.this);
                downloadComplete(RESULT_interrupted, errMsg);
            }
        });
    }

    /**
     * 写到文件中
     */
    private void bytesToFile(Call call, long currentPosition) throws IOException {
        // A non-2xx status closes the response and throws, so startReauest handles it like any
        // other failure by its message.
        Response response = call.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        ResponseBody responseBody = response.body();

        String contentRange = response.headers().get("Content-Range");

        FileOutputStream fos;

        // Appends only when the Content-Range text contains the requested offset; otherwise the
        // file is overwritten and the offset is reset to 0. For example, offset 1000 with "bytes
        // 1000-4999/5000" appends, while a reply without Content-Range rewrites the file.
        if (contentRange == null || !contentRange.contains(Long.toString(currentPosition))) {
            fos = new FileOutputStream(mDownloadFile, false);
            currentPosition = 0;
        } else {
            fos = new FileOutputStream(mDownloadFile, true);
        }

        InputStream is = responseBody.byteStream();

        long totalSize;

        // The total is the remaining body length plus the bytes already on disk: offset 1000 and a
        // contentLength of 4000 give 5000. When the length is unknown, OkHttp's -1 flows into this
        // value.
        if (currentPosition == 0) {
            totalSize = responseBody.contentLength();
        } else {
            totalSize = responseBody.contentLength() + currentPosition;
        }
        Log.d("mylog", "====totalSize " + totalSize + "  responseBody.contentLength() " + responseBody.contentLength() + " currentPosition " + currentPosition);

        byte[] buffer = new byte[2048];//缓冲数组2kB

        int length;
        try {
        while ((length = is.read(buffer)) != -1) {
            // The early return still runs the finally block, so the streams are closed a second
            // time.
            if (mIsUserClose) {
                downloadComplete(RESULT_USER_CLOSE, null);
                fos.close();
                is.close();
                return;
            }
            fos.write(buffer, 0, length);
            // currentSize is the file length on disk, so after a resume it already includes the
            // earlier bytes; loadingSize is the size of this chunk.
            downloadProgress(totalSize, mDownloadFile.length(), length);//获取当前下载量
        }

        fos.flush();
        } finally {
            fos.close();
            is.close();
        }
    }


    /**
     * The state passed to downloadCompleted is one of the RESULT_ values above, and reason is an
     * error message or null.
     */
    public interface ICallback {
        /**
         * 下载完成
         */
        void downloadCompleted(String youtubeId, int state, String reason);

        /**
         * 下载进度
         */
        void onProgress(String youtubeId, long totalSize, long currentSize, long loadingSize);
    }

}
