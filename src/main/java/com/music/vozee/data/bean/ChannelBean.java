/*
 * Mirrors the nesting of a channel search page: each item has an id part (kind, channelId) and a
 * snippet (title, description, thumbnails), and the thumbnails hold three sizes of the same
 * ThumbBean shape. Every class is Serializable, so a whole page or a single item can be put in a
 * Bundle. ItemsBean also implements MultiItemEntity, which lets it serve as a row of the adapter
 * library's multi-type lists.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a YouTube Data API channel search: the channel items and the token of the next
 * page (null on the last page).
 */
public class ChannelBean implements Serializable {

    /**
     * Sent back as the page token of the next request; a null value is the sign to stop loading
     * more.
     */
    private String nextPageToken;
    /**
     * Stays null, not an empty list, when never set, so check before iterating.
     */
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

    /**
     * One channel result. All rows use view type 0.
     */
    public static class ItemsBean implements MultiItemEntity, Serializable {
        /**
         * The channel id is carried twice, here and in snippet.channelId.
         */
        private IdBean id;
        private SnippetBean snippet;

        public IdBean getId() {
            return id;
        }

        public void setId(IdBean id) {
            this.id = id;
        }

        public SnippetBean getSnippet() {
            return snippet;
        }

        public void setSnippet(SnippetBean snippet) {
            this.snippet = snippet;
        }

        /**
         * The adapter library chooses the row layout from this value; a fixed 0 maps every channel
         * to one layout, so another kind of row needs a different type returned here.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

    public static class IdBean implements Serializable {
        private String kind;
        private String channelId;

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }

    /**
     * Any of these fields is null when never set, including the thumbnails object.
     */
    public static class SnippetBean implements Serializable {
        private String channelId;
        private String title;
        private String description;
        private ThumbnailsBean thumbnails;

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

        public ThumbnailsBean getThumbnails() {
            return thumbnails;
        }

        public void setThumbnails(ThumbnailsBean thumbnails) {
            this.thumbnails = thumbnails;
        }
    }

    /**
     * Each size is a separate object and stays null when never set, so code choosing one should
     * check it before reading its url.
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
     * The int fields default to 0, so a width or height of 0 means no size was supplied.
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
