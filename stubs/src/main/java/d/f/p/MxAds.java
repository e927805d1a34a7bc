// Plain stand-in for the second ad SDK d.f.p.MxAds (not served by any registry): it loads no ads. It keeps the
// "native" (organic install) flag the app reads and writes, in SharedPreferences; with no attribution it is on.
package d.f.p;

import android.content.Context;

public class MxAds {
    private static OnTopListener onTopListener;

    public static void init(Context context, boolean debug, boolean test, String url) {
    }

    public static void setNat(Context context, boolean nat) {
        context.getSharedPreferences("mx_ads", Context.MODE_PRIVATE).edit().putBoolean("nat", nat).apply();
    }

    public static boolean isNat(Context context) {
        return context.getSharedPreferences("mx_ads", Context.MODE_PRIVATE).getBoolean("nat", true);
    }

    public static void setOnTopListener(OnTopListener listener) {
        onTopListener = listener;
    }
}
