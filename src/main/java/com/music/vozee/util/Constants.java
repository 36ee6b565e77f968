/*
 * Gathers the app's shared string identifiers and a few numeric settings in one interface, so
 * every field is implicitly public static final and is read by qualified name or by classes that
 * implement the interface. Nothing here holds state or runs logic apart from initializing
 * DOWN_LOAD_PLACE, which copies a value from the platform's Environment class. Most string values
 * repeat their field name, but a number do not, so code that stores or looks up data must go
 * through the field rather than retyping the name, or it will reach a different entry.
 */
package com.music.vozee.util;

import android.os.Environment;

public interface Constants {


    String USERINFO = "USERINFO";


    String CHANNEL_NAME = "CHANNEL_NAME";

    /*application配置start*/
    String RECREATE_ACTIVITY = "RECREATE_ACTIVITY";//因为重建Activity导致的意外关闭
    String ENOUGH_150_SHOW = "ENOUGH_150_SHOW";//有150首歌曲
    String SHOWED_INTEREST = "SHOWED_INTEREST";//曾今弹过兴趣对话框了

    String USER_NAME = "USER_NAME";


    /*application配置end*/
    String USER_ICON = "USER_ICON";

    /*广告start*/
    String FIRST_START = "FIRST_START";



    String MUSIC_TYPE_GO_BACK = "MUSIC_TYPE_GO_BACK";


    String PRIORITY_SWITCH_STATUS = "PRIORITY_SWITCH_STATUS";


    /**
     * 导航
     */
    String RETRY_GET_PLAYLIST = "RETRY_GET_PLAYLIST";
    String MAIN_INTEREST_COUNTRY = "MAIN_INTEREST_COUNTRY";//兴趣选择

    /**
     * 广播
     */

    String SHOW_SHARE_DOT = "SHOW_SHARE_DOT";
    String LAST_NOTICE_TIME = "LAST_NOTICE_TIME";



    String SYNC_DATA = "SYNC_DATA";//同步数据


    String NOTICE_UNREAD_SIZE = "NOTICE_UNREAD_SIZE";//通知未读数量
    //外部推
    String JPUSH_REGID = "JPUSH_REGID";
    String JPUSH_REGID_GET_COUNT = "JPUSH_REGID_GET_COUNT";
    String FCM_REGID = "FCM_REGID";
    int STATUS_END = 8;




    String DOWN_ALBUM_RED = "DOWN_ALBUM_RED";//专辑
    String TV_DOWN_SAVE_RED_DOT = "TV_DOWN_SAVE_RED_DOT";//专辑
    String HUMOR_GETED = "HUMOR_GETED";//是否领取

    /**
     * The podcast entries here have values distinct from RECENT_PLAYER, STOP_OFF_SCREEN,
     * BUSINESS_MODE, FAVORITE_ALBUM and EXIT_SINGLE_PLAY further down, so podcast and general
     * settings stay apart in any store keyed by these strings.
     */
    String PODCAST_RECENT_PLAYER = "PODCAST_RECENT_PLAYER";//最近播放的电台
    String PODCAST_BUSINESS_MODE = "PODCAST_BUSINESS_MODE";//音corren循环模式
    String PODCAST_STOP_OFF_SCREEN = "PODCAST_STOP_OFF_SCREEN";//熄屏退出
    String PODCAST_FAVORITE_ALBUM = "PODCAST_FAVORITE_ALBUM";//收藏专辑

    String PODCAT_EXIT_SINGLE_PLAY = "PODCAT_EXIT_SINGLE_PLAY";//播客单曲播放

    String AD_EXIT_PLAY = "YOUR_FB_PLACEMENT_ID_EXIT_PLAY";
    String AD_GO_PLAY = "YOUR_FB_PLACEMENT_ID_GO_PLAY";//播放中的广告自己用

    String ONTIFICATION_OPEN = "ONTIFICATION_OPEN";
    String BANNER_AD = "BANNER_AD";
    String SPLASH_NATIVE_PLACEID = "YOUR_FB_PLACEMENT_ID_SPLASH_NATIVE";
    String AD_PLAYING_PLACEID = "YOUR_FB_PLACEMENT_ID_PLAYING";
    String AD_SPLASH_START_TIME = "AD_SPLASH_START_TIME";
    int opentimes = 10;
    /**
     * Held in milliseconds: 2 * 60 * 1000 = 120,000, computed in int and then widened to long.
     */
    long timeInterval = 2 * 60 * 1000;//2分钟
    String AD_NATIVE_PLACEID = "YOUR_FB_PLACEMENT_ID_NATIVE";
    String AD_INTERSTITIAL_PLACEID = "YOUR_FB_PLACEMENT_ID_INTERSTITIAL";

