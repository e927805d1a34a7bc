/*
 * Loads pages of YouTube tracks for an online playlist, leaving the fetch of each page to
 * subclasses through getRemoteSource and hasNextPage. loadMusic sends each page through a cache
 * keyed by playlist id and page number, stamps the playlist id onto the results and clears hasMore
 * once the subclass reports no next page. fetchVideos turns a batch of video ids into Music
 * entries through the YouTube Data API and appends them to the shared musicList.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import com.file.downloader.util.FileUtils;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKeyGroup;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.SeparatorUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbstractYouTubeLoader extends MusicListBase<IOnlinePlayList> {

  private YouTube youTubeClient;

  /**
   * Next page to request; loadMusic post-increments it on each call, so the first load uses key
   * (id, 1) and the second (id, 2), until reset sets it back to 1.
   */
  int pageNumber = 1;

  AbstractYouTubeLoader(IOnlinePlayList data) {
    super(data);
    youTubeClient = YouTubeClient.create();
  }

  @Override
  public Observable<List<Music>> loadMusic() {
    // The remote source is cached per playlist id and page number.
    return ApiHolder.getInstance().getApi()
            .getMusic(getRemoteSource(), new DynamicKeyGroup(data.getPlayingListId(), pageNumber++),
                    new EvictDynamicKeyGroup(isCachingEnabled()))
            .map((songs) -> {
              // A null or empty page passes through unchanged; otherwise each song is tied to this
              // playlist so lookups by playing-list id find it.
              if (songs != null && songs.size() > 0) {
                for (Music item : songs) {
                  item.setPlayingListId(data.getPlayingListId());
                }
              }
              // hasNextPage is checked after the page arrives, so the last page is still delivered
              // before hasMore turns false and isDirty stops further loads.
              if (!hasNextPage()) {
                hasMore = false;
              }
              return songs;
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public boolean isDirty() {
    return hasMore;
  }

  @Override
  public void reset() {
    super.reset();
    pageNumber = 1;
  }

  /**
   * Its value becomes the eviction flag of the cache key in loadMusic; subclasses override it to
   * change that.
   */
  protected boolean isCachingEnabled() {
    return false;
  }

  protected boolean isFilterEnabled() {
    return true;
  }

  protected abstract Observable<List<Music>> getRemoteSource();

  protected abstract boolean hasNextPage();

  @Override
  public String getPlayListId() {
    return data.getPlayingListId();
  }

  /**
   * The ids are joined into one request string, with isFilterEnabled passed to the join, and
   * fetched in a single call.
   */
  List<Music> loadVideosByIds(List<String> data) {
    return fetchVideos(MusicHelper.joinStrings(data, isFilterEnabled()));
  }

  /**
   * Returns the built songs and also appends them to musicList; on any exception the stack trace
   * is printed and null is returned, so callers must handle null.
   */
  List<Music> fetchVideos(final String ids) {
    try {
      YouTube.Videos.List request = youTubeClient.videos().list("snippet");
      request.setId(ids);
      request.setMaxResults(50L);
      request.setKey(AppPreferences.getYoutubeApiKey());
      VideoListResponse response = request.execute();
      List<Video> items = response.getItems();
      List<Music> music = new ArrayList<>();
      for (Video item : items) {
        Music song = new Music();
        song.setTitle(item.getSnippet().getTitle());
        String thumbnail = "";
        ThumbnailDetails thumbnailDetails = item.getSnippet().getThumbnails();
        // Videos without thumbnail details are dropped from the result.
        if (thumbnailDetails == null) {continue;}
        if (thumbnailDetails.getDefault() != null) {
          thumbnail = thumbnailDetails.getDefault().getUrl();
        }
        // Larger sizes win in the order maxres, high, standard; default is used only when none of
        // those exist, and the empty string when no size exists, so default plus high yields the
        // high URL.
        if (thumbnailDetails.getMaxres() != null) {
          thumbnail = thumbnailDetails.getMaxres().getUrl();
        } else if (thumbnailDetails.getHigh() != null) {
          thumbnail = thumbnailDetails.getHigh().getUrl();
        } else if (thumbnailDetails.getStandard() != null) {
          thumbnail = thumbnailDetails.getStandard().getUrl();
        }
        song.setAlbum("<unknown>");
        song.setCoverPath(thumbnail);
        song.setMusicType(MusicType.YOUTUBE);
        song.setArtist(SeparatorUtils.splitPart(song.getTitle(), 0));
        song.setPath(item.getId());
        song.setDuration(100L);
        song.setPlayingListId(getPlayListId());
        // The negated absolute hash of the file path derived from the video id is never positive
        // and is the same each time for the same video.
        song.setMusicId((long) -Math.abs(FileUtils.getFilePath(song.getPath()).hashCode()));
        music.add(song);
      }
      musicList.addAll(music);
      return music;
    } catch (Exception e) {
      e.printStackTrace();

    }
    return null;
  }
}
