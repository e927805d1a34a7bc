/*
 * Binds an expanded playlist card. Title and count come from the item at once. Its songs then load
 * on a new thread, and on the main thread they replace the cover with the first song's cover, set
 * the count to the loaded size and bind the play button. One loader per holder is created on first
 * use and repointed at each new item. Payload rebinds only rebind the play button, and only after
 * a full bind has created the loader.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineSecondExpandListBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.loader.OnlinePlayListLoader2;
import offline.music.downloader.songs.musici.iplayer.music.observer.RefreshEventSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OnlineSecondExpandListHolder extends BaseOnlinePlayHolder<PlayListData, HolderOnlineSecondExpandListBinding> {

  private OnlinePlayListLoader2 musicLoader;

  public OnlineSecondExpandListHolder(HolderOnlineSecondExpandListBinding bindingView) {
    super(bindingView);
  }


  @Override public void setData(PlayListData data, List<Object> payloads) {
    super.setData(data, payloads);
    if (payloads.isEmpty()) {
      setData(data);
    } else if (musicLoader != null && this.data != null) {
      bindPlayButton(this.data.getPlayingListId(), binding.playlistPlayPause);
    }
  }

  @Override public void setData(final PlayListData data) {
    super.setData(data);
    binding.tvTitle.setText(data.getTitle());
    // This count is the item's stored value; it is replaced once the songs arrive.
    binding.tvCount.setText(context.getString(R.string.play_list_count, data.getMusicCount()));

    if (musicLoader == null) {
      musicLoader = new OnlinePlayListLoader2(data);
    } else {
      musicLoader.setData(data);
    }

    // Each bind starts a new load without cancelling earlier ones. The identity check on this.data
    // drops results for an item the holder no longer shows: bound to A and then quickly to B, A's
    // songs arrive while this.data is B and are ignored.
    musicLoader.loadMusic().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new RefreshEventSubscriber<List<Music>>() {
      @Override public void onNext(List<Music> songs) {
        super.onNext(songs);
        if (songs != null && songs.size() > 0 && OnlineSecondExpandListHolder.this.data == data) {
          bindPlayButton(data.getPlayingListId(), binding.playlistPlayPause);
          Music music = songs.get(0);
          ((PlayListData) OnlineSecondExpandListHolder.this.data).setDisPlayCover(music.getCoverPath());
          ImageLoader
              .with(binding.getRoot())
              .load(music.getCoverPath())
              .apply(ImageOptions.placeholderLarge)
              .into(binding.ivCover);
          // Shows the number of songs actually loaded; for example, 50 stored but 48 loaded shows
          // 48.
          binding.tvCount.setText(context.getString(R.string.play_list_count, songs.size()));
        }
      }
    });

  }

}