    String INIT_AD_STATUS = "INIT_AD_STATUS";

    /**
     * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms is computed in int arithmetic before being widened
     * to long; it fits below Integer.MAX_VALUE (2,147,483,647), but a span longer than about 24.8
     * days written the same way would wrap negative unless one factor is a long.
     */
    long livetimes = 3 * 24 * 60 * 60 * 1000;//活跃时间  3天
    String OPEN_TIMES = "OPEN_TIMES";//打开APPkey
    String ALREADYIN = "ALREADYIN";//是否会员试用五分钟
    /**
     * The stored strings end in NEW3 and NEW4 rather than matching the field names, so renaming
     * either field keeps the same entry, while editing the string points at a different entry and
     * leaves data under the old one unread.
     */
    String ADTIME_TIME = "ADTIME_TIME_NEW3";
    String ADTIME_TIME2 = "ADTIME_TIME_NEW4";//4本地  或 会员
    /**
     * These two values are lower case, unlike most of their neighbours; string matching is
     * case-sensitive, so "is_first_download" and "IS_FIRST_DOWNLOAD" would be separate entries.
     */
    String IS_FIRST_DOWNLOAD = "is_first_download";
    String IS_DOWNLOADING_BACK = "is_downloading_back";
    String ALREADY_SHOW = "ALREADY_SHOW";//双手报
    String SUPER_VIP_TEST = "SUPER_VIP_TEST";//是否超级VIP

    String ADTIME_REWARDED_VIDEOS_END_TIME = "ADTIME_REWARDED_VIDEOS_END_TIME";//恢复广告加载时间
    String ADTIME_REWARDED_FIRST_SHOW = "ADTIME_REWARDED_FIRST_SHOW";//恢复首次展示广告加载时间


    String UMENG_SEARCH_EVENT = "search";
    /*赞助，广告end*/
    /*广播常量*/
    String NOTIFY_TO_MSG_BOX = "NOTIFY_TO_MSG_BOX";
    String NOTIFY_TO_PLAYER = "NOTIFY_TO_PLAYER";
    String NOTIFY_TO_DOWNLOADDING = "NOTIFY_TO_DOWNLOADDING";

    /*广播常量*/

    String LOCK_SHOW_PERC_SP = "LOCK_SHOW_PERC_SP";
    /**
     * The ADD_ and D_ values form separate pairs for MU and MV, and FE_MV_SUCCESS_TOPIC adds a
     * fifth; all five strings are distinct, so no two counters share an entry.
     */
    String ADD_MU_SUCCESS_TOPIC = "ADD_MU_SUCCESS_TOPIC";//统计加载mu数量 前
    String D_MU_SUCCESS_TOPIC = "D_MU_SUCCESS_TOPIC";//统计加载mu数量 后
    String ADD_MV_SUCCESS_TOPIC = "ADD_MV_SUCCESS_TOPIC";//统计加载mU数量 前
    String D_MV_SUCCESS_TOPIC = "D_MV_SUCCESS_TOPIC";//统计加载mU数量 后
    String FE_MV_SUCCESS_TOPIC = "FE_MV_SUCCESS_TOPIC";//统计加载第二次以后mV数量 后

    String MU_SEARCH_TOPIC = "MU_SEARCH_TOPIC";//统计加载mU数量 siri 搜索
    String MV_SEARCH_TOPIC = "MV_SEARCH_TOPIC";//统计加载mU数量 siri 搜索
    String MU_HOME_CLICK_TOPIC = "MU_HOME_CLICK_TOPIC";//统计mU点击的次数


    String MUSIC_TYPE2 = "MUSIC_TYPE2";
    String MUSIC_TYPE_GO_BACK2 = "MUSIC_TYPE_GO_BACK2";
    String TYPE = "TYPE";
    String DOWNLOAD_MODE = "DOWNLOAD_MODE";//下载自动暂停"2"下载autodrop_down
    String DOWNLOAD_Resolution = "DOWNLOAD_Resolution";
    String GO_MAIN_INDEX = "GO_MAIN_INDEX";//去首页
    String GO_MAIN_PLAY = "GO_MAIN_PLAY";//退出去播放列表

    String EXIT_SINGLE_PLAY = "EXIT_SINGLE_PLAY";//退出播放列表


