/*
 * Converts app song, podcast and local-file beans into the player's queue types. Remote playlists
 * become an ExternalPlayQueue of StreamInfoItem entries. A podcast bean becomes a one-item
 * PodcastExternalPlayQueue. Downloaded or device files become a LocalExternalPlayQueue of
 * StreamInfoItemNew entries. The local builders also fill a parallel SongList list and publish it
 * through DataSource.playList, and the two getPlayList overloads replace the stored LocalPlayList
 * on a worker thread through the shared static localList. Queue metadata (service id, url, next
 * url) comes from a freshly constructed PlaylistInfo in every builder.
 */
package com.music.vozee.newplayer;

import android.text.TextUtils;

import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalPlayList;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.newplayer.player.podcast.StreamInfoItemNew;
import com.music.vozee.newplayer.playlist.ExternalPlayQueue;
import com.music.vozee.newplayer.playlist.LocalExternalPlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PodcastExternalPlayQueue;
import com.music.vozee.util.SyncUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class SyncBeans {

    /**
     * Holds the last local list built by a getPlayList overload; the background save reads this
     * static field when it runs, and each call overwrites it.
     */
    public static LocalPlayList localList;

    /**
     * 将歌曲标记为外部类型，直接构建ExternalPlayQueue
     */
    public static PlayQueue initPlayList(PlayList playList) {
        // Tags every song in the incoming list with type 1 in place, so the caller's PlayList is
        // changed as well.
        for (int i = 0; i < playList.songs.size(); i++) {
            playList.songs.get(i).setType(1);
        }

        // Any exception while building the queue is printed and the method falls through to return
        // null, so callers must handle a null queue.
        try {
            PlaylistInfo linkHandler = new PlaylistInfo();
            return new ExternalPlayQueue(linkHandler.getServiceId(), linkHandler.url, linkHandler.getNextUrl(),
                    getItemsList(playList), playList.playingIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Wraps one podcast bean as a single-item queue; playingIndex is passed through as given.
     */
    public static PlayQueue initEpisodesList(RadioTalkInfoBean playList, int playingIndex) {
        try {
            PlaylistInfo linkHandler = new PlaylistInfo();
            return new PodcastExternalPlayQueue(linkHandler.serviceId, linkHandler.url, linkHandler.getNextUrl(),
                    getItemsListNew(playList), playingIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //播客处理
    private static List<StreamInfoItemNew> getItemsListNew(RadioTalkInfoBean playList) {
        // Returns null when the bean is null; otherwise the list holds exactly one item.
        List<StreamInfoItemNew> siinList = null;
        if (playList != null && playList != null) {
            siinList = new ArrayList<>();
            StreamInfoItemNew siin = new StreamInfoItemNew();
            try {
                // Each text field falls back to the empty string when null, so the queue item
                // never carries null for name, url, thumbnail or description.
                if (playList.radio_name != null) {
                    siin.name = playList.radio_name;
                } else {
                    siin.name = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                siin.name = "";
            }
            siin.serviceId = 0;
            try {
                // Uses only the first stream address; a null or empty stream list yields an empty
                // url.
                if (playList.stream != null && playList.stream.size() > 0) {
                    siin.url = playList.stream.get(0);
                } else {
                    siin.url = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                siin.url = "";
            }

            try {
                if (playList.logo300x300 != null) {
                    siin.thumbnailUrl = playList.logo300x300;
                } else {
                    siin.thumbnailUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                siin.thumbnailUrl = "";
            }

            try {
                if (playList.description != null) {
                    siin.description = playList.description;
                } else {
                    siin.description = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                siin.description = "";
            }

            // The item id is the chosen stream url, which is empty when no stream exists.
            siin.id = siin.url;
            siinList.add(siin);
        }
        return siinList;
    }

    //音乐处理
    private static List<StreamInfoItem> getItemsList(PlayList playList) {
        // Returns null when the playlist or its songs are null; otherwise it yields one
        // StreamInfoItem per song, in list order.
        List<StreamInfoItem> siinList = null;
        if (playList != null && playList.songs != null) {
            if (playList.songs.size() > 1000) {
                siinList = new ArrayList<>();
                for (int i = 0; i < playList.songs.size(); i++) {
                    StreamInfoItem item = new StreamInfoItem();
                    SongList songList = playList.songs.get(i);
                    // Appending an empty string turns a null song name into the text "null" rather
                    // than leaving it null.
                    item.name = songList.song_name + "";
                    item.serviceId = 0;
                    item.uploaderName = songList.artist_name;

                    // Songs without a YouTube id play from their order field. Songs with one get a
                    // watch URL built from the id, so the id abc yields a URL ending in v=abc.
                    if (songList.getYoutube_id() == null) {
                        item.url = songList.order;
                    } else {
                        item.url = "https://www.youtube.com/watch?v=" + songList.getYoutube_id();
                    }
                    // Thumbnail and id are derived from the YouTube id for every song, whichever
                    // url branch was taken.
                    item.thumbnailUrl = "https://img.youtube.com/vi/" + songList.getYoutube_id() + "/hqdefault.jpg";
                    item.id = songList.getYoutube_id();
                    siinList.add(item);
                }
            } else {
                siinList = new ArrayList<>();
                for (int i = 0; i < playList.songs.size(); i++) {
                    StreamInfoItem item = new StreamInfoItem();
                    SongList songList = playList.songs.get(i);
                    item.name = songList.song_name + "";
                    item.serviceId = 0;
                    item.uploaderName = songList.artist_name;

                    if (songList.getYoutube_id() == null) {
                        item.url = songList.order;
                    } else {
                        item.url = "https://www.youtube.com/watch?v=" + songList.getYoutube_id();
                    }
                    item.thumbnailUrl = "https://img.youtube.com/vi/" + songList.getYoutube_id() + "/hqdefault.jpg";
                    item.id = songList.getYoutube_id();
                    siinList.add(item);
                }
            }
        }
        return siinList;
    }

    //音乐类转换
    public static SongList topTrackBeanToSongList(NewHomeBean.DataBean.ToptrackSongsBean songs) {
        // Null input yields null; otherwise the name and YouTube id are forced to strings and the
        // two middle fields are left empty.
        if (songs == null) return null;
        return new SongList(songs.getName() + "", songs.getCover(), "", "", songs.getYoutube_id() + "");
    }

    //音乐类转换
    public static SongList newReleaseBeanToSongList(NewHomeBean.DataBean.NewreleaseSongsBean songs) {
        if (songs == null) return null;
        return new SongList(songs.getName() + "", songs.getCover(), "", "", songs.getYoutube_id() + "");
    }

    /**
     * Builds a queue from downloaded videos read from the database and sorted by sortType through
     * SyncUtils. It picks the start position by matching playingIndex against each song's nId.
     */
    public static PlayQueue getPlayList(final String keyword, int sortType, long playingIndex) {
        PlayList playList = new PlayList();
        localList = new LocalPlayList();
        List<LocalSong> localSongs = SyncUtils.fileToLocalSong3(
                LiteOrmHelper.getInstance().query(DownVideoBean.class), sortType);
        localList.setSongs(localSongs);

        // Deletes the stored LocalPlayList rows and inserts the new list off the calling thread,
        // so the method returns before the save finishes; the delete runs first so only the latest
        // list remains.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance().delete(LocalPlayList.class);
                LiteOrmHelper.getInstance().insert(localList);
            }
        });

        List<StreamInfoItemNew> siinList = new ArrayList<>();
        List<SongList> songList = new ArrayList<>();
        if (localList != null && localList.getSongs() != null && localList.getSongs().size() > 0) {
            // The keyword is only tested for emptiness. A null or empty keyword skips the loop,
            // which leaves the queue and DataSource.playList empty while the list is still saved.
            if (!TextUtils.isEmpty(keyword)) {
                for (int i = 0; i < localSongs.size(); i++) {
                    LocalSong localSong = localSongs.get(i);
                    if (localSong != null) {
                        // The start index is the position i of the song whose nId equals
                        // playingIndex; if none match, playList.playingIndex keeps its initial
                        // value.
                        if (localSong.getnId() == playingIndex) {
                            playList.playingIndex = i;
                        }
                        // A playingIndex of -1 forces position 0. Because this check runs after
                        // the nId match on every song, it wins even if some song has an nId of -1.
                        if (playingIndex == -1) {
                            playList.playingIndex = 0;
                        }
                        StreamInfoItemNew item = new StreamInfoItemNew();
                        String name = localSong.getFileName();
                        if (!TextUtils.isEmpty(name)) {
                            // replaceAll treats ".playTemp" as a regular expression, and
                            // everything from the last dot is then cut. For example,
                            // "song.mp3.playTemp" becomes "song.mp3" and then "song".
                            if (name.contains(".playTemp")) {
                                name = name.replaceAll(".playTemp", "");
                            }
                            int lastIndexOf = name.lastIndexOf(".");
                            if (lastIndexOf != -1) {
                                name = name.substring(0, lastIndexOf);
                            }
                            item.name = name;
                        } else {
                            item.name = "";
                        }
                        item.serviceId = 0;
                        item.uploader_name = "";
                        item.url = localSong.getAbsPath();
                        // Drops the last three characters of the music id, so "abcdef" becomes
                        // "abc"; an id shorter than three characters makes substring throw.
                        item.id = localSong.getMusicId().substring(0, localSong.getMusicId().length() - 3);
                        File file = new File(localSong.getAbsPath());
                        // Cover art is looked up as hqdefault.jpg beside the media file; when the
                        // media file is missing, the thumbnail is empty.
                        if (file.exists()) {
                            item.thumbnailUrl = file.getParent() + "/hqdefault.jpg";
                        } else {
                            item.thumbnailUrl = "";
                        }
                        siinList.add(item);
                        // The SongList keeps the raw file name with its extension, while the queue
                        // item uses the trimmed name; the song is tagged with type 3.
                        SongList song = new SongList(localSong.getFileName(), item.thumbnailUrl, "", "", item.id);
                        song.setType(3);
                        songList.add(song);
                    }
                }
            }
        }

        // Publishes the parallel SongList copy through DataSource.playList, replacing the previous
        // list, so its positions line up with the queue items.
        playList.songs = songList;
        playList.numOfSongs = songList.size();
        DataSource.playList = playList;

        PlaylistInfo linkHandler = new PlaylistInfo();
        return new LocalExternalPlayQueue(linkHandler.getServiceId(), linkHandler.url, linkHandler.getNextUrl(),
                siinList, playList.playingIndex);
    }

    /**
     * Works like the other overload but takes a prepared song list instead of querying downloads.
     * There is no -1 fallback here, so an unmatched playingIndex leaves the start index at its
     * initial value.
     */
    public static PlayQueue getPlayList(final String keyword, int sortType, long playingIndex, List<LocalSong> lists) {
        PlayList playList = new PlayList();
        localList = new LocalPlayList();
        localList.setSongs(lists);

        // Replaces the stored LocalPlayList on a worker thread in the same delete-then-insert
        // order.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance().delete(LocalPlayList.class);
                LiteOrmHelper.getInstance().insert(localList);
            }
        });

        List<StreamInfoItemNew> siinList = new ArrayList<>();
        List<SongList> songList = new ArrayList<>();
        if (localList != null && localList.getSongs() != null && localList.getSongs().size() > 0) {
            // As above, a null or empty keyword leaves the queue empty.
            if (!TextUtils.isEmpty(keyword)) {
                for (int i = 0; i < lists.size(); i++) {
                    LocalSong localSong = lists.get(i);
                    if (localSong != null) {
                        if (localSong.getnId() == playingIndex) {
                            playList.playingIndex = i;
                        }

                        StreamInfoItemNew item = new StreamInfoItemNew();
                        String name = localSong.getFileName();
                        if (!TextUtils.isEmpty(name)) {
                            if (name.contains(".playTemp")) {
                                name = name.replaceAll(".playTemp", "");
                            }
                            int lastIndexOf = name.lastIndexOf(".");
                            if (lastIndexOf != -1) {
                                name = name.substring(0, lastIndexOf);
                            }
                            item.name = name;
                        } else {
                            item.name = "";
                        }
                        item.serviceId = 0;
                        item.uploader_name = "";
                        item.url = localSong.getAbsPath();
                        // The music id must have at least three characters, or substring throws.
                        item.id = localSong.getMusicId().substring(0, localSong.getMusicId().length() - 3);
                        File file = new File(localSong.getAbsPath());
                        if (file.exists()) {
                            item.thumbnailUrl = file.getParent() + "/hqdefault.jpg";
                        } else {
                            item.thumbnailUrl = "";
                        }
                        siinList.add(item);
                        SongList song = new SongList(localSong.getFileName(), item.thumbnailUrl, "", "", item.id);
                        song.setType(3);
                        songList.add(song);
                    }
                }
            }
        }

        playList.songs = songList;
        playList.numOfSongs = songList.size();
        DataSource.playList = playList;

        PlaylistInfo linkHandler = new PlaylistInfo();
        return new LocalExternalPlayQueue(linkHandler.getServiceId(), linkHandler.url, linkHandler.getNextUrl(),
                siinList, playList.playingIndex);
    }


    /**
     * Builds a queue from device music files. Unlike the getPlayList overloads, the start index is
     * a list position rather than an id, and nothing is written to the database.
     */
    public static PlayQueue getPlayStorageList(List<LocalMusic> lists, int playingIndex) {
        PlayList playList = new PlayList();
        List<StreamInfoItemNew> siinList = new ArrayList<>();
        List<SongList> songList = new ArrayList<>();
        // Null or empty input gives an empty queue, and null entries are skipped.
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                LocalMusic localMusic = lists.get(i);
                if (localMusic != null) {
                    StreamInfoItemNew item = new StreamInfoItemNew();
                    item.name = localMusic.getName();
                    item.serviceId = 0;
                    item.uploader_name = "";
                    item.url = localMusic.getLocalPath();
                    File file = new File(localMusic.getLocalPath());
                    if (file.exists()) {
                        item.thumbnailUrl = file.getParent() + "/hqdefault.jpg";
                    } else {
                        item.thumbnailUrl = "";
                    }
                    // The queue item id comes from the file's extra field, while the SongList
                    // carries only the name, with an empty cover and id.
                    item.id = localMusic.getDefExtra();
                    siinList.add(item);
                    SongList song = new SongList(localMusic.getName(), "", "", "", "");
                    song.setType(3);
                    songList.add(song);
                }
            }
        }
        // playingIndex is stored as given and handed to the queue, so it must index into the built
        // items.
        playList.playingIndex = playingIndex;
        playList.songs = songList;
        playList.numOfSongs = songList.size();
        DataSource.playList = playList;
        PlaylistInfo linkHandler = new PlaylistInfo();
        return new LocalExternalPlayQueue(linkHandler.getServiceId(), linkHandler.url, linkHandler.getNextUrl(),
                siinList, playList.playingIndex);
    }
}
