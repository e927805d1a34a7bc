/*
 * Batch manager for liked or downloaded items, with the mode chosen by a boolean argument. It
 * loads items from LikeRepository in that mode and supports multi-select with a live count in the
 * title. Selected items can be sent to PlayListSelectFragment, or removed after a confirmation
 * dialog. Removal passes the selection through saveAll and calls like on each emitted item. It
 * then posts fragment result 2005 and closes, whether or not the stream failed.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlaylistSelectBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.like.adapter.LikeManagerAdapter;
import offline.music.downloader.songs.musici.iplayer.music.like.adapter.LikeMusicManagerAdapter;
import offline.music.downloader.songs.musici.iplayer.music.like.repository.DownloadableRepository;
import offline.music.downloader.songs.musici.iplayer.music.like.repository.LikeRepository;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.BaseSelectedFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.PlayListSelectFragment;

public class LikeManagerFragment extends BaseSelectedFragment<Downloadable> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in onCreate only when arguments exist; initSelection and deleteItems both go through
     * it.
     */
    private DownloadableRepository dataSource;
    private LikeManagerAdapter adapter;

    /**
     * Picks both the repository query in initSelection and the wording of the delete dialog.
     */
    private boolean downloadManager;

    /**
     * Builds the same bundle as newInstance, for callers that create the fragment themselves.
     */
    public static Bundle newArguments(boolean downloadManager) {
        Bundle args = new Bundle();
        args.putBoolean("extra_download_manager", downloadManager);
        return args;
    }

    public static LikeManagerFragment newInstance(boolean downloadManager) {
        LikeManagerFragment fragment = new LikeManagerFragment();
        Bundle args = new Bundle();
        args.putBoolean("extra_download_manager", downloadManager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Closes the screen when no arguments were passed; otherwise it reads the mode flag and
     * creates the repository.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            pop();
            return;
        }
        downloadManager = arguments.getBoolean("extra_download_manager");
        dataSource = new LikeRepository();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.add_playlist_parent) {
            addToPlaylist();
        } else if (i == R.id.delete_selected_parent) {
            confirmDelete();
        } else if (i == R.id.select_all) {
            // Reads the checkbox before flipping it. With 4 items and the box unchecked, all
            // become selected and the title shows 4. An empty list still updates the title to 0,
            // and both buttons follow the flipped state.
            boolean selectAll = binding.selectAllCheckBox.isChecked();
            List<Downloadable> musicList = adapter.getData();
            int count = 0;
            if (musicList.size() > 0) {
                for (Downloadable item : musicList) {
                    item.setSelect(!selectAll);
                }
                adapter.notifyDataSetChanged();
                binding.selectAllCheckBox.setChecked(!selectAll);
                count = selectAll ? 0 : musicList.size();
            }
            updateTitle(count);
            binding.addPlaylistButton.setEnabled(!selectAll);
            binding.deleteSelectedButton.setEnabled(!selectAll);
        }
    }

    /**
     * Recounts every row after the toggle. For example, 2 of 3 selected leaves select-all
     * unchecked, and both buttons enabled.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Downloadable music = (Downloadable) this.adapter.getItem(position);
        if (music == null)
            return;

        music.setSelect(!music.isSelected());
        this.adapter.notifyItemChanged(position);
        List<Downloadable> items = this.adapter.getData();
        int selectCount = 0;
        for (Downloadable item : items) {
            if (item.isSelected()) {
                selectCount++;
            }
        }
        updateTitle(selectCount);
        this.adapter.notifyDataSetChanged();
        binding.selectAllCheckBox.setChecked(selectCount == this.adapter.getItemCount());
        binding.addPlaylistButton.setEnabled(selectCount > 0);
        binding.deleteSelectedButton.setEnabled(selectCount > 0);
    }

    /**
     * In download-manager mode the play_music strings are used; otherwise the downloading_music
     * strings are used.
     */
    private int getDeleteTitleRes() {
        return downloadManager ? R.string.play_music_delete_title : R.string.downloading_music_delete_title;
    }

    private int getDeleteContentRes() {
        return downloadManager ? R.string.play_music_delete_content : R.string.downloading_music_delete_des;
    }

    /**
     * Each non-empty list from the repository is appended to items and the adapter is refilled
     * with the whole accumulated list, so several emissions add up rather than replace each other.
     */
    @Override
    protected void initSelection() {
        dataSource
                .loadLikes(downloadManager)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Downloadable>>() {
                    @Override
                    public void onNext(List<Downloadable> list) {
                        super.onNext(list);
                        if (list != null && list.size() > 0) {
                            items.addAll(list);
                            adapter.replaceData(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Both action buttons start disabled and are enabled by the selection handlers once an item is
     * selected.
     */
    @Override
    protected void initList() {
        adapter = new LikeMusicManagerAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.selectAllLayout.setOnClickListener(this);
        updateTitle(0);
        binding.deleteSelectedParent.setOnClickListener(this);
        binding.deleteSelectedButton.setEnabled(false);

        binding.addPlaylistParent.setOnClickListener(this);
        binding.addPlaylistButton.setEnabled(false);
    }

    /**
     * Only selected items that are Music instances are forwarded; other Downloadable kinds are
     * dropped silently. With 3 selected, one of which is not Music, 2 songs are sent, and with
     * none left no screen opens.
     */
    private void addToPlaylist() {
        List<Downloadable> musicList = adapter.getData();

        if (musicList.size() <= 0) {
            return;
        }

        ArrayList<Music> selectedSongs = new ArrayList<>();
        for (Downloadable item : musicList) {
            if (item instanceof Music && item.isSelected()) {
                selectedSongs.add((Music) item);
            }
        }

        if (selectedSongs.size() > 0) {
            Navigator.showFragment(getActivity(),
                    PlayListSelectFragment.class,
                    PlayListSelectFragment.createArguments(selectedSongs));
        }
    }

    /**
     * Returns quietly if the activity is gone, the adapter is not built, or nothing is selected.
     */
    private void confirmDelete() {
        if (!DialogManager.isContextAlive(getActivity())) {
            return;
        }
        if (adapter == null) {
            return;
        }
        List<Downloadable> musicList = adapter.getData();

        if (musicList.size() <= 0) {
            return;
        }

        // Copies the selection before the dialog opens, so the delete acts on what was selected
        // when it was requested.
        final ArrayList<Downloadable> selected = new ArrayList<>();
        for (Downloadable item : musicList) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }

        if (selected.size() <= 0) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(getDeleteTitleRes())
                .setMessage(getDeleteContentRes())
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteItems(selected);
                    }
                })
                .show();
    }

    /**
     * like is called for each item the saveAll stream emits, on the main thread.
     */
    private void deleteItems(ArrayList<Downloadable> items) {
        dataSource
                .saveAll(items)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangedSubscriber<Downloadable>() {
                    @Override
                    public void onNext(Downloadable item) {
                        super.onNext(item);
                        dataSource.like(item);
                    }

                    // Routes errors into onCompleted so the result is still posted and the screen
                    // still closes after a failure.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Sends result code 2005 with no bundle to the caller before closing.
                        setFragmentResult(2005, (Bundle) null);
                        pop();
                    }
                });
    }

    /**
     * Formats the count into download_batch_manager_title; initList and both selection handlers
     * call it.
     */
    private void updateTitle(int count) {
        binding.toolbar.setTitle(getString(R.string.download_batch_manager_title, count));
    }
}
