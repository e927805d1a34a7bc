/*
 * Reads the active network from ConnectivityManager and reduces it to three codes or a connected
 * flag. Every method asks the system each time and keeps no state, so results follow network
 * changes at once.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state. getNetworkType: 0 none, 1 Wi-Fi, 4 mobile (callers test == 4 for "not on Wi-Fi").
 */
public final class NetworkUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 4;

    private NetworkUtils() {
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like no active network, so all callers see
        // "not connected".
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Ethernet counts as Wi-Fi, since it is also not metered mobile data; every other
        // connected type, such as mobile or VPN, gives TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET
                ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // Stricter than isConnected: the network must also report itself available.
        return info != null && info.isAvailable() && info.isConnected();
    }
}
