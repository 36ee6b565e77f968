package com.music.vozee.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.FavYtbChannel;
import com.music.vozee.data.bean.FavYtbPlayList;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.PushAllBean;
import com.music.vozee.data.bean.SearchPlayListItems;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.Music;
import com.music.vozee.mvc.model.SyncFavSongPlaylnfoBean;
import com.music.vozee.mvc.model.SyncOwnCreatePlayInfoBean;
import com.music.vozee.mvc.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversions between the app's song and playlist types: local files and download records to
 * local-player items, and local playlists to the payloads of the cloud sync.
 */
public class SyncUtils {

    /**
     * Status of a finished download task.
     */
    private static final int DOWN_STATUS_FINISHED = 8;
    /**
     * DownVideoBean.videofrom of a podcast episode.
     */
    private static final int VIDEO_FROM_PODCAST = 2;

    /**
     * Values of the type argument of fileToLocalSong3, as used by the download pages.
     */
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_PODCAST = 4;
    public static final int TYPE_ALL_AUDIO = 5;
    public static final int TYPE_VIDEO = 6;

    // ------------------------------------------------------------ local player

    /**
     * One LocalSong per file, in the given order. musicId is the YouTube id in front of "=ytb" in
     * the name, or the whole name when there is none.
     */
    public static List<LocalSong> fileToLocalSong(List<File> files) {
        List<LocalSong> songs = new ArrayList<>();
        if (files == null) {
            return songs;
        }
        for (File file : files) {
            if (file == null) {
                continue;
            }
            LocalSong song = new LocalSong();
            song.setFileName(file.getName());
            song.setAbsPath(file.getAbsolutePath());
            song.setMusicId(idFromName(file.getName()));
            songs.add(song);
        }
        return songs;
    }

    /**
     * One local-player Music per file, in the given order, with duration, artist and album read
     * from the file.
     */
    public static List<Music> fileToLocalSong2(List<File> files) {
        List<Music> musics = new ArrayList<>();
        if (files == null) {
            return musics;
        }
        for (File file : files) {
            if (file != null) {
                musics.add(fileToMusic(file));
            }
        }
        return musics;
    }

    /**
     * LocalSongs of the finished downloads of one kind, in the given order. type TYPE_VIDEO (6)
     * keeps videos, TYPE_AUDIO (3) audio other than podcasts, TYPE_PODCAST (4) podcasts and
     * TYPE_ALL_AUDIO (5) all audio; any other type keeps every finished download.
     */
    public static List<LocalSong> fileToLocalSong3(List<DownVideoBean> beans, int type) {
        List<LocalSong> songs = new ArrayList<>();
        if (beans == null) {
            return songs;
        }
        for (DownVideoBean bean : beans) {
            if (bean == null || bean.getDownStatus() != DOWN_STATUS_FINISHED || !matchesType(bean, type)) {
                continue;
            }
            LocalSong song = new LocalSong();
            song.setFileName(bean.getFileName());
            song.setAbsPath(bean.getAddress());
            song.setMusicId(bean.getYoutubeId());
            song.setnId(bean.getId());
            songs.add(song);
        }
        return songs;
    }

    private static boolean matchesType(DownVideoBean bean, int type) {
        boolean podcast = bean.getVideofrom() == VIDEO_FROM_PODCAST;
        switch (type) {
            case TYPE_VIDEO:
                return !bean.isAudio();
            case TYPE_AUDIO:
                return bean.isAudio() && !podcast;
            case TYPE_PODCAST:
                return bean.isAudio() && podcast;
            case TYPE_ALL_AUDIO:
                return bean.isAudio();
            default:
                return true;
        }
    }

