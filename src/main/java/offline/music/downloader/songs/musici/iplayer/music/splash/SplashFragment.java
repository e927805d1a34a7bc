/*
 * Regular splash that races an interstitial ad against a timer to reach MainActivity. initViews
 * picks an ad-id array from the download-shield preference, may load an ad, and schedules a
 * 4-second fallback start. Closing the ad cancels the timer and opens MainActivity directly, while
 * a failed ad schedules a 1-second start. The shared subscription is unsubscribed on destroy so
 * the timer does not navigate after the fragment is gone.
 */
package offline.music.downloader.songs.musici.iplayer.music.splash;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdCallback;
import offline.music.downloader.songs.musici.iplayer.music.ads.manager.InterstitialManager;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.RootConstraintBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DelayUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;

public class SplashFragment extends BaseFragment<RootConstraintBinding> {

    /**
     * Holds the pending navigation timer. Each scheduleMainStart call overwrites it.
     */
    Subscription subscription;

    @Override
    protected void initViews() {
        boolean enableQuickShield = AppPreferences.isDownloadShielded();
        String key = "splash_inner_times_rate";
        int adPosition;
        if (enableQuickShield) {
            adPosition = R.array.splash_intervatial_like_ad_ids;
        } else {
            adPosition = R.array.splash_intervatial_nonlike_ad_ids;
        }
        showInterstitialAd(key, adPosition);
        scheduleMainStart(4000L);
    }

    /**
     * Emits one value after the delay on RxJava's default timer scheduler, then switches to the
     * main thread so the activity can be started there.
     */
    private void scheduleMainStart(long delay) {
        subscription = Observable.just("")
                .delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        openMainActivity(s);
                    }

                    public void openMainActivity(String string) {
                        FragmentActivity activity = getActivity();
                        // Skips navigation when the timer fires after the fragment is detached or
                        // the activity is already finishing, for example after the ad-close path
                        // has already finished it.
                        if (activity == null || activity.isFinishing()) {
                            // 页面已销毁时不做跳转
                            return;
                        }
                        Navigator.startActivity(MainActivity.class, activity);
                        activity.finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DelayUtils.unsubscribe(subscription);
    }

    private void showInterstitialAd(String key, final int arrayId) {
        // The stored float is the chance of loading an ad at all. Math.random() returns a value in
        // [0,1), so the default 1 always loads, 0 never loads, and 0.25 loads on about one launch
        // in four.
        double ratio = PrefsHelper.getFloat(key, 1f);
        boolean shield = Math.random() < ratio;
        if (shield) {
            InterstitialManager.getInstance().loadAd(AppUtils.getAppContext(), arrayId, new AdCallback.AdEventListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shows the ad as soon as loading finishes, keyed by the same array id used to
                    // load it.
                    InterstitialManager.getInstance().showIfReady(arrayId);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Cancelling the timer first stops it from starting MainActivity a second
                    // time.
                    if (subscription != null) {
                        DelayUtils.unsubscribe(subscription);
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        // SINGLE_TOP reuses MainActivity if it is already on top, and
                        // overridePendingTransition(0, 0) skips the transition animation for this
                        // hand-off.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                    // Releases the ad for this id whether or not navigation happened.
                    InterstitialManager.getInstance().destroyAndRemove(arrayId);
                }

                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    // Schedules a shorter 1-second start. The earlier 4-second timer still runs in
                    // its own subscription, and the finishing check makes whichever fires second
                    // do nothing.
                    scheduleMainStart(1000L);
                }

                @Override
                public void onAdShown() {
                    super.onAdShown();
                }
            }, 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }
}
