/*
 * Holds one stream entry as a plain data record on top of the extractor's InfoItem, with public
 * fields set directly and the id also reachable through a getter and setter.
 */
package com.music.vozee.newplayer.player.podcast;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class StreamInfoItemNew extends InfoItem {

    public String id;

    public StreamType stream_type;

    public String description;

    public String uploader_name;

    public String upload_date;

    /**
     * Both counts start at -1, which keeps an unset value apart from a real zero.
     */
    public long view_count = -1;

    public long duration = -1;


    public StreamInfoItemNew() {}

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public StreamInfoItemNew(InfoType infoType, int serviceId, String url, String name) {
        super(infoType, serviceId, url, name);
    }
}
