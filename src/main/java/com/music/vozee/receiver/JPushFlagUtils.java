package com.music.vozee.receiver;

/**
 * Keys of the push extra JSON. The string values, not the constant names, must match what the
 * sender puts in the payload. MyReceiver reads FLAG, PID, SID, SONG_NAME and TYPE.
 */
public interface JPushFlagUtils {

    String PUSH_TYPE = "push_type";

    String TT_NAME = "TTname";// TT name
    String TT_EPS = "TTeps";// TT eps
    String TT_ID = "TTid"; // TT id
    String M_NAME = "mname";// m name
    String M_ID = "mid";// m id
    String TEXT = "text";// notification content
    String FLAG = "flag";// open push or http flag
    /**
     * Read with getInt, so the payload must carry a numeric value.
     */
    String TYPE = "type";// open good or hot or new type
    String URL = "url";     // web url
    String PID = "pid";// id
    String SID = "sid"; // type id
    String SONG_NAME = "songname";

    String HOMETT = "homeTT";
    String PLAYTT = "playTT";
    String HOMEMTYPE = "homemtype";
    String PLAYMTYPE = "playmtype";

    String PLAYTTFlixer = "flixerTT";

    String INTERURL = "interurl";
    String JOBID = "jobid";

    String MAINPAGE = "mainpage";
    String PLAYLIST = "playlist";
    String  PLAYSONG = "playsong";
    String  SIGNUP = "signup";
    String WORD = "word";

    String  SEARCH_RESULT = "searchresult";
    String  SEARCH = "search";
    String  NOADS = "noads";
    String  OFF_LINE_VIDEO = "offlinevideo";
    String  OFF_LINE_AUDIO = "offlineaudio";
    String  MSG_BOX = "msgbox";
    String  RECENTLY = "recently";
    String  FAVORITE = "favorite";
}