    /**
     * One Music per LocalSong, same order and size, so positions stay valid. path is the file
     * about to play; for an empty list a one-song list of it is returned.
     */
    public static List<Music> localSong2Musics(List<LocalSong> songs, String path) {
        List<Music> musics = new ArrayList<>();
        if (songs == null || songs.isEmpty()) {
            if (!TextUtils.isEmpty(path)) {
                musics.add(fileToMusic(new File(path)));
            }
            return musics;
        }
        for (LocalSong song : songs) {
            String songPath = song == null ? null : song.getAbsPath();
            Music music = fileToMusic(new File(songPath == null ? "" : songPath));
            if (song != null && !TextUtils.isEmpty(song.getFileName())) {
                music.setFileName(song.getFileName());
            }
            musics.add(music);
        }
        return musics;
    }

    /**
     * One LocalSong per Music, same order.
     */
    public static List<LocalSong> musics2localSong(List<Music> musics) {
        List<LocalSong> songs = new ArrayList<>();
        if (musics == null) {
            return songs;
        }
        for (Music music : musics) {
            if (music == null) {
                continue;
            }
            LocalSong song = new LocalSong();
            String fileName = !TextUtils.isEmpty(music.getFileName()) ? music.getFileName()
                    : (music.getPath() == null ? "" : new File(music.getPath()).getName());
            song.setFileName(fileName);
            song.setAbsPath(music.getPath());
            song.setMusicId(idFromName(fileName));
            songs.add(song);
        }
        return songs;
    }

    /**
     * One LocalSong per scanned track, same order.
     */
    public static List<LocalSong> localMusicToLocalSong(List<LocalMusic> localMusics) {
        List<LocalSong> songs = new ArrayList<>();
        if (localMusics == null) {
            return songs;
        }
        for (LocalMusic localMusic : localMusics) {
            if (localMusic == null) {
                continue;
            }
            LocalSong song = new LocalSong();
            String path = localMusic.getLocalPath();
            String fileName = path == null ? localMusic.getName() : new File(path).getName();
            song.setFileName(fileName);
            song.setAbsPath(path);
            song.setMusicId(idFromName(fileName));
            songs.add(song);
        }
        return songs;
    }

    /**
     * A downloaded song file as a LocalMusic; the name is the title without the "id=ytb" prefix.
     */
    public static LocalMusic fileToLocalMusic(File file) {
        LocalMusic music = baseLocalMusic(file);
        music.setName(FileUtils.fromtName(file.getName()));
        return music;
    }

    /**
     * A downloaded podcast episode as a LocalMusic; podcast files carry no id prefix, so the name
     * is the file name without its extension.
     */
    public static LocalMusic fileToLocalPodcastMusic(File file) {
        LocalMusic music = baseLocalMusic(file);
        music.setName(FileUtils.getFileNameNoSuffix(file.getName()));
        return music;
    }

    private static LocalMusic baseLocalMusic(File file) {
        LocalMusic music = new LocalMusic();
        music.setLocalPath(file.getAbsolutePath());
        music.setFileSize(file.length());
        music.setLastModify(file.lastModified());
        music.setDuration(readMetadata(file).duration);
        return music;
    }

    private static Music fileToMusic(File file) {
        Metadata metadata = readMetadata(file);
        Music music = new Music();
        music.setType(Music.TYPE_LOCAL);
        music.setPath(file.getAbsolutePath());
        music.setFileName(file.getName());
        music.setTitle(!TextUtils.isEmpty(metadata.title) ? metadata.title : displayTitle(file.getName()));
        music.setArtist(metadata.artist == null ? "" : metadata.artist);
        music.setAlbum(metadata.album == null ? "" : metadata.album);
        music.setDuration(metadata.duration);
        music.setFileSize(file.length());
        return music;
    }

    /**
     * "abc=ytbSong.mp3" gives "Song".
     */
    private static String displayTitle(String fileName) {
        return FileUtils.getFileNameNoSuffix(FileUtils.fromtName(fileName));
    }

