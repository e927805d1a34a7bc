/*
 * Holds a track owner's user name and avatar address, which Gson parses and which are also
 * parcelled as two strings.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Parcelable, Serializable {

    @SerializedName("username")
    private String userName;

    @SerializedName("avatar_url")
    private String avatarUrl;

    protected User(Parcel in) {
        userName = in.readString();
        avatarUrl = in.readString();
    }

    public String getUserName() {
        // Returns <unknown> when the name is null or empty, so callers never get null here.
        return TextUtils.isEmpty(userName) ? "<unknown>" : userName;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {

        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor: name first, then avatar.
        dest.writeString(userName);
        dest.writeString(avatarUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
