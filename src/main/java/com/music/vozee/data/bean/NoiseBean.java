/*
 * Describes one selectable noise entry by a name and two int resource ids, and plugs into a
 * multi-type list adapter through MultiItemEntity.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class NoiseBean implements Serializable, MultiItemEntity{
    public String name;
    public int iconRes;
    public int musicResId;
    public NoiseBean(String name, int iconRes, int musicResId) {
        this.name = name;
        this.iconRes = iconRes;
        this.musicResId = musicResId;
    }

    /**
     * Always returns 0, so every NoiseBean shares a single view type in the adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
