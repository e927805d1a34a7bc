/*
 * Read-only holder of search settings: two online types, a genre, an index and an integer mode.
 * Each of the three mode checks compares the state against one value, so at most one is true, and
 * a new instance reports isModeDefault.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.model;

import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;

public class SearchConfig {
    private OnlineFirstType firstType;
    private OnlineSecondType secondType;
    private GenresFirst genre;
    private int index;
    // Mode flag: 4096, 4097 (default) or 4098
    private int state = 4097;

    public int getIndex() {
        return index;
    }

    public OnlineFirstType getFirstType() {
        return firstType;
    }

    public OnlineSecondType getSecondType() {
        return secondType;
    }

    public GenresFirst getGenre() {
        return genre;
    }

    public boolean isModeOne() {
        return state == 4096;
    }

    public boolean isModeDefault() {
        return state == 4097;
    }

    public boolean isModeTwo() {
        return state == 4098;
    }
}
