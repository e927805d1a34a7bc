/*
 * Binds one online playlist row: cover, name, song count and play button. The count comes from the
 * item when it was updated within the last day. Otherwise it comes from an asynchronous
 * DefaultPlayListLoader request, whose result is applied only if the holder still shows an equal
 * playlist. Payload rebinds only refresh the play button's selected state, which compares the
 * stored playing list id with this playlist's and checks playback.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.text.TextUtils;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayListItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.loader.DefaultPlayListLoader;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListLoader;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;

/**
 * -> 在线歌单
 */

public class OnlinePlayListHolder extends BaseQuickHolder<OnlinePlayList, PlayListItemBinding> {

  /**
   * Created on the first stale count and reused across rebinds of this holder.
   */
  private PlayListLoader musicCountLoader;

  public OnlinePlayListHolder(PlayListItemBinding bindingView) {
    super(bindingView);
  }

  @Override public void setData(OnlinePlayList data, List<Object> payloads) {
    super.setData(data, payloads);
    if (payloads.isEmpty()) {
      setData(data);
    } else {
      updateSelectedState();
    }
  }

  @Override public void setData(OnlinePlayList data) {
    super.setData(data);

    // The locally built custom playlist uses a bundled image; every other playlist loads its
    // display cover with a crossfade.
    if (TextUtils.equals(data.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {
      ImageLoader
          .with(context)
          .load(R.mipmap.img_custom_mix)
          .apply(ImageOptions.placeholderSmall)
          .transition(
              new DrawableTransitionOptions()
                  .crossFade())
          .into(binding.ivCover);
    } else {
      ImageLoader
          .with(context)
          .load(data.getDisPlayCover())
          .apply(ImageOptions.placeholderSmall)
          .transition(
              new DrawableTransitionOptions()
                  .crossFade())
          .into(binding.ivCover);
    }

    binding.tvName.setText(data.getDisPlayName());
    binding.tvCount.setVisibility(View.VISIBLE);
    bindMusicCount(data);

    binding.ivPlayListMenu.setVisibility(View.VISIBLE);

    // Registers the menu and play buttons by id as child click targets, so taps on them go through
    // the adapter's child click handling.
    addOnClickListener(binding.ivPlayListMenu.getId());
    addOnClickListener(binding.ivPlay.getId());
  }

  private void bindMusicCount(final OnlinePlayList data) {
    // 按 updateTime 判断一天内有效
    int musicCount = data.getMusicCount();
    long updateTime = data.getUpdateTime();
    // 86400000 ms is 24 hours, and a count of -1 means no count yet. For example, a count of 12
    // updated two hours ago is shown at once; the same count updated 25 hours ago clears the text
    // and fetches again. Math.abs also accepts an update time up to a day in the future.
    if (musicCount != -1 && Math.abs(System.currentTimeMillis() - updateTime) < 86400000L) {
      binding.tvCount.setText(context.getString(R.string.play_list_count, musicCount));
      binding.ivPlay.setVisibility(musicCount > 0 && !MusicHelper.shouldUseExternalPlayer() ? View.VISIBLE : View.GONE);
    } else {
      binding.tvCount.setText("");
      if (musicCountLoader == null) {
        musicCountLoader = new DefaultPlayListLoader();
      }
      // The subscription is not kept or cancelled, so the equals check is what stops a result for
      // an earlier playlist from being written onto a rebound row.
      musicCountLoader.load(data).subscribe(new SimpleSubscriber<OnlinePlayList>() {
        @Override public void onNext(OnlinePlayList onlinePlayList) {
          super.onNext(onlinePlayList);
          if (OnlinePlayListHolder.this.data.equals(onlinePlayList)) {
            // Stores the fetched count on the bound item; its update time is left unchanged.
            OnlinePlayListHolder.this.data.setMusicCount(onlinePlayList.getMusicCount());
            binding.tvCount.setText(context.getString(R.string.play_list_count, onlinePlayList.getMusicCount()));
            // The play button shows only for a non-empty playlist when playback stays in the app.
            binding.ivPlay.setVisibility(onlinePlayList.getMusicCount() > 0 && !MusicHelper.shouldUseExternalPlayer() ? View.VISIBLE : View.GONE);
          }
        }
      });
    }
    updateSelectedState();
  }

  private void updateSelectedState() {
    boolean selected = TextUtils.equals(AppPreferences.getPlayingListId(), data.getPlayingListId())
        && FloatWindowManager.getInstance().isPlaying();
    binding.ivPlay.setSelected(selected);
  }

}
