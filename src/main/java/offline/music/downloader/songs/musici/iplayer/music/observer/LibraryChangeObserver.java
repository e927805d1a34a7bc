package offline.music.downloader.songs.musici.iplayer.music.observer;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import i.c.e_2;
import i.f_2;
import i.m;

import com.android.business.subscriber.SimpleSubscriber;
import com.android.common.event.EventBus;

import java.util.concurrent.TimeUnit;

import offline.music.downloader.songs.musici.iplayer.music.loader.LocalMusicScanner;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

/**
 * Rescans for new media when the library changes and posts "NEW_MUSIC_ADDED" only when the scan
 * reports new files.
 */
public class LibraryChangeObserver extends ContentObserver {

    /**
     * Shared by every instance and bound to the main looper, so onChange always arrives on the
     * main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private m subscription;

    public LibraryChangeObserver() {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Changes that arrive while a scan is running are dropped, not queued for later.
        if (LocalMusicScanner.getInstance().isScanning()) {
            return;
        }
        if (subscription != null && ! subscription.b()) {
            subscription.s_();
        }

        // Each change replaces the previous subscription, and the scan runs two seconds after the
        // change is seen.
        subscription = f_2.a(selfChange)
                .a(2, TimeUnit.SECONDS)
                .c(new e_2<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return LocalMusicScanner.getInstance().scanNewMedia(AppUtils.getAppContext());
                    }
                })
                .b(i.h.a_2.c())
                .a(i.a.b.a_2.a())
                .a(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void a(Boolean aBoolean) {
                        super.a(aBoolean);

                        if (aBoolean) { // has new media file
                            EventBus.getDefault().post("NEW_MUSIC_ADDED");
                        }
                    }
                });
    }
}
