/*
 * Runs a Runnable on the Android main thread after a delay in milliseconds. It returns the
 * Subscription, and passing that to unsubscribe cancels the run if the delay has not yet passed.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DelayUtils {

    public static void unsubscribe (Subscription subscription) {
        // A null or already-unsubscribed handle is ignored, so callers can cancel repeatedly
        // without checks.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static Subscription runDelayed (long delay, final Runnable runnable) {
        Observable<String>  stringTask = Observable.just("");
        // RxJava's delay waits on its computation scheduler by default; observeOn then moves the
        // callback back to the main thread.
        stringTask =  stringTask.delay(delay, TimeUnit.MILLISECONDS);
        return stringTask.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override public void call(String s) {
                runnable.run();
            }
        });
    }
}
