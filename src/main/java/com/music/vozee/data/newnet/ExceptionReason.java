/*
 * Failure categories that onError maps exceptions onto to pick a message.
 */
package com.music.vozee.data.newnet;

public enum ExceptionReason {

    PARSE_ERROR,
    BAD_NETWORK,
    CONNECT_ERROR,
    CONNECT_TIMEOUT,
    UNKNOWN_ERROR;

    ExceptionReason() {
    }
}
