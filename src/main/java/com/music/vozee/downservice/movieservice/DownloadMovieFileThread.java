/*
 * Downloads one ordinary movie file over HTTP with resume support and reports progress and the
 * result through ICallback. start first checks the URL with AppNetApi, and only a successful check
 * registers the instance with DownloadMovieThreadManager, whose executor then runs call. call
 * resumes from the length of any existing file by sending a Range header, then streams the body to
 * disk in 2 KB chunks. On some IOExceptions it re-checks the URL and restarts from the new file
 * length. stop only sets a volatile flag that the read loop polls, so the download ends at the
 * next chunk.
 */
package com.music.vozee.downservice.movieservice;

import android.util.Log;

import com.music.vozee.downservice.Client;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadMovieFileThread implements Callable<String>
{
    /**
     * Result codes passed to downloadCompleted; DownloadM3u8MovieFileThread uses them too.
     */
    public final static int RESULT_SUCCESS = 0; //下载成功
    public final static int RESULT_USER_CLOSE = 1;  //用户手动关闭
    public final static int RESULT_interrupted = 2; //interrupted
    public final static int RESULT_Software_caused_connection_abort = 3;//Software caused connection abort
    public final static int RESULT_UNKNONW_ERROER = 4;//未知错误


    private File mDownloadFile;
    private String mUrl;
    private final String movieId;

    private String fileSize = null;
    /**
     * Volatile because stop is called from a caller's thread while the read loop runs on the
     * executor thread.
     */
    private volatile boolean mIsUserClose = false;
    private ICallback mICallback;
    private String mFilePath;

    public DownloadMovieFileThread(String movieId, String url, String filePath, ICallback callback)
    {
        this.mUrl = url;
        this.movieId = movieId;
        mFilePath = filePath;
        mICallback = callback;
    }

    public void start()
    {
        AppNetApi.checkUrl(mUrl, new ApiListener() {
            @Override
            public void onSuccess(int info, String codeMsg) {
                DownloadMovieThreadManager.addThread(DownloadMovieFileThread.this);
            }

            @Override
            public void onFailed(int info, String errorMsg) {
                downloadComplete(RESULT_interrupted, errorMsg);
            }
        });
    }

    public void stop()
    {
        mIsUserClose = true;
    }

    public boolean isStoping()
    {
        return mIsUserClose;
    }

    public boolean isSameUrl(String url)
    {
        // Compares with movieId, since the manager passes ids here; a null argument or a null
        // movieId gives false.
        return url == null || movieId == null || !movieId.equals(url) ? false : true;
    }

    /**
     * 返回已下载部分的长度，文件不存在时为0
     */
    private long createFile()
    {
        // The size of the existing file is the resume offset. For example, 1048576 bytes on disk
        // makes the next request ask for bytes from 1048576 on.
        mDownloadFile = new File(mFilePath);
        if (!mDownloadFile.exists())
        {
            return 0;
        }
        else
        {
            return mDownloadFile.length();
        }
    }

    private Request getRequest(long currentPosition)
    {
        Request.Builder mbuilder = new Request.Builder();
        // Identity encoding keeps the body bytes equal to the bytes written to disk, so
        // contentLength and the Range offset line up with the file length.
        mbuilder.addHeader("Accept-Encoding", "identity");
        Request request = null;
        if (currentPosition > 0)
        {
            String bytes = "bytes=" + currentPosition + "-";
            request = mbuilder.url(mUrl).header("Range", bytes).build();
        }
        else
        {
            request = mbuilder.url(mUrl).header("Range", "bytes=0-").build();
        }

        return request;
    }

    private void downloadComplete(int error_code, String err_msg)
    {
        if (mICallback != null)
        {
            mICallback.downloadCompleted(movieId, error_code, err_msg);
        }
    }

    private void downloadProgress(long totalSize, long currentSize, long currentSpeed)
    {
        if (mICallback != null)
        {
            mICallback.onProgress(movieId, totalSize, currentSize, currentSpeed);
        }
    }

    @Override
    public String call() throws Exception
    {
        // Runs on the executor thread; no value is needed, so the result is null.
        startReauest();

        return null;
    }

    private void startReauest()
    {
        long currentPosition = createFile();
        final Request request = getRequest(currentPosition);

        Call call = Client.getInstance().newCall(request);
        try
        {
            bytesToFile(call, currentPosition);

            // Also reached when the loop broke for a user stop; in that case the loop has already
            // reported RESULT_USER_CLOSE, so success is not reported.
            DownloadMovieThreadManager.removeThread(this);

            if (!mIsUserClose)
            {
                downloadComplete(RESULT_SUCCESS, null);
            }
        }
        catch (IOException e)
        {
            // The branch is chosen by the exception message. A null message ends with an unknown
            // error. Messages containing interrupted, Connection closed by peer, unexpected end of
            // stream or timeout go to tryRequest and stay in the thread list. Anything else, such
            // as HTTP 404 from bytesToFile, removes the download and reports the message.
            if (e.getMessage() == null)
            {
                DownloadMovieThreadManager.removeThread(this);

                downloadComplete(RESULT_UNKNONW_ERROER, null);
            }
            else if (e.getMessage().contains("interrupted"))
            {
                tryRequest();
            }
            else if (e.getMessage().contains("Connection closed by peer"))
            {
                tryRequest();
            }
            else if (e.getMessage().equals("unexpected end of stream"))
            {
                tryRequest();
            }
            else if (e.getMessage().contains("unexpected end of stream"))
            {
                tryRequest();
            }
            else if (e.getMessage().contains("SSL handshake timed out")||e.getMessage().contains("timeout"))
            {
                tryRequest();
            }
            else
            {
                DownloadMovieThreadManager.removeThread(this);

                downloadComplete(RESULT_UNKNONW_ERROER, e.getMessage());
            }
        }
    }

    private void tryRequest() {
        // The retry re-checks the URL. On success, startReauest runs again from the ApiListener
        // callback and resumes from the current file length, because createFile is called again.
        // On failure the download is removed and reported as interrupted.
        AppNetApi.checkUrl2(mUrl, new ApiListener() {
            @Override
            public void onSuccess(int info, String codeMsg) {
                startReauest();
            }

            @Override
            public void onFailed(int info, String errorMsg) {
                DownloadMovieThreadManager.removeThread(DownloadMovieFileThread.this);
                downloadComplete(RESULT_interrupted, errorMsg);
            }
        });
    }

    private void bytesToFile(Call call, long currentPosition) throws IOException
    {
        // A synchronous call, so it blocks the executor thread until the response headers arrive.
        Response response = call.execute();
        FileOutputStream fileOutputStream = null;
        try
        {
        if (!response.isSuccessful())
        {
            // A non-2xx status becomes an IOException with the message HTTP and the status code.
            // That message matches none of the retry texts, so it ends the download as an unknown
            // error.
            throw new IOException("HTTP " + response.code());
        }
        ResponseBody responseBody = response.body();

        Headers headers = response.headers();

        String Content_Range = headers.get("Content-Range");

        InputStream inputStream = responseBody.byteStream();

        long totalSize = 0;
        if (currentPosition == 0)
        {
            // With no offset, the body length is the whole file.
            totalSize = responseBody.contentLength();
        }
        else
        {
            // The body holds only the remaining bytes, so the offset is added back. For example,
            // 1000 bytes on disk and 4000 remaining give a total of 5000.
            totalSize = responseBody.contentLength() + currentPosition;
        }

        // 服务器按请求的位置续传时追加写入，否则从头覆盖
        if (Content_Range != null && Content_Range.contains(Long.toString(currentPosition)))
        {
            // For offset 1000, a Content-Range such as bytes 1000-4999/5000 contains 1000, so the
            // test is a substring match and the new bytes go after the existing ones.
            fileOutputStream = new FileOutputStream(mDownloadFile, true);
        }
        else
        {
            fileOutputStream = new FileOutputStream(mDownloadFile, false);
            // When the server sends the whole file, the file is rewritten from byte 0, so the
            // total is just the body length.
            totalSize = responseBody.contentLength();
        }

        Log.d("mylog", "====totalSize " + totalSize + "  responseBody.contentLength() " + responseBody.contentLength() + " currentPosition " + currentPosition);

        byte[] buffer = new byte[2048];// 缓冲数组2kB
        int len;
        long currentSpeed = 0;

        while ((len = inputStream.read(buffer)) != -1)
        {
            // The flag is checked after each read, so the chunk just read is dropped, not written.
            // The partial file stays on disk for a later resume.
            if (mIsUserClose)
            {
                downloadComplete(RESULT_USER_CLOSE, null);

                break;
            }

            // This is only the size of the current chunk, at most 2048, not a rate over time.
            currentSpeed = len;

            fileOutputStream.write(buffer, 0, len);

            // The current size is taken from the file length, which includes earlier resumed
            // bytes, so it is on the same scale as totalSize.
            downloadProgress(totalSize, mDownloadFile.length(), currentSpeed);
        }

        fileOutputStream.flush();

        fileOutputStream.close();
        inputStream.close();
        }
        finally
        {
            // Closes the file and the response on the exception path too, including when the HTTP
            // status check throws.
            if (fileOutputStream != null)
            {
                fileOutputStream.close();
            }
            response.close();
        }
    }

    /**
     * Implemented by callers and passed in through the manager. currentSize and totalSize are
     * bytes here but segment counts for m3u8 downloads.
     */
    public interface ICallback
    {
        void onProgress(String id, long totalSize, long currentSize, long currentSpeed);

        void downloadCompleted(String id, int error_code, String err_msg);
    }
}
