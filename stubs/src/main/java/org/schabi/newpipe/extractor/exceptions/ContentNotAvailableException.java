// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException
// (the extractor is not served by any registry): a checked exception for content that cannot be had.
package org.schabi.newpipe.extractor.exceptions;

/**
 * Extends Exception directly; NewPipe's extends ParsingException.
 */
public class ContentNotAvailableException extends Exception {

    public ContentNotAvailableException(String message) {
        super(message);
    }

    public ContentNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
