package com.music.vozee.mvc.common;

/**
 * Result of an operation that produces an object rather than a raw reply.
 */
public interface ApiNormalListener {

    void onSuccess(int code, Object bean);

    void onFailed(int code, String error);
}
