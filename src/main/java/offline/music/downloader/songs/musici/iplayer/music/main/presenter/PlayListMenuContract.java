/*
 * Pairs two roles. The play-list menu view receives its presenter through ValueCallback and shows
 * mixed rows, a list's details or a toast message. Its Lifecycle presenter toggles selection mode
 * and renames a list identified by its old name.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;

public interface PlayListMenuContract {

    interface PlayListMenuView extends ValueCallback<PlayListMenuPresenter> {

        void showPlayLists(List<MultiItemEntity> playLists);

        void showPlayListDetail(PlayList playList);

        void showToast(String msg);
    }

    interface PlayListMenuPresenter extends Lifecycle {

        void setSelectionMode(boolean selection);

        void renamePlayList(String oldName);
    }

}
