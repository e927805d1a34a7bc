/*
 * Shared base for search result tabs: it reads the YouTube or SoundCloud choice from the
 * arguments, has the subclass build the adapter, and wires that adapter with load-more, click and
 * child-click listeners. SearchQuery events drive the SoundCloud instance and SearchOptions events
 * drive the YouTube instance, each passing its flag and text to the subclass's search. Tapping the
 * no-network image calls refresh2.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.business.analytics.EventTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreFooterView;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SearchMusicBinding;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchOptions;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchQuery;

import org.greenrobot.eventbus.Subscribe;

public abstract class SearchResultBaseFragment extends BasePlayerFragment<SearchMusicBinding>
		implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

	protected BaseQuickAdapter adapter;
	protected boolean isYoutube;
	protected String keyword;
	protected View headerView;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_result_base;
	}

	@Override
	protected void initViews() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			isYoutube = bundle.getBoolean("KEY_IS_YOUTUBE");
		}
		if (adapter == null) {
			adapter = bindPlayService();
			// Setup runs only while adapter is null, so the listeners and the header are added
			// once per fragment instance.
			adapter.bindToRecyclerView(binding.searchMusicResultRecycler);
			adapter.disableLoadMoreIfNotFullPage();
			adapter.setLoadMoreView(new LoadMoreFooterView());
			adapter.setOnLoadMoreListener(this, binding.searchMusicResultRecycler);
			adapter.setOnItemClickListener(this);
			adapter.setOnItemChildClickListener(this);
			adapter.setEnableLoadMore(true);
			binding.commonNoNetwork.noNetworkImage.setOnClickListener(this);
			binding.searchMusicResultRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
			binding.searchMusicResultRecycler.setAdapter(adapter);
			// Only SoundCloud results get the extra header row.
			if (!isYoutube) {
				headerView = View.inflate(getActivity(), R.layout.search_header_sound_cloud, null);
				adapter.addHeaderView(headerView);
			}
		}
	}

	@Override
	protected void onPlayServiceConnected() {

	}

	protected abstract BaseQuickAdapter bindPlayService();

	@Subscribe
	public void onSearch(SearchQuery query) {
		if (!isYoutube) {
			EventTracker.logEvent(getActivity(), "搜索SC");
			search(query.isEnabled(), query.getText());
		}
	}

	@Subscribe
	public void onSearch(SearchOptions opt) {
		if (isYoutube) {
			EventTracker.logEvent(getActivity(), "搜索YT");
			search(opt.isEnabled(), opt.getText());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.no_network_img) {
			refresh2();
		}
	}

	protected abstract void refresh2();

	protected abstract void search(boolean isEnabled, String text);

}
