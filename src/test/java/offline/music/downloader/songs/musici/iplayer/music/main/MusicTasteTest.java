/*
 * Checks the taste picker flow against the test server. With the first-use preference forced on
 * and no saved tags, launching MainActivity shows the picker, whose OK stays disabled until a tag
 * is checked. Picking two categories saves their class ids in preferences and closes the picker.
 * The Music taste page under Me then shows them checked, and saving them unchanged only closes the
 * page. Adding Pop opens a playlist page whose songs must be exactly the catalog's rock, latin and
 * pop tracks, by id.
 */
package offline.music.downloader.songs.musici.iplayer.music.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.CustomizedMusicFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.MusicTasteFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlinePlayListFragment;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the first-run tag picker and Me -> Music taste -> the customized mix from the server. */
@RunWith(RobolectricTestRunner.class)
public class MusicTasteTest {

    @Test
    public void pickedTagsAreKeptAndGiveTheServersCustomizedMix() throws Exception {
        // a first run: no taste saved yet (the app's statics outlive one test's Application in the sandbox)
        PrefsHelper.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", true);
        PrefsHelper.putString("PREFS_KEY_CHECKED_CUSTOMIZED_MUSIC", "");
        MainActivity main = (MainActivity) Host.launch();
        // first run: the picker shows the server's categories; OK needs a tag
        CustomizedMusicFragment picker = main.findFragment(CustomizedMusicFragment.class);
        assertNotNull(picker);
        View pickerView = picker.getView();
        View ok = Screen.byId(pickerView, R.id.customized_btn).get(0);
        assertFalse(ok.isEnabled());
        tap(pickerView, "Rock");
        tap(pickerView, "Latin");
        assertTrue(ok.isEnabled());
        ok.performClick();
        Host.run(3000);
        assertNull("the picker closes", main.findFragment(CustomizedMusicFragment.class));
        String saved = PrefsHelper.getString("PREFS_KEY_CHECKED_CUSTOMIZED_MUSIC", "");
        // The saved string holds JSON class_id fields: the two picked ids must be there and id 1,
        // never tapped, must not.
        assertTrue(saved, saved.contains("\"class_id\":2") && saved.contains("\"class_id\":3") && !saved.contains("\"class_id\":1"));

        // Me -> Music taste: the saved tags come preselected; adding Pop and saving opens the mix
        Screen.byId(Screen.root(main), R.id.navigation_me).get(0).performClick();
        Host.run(500);
        Screen.row(Screen.text(main, "Music taste")).performClick();
        Host.run(1500);
        MusicTasteFragment taste = main.findFragment(MusicTasteFragment.class);
        View tasteView = taste.getView();
        // Both tags saved by the picker come back checked on this page.
        assertTrue(tag(tasteView, "Rock").isChecked() && tag(tasteView, "Latin").isChecked());
        // saving the same tags only closes the page
        Screen.byId(tasteView, R.id.customized_btn).get(0).performClick();
        Host.run(2500);
        // Neither page is present: unchanged tags close the taste page without opening a mix.
        assertNull(main.findFragment(MusicTasteFragment.class));
        assertNull(main.findFragment(OnlinePlayListFragment.class));
        Screen.row(Screen.text(main, "Music taste")).performClick();
        Host.run(1500);
        taste = main.findFragment(MusicTasteFragment.class);
        tasteView = taste.getView();
        // Pop starts unchecked, so the tap below adds it rather than removing it.
        assertFalse(tag(tasteView, "Pop").isChecked());
        tap(tasteView, "Pop");
        Screen.byId(tasteView, R.id.customized_btn).get(0).performClick();
        Host.run(4000);
        OnlinePlayListFragment mix = main.findFragment(OnlinePlayListFragment.class);
        assertNotNull(mix);
        List<String> shown = new ArrayList<>();
        // Read from the adapter's data rather than the screen, so rows below the fold count too;
        // each Music path holds a catalog track id.
        for (Object music : ((BaseQuickAdapter<?, ?>) Screen.recycler(mix.getView()).getAdapter()).getData()) {
            shown.add(((Music) music).getPath());
        }
        List<String> genres = Arrays.asList("rock", "latin", "pop");
        List<String> expected = new ArrayList<>();
        // The expected ids are every catalog track whose genre is rock, latin or pop; equal size
        // plus containsAll matches in any order.
        for (JsonElement t : Screen.catalog().getAsJsonArray("tracks")) {
            JsonObject track = t.getAsJsonObject();
            if (genres.contains(track.get("genre").getAsString())) {
                expected.add(track.get("id").getAsString());
            }
        }
        assertEquals(expected.size(), shown.size());
        assertTrue(shown + " vs " + expected, shown.containsAll(expected));
        // the first rows are on screen
        String first = Screen.title(shown.get(0));
        assertNotNull(Host.findText(mix.getView(), first.substring(first.indexOf(" - ") + 3)));
    }

    private static TagView tag(View page, String title) {
        View text = Host.findText(page, title);
        assertNotNull(title, text);
        // findText returns the label; the TagView that holds the checked state and takes the click
        // is its parent, so the cast fails if the label sits elsewhere.
        return (TagView) text.getParent();
    }

    private static void tap(View page, String title) {
        tag(page, title).performClick();
    }
}
