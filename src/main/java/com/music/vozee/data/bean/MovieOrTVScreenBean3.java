/*
 * One selectable option with a string id and title plus an isselect flag, which is false by
 * default.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class MovieOrTVScreenBean3 implements Serializable{

    public String id;
    public boolean isselect;
    public String title;
}
