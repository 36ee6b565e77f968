/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.exceptions;

/**
 * The site asked for a captcha (HTTP 429) instead of answering.
 */
public class ReCaptchaException extends ExtractionException {
    private final String url;

    public ReCaptchaException(String message, String url) {
        super(message);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