    /**
     * 播放通知栏
     * navigate_nowplaying
     * navigate_podcast_nowplaying
     * navigate_radio_nowplaying
     * navigate_now_radio_playing
     * navigate_localplaying
     */
    String NAVIGATE_NOWPLAYING = "navigate_nowplaying";
    /**
     * All five navigate values are lower case, distinct, and match the names listed in the comment
     * above; comparisons against them must keep that exact case.
     */
    String NAVIGATE_PODCAST_NOWPLAYING = "navigate_podcast_nowplaying";
    String NAVIGATE_RADIO_NOWPLAYING = "navigate_radio_nowplaying";
    String NAVIGATE_NOW_RADIO_PLAYING = "navigate_now_radio_playing";
    String NAVIGATE_LOCALPLAYING = "navigate_localplaying";


    String KEY_YOU_TU_BE_INDEX = "KEY_YOU_TU_BE_INDEX";


    // 配置mode模式
    String OLD_OR_NEW_PLAYER = "OLD_OR_NEW_PLAYER";// 旧播放 ，试，默认为旧播放
    String MODE_CONTROLLER_LOCK = "MODE_CONTROLLER_LOCK";// 控制台锁屏 ，默认为否
    String LOCAL_PLAYER_TYPE = "LOCAL_PLAYER_TYPE";// 0:兴趣  1: 新的播放
    String LOCAL_OR_SQLITE = "LOCAL_OR_SQLITE";// 记录是 本地还是sqlite  false为sqlite，默认，TRUE为本地mp3

    /**
     * The value is "first_favorite_song", not the field name, so only the field yields the right
     * text.
     */
    String FIRST_FAV_SONG = "first_favorite_song";


    String FIRST_IN_PLAYING = "FIRST_IN_PLAYING";

    String MUSIC_PLAYING_INDEX = "MUSIC_PLAYING_INDEX";

    String PERSONAL_DATA = "PERSONAL_DATA";
    String All_PERSONAL_DATA = "All_PERSONAL_DATA";
    String HUMOR_START_TIME = "HUMOR_START_TIME";
    String VIP_START_TIME = "VIP_START_TIME";
    String MAIN_COME_FROM = "MAIN_COME_FROM";
    String MAIN_COME_FROM2 = "MAIN_COME_FROM2";
    String MAIN_COME_PLAYLIST_ID = "MAIN_COME_PLAYLIST_ID";
    String MAIN_COME_PAGE_TYPE = "MAIN_COME_PAGE_TYPE";

    String OnlineFavPlaylistIdSongInfo_IsCache = "OnlineFavPlaylistIdSongInfo_IsCache";
    String User_CreatePlaylistId_SongInfo_IsCache = "User_CreatePlaylistId_SongInfo_IsCache";
    String HOME_SH = "HOME_SH";//首页或到sh的
    String HOME_SH_LAST_TIME = "HOME_SH_LAST_TIME";
    String HOME_SH_LAST_NET_TYPE = "HOME_SH_LAST_NET_TYPE";
    String HOME_SH_LAST_NET_ACCESS = "HOME_SH_LAST_NET_ACCESS";
    String IS_LOGIN = "IS_LOGIN";
    String ONLINETIME = "ONLINETIME";
    String LOGIN_SOURCE = "LOGIN_SOURCE";
    String LOGIN_USERID = "LOGIN_USERID";
    String LOGIN_TPID = "LOGIN_TPID";
    String IS_NEW_INTERACTIVE = "IS_NEW_INTERACTIVE";

    String PLAYLIST = "PLAYLIST";//添加地址泡列表

    String NEWUSER = "NEWUSER";
    String LIKE_TO_FACEBOOK_URL = "https://www.facebook.com/ExamplePage";
    String DROPBOX_APP_ID = "YOUR_DROPBOX_APP_KEY";
    String ONEDRIVE_APP_ID = "YOUR_ONEDRIVE_CLIENT_ID";
    /**
     * 在其他页面要用到的东西  1 接口 要用到的新歌手 ，新专辑，电台
     */
    String MAIN_SHOW_CHARTS = "MAIN_SHOW_CHARTS";
    String STOP_OFF_SCREEN = "STOP_OFF_SCREEN";//熄屏退出
    String FIRST_OPEN_M_OR_TT = "FIRST_OPEN_M_OR_TT";//第一次打开添加电影，或虚拟键盘
    String BUSINESS_MODE = "BUSINESS_MODE";//音corren循环模式
    String SHOW_NOISE_GUIDE = "SHOW_NOISE_GUIDE";//噪音引导

