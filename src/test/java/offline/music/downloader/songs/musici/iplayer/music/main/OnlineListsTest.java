/*
 * Drives the main activity under Robolectric through three online-list flows and checks each
 * screen against the catalog JSON that Screen reads. The first flow opens a home playlist, shows
 * its songs, queues them with play all, and favourites and unfavourites it in the OnlinePlayList
 * table. The second covers the artist index with its HOT group, letter sections and search filter,
 * then an artist page and one of its albums. The third follows a genre tile and the Charts tile
 * down to playlist pages. Each click is followed by Host.run with a time before the screen or
 * database is read.
 */
package offline.music.downloader.songs.musici.iplayer.music.main;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlinePlayListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlineArtistFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlineArtistListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineArtistListAdapter;
import offline.music.downloader.songs.musici.iplayer.music.data.ArtistSection;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.GenresSecondExpandListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlineSecondListFragment;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 3: online lists opened from the home feed; play all, favourite a list. */
@RunWith(RobolectricTestRunner.class)
public class OnlineListsTest {

    /**
     * The in-app player switch is a server setting that outlives a single test, so it is turned
     * off after every test, including tests that never turned it on.
     */
    @After
    public void resetServer() throws Exception {
        Screen.serverAllowsInAppPlayer(false);
    }

    @Test
    public void playlistOpensWithTheServersSongsPlaysAllAndIsSavedAndUnsaved() throws Exception {
        // The switch is set before the application's start-up job runs, and both happen before the
        // launch, so the app syncs its config with the switch already on.
        Screen.serverAllowsInAppPlayer(true);
        Screen.runApplicationJob();
        MainActivity main = (MainActivity) Host.launch();
        // Screen.home swipes the home list until the "Hot Right Now" text shows, and Screen.row
        // climbs from that text to its list row, which takes the click.
        Screen.row(Screen.home(main, "Hot Right Now")).performClick();
        Host.run(2000);
        OnlinePlayListFragment page = main.findFragment(OnlinePlayListFragment.class);
        assertNotNull(page);
        View view = page.getView();
        // The songs expected on this page are the first playlist of the first "Recommendation"
        // content in the catalog, given as video ids.
        JsonArray songs = Screen.homeSongs("Recommendation", 0);
        List<String> texts = Host.visibleTexts(view);
        for (String title : Screen.titles(songs)) {
            // The page is checked for the part of each title after the first " - ", so "X - Y" is
            // looked up as "Y"; a title without the separator makes indexOf return -1 and is
            // looked up from its third character.
            assertTrue(title + " in " + texts, texts.contains(title.substring(title.indexOf(" - ") + 3)));
        }
        // play all
        Screen.byId(view, R.id.play).get(0).performClick();
        Host.run(1000);
        List<String> queued = new ArrayList<>();
        for (Music music : Host.service(PlayService.class).getPlayList()) {
            queued.add(music.getPath());
        }
        // Play all must queue every song exactly once by count, and each queued Music path must be
        // one of the catalog's video ids.
        assertEquals(songs.size(), queued.size());
        songs.forEach(id -> assertTrue(queued.contains(id.getAsString())));
        // favourite the list: one OnlinePlayList row for it
        View favourite = Screen.byId(view, R.id.iv_favorite_playlist).get(0);
        favourite.performClick();
        Host.run(500);
        // Favouriting must store exactly one OnlinePlayList row, holding the list's online address
        // and its home title, and must leave the heart selected.
        List<OnlinePlayList> saved = DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals("111", saved.get(0).getOnlineAddress());
        assertEquals("Hot Right Now", saved.get(0).getPlayListName());
        assertTrue(favourite.isSelected());
        // unfavouring asks first; cancel keeps it, OK removes the row
        favourite.performClick();
        Host.run(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second tap on a favourited list opens a confirmation dialog instead of removing it at
        // once, and the negative button leaves the stored row in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(300);
        assertEquals(1, DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().loadAll().size());
        favourite.performClick();
        Host.run(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(500);
        assertEquals(0, DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().loadAll().size());
        assertTrue(!favourite.isSelected());
    }

    @Test
    public void artistIndexGroupsByLetterFiltersAndOpensAnArtistsSongsAndAlbumsAndAnAlbum() throws Exception {
        MainActivity main = (MainActivity) Host.launch();
        // The click goes to the enclosing R.id.title_layout, which is found by climbing the
        // parents of the "Popular artists" text.
        Screen.ancestor(Screen.home(main, "Popular artists"), R.id.title_layout).performClick();
        Host.run(1500);
        OnlineArtistListFragment index = main.findFragment(OnlineArtistListFragment.class);
        RecyclerView list = Screen.recycler(index.getView());
        List<String> names = new ArrayList<>();
        for (JsonElement artist : Screen.catalog().getAsJsonArray("artists")) {
            names.add(artist.getAsJsonObject().get("name").getAsString());
        }
        // The adapter's data is read directly, so sections count even when their rows are off
        // screen.
        List<ArtistSection> sections = ((OnlineArtistListAdapter) list.getAdapter()).getData();
        // the server's recommended artists first under HOT, then every artist under its initial, A to Z
        List<String> grouped = new ArrayList<>();
        // last holds the previous letter header, so a header that goes back in the alphabet fails
        // the compareTo check.
        String last = "";
        for (int i = 0; i < sections.size(); i++) {
            ArtistSection section = sections.get(i);
            // The first three sections are expected to be the recommended artists under HOT. They
            // are left out of grouped, so grouped holds each artist of the letter sections once.
            if (i < 3) {
                assertEquals("HOT", section.header);
                continue;
            }
            // Each header must be the upper-cased first letter of the artist name, so "Blue
            // Meridian" sits under "B".
            assertEquals(section.t.getName().substring(0, 1).toUpperCase(), section.header);
            assertTrue(section.header.compareTo(last) >= 0);
            last = section.header;
            grouped.add(section.t.getName());
        }
        // Equal sizes plus containsAll mean every catalog artist appears once under a letter,
        // provided the catalog has no duplicate names.
        assertEquals(names.size(), grouped.size());
        assertTrue(grouped.containsAll(names));
        // typing a name keeps only the matching artists, without the HOT group
        EditText input = Screen.first(index.getView(), EditText.class);
        // The lower-case query must match "Blue Meridian", so the filter ignores case and matches
        // inside the name. The single result keeps its "B" header and no HOT section is left.
        input.setText("meridian");
        Host.run(1000);
        sections = ((OnlineArtistListAdapter) list.getAdapter()).getData();
        assertEquals(1, sections.size());
        assertEquals("Blue Meridian", sections.get(0).t.getName());
        assertEquals("B", sections.get(0).header);
        // tapping the artist opens the page with the server's songs of the artist and its albums
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.run(2500);
        OnlineArtistFragment page = main.findFragment(OnlineArtistFragment.class);
        assertNotNull(page);
        // The artist's page must show every catalog song title, cut at " - " as above, and every
        // album name. All of these are read from one visible-text snapshot.
        JsonObject artist = Screen.artist("Blue Meridian");
        List<String> texts = Host.visibleTexts(page.getView());
        for (String title : Screen.titles(artist.getAsJsonArray("songs"))) {
            assertTrue(title + " in " + texts, texts.contains(title.substring(title.indexOf(" - ") + 3)));
        }
        for (JsonElement album : artist.getAsJsonArray("albums")) {
            String name = album.getAsJsonObject().get("name").getAsString();
            assertTrue(name + " in " + texts, texts.contains(name));
        }
        // the Albums tab: tapping an album opens its page with its songs
        JsonObject album = artist.getAsJsonArray("albums").get(0).getAsJsonObject();
        // Switching to the Albums tab and tapping the first catalog album must open a playlist
        // page whose songs equal the album's songs as a set.
        Screen.text(main, "Albums").performClick();
        Host.run(500);
        Screen.row(Screen.text(main, album.get("name").getAsString())).performClick();
        Host.run(2000);
        assertEquals(ids(album.getAsJsonArray("songs")), shownSongs(main));
    }

    @Test
    public void genreAndChartsOpenTheirServerListsAndAPlaylistItsSongs() throws Exception {
        MainActivity main = (MainActivity) Host.launch();
        // a home genre tile opens the genre's playlists (sm/genres_playlist_list)
        View genres = Screen.row(Screen.home(main, "Genres"));
        // The tile is found by its "Rock" text inside the Genres row. The catalog genre at index 1
        // is the one compared with it below.
        Screen.row(Host.findText(genres, "Rock")).performClick();
        Host.run(1500);
        GenresSecondExpandListFragment genre = main.findFragment(GenresSecondExpandListFragment.class);
        assertNotNull(genre);
        JsonArray lists = Screen.catalog().getAsJsonArray("genres").get(1).getAsJsonObject().getAsJsonArray("playlists");
        RecyclerView grid = Screen.recycler(genre.getView());
        List<String> titles = new ArrayList<>();
        // Grid items are IPlayList entries, and their display names are collected in adapter
        // order, so titles.get(1) lines up with grid position 1.
        for (Object list : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            titles.add(((IPlayList) list).getDisPlayName());
        }
        assertEquals(lists.size(), titles.size());
        // the second playlist opens with its songs (sm/genres_song_list)
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.run(2000);
        JsonObject second = lists.get(1).getAsJsonObject();
        assertEquals(second.get("title").getAsString(), titles.get(1));
        assertEquals(ids(second.getAsJsonArray("songs")), shownSongs(main));
        // Two back presses close the playlist page and then the genre page, which returns to home
        // before the Charts tile is used.
        main.onBackPressed();
        main.onBackPressed();
        Host.run(500);

        // the Charts tile opens the second-level list; its second entry opens that chart's songs
        Screen.home(main, "Charts").performClick();
        Host.run(1000);
        OnlineSecondListFragment charts = main.findFragment(OnlineSecondListFragment.class);
        assertNotNull(charts);
        List<String> texts = Host.visibleTexts(charts.getView());
        assertTrue(texts.toString(), texts.contains("Weekly Top") && texts.contains("Rising"));
        Screen.row(Host.findText(charts.getView(), "Rising")).performClick();
        Host.run(2000);
        // The "Rising" chart must show the songs of the content at index 1 in the catalog's Charts
        // home section.
        assertEquals(ids(Screen.homeSongs("Charts", 1)), shownSongs(main));
    }

    /**
     * Copies the video ids into a new list and sorts it, so comparisons with shownSongs ignore the
     * order the app uses.
     */
    private static List<String> ids(JsonArray songs) {
        List<String> ids = new ArrayList<>();
        songs.forEach(id -> ids.add(id.getAsString()));
        java.util.Collections.sort(ids);
        return ids;
    }

    /** The songs of the shown playlist page, sorted by video id. */
    private static List<String> shownSongs(MainActivity main) {
        // Fails the test when no playlist page is open. Each adapter item is a Music whose path
        // holds its video id.
        OnlinePlayListFragment page = main.findFragment(OnlinePlayListFragment.class);
        assertNotNull(page);
        List<String> ids = new ArrayList<>();
        for (Object music : ((BaseQuickAdapter<?, ?>) Screen.recycler(page.getView()).getAdapter()).getData()) {
            ids.add(((Music) music).getPath());
        }
        java.util.Collections.sort(ids);
        return ids;
    }
}
