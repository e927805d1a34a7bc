/*
 * Binds one second-level category tile: it sets the title and loads the type's image into the
 * cover using the gray default image options.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistListBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class OnlineSecondListHolder extends BaseQuickHolder<OnlineSecondType, OnlineArtistListBinding> {

  public OnlineSecondListHolder(OnlineArtistListBinding bindingView) {
    super(bindingView);
  }

  /**
   * Only the full bind is overridden here, so payload rebinds follow the base holder's handling.
   */
  @Override public void setData(OnlineSecondType data) {
    super.setData(data);
    binding.titleText.setText(this.data.getTitle());

    ImageLoader
        .with(binding.getRoot())
        .load(this.data.getImg())
        .apply(ImageOptions.defaultGrayOptions)
        .into(binding.coverImage);
  }
}
