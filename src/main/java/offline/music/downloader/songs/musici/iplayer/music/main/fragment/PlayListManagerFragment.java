/*
 * Shows the user's playlists for batch management: selecting, dragging to reorder and deleting.
 * onCreate reads a boolean argument and builds a PlaylistRepository presenter from it. initList
 * sets up the adapter with drag support, and initSelection loads playlists into the inherited
 * items list and then into the adapter. Selection state lives on each IPlayList and is counted
 * from the adapter's data to drive the toolbar title and the select-all box. A changed order is
 * written through the presenter in onStop. Deletions go through the presenter first, and only
 * afterwards is items pruned and pushed back to the adapter.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.ItemTouchCallback;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.ViewHolderCallback;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListContract2;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlaylistRepository;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.PlayListManagerAdapter;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;

public class PlayListManagerFragment extends BaseSelectedFragment<IPlayList>
    implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ViewHolderCallback {

  private PlayListManagerAdapter adapter;
  private ItemTouchHelper itemTouchHelper;
  /**
   * Read from the arguments in onCreate and used only to build the presenter.
   */
  private boolean selectMode;
  private PlayListContract2.Presenter<IPlayList> presenter;

  /**
   * Stores the flag under "PLAY_LIST_DATA". onCreate reads it back with false as the default.
   */
  public static Bundle createArguments(boolean value) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("PLAY_LIST_DATA", value);
    return bundle;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      selectMode = bundle.getBoolean("PLAY_LIST_DATA", false);
    }

    presenter = new PlaylistRepository(selectMode);
  }

  @Override
  protected void initSelection() {
    // onNext appends each non-empty list to items. Only onCompleted pushes items into the adapter,
    // and only when something was loaded, so an empty result leaves the adapter untouched.
    presenter.loadPlayLists().subscribe(new SimpleSubscriber<List<IPlayList>>() {
      @Override
      public void onNext(List<IPlayList> playLists) {
        super.onNext(playLists);
        if (playLists != null && playLists.size() > 0) {
          items.addAll(playLists);
        }
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        if (items.size() > 0) {
          setupToolbar();
        }
      }
    });
  }

  @Override
  public void onStop() {
    super.onStop();
    // Writes the dragged order when the page stops, using the adapter's current list. An empty
    // list skips the write.
    if (adapter.hasOrderChanged()) {
      List<IPlayList> data = adapter.getData();
      if (data.size() <= 0) {
        return;
      }
      //更新排序
      presenter.updateOrder(data);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.select_all:
        // The box's state before this click decides the action. With it unchecked and five
        // playlists, all five become selected, the title shows 5 and the box becomes checked. With
        // it checked, every item is cleared and the title shows 0.
        boolean selected = binding.selectAllCheckBox.isChecked();
        //选中or取消选中
        List<IPlayList> datas = adapter.getData();
        if (datas.size() > 0) {
          for (IPlayList sub : datas) {
            sub.setSelect(!selected);
          }
          adapter.notifyDataSetChanged();
          updateTitle(selected ? 0 : datas.size());
          binding.selectAllCheckBox.setChecked(!selected);
        }
        break;
      case R.id.delete_selected_parent:
        showDeleteConfirm();
        break;
    }
  }

  @Override
  public void initList() {
    // The adapter receives this fragment as its ViewHolderCallback, so it can hand a holder to
    // onHolderReady, which starts the drag.
    adapter = new PlayListManagerAdapter(this);
    adapter.setOnItemClickListener(this);
    binding.recyclerView.setLayoutManager(
        new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
    binding.recyclerView.setAdapter(adapter);
    ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
    itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
    itemTouchHelper.attachToRecyclerView(binding.recyclerView);
    updateTitle(0);
    binding.selectAllLayout.setOnClickListener(this);
    binding.deleteSelectedParent.setOnClickListener(this);
    // The add-playlist row and its divider are hidden on this screen.
    binding.addPlaylistParent.setVisibility(View.GONE);
    binding.viewLine.setVisibility(View.GONE);
  }

  @Override
  public void onHolderReady(RecyclerView.ViewHolder holder) {
    itemTouchHelper.startDrag(holder);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    IPlayList item = (IPlayList) this.adapter.getItem(position);
    if (item != null) {
      // Toggles one item, then recounts the selected items across the whole list. The select-all
      // box is checked only when that count equals the adapter's item count.
      item.setSelect(!item.isSelected());
      this.adapter.notifyItemChanged(position);
      int selected = 0;
      for (IPlayList sub : (List<IPlayList>) this.adapter.getData()) {
        if (sub.isSelected()) {
          selected++;
        }
      }

      this.adapter.notifyDataSetChanged();
      updateTitle(selected);
      binding.selectAllCheckBox
          .setChecked(selected == this.adapter.getItemCount() ? true : false);
    }
  }

  private void showDeleteConfirm() {
    // Returns without a dialog when the activity is gone, the adapter is missing, the list is
    // empty or nothing is selected.
    if (!DialogManager.isContextAlive(getActivity())) {
      return;
    }
    if (adapter == null) {
      return;
    }
    if (adapter.getData().size() <= 0) {
      return;
    }

    int selected = 0;
    for (IPlayList sub : (List<IPlayList>) adapter.getData()) {
      if (sub.isSelected()) {
        selected++;
      }
    }

    if (selected <= 0) {
      return;
    }

    new AlertDialog.Builder(getActivity()).setTitle(R.string.play_list_delete_title)
        .setMessage(R.string.play_list_delete_content)
        .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            deleteSelected();
          }
        }).show();
  }

  private void deleteSelected() {
    // Collects the selected items before deleting, so the same list can be removed from items once
    // the delete completes.
    List<IPlayList> datas = new ArrayList<>();
    List<IPlayList> ds = adapter.getData();
    if (ds.size() > 0) {
      for (IPlayList sub : ds) {
        if (sub.isSelected()) {
          datas.add(sub);
        }
      }
    }

    presenter.deletePlayLists(datas).subscribe(new DbChangedSubscriber<Void>() {
      @Override
      public void onCompleted() {
        super.onCompleted();
        // items is pruned only after the presenter finishes. It is then replaced into the adapter,
        // and the title is reset to 0 selected.
        items.removeAll(datas);
        setupToolbar();
        updateTitle(0);
      }
    });
  }

  private void updateTitle(int selected) {
    binding.toolbar.setTitle(getString(R.string.download_batch_manager_title, selected));
  }

  /**
   * Replaces the adapter's data with the current items list.
   */
  public void setupToolbar() {
    adapter.replaceData(items);
  }
}
