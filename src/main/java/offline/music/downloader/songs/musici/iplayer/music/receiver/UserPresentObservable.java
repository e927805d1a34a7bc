package offline.music.downloader.songs.musici.iplayer.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

/**
 * Reports the user-present broadcast, sent when the user gets past the lock screen, to
 * java.util.Observable observers. A lazily created singleton holds the application context and
 * registers its receiver when an observer is added and it is not yet registered. It unregisters
 * the receiver when the last observer is removed. Each broadcast passes observers a Boolean that
 * is true when the action is USER_PRESENT.
 */
public class UserPresentObservable extends Observable {
    private static final Object LOCK = new Object();
    private static UserPresentObservable instance;

    private Context appContext;
    private UserPresentReceiver receiver = new UserPresentReceiver();

    private UserPresentObservable(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; the instance is shared by all later callers.
     */
    public static UserPresentObservable getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UserPresentObservable(context);
            }
            return instance;
        }
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // The registered flag keeps the receiver from being registered more than once.
        if (countObservers() > 0 && !receiver.isRegistered()) {
            receiver.register(appContext);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Removing an observer that is not attached does not drop the count to zero, so the
        // receiver stays registered.
        if (countObservers() == 0 && receiver.isRegistered()) {
            receiver.unregister(appContext);
        }
    }

    class UserPresentReceiver extends BroadcastReceiver {
        private boolean registered = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            // setChanged is needed first, or notifyObservers skips the observers.
            setChanged();
            // The filter holds only USER_PRESENT, so this is normally true; any other action would
            // pass false.
            notifyObservers(Intent.ACTION_USER_PRESENT.equals(intent.getAction()));
        }

        public boolean isRegistered() {
            return registered;
        }

        public void register(Context context) {
            if (context != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_USER_PRESENT);
                // High priority is requested so this receiver ranks early among receivers for the
                // unlock broadcast.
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
