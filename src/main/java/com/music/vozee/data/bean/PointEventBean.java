/*
 * Holds one event's name and four int fields, with no logic.
 */
package com.music.vozee.data.bean;

public class PointEventBean {

    public String name;
    public int kid;
    public int pagetype;
    public int cardtype;
    public int source;
}
