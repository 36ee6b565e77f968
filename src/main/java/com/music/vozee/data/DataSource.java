/*
 * Gives the app's screens one static entry point to its HTTP backends, and also acts as a small
 * playback controller driven by bus events. At class load, a subscription on the RxBus singleton
 * handles previous, next, choose, remove and favorite events. It moves the position in the shared
 * playList, starts PlayerService, updates favoritePlayList or recentPlayList, and posts change
 * events back onto the bus. A second static block fills the shared common map with device,
 * version, locale and token values that most request methods attach to their calls. Request
 * methods build a Retrofit Call, usually from sNetApi, and most register a timing listener on the
 * ICallback before enqueueing. That listener reports the URL, the parameters and the elapsed
 * seconds through PointEvent, and the caller's callback receives the result asynchronously.
 */
package com.music.vozee.data;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.music.vozee.R;
import com.music.vozee.base.App;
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
import com.music.vozee.data.bean.PlayList;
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
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.SyncMydlInfoRequstBean;
import com.music.vozee.data.bean.SyncMydlInfoResponseBean;
import com.music.vozee.data.bean.SyncMydlOperDelRequestBean;
import com.music.vozee.data.bean.SyncRecentlyPlayedRequstBean;
import com.music.vozee.data.bean.TabArtist;
import com.music.vozee.data.bean.TabSongBean;
import com.music.vozee.data.bean.TagPlaylistBean;
import com.music.vozee.data.bean.ThinkBeans;
import com.music.vozee.data.bean.YoutubeSearchBean;
import com.music.vozee.data.bean.YoutubeShareBean;
import com.music.vozee.data.event.ChoosePlayEvent;
import com.music.vozee.data.event.FavoriteChangeEvent;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.RemoveSongEvent;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.util.Config;
import com.music.vozee.util.D;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SdkUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;
import com.music.vozee.util.VersionUtil;
import com.shapps.mintubeapp.PlayerService;
import com.shapps.mintubeapp.event.ChangeSongEvent;
import com.shapps.mintubeapp.event.LastEvent;
import com.shapps.mintubeapp.event.NextEvent;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Every member is static, so the playlists and the common parameter map are shared by the whole
 * process. The field initializers and both static blocks run once, top to bottom, the first time
 * the class is used, so common is filled before any request method can run.
 */
public class DataSource {
    /**
     * Shared playback queue that the bus handler below reads and moves. Its cover is passed as
     * artwork for every song started from here, including a song chosen through ChoosePlayEvent,
     * whose own fields supply only the id, title and artist.
     */
    public static PlayList playList = new PlayList();
    /**
     * favoritePlayList and recentPlayList get no value in this class. The bus handler dereferences
     * favoritePlayList on every favorite event, and recentPlayList whenever the current song's
     * type is 1. Both must therefore be assigned before those events are posted.
     */
    public static PlayList favoritePlayList;
    public static PlayList recentPlayList;

    public static boolean playBackground = true;

    /**
     * Holds the single bus subscription made in the first static block, keeping a reference to it
     * for as long as the class stays loaded.
     */
    private static CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Main API client, created once at class load; nearly every request method below builds its
     * Call from it.
     */
    private static NetApi sNetApi = NetApi.Creator.getNetApi();
    /**
     * Second client from NetApi.Creator2. In this class it is used only by sendDataPoint.
     */
    private static NetApi PointsNetApi = NetApi.Creator2.getNetApi();
    /**
     * Parameters shared by most requests, sent as the final map argument of the NetApi calls.
     * Within this class, only the token entry is rewritten after class load, by resetToken.
     * getYoutubeShare works on a copy instead of changing this map, and every caller sees the same
     * HashMap instance.
     */
    public static Map<String, String> common;

