/*
 * Posts a Runnable to the Android main thread through a one-item RxJava stream that is both
 * subscribed and observed there, so the work runs on the main looper and not on the calling
 * thread.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AsyncRunner {

    public static void runAsync (final Runnable runnable) {

        // The empty string only triggers a single onNext call, and its value is ignored;
        // onCompleted and onError do nothing.
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                runnable.run();
            }
        });
    }
}
