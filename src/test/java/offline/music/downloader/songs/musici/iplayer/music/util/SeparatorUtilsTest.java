/*
 * Checks SeparatorUtils.splitPart, where part 0 is the artist and part 1 the title. The text is
 * split once, at the first separator found, and a pipe puts the title first.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The artist/title split the local scan and the YouTube loaders give a song's artist by (part 0) and title (part 1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SeparatorUtilsTest {

    @Test
    public void splitsOnceOnTheFirstSeparatorKindAndPipesSwapTheParts() {
        assertEquals("Artist", SeparatorUtils.splitPart("Artist - Song - Live", 0));
        // Only the first " - " splits; the second one stays in the title.
        assertEquals("Song - Live", SeparatorUtils.splitPart("Artist - Song - Live", 1));
        // A colon separates the two parts the same way.
        assertEquals("Artist", SeparatorUtils.splitPart("Artist: Song", 0));
        assertEquals("Song", SeparatorUtils.splitPart("Artist: Song", 1));
        // "Title | Artist" and "Title|Artist": the part after the pipe is the artist
        assertEquals("The Artist", SeparatorUtils.splitPart("My Song | The Artist", 0));
        assertEquals("My Song", SeparatorUtils.splitPart("My Song | The Artist", 1));
        // The pipe also works without spaces around it.
        assertEquals("Artist", SeparatorUtils.splitPart("Song|Artist", 0));
        assertEquals("Song", SeparatorUtils.splitPart("Song|Artist", 1));
        // With no separator, the artist part is empty.
        assertEquals("", SeparatorUtils.splitPart("Just a title", 0));
        // Empty input gives an empty part.
        assertEquals("", SeparatorUtils.splitPart("", 1));
    }
}
