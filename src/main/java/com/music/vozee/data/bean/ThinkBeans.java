/*
 * Maps a suggestion reply as gossip, then results, then key. The nesting must match the reply, and
 * each level may be null, so a reader needs a check at every step.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Search suggestions for a typed keyword: gossip.results holds the suggested keys.
 */
public class ThinkBeans {

    private GossipBean gossip;

    public GossipBean getGossip() {
        return gossip;
    }

    public void setGossip(GossipBean gossip) {
        this.gossip = gossip;
    }

    public static class GossipBean {

        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        public static class ResultsBean {

            /**
             * The suggestion text itself, and the only value each result carries.
             */
            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
