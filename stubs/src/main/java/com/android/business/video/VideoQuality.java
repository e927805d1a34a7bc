// Stand-in for the maker's library enum com.android.business.video.VideoQuality (not served by any registry): the
// download qualities offered to the user. title and des are string resources looked up by name
// (video_quality_<name> and video_quality_<name>_des) in the running application, as a library with its own
// strings would provide them.
package com.android.business.video;

import android.content.Context;

import com.android.business.application.BaseApplication;

import java.util.Arrays;
import java.util.List;

public enum VideoQuality {
    LOW(VideoResolution.RES_360P), STANDARD(VideoResolution.RES_480P), HIGH(VideoResolution.RES_720P);

    public final int title;
    public final int des;
    public final VideoResolution videoResolution;

    VideoQuality(VideoResolution videoResolution) {
        this.videoResolution = videoResolution;
        this.title = string("video_quality_" + name().toLowerCase());
        this.des = string("video_quality_" + name().toLowerCase() + "_des");
    }

    /** The id of the named string resource; 0 before the application runs or when it has none. */
    private static int string(String name) {
        Context context = BaseApplication.getApplication();
        return context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static List<VideoQuality> asList() {
        return Arrays.asList(values());
    }
}
