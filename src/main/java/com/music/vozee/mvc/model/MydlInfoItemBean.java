/*
 * One saved-download record from the server (title, artist, path, size, type, definition, date)
 * plus two flags used only on the client.
 */
package com.music.vozee.mvc.model;

public class MydlInfoItemBean {

    /**
     * artist : ArtistTest
     * definition : HD
     * id : 3
     * path : /mydl/video/pathTest.mp4
     * size : 123
     * title : titleTest
     * video_type : video
     * ytbid : txytjscs
     */

    public int id_auto_increment;
    public String uid;

    /**
     * id and ytbid are separate values; the sample has "3" and a short id string.
     */
    public long id;
    public String ytbid;

    public String artist;
    public String date;
    public String definition;
    public String path;
    /**
     * size is a String, as in the sample "123", so it must be parsed before any arithmetic.
     */
    public String size;
    public String title;
    public String video_type;
    public boolean isSelect;//下载列表选中状态
    public boolean isFavoutite;//是否被收藏了

    /**
     * Logs the server fields only; isSelect and isFavoutite are not printed.
     */
    @Override
    public String toString() {
        return "MydlInfoItemBean{" +
                "id_auto_increment=" + id_auto_increment +
                ", uid='" + uid + '\'' +
                ", id=" + id +
                ", ytbid='" + ytbid + '\'' +
                ", artist='" + artist + '\'' +
                ", date='" + date + '\'' +
                ", definition='" + definition + '\'' +
                ", path='" + path + '\'' +
                ", size='" + size + '\'' +
                ", title='" + title + '\'' +
                ", video_type='" + video_type + '\'' +
                '}';
    }
}
