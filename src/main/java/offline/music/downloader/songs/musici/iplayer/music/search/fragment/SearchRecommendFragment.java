/*
 * Search landing screen that shows a two-column grid of genre and category tiles and forwards taps
 * on them to the matching browse screen. The tiles are rebuilt whenever a HomeData event arrives,
 * by passing its online types and genre type through the presenter's buildFilterItems. Tapping the
 * top edit background, or receiving a SearchDefaults event, opens SearchFragment. The adapter must
 * exist before any HomeData event is handled, because updateGenres uses it without a check.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.android.business.analytics.EventTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SearchRecommendBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.event.HomeData;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.SearchRecommendAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.contract.GenresContract;
import offline.music.downloader.songs.musici.iplayer.music.search.model.SearchConfig;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchDefaults;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.widget.GridSpacingDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchRecommendFragment extends BaseFragment<SearchRecommendBinding> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, GenresContract.Presenter {

	/**
	 * Backing list handed to the adapter; later updates go through adapter.replaceData.
	 */
	private List<SearchConfig> items = new ArrayList<>();
	private SearchRecommendAdapter adapter;
	private GenresContract.View2 presenter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_recommend;
	}

	@Override
	protected void initViews() {
		// Done once per fragment instance, so later initViews calls do not add a second item
		// decoration or register the listeners again.
		if (adapter == null) {
			binding.searchRecommendRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
			// Two columns with 16 dp spacing, converted to pixels for the current screen.
			binding.searchRecommendRecycler.addItemDecoration(new GridSpacingDecoration(2, ScreenUtils.dpToPx(16.0F), true));
			adapter = new SearchRecommendAdapter(R.layout.search_recommend_item, items);
			binding.searchRecommendRecycler.setAdapter(adapter);
			adapter.setOnItemClickListener(this);
			binding.listTopEditBg.setOnClickListener(this);
		}
	}

	/**
	 * Delivered on the main thread, since replaceData updates the RecyclerView.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HomeData data) {
		updateGenres(data.getOnlineFirstTypes(),
				data.getGenresFirstType());
	}

	private void updateGenres(List<OnlineFirstType> onlineFirstTypes, GenresFirstType genresFirstType) {
		// Needs both adapter (created in initViews) and presenter (given through setPresenter) to
		// be set.
		adapter.replaceData(presenter.buildFilterItems(onlineFirstTypes, genresFirstType));
	}

	@Override
	public void setPresenter(GenresContract.View2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Logs an analytics event for every tile tap before the mode is checked.
		EventTracker.logEvent(getActivity(), "搜索分类");
		SearchConfig searchConfig = (SearchConfig) adapter.getData().get(position);
		// Each SearchConfig is checked for three modes in order; a config that matches none does
		// nothing.
		if (searchConfig.isModeOne()) {
			Navigator.openOnlineSecondList(getActivity(), searchConfig.getFirstType());
		} else if (searchConfig.isModeDefault()) {
			OnlineSecondType secondType = searchConfig.getSecondType();
			// A single playlist opens directly with the category image as its cover; two or more
			// open the expanded list; an empty list does nothing.
			if (secondType.getPlayListData().size() == 1) {
				PlayListData item = (PlayListData) secondType.getPlayListData().get(0);
				item.setDisPlayCover(secondType.getImg());
				Navigator.openPlayList(getActivity(), item);
			} else if (secondType.getPlayListData().size() > 1) {
				Navigator.openOnlineSecondExpandList(binding.getRoot().getContext(), secondType);
			}
		} else if (searchConfig.isModeTwo()) {
			Navigator.openGenresSecondExpandList(getActivity(), searchConfig.getGenre());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_recommend_top_edit_bg) {
			Navigator.showFragment(getActivity(), SearchFragment.class, null);
		}
	}

	/**
	 * Has no threadMode, so unlike the HomeData handler it runs on whatever thread posted the
	 * event.
	 */
	@Subscribe
	public void onEvent(SearchDefaults defaults) {
		Navigator.showFragment(getActivity(), SearchFragment.class, null);
	}
}
