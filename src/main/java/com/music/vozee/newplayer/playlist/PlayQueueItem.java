package com.music.vozee.newplayer.playlist;

import androidx.annotation.NonNull;

import com.music.vozee.newplayer.player.podcast.StreamInfoItemNew;

import java.io.Serializable;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * One entry of a play queue. It only keeps what the list rows and the player need; the playable
 * stream is resolved later by the player. Plain fields so the queue can be written to and read
 * back from JSON.
 */
public class PlayQueueItem implements Serializable {
    /**
     * Type values: 1 online music, 2 podcast / radio stream, 3 downloaded or local file.
     */
    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_PODCAST = 2;
    public static final int TYPE_LOCAL = 3;

    private String title;
    private String url;
    private String id;
    private int serviceId;
    /**
     * Duration in seconds, 0 or less when unknown.
     */
    private long duration;
    private String thumbnailUrl;
    private String uploader;
    private String description;
    private int type;
    private boolean isPodcast;

    /**
     * What the item was last played as: 1 video, 0 audio, -1 not played yet.
     */
    public int musicType = -1;

    public PlayQueueItem() {
    }

    public PlayQueueItem(@NonNull final StreamInfo info) {
        this.title = info.name;
        this.url = info.url;
        this.id = info.id;
        this.serviceId = info.serviceId;
        this.duration = info.duration;
        this.thumbnailUrl = info.thumbnailUrl;
        this.uploader = info.uploaderName;
        this.description = info.getDescription();
    }

    public PlayQueueItem(@NonNull final StreamInfoItem item) {
        this.title = item.name;
        this.url = item.url;
        this.id = item.id;
        this.serviceId = item.serviceId;
        this.duration = item.duration;
        this.thumbnailUrl = item.thumbnailUrl;
        this.uploader = item.uploaderName;
    }

    public PlayQueueItem(@NonNull final StreamInfoItemNew item) {
        this.title = item.name;
        this.url = item.url;
        this.id = item.id;
        this.serviceId = item.serviceId;
        this.duration = item.duration;
        this.thumbnailUrl = item.thumbnailUrl;
        this.uploader = item.uploader_name;
        this.description = item.description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPodcast() {
        return isPodcast;
    }

    public void setPodcast(boolean podcast) {
        isPodcast = podcast;
    }

    /**
     * True when the url points at a file on the device rather than a network address.
     */
    public boolean isLocalFile() {
        return url != null && !url.isEmpty() && !url.contains("://");
    }

    @Override
    public String toString() {
        return "PlayQueueItem{id=" + id + ", title=" + title + ", type=" + type + "}";
    }
}
