/*
 * Binds the two-tile custom playlist header. The left tile always shows a bundled image and fixed
 * description text; the right tile shows the second type's image and title. Tapping either half of
 * a tile opens that tile's type as a second-level type screen, and taps before the first bind are
 * ignored.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineSecondTitleBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.SecondTypeTitleItem;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import com.android.business.analytics.EventTracker;

/**
 * -> 定制歌单
 */

public class OnlineSecondTitleHolder extends BaseQuickHolder<SecondTypeTitleItem, HolderOnlineSecondTitleBinding> implements
    View.OnClickListener {
  public OnlineSecondTitleHolder(HolderOnlineSecondTitleBinding bindingView) {
    super(bindingView);

    binding.ivOne.setOnClickListener(this);
    binding.tvOne.setOnClickListener(this);
    binding.ivTwo.setOnClickListener(this);
    binding.tvTwo.setOnClickListener(this);
  }

  /**
   * Payload rebinds leave the tiles untouched; only a bind without payloads reloads images and
   * text.
   */
  @Override public void setData(SecondTypeTitleItem data, List<Object> payloads) {
    super.setData(data, payloads);
    if (payloads.isEmpty()) {
      setData(data);
    }
  }

  @Override public void setData(SecondTypeTitleItem data) {
    super.setData(data);

    ImageLoader
        .with(binding.ivOne)
        .load(R.mipmap.img_custom_mix)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(binding.ivOne);

    // Only the right image depends on the item: it is loaded from the second type's image address
    // and cached on disk as source data.
    ImageLoader
        .with(binding.ivTwo)
        .load(data.getSecondType().getImg())
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(binding.ivTwo);

    binding.tvOne.setText(R.string.customized_music_playlist_des);
    binding.tvTwo.setText(data.getSecondType().getTitle());
  }

  @Override public void onClick(View v) {
    if (data == null) return;
    switch (v.getId()) {
      // Only the left tile reports an event. Both tiles open their type through
      // openOnlineSecondType.
      case R.id.iv_one:
      case R.id.tv_one:
        EventTracker.onEvent(context, "首页定制歌单");
        // The left tile opens the first type, although it shows fixed description text rather than
        // that type's title.
        Navigator.openOnlineSecondType(context, data.getFirstType());
        break;
      case R.id.iv_two:
      case R.id.tv_two:
        Navigator.openOnlineSecondType(context, data.getSecondType());
        break;
    }
  }
}
