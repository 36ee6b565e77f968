/*
 * Maps a continuation page of a YouTube mobile search: content leads to continuation_contents,
 * which holds the ContentsBean list. Entries have the same shape as the first-page beans in
 * YoutubeBean1: item type, encrypted id, four runs-based text holders and a thumbnail url. The
 * classes are separate, though, so code that handles both pages must read each type on its own or
 * copy values across. Any level of the chain can be null, so a reader checks each step. The
 * classes only store and return values.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * A continuation page of a YouTube mobile search: content.continuation_contents.contents lists the
 * results.
 */
public class YoutubeBean2 {

    /**
     * The start of every lookup; null until set.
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
         * This field is what sets the page apart from YoutubeBean1, whose ContentBean holds
         * search_results instead.
         */
        private ContinuationContentsBean continuation_contents;

        public ContinuationContentsBean getContinuation_contents() {
            return continuation_contents;
        }

        public void setContinuation_contents(ContinuationContentsBean continuation_contents) {
            this.continuation_contents = continuation_contents;
        }

        public static class ContinuationContentsBean {

            /**
             * May be null or empty. Entries of several kinds are mixed in, so check item_type
             * before using the video fields.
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
                 * Kept as received; no method here alters it.
                 */
                private String encrypted_id;
                /**
                 * Each text holder nests its own RunsBean class. All four share that simple name,
                 * so code outside must qualify it with the holder, e.g. TitleBean.RunsBean.
                 */
                private LengthBean length;
                private TitleBean title;
                private ShortBylineBean short_byline;
                private ViewCountBean view_count;
                /**
                 * Holds a url directly, with no runs list.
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

                public TitleBean getTitle() {
                    return title;
                }

                public void setTitle(TitleBean title) {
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
                     * The text is in runs[0]. Check that the list is non-null and non-empty before
                     * calling get(0), or the call throws.
                     */
                    private List<RunsBean> runs;

                    public List<RunsBean> getRuns() {
                        return runs;
                    }

                    public void setRuns(List<RunsBean> runs) {
                        this.runs = runs;
                    }

                    /**
                     * A class distinct from TitleBean.RunsBean and the others despite the same
                     * name and shape, so an instance of one cannot be assigned to another.
                     */
                    public static class RunsBean {

                        private String text;

                        /**
                         * Returns the stored text unchanged, or null if it was never set.
                         */
                        public String getText() {
                            return text;
                        }

                        public void setText(String text) {
                            this.text = text;
                        }
                    }
                }

                public static class TitleBean {

                    /**
                     * Several runs would need joining to get the full title: from ["Live ",
                     * "Set"], runs[0] alone gives "Live ".
                     */
                    private List<RunsBean> runs;

                    public List<RunsBean> getRuns() {
                        return runs;
                    }

                    public void setRuns(List<RunsBean> runs) {
                        this.runs = runs;
                    }

                    public static class RunsBean {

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
                     * A null or empty list means there is no byline text to show.
                     */
                    private List<RunsBean> runs;

                    public List<RunsBean> getRuns() {
                        return runs;
                    }

                    public void setRuns(List<RunsBean> runs) {
                        this.runs = runs;
                    }

                    /**
                     * Code outside refers to this as ShortBylineBean.RunsBean, as with the other
                     * holders.
                     */
                    public static class RunsBean {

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
                     * The text is a string, so a numeric count needs parsing, and parsing can fail
                     * on text that is not digits.
                     */
                    private List<RunsBean> runs;

                    public List<RunsBean> getRuns() {
                        return runs;
                    }

                    public void setRuns(List<RunsBean> runs) {
                        this.runs = runs;
                    }

                    public static class RunsBean {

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
                     * Null until set; no default image is supplied here.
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
