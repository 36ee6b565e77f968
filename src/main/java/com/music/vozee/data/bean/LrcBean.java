package com.music.vozee.data.bean;

/**
 * Lyrics found for a song; lyric is the plain lyrics text, empty or null when none were found.
 */
public class LrcBean {

    private String lyric;

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }
}
