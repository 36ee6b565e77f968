/*
 * Maps one page of a YouTube Data API search: nextPageToken points to the following page, and a
 * list of ItemsBean entries each pairs an IdBean with a SnippetBean. IdBean and SnippetBean are
 * nested at the top level here rather than inside ItemsBean. The classes only store and return
 * values.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * One page of a YouTube Data API video search. No caller reads it beyond the request.
 */
public class YoutubeSearchBean {

    /**
     * Absent on the last page. Passing it back as the page token asks for the next page.
     */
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

    public static class ItemsBean {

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
    }

    public static class IdBean {

        private String kind;
        /**
         * Set only for video results; when kind names another resource type, this stays null.
         */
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

    public static class SnippetBean {

        private String title;
        private String description;
        /**
         * The channel name shown as the uploader, distinct from title, which is the video's own
         * title.
         */
        private String channelTitle;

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

        public String getChannelTitle() {
            return channelTitle;
        }

        public void setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
        }
    }
}
