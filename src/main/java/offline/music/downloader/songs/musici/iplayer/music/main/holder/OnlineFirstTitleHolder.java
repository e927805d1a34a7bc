/*
 * Binds a two-tile header row. Each tile shows a fixed bundled image and the title of the item's
 * first or second type. Tapping either the image or the label of a tile opens the second-level
 * list for that tile's type.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineFirstTitleBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.FirstTypeTitleItem;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;

/**
 * -> 排行榜 编辑推荐
 */

public class OnlineFirstTitleHolder extends BaseQuickHolder<FirstTypeTitleItem, HolderOnlineFirstTitleBinding> implements
    View.OnClickListener {

  public OnlineFirstTitleHolder(HolderOnlineFirstTitleBinding bindingView) {
    super(bindingView);

    binding.ivOne.setOnClickListener(this);
    binding.tvOne.setOnClickListener(this);
    binding.ivTwo.setOnClickListener(this);
    binding.tvTwo.setOnClickListener(this);
  }

  /**
   * Payload rebinds change nothing here; only a bind without payloads redraws the tiles.
   */
  @Override public void setData(FirstTypeTitleItem data, List<Object> payloads) {
    super.setData(data, payloads);
    if (payloads.isEmpty()) {
      setData(data);
    }
  }

  @Override public void setData(FirstTypeTitleItem data) {
    super.setData(data);

    // Both images are app resources cached on disk as original data by the image loader; only the
    // two labels come from the bound item.
    ImageLoader
        .with(binding.ivOne)
        .load(R.mipmap.img_charts)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(binding.ivOne);

    ImageLoader
        .with(binding.ivTwo)
        .load(R.mipmap.img_editorpicks)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(binding.ivTwo);

    binding.tvOne.setText(data.getFirstType().getTitle());
    binding.tvTwo.setText(data.getSecondType().getTitle());
  }

  @Override public void onClick(View v) {
    // Taps that arrive before the first bind are ignored, since data is still null.
    if (data == null) return;
    switch (v.getId()) {
      case R.id.iv_one:
      case R.id.tv_one:
        // The first tile's image and label share one branch, so either view opens the same type;
        // the second tile works the same way with the second type.
        Navigator.openOnlineSecondList(context, data.getFirstType());
        break;
      case R.id.iv_two:
      case R.id.tv_two:
        Navigator.openOnlineSecondList(context, data.getSecondType());
        break;
    }
  }
}
