/*
 * Declares reading, adding, removing and clearing of stored search query strings, with the whole
 * history returned as one list.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.source;

import java.util.List;

/**
 * Search history repository.
 */
public interface SearchHistoryRepository {
    List<String> getHistory();

    void addHistory(String query);

    void clearHistory();

    void removeHistory(String query);
}