    static {

        // Receives every object posted on the RxBus singleton and switches to the Android main
        // thread before the handler runs, so the player service and the shared playlists are
        // touched from one thread. The work happens in doOnNext, and the subscriber from
        // RxBus.defaultSubscriber() is attached at the end so the stream actually starts.
        mSubscriptions.add(RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // Previous song: runs only when hasLast() is true. Java evaluates the
                        // arguments left to right, so last() runs and supplies the video id before
                        // getCurrentSong() is read for the title and the artist.
                        if (obj instanceof LastEvent) {
                            if (playList.hasLast()) {
                                PlayerService.startVid(playList.last().youtube_id
                                        , null, playList.getCurrentSong().getSong_name(), playList.cover, playList.getCurrentSong().getArtist_name());
                                // Only a current song whose getType() equals 1 is added to
                                // recentPlayList. Songs of other types still trigger the
                                // RecentChangeEvent below, even though the recent list did not
                                // change.
                                if (playList.getCurrentSong().getType() == 1) {
                                    recentPlayList.addSong(playList.getCurrentSong());
                                }
                                // RecentChangeEvent always goes out before ChangeSongEvent,
                                // whether or not the recent list changed, so listeners must cope
                                // with a refresh that brings nothing new.
                                RxBus.getInstance().post(new RecentChangeEvent());
                                RxBus.getInstance().post(new ChangeSongEvent());

                            }
                        } else if (obj instanceof NextEvent) {
                            // Next song mirrors the previous branch. hasNext(false) guards the
                            // move, and next() is evaluated before getCurrentSong() supplies the
                            // title and artist. When hasNext(false) is false, nothing is started
                            // and no event is posted.
                            if (playList.hasNext(false)) {
                                PlayerService.startVid(playList.next().youtube_id, null,
                                        playList.getCurrentSong().getSong_name(), playList.cover, playList.getCurrentSong().getArtist_name());
                                if (playList.getCurrentSong().getType() == 1) {
                                    recentPlayList.addSong(playList.getCurrentSong());
                                }
                                RxBus.getInstance().post(new RecentChangeEvent());
                                RxBus.getInstance().post(new ChangeSongEvent());
                            }
                        } else if (obj instanceof FavoriteChangeEvent) {
                            // Keeps favoritePlayList in step with the song's own favorite flag:
                            // true adds the event's song and false removes it. Because the flag is
                            // read from the song object, it must already hold its new value when
                            // the event is posted.
                            FavoriteChangeEvent event = (FavoriteChangeEvent) obj;
                            if (event.song.favorite) {
                                favoritePlayList.addSong(event.song);
                            } else {
                                favoritePlayList.removeSong(event.song);
                            }
                        } else if (obj instanceof ChoosePlayEvent) {
                            // Chosen song: the event's SongList supplies the video id, title and
                            // artist, while artwork still comes from playList.cover. The
                            // recent-list check reads playList.getCurrentSong() rather than the
                            // event's song, so playList's current position decides which entry is
                            // recorded.
                            ChoosePlayEvent event = (ChoosePlayEvent) obj;
                            SongList songList = event.getSong();
                            PlayerService.startVid(songList.youtube_id, null,
                                    songList.getSong_name(), playList.cover, songList.getArtist_name());
                            if (playList.getCurrentSong().getType() == 1) {
                                recentPlayList.addSong(playList.getCurrentSong());
                            }
                            RxBus.getInstance().post(new RecentChangeEvent());
                            RxBus.getInstance().post(new ChangeSongEvent());

                        } else if (obj instanceof RemoveSongEvent) {
                            // Takes the index and the playing flag carried by the event; the flag
                            // alone decides whether the branch returns early.
                            RemoveSongEvent event = (RemoveSongEvent) obj;
                            event.getSong();
                            int index = event.getIndex();
                            boolean isPlaying = event.isCurrent();
                            // Removing a song that is not playing leaves playback alone;
                            // PlayList.removeSong has already shifted the position.
                            if (!isPlaying) {
                                return;
                            }
                            // Removing the playing song restarts playback from the new current
                            // song in both branches. If songs
                            // remain after the current one, the event's index becomes the playing
                            // position. Otherwise the position wraps to 0. For example, removing
                            // the playing song at index 2 of 5 sets 2, and removing the playing
                            // last song sets 0.
                            if (playList.hasNext(false)) {
                                if (isPlaying) {
                                    playList.playingIndex = index;
                                }

                                // Restarts playback at the position just assigned. The id, title
                                // and artist are all read from getCurrentSong() after playingIndex
                                // changed, so they describe the same song.
                                PlayerService.startVid(playList.getCurrentSong().youtube_id, null,
                                        playList.getCurrentSong().getSong_name(), playList.cover, playList.getCurrentSong().getArtist_name());
                                if (playList.getCurrentSong().getType() == 1) {
                                    recentPlayList.addSong(playList.getCurrentSong());
                                }
                                RxBus.getInstance().post(new RecentChangeEvent());
                                if (isPlaying) {
                                    RxBus.getInstance().post(new ChangeSongEvent());
                                }
                            } else {

                                if (isPlaying) {
                                    playList.playingIndex = 0;
                                }

                                // Same restart as the branch above, but from position 0 after the
                                // wrap. The recent-list update and both change events follow the
                                // same order.
                                PlayerService.startVid(playList.getCurrentSong().youtube_id, null,
                                        playList.getCurrentSong().getSong_name(), playList.cover, playList.getCurrentSong().getArtist_name());
                                if (playList.getCurrentSong().getType() == 1) {
                                    recentPlayList.addSong(playList.getCurrentSong());
                                }
                                RxBus.getInstance().post(new RecentChangeEvent());
                                if (isPlaying) {
                                    RxBus.getInstance().post(new ChangeSongEvent());
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber()));
    }

    static {
        // The keys put here are the parameter names the server receives. Renaming one changes
        // every request that passes common, while values like country and language stay as
        // computed at class load.
        common = new HashMap<>();
        common.put("device", "android");
        // Appending "" turns the version name into a String. If getVersionName returns null, the
        // concatenation produces the text "null".
        common.put("app_ver", VersionUtil.getVersionName(App.getInstance()) + "");
        common.put("os_ver", Build.VERSION.RELEASE);
        common.put("resolution", VersionUtil.getResolution(App.getInstance()));
        // deviceNo holds the Android ID, the same value that the next D.log call receives after
        // the xaid2 prefix.
        common.put("deviceNo", VersionUtil.getAndroidID(App.getInstance()));
        // country here comes from DevicesUtils.getCountryZipCode. Several request methods also
        // pass DevicesUtils.getCountry() as a separate argument, so one request can carry two
        // country values.
        common.put("country", DevicesUtils.getCountryZipCode(UiUtils.getContext()));
        D.log("xaid2" + VersionUtil.getAndroidID(App.getInstance()));

        common.put("lang", VersionUtil.getLang());
        D.log("language============>" + VersionUtil.getLang());
        String token = (String) SPUtil.getData(App.getInstance(), "token", "");
        // The message handed to D.log holds only the word "empty" or "set", never the token
        // itself.
        D.log("token---common--" + (TextUtils.isEmpty(token) ? "empty" : "set"));
        // With no saved token, the current time in milliseconds is sent instead, as a 13-digit
        // number. The token parameter is therefore never empty, but its value differs per process
        // and per resetToken call.
        if (!TextUtils.isEmpty(token)) {
            common.put("token", token);
        } else {
            common.put("token", System.currentTimeMillis() + "");
        }
        // IDFA is read with an empty default, so the idfa key is always present, possibly as an
        // empty string.
        String idfa = SharedPreferencesUtil.getString(App.getContext(), "IDFA", "");
        common.put("idfa", idfa);
        // resolution_e repeats the stored DOWNLOAD_Resolution preference. submitLoginInfo sends
        // the same preference again, twice, under bsins and dd.
        String resolution_e = SharedPreferencesUtil.getString(App.getInstance(), "DOWNLOAD_Resolution", "");
        common.put("resolution_e", resolution_e);
        // Sim presence is flattened to "1" or "0" because the map holds only strings.
        common.put("simcard", DevicesUtils.hasSimCard() ? "1" : "0");
        common.put("brand", DevicesUtils.getBrand());
        common.put("model", DevicesUtils.getModel());
    }

    /**
     * Requests the home feed. maxpl and orderby pass straight through together with country and
     * install length, and the caller's callback fires only after the enqueued call completes.
     */
    public static void getHomeFeed(String maxpl, String orderby, final ICallback<HomeData> callback) {
        String prefer = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "");
        D.log("prefer=====" + prefer);
        // startTime is final because the anonymous timing listener captures it. It is taken before
        // the Call is built, so the reported time includes building the call.
        final long startTime = System.currentTimeMillis();

        final Call<HomeData> call;
        // INTEREST_CHOOSE defaults to the empty string here, unlike the "en" default in
        // getDiscovery and similar methods. An unset preference therefore selects the getFeed
        // overload without prefer.
        if (!TextUtils.isEmpty(prefer)) {
            call = sNetApi.getFeed(maxpl, orderby, DevicesUtils.getCountry(), DevicesUtils.getInstallLen(), prefer, common);
        } else {
            call = sNetApi.getFeed(maxpl, orderby, DevicesUtils.getCountry(), DevicesUtils.getInstallLen(), common);
        }
        // The listener is attached before enqueue so it is already in place when ICallback reports
        // the response time; endTime is supplied by ICallback.
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                // Elapsed milliseconds divided by 1000 give seconds: a start of 10000 and an end
                // of 11234 yield 1.234, which the next step formats as "1.2340000000".
                double timeLength = ((double) (endTime - startTime) / 1000);
                // String.format without a Locale uses the device default locale, so in locales
                // with a comma decimal mark the text reads "1,2340000000".
                String time_s = String.format("%.10f", timeLength);
                // Reports the full request URL, the parameters that ShareUtils.getReqParams
                // extracts from the call, and the duration text. The same block repeats in nearly
                // every method below.
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        // Asynchronous: this method returns at once, and Retrofit invokes callback later with the
        // response or the failure.
        call.enqueue(callback);

    }


    /**
     * Loads a playlist's songs. Users not flagged by IS_LOGIN hit getPlayList with common. Flagged
     * users go through onShowPlayList with their stored ids, which also runs resetToken.
     */
    public static void getPlayList(String id,
                                   final ICallback<RecommendListData> callback) {
        // IS_LOGIN is read from App.mACache with false as the default, so an absent entry takes
        // the anonymous path.
        boolean isCloudUser = App.mACache.get("IS_LOGIN", false);
        if (!isCloudUser) {
            final long startTime = System.currentTimeMillis();
            final Call<RecommendListData> call = sNetApi.getPlayList(id, common);
            callback.setListener(new ICallback.OnGetResponseTime() {
                @Override
                public void onResponseTime(long endTime) {
                    double timeLength = ((double) (endTime - startTime) / 1000);
                    String time_s = String.format("%.10f", timeLength);
                    PointEvent.youngtunes_server_length(call.request().url().toString(),
                            ShareUtils.getReqParams(call), time_s);
                }
            });
            call.enqueue(callback);
        } else {
            String GetLogTPID = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
            String GetLogUserId = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
            // Argument order matters here. id fills onShowPlayList's tpid parameter, the stored
            // user id fills GetLogUserId, and the stored LOGIN_TPID fills createId. Empty
            // preference values are sent as empty strings, and timing is reported inside
            // onShowPlayList.
            onShowPlayList(id, GetLogUserId, GetLogTPID, callback);
        }

    }

    /**
     * Policy request sent without the common map and without arguments, with the usual timing
     * report.
     */
    public static void getpolicy(final ICallback<PolicyData> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<PolicyData> call = sNetApi.getPolicy();
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Fetches hot search words, sending only the common parameters.
     */
    public static void getHotword(final ICallback<HotWordBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<HotWordBean> call = sNetApi.getHotword(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Tag playlist request without paging values. The overloads below add offset and limit, either
     * as ints or as strings.
     */
    public static void getTagPlaylist(String tag,
                                      final ICallback<TagPlaylistBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<TagPlaylistBean> call = sNetApi.getTagPlaylist(tag, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Paged tag playlist: offset and limite are ints passed as given, for example 20 and 10, with
     * no range check here.
     */
    public static void getTagPlaylist(int offset, int limite, String tag,
                                      final ICallback<TagPlaylistBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<TagPlaylistBean> call = sNetApi.getTagPlaylist(offset, limite, tag, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * String-paged variant that takes a plain Retrofit Callback. No timing listener can be
     * attached, so nothing is reported through PointEvent for this call.
     */
    public static void getTagPlaylist(String offset, String limite, String tag,
                                      Callback<TagPlaylistBean> callback) {
        sNetApi.getTagPlaylist(offset, limite, tag, common).enqueue(callback);
    }


    /**
     * Search that sends a key from getRandomKey instead of the common map. type 1 uses the
     * overload without offset, and any other value, such as 0 or 2, sends offset.
     */
    public static void getSearch(String key_word, int type, String offset,
                                 final ICallback<YoutubeSearchBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<YoutubeSearchBean> call;
        if (type == 1) {//首次搜索
            call = sNetApi.getSearch(key_word, getRandomKey());
        } else {//加载更多
            call = sNetApi.getSearch(key_word, offset, getRandomKey());
        }
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Returns a raw ResponseBody, so the caller parses it. No common map is sent and no timing is
     * reported; only the rotating key goes with it.
     */
    public static void getMine(Callback<ResponseBody> callback) {
        sNetApi.getMinePlaylist(getRandomKey()).enqueue(callback);
    }

    public static void getDiscovery(final ICallback<DiscoveryBean> callback) {
        // INTEREST_CHOOSE falls back to "en" here, so the discovery request always carries a
        // prefer value together with the device country.
        String prefer = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en");
        final long startTime = System.currentTimeMillis();
        final Call<DiscoveryBean> call = sNetApi.getDiscovery(DevicesUtils.getCountry(), prefer, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Sends the caller's map unchanged through PointsNetApi. common is not merged in, and no
     * timing is reported.
     */
    public static void sendDataPoint(Map<String, String> data, Callback<String> callback) {
        PointsNetApi.sendDataPoint(data).enqueue(callback);
    }

    /**
     * Data-point variant on the main client that also sends common. The callback is an ICallback,
     * but no timing listener is set here.
     */
    public static void sendDataPoint2(String event_date, String path, String session, int userid, final ICallback<LineInfoBeans> callback) {
        sNetApi.sendDataPoint2(event_date, path, session, userid, common).enqueue(callback);
    }


    /**
     * Login with user name and password. common is not sent on either path.
     */
    public static void onLogin(String userName
            , String passWord,
                               Map<String, String> map, final ICallback<LoginBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<LoginBean> call;
        // A non-null map selects the onLogin overload that carries it, and null uses the
        // two-argument overload.
        if (map != null) {
            call = sNetApi.onLogin(userName, passWord, map);
        } else {
            call = sNetApi.onLogin(userName, passWord);
        }
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    // 上传token
    public static void onSendDeviceToken(Map<String, String> map, final ICallback<SendBean> callback) {
        // A null map sends nothing and never enqueues, so callback is never invoked for that call.
        if (map != null) {
            final long startTime = System.currentTimeMillis();
            final Call<SendBean> call = sNetApi.onSendDeviceToken(map);
            callback.setListener(new ICallback.OnGetResponseTime() {
                @Override
                public void onResponseTime(long endTime) {
                    double timeLength = ((double) (endTime - startTime) / 1000);
                    String time_s = String.format("%.10f", timeLength);
                    PointEvent.youngtunes_server_length(call.request().url().toString(),
                            ShareUtils.getReqParams(call), time_s);
                }
            });
            call.enqueue(callback);
        }

    }

    /**
     * Older feedback form: it sends content, contact and Config.APP_ID only, without common.
     */
    public static void onFeedBack(String content, String contact, final ICallback<SimpleBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<SimpleBean> call = sNetApi.goFeedBack(content, contact, Config.APP_ID);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Newer feedback form that builds its own parameter map instead of using common, so every
     * value is read fresh at call time rather than at class load.
     */
    public static void onFeedBackNew(int type, String content, String contact, final ICallback<SimpleBean> callback) {
        final long startTime = System.currentTimeMillis();
        // DOWNLOAD_MODE defaults to false, which sends "0" for both download and d_module; the two
        // keys always carry the same value.
        boolean download_module = SharedPreferencesUtil.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false);

        // Several keys repeat values from common, such as device, app_ver and lang, but here
        // deviceNo and xaid come from DevicesUtils.getAndroidId rather than
        // VersionUtil.getAndroidID.
        Map<String, String> map = new HashMap<>();
        map.put("device", "android");
        map.put("deviceNo", DevicesUtils.getAndroidId(App.getInstance()));
        map.put("app_ver", VersionUtil.getVersionName(App.getInstance()) + "");
        map.put("os_ver", Build.VERSION.RELEASE + "");
        map.put("resolution", DevicesUtils.getResolution(App.getInstance()));
        map.put("lang", VersionUtil.getLang());
        // The token is read with an empty default and no time fallback, unlike resetToken, so this
        // map may carry an empty token.
        map.put("token", SPUtil.getData(App.getInstance(), "token", "").toString());
        map.put("country", DevicesUtils.getCountry());
        // securitypatch carries System.currentTimeMillis() as text.
        map.put("securitypatch", System.currentTimeMillis() + "");
        // launcherpkg is a fixed string equal to this code's package name.
        map.put("launcherpkg", "com.music.vozee");
        map.put("brand", DevicesUtils.getBrand());
        map.put("model", DevicesUtils.getModel());
        map.put("download", download_module ? "1" : "0");
        map.put("d_module", download_module ? "1" : "0");
        map.put("xaid", DevicesUtils.getAndroidId(App.getInstance()));

        // The fourth argument is always 0, and the install time is cast to int before sending.
        // type, content and contact are passed as given.
        final Call<SimpleBean> call = sNetApi.goFeedBackNew(type, content, contact, 0, (int) DevicesUtils.getInstallTime(),
                Config.APP_ID, map);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Notice list for the device country and the interest preference, which falls back to "en",
     * with maxpl passed through.
     */
    public static void onGetNoticeList(String maxpl, final ICallback<MessageBean> callback) {

        String prefer = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en");
        final long startTime = System.currentTimeMillis();
        final Call<MessageBean> call = sNetApi.getNoticeList(DevicesUtils.getCountry(), prefer, maxpl, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Pushes a playlist change to the server. resetToken runs first so the token in common
     * reflects the latest saved value, and every other argument is passed through unchanged in the
     * same order.
     */
    public static void onSyncPlayListData2Cloud(String data, String cloudPlayList,
                                                int mop,
                                                int songid, int isRepeat, String song_name
            , String dirid, String lang, int deleteSong, String delSongId,
                                                int favSongId, String s, final ICallback<CommonBeans> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        final Call<CommonBeans> call = sNetApi.syncPlayListData2Cloud(data, cloudPlayList,
                mop, songid, isRepeat, song_name, dirid, lang, deleteSong, delSongId, favSongId, s, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Loads a user's cloud playlists by user id and vip value, after refreshing the token.
     */
    public static void onLoadUserInfoPlayList(String GetLogUserId, String vip, final ICallback<CloudPlayListBean> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        final Call<CloudPlayListBean> call = sNetApi.onLoadUserInfoPlayList(GetLogUserId, vip, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }
        );
        call.enqueue(callback);
    }

    /**
     * Returns playlist contents for a signed-in user. getPlayList also ends up here for users
     * flagged by IS_LOGIN.
     */
    public static void onShowPlayList(String tpid, String GetLogUserId, String createId, final ICallback<RecommendListData> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        final Call<RecommendListData> call = sNetApi.showPlayList(tpid, GetLogUserId, createId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Refreshes the shared token entry from the saved token, so that requests made after the saved
     * token changes carry its current value. Methods that skip this call send whatever token
     * common last held, which may be the value set at class load.
     */
    private static void resetToken() {
        String token = (String) SPUtil.getData(App.getInstance(), "token", "");
        D.log("token--reset---" + (TextUtils.isEmpty(token) ? "empty" : "set"));
        if (!TextUtils.isEmpty(token)) {
            common.put("token", token);
        } else {
            common.put("token", System.currentTimeMillis() + "");
        }
    }

    /**
     * Creates a collection entry named song_name. LOGIN_TPID and LOGIN_USERID default to empty
     * strings, so a user without stored ids still sends both parameters, empty.
     */
    public static void userAddCollections(String song_name, final ICallback<CommonBeans> callback) {
        resetToken();
        String GetLogTPID = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String GetLogUserId = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        final Call<CommonBeans> call = sNetApi.userAddCollections(song_name, GetLogUserId, GetLogTPID, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Deletes collection itemid for the stored user, looking up the ids the same way
     * userAddCollections does.
     */
    public static void userDelCollections(String itemid, final ICallback<CommonBeans> callback) {
        resetToken();
        String GetLogTPID = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String GetLogUserId = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        final Call<CommonBeans> call = sNetApi.userDelCollections(itemid, GetLogUserId, GetLogTPID, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Renames collection itemId to name for the stored user, after refreshing the token.
     */
    public static void userUpdatePlaylist(String itemId, String name, final ICallback<CommonBeans> callback) {
        resetToken();
        String GetLogTPID = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String GetLogUserId = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        final Call<CommonBeans> call = sNetApi.userUpdatePlaylist(itemId, name, GetLogUserId, GetLogTPID, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Creates a playlist titled title. The result type is CreateListBeans rather than the
     * CommonBeans used by the neighbouring methods.
     */
    public static void userCreatePlaylist(String title, final ICallback<CreateListBeans> callback) {
        resetToken();
        String GetLogTPID = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String GetLogUserId = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        final Call<CreateListBeans> call = sNetApi.userCreatePlaylist(title, GetLogUserId, GetLogTPID, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Adds a song to a list. requestId and the two stored ids are sent on both paths.
     */
    public static void userAddSongToCollections(String requestId, String listId, String youtube_id,
                                                String name, String song_artist, String song_duration, final ICallback<CommonBeans> callback) {
        resetToken();
        String GetLogTPID = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String GetLogUserId = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();

        final Call<CommonBeans> call;
        // A usable list id selects the short overload: listId "57" sends listId and youtube_id. An
        // empty listId or "0" sends youtube_id, name, song_artist and song_duration instead.
        if (!TextUtils.isEmpty(listId) && !listId.equals("0")) {
            call = sNetApi.userAddSongToCollections(requestId, listId, youtube_id, GetLogUserId, GetLogTPID, common);
        } else {
            call = sNetApi.userAddSongToCollections(requestId, youtube_id, name, song_artist, song_duration,
                    GetLogUserId, GetLogTPID, common);
        }

        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Removes song itemid from playlist id, after refreshing the token.
     */
    public static void userDelPlaylistSong(String id, String itemid, final ICallback<CommonBeans> callback) {
        resetToken();
        String GetLogTPID = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        // This user id comes from UserHelper.getUid(), not from the LOGIN_USERID preference that
        // the neighbouring methods read.
        String GetLogUserId = UserHelper.getUid();
        final long startTime = System.currentTimeMillis();
        final Call<CommonBeans> call = sNetApi.userDelPlaylistSong(id, itemid, GetLogUserId, GetLogTPID, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Asks whether a song is a favorite, identified either by video id or by requestId.
     */
    public static void isSongFavStatus(String youtube_id, String requestId,
                                       final ICallback<FavStatusBean> callback) {
        resetToken();
        String GetLogTPID = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String GetLogUserId = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();

        final Call<FavStatusBean> call;
        // A youtube_id that is non-empty and not "0" selects the lookup by video id; otherwise
        // requestId goes to isSongFavStatus2. For example, youtube_id "" with requestId "812" uses
        // the second endpoint.
        if (!TextUtils.isEmpty(youtube_id) && !youtube_id.equals("0")) {
            call = sNetApi.isSongFavStatus(youtube_id, GetLogUserId, GetLogTPID, common);
        } else {
            call = sNetApi.isSongFavStatus2(requestId, GetLogUserId, GetLogTPID, common);
        }

        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Adds or removes a favorite according to addOrDel. response_type is sent on both paths.
     */
    public static void userSongFavOperation(String addOrDel, int response_type, String id, String name, String song_artist,
                                            String duration, String itemid, final ICallback<CommonBeans> callback) {
        resetToken();
        String GetLogTPID = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_TPID", "");
        String GetLogUserId = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "LOGIN_USERID", "");
        final long startTime = System.currentTimeMillis();
        final Call<CommonBeans> call;

        // Same id rule as isSongFavStatus. A usable id sends id and name, while an empty id or "0"
        // sends name, song_artist, duration and itemid.
        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
            call = sNetApi.userSongFavOperation(addOrDel, response_type, id, name,
                    GetLogUserId, GetLogTPID, common);
        } else {
            call = sNetApi.userSongFavOperation(addOrDel, response_type,
                    name, song_artist, duration, itemid, GetLogUserId, GetLogTPID, common);
        }

        callback.setListener(new ICallback.OnGetResponseTime() {
                                 @Override
                                 public void onResponseTime(long endTime) {
                                     double timeLength = ((double) (endTime - startTime) / 1000);
                                     String time_s = String.format("%.10f", timeLength);
                                     PointEvent.youngtunes_server_length(call.request().url().toString(),
                                             ShareUtils.getReqParams(call), time_s);
                                 }
                             }

        );
        call.enqueue(callback);
    }

    /**
     * Loads one page of a main tab. tab, category, parameter and page pass through unchanged,
     * after the token is refreshed.
     */
    public static void getMainTabPage(String tab, String category, int parameter, int page, final ICallback<HomeTabBean> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        final Call<HomeTabBean> call;
        // An empty or null tab selects the overload without tab, since TextUtils.isEmpty treats
        // null as empty.
        if (!TextUtils.isEmpty(tab)) {
            call = sNetApi.getMainTabInfo(tab, category, parameter, page, common);
        } else {
            call = sNetApi.getMainTabInfo(category, parameter, page, common);
        }
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Same as getMainTabPage, but built on getMainTabInfo3, with the same rule for an empty tab.
     */
    public static void getMainTabPage3(String tab, String category, int parameter, int page, final ICallback<HomeTabBean> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        final Call<HomeTabBean> call;
        if (!TextUtils.isEmpty(tab)) {
            call = sNetApi.getMainTabInfo3(tab, category, parameter, page, common);
        } else {
            call = sNetApi.getMainTabInfo3(category, parameter, page, common);
        }
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Fetches categories with only the common parameters, after refreshing the token.
     */
    public static void getCategory(final ICallback<CategoryBean> callback) {
        resetToken();
        final long startTime = System.currentTimeMillis();
        final Call<CategoryBean> call;
        call = sNetApi.showNewCategory(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Searches songs by keyword, one page at a time, sending common without refreshing the token.
     */
    public static void searchSongs(int page, String keyword, final ICallback<TabSongBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<TabSongBean> call = sNetApi.searchSongs(page, keyword, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Fetches the best match for a keyword, with common.
     */
    public static void getBestMatch(String keyword, final ICallback<SearchSongBestMatch> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<SearchSongBestMatch> call = sNetApi.getSearchBestMatch(keyword, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Searches artists by page and keyword, with common.
     */
    public static void searchArtists(int page, String keyword, final ICallback<TabArtist> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<TabArtist> call = sNetApi.searchArtists(page, keyword, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Searches playlists on the main API by page, with common. The String overload further down
     * searches with a rotating key instead.
     */
    public static void searchPlayList(int page, String keyword, final ICallback<SearchPlayListsBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<SearchPlayListsBean> call = sNetApi.searchPlayLists(page, keyword, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Searches radio lists. page and names are ints, and category and sort are passed as given.
     */
    public static void searchRadioList(int page, int names, String category, String sort, final ICallback<RadioSearchBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<RadioSearchBean> call = sNetApi.searchRadioLists(page, names, category, sort, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Requests recommendations for a video id, with common.
     */
    public static void getSingleRecommends(String youtube_id, final ICallback<PlayingRecBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<PlayingRecBean> call = sNetApi.getRecBeans(youtube_id, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Requests guide data through unShelfGuide, with common only.
     */
    public static void getSelfGuide(final ICallback<SelfGuideBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<SelfGuideBean> call = sNetApi.unShelfGuide(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Status check keyed by Config.APP_ID plus common.
     */
    public static void checkStatus(final ICallback<CheckStatusBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<CheckStatusBean> call = sNetApi.checkStatus(Config.APP_ID, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Fetches chart data, with common only.
     */
    public static void getChartDatas(final ICallback<ChartBeans> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<ChartBeans> call = sNetApi.getChartDatas(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Fetches news data, with common only.
     */
    public static void getNewsDatas(final ICallback<HomeNewBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<HomeNewBean> call = sNetApi.getNewsDatas(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Requests the download configuration. The channel name comes from ShareUtils.getChannelName()
     * and is read once, before timing starts.
     */
    public static void getDownConfig(final ICallback<PlayOrDownBean> callback) {
        String channelID = ShareUtils.getChannelName();
        final long startTime = System.currentTimeMillis();
        // Sends the app id, channel, country, install length, the fixed value "download_icon", the
        // time zone, and 1 or 0 for sim presence, plus common.
        final Call<PlayOrDownBean> call = sNetApi.getDownLoadConfig(Config.APP_ID, channelID, DevicesUtils.getCountry(),
                DevicesUtils.getInstallLen(), "download_icon", DevicesUtils.getTimeZoneValue(),
                DevicesUtils.hasSimCard() ? 1 : 0, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Playlist lookup like getPlayList, but with no branch for users flagged by IS_LOGIN and no
     * token refresh.
     */
    public static void getPlayListToday(String id,
                                        final ICallback<RecommendListData> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<RecommendListData> call = sNetApi.getPlayListToday(id, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Lock-screen setting request keyed by app id and channel name. getChannelName() is called
     * twice: once for the request and once for the D.log message text.
     */
    public static void getEndLockOrNot(final ICallback<EndNoLock> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<EndNoLock> call = sNetApi.getEndNoLockScreen(Config.APP_ID, ShareUtils.getChannelName(), common);
        D.log("getEndLockOrNot==ChannelName>>" + ShareUtils.getChannelName());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Fetches suggestion words for a keyword. Neither common nor a key is sent.
     */
    public static void getThinkWords(String keyword, final ICallback<ThinkBeans> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<ThinkBeans> call = sNetApi.getThinkWords(keyword);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Channel search through a key from getRandomKey. nextPageToken continues an earlier result
     * page.
     */
    public static void getSearchChannels(String id, String nextPageToken,
                                         final ICallback<ChannelBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<ChannelBean> call = sNetApi.getSearchChannels(id, nextPageToken, getRandomKey());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Playlist search by id with a page token and a rotating key, without common.
     */
    public static void searchPlayList(String id, String nextPageToken,
                                      final ICallback<SearchPlayListBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<SearchPlayListBean> call = sNetApi.getSearchPlayList(id, nextPageToken, getRandomKey());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Requests the items for id. nums is sent as given, with a page token and a rotating key.
     */
    public static void searchPlayListItems(String id, String nextPageToken, int nums,
                                           final ICallback<SearchPlayListItems> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<SearchPlayListItems> call = sNetApi.getSearchPlayListItems(id, nextPageToken, nums, getRandomKey());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Convenience overload that fixes nums at 20.
     */
    public static void searchPlayListItems(String id, String nextPageToken,
                                           final ICallback<SearchPlayListItems> callback) {
        searchPlayListItems(id, nextPageToken, 20, callback);
    }

    /**
     * Looks up ChannelGetPlayListId data for id, using a rotating key and no common.
     */
    public static void getChannelPlayListId(String id, final ICallback<ChannelGetPlayListId> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<ChannelGetPlayListId> call = sNetApi.getChannelPlayListId(id, getRandomKey());
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Marks a playlist or channel as a favorite. autoId, ytbid, title and dataType are sent as
     * given.
     */
    public static void favYtbPlOrChannel(String autoId, String ytbid, String title, int dataType,
                                         final ICallback<FavYtbChannelPl> callback) {
        // The user id comes from DevicesUtils.getUserID(), and no resetToken runs before this
        // call.
        String GetLogUserId = DevicesUtils.getUserID();
        final long startTime = System.currentTimeMillis();
        final Call<FavYtbChannelPl> call = sNetApi.favYtbPlChannel(autoId, ytbid, title,
                dataType, GetLogUserId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Deletes collection itemid with a dataType after refreshing the token. It uses
     * DevicesUtils.getUserID() rather than the stored LOGIN ids.
     */
    public static void userDelCollections2(String itemid, int dataType, final ICallback<CommonBeans> callback) {
        resetToken();
        String GetLogUserId = DevicesUtils.getUserID();
        final long startTime = System.currentTimeMillis();
        final Call<CommonBeans> call = sNetApi.userDelCollections(itemid, dataType, GetLogUserId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    // 使用已保存的下标取key，下标越界时随机选一个并保存
    private static String getRandomKey() {
        // The resource array must hold at least one key, because both branches below index into
        // it.
        String[] keys = App.getInstance().getResources().getStringArray(R.array.key_array);
        // The saved index defaults to 0, so the first key is used until a stored index falls
        // outside the array.
        int index = (Integer) SPUtil.getData(App.getInstance(), "KEY_YOU_TU_BE_INDEX", 0);
        // With 3 keys, a saved 1 returns keys[1], while a saved 5 falls through to the random
        // branch.
        if (index < keys.length) {
            return keys[index];
        } else {
            // Math.random() lies in [0,1), so the product truncated to int lies in 0 to length-1;
            // with 3 keys, 0.7 gives 2. The new index is saved so later calls keep reusing that
            // key.
            int random_index = (int) (Math.random() * keys.length);
            SPUtil.saveData(App.getInstance(), "KEY_YOU_TU_BE_INDEX", random_index);
            return keys[random_index];
        }
    }

    /**
     * Fetches probability settings, with common.
     */
    public static void getProbability(final ICallback<Probability> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<Probability> call = sNetApi.getProbability(common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Fetches switch data for the device country, with common.
     */
    public static void getAppSwitch(final ICallback<InterestBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<InterestBean> call = sNetApi.getAppSwitch(DevicesUtils.getCountry(), common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Requests an invite code, sending brand, model and user id in addition to common.
     */
    public static void getInviteCode(final ICallback<CommonData> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<CommonData> call = sNetApi.getInviteCode(DevicesUtils.getBrand(), DevicesUtils.getModel(),
                DevicesUtils.getUserID(), common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Activates the given invite ids, with common.
     */
    public static void inviteActive(String ids, final ICallback<DefBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<DefBean> call = sNetApi.inviteActive(ids, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Checks the coins for the given invited ids, with common.
     */
    public static void checkInvitedCoins(String ids, final ICallback<DefInvitedBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<DefInvitedBean> call = sNetApi.checkInvitedCoins(ids, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Loads the new home page. prefer falls back to "en", and both getInstallLen() and
     * getInstallLenServer() are sent, as separate arguments.
     */
    public static void getHomeNewPage(final ICallback<NewHomeBean> callback) {
        String prefer = (String) SPUtil.getData(App.getInstance().getApplicationContext(), "INTEREST_CHOOSE", "en");
        D.log("prefer=====" + prefer + "== DevicesUtils.getCountry()" + DevicesUtils.getCountry()
                + "=DevicesUtils.getInstallLen()" + DevicesUtils.getInstallLen());
        // The shared common map is handed to PointEvent.logOut before the request is built.
        PointEvent.logOut(common);
        final long startTime = System.currentTimeMillis();
        final Call<NewHomeBean> call = sNetApi.getHomeNewPage(DevicesUtils.getInstallLen(),
                DevicesUtils.getCountry(), prefer, DevicesUtils.getInstallLenServer(), common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Uses a further client from NetApi.Create2, which is distinct from Creator2. It returns a
     * String result, with no timing report and no common.
     */
    public static void getInfo(Callback<String> callback) {
        NetApi.Create2.getNetApi().getInfos().enqueue(callback);
    }

    /**
     * Same client as getInfo, with country as the only argument.
     */
    public static void getPorhubInfo(String country, Callback<String> callback) {
        NetApi.Create2.getNetApi().getProhubInfos(country).enqueue(callback);

    }

    /**
     * Podcast page for the app id and the device country, with common logged through
     * PointEvent.logOut first.
     */
    public static void getPodcastPage(final ICallback<PodcastBean> callback) {
        PointEvent.logOut(common);
        final long startTime = System.currentTimeMillis();
        String country = DevicesUtils.getCountry();
        final Call<PodcastBean> call = sNetApi.getPodcastPage(Config.APP_ID, country, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Share lookup for key, sent with a per-call parameter map.
     */
    public static void getYoutubeShare(String key, final ICallback<YoutubeShareBean> callback) {
        Map<String, String> map = new HashMap<>();
        // Copies common into a new map, so the country override below affects only this request
        // and leaves the shared map intact.
        map.putAll(common);
        // country comes from the n_ip_2_country preference and is empty when unset. It replaces
        // the zip-code-based value copied from common.
        map.put("country", SharedPreferencesUtil.getString(UiUtils.getContext(), "n_ip_2_country", ""));
        PointEvent.logOut(map);
        final long startTime = System.currentTimeMillis();
        final Call<YoutubeShareBean> call = sNetApi.getYoutTtubeShare(key, map);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Ad timing request keyed by app id, with common.
     */
    public static void getAdTimeTimes(final ICallback<AdTimeDateBean> callback) {
        PointEvent.logOut(common);
        final long startTime = System.currentTimeMillis();
        DevicesUtils.getCountry();
        final Call<AdTimeDateBean> call = sNetApi.getAdTimeTimes(Config.APP_ID, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Submits login details in a map of its own, typed with Object values, and sends common
     * alongside it.
     */
    public static void submitLoginInfo(int type, String email, String passwd, int deviceid,
                                       final ICallback<LoginInfoBean> callback) {
        final long startTime = System.currentTimeMillis();
        // appid holds Config.APP_ID as is, while app_id below holds it converted to a string, so
        // the id goes out under two keys.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("email", email);
        map.put("passwd", passwd);
        map.put("appid", Config.APP_ID);
        // getAdvertisingIdInfo blocks on a service connection and throws when called on the main
        // thread. Any exception is caught, which leaves idfa out of the map rather than failing
        // the submission.
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UiUtils.getContext());
            if (adInfo != null) {
                map.put("idfa", adInfo.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // reg_id is read from the JPUSH_REGID preference and is an empty string when unset.
        map.put("reg_id", SharedPreferencesUtil.getString(UiUtils.getContext(), "JPUSH_REGID", ""));
        map.put("app_id", Config.APP_ID + "");
        map.put("model", DevicesUtils.getModel());
        map.put("brand", DevicesUtils.getBrand());
        // bsins and dd carry the same DOWNLOAD_Resolution preference value.
        map.put("bsins", SharedPreferencesUtil.getString(App.getContext(), "DOWNLOAD_Resolution", ""));
        map.put("dd", SharedPreferencesUtil.getString(App.getContext(), "DOWNLOAD_Resolution", ""));
        final Call<LoginInfoBean> call = sNetApi.submitLogin(map, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Uploads profile fields as multipart parts, plus an optional image file under the part name
     * face.
     */
    public static void pushUserInfo(String nickname, String gender, String age, String user_id,
                                    String bitmapPath, int isPhotoOrHeadhunting,
                                    final ICallback<PushUserInfoBean> callback) {
        final long startTime = System.currentTimeMillis();
        MultipartBody.Part part = null;
        Map<String, RequestBody> formData = new HashMap<>();
        // Each RequestBody.create call with a null media type sends its field as UTF-8 text
        // without a content type. nickname, gender, age and user_id must not be null.
        formData.put("name", RequestBody.create(null, nickname));
        formData.put("gender", RequestBody.create(null, gender));
        formData.put("birth", RequestBody.create(null, age));
        formData.put("uid", RequestBody.create(null, user_id));
        formData.put("faceflag", RequestBody.create(null, String.valueOf(isPhotoOrHeadhunting)));
        // bitmapPath must not be null. An empty path leaves part null, so no face file is
        // attached.
        if (!bitmapPath.isEmpty()) {
            File file = new File(bitmapPath);
            // OkHttp reads the file when the body is written, not here, so the file must still
            // exist when the request is sent. Its own name becomes the uploaded file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part = MultipartBody.Part.createFormData("face", file.getName(), requestBody);
        }

        // part may be null here, in which case the request carries only the text fields.
        final Call<PushUserInfoBean> call = sNetApi.pushUserInfo(formData, part, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Pulls a user's profile by id, with common.
     */
    public static void pullUserInfo(String userId, final ICallback<PullUserInfoBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<PullUserInfoBean> call = sNetApi.pullUserInfo(userId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Syncs a list of download records. The whole list is serialized to one JSON string under the
     * dl_list key.
     */
    public static void syncMydlInfo(String id, List<SyncMydlInfoRequstBean> bean, final ICallback<SyncMydlInfoResponseBean> callback) {

        final long startTime = System.currentTimeMillis();
        // This map holds Object values, unlike the String maps in the sibling sync methods, though
        // its only value is the JSON string.
        Map<String, Object> map = new HashMap<>();
        map.put("dl_list", GsonUtils.beanToJson(bean));
        final Call<SyncMydlInfoResponseBean> call = sNetApi.syncMydlInfo(id, map, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Adds download records, sent as JSON under dl_list in the same way as syncMydlInfo.
     */
    public static void syncMydlOperAdd(String id, List<SyncMydlInfoRequstBean> bean, final ICallback<SyncMydlInfoResponseBean> callback) {
        final long startTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("dl_list", GsonUtils.beanToJson(bean));
        final Call<SyncMydlInfoResponseBean> call = sNetApi.syncMydlOperAdd(id, map, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Pulls the download records for userId, with common.
     */
    public static void pullMydlInfo(String userId, final ICallback<PullMydlInfoBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<PullMydlInfoBean> call = sNetApi.pullMydlInfo(userId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Deletes download records. The list is sent as JSON under del_info.
     */
    public static void syncMydlOperDel(String uid, List<SyncMydlOperDelRequestBean> bean, final ICallback<NoDataBean> callback) {
        final long startTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("del_info", GsonUtils.beanToJson(bean));
        final Call<NoDataBean> call = sNetApi.syncMydlOperDel(uid, map, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Sends userId and the new passwd, with common.
     */
    public static void forgetPasswd(String userId, String passwd, final ICallback<NoDataBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<NoDataBean> call = sNetApi.forgetPasswd(userId, passwd, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Fetches playlist data for a video id and a user id, with common.
     */
    public static void yt_playlist(String uid, String video_id, final ICallback<PlaylistDataBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<PlaylistDataBean> call = sNetApi.yt_playlist(uid, video_id, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }


    /**
     * Syncs the recently played entries for userId.
     */
    public static void syncRecentlyPlayed(String userId, List<SyncRecentlyPlayedRequstBean> bean, final ICallback<NoDataBean> callback) {
        final long startTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        // The list is serialized with GsonUtils.listToJson, whereas the download sync methods use
        // beanToJson.
        map.put("recently_played_info", GsonUtils.listToJson(bean));

        final Call<NoDataBean> call = sNetApi.syncRecentlyPlayed(userId, map, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Pulls the recently played entries for userId, with common.
     */
    public static void pullRecentlyPlayed(String userId, final ICallback<PullRecentlyPlayedResponseBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<PullRecentlyPlayedResponseBean> call = sNetApi.pullRecentlyPlayed(userId, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /**
     * Folder operation: userId, itemId, createId, tmpname and action are sent as given, with
     * common.
     */
    public static void renameFolderName(String userId, String itemId, String createId
            , String tmpname, String action, final ICallback<NoDataBean> callback) {
        final long startTime = System.currentTimeMillis();
        final Call<NoDataBean> call = sNetApi.renameFolderName(userId, itemId, createId, tmpname, action, common);
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long endTime) {
                double timeLength = ((double) (endTime - startTime) / 1000);
                String time_s = String.format("%.10f", timeLength);
                PointEvent.youngtunes_server_length(call.request().url().toString(),
                        ShareUtils.getReqParams(call), time_s);
            }
        });
        call.enqueue(callback);
    }

    /***
     *   获取是否是下载模式（默认false为在线模式，true为下载模式）
     * @return
     */
    public static boolean isDowbload() {
        // The marker file sits under the language path in a folder named after the version code.
        // Version code 12 with language "en" gives languagePath/12/12en.txt.
        String strFile = Config.getLanguageStringPath() + File.separator + SdkUtils.getAppVersionCode(UiUtils.getContext()) + File.separator;

        String fileName = SdkUtils.getAppVersionCode(UiUtils.getContext()) + VersionUtil.getLang() + ".txt";
        String data = FileUtils.getFileContent(new File(strFile + fileName));
        boolean download_module;
        // Empty or null content means online mode, whatever the stored flag says. Only when the
        // file has content does DOWNLOAD_MODE decide, and it defaults to false.
        if (TextUtils.isEmpty(data)) {
            return false;
        } else {
            download_module = SharedPreferencesUtil.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        }
        return download_module;
    }
}
