package com.music.vozee.data.newnet;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Source of preconfigured OkHttp builders for the app's Retrofit clients. Each builder is new,
 * so callers can add interceptors or change timeouts without affecting other clients.
 * No logging interceptor is installed.
 */
public class OkHttpClientUtils {

    public static final int CONNECT_TIMEOUT_SECONDS = 15;
    public static final int READ_TIMEOUT_SECONDS = 30;
    public static final int WRITE_TIMEOUT_SECONDS = 30;

    private OkHttpClientUtils() {
    }

    public static OkHttpClientUtils newInstance() {
        return new OkHttpClientUtils();
    }

    public OkHttpClient.Builder getOkHttpBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
    }
}
