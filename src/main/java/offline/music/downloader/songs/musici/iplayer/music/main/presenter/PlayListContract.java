/*
 * Pairs two roles. The customized-music view receives its presenter through ValueCallback and
 * shows a list, an error or an empty state. Its presenter follows Lifecycle and can save the
 * user's selection or schedule an empty-state check.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;
import java.util.Set;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomClass;

public interface PlayListContract {

    interface CustomizedView extends ValueCallback<CustomizedPresenter> {

        void showMusic(List<CustomClass> customClassList);

        void showError();

        void showEmpty();
    }

    interface CustomizedPresenter extends Lifecycle {

        void saveChecked(List<CustomClass> categoryList, Set<Integer> selected);

        void checkEmpty();

    }

}