    String TIME_SLEEP = "TIME_SLEEP";

    /**
     * The stored string carries a USER_ prefix that the field name lacks; the trailing comment
     * repeats the value, not the field.
     */
    String SELF_SHOW_LOCK = "USER_SELF_SHOW_LOCK";//USER_SELF_SHOW_LOCK
    String TIME_SLEEP_END = "TIME_SLEEP_END";
    String SEARCH_HISTORY = "SEARCH_HISTORY";//歌曲电影video搜索历史
    String RADIO_COUNTRY_INFO = "RADIO_COUNTRY_INFO";
    String FIRST_INSTALL_TIME = "FIRST_INSTALL_TIME";
    String SERVER_INSTALL_TIME = "SERVER_INSTALL_TIME";
    String IS_FIRST_NO_PLAY_DOWNLOAD = "is_first_no_play_download";
    String IS_FIRST_CLICK_SEARCH_DOWNLOAD = "IS_FIRST_CLICK_SEARCH_DOWNLOAD";
    String IS_FIRST_CLICK_SEARCH_PLAYING = "IS_FIRST_CLICK_SEARCH_PLAYING";


    String LOCAL_PLAY_POSITION = "LOCAL_PLAY_POSITION";

    String SHOW_PROHUB_VIDEO = "SHOW_PROHUB_VIDEO";
    String RECENT_PLAYER = "RECENT_PLAYER";//最近播放的电台
    /**
     * Not an identifier like its neighbours: it copies the platform's standard movies directory
     * name from Environment, a relative directory name rather than a full path.
     */
    String DOWN_LOAD_PLACE = Environment.DIRECTORY_MOVIES;
    String CONNECT_POINT = "CONNECT_POINT";
    String MSG_BOX_REW_TIME = "MSG_BOX_REW_TIME";
    String RATE_5_STAR = "RATE_5_STAR";
    /**
     * The value ends in 2, so text written under a plain "SCAN_FIRST_TIME" would not be found
     * through this field.
     */
    String SCAN_FIRST_TIME = "SCAN_FIRST_TIME2";
    String SCAN_SIZE = "SCAN_SIZE";
    String SEARCH_RESULT_AD_PLACEHOLDER = "YOUR_FB_PLACEMENT_ID_SEARCH_RESULT";

    String SEARCH_KEYWORD = "SEARCH_KEYWORD";//SEARCH_KEYWORD
    String MUSIC_DOWNLOAD_AUDIO = "MUSIC_DOWNLOAD_AUDIO";
    String MUSIC_DOWNLOAD_VIDEO = "MUSIC_DOWNLOAD_VIDEO";
    String MOVIE_FIRST_IN = "MOVIE_FIRST_IN";
    String MOVIE_TYPE = "MOVIE_TYPE";
    String MUSIC_TYPE = "MUSIC_TYPE";
    String PLAYLIST_LOCAL_REFRESH = "PLAYLIST_LOCAL_REFRESH";
    String MUSIC_FAVOURATE_IS_TRUE = "MUSIC_FAVOURATE_IS_TRUE";
    String MUSIC_HISTORY_SONG_LIST = "MUSIC_HISTORY_SONG_LIST";
    String DOWN_IS_PERMISSION = "DOWN_IS_PERMISSION";
    String FAVORITE_ALBUM = "FAVORITE_ALBUM";
    String SHOW_MY_MUSIC_NEW_FRAGMENT = "SHOW_MY_MUSIC_NEW_FRAGMENT";

    String PERSONAL_UID = "PERSONAL_UID";
    /**
     * The value keeps mixed case ("FavPlid") while the field name is upper case, and matching is
     * case-sensitive.
     */
    String PERSONAL_FAVPLID = "PERSONAL_FavPlid";
    String HAS_STOP = "has_stop";
    String HUMOR_COOKLIE = "HUMOR_COOKLIE";
    String TIMER_FLAG = "timer_flag";
    String SYNC_SONGLIST_STATUS = "SYNC_SONGLIST_STATUS";

    String TODAY_TIME = "TODAY_TIME";

    String DOWN_CLICK_BEFORE = "DOWN_CLICK_BEFORE";


    String DOWN_MUSIC_REW_TIME = "DOWN_MUSIC_REW_TIME";

    String DOWN_Establish_RED = "DOWN_Establish_RED";
    String DOWN_SEARCH_RED = "DOWN_SEARCH_RED";
    String DOWN_POINT = "DOWN_POINT";

