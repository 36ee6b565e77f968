/*
 * Saves a play queue as Gson JSON under one SPUtil key and reads it back. Reading always builds an
 * ExternalPlayQueue, whatever PlayQueue subtype was saved, and returns null when nothing is
 * stored.
 */
package com.music.vozee.util;

import android.content.Context;

import com.google.gson.Gson;
import com.music.vozee.newplayer.playlist.ExternalPlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueue;

public class HistorySongListUtils {
    public static void saveSongLIst(Context context, PlayQueue ext) {
        SPUtil.saveData(context, "MUSIC_HISTORY_SONG_LIST", new Gson().toJson((ext)));
    }

    public static PlayQueue getSongList(Context context) {
        String queue = (String) SPUtil.getData(context, "MUSIC_HISTORY_SONG_LIST", "");
        if (queue == null || queue.length() < 1) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(queue, ExternalPlayQueue.class);
    }
}
