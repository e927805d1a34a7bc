/*
 * Lets the user pick songs from the local playing list and then delete them or add them to a
 * playlist. Songs load on an IO thread and are handed to the adapter on the main thread. Each
 * Music object carries its own selected flag, so the selection lives in the data rather than in
 * the views. The toolbar title, the select-all checkbox and the two action buttons are all worked
 * out again from those flags after every click. A confirmed delete removes each song's record and
 * file in the background, then reloads the list.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlaylistSelectBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.like.adapter.LikeMusicManagerAdapter;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LocalMusicManagerFragment extends BaseSelectedFragment<Music> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in initList, so initList must run before initSelection or any click handler, since
     * they all use it without a null check (only confirmDeleteSelected checks).
     */
    private LikeMusicManagerAdapter adapter;

    @Override
    protected void initSelection() {
        // The load runs on an IO thread, but replaceData touches the RecyclerView, so results are
        // observed on the main thread.
        MusicHelper.loadMusicsForPlayingList("LOCAL_PLAY_LIST_ID")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> list) {
                        super.onNext(list);
                        adapter.replaceData(list);
                    }
                });
    }

    @Override
    protected void initList() {
        binding.recyclerView.setLayoutManager(new
                LinearLayoutManager(getActivity()));
        adapter = new LikeMusicManagerAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);

        // These clicks come back to onClick below, which tells them apart by view id.
        binding.selectAllLayout.setOnClickListener(this);
        // The page starts with zero selected and both action buttons disabled; they are enabled
        // only once a row is selected.
        updateTitleCount(0);
        binding.deleteSelectedParent.setOnClickListener(this);
        binding.deleteSelectedButton.setEnabled(false);
        binding.addPlaylistParent.setOnClickListener(this);
        binding.addPlaylistButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // This reads the checkbox state from before the click, and every row is set to its
                // opposite. For example, with 5 rows and the box unchecked, all 5 become selected,
                // the title shows 5 and the buttons are enabled. If the box was checked, all are
                // cleared and the title shows 0.
                boolean isSelectAll = binding.selectAllCheckBox.isChecked();
                List<Music> dataList = adapter.getData();
                int seletedCount = 0;
                // With no rows, no flags or checkbox change, and the title count stays 0.
                if (dataList.size() > 0) {
                    for (Music music : dataList) {
                        music.setSelect(!isSelectAll);
                    }
                    adapter.notifyDataSetChanged();
                    binding.selectAllCheckBox.setChecked(!isSelectAll);
                    seletedCount = isSelectAll ? 0 : dataList.size();
                }
                updateTitleCount(seletedCount);
                binding.addPlaylistButton.setEnabled(!isSelectAll);
                binding.deleteSelectedButton.setEnabled(!isSelectAll);
                break;
            case R.id.delete_selected_parent:
                confirmDeleteSelected();
                break;
            case R.id.add_playlist_parent:
                // Opens the playlist chooser with the selected songs; nothing happens if none are
                // selected.
                setupToolbar();
                break;
        }

    }

    private void updateTitleCount(int count) {
        // The count is formatted into the title string resource.
        binding.toolbar.setTitle(getString(R.string.download_batch_manager_title, count));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the field, not the adapter parameter. A null item means the position has no data,
        // and the click is ignored.
        Music music = this.adapter.getItem(position);
        if (music == null) {
            return;
        }
        music.setSelect(!music.isSelected());
        this.adapter.notifyItemChanged(position);

        // The count is rebuilt by scanning every row rather than kept as a running total, so it
        // cannot drift from the flags. For example, 3 of 4 selected leaves the box unchecked,
        // while 4 of 4 checks it.
        int selectedCount = 0;
        List<Music> dataList = this.adapter.getData();
        for (Music dataFile : dataList) {
            if (dataFile.isSelected()) {
                selectedCount++;
            }
        }
        updateTitleCount(selectedCount);
        this.adapter.notifyDataSetChanged();
        binding.selectAllCheckBox.setChecked(selectedCount == this.adapter.getItemCount());
        binding.addPlaylistButton.setEnabled(selectedCount > 0);
        binding.deleteSelectedButton.setEnabled(selectedCount > 0);
    }

    /**
     * Gathers the selected rows into a new list, so the chooser gets a snapshot rather than the
     * adapter's live data.
     */
    private void setupToolbar() {
        List<Music> dataList = adapter.getData();
        if (dataList.size() <= 0) {
            return;
        }
        ArrayList<Music> selectedData = new ArrayList<>();
        for (Music music : dataList) {
            if (music.isSelected()) {
                selectedData.add(music);
            }
        }

        if (selectedData.size() > 0) {
            Navigator.showFragment(getActivity(), PlayListSelectFragment.class,
                    PlayListSelectFragment.createArguments(selectedData));
        }
    }

    private void confirmDeleteSelected() {
        // No dialog is built unless the activity is still usable.
        if (!DialogManager.isContextAlive(getActivity())) {
            return;
        }
        if (adapter == null) {
            return;
        }
        List<Music> dataList = adapter.getData();
        if (dataList.size() <= 0) {
            return;
        }
        // The selection is captured when the dialog opens. Toggling rows while it is showing does
        // not change what gets deleted.
        final ArrayList<Music> selectedData = new ArrayList<>();
        for (Music music : dataList) {
            if (music.isSelected()) {
                selectedData.add(music);
            }
        }
        if (selectedData.size() <= 0) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.play_music_delete_title)
                .setMessage(R.string.play_music_delete_content)
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteMusic(selectedData);
                    }
                })
                .show();
    }

    private void deleteMusic(ArrayList<Music> selectedData) {
        // Emits one selected song at a time. For each one, its database record is deleted before
        // its file, and both steps run on the IO thread.
        Observable.from(selectedData)
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        MusicHelper.deleteMusic(music);
                        MusicHelper.deleteMusicFile(getAppContext(), music);
                        return music;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangedSubscriber<Music>("DELETE_MUSIC_EVENT") {
                    // On error it only defers to the base class, so the list is not reloaded and
                    // the rows stay as they were.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The rows are read again once the deletes are done.
                        initSelection();
                    }

                });
    }
}
