/*
 * Models the charts response as a status and msg envelope around one DataBean. That DataBean
 * groups hot_songs (chart cards, each with a short song list) and global_charts (chart cards with
 * no songs). The list screen also uses DataBean as a row, with type choosing the row kind, so one
 * instance may carry the server's lists while another carries only a type. Getters return the
 * stored list references as they are, so callers share and can change the same list objects.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Response of the charts request. The data block is also cached as JSON and read back with
 * GsonUtils.
 */
public class ChartBeans {

    /**
     * Status of the whole response; an int, so it reads as 0 if the key is absent.
     */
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

    /**
     * As received it carries hot_songs and global_charts. The list screen also builds its own
     * rows from it, where type tells the row kind (1 charts grid, 2 ad).
     */
    public static class DataBean {
        /**
         * Defaults to 0, which is neither of the two row kinds, so a DataBean parsed straight from
         * the response has no row kind until type is set.
         */
        private int type;
        /**
         * Named after the response key. Gson matches fields by name, so renaming this without a
         * serialized-name mapping leaves it null after parsing the response or reading the cache
         * back.
         */
        private List<HotSongsBean> hot_songs;
        private List<GlobalChartsBean> global_charts;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<HotSongsBean> getHot_songs() {
            return hot_songs;
        }

        public void setHot_songs(List<HotSongsBean> hot_songs) {
            this.hot_songs = hot_songs;
        }

        public List<GlobalChartsBean> getGlobal_charts() {
            return global_charts;
        }

        public void setGlobal_charts(List<GlobalChartsBean> global_charts) {
            this.global_charts = global_charts;
        }

        public static class HotSongsBean {
            private String id;
            private String cover;
            /**
             * Ready-to-show text; no date parsing happens here.
             */
            private String update_str;
            /**
             * Null when the card came without a songs key.
             */
            private List<SongsBean> songs;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getUpdate_str() {
                return update_str;
            }

            public void setUpdate_str(String update_str) {
                this.update_str = update_str;
            }

            public List<SongsBean> getSongs() {
                return songs;
            }

            public void setSongs(List<SongsBean> songs) {
                this.songs = songs;
            }

            public static class SongsBean {
                private String id;
                private String name;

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
            }
        }

        /**
         * Unlike HotSongsBean, a global chart card has a name of its own but no song list.
         */
        public static class GlobalChartsBean {
            private String id;
            private String name;
            private String cover;
            private String update_str;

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

            public String getUpdate_str() {
                return update_str;
            }

            public void setUpdate_str(String update_str) {
                this.update_str = update_str;
            }
        }
    }
}
