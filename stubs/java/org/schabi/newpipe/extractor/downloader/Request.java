/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.downloader;

import org.schabi.newpipe.extractor.localization.Localization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request handed to {@link Downloader#execute(Request)}.
 */
public class Request {
    private final String httpMethod;
    private final String url;
    private final Map<String, List<String>> headers;
    private final byte[] dataToSend;
    private final Localization localization;

    public Request(String httpMethod, String url, Map<String, List<String>> headers, byte[] dataToSend,
                   Localization localization) {
        // A null method or URL throws IllegalArgumentException in this stub, while the NewPipe
        // Extractor Request rejects nulls with a NullPointerException.
        if (httpMethod == null) throw new IllegalArgumentException("httpMethod is null");
        if (url == null) throw new IllegalArgumentException("url is null");
        this.httpMethod = httpMethod;
        this.url = url;
        Map<String, List<String>> copy = new LinkedHashMap<>();
        if (headers != null) copy.putAll(headers);
        this.headers = Collections.unmodifiableMap(copy);
        this.dataToSend = dataToSend;
        this.localization = localization;
    }

    public String httpMethod() {
        return httpMethod;
    }

    public String url() {
        return url;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public byte[] dataToSend() {
        return dataToSend;
    }

    public Localization localization() {
        return localization;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String httpMethod;
        private String url;
        private final Map<String, List<String>> headers = new LinkedHashMap<>();
        private byte[] dataToSend;
        private Localization localization;

        public Builder get(String url) {
            this.httpMethod = "GET";
            this.url = url;
            return this;
        }

        public Builder head(String url) {
            this.httpMethod = "HEAD";
            this.url = url;
            return this;
        }

        public Builder post(String url, byte[] dataToSend) {
            this.httpMethod = "POST";
            this.url = url;
            this.dataToSend = dataToSend;
            return this;
        }

        public Builder addHeader(String name, String value) {
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<>();
                headers.put(name, values);
            }
            values.add(value);
            return this;
        }

        public Builder localization(Localization localization) {
            this.localization = localization;
            return this;
        }

        public Request build() {
            if (localization != null && !headers.containsKey("Accept-Language")) {
                addHeader("Accept-Language", localization.getLocalizationCode());
            }
            return new Request(httpMethod, url, headers, dataToSend, localization);
        }
    }
}
