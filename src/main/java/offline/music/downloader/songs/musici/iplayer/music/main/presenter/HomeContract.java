/*
 * Declares the home screen contract: the presenter loads home content and starts or stops a
 * periodic refresh tick, while the view receives the home items, each tick and an error message.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;

public interface HomeContract {
    interface Presenter extends Lifecycle {
        void loadHome();

        void refreshTimer();

        void stopRefreshTimer();
    }

    interface View2 extends ValueCallback<Presenter> {
        void showHome(List<MultiItemEntity> itemEntities);

        void onRefreshTick();

        void showError(String s);
    }
}
