/*
 * Holds the new songs page reply as nested holders: the envelope (status, msg) wraps a DataBean
 * with the header cover, the current category, the category tabs and the song rows. One TypeBean
 * shape serves both the selected category and every tab. Object fields are null and ints 0 until
 * set, so any block, tab or list has to be checked before use.
 */
package com.music.vozee.data.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * New songs page: the header cover, the selected category (left_type), up to three quick category
 * tabs (right_index, JSON keys "1" to "3") and the songs.
 */
public class HomeNewBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String cover;
        /**
         * Same TypeBean shape as the three tabs, so its id can be compared with a tab id to tell
         * which tab is the current one.
         */
        private TypeBean left_type;
        /**
         * Holds up to three tabs; any of them stays null when the reply leaves out that key.
         */
        private RightIndexBean right_index;
        /**
         * Song rows in reply order; null until set, which differs from an empty list.
         */
        private List<SongsInfoBean> songs_info;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public TypeBean getLeft_type() {
            return left_type;
        }

        public void setLeft_type(TypeBean left_type) {
            this.left_type = left_type;
        }

        public RightIndexBean getRight_index() {
            return right_index;
        }

        public void setRight_index(RightIndexBean right_index) {
            this.right_index = right_index;
        }

        public List<SongsInfoBean> getSongs_info() {
            return songs_info;
        }

        public void setSongs_info(List<SongsInfoBean> songs_info) {
            this.songs_info = songs_info;
        }

        /**
         * A song category: numeric id and display name.
         */
        public static class TypeBean {

            /**
             * Numeric here, unlike the text ids of the playlist card beans in this package.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * JSON keys "1", "2" and "3" cannot be Java names, hence the field names.
         */
        public static class RightIndexBean {

            /**
             * Gson reads the key named in SerializedName, so the Java field can be renamed without
             * changing which key fills it, but the annotation value must stay "1" (and "2", "3"
             * below).
             */
            @SerializedName("1")
            private TypeBean _$1;
            @SerializedName("2")
            private TypeBean _$2;
            @SerializedName("3")
            private TypeBean _$3;

            public TypeBean get_$1() {
                return _$1;
            }

            public void set_$1(TypeBean _$1) {
                this._$1 = _$1;
            }

            public TypeBean get_$2() {
                return _$2;
            }

            public void set_$2(TypeBean _$2) {
                this._$2 = _$2;
            }

            public TypeBean get_$3() {
                return _$3;
            }

            public void set_$3(TypeBean _$3) {
                this._$3 = _$3;
            }
        }

        /**
         * One song; length is in seconds.
         */
        public static class SongsInfoBean {

            private int id;
            private String song_name;
            private String album_name;
            private String artist_name;
            private String youtube_id;
            /**
             * Position of the song as sent; nothing here sorts by it, so list order follows the
             * reply unless a caller sorts on this value.
             */
            private int order;
            /**
             * For display, split into minutes and seconds: 245 gives 245 / 60 = 4 and 245 % 60 =
             * 5, shown as 4:05.
             */
            private int length;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSong_name() {
                return song_name;
            }

            public void setSong_name(String song_name) {
                this.song_name = song_name;
            }

            public String getAlbum_name() {
                return album_name;
            }

            public void setAlbum_name(String album_name) {
                this.album_name = album_name;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }

            public String getYoutube_id() {
                return youtube_id;
            }

            public void setYoutube_id(String youtube_id) {
                this.youtube_id = youtube_id;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }
        }
    }
}
