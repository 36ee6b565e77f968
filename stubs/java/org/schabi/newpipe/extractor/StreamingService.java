/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

import java.io.IOException;

/**
 * A site the extractor reads. This stand-in knows one service, id 0 ("YouTube"), whose pages are
 * small JSON documents (formats in StreamInfo, PlaylistInfo and StreamInfoItem) fetched through
 * the Downloader given to {@link NewPipe#init}.
 */
public class StreamingService {
    public static final int YOUTUBE_SERVICE_ID = 0;

    private final int serviceId;
    private final String name;

    public StreamingService(int serviceId, String name) {
        this.serviceId = serviceId;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }

    /**
     * GETs the url through the app's Downloader and parses the body as a JSON object. A document
     * of the form {"error": "message"} is the site refusing the content and becomes an
     * ExtractionException carrying that message.
     */
    public JSONObject fetchJson(String url) throws IOException, ExtractionException {
        if (url == null || url.isEmpty()) {
            throw new ExtractionException("url is empty");
        }
        Downloader downloader = NewPipe.getDownloader();
        if (downloader == null) {
            throw new ExtractionException("NewPipe.init was not called with a Downloader");
        }
        Response response = downloader.get(url, NewPipe.getPreferredLocalization());
        if (response == null) {
            throw new ExtractionException("No response for " + url);
        }
        if (response.responseCode() >= 400) {
            throw new ExtractionException("HTTP " + response.responseCode() + " "
                    + response.responseMessage() + " for " + url);
        }
        String body = response.responseBody();
        if (body == null || body.trim().isEmpty()) {
            throw new ParsingException("Empty document at " + url);
        }
        JSONObject document;
        try {
            document = new JSONObject(body);
        } catch (JSONException e) {
            throw new ParsingException("Not a JSON document at " + url, e);
        }
        if (document.has("error") && !document.isNull("error")) {
            throw new ExtractionException(document.optString("error"));
        }
        return document;
    }

    @Override
    public String toString() {
        return serviceId + ":" + name;
    }
}
