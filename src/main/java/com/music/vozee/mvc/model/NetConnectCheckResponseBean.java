/*
 * Holds only a content length, the result of a network connection check.
 */
package com.music.vozee.mvc.model;

public class NetConnectCheckResponseBean extends BaseBean {
    public long contentLength;
}
