// Stand-in for the maker's stream extraction library (com.android.business.video.StreamResolver, not served by any
// registry): a video id resolves to the MP4 stream the YouTube stand-in server serves at <base>/stream/<videoId>,
// where <base> is the system property youtube.api.url.
package com.android.business.video;

import android.text.TextUtils;

import com.android.business.exception.StreamUnavailableException;
import com.android.business.media.MediaFormat;

public class StreamResolver {
    private final String videoId;

    StreamResolver(String videoId) {
        this.videoId = videoId;
    }

    public StreamMetaData resolve() {
        return resolve(VideoResolution.RES_480P);
    }

    public StreamMetaData resolve(VideoResolution resolution) {
        if (TextUtils.isEmpty(videoId)) {
            throw new StreamUnavailableException();
        }
        String base = System.getProperty("youtube.api.url", "https://www.googleapis.com/");
        String url = (base.endsWith("/") ? base : base + "/") + "stream/" + videoId;
        return new StreamMetaData(url, MediaFormat.MPEG_4, resolution);
    }
}
