package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A YouTube channel saved locally by a signed-out user, with the id of its uploads playlist.
 */
@Table("favytbchannel")
public class FavYtbChannel implements Serializable {

    /**
     * Assigned by the database on insert; 0 until then.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * At most one row per channel, so saving the same channel twice fails.
     */
    @Unique
    private String channelId;

    private String playlistId;

    private String url;

    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
