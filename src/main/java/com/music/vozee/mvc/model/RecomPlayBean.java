/*
 * Recommended-playlist response with status, msg and one RecomPlayDetailBean page.
 */
package com.music.vozee.mvc.model;

public class RecomPlayBean {
    public RecomPlayDetailBean data;
    public int status;
    public String msg;
}
