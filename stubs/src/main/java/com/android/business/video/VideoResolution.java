// Stand-in for the maker's library enum com.android.business.video.VideoResolution (not served by any registry):
// the resolutions a video stream is asked for.
package com.android.business.video;

public enum VideoResolution {
    RES_360P, RES_480P, RES_720P
}
