/*
 * Keeps recent search queries as one JSON array string under a single preference key, with the
 * newest query first. Each change reads the whole list through getHistory, edits it in memory and
 * writes the full list back through Gson, so every add or remove rewrites the entire stored
 * string. Clearing writes an empty string, which getHistory reads back as an empty list.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.source.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.search.source.SearchHistoryRepository;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/**
 * Stores the search history in the preferences as a JSON list.
 */
public class SharedPrefsSearchHistory implements SearchHistoryRepository {
    private Gson gson;

    public SharedPrefsSearchHistory() {
        gson = new Gson();
    }

    @Override
    public List<String> getHistory() {
        // An empty string means there is no history. It is the default here and the value
        // clearHistory writes, and both cases return a new empty list.
        String str = PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", "");
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }

        // The TypeToken keeps the List<String> generic type, so Gson builds a list of strings
        // rather than a list of untyped objects.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(str, type);
    }

    @Override
    public void addHistory(String query) {
        List<String> history = getHistory();
        if (CollectionUtils.isNullOrEmpty(history)) {
            history = new ArrayList<>();
        }

        // A repeated query moves to the front instead of appearing twice. For example, [b, a, c]
        // plus a becomes [a, b, c]. Nothing here caps the list's length.
        if (history.contains(query)) {
            history.remove(query);
        }

        history.add(0, query);

        PrefsHelper.putString("PREFS_KEY_SEARCH_RECORD", gson.toJson(history));
    }

    @Override
    public void clearHistory() {
        PrefsHelper.putString("PREFS_KEY_SEARCH_RECORD", "");
    }

    @Override
    public void removeHistory(String query) {
        List<String> history = getHistory();
        if (CollectionUtils.isNullOrEmpty(history)) {
            // When nothing is stored, there is nothing to remove and nothing is written.
            return;
        }

        if (history.contains(query)) {
            history.remove(query);
        }

        PrefsHelper.putString("PREFS_KEY_SEARCH_RECORD", gson.toJson(history));
    }
}
