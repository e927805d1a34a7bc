/*
 * Shows the search history screen as one list: a fixed set of header rows followed by the saved
 * keywords from the presenter. Each SearchQuery event with text saves that keyword and rebuilds
 * the list. Tapping a keyword posts a SearchKeyword event, and the close icon removes one entry.
 * The clear icon or header delete button asks before wiping the whole history. The same list hosts
 * a YouTube import entry, whose permission and activity results are passed on to
 * SearchRecordPermissions and YouTubeImportManager.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.RecyclerBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.ItemTypeEntity;
import offline.music.downloader.songs.musici.iplayer.music.data.MultiItem;
import offline.music.downloader.songs.musici.iplayer.music.data.TextItem;
import offline.music.downloader.songs.musici.iplayer.music.data.ToggleItem;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.SearchRecordAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.contract.RecommendContract;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchKeyword;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchQuery;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.permission.YouTubeImportManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchRecordFragment extends BaseFragment<RecyclerBinding>
		implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, RecommendContract.Presenter {

	/**
	 * Rebuilt from scratch on every refresh and then handed to the adapter through replaceData.
	 */
	private List<MultiItemEntity> items = new ArrayList<>();
	private SearchRecordAdapter adapter;
	private RecommendContract.View2 presenter;

	@Override
	protected int getLayoutId() {
		return R.layout.common_recycler;
	}

	@Override
	protected void initViews() {
		// The presenter must already be set here, because refreshItems calls it without a null
		// check.
		if (adapter == null) {
			binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			adapter = new SearchRecordAdapter();
			binding.recyclerView.setAdapter(adapter);
			adapter.setOnItemClickListener(this);
			adapter.setOnItemChildClickListener(this);
			// Resets the shared import manager before the list is first built.
			YouTubeImportManager.getInstance().reset();
			refreshItems();
		}
	}

	@Subscribe
	public void onEvent(SearchQuery query) {
		// An empty search saves no history entry.
		if (TextUtils.isEmpty(query.getText())) return;
		addKeyword(query.getText());
	}

	/**
	 * Does nothing while no presenter is set, so queries that arrive too early are not saved.
	 */
	public void addKeyword(String key) {
		if (presenter != null) {
			presenter.saveKeyword(key);
			refreshItems();
		}
	}

	/**
	 * Resulting order is the ItemTypeEntity row inserted at index 0, then the hot-keyword toggle,
	 * the MultiItem row, the history toggle and finally the history entries. For example, with two
	 * saved keywords the list holds 6 items and the keywords sit at positions 4 and 5.
	 */
	private void refreshItems() {
		items.clear();
		List<MultiItemEntity> historyItems = presenter.getHistoryItems();
		items.add(new ToggleItem(R.string.search_hot_keyword, true));
		items.add(new MultiItem());
		items.add(new ToggleItem(R.string.search_keyword_record, false));
		items.add(0, new ItemTypeEntity(-3));
		items.addAll(historyItems);
		if (!CollectionUtils.isNullOrEmpty(items)) {
			adapter.replaceData(items);
			binding.recyclerView.setVisibility(View.VISIBLE);
		} else {
			binding.recyclerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setPresenter(RecommendContract.View2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		MultiItemEntity entity = (MultiItemEntity) this.adapter.getData().get(position);
		// Only keyword rows react; header and toggle rows are ignored.
		if (entity instanceof TextItem) {
			EventBus.getDefault().post(new SearchKeyword(((TextItem) entity).text));
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// The bounds check guards against a stale position after the data has changed, and the row
		// is cast to TextItem to read the keyword to remove.
		if (view.getId() == R.id.search_record_item_close && position >= 0 && position < this.adapter.getData().size()) {
			presenter.removeKeyword(((TextItem) this.adapter.getData().get(position)).text);
			this.adapter.remove(position);
			// Rebuilds the whole list from the presenter's history, so the header rows and
			// positions stay consistent after the single remove.
			refreshItems();
		} else if (view.getId() == R.id.iv_clear) {
			confirmClearHistory();
		} else if (view.getId() == R.id.library_youtube_import) {
			SearchRecordPermissions.requestPermission(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YouTubeImportManager.getInstance().onActivityResult(requestCode, resultCode, data, this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SearchRecordPermissions.onPermissionResult(this, requestCode, grantResults);
	}

	public void startImport() {
		// While an import is marked as running, further requests are ignored; the authorized flag
		// is cleared before each new start.
		if (!YouTubeImportManager.getInstance().isImporting()) {
			YouTubeImportManager.getInstance().setImporting(true);
			YouTubeImportManager.getInstance().setAuthorized(false);
			YouTubeImportManager.getInstance().startImport(this);
		}
	}

	/**
	 * The runnable asks SearchRecordPermissions for the permission again, so the request is
	 * retried through the same path.
	 */
	public void requestImportPermission() {
		PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account, new Runnable() {
			@Override
			public void run() {
				SearchRecordPermissions.requestPermission(SearchRecordFragment.this);
			}
		});
	}

	/**
	 * Same permission prompt as requestImportPermission, but with no follow-up action.
	 */
	public void showPermissionDialog() {
		PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_record_header_delete) {
			confirmClearHistory();
		}
	}

	private void confirmClearHistory() {
		// No dialog is built once the activity is gone.
		if (!DialogManager.isContextAlive(getActivity())) return;
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.search_clear_history_tips_title)
				.setMessage(R.string.search_clear_history_tips_content)
				.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int i) {
						di.dismiss();
					}
				}).setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int i) {
				// Clears the stored history first, then the adapter data, then rebuilds the list
				// from whatever getHistoryItems now returns.
				presenter.clearHistory();
				adapter.getData().clear();
				refreshItems();
			}
		}).show();
	}
}
