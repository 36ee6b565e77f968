/*
 * Persisted favourite-movie record in the moviefavorite table, keyed by a caller-supplied movieId.
 * Besides title, path, poster URL, source code, list id, save date and eps_cnts, it carries
 * new_flag and ss_eps, which are marked @Ignore and so are not stored. It also implements
 * MultiItemEntity so it can serve as an item in a multi-type list.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;

/**
 * Select the favorite movie
 */
@Table("moviefavorite")
public class MovieFavoriteBean implements Serializable, MultiItemEntity {

    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    @Column(COLUMN_MOVIEID)
    public String movieId;
    public String title;
    public String path;
    public String postUrl;
    /**
     * Defaults to 0 for records that never set a source.
     */
    public int videofrom = 0;
    public long listId;
    public Date savedate;
    public String eps_cnts;
    @Ignore
    private String new_flag;
    @Ignore
    private String ss_eps;


    /**
     * Column name for movieId; queries filtering on it must use this constant, not the field name.
     */
    public static final String COLUMN_MOVIEID = "movie_id";

    /**
     * the movie id
     */
    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    /**
     * get the movie title
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * get the path
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * get the image path
     */
    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    /**
     * get the video source
     */
    public int getVideofrom() {
        return videofrom;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }

    /**
     * get the listId
     */
    public long getListId() {
        return listId;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    public Date getSavedate() {
        return savedate;
    }

    public void setSavedate(Date savedate) {
        this.savedate = savedate;
    }

    public String getNew_flag() {
        return new_flag;
    }

    public void setNew_flag(String new_flag) {
        this.new_flag = new_flag;
    }

    public String getSs_eps() {
        return ss_eps;
    }

    public void setSs_eps(String ss_eps) {
        this.ss_eps = ss_eps;
    }

    /**
     * Every instance reports type 0, so a multi-type list treats all favourites alike.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
