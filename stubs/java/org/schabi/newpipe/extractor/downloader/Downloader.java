/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.downloader;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.localization.Localization;

import java.io.IOException;

/**
 * Network backend the app hands to {@code NewPipe.init}; every document the extractor reads is
 * fetched through it.
 */
public abstract class Downloader {

    public Response get(String url) throws IOException, ReCaptchaException {
        return get(url, null);
    }

    public Response get(String url, Localization localization) throws IOException, ReCaptchaException {
        return execute(Request.newBuilder().get(url).localization(localization).build());
    }

    public abstract Response execute(Request request) throws IOException, ReCaptchaException;
}
