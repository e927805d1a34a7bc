/*
 * Bridges EventBus to java.util.Observable through one shared instance: after register(), every
 * StateHolder event reaches onEvent on the main thread, which passes it to the Observers added to
 * this object. unregister() stops delivery, but the observers stay attached.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.trigger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Observable;

import offline.music.downloader.songs.musici.iplayer.music.event.StateHolder;

/**
 * Tells its observers (player service and screens) that the download / player state changed: each
 * StateHolder posted on the default EventBus while registered notifies them on the main thread.
 */
public class PlayerStateObservable extends Observable {

    private static final PlayerStateObservable INSTANCE = new PlayerStateObservable();

    public static PlayerStateObservable getInstance() {
        return INSTANCE;
    }

    public void register() {
        // The check makes repeated register() calls harmless, since EventBus rejects registering a
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateHolder event) {
        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // afterwards, so every event needs this call.
        setChanged();
        notifyObservers(event);
    }
}
