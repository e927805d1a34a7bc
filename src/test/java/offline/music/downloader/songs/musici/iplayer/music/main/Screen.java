/*
 * Finds views in an activity's window by text, id, type or parent chain, swipes the home list to a
 * section, and reads the catalog JSON under stubs/server/data, so tests can compare screens with
 * that data. Text lookups and scrolling go through Host. The id search visits only shown views,
 * while the type searches visit every view. Each catalog helper parses the file again on every
 * call, and a lookup that finds nothing fails with an AssertionError carrying the missing key.
 */
package offline.music.downloader.songs.musici.iplayer.music.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.widget.NestedRecyclerView;

import static org.junit.Assert.assertNotNull;

/** Test helpers for the main area: views found by text or id on the shown screen, and the stand-in's catalog. */
final class Screen {
    /**
     * The private constructor keeps the class to static helpers only.
     */
    private Screen() {
    }

    /**
     * Searches start at the window's decor view, so they cover the whole window and not just the
     * content view.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown view with exactly this text (first found). */
    static TextView text(Activity activity, String text) {
        // The failure message lists every visible text, which shows what was on screen when the
        // wanted text was missing.
        TextView found = offline.music.downloader.songs.musici.iplayer.music.Host.findText(root(activity), text);
        assertNotNull("no view shows \"" + text + "\" among " + texts(activity), found);
        return found;
    }

    /** Shown views with this id under the given view, in layout order. */
    static List<View> byId(View view, int id) {
        List<View> found = new ArrayList<>();
        collect(view, id, found);
        return found;
    }

    /**
     * A view that is not shown stops the walk for its whole subtree, since isShown is false under
     * a hidden ancestor. Matches are added parent before child, in child order.
     */
    private static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The nearest ancestor (or itself) with the given id. */
    static View ancestor(View view, int id) {
        // Climbs one parent at a time and returns null once the chain reaches a parent that is not
        // a View, such as the top of the window.
        while (view != null && view.getId() != id) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The list row (child of a RecyclerView) the view sits in. */
    static View row(View view) {
        // Stops at the first view whose parent is a RecyclerView, so a view that is itself a row
        // returns unchanged. A view outside any list fails the assertion.
        while (view != null && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull(view);
        return view;
    }

    static android.support.v7.widget.RecyclerView recycler(View view) {
        // Searches depth-first in child order and returns the first RecyclerView found, or null.
        // Hidden views are searched too.
        if (view instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under the given one (shown or not). */
    static <T extends View> T first(View view, Class<T> type) {
        // Searches depth-first with no isShown check, unlike byId, so a hidden view can be
        // returned. Returns null when no view of the type exists.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The home row's view with this text, swiped into view by finger. */
    static TextView home(Activity main, String text) throws InterruptedException {
        // Finds the home NestedRecyclerView and has Host swipe it upward until a view with this
        // text is shown, then returns that view.
        return offline.music.downloader.songs.musici.iplayer.music.Host.swipeUpTo(
                offline.music.downloader.songs.musici.iplayer.music.Host.find(root(main), NestedRecyclerView.class), text);
    }

    static List<String> texts(Activity activity) {
        return offline.music.downloader.songs.musici.iplayer.music.Host.visibleTexts(root(activity));
    }

    // ---- the stand-in's data ----

    /**
     * The host's part: the system runs the PreloadService work the Application enqueued at its start (config sync);
     * Host.run delivers started services only, not JobScheduler work.
     */
    static void runApplicationJob() throws Exception {
        // Runs the preload work queued under "INIT_APPLICATION" by hand, then gives the app 1000
        // ms to handle its results.
        offline.music.downloader.songs.musici.iplayer.music.Host.runPreloadWork("INIT_APPLICATION");
        offline.music.downloader.songs.musici.iplayer.music.Host.run(1000);
    }

    /** The maker's server lets the app play YouTube songs in its own player (sm/play_jump_shield), or not. */
    static void serverAllowsInAppPlayer(boolean allowed) throws Exception {
        // Stores the "play_jump_shield" config on the test server as a JSON boolean.
        offline.music.downloader.songs.musici.iplayer.music.Host.server()
                .setConfig("play_jump_shield", new com.google.gson.JsonPrimitive(allowed));
    }

    static JsonObject catalog() throws Exception {
        // The relative path resolves against the test run's working directory. try-with-resources
        // closes the reader even when parsing throws.
        try (FileReader reader = new FileReader("stubs/server/data/catalog.json")) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    static JsonObject artist(String name) throws Exception {
        // Looks for an exact name match and throws an AssertionError naming the artist when the
        // catalog has none.
        for (JsonElement artist : catalog().getAsJsonArray("artists")) {
            if (artist.getAsJsonObject().get("name").getAsString().equals(name)) {
                return artist.getAsJsonObject();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Turns a video id into its catalog title, or throws an AssertionError carrying the id.
     */
    static String title(String videoId) throws Exception {
        for (JsonElement track : catalog().getAsJsonArray("tracks")) {
            if (track.getAsJsonObject().get("id").getAsString().equals(videoId)) {
                return track.getAsJsonObject().get("title").getAsString();
            }
        }
        throw new AssertionError(videoId);
    }

    /**
     * Keeps the order of the given ids. Each id re-reads the catalog, so n ids mean n parses.
     */
    static List<String> titles(JsonArray videoIds) throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonElement id : videoIds) {
            titles.add(title(id.getAsString()));
        }
        return titles;
    }

    /** The songs of the home section with this primary title, content index and first playlist. */
    static JsonArray homeSongs(String primaryTitle, int content) throws Exception {
        // Path taken: home → entry with this primary_title → contents[content] → plist[0] → songs.
        // For example, homeSongs("Charts", 1) gives the first playlist of the second Charts
        // content. A content index out of range throws from Gson's JsonArray.get.
        for (JsonElement type : catalog().getAsJsonArray("home")) {
            if (type.getAsJsonObject().get("primary_title").getAsString().equals(primaryTitle)) {
                return type.getAsJsonObject().getAsJsonArray("contents").get(content).getAsJsonObject()
                        .getAsJsonArray("plist").get(0).getAsJsonObject().getAsJsonArray("songs");
            }
        }
        throw new AssertionError(primaryTitle);
    }
}
