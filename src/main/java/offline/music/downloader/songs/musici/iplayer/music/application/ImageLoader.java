/*
 * Static shortcuts to Glide.with that return the app's AppRequestManager type. The overload chosen
 * decides which lifecycle Glide ties the requests to. Each cast throws ClassCastException if Glide
 * returns a different RequestManager type.
 */
package offline.music.downloader.songs.musici.iplayer.music.application;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager with(FragmentActivity activity) {
        return (AppRequestManager) Glide.with(activity);
    }

    public static AppRequestManager with(Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }

    /**
     * Requests made for a view follow the lifecycle of its host fragment or activity.
     */
    public static AppRequestManager with(View view) {
        return (AppRequestManager) Glide.with(view);
    }
}
