/*
 * Delivers the system minute tick to java.util.Observable observers. ACTION_TIME_TICK can only be
 * received by a receiver registered at runtime, so this lazily created singleton registers one
 * from the application context when an observer is added and none is registered yet. It
 * unregisters the receiver once the last observer is removed. Observers get no argument and are
 * notified once per tick.
 */
package offline.music.downloader.songs.musici.iplayer.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

public class TimeTickObservable extends Observable {
    private static final Object LOCK = new Object();
    private static TimeTickObservable instance;

    private Context appContext;
    private TimeTickReceiver receiver = new TimeTickReceiver();

    private TimeTickObservable(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Later calls return the existing instance and ignore their context.
     */
    public static TimeTickObservable getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new TimeTickObservable(context);
            }
            return instance;
        }
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // The registered flag prevents a second registration when more observers join.
        if (countObservers() > 0 && !receiver.isRegistered()) {
            receiver.register(appContext);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Deleting an observer that was never added leaves the count, and the registration,
        // unchanged.
        if (countObservers() == 0 && receiver.isRegistered()) {
            receiver.unregister(appContext);
        }
    }

    private class TimeTickReceiver extends BroadcastReceiver {
        private boolean registered = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check filters out any intent other than the minute tick before observers
            // are told.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // notifyObservers does nothing unless setChanged is called first.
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
                filter.addAction(Intent.ACTION_TIME_TICK);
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
