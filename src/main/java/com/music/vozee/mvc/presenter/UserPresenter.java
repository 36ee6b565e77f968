/*
 * Keeps a signed-in user's music data in step with the server: play history, finished downloads,
 * favourite songs, self-made and collected playlists, and favourite radio stations. The upload
 * methods gather local data on a worker thread through ThreadUtil.runSubThread, then switch to the
 * UI thread to call AppNetApi. When an upload succeeds, a setSync* method sets a per-user flag and
 * starts the pull for the same category. The pull methods fetch server data, write it to a DAO on
 * a worker thread, then call a setDbSp* method that sets a save flag and may send a broadcast. All
 * flags live in one JSON map from uid to PersonInfoBean, stored under the preference key
 * "All_PERSONAL_DATA", and the current uid is read from "PERSONAL_UID".
 */
package com.music.vozee.mvc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.ApiNormalListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.db.CollectCreateDao;
import com.music.vozee.mvc.db.CollectFavorateDao;
import com.music.vozee.mvc.db.CollectOnlineFavDao;
import com.music.vozee.mvc.db.CollectPlaylistDao;
import com.music.vozee.mvc.db.MydlDao;
import com.music.vozee.mvc.db.RecentlyPlayedDao;
import com.music.vozee.mvc.helper.AppDataHelper;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CollectCreateItemBean;
import com.music.vozee.mvc.model.CollectOnlineFavItemBean;
import com.music.vozee.mvc.model.CollectPlaylistBean;
import com.music.vozee.mvc.model.CollectPlaylistItemBean;
import com.music.vozee.mvc.model.CollectSongsBean;
import com.music.vozee.mvc.model.CollectSongsExpandBean;
import com.music.vozee.mvc.model.CollectSongsItemBean;
import com.music.vozee.mvc.model.MydlInfoBean;
import com.music.vozee.mvc.model.MydlInfoItemBean;
import com.music.vozee.mvc.model.PersonInfoBean;
import com.music.vozee.mvc.model.PlayHistoryBean;
import com.music.vozee.mvc.model.PlayHistoryItemBean;
import com.music.vozee.mvc.model.RecomTTBean;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.mvc.model.SyncFavSongPlaylnfoBean;
import com.music.vozee.mvc.model.SyncMydlInfoBean;
import com.music.vozee.mvc.model.SyncOwnCreatePlayInfoBean;
import com.music.vozee.mvc.model.SyncPlayHistoryBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.RadioUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户数据 处理
 */
public class UserPresenter {

    /**
     * Starts the same three uploads as toSyncData. Each call only schedules background work and
     * returns at once, so the three requests run side by side and may finish in any order.
     */
    private static void setAfterSignUp() {
        syncInfoRecentlyPlayed(); //播放历史
        syncInfoMydown(); //下载文件
        syncInfoCollectPlaylist(); //收藏数据<整体同步>
    }

    /**
     * Starts the four server pulls with isUpdateUi set to true, so each one sends its broadcast
     * once its rows are stored. None of them waits for another, and a failed pull does not stop
     * the others.
     */
    private static void setAfterSync() {
        setRecentlyPlayedData(); //播放历史
        setMydlData(); //下载文件
        setCollectFavorateData(); //favorate
        setCollectOnlineFavAndCreateData(); //在线收藏和自建歌单 online fav and create
    }

    /**
     * Public entry for a full round trip. Each upload that succeeds triggers its own setSync*
     * step, which then pulls the same category back from the server. A failed upload sets no flag
     * and starts no pull for its category.
     */
    public static void toSyncData() {
        syncInfoRecentlyPlayed(); //播放历史
        syncInfoMydown(); //下载文件
        syncInfoCollectPlaylist(); //收藏数据<整体同步>
    }

    ///////////////////////////////////////////////////////////
    // 播放历史 Recently Played
    ///////////////////////////////////////////////////////////

    /**
     * 同步最近播放到服务器 recently played to service
     */
    public static void syncInfoRecentlyPlayed() {
        // The upload only goes ahead when a person bean exists. The uid actually sent, however, is
        // read again from the "PERSONAL_UID" preference and not taken from this bean.
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            LogUtils.e("同步..播放历史到服务器..失败! 未找到用户账户信息");
            return;
        }

