/*
 * Drives the library's playlist screens through the UI and checks the results directly in the
 * app's dao tables. The tests cover creating a playlist from the Library tab, renaming one from
 * its edit page, reordering and deleting in the playlist manager, and adding local songs to a
 * playlist. Each test seeds rows through DaoManager's session and works the screen with clicks,
 * waits and dialog buttons. It then queries PlayListDao or PlayMusicTableDao to prove what was
 * stored. page finds the visible fragment of a class so taps reach the page on top; customOrder
 * reads custom playlists in their sorted order.
 */
package offline.music.downloader.songs.musici.iplayer.music.main;

import static offline.music.downloader.songs.musici.iplayer.music.Host.findShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.PlayListEditFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.SelectPlayListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.PlayListManagerFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.AddSelectedMusicFragment;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.loader.LocalMusicTest;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.PlayListManagerAdapter;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;

/** Library tab: playlists the user makes and manages are stored through the app's dao. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPlayListsTest {

    @Test
    public void creatingAPlayListFromTheLibraryTabStoresIt() throws Exception {
        Activity main = Host.launch();
        main.findViewById(R.id.navigation_library).performClick();
        Host.run(500);
        View add = findShown(main.getWindow().getDecorView(), R.id.add_playlist_btn);
        assertNotNull("the library shows the create-playlist button", add);
        add.performClick();
        Host.run(200);
        // The create dialog comes from the shadow's latest-dialog record; the name is typed into
        // it and OK pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.create_playlist_et)).setText("Road trip");
        dialog.findViewById(R.id.btn_ok).performClick();
        Host.run(1000);

        // Querying by name means exactly one row proves the dialog stored the playlist once, typed
        // as CUSTOM.
        List<PlayList> rows = DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListName.eq("Road trip")).list();
        assertEquals(1, rows.size());
        assertEquals(LocalPlayListType.CUSTOM, rows.get(0).getLocalPlayListType());

        // the same name again is refused: still one row
        main.onBackPressed();
        Host.run(300);
        View again = findShown(main.getWindow().getDecorView(), R.id.add_playlist_btn);
        assertNotNull("back on the library", again);
        again.performClick();
        Host.run(200);
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.create_playlist_et)).setText("Road trip");
        second.findViewById(R.id.btn_ok).performClick();
        Host.run(800);
        // A refused duplicate is reported by the play_list_already_existed toast with the name
        // filled in, and the count stays 1.
        assertEquals(main.getString(R.string.play_list_already_existed, "Road trip"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListName.eq("Road trip")).count());
    }

    @Test
    public void renamingAPlayListPersistsAndADuplicateNameIsRefused() throws Exception {
        Activity main = Host.launch();
        PlayListDao dao = DaoManager.getInstance().getDaoSession().getPlayListDao();
        long now = System.currentTimeMillis();
        // Gym exists only so that renaming Chill to it hits the duplicate check.
        dao.insert(new PlayList(null, "Gym", now, now, "", LocalPlayListType.CUSTOM, 0L));
        PlayList list = new PlayList(null, "Chill", now, now, "", LocalPlayListType.CUSTOM, 0L);
        // insert gives list its generated id, which the edit page's arguments and the later loads
        // use.
        dao.insert(list);
        // the playlist page's Edit entry
        Navigator.showFragment(main, PlayListEditFragment.class, PlayListEditFragment.createArguments(list));
        Host.run(500);
        EditText name = (EditText) findShown(main.getWindow().getDecorView(), R.id.tv_name);
        assertEquals("Chill", name.getText().toString());

        name.setText("Gym");
        // The keyboard's done action is what submits the new name; no button is pressed.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.run(500);
        assertEquals(main.getString(R.string.play_list_already_existed, "Gym"), ShadowToast.getTextOfLatestToast());
        // Drops the dao's cached entities so load reads the stored row again instead of an object
        // already held in memory.
        dao.detachAll();
        assertEquals("Chill", dao.load(list.getPlayListId()).getPlayListName());

        name.setText("Beach");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.run(800);
        dao.detachAll();
        assertEquals("Beach", dao.load(list.getPlayListId()).getPlayListName());
    }

    @Test
    public void playListManagerReorderAndDeletePersist() throws Exception {
        Activity main = Host.launch();
        PlayListDao dao = DaoManager.getInstance().getDaoSession().getPlayListDao();
        long now = System.currentTimeMillis();
        // now++ spaces the rows out: A gets now and now+1, B one more for each, C two more, so C
        // is the newest.
        for (String name : new String[]{"A", "B", "C"}) {
            dao.insert(new PlayList(null, name, now++, now, "", LocalPlayListType.CUSTOM, 0L));
        }
        // When PlayListOrder ties, customOrder falls back to newest first, giving C, B, A.
        assertEquals("[C, B, A]", customOrder().toString());
        main.findViewById(R.id.navigation_library).performClick();
        Host.run(500);
        findShown(main.getWindow().getDecorView(), R.id.playlist_sort_btn).performClick();
        Host.run(800);
        PlayListManagerAdapter adapter = null;
        // Several lists share R.id.recyclerView, so the one whose adapter is the manager's is
        // picked; the last match wins.
        for (View list : Screen.byId(main.getWindow().getDecorView(), R.id.recyclerView)) {
            if (((RecyclerView) list).getAdapter() instanceof PlayListManagerAdapter) {
                adapter = (PlayListManagerAdapter) ((RecyclerView) list).getAdapter();
            }
        }
        assertNotNull("the playlist manager shows", adapter);
        assertEquals(3, adapter.getData().size());
        // the user drags the first row down to the last place, one step at a time
        adapter.canDrop(0, 1);
        adapter.canDrop(1, 2);
        // The new order is checked only after leaving the manager.
        main.onBackPressed();
        Host.run(800);
        assertEquals("[B, A, C]", customOrder().toString());

        // the manager again: tick A, delete, confirm; its song links go with it
        PlayList a = DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListName.eq("A")).unique();
        // A song linked to A lets the test prove the delete also removes A's rows in
        // PlayMusicTable.
        Music song = new Music();
        song.setMusicType(MusicType.LOCAL_MP3);
        song.setTitle("Song");
        song.setPath("/sdcard/Music/Song.mp3");
        DaoManager.getInstance().getDaoSession().getMusicDao().insert(song);
        DaoManager.getInstance().getDaoSession().getPlayMusicTableDao()
                .insert(new PlayMusicTable(null, a.getPlayListId(), 0L, now, song.getMusicId()));
        findShown(main.getWindow().getDecorView(), R.id.playlist_sort_btn).performClick();
        Host.run(800);
        // page takes the manager's visible view, so the row and the delete button are looked up
        // there only.
        View manager = page(main, PlayListManagerFragment.class);
        LocalMusicTest.tapRow(manager, "A");
        Host.run(200);
        findShown(manager, R.id.delete_selected_parent).performClick();
        Host.run(200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button, the confirm.
        confirm.findViewById(android.R.id.button1).performClick();
        Host.run(800);
        assertEquals("[B, C]", customOrder().toString());
        assertEquals(0, DaoManager.getInstance().getDaoSession().getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(a.getPlayListId())).count());
    }

    @Test
    public void addingLocalSongsToAPlayListLinksThemOnce() throws Exception {
        Activity main = Host.launch();
        long now = System.currentTimeMillis();
        for (String title : new String[]{"One", "Two", "Three"}) {
            Music song = new Music();
            song.setMusicType(MusicType.LOCAL_MP3);
            song.setTitle(title);
            song.setArtist("Band");
            song.setPath("/sdcard/Music/" + title + ".mp3");
            song.setDuration(120_000);
            DaoManager.getInstance().getDaoSession().getMusicDao().insert(song);
        }
        PlayList mix = new PlayList(null, "Mix", now, now, "", LocalPlayListType.CUSTOM, 0L);
        DaoManager.getInstance().getDaoSession().getPlayListDao().insert(mix);

        // Two identical rounds: the first adds Three and One; the second picks the same two and
        // must be told they are already there.
        for (int round = 0; round < 2; round++) {
            // the playlist's "Add songs" entry: pick the source, tick songs, add
            Navigator.showFragment(main, SelectPlayListFragment.class, SelectPlayListFragment.createArguments(mix.getPlayListId()));
            Host.run(600);
            // Chooses local music as the source; the picker that follows lists the three seeded
            // songs.
            LocalMusicTest.tapRow(page(main, SelectPlayListFragment.class), main.getString(R.string.play_list_local_music));
            Host.run(600);
            View picker = page(main, AddSelectedMusicFragment.class);
            LocalMusicTest.tapRow(picker, "Three");
            Host.run(200);
            LocalMusicTest.tapRow(picker, "One");
            Host.run(200);
            // In the picker, delete_selected_parent is the action that adds the ticked songs.
            findShown(picker, R.id.delete_selected_parent).performClick();
            Host.run(800);
            // Round 0 expects the success toast, round 1 the already-added one.
            assertEquals(main.getString(round == 0 ? R.string.play_list_add_songs_success : R.string.play_list_add_already),
                    ShadowToast.getTextOfLatestToast());
        }
        // Clearing the session drops cached entities, so the links and their getMusic are read
        // from the tables.
        DaoManager.getInstance().getDaoSession().clear();
        List<String> titles = new ArrayList<>();
        for (PlayMusicTable link : DaoManager.getInstance().getDaoSession().getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(mix.getPlayListId())).list()) {
            titles.add(link.getMusic().getTitle());
        }
        // Sorted because link order is not checked; exactly One and Three, once each, shows the
        // second round added nothing.
        java.util.Collections.sort(titles);
        assertEquals("[One, Three]", titles.toString());
    }

    /** The view of the page of the given class that is showing now. */
    static View page(Activity main, Class<?> type) {
        // Only a visible fragment counts, so a page left under the current one is skipped; the
        // first match is returned.
        for (android.support.v4.app.Fragment fragment
                : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        // Throws instead of returning null so a missing page fails with the class name.
        throw new AssertionError(type.getSimpleName() + " is not showing");
    }

    private static List<String> customOrder() {
        List<String> names = new ArrayList<>();
        // Only CUSTOM rows, matched by the enum's ordinal; sorted by ascending PlayListOrder, then
        // newest CreateTime first.
        for (PlayList list : DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.CUSTOM.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder).orderDesc(PlayListDao.Properties.CreateTime).list()) {
            names.add(list.getPlayListName());
        }
        return names;
    }
}
