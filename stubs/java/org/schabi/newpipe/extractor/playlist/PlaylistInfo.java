/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.playlist;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A playlist and its first page of streams. A PlaylistInfo made with the no-argument constructor
 * is empty (service 0, no url, no next page); the app uses it as a default.
 *
 * {@link #getInfo(StreamingService, String)} GETs the playlist URL it is given
 * ("https://www.youtube.com/playlist?list=ID") through the Downloader handed to NewPipe.init and
 * reads this JSON document from the body:
 * <pre>
 * {
 *   "id": "PL123",                              required
 *   "name": "Playlist name",                    required ("title" is accepted too)
 *   "thumbnail": "https://.../cover.jpg",       optional, default ""
 *   "uploader": "Channel name",                 optional, default ""
 *   "uploaderUrl": "https://...",               optional, default ""
 *   "streamCount": 120,                         optional, default the number of items
 *   "items": [ items in the form described in StreamInfoItem ],   optional
 *   "nextPageUrl": "https://..."                optional; absent, null or "" = no more pages
 * }
 * </pre>
 * {@link #getMoreItems} GETs a nextPageUrl and reads {"items": [...], "nextPageUrl": "..."} in the
 * same form. An item that cannot be read is skipped and recorded in the errors.
 */
public class PlaylistInfo extends Info {
    public String thumbnailUrl = "";
    public String uploaderName = "";
    public String uploaderUrl = "";
    public long streamCount = 0;
    public String nextPageUrl;

    private List<StreamInfoItem> relatedItems = new ArrayList<>();

    public PlaylistInfo() {
    }

    public PlaylistInfo(int serviceId, String id, String url, String originalUrl, String name) {
        super(serviceId, id, url, originalUrl, name);
    }

    public static PlaylistInfo getInfo(String url) throws IOException, ExtractionException {
        return getInfo(NewPipe.getService(StreamingService.YOUTUBE_SERVICE_ID), url);
    }

    public static PlaylistInfo getInfo(StreamingService service, String url)
            throws IOException, ExtractionException {
        JSONObject doc = service.fetchJson(url);

        String id = doc.optString("id", "");
        if (id.isEmpty()) throw new ParsingException("Playlist document has no id: " + url);
        String name = doc.optString("name", doc.optString("title", ""));
        if (name.isEmpty()) throw new ParsingException("Playlist document has no name: " + url);

        PlaylistInfo info = new PlaylistInfo(service.getServiceId(), id, url, url, name);
        info.thumbnailUrl = doc.optString("thumbnail", "");
        info.uploaderName = doc.optString("uploader", "");
        info.uploaderUrl = doc.optString("uploaderUrl", "");
        List<Throwable> errors = new ArrayList<>();
        info.relatedItems = readItems(service.getServiceId(), doc, errors);
        for (Throwable error : errors) info.addError(error);
        info.streamCount = doc.optLong("streamCount", info.relatedItems.size());
        info.nextPageUrl = readNextPageUrl(doc);
        return info;
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(StreamingService service, String url,
                                                                            String pageUrl)
            throws IOException, ExtractionException {
        if (pageUrl == null || pageUrl.isEmpty()) {
            throw new ExtractionException("No next page for " + url);
        }
        JSONObject doc = service.fetchJson(pageUrl);
        List<Throwable> errors = new ArrayList<>();
        List<StreamInfoItem> items = readItems(service.getServiceId(), doc, errors);
        return new ListExtractor.InfoItemsPage<>(items, readNextPageUrl(doc), errors);
    }

    private static List<StreamInfoItem> readItems(int serviceId, JSONObject doc, List<Throwable> errors) {
        List<StreamInfoItem> items = new ArrayList<>();
        JSONArray array = doc.optJSONArray("items");
        if (array == null) return items;
        for (int i = 0; i < array.length(); i++) {
            try {
                items.add(StreamInfoItem.fromJson(serviceId, array.optJSONObject(i)));
            } catch (ParsingException e) {
                errors.add(e);
            }
        }
        return items;
    }

    private static String readNextPageUrl(JSONObject doc) {
        if (!doc.has("nextPageUrl") || doc.isNull("nextPageUrl")) return null;
        String next = doc.optString("nextPageUrl", "");
        return next.isEmpty() ? null : next;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public long getStreamCount() {
        return streamCount;
    }

    public List<StreamInfoItem> getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(List<StreamInfoItem> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public boolean hasNextPage() {
        return nextPageUrl != null && !nextPageUrl.isEmpty();
    }

    public String getNextUrl() {
        return nextPageUrl;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
