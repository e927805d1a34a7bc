/*
 * Searches YouTube playlists with one reused search request and returns each result as a
 * YouTubePlayList holding a title, cover url and playlist id. initSearch prepares the request
 * once, in the constructor. Search then sets the page token and query on it and executes it inside
 * an RxJava map on an IO thread, saving the next token so successive calls walk through the pages.
 * isRefresh resets paging. After the last page, calls return empty lists, and an IOException gives
 * null.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.source.impl;

import com.android.common.log.Logger;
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

import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.YouTubePlayList;
import offline.music.downloader.songs.musici.iplayer.music.loader.YouTubeClient;
import offline.music.downloader.songs.musici.iplayer.music.search.source.PlaylistSearchSource;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;

public class YouTubePlaylistSearch implements PlaylistSearchSource {
    private YouTube youtube;
    private YouTube.Search.List searchList;
    /**
     * Starts empty and is set back to empty on refresh. It becomes null after a response with no
     * next page.
     */
    private String nextPageToken = "";

    public YouTubePlaylistSearch() {
        youtube = YouTubeClient.create();
        // searchList is assigned only inside initSearch, so that call has to complete before any
        // search executes.
        initSearch();
    }

    @Override
    public Observable<List<IPlayList>> search(boolean isRefresh, String text) {
        if (isRefresh) {
            nextPageToken = "";
        }

        // The token and query are read when the Observable is subscribed, not when search is
        // called.
        final Observable<List<IPlayList>> task = Observable.just(text)
                .map(new Func1<String, List<IPlayList>>() {
                    @Override
                    public List<IPlayList> call(String text) {
                        return fetchPlayLists(text);
                    }

                    public List<IPlayList> fetchPlayLists(String text) {
                        // The last page sent no token: paging ends with an empty page.
                        if (nextPageToken == null) {
                            return new ArrayList<>();
                        }
                        searchList.setPageToken(nextPageToken);
                        searchList.setQ(text);  //This is the question you want to query in the API
                        searchList.setMaxResults(50L);
                        try {
                            // Blocks the IO thread until the API answers.
                            final SearchListResponse response = searchList.execute();
                            final List<SearchResult> searchResults = response.getItems();
                            // Stored as soon as the response arrives. On the last page it becomes
                            // null, which the check above turns into empty lists on later calls.
                            nextPageToken = response.getNextPageToken();
                            List<IPlayList> playLists = new ArrayList<>();
                            for (SearchResult item : searchResults) {
                                YouTubePlayList playList = new YouTubePlayList();
                                playList.setTitle(item.getSnippet().getTitle());
                                final ThumbnailDetails thumbnailDetails = item.getSnippet().getThumbnails();
                                // Unlike the video search, results without thumbnails are kept,
                                // just with no cover set.
                                if (thumbnailDetails != null) {
                                    // The default url is set first, then overwritten by the
                                    // largest available of maxres, high or standard. A result with
                                    // high and default thumbnails ends with the high url, and the
                                    // final default branch only repeats the first assignment.
                                    if (thumbnailDetails.getDefault() != null)
                                        playList.setCover(thumbnailDetails.getDefault().getUrl());
                                    if (thumbnailDetails.getMaxres() != null)
                                        playList.setCover(thumbnailDetails.getMaxres().getUrl());
                                    else if (thumbnailDetails.getHigh() != null)
                                        playList.setCover(thumbnailDetails.getHigh().getUrl());
                                    else if (thumbnailDetails.getStandard() != null)
                                        playList.setCover(thumbnailDetails.getStandard().getUrl());
                                    else if (thumbnailDetails.getDefault() != null)
                                        playList.setCover(thumbnailDetails.getDefault().getUrl());
                                }

                                // The id comes from playlistId because the request is filtered to
                                // playlists.
                                playList.setPlayListId(item.getId().getPlaylistId());
                                playLists.add(playList);
                            }
                            return playLists;
                        } catch (IOException e) {
                            // The error is logged and emitted as null rather than as an Observable
                            // error. nextPageToken is untouched, so the next call requests the
                            // same page.
                            Logger.log("YoutubeConnector", "Could not search: " + e);
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return task;
    }

    private void initSearch() {
        try {
            // Only the snippet part is requested and no fields filter is set, so full snippets
            // come back, unlike in the video search.
            searchList = youtube.search().list("snippet");
            searchList.setType("playlist");
            searchList.setMaxResults(50L);
            // The API key is read once, at construction.
            searchList.setKey(AppPreferences.getYoutubeApiKey());
        } catch (IOException e) {
            // On failure searchList stays null, and the error is only logged.
            Logger.logError("YouTubePlayListInteractorImpl", "Could not initialize: " + e);
        }
    }
}
