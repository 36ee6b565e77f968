/*
 * Lists the three repeat modes and the order in which a mode toggle cycles through them.
 */
package com.music.vozee.data.bean;

/**
 * Player play mode.
 */
public enum PlayMode {

    /**
     * A single song repeat
     */
    SINGLE,

    /**
     * List repeat
     */
    LIST,

    /**
     * Random
     */
    SHUFFLE;

    public static PlayMode getDefault() {
        return LIST;
    }

    /**
     * Cycles SINGLE to LIST to SHUFFLE and back to SINGLE; a null mode yields the default LIST
     * rather than an exception.
     */
    public static PlayMode switchNextMode(PlayMode playMode) {
        if (playMode == null) {
            return getDefault();
        }

        PlayMode newMode;

        switch (playMode) {
            case SINGLE:
                newMode = LIST;

                break;
            case LIST:
                newMode = SHUFFLE;
                break;
            case SHUFFLE:
                newMode = SINGLE;
                break;
            default:
                newMode = getDefault();
                break;
        }

        return newMode;
    }
}
