/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything known about one stream: its details, playable URLs and related streams.
 *
 * {@link #getInfo(StreamingService, String)} GETs the watch URL it is given
 * ("https://www.youtube.com/watch?v=ID") through the Downloader handed to NewPipe.init and reads
 * this JSON document from the body:
 * <pre>
 * {
 *   "id": "dQw4w9WgXcQ",                       required
 *   "title": "Song title",                     required ("name" is accepted too)
 *   "uploader": "Channel name",                optional, default ""
 *   "uploaderUrl": "https://...",              optional, default ""
 *   "thumbnail": "https://.../hqdefault.jpg",  optional, default ""
 *   "description": "text or html",            optional, default ""
 *   "duration": 213,                           optional, seconds, default -1
 *   "viewCount": 1000,                         optional, default -1
 *   "uploadDate": "2020-01-31",                optional, default ""
 *   "streamType": "VIDEO_STREAM",              optional, a StreamType name, default VIDEO_STREAM
 *   "audioStreams": [                          optional
 *     {"url": "https://.../a.m4a", "format": "M4A", "bitrate": 128}
 *   ],
 *   "videoStreams": [                          optional
 *     {"url": "https://.../v.mp4", "format": "MPEG_4", "resolution": "720p", "videoOnly": false}
 *   ],
 *   "videoOnlyStreams": [ same form as videoStreams ],   optional, all taken as video-only
 *   "related": [ items in the form described in StreamInfoItem ]   optional
 * }
 * </pre>
 * "format" is a MediaFormat constant name (MPEG_4, v3GPP, WEBM, M4A, WEBMA, MP3) or its suffix
 * (mp4, 3gp, webm, m4a, mp3); "bitrate" is in kbit/s (default -1). A video entry with
 * "videoOnly": true goes to the video-only list. A stream or related entry that cannot be read is
 * skipped and recorded in getErrors(). A document with no audio and no video stream is an error,
 * and so is {"error": "message"} (see StreamingService#fetchJson).
 */
public class StreamInfo extends Info {
    public String thumbnailUrl = "";
    public long duration = -1;
    public String uploaderName = "";
    public String uploaderUrl = "";
    public String uploadDate = "";
    public long viewCount = -1;
    public StreamType streamType = StreamType.VIDEO_STREAM;
    /**
     * Where the app got this info from; 2 marks an info built from a shared direct link.
     */
    public int fromType;

    private String description = "";
    private List<AudioStream> audioStreams = new ArrayList<>();
    private List<VideoStream> videoStreams = new ArrayList<>();
    private List<VideoStream> videoOnlyStreams = new ArrayList<>();
    private List<InfoItem> relatedStreams = new ArrayList<>();

    public StreamInfo() {
    }

    public StreamInfo(int serviceId, String id, String url, String originalUrl, String name) {
        super(serviceId, id, url, originalUrl, name);
    }

    public static StreamInfo getInfo(String url) throws IOException, ExtractionException {
        return getInfo(NewPipe.getService(StreamingService.YOUTUBE_SERVICE_ID), url);
    }

    public static StreamInfo getInfo(StreamingService service, String url)
            throws IOException, ExtractionException {
        JSONObject doc = service.fetchJson(url);

        String id = doc.optString("id", "");
        if (id.isEmpty()) throw new ParsingException("Watch document has no id: " + url);
        String title = doc.optString("title", doc.optString("name", ""));
        if (title.isEmpty()) throw new ParsingException("Watch document has no title: " + url);

        StreamInfo info = new StreamInfo(service.getServiceId(), id, url, url, title);
        info.uploaderName = doc.optString("uploader", "");
        info.uploaderUrl = doc.optString("uploaderUrl", "");
        info.thumbnailUrl = doc.optString("thumbnail", "");
        info.description = doc.optString("description", "");
        info.duration = doc.optLong("duration", -1);
        info.viewCount = doc.optLong("viewCount", -1);
        info.uploadDate = doc.optString("uploadDate", "");
        info.streamType = StreamInfoItem.parseStreamType(doc);

        JSONArray audio = doc.optJSONArray("audioStreams");
        if (audio != null) {
            for (int i = 0; i < audio.length(); i++) {
                try {
                    JSONObject o = audio.optJSONObject(i);
                    String streamUrl = requireUrl(o);
                    info.audioStreams.add(new AudioStream(streamUrl, requireFormat(o),
                            o.optInt("bitrate", -1)));
                } catch (ParsingException e) {
                    info.addError(e);
                }
            }
        }
        readVideoStreams(info, doc.optJSONArray("videoStreams"), false);
        readVideoStreams(info, doc.optJSONArray("videoOnlyStreams"), true);

        JSONArray related = doc.optJSONArray("related");
        if (related != null) {
            for (int i = 0; i < related.length(); i++) {
                try {
                    info.relatedStreams.add(StreamInfoItem.fromJson(service.getServiceId(),
                            related.optJSONObject(i)));
                } catch (ParsingException e) {
                    info.addError(e);
                }
            }
        }

        if (info.audioStreams.isEmpty() && info.videoStreams.isEmpty() && info.videoOnlyStreams.isEmpty()) {
            throw new ExtractionException("No playable stream for " + url);
        }
        return info;
    }

    private static void readVideoStreams(StreamInfo info, JSONArray array, boolean allVideoOnly) {
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject o = array.optJSONObject(i);
                String url = requireUrl(o);
                boolean videoOnly = allVideoOnly || o.optBoolean("videoOnly", false);
                VideoStream stream = new VideoStream(url, requireFormat(o),
                        o.optString("resolution", ""), videoOnly);
                if (videoOnly) {
                    info.videoOnlyStreams.add(stream);
                } else {
                    info.videoStreams.add(stream);
                }
            } catch (ParsingException e) {
                info.addError(e);
            }
        }
    }

    private static String requireUrl(JSONObject o) throws ParsingException {
        if (o == null) throw new ParsingException("Stream entry is not an object");
        String url = o.optString("url", "");
        if (url.isEmpty()) throw new ParsingException("Stream entry has no url");
        return url;
    }

    private static MediaFormat requireFormat(JSONObject o) throws ParsingException {
        String text = o.optString("format", "");
        MediaFormat format = MediaFormat.fromText(text);
        if (format == null) throw new ParsingException("Unknown stream format \"" + text + "\"");
        return format;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getDuration() {
        return duration;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public long getViewCount() {
        return viewCount;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public void setAudioStreams(List<AudioStream> audioStreams) {
        this.audioStreams = audioStreams;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public void setVideoStreams(List<VideoStream> videoStreams) {
        this.videoStreams = videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public void setVideoOnlyStreams(List<VideoStream> videoOnlyStreams) {
        this.videoOnlyStreams = videoOnlyStreams;
    }

    public List<InfoItem> getRelatedStreams() {
        return relatedStreams;
    }

    public void setRelatedStreams(List<InfoItem> relatedStreams) {
        this.relatedStreams = relatedStreams;
    }

    /**
     * The first related stream, or null when there is none.
     */
    public StreamInfoItem getNextVideo() {
        for (InfoItem item : relatedStreams) {
            if (item instanceof StreamInfoItem) return (StreamInfoItem) item;
        }
        return null;
    }
}
