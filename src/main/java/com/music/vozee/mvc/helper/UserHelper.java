/*
 * Keeps the signed-in user's account records and per-playlist cache flags as JSON maps inside
 * SharedPreferences, and reads the user's song and playlist tables from SQLite after pruning bad
 * rows. The preference PERSONAL_UID selects which entry of the All_PERSONAL_DATA map is the
 * current account: isLogin and getPersonInfo read both keys, toSavePersonAccountInfo writes them,
 * and signing out or deleting an account clears the uid. Each SQLite getter opens a transaction on
 * the DBManager database, deletes rows with empty ids or repeated ids, then queries again and
 * returns the table as it now stands. The sync methods at the end read the current account's
 * success flags and choose, for each data set, whether UserPresenter must fetch from the server,
 * write to the database, or only announce that saved data is ready.
 */
package com.music.vozee.mvc.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.vozee.base.App;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.db.CollectCreateDao;
import com.music.vozee.mvc.db.CollectFavorateDao;
import com.music.vozee.mvc.db.CollectOnlineFavDao;
import com.music.vozee.mvc.db.CollectPlaylistDao;
import com.music.vozee.mvc.db.DBManager;
import com.music.vozee.mvc.db.MydlDao;
import com.music.vozee.mvc.db.RecentlyPlayedDao;
import com.music.vozee.mvc.model.CollectCreateItemBean;
import com.music.vozee.mvc.model.CollectOnlineFavItemBean;
import com.music.vozee.mvc.model.CollectPlaylistItemBean;
import com.music.vozee.mvc.model.CollectSongsItemBean;
import com.music.vozee.mvc.model.MydlInfoItemBean;
import com.music.vozee.mvc.model.PersonInfoBean;
import com.music.vozee.mvc.model.PlayHistoryItemBean;
import com.music.vozee.mvc.presenter.UserPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.util.GoogleLoginUtils;
import com.music.vozee.util.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 用户帮助类
public class UserHelper {

    /*======================================== 用户的个人信息 ========================================*/

    // 把 Json 字符串转换为 Map<String, PersonInfoBean> 对象
    // 【容错处理在外部已经做过了】
    public static Map<String, PersonInfoBean> getAllPersonData(String json) {
        // 将 JSON 字符串转换为 Map 对象
        Type type = new TypeToken<Map<String, PersonInfoBean>>(){}.getType();
        // Gson needs the anonymous TypeToken subclass above to keep the generic Map<String,
        // PersonInfoBean> type at run time; without it the values would not be parsed as
        // PersonInfoBean.
        Gson gson = new Gson();
        // Nothing is caught here, so malformed JSON throws to the caller, which is why each caller
        // wraps this call in try; Gson returns null for an empty string, so a caller that does not
        // check for empty input first gets a null map.
        return gson.fromJson(json, type);
    }

