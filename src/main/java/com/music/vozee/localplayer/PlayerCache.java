package com.music.vozee.localplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory queue of the local player. The list is never null; screens replace its content and
 * {@link AudioPlayer} plays from it, so both always see the same order.
 */
public class PlayerCache {
    private final List<Music> localMusicList = new ArrayList<>();

    public static PlayerCache get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final PlayerCache instance = new PlayerCache();
    }

    private PlayerCache() {
    }

    public List<Music> getLocalMusicList() {
        return localMusicList;
    }
}