    String SHOW_MAIN_GUIDE = "SHOW_MAIN_GUIDE";

    String DOWN_CLICK_YOUTUBE_SOURCE = "DOWN_CLICK_YOUTUBE_SOURCE";
    String DOWN_CLICK_BEFORE_TYPE = "DOWN_CLICK_BEFORE_TYPE";
    String IS_FIRST_IN_APP = "is_first_in_app";
    String IS_SHOW_GUIDE_INVITE_DIALOG = "IS_SHOW_GUIDE_INVITE_DIALOG";

    /**
     * These are comma-separated lists, not single identifiers: splitting on a comma gives two
     * tokens for TV and two for movies, and four for search, which is the movie list followed by
     * the TV list.
     */
    String SP_SRC_TV = "tv_123,tv_mflx";
    String SP_SRC_MOVIE = "m_123,m_mflx";
    String SP_SRC_SEARCH = "m_123,m_mflx,tv_123,tv_mflx";

    String CURRENT_COINS = "CURRENT_COINS";//货币
    String REFRES_COINS = "REFRES_COINS";//货币刷新
    String DAYTIME = "daytime";//用于检测上次访问接口时间.
    String TODAY_COINS = "TODAY_COINS";//货币
    String PLAY_BACK_CHOOSE = "PLAY_BACK_CHOOSE";
    /**
     * The value is the same string as PLAY_BACK_CHOOSE, so both fields read and write one shared
     * entry in any store keyed by them.
     */
    String PODCAST_PLAY_BACK_CHOOSE = "PLAY_BACK_CHOOSE";
    String SHORT_CUT_EXIT = "SHORT_CUT_EXIT";
    String GIVE_PRESENT = "GIVE_PRESENT";
    String SAVE_DOWN_DEFAULT_DEFIN = "SAVE_DOWN_DEFAULT_DEFIN";
    String IS_FIRST_SHOW_YOUTUBE_WEBVIEW = "IS_FIRST_SHOW_YOUTUBE_WEBVIEW";

    //推荐码
    String PLAY_BACKGROUND = "PLAY_BACKGROUND";//后台
    String INVITE_CODE = "INVITE_CODE";//邀请码
    String INVITED_ACTIVE_UNLOCK_DOWN = "INVITED_ACTIVE_UNLOCK_DOWN";//是否被邀请，或者回退到货币播放激活的码，
    String INVITE_CODE_ACTIVE = "INVITE_CODE_ACTIVE";//是否被填过邀请码
    String INVITE_FRIEND_FULL = "INVITE_FRIEND_FULL";//是否邀请了3个了，看视频弹窗表示
    String ALREADY_INVITED = "ALREADY_INVITED";//是否已经邀请人了，一次性不再弹
    String IDFA = "IDFA";//ios
    String VIP_GETED = "VIP_GETED";//是否领取
    String COMPLATE_DOWN_POINT = "COMPLATE_DOWN_POINT";//bianjie完成下载奖励状态
    String REMBER_HUMOR_EXPEND = "REMBER_HUMOR_EXPEND";//以前可发放货币
    String FB_NOISE_BANNER_PLACEID = "YOUR_FB_PLACEMENT_ID_NOISE_BANNER";
    String FB_PLAYLIST_BANNER_PLACEID = "YOUR_FB_PLACEMENT_ID_PLAYLIST_BANNER";
    String FAV_SONG_SIZE_SINGLE = "FAV_SONG_SIZE_SINGLE";
    String FIRST_DOWN_CONSTANT = "FIRST_DOWN_CONSTANT";
    String ME_BTM_RED_POINT = "ME_BTM_RED_POINT";
    String FAV_RED_POINT = "FAV_RED_POINT";
    String DOWN_PlayListNew_RED = "DOWN_PlayListNew_RED";
    String IS_LOCAL_PLAYER_ON = "IS_LOCAL_PLAYER_ON";
    String IS_NEW_PLAYER_ON = "IS_NEW_PLAYER_ON";
    String ONCE_SHOW_FEEDBACK = "ONCE_SHOW_FEEDBACK";
    String SHOW_MORE_DOT = "SHOW_MORE_DOT";
    String PrivacyPolicy_Type = "PrivacyPolicy_Type";
    String SHARE_POINT = "SHARE_POINT";
    String TASK_POINT = "TASK_POINT";
    String INTEREST_CHOOSE = "INTEREST_CHOOSE";

}
