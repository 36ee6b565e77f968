/*
 * Holds the broadcast action, extra keys and button ids that the playback notification puts into
 * its broadcasts and NotificationReceiver reads back, so the button id sent in INTENT_BUTTONID_TAG
 * picks the receiver's branch.
 */
package com.music.vozee.ui.notifications;

public class Constant {
    
    public static final String NOTIFICATION_ACTION = "com.music.vozee.localmusic";
    
    /**
     * 上一首的id
     */
    public static final int BUTTON_PREV_ID = 1;
    /**
     * Key of the int extra that carries one of the BUTTON_*_ID values; when the extra is missing
     * it reads as 0, which no case handles.
     */
    public static final String INTENT_BUTTONID_TAG = "intent_buttonid_tag";
    
    /**
     * 播放的id
     */
    public static final int BUTTON_PALY_ID = 2;
    public static final String PLAYING_TAG = "playing_tag";
    public static final int REQUEST_CODE_GO_DOWNED = 6;

    /**
     * 下一首的id
     */
    public static final int BUTTON_NEXT_ID = 3;

    /**
     * 退出的id
     */
    public static final int BUTTON_CLOSE_ID = 4;
    
    /**
     * 第一次进入显示
     */
    public final static int FIRST_SHOW = 100;

    public static final String PLAYING_MUSIC_NAME = "PLAYING_MUSIC_NAME";
    public static final String PLAYING_MUSIC_ARTIST = "PLAYING_MUSIC_ARTIST";
    public static final String PLAYING_MUSIC_ICON = "PLAYING_MUSIC_ICON";

}
