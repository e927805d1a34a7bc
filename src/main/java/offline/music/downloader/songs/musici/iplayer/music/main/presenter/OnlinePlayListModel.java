/*
 * Reads, reorders and deletes the user's online play lists. Loading queries the database through
 * the DAO's rx list, reordering writes each list's position as its order in one batch update, and
 * deletion delegates to MusicHelper and reduces each emitted item to null. All three do their work
 * on an io thread and deliver results on the main thread.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OnlinePlayListModel implements PlayListModel<OnlinePlayList> {
    @Override
    public Observable<List<OnlinePlayList>> loadPlayLists() {
        return DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.notEq
                        (OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .orderAsc(OnlinePlayListDao.Properties.PlayListOrder)
                .orderDesc(OnlinePlayListDao.Properties.CreateTime)
                .rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateOrder(List<OnlinePlayList> onlinePlayLists) {
        // the whole list is emitted as a single item
        Observable.<List<OnlinePlayList>>just(onlinePlayLists).map(new Func1<List<OnlinePlayList>, List<OnlinePlayList>>() {
            @Override
            public List<OnlinePlayList> call(List<OnlinePlayList> playLists) {
                return updatePlayListOrder(playLists);
            }

            private List<OnlinePlayList> updatePlayListOrder(List<OnlinePlayList> playLists) {
                for (int i = 0; i < playLists.size(); i++) {
                    OnlinePlayList playList = playLists.get(i);
                    // Example: lists [X, Y, Z] get orders 0, 1 and 2, matching the ascending sort
                    // used by loadPlayLists.
                    playList.setPlayListOrder(i);
                }
                // Writes all rows in one transaction rather than one update per row.
                DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().updateInTx(playLists);
                return playLists;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DbChangedSubscriber<List<OnlinePlayList>>());
    }

    @Override
    public Observable<Void> deletePlayLists(List<OnlinePlayList> onlinePlayLists) {
        // The list is copied into an array for MusicHelper; callers get one null per item it
        // emits, which serves only as a completion signal.
        return MusicHelper.deleteOnlinePlayLists(onlinePlayLists.toArray(new OnlinePlayList[onlinePlayLists.size()]))
                .map(new Func1<OnlinePlayList, Void>() {
                    @Override
                    public Void call(OnlinePlayList onlinePlayList) {
                        return ignoreResult(onlinePlayList);
                    }

                    private Void ignoreResult(OnlinePlayList onlinePlayList) {
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
