/*
 * Pages through the items of a YouTube playlist, named by the playlist's online address, using the
 * Data API's page tokens. Each loadMusic call fetches up to 50 items on an IO thread, converts
 * them to Music entries, appends them to the shared musicList and delivers them on the Android
 * main thread. The stored token decides both where the next call resumes and, through isDirty,
 * whether more pages remain.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import com.file.downloader.util.FileUtils;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.ThumbnailDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.SeparatorUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YouTubePlayListLoader extends MusicListBase<IOnlinePlayList> {

  private YouTube youTubeClient;
  /**
   * The empty string requests the first page; after each response it holds the next-page token,
   * which is null once the last page has been read.
   */
  private String pageToken = "";

  YouTubePlayListLoader(IOnlinePlayList data) {
    super(data);
    youTubeClient = YouTubeClient.create();
  }

  @Override
  public boolean isDirty() {
    return pageToken != null;
  }

  @Override
  public void reset() {
    super.reset();
    // Restoring the empty token makes the next loadMusic start again from the first page.
    pageToken = "";
  }

  @Override
  public String getPlayListId() {
    return data.getPlayingListId();
  }

  @Override
  public Observable<List<Music>> loadMusic() {
    return Observable.<List<Music>>create(subscriber -> {
      try {
        // A null page token means the last page has already been loaded.
        if (data == null || pageToken == null) {
          // Emits null rather than an empty list, so subscribers must check for it.
          subscriber.onNext(null);
          subscriber.onCompleted();
          return;
        }
        YouTube.PlaylistItems.List request = youTubeClient.playlistItems().list("snippet");
        request.setKey(AppPreferences.getYoutubeApiKey());
        request.setMaxResults(50L);
        request.setPlaylistId(data.getOnlineAddress());
        request.setPageToken(pageToken);
        PlaylistItemListResponse response = request.execute();
        // Stored right after the response and before conversion, so items skipped below are not
        // requested again on the next call.
        pageToken = response.getNextPageToken();
        List<PlaylistItem> playlistItems = response.getItems();
        List<Music> music = new ArrayList<>();
        for (PlaylistItem item : playlistItems) {
          Music song = new Music();
          song.setTitle(item.getSnippet().getTitle());
          String thumbnail = "";
          ThumbnailDetails thumbnailDetails = item.getSnippet().getThumbnails();
          // Items without thumbnail details are skipped; for the rest, the thumbnail prefers
          // maxres, then high, then standard, and uses default only when none of these exist.
          if (thumbnailDetails == null) {continue;}
          if (thumbnailDetails.getDefault() != null) {
            thumbnail = thumbnailDetails.getDefault().getUrl();
          }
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
          // Playlist items carry the video id inside their resource id, not as their own id.
          song.setPath(item.getSnippet().getResourceId().getVideoId());
          song.setDuration(100L);
          song.setPlayingListId(getPlayListId());
          // The negated absolute hash of the file path derived from the video id is never positive
          // and repeats for the same video.
          song.setMusicId((long) -Math.abs(FileUtils.getFilePath(song.getPath()).hashCode()));
          music.add(song);
        }
        musicList.addAll(music);
        subscriber.onNext(music);
        subscriber.onCompleted();
      } catch (IOException e) {
        subscriber.onError(e);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
