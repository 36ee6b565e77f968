package com.music.vozee.downservice;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client shared by the download threads. Reads may stall for a while on slow media
 * servers, so the read timeout is long; a stalled read fails with a "timeout" message, which the
 * threads treat as resumable.
 */
public class Client {

    private static volatile OkHttpClient sInstance;

    private Client() {
    }

    public static OkHttpClient getInstance() {
        if (sInstance == null) {
            synchronized (Client.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .followRedirects(true)
                            .followSslRedirects(true)
                            .build();
                }
            }
        }
        return sInstance;
    }
}
