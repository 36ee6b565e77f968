/*
 * Stores podcast subscriptions in the podcast_sub_list table through LiteOrm annotations.
 */
package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;

/**
 * Podcast Subscribe Data
 *
 */
@Table("podcast_sub_list")
public class PodcastSubList implements Serializable {

    /**
     * Column name of the id primary key, for queries that select by it.
     */
    public static final String COLUMN_LIST_ID = "id";

    public int status;

    /**
     * BY_MYSELF means the id is not generated, so the caller has to set it before saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;

    /**
     * name and url are both declared unique columns.
     */
    @Unique
    public String name;

    public String authorname;

    @Unique
    public String url;

    public String cover;


    public Date createdAt;
    public Date updatedAt;
}
