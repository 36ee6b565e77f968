/*
 * Holds one page of the app server's playlist search under a status and message envelope, with the
 * results at data.play_list. Each entry also serves as a row of a multi-type list adapter.
 * getItemType reads the cover, so the row layout comes from the entry's data and not from a
 * separate flag.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One page of the playlist search.
 */
public class SearchPlayListsBean {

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

        private List<PlayListBean> play_list;

        public List<PlayListBean> getPlay_list() {
            return play_list;
        }

        public void setPlay_list(List<PlayListBean> play_list) {
            this.play_list = play_list;
        }

        /**
         * One playlist result. The list screen also inserts ad placeholder rows, marked by the
         * cover "AD"; those report view type 1, playlists type 0.
         */
        public static class PlayListBean implements MultiItemEntity {

            /**
             * This id is an int, while the other playlist beans keep ids as text, so moving an id
             * between them needs a conversion.
             */
            private int id;
            private String name;
            private String cover;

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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            @Override
            public int getItemType() {
                // A cover of "AD" gives 1, while a real cover address or a null cover gives 0,
                // since "AD".equals(null) is false. The match is case-sensitive, so a cover of
                // "ad" gives 0.
                return "AD".equals(cover) ? 1 : 0;
            }
        }
    }
}
