/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor;

import java.util.Collections;
import java.util.List;

/**
 * Only the page type of the extractor's list API is used by the app.
 */
public final class ListExtractor {

    private ListExtractor() {
    }

    /**
     * One page of a list; a null or empty next page URL means the list is complete.
     */
    public static class InfoItemsPage<T extends InfoItem> {
        private final List<T> itemsList;
        private final String nextPageUrl;
        private final List<Throwable> errors;

        public InfoItemsPage(List<T> itemsList, String nextPageUrl, List<Throwable> errors) {
            this.itemsList = itemsList;
            this.nextPageUrl = nextPageUrl;
            this.errors = errors != null ? errors : Collections.<Throwable>emptyList();
        }

        public boolean hasNextPage() {
            return nextPageUrl != null && !nextPageUrl.isEmpty();
        }

        public List<T> getItems() {
            return itemsList;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }

        public List<Throwable> getErrors() {
            return errors;
        }
    }
}
