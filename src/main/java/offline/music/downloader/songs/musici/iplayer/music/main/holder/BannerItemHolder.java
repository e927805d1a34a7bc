package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import com.bumptech.glide.c.d.a.g_2;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.BannerType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.BannerItemBinding;

/**
 * Binds one BannerType to the banner card: its image goes into ivCover and its title into tvTitle.
 */
public class BannerItemHolder extends BaseQuickHolder<BannerType, BannerItemBinding>{

    public BannerItemHolder(BannerItemBinding binding) {
        super(binding);
    }

    @Override
    public void bindData(BannerType data) {
        super.bindData(data);
        ImageLoader.with(context).b(data.getImage()).b(new com.bumptech.glide.f.g_2().a(new g_2())).a(binding.ivCover);
        binding.tvTitle.setText(data.getTitle());
    }

    /**
     * Empty; this holder keeps no per-item resource to free.
     */
    public void release() {
    }

}
