/*
 * Classifies a file path or name as music, video, image or other by its lower-cased extension.
 * Temporary download suffixes are stripped first, then the suffix is checked against three fixed
 * tables in the order music, video, image.
 */
package com.music.vozee.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * File classification by name.
 */
public class Utility {

    public enum FileType {
        MUSIC, VIDEO, IMAGE, OTHER
    }

    private static final String[] MUSIC_SUFFIXES = {
            "mp3", "m4a", "aac", "wav", "ogg", "oga", "opus", "flac", "wma", "amr", "mid", "midi", "ape"
    };
    private static final String[] VIDEO_SUFFIXES = {
            "mp4", "webm", "3gp", "mkv", "avi", "mov", "flv", "wmv", "m4v", "ts", "mpg", "mpeg", "rmvb"
    };
    private static final String[] IMAGE_SUFFIXES = {
            "jpg", "jpeg", "png", "gif", "bmp", "webp"
    };

    /**
     * Judged from the extension of the path or name only, ignoring case. A download temp suffix
     * (".playTemp", ".octmp") is skipped, so "a.mp4.octmp" is a VIDEO.
     */
    public static FileType getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return FileType.OTHER;
        }
        String name = path.toLowerCase(Locale.US);
        // Strips ".octmp" before ".playtemp", so "a.mp3.playtemp.octmp" reduces to "a.mp3", while
        // "a.mp3.octmp.playtemp" keeps ".octmp" and is OTHER.
        if (name.endsWith(".octmp")) {
            name = name.substring(0, name.length() - ".octmp".length());
        }
        if (name.endsWith(".playtemp")) {
            name = name.substring(0, name.length() - ".playtemp".length());
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a directory ("dir.v1/file"), and a trailing dot
        // leaves an empty suffix; both count as OTHER.
        if (dot < 0 || dot < slash || dot == name.length() - 1) {
            return FileType.OTHER;
        }
        String suffix = name.substring(dot + 1);
        if (contains(MUSIC_SUFFIXES, suffix)) {
            return FileType.MUSIC;
        }
        if (contains(VIDEO_SUFFIXES, suffix)) {
            return FileType.VIDEO;
        }
        if (contains(IMAGE_SUFFIXES, suffix)) {
            return FileType.IMAGE;
        }
        return FileType.OTHER;
    }

    /**
     * Exact linear match; both the suffix and the tables are lower-case, so case never matters
     * here.
     */
    private static boolean contains(String[] suffixes, String suffix) {
        for (String s : suffixes) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }
}
