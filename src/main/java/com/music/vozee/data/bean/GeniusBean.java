/*
 * Holds a parsed Genius search reply as nested plain holders: the root carries meta and response,
 * response carries the hits list, and each hit wraps a result with the titles and lyrics page url.
 * Nothing here validates. Every object field starts null and status starts 0 until set, so a
 * reader checks meta for 200 and each level for null before walking down to result.getUrl().
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Genius search API reply: meta.status is 200 on success and response.hits lists the matching
 * songs, each result carrying the lyrics page url.
 */
public class GeniusBean {

    private MetaBean meta;
    private ResponseBean response;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class MetaBean {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class ResponseBean {

        /**
         * Null until set, which differs from an empty list, so check for both before reading the
         * first hit.
         */
        private List<HitsBean> hits;

        public List<HitsBean> getHits() {
            return hits;
        }

        public void setHits(List<HitsBean> hits) {
            this.hits = hits;
        }
    }

    public static class HitsBean {

        /**
         * Kind of the hit as the reply gives it; nothing in this class filters on it.
         */
        private String type;
        private ResultBean result;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }
    }

    public static class ResultBean {

        /**
         * title and full_title keep the reply's key spelling, which is why the getters carry
         * underscores; renaming a field changes the key it is filled from.
         */
        private String title;
        private String full_title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFull_title() {
            return full_title;
        }

        public void setFull_title(String full_title) {
            this.full_title = full_title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
