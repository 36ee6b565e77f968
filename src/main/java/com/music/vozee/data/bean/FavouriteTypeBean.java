/*
 * Holds a msg text, an int status and a nested data object with one int fav; the nested class is
 * non-static, so it needs an enclosing instance.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class FavouriteTypeBean implements Serializable {

    public String msg;
    public int status;
    public FavouriteTypeBean1 data;

    public class FavouriteTypeBean1 implements Serializable {
        public int fav;
    }
}
