/*
 * Searches YouTube videos through the Data API client and turns each result into a Music entry
 * whose path is the video id. One request object is configured in the constructor and reused. Each
 * fetch sets the query and page token on it, executes it synchronously inside an RxJava map on an
 * IO thread, and stores the returned token so the next call continues from there. isRefresh clears
 * the token to start over. Once a response carries no token, later calls return empty lists. An
 * IOException yields a null list.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.source.impl;

import com.file.downloader.util.DownloadPathHelper;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;

import rx.Observable;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.loader.YouTubeClient;
import offline.music.downloader.songs.musici.iplayer.music.search.source.MusicSearchSource;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.SeparatorUtils;

public class YouTubeMusicSearch implements MusicSearchSource {
    /**
     * Starts empty and is reset to empty on refresh. It becomes null after a response that has no
     * next page.
     */
    private String nextPageToken = "";
    /**
     * A single request shared by all fetches; its query and page token are overwritten on every
     * call.
     */
    private YouTube.Search.List searchList;
    private YouTube youtube;

    public YouTubeMusicSearch() {
        youtube = YouTubeClient.create();
        try {
            // Requests the id and snippet parts, filtered to videos only, with up to 50 results
            // per page.
            searchList = youtube.search().list("id,snippet");
            searchList.setType("video");
            searchList.setMaxResults(50L);
            // Limits the response to the video id, title, description, channel title, four
            // thumbnail urls and the paging fields. Any field read below has to be listed here, or
            // it comes back absent.
            searchList.setFields("items(id/videoId,snippet/title,snippet/description,snippet/thumbnails/default/url,snippet/channelTitle,snippet/thumbnails/maxres/url,snippet/thumbnails/high/url,snippet/thumbnails/standard/url),nextPageToken,pageInfo,prevPageToken");
            // The API key is read once, when the searcher is built, so a later key change only
            // takes effect in a new instance.
            searchList.setKey(AppPreferences.getYoutubeApiKey());
        } catch (IOException e) {

        }
    }

    @Override
    public Observable<List<Music>> search(boolean isRefresh, String text) {
        if (isRefresh) {
            // The next fetch then asks for the first page again.
            nextPageToken = "";
        }

        // Observable.just only carries the text. The network call happens on subscription, on the
        // IO thread, and reads nextPageToken at that moment rather than when search is called.
        final Observable<List<Music>> task = Observable.just(text)
                .map(new Func1<String, List<Music>>() {
                    @Override
                    public List<Music> call(String text) {
                        return fetchMusic(text);
                    }

                    public List<Music> fetchMusic(String text) {
                        List<Music> musicList = new ArrayList<>();
                        // The last page sent no token: paging ends with an empty page.
                        if (nextPageToken == null) {
                            return musicList;
                        }
                        // All three settings overwrite the previous call's values on the shared
                        // request.
                        searchList.setQ(text);
                        searchList.setPageToken(nextPageToken);
                        searchList.setMaxResults(50L);
                        try {
                            // execute blocks the IO thread until the response arrives.
                            final SearchListResponse response = searchList.execute();
                            final List<SearchResult> searchResults = response.getItems();
                            // Saved before the results are converted, so the next call moves on
                            // even though some items may be skipped below.
                            nextPageToken = response.getNextPageToken();
                            for (SearchResult item : searchResults) {
                                Music music = new Music();
                                music.setTitle(item.getSnippet().getTitle());
                                String videoThumbnailUrl = "";
                                final ThumbnailDetails thumbnails = item.getSnippet().getThumbnails();
                                // Results without thumbnails are dropped, so a page can hold fewer
                                // than the 50 items requested.
                                if (thumbnails == null) {
                                    continue;
                                }
                                // The default url is taken first so it remains when none of the
                                // larger sizes exists. With no thumbnails of any size, the cover
                                // stays an empty string.
                                if (thumbnails.getDefault() != null) {
                                    videoThumbnailUrl = thumbnails.getDefault().getUrl();
                                }
                                // 图片分辨率 maxres > high > standard > default（默认）
                                if (thumbnails.getMaxres() != null) {
                                    videoThumbnailUrl = thumbnails.getMaxres().getUrl();
                                } else if (thumbnails.getHigh() != null) {
                                    videoThumbnailUrl = thumbnails.getHigh().getUrl();
                                } else if (thumbnails.getStandard() != null) {
                                    videoThumbnailUrl = thumbnails.getStandard().getUrl();
                                }

                                music.setAlbum("<unknown>");
                                music.setCoverPath(videoThumbnailUrl);
                                music.setMusicType(MusicType.YOUTUBE);
                                // The artist is the first part of the title as split by
                                // SeparatorUtils.
                                String artistName = SeparatorUtils.splitPart(music.getTitle(), 0);
                                music.setArtist(artistName);
                                // The path holds the bare video id, not a playable url.
                                music.setPath(item.getId().getVideoId());
                                // Every video gets a fixed duration of 100, because the requested
                                // fields include no duration.
                                music.setDuration(100);

                                // The same negative-id scheme as the SoundCloud search, applied to
                                // the encoded video id, so a video keeps one id across searches.
                                music.setMusicId((long) -Math.abs(DownloadPathHelper.encode(music.getPath()).hashCode()));
                                musicList.add(music);
                            }

                        } catch (IOException e) {
                            // A failed request emits null rather than an Observable error.
                            // nextPageToken is left as it was, so the next call asks for the same
                            // page.
                            e.printStackTrace();
                            return null;
                        }
                        return musicList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return task;
    }
}
