/*
 * Binds an OnlineSecondType entry into the banner item layout by loading its image center-cropped
 * into the cover view. No title text is written by this holder.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;


import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.BannerItemBinding;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class ChatItemHolder extends BaseQuickHolder<OnlineSecondType, BannerItemBinding>{

    public ChatItemHolder(BannerItemBinding binding) {
        super(binding);
    }

    @Override
    public void setData(OnlineSecondType data) {
        super.setData(data);
        // The image comes from getImg and is center-cropped to fill the cover view.
        ImageLoader.with(context).load(data.getImg()).apply(new RequestOptions().transform(new CenterCrop())).into(binding.ivCover);
    }

    public void release() {
    }

}
