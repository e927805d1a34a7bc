/*
 * Adds screen-state handling to the playback service by observing the media store's external audio
 * and the screen and user-present observables. When the screen observable reports true, it calls
 * onScreenChanged(true), may launch LockerActivity if the locker is enabled and no call is active,
 * and notifies an optional callback. When it reports false, it only calls onScreenChanged(false)
 * and notifies the callback. The observers registered in onCreate are removed in onDestroy.
 */
package offline.music.downloader.songs.musici.iplayer.music.service;

import android.content.Intent;
import android.os.IBinder;
import android.provider.MediaStore;

import java.util.Observable;
import java.util.Observer;

import offline.music.downloader.songs.musici.iplayer.music.locker.LockerActivity;
import offline.music.downloader.songs.musici.iplayer.music.observer.LibraryChangeObserver;
import offline.music.downloader.songs.musici.iplayer.music.receiver.ScreenStateObservable;
import offline.music.downloader.songs.musici.iplayer.music.receiver.UserPresentObservable;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.SystemUtils;

public abstract class LockerService extends AbstractPlayService implements Observer {

    private LibraryChangeObserver mediaObserver;

    private LockerCallback callback;

    /**
     * Set when LockerActivity is launched, and changed otherwise only through setPendingLock.
     */
    private boolean pendingLock = false;

    /**
     * Static and public, so all instances share it. It is cleared on each true screen event and
     * set back to true on a true user-present event.
     */
    public static boolean shouldLock = true;

    @Override
    public void onCreate() {
        super.onCreate();

        mediaObserver = new LibraryChangeObserver();
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        ScreenStateObservable.getInstance(this).addObserver(this);
        UserPresentObservable.getInstance(this).addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mediaObserver != null) {
            getContentResolver().unregisterContentObserver(mediaObserver);
        }
        ScreenStateObservable.getInstance(this).deleteObserver(this);
        UserPresentObservable.getInstance(this).deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof ScreenStateObservable) {
            if (o instanceof Boolean) {
                if ((Boolean) o) {
                    // onScreenChanged is skipped while download shielding is on, but the lock
                    // check and the callback still run.
                    if (!AppPreferences.isDownloadShielded()) {
                        onScreenChanged(true);
                    }

                    boolean locked = isLockRequired();
                    if (locked) {
                        pendingLock = true;
                        LockerActivity.start(this, false);
                    }
                    // onLocked is sent on every true screen event, whether or not the locker was
                    // started.
                    if (callback != null) {
                        callback.onLocked();
                    }
                    shouldLock = false;
                } else {
                    if (!AppPreferences.isDownloadShielded()) {
                        onScreenChanged(false);
                    }
                    if (callback != null) {
                        callback.onUnlocked();
                    }
                }
            }
        } else if (observable instanceof UserPresentObservable) {
            if (o instanceof Boolean && (Boolean) o && !shouldLock) {
                shouldLock = true;
            }
        }
    }

    protected boolean isLockRequired() {
        // Both the locker preference and a no-call state are required.
        return AppPreferences.isLockerEnabled() && SystemUtils.isNotInCall(this);
    }

    protected void onScreenChanged(boolean screenOn) {

    }

    public void setCallback(LockerCallback callback) {
        this.callback = callback;
    }

    public void setPendingLock(boolean pendingLock) {
        this.pendingLock = pendingLock;
    }

    /**
     * Returns null, so clients cannot bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface LockerCallback {

        void onUnlocked();

        void onLocked();
    }
}
