/*
 * Drives the app's ad managers directly, without Host.launch. Rates and freeze time are written
 * into preferences before each call, and static state such as InterstitialAd2.lastShownTime and
 * the ad cache is read back to see whether a show happened. The steps of the first test depend on
 * each other through those statics, so their order matters.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads;

import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdCallback;
import offline.music.downloader.songs.musici.iplayer.music.ads.format.InterstitialAd2;
import offline.music.downloader.songs.musici.iplayer.music.ads.manager.AdInstanceCache;
import offline.music.downloader.songs.musici.iplayer.music.ads.manager.BannerManager;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 17: the in-app interstitials follow the server's rates and freeze time; banners show in their container. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void interstitialsFollowTheRateAndTheFreezeTimeAndAClosedAdIsDropped() throws Exception {
        int slot = R.array.down_intervatial_ad_ids;
        // Clearing the static show time keeps a show from an earlier test from counting here.
        InterstitialAd2.lastShownTime = 0;
        // rate 0 from the server: nothing is requested
        PrefsHelper.putFloat("reward_mutiple_rate", 0f);
        AdManager.getInstance().showAd("reward_mutiple_rate", slot, 1f);
        Host.run(200);
        // A lastShownTime still at 0 shows nothing was shown, and an empty cache slot shows
        // nothing was kept.
        assertEquals(0, InterstitialAd2.lastShownTime);
        assertNull(AdInstanceCache.getInstance().getAd(slot));

        // rate 1: loaded, shown, and the closed ad's slot is freed
        PrefsHelper.putFloat("reward_mutiple_rate", 1f);
        // Taken before the call, so shown >= before proves a show happened during this step.
        long before = System.currentTimeMillis();
        AdManager.getInstance().showAd("reward_mutiple_rate", slot, 0f);
        Host.run(300);
        long shown = InterstitialAd2.lastShownTime;
        assertTrue(shown >= before);
        assertNull("closed ads are not reused", AdInstanceCache.getInstance().getAd(slot));

        // within the server's freeze time after a show, no other interstitial shows
        PrefsHelper.putFloat("FREEZE_TIME_ALL_INNER", 60f);
        // The freeze time is stored after the show, so this request comes right after the last
        // show.
        AdManager.getInstance().showAd("reward_mutiple_rate", slot, 0f);
        Host.run(300);
        // An unchanged time means the third request did not show.
        assertEquals(shown, InterstitialAd2.lastShownTime);
    }

    @Test
    public void thePlayerBannerShowsInItsContainer() throws Exception {
        final FrameLayout container = new FrameLayout(app);
        // The resource id is the key passed to loadBanner, getBanner and destroyBanner.
        final int slot = R.array.play_banner_ad_ids;
        BannerManager.getInstance().loadBanner(app, slot, new AdCallback.AdEventListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Attaching happens only in onAdLoaded, so the container gets a child only if
                // loading finishes within the following run(200).
                BannerManager.getInstance().getBanner(slot).showInContainer(container);
            }
        }, 1);
        Host.run(200);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // true from destroyBanner and then a null getBanner show the banner is both destroyed and
        // forgotten.
        assertTrue(BannerManager.getInstance().destroyBanner(slot));
        assertNull(BannerManager.getInstance().getBanner(slot));
    }
}
