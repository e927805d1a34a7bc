/*
 * Batch editing screen for the songs of one playlist. initSelection loads the playlist's rows off
 * the main thread into the adapter. Rows can be selected one by one or all at once, and dragged to
 * reorder through an ItemTouchHelper. The toolbar count and the enable state of the two action
 * buttons are recomputed after every change. Selected songs can be added to another playlist or
 * deleted. A changed order is written back to the database in onStop.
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
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.PlayMusicManagerAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 播放列表管理
 */
public class PlayMusicManagerFragment extends BaseSelectedFragment<Music>
        implements BaseQuickAdapter.OnItemClickListener, ViewHolderCallback {

    /**
     * The key "PLAY_LIST_DATA" must match the one read in onCreate. When no playlist is supplied,
     * initSelection queries nothing and deleteMusics takes the branch that deletes local songs.
     */
    public static Bundle createArguments(PlayList playList) {
        Bundle args = new Bundle();
        args.putParcelable("PLAY_LIST_DATA", playList);
        return args;
    }

    /**
     * Null when arguments are missing. This choice decides whether a delete removes only playlist
     * entries or the songs themselves.
     */
    private PlayList playList;
    private ItemTouchHelper itemTouchHelper;
    private PlayMusicManagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            playList = arguments.getParcelable("PLAY_LIST_DATA");
        }
    }

    @Override
    protected void initSelection() {
        // The query selects rows of this playlist, sorted by PlayMusicOrder ascending, with ties
        // broken by newest PlayMusicId first. The map step runs on the io scheduler.
        if (playList != null) {
            //请求数据
            DaoManager.getInstance().getDaoSession().getPlayMusicTableDao()
                    .queryBuilder()
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
                    .orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder)
                    .orderDesc(PlayMusicTableDao.Properties.PlayMusicId)
                    .rx()
                    .list()
                    .map(new Func1<List<PlayMusicTable>, List<PlayMusicTable>>() {
                        @Override
                        public List<PlayMusicTable> call(List<PlayMusicTable> playMusicTables) {
                            return loadMusics(playMusicTables);
                        }

                        public List<PlayMusicTable> loadMusics(List<PlayMusicTable> playMusicTables) {
                            // Touches each row's Music and discards the value, so any loading
                            // behind getMusic happens on the io thread and not when rows are later
                            // bound on the main thread. Null or empty lists pass through
                            // unchanged.
                            if (playMusicTables != null && playMusicTables.size() > 0) {
                                //加载music数据
                                for (PlayMusicTable playMusicTable : playMusicTables) {
                                    playMusicTable.getMusic();
                                }
                            }
                            return playMusicTables;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<List<PlayMusicTable>>() {
                        @Override
                        public void onNext(final List<PlayMusicTable> entities) {
                            super.onNext(entities);
                            // Runs on the main thread because observeOn switched back before
                            // subscribe.
                            adapter.replaceData(entities);
                        }
                    });
        }
    }

    @Override
    protected void initList() {
        // The adapter receives this fragment as its ViewHolderCallback; that is how onHolderReady
        // is reached to start a drag.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlayMusicManagerAdapter(this);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        ItemTouchCallback callback =
                new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        binding.selectAllLayout.setOnClickListener(this);
        // Starts with nothing selected: the title shows 0 and both action buttons stay disabled
        // until a selection exists.
        setSelectedCount(0);
        binding.deleteSelectedParent.setOnClickListener(this);
        binding.deleteSelectedButton.setEnabled(false);
        binding.addPlaylistParent.setOnClickListener(this);
        binding.addPlaylistButton.setEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving happens only if a drag changed the order and rows remain. updateInTx writes the
        // adapter's entire current list in one transaction, and the subscriber is tagged
        // "MUSIC_SORT_CHANGED_EVENT".
        if (adapter != null && adapter.hasOrderChanged() && adapter.getItemCount() > 0) {
            final List<PlayMusicTable> temp = adapter.getData();
            //更新顺序
            DaoManager.getInstance().getDaoSession().getPlayMusicTableDao()
                    .rx()
                    .updateInTx(temp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DbChangedSubscriber("MUSIC_SORT_CHANGED_EVENT"));
        }
    }

    @Override
    public void onHolderReady(RecyclerView.ViewHolder holder) {
        //开始拖动
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // The checkbox state before the click decides the direction. Example: 5 rows with
                // the box unchecked: every row becomes selected, the count becomes 5, the box is
                // checked and both buttons are enabled. A second click clears all rows and sets
                // the count to 0.
                final boolean hasSelectAll = binding.selectAllCheckBox.isChecked();
                List<PlayMusicTable> entities = adapter.getData();
                int selectCount = 0;
                if (entities.size() > 0) {
                    for (PlayMusicTable playMusicTable : entities) {
                        playMusicTable.setSelect(!hasSelectAll);
                    }
                    adapter.notifyDataSetChanged();
                    binding.selectAllCheckBox.setChecked(!hasSelectAll);
                    if (!hasSelectAll) {
                        selectCount = entities.size();
                    }
                }
                setSelectedCount(selectCount);
                binding.addPlaylistButton.setEnabled(!hasSelectAll);
                binding.deleteSelectedButton.setEnabled(!hasSelectAll);
                break;
            case R.id.delete_selected_parent:
                confirmDelete();
                break;
            case R.id.add_playlist_parent:
                addToPlayList();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles one row, then recounts over the whole list rather than adjusting a counter.
        // Example: 3 rows with 2 selected; selecting the third gives 3, which equals getItemCount,
        // so select-all becomes checked.
        PlayMusicTable entity = (PlayMusicTable) this.adapter.getItem(position);
        if (entity == null) {
            return;
        }
        entity.setSelect(!entity.isSelected());
        this.adapter.notifyItemChanged(position);

        int selectCount = 0;
        final List<PlayMusicTable> entities = this.adapter.getData();
        for (PlayMusicTable playMusicTable : entities) {
            if (playMusicTable.isSelected()) {
                selectCount++;
            }
        }
        setSelectedCount(selectCount);
        this.adapter.notifyDataSetChanged();
        binding.selectAllCheckBox.setChecked(selectCount == this.adapter.getItemCount());
        binding.addPlaylistButton.setEnabled(selectCount > 0);
        binding.deleteSelectedButton.setEnabled(selectCount > 0);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both codes must be 1005: the request code given in addToPlayList, plus a matching result
        // code from the picker. Only then does this screen close.
        if (requestCode == 1005 && resultCode == 1005) {
            //添加成功，退出批量管理
            pop();
        }
    }

    //添加到播放列表
    private void addToPlayList() {
        // Gathers the Music of each selected row. Nothing is opened when the list is empty or no
        // row is selected.
        List<PlayMusicTable> entities = this.adapter.getData();
        if (entities.size() <= 0) {
            return;
        }
        final ArrayList<Music> list = new ArrayList<>();
        for (PlayMusicTable playMusicTable : entities) {
            if (playMusicTable.isSelected()) {
                list.add(playMusicTable.getMusic());
            }
        }

        if (list.size() > 0) {
            PlayListSelectFragment fragment = new PlayListSelectFragment();
            fragment.setArguments(PlayListSelectFragment.createArguments(list));
            startForResult(fragment, 1005);
        }
    }

    //删除选中的歌曲
    private void confirmDelete() {
        // The dialog needs a live activity. The selected songs are copied into list before the
        // dialog opens, so a confirm deletes exactly that snapshot.
        if (!DialogManager.isContextAlive(getActivity())) {
            return;
        }
        if (this.adapter == null) {
            return;
        }
        List<PlayMusicTable> entities = this.adapter.getData();
        if (entities.size() <= 0) {
            return;
        }
        final ArrayList<Music> list = new ArrayList<>();
        for (PlayMusicTable playMusicTable : entities) {
            if (playMusicTable.isSelected()) {
                list.add(playMusicTable.getMusic());
            }
        }

        if (list.size() <= 0) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.play_music_delete_title)
                .setMessage(R.string.play_music_delete_content)
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMusics(list);
                    }
                })
                .show();
    }

    //真正删除歌曲
    private void deleteMusics(ArrayList<Music> musics) {
        // Without a playlist, each song's record and file are deleted on the io thread, and
        // "DELETE_MUSIC_EVENT" is reported through DbChangedSubscriber. With a playlist, the songs
        // are only removed from it.
        if (playList == null) {
            //删除本地music
            Func1<ArrayList<Music>, Void> task = new Func1<ArrayList<Music>, Void>() {
                @Override
                public Void call(ArrayList<Music> musics) {
                    for (Music music : musics) {
                        //删除文件
                        MusicHelper.deleteMusic(music);
                        MusicHelper.deleteMusicFile(getAppContext(), music);
                    }
                    return null;
                }
            };
            Observable.just(musics)
                    .map(task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DbChangedSubscriber<Void>("DELETE_MUSIC_EVENT") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    });

        } else {
            //只需要删除播放列表music
            MusicHelper.removeMusicsFromPlayList(playList, musics, AppUtils.getAppContext());
        }
        // pop runs at once and does not wait for the background delete to finish.
        pop();
    }

    //更新顶部标题
    private void setSelectedCount(int count) {
        // The count is formatted into the download_batch_manager_title string resource.
        binding.toolbar.setTitle(getString(R.string.download_batch_manager_title, count));
    }
}