    /**
     * "abc=ytbSong.mp3" gives "abc"; a name without the marker is returned whole.
     */
    private static String idFromName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int index = fileName.indexOf(FileUtils.YTB_MARK);
        return index > 0 ? fileName.substring(0, index) : fileName;
    }

    private static final class Metadata {
        long duration;
        String title;
        String artist;
        String album;
    }

    private static Metadata readMetadata(File file) {
        Metadata metadata = new Metadata();
        if (file == null || !file.isFile()) {
            return metadata;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                metadata.duration = Long.parseLong(duration.trim());
            }
            metadata.title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            metadata.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            metadata.album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        } catch (Exception e) {
            // Unreadable or not a media file: the file name and a zero duration are used.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return metadata;
    }

    // ------------------------------------------------------------ YouTube playlist items

    /**
     * Songs of the items with a video id, in order. The cover goes where SongList keeps it (the
     * second constructor argument).
     */
    public static List<SongList> ytbSongToSongList(List<SearchPlayListItems.ItemsBean> items) {
        List<SongList> songs = new ArrayList<>();
        if (items == null) {
            return songs;
        }
        for (SearchPlayListItems.ItemsBean item : items) {
            SongList song = ytbSongToSongList(item);
            if (song != null) {
                songs.add(song);
            }
        }
        return songs;
    }

    /**
     * The item as a song, or null when it has no video id.
     */
    public static SongList ytbSongToSongList(SearchPlayListItems.ItemsBean item) {
        if (item == null || item.getSnippet() == null || item.getSnippet().getResourceId() == null
                || TextUtils.isEmpty(item.getSnippet().getResourceId().getVideoId())) {
            return null;
        }
        SearchPlayListItems.SnippetBean snippet = item.getSnippet();
        String videoId = snippet.getResourceId().getVideoId();
        String cover = coverOf(snippet.getThumbnails());
        if (TextUtils.isEmpty(cover)) {
            cover = "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg";
        }
        String title = snippet.getTitle() == null ? "" : snippet.getTitle();
        return new SongList(title, cover, String.valueOf(snippet.getPosition()), "", videoId);
    }

    private static String coverOf(SearchPlayListItems.ThumbnailsBean thumbnails) {
        if (thumbnails == null) {
            return null;
        }
        if (thumbnails.getHigh() != null && !TextUtils.isEmpty(thumbnails.getHigh().getUrl())) {
            return thumbnails.getHigh().getUrl();
        }
        if (thumbnails.getMedium() != null && !TextUtils.isEmpty(thumbnails.getMedium().getUrl())) {
            return thumbnails.getMedium().getUrl();
        }
        if (thumbnails.getDefaultX() != null && !TextUtils.isEmpty(thumbnails.getDefaultX().getUrl())) {
            return thumbnails.getDefaultX().getUrl();
        }
        return null;
    }

    // ------------------------------------------------------------ cloud sync payloads

    /**
     * fav_song_pl_info: JSON list of {fav_timestamp, youtube_id, song_name} for the favourite
     * songs; the timestamp is updatedAt in seconds ("" when unknown). Songs without a YouTube id
     * are left out.
     */
    public static String songListToSyncSongListBean(PlayList favoritePlayList) {
        List<SyncFavSongPlaylnfoBean> beans = new ArrayList<>();
        if (favoritePlayList != null && favoritePlayList.songs != null) {
            for (SongList song : favoritePlayList.songs) {
                SyncFavSongPlaylnfoBean bean = toSyncSong(song);
                if (bean != null) {
                    beans.add(bean);
                }
            }
        }
        return GsonUtils.listToJson(beans);
    }

    /**
     * own_create_pl_info: JSON list of {name, songs[]} for the playlists the user created (lists
     * saved from an album, which have an albumId, are left out).
     */
    public static String playListsToSyncPlayListBean(List<PlayList> playLists) {
        List<SyncOwnCreatePlayInfoBean> beans = new ArrayList<>();
        if (playLists != null) {
            for (PlayList playList : playLists) {
                if (!isOwnCreated(playList)) {
                    continue;
                }
                SyncOwnCreatePlayInfoBean bean = new SyncOwnCreatePlayInfoBean();
                bean.name = playList.name == null ? "" : playList.name;
                bean.songs = new ArrayList<>();
                if (playList.songs != null) {
                    for (SongList song : playList.songs) {
                        SyncFavSongPlaylnfoBean songBean = toSyncSong(song);
                        if (songBean != null) {
                            bean.songs.add(songBean);
                        }
                    }
                }
                beans.add(bean);
            }
        }
        return GsonUtils.listToJson(beans);
    }

    /**
     * favyplaylist_info: JSON list of {plid, ylink, title} of the saved YouTube playlists.
     */
    public static String ytbListToSyncYtbListBean(List<FavYtbPlayList> playLists) {
        List<Map<String, String>> items = new ArrayList<>();
        if (playLists != null) {
            for (FavYtbPlayList playList : playLists) {
                if (playList == null) {
                    continue;
                }
                Map<String, String> item = new LinkedHashMap<>();
                item.put("plid", nonNull(playList.getPlaylistId()));
                item.put("ylink", nonNull(playList.getUrl()));
                item.put("title", nonNull(playList.getTitle()));
                items.add(item);
            }
        }
        return GsonUtils.listToJson(items);
    }

    /**
     * favychannel_info: JSON list of {channel_id, plid, ylink, title} of the saved channels; plid
     * is the channel's uploads playlist.
     */
    public static String ytbChanToSyncYtbListBean(List<FavYtbChannel> channels) {
        List<Map<String, String>> items = new ArrayList<>();
        if (channels != null) {
            for (FavYtbChannel channel : channels) {
                if (channel == null) {
                    continue;
                }
                Map<String, String> item = new LinkedHashMap<>();
                item.put("channel_id", nonNull(channel.getChannelId()));
                item.put("plid", nonNull(channel.getPlaylistId()));
                item.put("ylink", nonNull(channel.getUrl()));
                item.put("title", nonNull(channel.getTitle()));
                items.add(item);
            }
        }
        return GsonUtils.listToJson(items);
    }

    /**
     * Favourite songs for the push payload: YouTube id and song id.
     */
    public static List<PushAllBean.FavSongPlBean> songListToSyncBean2(List<SongList> songs) {
        List<PushAllBean.FavSongPlBean> beans = new ArrayList<>();
        if (songs == null) {
            return beans;
        }
        for (SongList song : songs) {
            if (song == null || TextUtils.isEmpty(song.youtube_id)) {
                continue;
            }
            PushAllBean.FavSongPlBean bean = new PushAllBean.FavSongPlBean();
            bean.setYoutube_id(song.youtube_id);
            bean.setS_id(String.valueOf(song.id));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * The user's own playlists for the push payload: local id and name.
     */
    public static List<PushAllBean.OwnCreatePlBean> playListsToSyncPlayListBean2(List<PlayList> playLists) {
        List<PushAllBean.OwnCreatePlBean> beans = new ArrayList<>();
        if (playLists == null) {
            return beans;
        }
        for (PlayList playList : playLists) {
            if (!isOwnCreated(playList)) {
                continue;
            }
            PushAllBean.OwnCreatePlBean bean = new PushAllBean.OwnCreatePlBean();
            bean.setPlaylist_id(String.valueOf(playList.id));
            bean.setPlaylist_name(nonNull(playList.name));
            beans.add(bean);
        }
        return beans;
    }

    private static boolean isOwnCreated(PlayList playList) {
        return playList != null && TextUtils.isEmpty(playList.albumId);
    }

    private static SyncFavSongPlaylnfoBean toSyncSong(SongList song) {
        if (song == null || TextUtils.isEmpty(song.youtube_id)) {
            return null;
        }
        SyncFavSongPlaylnfoBean bean = new SyncFavSongPlaylnfoBean();
        bean.youtube_id = song.youtube_id;
        bean.song_name = nonNull(song.song_name);
        bean.fav_timestamp = song.updatedAt == null ? "" : String.valueOf(song.updatedAt.getTime() / 1000);
        return bean;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
