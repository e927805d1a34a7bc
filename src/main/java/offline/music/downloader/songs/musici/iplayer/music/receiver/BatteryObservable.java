/*
 * Turns the system battery-changed broadcast into java.util.Observable notifications, saving the
 * battery level and charging state to preferences before each notification. One instance per
 * process is created lazily and keeps only the application context. Its inner receiver is
 * registered when an observer is added and nothing is registered yet, and unregistered when the
 * last observer is removed. Observers get no argument and must read the stored values through
 * PrefsHelper.
 */
package offline.music.downloader.songs.musici.iplayer.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.Observable;
import java.util.Observer;

import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

public class BatteryObservable extends Observable {
    private static final Object LOCK = new Object();
    private static BatteryObservable instance;

    private BatteryObservable(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to a
        // short-lived caller such as an activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static BatteryObservable getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new BatteryObservable(context);
            }
            return instance;
        }
    }

    private Context appContext;
    private BatteryReceiver batteryReceiver = new BatteryReceiver();

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // The registered flag keeps a second observer from registering the same receiver twice.
        if (countObservers() > 0 && !batteryReceiver.isRegistered()) {
            batteryReceiver.register(appContext);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Removing an observer that was never added leaves the count unchanged, so the receiver
        // stays registered while others remain.
        if (countObservers() == 0 && batteryReceiver.isRegistered()) {
            batteryReceiver.unregister(appContext);
        }
    }

    private class BatteryReceiver extends BroadcastReceiver {
        private boolean registered = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing extra reads as 0 for both level and status.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                // A full battery counts as charging, so the flag stays true while the device is
                // plugged in at 100%.
                PrefsHelper.putBoolean("battery_charge", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
                PrefsHelper.putInt("battery_level", level);
                // Without setChanged the following notifyObservers call would not reach the
                // observers.
                setChanged();
                notifyObservers();
            }
        }

        public boolean isRegistered() {
            return registered;
        }

        public void register(Context context) {
            if (context != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        public void unregister(Context context) {
            if (context != null) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }
    }
}
