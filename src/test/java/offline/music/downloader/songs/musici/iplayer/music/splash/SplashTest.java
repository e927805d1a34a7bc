/*
 * Starts SplashActivity as on a later launch and checks each way it reaches MainActivity: through
 * a splash interstitial that closes, through the four-second fallback when no ad is wanted, and
 * through a shorter fallback when the ad cannot load. Each case sets the first-start flag to false
 * and splash_inner_times_rate before building the activity; a rate of 1 leads to the ad and 0
 * leads to none. InterstitialAd2.lastShownTime is shared static state, set to 0 or to now to
 * decide whether the freeze window blocks a new ad.
 */
package offline.music.downloader.songs.musici.iplayer.music.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.ads.format.InterstitialAd2;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 (and 17's splash interstitial): a later start goes through the splash ad, or its 4 s fallback, to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Resets process state before each test so preferences and statics left by another test cannot
     * decide the splash path.
     */
    @org.junit.Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void secondStartShowsTheSplashInterstitialAndItsCloseOpensMainActivity() throws Exception {
        PrefsHelper.putBoolean("PREFS_KEY_FIRST_START", false);
        PrefsHelper.putFloat("splash_inner_times_rate", 1f);
        // Zero puts the last show outside any freeze window and lets the comparison with before
        // prove that a new show happened.
        InterstitialAd2.lastShownTime = 0;
        long before = System.currentTimeMillis();
        Host.server();
        Host.offerServices();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A consent page would fill common_content instead, so finding SplashFragment there
        // confirms the second-start path.
        assertNotNull("no consent page on a second start",
                ((SplashActivity) splash).getSupportFragmentManager().findFragmentById(
                        offline.music.downloader.songs.musici.iplayer.music.R.id.common_content));
        assertTrue(((SplashActivity) splash).getSupportFragmentManager().findFragmentById(
                offline.music.downloader.songs.musici.iplayer.music.R.id.common_content) instanceof SplashFragment);
        Host.run(1000);

        assertTrue("the interstitial was shown", InterstitialAd2.lastShownTime >= before);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the closed ad leads on well before the 4 s fallback", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the fallback must not start MainActivity a second time
        Host.run(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The started intent is reused to build MainActivity, checking that it opens and shows its
        // window.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.run(500);
        assertTrue(main.getWindow().getDecorView().isShown());
    }

    @Test
    public void withoutAnAdTheSplashFallsBackToMainActivityAfterFourSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean("PREFS_KEY_FIRST_START", false);
        PrefsHelper.putFloat("splash_inner_times_rate", 0f);
        Host.server();
        Host.offerServices();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3000 ms and then 1800 more bracket the four-second fallback: nothing has started at 3 s,
        // and something has by 4.8 s.
        Host.run(3000);
        assertNull("nothing before 4 s", shadowOf(splash).getNextStartedActivity());
        Host.run(1800);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The start may be recorded on the application rather than on the activity, so both
        // shadows are checked.
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // an ad that cannot load (inside the freeze window after the last one) falls back after 1 s
        PrefsHelper.putFloat("splash_inner_times_rate", 1f);
        // Setting the last show to now places the new splash inside the freeze window, so the ad
        // fails. 1600 ms is past the 1 s path but well short of 4 s.
        InterstitialAd2.lastShownTime = System.currentTimeMillis();
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.run(1600);
        Intent fallback = shadowOf(again).getNextStartedActivity();
        assertNotNull("a failed ad leads on after 1 s", fallback);
        assertEquals(MainActivity.class.getName(), fallback.getComponent().getClassName());
    }
}

