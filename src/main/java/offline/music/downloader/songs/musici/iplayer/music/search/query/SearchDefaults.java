/*
 * Declares an empty class with no fields, constructors or methods.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.query;

public class SearchDefaults {
}
