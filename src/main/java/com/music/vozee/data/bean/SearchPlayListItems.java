/*
 * Mirrors one page of a YouTube playlistItems listing: the entries of a single playlist in order,
 * plus nextPageToken for the next page, as in SearchPlayListBean. Each item has its own id and a
 * snippet, and the video to play comes from snippet.getResourceId().getVideoId(). All nested types
 * are Serializable so items can travel between screens. ThumbnailsBean and ThumbBean are separate
 * copies of those in SearchPlayListBean, so a change to one set does not reach the other.
 */
package com.music.vozee.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a YouTube Data API playlistItems listing: the videos of a playlist and the token
 * of the next page.
 */
public class SearchPlayListItems implements Serializable {

    private String nextPageToken;
    private List<ItemsBean> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {
        /**
         * This id names the playlist entry itself, not the video. The video id is in the snippet's
         * resourceId.
         */
        private String id;
        private SnippetBean snippet;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public SnippetBean getSnippet() {
            return snippet;
        }

        public void setSnippet(SnippetBean snippet) {
            this.snippet = snippet;
        }
    }

    public static class SnippetBean implements Serializable {
        private String channelId;
        private String title;
        private String description;
        /**
         * This repeats the id of the playlist being listed, so every item on a page carries the
         * same value.
         */
        private String playlistId;
        /**
         * The API counts positions from zero, so the first entry is 0. A missing key also leaves
         * 0, which makes a 0 alone ambiguous.
         */
        private int position;
        private ThumbnailsBean thumbnails;
        /**
         * For video entries, resourceId's kind is "youtube#video", and videoId is the id a player
         * takes.
         */
        private ResourceIdBean resourceId;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPlaylistId() {
            return playlistId;
        }

        public void setPlaylistId(String playlistId) {
            this.playlistId = playlistId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public ThumbnailsBean getThumbnails() {
            return thumbnails;
        }

        public void setThumbnails(ThumbnailsBean thumbnails) {
            this.thumbnails = thumbnails;
        }

        public ResourceIdBean getResourceId() {
            return resourceId;
        }

        public void setResourceId(ResourceIdBean resourceId) {
            this.resourceId = resourceId;
        }
    }

    public static class ResourceIdBean implements Serializable {
        private String kind;
        private String videoId;

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }

    /**
     * This has the same shape as SearchPlayListBean.ThumbnailsBean but is a distinct type, so an
     * object of one cannot be assigned to the other.
     */
    public static class ThumbnailsBean implements Serializable {
        /**
         * JSON key "default" is a Java keyword, hence the field name.
         */
        @SerializedName("default")
        private ThumbBean defaultX;
        private ThumbBean medium;
        private ThumbBean high;

        public ThumbBean getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(ThumbBean defaultX) {
            this.defaultX = defaultX;
        }

        public ThumbBean getMedium() {
            return medium;
        }

        public void setMedium(ThumbBean medium) {
            this.medium = medium;
        }

        public ThumbBean getHigh() {
            return high;
        }

        public void setHigh(ThumbBean high) {
            this.high = high;
        }
    }

    /**
     * width and height are pixel sizes from the API, and each defaults to 0 when absent.
     */
    public static class ThumbBean implements Serializable {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
