/*
 * Shows playlist search results from either YouTube or SoundCloud, chosen by the "KEY_IS_YOUTUBE"
 * argument, in the list set up by SearchResultBaseFragment. A search clears the adapter when its
 * flag is true and then asks the presenter for results, while scrolling to the end asks for
 * another page with the flag false. The presenter calls back into the show, append, load-more and
 * visibility methods. Favorite taps go through the presenter's showPlayList, followed by one
 * delayed full redraw that is cancelled again in onDestroy.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.SoundCloudSearchPlayListAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.YouTubeSearchPlayListAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.contract.PlayListSearchContract;
import offline.music.downloader.songs.musici.iplayer.music.util.DelayUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;

public class SearchPlayListResultFragment extends SearchResultBaseFragment
		implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PlayListSearchContract.Presenter {

	/**
	 * Set by setPresenter before any search; search, onLoadMoreRequested, the favorite handler and
	 * onDestroy all dereference it without a null check.
	 */
	private PlayListSearchContract.View2 presenter;
	/**
	 * Backing list given to the adapter at construction, so adapter.getData() and this list start
	 * out as the same object.
	 */
	private List<IPlayList> playLists = new ArrayList<>();
	/**
	 * The pending delayed redraw, kept so a new favorite tap or onDestroy can cancel it.
	 */
	private Subscription pendingNotify;

	public static SearchPlayListResultFragment newInstance(boolean youtube) {
		Bundle args = new Bundle();
		args.putBoolean("KEY_IS_YOUTUBE", youtube);
		SearchPlayListResultFragment fragment = new SearchPlayListResultFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected BaseQuickAdapter bindPlayService() {
		// isYoutube is read from the arguments in the base initViews before this is called, so it
		// already reflects the argument.
		if (isYoutube) {
			return new YouTubeSearchPlayListAdapter(R.layout.search_playlist_result_item, playLists);
		} else {
			return new SoundCloudSearchPlayListAdapter(R.layout.search_playlist_result_item, playLists);
		}
	}

	@Override
	public void search(boolean isSorted, String keyword) {
		// An empty or null keyword leaves the stored keyword and the current results untouched.
		if (TextUtils.isEmpty(keyword)) return;
		this.keyword = keyword;
		// True starts a new result set, so the old rows are dropped and the view is redrawn before
		// the request goes out; false keeps the existing rows for a further page.
		if (isSorted) {
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
		}
		presenter.showResult(isSorted, keyword);
	}

	@Override
	protected void refresh2() {
		// Runs again with the last stored keyword; if no search has run yet, keyword is null and
		// search returns at its empty check.
		search(true, keyword);
	}

	@Override
	public void onLoadMoreRequested() {
		presenter.showResult(false, keyword);
	}

	@Override
	public void setPresenter(PlayListSearchContract.View2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showPlayLists(List<IPlayList> playLists) {
		adapter.addData(playLists);
	}

	@Override
	public void appendPlayLists(List<IPlayList> playLists) {
		adapter.replaceData(playLists);
	}

	@Override
	public void release() {
		adapter.loadMoreFail();
	}

	@Override
	public void loadMore() {
		adapter.loadMoreComplete();
	}

	@Override
	public void refresh() {
		adapter.loadMoreEnd();
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		// Tied to noSongsLayout, not to a refresh spinner.
		binding.noSongsLayout.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setEmpty(boolean empty) {
		binding.commonNoNetwork.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setHasMore(boolean hasMore) {
		binding.commonLoadingLayout.loadingView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		hideSoftInput();
		// Reads from the fragment's own adapter field rather than the adapter parameter.
		Navigator.openPlayList(getActivity(), (IPlayList) this.adapter.getData().get(position));
	}

	@Override
	public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
		if (view.getId() == R.id.search_playlist_result_item_favorite) {
			final IOnlinePlayList playList = (IOnlinePlayList) adapter.getData().get(position);
			// A selected favorite view is only passed to the presenter after the user confirms the
			// dialog; an unselected one is passed at once.
			if (view.isSelected()) {
				// No dialog is built once the activity is gone.
				if (!DialogManager.isContextAlive(getActivity())) return;
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.play_list_cancel_favorite_tips_title)
						.setMessage(R.string.play_list_cancel_favorite_tips_des)
						.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface di, int i) {
								di.dismiss();
							}
						}).setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int i) {
						presenter.showPlayList(playList);
						scheduleNotify();
					}
				}).show();
			} else {
				presenter.showPlayList(playList);
				scheduleNotify();
			}
		}
	}

	/**
	 * Cancels any earlier pending redraw before scheduling a new one 100 ms later, so several taps
	 * within that window end in a single notifyDataSetChanged.
	 */
	private void scheduleNotify() {
		DelayUtils.unsubscribe(pendingNotify);
		pendingNotify = DelayUtils.runDelayed(100L, new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the delayed redraw from touching the adapter after the fragment is
		// destroyed.
		DelayUtils.unsubscribe(pendingNotify);
		presenter.stop();
	}
}
