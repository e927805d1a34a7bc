/*
 * Wraps an OnlineArtist as a SectionEntity item and stores the header string passed alongside it.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ArtistSection extends SectionEntity<OnlineArtist> {

    public ArtistSection(String header, OnlineArtist onlineArtist) {
        super(onlineArtist);
        this.header = header;
    }
}
