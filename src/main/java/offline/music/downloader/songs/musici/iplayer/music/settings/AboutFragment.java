/*
 * Shows the About page with the app name and the installed version name. Each of its rows opens an
 * outside page: the store listing, the social page, a share sheet, or the policy page.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings;

import android.content.pm.PackageManager;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.AboutBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ShareUtils;

/**
 * About (Me tab): name and version, update (store page), follow us, share, privacy policy and licence.
 */
public class AboutFragment extends BaseFragment<AboutBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // The displayed name is the string resource, not the package label.
        binding.nameText.setText(R.string.app_name);
        // The version comes from this package's own PackageInfo. If the lookup throws
        // NameNotFoundException, the text keeps whatever the layout set.
        try {
            binding.versionText.setText(getAppContext().getPackageManager()
                    .getPackageInfo(getAppContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        binding.updateItem.setOnClickListener(this);
        binding.followUsItem.setOnClickListener(this);
        binding.shareItem.setOnClickListener(this);
        binding.privacyItem.setOnClickListener(this);
        binding.licenseItem.setOnClickListener(this);
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getRootView() {
        return binding.toolbar;
    }

    @Override
    public void onClick(View v) {
        // The handler tells rows apart by view identity. The privacy and licence rows share one
        // branch and therefore open the same page.
        if (v == binding.updateItem) {
            // The store page is opened for this app's own package name, read at run time.
            Navigator.openMarketPage(getActivity(), getAppContext().getPackageName());
        } else if (v == binding.followUsItem) {
            Navigator.openFacebookPage(getActivity(), "example.page");
        } else if (v == binding.shareItem) {
            ShareUtils.shareText(getActivity(), getString(R.string.app_share_content, "https://share.example/app"));
        } else if (v == binding.privacyItem || v == binding.licenseItem) {
            Navigator.openUrl(getActivity(), "https://policy.example/page");
        }
    }
}
