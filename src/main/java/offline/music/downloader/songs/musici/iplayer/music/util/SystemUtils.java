/*
 * Static queries over system services, each reading one fact about the device or this process at
 * call time: process name, a package's signing certificate hash, lock, screen and call state,
 * layout direction, and whether a service runs. A missing system service yields a fixed answer
 * instead of a crash, and nothing is cached between calls.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * Device and process state.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list skips the search and falls through to the
        // package name.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The running process is found by matching its pid; an app's default process
                // carries the package name, which is why that is the fallback.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** SHA-1 of the first signing certificate of packageName, upper-case hex; "" when unknown. */
    @SuppressWarnings("deprecation")
    public static String getSignatureSha1(String packageName, Context context) {
        try {
            // An unknown package throws NameNotFoundException; the catch below turns that, and any
            // digest failure, into an empty string.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes exactly two upper-case digits, negative bytes included (-1
                // gives FF), so a 20-byte digest yields 40 characters.
                hex.append(String.format(Locale.US, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Without a KeyguardManager the device is reported as unlocked.
        return manager != null && manager.isKeyguardLocked();
    }

    public static boolean isScreenOff(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive() false means the device is not ready for the user, normally with the
        // screen off; a missing PowerManager gives false.
        return manager != null && !manager.isInteractive();
    }

    /** No phone call is ringing or going on. */
    public static boolean isNotInCall(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as not in a call; any state other than
        // CALL_STATE_IDLE, ringing or off-hook, counts as a call.
        return manager == null || manager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isRtlLayout() {
        // The direction comes from the default locale, not from a view or the configuration, so a
        // layout forced to one direction is not reflected.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager == null ? null : manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Services match by fully qualified class name only; Integer.MAX_VALUE asks for
                // the whole list.
                if (serviceClass.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
