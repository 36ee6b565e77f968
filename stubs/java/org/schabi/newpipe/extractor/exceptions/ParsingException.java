/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.exceptions;

/**
 * The fetched document could not be read (not JSON, or a required field is missing).
 */
public class ParsingException extends ExtractionException {

    public ParsingException(String message) {
        super(message);
    }

    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
