package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;

/**
 * Play list model backed by the OnlinePlayList table through the DAO session.
 */
public class OnlinePlayListModel implements PlayListModel<OnlinePlayList> {
    @Override
    public i.f_2<List<OnlinePlayList>> loadPlayLists() {
        // YouTube-imported lists are excluded. Lists are sorted by PlayListOrder ascending, and
        // lists with equal order show the newest first.
        return DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.notEq
                        (OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .orderAsc(OnlinePlayListDao.Properties.PlayListOrder)
                .orderDesc(OnlinePlayListDao.Properties.CreateTime)
                .rx().list()
                .b(i.h.a_2.c())
                .a(i.a.b.a_2.a());
    }

    /**
     * Rewrites each list's order to its position, so the third list gets 2. All rows are updated
     * in one transaction, and the caller gets no result back.
     */
    @Override
    public void updateOrder(List<OnlinePlayList> onlinePlayLists) {
        // the whole list is emitted as a single item
        i.f_2.<List<OnlinePlayList>>a(onlinePlayLists).c(new i.c.e_2<List<OnlinePlayList>, List<OnlinePlayList>>() {
            @Override
            public List<OnlinePlayList> call(List<OnlinePlayList> playLists) {
                return updatePlayListOrder(playLists);
            }

            private List<OnlinePlayList> updatePlayListOrder(List<OnlinePlayList> playLists) {
                for (int i = 0; i < playLists.size(); i++) {
                    OnlinePlayList playList = playLists.get(i);
                    playList.setPlayListOrder(i);
                }
                DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().updateInTx(playLists);
                return playLists;
            }
        }).b(i.h.a_2.c()).a(i.a.b.a_2.a()).a(
                new DbChangedSubscriber<List<OnlinePlayList>>());
    }

    /**
     * Each item from deleteOnlinePlayLists becomes null, so callers learn only that items arrived
     * and when the stream ended.
     */
    @Override
    public i.f_2<Void> deletePlayLists(List<OnlinePlayList> onlinePlayLists) {
        return MusicHelper.deleteOnlinePlayLists(onlinePlayLists.toArray(new OnlinePlayList[onlinePlayLists.size()]))
                .c(new i.c.e_2<OnlinePlayList, Void>() {
                    @Override
                    public Void call(OnlinePlayList onlinePlayList) {
                        return ignoreResult(onlinePlayList);
                    }

                    private Void ignoreResult(OnlinePlayList onlinePlayList) {
                        return null;
                    }
                })
                .b(i.h.a_2.c())
                .a(i.a.b.a_2.a());
    }
}
