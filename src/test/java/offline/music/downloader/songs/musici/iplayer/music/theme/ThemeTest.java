package offline.music.downloader.songs.musici.iplayer.music.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.data.ThemeItem;
import offline.music.downloader.songs.musici.iplayer.music.play.PlayBannerActivity;
import offline.music.downloader.songs.musici.iplayer.music.theme.fragment.ThemeFragment;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;

/** Job 14: the theme screen lists the server's themes; choosing one makes it the current wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void themeScreenListsServerThemesAndChoosingOneMakesItCurrent() throws Exception {
        Activity banner = openThemeScreen(Host.launch());
        ThemeFragment theme = find(((FragmentActivity) banner).getSupportFragmentManager(), ThemeFragment.class);
        assertNotNull(theme);
        RecyclerView list = theme.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        int forest = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            ThemeItem item = (ThemeItem) adapter.getData().get(i);
            names.add(item.getName());
            if ("Forest".equals(item.getName())) {
                forest = i;
            }
        }
        assertTrue(names.toString(), names.contains("Sunset") && names.contains("Night") && forest >= 0);
        String forestUrl = ((ThemeItem) adapter.getData().get(forest)).getUrl();
        assertTrue(forestUrl, forestUrl.startsWith("http://127.0.0.1") && forestUrl.endsWith("theme2.png"));

        View row = rowAt(list, forest + adapter.getHeaderLayoutCount());
        row.performClick();
        Host.run(300);

        assertEquals(forestUrl, AppPreferences.getCurrentThemeUrl());
        row = rowAt(list, forest + adapter.getHeaderLayoutCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_select_flag).getVisibility());
        assertTrue(AppPreferences.getThemeCustomData().contains(adapter.getData().get(forest)));
    }

    // ---- helpers ----

    /** Me tab, then its Theme row: the app opens the theme screen in PlayBannerActivity. */
    static Activity openThemeScreen(Activity main) throws Exception {
        main.findViewById(R.id.navigation_me).performClick();
        Host.run(300);
        View row = clickableWithText(main.getWindow().getDecorView(), main.getString(R.string.theme));
        assertNotNull(row);
        row.performClick();
        Host.run(300);
        Activity banner = Host.follow(main);
        assertTrue(String.valueOf(banner), banner instanceof PlayBannerActivity);
        Host.run(1500);
        return banner;
    }

    static View rowAt(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        Host.run(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static View clickableWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
