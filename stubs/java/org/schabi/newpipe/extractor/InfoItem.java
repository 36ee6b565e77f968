/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor;

import java.io.Serializable;

/**
 * One entry of a list (a related video, a playlist entry ...). Fields are public because the app
 * fills items itself.
 */
public abstract class InfoItem implements Serializable {
    public InfoType infoType;
    public int serviceId;
    public String url;
    public String name;
    public String thumbnailUrl;

    public InfoItem() {
    }

    public InfoItem(InfoType infoType, int serviceId, String url, String name) {
        this.infoType = infoType;
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[url=\"" + url + "\", name=\"" + name + "\"]";
    }

    public enum InfoType {
        STREAM,
        PLAYLIST,
        CHANNEL,
        COMMENT
    }
}
