package com.shapps.mintubeapp;

/**
 * Now-playing request of the YouTube player. DataSource calls startVid when its play list moves
 * to another song and then posts ChangeSongEvent; the player screen (PlayingActivity) reacts to
 * that event and loads the list's current song. startVid records what was requested so the
 * current video and its display data can be read back.
 */
public final class PlayerService {

    private static String sVideoId;
    private static String sPlaylistId;
    private static String sTitle;
    private static String sCover;
    private static String sArtist;
    private static long sRequestTime;

    private PlayerService() {
    }

    /**
     * Records vId (with its playlist id, which may be null, title, cover and artist) as the video
     * to play.
     */
    public static synchronized void startVid(String vId, String pId, String title, String cover, String artist) {
        sVideoId = vId;
        sPlaylistId = pId;
        sTitle = title;
        sCover = cover;
        sArtist = artist;
        sRequestTime = System.currentTimeMillis();
    }

    public static synchronized String getVideoId() {
        return sVideoId;
    }

    public static synchronized String getPlaylistId() {
        return sPlaylistId;
    }

    public static synchronized String getTitle() {
        return sTitle;
    }

    public static synchronized String getCover() {
        return sCover;
    }

    public static synchronized String getArtist() {
        return sArtist;
    }

    /**
     * Time of the last startVid call in milliseconds, 0 before the first.
     */
    public static synchronized long getRequestTime() {
        return sRequestTime;
    }
}
