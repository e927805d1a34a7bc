/*
 * Reads and updates user-made play lists in the greenDAO database on the io scheduler and delivers
 * results on the Android main thread. loadPlayLists returns only CUSTOM lists. updateOrder
 * rewrites each list's order to match its position and saves them all together. deletePlayLists
 * hands the lists to MusicHelper.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CustomPlayListRepository implements PlayListModel<PlayList> {

    @Override
    public Observable<List<PlayList>> loadPlayLists() {
        // Rows are sorted ascending by PlayListOrder. Lists that share an order value fall back to
        // CreateTime descending, so the newest comes first.
        return DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.CUSTOM.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateOrder(List<PlayList> playLists) {
        // No handle is returned. The write starts here, and its outcome goes to a
        // DbChangedSubscriber.
        Observable.just(playLists)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return reorder((List<PlayList>) o);
                    }

                    public List<PlayList> reorder(List<PlayList> playLists) {
                        // Positions become the new order values. For a list [A, B, C], the orders
                        // are set to 0, 1 and 2 on the entities that were passed in.
                        for (int index = 0; index < playLists.size(); index++) {
                            playLists.get(index).setPlayListOrder(index);
                        }
                        // A single transaction updates every row, so the new order is written as
                        // one set.
                        DaoManager.getInstance().getDaoSession().getPlayListDao().updateInTx(playLists);
                        return playLists;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangedSubscriber());
    }

    @Override
    public Observable<Void> deletePlayLists(List<PlayList> playLists) {
        // The list is copied into an array for MusicHelper.deletePlayLists. An empty list gives an
        // empty array.
        return MusicHelper.deletePlayLists(playLists.toArray(new PlayList[playLists.size()]))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
