/*
 * Toggles whether an online playlist is saved as a favorite. The in-memory record in DaoManager
 * decides the direction; the add or remove then runs as a database query on an IO thread, matching
 * rows by online address and playlist type ordinal. Only a real insert or delete, seen back on the
 * main thread, updates the DaoManager record, posts a PLAY_LIST_FAVORITE_EVENT on the default
 * EventBus and shows a toast.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.android.business.subscriber.SimpleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

public class FavoritePlayListToggler implements PlayListCallback {

    /**
     * The DAO comes from the session DaoManager returns when this toggler is created, and both
     * database paths use it.
     */
    protected OnlinePlayListDao onlinePlayListDao = DaoManager.getInstance().obtainDaoSession(false)
            .getOnlinePlayListDao();

    @Override
    public void onPlayListReady(final IOnlinePlayList playList) {
        // A null playlist is ignored without any feedback.
        if (playList == null) return;

        if (DaoManager.getInstance().containsOnlinePlayList(playList)) {
            //已经在我喜欢的列表中了
            //移除它
            removePlayList(playList);
        } else {
            //将它添加到我喜欢的列表当中来
            addPlayList(playList);
        }
    }

    private void addPlayList(final IOnlinePlayList playList) {
        // Because the database is checked again, a playlist missing from the in-memory record but
        // already stored is not inserted twice; the result is false and nothing else happens.
        onlinePlayListDao.queryBuilder().where(
                OnlinePlayListDao.Properties.OnlineAddress.eq(playList.getOnlineAddress()),
                OnlinePlayListDao.Properties.OnlinePlayListType.eq(playList.getOnlinePlayListType().ordinal())
        ).rx().list().map(new Func1<List<OnlinePlayList>, Boolean>() {
            @Override
            public Boolean call(List<OnlinePlayList> onlinePlayLists) {
                if (onlinePlayLists == null || onlinePlayLists.size() <= 0) {
                    int musicCount = playList.getMusicCount();
                    String disPlayCover = playList.getDisPlayCover();
                    // A new row gets a null id for the database to assign, two current-time
                    // timestamps, an empty string for a missing cover and -1 where the music count
                    // is 0; a count of 12 stays 12.
                    OnlinePlayList onlinePlayList = new OnlinePlayList(null, playList.getDisPlayName(),
                            System.currentTimeMillis(), System.currentTimeMillis(),
                            TextUtils.isEmpty(disPlayCover) ? "" : disPlayCover,
                            playList.getOnlinePlayListType(), 0L, playList.getOnlineAddress(),
                            musicCount == 0 ? -1 : musicCount);
                    // The id returned by insert is written back onto the entity.
                    onlinePlayList.setOnlinePlayListId(onlinePlayListDao.insert(onlinePlayList));
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DbChangedSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (aBoolean) {
                    DaoManager.getInstance().addOnlinePlayList(playList);
                    EventBus.getDefault().post(new DbChangedSubscriber<>("PLAY_LIST_FAVORITE_EVENT"));
                    Toast.makeText(AppUtils.getAppContext(), R.string.common_added, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void removePlayList(final IOnlinePlayList playList) {
        onlinePlayListDao.queryBuilder().where(
                OnlinePlayListDao.Properties.OnlineAddress.eq(playList.getOnlineAddress()),
                OnlinePlayListDao.Properties.OnlinePlayListType.eq(playList.getOnlinePlayListType().ordinal())
        ).rx().list().map(new Func1<List<OnlinePlayList>, Boolean>() {
            @Override
            public Boolean call(List<OnlinePlayList> onlinePlayLists) {
                if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
                    // All matching rows are deleted in one transaction, so duplicates for the same
                    // address and type go together.
                    onlinePlayListDao.deleteInTx(onlinePlayLists);
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (aBoolean) {
                    DaoManager.getInstance().removeOnlinePlayList(playList);
                    // Removal posts the same event tag as addition, so listeners refresh either
                    // way.
                    EventBus.getDefault().post(new DbChangedSubscriber<>("PLAY_LIST_FAVORITE_EVENT"));
                    Toast.makeText(AppUtils.getAppContext(), R.string.common_removed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
