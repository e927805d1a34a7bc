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

    /** No resolution chosen: the user's default download quality (DEFAULT_VIDEO_RES_ID in the library's settings). */
    public StreamMetaData resolve() {
        return resolve(VideoQuality.values()[com.android.business.prefs.Preferences.getInt("DEFAULT_VIDEO_RES_ID",
                VideoQuality.STANDARD.ordinal())].videoResolution);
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
