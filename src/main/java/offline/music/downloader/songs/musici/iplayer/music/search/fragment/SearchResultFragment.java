/*
 * Builds a two-tab pager of search results, one tab for tracks and one for playlists, both for the
 * same source picked by the "KEY_IS_YOUTUBE" argument. Each tab fragment is reused from the child
 * fragment manager when one already exists and is created otherwise. It is then paired with a
 * controller built from the matching YouTube or SoundCloud search source. The tabs list is built
 * only once per instance, and the pager adapter and tab strip are set up from it.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.os.Bundle;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.TabViewPagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.SearchPagerAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.model.SearchTab;
import offline.music.downloader.songs.musici.iplayer.music.search.presenter.MusicSearchController;
import offline.music.downloader.songs.musici.iplayer.music.search.presenter.PlayListSearchController;
import offline.music.downloader.songs.musici.iplayer.music.search.source.impl.SoundCloudMusicSearch;
import offline.music.downloader.songs.musici.iplayer.music.search.source.impl.SoundCloudPlaylistSearch;
import offline.music.downloader.songs.musici.iplayer.music.search.source.impl.YouTubeMusicSearch;
import offline.music.downloader.songs.musici.iplayer.music.search.source.impl.YouTubePlaylistSearch;

public class SearchResultFragment extends BaseFragment<TabViewPagerBinding> {

	protected boolean isYoutube;
	private ArrayList<SearchTab> tabs;

	public static SearchResultFragment newInstance(boolean isYoutube) {
		Bundle args = new Bundle();
		args.putBoolean("KEY_IS_YOUTUBE", isYoutube);
		SearchResultFragment fragment = new SearchResultFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_result;
	}

	@Override
	protected void initViews() {
		// The source is read before the tabs are built, because every fragment and search source
		// below depends on it.
		if (getArguments() != null) {
			isYoutube = getArguments().getBoolean("KEY_IS_YOUTUBE");
		}
		if (tabs == null) {
			tabs = new ArrayList<>();
			// Looking up an existing child first means a restored child fragment is reused rather
			// than duplicated.
			SearchMusicResultFragment resultFragment = findChildFragment(SearchMusicResultFragment.class);
			if (resultFragment == null) {
				resultFragment = SearchMusicResultFragment.newInstance(isYoutube);
			}

			if (isYoutube) {
				// The created controller is not stored in this class.
				new MusicSearchController(new YouTubeMusicSearch(), resultFragment);
			} else {
				new MusicSearchController(new SoundCloudMusicSearch(), resultFragment);
			}

			SearchPlayListResultFragment playListFragment = findChildFragment(SearchPlayListResultFragment.class);
			if (playListFragment == null) {
				playListFragment = SearchPlayListResultFragment.newInstance(isYoutube);
			}

			if (isYoutube) {
				new PlayListSearchController(new YouTubePlaylistSearch(), playListFragment);
			} else {
				new PlayListSearchController(new SoundCloudPlaylistSearch(), playListFragment);
			}

			tabs.add(new SearchTab(getString(R.string.play_list_tab_local), resultFragment));
			tabs.add(new SearchTab(getString(R.string.play_list), playListFragment));

			// Uses the child fragment manager, the same one findChildFragment reads from.
			SearchPagerAdapter adapter = new SearchPagerAdapter(getChildFragmentManager(), tabs);
			binding.viewPager.setAdapter(adapter);
			binding.tabLayout.setViewPager(binding.viewPager);
		}
	}
}