        // Reading the recent-songs store happens off the UI thread. The request itself is started
        // from the UI thread once the list has been built.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                //===
                List<SyncPlayHistoryBean> sphList = new ArrayList<>();
                // Each recent SongList becomes one SyncPlayHistoryBean holding the YouTube id,
                // song name and artist, in the order AppDataHelper returns them. An empty history
                // still sends a request with an empty list.
                List<SongList> recentSongs = AppDataHelper.getRecentSongs();
                for (SongList songList : recentSongs) {
                    SyncPlayHistoryBean sphB = new SyncPlayHistoryBean();
                    sphB.yid = songList.youtube_id;
                    sphB.song_name = songList.song_name;
                    sphB.artist_name = songList.artist_name;
                    sphList.add(sphB);
                }
                //===
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The uid defaults to "" when the preference is missing. sphList can be
                        // captured here because it is never reassigned after it is created.
                        AppNetApi.toSyncRecentlyPlayedInfo(SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", ""),
                                sphList, new ApiListener() {
                                    @Override
                                    public void onSuccess(int code, String tag) {
                                        //...为当前登录用户做标识
                                        LogUtils.i("同步..播放历史到服务器..成功!");
                                        // The flag is set only after the server accepts the
                                        // upload. setSyncRecentlyPlayed then pulls the server's
                                        // copy of the history into the local table.
                                        setSyncRecentlyPlayed();
                                    }

                                    @Override
                                    public void onFailed(int code, String error) {
                                        LogUtils.e("同步..播放历史到服务器..失败! " + error);
                                    }
                                });
                    }
                });
            }
        });

    }

    /**
     * Synchronized on the class, like the other synchronized helpers here, so two of them cannot
     * interleave their read, change and write of the shared "All_PERSONAL_DATA" JSON. A lost
     * update in that window would drop a flag set by another sync step.
     */
    private static synchronized void setSyncRecentlyPlayed() {
        LogUtils.i("[setSyncRecentlyPlayed]..开始处理记录本地数据sp....");
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        String spAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        //
        boolean isRunSaveSp = false;
        Map<String, PersonInfoBean> allPData;
        try {
            // When the stored map has no entry for the current uid, nothing is written and the
            // pull is not started. A parse error from getAllPersonData is caught below and has the
            // same result.
            allPData = UserHelper.getAllPersonData(spAllPData);
            if (allPData.containsKey(uid)) {
                allPData.get(uid).isSuccess_Sync_RecentlyPlayed = true;
                String allJsonInfo = GsonUtils.mapToJson(allPData);//转json
                SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
                isRunSaveSp = true;
            }
        } catch (Exception e) {
            LogUtils.e("[setSyncRecentlyPlayed]..发生异常：" + e.toString());
        }

        // Read back only so the log shows what was stored. It plays no part in the decision that
        // follows.
        String newSpAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        if (isRunSaveSp) {
            LogUtils.i("[setSyncRecentlyPlayed]..记录本地数据sp..成功，All_PERSONAL_DATA：" + newSpAllPData);
            // The pull only runs when the flag was written. Its isUpdateUi defaults to true, so
            // the UI is told once the rows are saved.
            setRecentlyPlayedData();
        } else {
            LogUtils.e("[setSyncRecentlyPlayed]..记录本地数据sp..失败，All_PERSONAL_DATA：" + newSpAllPData);
        }
    }

    /**
     * Returns the stored flag for the current uid. The result is false when the map has no entry
     * for that uid or the stored JSON cannot be parsed.
     */
    public static boolean isSyncRecentlyPlayedSuccess() {
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        String allPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        //
        try {
            Map<String, PersonInfoBean> mapData = UserHelper.getAllPersonData(allPData);
            if (mapData.containsKey(uid)) {
                return mapData.get(uid).isSuccess_Sync_RecentlyPlayed;
            }
        } catch (Exception e) {
            LogUtils.e("[isSyncRecentlyPlayedSuccess]..发生异常：" + e.toString());
        }

        return false;
    }

    ///////////////////////////////////////////////////////////
    // 下载文件列表 Mydown
    ///////////////////////////////////////////////////////////

    /**
     * 同步本地已下载文件到服务器
     */
    public static void syncInfoMydown() {
        // Unlike the play-history upload, this one does not check for a person bean first. It only
        // needs the uid from preferences when it builds the request.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                //===
                List<SyncMydlInfoBean> smiList = new ArrayList<>();
                // Only finished downloads are taken. Each one is described through the File found
                // at its stored address.
                List<DownVideoBean> downVideoList = DownLoadPresenter.getDownFileEndDatas();
                for (DownVideoBean downVideoBean : downVideoList) {
                    SyncMydlInfoBean smiB = new SyncMydlInfoBean();
                    File file = new File(downVideoBean.getAddress());
                    smiB.title = AppUiHelper.getMydlFileName(downVideoBean, file);
                    smiB.video_type = AppUiHelper.getMydlType2(file);
                    smiB.ytbid = AppUiHelper.getMydlYoutubeId(downVideoBean);
                    // The date string is two AppUiHelper formats of the file's modification time,
                    // joined by a single space.
                    smiB.date = AppUiHelper.getMydlFileModifyDate(file) + " " + AppUiHelper.getMydlFileModifyDate2(file);
                    smiB.size = AppUiHelper.getMydlFileSize(file);
                    smiList.add(smiB);
                }
                //===
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        AppNetApi.toSyncMydlInfo(SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", ""),
                                smiList, new ApiListener() {
                                    @Override
                                    public void onSuccess(int code, String tag) {
                                        LogUtils.i("同步..本地已下载音乐到服务器..成功!");
                                        // On success the sync flag is set, and setSyncMydl then
                                        // pulls the server's download records. Failure only logs
                                        // and leaves the flag as it was.
                                        setSyncMydl();
                                    }

                                    @Override
                                    public void onFailed(int code, String error) {
                                        LogUtils.e("同步..本地已下载音乐到服务器..失败!");
                                    }
                                });
                    }
                });
            }
        });

    }

    /**
     * Same read, change and write as setSyncRecentlyPlayed, but it sets isSuccess_Sync_Mydl and
     * then pulls download records. A missing uid entry or a parse error skips both the write and
     * the pull.
     */
    private static synchronized void setSyncMydl() {
        LogUtils.i("[syncInfoMydown]..开始处理记录本地数据sp....");
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        String spAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        //
        boolean isRunSaveSp = false;
        Map<String, PersonInfoBean> allPData;
        try {
            allPData = UserHelper.getAllPersonData(spAllPData);
            if (allPData.containsKey(uid)) {
                allPData.get(uid).isSuccess_Sync_Mydl = true;
                String allJsonInfo = GsonUtils.mapToJson(allPData);
                SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
                isRunSaveSp = true;
            }
        } catch (Exception e) {
            LogUtils.e("[syncInfoMydown]..发生异常：" + e.toString());
        }

        String newSpAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        if (isRunSaveSp) {
            LogUtils.i("[syncInfoMydown]..记录本地数据sp..成功，All_PERSONAL_DATA：" + newSpAllPData);
            setMydlData();
        } else {
            LogUtils.e("[syncInfoMydown]..记录本地数据sp..失败，All_PERSONAL_DATA：" + newSpAllPData);
        }
    }


    /**
     * Returns false unless the parsed map holds an entry for the current uid. In that case the
     * entry's isSuccess_Sync_Mydl value is returned.
     */
    public static boolean isSyncMydlSuccess() {
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        String allPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        //
        try {
            Map<String, PersonInfoBean> mapData = UserHelper.getAllPersonData(allPData);
            if (mapData.containsKey(uid)) {
                return mapData.get(uid).isSuccess_Sync_Mydl;
            }
        } catch (Exception e) {
            LogUtils.e("[isSyncMydlSuccess]..发生异常：" + e.toString());
        }

        return false;
    }


    ///////////////////////////////////////////////////////////
    // 收藏数据 Collect Favorate, Online Act Favorate And Create
    ///////////////////////////////////////////////////////////

    public static void syncInfoCollectPlaylist(ApiListener apiListener) {
        // Builds three payloads on a worker thread: favourite songs as JSON, self-made playlists
        // as JSON, and collected online playlist ids as a comma-joined string. Each payload gets a
        // "0"/"1" flag, and one request sends them all from the UI thread. The outcome is passed
        // on to the caller's optional listener.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                /*
                    1、 fav 我的收藏的歌 >0 建立一个（收藏id）json
                    2、 my playlist 创建歌单 >0 建立一个（创建id）json
                    3、 playlist 收藏歌单的id  使用‘，’号，拼接为一个字符串
                 */
                //fav
                String fav_song_pl_info_Str_Temp = "";
                // When the favourite count is 0, this part is skipped and the payload stays "",
                // which makes its flag "0" below.
                if (AppDataHelper.getFavsongcntNum() != 0) {
                    List<SyncFavSongPlaylnfoBean> sfsList = new ArrayList<>();
                    List<SongList> favsongcntData = AppDataHelper.getFavsongcntData().songs;
                    for (SongList sg : favsongcntData) {
                        SyncFavSongPlaylnfoBean sfsInfoB = new SyncFavSongPlaylnfoBean();
                        sfsInfoB.youtube_id = sg.youtube_id;
                        sfsInfoB.song_name = sg.song_name;
                        // Milliseconds are turned into whole seconds by integer division and
                        // written as a string. For example, 90500 ms gives "90".
                        sfsInfoB.fav_timestamp = "" + sg.updatedAt.getTime() / 1000;
                        sfsList.add(sfsInfoB);
                    }

                    fav_song_pl_info_Str_Temp = GsonUtils.listToJson(sfsList);
                }

                //own create
                String own_create_pl_info_Str_Temp = "";
                // Every self-made playlist is added with its name, even one with no songs or only
                // songs without a YouTube id. Such a playlist is uploaded with an empty songs
                // list.
                if (AppDataHelper.getSelflistcntNum() != 0) {
                    List<SyncOwnCreatePlayInfoBean> sofsList = new ArrayList<>();
                    List<LocalSongNew> selflistcntData = AppDataHelper.getSelflistcntData();
                    for (LocalSongNew sopls : selflistcntData) {
                        SyncOwnCreatePlayInfoBean sofsB = new SyncOwnCreatePlayInfoBean();
                        sofsB.songs = new ArrayList<>();
                        sofsB.name = sopls.name;
                        sofsList.add(sofsB);
                        //获取创建歌单的歌曲列表
                        List<LocalSongList> songs = AppDataHelper.getSelflistcntSongData(sopls.id);
                        if (songs.size() > 0) {
                            // Reverses the returned list in place, so songs go up in the opposite
                            // order to what getSelflistcntSongData gives. For example, [A, B, C]
                            // is sent as C, B, A.
                            Collections.reverse(songs);//需要反转一下
                            for (LocalSongList sgsTemp : songs) {
                                // A song with no YouTube id is left out of the upload entirely and
                                // does not affect the other songs in that playlist.
                                if (TextUtils.isEmpty(sgsTemp.youtubeId)) {
                                    continue;//过滤空的yid
                                }

                                SyncFavSongPlaylnfoBean sofssL = new SyncFavSongPlaylnfoBean();
                                sofssL.youtube_id = sgsTemp.youtubeId;
                                sofssL.song_name = sgsTemp.title;
                                // lastModify is already a long in milliseconds. Dividing by 1000L
                                // gives whole seconds as a string.
                                sofssL.fav_timestamp = "" + sgsTemp.lastModify / 1000L;
                                sofsB.songs.add(sofssL);
                            }
                        }
                    }

                    own_create_pl_info_Str_Temp = GsonUtils.listToJson(sofsList);
                }

                //collect
                String fav_playlist_info_Str_Temp = "";
                // Album ids are joined with commas and no trailing comma, for example "a,b,c". A
                // single playlist takes the first branch and gives just "a", which is the same as
                // the loop's result.
                List<PlayList> onlineFavlistData = AppDataHelper.getOnlineFavlistData();
                if (onlineFavlistData.size() > 0) {
                    if (onlineFavlistData.size() == 1) {
                        fav_playlist_info_Str_Temp = onlineFavlistData.get(0).albumId;
                    } else {
                        for (int i = 0; i < onlineFavlistData.size(); i++) {
                            String albumIdTemp = onlineFavlistData.get(i).albumId;

                            if (i == onlineFavlistData.size() - 1) {
                                fav_playlist_info_Str_Temp += albumIdTemp;//最后一个不要加‘，’
                            } else {
                                fav_playlist_info_Str_Temp += albumIdTemp + ",";
                            }
                        }
                    }
                }

                //
                String fav_song_pl_Temp = TextUtils.isEmpty(fav_song_pl_info_Str_Temp) ? "0" : "1";
                // A flag is "1" only when its payload string is non-empty. This is how the server
                // is told which of the three parts to read.
                String own_create_pl_Temp = TextUtils.isEmpty(own_create_pl_info_Str_Temp) ? "0" : "1";
                String fav_playlist_Temp = TextUtils.isEmpty(fav_playlist_info_Str_Temp) ? "0" : "1";
                // These copies exist because the anonymous Runnable below can only capture
                // effectively final locals. The *_Temp strings are each assigned more than once,
                // so they cannot be captured directly.
                String fav_playlist_info_Str_Final = fav_playlist_info_Str_Temp;
                String fav_song_pl_info_Str_Final = fav_song_pl_info_Str_Temp;
                String own_create_pl_info_Str_Final = own_create_pl_info_Str_Temp;

                //===
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The two constant "0" arguments sit between the three flags and the three
                        // payloads. They are the same in both overloads.
                        AppNetApi.toSyncPlaylistData(SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", ""),
                                fav_song_pl_Temp, own_create_pl_Temp, fav_playlist_Temp,
                                "0", "0",
                                fav_song_pl_info_Str_Final,
                                own_create_pl_info_Str_Final,
                                fav_playlist_info_Str_Final,
                                new ApiListener() {
                                    @Override
                                    public void onSuccess(int code, String tag) {
                                        //...为当前登录用户做标识
                                        LogUtils.i("同步..本地歌单(收藏整体同步)到服务器..成功!");
                                        // The flag is set, and both pulls started, before the
                                        // caller hears of success. The caller always gets code 200
                                        // and an empty tag, whatever the server returned.
                                        setSyncCollectPlaylist();
                                        if (apiListener != null) {
                                            apiListener.onSuccess(200, "");
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code, String error) {
                                        LogUtils.e("同步..本地歌单(收藏整体同步)到服务器..失败!");
                                        if (apiListener != null) {
                                            // Failures reach the caller as code 500 with the
                                            // server's error text. The original code is not passed
                                            // on.
                                            apiListener.onFailed(500, error);
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Same payload building and request as the overload above, without a caller listener. Success
     * only sets the flag and starts the pulls, and failure only logs.
     */
    public static void syncInfoCollectPlaylist() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                /*
                    1、 fav 我的收藏的歌 >0 建立一个（收藏id）json
                    2、 my playlist 创建歌单 >0 建立一个（创建id）json
                    3、 playlist 收藏歌单的id  使用‘，’号，拼接为一个字符串
                 */
                //fav
                String fav_song_pl_info_Str_Temp = "";
                if (AppDataHelper.getFavsongcntNum() != 0) {
                    List<SyncFavSongPlaylnfoBean> sfsList = new ArrayList<>();
                    List<SongList> favsongcntData = AppDataHelper.getFavsongcntData().songs;
                    for (SongList sg : favsongcntData) {
                        SyncFavSongPlaylnfoBean sfsInfoB = new SyncFavSongPlaylnfoBean();
                        sfsInfoB.youtube_id = sg.youtube_id;
                        sfsInfoB.song_name = sg.song_name;
                        sfsInfoB.fav_timestamp = "" + sg.updatedAt.getTime() / 1000;
                        sfsList.add(sfsInfoB);
                    }

                    fav_song_pl_info_Str_Temp = GsonUtils.listToJson(sfsList);
                }

                //own create
                String own_create_pl_info_Str_Temp = "";
                if (AppDataHelper.getSelflistcntNum() != 0) {
                    List<SyncOwnCreatePlayInfoBean> sofsList = new ArrayList<>();
                    List<LocalSongNew> selflistcntData = AppDataHelper.getSelflistcntData();
                    for (LocalSongNew sopls : selflistcntData) {
                        SyncOwnCreatePlayInfoBean sofsB = new SyncOwnCreatePlayInfoBean();
                        sofsB.songs = new ArrayList<>();
                        sofsB.name = sopls.name;
                        sofsList.add(sofsB);
                        //获取创建歌单的歌曲列表
                        List<LocalSongList> songs = AppDataHelper.getSelflistcntSongData(sopls.id);
                        if (songs.size() > 0) {
                            Collections.reverse(songs);//需要反转一下
                            for (LocalSongList sgsTemp : songs) {
                                if (TextUtils.isEmpty(sgsTemp.youtubeId)) {
                                    continue;//过滤空的yid
                                }

                                SyncFavSongPlaylnfoBean sofssL = new SyncFavSongPlaylnfoBean();
                                sofssL.youtube_id = sgsTemp.youtubeId;
                                sofssL.song_name = sgsTemp.title;
                                sofssL.fav_timestamp = "" + sgsTemp.lastModify / 1000L;
                                sofsB.songs.add(sofssL);
                            }
                        }
                    }

                    own_create_pl_info_Str_Temp = GsonUtils.listToJson(sofsList);
                }

                //collect
                String fav_playlist_info_Str_Temp = "";
                List<PlayList> onlineFavlistData = AppDataHelper.getOnlineFavlistData();
                if (onlineFavlistData.size() > 0) {
                    if (onlineFavlistData.size() == 1) {
                        fav_playlist_info_Str_Temp = onlineFavlistData.get(0).albumId;
                    } else {
                        for (int i = 0; i < onlineFavlistData.size(); i++) {
                            String albumIdTemp = onlineFavlistData.get(i).albumId;

                            if (i == onlineFavlistData.size() - 1) {
                                fav_playlist_info_Str_Temp += albumIdTemp;//最后一个不要加‘，’
                            } else {
                                fav_playlist_info_Str_Temp += albumIdTemp + ",";
                            }
                        }
                    }
                }

                //
                String fav_song_pl_Temp = TextUtils.isEmpty(fav_song_pl_info_Str_Temp) ? "0" : "1";
                String own_create_pl_Temp = TextUtils.isEmpty(own_create_pl_info_Str_Temp) ? "0" : "1";
                String fav_playlist_Temp = TextUtils.isEmpty(fav_playlist_info_Str_Temp) ? "0" : "1";
                String fav_playlist_info_Str_Final = fav_playlist_info_Str_Temp;
                String fav_song_pl_info_Str_Final = fav_song_pl_info_Str_Temp;
                String own_create_pl_info_Str_Final = own_create_pl_info_Str_Temp;

                //===
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        AppNetApi.toSyncPlaylistData(SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", ""),
                                fav_song_pl_Temp, own_create_pl_Temp, fav_playlist_Temp,
                                "0", "0",
                                fav_song_pl_info_Str_Final,
                                own_create_pl_info_Str_Final,
                                fav_playlist_info_Str_Final,
                                new ApiListener() {
                                    @Override
                                    public void onSuccess(int code, String tag) {
                                        //...为当前登录用户做标识
                                        LogUtils.i("同步..本地歌单(收藏整体同步)到服务器..成功!");
                                        setSyncCollectPlaylist();
                                    }

                                    @Override
                                    public void onFailed(int code, String error) {
                                        LogUtils.e("同步..本地歌单(收藏整体同步)到服务器..失败!");
                                    }
                                });
                    }
                });
            }
        });

    }

    /**
     * Marks isSuccess_Sync_CollectPlaylist for the current uid. On a successful write it starts
     * two pulls, favourite songs and then the online/self-made playlists, which run independently.
     */
    private static synchronized void setSyncCollectPlaylist() {
        LogUtils.i("[setSyncCollectPlaylist]..开始处理记录本地数据sp....");
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        String spAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        //
        boolean isRunSaveSp = false;
        Map<String, PersonInfoBean> allPData;
        try {
            allPData = UserHelper.getAllPersonData(spAllPData);
            if (allPData.containsKey(uid)) {
                allPData.get(uid).isSuccess_Sync_CollectPlaylist = true;
                String allJsonInfo = GsonUtils.mapToJson(allPData);
                SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
                isRunSaveSp = true;
            }
        } catch (Exception e) {
            LogUtils.e("[setSyncCollectPlaylist]..发生异常：" + e.toString());
        }

        String newSpAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        if (isRunSaveSp) {
            LogUtils.i("[setSyncCollectPlaylist]..记录本地数据sp..成功，All_PERSONAL_DATA：" + newSpAllPData);
            setCollectFavorateData();
            setCollectOnlineFavAndCreateData();
        } else {
            LogUtils.e("[setSyncCollectPlaylist]..记录本地数据sp..失败，All_PERSONAL_DATA：" + newSpAllPData);
        }
    }


    /**
     * Gives false when the uid has no entry in the stored map or the map cannot be parsed.
     * Otherwise it gives the entry's isSuccess_Sync_CollectPlaylist value.
     */
    public static boolean isSyncCollectPlaylistSuccess() {
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        String allPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        //
        try {
            Map<String, PersonInfoBean> mapData = UserHelper.getAllPersonData(allPData);
            if (mapData.containsKey(uid)) {
                return mapData.get(uid).isSuccess_Sync_CollectPlaylist;
            }
        } catch (Exception e) {
            LogUtils.e("[isSyncCollectPlaylistSuccess]..发生异常：" + e.toString());
        }

        return false;
    }


    ///////////////////////////////////////////////////////////
    // 播放历史 更新、删除
    ///////////////////////////////////////////////////////////

    public static void setRecentlyPlayedData() {
        // Shorthand used after a successful upload. It always asks for the UI broadcast once the
        // rows are stored.
        setRecentlyPlayedData(true);
    }

    /**
     * 拉取 最近播放 并 入库处理
     *
     * @param isUpdateUi
     */
    public static void setRecentlyPlayedData(boolean isUpdateUi) {
        // Without a signed-in user there is no uid to request with, so the pull is skipped and
        // only a log line is written.
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            LogUtils.e("拉取..播放历史..失败! 未找到用户账户信息");
            return;
        }

        // This variant stores rows with insertGroupData and passes no uid to the DAO.
        // checkRecentlyPlayedData, by contrast, calls clearAndaddData with the uid.
        AppNetApi.getRecentlyPlayedInfo(personInfo.uid, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                PlayHistoryBean playHistoryBean = GsonUtils.jsonToBean(tag, PlayHistoryBean.class);
                if (playHistoryBean != null && playHistoryBean.recently_played_info != null) {
                    /**
                     * 入库处理
                     */
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            List<PlayHistoryItemBean> recently_played_info = playHistoryBean.recently_played_info;
                            //赋值 为处理单用户使用
                            for (PlayHistoryItemBean phb : recently_played_info) {
                                // Each item is stamped with the uid so that rows from different
                                // accounts can share one table.
                                phb.uid = personInfo.uid;
                            }

                            RecentlyPlayedDao.insertGroupData(recently_played_info);
                            // Called on the worker thread after the DAO write. It sets the save
                            // flag and, when isUpdateUi is true, sends the broadcast.
                            setDbSpRecentlyPlayed(isUpdateUi);
                        }
                    });
                } else {
                    // A missing body or a missing list writes nothing, sets no flag and sends no
                    // broadcast.
                    LogUtils.e("拉取服务器数据...播放历史...失败! data is null");
                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("拉取服务器数据...播放历史...失败! " + tag);
            }
        });
    }


    /**
     * Same fetch as setRecentlyPlayedData, but it stores through clearAndaddData with the uid.
     * There is no overload here that defaults isUpdateUi.
     */
    public static void checkRecentlyPlayedData(boolean isUpdateUi) {
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            LogUtils.e("拉取..播放历史..失败! 未找到用户账户信息");
            return;
        }

        AppNetApi.getRecentlyPlayedInfo(personInfo.uid, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                PlayHistoryBean playHistoryBean = GsonUtils.jsonToBean(tag, PlayHistoryBean.class);
                if (playHistoryBean != null && playHistoryBean.recently_played_info != null) {
                    /**
                     * 入库处理
                     */
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            List<PlayHistoryItemBean> recently_played_info = playHistoryBean.recently_played_info;
                            //赋值 为处理单用户使用
                            for (PlayHistoryItemBean phb : recently_played_info) {
                                phb.uid = personInfo.uid;
                            }

                            RecentlyPlayedDao.clearAndaddData(personInfo.uid, recently_played_info);
                            setDbSpRecentlyPlayed(isUpdateUi);
                        }
                    });
                } else {
                    LogUtils.e("拉取服务器数据...播放历史...失败! data is null");
                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("拉取服务器数据...播放历史...失败! " + tag);
            }
        });
    }

    /**
     * Sets isSuccess_SaveToDb_RecentlyPlayed for the current user, then sends
     * "SaveToDb_RecentlyPlayed" when isUpdateUi is true. The broadcast is sent even if both writes
     * below failed, because it comes after the whole try block.
     */
    private static synchronized void setDbSpRecentlyPlayed(boolean isUpdateUi) {
        LogUtils.i("[setDbSpRecentlyPlayed]..数据库添加完毕..开始处理记录本地数据sp....");
        /**
         * uid:isSuccess_SaveToDb_RecentlyPlayed
         */
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        // The user is read again here. If the sign-in is gone by now, the DAO rows written just
        // before stay in place, but no flag is set and no broadcast is sent.
        if (personInfo == null) {
            LogUtils.e("[setDbSpRecentlyPlayed]..数据库..发生错误， 用户未登录。");
            return;
        }

        String spAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        try {
            Map<String, PersonInfoBean> allPData = UserHelper.getAllPersonData(spAllPData);
            // When the stored map has no entry for this uid, the current user's bean is added to
            // it. A JSON parse failure falls into the catch below and takes the single-user
            // fallback.
            if (!allPData.containsKey(personInfo.uid)) {
                allPData.put(personInfo.uid, personInfo);
            }
            allPData.get(personInfo.uid).isSuccess_SaveToDb_RecentlyPlayed = true;
            String allJsonInfo = GsonUtils.mapToJson(allPData);//转json
            SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
        } catch (Exception e) {
            try {
                // Fallback path for unreadable stored data. The stored map is replaced by a
                // one-entry map for the current user, with isSuccess_SaveToDb_RecentlyPlayed set.
                personInfo.isSuccess_SaveToDb_RecentlyPlayed = true;
                Map<String, PersonInfoBean> allPData = new HashMap<>();
                allPData.put(personInfo.uid, personInfo);
                String allJsonInfo = GsonUtils.mapToJson(allPData);
                SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
            } catch (Exception e1) {
                // The log records the first exception, e, and not e1 from the fallback write.
                LogUtils.e("[setDbSpRecentlyPlayed]..数据库..发生异常：" + e.toString());
            }
        }

        // This line logs the stored JSON under a success message on every path that reaches it,
        // including after both writes failed.
        String newSpAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        LogUtils.i("[setDbSpRecentlyPlayed]..数据库..记录本地数据sp..成功，All_PERSONAL_DATA：" + newSpAllPData);
        if (isUpdateUi) {
            BroadcastUtil.send("SaveToDb_RecentlyPlayed");
        }
    }

    ///////////////////////////////////////////////////////////
    // 下载文件列表 更新、删除
    ///////////////////////////////////////////////////////////

    public static void setMydlData() {
        // Defaults isUpdateUi to true, so the "SaveToDb_Mydl" broadcast follows the database
        // write.
        setMydlData(true);
    }

    /**
     * 拉取 下载文件记录 并 入库处理
     *
     * @param isUpdateUi
     */
    public static void setMydlData(boolean isUpdateUi) {
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            LogUtils.e("拉取..下载文件记录..失败! 未找到用户账户信息");
            return;
        }

        // The server reply is stored only when the outer bean, its data object and dl_list are all
        // present.
        AppNetApi.getMydlInfo(personInfo.uid, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                MydlInfoBean mydlInfoBean = GsonUtils.jsonToBean(tag, MydlInfoBean.class);
                if (mydlInfoBean != null && mydlInfoBean.data != null && mydlInfoBean.data.dl_list != null) {

                    /**
                     * 入库处理
                     */
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            List<MydlInfoItemBean> dl_list = mydlInfoBean.data.dl_list;
                            //赋值 为处理单用户使用
                            for (MydlInfoItemBean mdb : dl_list) {
                                // The uid is set on every record before insertion so that the rows
                                // belong to the current account.
                                mdb.uid = personInfo.uid;
                            }
                            // Stores with insertGroupData and passes no uid. checkMydlData uses
                            // clearAndaddData with the uid instead.
                            MydlDao.insertGroupData(dl_list);
                            setDbSpMydl(isUpdateUi);
                        }
                    });
                } else {
                    LogUtils.e("拉取服务器数据...下载文件记录...失败! data is null");
                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("拉取服务器数据...下载文件记录...失败!" + tag);
            }
        });
    }

    /**
     * Same flow as setMydlData, except that the DAO is given the uid through clearAndaddData.
     */
    public static void checkMydlData(boolean isUpdateUi) {
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            LogUtils.e("拉取..下载文件记录..失败! 未找到用户账户信息");
            return;
        }

        AppNetApi.getMydlInfo(personInfo.uid, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                MydlInfoBean mydlInfoBean = GsonUtils.jsonToBean(tag, MydlInfoBean.class);
                if (mydlInfoBean != null && mydlInfoBean.data != null && mydlInfoBean.data.dl_list != null) {

                    /**
                     * 入库处理
                     */
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            List<MydlInfoItemBean> dl_list = mydlInfoBean.data.dl_list;
                            //赋值 为处理单用户使用
                            for (MydlInfoItemBean mdb : dl_list) {
                                mdb.uid = personInfo.uid;
                            }
                            MydlDao.clearAndaddData(personInfo.uid, dl_list);
                            setDbSpMydl(isUpdateUi);
                        }
                    });
                } else {
                    LogUtils.e("拉取服务器数据...下载文件记录...失败! data is null");
                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("拉取服务器数据...下载文件记录...失败!" + tag);
            }
        });
    }

    /**
     * Sets isSuccess_SaveToDb_Mydl for the current uid, falling back to a one-entry map when the
     * stored JSON cannot be used. It then sends "SaveToDb_Mydl" when asked, whatever the outcome
     * of the write.
     */
    private static synchronized void setDbSpMydl(boolean isUpdateUi) {
        LogUtils.i("[setDbSpMydl]..数据库添加完毕..开始处理记录本地数据sp....");
        /**
         * uid:isSuccess_SaveToDb_Mydl
         */
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            LogUtils.e("[setDbSpMydl]..数据库..发生错误， 用户未登录。");
            return;
        }

        String spAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        try {
            Map<String, PersonInfoBean> allPData = UserHelper.getAllPersonData(spAllPData);
            // A missing uid entry is added, as in setDbSpRecentlyPlayed.
            if (!allPData.containsKey(personInfo.uid)) {
                allPData.put(personInfo.uid, personInfo);
            }
            allPData.get(personInfo.uid).isSuccess_SaveToDb_Mydl = true;
            String allJsonInfo = GsonUtils.mapToJson(allPData);//转json
            SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
        } catch (Exception e) {
            try {
                // Same fallback as setDbSpRecentlyPlayed, with isSuccess_SaveToDb_Mydl set.
                personInfo.isSuccess_SaveToDb_Mydl = true;
                Map<String, PersonInfoBean> allPData = new HashMap<>();
                allPData.put(personInfo.uid, personInfo);
                String allJsonInfo = GsonUtils.mapToJson(allPData);//转json
                SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
            } catch (Exception e1) {
                LogUtils.e("[setDbSpMydl]..数据库..发生异常：" + e.toString());
            }

        }

        String newSpAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        LogUtils.i("[setDbSpMydl]..数据库..记录本地数据sp..成功，All_PERSONAL_DATA：" + newSpAllPData);
        if (isUpdateUi) {
            // Receivers registered for this action refresh their view of the download records.
            BroadcastUtil.send("SaveToDb_Mydl");
        }
    }

    ///////////////////////////////////////////////////////////
    // collectFavorate ---------Favorate---
    ///////////////////////////////////////////////////////////


    public static void setCollectFavorateData() {
        // Called by setSyncCollectPlaylist after a successful upload. It always asks for the UI
        // broadcast.
        setCollectFavorateData(true);
    }

    /**
     * Returns without logging when nobody is signed in, unlike the history and download pulls.
     */
    public static void setCollectFavorateData(boolean isUpdateUi) {
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            return;
        }

        // The favourite songs are fetched by the user's fav_plid, not by uid.
        AppNetApi.getSongPlayListInfo(personInfo.fav_plid, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                CollectSongsBean collectSongsBean = GsonUtils.jsonToBean(tag, CollectSongsBean.class);
                if (collectSongsBean != null && collectSongsBean.data != null && collectSongsBean.data.songs_info != null) {

                    /**
                     * 入库处理
                     */
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            List<CollectSongsItemBean> songs_info = collectSongsBean.data.songs_info;
                            //赋值 为处理单用户使用
                            CollectSongsExpandBean csExpBean = GsonUtils.jsonToBean(tag, CollectSongsExpandBean.class);
                            String csExpBeanStr = GsonUtils.beanToJson(csExpBean);
                            for (CollectSongsItemBean csb : songs_info) {
                                csb.uid = personInfo.uid;
                                csb.expandStr = csExpBeanStr;
                            }
                            // Stores the favourites with insertGroupData. checkCollectFavorateData
                            // uses clearAndaddData with the uid instead.
                            CollectFavorateDao.insertGroupData(songs_info);
                            setDbSpCollectFavorate(isUpdateUi);
                        }
                    });
                } else {
                    LogUtils.e("拉取服务器数据...Favorites收藏歌单...失败! data is null");
                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("拉取服务器数据...Favorites收藏歌单...失败!" + tag);
            }
        });
    }

    /**
     * Same request and parsing as setCollectFavorateData, but the rows are stored with
     * clearAndaddData keyed by uid.
     */
    public static void checkCollectFavorateData(boolean isUpdateUi) {
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            return;
        }

        AppNetApi.getSongPlayListInfo(personInfo.fav_plid, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                CollectSongsBean collectSongsBean = GsonUtils.jsonToBean(tag, CollectSongsBean.class);
                if (collectSongsBean != null && collectSongsBean.data != null && collectSongsBean.data.songs_info != null) {

                    /**
                     * 入库处理
                     */
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            List<CollectSongsItemBean> songs_info = collectSongsBean.data.songs_info;
                            //赋值 为处理单用户使用
                            CollectSongsExpandBean csExpBean = GsonUtils.jsonToBean(tag, CollectSongsExpandBean.class);
                            String csExpBeanStr = GsonUtils.beanToJson(csExpBean);
                            for (CollectSongsItemBean csb : songs_info) {
                                csb.uid = personInfo.uid;
                                csb.expandStr = csExpBeanStr;
                            }

                            CollectFavorateDao.clearAndaddData(personInfo.uid, songs_info);
                            setDbSpCollectFavorate(isUpdateUi);
                        }
                    });
                } else {
                    LogUtils.e("拉取服务器数据...Favorites收藏歌单...失败! data is null");
                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("拉取服务器数据...Favorites收藏歌单...失败!" + tag);
            }
        });
    }

    /**
     * Public and synchronized with the other flag writers. It sets isSuccess_SaveToDb_FavoritSC,
     * writing a one-entry map if the stored JSON fails to parse, and sends
     * "SaveToDb_CollectFavorate" when isUpdateUi is true.
     */
    public static synchronized void setDbSpCollectFavorate(boolean isUpdateUi) {
        LogUtils.i("[setDbSpCollectFavorate]..数据库添加完毕..开始处理记录本地数据sp....");
        /**
         * uid:isSuccess_SaveToDb_FavoritSC
         */
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            LogUtils.e("[setDbSpCollectFavorate]..数据库..发生错误， 用户未登录。");
            return;
        }

        String spAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        try {
            Map<String, PersonInfoBean> allPData = UserHelper.getAllPersonData(spAllPData);
            if (!allPData.containsKey(personInfo.uid)) {
                allPData.put(personInfo.uid, personInfo);
            }
            allPData.get(personInfo.uid).isSuccess_SaveToDb_FavoritSC = true;
            String allJsonInfo = GsonUtils.mapToJson(allPData);//转json
            SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
        } catch (Exception e) {
            try {
                // Same fallback as the other setDbSp methods. Only the current user's entry
                // survives, with isSuccess_SaveToDb_FavoritSC set.
                personInfo.isSuccess_SaveToDb_FavoritSC = true;
                Map<String, PersonInfoBean> allPData = new HashMap<>();
                allPData.put(personInfo.uid, personInfo);
                String allJsonInfo = GsonUtils.mapToJson(allPData);//转json
                SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
            } catch (Exception e1) {
                LogUtils.e("[setDbSpCollectFavorate]..数据库..发生异常：" + e.toString());
            }
        }

        String newSpAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        LogUtils.i("[setDbSpCollectFavorate]..数据库..记录本地数据sp..成功，All_PERSONAL_DATA：" + newSpAllPData);
        if (isUpdateUi) {
            // toUserFavPlaylist sends this same action directly after changing favourites locally.
            BroadcastUtil.send("SaveToDb_CollectFavorate");
        }
    }

    ///////////////////////////////////////////////////////////
    // collectOnlineFavAndCreate ---------Online Favorate--- 在线（online）收藏和（Create）自建
    ///////////////////////////////////////////////////////////


    public static void setCollectOnlineFavAndCreateData() {
        // Default used by setCollectPlaylist's follow-up pull. It always asks for the UI
        // broadcast.
        setCollectOnlineFavAndCreateData(true);
    }

    /**
     * One request returns both collected online playlists and self-made ones. They are stored in
     * the same DAO, told apart by playlistType.
     */
    public static void setCollectOnlineFavAndCreateData(boolean isUpdateUi) {
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            return;
        }

        AppNetApi.getUserPlaylistInfo(personInfo.uid, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                CollectPlaylistBean collectPlaylistBean = GsonUtils.jsonToBean(tag, CollectPlaylistBean.class);
                // Only data is checked here. Each of the two lists is checked for null separately
                // inside the worker.
                if (collectPlaylistBean != null && collectPlaylistBean.data != null) {
                    /**
                     * 入库处理
                     */
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            //1、fav_playlist_info在线（online）收藏
                            List<CollectPlaylistItemBean> fav_playlist_info = collectPlaylistBean.data.fav_playlist_info;
                            //赋值 为处理单用户使用
                            if(fav_playlist_info != null) {
                                for (CollectPlaylistItemBean csb : fav_playlist_info) {
                                    csb.uid = personInfo.uid;
                                    // Type 1 marks online playlists the user collected.
                                    // toUserSavePlaylist and the playlist-count update use type 2
                                    // for self-made ones.
                                    csb.playlistType = 1;
                                }
                                CollectPlaylistDao.insertGroupData(fav_playlist_info);
                            }
                            //2、own_create_playlist_info自建收藏
                            List<CollectPlaylistItemBean> own_create_playlist_info = collectPlaylistBean.data.own_create_playlist_info;
                            //赋值 为处理单用户使用
                            if (own_create_playlist_info != null) {
                                for (CollectPlaylistItemBean csb1 : own_create_playlist_info) {
                                    csb1.uid = personInfo.uid;
                                    csb1.playlistType = 2;
                                }
                                // A null list is skipped without error. The save flag below is set
                                // even when both lists were null.
                                CollectPlaylistDao.insertGroupData(own_create_playlist_info);
                            }

                            setDbSpCollectOnlineFavAndCreate(isUpdateUi);
                        }
                    });
                } else {
                    LogUtils.e("拉取服务器数据...收藏 在线和自建 歌单...失败! data is null");
                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("拉取服务器数据...收藏 在线和自建 歌单...失败!" + tag);
            }
        });
    }

    /**
     * Uses clearAndaddData keyed by uid and playlistType, so each type is replaced separately. A
     * null list leaves that type's existing rows as they were.
     */
    public static void checkCollectOnlineFavAndCreateData(boolean isUpdateUi) {
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            return;
        }

        AppNetApi.getUserPlaylistInfo(personInfo.uid, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                CollectPlaylistBean collectPlaylistBean = GsonUtils.jsonToBean(tag, CollectPlaylistBean.class);
                if (collectPlaylistBean != null && collectPlaylistBean.data != null) {
                    /**
                     * 入库处理
                     */
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            //1、fav_playlist_info在线（online）收藏
                            List<CollectPlaylistItemBean> fav_playlist_info = collectPlaylistBean.data.fav_playlist_info;
                            //赋值 为处理单用户使用
                            if(fav_playlist_info != null) {
                                for (CollectPlaylistItemBean csb : fav_playlist_info) {
                                    csb.uid = personInfo.uid;
                                    csb.playlistType = 1;
                                }
                                // Only type-1 rows for this uid are replaced here. Type-2 rows are
                                // handled in the next block.
                                CollectPlaylistDao.clearAndaddData(personInfo.uid, 1, fav_playlist_info);
                            }
                            //2、own_create_playlist_info自建收藏
                            List<CollectPlaylistItemBean> own_create_playlist_info = collectPlaylistBean.data.own_create_playlist_info;
                            //赋值 为处理单用户使用
                            if (own_create_playlist_info != null) {
                                for (CollectPlaylistItemBean csb1 : own_create_playlist_info) {
                                    csb1.uid = personInfo.uid;
                                    csb1.playlistType = 2;
                                }
                                CollectPlaylistDao.clearAndaddData(personInfo.uid, 2, own_create_playlist_info);
                            }

                            setDbSpCollectOnlineFavAndCreate(isUpdateUi);
                        }
                    });
                } else {
                    LogUtils.e("拉取服务器数据...收藏 在线和自建 歌单...失败! data is null");
                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("拉取服务器数据...收藏 在线和自建 歌单...失败!" + tag);
            }
        });
    }


    /**
     * Same as the two-argument version, but it reports to apiListener. Success is posted to the UI
     * thread after the database write and the flag. Every failure is reported as code 500 with an
     * empty message.
     */
    public static void checkCollectOnlineFavAndCreateData(boolean isUpdateUi, ApiListener apiListener) {
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            return;
        }

        AppNetApi.getUserPlaylistInfo(personInfo.uid, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                CollectPlaylistBean collectPlaylistBean = GsonUtils.jsonToBean(tag, CollectPlaylistBean.class);
                if (collectPlaylistBean != null && collectPlaylistBean.data != null) {
                    /**
                     * 入库处理
                     */
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            //1、fav_playlist_info在线（online）收藏
                            List<CollectPlaylistItemBean> fav_playlist_info = collectPlaylistBean.data.fav_playlist_info;
                            //赋值 为处理单用户使用
                            if(fav_playlist_info != null) {
                                for (CollectPlaylistItemBean csb : fav_playlist_info) {
                                    csb.uid = personInfo.uid;
                                    csb.playlistType = 1;
                                }
                                CollectPlaylistDao.clearAndaddData(personInfo.uid, 1, fav_playlist_info);
                            }
                            //2、own_create_playlist_info自建收藏
                            List<CollectPlaylistItemBean> own_create_playlist_info = collectPlaylistBean.data.own_create_playlist_info;
                            //赋值 为处理单用户使用
                            if (own_create_playlist_info != null) {
                                for (CollectPlaylistItemBean csb1 : own_create_playlist_info) {
                                    csb1.uid = personInfo.uid;
                                    csb1.playlistType = 2;
                                }
                                CollectPlaylistDao.clearAndaddData(personInfo.uid, 2, own_create_playlist_info);
                            }

                            setDbSpCollectOnlineFavAndCreate(isUpdateUi);
                            // Posted to the UI thread because this Runnable runs on a worker
                            // thread after the database writes.
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (apiListener != null) {
                                        apiListener.onSuccess(200, "");
                                    }
                                }
                            });

                        }
                    });
                } else {
                    // When data is missing, the caller's apiListener is told of failure.
                    LogUtils.e("拉取服务器数据...收藏 在线和自建 歌单...失败! data is null");
                    if (apiListener != null) {
                        apiListener.onFailed(500, "");
                    }
                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("拉取服务器数据...收藏 在线和自建 歌单...失败!" + tag);
                if (apiListener != null) {
                    apiListener.onFailed(500, "");
                }
            }
        });
    }

    /**
     * Sets isSuccess_SaveToDb_CreateAndOnlineFavorit after either pull variant. It sends
     * "SaveToDb_CollectOnlineFavAndCreate" when isUpdateUi is true.
     */
    private static synchronized void setDbSpCollectOnlineFavAndCreate(boolean isUpdateUi) {
        LogUtils.i("[setDbSpCollectOnlineFavAndCreate]..数据库添加完毕..开始处理记录本地数据sp....");
        /**
         * uid:isSuccess_SaveToDb_CreateAndOnlineFavorit
         */
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        if (personInfo == null) {
            LogUtils.e("[setDbSpCollectOnlineFavAndCreate]..数据库..发生错误， 用户未登录。");
            return;
        }

        String spAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        try {
            Map<String, PersonInfoBean> allPData = UserHelper.getAllPersonData(spAllPData);
            if (!allPData.containsKey(personInfo.uid)) {
                allPData.put(personInfo.uid, personInfo);
            }
            allPData.get(personInfo.uid).isSuccess_SaveToDb_CreateAndOnlineFavorit = true;
            String allJsonInfo = GsonUtils.mapToJson(allPData);//转json
            SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
        } catch (Exception e) {
            try {
                // Same fallback as the other setDbSp methods. Only the current user's entry
                // survives, with isSuccess_SaveToDb_CreateAndOnlineFavorit set.
                personInfo.isSuccess_SaveToDb_CreateAndOnlineFavorit = true;
                Map<String, PersonInfoBean> allPData = new HashMap<>();
                allPData.put(personInfo.uid, personInfo);
                String allJsonInfo = GsonUtils.mapToJson(allPData);//转json
                SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
            } catch (Exception e1) {
                LogUtils.e("[setDbSpCollectOnlineFavAndCreate]..数据库..发生异常：" + e.toString());
            }
        }

        String newSpAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
        LogUtils.i("[setDbSpCollectOnlineFavAndCreate]..数据库..记录本地数据sp..成功，All_PERSONAL_DATA：" + newSpAllPData);
        if (isUpdateUi) {
            BroadcastUtil.send("SaveToDb_CollectOnlineFavAndCreate");
        }
    }

    ///////////////////////////////////////////////////////////
    // 对外提供服务公共方法
    ///////////////////////////////////////////////////////////

    /**
     * 收藏/取消收藏
     *
     * @param context
     * @param op      1>收藏、0>取消收藏
     * @param list
     */
    public static void toUserFavPlaylist(Context context, int op, List<SongList> list) {
        // Convenience overload with an empty listener, so callers that do not need the result
        // still pass the null check in the main overload.
        toUserFavPlaylist(context, op, list, new ApiNormalListener() {
            @Override
            public void onSuccess(int code, Object bean) {

            }

            @Override
            public void onFailed(int code, String error) {

            }
        });
    }

    /**
     * 收藏/取消收藏
     *
     * @param context
     * @param op      1>收藏、0>取消收藏
     * @param list
     */
    public static void toUserFavPlaylist(Context context, int op, List<SongList> list, ApiNormalListener listener) {
        // A null listener ends the call before any request, dialog or database change.
        if (listener == null) {
            return;
        }
        
        // An empty or null song list, or a null context, also ends the call without doing
        // anything.
        if (context == null || list == null || list.size() == 0) {
            return;
        }

        PersonInfoBean personInfoBean = UserHelper.getPersonInfo();
        if (personInfoBean == null) {
            return;
        }
        //
        String yid = "";
        // YouTube ids are joined with commas and no trailing comma, for example three songs "a",
        // "b", "c" give "a,b,c". One song gives just its id.
        if (list.size() == 1) {
            //只有一个，只用拼装一个就行了
            yid += list.get(0).youtube_id;
        } else {
            for (int i = 0; i < list.size(); i++) {
                SongList sgs_temp = list.get(i);
                if (i == list.size() - 1) {
                    yid += sgs_temp.youtube_id;//最后一个不要加‘，’
                } else {
                    yid += sgs_temp.youtube_id + ",";
                }
            }
        }

        // The loading dialog appears before the request and is closed on both the success and
        // failure paths.
        ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        // op is passed through unchanged. The other arguments are fixed for every call.
        AppNetApi.toUserSongFavOperation(personInfoBean.uid,
                op,
                "0",
                yid, "", "", "0", new ApiListener() {
                    @Override
                    public void onSuccess(int code, String tag) {
                        // The local favourites table is changed only after the server has accepted
                        // the operation, and this work runs on a worker thread.
                        ThreadUtil.runSubThread(new Runnable() {
                            @Override
                            public void run() {
                                //
                                List<CollectSongsItemBean> listData = new ArrayList<>();
                                for (SongList songList : list) {
                                    CollectSongsItemBean bean = new CollectSongsItemBean();
                                    bean.uid = personInfoBean.uid;
                                    bean.expandStr = "abc";
                                    bean.id = -12345L;
                                    bean.youtube_id = songList.youtube_id;
                                    bean.album_name = songList.album_name;
                                    bean.artist_name = songList.artist_name;
                                    bean.length = 0L;
                                    // order is a string on SongList. A null or non-numeric value
                                    // becomes 0.
                                    try {
                                        bean.order = Integer.parseInt(songList.order);
                                    } catch (Exception e) {
                                        bean.order = 0;
                                    }
                                    bean.song_name = songList.song_name;
                                    listData.add(bean);
                                }

                                // For an op other than 0 or 1, the table is left untouched. The
                                // broadcast, the dialog close and listener success still happen,
                                // but no toast is shown.
                                if (op == 0) {
                                    CollectFavorateDao.deleteGroupData(listData);
                                } else if (op == 1) {
                                    CollectFavorateDao.insertGroupData(listData);
                                }

                                BroadcastUtil.send("SaveToDb_CollectFavorate");
                                dismissProgressDialog(dialogPro);

                                LogUtils.i("toUserFavPlaylist..success");
                                ThreadUtil.runUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener always gets code 200 and the Integer 1 as
                                        // its bean.
                                        listener.onSuccess(200, 1);
                                        if (op == 1) {
                                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string67"));
                                        } else if (op == 0){
                                            ToastAUtil.showToast(context, UiUtils.getString(R.string.remove_success));
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // The listener always gets -1. Code -2 shows the tip_info_2 string
                        // resource, and any other code shows the raw error text.
                        listener.onFailed(-1, error);
                        LogUtils.e("toUserFavPlaylist..error:" + error);
                        dismissProgressDialog(dialogPro);
                        if (code == -2) {
                            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                        } else {
                            ToastUtil.showShortToast(error);
                        }

                    }
                });

    }

    /**
     * 用户保存歌单到自定义ID，并更新
     *
     * @param context
     * @param bean    自定义歌单bean
     */
    public static void toUserSavePlaylist(Context context, PlayList bean, List<SongList> list) {
        // The playlist must have a non-empty albumId, and at least one song must be given.
        // Otherwise nothing is sent.
        if (context == null || bean == null || TextUtils.isEmpty(bean.albumId) || list == null || list.size() == 0) {
            return;
        }

        PersonInfoBean personInfoBean = UserHelper.getPersonInfo();
        if (personInfoBean == null) {
            return;
        }
        //拼装user add song to collections
        String yid = "";
        // Ids are comma-joined in list order, in the same way as in toUserFavPlaylist.
        if (list.size() == 1) {
            //只有一个，只用拼装一个就行了
            yid += list.get(0).youtube_id;
        } else {
            for (int i = 0; i < list.size(); i++) {
                SongList songList = list.get(i);
                if (i == list.size() - 1) {
                    yid += songList.youtube_id;//最后一个不要加‘，’
                } else {
                    yid += songList.youtube_id + ",";
                }
            }
        }
        //
        SharedPreferencesUtil.setString(context, "saveList_" + bean.albumId, yid);
        //Show Loading
        ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();

        AppNetApi.toUserAddSongToCollections(personInfoBean.uid,
                "0",
                yid,
                bean.albumId,
                "",
                "",
                "0",
                new ApiListener() {
                    @Override
                    public void onSuccess(int code, String tag) {
                        ThreadUtil.runSubThread(new Runnable() {
                            @Override
                            public void run() {
                                // If songs for this playlist are already cached locally, the new
                                // songs are appended as rows and the count is taken from the
                                // database. Otherwise only the playlist row is updated, and its
                                // count is then fetched again from the server.
                                if (UserHelper.isHasCacheCreatePlSongs(UserHelper.getUid(), bean.albumId)) {
                                    //说明之前添加过这个收藏歌单的歌
                                    List<CollectCreateItemBean> listdata = new ArrayList<>();
                                    for (SongList sl : list) {
                                        CollectCreateItemBean itemBean = new CollectCreateItemBean();
                                        itemBean.uid = UserHelper.getUid();
                                        itemBean.playlist_id = bean.albumId;
                                        itemBean.youtube_id = sl.youtube_id;
                                        itemBean.id = sl.id;
                                        itemBean.album_name = sl.album_name;
                                        itemBean.artist_name = sl.artist_name;
                                        itemBean.length = 0l;
                                        try {
                                            // A failed parse leaves order at the bean's default
                                            // value, unlike toUserFavPlaylist, which sets 0
                                            // explicitly.
                                            itemBean.order = Integer.parseInt(sl.order);
                                        } catch (Exception e) {
                                        }
                                        itemBean.song_name = FileUtils.fromtName(sl.song_name);
                                        itemBean.expandStr = "";
                                        listdata.add(itemBean);
                                    }

                                    // Inserts the rows and then sets the playlist's songs_cnts to
                                    // the number of rows now stored for this uid and playlist.
                                    addCreatePlRelateData(UserHelper.getUid(), bean.albumId, listdata);
                                    dismissProgressDialog(dialogPro);
                                    LogUtils.i("toUserSavePlaylist..success");
                                } else {
                                    //存储歌单到自定义ID
                                    CollectPlaylistItemBean collectPlaylistItemBean = new CollectPlaylistItemBean();
                                    collectPlaylistItemBean.uid = personInfoBean.uid;
                                    collectPlaylistItemBean.playlistType = 2; //自定义歌单
                                    collectPlaylistItemBean.playlist_id = bean.albumId;
                                    collectPlaylistItemBean.name = FileUtils.fromtName(bean.name);
                                    collectPlaylistItemBean.cover = bean.cover;
                                    // This is an estimate until checkCreatePlData runs. For
                                    // example, numOfSongs 5 plus 3 new songs gives 8, which is
                                    // later replaced by the server's real count.
                                    collectPlaylistItemBean.songs_cnts = bean.numOfSongs + list.size();
                                    CollectPlaylistDao.updateData(collectPlaylistItemBean);
                                    dismissProgressDialog(dialogPro);
                                    LogUtils.i("toUserSavePlaylist..success");
                                    ThreadUtil.runUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string67"));
                                            // Runs after the toast on the UI thread. It fetches
                                            // the playlist again so the stored count matches the
                                            // server.
                                            checkCreatePlData(collectPlaylistItemBean);
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        LogUtils.e("toUserSavePlaylist..error:" + error);
                        dismissProgressDialog(dialogPro);
                        if (code == -2) {
                            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                        } else {
                            ToastUtil.showShortToast(error);
                        }
                    }
                });
    }



    /**
     * 用户保存歌单到自定义ID，并更新
     *
     * @param context
     * @param bean    自定义歌单bean
     */
    public static void toUserSavePlaylist(Context context, PlayList bean, List<SongList> list, ShareUtils.OnCreatePlaylistCallback callback) {
        // Same as the overload above, except that it does not write the "saveList_" preference. It
        // also reports to callback: saveSuccess is called from the worker thread after either
        // branch, and saveFailed is called after the failure toast.
        if (context == null || bean == null || TextUtils.isEmpty(bean.albumId) || list == null || list.size() == 0) {
            return;
        }

        PersonInfoBean personInfoBean = UserHelper.getPersonInfo();
        if (personInfoBean == null) {
            return;
        }
        //拼装user add song to collections
        String yid = "";
        if (list.size() == 1) {
            //只有一个，只用拼装一个就行了
            yid += list.get(0).youtube_id;
        } else {
            for (int i = 0; i < list.size(); i++) {
                SongList songList = list.get(i);
                if (i == list.size() - 1) {
                    yid += songList.youtube_id;//最后一个不要加‘，’
                } else {
                    yid += songList.youtube_id + ",";
                }
            }
        }
        //Show Loading
        ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();

        AppNetApi.toUserAddSongToCollections(personInfoBean.uid,
                "0",
                yid,
                bean.albumId,
                "",
                "",
                "0",
                new ApiListener() {
                    @Override
                    public void onSuccess(int code, String tag) {
                        ThreadUtil.runSubThread(new Runnable() {
                            @Override
                            public void run() {
                                if (UserHelper.isHasCacheCreatePlSongs(UserHelper.getUid(), bean.albumId)) {
                                    //说明之前添加过这个收藏歌单的歌
                                    List<CollectCreateItemBean> listdata = new ArrayList<>();
                                    for (SongList sl : list) {
                                        CollectCreateItemBean itemBean = new CollectCreateItemBean();
                                        itemBean.uid = UserHelper.getUid();
                                        itemBean.playlist_id = bean.albumId;
                                        itemBean.youtube_id = sl.youtube_id;
                                        itemBean.id = sl.id;
                                        itemBean.album_name = sl.album_name;
                                        itemBean.artist_name = sl.artist_name;
                                        itemBean.length = 0l;
                                        try {
                                            itemBean.order = Integer.parseInt(sl.order);
                                        } catch (Exception e) {
                                        }
                                        itemBean.song_name = FileUtils.fromtName(sl.song_name);
                                        itemBean.expandStr = "";
                                        listdata.add(itemBean);
                                    }

                                    addCreatePlRelateData(UserHelper.getUid(), bean.albumId, listdata);
                                    dismissProgressDialog(dialogPro);
                                    LogUtils.i("toUserSavePlaylist..success");
                                } else {
                                    //存储歌单到自定义ID
                                    CollectPlaylistItemBean collectPlaylistItemBean = new CollectPlaylistItemBean();
                                    collectPlaylistItemBean.uid = personInfoBean.uid;
                                    collectPlaylistItemBean.playlistType = 2; //自定义歌单
                                    collectPlaylistItemBean.playlist_id = bean.albumId;
                                    collectPlaylistItemBean.name = FileUtils.fromtName(bean.name);
                                    collectPlaylistItemBean.cover = bean.cover;
                                    collectPlaylistItemBean.songs_cnts = bean.numOfSongs + list.size();
                                    CollectPlaylistDao.updateData(collectPlaylistItemBean);
                                    dismissProgressDialog(dialogPro);
                                    LogUtils.i("toUserSavePlaylist..success");
                                    ThreadUtil.runUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string67"));
                                            checkCreatePlData(collectPlaylistItemBean);
                                        }
                                    });
                                }
                                // Reached after both branches. In the uncached branch the
                                // UI-thread work posted just above may still be pending.
                                callback.saveSuccess();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        LogUtils.e("toUserSavePlaylist..error:" + error);
                        dismissProgressDialog(dialogPro);
                        if (code == -2) {
                            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                        } else {
                            ToastUtil.showShortToast(error);
                        }

                        callback.saveFailed();
                    }
                });
    }

    /**
     * Sets songs_cnts to the number of songs the server lists for the playlist, for example 7
     * entries gives songs_cnts 7. It then updates the row and broadcasts "CollectCreatePlaylist".
     * A missing body or song list leaves the row unchanged.
     */
    private static void checkCreatePlData(CollectPlaylistItemBean bean) {
        AppNetApi.getSongPlayListInfo(bean.playlist_id, new ApiListener() {
            @Override
            public void onSuccess(int code, String tag) {
                RecomTTBean recomTTBean = GsonUtils.jsonToBean(tag, RecomTTBean.class);
                SongSheetBean data = recomTTBean == null ? null : recomTTBean.data;
                if (data != null && data.songs_info != null) {
                    List<SongInfoBean> songs_info = data.songs_info;
                    bean.songs_cnts = data.songs_info.size();
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            CollectPlaylistDao.updateData(bean);
                            //通知更新
                            BroadcastUtil.send("CollectCreatePlaylist");
                            LogUtils.i("checkCreatePlData..success");
                        }
                    });

                }
            }

            @Override
            public void onFailed(int code, String tag) {
                LogUtils.e("checkCreatePlData..error:" + tag);
            }
        });
    }

    /**
     * Closes the dialog only when it exists and is still showing, so the success and failure paths
     * can both call this without a check of their own.
     */
    private static void dismissProgressDialog(ProgressDialogs dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    ///////////////////////////////////////////////////////////
    // 自建歌单 歌曲关联数据 with at_uid:playlist_id
    ///////////////////////////////////////////////////////////

    public static void upDateCreatePlRelateData(String at_uid, String playlist_id, List<CollectCreateItemBean> datas) {
        // Replaces all rows for this playlist with datas, sets the type-2 count to datas.size(),
        // and marks the playlist's songs as cached. An empty list clears the rows and sets the
        // count to 0.
        if (TextUtils.isEmpty(at_uid) || TextUtils.isEmpty(playlist_id) || datas == null) {
            return;
        }

        CollectCreateDao.clearAndaddData(at_uid, playlist_id, datas);

        //更新歌单数据
        CollectPlaylistDao.updateDataSongNum(at_uid, 2, playlist_id, datas.size());
        //保存歌单缓存标示
        UserHelper.saveUserCreatePlCacheInfo(UserHelper.getUid(), playlist_id, true);
    }

    /**
     * After removing the given rows, the count is re-read from the database instead of being
     * worked out from datas.size(), so rows that were not present do not lower it.
     */
    public static void deleteCreatePlRelateData(String at_uid, String playlist_id, List<CollectCreateItemBean> datas) {
        if (TextUtils.isEmpty(at_uid) || TextUtils.isEmpty(playlist_id) || datas == null) {
            return;
        }

        CollectCreateDao.deleteGroupData(datas);
        List<CollectCreateItemBean> cCItems = UserHelper.getCollectCreateSongsData(at_uid, playlist_id);
        //更新歌单数据
        CollectPlaylistDao.updateDataSongNum(at_uid, 2, playlist_id, cCItems.size());
    }

    /**
     * After inserting, the count is re-read from the stored rows. Any duplicate handling in the
     * DAO is therefore reflected in the new count.
     */
    public static void addCreatePlRelateData(String at_uid, String playlist_id, List<CollectCreateItemBean> datas) {
        if (TextUtils.isEmpty(at_uid) || TextUtils.isEmpty(playlist_id) || datas == null) {
            return;
        }

        CollectCreateDao.insertGroupData(datas);
        List<CollectCreateItemBean> cCItems = UserHelper.getCollectCreateSongsData(at_uid, playlist_id);
        //更新歌单数据
        CollectPlaylistDao.updateDataSongNum(at_uid, 2, playlist_id, cCItems.size());
    }


    ///////////////////////////////////////////////////////////
    // 在线收藏歌单 关联数据 with at_uid
    ///////////////////////////////////////////////////////////

    public static void upDateOnlineFavPlRelateData(String at_uid, List<CollectOnlineFavItemBean> datas) {
        // Replaces the user's collected-online-playlist rows with datas and records that this
        // user's list is cached. An empty list clears the rows.
        if (TextUtils.isEmpty(at_uid) || datas == null) {
            return;
        }

        CollectOnlineFavDao.clearAndaddData(at_uid, datas);

        //保存标示
        UserHelper.saveOnlineFavPlCacheInfo(at_uid, true);
    }


    ///////////////////////////////////////////////////////////
    //********************************************************
    // 同步数据 Start
    //********************************************************
    ///////////////////////////////////////////////////////////

    public static void syncRadioFavouriteInfo() {
        // Sends nothing when there are no favourite radio stations. Otherwise it joins their ids
        // with commas, for example ids 3, 8 and 12 give "3,8,12".
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                //===
                ArrayList<RadioTalkInfoBean> favData = RadioUtils.getFavData();
                if (favData != null && favData.size() > 0) {
                    String ridStr = "";
                    for (int i = 0; i < favData.size(); i++) {
                        if (i == favData.size() - 1) {
                            ridStr += favData.get(i).id;//最后一个不要加‘，’
                        } else {
                            ridStr += favData.get(i).id + ",";
                        }
                    }
                    //进行同步
                    AppNetApi.sync_fav_radio(UserHelper.getUid(), ridStr, new ApiListener() {
                        @Override
                        public void onSuccess(int code, String tag) {
                            String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                            String spAllPData = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
                            //
                            try {
                                // On success it sets isSuccess_Sync_Radiolist in the stored map
                                // for the uid from preferences. A missing entry is only logged.
                                Map<String, PersonInfoBean> allPData = UserHelper.getAllPersonData(spAllPData);
                                if (allPData.containsKey(uid)) {
                                    allPData.get(uid).isSuccess_Sync_Radiolist = true;
                                    String allJsonInfo = GsonUtils.mapToJson(allPData);
                                    SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", allJsonInfo);
                                } else {
                                    LogUtils.e("[syncInfoMydown]..发生异常：");
                                }
                            } catch (Exception e) {
                                LogUtils.e("[syncInfoMydown]..发生异常：" + e.toString());
                            }
                        }

                        @Override
                        public void onFailed(int code, String error) {
                            PersonInfoBean personInfo = UserHelper.getPersonInfo();
                            if (personInfo == null) {
                                return;
                            }
                            // Changes only the bean returned by getPersonInfo. Nothing is written
                            // to preferences on this path.
                            personInfo.isSuccess_Sync_Radiolist = false;
                        }
                    });

                }
            }
        });


    }

}
