/*
 * Searches SoundCloud playlists one page at a time and returns them as IPlayList lists, using the
 * same offset scheme as the track search. The offset is read when search is called and grows by
 * pageSize each time a page is emitted on the main thread. Only the first page is reordered by
 * likes; later pages keep the server's order. A null or empty collection comes out as a null list
 * rather than an empty one.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.source.impl;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListPage;
import offline.music.downloader.songs.musici.iplayer.music.data.SoundCloudPlayList;
import offline.music.downloader.songs.musici.iplayer.music.search.source.PlaylistSearchSource;
import offline.music.downloader.songs.musici.iplayer.music.soundcloud.SoundCloudClientFactory;

public class SoundCloudPlaylistSearch implements PlaylistSearchSource {
    private final int pageSize = 20;
    private int offset = 0;

    @Override
    public Observable<List<IPlayList>> search(boolean isRefresh, String text) {
        if (isRefresh) {
            offset = 0;
        }

        // The offset passed here is captured at call time; isRefresh has already reset it to 0
        // when a new search starts.
        final Observable<List<IPlayList>> task = SoundCloudClientFactory.getApiV2().searchPlaylists(1, text, pageSize, offset)
                .map(new Func1<PlayListPage, List<IPlayList>>() {
                    @Override
                    public List<IPlayList> call(PlayListPage playListPage) {
                        return toPlayLists(playListPage);
                    }

                    public List<IPlayList> toPlayLists(PlayListPage playListPage) {
                        final List<SoundCloudPlayList> input = playListPage.collection;
                        if (input != null && input.size() > 0) {
                            // the first page is sorted by likes, most liked first
                            if (offset == 0) {
                                // Sorts the page's own collection in place before it is copied.
                                Collections.sort(input, new Comparator<SoundCloudPlayList>() {
                                    @Override
                                    public int compare(SoundCloudPlayList o1, SoundCloudPlayList o2) {
                                        return compareLikes(o1, o2);
                                    }

                                    public int compareLikes(SoundCloudPlayList o1, SoundCloudPlayList o2) {
                                        if (o1 != null && o2 != null) {
                                            final int count1 = o1.getLikesCount();
                                            final int count2 = o2.getLikesCount();
                                            // Descending by likes. For likes of 5 and 12,
                                            // compare(5-like, 12-like) returns 12 - 5 = 7, which
                                            // puts the 12-like playlist first. If either side is
                                            // null, the pair compares as equal.
                                            return count2 - count1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                });
                            }
                            // Copies into a new list typed as IPlayList, because a
                            // List<SoundCloudPlayList> cannot be returned as a List<IPlayList>.
                            return new ArrayList<IPlayList>(input);
                        }
                        // Subscribers receive null for an empty or missing page, and doOnNext
                        // still advances the offset afterwards.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<IPlayList>>() {
                    @Override
                    public void call(List<IPlayList> list) {
                        advanceOffset(list);
                    }

                    public void advanceOffset(List<IPlayList> list) {
                        // Adds pageSize even when the page was null or shorter than pageSize.
                        offset = offset + pageSize;
                    }
                });

        return task;
    }
}
