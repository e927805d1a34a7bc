package offline.music.downloader.songs.musici.iplayer.music.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.support.v7.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.search.fragment.SearchResultBaseFragment;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.search.fragment.SearchFragment;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/** Job 5: the Search tab, its results from the stand-in's SoundCloud and YouTube search, history and hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void submittedKeywordShowsMatchingSoundCloudSongsAndLandsInHistory() throws Exception {
        Activity main = Host.launch();
        View root = openSearchTab(main);
        submit(root, "carmen");

        List<String> texts = Host.visibleTexts(root.findViewById(R.id.search_result_content));
        assertTrue(texts.toString(), texts.contains("Carmen Vale - Dancing Alone"));
        assertEquals(Arrays.asList("Carmen Vale - Dancing Alone", "Carmen Vale - Golden Hour",
                "Carmen Vale - Midnight Train", "Carmen Vale - Wild Flowers"), titles(root, 0));
        assertEquals("[\"carmen\"]", PrefsHelper.getString2("PREFS_KEY_SEARCH_RECORD", ""));
    }

    // ---- helpers ----

    /** Titles of the songs (or playlists) in the given result tab's list: 0 songs, 1 playlists. */
    static List<String> titles(View root, int tab) {
        android.support.v4.view.ViewPager pager = root.findViewById(R.id.viewPager);
        SearchResultBaseFragment page = (SearchResultBaseFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView list = page.getView().findViewById(R.id.search_music_result_recycler);
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            titles.add(item instanceof Music ? ((Music) item).getTitle() : ((IPlayList) item).getDisPlayName());
        }
        return titles;
    }

    static View openSearchTab(Activity main) throws Exception {
        main.findViewById(R.id.navigation_search).performClick();
        Host.run(300);
        SearchFragment search = find(((FragmentActivity) main).getSupportFragmentManager(), SearchFragment.class);
        assertNotNull(search);
        return search.getView();
    }

    static void submit(View root, String keyword) throws Exception {
        EditText edit = root.findViewById(R.id.search_edit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.run(1500);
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
