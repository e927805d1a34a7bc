/*
 * Pairs a theme screen view with its presenter. The presenter loads themes, stores a picked image
 * as a custom theme, and opens the crop and blur screens. The view receives the full list, one
 * added theme, or an error message. The view is a ValueCallback of its presenter, and the
 * presenter follows the start/stop Lifecycle.
 */
package offline.music.downloader.songs.musici.iplayer.music.theme.contract;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;
import offline.music.downloader.songs.musici.iplayer.music.data.ThemeItem;
import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;

public interface ThemeContract {

    interface View extends ValueCallback<ThemeContract.Presenter> {
        void showThemes(List<ThemeItem> albumList);

        void showAddedTheme(ThemeItem themeItem);

        void showError(String errorMessage);
    }

    interface Presenter extends Lifecycle{
        void loadThemes();

        void addCustomTheme(Bundle bundle);

        void cropTheme(BaseFragment fragment, Uri uri);

        void blurTheme(BaseFragment fragment, Bundle bundle);
    }
}
