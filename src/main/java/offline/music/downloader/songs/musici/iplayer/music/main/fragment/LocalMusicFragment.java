/*
 * Lists the songs of the local play list "LOCAL_PLAY_LIST_ID" inside the shared offline-music
 * screen. bindPlayService loads them from LocalPlayListLoader on the io scheduler, then sets the
 * count, header, empty state and adapter data on the main thread. deleteMusic removes the row at
 * once, then deletes the record and the file in the background and shows a toast with the result.
 * A "NEW_MUSIC_ADDED" bus message resets the loader and loads again, and the manager and scan
 * buttons open their own screens.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.android.business.subscriber.SimpleSubscriber;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.loader.LocalPlayListLoader;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSource;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.settings.LocalScanFragment;

import org.greenrobot.eventbus.Subscribe;

public class LocalMusicFragment extends BaseOfflineMusicFragment {
    private PlayListSource playListLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before initViews or any reload uses it; the id matches
        // getPlayListName.
        playListLoader = new LocalPlayListLoader("LOCAL_PLAY_LIST_ID");
    }

    @Override
    protected void initViews() {
        binding.emptyTitleText.setVisibility(View.GONE);
        binding.emptyText.setText(R.string.play_list_is_empty);
        super.initViews();
    }

    @Override
    protected void deleteMusic(final Music music) {
        // indexOf relies on Music.equals; if the song is not shown (-1), no row is removed, but
        // the deletion still runs.
        int pos = adapter.getData().indexOf(music);
        if (pos >= 0) {
            adapter.remove(pos);
        }

        // Runs on the io scheduler: MusicHelper.deleteMusic removes the song first, and then the
        // file deletion's boolean decides whether the toast says success or failure.
        Observable.just(music)
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        MusicHelper.deleteMusic(music);
                        return music;
                    }
                })
                .map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return MusicHelper.deleteMusicFile(getAppContext(), music);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangedSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            Toast.makeText(getAppContext(), R.string.common_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getAppContext(), R.string.common_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void bindPlayService() {
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        if (presenter != null) {
            // The presenter field holds the previous load's subscription; unsubscribing it first
            // stops an older load from overwriting newer results.
            presenter.unsubscribe();
        }
        Observable<List<Music>> task = playListLoader.loadMusic();
        Observable<List<Music>> cmd = task.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        presenter = cmd.subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> data) {
                super.onNext(data);
                // The count text is formatted with the list size, and the play-all icon is
                // disabled for an empty list. For example, 0 songs show the empty layout, hide the
                // header menu and disable play-all.
                binding.countText.setText(getString(R.string.play_list_play_all, data.size()));
                binding.playAllIcon.setEnabled(!data.isEmpty());

                if (data.size() > 0) {
                    binding.headerMenu.setVisibility(View.VISIBLE);
                    binding.emptyLayout.setVisibility(View.GONE);
                } else {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    binding.headerMenu.setVisibility(View.GONE);
                }

                adapter.replaceData(data);
                binding.loadingLayout.loadingView.setVisibility(View.GONE);
            }
        });
        // Cleared as soon as the load is subscribed, not when its data arrives.
        needsRefresh = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_manager:
                Navigator.showFragment(getActivity(), LocalMusicManagerFragment.class, null);
                break;
            case R.id.iv_scan:
                Navigator.showFragment(getActivity(), LocalScanFragment.class, null);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    @Subscribe
    public void onEvent(String msg) {
        // TextUtils.equals is false for null or any other message, so only "NEW_MUSIC_ADDED"
        // resets the loader and reloads the list.
        if (TextUtils.equals(msg, "NEW_MUSIC_ADDED")) {
            playListLoader.reset();
            bindPlayService();
        }
    }

    @Override
    protected String getPlayListName() {
        return "LOCAL_PLAY_LIST_ID";
    }
}
