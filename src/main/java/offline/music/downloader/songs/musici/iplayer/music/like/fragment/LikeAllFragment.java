/*
 * Screen for picking liked songs to download. It takes a list of Music passed in its arguments and
 * clears each song's selection flag. It keeps only songs that are not LOCAL_MP3 and not yet
 * downloaded, and shows them for multi-select. Pressing the action button runs
 * checkWifiAndDownload, then showQualityDialog, then downloadSelected. On an io thread,
 * downloadSelected saves each selected song and links it to the DOWNLOAD playlist unless it is
 * already there. It then hands the new songs to the LikeDownloadEngine singleton on the main
 * thread and closes the screen.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;
import com.android.business.video.VideoQuality;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.ads.AdManager;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlaylistSelectBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ToastUtils;
import offline.music.downloader.songs.musici.iplayer.music.like.adapter.LikeAllAdapter;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.StreamQualityDialog;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.BaseSelectedFragment;

public class LikeAllFragment extends BaseSelectedFragment<Music> implements
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the filtered songs; its data list is the source of truth for selection counts and for
     * what downloadSelected reads.
     */
    private LikeAllAdapter adapter;

    /**
     * Cached DOWNLOAD-type playlist, looked up on the first song that downloadSelected processes
     * and reused by later songs and later calls.
     */
    private PlayList playList;
    private PlayListDao playListDao;
    private PlayMusicTableDao playMusicTableDao;

    /**
     * Stores the list under the "DATA" key; initSelection reads that same key, and a missing list
     * there closes the fragment.
     */
    public static LikeAllFragment newInstance(ArrayList<Music> musicList) {
        LikeAllFragment fragment = new LikeAllFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("DATA", musicList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The delete_selected_parent view is reused here as the download button, as set up in
     * initList.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.delete_selected_parent) {
            checkWifiAndDownload();
        } else if (i == R.id.select_all) {
            // Reads the checkbox before flipping it, so an unchecked box selects every song and a
            // checked one clears them all. For example, with 5 songs and the box unchecked, the
            // title shows 5, the box becomes checked and the button is enabled. An empty list
            // changes nothing.
            boolean selectAll = binding.selectAllCheckBox.isChecked();
            List<Music> musicList = adapter.getData();
            if (musicList.size() > 0) {
                for (Music item : musicList) {
                    item.setSelect(!selectAll);
                }
                adapter.notifyDataSetChanged();
                setTitle(getString(R.string.play_list_song_selected, selectAll ? 0 : musicList.size()));
                binding.selectAllCheckBox.setChecked(!selectAll);
                binding.deleteSelectedParent.setEnabled(!selectAll);
            }
        }
    }

    /**
     * Toggles one song, then recounts the whole list rather than tracking a running count. The
     * select-all box is checked only when every row is selected, and the button is enabled once
     * one or more songs are selected.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Music music = this.adapter.getItem(position);
        if (music == null)
            return;
        music.setSelect(!music.isSelected());
        this.adapter.notifyItemChanged(position);
        List<Music> allSongs = this.adapter.getData();
        int selectCount = 0;
        for (Music item : allSongs) {
            if (item.isSelected()) {
                selectCount++;
            }
        }
        this.adapter.notifyDataSetChanged();
        setTitle(getString(R.string.play_list_song_selected, selectCount));
        binding.selectAllCheckBox.setChecked(selectCount == this.adapter.getItemCount());
        binding.deleteSelectedParent.setEnabled(selectCount > 0);
    }

    @Override
    protected View getRootView() {
        return binding.toolbar;
    }

    /**
     * The DAOs are fetched before the argument check, so they are set even when arguments are
     * missing and the method returns early.
     */
    @Override
    protected void initSelection() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        playListDao = daoSession.getPlayListDao();
        playMusicTableDao = daoSession.getPlayMusicTableDao();
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        ArrayList<Music> listExtra = arguments.getParcelableArrayList("DATA");
        if (listExtra == null) {
            pop();
            return;
        }
        // The filter runs on the io thread because of subscribeOn, and it resets each song's
        // selection as a side effect. buffer(100) delivers the kept songs to the main thread in
        // lists of up to 100. For example, 250 kept songs arrive as 100, 100 and 50.
        Observable.from(listExtra)
                .onBackpressureBuffer()
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        music.setSelect(false);
                        return music.getMusicType() != MusicType.LOCAL_MP3 && !music.isDownloaded();
                    }
                }).buffer(100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        if (musicList != null && musicList.size() > 0) {
                            // Each batch is only appended to items; the adapter is filled once, in
                            // onCompleted, after all batches have arrived.
                            items.addAll(musicList);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        adapter.replaceData(items);
                    }
                });
    }

    /**
     * Reuses the shared selection layout. The delete button gets the download label and icon, and
     * the add-to-playlist part and its divider are hidden. The button stays disabled until a song
     * is selected.
     */
    @Override
    protected void initList() {
        adapter = new LikeAllAdapter();
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.selectAllLayout.setOnClickListener(this);
        setTitle(getString(R.string.play_list_song_selected, 0));
        binding.deleteSelectedParent.setOnClickListener(this);
        binding.deleteSelectedParent.setEnabled(false);
        binding.deleteSelectedButton.setText(R.string.common_download);
        binding.deleteIcon.setImageResource(R.drawable.ic_file_like);
        binding.addPlaylistParent.setVisibility(View.GONE);
        binding.viewLine.setVisibility(View.GONE);
    }

    /**
     * Skips the dialog and downloads with a null quality when the default-quality preference is on
     * or the activity is gone. A null quality leaves each song's quality untouched in
     * downloadSelected.
     */
    private void showQualityDialog() {
        int quality = 1;
        if (AppPreferences.isDefaultQualityEnabled() ||
                !DialogManager.isContextAlive(getActivity())) {
            downloadSelected(null);
            return;
        }

        StreamQualityDialog listener = new StreamQualityDialog();
        // Preselects index 1 in the dialog; the download starts only after the listener receives a
        // choice.
        listener.setSelectedIndex(quality);
        listener.show(getFragmentManager());
        listener.setOnQualitySelectListener(new StreamQualityDialog.OnQualitySelectListener() {
            @Override
            public void onQualitySelected(VideoQuality videoQuality) {
                downloadSelected(videoQuality);
            }
        });
    }

    /**
     * After the user confirms the dialog, the handler writes false to WIFI_DOWNLOAD_ONLY and runs
     * this check again before continuing to showQualityDialog.
     */
    private void checkWifiAndDownload() {
        int status = NetworkUtils.getNetworkType(getAppContext());
        // Wi-Fi-only downloads on and network type 4: ask before going on
        if (AppPreferences.isWifiOnlyDownload() && status == 4) {
            DialogManager.showMobileDataDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PrefsHelper.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    checkWifiAndDownload();
                }
            });
            return;
        }
        showQualityDialog();
    }

    /**
     * The ad is requested before any database work starts, regardless of how many songs are
     * selected.
     */
    private void downloadSelected(final VideoQuality videoQuality) {
        AdManager.getInstance().showAd("reward_mutiple_rate", R.array.down_intervatial_ad_ids, 1.0F);
        Observable.from(adapter.getData())
                .onBackpressureBuffer()
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return music.isSelected();
                    }
                })
                .filter(new Func1<Music, Boolean>() {
                    // Saves the song before the membership check. Only songs not already in the
                    // DOWNLOAD playlist pass, so a song already linked is neither linked again nor
                    // queued for download. After the first lookup, resetMusics clears the cached
                    // to-many list so getMusics re-reads the join table and sees rows inserted for
                    // earlier songs.
                    @Override
                    public Boolean call(Music music) {
                        MusicHelper.saveMusic(music);
                        if (playList == null) {
                            playList = playListDao.queryBuilder()
                                    .where(PlayListDao.Properties.LocalPlayListType.eq(
                                            LocalPlayListType.DOWNLOAD.ordinal()))
                                    .unique();
                        } else {
                            playList.resetMusics();
                        }
                        List<Music> musics = playList.getMusics();
                        return musics != null && !musics.contains(music);
                    }
                })
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // Inserts a join row with a null id, the playlist id, 0, the current time
                        // and the song id, which links the song to the DOWNLOAD playlist.
                        PlayMusicTable playMusicTable = new PlayMusicTable(
                                null,
                                playList.getPlayListId(), // playlist id
                                0L,
                                System.currentTimeMillis(),
                                music.getMusicId());
                        playMusicTableDao.insert(playMusicTable);
                        // Quality is applied only when the user chose one and the song reports
                        // support for it.
                        if (videoQuality != null && music.isSupportQuality()) {
                            music.setQuality(videoQuality.videoResolution);
                        }
                        return music;
                    }
                })
                .buffer(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangedSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        for (Music music : musicList) {
                            LikeDownloadEngine.getInstance().addDownload(music);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ToastUtils.showToast(R.string.download_add_to_download);
                    }
                });
        // Runs right after subscribing, so the screen closes while the io work continues; the
        // callbacks above use only the engine singleton and a toast, not this fragment's views.
        pop();
    }

}
