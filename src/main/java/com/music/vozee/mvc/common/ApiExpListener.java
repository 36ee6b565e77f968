package com.music.vozee.mvc.common;

/**
 * ApiListener that wants the details of a failed request: a refusal by the server and a network
 * error arrive at onExpFailed instead of onFailed. onFailed is left for a reply that is not JSON.
 */
public interface ApiExpListener extends ApiListener {

    /**
     * @param code   server status, or AppNetApiHelper.CODE_NET_ERROR (-2) for a network error
     * @param msg    the server's message or the error text
     * @param detail the raw reply of the server, or the request url for a network error
     */
    void onExpFailed(int code, String msg, String detail);
}
