/*
 * Static navigation and playback entry points for the app's screens, player services and download
 * queue. Screen openers build an Intent with extras and start it, while playback launchers first
 * prepare shared state (DataSource.playList, the PlayQueue kept in DataHolder under
 * "play_queue_youtube", SPUtil flags such as "MUSIC_TYPE2"). Several launchers build a ShowAdEvent
 * and check "DOWNLOAD_MODE" and "PRIORITY_SWITCH_STATUS": when either is true they hand the event
 * to AdInterstitialTool and return; otherwise they call a direct overload that starts the player
 * service and then its screen. Music and radio services are mutually exclusive: starting one
 * broadcasts a CLOSE action to the other. The music queue is also written to playlistJson.txt so
 * goLocalByIcon and initPlayingList can rebuild a list when no player service is running.
 */
package com.music.vozee.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.reflect.TypeToken;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CategoryBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.MessageBean;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailEPSBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.PlayMode;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.bean.SearchPlayListBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.TabVideoBean;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.event.ShowAdEvent;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.preference.Preferences;
import com.music.vozee.mvc.activity.LoginActivity;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.mvc.helper.AppDataHelper;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CollectSongsItemBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.newplayer.player.BackgroundPlayerActivity;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.newplayer.player.radio.BackgroundRadioPlayer;
import com.music.vozee.newplayer.player.radio.BaseRadioPlayer;
import com.music.vozee.newplayer.player.radio.RadioPlayerActivity;
import com.music.vozee.newplayer.playlist.ExternalPlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.newplayer.util.NavigationHelper;
import com.music.vozee.ui.activity.AlbumActivity;
import com.music.vozee.ui.activity.AlbumSearchActivity;
import com.music.vozee.ui.activity.DownLoadActivity;
import com.music.vozee.ui.activity.FavoriteActivity;
import com.music.vozee.ui.activity.FilterTypeActivity;
import com.music.vozee.ui.activity.GeneralSubActivity;
import com.music.vozee.ui.activity.GeneralSubSearchActivity;
import com.music.vozee.ui.activity.GenresActivity;
import com.music.vozee.ui.activity.GenresMoodsActivity;
import com.music.vozee.ui.activity.GuideActivity;
import com.music.vozee.ui.activity.LocalActivity;
import com.music.vozee.ui.activity.LocalEditAllActivity;
import com.music.vozee.ui.activity.LocalPlayListActivity;
import com.music.vozee.ui.activity.LocalYtbEditActivity;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.ui.activity.MessageActivity;
import com.music.vozee.ui.activity.MoodsActivity;
import com.music.vozee.ui.activity.MovieHistoryDetailActivity;
import com.music.vozee.ui.activity.MovieMixTVHistoryDetailActivity;
import com.music.vozee.ui.activity.MoviePlayerActivity;
import com.music.vozee.ui.activity.MovieTVSeriesPlayerActivity;
import com.music.vozee.ui.activity.MovieTVSeriesPlayerActivity2;
import com.music.vozee.ui.activity.MovieTVSeriesPlayerFullScreenActivity;
import com.music.vozee.ui.activity.MyDownloadActivity;
import com.music.vozee.ui.activity.PlayListFavoriteActivity;
import com.music.vozee.ui.activity.PlayListOnlineFavActivity;
import com.music.vozee.ui.activity.PlayListRecentlyActivity;
import com.music.vozee.ui.activity.PlayingActivity;
import com.music.vozee.ui.activity.PodcastListActivity;
import com.music.vozee.ui.activity.RecomdActivity;
import com.music.vozee.ui.activity.SearchGenresActivity;
import com.music.vozee.ui.activity.SearchRecListActivity;
import com.music.vozee.ui.activity.SimpleBackPage;
import com.music.vozee.ui.activity.SimpleFragActivity;
import com.music.vozee.ui.activity.SimplePageActivity;
import com.music.vozee.ui.activity.SplashActivity;
import com.music.vozee.ui.activity.StorageActivity;
import com.music.vozee.ui.activity.TVDLANActivity;
import com.music.vozee.ui.activity.TaskActivity;
import com.music.vozee.ui.activity.WebViewActivity;
import com.music.vozee.ui.activity.YoutubeWebViewActivity;
import com.music.vozee.ui.activity.YtbAlbumActivity;
import com.music.vozee.ui.activity.YtbVideoActivity;
import com.music.vozee.ui.dialogs.PrivacyPolicyDialog;
import com.music.vozee.ui.fragment.MyDownloadFragment;
import com.music.vozee.ui.fragment.MyDownloadSearchFragment;
import com.music.vozee.ui.fragment.SavePodcastFragment;
import com.music.vozee.util.badge.BadgeUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.user.engine.DLNAContainer;
import org.cybergarage.user.service.DLNAService;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class helps to manage the UI.
 */
public class UIHelper {

    /**
     * Convenience overload that passes an empty string as the cover image, so the target screen
     * gets a non-null COVER_IMG extra.
     */
    public static void gotoOnlineFav(Context context, String title, String key_id, int key_type, int sourcefrom) {
        gotoOnlineFav(context, title, key_id, key_type, "", sourcefrom);
    }
    public static void gotoOnlineFav(Context context, String title, String key_id, int key_type, String cover_img, int sourcefrom) {
        // Only null falls back to the app name string resource; an empty title is passed through
        // unchanged.
        String caption = title == null ? App.getInstance().getString(R.string.app_name_bold) : title;
        Bundle args = new Bundle();
        // Extras go in as one Bundle via putExtras, so they sit flat on the intent under these
        // keys; the same key set is used by gotoAlbum for AlbumActivity.
        args.putString("BUNDLE_KEY_TITLE", caption);
        args.putString("key_id", key_id);
        args.putInt("KEY_type", key_type);
        args.putInt("SOURCE_FROM", sourcefrom);
        args.putString("COVER_IMG", cover_img);
        Intent intent = new Intent(context, PlayListOnlineFavActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);

    }

    /**
     * Same extras layout as gotoOnlineFav, but the target is AlbumActivity; the null title falls
     * back to the app name in the same way.
     */
    public static void gotoAlbum(Context context, String title, String key_id, int key_type, String cover_img, int sourcefrom) {
        String caption = title == null ? App.getInstance().getString(R.string.app_name_bold) : title;
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", caption);
        args.putString("key_id", key_id);
        args.putInt("KEY_type", key_type);
        args.putInt("SOURCE_FROM", sourcefrom);
        args.putString("COVER_IMG", cover_img);
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }
    /**
     * Cover-less overload; forwards an empty cover string to the full gotoAlbum.
     */
    public static void gotoAlbum(Context context, String title, String key_id, int key_type, int sourcefrom) {
        gotoAlbum(context, title, key_id, key_type, "", sourcefrom);
    }

