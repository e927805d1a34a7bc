/*
 * Fetches rating-prompt settings from the server in two chained background requests and stores
 * them through PrefsHelper. The first request returns a country code, which becomes the parameter
 * of the ratings request. Its response decides whether the rating prompt is hidden and whether
 * ratings are enabled. All of this stays on the IO scheduler.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;

import com.android.business.network.model.ApiResponse;
import com.android.business.subscriber.SimpleSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.data.IpModel;
import offline.music.downloader.songs.musici.iplayer.music.data.RateConfig2;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import rx.schedulers.Schedulers;

public class ScoreHelper {

    public static void requestScore(final Context context) {
        // Once ALREADY_SCORE is true, no request is made at all.
        if (PrefsHelper.getBoolean("ALREADY_SCORE", false)) {
            return;
        }
        ApiClients.getContextCachedApi(context).fetchCountryCode(7).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new
            SimpleSubscriber<IpModel>() {
                @Override
                public void onNext(IpModel model) {
                    super.onNext(model);
                    // The country code is passed as the parameter named downloadSwitch; model and
                    // its result are expected to be non-null here.
                    saveScoreSettings(context, model.getResult().getCountryCode());
                }
            });
    }

    private static void saveScoreSettings(final Context context, String downloadSwitch) {
        ApiClients.getCachedApi(context).fetchRatings(downloadSwitch).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new
            SimpleSubscriber<ApiResponse<RateConfig2>>() {
                @Override
                public void onNext(ApiResponse<RateConfig2> result) {
                    super.onNext(result);
                    // A null response or null data leaves both stored flags unchanged.
                    if (result == null) {
                        return;
                    }
                    RateConfig2 rateConfig = result.getData();
                    if (rateConfig == null) {
                        return;
                    }
                    // score_not_show stores the inverse of isShowRate.
                    PrefsHelper.putBoolean("score_not_show", !rateConfig.isShowRate());
                    PrefsHelper.putBoolean("score_switch", rateConfig.isRatingsEnabled());
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only handed on to SimpleSubscriber, so the flags keep their
                    // earlier values.
                    super.onError(e);
                }
            });
    }
}
