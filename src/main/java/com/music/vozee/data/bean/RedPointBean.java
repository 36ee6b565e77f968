/*
 * Row of the redpointbean table, one per playlistId. It records whether a red point should show
 * for a named function, along with an extras string and an isNet flag.
 */
package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table(value = "redpointbean")
public class RedPointBean implements Serializable{

    /**
     * The database assigns this key on insert; until then it holds the int default 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * Unique, so two rows cannot share a playlistId.
     */
    @Unique
    private String playlistId;

    /**
     * Takes its column name from the constant declared below. The annotation can refer to it
     * because it is a compile-time constant string.
     */
    @Column(RedPointBean.COLUMN_LIST_NAME)
    private String pointName;

    /**
     * Starts false, so a new row shows no point until setHasPoint(true) is called.
     */
    @Column(RedPointBean.COLUMN_POINT)
    private boolean hasPoint = false;

    private String extras;

    private boolean isNet=false;

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean net) {
        isNet = net;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public boolean isHasPoint() {
        return hasPoint;
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    //功能名称，播放 收藏 下载...
    public static final String COLUMN_LIST_NAME = "pointname";

    //是否显示红点
    public static final String COLUMN_POINT = "haspoint";

    //是否喜欢列表中的收藏视频
    public static final String COLUMN_FAV_VIDEO = "column_fav_video";

    //播放列表 id
    public static final String COLUMN_PLAY_LIST_ID = "playlistid";

    //下载 的标识名
    public static final String DOWNLOAD_NAME = "download";
    //收藏 的标识名
    public static final String FAVORITE_NAME = "favorite";

}
