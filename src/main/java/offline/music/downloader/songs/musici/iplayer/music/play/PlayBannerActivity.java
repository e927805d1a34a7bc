/*
 * Hosts a content fragment named by the intent's "FRAGMENT_OPEN" class extra, with optional
 * "FRAGMENT_BUNDLE" arguments, together with a PlayerBannerFragment in a bottom sheet.
 * loadFragmentFromIntent builds the content fragment and passes it to showFragment, which also
 * finds or creates the banner. initViews then sends the sheet's state and slide events to that
 * banner and gives it the BottomSheetBehavior. A back press first collapses an expanded sheet.
 * When the content class is ThemeFragment, the root background comes from ThemeBackgrounds instead
 * of the base theme.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.android.common.log.Logger;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import me.yokeyword.fragmentation.SupportFragment;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerActivity;
import offline.music.downloader.songs.musici.iplayer.music.databinding.FragmentBannerBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.theme.ThemeBackgrounds;
import offline.music.downloader.songs.musici.iplayer.music.theme.fragment.ThemeFragment;

public class PlayBannerActivity extends BasePlayerActivity<FragmentBannerBinding> {
    private static final String TAG = PlayBannerActivity.class.getName();
    private PlayerBannerFragment bannerFragment;
    private BottomSheetBehavior sheetBehavior;
    /**
     * True only when the activity was opened for ThemeFragment; it switches updateTheme to the
     * ThemeBackgrounds image.
     */
    private boolean fromTheme;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_banner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This flag and fromTheme are set before super.onCreate, so they are already in place
        // during the base activity's setup.
        themeEnabled = true;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves fromTheme false. loadFragmentFromIntent reads the same extra
            // again.
            Class cls = (Class) intent.getSerializableExtra("FRAGMENT_OPEN");
            if (cls != null)
                if (cls.equals(ThemeFragment.class))
                    this.fromTheme = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Runs before the sheet is wired because showFragment is what assigns bannerFragment; if
        // loading fails it stays null and the callbacks below do nothing.
        loadFragmentFromIntent(getIntent());
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.target));
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View view, int i) {
                if (bannerFragment != null)
                    bannerFragment.onSheetStateChanged(i);
            }

            @Override
            public void onSlide(View view, float v) {
                if (bannerFragment != null) {
                    bannerFragment.applySlideOffset(v);
                }
            }
        });

        if (bannerFragment != null) {
            bannerFragment.setBottomSheet(sheetBehavior);
        }
    }

    @Override
    public void handleBackPressed() {
        // Relies on initViews having set sheetBehavior. An expanded sheet is collapsed and the
        // press is consumed; any other state lets back reach the base handling.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else
            super.handleBackPressed();
    }


    @Override
    protected void onPlayServiceConnected() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent on the running activity swaps in a new content fragment, and showFragment
        // reuses the existing banner.
        loadFragmentFromIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // When the application counts one activity or none, MainActivity is started so finishing
        // here does not leave the app with no screen.
        if (HelloFreeMusicApplication.getInstance().getActivityCount() <= 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void updateTheme(View rootView) {
        if (fromTheme)
            ThemeBackgrounds.loadBackground(getApplicationContext(), new
                    RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On a failed load the bundled wallpaper drawable is used; returning
                            // false lets Glide continue its own failure handling.
                            binding.getRoot().setBackgroundResource(R.drawable.wallpaper);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            binding.getRoot().setBackground(resource);
                            return false;
                        }
                    });
        else
            super.updateTheme(rootView);
    }

    public void showFragment(BaseFragment fragment) {
        // An existing PlayerBannerFragment is reused, so repeated calls, such as from onNewIntent,
        // do not stack banners.
        bannerFragment = findFragment(PlayerBannerFragment.class);
        if (bannerFragment == null) {
            bannerFragment = PlayerBannerFragment.newInstance();
        }
        // The banner is added only once. commitAllowingStateLoss avoids the exception a plain
        // commit throws after the state is saved.
        if (!bannerFragment.isAdded())
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.banner, bannerFragment)
                    .commitAllowingStateLoss();
        loadRootFragment(R.id.fragment, fragment);
    }

    public void loadFragmentFromIntent(Intent intent) {
        try {
            Class cls = (Class) intent.getSerializableExtra("FRAGMENT_OPEN");
            // A null extra makes isAssignableFrom throw NullPointerException, and a class that is
            // not a fragment throws here. Both go to the catch, are logged, and nothing is shown.
            if (!BaseFragment.class.isAssignableFrom(cls)) {
                throw new IllegalArgumentException("Not a fragment class: " + cls.getName());
            }
            // newInstance needs an accessible no-argument constructor; otherwise it throws and the
            // error is only logged.
            BaseFragment fragment = (BaseFragment) cls.newInstance();
            Bundle bundle = intent.getParcelableExtra("FRAGMENT_BUNDLE");
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            showFragment(fragment);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }
}
