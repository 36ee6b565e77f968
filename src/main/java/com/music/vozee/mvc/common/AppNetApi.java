/*
 * Wraps the app's server calls as static helpers. Each request method builds an endpoint URL by
 * adding a path to AppNetApiHelper.getBaseUrl(), fills an xUtils RequestParams with form
 * parameters, and passes it to AppNetApiHelper.postRequestServer along with the caller's
 * ApiListener and a short tag string. The class keeps no fields, so a result reaches the caller
 * only through the listener it supplies. Several requests also attach shared client values read
 * from preferences, app resources and device helpers, such as the interest preference, install
 * length and app id. The two checkUrl variants differ only in the thread that runs the listener,
 * and downloadFile uses the helper's download path with its own listener type.
 */
package com.music.vozee.mvc.common;

import android.text.TextUtils;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.mvc.model.SyncMydlInfoBean;
import com.music.vozee.mvc.model.SyncPlayHistoryBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.NetWorkUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Description:接口封装
 **/
public class AppNetApi {

    /**
     * 在子线程检测地址连通性，结果回调到UI线程
     */
    public static void checkUrl(final String address, final ApiListener apiListener) {
        // The connectivity test runs on a worker thread so the caller's thread is not held while
        // it waits; only the outcome is then posted back with runUIThread, so the listener may
        // update views.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // The result is kept in a final local so the inner Runnable can read it after the
                // thread hop; TextUtils.isEmpty treats both null and "" as a failed test.
                final String result = AppNetApiHelper.testNetConnectRequest(address);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Outcome mapping: an empty or null result calls onFailed(-1, "connect
                        // fail"), and any other text calls onSuccess(0, text); for example, a
                        // result of "ok" reaches the listener as onSuccess(0, "ok").
                        if (TextUtils.isEmpty(result)) {
                            apiListener.onFailed(-1, "connect fail");
                        } else {
                            apiListener.onSuccess(0, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 在子线程检测地址连通性，结果直接在子线程回调
     */
    public static void checkUrl2(final String address, final ApiListener apiListener) {
        // Same test and same success or failure mapping as checkUrl, but the listener runs
        // directly on the worker thread, so a listener that touches views must post back to the UI
        // thread itself.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // No thread hop follows, so the callback fires on this background thread as soon
                // as the test returns.
                final String result = AppNetApiHelper.testNetConnectRequest(address);
                if (TextUtils.isEmpty(result)) {
                    apiListener.onFailed(-1, "connect fail");
                } else {
                    apiListener.onSuccess(0, result);
                }
            }
        });
    }


    /**
     * 获取首页新页面信息
     */
    public static void getNewPageMainInfo(int page, int page_size, ApiListener listener) {
        // Every endpoint is formed the same way: base URL plus a path wrapped in slashes, so a
        // base of B gives B + "/maininfo_newpage_configurable/".
        String url = AppNetApiHelper.getBaseUrl() + "/maininfo_newpage_configurable/";
        RequestParams params = new RequestParams(url);
        // prefer is read from the INTEREST_CHOOSE preference and falls back to "en" when nothing
        // has been stored yet.
        params.addParameter("prefer", SPUtil.getData(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en"));
        // installTime_server comes from DevicesUtils.getInstallLenServer(); getHomeInfo_1 and
        // getRecommandInfo send the same value, so the three requests carry matching client data.
        params.addParameter("installTime_server", DevicesUtils.getInstallLenServer());
        // appid is the integer resource R.integer.APP_ID, read fresh on each call rather than
        // cached.
        params.addParameter("appid", App.getContext().getResources().getInteger(R.integer.APP_ID));
        params.addParameter("page", page);
        params.addParameter("page_size", page_size);
        // The tag string goes to the helper with the request and the listener; the response itself
        // is delivered only to the listener.
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 获取模块和专辑等的明细页列表
     *
     * @param moduleName
     * @param moduleKey
     * @param page
     * @param page_size
     * @param listener
     */
    public static void getModuleLevelDetail(String moduleName, String moduleKey, int page, int page_size, ApiListener listener) {
        // moduleName becomes the whole path segment, so the caller chooses the endpoint; for
        // example, "album" gives B + "/album/", and a name holding slashes would change the path.
        String url = AppNetApiHelper.getBaseUrl() + "/" + moduleName + "/";
        RequestParams params = new RequestParams(url);
        // modulekey is added only when non-empty, so null or "" leaves the key out instead of
        // sending a blank value.
        if (!TextUtils.isEmpty(moduleKey)) {
            params.addParameter("modulekey", moduleKey);
        }
        params.addParameter("page", page);
        params.addParameter("page_size", page_size);
        // The tag carries the module name, for example "getModuleLevelDetail--album", so each
        // module's requests get a distinct tag.
        AppNetApiHelper.postRequestServer(params, listener, "getModuleLevelDetail--" + moduleName);
    }

    /**
     * 获取歌单信息
     *
     * @param playlistId
     * @param listener
     */
    public static void getSongPlayListInfo(String playlistId, ApiListener listener) {
        // An empty or null id returns at once, with no request and no listener call, so a caller
        // waiting on the callback receives nothing.
        if (TextUtils.isEmpty(playlistId)) {
            return;
        }
        String url = AppNetApiHelper.getBaseUrl() + "/showplaylist/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", playlistId);
        AppNetApiHelper.postRequestServer(params, listener, "getSongPlayListInfo");
    }

    /**
     * 获取首页分类信息
     */
    public static void getHomeInfo_1(ApiListener listener) {
        // Sends the same prefer, installTime_server and appid values as getNewPageMainInfo, but to
        // the genres endpoint.
        String url = AppNetApiHelper.getBaseUrl() + "/maininfo_newpage_genres/";
        RequestParams params = new RequestParams(url);
        //用户偏好，多语言
        params.addParameter("prefer", SPUtil.getData(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en"));
        params.addParameter("installTime_server", DevicesUtils.getInstallLenServer());
        //包的ID
        params.addParameter("appid", App.getContext().getResources().getInteger(R.integer.APP_ID));
        // Paging is fixed to the first page of 20 items here, unlike getNewPageMainInfo and
        // getRecommandInfo, which take page and size from the caller.
        params.addParameter("page", 1);
        params.addParameter("page_size", 20);
        AppNetApiHelper.postRequestServer(params, listener, "maininfo_newpage_genres");
    }

    /**
     * 获取推荐歌曲信息
     *
     * @param page
     * @param page_size
     * @param listener
     */
    public static void getRecommandInfo(int page, int page_size, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/recommand_show_detail/";
        RequestParams params = new RequestParams(url);
        // Same shared client values as the home page request, so the server receives the same
        // preference and install data for both.
        params.addParameter("prefer", SPUtil.getData(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en"));
        params.addParameter("installTime_server", DevicesUtils.getInstallLenServer());
        params.addParameter("appid", App.getContext().getResources().getInteger(R.integer.APP_ID));
        // page and page_size are forwarded unchanged; no bounds are checked here, so zero or
        // negative values reach the server as given.
        params.addParameter("page", page);
        params.addParameter("page_size", page_size);
        AppNetApiHelper.postRequestServer(params, listener, "getRecommandInfo");
    }

    /**
     * get广告的展示时间和次数
     *
     * @param listener
     */
    public static void getAdTimeTimesInfo(ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/ad_strategy/";
        RequestParams params = new RequestParams(url);
        // This request uses the key "app_id", while the home, login and genre requests send the
        // same resource value under "appid".
        params.addParameter("app_id", App.getContext().getResources().getInteger(R.integer.APP_ID));
        AppNetApiHelper.postRequestServer(params, listener, "getAdTimeTimesInfo");
    }

    /**
     * substitution
     */
    public static void getSubstitution(String yid, List<String> dataList, int f_type, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/yd_substitution/";
        RequestParams params = new RequestParams(url);
        // Each list item becomes its own indexed parameter, so ["a", "b"] is sent as data_0="a"
        // and data_1="b"; an empty list sends no data_ keys, and a null list throws
        // NullPointerException at size().
        for (int i = 0; i < dataList.size(); i++) {
            String data = dataList.get(i);
            params.addParameter("data_" + i, data);
        }
        // yid and f_type are added after the data entries; the key names, not their order,
        // identify them.
        params.addParameter("yid", yid);
        params.addParameter("f_type", f_type);
        AppNetApiHelper.postRequestServer(params, listener, "getAdTimeTimesInfo");
    }

    /**
     * substitution
     */
    public static void getSubstitution2(String yid, List<String> dataList, String sparams, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/yd_continue/";
        RequestParams params = new RequestParams(url);
        // Uses the same indexed data_ scheme as getSubstitution, but posts to /yd_continue/ and
        // sends the caller's sparams string instead of f_type.
        for (int i = 0; i < dataList.size(); i++) {
            String data = dataList.get(i);
            params.addParameter("data_" + i, data);
        }
        params.addParameter("sparams", sparams);
        params.addParameter("yid", yid);
        AppNetApiHelper.postRequestServer(params, listener, "getAdTimeTimesInfo");
    }

    /**
     * 登录注册接口
     * type 注册/登录类型
     * email 邮箱
     * passwd 密码
     * thridparty_g 第三方登录方式
     * tp_tpid 第三方id
     * tp_face 第三方头像
     * tp_name 第三方name
     */
    public static void toLoginSignUp(int type, String eamail, String passwd, int thridparty_g, String tp_tpid, String tp_face, String tp_name, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/login_signup/";

        RequestParams params = new RequestParams(url);

        // type, email and passwd are forwarded exactly as the caller passed them; this method does
        // not check them.
        params.addParameter("type", type);
        params.addParameter("email", eamail);
        params.addParameter("passwd", passwd);
        // appid is again the integer resource APP_ID, matching the value sent by the home page
        // requests.
        params.addParameter("appid", App.getContext().getResources().getInteger(R.integer.APP_ID));
        //目前默认传1
        params.addParameter("ispub", 1);
        // reg_id is read from the JPUSH_REGID preference and is "" when no id has been stored, so
        // the key is sent even when it is blank.
        params.addParameter("reg_id", SharedPreferencesUtil.getString(UiUtils.getContext(), "JPUSH_REGID", ""));
        // idfa is read from the IDFA preference and is likewise "" when absent.
        params.addParameter("idfa", SharedPreferencesUtil.getString(App.getContext(), "IDFA", ""));
        //手机系统信息与型号
        params.addParameter("model", DevicesUtils.getModel());
        params.addParameter("brand", DevicesUtils.getBrand());
        // bsins and dd both carry the DOWNLOAD_Resolution preference, so the two keys always hold
        // the same string, or "" when it is unset.
        params.addParameter("bsins", SharedPreferencesUtil.getString(App.getContext(), "DOWNLOAD_Resolution", ""));
        params.addParameter("dd", SharedPreferencesUtil.getString(App.getContext(), "DOWNLOAD_Resolution", ""));
        //三方信息
        params.addParameter("thridparty_g", thridparty_g);
        params.addParameter("tp_tpid", tp_tpid);
        params.addParameter("tp_face", tp_face);
        params.addParameter("tp_name", tp_name);
        AppNetApiHelper.postRequestServer(params, listener, "toLoginSignUp");
    }

    /**
     * 获取用户信息
     *
     * @param uid
     * @param listener
     */
    public static void getUserInfo(String uid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/pull_user_info/";
        RequestParams params = new RequestParams(url);
        // Only uid is sent, and the user details come back through the listener.
        params.addParameter("uid", uid);
        AppNetApiHelper.postRequestServer(params, listener, "getUserInfo");
    }

    /**
     * 忘记密码，重设密码接口
     *
     * @param eamail
     * @param listener
     */
    public static void resetPassword(String eamail, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/forget_passwd/";
        RequestParams params = new RequestParams(url);
        // Uses the "app_id" key, as the ad strategy request does, with the email as the only other
        // parameter.
        params.addParameter("app_id", App.getContext().getResources().getInteger(R.integer.APP_ID));
        //需要操作的用户名/邮箱名
        params.addParameter("email", eamail);
        AppNetApiHelper.postRequestServer(params, listener, "resetPassword");
    }

    /**
     * 同步用户下载信息
     *
     * @param uid
     * @param listMap
     * @param listener
     */
    public static void toSyncMydlInfo(String uid, List<SyncMydlInfoBean> listMap, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/sync_mydl_info/";
        RequestParams params = new RequestParams(url);
        // The whole download list is turned into one JSON string by GsonUtils.listToJson and sent
        // as the single dl_list parameter, so the server receives the array in one field.
        params.addParameter("dl_list", GsonUtils.listToJson(listMap));
        params.addParameter("uid", uid);
        AppNetApiHelper.postRequestServer(params, listener, "toSyncMydlInfo");
    }

    /**
     * 拉取用户下载信息
     *
     * @param uid
     * @param listener
     */
    public static void getMydlInfo(String uid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/pull_mydl_info/";
        RequestParams params = new RequestParams(url);
        // The pull uses the same uid key as the sync, so the records written by toSyncMydlInfo are
        // read back by uid.
        params.addParameter("uid", uid);
        AppNetApiHelper.postRequestServer(params, listener, "getMydlInfo");
    }

    /**
     * 同步最近播放信息
     *
     * @param uid
     * @param playHistoryList
     * @param listener
     */
    public static void toSyncRecentlyPlayedInfo(String uid, List<SyncPlayHistoryBean> playHistoryList, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/sync_recently_played/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        // The play history list is likewise flattened into one JSON string under
        // recently_played_info rather than sent as separate indexed keys.
        params.addParameter("recently_played_info", GsonUtils.listToJson(playHistoryList));
        AppNetApiHelper.postRequestServer(params, listener, "toSyncRecentlyPlayedInfo");
    }

    /**
     * 拉取最近播放信息
     *
     * @param uid
     * @param listener
     */
    public static void getRecentlyPlayedInfo(String uid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/pull_recently_played/";
        RequestParams params = new RequestParams(url);
        // Reads back the history that toSyncRecentlyPlayedInfo writes, keyed by the same uid.
        params.addParameter("uid", uid);
        AppNetApiHelper.postRequestServer(params, listener, "getRecentlyPlayedInfo");
    }

    /**
     * 同步歌单数据到云端
     *
     * @param uid
     * @param fav_song_pl
     * @param own_create_pl
     * @param fav_playlist
     * @param favyplaylist
     * @param favychannel
     * @param fav_song_pl_info
     * @param own_create_pl_info
     * @param fav_playlist_info
     * @param listener
     */
    public static void toSyncPlaylistData(String uid, String fav_song_pl, String own_create_pl, String fav_playlist,
                                          String favyplaylist, String favychannel, String fav_song_pl_info,
                                          String own_create_pl_info, String fav_playlist_info, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/sync_playlist_data_2_cloud/";
        RequestParams params = new RequestParams(url);
        // All nine playlist fields are strings already built by the caller and forwarded
        // unchanged; this method does no encoding, so their format is set at the call site.
        params.addParameter("uid", uid);
        params.addParameter("fav_song_pl", fav_song_pl);
        params.addParameter("own_create_pl", own_create_pl);
        params.addParameter("fav_playlist", fav_playlist);
        params.addParameter("favyplaylist", favyplaylist);
        params.addParameter("favychannel", favychannel);
        params.addParameter("fav_song_pl_info", fav_song_pl_info);
        params.addParameter("own_create_pl_info", own_create_pl_info);
        params.addParameter("fav_playlist_info", fav_playlist_info);
        AppNetApiHelper.postRequestServer(params, listener, "toSyncPlaylistData");
    }

    /**
     * 获取用户歌单信息
     *
     * @param uid
     * @param listener
     */
    public static void getUserPlaylistInfo(String uid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_account_playlist/";
        // Fetches the user's playlists by uid; the result arrives through the listener.
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        AppNetApiHelper.postRequestServer(params, listener, "getUserPlaylistInfo");
    }

    /**
     * uid 用户标识
     * pl_name 列表名
     */
    public static void toUserCreatePlaylist(String uid, String plName, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_create_playlist/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        // pl_name is sent as given, so trimming or rejecting blank names has to happen before this
        // call.
        params.addParameter("pl_name", plName);
        AppNetApiHelper.postRequestServer(params, listener, "toUserCreatePlaylist");
    }

    /**
     * uid 用户标识
     * pl_id 列表编号
     */
    public static void toUserDeletePlaylist(String uid, String plId, ApiListener listener) {
        // Posts to /user_del_collections/ with uid and pl_id, the same path and keys as
        // toUserDelCollections; only the tag string differs between the two.
        String url = AppNetApiHelper.getBaseUrl() + "/user_del_collections/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("pl_id", plId);
        AppNetApiHelper.postRequestServer(params, listener, "toUserDeletePlaylist");
    }

    /**
     * uid 用户标识
     * pl_id 列表编号
     * pl_name 新名字
     *
     * @param uid
     * @param plId
     * @param plName
     * @param listener
     */
    public static void toUserUpdatePlaylist(String uid, String plId, String plName, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_update_playlist/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        // pl_id picks the playlist and pl_name holds its new name; both are needed for the rename.
        params.addParameter("pl_id", plId);
        params.addParameter("pl_name", plName);
        AppNetApiHelper.postRequestServer(params, listener, "toUserUpdatePlaylist");
    }

    /**
     * uid 用户标识
     * pl_id 列表编号
     *
     * @param uid
     * @param plId
     * @param listener
     */
    public static void toUserAddCollections(String uid, String plId, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_add_collections/";
        RequestParams params = new RequestParams(url);
        // Adds the playlist with id pl_id to the user's collections; toUserDelCollections removes
        // it using the same two keys.
        params.addParameter("uid", uid);
        params.addParameter("pl_id", plId);
        AppNetApiHelper.postRequestServer(params, listener, "toUserAddCollections");
    }

    /**
     * uid 用户标识
     * pl_id 列表编号
     *
     * @param uid
     * @param plId
     * @param listener
     */
    public static void toUserDelCollections(String uid, String plId, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_del_collections/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("pl_id", plId);
        AppNetApiHelper.postRequestServer(params, listener, "toUserDelCollections");
    }

    /**
     * uid 用户标识
     * fav_flag 收藏操作标志
     * yid 单曲id
     *
     * @param uid
     * @param fav_flag
     * @param yid
     * @param listener
     */
    public static void toUserSongFavOperation(String uid, int fav_flag, String extra1, String yid, String extra2, String extra3, String extra4, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_song_fav_operation/";
        RequestParams params = new RequestParams(url);
        // Sends uid, the integer fav_flag and the song yid; the meaning of the flag values is
        // settled by the server, not here.
        params.addParameter("uid", uid);
        params.addParameter("fav_flag", fav_flag);
        params.addParameter("yid", yid);
        AppNetApiHelper.postRequestServer(params, listener, "toUserSongFavOperation");
    }

    /**
     * 收藏单曲到自建收藏夹
     * uid 用户标识
     * yid 单曲id
     * pl_id 列表编号
     *
     * @param uid
     * @param yid
     * @param pl_id
     * @param listener
     */
    public static void toUserAddSongToCollections(String uid, String extra1, String yid, String pl_id, String extra2, String extra3, String extra4, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_add_song_to_collections/";
        RequestParams params = new RequestParams(url);
        // The request carries only uid, yid and pl_id, naming which song goes into which user
        // playlist.
        params.addParameter("uid", uid);
        params.addParameter("yid", yid);
        params.addParameter("pl_id", pl_id);
        AppNetApiHelper.postRequestServer(params, listener, "toUserAddSongToCollections");
    }

    /**
     * uid 用户标识
     * pl_id 列表编号
     * song_id 歌曲id
     *
     * @param uid
     * @param plId
     * @param songId
     * @param listener
     */
    public static void toUserDelPlaylistSong(String uid, String plId, String songId, String extra, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_del_playlist_song/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("pl_id", plId);
        // The song is sent under the key song_id, while other song requests use yid.
        params.addParameter("song_id", songId);
        AppNetApiHelper.postRequestServer(params, listener, "toUserDelPlaylistSong");
    }

    //radio 广播相关//////////////////////////////////////////
    //radio 广播相关//////////////////////////////////////////
    //radio 广播相关//////////////////////////////////////////

    /**
     * 电台首页信息
     * sel_country 选择的国家
     */
    public static void getRadioHomeInfo(String lat, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/radio_icon_mainpage/";
        RequestParams params = new RequestParams(url);
        // The value passed in as lat is sent under the key sel_country.
        params.addParameter("sel_country", lat);
        // The radio requests all pass the tag "getNewPageMainInfo", so the tag alone does not say
        // which radio endpoint was called.
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 电台列表
     * type 查询类型
     * radio_id 列表id
     * sel_country 选择的国家
     */
    public static void getRadioPlaylist(int page, int page_size, String type, String radio_id, String lat, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/radio_playlist/";
        RequestParams params = new RequestParams(url);
        // type and radio_id are strings forwarded as given, together with sel_country and the
        // paging values.
        params.addParameter("type", type);
        params.addParameter("radio_id",radio_id);
        
        params.addParameter("sel_country", lat);

        params.addParameter("page", page);
        params.addParameter("page_size", page_size);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 获取电台支持的国家列表
     */
    public static void getRadioCountrylist(ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/radio_country/ ";
        // The request carries no parameters, only the endpoint URL.
        RequestParams params = new RequestParams(url);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 推荐电台列表
     * type 查询类型
     * sel_country 选择的国家
     */

    public static void getRadioGenresTopic(int type, String lat, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/radio_genres_topic/ ";
        RequestParams params = new RequestParams(url);
        // type is an int here, while getRadioPlaylist takes type as a String; both end up as a
        // form value.
        params.addParameter("type", type);
        params.addParameter("sel_country", lat);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");

    }

    /**
     * 搜索电台
     * keyword 搜索时的关键字
     * page 页码
     * page_size 每页条数
     */

    public static void getSearchRadio(String keyword, int page, int page_size, String lat, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/search_radio/ ";
        RequestParams params = new RequestParams(url);
        // keyword is forwarded unchanged, with page, page_size and sel_country added after it.
        params.addParameter("keyword", keyword);
        params.addParameter("page", page);
        params.addParameter("page_size", page_size);

        params.addParameter("sel_country", lat);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 同步用户收藏电台列表接口
     * uid 用户标识
     * radio_list 电台列表数据
     */
    public static void sync_fav_radio(String uid, String radio_list, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/sync_fav_radio/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        // radio_list is a single caller-built string sent as given; its format is set at the call
        // site.
        params.addParameter("radio_list", radio_list);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 用户收藏电台
     * uid 用户标识
     * radioid 电台id
     */
    public static void user_fav_radio_oper(String uid, String radioid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_fav_radio_oper/ ";
        RequestParams params = new RequestParams(url);
        // Favoriting and unfavoriting send the same uid and radioid pair; only the endpoint path
        // chooses the action.
        params.addParameter("uid", uid);
        params.addParameter("radioid", radioid);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 用户取消收藏电台
     * uid 用户标识
     * radioid 电台id
     */
    public static void user_unfav_radio_oper(String uid, String radioid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/user_unfav_radio_oper/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        params.addParameter("radioid", radioid);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 判断用户是否收藏电台
     * uid 用户标识
     * radioid 电台id
     */
    public static void is_fav_radio(String uid, String radioid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/is_fav_radio/ ";
        RequestParams params = new RequestParams(url);
        // Asks whether the user has this radio among favorites; the answer comes back only through
        // the listener.
        params.addParameter("uid", uid);
        params.addParameter("radioid", radioid);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 获取已收藏电台列表
     * uid 用户标识
     */
    public static void show_fav_radio_list(String uid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/show_fav_radio_list/ ";
        RequestParams params = new RequestParams(url);
        // Lists the favorite radios by uid, the same key used by sync_fav_radio.
        params.addParameter("uid", uid);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    //movie电影相关//////////////////////////////////////////
    //movie电影相关//////////////////////////////////////////
    //movie电影相关//////////////////////////////////////////

    /**
     * movie首页接口
     * page 页数
     * page_size 数据条数
     * sp_src 数据来源
     */
    public static void movie_home_date_info(int page, int page_size, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/mmainpage_recommend/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        // sp_src is a fixed comma-separated value set in code, not taken from the caller.
        params.addParameter("sp_src", "m_123,m_mflx");
        params.addParameter("page_size", page_size);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * movie feature 数据
     */
    public static void movie_home_feature_date_info(int page, int page_size, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/m_feature/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        // Uses the same fixed sp_src value as movie_home_date_info, so the recommend and feature
        // lists ask for the same sources.
        params.addParameter("sp_src", "m_123,m_mflx");
        params.addParameter("page_size", page_size);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 展示电影列表详情接口
     * mlist_id 电影列表id
     * page 页数
     * page_size 数据条数
     */
    public static void movie_show_movie_list(String mlist_id, int page, int page_size, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/show_mlist/ ";
        RequestParams params = new RequestParams(url);
        // The list id is sent as mlist_id; the TV variant below uses the key ttlist_id for the
        // same role.
        params.addParameter("mlist_id", mlist_id);
        params.addParameter("page", page);
        params.addParameter("page_size", page_size);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 展示电视剧列表详情接口
     * ttlist_id 电视剧列表id
     * page 页数
     * page_size 数据条数
     */
    public static void movie_show_tvshow_list(String ttlist_id, int page, int page_size, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/show_ttlist/ ";
        RequestParams params = new RequestParams(url);
        // Same paging keys as movie_show_movie_list, with ttlist_id in place of mlist_id.
        params.addParameter("ttlist_id", ttlist_id);
        params.addParameter("page", page);
        params.addParameter("page_size", page_size);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 展示电影详情接口
     * m_id 电影id
     * detail_from 详情来源
     */
    public static void movie_date_detail(String m_id, String detail_from, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/mdetail/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("m_id", m_id);
        // detail_from comes from the caller here, while movie_link_share always sends "release2"
        // under the same key.
        params.addParameter("detail_from", detail_from);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * movie 播放链接接口
     * info 片源信息
     */
    public static void movie_src_link(String info, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/msrc_link/ ";
        RequestParams params = new RequestParams(url);
        // info is an opaque string forwarded unchanged; this method does not read or check it.
        params.addParameter("info", info);
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * movie 分享接口
     * mlink 下载链接
     * mid 视频的id号
     * m_quality 清晰度
     */
    public static void movie_link_share(String mlink, String mid, String mQuality, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/mlink_share/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("mlink", mlink);
        params.addParameter("mid", mid);
        params.addParameter("m_quality", mQuality);
        // detail_from is set to the constant "release2" rather than taken from a parameter.
        params.addParameter("detail_from", "release2");
        AppNetApiHelper.postRequestServer(params, listener, "mlink_share");
    }

    /**
     * movie 筛选列表接口，无请求参数
     */
    public static void movie_search_page(ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/msearch_page/ ";
        // No parameters are added, so only the endpoint path identifies the request.
        RequestParams params = new RequestParams(url);
        AppNetApiHelper.postRequestServer(params, listener, "msearch_page");
    }

    /**
     * 电影和电视剧搜索接口
     * keyword 搜索词
     * page 页码
     */
    public static void search_movie_tv_123(String keyword, int page, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/search_mtt_123/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("keyword", keyword);
        // Only keyword and page are sent; unlike most paged calls no page_size is given.
        params.addParameter("page", page);
        // This fixed sp_src has four comma-separated entries, and movie_mainpage_filter sends the
        // same string.
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        AppNetApiHelper.postRequestServer(params, listener, "search_mtt");
    }

    /**
     * TV SHOW 首页推荐接口
     */
    public static void tvshow_mainpage_recommend(int page, int page_size, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/ttmainpage_recommend/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        // The TV home request uses its own fixed sp_src, separate from the movie home value.
        params.addParameter("sp_src", "tv_123,tv_mflx");
        params.addParameter("page_size", page_size);
        AppNetApiHelper.postRequestServer(params, listener, "ttmainpage_recommend");
    }

    /**
     * TV SHOW详细页信息
     * season_id 电视剧指定id
     */
    public static void tv_detail(String season_id, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/tt_detail/";
        RequestParams params = new RequestParams(url);
        // The season is picked by season_id alone; episode switching goes through mflx_eps.
        params.addParameter("season_id", season_id);
        AppNetApiHelper.postRequestServer(params, listener, "tt_detail");
    }

    /**
     * TVSHOW 片源链接接口
     * tt_id 电视剧id
     */
    public static void tv_own_link(String tt_id, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/tt_own_link/";
        RequestParams params = new RequestParams(url);
        // tt_id is the only parameter for fetching the show's source links.
        params.addParameter("tt_id", tt_id);
        AppNetApiHelper.postRequestServer(params, listener, "tt_own_link");
    }

    /**
     * 换集数据
     * season_id 电视剧指定id
     * season_eps 指定集数
     */
    public static void mflx_eps(String season_id, String season_eps, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/mflx_eps/";
        RequestParams params = new RequestParams(url);
        params.addParameter("season_id", season_id);
        // season_eps is a String, so the episode is sent as the caller formats it, with no number
        // parsing here.
        params.addParameter("season_eps", season_eps);
        AppNetApiHelper.postRequestServer(params, listener, "mflx_eps");
    }

    /**
     * TVSHOW 分享接口
     * tt_link 下载链接
     * tt_id 视频的id号
     * tt_quality 清晰度
     */
    public static void tv_link_share(String tt_link, String tt_id, String tt_quality, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/tt_link_share/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("tt_link", tt_link);
        params.addParameter("tt_id", tt_id);
        // Mirrors movie_link_share with tt_ keys, but adds no detail_from value.
        params.addParameter("tt_quality", tt_quality);
        AppNetApiHelper.postRequestServer(params, listener, "tt_link_share");
    }

    /**
     * 请求字幕
     * v_id 视频id
     * v_type video type
     */
    public static void video_subtitle(String v_id, String v_type, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/video_subtitle/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("v_id", v_id);
        // v_type is a String here, while mflx_rsrc_link takes v_type as an int under the same key.
        params.addParameter("v_type", v_type);
        AppNetApiHelper.postRequestServer(params, listener, "video_subtitle");
    }

    /**
     * 查看指定演员拥有的电影
     * castid 演员id
     */
    public static void show_cast_movielist(String castid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/show_cast_mlist/ ";
        RequestParams params = new RequestParams(url);
        // Looks up the films linked to one castid; the list comes back through the listener.
        params.addParameter("castid", castid);
        AppNetApiHelper.postRequestServer(params, listener, "show_cast_mlist");
    }

    /**
     * 自定义过滤器接口
     * orderby 排序方法
     * type 类型
     * genre 分类
     * pubdate 发布时间
     * page 页码
     * page_size 数据条数
     */
    public static void movie_mainpage_filter(String orderBy, String type, String genre, String pubdate, int page, int page_size, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/mmainpage_filter/ ";
        RequestParams params = new RequestParams(url);
        // The four filter values are forwarded as given, and a null filter is passed along as
        // null, not dropped.
        params.addParameter("orderby", orderBy);
        params.addParameter("type", type);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", pubdate);
        params.addParameter("page", page);
        params.addParameter("page_size", page_size);
        // sp_src is added after the filters and is the same fixed value used by
        // search_movie_tv_123.
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        AppNetApiHelper.postRequestServer(params, listener, "mmainpage_filter");
    }

    /**
     * 片源链接接口
     */
    public static void mflx_rsrc_link(String v_id, String v_link, int v_type, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/mflx_rsrc_link/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("v_id", v_id);
        params.addParameter("v_link", v_link);
        // v_type is an int here and becomes a form value beside the string v_id and v_link.
        params.addParameter("v_type", v_type);
        AppNetApiHelper.postRequestServer(params, listener, "mflx_rsrc_link");
    }

    /**
     * Myflixer TV 首页接口
     */
    public static void myflixer_tv_mainpage(int page, int page_size, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/myf_ttmainpage/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        // Paging for this TV main page is taken from the caller, and no sp_src is sent.
        params.addParameter("page_size", page_size);
        AppNetApiHelper.postRequestServer(params, listener, "myf_ttmainpage");
    }

    /**
     * Myflixer TV 详情页接口
     */
    public static void myflixer_tv_detail(String tvid, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/myf_ttdetail/ ";
        RequestParams params = new RequestParams(url);
        // The show is picked by the tvid key, not the season_id used by tv_detail.
        params.addParameter("tvid", tvid);
        AppNetApiHelper.postRequestServer(params, listener, "myf_ttdetail");
    }

    /**
     * 分享链接
     */
    public static void link_share(String yid, String link, int type, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/link_share/ ";
        RequestParams params = new RequestParams(url);
        params.addParameter("yid", yid);
        params.addParameter("link", link);
        // type is an int forwarded with yid and link; its values are read by the server.
        params.addParameter("type", type);
        AppNetApiHelper.postRequestServer(params, listener, "link_share");
    }

    /**
     * 搜索歌曲
     */
    public static void search_song_best(int page, String keyword, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/search_song_best/ ";
        RequestParams params = new RequestParams(url);
        // Sends page and keyword only; the page size is left to the server.
        params.addParameter("page", page);
        params.addParameter("keyword", keyword);
        AppNetApiHelper.postRequestServer(params, listener, "search_song_best");
    }

    /**
     * 播放列表
     */
    public static void yt_playlist(String pl_content, String pl_url, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/yt_playlist/ ";
        RequestParams params = new RequestParams(url);
        // pl_content and pl_url are forwarded together; either may be the caller's data for the
        // playlist.
        params.addParameter("pl_content", pl_content);
        params.addParameter("pl_url", pl_url);
        AppNetApiHelper.postRequestServer(params, listener, "search_song_best");
    }

    /**
     * content strategy to check which block could show in main page
     */
    public static void content_strategy(ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/content_strategy/ ";
        RequestParams params = new RequestParams(url);
        // No parameters are added; the reply is handed to the listener as it arrives.
        AppNetApiHelper.postRequestServer(params, listener, "content_strategy");
    }

    /**
     * 获取多语言文本
     */
    public static void multi_lang_text(ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/multi_lang_text/ ";
        RequestParams params = new RequestParams(url);
        // This request passes the tag "content_strategy", the same tag as content_strategy above.
        AppNetApiHelper.postRequestServer(params, listener, "content_strategy");
    }

    /**
     * 下载文件
     *
     * @param url
     * @param savePath
     * @param listener
     */
    public static void downloadFile(String url, String savePath, ApiDownloadFileListener listener) {
        // Unlike the other methods, url is used exactly as given instead of being joined to the
        // base URL, and saving and progress reporting go through the helper with an
        // ApiDownloadFileListener.
        AppNetApiHelper.downloadFile(new RequestParams(url), savePath, listener);
    }

    /**
     * 首页内容下载配置接口
     */
    public static void getBussinessDownLoad(ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/maininfo_content/ ";
        RequestParams params = new RequestParams(url);
        //时区与渠道信息
        params.addParameter("timezone", DevicesUtils.getTimeZoneValue() + "");
        // channel comes from ShareUtils.getChannelName(), sent beside the device brand, model and
        // type.
        params.addParameter("channel", ShareUtils.getChannelName());
        //设备品牌与型号
        params.addParameter("brand", DevicesUtils.getBrand());
        params.addParameter("model", DevicesUtils.getModel());
        params.addParameter("device_type", DevicesUtils.deviceMode(App.getContext()));
        //是否拥有sim卡
        params.addParameter("simcard", DevicesUtils.hasSimCard() ? "1" : "0");
        // net holds the combined VPN and network name from NetWorkUtils.
        params.addParameter("net", NetWorkUtils.getVpnAndNetworkName());
        // apk_name is the running package name, again turned into a String by joining with "".
        params.addParameter("apk_name", App.getInstance().getPackageName() + "");
        AppNetApiHelper.postRequestServer(params, listener, "getNewPageMainInfo");
    }

    /**
     * 提交用户反馈（字幕时间错误）
     */
    public static void commit_user_feedback_new(int fb_type, String yid, int msource, String cclang, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/commit_user_feedback_new/ ";
        RequestParams params = new RequestParams(url);

        params.addParameter("fb_type", fb_type);
        params.addParameter("yid", yid);
        // content is always this fixed English text, whatever fb_type is passed, so fb_type and
        // msource describe the report while content stays constant.
        params.addParameter("content", "Report subtitle time error");
        params.addParameter("msource", msource);
        // cclang names the subtitle language the report refers to and is forwarded as given.
        params.addParameter("cclang", cclang);

        AppNetApiHelper.postRequestServer(params, listener, "commit_user_feedback_new");

    }

    /**
     * 参加活动
     * 接口说明：参加活动的接口
     */
    public static void take_part_info(ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/take_part_info/";
        RequestParams params = new RequestParams(url);

        // share_desc is sent as an empty string, so the key is present but blank.
        params.addParameter("share_desc", "");
        AppNetApiHelper.postRequestServer(params, listener, "take_part_info");

    }
    //verify_sharelink========================================

    /**
     * 确认链接是否有效
     */
    public static void verify_sharelink(ApiListener listener) {
        // No parameters are sent.
        String url = AppNetApiHelper.getBaseUrl() + "/verify_sharelink/";
        RequestParams params = new RequestParams(url);
        AppNetApiHelper.postRequestServer(params, listener, "verify_sharelink");
    }

    //is_my_tt_update========================================

    /**
     * 确认tv show是否有更新
     */
    public static void is_my_tt_update(String favttids, ApiListener listener) {
        String url = AppNetApiHelper.getBaseUrl() + "/is_my_tt_update/";
        RequestParams params = new RequestParams(url);

        // favttids is one caller-built string holding the favorite show ids; this method does not
        // split or check it.
        params.addParameter("favttids", favttids);
        AppNetApiHelper.postRequestServer(params, listener, "is_my_tt_update");
    }

}
