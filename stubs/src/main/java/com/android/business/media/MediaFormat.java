// Stand-in for the maker's library enum com.android.business.media.MediaFormat (not served by any registry): the
// container format of a resolved stream.
package com.android.business.media;

public enum MediaFormat {
    MPEG_4
}
