/*
 * Lets the user pick songs from a source and add them to a target playlist. The arguments carry
 * the target id and an optional source playlist id. initSelection loads the target into playList
 * and fills the list from the playing list, the downloaded songs or the source playlist. initList
 * relabels the bottom button as Add. Taps on rows or on select-all flip each Music's selected flag
 * and refresh the count in the title, and Add runs setupToolbar, which inserts the picked songs
 * not yet in the target, shows a toast and closes the fragment.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;
import rx.functions.Func1;

import com.android.business.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlaylistSelectBinding;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.MusicSelectAdapter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AddSelectedMusicFragment extends BaseSelectedFragment<Music> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * A selectPlayListId of -1 means no source playlist; initSelection reads these keys with the
     * same default.
     */
    public static Bundle newArguments(long playListId, long selectPlayListId) {
        Bundle args = new Bundle();
        args.putLong("playListId", playListId);
        args.putLong("selectPlayListId", selectPlayListId);
        return args;
    }

    private MusicSelectAdapter adapter;

    private PlayList playList;
    /**
     * Grows by the size of each batch inserted in setupToolbar and decides which toast is shown.
     */
    private int addedCount;

    @Override
    protected void initSelection() {
        Bundle args = getArguments();
        if (args == null) {
            // Without arguments there is nothing to load, so the fragment closes itself.
            pop();
            return;
        }
        final long playListId = args.getLong("playListId", 0);
        final long selectPlayListId = args.getLong("selectPlayListId", -1);
        final boolean noSelection = selectPlayListId == -1;
        // Cleared first so a repeated load does not append duplicates.
        items.clear();

        final PlayListDao playListDao = DaoManager.getInstance().getDaoSession().getPlayListDao();
        playListDao.queryBuilder().where(PlayListDao.Properties.PlayListId.eq(selectPlayListId))
                .rx()
                .unique()
                .map(new Func1<PlayList, PlayList>() {
                    @Override
                    public PlayList call(PlayList playList) {
                        // Side effect: the target playlist, not the source, is loaded into the
                        // field here on the io thread, for setupToolbar to use later.
                        AddSelectedMusicFragment.this.playList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListId.eq(playListId)).unique();
                        return playList;
                    }
                })
                .flatMap(new Func1<PlayList, Observable<List<Music>>>() {
                    @Override
                    public Observable<List<Music>> call(PlayList playList) {
                        // Checked before playList is touched, so with no source id the looked-up
                        // source row is never read and songs come from the playing list instead.
                        if (noSelection) {
                            return MusicHelper.loadMusicsForPlayingList("LOCAL_PLAY_LIST_ID");
                        }
                        if (playList.getLocalPlayListType() == LocalPlayListType.DOWNLOAD) {
                            return MusicHelper.loadDownloadedMusics();
                        }
                        // emits the whole list as a single item
                        return Observable.<List<Music>>just(playList.getMusics());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> data) {
                        super.onNext(data);
                        items.addAll(data);
                    }
                    
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // An empty result leaves the adapter's current data in place.
                        if (items.size() > 0) {
                            adapter.replaceData(items);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Errors still run the completion step, so whatever reached items is
                        // shown.
                        onCompleted();
                    }
                });

    }

    @Override
    public void initList() {
        adapter = new MusicSelectAdapter();
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);


        binding.selectAllLayout.setOnClickListener(this);
        setTitle(getString(R.string.play_list_song_selected, 0));

        binding.deleteSelectedParent.setOnClickListener(this);
        // The delete bar is reused as the Add button; its click leads to setupToolbar.
        binding.deleteSelectedButton.setText(R.string.common_add);
        binding.deleteIcon.setImageResource(R.drawable.ic_add);

        binding.addPlaylistParent.setVisibility(View.GONE);
        binding.viewLine.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_selected_parent:
                setupToolbar();
                break;
            case R.id.select_all:
                // selectAll is the box's state before this tap: checked means clear every row,
                // unchecked means select every row; with 8 unchecked rows, all 8 become selected
                // and the title shows 8.
                boolean selectAll = binding.selectAllCheckBox.isChecked();
                List<Music> dataList = adapter.getData();
                int dataSize = dataList.size();
                if (dataSize <= 0) {
                    return;
                }
                for (Music music : dataList) {
                    music.setSelect(!selectAll);
                }

                adapter.notifyDataSetChanged();
                int selected =  selectAll ? 0 : dataSize;
                setTitle(getString(R.string.play_list_song_selected, selected));
                binding.selectAllCheckBox.setChecked(!selectAll);
                break;
        }
    }




    private void setupToolbar() {
        final List<Music> selected = new ArrayList<>();
        List<Music> dataList = adapter.getData();
        if (dataList.size() > 0) {
            for (Music music : dataList) {
                if(music.isSelected()) {
                    selected.add(music);
                }
            }
        }


        final PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();
        // No scheduler is set, so the whole chain, inserts included, runs on the calling thread
        // and finishes before pop() below.
        Observable.from(selected)
            .onBackpressureBuffer()
            .filter(new Func1<Music, Boolean>() {
                @Override
                public Boolean call(Music music) {
                    // Keeps only songs with no row for this playlist and music id, so no song is
                    // linked twice.
                    List<PlayMusicTable> playMusics = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                            PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
                    return playMusics == null || playMusics.size() <= 0;
                }
            })
        .flatMap(new Func1<Music, Observable<PlayMusicTable>>() {
            @Override
            public Observable<PlayMusicTable> call(Music music) {
                // A new link row between the target playlist and the song, stamped with the
                // current time.
                PlayMusicTable playMusicTable = new PlayMusicTable(null, playList.getPlayListId(), 0,
                        System.currentTimeMillis(), music.getMusicId());
                return Observable.just(playMusicTable);
            }
        })
        .buffer(100)
        .map(new Func1<List<PlayMusicTable>, Void>() {
           @Override
           public Void call(List<PlayMusicTable> dataList) {
                if (dataList != null && dataList.size() > 0) {
                    playMusicTableDao.insertInTx(dataList);
                    addedCount += dataList.size();
                    }
                    return null;
                }
            })
        .subscribe(new DbChangedSubscriber<Void>("ADD_MUSIC_EVENT") {
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
            }

            @Override
            public void onCompleted() {
                // The toast appears only if something was picked: success when any row was
                // inserted, otherwise already-added.
                if (selected.size() > 0) {
                    Toast.makeText(getAppContext(), addedCount > 0 ? R.string.play_list_add_songs_success : R.string.play_list_add_already, Toast.LENGTH_SHORT)
                            .show();
                    if (playList.getLocalPlayListType() == LocalPlayListType.FAVORITE) {
                        // For a FAVORITE playlist the picked songs are also passed to
                        // DaoManager.addMusics, including those that were already linked.
                        DaoManager.getInstance().addMusics(selected);
                    }
                }
                // A playlist without a cover path gets one refreshed, even when nothing was
                // picked.
                if (TextUtils.isEmpty(playList.getCoverPath())){
                    MusicHelper.refreshCoverPath(playList);
                }
                super.onCompleted();
            }
        });

        pop();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Music music = (Music) this.adapter.getItem(position);
        if (music == null) {
            return;
        }

        // Flips the tapped row, then recounts every row instead of keeping a running total.
        music.setSelect(!music.isSelected());
        this.adapter.notifyItemChanged(position);

        List<Music> dataList = this.adapter.getData();
        int selectedNum = 0;
        for (Music song : dataList) {
            if (song.isSelected()) {
                selectedNum ++;
            }
        }
        this.adapter.notifyDataSetChanged();
        setTitle(getString(R.string.play_list_song_selected, selectedNum));
        // The select-all box is checked only when every row is selected: 5 of 5 checks it, 4 of 5
        // clears it.
        if (selectedNum == this.adapter.getItemCount()) {
            binding.selectAllCheckBox.setChecked(true);
        } else {
            binding.selectAllCheckBox.setChecked(false);
        }
    }
}
