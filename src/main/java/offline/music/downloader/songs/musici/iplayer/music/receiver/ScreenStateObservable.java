/*
 * Publishes screen on/off changes as java.util.Observable notifications and mirrors the latest
 * state in a static flag. One instance per process is created lazily from the application context.
 * The receiver listens while at least one observer is attached: it is registered when an observer
 * is added and it is not yet registered, and unregistered when the last observer leaves. Each
 * broadcast passes a Boolean to observers, true when the screen went off.
 */
package offline.music.downloader.songs.musici.iplayer.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

public class ScreenStateObservable extends Observable {
    private static final Object LOCK = new Object();
    /**
     * Starts as true, so before the first broadcast arrives the screen is reported as off.
     */
    public static boolean screenOff = true;
    private static ScreenStateObservable instance;

    private Context appContext;
    private ScreenStateReceiver receiver = new ScreenStateReceiver();

    private ScreenStateObservable(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the instance; later contexts are ignored.
     */
    public static ScreenStateObservable getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ScreenStateObservable(context);
            }
            return instance;
        }
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        if (countObservers() > 0 && !receiver.isRegistered()) {
            receiver.register(appContext);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Deleting an unknown observer keeps the count above zero and the receiver registered.
        if (countObservers() == 0 && receiver.isRegistered()) {
            receiver.unregister(appContext);
        }
    }

    class ScreenStateReceiver extends BroadcastReceiver {
        private boolean registered = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            // setChanged must come before notifyObservers, otherwise the notification is dropped.
            setChanged();
            // Any action other than SCREEN_OFF, which in practice is SCREEN_ON, sets the flag to
            // false.
            screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
            notifyObservers(screenOff);
        }

        public boolean isRegistered() {
            return registered;
        }

        public void register(Context context) {
            if (context != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                // High priority is set on the filter alongside both screen actions so this
                // receiver ranks early among receivers for them.
                filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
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
