// Stand-in for the maker's stream extraction library (com.android.business.video.StreamParser, not served by any
// registry): it hands the video id to a StreamResolver that asks the local YouTube stand-in server for the stream.
package com.android.business.video;

public class StreamParser {
    private final String videoId;

    public StreamParser(String videoId) {
        this.videoId = videoId;
    }

    public StreamResolver parse() {
        return new StreamResolver(videoId);
    }
}
