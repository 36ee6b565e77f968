package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the song search: data.song holds the songs found.
 */
public class SearchYoutubeBeanNew {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<SearchYoutubeBeanNew2> song;
    }

    /**
     * One song result. The list screen also inserts ad placeholder rows, marked by the cover
     * "AD"; those report view type 1, songs type 0. The download state (downType, downStatus,
     * progress, totalSize) and favorite are set locally, not by the reply.
     */
    public static class SearchYoutubeBeanNew2 implements MultiItemEntity {
        public int id;
        public String name;
        public String description;
        public String artist_name;
        public String youtube_id;
        public String cover;
        /**
         * Duration in seconds; length_formated is the same as display text (e.g. "3:25").
         */
        public long length;
        public String length_formated;
        public String browser_count;

        public boolean favorite;

        private int downType;
        private int downStatus;
        private int progress;
        private long totalSize;

        public int getDownType() {
            return downType;
        }

        public void setDownType(int downType) {
            this.downType = downType;
        }

        public int getDownStatus() {
            return downStatus;
        }

        public void setDownStatus(int downStatus) {
            this.downStatus = downStatus;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public long getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }

        @Override
        public int getItemType() {
            return "AD".equals(cover) ? 1 : 0;
        }
    }
}
