package com.music.vozee.data.bean;

/**
 * One row of a song operation menu: icon resource, label and an optional note (type), e.g.
 * "(downloaded)".
 */
public class SongOperateBean {

    private int resId;
    private String text;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String type;

    public String gettype() {
        return type;
    }

    public void settype(String type) {
        this.type = type;
    }
}
