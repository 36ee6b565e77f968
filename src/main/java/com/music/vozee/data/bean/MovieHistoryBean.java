package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;

/**
 * Watch history entry of a movie, stored by LiteOrm. listId is the numeric id of the played
 * entry.
 */
@Table("moviehistory")
public class MovieHistoryBean implements Serializable {

    public static final String COLUMN_MOVIEID = "movie_id";

    /**
     * Set by the caller; one row per title, stored in column "movie_id".
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    @Column(COLUMN_MOVIEID)
    public String movieId;
    public String title;
    public String path;
    public String postUrl;
    public String rate;
    /**
     * Where the title plays from: 0 movie source, 1 or 2 series sources.
     */
    public int videofrom = 0;
    public long listId;
    /**
     * Playback position in milliseconds; 0 means none saved.
     */
    public long playProgress;
    /**
     * Time of the last save; newest entries are shown first.
     */
    public Date savedate;

    /**
     * Selection state in edit mode; not stored.
     */
    @Ignore
    public boolean isSelect;

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }
}
