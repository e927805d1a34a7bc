/*
 * Watches a content source for media changes. After a two-second delay it asks LocalMusicScanner
 * to look for new files on an IO thread. When the scan reports new media, it posts the string
 * "NEW_MUSIC_ADDED" on the EventBus from the main thread. A burst of change callbacks collapses
 * into one scan, because each callback cancels the pending subscription before scheduling its own.
 * Callbacks that arrive while a scan is running are dropped entirely.
 */
package offline.music.downloader.songs.musici.iplayer.music.observer;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.android.business.subscriber.SimpleSubscriber;
import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import offline.music.downloader.songs.musici.iplayer.music.loader.LocalMusicScanner;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

public class LibraryChangeObserver extends ContentObserver {

    /**
     * One main-looper handler is shared by every instance, so onChange is always delivered on the
     * main thread and the subscription field is only touched there.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private Subscription subscription;

    public LibraryChangeObserver() {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        if (LocalMusicScanner.getInstance().isScanning()) {
            return;
        }
        // Cancelling here is what debounces: three changes one second apart yield a single scan,
        // two seconds after the last one.
        if (subscription != null && ! subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = Observable.just(selfChange)
                .delay(2, TimeUnit.SECONDS)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return LocalMusicScanner.getInstance().scanNewMedia(AppUtils.getAppContext());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);

                        if (aBoolean) { // has new media file
                            EventBus.getDefault().post("NEW_MUSIC_ADDED");
                        }
                    }
                });
    }
}
