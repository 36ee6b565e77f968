/*
 * Wraps one tag-page playlist for a multi-type list adapter from BaseRecyclerViewAdapterHelper,
 * which calls getItemType to pick a row layout. The fields are public and also have accessors, so
 * both routes read the same value.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One playlist of a tag page. All items use view type 0.
 */
public class RecomendBean implements MultiItemEntity, Serializable {

    public String id;
    public String name;
    public String cover;
    public String play_cnts;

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

    public String getPlay_cnts() {
        return play_cnts;
    }

    public void setPlay_cnts(String play_cnts) {
        this.play_cnts = play_cnts;
    }

    @Override
    public int getItemType() {
        // A constant 0 gives every item the same layout, unlike SearchPlayListsBean, which
        // branches on an "AD" cover.
        return 0;
    }
}
