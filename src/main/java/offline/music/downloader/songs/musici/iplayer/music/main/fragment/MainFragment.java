/*
 * Hosts the main screen as a ViewPager with four tabs, in order home, search, library and me.
 * After recreation it reuses child fragments that already exist rather than creating duplicates.
 * Page changes are passed to the hosting MainActivity. Hiding or showing this fragment is reported
 * through EventBus and the activity's float views. The toolbar, the title and the search bar are
 * hidden for every tab.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.FragmentPageAdapter;
import offline.music.downloader.songs.musici.iplayer.music.base.PageInfo;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SearchBinding;
import offline.music.downloader.songs.musici.iplayer.music.event.ResetEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.ToggleState;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.search.fragment.SearchFragment;

public class MainFragment extends BaseFragment<SearchBinding> implements View.OnClickListener {

    /**
     * Set in onCreate and used later by setupTabs and onHiddenChanged.
     */
    private MainActivity activity;
    private FragmentPageAdapter pagerAdapter;

    /**
     * The intent is stored in the arguments under FRAGMENT_INTENT; nothing in this class reads it
     * back.
     */
    public static MainFragment newInstance(Intent intent) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FRAGMENT_INTENT", intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host other than MainActivity fails this cast, and a missing host throws the
        // RuntimeException below.
        activity = (MainActivity) getActivity();
        if (activity == null) {
            throw new RuntimeException("MainFragment only added to MainActivity");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews() {
        setupTabs();
        binding.searchToolbarLayout.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only on becoming visible, and only when the score-dialog preference allows it, is a
        // ResetEvent posted.
        if(!hidden) {
            if(AppPreferences.shouldShowScoreDialog()) {
                EventBus.getDefault().post(new ResetEvent());
            }
        }

        // The float views are expanded while this fragment is hidden, and the ToggleState event
        // carries the same hidden flag.
        activity.setFloatViewsExpanded(hidden);
        EventBus.getDefault().post(new ToggleState(hidden));
    }

    private void setupTabs() {
        ArrayList<PageInfo> pageInfos = new ArrayList<>();

        // findFragment reuses an instance the child manager already holds, for example after state
        // restore. The order of the adds fixes the tab indices: 0 home, 1 search, 2 library, 3 me.
        HomeFragment homeFragment = findFragment(HomeFragment.class);
        if(homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        pageInfos.add(new PageInfo(getString(R.string.main_tab_home), homeFragment));

        SearchFragment searchFragment = findFragment(SearchFragment.class);
        if(searchFragment == null) {
            searchFragment = new SearchFragment();
        }
        pageInfos.add(new PageInfo(getString(R.string.main_tab_search), searchFragment));

        LibraryFragment libraryFragment = findFragment(LibraryFragment.class);
        if(libraryFragment == null) {
            libraryFragment = new LibraryFragment();
        }
        pageInfos.add(new PageInfo(getString(R.string.main_tab_library), libraryFragment));

        MeFragment meFragment = findFragment(MeFragment.class);
        if(meFragment == null) {
            meFragment = new MeFragment();
        }
        pageInfos.add(new PageInfo(getString(R.string.main_tab_me), meFragment));

        pagerAdapter = new FragmentPageAdapter(getChildFragmentManager(), pageInfos);

        binding.viewPager.setAdapter(pagerAdapter);
        // The activity receives page-change callbacks, so it must implement the ViewPager
        // listener.
        binding.viewPager.addOnPageChangeListener(activity);
        // With four pages, a limit of 3 keeps every tab alive whichever one is current.
        binding.viewPager.setOffscreenPageLimit(3);
        selectTab(0);
    }

    public void selectTab(int index) {
        // Calls that arrive before the views are bound are ignored.
        if(binding == null || binding.viewPager == null) {
            return;
        }
        if(binding.viewPager.getCurrentItem() != index) {
            // The page is switched without animation, and only when it differs, so reselecting the
            // current tab does not reset it.
            binding.viewPager.setCurrentItem(index, false);
        }
        if (index == 1) {
            binding.toolbar.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.searchToolbarLayout.setVisibility(View.GONE);
        } else {
            binding.toolbar.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.searchToolbarLayout.setVisibility(View.GONE);
        }
        // The title text is set from the page adapter even though it is hidden here.
        binding.titleText.setText(pagerAdapter.getPageTitle(index));
    }

    public int getCurrentTab() {
        if(binding == null || binding.viewPager == null) {
            // Before the views exist, the home index 0 is reported.
            return 0;
        }
        return binding.viewPager.getCurrentItem();
    }


    public void onClick(View view) {
        if (view.getId() == R.id.search_toolbar_layout) {
            // The search page is opened as its own fragment with no arguments.
            Navigator.showFragment(getActivity(), SearchFragment.class, null);
        }
    }
}
