/*
 * Holds the base watch-page address; appending a video id forms a full watch link.
 */
package com.music.vozee.newplayer;

public class ConstantsNewPlayer {
    public static final String BASE_YTB_URL = "https://www.youtube.com/watch?v=";
}
