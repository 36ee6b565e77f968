/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of a fully fetched page (a stream, a playlist). Serializable because the app stores one in
 * preferences. Service 0 is the only service, so it is the default.
 */
public abstract class Info implements Serializable {
    public int serviceId = 0;
    public String id = "";
    public String url = "";
    public String originalUrl = "";
    public String name = "";

    private final List<Throwable> errors = new ArrayList<>();

    public Info() {
    }

    public Info(int serviceId, String id, String url, String originalUrl, String name) {
        this.serviceId = serviceId;
        this.id = id;
        this.url = url;
        this.originalUrl = originalUrl;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addError(Throwable throwable) {
        errors.add(throwable);
    }

    public List<Throwable> getErrors() {
        return errors;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[url=\"" + url + "\", name=\"" + name + "\"]";
    }
}
