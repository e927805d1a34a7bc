/*
 * Builds the mixed row lists that play-list screens render: play lists, online play lists, marker
 * entities with negative type codes, and expandable headers with children. getPlayLists gives the
 * full page: system lists, a -4 marker, a header for user and imported lists, then a header for
 * the remaining online lists. getHistory, getCustomPlayLists and getFavoritePlayLists build
 * shorter variants. AppPreferences.isDownloadShielded decides how DOWNLOAD lists are treated.
 * Every method except getHistory queries on the calling thread and wraps the finished list with
 * Observable.just.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.data.ExpandableHeader;
import offline.music.downloader.songs.musici.iplayer.music.data.ItemTypeEntity;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

import org.greenrobot.greendao.query.QueryBuilder;
import rx.Observable;
import rx.functions.Func1;

public class MainPlayListRepository implements PlayListSource {

    @Override
    public Observable<List<MultiItemEntity>> getPlayLists() {
        List<MultiItemEntity> playListList = new ArrayList<>();

        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        PlayListDao playListDao = daoSession.getPlayListDao();
        OnlinePlayListDao onlinePlayListDao = daoSession.getOnlinePlayListDao();

        // Selects every local list except DOWNLOAD ones, ordered by PlayListOrder, then by type,
        // then newest first.
        List<PlayList> customDbList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.LocalPlayListType.notEq(LocalPlayListType.DOWNLOAD.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder, PlayListDao.Properties.LocalPlayListType)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .list();

        // Imported online lists are gathered here so they join the user section instead of the
        // online header.
        List<OnlinePlayList> onlineImportList = onlinePlayListDao.queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .list();

        // When the preference is set, only the first DOWNLOAD list is kept, placed at the front,
        // and any further DOWNLOAD rows are deleted. For example, with three DOWNLOAD rows the
        // first goes to index 0 and the other two are deleted in one transaction.
        if (AppPreferences.isDownloadShielded()) {
            List<PlayList> downloads = playListDao.queryBuilder()
                    .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal()))
                    .list();
            if (downloads != null && downloads.size() > 0) {
                customDbList.add(0, downloads.get(0));
                downloads.remove(0);
                if (downloads.size() > 0) {
                    playListDao.deleteInTx(downloads);
                }
            }
        }
        List<PlayList> systemList = new ArrayList<>();
        // System lists move to the top-level rows in query order and are then removed from what
        // becomes the user section.
        for (PlayList playList : customDbList) {
            if (playList.isSystemPlayList()) {
                playListList.add(playList);
                systemList.add(playList);
            }
        }
        if (systemList.size() > 0) {
            customDbList.removeAll(systemList);
        }

        ItemTypeEntity localItemEntity = new ItemTypeEntity(-4);
        // Index 1 (after the first system entry, or at the end of a shorter list) or index 0 (the
        // top) takes the local entry.
        playListList.add(AppPreferences.isDownloadShielded() ? Math.min(1, playListList.size()) : 0, localItemEntity);

        // The user section starts as a copy of the remaining local lists, so later inserts do not
        // touch customDbList.
        List<MultiItemEntity> customList = new ArrayList<>(customDbList);

        if (onlineImportList != null && onlineImportList.size() > 0) {
            customList.addAll(onlineImportList);
        }

        // childCount counts only the markers added below, never real lists. For example, no lists
        // and no import flag set gives [-3 marker, -1 marker] with childCount 2, while three lists
        // with an import flag set gives childCount 0.
        int customChildCount = 0;
        if (customList.size() <= 0) {
            customList.add(new ItemTypeEntity(-1));
            customChildCount = 1;
        }

        // no import operation
        if (!PrefsHelper.getBoolean("PREFS_KEY_YOUTUBE_IMPORT_SUCCESS", false)
                && !PrefsHelper.getBoolean("PREFS_KEY_YOUTUBE_IMPORT_LIBRARY_CLOSE", false)) {
            // The -3 marker goes first, above any lists or the -1 marker, and only while neither
            // preference flag is set.
            customList.add(0, new ItemTypeEntity(-3));
            customChildCount++;
        }

        ExpandableHeader customHeader = new ExpandableHeader(R.string.play_list_custom_title);
        customHeader.childCount = customChildCount;
        customHeader.setSubItems(customList);
        playListList.add(customHeader);

        // Selects online lists of every type except the import type, ordered by stored order, then
        // newest first.
        List<OnlinePlayList> onlineDbList = onlinePlayListDao.queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.notEq(OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .orderAsc(OnlinePlayListDao.Properties.PlayListOrder)
                .orderDesc(OnlinePlayListDao.Properties.CreateTime)
                .list();
        // This header is added only when such lists exist. Otherwise the page ends with the user
        // section.
        if (onlineDbList != null && onlineDbList.size() > 0) {
            ExpandableHeader onlineHeader = new ExpandableHeader(R.string.play_list_online_title);
            onlineHeader.setSubItems(new ArrayList<>(onlineDbList));
            playListList.add(onlineHeader);
        }
        return Observable.just(playListList);
    }

    @Override
    public Observable<List<MultiItemEntity>> getHistory() {
        // Selects CUSTOM or FAVORITE lists ordered by stored order, then type, then newest first.
        // Results arrive through greenDAO's rx query.
        return DaoManager.getInstance().getDaoSession().getPlayListDao()
                .queryBuilder()
                .orderAsc(PlayListDao.Properties.PlayListOrder, PlayListDao.Properties.LocalPlayListType)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .whereOr(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.FAVORITE.ordinal()))
                .rx().list()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toPlayLists((List<PlayList>) o);
                    }

                    public List<PlayList> toPlayLists(List<PlayList> playLists) {
                        // A null result becomes an empty list, so the next step always receives a
                        // list.
                        return playLists == null ? new ArrayList<PlayList>() : playLists;
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toItems((List<PlayList>) o);
                    }

                    public List<MultiItemEntity> toItems(List<PlayList> playLists) {
                        ArrayList<MultiItemEntity> itemEntities = new ArrayList<>();
                        // The -1 marker always leads, so an empty history still yields a one-item
                        // list.
                        itemEntities.add(0, new ItemTypeEntity(-1));
                        if (playLists != null && playLists.size() > 0) {
                            itemEntities.addAll(playLists);
                        }
                        return itemEntities;
                    }
                });
    }

    @Override
    public Observable<List<MultiItemEntity>> getCustomPlayLists() {
        List<MultiItemEntity> playListList = new ArrayList<>();

        // Returns at most two rows: the first DOWNLOAD list, if the preference is set and one
        // exists, then the -4 marker. Unlike getPlayLists, any extra DOWNLOAD rows are left in the
        // database.
        if (AppPreferences.isDownloadShielded()) {
            List<PlayList> playLists = DaoManager.getInstance().getDaoSession().getPlayListDao()
                    .queryBuilder()
                    .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal()))
                    .list();
            if (playLists != null && playLists.size() > 0) {
                playListList.add(playLists.get(0));
            }
        }

        ItemTypeEntity localItemEntity = new ItemTypeEntity(-4);
        playListList.add(localItemEntity);

        return Observable.just(playListList);

    }

    @Override
    public Observable<List<MultiItemEntity>> getFavoritePlayLists() {
        List<MultiItemEntity> playListList = new ArrayList<>();

        int customChildCount = 0;
        QueryBuilder<PlayList> playListQueryBuilder = DaoManager.getInstance().getDaoSession()
                .getPlayListDao().queryBuilder();
        // The filter is added only when the preference is off. With the preference on, every
        // DOWNLOAD list is included.
        if (!AppPreferences.isDownloadShielded()) {
            playListQueryBuilder.where(PlayListDao.Properties.LocalPlayListType.notEq(LocalPlayListType.DOWNLOAD.ordinal()));
        }
        List<PlayList> customDbList = playListQueryBuilder
                .orderAsc(PlayListDao.Properties.PlayListOrder, PlayListDao.Properties.LocalPlayListType)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .list();

        // System lists go to the top level in query order, followed by the -4 and then the -5
        // markers. The remaining lists form the user section.
        List<PlayList> systemList = new ArrayList<>();
        for (PlayList playList : customDbList) {
            if (playList.isSystemPlayList()) {
                playListList.add(playList);
                systemList.add(playList);
            }
        }

        playListList.add(new ItemTypeEntity(-4));

        if (systemList.size() > 0) {
            customDbList.removeAll(systemList);
        }

        playListList.add(new ItemTypeEntity(-5));

        List<MultiItemEntity> customList = new ArrayList<>(customDbList);

        // With no user lists, the -1 marker is the only child and childCount is 1. Otherwise
        // childCount stays 0.
        if (customList.size() <= 0) {
            customList.add(new ItemTypeEntity(-1));
            customChildCount = 1;
        }

        ExpandableHeader customHeader = new ExpandableHeader(R.string.play_list_custom_title);
        customHeader.childCount = customChildCount;
        customHeader.setSubItems(customList);

        playListList.add(customHeader);
        return Observable.just(playListList);
    }

}
