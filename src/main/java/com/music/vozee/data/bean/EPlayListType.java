package com.music.vozee.data.bean;

/**
 * No explicit codes; any ordinal-based value changes if constants are reordered.
 */
public enum EPlayListType {

    RECENT_PLAYED, //最近播放
    FAVORITESONG,  //存储喜欢的音乐
    FAV_PLAYLIST,  //收藏的播放列表
    SELF_CREATED;//自定义创建
}
