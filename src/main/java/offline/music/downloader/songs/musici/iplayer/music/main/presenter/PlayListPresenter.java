/*
 * Drives the play-list menu. It loads either all play lists or only custom ones from
 * MainPlayListRepository and shows them, and it creates a new custom play list by name when no
 * custom or favorite list has that name. Loading runs on an io thread. The name check runs on the
 * calling thread, while the insert runs on an io thread and the result reaches the view on the
 * main thread. stop cancels only the list load.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PlayListPresenter implements PlayListMenuContract.PlayListMenuPresenter {
    private PlayListMenuContract.PlayListMenuView view;
    private PlayListSource repository;
    private Subscription subscription;

    public PlayListPresenter(PlayListMenuContract.PlayListMenuView view) {
        this.view = view;
        repository = new MainPlayListRepository();
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        // While an earlier load is still subscribed, the call returns at once, so a mode change
        // made during a load is not applied.
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        Observable<List<MultiItemEntity>> task;
        if (selectionMode) {
            // Selection mode shows custom play lists only; otherwise the full list is shown.
            task = repository.getCustomPlayLists();
        } else {
            task = repository.getPlayLists();
        }
        subscription = task.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<MultiItemEntity>>() {
                    @Override
                    public void onNext(List<MultiItemEntity> items) {
                        super.onNext(items);
                        view.showPlayLists(items);
                    }
                });
    }

    @Override
    public void renamePlayList(String playListName) {
        // Creates a new custom play list named playListName unless a custom or favorite list
        // already has that name; this lookup runs synchronously on the calling thread.
        PlayList lastCreatedPlaylist = DaoManager.getInstance().getDaoSession().getPlayListDao()
                .queryBuilder()
                .whereOr(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.FAVORITE.ordinal())
                )
                .where(PlayListDao.Properties.PlayListName.eq(playListName))
                .unique();
        if (lastCreatedPlaylist != null) {
            // a custom or favorite play list with this name already exists
            view.showToast(playListName);
            return;
        }
        Observable.just(playListName).map(new Func1<String, PlayList>() {
            @Override
            public PlayList call(String name) {
                return createPlayList(name);
            }

            public PlayList createPlayList(String name) {
                PlayList playList = new PlayList(null, name, System.currentTimeMillis(),
                        System.currentTimeMillis(), "", LocalPlayListType.CUSTOM, 0L);
                DaoManager.getInstance().getDaoSession().getPlayListDao().insert(playList);
                return playList;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DbChangedSubscriber<PlayList>("CREATE_PLAY_LIST_EVENT") {
                    @Override
                    public void onNext(PlayList playList) {
                        super.onNext(playList);
                        view.showPlayListDetail(playList);
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Only the list load is cancelled; a running play-list creation still completes.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
