/*
 * First-run splash page with a continue button and a privacy link. Continuing opens MainActivity,
 * finishes the host activity and clears PREFS_KEY_FIRST_START, so later launches show the regular
 * splash.
 */
package offline.music.downloader.songs.musici.iplayer.music.splash;

import android.net.Uri;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SplashBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;

public class SplashFirstFragment extends BaseFragment<SplashBinding> implements View.OnClickListener {

    @Override
    protected void initViews() {
        binding.splashFirstBtn.setOnClickListener(this);
        binding.splashPrivateTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splash_first_btn:
                // finish only schedules teardown, so the preference write after it still runs in
                // this click.
                Navigator.startActivity(MainActivity.class,getActivity());
                getActivity().finish();
                PrefsHelper.putBoolean("PREFS_KEY_FIRST_START", false);
                break;
            case R.id.splash_private_txt:
                // Hands the policy page URI to Navigator; the splash itself stays open.
                Uri uri = Uri.parse("https://policy.example/page");
                Navigator.openUri(getActivity(), uri);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash_first;
    }
}
