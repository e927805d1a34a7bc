/*
 * Robolectric tests that drive the app's Search tab through its real views: each test launches the
 * main activity, opens the search tab, types or taps, then advances the host's clock with Host.run
 * so the queued loads finish before checking adapter data, preferences, the database and the play
 * service. The helpers below find the ViewPager's result pages (tab 0 songs, tab 1 playlists),
 * walk view trees for RecyclerViews and read the load-more state by reflection. Search history is
 * checked as the JSON array string saved under PREFS_KEY_SEARCH_RECORD. Counts such as 23, 20, 12
 * and 4 come from the fixed catalogue that Host serves.
 */
package offline.music.downloader.songs.musici.iplayer.music.search;

import static offline.music.downloader.songs.musici.iplayer.music.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import offline.music.downloader.songs.musici.iplayer.music.service.PreloadService;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.support.v7.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlinePlayListFragment;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.data.TextItem;
import offline.music.downloader.songs.musici.iplayer.music.search.fragment.SearchResultBaseFragment;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.search.fragment.SearchFragment;
import offline.music.downloader.songs.musici.iplayer.music.search.fragment.YoutubeSearchFragment;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/** Job 5: the Search tab, its results from the stand-in's SoundCloud and YouTube search, history and hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Runs before every test, so checks that expect an empty history or a playlist not yet among
     * the favourites start from Host's reset state.
     */
    @org.junit.Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void submittedKeywordShowsMatchingSoundCloudSongsAndLandsInHistory() throws Exception {
        Activity main = Host.launch();
        View root = openSearchTab(main);
        // submit types the keyword, fires the keyboard's search action and waits 1500 ms for the
        // results.
        submit(root, "carmen");

        List<String> texts = Host.visibleTexts(root.findViewById(R.id.search_result_content));
        assertTrue(texts.toString(), texts.contains("Carmen Vale - Dancing Alone"));
        assertEquals(Arrays.asList("Carmen Vale - Dancing Alone", "Carmen Vale - Golden Hour",
                "Carmen Vale - Midnight Train", "Carmen Vale - Wild Flowers"), titles(root, 0));
        // The history is kept as a JSON array of keyword strings, newest first.
        assertEquals("[\"carmen\"]", PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", ""));

        // a tap on a song plays it (the device's media player knows any stream: the host's part)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(157000, 10));
        // Adapter positions count header views, so data index 1 ("Golden Hour", second in the list
        // above) sits at getHeaderLayoutCount() + 1.
        RecyclerView songs = resultList(root, 0);
        int first = ((BaseQuickAdapter) songs.getAdapter()).getHeaderLayoutCount();
        songs.findViewHolderForAdapterPosition(first + 1).itemView.performClick();
        // Gives the service time to prepare the 157000 ms stream and start playing.
        Host.run(1000);
        PlayService player = Host.service(PlayService.class);
        assertEquals("Carmen Vale - Golden Hour", player.getCurrentMusic().getTitle());
        assertTrue(player.isPlaying());
    }

    @Test
    public void historyKeepsEachKeywordOnceNewestFirstAndHotWordsAndRowsSearchAgain() throws Exception {
        // The server is set up before the splash job runs, because that job is what writes
        // HOT_WORD_DATA.
        Host.server();
        runSplashJob();
        Activity main = Host.launch();
        View root = openSearchTab(main);
        View history = root.findViewById(R.id.search_history_content);
        // hot words are the server's hot terms (prefs HOT_WORD_DATA written at start), not the bundled list
        assertEquals("Aurora Lane,Golden Hour,Ocean Drive,Latin,Chill", PrefsHelper.getString("HOT_WORD_DATA", ""));
        List<String> shown = Host.visibleTexts(history);
        assertTrue(shown.toString(), shown.contains("Ocean Drive") && shown.contains("Chill") && !shown.contains("Pop"));

        // submitting with nothing typed saves nothing
        submit(root, "");
        // A blank submit leaves the preference unset, so it reads back as the default "" rather
        // than "[]".
        assertEquals("", PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", ""));

        submit(root, "carmen");
        submit(root, "lane");
        submit(root, "carmen");
        // Worked trace: "carmen" gives ["carmen"], "lane" is put in front, giving
        // ["lane","carmen"], and the second "carmen" moves to the front instead of being added
        // again, giving ["carmen","lane"].
        assertEquals("[\"carmen\",\"lane\"]", PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", ""));
        // search_clear_img is clicked before each history check below, so that the history list is
        // what the following reads and clicks act on.
        root.findViewById(R.id.search_clear_img).performClick();
        Host.run(200);
        assertEquals(Arrays.asList("carmen", "lane"), historyRows(history));

        // a hot word tag fills the field and searches
        clickText(history, "Ocean Drive");
        assertEquals("Ocean Drive", ((EditText) root.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(Arrays.asList("Blue Meridian - Ocean Drive"), titles(root, 0));
        // A tapped hot word goes into the history like a typed keyword, at the front.
        assertEquals("[\"Ocean Drive\",\"carmen\",\"lane\"]", PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", ""));

        // a history row searches its keyword again and moves it to the front
        root.findViewById(R.id.search_clear_img).performClick();
        Host.run(200);
        clickHistoryRow(history, "lane");
        // "lane" matches five songs; the first one is checked next to show the new search replaced
        // the "Ocean Drive" results.
        assertEquals(5, titles(root, 0).size());
        assertEquals("Aurora Lane - Morning Light", titles(root, 0).get(0));
        // Trace: ["Ocean Drive","carmen","lane"] becomes ["lane","Ocean Drive","carmen"] as the
        // tapped row's keyword moves to the front.
        assertEquals("[\"lane\",\"Ocean Drive\",\"carmen\"]", PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", ""));

        // a row's close icon removes that keyword; the header's clear icon asks, then empties the history
        root.findViewById(R.id.search_clear_img).performClick();
        Host.run(200);
        holderOf(history, "Ocean Drive").findViewById(R.id.search_record_item_close).performClick();
        Host.run(200);
        // Only the closed keyword goes; the order of the rest stays the same.
        assertEquals("[\"lane\",\"carmen\"]", PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", ""));
        assertEquals(Arrays.asList("lane", "carmen"), historyRows(history));
        RecyclerView records = firstRecycler(history);
        // Position 3 is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out; the item there holds the iv_clear icon.
        records.scrollToPosition(3);
        Host.run(100);
        records.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_clear).performClick();
        Host.run(200);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(200);
        // Emptying the history resets the saved value to the "" default, not to an empty array.
        assertEquals("", PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", ""));
        assertTrue(historyRows(history).isEmpty());
    }

    @Test
    public void soundCloudSongsPageToTheLastPageAndAPlaylistResultOpensAndReloadsFromItsFirstSong() throws Exception {
        Activity main = Host.launch();
        View root = openSearchTab(main);
        submit(root, "e"); // every track of the stand-in matches: 23, pages of 20
        // The first load shows one page of 20 of the 23 matches.
        assertEquals(20, titles(root, 0).size());
        // Bringing the last adapter row on screen is what asks the adapter for the next page.
        scrollToEnd(root, 0);
        List<String> songs = titles(root, 0);
        assertEquals(23, songs.size());
        // The set size proves the second page added the remaining 3 songs without repeating any of
        // the first 20.
        assertEquals(23, new java.util.HashSet<>(songs).size());
        scrollToEnd(root, 0);
        assertEquals(songs, titles(root, 0));
        // A second scroll loads nothing more, and the load-more view reports the end state.
        assertEquals(LoadMoreView.STATUS_END, loadMoreStatus(root, 0));

        // the playlist tab holds SoundCloud's matching playlists; a tap opens the online playlist with its songs
        assertEquals(Arrays.asList("Indie Picks"), titles(root, 1));
        RecyclerView lists = resultList(root, 1);
        lists.scrollToPosition(1);
        Host.run(100);
        // The first playlist row sits after the header views, so its adapter position equals the
        // header count.
        View row = lists.findViewHolderForAdapterPosition(((BaseQuickAdapter) lists.getAdapter()).getHeaderLayoutCount()).itemView;
        // the heart keeps the playlist among the favourites; a second tap asks, then removes it
        IOnlinePlayList indie = (IOnlinePlayList) ((BaseQuickAdapter) lists.getAdapter()).getData().get(0);
        assertTrue(!DaoManager.getInstance().containsOnlinePlayList(indie));
        row.findViewById(R.id.search_playlist_result_item_favorite).performClick();
        Host.run(500);
        assertTrue(DaoManager.getInstance().containsOnlinePlayList(indie));
        // The row is looked up again, since the adapter may rebind or replace the holder after the
        // change; the selected heart shows the saved state.
        row = lists.findViewHolderForAdapterPosition(((BaseQuickAdapter) lists.getAdapter()).getHeaderLayoutCount()).itemView;
        assertTrue(row.findViewById(R.id.search_playlist_result_item_favorite).isSelected());
        row.findViewById(R.id.search_playlist_result_item_favorite).performClick();
        Host.run(200);
        // The second heart tap shows a dialog; the playlist stays saved until its positive button
        // is pressed.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(500);
        assertTrue(!DaoManager.getInstance().containsOnlinePlayList(indie));

        row.performClick();
        // Opening the playlist and loading its songs takes longer than a single search, hence the
        // 2000 ms wait.
        Host.run(2000);
        OnlinePlayListFragment opened = find(((FragmentActivity) main).getSupportFragmentManager(), OnlinePlayListFragment.class);
        assertNotNull(opened);
        assertTrue(opened.isVisible());
        List<String> shown = Host.visibleTexts(opened.getView());
        assertEquals(shown.toString(), "Aurora Lane - Northern Roads", shown.get(0));
        assertEquals(12, ((BaseQuickAdapter) firstRecycler(opened.getView()).getAdapter()).getData().size());

        // removing a song from a playlist elsewhere reloads the open page from its first song
        List<Music> page = ((BaseQuickAdapter) firstRecycler(opened.getView()).getAdapter()).getData();
        // Finds the single local playlist of the DOWNLOAD type; unique() expects at most one such
        // row.
        PlayList downloads = DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal())).unique();
        // Removes the open page's first song from the downloads playlist, an action taken outside
        // the open page.
        MusicHelper.removeMusicFromPlayList(downloads, page.get(0), main);
        Host.run(2000);
        shown = Host.visibleTexts(opened.getView());
        assertEquals(shown.toString(), "Aurora Lane - Northern Roads", shown.get(0));
        // After the reload the page again starts at its first song and still holds 12 songs.
        assertEquals(12, ((BaseQuickAdapter) firstRecycler(opened.getView()).getAdapter()).getData().size());
    }

    @Test
    public void youTubeSearchScreenShowsVideosAndPlaylistsAndPagingStopsWhenTheTokenRunsOut() throws Exception {
        Activity main = Host.launch();
        View root = openSearchTab(main);
        EditText edit = root.findViewById(R.id.search_edit);
        // The keyword is typed but not submitted here, so the tap below hands it to the YouTube
        // screen.
        edit.setText("e");
        Host.run(100);
        root.findViewById(R.id.search_from_youtube_layout).performClick();
        Host.run(2500); // the screen searches the passed keyword by itself

        YoutubeSearchFragment youTube = find(((FragmentActivity) main).getSupportFragmentManager(), YoutubeSearchFragment.class);
        assertNotNull(youTube);
        View screen = youTube.getView();
        assertEquals("e", ((EditText) screen.findViewById(R.id.search_edit)).getText().toString());
        List<String> videos = titles(screen, 0);
        assertEquals(23, videos.size()); // one page: the stand-in sends no nextPageToken
        assertEquals("Aurora Lane - Morning Light", videos.get(0));
        scrollToEnd(screen, 0);
        assertEquals(videos, titles(screen, 0)); // no restart at page 1
        assertEquals(LoadMoreView.STATUS_END, loadMoreStatus(screen, 0));
        List<String> lists = titles(screen, 1);
        // "Indie Picks" comes only from the song search's playlist tab, so its absence shows this
        // screen uses its own results.
        assertTrue(lists.toString(), lists.contains("Chill Evening") && lists.contains("Aurora Lane Essentials")
                && !lists.contains("Indie Picks"));
        // the YouTube screen's search is not kept in the history
        assertEquals("", PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", ""));
    }

    @Test
    public void offlineSearchShowsNoNetworkOnBothTabsAndTheRetryLoadsOnceOnline() throws Exception {
        Activity main = Host.launch();
        View root = openSearchTab(main);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored for the retry below.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the search shows the no-network state instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(root, "carmen");
        for (int tab = 0; tab < 2; tab++) {
            View page = pageView(root, tab);
            assertTrue("tab " + tab, page.findViewById(R.id.no_network_img).isShown());
            assertTrue("tab " + tab, titles(root, tab).isEmpty());
        }
        // Being offline must not be shown as "no songs found".
        assertEquals(View.GONE, pageView(root, 0).findViewById(R.id.no_songs_layout).getVisibility());

        // back online, the retry image runs the search again
        shadowOf(connectivity).setActiveNetworkInfo(online);
        pageView(root, 0).findViewById(R.id.no_network_img).performClick();
        Host.run(1500);
        // Four songs, the same "carmen" result set as in the first test.
        assertEquals(4, titles(root, 0).size());
        assertTrue(!pageView(root, 0).findViewById(R.id.no_network_img).isShown());
    }

    // ---- helpers ----

    static View pageView(View root, int tab) {
        // The page fragment is taken from the pager's adapter, and getView() is read at once, so
        // this relies on getItem returning the fragment already on screen.
        android.support.v4.view.ViewPager pager = root.findViewById(R.id.viewPager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    static RecyclerView resultList(View root, int tab) {
        android.support.v4.view.ViewPager pager = root.findViewById(R.id.viewPager);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // Both tabs use the same view id for their result list, so one lookup serves songs and
        // playlists.
        return page.getView().findViewById(R.id.search_music_result_recycler);
    }

    /** Scrolls the result list to its last row (the load-more row), as the user does, and lets the page load. */
    static void scrollToEnd(View root, int tab) throws Exception {
        RecyclerView list = resultList(root, tab);
        // The last adapter position is the load-more row when there is one.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.run(1500);
    }

    static int loadMoreStatus(View root, int tab) throws Exception {
        // mLoadMoreView is a private field of BaseQuickAdapter, read by reflection; a rename in
        // the library makes getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field field = BaseQuickAdapter.class.getDeclaredField("mLoadMoreView");
        field.setAccessible(true);
        return ((LoadMoreView) field.get(resultList(root, tab).getAdapter())).getLoadMoreStatus();
    }

    /**
     * The host's part: the system runs the PreloadService work SplashActivity enqueued (INIT_SPLASH, which fetches
     * the hot words); Host.run delivers started services only, not JobScheduler work.
     */
    static void runSplashJob() throws Exception {
        // Host.offerServices is called before the named preload work is run.
        Host.offerServices();
        Host.runPreloadWork("INIT_SPLASH");
        Host.run(1000);
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView met in child order,
     * or null if none; it does not look inside a RecyclerView.
     */
    static RecyclerView firstRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The history rows of the record list, in order. */
    static List<String> historyRows(View history) {
        List<String> rows = new ArrayList<>();
        // Only TextItem entries are history keywords; other items in the same adapter are skipped.
        for (Object item : ((BaseQuickAdapter) firstRecycler(history).getAdapter()).getData()) {
            if (item instanceof TextItem) {
                rows.add(((TextItem) item).text);
            }
        }
        return rows;
    }

    static void clickHistoryRow(View history, String text) throws Exception {
        holderOf(history, text).performClick();
        Host.run(1500);
    }

    /** The row view of the given history keyword. */
    static View holderOf(View history, String text) throws Exception {
        RecyclerView list = firstRecycler(history);
        List<?> data = ((BaseQuickAdapter) list.getAdapter()).getData();
        // Without a break, the last matching position wins; -1 remains when the keyword is absent,
        // which fails the assertion below.
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof TextItem && text.equals(((TextItem) data.get(i)).text)) {
                position = i;
            }
        }
        assertTrue(text, position >= 0);
        // The row is scrolled into view and laid out first, so that a view holder exists for that
        // position.
        list.scrollToPosition(position);
        Host.run(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        // Checks that the bound row shows the keyword, so the click goes to the intended row.
        assertEquals(text, ((TextView) holder.itemView.findViewById(R.id.search_record_item_txt)).getText().toString());
        return holder.itemView;
    }

    static void clickText(View root, String text) throws Exception {
        // A null result means no clickable view with that text was found, and the test fails with
        // the text as its message.
        View row = Host.clickableWithText(root, text);
        assertNotNull(text, row);
        row.performClick();
        Host.run(1500);
    }

    /** Titles of the songs (or playlists) in the given result tab's list: 0 songs, 1 playlists. */
    static List<String> titles(View root, int tab) {
        android.support.v4.view.ViewPager pager = root.findViewById(R.id.viewPager);
        SearchResultBaseFragment page = (SearchResultBaseFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView list = resultList(root, tab);
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            // Items that are not Music are cast to IPlayList, so any other item type in the list
            // throws ClassCastException.
            titles.add(item instanceof Music ? ((Music) item).getTitle() : ((IPlayList) item).getDisPlayName());
        }
        return titles;
    }

    static View openSearchTab(Activity main) throws Exception {
        // The search tab is opened by clicking its bottom-navigation item, as a user does, and
        // then looked up in the fragment manager.
        main.findViewById(R.id.navigation_search).performClick();
        Host.run(300);
        SearchFragment search = find(((FragmentActivity) main).getSupportFragmentManager(), SearchFragment.class);
        assertNotNull(search);
        return search.getView();
    }

    static void submit(View root, String keyword) throws Exception {
        EditText edit = root.findViewById(R.id.search_edit);
        edit.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key; an empty
        // keyword is still sent, which the history test relies on.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.run(1500);
    }
}
