/*
 * Maps the first page of a YouTube mobile search reply as nested beans: content leads to
 * search_results, which holds a list of ContentsBean entries. Each entry has an item type and an
 * encrypted id. It also has four text holders (length, title, short byline and view count), each
 * wrapping a list of runs with a text field, and a thumbnail holder with a single url. Reading a
 * value means walking every level, and any level can be null, so each step needs a check. The
 * nested classes only store and return what is set on them.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * First page of a YouTube mobile search: content.search_results.contents lists the results.
 */
public class YoutubeBean1 {

    /**
     * Null until set. Every result lookup starts here, so check it first.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Holds the first-page key. Continuation pages use a different shape, which is held by
         * YoutubeBean2.
         */
        private SearchResultsBean search_results;

        public SearchResultsBean getSearch_results() {
            return search_results;
        }

        public void setSearch_results(SearchResultsBean search_results) {
            this.search_results = search_results;
        }

        public static class SearchResultsBean {

            /**
             * May be null or empty. Entries other than videos are mixed in, so filter on item_type
             * before reading any video field.
             */
            private List<ContentsBean> contents;

            public List<ContentsBean> getContents() {
                return contents;
            }

            public void setContents(List<ContentsBean> contents) {
                this.contents = contents;
            }

            /**
             * One entry of the result list; only item_type "compact_video" entries are videos.
             * Each text field holds its text in runs[0].
             */
            public static class ContentsBean {

                private String item_type;
                /**
                 * Kept exactly as received; no method here transforms it.
                 */
                private String encrypted_id;
                /**
                 * The four text holders each have their own class with identically shaped runs, so
                 * a change to one shape must be made in each of them.
                 */
                private LengthBean length;
                private TitleBeanXX title;
                private ShortBylineBean short_byline;
                private ViewCountBean view_count;
                /**
                 * Unlike the text holders, the thumbnail carries a plain url with no runs list.
                 */
                private ThumbnailInfoBean thumbnail_info;

                public String getItem_type() {
                    return item_type;
                }

                public void setItem_type(String item_type) {
                    this.item_type = item_type;
                }

                public String getEncrypted_id() {
                    return encrypted_id;
                }

                public void setEncrypted_id(String encrypted_id) {
                    this.encrypted_id = encrypted_id;
                }

                public LengthBean getLength() {
                    return length;
                }

                public void setLength(LengthBean length) {
                    this.length = length;
                }

                public TitleBeanXX getTitle() {
                    return title;
                }

                public void setTitle(TitleBeanXX title) {
                    this.title = title;
                }

                public ShortBylineBean getShort_byline() {
                    return short_byline;
                }

                public void setShort_byline(ShortBylineBean short_byline) {
                    this.short_byline = short_byline;
                }

                public ViewCountBean getView_count() {
                    return view_count;
                }

                public void setView_count(ViewCountBean view_count) {
                    this.view_count = view_count;
                }

                public ThumbnailInfoBean getThumbnail_info() {
                    return thumbnail_info;
                }

                public void setThumbnail_info(ThumbnailInfoBean thumbnail_info) {
                    this.thumbnail_info = thumbnail_info;
                }

                public static class LengthBean {

                    /**
                     * The text sits in runs[0], but an empty list has no element 0, so check the
                     * size before calling get(0).
                     */
                    private List<RunsBeanXXXXXXXX> runs;

                    public List<RunsBeanXXXXXXXX> getRuns() {
                        return runs;
                    }

                    public void setRuns(List<RunsBeanXXXXXXXX> runs) {
                        this.runs = runs;
                    }

                    /**
                     * Same shape as the other runs classes but a separate type, so values cannot
                     * be passed between holders without copying them.
                     */
                    public static class RunsBeanXXXXXXXX {

                        /**
                         * Null until set; the getter returns it unchanged, with no trimming.
                         */
                        private String text;

                        public String getText() {
                            return text;
                        }

                        public void setText(String text) {
                            this.text = text;
                        }
                    }
                }

                public static class TitleBeanXX {

                    /**
                     * Text spread over several runs would need joining: taking runs[0] alone from
                     * ["Live ", "Set"] gives "Live ".
                     */
                    private List<RunsBeanXXXX> runs;

                    public List<RunsBeanXXXX> getRuns() {
                        return runs;
                    }

                    public void setRuns(List<RunsBeanXXXX> runs) {
                        this.runs = runs;
                    }

                    public static class RunsBeanXXXX {

                        private String text;

                        public String getText() {
                            return text;
                        }

                        public void setText(String text) {
                            this.text = text;
                        }
                    }
                }

                public static class ShortBylineBean {

                    /**
                     * Byline runs follow the same rule. A null runs list means there is no byline
                     * text.
                     */
                    private List<RunsBeanXXXXXX> runs;

                    public List<RunsBeanXXXXXX> getRuns() {
                        return runs;
                    }

                    public void setRuns(List<RunsBeanXXXXXX> runs) {
                        this.runs = runs;
                    }

                    public static class RunsBeanXXXXXX {

                        private String text;

                        public String getText() {
                            return text;
                        }

                        public void setText(String text) {
                            this.text = text;
                        }
                    }
                }

                public static class ViewCountBean {

                    /**
                     * The view count is held as a string, not a number, so using it as a number
                     * means parsing it first.
                     */
                    private List<RunsBeanXXXXXXX> runs;

                    public List<RunsBeanXXXXXXX> getRuns() {
                        return runs;
                    }

                    public void setRuns(List<RunsBeanXXXXXXX> runs) {
                        this.runs = runs;
                    }

                    public static class RunsBeanXXXXXXX {

                        private String text;

                        public String getText() {
                            return text;
                        }

                        public void setText(String text) {
                            this.text = text;
                        }
                    }
                }

                public static class ThumbnailInfoBean {

                    /**
                     * A single url string, null when not set.
                     */
                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }
}
