/*
 * Holds the same station fields as RadioTalkInfoBean but maps to the radiohistory table, so the
 * two kinds of row are stored apart. setDate fills this object from a RadioTalkInfoBean, and
 * getDate builds a fresh RadioTalkInfoBean from this one, so a station can pass between the two
 * table types.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Table(value = "radiohistory")
public class RadioTalkInfoBean2  implements Serializable, MultiItemEntity {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    public String id;

    public String streams;
    public String country;
    public String logo300x300;
    public String radio_name;
    public String shortDescription;
    public String description;
    public String logo100x100;
    @Ignore
    public List<String> stream;
    public String genres;
    /**
     * 播放时间
     */
    public Date playDate;

    /**
     * Copies all eleven fields. stream and playDate are copied as references, so both objects
     * share the same list and the same Date. A null bean throws NullPointerException.
     */
    public void setDate(RadioTalkInfoBean bean) {
        this.id = bean.id;
        this.genres = bean.genres;
        this.description = bean.description;
        this.stream = bean.stream;
        this.streams = bean.streams;
        this.country = bean.country;
        this.logo300x300 = bean.logo300x300;
        this.radio_name = bean.radio_name;
        this.logo100x100 = bean.logo100x100;
        this.shortDescription = bean.shortDescription;
        this.playDate = bean.playDate;
    }
    /**
     * Returns a new object on each call. After setDate(b), getDate() yields a bean equal to b
     * field by field, but not b itself.
     */
    public RadioTalkInfoBean getDate() {
        RadioTalkInfoBean bean = new RadioTalkInfoBean();
        bean.id = this.id;
        bean.genres = this.genres;
        bean.description = this.description;
        bean.stream = this.stream;
        bean.streams = this.streams;
        bean.country = this.country;
        bean.logo300x300 = this.logo300x300;
        bean.radio_name = this.radio_name;
        bean.logo100x100 = this.logo100x100;
        bean.shortDescription = this.shortDescription;
        bean.playDate = this.playDate;
        return bean;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