    public static void gotoDetail(Context context, PlayList playList, int type, int sourcefrom, int sourcefrom2, String netPlaylistID) {
        // Marks the music type as 1 and MUSIC_TYPE2 true before the main overload runs; the main
        // overload may later set them back to 0 and false inside its UI-thread task.
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        // Arguments shift position here: the caller's type becomes the overload's source and type
        // is fixed at 0, with isplay false. For example gotoDetail(ctx, list, 3, 5, 7, id) reaches
        // the overload as type 0, source 3, sourcefrom 5, pageType 7.
        gotoDetail(context, playList, 0, type, false, sourcefrom, sourcefrom2, netPlaylistID);
    }
    /**
     * Packs every argument into a ShowAdEvent with show type 1 and lets AdInterstitialTool handle
     * it; nothing here starts a player or activity directly. isplay travels as the event's
     * shuffled flag, and a null playList is carried as null.
     */
    public static void gotoDetail(Context context, PlayList playList, int type, int source, boolean isplay, int sourcefrom, int pageType, String netPlaylistID) {
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setShowType(1);
        showAdEvent.setPlayList(playList);
        showAdEvent.setType(type);
        showAdEvent.setSource(source);
        showAdEvent.setSource1(sourcefrom);
        showAdEvent.setPage_type(pageType);
        showAdEvent.setPlaylist_id(netPlaylistID);
        showAdEvent.setShuffed(isplay);
        showAdEvent.setContext(context);
        // The decision and the ad call are posted to the UI thread, so callers on a worker thread
        // can use this method; the flag reads happen when the task runs, not at call time.
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                // True when either download mode or the priority switch is on; this same pair of
                // flags gates most of the ad-first paths in this class.
                boolean networkMusic = false;
                if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                        (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
                    networkMusic = true;
                }

                // -1 is the default when the user never picked a playback option.
                int playbackType = (int) SPUtil.getData(context, "PLAY_BACK_CHOOSE", -1);

                // default is stacked on case 1, so -1 and every value other than 0 take the first
                // branch; only an explicit 0 reaches the second.
                switch (playbackType) {
                    default:
                    case 1:
                        // With the network flag set, the fullscreen event with code 3 is recorded
                        // only when showAd reports that an ad was shown.
                        if (networkMusic) {
                            if (AdInterstitialTool.getInstance().showAd(context, showAdEvent)) {
                                PointEvent.fullscreen_sh(3);
                            }
                        } else {
                            // Without the network flag the music type is reset to 0 and
                            // MUSIC_TYPE2 to false, replacing what the caller wrote, and the ad
                            // result is not recorded.
                            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
                            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                            AdInterstitialTool.getInstance().showAd(context, showAdEvent);
                        }

                        break;
                    case 0:
                        // Choice 0 ignores the network flag entirely and always routes through the
                        // ad tool.
                        if (AdInterstitialTool.getInstance().showAd(context, showAdEvent)) {
                            PointEvent.fullscreen_sh(3);
                        }
                        break;
                }
            }
        });
    }


    /**
     * Opens PlayingActivity directly, without the ad tool. The unread badge refresh and the
     * "unread" RxBus post happen first, before any null check or consent step.
     */
    public static void gotoDetailOld(Context context, PlayList playList, int index, boolean isplay, int type, int sourcefrom, String playlist_id) {
        showUnReadSize();
        RxBus.getInstance().post("unread");
        // A null playList keeps whatever list DataSource already holds, so the player opens on the
        // previous list.
        if (playList != null) {
            DataSource.playList = playList;
            if (isplay) {
                // isplay forces LIST play mode on the shared list; the mode stays on
                // DataSource.playList after this screen closes.
                DataSource.playList.playMode = PlayMode.LIST;
            }
        }
        // Consent flag defaults to false, so the first call on a fresh install always shows the
        // dialog.
        if ((boolean) SPUtil.getData(App.getInstance(), "PrivacyPolicy_Type", false)) {
            Intent intent = new Intent(context, PlayingActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM", index);
            intent.putExtra("MAIN_COME_FROM2", sourcefrom);
            intent.putExtra("MAIN_COME_PLAYLIST_ID", playlist_id);
            context.startActivity(intent);
        } else {
            // Ask for privacy policy consent before opening the player
            new PrivacyPolicyDialog(context, new PrivacyPolicyDialog.OnCallBack() {
                @Override
                public void onSure() {
                    Intent intent = new Intent(context, PlayingActivity.class);
                    intent.putExtra("TYPE", type);
                    intent.putExtra("MAIN_COME_FROM", index);
                    intent.putExtra("MAIN_COME_FROM2", sourcefrom);
                    intent.putExtra("MAIN_COME_PLAYLIST_ID", playlist_id);
                    context.startActivity(intent);
                    // The flag is saved only after the player has been started, so later calls
                    // skip the dialog; onCancel stores false and the dialog will appear again next
                    // time.
                    SPUtil.saveData(App.getInstance(), "PrivacyPolicy_Type", true);
                }
                @Override
                public void onCancel() {
                    SPUtil.saveData(App.getInstance(), "PrivacyPolicy_Type", false);
                }
            }).show();
        }
    }


    /**
     * Direct music playback from a PlayList: converts it to a PlayQueue, stores it for the player,
     * starts BackgroundPlayer and opens BackgroundPlayerActivity.
     */
    public static void gotoDetailNew(Context context, PlayList playList, int source, boolean isplay, int type, int sourcefrom, int pageType, String netPlaylistID) {
        // The old queue is removed first, so on every path below, including the early return, no
        // earlier queue stays under this key.
        DataHolder.getInstance().remove("play_queue_youtube");

        if (playList != null) {
            DataSource.playList = playList;
            // If SyncBeans cannot build a queue the method returns without opening anything, yet
            // DataSource.playList has already been replaced and the DataHolder entry removed.
            PlayQueue item = SyncBeans.initPlayList(playList);
            if(item == null){
                return;
            }
            if(isplay) {
                // isplay means shuffle here, unlike gotoDetailOld where it selects LIST mode.
                item.shuffle();
            }

            DataHolder.getInstance().save("play_queue_youtube", item);

            // Play mode 2 is persisted before the service starts so the service can read it on
            // start-up.
            Preferences.savePlayMode(2);
            // The service is started before the screen, with selectOnAppend false, so the queue
            // replaces rather than appends to what was playing.
            openNormalBackgroundPlayer(context, item, false);
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM2", sourcefrom);
            intent.putExtra("MAIN_COME_PAGE_TYPE", pageType);
            intent.putExtra("MAIN_COME_FROM", source);
            intent.putExtra("MAIN_COME_PLAYLIST_ID", netPlaylistID);
            context.startActivity(intent);
        }else{
            // With no playList the screen is reopened without MAIN_COME_FROM and without starting
            // the service; since the queue key was cleared above, the screen finds nothing under
            // "play_queue_youtube".
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM2", sourcefrom);
            intent.putExtra("MAIN_COME_PAGE_TYPE", pageType);
            intent.putExtra("MAIN_COME_PLAYLIST_ID", netPlaylistID);
            context.startActivity(intent);
        }
    }

    /**
     * Starts BackgroundPlayer with the given queue, after saving the queue's streams as JSON and
     * telling the radio player to close. selectOnAppend picks the enqueue intent, otherwise the
     * plain player intent is used.
     */
    public static void openNormalBackgroundPlayer(Context context, PlayQueue playQueue, boolean selectOnAppend) {

        // Persist the queue so it can be restored later
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a worker thread, so the service may start before the file is
                    // written; any failure is only logged, leaving the previous file in place.
                    FileWriteOrReadUtils.writeTxtToFile(GsonUtils.beanToJson(playQueue.getStreams()), "playlistJson.txt");
                } catch (Exception e) {
                    Log.e("TestFile", "Error on write File:" + e);
                }
            }
        });

        // Closing the radio service first keeps only one background player active.
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundRadioPlayer.CLOSE"));
        // Marks the music player as started from a user action; initPlayingList sets this to false
        // before its own silent restore.
        BasePlayer.isPlayType = true;
        if (selectOnAppend) {
            // From API 26 a service started while the app may be in the background must use
            // startForegroundService, which in turn obliges the service to call startForeground
            // shortly after starting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(NavigationHelper.getPlayerEnqueueIntent(context, BackgroundPlayer.class, playQueue));
            } else {
                context.startService(NavigationHelper.getPlayerEnqueueIntent(context, BackgroundPlayer.class, playQueue));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(NavigationHelper.getPlayerIntent(context, BackgroundPlayer.class, playQueue));
            } else {
                context.startService(NavigationHelper.getPlayerIntent(context, BackgroundPlayer.class, playQueue));
            }
        }
    }

    /**
     * Restore-only start used by initPlayingList: it clears the playing flag and starts the
     * service with the plain player intent, but sends no close broadcast, writes no history file
     * and leaves isPlayType to the caller.
     */
    public static void openNormalBackgroundPlayer2(Context context, PlayQueue playQueue) {
        BasePlayer.musicplayerIsPlaying = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(NavigationHelper.getPlayerIntent(context, BackgroundPlayer.class, playQueue));
        } else {
            context.startService(NavigationHelper.getPlayerIntent(context, BackgroundPlayer.class, playQueue));
        }
    }


    /**
     * Radio entry point: remembers the bean as the playing item, records it in history, wraps it
     * in a one-song PlayList and then either goes through the ad tool or opens the radio player
     * directly. A null bean gives an empty PlayList and skips history; goLocalByIcon uses that to
     * reopen a running radio player.
     */
    public static void gotoRadioDetailNew(Context context, RadioTalkInfoBean list, String cover_img, int type, int Preindex, int sourcefrom, int source_page_type) {
        if (list != null) {
            BaseRadioPlayer.playingId = list;
            // History is saved off the main thread; an exception there is only logged and does not
            // stop playback.
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        RadioUtils.saveHistoricalRecord(list);
                    } catch (Exception e) {
                        Log.e("TestFile", "Error on write File:" + e);
                    }
                }
            });
        }

        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);

        PlayList playList = new PlayList();
        List<SongList> songLists = new ArrayList<>();
        if (list != null) {
            try {
                // The single song is built from the radio name with type 2 and numOfSongs 1;
                // Preindex only becomes playingIndex here and is also passed on to build the
                // episode queue.
                playList.name = list.radio_name;
                playList.cover = cover_img;
                playList.playMode = PlayMode.LIST;
                playList.favorite = false;
                playList.playingIndex = Preindex;
                playList.numOfSongs = 1;

                SongList songList = new SongList(list.radio_name,"","","","");
                songList.setType(2);
                songLists.add(songList);

                playList.songs = songLists;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ShowAdEvent showAdEvent = new ShowAdEvent();
        // Show type 11 marks the radio path; the same playList object is set twice, so the second
        // call has no further effect.
        showAdEvent.setShowType(11);
        showAdEvent.setPlayList(playList);
        showAdEvent.setType(type);
        showAdEvent.setContext(context);
        showAdEvent.setPlayList(playList);
        showAdEvent.setRadio(list);
        showAdEvent.setSource1(sourcefrom);
        showAdEvent.setIndex(Preindex);
        showAdEvent.setPage_type(source_page_type);

        boolean networkMusic = false;
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            networkMusic = true;
        }
        // Network flag on: only the ad tool is called and the direct launch below is skipped.
        if (networkMusic) {
            if (AdInterstitialTool.getInstance().showAd(context, showAdEvent)) {
                PointEvent.fullscreen_sh(3);
            }
            return;
        }

        gotoRadioDetailNew(context, playList, list, type, Preindex, sourcefrom, source_page_type);
    }

    /**
     * Direct radio launch: with a bean it stores the list, builds the episode queue, starts
     * BackgroundRadioPlayer and opens RadioPlayerActivity; with null it only reopens the screen.
     */
    public static void gotoRadioDetailNew(Context context, PlayList playList, RadioTalkInfoBean list, int type, int Preindex, int sourcefrom, int source_page_type) {
        if (list != null) {
            DataSource.playList = playList;
            DataSource.playList.playMode = PlayMode.LIST;

            // Preindex selects the starting episode within the queue built from the bean.
            PlayQueue item = SyncBeans.initEpisodesList(list, Preindex);

            DataHolder.getInstance().save("play_queue_youtube", item);

            // The service intent gets a null queue; the episode queue built above reaches the
            // player only through the DataHolder entry saved just before.
            openNormalBackgroundRadioPlayer(context, null, false);
            Intent intent = new Intent(context, RadioPlayerActivity.class);
            intent.putExtra("MAIN_COME_FROM2", sourcefrom);
            intent.putExtra("MAIN_COME_PAGE_TYPE", source_page_type);
            intent.putExtra("TYPE", type);
            context.startActivity(intent);


        }else{
            // Null bean: nothing is started or stored, and no MAIN_COME_FROM-style index is sent,
            // so the screen shows whatever the running radio service already has.
            Intent intent = new Intent(context, RadioPlayerActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM2", sourcefrom);
            intent.putExtra("MAIN_COME_PAGE_TYPE", source_page_type);
            context.startActivity(intent);
        }
    }

    /**
     * Radio counterpart of openNormalBackgroundPlayer: closes the music service instead of the
     * radio one and skips the history file and the isPlayType flag.
     */
    private static void openNormalBackgroundRadioPlayer(Context context, PlayQueue playQueue, boolean selectOnAppend) {
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundPlayer.CLOSE"));
        if (selectOnAppend) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(NavigationHelper.getPlayerEnqueueIntent(context, BackgroundRadioPlayer.class, playQueue));
            } else {
                context.startService(NavigationHelper.getPlayerEnqueueIntent(context, BackgroundRadioPlayer.class, playQueue));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(NavigationHelper.getPlayerIntent(context, BackgroundRadioPlayer.class, playQueue));
            } else {
                context.startService(NavigationHelper.getPlayerIntent(context, BackgroundRadioPlayer.class, playQueue));
            }
        }
    }

    /**
     * Two-argument overload that adds the queue to play next via the enqueue-as-next intent; it
     * sends no close broadcast, so the radio service is left as it is.
     */
    public static void openNormalBackgroundPlayer(Context context, PlayQueue playQueue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(NavigationHelper.getPlayerEnqueueAsNextIntent(context, BackgroundPlayer.class, playQueue));
        } else {
            context.startService(NavigationHelper.getPlayerEnqueueAsNextIntent(context, BackgroundPlayer.class, playQueue));
        }
    }

    /**
     * Adds the queue after the current item with the add-play-next intent, then asks for an ad
     * with show type 3. The ad call runs after the service start, regardless of the network flags,
     * and its result is ignored.
     */
    public static void openNormalBlackAsNext(Context context, PlayQueue playQueue, int source_page_type, int sourcefrom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(NavigationHelper.getPlayerEnqueueAddPlayNextIntent(context, BackgroundPlayer.class, playQueue));
        } else {
            context.startService(NavigationHelper.getPlayerEnqueueAddPlayNextIntent(context, BackgroundPlayer.class, playQueue));
        }

        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setShowType(3);
        showAdEvent.setPage_type(source_page_type);
        showAdEvent.setContext(context);
        showAdEvent.setSource1(sourcefrom);
        AdInterstitialTool.getInstance().showAd(context, showAdEvent);
    }

    /**
     * Opens the classic PlayingActivity with no ad and no consent check; a null list keeps the
     * current DataSource.playList, and index is sent as MAIN_COME_FROM.
     */
    public static void gotoPlayingDetail(Context context, PlayList list, int index) {
        if (list != null) {
            DataSource.playList = list;
        }
        Intent intent = new Intent(context, PlayingActivity.class);
        intent.putExtra("MAIN_COME_FROM", index);
        context.startActivity(intent);
    }

    /**
     * SimplePageActivity hosts several pages; the SimpleBackPage value picks the page and its
     * arguments travel as a nested Bundle under BUNDLE_KEY_ARGS rather than as flat extras.
     */
    public static void gotoTagDetail(Context context, String title, String tagId) {
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", title);
        args.putString("KEY_TAGID", tagId);
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.TAGDETAIL.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }

    /*
        Privacy Policy
     */
    public static void gotoPolicy(Context context) {
        // Uses the app name as the page title; the policy page itself is chosen by
        // SimpleBackPage.POLICY.
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", context.getResources().getString(R.string.app_name_bold));
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.POLICY.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }

    /*
        Setting
    */
    public static void gotoSetting(Context context) {
        // Settings page inside SimplePageActivity, titled with the action_settings string.
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", context.getResources().getString(R.string.action_settings));
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SETTING.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }

    public static void gotoStorage(Context context) {
        Intent intent = new Intent(context, StorageActivity.class);
        context.startActivity(intent);
    }

    // 搜索
    public static void gotoSearch(Context context, String condition) {
        // Playlist id "0" and music type 1 are fixed for this entry, so only the search text
        // varies between calls.
        Intent intent = new Intent(context, AlbumSearchActivity.class);
        intent.putExtra("search_string", condition);
        intent.putExtra("playlist_id", "0");
        intent.putExtra("musicType", 1);
        context.startActivity(intent);
    }

    /*
        Guide
    */
    public static void showGuide(Context context, int guideId) {
        // Guide id 2 is a no-op; every other value opens GuideActivity with the id as enter_type.
        if (guideId != 2) {
            Intent intent = new Intent(context, GuideActivity.class);
            intent.putExtra("enter_type", guideId);
            context.startActivity(intent);
        }
    }


    /**
     * The song list is put into the Bundle as Serializable, so its whole size counts toward the
     * Binder transaction limit for starting the activity; index is stored as SOURCE_FROM.
     */
    public static void gotoPlayList(Context context, String title, ArrayList<SongList> songList, int index) {
        String caption = title == null ? App.getInstance().getString(R.string.app_name_bold) : title;
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", caption);
        args.putSerializable("KEY_PLAY_LIST", songList);
        args.putInt("SOURCE_FROM", index);
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PLAYLIST.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }

    /**
     * Clears the cached user name, icon and login flag and posts "islogin" before the social
     * logout runs, so subscribers see the logged-out state even if that logout is skipped.
     */
    public static void signOut() {
        App.mACache.put("USER_NAME", "");
        App.mACache.put("USER_ICON", "");
        App.mACache.put("IS_LOGIN", false);
        RxBus.getInstance().post("islogin");
        // The SDK is initialised here so that the access token can be queried even if sign-out
        // happens before anything else set it up.
        FacebookSdk.sdkInitialize(App.getInstance().getApplicationContext());

        // Logout is requested only when a current token exists.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();  // 退出登录
        }
    }

    public static void goMsgBox(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    public static void goMainPage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
        show unread size
    */
    public static void showUnReadSize() {
        // Fetches the notice list on the io scheduler and handles it on the main thread, where the
        // launcher badge is set to the number of entries whose unread value is 1.
        AppRepository.getInstance().noticeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MessageBean.DataBean.SystemBean>>() {
            @Override
            public void call(List<MessageBean.DataBean.SystemBean> list) {
                int i = 0;
                // A null or empty list leaves the count at 0, so the badge is set to 0.
                if (list != null && list.size() > 0) {
                    for (int n = 0; n < list.size(); n++) {
                        if (list.get(n).getUnread() == 1) {
                            i++;
                        }
                    }
                }

                // The count is capped for display: 120 unread notices give a badge of 99.
                if (i > 99) {
                    i = 99;
                }

                BadgeUtils.setBadge(App.getInstance().getApplicationContext(), i);

            }
        });
    }


    /**
     * Starts MainActivity as coming from source 1 and finishes the calling activity, so Back does
     * not return to it.
     */
    public static void goMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("MAIN_COME_FROM", 1);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Starting through the Fragment routes the result to that fragment's onActivityResult with the
     * given request code; the extra key is the nested class's simple name, DataBean.
     */
    public static void goCategoryForResult(Fragment activity, int type, int requestCode) {
        Intent mIntent = new Intent(activity.getActivity(), FilterTypeActivity.class);
        mIntent.putExtra(CategoryBean.DataBean.class.getSimpleName(), type);
        activity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Passes only the video id; the download screen decides what to fetch.
     */
    public static void goDownLoad(Context context, String videoId) {
        Intent intent = new Intent(context, DownLoadActivity.class);
        intent.putExtra("youtubeid", videoId);
        context.startActivity(intent);
    }

    /**
     * Queues an audio download entry and returns addData's answer on whether it is new. The id
     * gets "mp3" appended, so "abc" is stored as "abcmp3"; a null id leaves the audio flag and id
     * unset.
     */
    public static boolean goDownLoadVideos(Context context, String videoId, String name, CallbackManager shareCallback) {
        DownVideoBean downVideoBean = new DownVideoBean();
        if (videoId != null) {
            downVideoBean.setAudio(true);
            downVideoBean.setYoutubeId(videoId + "mp3");
        }
        downVideoBean.setFileName(name);
        downVideoBean.setIsfree(false);
        downVideoBean.setVideofrom(0);
        downVideoBean.videoFormat = 0;
        boolean isNewDown = AddDataUtils.newInstance().addData(downVideoBean, context);
        return isNewDown;

    }

    //添加下载缓存
    public static boolean goDownLoadSong(Context context, String videoId, String name, CallbackManager shareCallback) {
        // Same entry as goDownLoadVideos, but stored through addDataSong instead of addData.
        DownVideoBean downVideoBean = new DownVideoBean();
        if (videoId != null) {
            downVideoBean.setAudio(true);
            downVideoBean.setYoutubeId(videoId + "mp3");
        }
        downVideoBean.setFileName(name);
        downVideoBean.setIsfree(false);
        downVideoBean.setVideofrom(0);
        downVideoBean.videoFormat = 0;
        boolean isNewDown = AddDataUtils.newInstance().addDataSong(downVideoBean, context);
        return isNewDown;

    }


    /**
     * Builds the same audio entry as the four-argument overload and stores it with addData.
     */
    public static boolean goDownLoadVideos(Context context, String videoId, String name, CallbackManager shareCallback, int post, String album) {
        DownVideoBean downVideoBean = new DownVideoBean();
        if (videoId != null) {
            downVideoBean.setAudio(true);
            downVideoBean.setYoutubeId(videoId + "mp3");
        }
        downVideoBean.setFileName(name);
        downVideoBean.setIsfree(false);
        downVideoBean.setVideofrom(0);
        downVideoBean.videoFormat = 0;
        boolean isNewDown = AddDataUtils.newInstance().addData(downVideoBean, context);
        return isNewDown;
    }


    /**
     * StreamInfo variant: the entry is marked type 2 and the download starts at once, but only
     * when addData reports a new entry, so a repeat call returns false and starts nothing.
     */
    public static boolean goDownLoadVideos(Context context, StreamInfo streamInfo) {
        DownVideoBean downVideoBean = new DownVideoBean();
        if (streamInfo.id != null) {
            downVideoBean.setAudio(true);
            downVideoBean.setYoutubeId(streamInfo.id + "mp3");
        }
        downVideoBean.setFileName(streamInfo.name);
        downVideoBean.setIsfree(false);
        downVideoBean.setVideofrom(0);
        downVideoBean.videoFormat = 0;
        downVideoBean.type = 2;
        boolean isNewDown = AddDataUtils.newInstance().addData(downVideoBean, context);
        if (isNewDown) {
            AddDataUtils.newInstance().startDownLoad(streamInfo, 0);
        }
        return isNewDown;
    }

    public static void goLocalDownloads(Context context) {
        Intent intent = new Intent(context, LocalActivity.class);
        context.startActivity(intent);
    }

    /**
     * Hosts MyDownloadFragment in GeneralSubActivity; the fragment class travels by name as
     * key_class.
     */
    public static void goLocalMVDownload(Context context) {
        Intent intent = new Intent(context, GeneralSubActivity.class);
        intent.putExtra("key_class", MyDownloadFragment.class.getName());
        boolean networkMusic = false;
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            networkMusic = true;
        }
        // With the network flags on, the title comes from the language string table; otherwise
        // from the my_downloads resource.
        if (networkMusic) {
            intent.putExtra("key_title", LanguageStringUtils.newInstance().getMyString("string14"));
        } else {
            intent.putExtra("key_title", App.getInstance().getResources().getString(R.string.my_downloads));
        }
        context.startActivity(intent);
    }

    public static void goLocalMVDownload2(Context context) {
        // Search variant of the downloads page, hosted by GeneralSubSearchActivity with the fixed
        // my_downloads title.
        Intent intent = new Intent(context, GeneralSubSearchActivity.class);
        intent.putExtra("key_class", MyDownloadSearchFragment.class.getName());
        intent.putExtra("key_title", App.getInstance().getResources().getString(R.string.my_downloads));
        context.startActivity(intent);
    }

    /*
        跳转到播客
     */
    public static void goSavePodcast(Context context) {
        // Same GeneralSubActivity host, showing SavePodcastFragment with the podcasts title.
        Intent intent = new Intent(context, GeneralSubActivity.class);
        intent.putExtra("key_class", SavePodcastFragment.class.getName());
        intent.putExtra("key_title", App.getInstance().getResources().getString(R.string.main_head_podcasts));
        context.startActivity(intent);
    }


    /**
     * Opens the downloads screen with a flag choosing the device view.
     */
    public static void goLocalMVDownload(Context context, boolean isDevice) {
        Intent intent = new Intent(context, MyDownloadActivity.class);
        intent.putExtra("GO_DEVICE", isDevice);
        context.startActivity(intent);
    }

    /**
     * Opens the downloads screen at a given page position.
     */
    public static void goLocalMVDownload(Context context, int gopos) {
        Intent intent = new Intent(context, MyDownloadActivity.class);
        intent.putExtra("GO_PAGE", gopos);
        context.startActivity(intent);
    }

    public static void goLocalPlaying(Context context, String PATH, int type) {
        // Local playback by path goes only through the ad tool with show type 5; nothing else is
        // started here.
        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setPath(PATH);
        showAdEvent.setType(type);
        showAdEvent.setShowType(5);
        AdInterstitialTool.getInstance().showAd(context, showAdEvent);
    }

    public static void goLocalPlaying(Context context, String PATH, long playlistId) {
        // Playlist variant of local playback, show type 6, also handled only by the ad tool.
        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setShowType(6);
        showAdEvent.setPath(PATH);
        showAdEvent.setPlaylistId(playlistId);
        AdInterstitialTool.getInstance().showAd(context, showAdEvent);
    }

    public static void goLocalPlayListActivity(Context context, String folderCoverPath, long playlistId, boolean isfolder, boolean isCanmove, int sourcefrom) {

        // Local playlists mark MUSIC_TYPE2 false before the screen opens.
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
        Intent intent = new Intent(context, LocalPlayListActivity.class);
        intent.putExtra("PLAYLIST_ID", playlistId);
        intent.putExtra("MAIN_COME_FROM2", sourcefrom);
        // Concatenation turns a null path into the text "null" rather than a null extra.
        intent.putExtra("PLAYLIST_NAME", "" + folderCoverPath);
        intent.putExtra("IS_FOLDER", isfolder);
        intent.putExtra("IS_SHOWDELETE", isCanmove);
        context.startActivity(intent);
    }

    public static void goLocalPlayListActivity(Context context, String folderCoverPath, long playlistId, int sourcefrom) {
        // Defaults to a non-folder playlist whose entries may be deleted.
        goLocalPlayListActivity(context, folderCoverPath, playlistId, false, true, sourcefrom);
    }

    public static void gotoSearchPlayListChannel(Context context, String title, String id, String imageUrlCover) {
        // Channel id, title and cover travel as plain string extras.
        final Intent intent = new Intent(context, SearchRecListActivity.class);
        intent.putExtra("CHANNEL_ID_EXTRA", id);
        intent.putExtra("TITLE_EXTRA", title);
        intent.putExtra("URL_COVER_EXTRA", imageUrlCover);
        context.startActivity(intent);
    }

    public static void gotoGenresMoods(Context context) {
        // Opens the genres and moods screen with no extras.
        Intent intent = new Intent(context, GenresMoodsActivity.class);
        context.startActivity(intent);
    }


    /**
     * Ad-first launch for an existing queue with show type 10; unlike the string overloads it
     * leaves MUSIC_TYPE2 untouched and decides on the calling thread.
     */
    public static void gotoPlayerActivity2(Context context, PlayQueue playQueue, int type, int sourcefrom, int sourcefrom1, int pgetype) {
        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setType(type);
        showAdEvent.setSource(sourcefrom);
        showAdEvent.setSource1(sourcefrom1);
        showAdEvent.setShowType(10);
        showAdEvent.setPlayQueue(playQueue);
        showAdEvent.setPage_type(pgetype);

        boolean networkMusic = false;
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            networkMusic = true;
        }
        if (networkMusic) {
            if (AdInterstitialTool.getInstance().showAd(context, showAdEvent)) {
                PointEvent.fullscreen_sh(3);
            }
            return;
        }
        // Direct path: hands the queue to the PlayQueue overload of gotoPlayerActivity.
        UIHelper.gotoPlayerActivity(context, playQueue, type, sourcefrom, sourcefrom1, pgetype);
    }

    /*
        跳转到播放器
     */
    public static void gotoPlayerActivity(Context context, String streamInfo, int type, long playlistId
            , int sourcefrom, int sourcefrom1, int pageType) {

        // Types 4 and 5 count as non-music for MUSIC_TYPE2; every other type sets it true.
        if(type == 4 || type == 5){
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
        }else{
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        }

        // The queue is built from the path, type and playlist id before the ad decision, so the ad
        // event and the direct path share the same queue object.
        PlayQueue item = SyncBeans.getPlayList(streamInfo, type, playlistId);

        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setPath(streamInfo);
        showAdEvent.setType(type);
        // Only sourcefrom1 is put on the event; sourcefrom is used just on the direct path.
        showAdEvent.setSource1(sourcefrom1);
        showAdEvent.setShowType(10);
        showAdEvent.setPlayQueue(item);
        showAdEvent.setPage_type(pageType);

        boolean networkMusic = false;
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            networkMusic = true;
        }
        if (networkMusic) {
            if (AdInterstitialTool.getInstance().showAd(context, showAdEvent)) {
                PointEvent.fullscreen_sh(3);
            }
            return;
        }
        UIHelper.gotoPlayerActivity(context, item, type, sourcefrom, sourcefrom1, pageType);
    }

    /**
     * Same as the previous overload, but the queue is built from the given local songs and the
     * ad-or-direct decision is posted to the UI thread.
     */
    public static void gotoPlayerActivity(Context context, String streamInfo, int type, long playlistId
            , int sourcefrom, int sourcefrom1, int pageType, List<LocalSong> localSongs) {

        if(type == 4 || type == 5){
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
        }else{
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        }

        // Built on the calling thread; only the decision and launch run on the UI thread.
        PlayQueue item = SyncBeans.getPlayList(streamInfo, type, playlistId, localSongs);

        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setPath(streamInfo);
        showAdEvent.setType(type);
        showAdEvent.setSource1(sourcefrom1);
        showAdEvent.setShowType(10);
        showAdEvent.setPlayQueue(item);
        showAdEvent.setPage_type(pageType);

        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                boolean networkMusic = false;
                if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                        (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
                    networkMusic = true;
                }

                if (networkMusic) {
                    if (AdInterstitialTool.getInstance().showAd(context, showAdEvent)) {
                        PointEvent.fullscreen_sh(3);
                    }
                    return;
                }
                UIHelper.gotoPlayerActivity(context, item, type, sourcefrom, sourcefrom1, pageType);
            }
        });
    }

    /*
          跳转到播放器
    */
    public static void gotoPlayerActivity(Context context, PlayQueue item, int type, int sourcefrom, int sourcefrom1, int pageType) {

        // A null queue or type 5 skips storing the queue and starting the service, and only opens
        // the player screen. For example type 4 with a queue takes the full path, while type 5
        // with a queue only opens the screen.
        if (item != null && type != 5) {
            // Removing before saving replaces any earlier queue under the shared key.
            DataHolder.getInstance().remove("play_queue_youtube");
            DataHolder.getInstance().save("play_queue_youtube", item);
            // The service gets the queue with selectOnAppend false, so playback restarts on this
            // queue instead of appending to it.
            openNormalBackgroundPlayer(context, item, false);
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM", sourcefrom);
            intent.putExtra("MAIN_COME_FROM2", sourcefrom1);
            intent.putExtra("MAIN_COME_PAGE_TYPE", pageType);
            context.startActivity(intent);
        }else{
            // No MAIN_COME_FROM extra is sent on this path.
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("MAIN_COME_FROM2", sourcefrom1);
            intent.putExtra("MAIN_COME_PAGE_TYPE", pageType);
            context.startActivity(intent);
        }
    }

    /*
         跳转到播放器
    */
    public static void gotoPlayerStorageActivity(Context context, List<LocalMusic> data, int position, int source_from, int page_type) {
        // Builds a queue from device music starting at position and routes it through the ad tool
        // with show type 9, or straight into the storage overload when the network flags are off.
        PlayQueue playList = SyncBeans.getPlayStorageList(data, position);

        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setShowType(9);
        showAdEvent.setPlayQueue(playList);
        showAdEvent.setSource1(source_from);
        showAdEvent.setPage_type(page_type);

        boolean networkMusic = false;
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            networkMusic = true;
        }
        if (networkMusic) {
            if (AdInterstitialTool.getInstance().showAd(context, showAdEvent)) {
                PointEvent.fullscreen_sh(3);
            }
            return;
        }

        UIHelper.gotoPlayerStorageActivity(context, playList, source_from, page_type);
    }

    /**
     * Movie
     * @param activity
     * @param movieId
     * @param source_page
     */
    public static void gotoPlayerMovieActivity(Activity activity, String movieId, int source_page){
        // A non-zero mreward skips the ad event entirely; only when it is 0 do the network flags
        // decide between the ad tool (show type 12) and the direct launch.
        if(AdBrandTool.getInstance().mreward == 0){
            ShowAdEvent showAdEvent = new ShowAdEvent();
            showAdEvent.setContext(activity);
            showAdEvent.setShowType(12);
            showAdEvent.setMovieId(movieId);
            showAdEvent.setSource(source_page);

            boolean networkMusic = false;
            if (SharedPreferencesUtil.getBoolean(activity, "DOWNLOAD_MODE", false) ||
                    (boolean) SPUtil.getData(activity, "PRIORITY_SWITCH_STATUS", false)) {
                networkMusic = true;
            }
            if (networkMusic) {
                if (AdInterstitialTool.getInstance().showAd(activity, showAdEvent)) {
                    PointEvent.fullscreen_sh(3);
                }
                return;
            }
            gotoPlayerMovieActivity2(activity, movieId, source_page);
        }else{
            gotoPlayerMovieActivity2(activity, movieId, source_page);
        }
    }

    /**
     * Movie
     * @param context
     * @param movieId
     * @param source_page
     */
    public static void gotoPlayerMovieActivity2(Context context, String movieId, int source_page){
        // Both background players are told to close before the movie player opens, so audio does
        // not overlap with video.
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundPlayer.CLOSE"));
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundRadioPlayer.CLOSE"));
        MoviePlayerActivity.startMyActivity(context, movieId, source_page);
    }

    /**
     * TV Series
     * @param activity
     * @param movieId
     * @param source_page
     * @param playerType
     */
    public static void gotoPlayerMovieTVSeriesActivity(Activity activity, String movieId, int source_page, int playerType){
        // Always goes straight to the direct launch; this path never builds an ad event.
        UIHelper.gotoPlayerMovieTVSeriesActivity2(activity, movieId, source_page, playerType);
    }

    /**
     * TV Series
     * @param context
     * @param movieId
     * @param source_page
     * @param playerType
     */
    public static void gotoPlayerMovieTVSeriesActivity2(Context context, String movieId, int source_page, int playerType){
        // playerType 2 selects the second player activity; any other value uses the first.
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundPlayer.CLOSE"));
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundRadioPlayer.CLOSE"));
        if(playerType==2){
            MovieTVSeriesPlayerActivity2.startMyActivity(context, movieId, source_page);
        }else{
            MovieTVSeriesPlayerActivity.startMyActivity(context, movieId, source_page);
        }
    }
    /**
     * idwatch is passed only to the first player activity; with playerType 2 it is dropped.
     */
    public static void gotoPlayerMovieTVSeriesActivity2(Context context, String movieId, String idwatch, int source_page, int playerType){
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundPlayer.CLOSE"));
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundRadioPlayer.CLOSE"));
        if(playerType==2){
            MovieTVSeriesPlayerActivity2.startMyActivity(context, movieId, source_page);
        }else{
            MovieTVSeriesPlayerActivity.startMyActivity(context, movieId, idwatch, source_page);
        }
    }

    /**
     * TV Series Full Screen
     * @param context
     * @param mixtitle
     * @param title
     * @param imageUrl
     * @param set_source
     * @param movieId
     * @param title_id
     * @param episode_id
     * @param source
     * @param list
     */
    public static void gotoPlayTvSeriesFullScreenActivity(Context context, String mixtitle, String title, String imageUrl, String set_source, String movieId, String title_id, String episode_id, int source, List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> list){
        // Forwards every argument unchanged to gotoPlayerMovieTVSeriesFullScreenActivity.
        gotoPlayerMovieTVSeriesFullScreenActivity(context, mixtitle, title, imageUrl, set_source, movieId, title_id, episode_id, source, list);
    }

    /**
     * TV Series Full Screen
     * @param context
     * @param mixtitle
     * @param title
     * @param imageUrl
     * @param set_source
     * @param movieId
     * @param title_id
     * @param episode_id
     * @param source
     * @param list
     */
    public static void gotoPlayerMovieTVSeriesFullScreenActivity(Context context, String mixtitle, String title, String imageUrl, String set_source, String movieId, String title_id, String episode_id, int source, List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> list){
        // Same mreward gating as gotoPlayerMovieActivity; the event uses show type 14 and carries
        // the episode list, titles, cover and source string so the ad path has all the data the
        // direct launch uses.
        if(AdBrandTool.getInstance().mreward == 0) {
            ShowAdEvent showAdEvent = new ShowAdEvent();
            showAdEvent.setContext(context);
            showAdEvent.setShowType(14);
            showAdEvent.setMovieId(movieId);
            showAdEvent.setWatch_id(title_id);
            showAdEvent.setSeason_id(episode_id);
            showAdEvent.setPath(set_source);
            showAdEvent.setSource(source);
            showAdEvent.settitle(title);
            showAdEvent.setTVtitle(mixtitle);
            showAdEvent.setCover(imageUrl);
            showAdEvent.setBeanlist(list);

            boolean networkMusic = false;
            if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                    (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
                networkMusic = true;
            }
            if (networkMusic) {

                if (AdInterstitialTool.getInstance().showAd(context, showAdEvent)) {
                    PointEvent.fullscreen_sh(3);
                }
                return;
            }
            UIHelper.gotoPlayTvSeriesFullScreenActivity2(context, mixtitle, title, imageUrl, set_source, movieId, title_id, episode_id, source, list);
        }else{
            UIHelper.gotoPlayTvSeriesFullScreenActivity2(context, mixtitle, title, imageUrl, set_source, movieId, title_id, episode_id, source, list);
        }
    }

    /**
     * TV Series Full Screen
     * @param context
     * @param mixtitle
     * @param title
     * @param imageUrl
     * @param set_source
     * @param movieId
     * @param title_id
     * @param episode_id
     * @param source
     * @param list
     */
    public static void gotoPlayTvSeriesFullScreenActivity2(Context context, String mixtitle, String title, String imageUrl, String set_source, String movieId, String title_id, String episode_id, int source, List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> list){
        // Closes both background players before the full-screen series player opens.
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundPlayer.CLOSE"));
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundRadioPlayer.CLOSE"));
        MovieTVSeriesPlayerFullScreenActivity.startMyActivity(context, mixtitle, title, imageUrl, set_source, movieId, title_id, episode_id, source, list);
    }

    /**
     * History Movie
     * @param context
     * @param position
     * @param source_page
     */
    public static void gotoHistoryMovieActivity(Context context, int position, int source_page){
        // Opens the movie history detail at the given position.
        MovieHistoryDetailActivity.startMyActivity(context, position, source_page);
    }

    /**
     * History Movie
     * @param context
     * @param source_page
     */
    public static void gotoHistoryMixActivity(Context context, int source_page){
        // Opens the mixed movie and series history screen.
        MovieMixTVHistoryDetailActivity.startMyActivity(context, source_page);
    }

    /*
          跳转到播放器
    */
    public static void gotoPlayerStorageActivity(Context context, PlayQueue streamInfo, int source_from, int page_type) {
        // TYPE is fixed at 0 for storage playback; a null queue only opens the screen, without
        // touching the stored queue or starting the service.
        if (streamInfo != null) {
            DataHolder.getInstance().remove("play_queue_youtube");
            DataHolder.getInstance().save("play_queue_youtube", streamInfo);
            openNormalBackgroundPlayer(context, streamInfo, false);
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", 0);
            intent.putExtra("MAIN_COME_FROM2", source_from);
            intent.putExtra("MAIN_COME_PAGE_TYPE", page_type);
            context.startActivity(intent);
        }else{
            Intent intent = new Intent(context, BackgroundPlayerActivity.class);
            intent.putExtra("TYPE", 0);
            intent.putExtra("MAIN_COME_FROM2", source_from);
            intent.putExtra("MAIN_COME_PAGE_TYPE", page_type);
            context.startActivity(intent);
        }
    }

    /*
             跳转到播放器
    */
    public static void gotoPlayerVideoActivity(Context context, String PATH, int type) {
        // Closes only the music service, not the radio one, then hands the path to the ad tool
        // with show type 4; no activity is started here.
        context.sendBroadcast(new Intent("com.music.vozee.player.BackgroundPlayer.CLOSE"));
        ShowAdEvent showAdEvent = new ShowAdEvent();
        showAdEvent.setContext(context);
        showAdEvent.setPath(PATH);
        showAdEvent.setType(type);
        showAdEvent.setShowType(4);
        AdInterstitialTool.getInstance().showAd(context, showAdEvent);

    }

    /**
     * Sends MAIN_COME_FROM 1 along with the tab index; goMainActivityNew sends only the index.
     */
    public static void goMainActivity(Context context, int i) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("MAIN_COME_FROM", 1);
        intent.putExtra("GO_MAIN_INDEX", i);
        context.startActivity(intent);
    }

    /**
     * Tab index only; no source marker.
     */
    public static void goMainActivityNew(Context context, int i) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("GO_MAIN_INDEX", i);
        context.startActivity(intent);
    }

    public static void gotoRecommendActivity(Context context) {
        // Opens the recommendation screen with no extras.
        Intent intent = new Intent(context, RecomdActivity.class);
        context.startActivity(intent);
    }


    public static void gotoChartActivity(Context context) {
        // FRAG_TAG 0 selects the fragment SimpleFragActivity shows for the chart.
        Intent intent = new Intent(context, SimpleFragActivity.class);
        intent.putExtra("FRAG_TAG", 0);
        context.startActivity(intent);
    }

    public static void gotoMoodsActivity(Context context) {
        // Opens the moods screen with no extras.
        Intent intent = new Intent(context, MoodsActivity.class);
        context.startActivity(intent);
    }

    public static void gotoGenresActivity(Context context) {
        // Opens the genres screen with no extras.
        Intent intent = new Intent(context, GenresActivity.class);
        context.startActivity(intent);
    }

    public static Intent getNowPlayingIntent(Context context) {
        // Returns, without starting, an intent that reopens MainActivity with a navigation action.
        // FLAG_ACTIVITY_NEW_TASK is set because an activity started from a non-activity context,
        // such as a service or notification, must use it.
        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.setAction("navigate_nowplaying");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mIntent;
    }

    public static Intent getNowPlayingRadioIntent(Context context){
        // Same shape as getNowPlayingIntent with the now-radio action.
        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.setAction("navigate_now_radio_playing");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mIntent;
    }

    public static Intent getNowPodcastPlayingIntent(Context context){
        // Same shape with the podcast now-playing action.
        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.setAction("navigate_podcast_nowplaying");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mIntent;
    }

    public static Intent getNowRadioPlayingIntent(Context context){
        // Same shape with the radio now-playing action; the action string differs from
        // getNowPlayingRadioIntent.
        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.setAction("navigate_radio_nowplaying");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mIntent;
    }

    public static Intent getLocalPlayingIntent(Context context) {
        // Same shape with the local-playing action.
        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.setAction("navigate_localplaying");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mIntent;
    }

    public static void getMainAndPlayIntent(Context context, PlayList playList, int type) {
        // Despite the name it starts MainActivity at once; the PlayList is sent as an extra, so it
        // must be a Parcelable or Serializable type.
        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.setAction("NOTIFY_TO_PLAYER");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("PLAYLIST", playList);
        mIntent.putExtra("TYPE", type);
        context.startActivity(mIntent);
    }

    public static void getMainAndMsgBoxIntent(Context context) {
        // Starts MainActivity at once with the message-box action.
        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.setAction("NOTIFY_TO_MSG_BOX");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /*
        Reopen the running player, or restore the last played list
     */
    public static void goLocalByIcon(Context context, int sourcefrom, int page_type) {
        // Set first so the player screen knows it was reopened from this entry, whichever branch
        // follows.
        BackgroundPlayerActivity.isShowBackgroundPlayerActivity = true;
        // Running music service found by class name: the stored music type depends on whether
        // DataSource reports download mode, then gotoDetail reopens the player with a null list
        // and type 4.
        if (ServiceUtils.isServiceRunning(context, "com.music.vozee.newplayer.player.BackgroundPlayer")) {
            SharedPreferencesUtil.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
            if (DataSource.isDowbload()) {
                // In download mode the current music type, MUSIC_TYPE2 true and the go-back flag
                // are saved; the six-argument gotoDetail then writes MUSIC_TYPE 1 and MUSIC_TYPE2
                // true again before its UI task runs.
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", BackgroundPlayerActivity.isPlayingMusicType);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
            } else {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
            }

            //显示全屏广告
            UIHelper.gotoDetail(context, null, 4, sourcefrom, page_type, null);
        } else if (ServiceUtils.isServiceRunning(context, "com.music.vozee.newplayer.player.radio.BackgroundRadioPlayer")) {
            // Radio service running: a null bean makes gotoRadioDetailNew reopen the radio screen
            // without rebuilding a queue.
            UIHelper.gotoRadioDetailNew(context, null, "", 4, 0, sourcefrom, page_type);
        } else {
            // No service running: rebuild the list from the saved history file at the stored
            // playing index, default 0.
            List<PlayQueueItem> historyPlaylist = getHistoryPlaylist2();
            PlayList playList = null;

            int index = (int) SPUtil.getData(UiUtils.getContext(), "MUSIC_PLAYING_INDEX", 0);
            playList = getHistoryPlayList(index, historyPlaylist);
            // The history list is null when the file is missing, unreadable or empty; then only a
            // toast is shown.
            if(null != playList) {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", BackgroundPlayerActivity.isPlayingMusicType);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
                UIHelper.gotoDetail(context, playList, 4, sourcefrom, page_type, null);
            }else{
                ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string152"));
            }
        }
    }

    /**
     * Silent start-up restore: rebuilds the last queue from the history file at the saved index
     * and, unless the new player is switched on, starts BackgroundPlayer with it. An empty or
     * missing file does nothing.
     */
    public static void initPlayingList(Context context) {
        List<PlayQueueItem> historyPlaylist = getHistoryPlaylist2();
        if (historyPlaylist != null && historyPlaylist.size()>0) {
            int index = (int) SPUtil.getData(UiUtils.getContext(), "MUSIC_PLAYING_INDEX", 0);
            // Called for its effect of replacing DataSource.playList; the returned list is not
            // used here.
            getHistoryPlayList(index, historyPlaylist);
            // The anonymous subclass exists only to instantiate ExternalPlayQueue with the saved
            // index and items.
            PlayQueue item = new ExternalPlayQueue(index, historyPlaylist) {
            };

            DataHolder.getInstance().save("play_queue_youtube", item);
            if (!SharedPreferencesUtil.getBoolean(context, "IS_NEW_PLAYER_ON", false)) {
                // Marks this start as a restore rather than a user action before the service
                // starts.
                BasePlayer.isPlayType = false;
                openNormalBackgroundPlayer2(context, item);
            }
        }
    }

    /**
     * Turns saved queue items into a PlayList of type-1 songs with title and id, sets it as
     * DataSource.playList and returns it. Three items with index 1 give playingIndex 1 and
     * numOfSongs 3; the index is stored as given. A null or empty list returns null and leaves
     * DataSource unchanged.
     */
    private static PlayList getHistoryPlayList(int index, List<PlayQueueItem> mStreamInfos){
        if(mStreamInfos != null && mStreamInfos.size() > 0){

            PlayList playList = new PlayList();
            List<SongList> songList = new ArrayList<>();
            for (int i = 0; i < mStreamInfos.size(); i++) {
                PlayQueueItem streamInfo = mStreamInfos.get(i);
                SongList song = new SongList(streamInfo.getTitle(), "", "", "", streamInfo.getId());
                song.setType(1);
                songList.add(song);
            }

                playList.playingIndex = index;
                playList.songs = songList;
                playList.numOfSongs = songList.size();
                DataSource.playList = playList;
            return  DataSource.playList;

        }else{
            return  null;
        }
    }

    private static List<PlayQueueItem> getHistoryPlaylist2(){
        try {
            // Path is the external storage root, a separator, the package_name string followed
            // directly by "data", another separator and the file name.
            String rootPath = Environment.getExternalStorageDirectory() + File.separator + UiUtils.getString(R.string.package_name)
                    + "data" + File.separator + "playlistJson.txt";
            File file = new File(rootPath);
            String playlistStr = FileWriteOrReadUtils.getFileContent(file);
            Type jsonType = new TypeToken<List<PlayQueueItem>>() {}.getType();
            // The Gson TypeToken keeps the element type at run time so items come back as
            // PlayQueueItem; any read or parse exception returns null.
            return (List<PlayQueueItem>) GsonUtils.JsonToList(playlistStr, jsonType);
        } catch (Exception e) {
         return null;
        }
    }

    /**
     * Deletes the saved history file at the same path getHistoryPlaylist2 reads; after that
     * goLocalByIcon falls back to its toast when no service runs.
     */
    public static void cleanHistoryPlaylist(){
        String rootPath = Environment.getExternalStorageDirectory() + File.separator + UiUtils.getString(R.string.package_name)
                + "data" + File.separator + "playlistJson.txt";
        File file = new File(rootPath);
        if(file.exists()){
            file.delete();
        }

    }

    /**
     * 任务页面
     *
     * @param context
     */
    public static void goTaskActivity(Context context) {
        // Opens the task screen with no extras.
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
    }

    public static void goLocalEditActivity(Context context, boolean isAlllocal, String folderPath) {
        Intent intent;
        // isAlllocal and the folder path tell the edit screen whether to list everything or one
        // folder.
        intent = new Intent(context, LocalEditAllActivity.class);
        intent.putExtra("IS_ALL_LOCAL", isAlllocal);
        intent.putExtra("PATH_FOLDER", folderPath);
        context.startActivity(intent);
    }

    public static void goLocalYtbEditActivity(Context context) {
        Intent intent;
        // Opens the editor for downloaded online items with no extras.
        intent = new Intent(context, LocalYtbEditActivity.class);
        context.startActivity(intent);
    }

    public static void goTVDLanActivity(Activity activity, String playUrl, String movieName, String movieId) {
        // Clears the device container before the discovery service starts, so the screen does not
        // list devices from an earlier search.
        DLNAContainer.getInstance().clear();
        activity.startService(new Intent(activity, DLNAService.class));
        Intent intent = new Intent(activity, TVDLANActivity.class);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("movieName", movieName);
        intent.putExtra("movieId", movieId);
        activity.startActivity(intent);
    }

    public static void gotoWebView(Context context, String title, String url) {
        // Title and URL are passed as plain extras to the in-app browser.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_TITLE", title);
        intent.putExtra("WEB_URL", url);
        context.startActivity(intent);
    }

    public static void gotoVideoDetail(Context context, TabVideoBean.DataBean bean){
        // The bean is Serializable and put in a Bundle under YTB_VIDEO_BEAN; the TabVideoBean2
        // overload uses the same key.
        Intent intent = new Intent(context, YtbVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("YTB_VIDEO_BEAN", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoVideoDetail(Context context, TabVideoBean2.DataBean bean){
        // Same key as the TabVideoBean overload, so the detail screen reads one extra whichever
        // bean type was sent.
        Intent intent = new Intent(context, YtbVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("YTB_VIDEO_BEAN", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotSearchGenres(Context context, String genre){
        Intent intent = new Intent(context, SearchGenresActivity.class);
        // Concatenation turns a null genre into the text "null".
        intent.putExtra("GENRES_TAG", ""+genre);
        context.startActivity(intent);
    }

    // 跳转到 YtbAlbumActivity
    public static void gotoYtbAlbumActivity(Context context, SearchPlayListBean.ItemsBean items){
        // The whole search item is sent under PLAYLIST_TITLE, not just its title.
        Intent intent = new Intent(context, YtbAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PLAYLIST_TITLE", items);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoFavoriteActivity(Context context, String titleName){
        Intent intent = new Intent(context, FavoriteActivity.class);
        // The given title is stored under the playlist id key that FavoriteActivity receives.
        intent.putExtra("WEB_FAV_PLAYLIST_ID", titleName);
        context.startActivity(intent);
    }


    public static void gotoTopShowsAllActivity(Context context, String title, String id) {
        // Extras go in flat, like gotoOnlineFav, under key_title and key_id.
        Bundle args = new Bundle();
        args.putString("key_title", title);
        args.putString("key_id", id);
        Intent intent = new Intent(context, PodcastListActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void gotoTopShowsActivity(Context context, String title, String id, String url,
                                            String source, String book_title, String media_id, boolean isTopShows) {
    }

    /**
     * Starts MainActivity as coming from source 1 and, only when the caller is the splash screen,
     * finishes it afterwards so Back does not return to the splash.
     */
    public static void gotoMainActivity(Context context) {
        SplashActivity mSplash = null;
        if(context instanceof SplashActivity){
            mSplash = ((SplashActivity)context);
        }
        // The intent targets the application context but is started from the given context, so an
        // activity context needs no new-task flag.
        Intent intent = new Intent(App.getInstance(), MainActivity.class);
        intent.putExtra("MAIN_COME_FROM", 1);
        context.startActivity(intent);
        if(mSplash != null){
           mSplash.finish();
        }
    }

    /**
     * Like gotoMainActivity, but also forwards a launch Bundle and data Uri when they are
     * non-null, so deep-link or push data reaches MainActivity.
     */
    public static void gotoMainActivity(Context context, Bundle bundle, Uri data) {
        SplashActivity mSplash = null;
        if(context instanceof SplashActivity){
            mSplash = ((SplashActivity)context);
        }
        Intent intent = new Intent(App.getInstance(), MainActivity.class);
        intent.putExtra("MAIN_COME_FROM", 1);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        if(data != null){
            intent.setData(data);
        }
        context.startActivity(intent);
        if(mSplash != null){
            mSplash.finish();
        }
    }

    public static void setClick_LastPlayed(final Context context){
        // Records the click as 2 for signed-in users and 1 otherwise, both with item 6.
        if (UserHelper.isLogin()) {
            PointEvent.selfpage_cl_new(2, 6);
        } else {
            PointEvent.selfpage_cl_new(1, 6);
        }
        List<SongList> songList = new ArrayList<>();
        // Copies the recent songs into a new list so that sorting does not reorder
        // DataSource.recentPlayList.
        if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
            songList.addAll(DataSource.recentPlayList.songs);
        }
        List<SongList> searchRec = new ArrayList<>();
        searchRec.addAll(songList);

        // Lists of two songs or fewer keep their order; only longer lists go through musicSort.
        if(searchRec.size() > 2) {
            searchRec = FileUtils.musicSort(searchRec);
        }
        // Source index 7, isnet 0 and an empty playlist id mark this as the local recent list.
        UIHelper.gotoPlayRecentlyList(context, UiUtils.getString(R.string.recently), (ArrayList) searchRec, 7, 0,"");
    }

    /*
       プレイリスト
    */
    private static void gotoPlayRecentlyList(Context context, String title, ArrayList<SongList> songList, int index, int isnet, String netplaylistId) {

        // Null title falls back to the app name; an empty title is kept.
        String caption = title == null ? App.getInstance().getString(R.string.app_name_bold) : title;

        Intent intent = new Intent(context, PlayListRecentlyActivity.class);
        // A push opens this screen from a receiver's context, outside any activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("key_id", netplaylistId);
        intent.putExtra("KEY_type",isnet);
        intent.putExtra("title", caption);
        // An empty list sends neither KEY_PLAY_LIST nor a cover. Otherwise the cover is a
        // thumbnail URL built from the last song's youtube_id, which is null in the URL text when
        // that song has no id.
        if (songList != null && songList.size()>0) {
            intent.putExtra("KEY_PLAY_LIST", songList);
            intent.putExtra("COVER_IMG", "https://i.ytimg.com/vi/" + songList.get(songList.size() - 1).youtube_id + "/hqdefault.jpg");
        }
        context.startActivity(intent);
    }

    public static void setClick_Favorites(final Context context){
        // Clears the red-dot markers for favourites before loading, so they disappear even if the
        // list fails to load.
        ShareUtils.redPointNetOrLocal("favorite", "favorite", false, false);
        ShareUtils.redPointNetOrLocal("", "column_fav_video", false, false);

        final ArrayList<SongList> songList = new ArrayList<>();

        // Loading runs on a worker thread and the screen opens from the UI thread afterwards;
        // songList is filled completely before the UI task is posted.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                if(UserHelper.isLogin()){
                    // Signed-in users get their collected songs for the stored PERSONAL_UID, each
                    // converted into a SongList with the order number as text.
                    List<CollectSongsItemBean> collectFavorateData = UserHelper.getCollectFavorateData(SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", ""));
                    PointEvent.selfpage_cl_new(2,7);

                    for (CollectSongsItemBean model:
                            collectFavorateData) {
                        SongList song = new SongList(model.song_name,model.album_name,""+model.order,model.artist_name,model.youtube_id);
                        songList.add(song);

                    }
                }else{

                    // Signed-out users get the local favourites, which also replace
                    // DataSource.favoritePlayList.
                    DataSource.favoritePlayList = AppDataHelper.getFavsongcntData();
                    int size = 0;
                    if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
                        size = DataSource.favoritePlayList.songs.size();
                    }

                    PointEvent.selfpage_cl_new(1,7);
                    if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
                        songList.addAll(DataSource.favoritePlayList.songs);
                    }
                }

                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Source index 7 and isnet 1 are sent for both signed-in and local
                        // favourites.
                        UIHelper.gotoPlayFavoriteList(context, UiUtils.getString(R.string.my_favorite), songList, 7, 1, "");
                    }
                });

            }
        });




    }

    /**
     * Same extras as gotoPlayRecentlyList, including the last-song thumbnail cover, but opens
     * PlayListFavoriteActivity.
     */
    private static void gotoPlayFavoriteList(Context context, String title, ArrayList<SongList> songList, int index, int isnet, String netplaylistId) {

        String caption = title == null ? App.getInstance().getString(R.string.app_name_bold) : title;

        Intent intent = new Intent(context, PlayListFavoriteActivity.class);
        // A push opens this screen from a receiver's context, outside any activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("key_id", netplaylistId);
        intent.putExtra("KEY_type",isnet);
        intent.putExtra("title", caption);
        if (songList != null && songList.size()>0) {
            intent.putExtra("KEY_PLAY_LIST", songList);
            intent.putExtra("COVER_IMG", "https://i.ytimg.com/vi/" + songList.get(songList.size() - 1).youtube_id + "/hqdefault.jpg");
        }
        context.startActivity(intent);
    }

    public static void startLoginActivity(Context context, String source){
        // source tells the login screen where the request came from.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);

    }

    public static void gotWebViewActivity(Context context,String title,String url){
        // Forwards to gotWebViewActivity2 unchanged.
        gotWebViewActivity2(context, title, url);
    }

    public static void gotWebViewActivity2(Context context,String title,String url){
        // Always opens the web view in mode 1.
        YoutubeWebViewActivity.startActivity(context, title, url, 1);
    }
}
