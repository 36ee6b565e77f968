/*
 * A user profile from the server, plus local sync progress: the isSuccess_Sync_ flags mark which
 * data has been pulled, and the isSuccess_SaveToDb_ flags mark what has been written locally. All
 * flags start false.
 */
package com.music.vozee.mvc.model;

public class PersonInfoBean{

    /**
     * Typed String, although the PullPersonInfoBean sample sends uid as a decimal number.
     */
    public String uid;
    public String fav_plid;
    public String user_name;
    public String user_face;
    public String email;
    public String user_gender;
    public String user_birth;
public boolean isSuccess_Sync_CollectPlaylist;//是否拉取了收藏歌单
public boolean isSuccess_Sync_RecentlyPlayed;//是否拉取了播放历史
public boolean isSuccess_Sync_Radiolist;//是否拉取了Radiolist
public boolean isSuccess_Sync_Mydl;//是否拉取Mydl

public boolean isSuccess_SaveToDb_RecentlyPlayed;//是否保存到db
public boolean isSuccess_SaveToDb_CreateAndOnlineFavorit;//是否保存到数据库的创建和最爱中
public boolean isSuccess_SaveToDb_FavoritSC;//是否备份到最爱中
public boolean isSuccess_SaveToDb_Mydl;//是否备份到Mydl

public int user_issync2; //是否进行过拉取

}