    // 判断是否是登录状态
    public static boolean isLogin() {
        // Any failure while reading or parsing the stored map counts as signed out instead of
        // reaching the caller.
        try {
            String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
            String all_personal_data_json = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
            // Both values must be present; a cleared PERSONAL_UID, as left by
            // toSignOutCurrentAccount, is enough to report signed out even though the account map
            // is still stored.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(all_personal_data_json)) {
                return false;
            }
            // 查看 'uid' 的 Key 是否包含在 'all_personal_data_json' 中
            Map<String, PersonInfoBean> map = getAllPersonData(all_personal_data_json);
            // Signed in means the uid has its own entry in the map; for example PERSONAL_UID "u1"
            // with a stored map holding only "u2" returns false.
            return map.containsKey(uid);
        } catch (Exception e) {
            LogUtils.e("判断是否登录时，出现异常：" + e.toString());
            return false;
        }
    }

    // 获取当前 uid 值
    public static String getUid() {
        return SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
    }

    // 获取用户的个人信息
    public static PersonInfoBean getPersonInfo() {
        // Stays null when no account is signed in or when reading fails, so callers such as
        // setAfterLoginAndSignOut treat null as nothing to do.
        PersonInfoBean infoBean = null;
        try {
            // isLogin has already checked that both preference values are non-empty and that the
            // uid is a key of the map, so the lookup below finds an entry unless the preferences
            // change between the two reads.
            if (isLogin()) {
                // 获取当前 uid 值
                String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                // 获取保存的 json 字符串
                String all_personal_data = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
                LogUtils.i("获取用户个人信息，当前用户uid：" + uid + ", All_PERSONAL_DATA：" + all_personal_data);
                // 通过 uid 获取用户的个人信息
                infoBean = getAllPersonData(all_personal_data).get(uid);
            }
        } catch (Exception e) {
            LogUtils.e("获取用户个人信息时，出现异常：" + e.toString());
        }
        return infoBean;
    }

    /*----------------------------------------------------------------------------------------------------*/

    // 保存用户的账户信息
    public static void toSavePersonAccountInfo(String uid, String fav_plid, PersonInfoBean infoBean) {
        // Both ids are required because uid becomes the map key and PERSONAL_UID, and fav_plid is
        // written to PERSONAL_FavPlid; with either one empty nothing at all is stored.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(fav_plid)) {
            LogUtils.e("存储用户账户信息失败！uid 或者 fav_plid 为 null! [uid:" + uid + "],[fav_plid:" + fav_plid + "]");
            return;
        }
        // The ids are written into the bean before it is stored so the saved entry carries them as
        // well; infoBean is required to be non-null.
        infoBean.uid = uid;
        infoBean.fav_plid = fav_plid;

        // The stored map is read, changed and written back whole, so entries for other accounts
        // saved on this device are kept.
        try {
            // 获取保存的 json 字符串
            String all_personal_data = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
            LogUtils.i("存储前，All_PERSONAL_DATA：" + all_personal_data);
            // 获取 PersonInfoBean 对应的 Map 对象
            Map<String, PersonInfoBean> personInfoMap = getAllPersonData(all_personal_data);

            // When this account was saved before, a sync flag that was already true stays true
            // even if the new bean has it false; e.g. stored isSuccess_Sync_Mydl true and new
            // false gives true. Only these three flags are merged; every other field, including
            // the SaveToDb flags and the radio sync flag, is taken from the new bean.
            if (personInfoMap.containsKey(uid)) {
                // 获取当前存储的对象信息
                PersonInfoBean currentBean = personInfoMap.get(uid);
                if (currentBean.isSuccess_Sync_RecentlyPlayed)
                    infoBean.isSuccess_Sync_RecentlyPlayed = true;
                if (currentBean.isSuccess_Sync_Mydl)
                    infoBean.isSuccess_Sync_Mydl = true;
                if (currentBean.isSuccess_Sync_CollectPlaylist)
                    infoBean.isSuccess_Sync_CollectPlaylist = true;
            }
            // 更新集合数据
            personInfoMap.put(uid, infoBean);
            // The map is written before PERSONAL_UID, so the uid becomes current only after its
            // entry is already in All_PERSONAL_DATA, which is what isLogin checks.
            String new_json = GsonUtils.mapToJson(personInfoMap);

            // 更新 All_PERSONAL_DATA
            SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", new_json);
            // 更新 PERSONAL_UID
            SharedPreferencesUtil.setString(App.getContext(), "PERSONAL_UID", uid);
            // 更新 PERSONAL_FavPlid
            SharedPreferencesUtil.setString(App.getContext(), "PERSONAL_FavPlid", fav_plid);
            LogUtils.i("存储后[1]，All_PERSONAL_DATA：" + new_json);

        } catch (Exception e) {
            // Reached on first sign-in, when the stored string is empty and Gson yields a null map
            // so containsKey throws, and also when the stored JSON cannot be parsed; either way
            // the saved map is replaced by one holding only this account, so entries of other
            // accounts are dropped.
            try {
                // 解析已保存数据失败时，重新创建数据
                Map<String, PersonInfoBean> personInfoMap = new HashMap<>();
                personInfoMap.put(uid, infoBean);

                // 通过 Gson 将 Map 对象转换为 JSON 字符串
                String new_json = GsonUtils.mapToJson(personInfoMap);
                // 将 JSON 字符串保存到 SharedPreferences 中
                SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", new_json);
                // 更新 UID
                SharedPreferencesUtil.setString(App.getContext(), "PERSONAL_UID", uid);
                // 更新 PERSONAL_FavPlid
                SharedPreferencesUtil.setString(App.getContext(), "PERSONAL_FavPlid", fav_plid);
                LogUtils.i("存储后[2]，All_PERSONAL_DATA：" + new_json);
            } catch (Exception ignored) {
            }
        }
    }

    // 登出当前账户
    public static void toSignOutCurrentAccount(boolean isSendBro) {
        // 把 UID 和 PlId 清除，以示退出登录状态
        SharedPreferencesUtil.setString(App.getContext(), "PERSONAL_UID", "");
        // The account entry in All_PERSONAL_DATA is left in place, so its sync flags are still
        // there when the same uid is saved again through toSavePersonAccountInfo.
        SharedPreferencesUtil.setString(App.getContext(), "PERSONAL_FavPlid", "");

        // The broadcast is sent after both preferences are cleared, so receivers that call isLogin
        // or getPersonInfo already see the signed-out state.
        if (isSendBro) {
            // 发送登出广播
            BroadcastUtil.send("User_SignOut");
        }

        try {
            // Errors from the Google sign-out are swallowed, so the local sign-out above stands
            // whether or not this step succeeds.
            if (GoogleLoginUtils.newInstance(null) != null &&
                    GoogleLoginUtils.newInstance(null).isLoginGoogle()) {
                GoogleLoginUtils.newInstance(null).signOut();
            }
        } catch (Exception e) {
        }
    }

    // 删除保存过的账户信息
    public static void deleteAccountInfo(String uid) {
        // If nothing is stored, Gson returns null and remove throws; the catch logs it and nothing
        // is written.
        try {
            // 获取保存的 json 字符串
            String all_personal_data = SharedPreferencesUtil.getString(App.getContext(), "All_PERSONAL_DATA", "");
            LogUtils.i("删除前，All_PERSONAL_DATA：" + all_personal_data);
            // 获取 PersonInfoBean 对应的 Map 对象
            Map<String, PersonInfoBean> personInfoMap = getAllPersonData(all_personal_data);

            // 删除集合数据
            personInfoMap.remove(uid);
            String new_json = GsonUtils.mapToJson(personInfoMap);

            // 更新 All_PERSONAL_DATA
            SharedPreferencesUtil.setString(App.getContext(), "All_PERSONAL_DATA", new_json);
            // 更新 UID（防止是当前使用的账户退出账户）
            if (uid != null && uid.equals(getUid())) {
                // A different current account stays signed in; when the deleted uid is the current
                // one it is cleared so PERSONAL_UID never names an entry that is gone from the
                // map.
                SharedPreferencesUtil.setString(App.getContext(), "PERSONAL_UID", "");
            }
            LogUtils.i("删除后，All_PERSONAL_DATA：" + new_json);
        } catch (Exception e) {
            LogUtils.e("删除账户，出现异常：" + e.toString());
        }
    }

    /*======================================== 用户的自建歌单 ========================================*/

    // 获取连接字符串
    private static String getConnectPlKey(String uid, String playlist_id) {
        // Joins the two ids into one map key, e.g. uid "u1" and playlist "p9" give "u1 - p9", so
        // the same playlist id under two accounts keeps separate flags.
        return uid + " - " + playlist_id;
    }

    // 保存用户自建歌单是否缓存服务器音乐
    public static void saveUserCreatePlCacheInfo(String uid, String playlist_id, boolean isCache) {
        // Both parts of the key are required; with either one empty no flag is stored and
        // isHasCacheCreatePlSongs keeps returning false for that playlist.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(playlist_id)) {
            LogUtils.e("存储用户 自建歌单 信息失败！uid 或者 playlist_id 为 null! [uid:" + uid + "],[playlist_id:" + playlist_id + "]");
            return;
        }

        String key = getConnectPlKey(uid, playlist_id);
        try {
            // 获取保存的 json 字符串
            String user_create_pl_cache_data = SharedPreferencesUtil.getString(App.getContext(), "User_CreatePlaylistId_SongInfo_IsCache", "");
            LogUtils.i("存储前，User_CreatePlCache_DATA：" + user_create_pl_cache_data);
            // 将 JSON 字符串转换为 Map 对象
            Type type = new TypeToken<Map<String, Boolean>>(){}.getType();
            Gson gson = new Gson();
            // An empty preference gives a null map here, so the first save for any playlist ends
            // in the catch below.
            Map<String, Boolean> map = gson.fromJson(user_create_pl_cache_data, type);

            // put overwrites any earlier flag for the same key, so the latest call wins.
            map.put(key, isCache);
            String new_json = GsonUtils.mapToJson(map);

            // 更新 User_CreatePlCache_DATA
            SharedPreferencesUtil.setString(App.getContext(), "User_CreatePlaylistId_SongInfo_IsCache", new_json);
            LogUtils.i("存储后[1]，User_CreatePlCache_DATA：" + new_json);

        } catch (Exception e) {
            // Reached on the first save and on unreadable JSON; the stored map is replaced by one
            // holding only this key, dropping flags saved for other playlists and accounts.
            try {
                Map<String, Boolean> map = new HashMap<>();
                map.put(key, isCache);
                String new_json = GsonUtils.mapToJson(map);
                // 更新 User_CreatePlCache_DATA
                SharedPreferencesUtil.setString(App.getContext(), "User_CreatePlaylistId_SongInfo_IsCache", new_json);
                LogUtils.i("存储后[2]，User_CreatePlCache_DATA：" + new_json);
            } catch (Exception ignored) {
            }
        }
    }

    // 判断用户的自建歌单是否已经缓存过服务器的音乐列表
    public static boolean isHasCacheCreatePlSongs(String uid, String playlist_id) {
        // Defaults to false, so a missing preference, unreadable JSON or an absent key all read as
        // not cached yet.
        boolean isCache = false;
        try {
            // 获取保存的 json 字符串
            String all_data = SharedPreferencesUtil.getString(App.getContext(), "User_CreatePlaylistId_SongInfo_IsCache", "");
            LogUtils.i("获取用户 自建歌单 音乐缓存信息，当前用户uid：" + uid + ", allData：" + all_data);

            // 将 JSON 字符串转换为 Map 对象
            Type type = new TypeToken<Map<String, Boolean>>(){}.getType();
            Gson gson = new Gson();
            Map<String, Boolean> map = gson.fromJson(all_data, type);

            // 通过 uid 和 playlist_id 获取 '是否已经缓存过' 值
            String key = getConnectPlKey(uid, playlist_id);
            // The key is built with the same getConnectPlKey format used when saving; a null uid
            // still builds a key such as "null - p9", which matches nothing saved because saving
            // rejects empty ids.
            Boolean b = map.get(key);
            if (b != null) {
                isCache = b;
            }

        } catch (Exception e) {
            LogUtils.e("获取用户 自建歌单 音乐缓存信息时，出现异常：" + e.toString());
        }
        LogUtils.i("获取用户 自建歌单 音乐缓存信息，当前用户uid：" + uid + ", 是否已经缓存过：" + isCache);
        return isCache;
    }

    /*======================================== 用户的在线fav歌单 ========================================*/

    // 保存在线fav歌单是否缓存服务器音乐
    public static void saveOnlineFavPlCacheInfo(String playlist_id, boolean isCache) {
        // An empty id is rejected because it is the map key; this map is keyed by playlist id
        // alone, not per account.
        if (TextUtils.isEmpty(playlist_id)) {
            LogUtils.e("存储 在线fav歌单 信息失败！playlist_id 为 null! [playlist_id:" + playlist_id + "]");
            return;
        }

        try {
            // 获取保存的 json 字符串
            String online_fav_pl_cache_data = SharedPreferencesUtil.getString(App.getContext(), "OnlineFavPlaylistIdSongInfo_IsCache", "");
            LogUtils.i("存储前，OnlineFavPlCache_DATA：" + online_fav_pl_cache_data);
            // 将 JSON 字符串转换为 Map 对象
            Type type = new TypeToken<Map<String, Boolean>>(){}.getType();
            Gson gson = new Gson();
            // Same read-modify-write as the user-created playlist flags: an empty preference gives
            // a null map, so the first save falls into the catch, and put replaces any earlier
            // flag for this id.
            Map<String, Boolean> map = gson.fromJson(online_fav_pl_cache_data, type);

            map.put(playlist_id, isCache);
            String new_json = GsonUtils.mapToJson(map);

            // 更新 OnlineFavPlCache_DATA
            SharedPreferencesUtil.setString(App.getContext(), "OnlineFavPlaylistIdSongInfo_IsCache", new_json);
            LogUtils.i("存储后[1]，OnlineFavPlCache_DATA：" + new_json);

        } catch (Exception e) {
            // Replaces the whole stored map with this one entry, so flags for other online
            // playlists are dropped when the stored JSON is empty or unreadable.
            try {
                Map<String, Boolean> map = new HashMap<>();
                map.put(playlist_id, isCache);
                String new_json = GsonUtils.mapToJson(map);
                // 更新 OnlineFavPlCache_DATA
                SharedPreferencesUtil.setString(App.getContext(), "OnlineFavPlaylistIdSongInfo_IsCache", new_json);
                LogUtils.i("存储后[2]，OnlineFavPlCache_DATA：" + new_json);
            } catch (Exception ignored) {
            }
        }
    }

    // 判断在线fav歌单是否已经缓存过服务器的音乐列表
    public static boolean isHasCacheOnlineFavPlSongs(String playlist_id) {
        // Returns false when nothing is stored, the JSON is unreadable or the id was never saved.
        boolean isCache = false;
        try {
            // 获取保存的 json 字符串
            String all_data = SharedPreferencesUtil.getString(App.getContext(), "OnlineFavPlaylistIdSongInfo_IsCache", "");
            LogUtils.i("获取 在线fav歌单 音乐缓存信息，allData：" + all_data);

            // 将 JSON 字符串转换为 Map 对象
            Type type = new TypeToken<Map<String, Boolean>>(){}.getType();
            Gson gson = new Gson();
            Map<String, Boolean> map = gson.fromJson(all_data, type);

            // 通过 playlist_id 获取 '是否已经缓存过' 值
            Boolean b = map.get(playlist_id);
            // A missing key gives null from the map; unboxing it into isCache would throw, so it
            // is checked first.
            if (b != null) {
                isCache = b;
            }

        } catch (Exception e) {
            LogUtils.e("获取 在线fav歌单 音乐缓存信息时，出现异常：" + e.toString());
        }
        LogUtils.i("获取 在线fav歌单 音乐缓存信息 是否已经缓存过：" + isCache);
        return isCache;
    }

    /*======================================== 从 SQLite 数据库中获取最新数据 ========================================*/

    // 获取最近播放音乐列表数据
    public static List<PlayHistoryItemBean> getRecentlyPlayedData(String uid) {

        // All deletes and both queries run inside one transaction, and it is marked successful
        // only after the final query, so the whole cleanup is committed together.
        SQLiteDatabase database = DBManager.getInstanceDB();
        // 开启事务
        database.beginTransaction();

        // This first query is used only to find rows to delete; the list returned is the second
        // query, which reflects the deletions.
        List<PlayHistoryItemBean> oldDatas = RecentlyPlayedDao.queryAllData(uid);
        Map<String, PlayHistoryItemBean> map = new HashMap<>();

        for (PlayHistoryItemBean oldBean : oldDatas) {
            int id_auto_increment = oldBean.id_auto_increment;
            String youtube_id = oldBean.youtube_id;
            // A row with an empty or null youtube_id is deleted and never added to the map, so it
            // cannot count as the first copy of any song.
            if (TextUtils.isEmpty(youtube_id)) {
                // 若存在无效数据，则删除这一项
                RecentlyPlayedDao.deleteData(id_auto_increment);
                continue;
            }
            // 找歌曲ID，重复直接删除数据库不用更新看后面的
            if (map.containsKey(youtube_id)) {
                // Only rows after the first one seen for a youtube_id are deleted; e.g. rows 1, 2,
                // 3 with ids a, b, a delete row 3 and keep rows 1 and 2. put still replaces the
                // map value with the later bean, but the map is used only for containsKey.
                RecentlyPlayedDao.deleteData(id_auto_increment);
            }
            map.put(youtube_id, oldBean);
        }

        // 获取最新的最近播放列表数据
        List<PlayHistoryItemBean> newDatas = RecentlyPlayedDao.queryAllData(uid);

        // 标记完成
        database.setTransactionSuccessful();
        // 结束事务
        database.endTransaction();

        return newDatas;
    }

    // 获取下载音乐列表数据
    public static List<MydlInfoItemBean> getMydlAllData(String uid) {

        // Same transaction and prune-then-query pattern as getRecentlyPlayedData, followed by two
        // passes that fix and then filter the file types.
        SQLiteDatabase database = DBManager.getInstanceDB();
        // 开启事务
        database.beginTransaction();

        List<MydlInfoItemBean> oldDatas = MydlDao.queryAllData(uid);
        Map<String, MydlInfoItemBean> map = new HashMap<>();
        for (MydlInfoItemBean oldBean : oldDatas) {
            int id_auto_increment = oldBean.id_auto_increment;
            // Rows missing either the id or the type are deleted, so rows read by the later
            // queries have a non-null video_type for the equalsIgnoreCase calls below.
            if (TextUtils.isEmpty(oldBean.ytbid) || TextUtils.isEmpty(oldBean.video_type)) {
                // 若存在无效数据，则删除这一项
                MydlDao.deleteData(id_auto_increment);
                continue;
            }

            // 找歌曲ID，重复直接删除数据库不用更新看后面的
            String key = oldBean.ytbid + oldBean.video_type;
            // The key joins id and type, so the same song kept once as audio and once as video
            // stays as two entries; e.g. "abc" with "mp3" gives "abcmp3" and with "mp4" gives
            // "abcmp4". The match is case-sensitive, so "abcmp3" and "abcMP3" are different keys.
            if (map.containsKey(key)) {
                MydlDao.deleteData(id_auto_increment);
            }
            map.put(key, oldBean);
        }

        // 获取最终的下载列表
        List<MydlInfoItemBean> newDatas = MydlDao.queryAllData(uid);
        // 筛选类型不合法的数据（就只给一个默认的 MP3 值）
        for (MydlInfoItemBean tempBean : newDatas) {
            // The type check is case-insensitive; any row whose type is not mp4, mp3 or folder is
            // deleted and inserted again with type "MP3", e.g. a row typed "m4a" comes back as
            // "MP3". This pass runs after the duplicate pass above.
            String video_type = tempBean.video_type;
            boolean isMp4 = video_type.equalsIgnoreCase("mp4");
            boolean isMp3 = video_type.equalsIgnoreCase("mp3");
            boolean isFolder = video_type.equalsIgnoreCase("folder");
            if (!isMp4 && !isMp3 && !isFolder) {
                MydlDao.deleteData(tempBean.id_auto_increment);
                // The bean is changed before insertData so the inserted row carries the new type;
                // the newDatas list already read is not refreshed by this, which is why the table
                // is queried once more below.
                tempBean.video_type = "MP3";
                MydlDao.insertData(tempBean);
            }
        }
        // 筛选下载列表数据，只保留 mp3 和 mp4
        newDatas = MydlDao.queryAllData(uid);
        // Folder rows stay in the table but are taken out of the returned list here, so callers
        // get only audio and video entries; Iterator.remove is used because removing from the list
        // inside a for-each loop would throw ConcurrentModificationException.
        Iterator<MydlInfoItemBean> iterator = newDatas.iterator();
        while (iterator.hasNext()) {
            MydlInfoItemBean object = iterator.next();
            String video_type = object.video_type;
            boolean isMp3 = video_type.equalsIgnoreCase("mp3");
            boolean isMp4 = video_type.equalsIgnoreCase("mp4");
            // 符合条件，就移除当前遍历的对象
            if (!isMp3 && !isMp4) {
                iterator.remove();
            }
        }

        // 标记完成
        database.setTransactionSuccessful();
        // 结束事务
        database.endTransaction();

        return newDatas;
    }

    // 获取下载音频列表数据
    public static List<MydlInfoItemBean> getMydlAudioData(String uid) {
        // Each call runs the full cleanup in getMydlAllData, deletes included, before filtering.
        List<MydlInfoItemBean> result = new ArrayList<>();
        // 获取全部下载数据
        List<MydlInfoItemBean> allData = getMydlAllData(uid);
        // 返回保存的 '音频' 列表数据
        for (MydlInfoItemBean tempBean : allData) {
            // Case-insensitive, so rows rewritten to "MP3" by getMydlAllData are included.
            if (tempBean.video_type.equalsIgnoreCase("mp3"))
                result.add(tempBean);
        }
        return result;
    }

    // 获取下载视频列表数据
    public static List<MydlInfoItemBean> getMydlVideoData(String uid) {
        List<MydlInfoItemBean> result = new ArrayList<>();
        // 获取全部下载数据
        List<MydlInfoItemBean> allData = getMydlAllData(uid);
        // 返回保存的 '视频' 列表数据
        for (MydlInfoItemBean tempBean : allData) {
            // Matches mp4 in any case; folder rows were already dropped from the list by
            // getMydlAllData.
            if (tempBean.video_type.equalsIgnoreCase("mp4"))
                result.add(tempBean);
        }
        return result;
    }

    // 获取 收藏 Favs 音乐列表数据
    public static List<CollectSongsItemBean> getCollectFavorateData(String uid) {
        // Same prune-then-query pattern inside one transaction, keyed on youtube_id.
        SQLiteDatabase database = DBManager.getInstanceDB();
        // 开启事务
        database.beginTransaction();

        List<CollectSongsItemBean> oldDatas = CollectFavorateDao.queryAllData(uid);
        Map<String, CollectSongsItemBean> map = new HashMap<>();

        for (CollectSongsItemBean oldBean : oldDatas) {
            int id_auto_increment = oldBean.id_auto_increment;
            if (TextUtils.isEmpty(oldBean.youtube_id)) {
                // 若存在无效数据，则删除这一项
                CollectFavorateDao.deleteData(id_auto_increment);
                continue;
            }

            // 找歌曲ID，重复直接删除数据库不用更新看后面的
            String youtube_id = oldBean.youtube_id;
            // As in the other getters, the first row returned for a youtube_id is kept and each
            // later one is deleted.
            if (map.containsKey(youtube_id)) {
                CollectFavorateDao.deleteData(id_auto_increment);
            }
            map.put(youtube_id, oldBean);
        }

        // 获取最终的收藏列表
        List<CollectSongsItemBean> newDatas = CollectFavorateDao.queryAllData(uid);

        // 标记完成
        database.setTransactionSuccessful();
        // 结束事务
        database.endTransaction();

        return newDatas;
    }

    /*----------------------------------------------------------------------------------------------------*/

    // 获取 收藏 自建歌单 + 在线fav歌单 列表数据
    public static List<CollectPlaylistItemBean> getCollectOnlineFavAndCreateData(String uid) {
        // Same pruning inside one transaction, for the table that holds both kinds of playlist.
        SQLiteDatabase database = DBManager.getInstanceDB();
        // 开启事务
        database.beginTransaction();

        List<CollectPlaylistItemBean> oldDatas = CollectPlaylistDao.queryAllData(uid);
        Map<String, CollectPlaylistItemBean> map = new HashMap<>();
        for (CollectPlaylistItemBean oldBean : oldDatas) {
            int id_auto_increment = oldBean.id_auto_increment;
            // playlistType -1 marks a row as invalid; this class itself stores 1 for online fav
            // playlists and 2 for user-created ones.
            if (TextUtils.isEmpty(oldBean.playlist_id) || oldBean.playlistType == -1) {
                // 若存在无效数据，则删除这一项
                CollectPlaylistDao.deleteData(id_auto_increment);
                continue;
            }

            // 找歌单ID，重复直接删除数据库不用更新看后面的
            String playlist_id = oldBean.playlist_id;
            // Duplicates are found by playlist_id alone, so two rows with the same playlist_id but
            // different playlistType also count as duplicates and only the first is kept.
            if (map.containsKey(playlist_id)) {
                CollectPlaylistDao.deleteData(id_auto_increment);
            }
            map.put(playlist_id, oldBean);
        }

        // 获取最终的收藏列表
        List<CollectPlaylistItemBean> newDatas = CollectPlaylistDao.queryAllData(uid);

        // 标记完成
        database.setTransactionSuccessful();
        // 结束事务
        database.endTransaction();

        return newDatas;
    }

    // 获取 收藏 在线fav歌单 列表数据
    public static List<CollectPlaylistItemBean> getCollectOnlineFavData(String uid) {
        // Goes through the combined getter, so this call also runs its cleanup, then keeps only
        // type 1 rows.
        List<CollectPlaylistItemBean> result = new ArrayList<>();
        // 获取全部歌单数据
        List<CollectPlaylistItemBean> allData = getCollectOnlineFavAndCreateData(uid);
        // 返回保存 '在线fav歌单' 的列表数据
        for (CollectPlaylistItemBean tempBean : allData) {
            if (tempBean.playlistType == 1)
                result.add(tempBean);
        }
        return result;
    }

    // 添加 收藏 在线fav歌单 信息数据
    public static void addCollectOnlineFavData(CollectPlaylistItemBean infoBean) {
        // The bean is inserted as given and its playlistType is not set here, so it shows up in
        // getCollectOnlineFavData only if the caller set it to 1.
        CollectPlaylistDao.insertData(infoBean);
    }

    // 删除 收藏 在线fav歌单 信息数据
    public static void deleteCollectOnlineFavData(String uid, String playlist_id) {
        // Deletes by uid, type 1 and playlist_id, so a user-created playlist with the same id is
        // not matched.
        CollectPlaylistDao.deleteData(uid, 1, playlist_id);
    }

    // 获取 收藏 自建歌单 列表数据
    public static List<CollectPlaylistItemBean> getCollectCreatePlData(String uid) {
        List<CollectPlaylistItemBean> result = new ArrayList<>();
        // 获取全部歌单数据
        List<CollectPlaylistItemBean> allData = getCollectOnlineFavAndCreateData(uid);
        // 返回保存 '自建歌单' 的列表数据
        for (CollectPlaylistItemBean tempBean : allData) {
            if (tempBean.playlistType == 2)
                result.add(tempBean);
        }
        return result;
    }

    // 添加 收藏 自建歌单 信息数据
    public static void addCollectCreateData(String uid, String name, String playlist_id) {
        // A new created playlist starts with an empty cover and a song count of 0; type 2 is what
        // getCollectCreatePlData filters on.
        CollectPlaylistItemBean infoBean = new CollectPlaylistItemBean();
        infoBean.uid = uid;
        infoBean.playlistType = 2;
        infoBean.cover = "";
        infoBean.name = name;
        infoBean.playlist_id = playlist_id;
        infoBean.songs_cnts = 0;
        CollectPlaylistDao.insertData(infoBean);
    }

    // 删除 收藏 自建歌单 信息数据
    public static void deleteCollectCreateData(String uid, String playlist_id) {
        // Type 2 limits the delete to user-created playlists, leaving an online fav entry with the
        // same id in place.
        CollectPlaylistDao.deleteData(uid, 2, playlist_id);
    }

    // 更新 收藏 自建歌单 信息数据
    public static void updateCollectCreateData_Name(String uid, String playlist_id, String name) {
        // Renames only the type 2 row for this uid and playlist_id.
        CollectPlaylistDao.updateDataName(uid, 2, playlist_id,name);
    }

    /*----------------------------------------------------------------------------------------------------*/

    // 获取 收藏 自建歌单 音乐列表数据
    public static List<CollectCreateItemBean> getCollectCreateSongsData(String uid, String playlist_id) {

        // Same pruning, limited to the songs of one playlist as selected by uid and playlist_id.
        SQLiteDatabase database = DBManager.getInstanceDB();
        // 开启事务
        database.beginTransaction();

        List<CollectCreateItemBean> oldDatas = CollectCreateDao.queryData(uid, playlist_id);
        Map<String, CollectCreateItemBean> map = new HashMap<>();
        for (CollectCreateItemBean oldBean : oldDatas) {
            int id_auto_increment = oldBean.id_auto_increment;
            String youtube_id = oldBean.youtube_id;
            if (TextUtils.isEmpty(youtube_id)) {
                // 若存在无效数据，则删除这一项
                CollectCreateDao.deleteData(id_auto_increment);
                continue;
            }
            // 找歌曲ID，重复直接删除数据库不用更新看后面的
            if (map.containsKey(youtube_id)) {
                // The first row per youtube_id in this playlist is kept and later ones are
                // deleted; rows of other playlists are not queried and stay untouched.
                CollectCreateDao.deleteData(id_auto_increment);
            }
            map.put(youtube_id, oldBean);
        }

        // 获取最终的收藏列表
        List<CollectCreateItemBean> newDatas = CollectCreateDao.queryData(uid, playlist_id);

        // 标记完成
        database.setTransactionSuccessful();
        // 结束事务
        database.endTransaction();

        return newDatas;
    }

    // 获取 收藏 在线fav歌单 音乐列表数据
    public static List<CollectOnlineFavItemBean> getCollectOnlineFavSongsData(String playlist_id) {

        // Queried by playlist_id only, with no uid, matching how the online fav cache flags are
        // keyed.
        SQLiteDatabase database = DBManager.getInstanceDB();
        // 开启事务
        database.beginTransaction();

        List<CollectOnlineFavItemBean> oldDatas = CollectOnlineFavDao.queryData(playlist_id);
        Map<String, CollectOnlineFavItemBean> map = new HashMap<>();
        for (CollectOnlineFavItemBean oldBean : oldDatas) {
            int id_auto_increment = oldBean.id_auto_increment;
            String youtube_id = oldBean.youtube_id;
            if (TextUtils.isEmpty(youtube_id)) {
                // 若存在无效数据，则删除这一项
                CollectOnlineFavDao.deleteData(id_auto_increment);
                continue;
            }
            // 找歌曲ID，重复直接删除数据库不用更新看后面的
            if (map.containsKey(youtube_id)) {
                // Same rule: the first copy is kept, later copies are deleted.
                CollectOnlineFavDao.deleteData(id_auto_increment);
            }
            map.put(youtube_id, oldBean);
        }

        // 获取最终的收藏列表
        List<CollectOnlineFavItemBean> newDatas = CollectOnlineFavDao.queryData(playlist_id);

        // 标记完成
        database.setTransactionSuccessful();
        // 结束事务
        database.endTransaction();

        return newDatas;
    }

    /*======================================== 登录 登出 进入app 的服务器同步操作 ========================================*/

    // 登录或登出操作后
    public static void setAfterLoginAndSignOut(boolean isCreate) {
        // Returns at once when no account is signed in, which is the case right after
        // toSignOutCurrentAccount because it clears PERSONAL_UID.
        PersonInfoBean infoBean = getPersonInfo();
        if (infoBean == null) {
            return;
        }

        // 检查、同步、保存 Mydl数据
        boolean isSuccess_Sync_Mydl = infoBean.isSuccess_Sync_Mydl;
        boolean isSuccess_SaveToDb_Mydl = infoBean.isSuccess_SaveToDb_Mydl;
        // Three outcomes per data set: not yet synced fetches from the server; synced but not
        // written to the database writes it; synced and written only sends the ready broadcast,
        // and only when isCreate is true. E.g. Sync true with SaveToDb false calls setMydlData
        // whatever isCreate is.
        if (isSuccess_Sync_Mydl) {
            if (isSuccess_SaveToDb_Mydl) {
                if (isCreate) {
                    // 发送广播，SaveToDb_Mydl
                    BroadcastUtil.send("SaveToDb_Mydl");
                }
            } else {
                UserPresenter.setMydlData();
            }
        } else {
            // 同步信息 Mydl
            UserPresenter.syncInfoMydown();
        }

        // 检查、同步、保存 CollectPlaylist数据
        boolean isSuccess_Sync_CollectPlaylist = infoBean.isSuccess_Sync_CollectPlaylist;
        boolean isSuccess_SaveToDb_FavoritSC = infoBean.isSuccess_SaveToDb_FavoritSC;
        boolean isSuccess_SaveToDb_CreateAndOnlineFavorit = infoBean.isSuccess_SaveToDb_CreateAndOnlineFavorit;
        // Favourite songs and playlists share one sync flag but each has its own SaveToDb flag, so
        // one may be written to the database while the other only broadcasts.
        if (isSuccess_Sync_CollectPlaylist) {
            if (isSuccess_SaveToDb_FavoritSC) {
                if (isCreate) {
                    // 发送广播，SaveToDb_CollectFavorate
                    BroadcastUtil.send("SaveToDb_CollectFavorate");
                }
            } else {
                UserPresenter.setCollectFavorateData();
            }
            if (isSuccess_SaveToDb_CreateAndOnlineFavorit) {
                if (isCreate) {
                    // 发送广播，SaveToDb_CollectOnlineFavAndCreate
                    BroadcastUtil.send("SaveToDb_CollectOnlineFavAndCreate");
                }
            } else {
                UserPresenter.setCollectOnlineFavAndCreateData();
            }
        } else {
            // 同步信息 CollectPlaylist
            UserPresenter.syncInfoCollectPlaylist();
        }

        // 同步电台收藏数据
        boolean isSuccess_Sync_Radiolist = infoBean.isSuccess_Sync_Radiolist;
        // Radio favourites have only a sync flag here; once it is true nothing is done and no
        // broadcast is sent.
        if (!isSuccess_Sync_Radiolist) {
            // 同步 Radio FM data
            UserPresenter.syncRadioFavouriteInfo();
        }
    }

    /*----------------------------------------------------------------------------------------------------*/

    // 进入app后，同步信息
    public static void setSyncDataForIntoApp() {
        // Unlike setAfterLoginAndSignOut, data already synced goes to the UserPresenter check
        // calls with true instead of being written or broadcast, and radio favourites are not
        // handled.
        PersonInfoBean infoBean = getPersonInfo();
        if (infoBean == null) {
            return;
        }

        // 检查和同步 Mydl数据
        boolean isSuccess_Sync_Mydl = infoBean.isSuccess_Sync_Mydl;
        if (isSuccess_Sync_Mydl) {
            UserPresenter.checkMydlData(true);
        } else {
            // 同步信息 Mydl
            UserPresenter.syncInfoMydown();
        }

        // 检查和同步 CollectPlaylist数据
        boolean isSuccess_Sync_CollectPlaylist = infoBean.isSuccess_Sync_CollectPlaylist;
        // Both collections are checked when the shared sync flag is set; when it is not, one sync
        // call covers them both.
        if (isSuccess_Sync_CollectPlaylist) {
            // 检查 Collect Favorate data
            UserPresenter.checkCollectFavorateData(true);
            // 检查 Collect Online Fav And Create data
            UserPresenter.checkCollectOnlineFavAndCreateData(true);
        } else {
            // 同步信息 CollectPlaylist
            UserPresenter.syncInfoCollectPlaylist();
        }
    }

    // 进入app后，同步信息
    public static void setSyncDataForIntoApp(ApiListener listener) {
        PersonInfoBean infoBean = getPersonInfo();
        if (infoBean == null) {
            // With no signed-in account the listener is told success at once with code 200 and an
            // empty message, so a caller waiting on it still gets a reply.
            if (listener != null)
                listener.onSuccess(200, "");
            return;
        }

        // 检查和同步 Mydl数据
        boolean isSuccess_Sync_Mydl = infoBean.isSuccess_Sync_Mydl;
        if (isSuccess_Sync_Mydl) {
            UserPresenter.checkMydlData(true);
        } else {
            // 同步信息 Mydl
            UserPresenter.syncInfoMydown();
        }

        // 检查和同步 CollectPlaylist数据
        boolean isSuccess_Sync_CollectPlaylist = infoBean.isSuccess_Sync_CollectPlaylist;
        // The listener is handed only to the CollectPlaylist calls, never to the Mydl calls above.
        if (isSuccess_Sync_CollectPlaylist) {
            // 检查 Collect Favorate data
            UserPresenter.checkCollectFavorateData(true);
            // 检查 Collect Online Fav And Create data
            UserPresenter.checkCollectOnlineFavAndCreateData(true, listener);
        } else {
            // 同步信息 CollectPlaylist
            UserPresenter.syncInfoCollectPlaylist(listener);
        }
    }

}
