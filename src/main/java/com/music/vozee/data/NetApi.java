/*
 * Declares the Retrofit HTTP interface for the app's own backend, plus direct calls to the public
 * YouTube Data API and a search-suggestion service, and nests the factories that turn it into
 * working clients. Creator and Creator2 follow one recipe and differ only in base URL: an OkHttp
 * builder from OkHttpClientUtils, a pass-through interceptor, a 10-connection pool, a 15-second
 * connect timeout and a Gson converter. Create2 and Create3 build bare clients whose responses are
 * read as raw strings. Most methods POST a form body in which named @Field values are merged with
 * a @FieldMap of shared app parameters. Methods with an absolute URL ignore the factory's base
 * URL, and a returned Call sends nothing until it is executed or enqueued.
 */
package com.music.vozee.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.music.vozee.data.bean.AdTimeDateBean;
import com.music.vozee.data.bean.CategoryBean;
import com.music.vozee.data.bean.ChannelBean;
import com.music.vozee.data.bean.ChannelGetPlayListId;
import com.music.vozee.data.bean.ChartBeans;
import com.music.vozee.data.bean.CheckStatusBean;
import com.music.vozee.data.bean.CloudPlayListBean;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.CommonData;
import com.music.vozee.data.bean.CreateListBeans;
import com.music.vozee.data.bean.DefBean;
import com.music.vozee.data.bean.DefInvitedBean;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.data.bean.EndNoLock;
import com.music.vozee.data.bean.FavStatusBean;
import com.music.vozee.data.bean.FavYtbChannelPl;
import com.music.vozee.data.bean.HomeData;
import com.music.vozee.data.bean.HomeNewBean;
import com.music.vozee.data.bean.HomeTabBean;
import com.music.vozee.data.bean.HotWordBean;
import com.music.vozee.data.bean.InterestBean;
import com.music.vozee.data.bean.LineInfoBeans;
import com.music.vozee.data.bean.LoginBean;
import com.music.vozee.data.bean.LoginInfoBean;
import com.music.vozee.data.bean.MessageBean;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.data.bean.NoDataBean;
import com.music.vozee.data.bean.PlayOrDownBean;
import com.music.vozee.data.bean.PlayingRecBean;
import com.music.vozee.data.bean.PlaylistDataBean;
import com.music.vozee.data.bean.PodcastBean;
import com.music.vozee.data.bean.PolicyData;
import com.music.vozee.data.bean.Probability;
import com.music.vozee.data.bean.PullMydlInfoBean;
import com.music.vozee.data.bean.PullRecentlyPlayedResponseBean;
import com.music.vozee.data.bean.PullUserInfoBean;
import com.music.vozee.data.bean.PushUserInfoBean;
import com.music.vozee.data.bean.RadioSearchBean;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SearchPlayListBean;
import com.music.vozee.data.bean.SearchPlayListItems;
import com.music.vozee.data.bean.SearchPlayListsBean;
import com.music.vozee.data.bean.SearchSongBestMatch;
import com.music.vozee.data.bean.SelfGuideBean;
import com.music.vozee.data.bean.SendBean;
import com.music.vozee.data.bean.SimpleBean;
import com.music.vozee.data.bean.SyncMydlInfoResponseBean;
import com.music.vozee.data.bean.TabArtist;
import com.music.vozee.data.bean.TabSongBean;
import com.music.vozee.data.bean.TagPlaylistBean;
import com.music.vozee.data.bean.ThinkBeans;
import com.music.vozee.data.bean.YoutubeSearchBean;
import com.music.vozee.data.bean.YoutubeShareBean;
import com.music.vozee.data.newnet.OkHttpClientUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime from these annotations. The Java parameter
 * names are never sent; only the annotation strings become field or query names. Overloads may
 * share one path and differ only in which fields they send.
 */
public interface NetApi {


