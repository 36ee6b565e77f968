package com.music.vozee.newplayer.playlist;

import android.text.TextUtils;

import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.newplayer.ConstantsNewPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Queue built from the rows of a user's song list. A row whose file is on the device plays that
 * file (type 3); any other row plays online by its youtube id (type 1).
 */
public class SongListPlayQueue extends PlayQueue {
    private String baseUrl;
    private String nextUrl;
    private int serviceId;
    private boolean isComplete;

    public SongListPlayQueue(final int serviceId, final String baseUrl, final String nextUrl,
                             final List<LocalSongList> songs, final int index) {
        super(index, extractSongItems(songs));
        this.baseUrl = baseUrl;
        this.nextUrl = nextUrl;
        this.serviceId = serviceId;
        this.isComplete = nextUrl == null || nextUrl.isEmpty();
    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }

    /**
     * The rows come from the local database all at once, so there is never a next page.
     */
    @Override
    public void fetch() {
    }

    private static List<PlayQueueItem> extractSongItems(final List<LocalSongList> songs) {
        final List<PlayQueueItem> result = new ArrayList<>();
        if (songs == null) return result;
        for (LocalSongList song : songs) {
            if (song == null) continue;
            result.add(initPlayQueueItem(song));
        }
        return result;
    }

    public static PlayQueueItem initPlayQueueItem(final LocalSongList song) {
        PlayQueueItem item = new PlayQueueItem();
        item.setTitle(song.getTitle());
        item.setUploader(song.getArtistName() == null ? "" : song.getArtistName());
        item.setId(song.getYoutubeId());
        // Durations of local rows are stored in milliseconds; queue items keep seconds.
        item.setDuration(song.getDuration() > 0 ? song.getDuration() / 1000 : 0);

        String address = song.getAddress();
        if (!TextUtils.isEmpty(address) && new File(address).exists()) {
            item.setUrl(address);
            item.setThumbnailUrl(new File(address).getParent() + "/hqdefault.jpg");
            item.setType(PlayQueueItem.TYPE_LOCAL);
        } else if (!TextUtils.isEmpty(song.getYoutubeId())) {
            item.setUrl(ConstantsNewPlayer.BASE_YTB_URL + song.getYoutubeId());
            item.setThumbnailUrl("https://img.youtube.com/vi/" + song.getYoutubeId() + "/hqdefault.jpg");
            item.setType(PlayQueueItem.TYPE_MUSIC);
        } else {
            item.setUrl(address == null ? "" : address);
            item.setThumbnailUrl("");
            item.setType(PlayQueueItem.TYPE_LOCAL);
        }
        return item;
    }
}
