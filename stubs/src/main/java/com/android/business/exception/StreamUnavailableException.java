// Stand-in for the maker's library class com.android.business.exception.StreamUnavailableException (not served by
// any registry): no stream can be had for a video.
package com.android.business.exception;

public class StreamUnavailableException extends RuntimeException {
}
