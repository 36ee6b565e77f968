/*
 * Sends the app's backend requests and two plain HTTP helpers. postRequestServer adds the shared
 * device fields, sets timeouts and posts through xUtils, then handleResult parses the JSON
 * envelope and calls onSuccess, onFailed or, for an ApiExpListener, onExpFailed. Network and reply
 * failures are logged as an ErrorInfoBean that holds the request, the reply and start and end
 * times. testNetConnectRequest is a blocking, header-only probe run on one lazily built OkHttp
 * client kept in a static field, and downloadFile saves a GET response to a fixed path.
 */
package com.music.vozee.mvc.common;

import android.text.TextUtils;

import com.music.vozee.data.DataSource;
import com.music.vozee.data.NetApi;
import com.music.vozee.data.newnet.OkHttpClientUtils;
import com.music.vozee.mvc.model.ErrorInfoBean;
import com.music.vozee.mvc.model.NetConnectCheckResponseBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Transport for AppNetApi: posts the form built there with xUtils, adds the common device fields
 * and turns the JSON reply {"status", "msg", "data"} into listener calls on the main thread.
 */
public class AppNetApiHelper {

    private static final String TAG = "AppNetApiHelper";

    /**
     * Code passed to the listener when the server could not be reached.
     */
    public static final int CODE_NET_ERROR = -2;
    /**
     * Code passed to the listener when the reply is not the expected JSON.
     */
    public static final int CODE_PARSE_ERROR = -1;

    /**
     * Timeouts for posts and downloads; the probe client in getCheckClient uses its own 10 s
     * connect and 15 s read timeouts.
     */
    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    private static final int READ_TIMEOUT_MS = 30 * 1000;

    /**
     * Volatile so that the double-checked locking in getCheckClient never lets another thread see
     * a partly built client.
     */
    private static volatile OkHttpClient sCheckClient;

