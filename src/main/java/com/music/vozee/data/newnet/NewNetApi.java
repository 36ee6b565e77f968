/*
 * Retrofit declaration of the app's backend endpoints plus one lyrics-search call to Genius, which
 * RequestSources turns into a proxy and wraps. Nearly every call is a form-encoded POST. Its
 * explicit @Field values are followed by one or two @FieldMap maps of device and app parameters.
 * Each method returns a Flowable that emits the parsed body once and then completes. Results typed
 * as BaseResponse fit ApiCallback, whose type bound requires BaseResponse. Since form encoding
 * sends numbers and strings alike as text, app_id typed as int in most methods and as String in
 * saveRagidAndPlaylist reaches the server in the same form, as does installTime as long or String.
 */
package com.music.vozee.data.newnet;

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

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewNetApi {

    String API_SERVER_URL = "https://backend.example/";
    /**
     * Holds the same value as API_SERVER_URL, so picking either gives the same requests, and the
     * same '/' rules apply.
     */
    String API_SERVER_URL_DEBUG = "https://backend.example/";

    /**
     * 【更多视频列表】
     */
    @FormUrlEncoded
    @POST("/passion_video_more/")
    Flowable<TabVideoBean2> getMorePassionVideos(@Field("page") int page,
                                                 @Field("installTime") long installTime,
                                                 @Field("category") int category,
                                                 @Field("installTime_server") long installTime_server,
                                                 @FieldMap Map<String, Object> common,
                                                 @FieldMap Map<String, Object> common2);

    /**
     * 【网络视频list】
     */
    @FormUrlEncoded
    @POST("/passion_video_list/")
    Flowable<TabVideoBean2> getNetVideos(@Field("page") int page,
                                         @Field("installTime") long installTime,
                                         @Field("examine") int examine,
                                         @Field("installTime_server") long installTime_server,
                                         @FieldMap Map<String, Object> common,
                                         @FieldMap Map<String, Object> common2);


    /**
     * 【获取热门播客分类数据】
     */
    @FormUrlEncoded
    @POST("/podcast_genres_topic/")
    Flowable<PopCategoryBean> getPodcastCategoryDatas(@Field("country") String country,
                                                      @Field("installTime") String installTime,
                                                      @Field("sel_country") String sel_country,
                                                      @Field("type") int type,
                                                      @Field("app_id") int app_id,
                                                      @FieldMap Map<String, Object> common);


    /**
     * 【获取podcast列表】
     */
    @FormUrlEncoded
    @POST("/podcast_playlist/")
    Flowable<PodcastListBean> getPodcastListDatas(@Field("country") String country,
                                                  @Field("podcast_gid") String podcast_gid,
                                                  @Field("app_id") int app_id,
                                                  @FieldMap Map<String, Object> common);


    /**
     * 【获取远端installTime】
     */
    @FormUrlEncoded
    @POST("/dealt_server_installtime/")
    Flowable<InstallTimeBean> getServerInstallTime(@Field("app_id") int app_id,
                                                   @FieldMap Map<String, Object> common);

    /**
     * 【分享接口】
     */
    @FormUrlEncoded
    @POST("/take_part_info/")
    Flowable<ShareDescBean> getShareInterface(@Field("share_desc") String share_desc,
                                              @Field("resolution_e") String resolution_e,
                                              @FieldMap Map<String, Object> common);

    /**
     * 【喜欢的视频列表】
     */
    @FormUrlEncoded
    @POST("/video_fav_list/")
    Flowable<VideoFavListBean> videoFavList(@Field("user_id") String user_id,
                                            @FieldMap Map<String, Object> common);

    /**
     * 【喜欢的视频推送接口】
     */
    @FormUrlEncoded
    @POST("/video_fav_operation/")
    Flowable<CommonBeans> videoFavOperation(@Field("user_id") String user_id,
                                            @Field("vid") String vid,
                                            @Field("flag") int flag,
                                            @FieldMap Map<String, Object> common);

    /**
     * 【喜欢的视频同步接口】
     */
    @FormUrlEncoded
    @POST("/video_login_sync/")
    Flowable<CommonBeans> videoLoginSync(@Field("fav_video_info") String fav_video_info,
                                         @Field("user_id") String user_id,
                                         @FieldMap Map<String, Object> common);


    /**
     * 【视频相关推荐列表】
     */
    @FormUrlEncoded
    @POST("/video_recommand/")
    Flowable<TabVideoBean2> getVideoRecommend(@Field("youtube_id") String vid,
                                              @Field("category_id") int category_id,
                                              @FieldMap Map<String, Object> common);

    /**
     * 【获取VideoBean】
     */
    @FormUrlEncoded
    @POST("/mainpage_video/")
    Flowable<TabVideoBean> getTabVideoBeans(@Field("page") int page,
                                            @Field("app_id") int app_id,
                                            @FieldMap Map<String, Object> common);

    /**
     * 【获取genresBean】
     */
    @FormUrlEncoded
    @POST("/mainpage_genres_tab/")
    Flowable<TabGenresBean> getTabGenresBeans(@Field("country") String country,
                                              @Field("prefer") String prefer,
                                              @Field("app_id") int app_id,
                                              @FieldMap Map<String, Object> common);


    /**
     * 【歌词】【获取歌词】
     */
    @FormUrlEncoded
    @POST("/lyric_info/")
    Flowable<BaseResponse<LrcBean>> searchLrcBean(@Field("yid") String yid,
                                                  @Field("song_name") String song_name,
                                                  @FieldMap Map<String, Object> common);

    /**
     * 【视频反馈】
     */
    @FormUrlEncoded
    @POST("/passion_video_feebback/")
    Flowable<CommonBeans> postFeedBack(@Field("video_id") int video_id,
                                       @Field("fdbk_type") int fdbk_video,
                                       @Field("report_type") int report_type,
                                       @FieldMap Map<String, Object> common);

    /**
     * 【保存regid与播放列表】
     */
    @FormUrlEncoded
    @POST("/save_regid_playlistid/")
    Flowable<CommonBeans> saveRagidAndPlaylist(@Field("sync_flag") int sync_flag,
                                               @Field("sync_content") String sync_content,
                                               @Field("reg_id") String reg_id,
                                               @Field("pl_name") String pl_name,
                                               @Field("pl_id") String pl_id,
                                               @Field("song_id") String song_id,
                                               @Field("app_id") String app_id,
                                               @Field("ytb_id") String ytb_id,
                                               @FieldMap Map<String, Object> common);

    /**
     * 【获取genius对应歌曲的id】
     */
    @GET("https://api.genius.com/search?access_token=YOUR_GENIUS_ACCESS_TOKEN")
    Flowable<GeniusBean> getGeniusBean(@Query("q") String q);


    /**
     * 【获取RecomdBean数据】
     */
    @FormUrlEncoded
    @POST("/recommand_show_detail/")
    Flowable<BaseResponse<RecomdBean>> getRecomdDatas(@Field("installTime") long installTime,
                                                      @Field("country") String country,
                                                      @Field("prefer") String prefer,
                                                      @Field("page") int page,
                                                      @Field("page_size") int page_size,
                                                      @Field("installTime_server") long installTime_server,
                                                      @FieldMap Map<String, Object> common);
    /**
     * 【获取MoodsBean数据】
     */
    @FormUrlEncoded
    @POST("/moods_show_detail/")
    Flowable<BaseResponse<MoodsBean>> getMoodsDatas(@Field("country") String country,
                                                    @Field("prefer") String prefer,
                                                    @Field("page") int page,
                                                    @Field("page_size") int page_size,
                                                    @FieldMap Map<String, Object> common);

    /**
     * 【获取GenresBean数据】
     */
    @FormUrlEncoded
    @POST("/genres_show_detail/")
    Flowable<BaseResponse<GenresBean>> getGenresDatas(@Field("country") String country,
                                                      @Field("prefer") String prefer,
                                                      @Field("page") int page,
                                                      @Field("page_size") int page_size,
                                                      @FieldMap Map<String, Object> common);


}
