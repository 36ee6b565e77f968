/*
 * Tracks one search's user actions: a type code and search word, five int flags set directly, five
 * counters that move one step at a time, and a set of distinct music keys. Each counter has an Add
 * method that increments it and a decrementing method that stops at zero, so these methods never
 * push a count below zero. The distinct-key count lives in a separate map, read through
 * getPlay_music, and is independent of playlist_music_num.
 */
package com.music.vozee.data;

import java.util.HashMap;
import java.util.Map;

public class SearchPoint {
    private int type;

    /**
     * The if_ fields are plain ints written only through their setters; no method here derives
     * them from the counters.
     */
    private int if_down_music;

    private int if_next_music;

    private int if_playlist_music;

    private int if_like_music;

    private int if_share_music;
    private String word;

    /**
     * The _num counters have no setter that assigns a value; they start at 0 and change only
     * through the Add and decrementing methods below.
     */
    private int down_music_num;

    private int next_music_num;

    private int playlist_music_num;

    private int like_music_num;

    private int share_music_num;


    public int getIf_down_music() {
        return if_down_music;
    }

    public void setIf_down_music(int if_down_music) {
        this.if_down_music = if_down_music;
    }

    public int getIf_next_music() {
        return if_next_music;
    }

    public void setIf_next_music(int if_next_music) {
        this.if_next_music = if_next_music;
    }

    public int getIf_playlist_music() {
        return if_playlist_music;
    }

    public void setIf_playlist_music(int if_playlist_music) {
        this.if_playlist_music = if_playlist_music;
    }

    public int getIf_like_music() {
        return if_like_music;
    }

    public void setIf_like_music(int if_like_music) {
        this.if_like_music = if_like_music;
    }

    public int getIf_share_music() {
        return if_share_music;
    }

    public void setIf_share_music(int if_share_music) {
        this.if_share_music = if_share_music;
    }

    public int getDown_music_num() {
        return down_music_num;
    }

    public void setDown_music_numAdd() {
        this.down_music_num ++;
    }
    public void setDown_music_numRemove() {
        // Floors the count at zero: with down_music_num at 2, two calls leave 0 and a third
        // returns without change.
        if (down_music_num == 0){
            return;
        }
        this.down_music_num --;
    }

    public int getNext_music_num() {
        return next_music_num;
    }

    public void setNext_music_numAdd() {
        this.next_music_num ++;
    }
    public void setNext_music_numRemove(int next_music_num) {
        if (this.next_music_num == 0){
            return;
        }
        this.next_music_num --;
    }

    public int getPlaylist_music_num() {
        return playlist_music_num;
    }

    public void setPlaylist_music_numAdd() {
        this.playlist_music_num ++ ;
    }
    /**
     * Lowers playlist_music_num by one rather than assigning the argument, and like the other
     * decrements it leaves a zero count untouched.
     */
    public void setPlaylist_music_num(int playlist_music_num) {
        if (this.playlist_music_num == 0){
            return;
        }
        this.playlist_music_num -- ;
    }

    public int getLike_music_num() {
        return like_music_num;
    }

    public void setLike_music_numAdd() {
        this.like_music_num ++;
    }
    public void setLike_music_numRemove() {
        if (like_music_num == 0){
            return;
        }
        this.like_music_num --;
    }

    public int getShare_music_num() {
        return share_music_num;
    }

    public void setShare_music_numAdd() {
        this.share_music_num ++;
    }

    public void setShare_music_num(int share_music_num) {
        if (this.share_music_num == 0){
            return;
        }
        this.share_music_num -- ;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each music string maps to itself, so the map works as a set: adding "a", "b", "a" leaves
     * size 2, which getPlay_music reports until clearPlaylistMusicMap resets it to 0.
     */
    private Map<String,String> playlistMusicMap = new HashMap<>();

    public int getPlay_music() {
        return playlistMusicMap.size();
    }

    public void setPlaylistMusicMap(String music){
        playlistMusicMap.put(music,music);
    }

    public void clearPlaylistMusicMap(){
        playlistMusicMap.clear();
    }
}
