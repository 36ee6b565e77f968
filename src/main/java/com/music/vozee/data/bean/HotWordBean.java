/*
 * Carries a msg text, an int status and a list of static DataBean entries, each pairing a word
 * with a language string.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class HotWordBean implements Serializable {

    public String msg;
    public int status;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String word;
        public String language;
    }
}
