/*
 * Station record that serves both as a list item and as a row of the radiofav table.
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

@Table(value = "radiofav")
public class RadioTalkInfoBean  implements Serializable, MultiItemEntity {
    /**
     * The caller assigns this key rather than having it generated, so id must be set, and must
     * differ from other rows, before saving.
     */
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
    /**
     * Kept out of the table, unlike the streams string beside it.
     */
    @Ignore
    public List<String> stream;
    public String genres;
    /**
     * 播放时间
     */
    public Date   playDate;

    @Override
    public int getItemType() {
        return 0;
    }
}
