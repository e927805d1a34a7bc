package offline.music.downloader.songs.musici.iplayer.music.application;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public final class ImageLoader {

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) com.bumptech.glide.e_2.b(context);
    }

    public static AppRequestManager with(FragmentActivity activity) {
        return (AppRequestManager) com.bumptech.glide.e_2.a(activity);
    }

    public static AppRequestManager with(Fragment fragment) {
        return (AppRequestManager) com.bumptech.glide.e_2.a(fragment);
    }

    public static AppRequestManager with(View view) {
        return (AppRequestManager) com.bumptech.glide.e_2.a(view);
    }
}
