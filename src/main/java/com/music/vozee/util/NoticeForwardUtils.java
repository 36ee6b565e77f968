/*
 * Turns a push payload into one screen start: gotoPushPage switches on the flag and either builds
 * an intent itself through the helpers below or hands over to UIHelper. Payloads with no flag, an
 * unknown flag, or a playlist or song case with no id all end on MainActivity at tab 0. Intents
 * built here all pass through start(); the UIHelper cases do not.
 */
package com.music.vozee.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.music.vozee.R;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.PushBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.activity.LoginActivity;
import com.music.vozee.receiver.JPushFlagUtils;
import com.music.vozee.ui.activity.AlbumActivity;
import com.music.vozee.ui.activity.AlbumSearchActivity;
import com.music.vozee.ui.activity.GeneralSubActivity;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.ui.fragment.RemoveADFragment;

/**
 * Opens the page a tapped push notification names. The push extra's "flag" picks the page
 * (the JPushFlagUtils values), "pid" is the playlist id, "sid" the YouTube id of a song,
 * "songname" the song title or search word and "type" the playlist type or home tab.
 * Every start adds FLAG_ACTIVITY_NEW_TASK because the caller is a BroadcastReceiver.
 */
public class NoticeForwardUtils {

    /**
     * Push source passed on to the pages that log where they were opened from.
     */
    public static final int SOURCE_PUSH = 8;

    /**
     * Entry point for a tapped push; with a null context nothing is opened, otherwise every path
     * ends in a start or a UIHelper call.
     */
    public static void gotoPushPage(Context context, PushBean pushBean) {
        if (context == null) {
            return;
        }
        // A missing bean or empty flag still opens the app rather than doing nothing.
        if (pushBean == null || TextUtils.isEmpty(pushBean.getFlag())) {
            openMain(context, 0);
            return;
        }
        String flag = pushBean.getFlag();
        switch (flag) {
            case JPushFlagUtils.MAINPAGE:
                openMain(context, pushBean.getType());
                break;
            case JPushFlagUtils.PLAYLIST:
                openPlaylist(context, pushBean);
                break;
            case JPushFlagUtils.PLAYSONG:
                playSong(context, pushBean);
                break;
            // The login page is told its source as the string "push", unlike the int SOURCE_PUSH
            // used for playlists.
            case JPushFlagUtils.SIGNUP:
                Intent login = new Intent(context, LoginActivity.class);
                login.putExtra("source", "push");
                start(context, login);
                break;
            case JPushFlagUtils.SEARCH:
            // Both search flags open the same search page, with the word taken from songname.
            case JPushFlagUtils.SEARCH_RESULT:
                openSearch(context, pushBean.getSongname());
                break;
            case JPushFlagUtils.NOADS:
                // GeneralSubActivity is given RemoveADFragment's class name and the remove-ads
                // title as extras.
                Intent noAds = new Intent(context, GeneralSubActivity.class);
                noAds.putExtra(GeneralSubActivity.KEY_CLASS_NAME, RemoveADFragment.class.getName());
                noAds.putExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE, context.getString(R.string.remove_ads));
                start(context, noAds);
                break;
            case JPushFlagUtils.OFF_LINE_VIDEO:
            // The video and audio offline flags share one path: MainActivity with the
            // NOTIFY_TO_DOWNLOADDING action.
            case JPushFlagUtils.OFF_LINE_AUDIO:
                Intent downloads = new Intent(context, MainActivity.class);
                downloads.setAction(Constants.NOTIFY_TO_DOWNLOADDING);
                start(context, downloads);
                break;
            case JPushFlagUtils.MSG_BOX:
                UIHelper.getMainAndMsgBoxIntent(context);
                break;
            case JPushFlagUtils.RECENTLY:
                UIHelper.setClick_LastPlayed(context);
                break;
            case JPushFlagUtils.FAVORITE:
                UIHelper.setClick_Favorites(context);
                break;
            default:
                openMain(context, 0);
                break;
        }
    }

    /**
     * MainActivity, on the given tab when index is 0 or more.
     */
    private static void openMain(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("MAIN_COME_FROM", 1);
        // A negative index, such as a negative type from the push, leaves the tab extra unset; 0
        // and up are passed as given.
        if (index >= 0) {
            intent.putExtra(Constants.GO_MAIN_INDEX, index);
        }
        start(context, intent);
    }

    /**
     * The album page of playlist pid; without an id the home page opens instead.
     */
    private static void openPlaylist(Context context, PushBean pushBean) {
        if (TextUtils.isEmpty(pushBean.getPid())) {
            openMain(context, 0);
            return;
        }
        // A missing songname falls back to the app name as the page title.
        String title = TextUtils.isEmpty(pushBean.getSongname())
                ? context.getString(R.string.app_name_bold) : pushBean.getSongname();
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("BUNDLE_KEY_TITLE", title);
        intent.putExtra("key_id", pushBean.getPid());
        intent.putExtra("KEY_type", pushBean.getType());
        intent.putExtra("SOURCE_FROM", SOURCE_PUSH);
        intent.putExtra("COVER_IMG", "");
        start(context, intent);
    }

    /**
     * Plays the single song sid through MainActivity's NOTIFY_TO_PLAYER action.
     */
    private static void playSong(Context context, PushBean pushBean) {
        if (TextUtils.isEmpty(pushBean.getSid())) {
            openMain(context, 0);
            return;
        }
        // A null songname becomes "" so neither the song nor the playlist gets a null name.
        String name = pushBean.getSongname() == null ? "" : pushBean.getSongname();
        // A one-song playlist starting at index 0 is built from the title and sid alone, with the
        // three middle constructor arguments empty.
        SongList song = new SongList(name, "", "", "", pushBean.getSid());
        PlayList playList = new PlayList(song);
        playList.name = name;
        playList.playingIndex = 0;
        UIHelper.getMainAndPlayIntent(context, playList, 4);
    }

    private static void openSearch(Context context, String word) {
        Intent intent = new Intent(context, AlbumSearchActivity.class);
        intent.putExtra("search_string", word == null ? "" : word);
        // Fixed extras: playlist id "0" and musicType 1, whatever the push holds.
        intent.putExtra("playlist_id", "0");
        intent.putExtra("musicType", 1);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Every intent-building path goes through here, so none can miss the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
