/*
 * Three categories, each tied to a fixed int code (3, 4 or 5) that getType returns.
 */
package com.music.vozee.data.bean;

public enum ECloudLogin {

    FAV_PLAYLISTS(3),  //收藏的播放列表
    CREATE_PLAYLISTS(4), //自定义创建
    FAV_SONGS(5);

    private int type ;
    ECloudLogin(int type){
        this.type = type;
    }
    public int getType(){
        return this.type;
    }
}
