/*
 * Searches SoundCloud tracks one page at a time and converts each Track into a Music entry. The
 * instance keeps an offset between calls. Search builds the request from the current offset, and
 * when a page is emitted on the main thread, doOnNext moves the offset forward by the page size.
 * Repeated calls therefore fetch successive pages until isRefresh sets the offset back to zero.
 * The request and the conversion run on an IO thread.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.source.impl;

import com.file.downloader.util.DownloadPathHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.Track;
import offline.music.downloader.songs.musici.iplayer.music.data.TrackPage;
import offline.music.downloader.songs.musici.iplayer.music.data.User;
import offline.music.downloader.songs.musici.iplayer.music.search.source.MusicSearchSource;
import offline.music.downloader.songs.musici.iplayer.music.soundcloud.SoundCloudClientFactory;

public class SoundCloudMusicSearch implements MusicSearchSource {
    /**
     * Tracks requested per page; also the amount added to offset after each emitted page.
     */
    private final int pageSize = 20;
    private int offset = 0;

    public SoundCloudMusicSearch() {

    }

    @Override
    public Observable<List<Music>> search(boolean isRefresh, String text) {
        if (isRefresh) {
            offset = 0;
        }

        // The offset argument is read here, when search is called, not when the Observable is
        // subscribed. The page requested therefore depends on how many earlier pages have already
        // emitted, and calling search again before the previous page arrives requests the same
        // offset.
        final Observable<List<Music>> task = SoundCloudClientFactory.getApiV2()
                .searchTracks(1, text, pageSize, offset)
                .map(new Func1<TrackPage, List<Track>>() {
                    @Override
                    public List<Track> call(TrackPage trackPage) {
                        return toTracks(trackPage);
                    }

                    public List<Track> toTracks(TrackPage trackPage) {
                        return trackPage.collection;
                    }
                })
                .map(new Func1<List<Track>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Track> trackList) {
                        return toMusic(trackList);
                    }

                    public List<Music> toMusic(List<Track> trackList) {
                        List<Music> songs = new ArrayList<>();
                        for (Track track : trackList) {
                            Music music = new Music();
                            music.setTitle(track.getTitle());
                            music.setAlbum("<unknown>");
                            music.setCoverPath(track.getArtworkUrl());
                            music.setMusicType(MusicType.SOUND_CLOUD);
                            // The placeholder stays as the artist when the track has no user.
                            String artistName = "<unknown>";
                            final User user = track.getUser();
                            if (user != null) {
                                artistName = user.getUserName();
                            }
                            music.setArtist(artistName);
                            // The stream url becomes the path, and the id below is derived from
                            // that path.
                            music.setPath(track.getStreamUrl());
                            music.setDuration(track.getDuration());
                            music.setViewCount(track.getViewCount());
                            // Builds a negative id from the hash of the encoded stream path, so a
                            // given path always maps to the same id. A hash of Integer.MIN_VALUE
                            // stays MIN_VALUE through abs and negation and ends up as
                            // -2147483648L. A hash of 0 gives id 0, the one non-negative result.
                            music.setMusicId((long) -Math.abs(DownloadPathHelper.encode(music.getPath()).hashCode()));
                            songs.add(music);
                        }

                        return songs;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<Music>>() {
                    @Override
                    public void call(List<Music> musicList) {
                        advanceOffset(musicList);
                    }

                    public void advanceOffset(List<Music> musicList) {
                        // Adds pageSize however many tracks arrived: after two pages the offset is
                        // 40. An error skips doOnNext, so the offset stays put and the next call
                        // requests the same page again.
                        offset = offset + pageSize;
                    }
                });

        return task;
    }
}
