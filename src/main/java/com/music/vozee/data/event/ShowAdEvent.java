/*
 * Mutable, serializable bag of values handed along with one request. It holds ids and titles for
 * playlists, movies and TV seasons, a play queue, a song path, a radio entry, an episode list,
 * flags and a Context. Nothing is computed: every field is read and written through its own getter
 * and setter, and a field nobody set reads as 0, false or null. The code here never inspects
 * showType or type, so which fields matter is up to the code that fills and reads the object.
 */
package com.music.vozee.data.event;

import android.content.Context;

import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailEPSBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.newplayer.playlist.PlayQueue;

import java.io.Serializable;
import java.util.List;

public class ShowAdEvent implements Serializable {
    /**
     * This numeric playlist id is a separate field from the String playlist_id below; setting one
     * leaves the other untouched.
     */
    private long playlistId;
    private PlayQueue playQueue;
    private String playlist_id;
    /**
     * showType and type are plain ints with no checks, defaulting to 0; their meaning comes from
     * whoever reads them.
     */
    private int showType;
    private int type;
    private String path;//歌曲path
    /**
     * source and source1 are two independent ints; setSource never touches source1, and setSource1
     * never touches source.
     */
    private int source;
    private int source1;
    private boolean isShuffed;
    private String watch_id;
    /**
     * The id, title and imgs fields use lower-case accessor names (getid, setid, gettitle,
     * settitle, getimgs, setimgs), so callers must spell them exactly this way.
     */
    private String id;
    private String season_id;
    private String movieId;
    private String cover;
    /**
     * TVtitle and title are separate strings; setting one does not fill the other.
     */
    private String TVtitle;
    private String title;
    private String name;
    private String imgs;
    private int page_type;
    private RadioTalkInfoBean radio;
    private PlayList playList;
    /**
     * isfolder and isshowDelete both start false; their getters are named isIsfolder and
     * isIsshowDelete.
     */
    private boolean isfolder;
    private boolean isshowDelete;
    /**
     * index stays 0 until setIndex is called, so a reader cannot tell an unset index from position
     * 0.
     */
    private int index;
    /**
     * The setter stores the caller's list by reference, not a copy, so later changes to that list
     * show through getBeanlist.
     */
    private List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> beanlist;
    private Context context;

    public RadioTalkInfoBean getRadio() {
        return radio;
    }

    public void setRadio(RadioTalkInfoBean radio) {
        this.radio = radio;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public int getSource1() {
        return source1;
    }

    public void setSource1(int source1) {
        this.source1 = source1;
    }

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> getBeanlist() {
        return beanlist;
    }

    public void setBeanlist(List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> beanlist) {
        this.beanlist = beanlist;
    }

    public String getWatch_id() {
        return watch_id;
    }

    public void setWatch_id(String watch_id) {
        this.watch_id = watch_id;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getTVtitle() {
        return TVtitle;
    }

    public void setTVtitle(String TVtitle) {
        this.TVtitle = TVtitle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getimgs() {
        return imgs;
    }

    public void setimgs(String imgs) {
        this.imgs = imgs;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public PlayList getPlayList() {
        return playList;
    }

    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isShuffed() {
        return isShuffed;
    }

    public void setShuffed(boolean shuffed) {
        isShuffed = shuffed;
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    public void setPlayQueue(PlayQueue playQueue) {
        this.playQueue = playQueue;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsfolder() {
        return isfolder;
    }

    public void setIsfolder(boolean isfolder) {
        this.isfolder = isfolder;
    }

    public boolean isIsshowDelete() {
        return isshowDelete;
    }

    public void setIsshowDelete(boolean isshowDelete) {
        this.isshowDelete = isshowDelete;
    }
}
