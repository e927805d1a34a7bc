/*
 * Binds one banner entry into a banner item row. Its image is loaded center-cropped into the cover
 * view, and its title is written to the title view.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;


import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.BannerType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.BannerItemBinding;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class BannerItemHolder extends BaseQuickHolder<BannerType, BannerItemBinding>{

    public BannerItemHolder(BannerItemBinding binding) {
        super(binding);
    }

    @Override
    public void setData(BannerType data) {
        // Calls the base binder first, then fills the views. CenterCrop scales the image to fill
        // the cover view and trims whatever overflows.
        super.setData(data);
        ImageLoader.with(context).load(data.getImage()).apply(new RequestOptions().transform(new CenterCrop())).into(binding.ivCover);
        binding.tvTitle.setText(data.getTitle());
    }

    public void release() {
    }

}
