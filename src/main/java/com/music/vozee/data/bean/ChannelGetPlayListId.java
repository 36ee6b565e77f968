/*
 * Holds the parsed channel response in three nested levels: each item has its channel id and
 * contentDetails, whose relatedPlaylists holds the ids of the likes and uploads playlists. A
 * reader goes from getItems to getContentDetails, then getRelatedPlaylists, then getUploads. Any
 * level may be null if the response lacks it, so each step needs a check.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * YouTube Data API channel lookup (contentDetails part), used to find a channel's uploads
 * playlist.
 */
public class ChannelGetPlayListId {

    /**
     * Null until set or filled; an empty list means the lookup matched no channel.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        /**
         * The channel's own id; the uploads playlist id is a different value, found under
         * contentDetails.
         */
        private String id;
        private ContentDetailsBean contentDetails;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ContentDetailsBean getContentDetails() {
            return contentDetails;
        }

        public void setContentDetails(ContentDetailsBean contentDetails) {
            this.contentDetails = contentDetails;
        }
    }

    public static class ContentDetailsBean {
        private RelatedPlaylistsBean relatedPlaylists;

        public RelatedPlaylistsBean getRelatedPlaylists() {
            return relatedPlaylists;
        }

        public void setRelatedPlaylists(RelatedPlaylistsBean relatedPlaylists) {
            this.relatedPlaylists = relatedPlaylists;
        }
    }

    public static class RelatedPlaylistsBean {
        private String likes;
        /**
         * A playlist id as text, not the videos themselves.
         */
        private String uploads;

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getUploads() {
            return uploads;
        }

        public void setUploads(String uploads) {
            this.uploads = uploads;
        }
    }
}
