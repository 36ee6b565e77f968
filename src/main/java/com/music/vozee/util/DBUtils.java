/*
 * Builds fresh in-memory PlayList objects for the favorites and recently-played lists, told apart
 * by the favorite flag and by the name constant each one takes; each call returns a new instance.
 */
package com.music.vozee.util;

import android.content.Context;

import com.music.vozee.data.bean.PlayList;

public class DBUtils {

    public static final String _KEY_FAVORITE = "_KEY_FAVORITE";
    public static final String _KEY_RECENTLY = "_KEY_RECENTLY";

    public static PlayList generateFavoritePlayList(Context mContext) {
        PlayList mPlayList = new PlayList();
        mPlayList.favorite = true;
        mPlayList.name = _KEY_FAVORITE;
        return mPlayList;
    }

    public static PlayList generatePlayRecently(Context mContext) {
        PlayList mPlayList = new PlayList();
        mPlayList.favorite = false;
        mPlayList.name = _KEY_RECENTLY;
        return mPlayList;
    }

}
