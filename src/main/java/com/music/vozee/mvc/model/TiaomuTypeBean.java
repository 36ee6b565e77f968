/*
 * Carries one entry as fifteen public String fields with no logic of its own; fields that hold
 * numbers or times are kept as text, so callers do any conversion.
 */
package com.music.vozee.mvc.model;

public class TiaomuTypeBean extends BaseBean {
        public String id;
        public String name;
        public String type;
        public String playlist_key;
        public String tag;
        public String tag_id;
        public String cover;
        public String module_key;
        public String desc;
        public String creator_id;
        public String create_time;
        public String play_cnts;
        public String status;
        public String api_value;
        public String newsongflag;
}
