/*
 * Holds the music home page reply as nested holders: the envelope (status, msg) wraps a DataBean
 * with two playlist ids and seven lists, one per page block. Each block has its own element type
 * even where the shapes match. The recommended, mood, genre and chart cards all carry id, name and
 * cover, while the new-release and top-track song rows add artist_name and youtube_id. The two int
 * playlist ids pair with the new-release and top-track song lists. Every list is null until set,
 * so each block is checked on its own and one absent block need not stop the others from showing.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Music home page: status (200 on success), the ids of the new-release and top-track playlists,
 * and the blocks of the page (banner, recommended, moods, genres, charts, new releases, top
 * tracks).
 */
public class NewHomeBean {

    private int status;
    private String msg;
    /**
     * Null until set; read the blocks only after status is 200 and data is present.
     */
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

        /**
         * Numeric, while the banner and card ids in this reply are text, so matching them needs
         * Integer.parseInt or String.valueOf first.
         */
        private int newrelease_plid;
        /**
         * Top-track counterpart of newrelease_plid; an Integer 12 never equals the String "12", so
         * convert before comparing with a card or banner id.
         */
        private int toptrack_plid;
        /**
         * Slides in reply order; null until set, so the banner block must handle absence as well
         * as an empty list.
         */
        private List<BannerBean> banner;
        /**
         * Filled by name-based mapping, so the field name has to keep the reply key's spelling or
         * the list stays null.
         */
        private List<RecommandInfoBean> recommand_info;
        private List<MoodsInfoBean> moods_info;
        private List<GenresInfoBean> genres_info;
        private List<ChartsPlaylistsBean> charts_playlists;
        private List<NewreleaseSongsBean> newrelease_songs;
        private List<ToptrackSongsBean> toptrack_songs;

        public int getNewrelease_plid() {
            return newrelease_plid;
        }

        public void setNewrelease_plid(int newrelease_plid) {
            this.newrelease_plid = newrelease_plid;
        }

        public int getToptrack_plid() {
            return toptrack_plid;
        }

        public void setToptrack_plid(int toptrack_plid) {
            this.toptrack_plid = toptrack_plid;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<RecommandInfoBean> getRecommand_info() {
            return recommand_info;
        }

        public void setRecommand_info(List<RecommandInfoBean> recommand_info) {
            this.recommand_info = recommand_info;
        }

        public List<MoodsInfoBean> getMoods_info() {
            return moods_info;
        }

        public void setMoods_info(List<MoodsInfoBean> moods_info) {
            this.moods_info = moods_info;
        }

        public List<GenresInfoBean> getGenres_info() {
            return genres_info;
        }

        public void setGenres_info(List<GenresInfoBean> genres_info) {
            this.genres_info = genres_info;
        }

        public List<ChartsPlaylistsBean> getCharts_playlists() {
            return charts_playlists;
        }

        public void setCharts_playlists(List<ChartsPlaylistsBean> charts_playlists) {
            this.charts_playlists = charts_playlists;
        }

        public List<NewreleaseSongsBean> getNewrelease_songs() {
            return newrelease_songs;
        }

        public void setNewrelease_songs(List<NewreleaseSongsBean> newrelease_songs) {
            this.newrelease_songs = newrelease_songs;
        }

        public List<ToptrackSongsBean> getToptrack_songs() {
            return toptrack_songs;
        }

        public void setToptrack_songs(List<ToptrackSongsBean> toptrack_songs) {
            this.toptrack_songs = toptrack_songs;
        }

        /**
         * A banner slide and the playlist it opens.
         */
        public static class BannerBean {

            /**
             * Two image addresses per slide; either may be null until set, and nothing here
             * chooses between them.
             */
            private String img;
            private String new_img;
            /**
             * Playlist id as text, whereas newrelease_plid and toptrack_plid are ints.
             */
            private String playlist_id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getNew_img() {
                return new_img;
            }

            public void setNew_img(String new_img) {
                this.new_img = new_img;
            }

            public String getPlaylist_id() {
                return playlist_id;
            }

            public void setPlaylist_id(String playlist_id) {
                this.playlist_id = playlist_id;
            }
        }

        /**
         * Recommended card: text id, name and cover only; the class name follows the reply key's
         * spelling.
         */
        public static class RecommandInfoBean {

            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }

        /**
         * Same id, name and cover as MoodsBean.MoodsPlaylistBean but without play_cnts, and a
         * different type, so one cannot stand in for the other without copying fields.
         */
        public static class MoodsInfoBean {

            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }

        /**
         * Like MoodsInfoBean, a subset of GenresBean.GenresPlaylistBean that lacks play_cnts.
         */
        public static class GenresInfoBean {

            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }

        /**
         * Chart card with the same three text fields; it holds no songs, only what the card shows.
         */
        public static class ChartsPlaylistsBean {

            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }

        /**
         * Song row: besides the card fields it has artist_name and youtube_id; its id is text,
         * while HomeNewBean song ids are int.
         */
        public static class NewreleaseSongsBean {

            private String id;
            private String name;
            private String artist_name;
            /**
             * Null until set; a row without it has no video id to go by, so check it before use.
             */
            private String youtube_id;
            private String cover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }

        /**
         * Field for field the same as NewreleaseSongsBean, yet a separate type, so code that
         * handles both rows must be written for each or copy the fields into one shape.
         */
        public static class ToptrackSongsBean {

            private String id;
            private String name;
            private String artist_name;
            private String youtube_id;
            private String cover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
