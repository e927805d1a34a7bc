/*
 * Builds the library screen as a pager with two tabs: My Library first, and a second tab with the
 * offline title. The second tab is OfflineFragment when AppPreferences.isDownloadShielded() is
 * true, otherwise LocalMusicFragment. Existing child fragments are reused through findFragment
 * before new ones are made. While the local fallback is in use, the first PlayerStateObservable
 * notification rebuilds the pages once and keeps the selected tab.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.view.View;

import com.android.business.analytics.EventTracker;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.FragmentStateAdapter;
import offline.music.downloader.songs.musici.iplayer.music.base.PageInfo;
import offline.music.downloader.songs.musici.iplayer.music.databinding.TabViewPagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.event.LibraryTabOpenedEvent;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.PlayerStateObservable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryFragment extends BaseFragment<TabViewPagerBinding> implements Observer {
    /**
     * True while the second tab holds LocalMusicFragment; a rebuild in update clears it.
     */
    private boolean isLocalFallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    protected void initViews() {
        ArrayList<PageInfo> fragments = new ArrayList<>();
        MyLibraryFragment myLibraryFragment = findFragment(MyLibraryFragment.class);
        if (myLibraryFragment == null) {
            myLibraryFragment = new MyLibraryFragment();
        }
        fragments.add(new PageInfo(getString(R.string.main_library_tab_my_library), myLibraryFragment));

        // This choice is made again each time initViews runs, so a rebuild from update can replace
        // the local tab with OfflineFragment.
        if (AppPreferences.isDownloadShielded()) {
            OfflineFragment offlineFragment = findFragment(OfflineFragment.class);
            if (offlineFragment == null) {
                offlineFragment = new OfflineFragment();
            }
            fragments.add(new PageInfo(getString(R.string.main_library_tab_offline), offlineFragment));
        } else {
            isLocalFallback = true;
            LocalMusicFragment localMusicFragment = findFragment(LocalMusicFragment.class);
            if (localMusicFragment == null) {
                localMusicFragment = new LocalMusicFragment();
            }
            fragments.add(new PageInfo(getString(R.string.main_library_tab_offline), localMusicFragment));
        }

        FragmentStateAdapter adapter = new FragmentStateAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);

        binding.tabLayout.setViewPager(binding.viewPager);

        // Runs again on every rebuild; java.util.Observable adds an observer only once, so
        // registration is not duplicated.
        PlayerStateObservable.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerStateObservable.getInstance().deleteObserver(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LibraryTabOpenedEvent event) {
        // Index 1 is always the second tab, offline or local, whichever was built.
        binding.viewPager.setCurrentItem(1);
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getRootView() {
        return binding.title;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs an analytics event each time the page becomes visible to the user.
        if (isVisibleToUser) {
            EventTracker.logEvent(getAppContext(), "进入offline页的次数");
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o != null && o instanceof PlayerStateObservable && isAdded()) {
            // The rebuild happens only while the fallback is active, and the flag is cleared
            // afterwards because initViews sets it back to true if the preference is still off.
            // The current index is saved first so the rebuilt pager returns to the same tab.
            if (isLocalFallback) {
                int curIndex = binding.viewPager.getCurrentItem();
                initViews();
                binding.viewPager.setCurrentItem(curIndex);
                isLocalFallback = false;
            }
        }
    }
}
