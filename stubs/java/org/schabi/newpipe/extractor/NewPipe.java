/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.Localization;

/**
 * Entry point: holds the Downloader every fetch goes through and the list of services.
 */
public final class NewPipe {
    /**
     * This stub lists only YouTube, with id 0, unlike NewPipe Extractor, whose service list also
     * holds other services such as SoundCloud. Any other id or name therefore throws
     * ExtractionException here.
     */
    private static final StreamingService[] SERVICES = {
            new StreamingService(StreamingService.YOUTUBE_SERVICE_ID, "YouTube")
    };

    private static volatile Downloader downloader;
    private static volatile Localization preferredLocalization = Localization.DEFAULT;

    private NewPipe() {
    }

    public static void init(Downloader d) {
        downloader = d;
    }

    public static void init(Downloader d, Localization localization) {
        downloader = d;
        setPreferredLocalization(localization);
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    public static StreamingService[] getServices() {
        return SERVICES.clone();
    }

    public static StreamingService getService(int serviceId) throws ExtractionException {
        for (StreamingService service : SERVICES) {
            if (service.getServiceId() == serviceId) return service;
        }
        throw new ExtractionException("There's no service with the id = \"" + serviceId + "\"");
    }

    public static StreamingService getService(String serviceName) throws ExtractionException {
        for (StreamingService service : SERVICES) {
            if (service.getName().equals(serviceName)) return service;
        }
        throw new ExtractionException("There's no service with the name = \"" + serviceName + "\"");
    }

    public static Localization getPreferredLocalization() {
        return preferredLocalization;
    }

    public static void setPreferredLocalization(Localization localization) {
        preferredLocalization = localization != null ? localization : Localization.DEFAULT;
    }
}
