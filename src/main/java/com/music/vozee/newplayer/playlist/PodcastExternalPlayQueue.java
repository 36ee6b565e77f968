/*
 * Builds a play queue of podcast streams and checks each stream against the local download
 * database. A stream with a download record is rewritten to point at its stored file and marked
 * type 3; any other stream is marked type 2. The queue counts as complete when no next URL is
 * given.
 */
package com.music.vozee.newplayer.playlist;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.newplayer.player.podcast.StreamInfoItemNew;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PodcastExternalPlayQueue extends PlayQueue {
    private String baseUrl;
    private String nextUrl;
    private boolean isComplete;
    private int serviceId;
    private transient Disposable fetchReactor;

    public PodcastExternalPlayQueue(final int serviceId, final String baseUrl, final String nextUrl,
                                    final List<StreamInfoItemNew> streams, final int index) {
        super(index, extractPlaylistItemsNew(streams));

        this.baseUrl = baseUrl;
        this.nextUrl = nextUrl;
        this.serviceId = serviceId;

        // A null or empty nextUrl means there is no further page, e.g. nextUrl "" gives isComplete
        // true.
        this.isComplete = nextUrl == null || nextUrl.isEmpty();
    }

    @Override
    public void fetch() {

    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    private static List<PlayQueueItem> extractPlaylistItemsNew(final List<StreamInfoItemNew> streams) {
        final List<PlayQueueItem> result = new ArrayList<>();
        for (StreamInfoItemNew item : streams) {
            if (item instanceof StreamInfoItemNew) {
                result.add(initPlayQueueItem(item));
            }
        }
        return result;
    }

    /**
     * When a download record exists, this changes the passed streamInfo in place. Afterwards the
     * caller's object carries the local file's name, path and id, an empty uploader and service id
     * 0.
     */
    public static PlayQueueItem initPlayQueueItem(StreamInfoItemNew streamInfo) {
        ArrayList<DownVideoBean> downVideoBeans = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", streamInfo.getId()));
        // Only the first matching record is used.
        if (downVideoBeans != null && downVideoBeans.size() > 0) {
            DownVideoBean downVideoBean = downVideoBeans.get(0);
            if (downVideoBean != null && downVideoBean.getYoutubeId() != null) {
                streamInfo.name = downVideoBean.getFileName();
                streamInfo.serviceId = 0;
                streamInfo.uploader_name = "";
                streamInfo.url = downVideoBean.getAddress();
                streamInfo.id = downVideoBean.getYoutubeId();
                // The thumbnail is expected next to the media file, e.g. a file at /x/y/song.mp4
                // gives /x/y/hqdefault.jpg. If the media file no longer exists, the thumbnail URL
                // is empty.
                File file = new File(downVideoBean.getAddress());
                if (file.exists()) {
                    streamInfo.thumbnailUrl = file.getParent() + "/hqdefault.jpg";
                } else {
                    streamInfo.thumbnailUrl = "";
                }

                PlayQueueItem item = new PlayQueueItem(streamInfo);
                item.setPodcast(true);
                item.setType(3);
                return item;
            }
        }

        // Without a usable record, the stream is left unchanged and marked type 2.
        PlayQueueItem playQueueItem = new PlayQueueItem(streamInfo);
        playQueueItem.setPodcast(true);
        playQueueItem.setType(2);
        return playQueueItem;
    }
}
