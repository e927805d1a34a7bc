/*
 * Launch screen that chooses a splash fragment based on the first-start preference. New users get
 * SplashFirstFragment and are flagged through ApplicationCleaner.newUser; everyone else gets
 * SplashFragment. Every resume also sends preload and play-service actions.
 */
package offline.music.downloader.songs.musici.iplayer.music.splash;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ApplicationCleaner;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseActivity;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ContainerFrameBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.service.PreloadService;

public class SplashActivity extends BaseActivity<ContainerFrameBinding> {

    @Override
    protected void initViews() {
        // The flag defaults to true and is cleared only when SplashFirstFragment's continue button
        // is pressed. Until then, every launch takes this branch.
        if (PrefsHelper.getBoolean("PREFS_KEY_FIRST_START", true)) {
            ApplicationCleaner.newUser = true;
            // commitAllowingStateLoss avoids an exception if the activity state was already saved,
            // at the cost of possibly losing this transaction on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.common_content, new SplashFirstFragment())
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.common_content, new SplashFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreloadService.startAction(this, "INIT_SPLASH");
        PreloadService.startAction(getApplicationContext(), "SAVE_FILE_CACHE");
        PlayService.startWithAction(getApplicationContext(),
                "offline.music.downloader.songs.musici.iplayer.music.ACTION_CANCEL_EXIT_NOTIFY");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_content_layout;
    }
}
