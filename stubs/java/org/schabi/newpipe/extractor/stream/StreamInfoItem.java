/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.stream;

import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

/**
 * A stream as listed in a playlist or among related streams.
 *
 * JSON form of an item, as it appears in the "related" array of a watch document and in the
 * "items" array of a playlist document:
 * <pre>
 * {
 *   "id": "dQw4w9WgXcQ",                  required
 *   "title": "Song title",                required ("name" is accepted too)
 *   "uploader": "Channel name",           optional, default ""
 *   "thumbnail": "https://.../hq.jpg",    optional, default ""
 *   "duration": 213,                      optional, seconds, default -1
 *   "url": "https://...",                 optional, default https://www.youtube.com/watch?v=ID
 *   "viewCount": 1000,                    optional, default -1
 *   "uploadDate": "2020-01-31",           optional
 *   "streamType": "VIDEO_STREAM"          optional, a StreamType name, default VIDEO_STREAM
 * }
 * </pre>
 */
public class StreamInfoItem extends InfoItem {
    public static final String WATCH_URL_PREFIX = "https://www.youtube.com/watch?v=";

    public String id;
    public StreamType streamType = StreamType.VIDEO_STREAM;
    public String uploaderName;
    public String uploaderUrl;
    public String textualUploadDate;
    public long viewCount = -1;
    public long duration = -1;

    public StreamInfoItem() {
        infoType = InfoType.STREAM;
    }

    public StreamInfoItem(int serviceId, String url, String name, StreamType streamType) {
        super(InfoType.STREAM, serviceId, url, name);
        this.streamType = streamType;
    }

    public String getId() {
        return id;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Reads one item object in the form described above.
     */
    public static StreamInfoItem fromJson(int serviceId, JSONObject json) throws ParsingException {
        if (json == null) throw new ParsingException("Item is not an object");
        String id = json.optString("id", "");
        if (id.isEmpty()) throw new ParsingException("Item has no id");
        String title = json.optString("title", json.optString("name", ""));
        if (title.isEmpty()) throw new ParsingException("Item " + id + " has no title");
        String url = json.optString("url", "");
        if (url.isEmpty()) url = WATCH_URL_PREFIX + id;

        StreamInfoItem item = new StreamInfoItem(serviceId, url, title, parseStreamType(json));
        item.id = id;
        item.uploaderName = json.optString("uploader", "");
        item.uploaderUrl = json.optString("uploaderUrl", "");
        item.thumbnailUrl = json.optString("thumbnail", "");
        item.duration = json.optLong("duration", -1);
        item.viewCount = json.optLong("viewCount", -1);
        item.textualUploadDate = json.optString("uploadDate", "");
        return item;
    }

    static StreamType parseStreamType(JSONObject json) throws ParsingException {
        String text = json.optString("streamType", "");
        if (text.isEmpty()) return StreamType.VIDEO_STREAM;
        try {
            return StreamType.valueOf(text.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new ParsingException("Unknown streamType \"" + text + "\"", e);
        }
    }
}
