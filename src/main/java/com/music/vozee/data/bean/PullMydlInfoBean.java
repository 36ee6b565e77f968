/*
 * Carries a list of download records in a msg/status/data envelope, each with its title, yid,
 * artist, definition, type, path, date and size as Strings.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class PullMydlInfoBean implements Serializable {

    public String msg;
    public DataBean data;
    public int status;

    /**
     * These accessors mirror the public data field, so both routes read and write the same
     * reference.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean implements Serializable {

        public List<PullMydlInfoBean2> dl_list;


    }

    public class PullMydlInfoBean2 implements Serializable {
        public long id;
        public String title;
        public String yid;
        public String artist;
        public String definition;
        public String video_type;
        public String path;
        public String dl_date;
        public String size;
        /**
         * isSelect and isFavoutite are plain booleans that default to false and are serialized
         * with the record.
         */
        public boolean isSelect;
        public boolean isFavoutite;
    }
}
