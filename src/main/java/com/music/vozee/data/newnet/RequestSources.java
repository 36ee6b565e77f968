/*
 * Turns app-level requests into NewNetApi calls. Each static method fills the endpoint's own
 * fields and pulls country, preference, user and install-time values from DevicesUtils and stored
 * preferences. It then attaches the shared parameter map from getCommons, plus a second map from
 * getCommon2 for the two video-list calls, and returns the Retrofit Flowable unchanged. getCommons
 * runs when the method is called, so the parameters reflect that moment. The HTTP request itself
 * is only sent once a subscriber attaches to the returned Flowable.
 */
package com.music.vozee.data.newnet;

import android.os.Build;
import android.text.TextUtils;

import com.music.vozee.base.App;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.GeniusBean;
import com.music.vozee.data.bean.GenresBean;
import com.music.vozee.data.bean.InstallTimeBean;
import com.music.vozee.data.bean.LrcBean;
import com.music.vozee.data.bean.MoodsBean;
import com.music.vozee.data.bean.PodcastListBean;
import com.music.vozee.data.bean.PopCategoryBean;
import com.music.vozee.data.bean.RecomdBean;
import com.music.vozee.data.bean.ShareDescBean;
import com.music.vozee.data.bean.TabGenresBean;
import com.music.vozee.data.bean.TabVideoBean;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.bean.VideoFavListBean;
import com.music.vozee.util.Config;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;
import com.music.vozee.util.VersionUtil;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class RequestSources {

    /**
     * Copy of Config.APP_ID taken at class initialization and used for most explicit app_id
     * arguments.
     */
    private static final int appid = Config.APP_ID;
    /**
     * Built once when the class initializes and shared by every method here.
     */
    private static NewNetApi sApiStores = ApiClient.retrofit().create(NewNetApi.class);
    /**
     * One shared, public, mutable map. getCommons rewrites its entries in place and returns this
     * same instance on every call, so all requests built here hold the same object. Keys put by
     * other code stay in it until overwritten.
     */
    public static Map<String, Object> common = new HashMap<>();

    public static Map<String, Object> getCommons() {
        common.put("device", "android");
        common.put("app_ver", "" + VersionUtil.getVersionName(App.getInstance()));
        common.put("os_ver", Build.VERSION.RELEASE);
        common.put("resolution", DevicesUtils.getResolution(App.getInstance()));
        common.put("deviceNo", DevicesUtils.getAndroidId(App.getInstance()));
        common.put("lang", DevicesUtils.getLang());
        // Placeholder only: the token is always replaced at the end of this method, either by the
        // saved value or by a fresh timestamp.
        common.put("token", "" + System.currentTimeMillis());
        common.put("mcc", "" + DevicesUtils.getCountry());
        // securitypatch carries the current time in milliseconds, not a value read from the
        // system.
        common.put("securitypatch", "" + System.currentTimeMillis());
        common.put("launcherpkg", "com.music.vozee");
        common.put("insttime", "" + DevicesUtils.getInstallTime());
        // Empty string when no IDFA has been saved, so the idfa key is always present.
        String idfa = SharedPreferencesUtil.getString(App.getContext(), "IDFA", "");
        common.put("idfa", idfa);
        // app_id and installTime go in as numbers while most other entries are strings; form
        // encoding sends both as text.
        common.put("app_id", Config.APP_ID);
        common.put("installTime", DevicesUtils.getInstallLen());
        common.put("country", DevicesUtils.getCountryZipCode(UiUtils.getContext()));

        //分辨率
        String downloadResolution = SharedPreferencesUtil.getString(App.getInstance(), "DOWNLOAD_Resolution", "");
        common.put("resolution_e", downloadResolution);
        String data = (String) SPUtil.getData(App.getInstance(), "token", "");
        //使用已保存的token，没有则用当前时间
        if (!TextUtils.isEmpty(data)) {
            common.put("token", data);
        } else {
            common.put("token", "" + System.currentTimeMillis());
        }
        // Sent as the string "1" or "0", whereas getCommon2 sends the same flag under the same key
        // as an Integer.
        common.put("simcard", DevicesUtils.hasSimCard() ? "1" : "0");
        common.put("brand", DevicesUtils.getBrand());
        common.put("model", DevicesUtils.getModel());
        return common;
    }

    /**
     * 【获取RecomdBean数据】
     */
    public static Flowable<BaseResponse<RecomdBean>> getRecomdDatas(int page, int page_size) {
        // installTime goes out both as an explicit field and inside the common map, both taken
        // from getInstallLen, so the request carries the name twice.
        return sApiStores.getRecomdDatas(DevicesUtils.getInstallLen(),
                DevicesUtils.getCountry(),
                DevicesUtils.getPrefer(),
                page,
                page_size,
                DevicesUtils.getInstallLenServer(),
                getCommons());
    }

    /**
     * 【获取MoodsBean数据】
     */
    public static Flowable<BaseResponse<MoodsBean>> getMoodsDatas(int page, int page_size) {
        return sApiStores.getMoodsDatas(DevicesUtils.getCountry(),
                DevicesUtils.getPrefer(),
                page,
                page_size,
                getCommons());
    }

    /**
     * 【获取GenresBean数据】
     */
    public static Flowable<BaseResponse<GenresBean>> getGenresDatas(int page, int page_size) {
        return sApiStores.getGenresDatas(DevicesUtils.getCountry(),
                DevicesUtils.getPrefer(),
                page,
                page_size,
                getCommons());
    }

    /**
     * Private full-argument form that both public overloads below delegate to; every value is
     * passed through as given.
     */
    private static Flowable<CommonBeans> saveRagidAndPlaylist(int sync_flag,
                                                              String sync_content,
                                                              String reg_id,
                                                              String pl_name,
                                                              String pl_id,
                                                              String song_id,
                                                              String app_id,
                                                              String ytb_id
    ) {
        return sApiStores.saveRagidAndPlaylist(sync_flag,
                sync_content,
                reg_id,
                pl_name,
                pl_id,
                song_id,
                app_id,
                ytb_id,
                getCommons());
    }

    public static Flowable<CommonBeans> saveRagidAndPlaylist(String sync_content, String reg_id) {
        // Uses flag 5 with the caller's content, fixes the playlist, song and video fields to "0",
        // and sends app_id as appid's decimal text.
        return saveRagidAndPlaylist(5, sync_content, reg_id, "0", "0", "0", appid + "", "0");
    }

    public static Flowable<CommonBeans> saveRagidAndPlaylist(int sync_flag,
                                                             String reg_id,
                                                             String pl_name,
                                                             String pl_id,
                                                             String song_id,
                                                             String ytb_id
    ) {
        // The caller chooses the flag and ids, while sync_content is fixed to "{}". An int first
        // argument selects this overload rather than the two-String one.
        return saveRagidAndPlaylist(sync_flag, "{}", reg_id, pl_name, pl_id, song_id, appid + "", ytb_id);
    }

    /**
     * 【歌词】【歌词搜索】
     */
    public static Flowable<BaseResponse<LrcBean>> searchLrcBean(String yid, String song_name) {
        return sApiStores.searchLrcBean(yid, song_name, getCommons());
    }

    /**
     * 【获取genius歌词id】
     */
    public static Flowable<GeniusBean> getGenrusBean(String q) {
        // Goes straight to the absolute Genius URL with no common parameters.
        return sApiStores.getGeniusBean(q);
    }

    /**
     * 【获取TabGenres】【获取GenresBean】
     *
     * @return
     */
    public static Flowable<TabGenresBean> getTabGenresBean() {
        // The saved interest choice is sent as prefer, or "" when nothing has been saved.
        String data = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "");

        // String concatenation turns a null country into the text "null" instead of leaving the
        // field out.
        return sApiStores.getTabGenresBeans("" + DevicesUtils.getCountry(), data, appid, getCommons());
    }


    /**
     * 【获取TabVideoBean】
     *
     * @return
     */
    public static Flowable<TabVideoBean> getTabVideoBean(int page) {
        return sApiStores.getTabVideoBeans(page, appid, getCommons());
    }

    /**
     * 【相关视频】【视频相关推荐列表】【getVideoRecommend】
     *
     * @return
     */
    public static Flowable<TabVideoBean2> getVideoRecommendBean(String vid, int category_id) {
        return sApiStores.getVideoRecommend(vid, category_id, getCommons());
    }

    /**
     * 【视频喜欢】【喜欢的视频推送接口】
     */
    public static Flowable<CommonBeans> videoFavOperation(int vid, int flag) {
        // The user id comes from DevicesUtils, and vid is sent as its decimal text, for example 42
        // as "42".
        return sApiStores.videoFavOperation(DevicesUtils.getUserID(),
                vid + "",
                flag,
                getCommons());
    }

    /**
     * 【视频喜欢】【喜欢的视频的列表接口】
     *
     * @return
     */
    public static Flowable<VideoFavListBean> videoFavList() {
        return sApiStores.videoFavList(DevicesUtils.getUserID(), getCommons());
    }

    /**
     * 【视频喜欢】【喜欢的视频同步接口】
     *
     * @return
     */
    public static Flowable<CommonBeans> videoLoginSync(String vids) {
        return sApiStores.videoLoginSync(vids, DevicesUtils.getUserID(), getCommons());
    }

    /**
     * 【网络视频列表】
     */
    public static Flowable<TabVideoBean2> getNetVideos(int page) {
        // examine is fixed at 0. This call and getMoreVideos are the only ones that add
        // getCommon2.
        return sApiStores.getNetVideos(page,
                DevicesUtils.getInstallLen(),
                0,
                DevicesUtils.getInstallLenServer(),
                getCommons(),
                getCommon2());
    }

    /**
     * 【更多视频列表】
     *
     * @return
     */
    public static Flowable<TabVideoBean2> getMoreVideos(int page, int category) {
        return sApiStores.getMorePassionVideos(page,
                DevicesUtils.getInstallLen(),
                category,
                DevicesUtils.getInstallLenServer(),
                getCommons(),
                getCommon2());
    }

    /**
     * 【视频反馈】
     *
     * @return
     */
    public static Flowable<CommonBeans> postFeedBack(int videoId, int fdbk_video, int report_type) {
        return sApiStores.postFeedBack(videoId,
                fdbk_video,
                report_type,
                getCommons());
    }

    public static Map<String, Object> getCommon2() {

        // Unlike getCommons, this builds a fresh map on each call, so a caller can change it
        // without touching other requests.
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", appid);
        map.put("country", DevicesUtils.getCountry());
        map.put("b_module", "bussiness_mode");
        map.put("timezone", DevicesUtils.getTimeZoneValue());
        map.put("channel", ShareUtils.getChannelName());
        map.put("brand", DevicesUtils.getBrand());
        map.put("model", DevicesUtils.getModel());
        map.put("simcard", DevicesUtils.hasSimCard() ? 1 : 0);

        return map;
    }

    /**
     * 【分享接口】
     */
    public static Flowable<ShareDescBean> getShareInterface(String shareDes, String resolution) {
        return sApiStores.getShareInterface(shareDes, resolution, getCommons());
    }

    /**
     * 【获取远端installTime】
     */
    public static Flowable<InstallTimeBean> getServerInstallTime() {
        return sApiStores.getServerInstallTime(appid, getCommons());
    }

    /**
     * 【获取podcast列表】
     */
    public static Flowable<PodcastListBean> getPodcastListDatas(String podcast_gid) {
        // Uses Config.APP_ID directly, the same value appid holds.
        return sApiStores.getPodcastListDatas(DevicesUtils.getCountry(), podcast_gid, Config.APP_ID, getCommons());
    }

    /**
     * 【获取热门播客分类数据】
     */
    public static Flowable<PopCategoryBean> getPodcastCategoryDatas() {
        // installTime is sent as the string form of getInstallLen, sel_country is empty, and type
        // is fixed at 4.
        return sApiStores.getPodcastCategoryDatas(DevicesUtils.getCountry(),
                DevicesUtils.getInstallLen() + "",
                "",
                4,
                Config.APP_ID,
                getCommons());
    }

}
