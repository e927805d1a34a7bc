/*
 * Holds one mutable keyword string: the constructor stores it through the setter, and the setter
 * can replace it later with no checks, null included.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.query;

public class SearchKeyword {
    private String keyword;

    public SearchKeyword(String keyword) {
        setKeyword(keyword);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
