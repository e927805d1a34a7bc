// Stand-in for the maker's library class com.android.business.video.StreamMetaData (not served by any registry):
// a resolved video stream (URL, format, resolution); kept in a Parcel and, by the app's DAO, as JSON.
package com.android.business.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.business.media.MediaFormat;

public class StreamMetaData implements Parcelable {
    private String url;
    private MediaFormat format;
    private VideoResolution resolution;

    public StreamMetaData(String url, MediaFormat format, VideoResolution resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VideoResolution getResolution() {
        return resolution;
    }

    public void setResolution(VideoResolution resolution) {
        this.resolution = resolution;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StreamMetaData)) {
            return false;
        }
        StreamMetaData other = (StreamMetaData) obj;
        return TextUtils.equals(url, other.url) && format == other.format && resolution == other.resolution;
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(format == null ? -1 : format.ordinal());
        dest.writeInt(resolution == null ? -1 : resolution.ordinal());
    }

    public static final Creator<StreamMetaData> CREATOR = new Creator<StreamMetaData>() {
        @Override
        public StreamMetaData createFromParcel(Parcel in) {
            String url = in.readString();
            int format = in.readInt();
            int resolution = in.readInt();
            return new StreamMetaData(url, format < 0 ? null : MediaFormat.values()[format],
                    resolution < 0 ? null : VideoResolution.values()[resolution]);
        }

        @Override
        public StreamMetaData[] newArray(int size) {
            return new StreamMetaData[size];
        }
    };
}
