/*
 * Adds a public int viewType to BaseBean, starting at -1 until assigned.
 */
package com.music.vozee.mvc.model;

public class ViewTypeBaseBean extends BaseBean {
    public int viewType=-1;

}