    /**
     * Backend root without a trailing "/": the host of NetApi.HOST_TEST, which serves the same
     * endpoints through Retrofit. AppNetApi appends paths that start with "/".
     */
    public static String getBaseUrl() {
        // Every trailing slash is trimmed, so a host ending in "//" loses both and joins cleanly
        // with paths that start with "/".
        String host = NetApi.HOST_TEST;
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /**
     * A reply counts as success when its status is 200 (the status the Retrofit beans of these
     * endpoints check) or 1 (the status in this package's model samples).
     */
    static boolean isSuccessStatus(int status) {
        return status == 200 || status == 1;
    }

    /**
     * Posts params. tag names the call in the log.
     */
    public static void postRequestServer(final RequestParams params, final ApiListener listener, final String tag) {
        // The device fields go in first because addCommonParams skips keys the caller already set,
        // so the caller's values win; logError later records the merged body.
        addCommonParams(params);
        params.setConnectTimeout(CONNECT_TIMEOUT_MS);
        params.setReadTimeout(READ_TIMEOUT_MS);
        // Taken before the post so the logged start and end times bracket the whole round trip.
        final String startTime = now();
        LogUtils.i(TAG, "[" + tag + "] post " + params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResult(params, listener, tag, startTime, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isOnCallback) {
                    // Thrown by the listener itself while handling a reply; it already got its call.
                    LogUtils.e(TAG, "[" + tag + "] listener error: " + ex);
                    return;
                }
                // A throwable with no message gives the text "null" through String.valueOf.
                String errorMsg = ex == null ? "network error" : String.valueOf(ex.getMessage());
                logError(params, tag, startTime, "", errorMsg);
                if (listener == null) {
                    return;
                }
                // With no reply to show, an ApiExpListener gets the request url as its detail.
                if (listener instanceof ApiExpListener) {
                    ((ApiExpListener) listener).onExpFailed(CODE_NET_ERROR, errorMsg, params.getUri());
                } else {
                    listener.onFailed(CODE_NET_ERROR, errorMsg);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i(TAG, "[" + tag + "] cancelled");
                if (listener != null) {
                    // A cancel is reported through plain onFailed with CODE_NET_ERROR, even to an
                    // ApiExpListener, and is not written as an ErrorInfoBean.
                    listener.onFailed(CODE_NET_ERROR, "cancelled");
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static void handleResult(RequestParams params, ApiListener listener, String tag, String startTime, String result) {
        // An empty reply, or text the JSONObject constructor rejects (a JSON array, HTML), leaves
        // json null and ends as CODE_PARSE_ERROR.
        JSONObject json = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                json = new JSONObject(result);
            } catch (Exception e) {
                json = null;
            }
        }
        if (json == null) {
            logError(params, tag, startTime, result, "reply is not JSON");
            if (listener != null) {
                listener.onFailed(CODE_PARSE_ERROR, "data parse error");
            }
            return;
        }
        // A missing status defaults to -1, which is not a success status, so {"data":1} ends as
        // onFailed(-1, "") and is logged as "status -1: ".
        int status = json.optInt("status", CODE_PARSE_ERROR);
        String msg = json.optString("msg", "");
        if (isSuccessStatus(status)) {
            LogUtils.i(TAG, "[" + tag + "] success");
            if (listener != null) {
                // The listener gets the whole raw reply, not just "data", and parses it itself.
                listener.onSuccess(status, result);
            }
            return;
        }
        logError(params, tag, startTime, result, "status " + status + ": " + msg);
        if (listener == null) {
            return;
        }
        if (listener instanceof ApiExpListener) {
            ((ApiExpListener) listener).onExpFailed(status, msg, result);
        } else {
            listener.onFailed(status, msg);
        }
    }

    /**
     * The device fields every backend call carries (DataSource.common); fields the request
     * already has are kept.
     */
    private static void addCommonParams(RequestParams params) {
        Map<String, String> common = DataSource.common;
        if (common == null) {
            return;
        }
        for (Map.Entry<String, String> entry : common.entrySet()) {
            // A key the request already carries keeps the request's value; only keys that are
            // absent get the value from DataSource.common.
            List<KeyValue> existing = params.getParams(entry.getKey());
            if (existing == null || existing.isEmpty()) {
                // A null common value is sent as an empty field rather than being dropped.
                params.addParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
    }

    private static void logError(RequestParams params, String tag, String startTime, String result, String errorMsg) {
        ErrorInfoBean info = new ErrorInfoBean();
        info.url = params.getUri();
        info.requestParam = String.valueOf(params.getBodyParams());
        info.result = result == null ? "" : result;
        info.errorMsg = errorMsg == null ? "" : errorMsg;
        info.startTime = startTime;
        info.endTime = now();
        LogUtils.e(TAG, "[" + tag + "] " + GsonUtils.beanToJson(info));
    }

    private static String now() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between the caller thread and the callbacks.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * Blocking reachability check of a media url; call off the main thread. Returns the JSON of a
     * NetConnectCheckResponseBean with the full content length when the url answers 2xx, and ""
     * otherwise. Only the headers are read.
     */
    public static String testNetConnectRequest(String address) {
        return testNetConnectRequest(TAG, address);
    }

    /**
     * tag only changes the log tag of the messages below.
     */
    public static String testNetConnectRequest(String tag, String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        Request request;
        try {
            // "Range: bytes=0-" lets a server that honours ranges answer 206 with a Content-Range
            // carrying the total size; "identity" keeps lengths in raw bytes rather than
            // compressed ones. The builder throws IllegalArgumentException on a malformed or
            // non-HTTP url.
            request = new Request.Builder()
                    .url(address)
                    .header("Range", "bytes=0-")
                    .header("Accept-Encoding", "identity")
                    .build();
        } catch (IllegalArgumentException e) {
            LogUtils.e(tag, "testNetConnectRequest bad url: " + address);
            return "";
        }
        Response response = null;
        try {
            // Blocks the calling thread; isSuccessful accepts any 200 to 299, so both a plain 200
            // and a 206 partial reply pass.
            response = getCheckClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                LogUtils.e(tag, "testNetConnectRequest http " + response.code());
                return "";
            }
            NetConnectCheckResponseBean bean = new NetConnectCheckResponseBean();
            bean.contentLength = totalLength(response);
            return GsonUtils.beanToJson(bean);
        } catch (Exception e) {
            LogUtils.e(tag, "testNetConnectRequest failed: " + e);
            return "";
        } finally {
            if (response != null) {
                // Closing releases the connection; the body is never read, so only the headers are
                // fetched.
                response.close();
            }
        }
    }

    /**
     * Total size from "Content-Range: bytes 0-99/100", else the body length (-1 if unknown).
     */
    private static long totalLength(Response response) {
        String range = response.header("Content-Range");
        if (range != null) {
            // For "bytes 0-99/100" the text after the last slash is "100", giving 100; a trailing
            // slash is rejected by the bounds check, and "*" fails to parse and falls through.
            int slash = range.lastIndexOf('/');
            if (slash >= 0 && slash < range.length() - 1) {
                try {
                    return Long.parseLong(range.substring(slash + 1).trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // Fallback when Content-Range is absent or unusable, as on a 200 reply; contentLength
        // itself returns -1 when the server sends no length.
        return response.body() != null ? response.body().contentLength() : -1;
    }

    private static OkHttpClient getCheckClient() {
        // The first check skips locking once the client exists; the second, under the lock, stops
        // two threads from both building one.
        if (sCheckClient == null) {
            synchronized (AppNetApiHelper.class) {
                if (sCheckClient == null) {
                    // Starts from the shared OkHttpClientUtils builder and overrides only the two
                    // timeouts for this probe.
                    sCheckClient = OkHttpClientUtils.newInstance().getOkHttpBuilder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sCheckClient;
    }

    /**
     * Downloads params' url to savePath (replacing an existing file) and reports on the main
     * thread.
     */
    public static void downloadFile(RequestParams params, String savePath, final ApiDownloadFileListener listener) {
        File target = new File(savePath);
        // A savePath without a directory part has no parent, and no folder is created.
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        params.setSaveFilePath(savePath);
        // No auto-rename keeps the file at exactly savePath, and no auto-resume starts from byte
        // zero instead of appending to a partial file.
        params.setAutoRename(false);
        params.setAutoResume(false);
        params.setConnectTimeout(CONNECT_TIMEOUT_MS);
        params.setReadTimeout(READ_TIMEOUT_MS);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception came from the listener's own onSuccess, so no failure is reported
                // on top of the success it already got.
                if (isOnCallback) {
                    LogUtils.e(TAG, "downloadFile listener error: " + ex);
                    return;
                }
                if (listener != null) {
                    listener.onFailed(ex == null ? "download failed" : String.valueOf(ex.getMessage()));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (listener != null) {
                    listener.onFailed("cancelled");
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
