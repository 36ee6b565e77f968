package com.music.vozee.mvc.common;

/**
 * Result of an AppNetApi request, delivered on the main thread. onSuccess gets the server status
 * and the raw JSON reply; onFailed gets the server status and message, or
 * AppNetApiHelper.CODE_NET_ERROR (-2) when the server could not be reached.
 */
public interface ApiListener {

    void onSuccess(int code, String result);

    void onFailed(int code, String msg);
}
