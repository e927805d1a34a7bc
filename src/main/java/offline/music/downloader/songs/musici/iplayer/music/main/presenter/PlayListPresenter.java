package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;

/**
 * Presenter for the play list menu. It loads lists from MainPlayListRepository and creates new
 * custom play lists.
 */
public class PlayListPresenter implements PlayListMenuContract.PlayListMenuPresenter {
    private PlayListMenuContract.PlayListMenuView view;
    private PlayListSource repository;
    private i.m subscription;

    public PlayListPresenter(PlayListMenuContract.PlayListMenuView view) {
        this.view = view;
        repository = new MainPlayListRepository();
    }

    /**
     * The call is ignored while a subscription is held and its b() returns false, so a second call
     * cannot start a parallel load. Selection mode lists only custom play lists; otherwise all
     * play lists are listed.
     */
    @Override
    public void setSelectionMode(boolean selectionMode) {
        if (subscription != null && !subscription.b()) {
            return;
        }
        i.f_2<List<MultiItemEntity>> task;
        if (selectionMode) {
            task = repository.getCustomPlayLists();
        } else {
            task = repository.getPlayLists();
        }
        subscription = task.b(i.h.a_2.c())
                .a(i.a.b.a_2.a())
                .a(new SimpleSubscriber<List<MultiItemEntity>>() {
                    @Override
                    public void a(List<MultiItemEntity> items) {
                        super.a(items);
                        view.showPlayLists(items);
                    }
                });
    }

    /**
     * Despite its name, this creates a new custom play list called playListName and opens it. An
     * existing custom or favorite list with the same name blocks creation, and unique() expects at
     * most one such match.
     */
    @Override
    public void renamePlayList(String playListName) {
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
        i.f_2.a(playListName).c(new i.c.e_2<String, PlayList>() {
            @Override
            public PlayList call(String name) {
                return createPlayList(name);
            }

            public PlayList createPlayList(String name) {
                // The create and update times are both read from the current clock, and the list
                // is always stored as CUSTOM.
                PlayList playList = new PlayList(null, name, System.currentTimeMillis(),
                        System.currentTimeMillis(), "", LocalPlayListType.CUSTOM, 0L);
                DaoManager.getInstance().getDaoSession().getPlayListDao().insert(playList);
                return playList;
            }
        }).a(i.a.b.a_2.a())
                .b(i.h.a_2.c())
                .a(new DbChangedSubscriber<PlayList>("CREATE_PLAY_LIST_EVENT") {
                    @Override
                    public void a(PlayList playList) {
                        super.a(playList);
                        view.showPlayListDetail(playList);
                    }
                });
    }

    @Override
    public void start() {

    }

    /**
     * Only the subscription from setSelectionMode is held in the field; the insert chain started
     * by renamePlayList is not kept here.
     */
    @Override
    public void stop() {
        if (subscription != null && !subscription.b()) {
            subscription.s_();
        }
    }
}