    /**
     * Builds a NetApi bound to HOST_TEST with JSON (Gson) response parsing.
     */
    class Creator {
        /**
         * Each call builds a new OkHttpClient with its own connection pool, so callers that invoke
         * this repeatedly do not share pooled connections between the resulting instances.
         */
        static NetApi getNetApi() {

            // The builder comes from the shared utility, so any timeouts or interceptors it
            // already carries stay in effect; the settings below are added on top.
            OkHttpClient.Builder okHttpBuilder = OkHttpClientUtils.newInstance().getOkHttpBuilder();
            // Rebuilds the outgoing request from itself and passes it on unchanged. Headers or URL
            // rewrites would go on request.newBuilder() here before build().
            okHttpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request build = request.newBuilder().build();
                    return chain.proceed(build);
                }
            });

            // Keeps up to 10 idle connections alive, and evicts each one after it has been idle
            // for 5 minutes.
            okHttpBuilder.connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));

            // Order matters only in that baseUrl, the converter and the client must all be set
            // before build(); Retrofit rejects a missing base URL.
            Retrofit.Builder builder = new Retrofit.Builder();
            //1.设置公共的url
            builder.baseUrl(HOST_TEST);


            //2.设置json解析器
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .setLenient()
                    .excludeFieldsWithoutExposeAnnotation();

            Gson gson = gsonBuilder.create();

            GsonConverterFactory factory = GsonConverterFactory.create();
            // The Gson converter parses response bodies into the bean classes. It also converts
            // any non-form request body, such as the String values of a @PartMap.
            builder.addConverterFactory(factory);

            // This limits only the TCP/TLS connect phase to 15 seconds; read and write timeouts
            // are whatever the utility's builder already defines.
            int maxSecond = 15;
            okHttpBuilder.connectTimeout(maxSecond, TimeUnit.SECONDS);

            // The client is built only after the interceptor, pool and timeout are set, because
            // OkHttpClient takes a snapshot of the builder's settings at build().
            builder.client(okHttpBuilder.build());

            Retrofit retrofit = builder.build();

            // The returned proxy exposes every method of NetApi. Methods with absolute URLs still
            // go to their own hosts even though this instance's base URL is HOST_TEST.
            NetApi httpService = retrofit.create(NetApi.class);
            return httpService;
        }

    }

    /* new point url request */
    class Creator2 {
        /**
         * The same construction as Creator.getNetApi, except that relative paths resolve against
         * Point_Host. The "/datapoint" GET, for example, becomes Point_Host's host plus
         * "/datapoint".
         */
        static NetApi getNetApi() {
            OkHttpClient.Builder okHttpBuilder = OkHttpClientUtils.newInstance().getOkHttpBuilder();
            okHttpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request build = request.newBuilder().build();
                    return chain.proceed(build);
                }
            });
            // A separate 10-connection, 5-minute pool is created for every call, as in Creator.
            okHttpBuilder.connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));
            Retrofit.Builder builder = new Retrofit.Builder();

            // Point_Host uses plain http, so requests through this instance go unencrypted unless
            // the platform's cleartext policy blocks them.
            builder.baseUrl(Point_Host);

            GsonBuilder gsonBuilder = new GsonBuilder()
                    .setLenient()
                    .excludeFieldsWithoutExposeAnnotation();

            Gson gson = gsonBuilder.create();

            GsonConverterFactory factory = GsonConverterFactory.create();
            builder.addConverterFactory(factory);

            int maxSecond = 15;
            // 15-second connect timeout, the same as Creator.
            okHttpBuilder.connectTimeout(maxSecond, TimeUnit.SECONDS);

            builder.client(okHttpBuilder.build());

            Retrofit retrofit = builder.build();

            NetApi httpService = retrofit.create(NetApi.class);
            return httpService;
        }

    }


    /**
     * Builds a NetApi with the default OkHttpClient and only the scalars converter, so only
     * methods that return Call<String> or ResponseBody can parse responses through it.
     */
    class Create2 {
        static NetApi getNetApi() {
            // The trailing slash is required by Retrofit's baseUrl check.
            String BASE_URL = "https://genius.com/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            // No client() call is made, so Retrofit creates a default OkHttpClient with OkHttp's
            // default timeouts and no interceptor.
            return retrofit.create(NetApi.class);
        }
    }

    class Create3 {
        static NetApi getNetApi() {
            // Retrofit requires the base URL to end with '/'
            String BASE_URL = "https://www.pornhub.com/";
            // With the scalars converter as the only converter, calling a bean-returning method on
            // this instance fails when Retrofit looks for a converter.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            return retrofit.create(NetApi.class);
        }
    }

    /**
     * Base URL constants. Retrofit's baseUrl requires the trailing slash each one carries.
     */
    String HOST = "https://api.musicapp.example/";
    /**
     * The base URL for Creator2. The statistics-style GET sendDataPoint is sent here when called
     * through that factory.
     */
    String Point_Host = "http://stats.musicapp.example/";
    /**
     * Holds the same value as HOST, and this is the constant Creator actually binds to.
     */
    String HOST_TEST = "https://api.musicapp.example/";
    /**
     * Not referenced by any factory here.
     */
    String Point_Host_TEST = "http://203.0.113.10/";


    @FormUrlEncoded
    @POST("/maininfo/")
    Call<HomeData> getFeed(@Field("page") String sortFlag,
                           @Field("page_size") String pageSize,
                           @Field("country") String countryID,
                           @Field("installTime") long installTime,
                           @Field("prefer") String prefer,
                           @FieldMap() Map<String, String> params);

    /**
     * This variant sends no "prefer" field. installTime is a long and is written with its decimal
     * text, e.g. 1700000000000 becomes "1700000000000".
     */
    @FormUrlEncoded
    @POST("/maininfo/")
    Call<HomeData> getFeed(@Field("page") String sortFlag,
                           @Field("page_size") String pageSize,
                           @Field("country") String countryID,
                           @Field("installTime") long installTime,
                           @FieldMap() Map<String, String> params);

    /**
     * Sends the id string in the "yids" field. The plural field name suggests a combined value,
     * but the code passes exactly one String.
     */
    @FormUrlEncoded
    @POST("/own_s3_bkup/")
    Call<YoutubeShareBean> getYoutTtubeShare(@Field("yids") String yid,
                                             @FieldMap() Map<String, String> appParams);

    /**
     * The "uid" field is combined with appParams into one form body. Retrofit throws if appParams
     * contains a null key or value.
     */
    @FormUrlEncoded
    @POST("/pull_recently_played/")
    Call<PullRecentlyPlayedResponseBean> pullRecentlyPlayed(@Field("uid") String uid,
                                                            @FieldMap() Map<String, String> appParams);

    /**
     * Both maps are appended into the same form body in order, first recentlyPlayed and then
     * appParams. A key present in both is sent twice rather than overwritten.
     */
    @FormUrlEncoded
    @POST("/sync_recently_played/")
    Call<NoDataBean> syncRecentlyPlayed(@Field("uid") String uid,
                                        @FieldMap() Map<String, String> recentlyPlayed,
                                        @FieldMap() Map<String, String> appParams);

    /**
     * The int flags are sent as decimal text next to their matching *_info strings; the server
     * receives, e.g., fav_song_pl=1 together with fav_song_pl_info.
     */
    @FormUrlEncoded
    @POST("/sync_playlist_data_2_cloud/")
    Call<CommonBeans> syncPlayListData2Cloud(@Field("tpid") String tpid,
                                             @Field("uid") String uid,
                                             @Field("fav_song_pl") int fav_song_pl,
                                             @Field("own_create_pl") int own_create_pl,
                                             @Field("fav_playlist") int fav_playlist,
                                             @Field("fav_song_pl_info") String fav_song_pl_info,
                                             @Field("own_create_pl_info") String own_create_pl_info,
                                             @Field("fav_playlist_info") String fav_playlist_info,
                                             @Field("favyplaylist") int favyplaylist,
                                             @Field("favyplaylist_info") String favyplaylist_info,
                                             @Field("favychannel") int favychannel,
                                             @Field("favychannel_info") String favychannel_info,
                                             @FieldMap() Map<String, String> params);

    /**
     * The body is built entirely from params. An empty map yields an empty form body.
     */
    @FormUrlEncoded
    @POST("/maininfo_new/")
    Call<HomeNewBean> getNewsDatas(
            @FieldMap() Map<String, String> params);

    /**
     * The body is built entirely from params, as in getNewsDatas.
     */
    @FormUrlEncoded
    @POST("/maininfo_charts/")
    Call<ChartBeans> getChartDatas(@FieldMap() Map<String, String> params);

    /**
     * 從统一登录获取用户信息
     */
    @FormUrlEncoded
    @POST("/thirdPartLogin/")
    Call<LoginBean> onLogin(@Field("tpid") String tpid,
                            @Field("visitor") String visitor);

    /**
     * The same login endpoint as the two-field overload, with the shared app parameters appended
     * after tpid and visitor.
     */
    @FormUrlEncoded
    @POST("/thirdPartLogin/")
    Call<LoginBean> onLogin(@Field("tpid") String tpid,
                            @Field("visitor") String visitor,
                            @FieldMap() Map<String, String> appParams);


    /**
     * 获取用户信息:playlist song
     */
    @FormUrlEncoded
    @POST("/user_info_playlist/ ")
    Call<CloudPlayListBean> onLoadUserInfoPlayList(@Field("uid") String uid,
                                                   @Field("tpid") String tpid,
                                                   @FieldMap() Map<String, String> params);

    /**
     * YouTube 歌单或频道收藏
     */
    @FormUrlEncoded
    @POST("/favypl_channel/")
    Call<FavYtbChannelPl> favYtbPlChannel(@Field("ylink") String ylink,
                                          @Field("cover") String cover,
                                          @Field("title") String title,
                                          @Field("flag") int flag,
                                          @Field("user_id") String userId,
                                          @FieldMap() Map<String, String> params);

    /**
     * 删除用户歌单中的歌曲
     */
    @FormUrlEncoded
    @POST("/user_del_playlist_song/")
    Call<CommonBeans> userDelPlaylistSong(@Field("pl_id") String pl_id,
                                          @Field("song_id") String song_id,
                                          @Field("uid") String uid,
                                          @Field("tpid") String tpid,
                                          @FieldMap() Map<String, String> params);

    /**
     * channel/video -- Playlist remove
     */
    @FormUrlEncoded
    @POST("/cancel_fav_ytb_pl_channel/")
    Call<CommonBeans> userDelCollections(@Field("plid") String pl_id,
                                         @Field("flag") int flag,
                                         @Field("user_id") String user_id,
                                         @FieldMap() Map<String, String> params);

    /**
     * 取消收藏用户创建的歌单/播放列表 RemoveBookmark
     */
    @FormUrlEncoded
    @POST("/user_del_collections/")
    Call<CommonBeans> userDelCollections(@Field("pl_id") String pl_id,
                                         @Field("uid") String uid,
                                         @Field("tpid") String tpid,
                                         @FieldMap() Map<String, String> params);

    /**
     * 收藏用户创建的歌单/播放列表 addToCollection --user-playlist dislog
     */
    @FormUrlEncoded
    @POST("/user_add_song_to_collections/")
    Call<CommonBeans> userAddSongToCollections(@Field("pl_id") String pl_id,
                                               @Field("song_id") String song_id,
                                               @Field("yid") String yid,
                                               @Field("uid") String uid,
                                               @Field("tpid") String tpid,
                                               @FieldMap() Map<String, String> params);

    /**
     * 收藏用户创建的歌单/播放列表 addToCollection --youtube playlist adpter,--channel playlist adpter.
     */
    @FormUrlEncoded
    @POST("/user_add_song_to_collections/")
    Call<CommonBeans> userAddSongToCollections(@Field("pl_id") String pl_id,
                                               @Field("yid") String yid,
                                               @Field("song_name") String song_name,
                                               @Field("song_length") String song_length,
                                               @Field("song_views") String song_views,
                                               @Field("uid") String uid,
                                               @Field("tpid") String tpid,
                                               @FieldMap() Map<String, String> params);

    /**
     * change user-playlist name
     */
    @FormUrlEncoded
    @POST("/user_update_playlist/")
    Call<CommonBeans> userUpdatePlaylist(@Field("pl_id") String pl_id,
                                         @Field("pl_name") String pl_name,
                                         @Field("uid") String uid,
                                         @Field("tpid") String tpid,
                                         @FieldMap() Map<String, String> params);

    /**
     * create user-playlist
     */
    @FormUrlEncoded
    @POST("/user_create_playlist/")
    Call<CreateListBeans> userCreatePlaylist(@Field("pl_name") String pl_name,
                                             @Field("uid") String uid,
                                             @Field("tpid") String tpid,
                                             @FieldMap() Map<String, String> params);

    /**
     * 收藏歌曲到收藏列表|移除出收藏列表
     */
    @FormUrlEncoded
    @POST("/user_song_fav_operation/")
    Call<CommonBeans> userSongFavOperation(@Field("pl_id") String pl_id,
                                           @Field("fav_flag") int fav_flag,
                                           @Field("song_id") String song_id,
                                           @Field("yid") String yid,
                                           @Field("uid") String uid,
                                           @Field("tpid") String tpid,
                                           @FieldMap() Map<String, String> params);

    /**
     * The overload for items without a server song_id: it identifies the song by yid plus name,
     * length and views. The other overload passes song_id and yid instead.
     */
    @FormUrlEncoded
    @POST("/user_song_fav_operation/")
    Call<CommonBeans> userSongFavOperation(@Field("pl_id") String pl_id,
                                           @Field("fav_flag") int fav_flag,
                                           @Field("yid") String yid,
                                           @Field("song_name") String song_name,
                                           @Field("song_length") String song_length,
                                           @Field("song_views") String song_views,
                                           @Field("uid") String uid,
                                           @Field("tpid") String tpid,
                                           @FieldMap() Map<String, String> params);

    /**
     * 查询歌曲是否收藏
     */
    @FormUrlEncoded
    @POST("/is_song_fav_status/")
    Call<FavStatusBean> isSongFavStatus(@Field("song_id") String song_id,
                                        @Field("uid") String uid,
                                        @Field("tpid") String tpid,
                                        @FieldMap() Map<String, String> params);

    /**
     * Posts to the same endpoint as isSongFavStatus but keys the lookup by "yid" instead of
     * "song_id".
     */
    @FormUrlEncoded
    @POST("/is_song_fav_status/")
    Call<FavStatusBean> isSongFavStatus2(@Field("yid") String yid,
                                         @Field("uid") String uid,
                                         @Field("tpid") String tpid,
                                         @FieldMap() Map<String, String> params);

    /**
     * 获取播放页面推荐栏数据
     */
    @FormUrlEncoded
    @POST("/single_page_recommend/")
    Call<PlayingRecBean> getRecBeans(@Field("yid") String yid,
                                     @FieldMap() Map<String, String> params);

    /**
     * 获取新分类数据
     */
    @FormUrlEncoded
    @POST("/show_new_category/")
    Call<CategoryBean> showNewCategory(@FieldMap() Map<String, String> params);

    /**
     * show playlist
     */
    @FormUrlEncoded
    @POST("/showplaylist/")
    Call<RecommendListData> showPlayList(@Field("id") String playlist_id,//id为播放列表的id
                                         @Field("uid") String uid,
                                         @Field("tpid") String tpid,
                                         @FieldMap() Map<String, String> params);
    /**
     * The same endpoint as showPlayList, without the uid and tpid fields.
     */
    @FormUrlEncoded
    @POST("/showplaylist/")
    Call<RecommendListData> getPlayList(@Field("id") String playlist_id,//id为播放列表的id
                                         @FieldMap() Map<String, String> params);

    /**
     * Sends page content both as text and as JSON under separate fields. app_id is an int sent as
     * decimal text.
     */
    @FormUrlEncoded
    @POST("/yt_page_content/")
    Call<LineInfoBeans> sendDataPoint2(@Field("yid") String id,
                                       @Field("page_content") String page_content,
                                       @Field("page_content_json") String page_content_json,
                                       @Field("app_id") int app_id,
                                       @FieldMap() Map<String, String> params);

    /**
     * last_timestamp is passed as a String, so the caller controls its exact format.
     */
    @FormUrlEncoded
    @POST("/notice_list/")
    Call<MessageBean> getNoticeList(@Field("country") String country,
                                    @Field("prefer") String prefer,
                                    @Field("last_timestamp") String last_timestamp,
                                    @FieldMap() Map<String, String> params);

    /**
     * 提交用户反馈
     */
    @GET("/commit_user_feedback/")
    Call<SimpleBean> goFeedBack(@Query("mail") String mail,
                                @Query("content") String msg,
                                @Query("app_id") int app_id);


    /**
     * Form-body version of the feedback call. mcc, insttime and app_id are ints sent as decimal
     * text, and fb_type selects the feedback category on the server side.
     */
    @FormUrlEncoded
    @POST("/commit_user_feedback_new/")
    Call<SimpleBean> goFeedBackNew(
            @Field("fb_type") int fb_type,
            @Field("mail") String mail,
            @Field("content") String content,
            @Field("mcc") int mcc,
            @Field("insttime") int insttime,
            @Field("app_id") int app_id,
            @FieldMap() Map<String, String> params);

    /**
     * Each search method below sends keyword as a form field; Retrofit form-encodes it, e.g. a
     * space becomes "+".
     */
    @FormUrlEncoded
    @POST("/best_match/")
    Call<SearchSongBestMatch> getSearchBestMatch(@Field("keyword") String keyword,
                                                 @FieldMap() Map<String, String> params);

    /**
     * page is a 1-based or 0-based index depending on the server, so the code leaves it to the
     * caller.
     */
    @FormUrlEncoded
    @POST("/search_playlist/")
    Call<SearchPlayListsBean> searchPlayLists(@Field("page") int page,
                                              @Field("keyword") String keyword,
                                              @FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("/search_artist/")
    Call<TabArtist> searchArtists(@Field("page") int page,
                                  @Field("keyword") String keyword,
                                  @FieldMap() Map<String, String> params);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path. With the
     * base URLs here, whose path is "/", it lands on "/search_radio", without the trailing slash
     * the other endpoints use.
     */
    @FormUrlEncoded
    @POST("search_radio")
    Call<RadioSearchBean> searchRadioLists(@Field("page") int page,
                                           @Field("page_size") int pagesize,
                                           @Field("keyword") String keyword,
                                           @Field("sel_country") String sel_country,
                                           @FieldMap() Map<String, String> params);

    /**
     * The same paging and keyword fields as searchPlayLists, returned as song results.
     */
    @FormUrlEncoded
    @POST("/search_song/")
    Call<TabSongBean> searchSongs(@Field("page") int page,
                                  @Field("keyword") String keyword,
                                  @FieldMap() Map<String, String> params);

    /**
     * Adds a playlist to the user's collections; user_del_collections on the endpoint of the same
     * name undoes it.
     */
    @FormUrlEncoded
    @POST("/user_add_collections/")
    Call<CommonBeans> userAddCollections(@Field("pl_id") String pl_id,
                                         @Field("uid") String uid,
                                         @Field("tpid") String tpid,
                                         @FieldMap() Map<String, String> params);

    /**
     * The field names on the wire differ from the parameter names: folder_file_id is sent as "uid"
     * and folder_file_name as "yid".
     */
    @FormUrlEncoded
    @POST("/rename_folder_name/")
    Call<NoDataBean> renameFolderName(@Field("uid") String folder_file_id,
                                      @Field("yid") String folder_file_name,
                                      @Field("newtitle") String newtitle,
                                      @Field("video_type") String video_type,
                                      @Field("definition") String definition,
                                      @FieldMap() Map<String, String> params);

    /**
     * Push device token
     */
    @FormUrlEncoded
    @POST("/note_device/")
    Call<SendBean> onSendDeviceToken(@FieldMap() Map<String, String> params);

    /**
     * 获取每日推荐列表信息
     */
    @FormUrlEncoded
    @POST("/personal_recommond_detail/")
    Call<RecommendListData> getPlayListToday(@Field("id") String id,
                                             @FieldMap() Map<String, String> params);

    /**
     * ChannelGetPlayListId
     */
    @GET("https://www.googleapis.com/youtube/v3/channels?part=contentDetails")
    Call<ChannelGetPlayListId> getChannelPlayListId(@Query("id") String id,
                                                    @Query("key") String key);

    /**
     * maxResults is fixed at 20. A null pageToken is omitted from the query, which requests the
     * first page; a token from a previous response requests the next one.
     */
    @GET("https://www.googleapis.com/youtube/v3/search?part=snippet&type=channel&maxResults=20")
    Call<ChannelBean> getSearchChannels(@Query("q") String channelId,
                                        @Query("pageToken") String pageToken,
                                        @Query("key") String apiKey);

    /**
     * The same paging scheme as getSearchChannels, with type=playlist.
     */
    @GET("https://www.googleapis.com/youtube/v3/search?part=snippet&type=playlist&maxResults=20")
    Call<SearchPlayListBean> getSearchPlayList(@Query("q") String playlistId,
                                               @Query("pageToken") String pageToken,
                                               @Query("key") String apiKey);

    /**
     * The "%2C" in the fixed query is an encoded comma, so part lists snippet, contentDetails and
     * status. maxResults comes from the caller here instead of being fixed.
     */
    @GET("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet%2CcontentDetails%2Cstatus")
    Call<SearchPlayListItems> getSearchPlayListItems(@Query("playlistId") String playlistId,
                                                     @Query("pageToken") String pageToken,
                                                     @Query("maxResults") int maxResults,
                                                     @Query("key") String apiKey);

    /**
     * Fetches only the first page of 20 video results.
     */
    @GET("https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=20&type=video")
    Call<YoutubeSearchBean> getSearch(@Query("q") String searchId, @Query("key") String apiKey);

    /**
     * The paged form of getSearch. A null pageToken is dropped from the query, which makes it
     * identical to the two-argument overload.
     */
    @GET("https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=20&type=video")
    Call<YoutubeSearchBean> getSearch(@Query("q") String searchId,
                                      @Query("pageToken") String pageToken,
                                      @Query("key") String apiKey);

    /**
     * A plain-http absolute URL with a fixed limit of 10 suggestions. The user's partial query
     * travels in "command".
     */
    @GET("http://sugg.search.yahoo.net/sg/?output=json&nresults=10")
    Call<ThinkBeans> getThinkWords(@Query("command") String command);

    /**
     * Returns the raw ResponseBody through Retrofit's built-in converter, so the caller must read
     * and close it.
     */
    @GET("https://www.googleapis.com/youtube/v3/playlists?maxResults=25&mine=true&part=snippet,contentDetails")
    Call<ResponseBody> getMinePlaylist(@Query("key") String apiKey);

    /**
     * Returns an HTML page as a String, which needs an instance with the scalars converter such as
     * Create2.
     */
    @GET("https://genius.com/Kendrick-lamar-humble-lyrics")
    Call<String> getInfos();// Genius网站

    @GET()
    Call<String> getProhubInfos(@Url String url);

    /**
     * Every call from here down to the download config takes its whole or partial body from the
     * shared params map.
     */
    @FormUrlEncoded
    @POST("/hot_word/")
    Call<HotWordBean> getHotword(@FieldMap() Map<String, String> params);

    /**
     * The server returns a probability bean. This call sends only the shared parameters.
     */
    @FormUrlEncoded
    @POST("/lock_screen_ads_probability/")
    Call<Probability> getProbability(@FieldMap() Map<String, String> params);

    /**
     * simcard is an int sent as decimal text. installTime is a long, unlike the String installTime
     * of getMainTabInfo.
     */
    @FormUrlEncoded
    @POST("/download_conf_info/")
    Call<PlayOrDownBean> getDownLoadConfig(
            @Field("app_id") int app_id,
            @Field("channel") String channel,
            @Field("country") String country,
            @Field("installTime") long installTime,
            @Field("module") String module,
            @Field("timezone") String timezone,
            @Field("simcard") int simcard,
            @FieldMap() Map<String, String> params);

    /**
     * app_id is sent ahead of the shared parameters. If params also holds "app_id", the field
     * appears twice in the body.
     */
    @FormUrlEncoded
    @POST("/ad_strategy/")
    Call<AdTimeDateBean> getAdTimeTimes(@Field("app_id") int app_id, @FieldMap() Map<String, String> params);

    /**
     * The country field is combined with the shared parameters.
     */
    @FormUrlEncoded
    @POST("/opening_app_switch/")
    Call<InterestBean> getAppSwitch(@Field("country") String country, @FieldMap() Map<String, String> params);

    /**
     * Sends app_id and channel together with the shared parameters.
     */
    @FormUrlEncoded
    @POST("/ends_no_lock_screen/")
    Call<EndNoLock> getEndNoLockScreen(@Field("app_id") int app_id, @Field("channel") String channel, @FieldMap() Map<String, String> params);


    /**
     * The overloads of each main-tab endpoint differ only in whether tpid is sent. installTime is
     * a String here.
     */
    @FormUrlEncoded
    @POST("/mainpage_info_tab/")
    Call<HomeTabBean> getMainTabInfo(@Field("tpid") String tpid,
                                     @Field("installTime") String installTime,
                                     @Field("page") int page,
                                     @Field("page_size") int pagesize,
                                     @FieldMap() Map<String, String> params);

    /**
     * The tpid-free form of getMainTabInfo.
     */
    @FormUrlEncoded
    @POST("/mainpage_info_tab/")
    Call<HomeTabBean> getMainTabInfo(@Field("installTime") String installTime,
                                     @Field("page") int page,
                                     @Field("page_size") int pagesize,
                                     @FieldMap() Map<String, String> params);

    /**
     * The same field layout as getMainTabInfo, sent to the "_3_" variant of the endpoint.
     */
    @FormUrlEncoded
    @POST("/mainpage_info_3_tab/")
    Call<HomeTabBean> getMainTabInfo3(@Field("tpid") String tpid,
                                      @Field("installTime") String installTime,
                                      @Field("page") int page,
                                      @Field("page_size") int pagesize,
                                      @FieldMap() Map<String, String> params);

    /**
     * The tpid-free form of getMainTabInfo3.
     */
    @FormUrlEncoded
    @POST("/mainpage_info_3_tab/")
    Call<HomeTabBean> getMainTabInfo3(@Field("installTime") String installTime,
                                      @Field("page") int page,
                                      @Field("page_size") int pagesize,
                                      @FieldMap() Map<String, String> params);

    /**
     * Sends the country and prefer fields with the shared parameters.
     */
    @FormUrlEncoded
    @POST("/discovery_tab/")
    Call<DiscoveryBean> getDiscovery(@Field("country") String country,
                                     @Field("prefer") String prefer,
                                     @FieldMap() Map<String, String> params);

    //--------------------------------------Cloudmusic-----------------------------------------
    @FormUrlEncoded
    @POST("/login_signup/")
    Call<LoginInfoBean> submitLogin(@FieldMap() Map<String, Object> params, @FieldMap() Map<String, String> appParams);

    /**
     * app_id is a String in this method, while several other methods send it as an int; both forms
     * produce the same text on the wire.
     */
    @FormUrlEncoded
    @POST("/forget_passwd/")
    Call<NoDataBean> forgetPasswd(@Field("app_id") String app_id, @Field("email") String email, @FieldMap() Map<String, String> appParams);

    @POST("/privacy_statement/")
    Call<PolicyData> getPolicy();

    /**
     * The is_channel argument is sent under the field name "app_id".
     */
    @FormUrlEncoded
    @POST("/check_show_login/")
    Call<CheckStatusBean> checkStatus(@Field("app_id") int is_channel, @FieldMap() Map<String, String> appParams);

    /**
     * fields and appParams are appended into one form body in that order, after uid. Object values
     * in fields are converted with toString().
     */
    @FormUrlEncoded
    @POST("/sync_mydl_info/")
    Call<SyncMydlInfoResponseBean> syncMydlInfo(
            @Field("uid") String uid,
            // pass key-value pair fields.
            @FieldMap Map<String, Object> fields,
            // pass command params.
            @FieldMap() Map<String, String> appParams);

    /**
     * Takes the same shape as syncMydlOperAdd but with String-only field values. It returns no
     * data bean.
     */
    @FormUrlEncoded
    @POST("/sync_mydl_oper_del/")
    Call<NoDataBean> syncMydlOperDel(
            @Field("uid") String uid,
            // pass key-value pair fields.
            @FieldMap Map<String, String> fields,
            // pass command params.
            @FieldMap() Map<String, String> appParams);


    /**
     * Returns the same response type as syncMydlInfo, with String-only field values.
     */
    @FormUrlEncoded
    @POST("/sync_mydl_oper_add/")
    Call<SyncMydlInfoResponseBean> syncMydlOperAdd(
            @Field("uid") String uid,
            // pass key-value pair fields.
            @FieldMap Map<String, String> fields,
            // pass command params.
            @FieldMap() Map<String, String> appParams);

    /**
     * Fetches the record that the sync_mydl_* calls write, keyed by uid.
     */
    @FormUrlEncoded
    @POST("/pull_mydl_info/")
    Call<PullMydlInfoBean> pullMydlInfo(
            @Field("uid") String uid,
            // pass command params.
            @FieldMap() Map<String, String> appParams);

    /**
     * Sends the device brand and model together with tpid.
     */
    @FormUrlEncoded
    @POST("/invite_code_dealt/")
    Call<CommonData> getInviteCode(
            @Field("brand") String brand,
            @Field("model") String model,
            @Field("tpid") String tpid,
            @FieldMap() Map<String, String> appParams);

    /**
     * Sends the invite_code field with the shared parameters.
     */
    @FormUrlEncoded
    @POST("/invite_active/")
    Call<DefBean> inviteActive(
            @Field("invite_code") String invite_code,
            @FieldMap() Map<String, String> appParams);


    /**
     * Uses the same single-field shape as inviteActive.
     */
    @FormUrlEncoded
    @POST("/check_invited_coins/")
    Call<DefInvitedBean> checkInvitedCoins(
            @Field("invite_code") String invite_code,
            @FieldMap() Map<String, String> appParams);

    /**
     * A multipart upload. fileBody keys become part names, part carries its own name and headers
     * (so it has no name in the annotation), and each appParams value goes through the
     * request-body converter.
     */
    @Multipart
    @POST("/push_user_info/")
    Call<PushUserInfoBean> pushUserInfo(@PartMap Map<String, RequestBody> fileBody,
                                        @Part MultipartBody.Part part,
                                        @PartMap Map<String, String> appParams);

    /**
     * The read-side counterpart of pushUserInfo, keyed by uid.
     */
    @FormUrlEncoded
    @POST("/pull_user_info/")
    Call<PullUserInfoBean> pullUserInfo(
            @Field("uid") String uid,
            // pass command params.
            @FieldMap() Map<String, String> appParams);

    /**
     * app_id is an int and country a String, both sent with the shared parameters.
     */
    @FormUrlEncoded
    @POST("/podcast_icon_mainpage/")
    Call<PodcastBean> getPodcastPage(@Field("app_id") int app_id, @Field("country") String country, @FieldMap() Map<String, String> appParams);

    /**
     * The three overloads of this endpoint differ in argument order and types: int paging, String
     * paging, or no paging fields at all.
     */
    @FormUrlEncoded
    @POST("/show_tag_playlists/")
    Call<TagPlaylistBean> getTagPlaylist(
            @Field("page") int page,
            @Field("page_size") int page_size,
            @Field("tag_id") String tag_id,
            @FieldMap() Map<String, String> appParams);

    /**
     * page and page_size are Strings here. A null one is left out of the body rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("/show_tag_playlists/")
    Call<TagPlaylistBean> getTagPlaylist(
            @Field("tag_id") String tag_id,
            @Field("page") String page,
            @Field("page_size") String page_size,
            @FieldMap() Map<String, String> appParams);

    /**
     * Sends only tag_id, leaving paging to the server's defaults.
     */
    @FormUrlEncoded
    @POST("/show_tag_playlists/")
    Call<TagPlaylistBean> getTagPlaylist(
            @Field("tag_id") String tag_id,
            @FieldMap() Map<String, String> appParams);

    /**
     * Two install times are sent, the local one as "installTime" and the server one as
     * "installTime_server", both as long decimal text.
     */
    @FormUrlEncoded
    @POST("/maininfo_newpage/")
    Call<NewHomeBean> getHomeNewPage(
            @Field("installTime") long installTimeLocal,
            @Field("country") String country,
            @Field("prefer") String prefer,
            @Field("installTime_server") long installTimeServer,
            @FieldMap() Map<String, String> appParams);

    /**
     * The body is built entirely from appParams.
     */
    @FormUrlEncoded
    @POST("/unshelf_guide/")
    Call<SelfGuideBean> unShelfGuide(
            @FieldMap() Map<String, String> appParams);

    /**
     * Sends playlist page content together with its URL.
     */
    @FormUrlEncoded
    @POST("/yt_playlist/")
    Call<PlaylistDataBean> yt_playlist(@Field("pl_content") String pl_content,
                                       @Field("pl_url") String pl_url,
                                       @FieldMap() Map<String, String> appParams);

    //----------------------------------------Cloudmusic----------------------------------------


    @GET("/datapoint")
    Call<String> sendDataPoint(@QueryMap() Map<String, String> params);
}
