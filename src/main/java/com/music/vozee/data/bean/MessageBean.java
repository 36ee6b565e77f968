/*
 * Holds a msg text, an int status and a DataBean whose system list carries SystemBean entries.
 * SystemBean is the only class here mapped to a table, systembean, with an auto-increment _id key
 * and an unread value stored in its own named column. The outer classes are plain holders. Every
 * level implements Serializable, so the whole graph can be Java-serialized when the list instance
 * is serializable too.
 */
package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {

    /**
     * Null until setData runs, so readers of getData must handle a missing data block.
     */
    private DataBean data;
    private String msg;
    private int status;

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
     * Static, so it can be built without a MessageBean instance.
     */
    public static class DataBean implements Serializable {
        /**
         * Null until set; getSystem returns this same list, not a copy.
         */
        private List<SystemBean> system;

        public List<SystemBean> getSystem() {
            return system;
        }

        public void setSystem(List<SystemBean> system) {
            this.system = system;
        }

        @Table("systembean")
        public static class SystemBean implements Serializable {
            /**
             * Column name for unread; database queries on that value must use this name, because
             * it differs from the field name.
             */
            public static final String COLUMN_UNREAD = "columnunread";

            /**
             * The annotation sits between the modifier and the type but still applies to _id; this
             * local key is separate from the String id field.
             */
            public
            @PrimaryKey(AssignType.AUTO_INCREMENT)
            int _id;

            private String tp_icon;

            public String getTp_icon() {
                return tp_icon;
            }

            public void setTp_icon(String tp_icon) {
                this.tp_icon = tp_icon;
            }

            /**
             * A plain string with no key or unique annotation, so two rows can share it.
             */
            private String id;
            private String type;
            private String own_sid;
            private String own_songname;
            private String own_flag;
            private String own_pid;
            private String create_time;
            private String status;
            private String tp_country;
            private String tp_region;
            private String tp_lang;
            private String tp_channel;
            private String tp_model;
            private String tp_app_ver;
            private String tp_device_token;
            private String tp_liveness;
            private String tp_tag;
            /**
             * These three times are ints, while create_time and effective_time are Strings, so
             * comparing the two kinds needs a conversion first.
             */
            private int tp_creat_time;
            private int tp_expire_time;
            private int tp_send_time;
            private String tp_sendto;
            private String tp_subtitle;
            private String tp_msgid;
            private String tp_content;
            private String tp_user_params;
            private String text_content;
            private String tp_main_title;
            private String tp_msg_desc;
            @Column(COLUMN_UNREAD)
            private int unread = 1;

            public String getTp_region() {
                return tp_region;
            }

            public void setTp_region(String tp_region) {
                this.tp_region = tp_region;
            }

            public String getTp_tag() {
                return tp_tag;
            }

            public void setTp_tag(String tp_tag) {
                this.tp_tag = tp_tag;
            }

            public String getTp_user_params() {
                return tp_user_params;
            }

            public void setTp_user_params(String tp_user_params) {
                this.tp_user_params = tp_user_params;
            }

            public String getTp_msgid() {
                return tp_msgid;
            }

            public void setTp_msgid(String tp_msgid) {
                this.tp_msgid = tp_msgid;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getTp_msg_desc() {
                return tp_msg_desc;
            }

            public void setTp_msg_desc(String tp_msg_desc) {
                this.tp_msg_desc = tp_msg_desc;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOwn_songname() {
                return own_songname;
            }

            public void setOwn_songname(String own_songname) {
                this.own_songname = own_songname;
            }

            public int getTp_creat_time() {
                return tp_creat_time;
            }

            public void setTp_creat_time(int tp_creat_time) {
                this.tp_creat_time = tp_creat_time;
            }

            public String getTp_main_title() {
                return tp_main_title;
            }

            public void setTp_main_title(String tp_main_title) {
                this.tp_main_title = tp_main_title;
            }

            public int getTp_send_time() {
                return tp_send_time;
            }

            public void setTp_send_time(int tp_send_time) {
                this.tp_send_time = tp_send_time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOwn_sid() {
                return own_sid;
            }

            public void setOwn_sid(String own_sid) {
                this.own_sid = own_sid;
            }

            /**
             * Returns the entry's String status, not the outer int status of MessageBean.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTp_app_ver() {
                return tp_app_ver;
            }

            public void setTp_app_ver(String tp_app_ver) {
                this.tp_app_ver = tp_app_ver;
            }

            public String getTp_content() {
                return tp_content;
            }

            public void setTp_content(String tp_content) {
                this.tp_content = tp_content;
            }

            public String getTp_model() {
                return tp_model;
            }

            public void setTp_model(String tp_model) {
                this.tp_model = tp_model;
            }

            /**
             * Reads effective_time, which is declared further down; field order does not matter
             * inside method bodies.
             */
            public String getEffective_time() {
                return effective_time;
            }

            public void setEffective_time(String effective_time) {
                this.effective_time = effective_time;
            }

            public String getOwn_flag() {
                return own_flag;
            }

            public void setOwn_flag(String own_flag) {
                this.own_flag = own_flag;
            }

            public int getTp_expire_time() {
                return tp_expire_time;
            }

            public void setTp_expire_time(int tp_expire_time) {
                this.tp_expire_time = tp_expire_time;
            }

            public String getText_content() {
                return text_content;
            }

            public void setText_content(String text_content) {
                this.text_content = text_content;
            }

            public String getTp_lang() {
                return tp_lang;
            }

            public void setTp_lang(String tp_lang) {
                this.tp_lang = tp_lang;
            }

            public String getTp_liveness() {
                return tp_liveness;
            }

            public void setTp_liveness(String tp_liveness) {
                this.tp_liveness = tp_liveness;
            }

            public String getTp_device_token() {
                return tp_device_token;
            }

            public void setTp_device_token(String tp_device_token) {
                this.tp_device_token = tp_device_token;
            }

            public String getOwn_pid() {
                return own_pid;
            }

            public void setOwn_pid(String own_pid) {
                this.own_pid = own_pid;
            }

            public String getTp_country() {
                return tp_country;
            }

            public void setTp_country(String tp_country) {
                this.tp_country = tp_country;
            }

            public String getTp_channel() {
                return tp_channel;
            }

            public void setTp_channel(String tp_channel) {
                this.tp_channel = tp_channel;
            }

            public String getTp_sendto() {
                return tp_sendto;
            }

            public void setTp_sendto(String tp_sendto) {
                this.tp_sendto = tp_sendto;
            }

            private String effective_time;
            public String getTp_subtitle() {
                return tp_subtitle;
            }

            public void setTp_subtitle(String tp_subtitle) {
                this.tp_subtitle = tp_subtitle;
            }

            /**
             * Returns 1 for any entry whose unread value was never changed.
             */
            public int getUnread() {
                return unread;
            }

            /**
             * Takes any int, with nothing limiting it to 0 or 1.
             */
            public void setUnread(int unread) {
                this.unread = unread;
            }
        }
    }
}
